package com.heytap.store.bean;

/** The product card the customer-service page shows when opened from a product (title, description, note, picture, link). */
public class OnLineCustomServiceBean implements java.io.Serializable {
    /**
     * Nothing here sets defaults, so any field may be null.
     */
    private String card_title;
    private String card_desc;
    private String card_note;
    private String card_picture;
    private String card_url;

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public String getCard_desc() {
        return card_desc;
    }

    public void setCard_desc(String card_desc) {
        this.card_desc = card_desc;
    }

    public String getCard_note() {
        return card_note;
    }

    public void setCard_note(String card_note) {
        this.card_note = card_note;
    }

    public String getCard_picture() {
        return card_picture;
    }

    public void setCard_picture(String card_picture) {
        this.card_picture = card_picture;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }
}
