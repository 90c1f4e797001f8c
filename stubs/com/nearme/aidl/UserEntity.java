// Stand-in for the HeyTap account service AIDL parcel com.nearme.aidl.UserEntity (the answer of the
// account app to reqToken/reSignin: a result code such as 30001001 = signed in, the account name, the token).
package com.nearme.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntity implements Parcelable {
    private int result;
    private String resultMsg;
    private String username;
    private String authToken;

    public UserEntity() {
    }

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    protected UserEntity(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static String toJson(UserEntity entity) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", entity.result);
            json.put("resultMsg", entity.resultMsg);
            json.put("username", entity.username);
            json.put("authToken", entity.authToken);
        } catch (JSONException ignore) {
            // keys are fixed strings
        }
        return json.toString();
    }

    /** The entity from the JSON {@link #toJson} writes; null when it is not one. */
    public static UserEntity fromGson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new UserEntity(json.optInt("result"), json.optString("resultMsg"), json.optString("username"),
                    json.optString("authToken"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(resultMsg);
        dest.writeString(username);
        dest.writeString(authToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UserEntity{result=" + result + ", resultMsg=" + resultMsg + ", username=" + username + "}";
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
