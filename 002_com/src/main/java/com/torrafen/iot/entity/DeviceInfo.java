/*
 * Describes one device, with its name, unique id, type, vendor details and config mode, and is
 * Parcelable so it can be passed between Android components. The vendor details are a nested
 * VendorInfo, written and read as its own Parcelable between the three strings and the trailing
 * int. Both parceling methods must keep this order.
 */
package com.torrafen.iot.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {

    private String deivceName; // 设备名
    private String deivceUuid; // 设备唯一标识
    private String type; // 设备类型
    private VendorInfo vendorInfo;
    /**
     * Starts at -1, which a default-built instance reports until a mode is set; parceling keeps
     * the value.
     */
    private int configType = -1; // 配网方式

    /**
     * Parcel code looks this field up by name to rebuild DeviceInfo objects and arrays.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public DeviceInfo() {
    }

    /**
     * Order mirrors writeToParcel: name, uuid, type, then the VendorInfo, then configType.
     */
    protected DeviceInfo(Parcel in) {
        this.deivceName = in.readString();
        this.deivceUuid = in.readString();
        this.type = in.readString();
        // Uses this class's loader to find VendorInfo.CREATOR; a vendorInfo written as null comes
        // back as null.
        this.vendorInfo = in.readParcelable(getClass().getClassLoader());
        this.configType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deivceName);
        dest.writeString(this.deivceUuid);
        dest.writeString(this.type);
        // Passes flags on so the nested VendorInfo is written under the same flags as this object.
        dest.writeParcelable(this.vendorInfo, flags);
        dest.writeInt(this.configType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取设备名称
     * @return
     */
    public String getDeivceName() {
        return deivceName;
    }

    /**
     * 设置设备名称
     * @param deivceName
     */
    public void setDeivceName(String deivceName) {
        this.deivceName = deivceName;
    }

    /**
     * 获取设备UUID
     * @return
     */
    public String getDeivceUuid() {
        return deivceUuid;
    }
    /**
     * 设置设备UUID
     * @param deivceUuid
     */
    public void setDeivceUuid(String deivceUuid) {
        this.deivceUuid = deivceUuid;
    }

    /**
     * 获取设备类型
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 设置设备类型
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取制造商信息
     * @return
     */
    public VendorInfo getVendorInfo() {
        return vendorInfo;
    }

    /**
     * 设置制造商信息
     * @param vendorInfo
     */
    public void setVendorInfo(VendorInfo vendorInfo) {
        this.vendorInfo = vendorInfo;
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
     * Embeds VendorInfo.toString(), so every vendor field, token included, appears in the output;
     * a missing vendor prints as null.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deivceName='" + deivceName + '\'' +
                ", deivceUuid='" + deivceUuid + '\'' +
                ", type='" + type + '\'' +
                ", vendorInfo=" + vendorInfo +
                ", configType=" + configType +
                '}';
    }
}
