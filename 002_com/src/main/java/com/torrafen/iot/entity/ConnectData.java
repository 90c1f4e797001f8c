/*
 * Holds the settings passed to device provisioning: the device SSID, the phone's Wi-Fi SSID and
 * password, a key type and a config mode. It is Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * four strings, then one int.
 */
package com.torrafen.iot.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectData implements Parcelable {

    private String deviceSSID;
    private String ssid;
    private String wifiPassword;
    private String secretType;
    /**
     * Starts at -1, so a default-built instance reports -1 until setConfigType is called, and
     * parceling keeps that value.
     */
    private int configType = -1;

    /**
     * Android's Parcel code finds this static CREATOR field by name to rebuild instances; without
     * it, unparceling ConnectData fails.
     */
    public static final Parcelable.Creator<ConnectData> CREATOR = new Parcelable.Creator<ConnectData>() {
        @Override
        public ConnectData createFromParcel(Parcel source) {
            return new ConnectData(source);
        }

        @Override
        public ConnectData[] newArray(int size) {
            return new ConnectData[size];
        }
    };

    public ConnectData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would shift values into
     * the wrong fields, for example ssid receiving the device SSID.
     */
    protected ConnectData(Parcel in) {
        this.deviceSSID = in.readString();
        this.ssid = in.readString();
        this.wifiPassword = in.readString();
        this.secretType = in.readString();
        this.configType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceSSID);
        dest.writeString(this.ssid);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.secretType);
        dest.writeInt(this.configType);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取设备SSID
     * @return
     */
    public String getDeviceSSID() {
        return deviceSSID;
    }

    /**
     * 设置设备SSID
     * @param deviceSSID
     */
    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    /**
     * 获取手机使用的WiFi SSID
     * @return
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 设置手机使用的WiFi SSID
     * @param ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 获取WiFi密码
     * @return
     */
    public String getWifiPassword() {
        return wifiPassword;
    }

    /**
     * 设置WiFi密码
     * @param wifiPassword
     */
    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    /**
     * 获取秘钥类型
     * @return
     */
    public String getSecretType() {
        return secretType;
    }

    /**
     * 设置秘钥类型
     * @param secretType
     */
    public void setSecretType(String secretType) {
        this.secretType = secretType;
    }

    /**
     * 获取配网模式
     * @return
     */
    public int getConfigType() {
        return configType;
    }

    /**
     * 设置配网模式
     * @param configType
     */
    public void setConfigType(int configType) {
        this.configType = configType;
    }

    /**
     * Prints every field; configType is quoted like the strings, so a default instance shows
     * configType='-1'.
     */
    @Override
    public String toString() {
        return "ConnectData{" +
                "deviceSSID='" + deviceSSID + '\'' +
                ", ssid='" + ssid + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", secretType='" + secretType + '\'' +
                ", configType='" + configType + '\'' +
                '}';
    }
}
