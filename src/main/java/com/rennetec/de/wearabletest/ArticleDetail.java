/*
 * Fragment that inflates the same article layout as the summary card, filling only its title and
 * description from an Article given through setArticle.
 */
package com.rennetec.de.wearabletest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetec.de.sharedlib.Article;

/**
 * Detail page of an article: its title and full description.
 */
public class ArticleDetail extends Fragment {

    private Article article;

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setArticle must be called before the view is created; with no article set, reading
        // article.title here throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_article, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(article.title);
        ((TextView) root.findViewById(R.id.description)).setText(article.description);
        return root;
    }
}
