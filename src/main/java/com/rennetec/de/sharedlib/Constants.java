package com.rennetec.de.sharedlib;

/**
 * Names shared by the phone and the watch side of the data layer.
 */
public class Constants {
    /** The path under which each article is put as a data item. */
    public static final String ARTICLE_URI = "/article";
    /** The data map key of an article's JSON. */
    public static final String JSON = "json";
}
