package com.heytap.store.content.bean;

/** The title of an article. */
public class Title {
    /**
     * May be null; check it before showing.
     */
    public String title;
}
