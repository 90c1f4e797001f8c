package com.heytap.smarthome.newstatistics.common.device;

/** The new-user guide card a user clicked, reported as clickDetail. */
public class StatisticsNewUserCard {
    /**
     * The clicked card's id, theme, title and url, each null until set.
     */
    private String id;
    private String theme;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
