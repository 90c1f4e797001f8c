/*
 * Packs an OAuth outcome into a Parcelable and sends it back across a Messenger. The static send
 * helpers fill a response with a success flag, error code, message, request tag and optional
 * result, then post it in a Message under a fixed what value and bundle key. Two nested result
 * types carry either a token set or an authorization code, each parsed from a JSON body by
 * fromJson and flattened to a parcel field by field. The receiver rebuilds each object through its
 * CREATOR, which reads fields in the same order writeToParcel wrote them.
 */
package com.platform.oms.oauth;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.utils.OMSUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 授权结果数据类
 */
public class OMSOAuthResponse implements Parcelable {

    /**
     * Result codes placed in errorCode; the success helper always sets OAUTH_RESULT_SUCCESS, while
     * a failure code is whatever the caller passes to sendAuthFailCallback.
     */
    public static final String OAUTH_RESULT_SUCCESS = "80085";
    public static final String OAUTH_RESULT_FAIL_PARAM_ERROR = "80081";
    public static final String OAUTH_RESULT_FAIL_DENIED = "80082";
    public static final String OAUTH_RESULT_FAIL_CANCLE = "80083";
    public static final String OAUTH_RESULT_FAIL_UNLOGIN = "80084";
    public static final String OAUTH_RESULT_NETWORK_ERROR= "80086";
    public static final String KEY_OAUTH_RESULT_DATA = "OAUTH_RESULT_DATA";
    /**
     * Shared by the result messages and the user-auth-info message, so a receiver tells them apart
     * by which bundle key the data holds.
     */
    public static final int OAUTH_RESULT_MSG_WHAT = 0x1E7;

    /**
     * Set from the tag passed to the send helpers and carried through the parcel unchanged.
     */
    public String reuquestTag;//回调标示
    public boolean success;//是否成功
    public String errorCode;//错误码 成功为80085,失败为其他的错误码
    public String errorMsg;//错误信息
    /**
     * Stays null on failure; on success it holds whatever result the caller passed, such as the
     * token or code types below.
     */
    public OMSAuthUrlRequest.BaseAuthResult authResult;

    public OMSOAuthResponse() {}

    /**
     * Builds a failure response with success false and no authResult, then sends it through
     * sendMessage.
     */
    public static void sendAuthFailCallback(String errorCode,
                                       String errorMsg,
                                       String reuquestTag,
                                       Messenger messenger) {
        OMSOAuthResponse result = new OMSOAuthResponse();
        result.success = false;
        result.errorMsg = errorMsg;
        result.errorCode = errorCode;
        result.reuquestTag = reuquestTag;

        sendMessage(messenger, result);
    }

    public static void sendAuthSuccessCallback(OMSAuthUrlRequest.BaseAuthResult authResult,
                                               String reuquestTag,
                                               Messenger messenger) {
        OMSOAuthResponse result = new OMSOAuthResponse();
        result.success = true;
        // Success responses carry the fixed text "success" rather than a caller-supplied message.
        result.errorMsg = "success";
        result.errorCode = OAUTH_RESULT_SUCCESS;
        result.reuquestTag = reuquestTag;
        result.authResult = authResult;

        sendMessage(messenger, result);
    }

    public static final String KEY_USER_AUTH_INFO_DATA = "USER_AUTH_INFO_DATA";

    /** 把用户的授权信息 (应用名、图标、申请的权限) 交回给调用方 */
    public static void sendUserAuthInfo(OMSUserAuthInfoResponse info, Messenger messenger) {
        // Reuses the result what value but stores the payload under KEY_USER_AUTH_INFO_DATA
        // instead of KEY_OAUTH_RESULT_DATA.
        Message message = Message.obtain();
        message.what = OMSOAuthResponse.OAUTH_RESULT_MSG_WHAT;
        message.getData().putParcelable(KEY_USER_AUTH_INFO_DATA, info);
        try {
            // A RemoteException here is only printed, so the caller gets no sign that the info was
            // not delivered.
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Common tail of both callback helpers: wraps the response in a pooled Message under
     * KEY_OAUTH_RESULT_DATA and sends it, only logging a delivery failure.
     */
    private static void sendMessage(Messenger messenger, OMSOAuthResponse result) {
        Message message = Message.obtain();
        message.what = OMSOAuthResponse.OAUTH_RESULT_MSG_WHAT;
        message.getData().putParcelable(OMSOAuthResponse.KEY_OAUTH_RESULT_DATA, result);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "OMSOAuthResponse{" +
                "\nreuquestTag='" + reuquestTag + '\'' +
                "\n, success=" + success +
                "\n, errorCode='" + errorCode + '\'' +
                "\n, errorMsg='" + errorMsg + '\'' +
                "\n, authResult='" + authResult + '\'' +
                "\n}";
    }

    /**
     * Token-style result; expires_in is a long read through getjsonLong, and every other field is
     * a string.
     */
    public static class OMSAuthTokenResult implements OMSAuthUrlRequest.BaseAuthResult, Parcelable {

        //返回的参数
        public String access_token;
        public String token_type;
        public long expires_in;
        public String scope;
        public String redirect_uri;
        public String id_token;

        /**
         * Returns null for a null or empty body; if the JSONObject constructor rejects the text,
         * result has not been assigned yet, so null is returned as well.
         */
        public static OMSAuthTokenResult fromJson(String body) {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            OMSAuthTokenResult result = null;
            try {
                JSONObject jsonObject = new JSONObject(body);
                result = new OMSAuthTokenResult();
                result.access_token = OMSUtils.getjsonString(jsonObject, "access_token");
                result.token_type = OMSUtils.getjsonString(jsonObject, "token_type");
                result.expires_in = OMSUtils.getjsonLong(jsonObject, "expires_in");
                result.scope = OMSUtils.getjsonString(jsonObject, "scope");
                result.redirect_uri = OMSUtils.getjsonString(jsonObject, "redirect_uri");
                result.id_token = OMSUtils.getjsonString(jsonObject, "id_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public Class<?> getClazz() {
            return OMSAuthTokenResult.class;
        }

        @Override
        public String toString() {
            return "OMSAuthTokenResult{" +
                    "\naccess_token='" + access_token + '\'' +
                    "\n, token_type='" + token_type + '\'' +
                    "\n, expires_in=" + expires_in +
                    "\n, scope='" + scope + '\'' +
                    "\n, redirect_uri='" + redirect_uri + '\'' +
                    "\n, id_token='" + id_token + '\'' +
                    "\n}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor exactly (access_token, token_type,
            // expires_in, scope, redirect_uri, id_token); changing one side alone misreads every
            // later field.
            dest.writeString(this.access_token);
            dest.writeString(this.token_type);
            dest.writeLong(this.expires_in);
            dest.writeString(this.scope);
            dest.writeString(this.redirect_uri);
            dest.writeString(this.id_token);
        }

        public OMSAuthTokenResult() {
        }

        protected OMSAuthTokenResult(Parcel in) {
            this.access_token = in.readString();
            this.token_type = in.readString();
            this.expires_in = in.readLong();
            this.scope = in.readString();
            this.redirect_uri = in.readString();
            this.id_token = in.readString();
        }

        /**
         * Required by the Parcelable contract; unparcelling finds the token result through this
         * static field.
         */
        public static final Parcelable.Creator<OMSAuthTokenResult> CREATOR = new Parcelable.Creator<OMSAuthTokenResult>() {
            public OMSAuthTokenResult createFromParcel(Parcel source) {
                return new OMSAuthTokenResult(source);
            }

            public OMSAuthTokenResult[] newArray(int size) {
                return new OMSAuthTokenResult[size];
            }
        };
    }

    /**
     * Authorization-code result holding just the code and the redirect URI.
     */
    public static class OMSAuthCodeResult implements OMSAuthUrlRequest.BaseAuthResult, Parcelable {

        //返回的参数
        public String code;
        public String redirect_uri;

        /**
         * Follows the same rules as the token parser: a null or empty body gives null, and text
         * that is not a JSON object also gives null.
         */
        public static OMSAuthCodeResult fromJson(String body) {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            OMSAuthCodeResult result = null;
            try {
                JSONObject jsonObject = new JSONObject(body);
                result = new OMSAuthCodeResult();
                result.code = OMSUtils.getjsonString(jsonObject, "code");
                result.redirect_uri = OMSUtils.getjsonString(jsonObject, "redirect_uri");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public Class<?> getClazz() {
            return OMSAuthCodeResult.class;
        }

        @Override
        public String toString() {
            return "OMSAuthCodeResult{" +
                    "\ncode='" + code + '\'' +
                    "\n, redirect_uri='" + redirect_uri + '\'' +
                    "\n}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as code then redirect_uri, the same order the Parcel constructor reads them
            // back.
            dest.writeString(this.code);
            dest.writeString(this.redirect_uri);
        }

        public OMSAuthCodeResult() {
        }

        protected OMSAuthCodeResult(Parcel in) {
            this.code = in.readString();
            this.redirect_uri = in.readString();
        }

        public static final Parcelable.Creator<OMSAuthCodeResult> CREATOR = new Parcelable.Creator<OMSAuthCodeResult>() {
            public OMSAuthCodeResult createFromParcel(Parcel source) {
                return new OMSAuthCodeResult(source);
            }

            public OMSAuthCodeResult[] newArray(int size) {
                return new OMSAuthCodeResult[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reuquestTag);
        // success travels as one byte: true writes 1 and false writes 0, and the constructor maps
        // any nonzero byte back to true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        // When authResult is null, a null marker is written, so failure responses round-trip with
        // a null result.
        dest.writeParcelable(this.authResult, flags);
    }

    /**
     * Reads in the exact order writeToParcel wrote: tag, success byte, code, message, result.
     */
    protected OMSOAuthResponse(Parcel in) {
        this.reuquestTag = in.readString();
        this.success = in.readByte() != 0;
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        // The class loader of BaseAuthResult loads the concrete result class named in the parcel,
        // so that class must be reachable from this loader.
        this.authResult = in.readParcelable(OMSAuthUrlRequest.BaseAuthResult.class.getClassLoader());
    }

    /**
     * Lets the receiver rebuild the response from the bundle entry under KEY_OAUTH_RESULT_DATA.
     */
    public static final Parcelable.Creator<OMSOAuthResponse> CREATOR = new Parcelable.Creator<OMSOAuthResponse>() {
        @Override
        public OMSOAuthResponse createFromParcel(Parcel source) {
            return new OMSOAuthResponse(source);
        }

        @Override
        public OMSOAuthResponse[] newArray(int size) {
            return new OMSOAuthResponse[size];
        }
    };
}
