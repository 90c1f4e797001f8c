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

    @Override
    public String toString() {
        return "ThemeInfo{topBarColor=" + topBarColor + ", topBarImgUrl=" + topBarImgUrl + ", pageBgColor="
                + pageBgColor + ", pageTextColor=" + pageTextColor + ", iconStyle=" + iconStyle + '}';
    }
}
