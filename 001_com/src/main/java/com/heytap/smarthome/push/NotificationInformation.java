/*
 * A plain mutable holder for eight notification fields, with one getter and one setter per field
 * and no validation. PushNoSptNotificationInformation and UpsPushResponse.NotifiInfo extend it and
 * inherit these fields.
 */
package com.heytap.smarthome.push;

public class NotificationInformation {
    /**
     * The String fields stay null, and the numeric fields stay 0, until their setters are called.
     */
    private String actionParameters;
    private String clickActionActivity;
    /**
     * Stored as a raw int; nothing in this class ties its value to the URL, activity or scheme
     * fields.
     */
    private int clickActionType;
    private String clickActionUrl;
    private String iconUrl;
    private String jumpScheme;
    /**
     * UpsPushResponse defines SHOW_TIME_TYPE_NOW (0) and SHOW_TIME_TYPE_PENDING (1), but this
     * class accepts any int for showTimeType and any long for showStartTime.
     */
    private long showStartTime;
    private int showTimeType;

    public String getActionParameters() {
        return this.actionParameters;
    }

    public String getClickActionActivity() {
        return this.clickActionActivity;
    }

    public int getClickActionType() {
        return this.clickActionType;
    }

    public String getClickActionUrl() {
        return this.clickActionUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getJumpScheme() {
        return this.jumpScheme;
    }

    public long getShowStartTime() {
        return this.showStartTime;
    }

    public int getShowTimeType() {
        return this.showTimeType;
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
}
