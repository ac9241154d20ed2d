/*
 * Application that starts ParserService as soon as the process is created, and keeps the parsed
 * feeds in a static list for the rest of the app.
 */
package com.rennetec.de.wearabletest;

import android.app.Application;
import android.content.Intent;

import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.wearabletest.service.ParserService;

import java.util.List;

/**
 * The app's Application. Starting the app starts the phone side, ParserService.
 */
public class MyApplication extends Application {

    /**
     * Holds one inner list per feed. It is null until setArticles runs, and AppStartTest polls for
     * that.
     */
    static List<List<Article>> articles;

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, ParserService.class));
    }

    public static void setArticles(List<List<Article>> articles) {
        MyApplication.articles = articles;
    }
}
