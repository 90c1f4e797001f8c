/*
 * Shared string constants for the OAuth flow: Intent extra keys, the allowed response types, and
 * scope, display, login and open-type values.
 */
package com.platform.oms.oauth;

public final class OMSOAuthConstant {

    public static final String EXTRA_URL = "extra_url";
    /**
     * Intent extra holding the parcelable OMSOAuthRequest, which the auth activities read with
     * getParcelableExtra.
     */
    public static final String KEY_EXTRA_AUTH_REQUET_ENTITY = "EXTRA_AUTH_REQUET_ENTITY";
    /**
     * Intent extra holding the caller's Messenger, which carries every result callback.
     */
    public static final String KEY_EXYRA_THIRDPART_MESSENGER = "EXYRA_THIRDPART_HANDLER";
    //OAuth授权，请求的responseType
    /**
     * code：返回授权码，一般用在服务端授权
     */
    public static final String OAUTH_RESPONSE_TYPE_CODE = "code";
    /**
     * token：返回access_token，一般用于客户端授权
     */
    public static final String OAUTH_RESPONSE_TYPE_TOKEN = "token";
    //授权请求参数 scope
    public static final String AUTH_OPENID = "openid ";
    /**
     * Like AUTH_OPENID, each scope piece ends in a space, so joining pieces directly gives, e.g.,
     * AUTH_OPENID + AUTH_PHONE = "openid phone " with a trailing space. VALUES_AUTH_SCOPE has no
     * trailing space.
     */
    public static final String AUTH_PHONE = "phone ";
    public static final String AUTH_REALNAME = "realname ";
    public static final String AUTH_PROFILE = "profile ";
    public static final String AUTH_VIP = "vip ";
    public static final String VALUES_AUTH_SCOPE = "openid";

    /*************授权请求参数 display*******************/
    public static final String DISPLAY_TYPE_PAGE = "page";
    /**
     * AuthCheck requires a non-empty display, and BeanConvert copies it into the decision URL's
     * display parameter.
     */
    public static final String DISPLAY_TYPE_POPUP = "popup";
    public static final String DISPLAY_TYPE_TOUCH = "touch";
    public static final String DISPLAY_TYPE_WAP = "wap";
    /*************登录跳转类型*******************/
    public static final String LOGIN_TYPE_PAGE = "page";
    public static final String LOGIN_TYPE_PROMPT = "prompt";

    //描述跳转方式
    public static final String OPEN_TYPE_APP = "APP";
    /**
     * Case differs between values: "APP" and "FAST" are upper case, but "h5" is lower case.
     */
    public static final String OPEN_TYPE_FAST = "FAST";
    public static final String OPEN_TYPE_H5 = "h5";

}
