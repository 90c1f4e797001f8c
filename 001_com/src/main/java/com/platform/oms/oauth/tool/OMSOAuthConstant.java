/*
 * Holds the string values shared by the OAuth processors and helpers: display modes, response
 * types, open types, scope names, and the Intent extra keys used to pass a request and its reply
 * Messenger.
 */
package com.platform.oms.oauth.tool;

public final class OMSOAuthConstant {
    public static final String LOGIN_TYPE_PROMPT = "prompt";
    public static final String LOGIN_TYPE_PAGE = "page";

    /**
     * "none" selects OMSOAuthNoneRequest's no-UI path and keeps decisionUri in BeanConvert; "page"
     * is forced by OMSOAuthCodeNoTokenRequest.
     */
    public static final String DISPLAY_TYPE_NONE = "none";
    public static final String DISPLAY_TYPE_POPUP = "popup";
    public static final String DISPLAY_TYPE_PAGE = "page";
    public static final String DISPLAY_TYPE_TOUCH = "touch";
    public static final String DISPLAY_TYPE_WAP = "wap";
    public static final String DISPLAY_TYPE_BOTTOM = "bottom";

    /**
     * AuthCheck compares these ignoring case, but BeanConvert and OMSOAuthTokenRequest compare
     * them exactly.
     */
    public static final String OAUTH_RESPONSE_TYPE_CODE = "code";
    public static final String OAUTH_RESPONSE_TYPE_TOKEN = "token";
    public static final String OAUTH_RESPONSE_TYPE_AUTH = "auth";

    public static final String OPEN_TYPE_FAST = "FAST";
    public static final String OPEN_TYPE_APP = "APP";
    public static final String OPEN_TYPE_H5 = "h5";

    /**
     * OMSOAuthTokenRequest compares the trimmed scope against this exact value.
     */
    public static final String VALUES_AUTH_SCOPE = "openid";

    /**
     * Unlike VALUES_AUTH_SCOPE and the "customizeauthurl" text checked in BeanConvert, these scope
     * names end in a space, so joining them gives a space-separated scope string.
     */
    public static final String AUTH_CUSTOMIZEAUTHURL = "customizeauthurl ";
    public static final String AUTH_VIP = "vip ";
    public static final String AUTH_REALNAME = "realname ";
    public static final String AUTH_PHONE = "phone ";
    public static final String AUTH_PROFILE = "profile ";
    public static final String AUTH_OPENID = "openid ";

    public static final String EXTRA_URL = "extra_url";

    /**
     * The three processors that start an activity or service put the request under the first key
     * and the Messenger under the second.
     */
    public static final String KEY_EXTRA_AUTH_REQUET_ENTITY = "EXTRA_AUTH_REQUET_ENTITY";
    public static final String KEY_EXYRA_THIRDPART_MESSENGER = "EXYRA_THIRDPART_HANDLER";

}
