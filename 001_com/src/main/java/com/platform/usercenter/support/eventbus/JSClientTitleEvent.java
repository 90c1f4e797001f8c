package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

/** A web page (JS bridge setClientTitle) asks its host screen to show this title bar. */
@Keep
public class JSClientTitleEvent extends SingleSubscribeEvent {
    public String title;
    public boolean isNeedBackIcon;
    public String backText;
    public String nextText;
    public boolean isNeedRightIcon;
    public String titleColor;
    public String statusbarTint;
    public String homeAsUpIndicator;
    public String menuTextColor;
    public boolean isCloseIcon;
    public String rightIconId;

    /**
     * Colors, tint and icon ids stay the page's raw strings; nothing here parses or checks them.
     */
    public JSClientTitleEvent(int subscribeHash, String title, boolean isNeedBackIcon, String backText, String nextText,
                              boolean isNeedRightIcon, String titleColor, String statusbarTint, String homeAsUpIndicator,
                              String menuTextColor, boolean isCloseIcon, String rightIconId) {
        // Arguments map one to one onto fields. subscribeHash goes to the field inherited from
        // SingleSubscribeEvent.
        this.subscribeHash = subscribeHash;
        this.title = title;
        this.isNeedBackIcon = isNeedBackIcon;
        this.backText = backText;
        this.nextText = nextText;
        this.isNeedRightIcon = isNeedRightIcon;
        this.titleColor = titleColor;
        this.statusbarTint = statusbarTint;
        this.homeAsUpIndicator = homeAsUpIndicator;
        this.menuTextColor = menuTextColor;
        this.isCloseIcon = isCloseIcon;
        this.rightIconId = rightIconId;
    }
}
