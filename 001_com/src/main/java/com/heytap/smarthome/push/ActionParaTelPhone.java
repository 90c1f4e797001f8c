/*
 * Serializable value object holding a device's identity, ownership flag, package and device names,
 * reply routing ids, message type, send and expire times, IMEI and a picture URL. It has no logic
 * beyond plain getters, setters and a debug string. Numeric fields read as 0 and the boolean as
 * false until they are set.
 */
package com.heytap.smarthome.push;

import java.io.Serializable;

public class ActionParaTelPhone implements Serializable {
    private String deviceId;
    private boolean isOwner;
    private String manufactureCode;
    private String packageName;
    private String deviceName;
    private String replyId;
    private String picUrl;
    /**
     * Backs the getRegisterId/setRegisterId pair; no accessor is named after the field itself, and
     * toString prints it under the label replyRegister.
     */
    private String replyRegister;
    private String token;
    /**
     * These are primitives, so an unset msgType, sendTime or expireTime reads as 0 and cannot be
     * told apart from an explicit zero.
     */
    private int msgType;
    private long sendTime;
    private long expireTime;
    private String imei;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getImei() {
        return imei;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns replyRegister, so the register id and replyRegister are one and the same stored
     * value.
     */
    public String getRegisterId() {
        return replyRegister;
    }

    public String getReplyId() {
        return replyId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getToken() {
        return token;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * The setter drops the "is" prefix while the getter is isOwner(), the usual bean pattern for a
     * boolean field.
     */
    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRegisterId(String registerId) {
        replyRegister = registerId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        final StringBuilder s = new StringBuilder();
        s.append("ActionParaTelPhone{");
        s.append("did='").append(deviceId).append('\'');
        s.append(", isOwner=").append(isOwner);
        s.append(", packageName='").append(packageName).append('\'');
        s.append(", deviceName='").append(deviceName).append('\'');
        s.append(", replyId='").append(replyId).append('\'');
        s.append(", replyRegister='").append(replyRegister).append('\'');
        s.append(", msgType='").append(msgType).append('\'');
        s.append(", sendTime='").append(sendTime).append('\'');
        s.append(", expireTime='").append(expireTime).append('\'');
        s.append(", imei='").append(imei).append('\'');
        s.append(", picUrl='").append(picUrl).append('\'');
        s.append('}');
        return s.toString();
    }
}
