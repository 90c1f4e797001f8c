/*
 * Mutable Serializable bundle of device, plugin and account values passed along for a camera jump.
 * Each field has a plain getter and setter with no validation, and toString prints every field
 * except pluginInfo.
 */
package com.heytap.smarthome.heyplugin.entity;

import java.io.Serializable;

public class JumpCameraPara implements Serializable {

    /**
     * An unset boolean field, so it is false until setNewTask(true) is called.
     */
    private boolean newTask;
    /**
     * Defaults to true, so a freshly built instance counts as owner until setOwner(false) is
     * called.
     */
    private boolean isOwner = true;
    private String token;
    private String deviceId;
    private String deviceName;
    private String pluginPackageName;
    private String manufactureCode;
    private String duid;
    /**
     * Java serialization writes this nested object too, so serializing with a non-null value needs
     * PluginInfo to be Serializable.
     */
    private PluginInfo pluginInfo;
    private String productId;
    /**
     * Starts at 0 when never set; the setter accepts any int without a range check.
     */
    private int cardJumpLocation = 0;

    /**
     * Defaults to false; its accessors are isDeviceCenterUiEngineJump and
     * setDeviceCenterUiEngineJump.
     */
    private boolean isDeviceCenterUiEngineJump = false;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPluginPackageName() {
        return pluginPackageName;
    }

    public void setPluginPackageName(String pluginPackageName) {
        this.pluginPackageName = pluginPackageName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public void setPluginInfo(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCardJumpLocation() {
        return cardJumpLocation;
    }

    public void setCardJumpLocation(int cardJumpLocation) {
        this.cardJumpLocation = cardJumpLocation;
    }

    public boolean isDeviceCenterUiEngineJump() {
        return isDeviceCenterUiEngineJump;
    }

    public void setDeviceCenterUiEngineJump(boolean deviceCenterUiEngineJump) {
        isDeviceCenterUiEngineJump = deviceCenterUiEngineJump;
    }

    /**
     * Strings are wrapped in single quotes while booleans and ints print bare. A null string shows
     * as 'null', and pluginInfo is omitted.
     */
    @Override
    public String toString() {
        return "JumpCameraPara{" +
                "newTask=" + newTask +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", isOwner=" + isOwner +
                ", token='" + token + '\'' +
                ", pluginPackageName='" + pluginPackageName + '\'' +
                ", manufactureCode='" + manufactureCode + '\'' +
                ", duid='" + duid + '\'' +
                ", productId='" + productId + '\'' +
                ", cardJumpLocation=" + cardJumpLocation +
                ", isDeviceCenterUiEngineJump=" + isDeviceCenterUiEngineJump +
                '}';
    }
}
