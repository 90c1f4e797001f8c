/*
 * Holds an auth token and a device id, and moves them between objects, JSON strings and Android
 * Parcels. fromGson and toJson convert to and from JSON using the keys "authToken" and "deviceId".
 * writeToParcel, the Parcel constructor and CREATOR carry the same two strings across Parcel
 * boundaries.
 */
package com.platform.usercenter.account.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Parcelable {

    private String authToken;
    private String deviceId;

    /**
     * The no-argument constructor starts both fields as empty strings, so any key that fromGson
     * does not find stays "" rather than null.
     */
    public UserInfo() {
        authToken = "";
        deviceId = "";
    }

    /**
     * Returns null for empty input or text that is not valid JSON. A key that is missing or set to
     * JSON null keeps the "" default; for example {"authToken":"abc"} gives authToken "abc" and
     * deviceId "".
     */
    public static UserInfo fromGson(String gson) {
        if (TextUtils.isEmpty(gson)) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject jo = new JSONObject(gson);
            if (!jo.isNull("deviceId") && !(jo.get("deviceId") == JSONObject.NULL)) {
                userInfo.setDeviceId(jo.getString("deviceId"));
            }
            if (!jo.isNull("authToken") && !(jo.get("authToken") == JSONObject.NULL)) {
                userInfo.setAuthToken(jo.getString("authToken"));
            }
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With org.json, put with a null value removes the key, so a null field is simply left out of
     * the output; fromGson then reads that missing key back as "".
     */
    public static String toJson(UserInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("authToken", info.getAuthToken());
            jsonObject.put("deviceId", info.getDeviceId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, authToken then deviceId, must match the read order in UserInfo(Parcel);
        // swapping either side would exchange the two values.
        dest.writeString(this.authToken);
        dest.writeString(this.deviceId);
    }

    /**
     * Unlike the no-argument constructor, this one stores its arguments as given, so either field
     * can be null.
     */
    public UserInfo(String authToken, String deviceId) {
        this.authToken = authToken;
        this.deviceId = deviceId;
    }

    protected UserInfo(Parcel in) {
        this.authToken = in.readString();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
