package com.heytap.store.util;

import android.text.TextUtils;

/**
 * The store home's theme as the server configures it (top bar colour or picture, page colours,
 * light or dark icons).
 */
public class ThemeInfo implements java.io.Serializable {

    private String topBarColor;
    private String topBarImgUrl;
    private String pageBgColor;
    private String pageTextColor;
    /** "1" light icons, "2" dark icons, anything else the default. */
    private String iconStyle;

    public String getTopBarColor() { return topBarColor; }
    public void setTopBarColor(String v) { topBarColor = v; }
    public String getTopBarImgUrl() { return topBarImgUrl; }
    public void setTopBarImgUrl(String v) { topBarImgUrl = v; }
    public String getPageBgColor() { return pageBgColor; }
    public void setPageBgColor(String v) { pageBgColor = v; }
    public String getPageTextColor() { return pageTextColor; }
    public void setPageTextColor(String v) { pageTextColor = v; }
    public String getIconStyle() { return iconStyle; }
    public void setIconStyle(String v) { iconStyle = v; }

    /**
     * Only "1" counts; "2" and every other value give false.
     */
    public boolean getUseLightIcon() {
        return "1".equals(iconStyle);
    }

    /** The top bar has the server's colour or picture rather than the default. */
    public boolean isCustomizedTopBarBackground() {
        // Either field is enough, so a picture alone counts.
        return !TextUtils.isEmpty(topBarColor) || !TextUtils.isEmpty(topBarImgUrl);
    }

    /**
     * The theme from the server's theme icons: each names a setting by its title ("topBarColor",
     * "topBarImgUrl", "pageBgColor", "pageTextColor", "iconStyle") and holds the value in its remark
     * (pictures in its url). Null when there are none.
     */
    public static ThemeInfo fromIconDetails(java.util.List<com.heytap.store.protobuf.IconDetails> details) {
        // Null when there are no icons, but an empty theme when icons exist and none names a
        // setting.
        if (details == null || details.isEmpty()) return null;
        ThemeInfo info = new ThemeInfo();
        for (com.heytap.store.protobuf.IconDetails d : details) {
            if (d == null || d.title == null) continue;
            // An empty remark falls back to the url, so a colour may also sit in the url field.
            info.put(d.title, TextUtils.isEmpty(d.remark) ? d.url : d.remark, d.url);
        }
        return info;
    }

    /**
     * The theme of an activity page from its theme module (type 22): its entries name a setting by their title, as
     * the theme icons do, and hold the value in their second title (pictures in their url).
     */
    public static ThemeInfo fromProductsDetailsBean(com.heytap.store.db.entity.bean.ProductDetailsBean bean) {
        ThemeInfo info = new ThemeInfo();
        // bean must not be null. Without infos the theme comes back empty, never null.
        if (bean.getInfos() == null) return info;
        for (com.heytap.store.db.entity.bean.ProductInfosBean d : bean.getInfos()) {
            if (d == null || d.getTitle() == null) continue;
            info.put(d.getTitle(), TextUtils.isEmpty(d.getSecondTitle()) ? d.getUrl() : d.getSecondTitle(), d.getUrl());
        }
        return info;
    }

    /**
     * Unknown titles are ignored, and a later entry with the same title overwrites an earlier one.
     */
    private void put(String title, String value, String url) {
        switch (title) {
            case "topBarColor": topBarColor = value; break;
            // The url wins for the picture; the value (remark or second title) is used only when
            // the url is empty.
            case "topBarImgUrl": topBarImgUrl = TextUtils.isEmpty(url) ? value : url; break;
            case "pageBgColor": pageBgColor = value; break;
            case "pageTextColor": pageTextColor = value; break;
            case "iconStyle": iconStyle = value; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        return "ThemeInfo{topBarColor=" + topBarColor + ", topBarImgUrl=" + topBarImgUrl + ", pageBgColor="
                + pageBgColor + ", pageTextColor=" + pageTextColor + ", iconStyle=" + iconStyle + '}';
    }
}
