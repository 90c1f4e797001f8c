/*
 * Holds one notification-bar message: how a click on it is handled (an action type plus an
 * activity, URL, parameters or jump scheme), an icon link and two display-timing values. It is a
 * plain mutable bean with no checks. Each of its eight fields keeps its Java default (0 or null)
 * until its setter runs, and each getter returns whatever was last set.
 * PushNoSptNotificationInformation in the same package extends it and adds nothing. toString joins
 * all eight fields into one line for logging.
 */
package com.heytap.smarthome.network.application.bo.entity.push;

/**
 * 消息通知栏消息
 *
 */

public class NotificationInformation {


    //点击操作类型
    private int clickActionType;
    //Activity或Activity action
    private String clickActionActivity;
    //url;
    private String clickActionUrl;
    //参数
    private String actionParameters;
    //跳转链接
    private String jumpScheme;
    //图片链接
    private String iconUrl;

    /**
     * Kept as a raw long; nothing in this class reads or converts it, and it stays 0 until set.
     */
    private long showStartTime;

    /**
     * Unchecked int that stays 0 until set; nothing here limits its values.
     */
    private int showTimeType;

    public String getActionParameters() {
        return actionParameters;
    }

    public String getClickActionActivity() {
        return clickActionActivity;
    }

    public int getClickActionType() {
        return clickActionType;
    }

    public String getClickActionUrl() {
        return clickActionUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    public long getShowStartTime() {
        return showStartTime;
    }

    public int getShowTimeType() {
        return showTimeType;
    }

    public void setActionParameters(String actionParameters) {
        this.actionParameters = actionParameters;
    }

    public void setClickActionActivity(String clickActionActivity) {
        this.clickActionActivity = clickActionActivity;
    }

    public void setClickActionType(int clickActionType) {
        this.clickActionType = clickActionType;
    }

    public void setClickActionUrl(String clickActionUrl) {
        this.clickActionUrl = clickActionUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpScheme(String jumpScheme) {
        this.jumpScheme = jumpScheme;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowTimeType(int showTimeType) {
        this.showTimeType = showTimeType;
    }

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty string
     * as '', and the two can be told apart in a log.
     */
    @Override
    public String toString() {
        return "NotificationInformation{" +
                "clickActionType=" + clickActionType +
                ", clickActionActivity='" + clickActionActivity + '\'' +
                ", clickActionUrl='" + clickActionUrl + '\'' +
                ", actionParameters='" + actionParameters + '\'' +
                ", jumpScheme='" + jumpScheme + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", showStartTime=" + showStartTime +
                ", showTimeType=" + showTimeType +
                '}';
    }
}
