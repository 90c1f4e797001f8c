/*
 * Holds the state of one camera: identity, home and room, ownership, online and power flags, call
 * and recording flags, cloud days and a cruise mode. Chained build methods fill it, and each one
 * stores a value and returns the same instance. Getters read the values back, and the boolean
 * getters are named is. The only build method with a side effect is buildHeythingsOnline, which
 * also marks the camera initialized when given true. So the final isInit value depends on the
 * order of that call and buildInit.
 */
package com.smarthome.player.bean;

public class HeyTapCameraInfoBean {
    /**
     * deviceId, deviceName and homeId start as empty strings, while roomName, homeName and
     * ownerName have no initializer and stay null until built, so callers can meet both empty and
     * null text.
     */
    private String deviceId = "";
    private String deviceName = "";
    private boolean isOwner = false;
    private boolean calling = false;
    private boolean recording = false;
    private int cloudDays = 0;
    private boolean fulFilling = false;
    private boolean isP2POnline = false;
    /**
     * Power is the only flag that starts true; every other boolean starts false.
     */
    private boolean isPowerOn = true;
    private boolean isHeythingsOnline = false;
    private String homeId = "";
    private String roomName;
    private String homeName;
    private String ownerName;
    /**
     * These three fields rely on Java defaults, so a fresh bean reports mobile network disallowed,
     * cruise mode 0 and not initialized.
     */
    private boolean allowMoblieNet;
    private int mAutoCruiseMode;
    private boolean isInit;

    public HeyTapCameraInfoBean buildAllowMoblieNet(boolean allowMoblieNet) {
        this.allowMoblieNet = allowMoblieNet;
        return this;
    }

    public HeyTapCameraInfoBean buildAutoCruiseMode(int autoCruiseMode) {
        this.mAutoCruiseMode = autoCruiseMode;
        return this;
    }

    public HeyTapCameraInfoBean buildCalling(boolean calling) {
        this.calling = calling;
        return this;
    }

    public HeyTapCameraInfoBean buildCloudDays(int cloudDays) {
        this.cloudDays = cloudDays;
        return this;
    }

    public HeyTapCameraInfoBean buildDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public HeyTapCameraInfoBean buildDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public HeyTapCameraInfoBean buildFulFilling(boolean fulFilling) {
        this.fulFilling = fulFilling;
        return this;
    }

    /**
     * Sets isInit only on true; passing false leaves isInit as it was, so going offline does not
     * undo initialization.
     */
    public HeyTapCameraInfoBean buildHeythingsOnline(boolean heythingsOnline) {
        isHeythingsOnline = heythingsOnline;
        if (heythingsOnline)
            isInit = true;
        return this;
    }

    public HeyTapCameraInfoBean buildHomeId(String homeId) {
        this.homeId = homeId;
        return this;
    }

    public HeyTapCameraInfoBean buildHomeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    /**
     * Overrides whatever buildHeythingsOnline set: buildHeythingsOnline(true).buildInit(false)
     * ends with isInit false, while buildInit(false).buildHeythingsOnline(true) ends with it true.
     */
    public HeyTapCameraInfoBean buildInit(boolean init) {
        isInit = init;
        return this;
    }

    public HeyTapCameraInfoBean buildOwner(boolean owner) {
        isOwner = owner;
        return this;
    }

    public HeyTapCameraInfoBean buildOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    public HeyTapCameraInfoBean buildP2POnline(boolean p2POnline) {
        isP2POnline = p2POnline;
        return this;
    }

    public HeyTapCameraInfoBean buildPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
        return this;
    }

    public HeyTapCameraInfoBean buildRecording(boolean recording) {
        this.recording = recording;
        return this;
    }

    public HeyTapCameraInfoBean buildRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    /**
     * Returns the value stored by buildAutoCruiseMode, or 0 if that was never called.
     */
    public int getAutoCruiseMode() {
        return mAutoCruiseMode;
    }

    public int getCloudDays() {
        return cloudDays;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isAllowMoblieNet() {
        return allowMoblieNet;
    }

    public boolean isCalling() {
        return calling;
    }

    public boolean isFulFilling() {
        return fulFilling;
    }

    public boolean isHeythingsOnline() {
        return isHeythingsOnline;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isP2POnline() {
        return isP2POnline;
    }

    public boolean isPowerOn() {
        return isPowerOn;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields; text fields are quoted, so an empty deviceId prints as
        // deviceId='' and an unset roomName as roomName='null'.
        return "HeyTapCameraInfoBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", isOwner=" + isOwner +
                ", calling=" + calling +
                ", recording=" + recording +
                ", cloudDays=" + cloudDays +
                ", fulFilling=" + fulFilling +
                ", isP2POnline=" + isP2POnline +
                ", isPowerOn=" + isPowerOn +
                ", isHeythingsOnline=" + isHeythingsOnline +
                ", homeId='" + homeId + '\'' +
                ", homeName='" + homeName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", allowMoblieNet=" + allowMoblieNet +
                ", mAutoCruiseMode=" + mAutoCruiseMode +
                ", isInit=" + isInit +
                '}';
    }
}
