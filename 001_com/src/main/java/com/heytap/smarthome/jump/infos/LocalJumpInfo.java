/*
 * Carries everything needed to open a device page from a local plugin. That covers the plugin and
 * native-library paths, client id, target classes, quick-app package, auth code, device identity
 * and an extra Bundle. Parcelable support lets it travel inside an Intent or Bundle between
 * components. Fields are set one by one through setters after the no-argument constructor.
 * isJumpInfoValid then checks that the two fields it needs are present.
 */
package com.heytap.smarthome.jump.infos;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LocalJumpInfo extends BaseJumpInfo implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<LocalJumpInfo> CREATOR = new Creator<LocalJumpInfo>() {
        @Override
        public LocalJumpInfo createFromParcel(Parcel source) {
            return new LocalJumpInfo(source);
        }

        @Override
        public LocalJumpInfo[] newArray(int size) {
            return new LocalJumpInfo[size];
        }
    };

    /**
     * Type 2 marks local jumps; QuickAppJumpInfo returns 1, so callers can tell the two apart
     * through getJumpType.
     */
    private static final int JUMP_TYPE = 2;

    /**
     * Public action string kept alongside the jump info so other code can reference it.
     */
    public static final String LOCAL_ACTIVITY_ACTION="heytap.intent.action.container";

    private String mPluginPath;
    private String mClientId;
    private String mSoPath;
    private Bundle mContent;
    private String mDeviceUUID;
    private String mDeviceName;
    private String pluginActivityClass;
    private String quickAppPackageName;
    private String pluginAplicationClass;
    private String authCode;

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public String getPluginActivityClass() {
        return pluginActivityClass;
    }

    public void setPluginActivityClass(String pluginActivityClass) {
        this.pluginActivityClass = pluginActivityClass;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public void setDeviceUUID(String mDeviceUUID) {
        this.mDeviceUUID = mDeviceUUID;
    }

    public Bundle getContent() {
        return mContent;
    }

    public void setContent(Bundle mContent) {
        this.mContent = mContent;
    }

    public String getSoPath() {
        return mSoPath;
    }

    public void setSoPath(String mSoPath) {
        this.mSoPath = mSoPath;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public void setPluginPath(String mPluginPath) {
        this.mPluginPath = mPluginPath;
    }

    public String getPluginAplicationClass() {
        return pluginAplicationClass;
    }

    public void setPluginAplicationClass(String pluginAplicationClass) {
        this.pluginAplicationClass = pluginAplicationClass;
    }

    @Override
    public int getJumpType() {
        return JUMP_TYPE;
    }

    @Override
    public boolean isJumpInfoValid() {
        // Only the device UUID and plugin path are required. For example, a UUID with a null or ""
        // plugin path is invalid, while a missing client id, so path or auth code still passes.
        return !TextUtils.isEmpty(mDeviceUUID) && !TextUtils.isEmpty(mPluginPath);
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order. Adding, removing or moving a field means changing both places, or every later
        // field is read from the wrong slot.
        dest.writeString(this.mPluginPath);
        dest.writeString(this.mClientId);
        dest.writeString(this.mSoPath);
        // The Bundle sits in the middle of the string fields, so its position is part of the same
        // fixed order.
        dest.writeBundle(this.mContent);
        dest.writeString(this.mDeviceUUID);
        dest.writeString(this.mDeviceName);
        dest.writeString(this.pluginActivityClass);
        dest.writeString(this.quickAppPackageName);
        dest.writeString(this.pluginAplicationClass);
        dest.writeString(this.authCode);
    }

    /**
     * Used when the object is filled through setters; every field starts as null.
     */
    public LocalJumpInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected LocalJumpInfo(Parcel in) {
        this.mPluginPath = in.readString();
        this.mClientId = in.readString();
        this.mSoPath = in.readString();
        this.mContent = in.readBundle();
        this.mDeviceUUID = in.readString();
        this.mDeviceName = in.readString();
        this.pluginActivityClass = in.readString();
        this.quickAppPackageName = in.readString();
        this.pluginAplicationClass = in.readString();
        this.authCode = in.readString();
    }
}
