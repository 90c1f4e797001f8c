package com.heytap.store.content.bean;

import java.util.List;

/** One article of the content module (a review, picture set or video about a product). */
public class Articles {
    /** 0 news, 1 pictures, 2 short video, 5 small video. */
    public Long id;
    public Integer contentType;
    public String encodeId;
    /** The recommendation context of the article (statistics). */
    public String transparent;
    public Title title;
    /**
     * The cover is the image with category 0. The list may be null.
     */
    public List<ArticleImage> images;
    public ArticleMedia articleMedia;
    /**
     * This one starts filled in; every other field stays null until set.
     */
    public ArticleInteraction articleInteraction = new ArticleInteraction();

    /** A picture of the article; category 0 is the cover. */
    public static class ArticleImage {
        public Integer category;
        public String url;
    }

    /** Who published the article. */
    public static class ArticleMedia {
        public List<Medium> mediums;
    }

    public static class Medium {
        public String avatar;
        public String name;
    }

    /** Likes of the article, and whether the user liked it. */
    public static class ArticleInteraction {
        public Long likeCnt;
        /**
         * Boxed, so null means unknown, which is distinct from false.
         */
        public Boolean up;
    }
}
