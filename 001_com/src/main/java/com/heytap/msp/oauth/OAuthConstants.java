/*
 * Holds the fixed string and number values used to build OAuth requests, grouped into nested
 * classes by meaning: prompt modes, response types, display styles, scopes, caller app kinds and
 * request method names. Within the shown code, OAuthOperation reads only the AuthType values, to
 * choose the response type it sends. The androidx @Keep annotation keeps these classes and their
 * names through code shrinking.
 */
package com.heytap.msp.oauth;

import androidx.annotation.Keep;

@Keep
public class OAuthConstants {

    public static final String OP_ACCOUNT_PACKAGE_NAME = "kge&gfmxd}{&ikkg}f|";


    public static final String HEYTAP_VIP_ACCOUNT_PACKAGE_NAME = "kge&`mq|ix&~ax";


    /**
     * Each minimum version is kept both as a dotted string and as an integer code.
     */
    @Keep
    public class SdkInfo {
        public static final String APP_MIN_VERSION = "1.5.0";
        public static final int APP_MIN_CODE = 1050000;
        public static final String MODULE_MIN_VERSION = "1.0.1";
        public static final int MODULE_MIN_CODE = 1;
        public static final String BIZ_NO = "1000002";
    }


    @Keep
    public class Prompt {
        public static final String NONE = "none";
        public static final String LOGIN = "login";
        public static final String CONSENT = "consent";
        public static final String SELECT_ACCOUNT = "select_account";
    }


    @Keep
    public class AuthType {
        /**
         * OAuthOperation sends "code" when its isCodeType flag is true and "token" otherwise.
         */
        public static final String AUTH_TYPE_CODE = "code";
        public static final String AUTH_TYPE_TOKEN = "token";
    }


    @Keep
    public class AuthShowType {
        public static final String AUTH_SHOW_TYPE_PAGE = "page";
        public static final String AUTH_SHOW_TYPE_POPUP = "popup";
        public static final String AUTH_SHOW_TYPE_BOTTOM = "bottom";
        public static final String AUTH_SHOW_TYPE_NONE = "none";
    }


    /**
     * Scope names are plain strings; OAuthOperation passes the caller's scope through without
     * checking it against this list.
     */
    @Keep
    public class AuthScope {


        public static final String AUTH_SCOPE_OPENID = "openid";


        public static final String AUTH_SCOPE_SSOID = "ssoid";


        public static final String AUTH_SCOPE_PROFILE = "profile";


        public static final String AUTH_SCOPE_PHONE = "phone";


        public static final String AUTH_SCOPE_REALNAME = "realname";

        public static final String AUTH_SCOPE_CUSTOMIZE_AUTH_URL = "customizeauthurl";
    }


    @Keep
    public class AuthAppType {
        public static final String APP = "APP";
        public static final String H5 = "H5";
        public static final String FAST = "FAST";
    }


    /**
     * The names pair the two response types with a normal and a direct request variant, giving
     * four combinations.
     */
    @Keep
    public class MethodName {
        public static final String REQ_OAUTH_CODE = "OAuthCode";
        public static final String REQ_OAUTH_TOKEN = "OAuthToken";
        public static final String REQ_OAUTH_DIRECT_CODE = "OAuthDirectCode";
        public static final String REQ_OAUTH_DIRECT_TOKEN = "OAuthDirectToken";
    }
}
