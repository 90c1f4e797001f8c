package com.oppo.store.web.bean;

/**
 * The title bar a store page asks for (JS setClientTitle / controlNativeTitle): the title, the back and right buttons,
 * the bar's colour or picture, the tabs ("a/b/c") and whether it fades in over the page.
 */
public class ClientTitleBean {

    public String title;
    public boolean needBackIcon;
    public boolean needRightIcon;
    public String rightIconUrl;
    public String rightIconText;
    public String rightIconTextCallbackId;
    public String backgroundColor;
    public String backgroundImage;
    public String shareId;
    /**
     * The tabs as one text, such as "a/b/c" for three tabs.
     */
    public String tabContent;
    public boolean gradientNav;
    /**
     * Only some fields have setters; the rest are set directly, being public.
     */
    public boolean hasWindowVideo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedBackIcon() {
        return needBackIcon;
    }

    public void setNeedBackIcon(boolean needBackIcon) {
        this.needBackIcon = needBackIcon;
    }

    public boolean isNeedRightIcon() {
        return needRightIcon;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public String getRightIconText() {
        return rightIconText;
    }

    public String getRightIconTextCallbackId() {
        return rightIconTextCallbackId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getShareId() {
        return shareId;
    }

    public String getTabContent() {
        return tabContent;
    }

    public boolean isGradientNav() {
        return gradientNav;
    }

    public boolean isHasWindowVideo() {
        return hasWindowVideo;
    }
}
