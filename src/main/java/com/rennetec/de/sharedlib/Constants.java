package com.rennetec.de.sharedlib;

/**
 * Names shared by the phone and the watch side of the data layer.
 */
public class Constants {
    public static final String ARTICLE_URI = "/article";
    public static final String JSON = "json";
}
