/*
 * Holds shared string constants, a lazily cached salt value and, in the nested Method class, a
 * group of method-name strings. The salt is read from the UwsSpHelper singleton on first use and
 * then kept in a static field, so later calls skip the preferences lookup.
 */
package com.platform.usercenter.uws.data;

import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.uws.util.UwsSpHelper;

public class UwsConstant {
    public static final String PRODUCT_VIP = "vip";
    /**
     * Unlike PRODUCT_VIP, TAG and the other fields declared without final can be reassigned by any
     * code at run time.
     */
    public static String TAG = "uws";
    public static String RESULT = "result";
    public static String TYPE = "type";
    public static String GET = "get";
    public static String SET = "set";
    public static String UC_LOADING_ACTION = "com.usercenter.action.activity.web_loading";
    public static String SHA256_KEY_SUFFIX = "_s";
    /**
     * Stays empty until a getSha256Salt call finds a non-empty stored salt.
     */
    private static String SHA256_SALT = "";

    public static String getSha256Salt() {
        // Only an empty cache triggers a read, so if the stored salt is itself empty, each call
        // asks UwsSpHelper again instead of caching anything.
        if (StringUtil.isEmpty(SHA256_SALT)) {
            SHA256_SALT = UwsSpHelper.getInstance().getSha256Salt();
        }
        return SHA256_SALT;
    }

    /**
     * Constant names do not always match their values; for example OPEN_ACTIVITY holds
     * "startActivity", so compare against the value, not the name.
     */
    public static class Method {
        public static final String IS_PACKAGE_INSTALLED = "isPackageInstalled";
        public static final String GET_NETWORK_INFO = "getNetworkInfo";
        public static final String GO_BACK = "goBack";
        public static final String REFRESH = "refresh";
        public static final String LAUNCH_ACTIVITY = "launchActivity";
        public static final String OPEN_ACTIVITY = "startActivity";
        public static final String OPEN_WEBVIEW = "openWebView";
        public static final String OPEN_NEW_WEB_VIEW = "openNewWebView";
        public static final String GET_TOKEN = "getToken";
        public static final String COPY_CODE = "copyCode";
        public static final String SHOW_DIALOG = "showDialog";
        public static final String OPEN_OAPS_URL = "openOapsUrl";
        public static final String JS_LOG = "printLog";
        public static final String MANAGE_PERMISSION = "managePermission";
        public static final String ON_FINISH = "onFinish";
        public static final String STATISTICS = "statisticsDCS";
        public static final String GET_CLIENT_CONTEXT = "getClientContext";
        public static final String MAKE_TOAST = "makeToast";
        public static final String IS_LOGIN = "isLogin";
        public static final String SHOW_LOGIN = "showLogin";
        public static final String OPERATE_CLIPBOARD = "operateClipboard";
        public static final String GET_VISIBLE_INFO = "getVisibleInfo";
        public static final String GET_HEADER_JSON = "getHeaderJson";
        public static final String ON_DOM_LOAD_FINISH = "onDomLoadFinish";
        public static final String START_SMS_CODE = "onStartSmsCode";
        public static final String OPERATE_SP = "operateSp";
        public static final String SET_CLIENT_TITLE = "setClientTitle";
    }
}
