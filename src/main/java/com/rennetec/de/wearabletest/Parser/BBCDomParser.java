package com.rennetec.de.wearabletest.Parser;

import com.rennetec.de.sharedlib.Article;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the items of a BBC RSS feed to Articles. The image holds the bytes of the picture that the
 * item's media:thumbnail names, and is empty for an item without one.
 */
public class BBCDomParser extends DomParser {

    @Override
    protected List<Article> map(Document document) throws Exception {
        List<Article> articles = new ArrayList<Article>();
        NodeList items = document.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            Article article = new Article();
            article.title = text(item, "title");
            article.description = text(item, "description");
            article.link = text(item, "link");
            NodeList thumbnails = item.getElementsByTagName("media:thumbnail");
            article.image = thumbnails.getLength() > 0
                    ? download(((Element) thumbnails.item(0)).getAttribute("url"))
                    : new byte[0];
            articles.add(article);
        }
        return articles;
    }

    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }
}
