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

    public boolean getUseLightIcon() {
        return "1".equals(iconStyle);
    }

    /** The top bar has the server's colour or picture rather than the default. */
    public boolean isCustomizedTopBarBackground() {
        return !TextUtils.isEmpty(topBarColor) || !TextUtils.isEmpty(topBarImgUrl);
    }

    /**
     * The theme from the server's theme icons: each names a setting by its title ("topBarColor",
     * "topBarImgUrl", "pageBgColor", "pageTextColor", "iconStyle") and holds the value in its remark
     * (pictures in its url). Null when there are none.
     */
    public static ThemeInfo fromIconDetails(java.util.List<com.heytap.store.protobuf.IconDetails> details) {
        if (details == null || details.isEmpty()) return null;
        ThemeInfo info = new ThemeInfo();
        for (com.heytap.store.protobuf.IconDetails d : details) {
            if (d == null || d.title == null) continue;
            String value = TextUtils.isEmpty(d.remark) ? d.url : d.remark;
            switch (d.title) {
                case "topBarColor": info.topBarColor = value; break;
                case "topBarImgUrl": info.topBarImgUrl = TextUtils.isEmpty(d.url) ? value : d.url; break;
                case "pageBgColor": info.pageBgColor = value; break;
                case "pageTextColor": info.pageTextColor = value; break;
                case "iconStyle": info.iconStyle = value; break;
                default: break;
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "ThemeInfo{topBarColor=" + topBarColor + ", topBarImgUrl=" + topBarImgUrl + ", pageBgColor="
                + pageBgColor + ", pageTextColor=" + pageTextColor + ", iconStyle=" + iconStyle + '}';
    }
}
