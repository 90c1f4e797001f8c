package com.platform.usercenter.uws.data.event;

import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.uws.R;

import org.json.JSONObject;

/**
 * A uws page's setClientTitle call (JS bridge): how its host draws the title bar, status bar and navigation bar.
 */
public class UwsJSSetClientTitleEvent {
    public int eventTag;
    public String title;
    public String titleSize;
    public String titleColor;
    public boolean isNeedBackIcon = true;
    public String backText;
    public String backColor;
    public boolean isCloseIcon;
    public String homeAsUpIndicator;
    public boolean isNeedRightIcon;
    public String nextText;
    public String nextTextColor;
    public String menuTextColor;
    public String rightIconID;
    public String rightIconColor;
    public String toolBarBackColor;
    public int toolbarType;
    public String statusbarTint;
    public String statusBarModel;
    public String statusBarBackColor;
    public String navigationBarColor;
    public boolean isImmerseNavigation;

    /**
     * With null params the event keeps its field defaults: the strings stay null rather than "",
     * isNeedBackIcon is true and eventTag is 0.
     */
    public static UwsJSSetClientTitleEvent parseJSONObject2Entity(View webView, JSONObject params) {
        UwsJSSetClientTitleEvent event = new UwsJSSetClientTitleEvent();
        if (params == null) {
            return event;
        }
        // The hash ties the event to the web view that sent it, so a host can match it to its own
        // page. It is 0 when there is no web view.
        event.eventTag = webView == null ? 0 : webView.hashCode();
        event.title = params.optString("title", "");
        event.titleSize = params.optString("titleSize", "");
        event.titleColor = params.optString("titleColor", "");
        // This is the only flag that defaults to true; a page must send false to hide the back
        // icon.
        event.isNeedBackIcon = params.optBoolean("isNeedBackIcon", true);
        event.backText = params.optString("backText", "");
        event.backColor = params.optString("backColor", "");
        event.isCloseIcon = params.optBoolean("isCloseIcon", false);
        event.homeAsUpIndicator = params.optString("homeAsUpIndicator", "");
        event.isNeedRightIcon = params.optBoolean("isNeedRightIcon", false);
        event.nextText = params.optString("nextText", "");
        event.nextTextColor = params.optString("nextTextColor", "");
        event.menuTextColor = params.optString("menuTextColor", "");
        event.rightIconID = params.optString("rightIconID", "");
        event.rightIconColor = params.optString("rightIconColor", "");
        event.toolBarBackColor = params.optString("toolBarBackColor", "");
        event.toolbarType = params.optInt("toolbarType", 0);
        event.statusbarTint = params.optString("statusbarTint", "");
        event.statusBarModel = params.optString("statusBarModel", "");
        event.statusBarBackColor = params.optString("statusBarBackColor", "");
        event.navigationBarColor = params.optString("navigationBarColor", "");
        event.isImmerseNavigation = params.optBoolean("isImmerseNavigation", false);
        return event;
    }

    /**
     * Null or empty means the current indicator is kept.
     */
    public static boolean needResetHomeAsUpIndicator(String indicator) {
        return !TextUtils.isEmpty(indicator);
    }

    /** The back icon a page names ("close" or the back arrow). */
    public static int getHomeAsUpIndicator(String indicator) {
        // The match ignores case. Any other value, including empty, gives the back arrow.
        return "close".equalsIgnoreCase(indicator) ? R.drawable.ic_back_close : R.drawable.nx_back_arrow;
    }

    /**
     * A null or unknown name falls back to the normal icon, never to 0.
     */
    public static int getRigitIconResId(String resName) {
        if ("auth_actionbar_right_menu_detail_green".equals(resName)) {
            return R.drawable.auth_actionbar_right_menu_detail_green;
        }
        if ("auth_actionbar_right_menu_detail_white".equals(resName)) {
            return R.drawable.auth_actionbar_right_menu_detail_white;
        }
        if ("auth_actionbar_right_menu_detail_record".equals(resName)) {
            return R.drawable.auth_actionbar_right_menu_detail_record;
        }
        return R.drawable.auth_actionbar_right_menu_detail_normal;
    }

    /** Dark status bar text asked. */
    public static boolean statusbarToDark(String tint) {
        // Any tint other than "dark" or "light" (for example "") makes both checks false, so
        // neither style applies.
        return "dark".equalsIgnoreCase(tint);
    }

    /** Light status bar text asked. */
    public static boolean statusbarToLight(String tint) {
        return "light".equalsIgnoreCase(tint);
    }
}
