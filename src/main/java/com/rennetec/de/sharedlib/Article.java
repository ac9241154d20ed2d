package com.rennetec.de.sharedlib;

/**
 * One news article as the phone parses it and the watch shows it. It travels to the watch as JSON.
 */
public class Article {
    public String title;
    public String description;
    public String link;
    /** The bytes of the article's picture; empty when the feed names none. */
    public byte[] image;
}
