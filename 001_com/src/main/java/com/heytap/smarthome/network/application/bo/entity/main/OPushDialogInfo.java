/*
 * Holds what is needed to show a pushed dialog or notification: text, image, ids, a click target
 * given as URL, parameters, action type and jump results. It also holds a manufacture code, a
 * channel type, a quick app package name and two optional codes. All members are plain getters and
 * setters with no checks. There is no toString, so printing it gives Object's default
 * class-and-hash form.
 */
package com.heytap.smarthome.network.application.bo.entity.main;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.io.Serializable;
import java.util.List;

public class OPushDialogInfo implements Serializable {
    /**
     * Named values 0 and 1. channelNameType starts at 0, so an instance never given a channel type
     * holds CHANNEL_NAME_NOTIFI's value.
     */
    public static final int CHANNEL_NAME_NOTIFI = 0;
    public static final int CHANNEL_NAME_WARNING = 1;
    /**
     * Four named values from 1 to 4. Zero is not among them, so an int left at its default matches
     * none.
     */
    public static final int KEY_PUSH_TYPE_QUICKAPP = 1;
    public static final int KEY_PUSH_TYPE_WEB = 2;
    public static final int KEY_PUSH_TYPE_ACTIVITY = 3;
    public static final int KEY_PUSH_TYPE_PLUGIN_AND_QUICKAPP = 4;

    private String content;
    private String title;
    private String imageUrl;
    private String dialogInfoId;
    private String clickJumpUrl;
    /**
     * getJumpResults returns null until setJumpResults is called; there is no empty default here.
     */
    private List<DeviceJumpResult> jumpResults;
    private String clickJumpParameters;
    private int clickActionType;
    private String manufactureCode;
    private String notifyInfoId;
    /**
     * notificationId is an int, while dialogInfoId and notifyInfoId are strings, so these default
     * to 0 and null respectively.
     */
    private int notificationId;
    private int channelNameType;
    private String quickAppPackageName;
    /**
     * deviceOwnType and configNetworkType are boxed so they can be null when absent. Assigning
     * their getters' results to a byte or int unboxes them and throws NullPointerException on
     * null.
     */
    private Byte deviceOwnType;
    private Integer configNetworkType;

    public int getChannelNameType() {
        return channelNameType;
    }

    public int getClickActionType() {
        return clickActionType;
    }

    public String getClickJumpParameters() {
        return clickJumpParameters;
    }

    public String getClickJumpUrl() {
        return clickJumpUrl;
    }

    public Integer getConfigNetworkType() {
        return configNetworkType;
    }

    public String getContent() {
        return content;
    }

    public Byte getDeviceOwnType() {
        return deviceOwnType;
    }

    public String getDialogInfoId() {
        return dialogInfoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<DeviceJumpResult> getJumpResults() {
        return jumpResults;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotifyInfoId() {
        return notifyInfoId;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public String getTitle() {
        return title;
    }


    public void setChannelNameType(int channelNameType) {
        this.channelNameType = channelNameType;
    }

    public void setClickActionType(int clickActionType) {
        this.clickActionType = clickActionType;
    }

    public void setClickJumpParameters(String clickJumpParameters) {
        this.clickJumpParameters = clickJumpParameters;
    }

    public void setClickJumpUrl(String clickJumpUrl) {
        this.clickJumpUrl = clickJumpUrl;
    }

    public void setConfigNetworkType(Integer configNetworkType) {
        this.configNetworkType = configNetworkType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceOwnType(Byte deviceOwnType) {
        this.deviceOwnType = deviceOwnType;
    }

    public void setDialogInfoId(String dialogInfoId) {
        this.dialogInfoId = dialogInfoId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setJumpResults(List<DeviceJumpResult> jumpResults) {
        this.jumpResults = jumpResults;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotifyInfoId(String notifyInfoId) {
        this.notifyInfoId = notifyInfoId;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
