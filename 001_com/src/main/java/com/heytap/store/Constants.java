/*
 * Collects shared string keys, broadcast and intent action names and a few numeric settings as
 * static constants, plus one mutable debug flag.
 */
package com.heytap.store;

public class Constants {

    /**
     * These keys are plain strings with no behaviour here; changing a value means anything saved
     * or passed under the old string no longer matches.
     */
    public static final String urlKey = "url";
    public static final String appPackageName = "com.heytap.store";

    /**
     * 接收到短信的广播对应的action
     */
    public final static String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * 启动当前app的来源标识符
     */
    public final static String comeFromKey = "key_come_from";
    public final static String internetPermissionKey = "key_internet_permission";
    /**
     * 是否申请外网权限
     */
    public final static String askInternetKey = "key_is_ask_internet";
    public final static String privacyTimeKey = "privacy_time";
    public final static String privacyPolicyVersionKey = "privacy_policy_version";

    public final static String indexKey = "key_index";
    public final static String statisticsUtmKey = "statistics_utm";
    public final static String statisticsInternalUtmKey = "statistics_internal_utm";
    public final static String innerTabIndexKey = "inner_tab_index";

    public final static String saveUserFlagKey = "save_user_flag";
    public final static String saveUserIdKey = "save_user_id";

    public final static String orderPageLinkKey = "order_page_link";
    public final static String restrictedUrlKey = "key_restricted_url";
    public final static String regIdKey = "key_reg_id";
    public final static String apiHostWhiteListKey = "key_api_host_white_list";

    /**
     * maxRetryCount and requestTimeout are bare ints, and the timeout carries no unit in this
     * class.
     */
    public final static int maxRetryCount = 5;
    public final static int requestTimeout = 10000;
    /**
     * 登录成功
     */
    public final static String loginSuccessAction = "loginSUCCESS";
    /**
     * 登录失败
     */
    public final static String loginFailAction = "loginFail";

    /**
     * 配置工具栏透明的高度
     */
    public final static String toolbarAlphaKey = "toolbar_alpha";
    /**
     * 配置刷新偏移量
     */
    public final static String refreshOffsetKey = "refresh_offset";
    public final static String updateCartCountKey = "update_cart_count";

    /**
     * 查询 url属性 是否存在说明需要使用系统浏览器打开
     */
    public final static String urlOpenByNewBrowserKey = "url_need_open_by_new_browser";
    public final static int requestCode = 49;
    public final static String defaultImgKey = "DefaultImg";


    /**
     * 推送的action,用于判断跳转来的消息
     */
    public static final String pushFromAction = "oppo.intent.action.FROM_PUSH";

    public static final String paikeTidKey = "key_paike_tid";
    @Deprecated
    public static final String paikeTitleKey = "key_paike_title";
    @Deprecated
    public static final String paikeContentKey = "key_paike_content";
    /**
     * DEBUG is a mutable boxed Boolean, not a compile-time constant, so it can be switched at
     * runtime and readers see the current value; it starts as false.
     */
    public static Boolean DEBUG = false;

    public static final int paikeTid = 100106;
}
