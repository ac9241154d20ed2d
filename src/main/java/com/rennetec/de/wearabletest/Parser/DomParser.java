package com.rennetec.de.wearabletest.Parser;

import com.rennetec.de.sharedlib.Article;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Downloads a feed, parses it with the DOM and maps it to Articles, which go to the OnParseReady
 * listener together with ID.
 */
public abstract class DomParser {

    public interface OnParseReady {
        void parseIsReady(List<Article> articles, int ID);
    }

    public interface OnParseFailed {
        void parseFailed();
    }

    public int ID;

    private OnParseReady onParseReady;

    private OnParseFailed onParseFailed;

    public void setOnParseReadyListener(OnParseReady listener) {
        onParseReady = listener;
    }

    public void setOnParseFailedListener(OnParseFailed listener) {
        onParseFailed = listener;
    }

    public OnParseFailed getOnParseFailedListener() {
        return onParseFailed;
    }

    /** A download or parse that fails goes to the OnParseFailed listener. */
    public void parseAndMap(String url) {
        List<Article> articles;
        try {
            articles = map(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url));
        } catch (Exception e) {
            if (onParseFailed != null) {
                onParseFailed.parseFailed();
            }
            return;
        }
        if (onParseReady != null) {
            onParseReady.parseIsReady(articles, ID);
        }
    }

    protected abstract List<Article> map(Document document) throws Exception;

    protected static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
