package com.platform.oms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 三方应用的 OAuth 授权请求参数(作为请求参数序列化, 也经 Intent 传给授权页)
 */
public class OMSOAuthRequest implements Parcelable {
    /** 隐式授权: 直接返回 access_token */
    public static final String OAUTH_TYPY_IMPLICIT = "token";
    /** 授权码授权: 返回 code */
    public static final String OAUTH_TYPY_AUTHORIZATION_CODE = "code";

    public String appId;
    public String responseType;
    public String scope;
    public String prompt;
    public String display;
    public String requestTag;
    public String authenticationToken;
    public String showProtocol;
    public String appTrusted;
    public String appType;
    public String appPackage;
    public String packageSign;

    public OMSOAuthRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must go in the same
     * place in the other, or every later field shifts.
     */
    protected OMSOAuthRequest(Parcel in) {
        appId = in.readString();
        responseType = in.readString();
        scope = in.readString();
        prompt = in.readString();
        display = in.readString();
        requestTag = in.readString();
        authenticationToken = in.readString();
        appType = in.readString();
        appPackage = in.readString();
        packageSign = in.readString();
    }

    /**
     * Never null: a null request or an empty tag gives an empty string.
     */
    public static String getRequestTag(OMSOAuthRequest request) {
        return request == null || TextUtils.isEmpty(request.requestTag) ? "" : request.requestTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(responseType);
        dest.writeString(scope);
        dest.writeString(prompt);
        dest.writeString(display);
        dest.writeString(requestTag);
        dest.writeString(authenticationToken);
        dest.writeString(appType);
        dest.writeString(appPackage);
        dest.writeString(packageSign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The token and the package fields are left out of this text.
        return "OMSOAuthRequest{appId=" + appId + ", responseType=" + responseType + ", scope=" + scope
                + ", prompt=" + prompt + ", display=" + display + ", requestTag=" + requestTag + "}";
    }

    /**
     * Needed by Parcelable so the request can be rebuilt from an Intent.
     */
    public static final Creator<OMSOAuthRequest> CREATOR = new Creator<OMSOAuthRequest>() {
        @Override
        public OMSOAuthRequest createFromParcel(Parcel in) {
            return new OMSOAuthRequest(in);
        }

        @Override
        public OMSOAuthRequest[] newArray(int size) {
            return new OMSOAuthRequest[size];
        }
    };
}
