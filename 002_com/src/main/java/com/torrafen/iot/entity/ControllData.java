package com.torrafen.iot.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备控制数据: the control values the host sends to a device (a JSON text of name: value pairs).
 */
public class ControllData implements Parcelable {

    private String controlData;

    /**
     * Android rebuilds ControllData from a Parcel through this field. Parcelable requires a public
     * static field named CREATOR.
     */
    public static final Parcelable.Creator<ControllData> CREATOR = new Parcelable.Creator<ControllData>() {
        @Override
        public ControllData createFromParcel(Parcel source) {
            return new ControllData(source);
        }

        @Override
        public ControllData[] newArray(int size) {
            return new ControllData[size];
        }
    };

    public ControllData() {
    }

    /**
     * The read must mirror writeToParcel: one string, which may be null.
     */
    protected ControllData(Parcel in) {
        this.controlData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.controlData);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * 获取控制数据
     */
    public String getControlData() {
        return controlData;
    }

    /**
     * 设置控制数据
     */
    public void setControlData(String controlData) {
        this.controlData = controlData;
    }

    @Override
    public String toString() {
        return "ControllData{controlData='" + controlData + "'}";
    }
}
