/*
 * Builds and parses the OAuth authorize request. buildUrl puts every parameter into the query
 * string on a base URL chosen by environment. The constructor keeps the display and response type
 * for later parsing and sets a form content-type header. parserDataObj turns the common response's
 * data string into one of three BaseAuthResult kinds, and its order of checks decides which kind
 * wins. PreLoadUrlResponse carries a decision URI and session id as a Parcelable.
 */
package com.platform.oms.oauth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.oms.net.OMSHttpRequest;
import com.platform.oms.net.OMSHttpResponse;
import com.platform.oms.net.commontype.CommonResponse;
import com.platform.oms.net.commontype.CommonResponseRequest;
import com.platform.oms.utils.OMSUtils;
import com.platform.usercenter.common.constants.EnvConstantManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OMSAuthUrlRequest extends CommonResponseRequest<OMSAuthUrlRequest.BaseAuthResult> {

    /**
     * Each base URL ends with "?" so buildUrl can append the first parameter directly.
     */
    private static final String URL_RELEASE = "https://api-uc.heytapmobi.com/oauth/api/oauth2/mobile/app/v1.2/authorize?";
    private static final String URL_TEST1 = "http://oauth.ucnewtest.wanyol.com/api/oauth2/mobile/app/v1.2/authorize?";
    private static final String URL_TEST3 = "http://uc-oauth.ucnewtest.wanyol.com/api/oauth2/mobile/app/v1.2/authorize?";

    /**
     * Query parameter names as sent; the constant names do not always match, for example
     * KEY_AUTH_CLIENT_ID sends "appId".
     */
    private static final String KEY_AUTH_SHOW_PROTOCOL = "showProtocol";
    private static final String KEY_AUTH_APP_PACKAGE = "appPackage";
    private static final String KEY_AUTH_APPTYPE = "appType";
    private static final String KEY_AUTH_DISPLAY = "display";
    private static final String KEY_AUTH_SCOPE = "scope";
    private static final String KEY_AUTH_PROMPT = "prompt";
    private static final String KEY_AUTH_RESPONSE_TYPE = "responseType";
    private static final String KEY_AUTH_APP_SIGNTURE = "packageSign";
    private static final String KEY_AUTH_CLIENT_ID = "appId";
    private static final String VALUES_AUTH_SCOPE = "openid";

    private static final String KEY_AUTHENTICATION_SCHEME = "authenticationScheme";
    /**
     * The scheme is fixed, and the token argument travels as authenticationToken.
     */
    private static final String VALUES_AUTHENTICATION_SCHEME = "session_token";
    private static final String KEY_AUTHENTICATION_TOKEN = "authenticationToken";

    /**
     * A complete key=value pair that is appended as it stands.
     */
    private static final String AUTH_APP_SCHEME = "app_scheme=android";

    /**
     * Kept for parsing: the display is added to the decision URI, and the response type selects
     * the code or token branch.
     */
    private final String mDisplayType;
    private final String mResponseType;

    OMSAuthUrlRequest(String token, String appType, String clientId, String scope, String prompt,
                      String display, String responseType, String appPackage, String appSign,
                      String showProtocol,
                      OMSHttpResponse.ResponseListener<CommonResponse<BaseAuthResult>> listener) {
        // The URL must exist before the superclass constructor runs, which is why buildUrl is
        // static and is called inside the super arguments.
        super(buildUrl(token, appType, clientId, scope, prompt, display, responseType, appPackage, appSign,
                showProtocol),
                listener);
        mResponseType = responseType;
        mDisplayType = display;
        HashMap<String, String> headParams = new HashMap<>();
        // The header map holds only the content type.
        headParams.put(OMSHttpRequest.Headers.HEAD_KEY_CONTENT_TYPE, "application/x-www-form-urlencoded;charset=UTF-8");
        setHeader(headParams);
    }

    /**
     * Only scope and token are URL-encoded, so the other arguments must already be encoded. For
     * example, scope "openid profile" becomes "openid+profile". A null scope or token makes
     * URLEncoder throw NullPointerException, which this method does not catch.
     */
    public static String buildUrl(String token, String appType, String clientId, String scope, String prompt,
                                  String display, String responseType,
                                  String appPackage, String appSign,
                                  String showProtocol) {
        try {
            scope = URLEncoder.encode(scope, "utf-8");
            token = URLEncoder.encode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Parameters always come in this fixed order starting with
        // authenticationScheme=session_token. A null value other than scope or token is appended
        // as the text "null".
        StringBuilder builder = new StringBuilder(getBaseURL())
                .append(KEY_AUTHENTICATION_SCHEME).append("=").append(VALUES_AUTHENTICATION_SCHEME).append("&")
                .append(KEY_AUTHENTICATION_TOKEN).append("=").append(token).append("&")
                .append(KEY_AUTH_APPTYPE).append("=").append(appType).append("&")
                .append(KEY_AUTH_CLIENT_ID).append("=").append(clientId).append("&")
                .append(KEY_AUTH_SCOPE).append("=").append(scope).append("&")
                .append(KEY_AUTH_RESPONSE_TYPE).append("=").append(responseType).append("&")
                .append(KEY_AUTH_PROMPT).append("=").append(prompt).append("&")
                .append(KEY_AUTH_DISPLAY).append("=").append(display).append("&")
                .append(AUTH_APP_SCHEME).append("&")
                .append(KEY_AUTH_APP_PACKAGE).append("=").append(appPackage).append("&")
                .append(KEY_AUTH_SHOW_PROTOCOL).append("=").append(showProtocol).append("&")
                .append(KEY_AUTH_APP_SIGNTURE).append("=").append(appSign);
        return builder.toString();
    }

    /**
     * Maps ENV 0 to the release URL, 1 to the first test URL, and 2 and 3 to the third test URL.
     * Any other value falls back to release.
     */
    private static String getBaseURL() {
        EnvConstantManager envManager = EnvConstantManager.getInstance();
        switch (envManager.ENV()) {
            case 0:
                return URL_RELEASE;

            case 1:
                return URL_TEST1;

            case 2:
            case 3:
                return URL_TEST3;

            default:
                return URL_RELEASE;
        }
    }

    @Override
    public BaseAuthResult parserDataObj(String stringData) {
        // Null or empty data yields null, the same as an unmatched response.
        if (TextUtils.isEmpty(stringData)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String decisionUri = OMSUtils.getjsonString(jsonObject, "decisionUri");
            String processSessionId = OMSUtils.getjsonString(jsonObject, "processSessionId");
            // The preload branch is checked first, so a response that has both decisionUri and
            // processSessionId is returned as PreLoadUrlResponse even if it also carries a code or
            // a token.
            if (!TextUtils.isEmpty(decisionUri) && !TextUtils.isEmpty(processSessionId)) {
                PreLoadUrlResponse urlResponse = new PreLoadUrlResponse(decisionUri, processSessionId);
                // appendQueryParameter keeps any existing query. For example, a decision URI d
                // with session "s1" and display "mobile" becomes d followed by
                // processSessionId=s1&display=mobile.
                urlResponse.decisionUri =
                        Uri.parse(urlResponse.decisionUri).buildUpon()
                                .appendQueryParameter("processSessionId",
                                        urlResponse.processSessionId)
                                .appendQueryParameter("display", mDisplayType)
                                .build().toString();
                return urlResponse;
            }

            String code = OMSUtils.getjsonString(jsonObject, "code");
            String redirectUri = OMSUtils.getjsonString(jsonObject, "redirect_uri");
            // A code result needs a response type of exactly "code" and a non-empty code;
            // redirect_uri may be empty.
            if ("code".equals(mResponseType) && !TextUtils.isEmpty(code)) {
                OMSOAuthResponse.OMSAuthCodeResult authCodeResult = new OMSOAuthResponse.OMSAuthCodeResult();
                authCodeResult.code = code;
                authCodeResult.redirect_uri = redirectUri;
                return authCodeResult;
            }

            String access_token = OMSUtils.getjsonString(jsonObject, "access_token");
            String token_type = OMSUtils.getjsonString(jsonObject, "token_type");
            // A token result needs response type "token" and both fields; the full string is then
            // parsed again by fromJson.
            if ("token".equals(mResponseType) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(token_type)) {
                return OMSOAuthResponse.OMSAuthTokenResult.fromJson(stringData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Implemented by each result kind parserDataObj returns; getClazz reports the implementing
     * class.
     */
    public interface BaseAuthResult extends Parcelable {
        Class<?> getClazz();
    }

    public static class PreLoadUrlResponse implements BaseAuthResult {
        public String decisionUri;
        public String processSessionId;
        public String protocolUri;

        public PreLoadUrlResponse() {

        }

        /**
         * Unlike parserDataObj, this does not require non-empty fields and adds no query
         * parameters to the URI. It returns null only for empty input or when the JSON constructor
         * throws.
         */
        static PreLoadUrlResponse fromJson(String stringData) {
            if (TextUtils.isEmpty(stringData)) {
                return null;
            }
            PreLoadUrlResponse response = null;
            try {
                JSONObject jsonObject = new JSONObject(stringData);
                response = new PreLoadUrlResponse();
                response.decisionUri = OMSUtils.getjsonString(jsonObject, "decisionUri");
                response.processSessionId = OMSUtils.getjsonString(jsonObject, "processSessionId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public Class<?> getClazz() {
            return PreLoadUrlResponse.class;
        }

        public PreLoadUrlResponse(String decisionUri, String processSessionId) {
            this.decisionUri = decisionUri;
            this.processSessionId = processSessionId;
        }

        public PreLoadUrlResponse(String decisionUri, String processSessionId, String protocolUri) {
            this(decisionUri, processSessionId);
            this.protocolUri = protocolUri;
        }

        /**
         * Writes decisionUri then processSessionId; the Parcel constructor reads them back in that
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.decisionUri);
            dest.writeString(this.processSessionId);
        }

        /**
         * The read order must match writeToParcel, or the two fields come back swapped.
         */
        protected PreLoadUrlResponse(Parcel in) {
            this.decisionUri = in.readString();
            this.processSessionId = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<PreLoadUrlResponse> CREATOR = new Parcelable.Creator<PreLoadUrlResponse>() {
            @Override
            public PreLoadUrlResponse createFromParcel(Parcel source) {
                return new PreLoadUrlResponse(source);
            }

            @Override
            public PreLoadUrlResponse[] newArray(int size) {
                return new PreLoadUrlResponse[size];
            }
        };
    }
}
