/*
 * Serializable description of one push dialog or notification. It carries dialog and notification
 * ids, title, content, image URL, a click action type with jump URL and parameters, a quick app
 * package name, a channel type, jump results, a device own type, a network configuration type and
 * a vendor code. Push type constants 1 to 4 and channel constants 0 and 1 sit alongside these
 * fields. The int fields are stored as given and are never checked against the constants.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;
import java.util.List;

public class OPushDialogInfo implements Serializable {

    /**
     * Push type codes 1 to 3; no field in this class stores them or is checked against them.
     */
    public static final int KEY_PUSH_TYPE_QUICKAPP = 1;
    public static final int KEY_PUSH_TYPE_WEB = 2;
    public static final int KEY_PUSH_TYPE_ACTIVITY = 3;

    /**
     * Push type code 4.
     */
    public static final int KEY_PUSH_TYPE_PLUGIN_AND_QUICKAPP = 4;

    /** 0,notifi消息，1,warning消息. */
    public static final int CHANNEL_NAME_NOTIFI = 0;

    /**
     * Channel value 1 for warnings; because channelNameType is a primitive int, it falls back to
     * 0, the notify channel, when never set.
     */
    public static final int CHANNEL_NAME_WARNING = 1;

    /**
     * Jump targets for the dialog, held by reference and null until they are set.
     */
    private List<DeviceJumpResult> jumpResults;

    /** 弹窗信息id. */
    private String dialogInfoId;
    /** 通知栏消息id. */
    private String notifyInfoId;

    /**
     * A primitive int, so it reads 0 when never set, unlike the boxed configNetworkType, which
     * reads null.
     */
    private int notificationId;

    /** 0,notifi消息，1,warning消息. */
    private int channelNameType;

    /** 快应用包名 */
    private String quickAppPackageName;

    /** 点击跳转地址 */
    private String clickJumpUrl;

    /** 弹窗信息内容. */
    private String content;

    /** 弹窗标题. */
    private String title;

    /**
     * A boxed Byte, so an unset value is null; any code that unboxes it must check for null first.
     */
    private Byte deviceOwnType;

    /** 推送图片. */
    private String imageUrl;

    /** 自定义相关跳转参数 */
    private String clickJumpParameters;

    /** 点击事件类型. */
    private int clickActionType;

    /** 配网类型 */
    private Integer configNetworkType;

    /**
     * Vendor code string, stored with no format checks.
     */
    private String manufactureCode;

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
