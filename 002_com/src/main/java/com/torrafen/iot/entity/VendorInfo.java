/*
 * Carries a vendor's id, name, icon, data directory and token, and is Parcelable so DeviceInfo can
 * write it as a nested object. All five fields are strings, any of which may be null. They are
 * written and read in one fixed order, so writeToParcel and the Parcel constructor must change
 * together.
 */
package com.torrafen.iot.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorInfo implements Parcelable {

    private String vendorID;
    private String vendorName;
    private String vendorIcon;
    private String dataDir;
    private String token;

    /**
     * DeviceInfo's readParcelable reaches this CREATOR to rebuild the nested vendor object.
     */
    public static final Parcelable.Creator<VendorInfo> CREATOR = new Parcelable.Creator<VendorInfo>() {
        @Override
        public VendorInfo createFromParcel(Parcel source) {
            return new VendorInfo(source);
        }

        @Override
        public VendorInfo[] newArray(int size) {
            return new VendorInfo[size];
        }
    };

    public VendorInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: vendorID, vendorName, vendorIcon, dataDir, token.
     */
    protected VendorInfo(Parcel in) {
        this.vendorID = in.readString();
        this.vendorName = in.readString();
        this.vendorIcon = in.readString();
        this.dataDir = in.readString();
        this.token = in.readString();
    }

    /**
     * 获制造商ID
     * @return
     */
    public String getVendorID() {
        return vendorID;
    }

    /**
     * 设置制造商ID
     * @param vendorID
     */
    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * 获取制造商名称
     * @return
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * 设置制造商名称
     * @param vendorName
     */
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * 获取制造商图标
     * @return
     */
    public String getVendorIcon() {
        return vendorIcon;
    }

    /**
     * 设置制造商图标
     * @param vendorIcon
     */
    public void setVendorIcon(String vendorIcon) {
        this.vendorIcon = vendorIcon;
    }

    /**
     * 获取制造商图标存储目录
     * @return
     */
    public String getDataDir() {
        return dataDir;
    }

    /**
     * 设置制造商图标存储目录
     * @param dataDir
     */
    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * 获取制造商token
     * @return
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置制造商token
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; a new field has to be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vendorID);
        dest.writeString(this.vendorName);
        dest.writeString(this.vendorIcon);
        dest.writeString(this.dataDir);
        dest.writeString(this.token);
    }

    /**
     * Prints all five fields, token included, each in quotes; an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "VendorInfo{" +
                "vendorID='" + vendorID + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vendorIcon='" + vendorIcon + '\'' +
                ", dataDir='" + dataDir + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
