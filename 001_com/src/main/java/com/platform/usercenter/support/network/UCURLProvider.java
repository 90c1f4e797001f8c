/*
 * Resolves full request URLs for account, service-reservation and points endpoints from integer
 * operation codes, with the host picked by an environment value read once when the class loads.
 * Two lookup tables hold the paths: URLS is indexed by op minus 49 and already contains its host,
 * while MOBILE_HTTPS_URLS is indexed by op minus 3000000 and gets its base from getUCHTTPSURL on
 * each call. Static fields rely on textual initialization order, because HOST, CREDITS_HOST and
 * URLS all depend on SERVER_DECISION being set first. The OP_ constants are the only link between
 * callers and the tables, so their values must stay aligned with array positions.
 */
package com.platform.usercenter.support.network;

import android.text.TextUtils;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.constants.EnvConstantManager;

public class UCURLProvider {
    private static final int SERVER_NORMAL = 0;
    private static final int SERVER_TEST = 1;
    private static final int SERVER_DEV = 2;

    /**
     * Fixed at class load, so a later environment change in EnvConstantManager is not seen here. 1
     * and 2 pick test and dev; 0 and any other value reach the production branch, except in
     * getUserCenterEnv, where values other than 0, 1 and 2 go to a separate default.
     */
    private static final int SERVER_DECISION = EnvConstantManager.getInstance().ENV();
    private static final boolean isTest1 = false;

    /**
     * Must stay below SERVER_DECISION: that field is not a compile-time constant, so if it were
     * read before its initializer ran it would hold 0 and the production host would be chosen
     * whatever the environment.
     */
    private static String HOST = getUserCenterEnv();
    /**
     * Computed once and baked into the URLS entries; since URLS is built after this line, moving
     * this below URLS would make those entries begin with the text null.
     */
    private static String CREDITS_HOST = getCreditsHost();

    /**
     * Ends with a slash, so the relative paths in URLS are appended directly without a separator.
     */
    public static String getCreditsHost() {
        switch (SERVER_DECISION) {
            case SERVER_TEST:
                return "http://points-test.example/";
            case SERVER_DEV:
                return "http://points-dev.example/";
            case SERVER_NORMAL:
            default:
                return "https://points.example/";
        }
    }

    /**
     * Unlike getCreditsHost, each value has no trailing slash, so a caller appending a path must
     * supply the separator itself.
     */
    public static String getCreditsMarketHost() {
        switch (SERVER_DECISION) {
            case SERVER_TEST:
                return "http://mall-test.example";
            case SERVER_DEV:
                return "http://mall-dev.example";
            case SERVER_NORMAL:
            default:
                return "https://mall.example";
        }
    }


    /**
     * Feeds HOST for the reservation, store and password entries of URLS; test and dev share one
     * host, and an environment value outside 0 to 2 is resolved by UCRuntimeEnvironment.isOrange.
     */
    @Deprecated
    private static String getUserCenterEnv() {
        switch (SERVER_DECISION) {
            case SERVER_TEST:
            case SERVER_DEV:
                return "http://mobile-api-test.example/";
            case SERVER_NORMAL:
                return "https://account-api.example/";
            default:
                return UCRuntimeEnvironment.isOrange ? "https://account-api.example/" :
                        "http://legacy-api.example/";
        }
    }

    /** The account server's base url when the system property "smarthome.cloud.host" names a host (the stand-in). */
    private static String cloudHostUrl() {
        // Read on every call, so setting this property at runtime redirects all MOBILE_HTTPS_URLS
        // requests without touching SERVER_DECISION; an unset or empty value yields null and the
        // environment switch decides.
        String host = System.getProperty("smarthome.cloud.host");
        return TextUtils.isEmpty(host) ? null : host.replaceAll("/+$", "") + "/usercenter/";
    }

    /**
     * Base for every getMobileHttpsUrl result; the property override wins over the environment,
     * and in test or dev UCRuntimeEnvironment.sIsExp picks the international host over the
     * domestic one, while production ignores sIsExp.
     */
    public static String getUCHTTPSURL() {
        String cloudUrl = cloudHostUrl();
        if (cloudUrl != null) {
            return cloudUrl;
        }
        switch (SERVER_DECISION) {
            case SERVER_TEST:
                return UCRuntimeEnvironment.sIsExp ? "https://account-api-intl-test.example/" :
                        "https://account-api-test.example/";
            case SERVER_DEV:
                return UCRuntimeEnvironment.sIsExp ? "https://account-api-intl-dev.example/" :
                        "https://account-api-dev.example/";
            case SERVER_NORMAL:
            default:
                return "https://account-api.example/";
        }
    }

    /**
     * Pages host by environment; getUserCenterDoc below returns the same three hosts for the same
     * values.
     */
    public static String getUCVerifyStaticURL() {
        switch (SERVER_DECISION) {
            case SERVER_TEST:
                return "http://pages-test.example/";
            case SERVER_DEV:
                return "http://pages-dev.example/";
            case SERVER_NORMAL:
            default:
                return "https://pages.example/";
        }
    }
    public static String getUserCenterDoc() {
        switch (SERVER_DECISION) {
            case SERVER_TEST:
                return "http://pages-test.example/";
            case SERVER_DEV:
                return "http://pages-dev.example/";
            case SERVER_NORMAL:
            default:
                return "https://pages.example/";
        }
    }



    /**
     * Index is op minus SERVER_URLS_BEGIN, so entries must stay in the exact order of the OP_
     * constants 49 to 75; inserting or removing one shifts every later mapping. The 27 strings are
     * concatenated once at class initialization, e.g. OP_RESERVE_LIST 53 gives index 4, HOST plus
     * reserveList.
     */
    private static final String[] URLS = {
            //49
            HOST + "reserveConfig",
            HOST + "serviceTime",
            HOST + "reserveSms",
            HOST + "reserveForm",
            HOST + "reserveList",
            HOST + "reserveDetails",
            HOST + "reserveSubmit",
            HOST + "reserveCancel",
            HOST + "reserveComment",
            HOST + "updateSite",
            HOST + "moreServiceSite",
            HOST + "reserveProblems",
            HOST + "getHomePageConfig",
            HOST + "Experience/site",
            HOST + "Experience/moreStore",
            HOST + "Experience/findStoreByCity",
            //65
            HOST + "v3/VerifyLoginPwd",
            //66
            CREDITS_HOST + "storeUrl",

            // 67
            
            //签到
            CREDITS_HOST + "query/v2/sign-page/sign-info",
            //签到
            CREDITS_HOST + "route/v2/sign",
            //领取签到礼包
            CREDITS_HOST + "promotion/v2/sign-page/sign-commodities",
            //签到送礼列表
            CREDITS_HOST + "query/v2/sign-gifts",
            //签到送礼闹钟
            CREDITS_HOST + "query/v2/daily-sign/reminder",
            //签到送礼详情页
            CREDITS_HOST + "query/v2/sign-gift-detail",
            //签到信息
            CREDITS_HOST + "query/v2/sign-info",
            //获取签到规则
            CREDITS_HOST + "query/v2/sign-rule",
            CREDITS_HOST + "query/v2/sign-page/sign-info-calendar",
    };


    /**
     * Must equal the lowest URLS code, OP_RESERVE_CONFIG, because getServerUrl subtracts it to get
     * a zero-based index.
     */
    private static final int SERVER_URLS_BEGIN = 49;

    /**
     * Reservation and service-site codes 49 to 64 map to the first sixteen URLS entries, all built
     * on HOST.
     */
    public static final int OP_RESERVE_CONFIG = 49;
    public static final int OP_RESERVE_SERVICE_TIME = 50;
    public static final int OP_RESERVE_SEND_SMS = 51;
    public static final int OP_RESERVE_FORM = 52;
    public static final int OP_RESERVE_LIST = 53;
    public static final int OP_RESERVE_DETAIL = 54;
    public static final int OP_RESERVE_SUBMIT = 55;
    public static final int OP_RESERVE_CANCEL = 56;
    public static final int OP_RESERVE_COMMENT = 57;
    public static final int OP_SERVICE_NET_CITY = 58;
    public static final int OP_SERVICE_NET_IN_CIY = 59;
    public static final int OP_RESERVE_PROBLEMS = 60;
    @Deprecated
    public static final int OP_VIPMAIN_PAGECONFIG = 61;
    public static final int OP_STROE_SITE = 62;
    public static final int OP_FLAGSHIP_CITY_LIST = 63;
    public static final int OP_FLAGSHIP_IN_CITY = 64;
    /**
     * Index 16, the last URLS entry built on HOST.
     */
    public static final int OP_RETRIEVE_PASSWORD_VERIFICATION = 65;

    /**
     * Index 17, the only entry outside the sign-in group that is built on CREDITS_HOST.
     */
    public static final int OP_CREDITS_MARKET_UNLOGINURL = 66;

    /**
     * Codes 67 to 75 index URLS entries 18 to 26, all under CREDITS_HOST rather than HOST.
     */
    public static final int OP_SIGN_PAGE_INFO_CODE = 67;
    public static final int OP_SIGN_IN_CODE = 68;
    public static final int OP_REQ_GIFT_EXCHANGE_INFO_CODE = 69;
    public static final int OP_REQ_SIGN_GIFTS_LIST_CODE = 70;
    public static final int OP_CHECK_SIGN_STATUS_CODE = 71;
    public static final int OP_GET_SIGN_GIFT_DETAIL_CODE = 72;
    public static final int OP_GET_SIGN_INFO_CODE = 73;
    public static final int OP_GET_SIGN_RULE_CODE = 74;
    public static final int OP_GET_SIGN_CALENDAR_INFO_CODE = 75;


    /**
     * Relative paths appended to getUCHTTPSURL; position i serves op 3000000 plus i, giving 94
     * entries for ops 3000000 to 3000093. The path real-name/query appears at both 64 and 75, so
     * two different ops reach it.
     */
    private static final String[] MOBILE_HTTPS_URLS = {
            "v4.0/common-check/get-business-url",
            "v4.0/common-check/check-token",
            "v4.0/logout/verify-passwd",
            "v4.0/logout",
            "v4.0/refresh-token",
            "v4.0/user-verifycation/get-verifycation-list",
            "v4.0/user-verifycation/validate-mobile/send-verifycation-code",
            "v4.0/user-verifycation/validate-mobile/validate-verifycation-code",
            "v4.0/user-verifycation/validate-emergency/send-verifycation-code",
            "v4.0/user-verifycation/validate-emergency/validate-verifycation-code",
            "v4.0/user-verifycation/validate-email/send-verifycation-code",
            "v4.0/user-verifycation/validate-email/validate-verifycation-code",
            "v4.0/user-verifycation/validate-password",
            "v4.0/user-verifycation/complete-user-info/validate",
            "v4.0/user-verifycation/query-validate-result",
            "v4.0/get-captcha",
            "device/kickout-device",
            "device/list-login-record",
            "device/kickout-old-devices",
            "setPassword",
            "message/getNewMessageTime",
            "v4.4/refresh-username",
            "country/country-list",
            "v5.0/register/validateRegisterUsername",
            "v5.0/verificationcode/send",
            "v5.0/verificationcode/validate",
            "v5.0/register/setPasswordAndLogin",
            "v5.2/login",
            "v5.0/userinfo/details",
            "v5.0/logout",
            "v5.0/refresh-token",
            "v5.0/update-user-name",
            "v5.0/userinfo/basic",
            "v5.0/update-login-password",
            "v5.0/common-check/get-business-url",
            "v5.0/update-sex",
            "v5.0/update-birthday",
            "v5.0/update-avatar",
            "v5.0/homepage/user-info",
            "v7.0/homepage/service-list",
            "v5.2/onekey/check-mobile",
            "v5.2/onekey/register-and-login",
            "v5.2/onekey/operator-info",
            "config/register-configurations",
            "account/user-info",
            "account/modify-realname",
            "account/online-device",
            "delivery-address/list",
            "delivery-address/add",
            "delivery-address/delete",
            "regions",
            "messagebox/get-config",
            "v5.6/screenpasswd/check-bind-screenpass",
            "v5.6/screenpasswd/bind-screenpass",
            "v5.6/update-login-password",
            "v5.6/emergency-contact/validate-screen-contact",
            "v5.6/emergency-contact/delete-emergency-contact",
            "v5.6/rebind-mobile/validate-screen-request",
            "v5.6/rebind-email/validate-screen-request",
            "v7.0/banner/banner-list",
            "config/domain-whitelist-configurations",
            "v1.0/message-center/message/user/lastest-message",
            "system/get-config",
            "v5.8/validation/normal-validation-list",
            "real-name/query",
            "v5.8/trusted-device/list",
            "v5.8/trusted-device/get-trusted-device-code",
            "v5.8/trusted-device/validate-trusted-device-code",
            "v5.8/trusted-device/push",
            "v5.8/login",
            "v5.8/register/check-register",
            "v5.8/register/get-unbind-account",
            "v5.8/account/update-privacy-authorization-status",
            "v5.8/onekey/check-mobile",
            "v5.9/real-name/verify",
            "real-name/query",
            "real-name/delete",
            "v1.0/message-center/message/user/list",
            "v1.0/message-center/message/user/remove",
            "v5.9/third-party/login",
            "v5.9/third-party/set-password",
            "v5.9/third-party/bind-contact",
            "v5.9/third-party/send-validate-code",
            "v6.0/sms-login/send-validate-code",
            "v6.0/sms-login/validate-and-login",
            "v6.0/sms-login/register-and-login",
            "v6.0/onekey/operator-info",
            "v6.0/onekey/randcode-check",
            "v6.0/onekey/login",
            "v6.0/onekey/check-mobile",
            "v6.0/onekey/register-and-login",
            "one-plus/v1.0/confirm-login",
            "v5.7/logout",
            "tokentosession"
    };



    /**
     * Several constants in this table share a value and so resolve to the same path:
     * OP_APP_LOGIN_V3 and OP_COMMONCHECK_GET_BUSINESSURL_V4_4 are both 3000000, index 0,
     * v4.0/common-check/get-business-url.
     */
    public static final int OP_APP_LOGIN_V3 = 3000000;
    public static final int OP_LOGOUT_VERIFY_PASSWORD = 3000002;
    public static final int OP_LOGOUT_AFTER_VRRIFY = 3000003;

    public static final int OP_APP_LOGOUT_V3 = 3000002;

    public static final int OP_APP_GET_LOGIN_CAPTCHA_V3 = 3000001;


    // 检查tokenId是否存在的policy,
    public static final int OP_COMMONCHECK_GET_BUSINESSURL_V5_0 = 3000034;
    public static final int OP_COMMONCHECK_CHECK_TOKEN = 3000001;
    public static final int OP_COMMONCHECK_GET_BUSINESSURL_V4_4 = 3000000;


    /**
     * Indices 16 and 17 are device/kickout-device and device/list-login-record.
     */
    public static final int OP_LOGIN_MANAGER_OFFLINE_DEVICE = 3000016;
    public static final int OP_LOGIN_MANAGER_GET_LOGIN_INFO = 3000017;
    /**
     * Codes 3000005 to 3000015 cover the v4.0 user-verifycation and get-captcha paths at indices 5
     * to 15, in array order.
     */
    public static final int OP_SAFE_GET_VERIFICATION_LIST = 3000005;
    public static final int OP_SAFE_VALIDATE_MOBILE_SEND_VERIFICATION_CODE = 3000006;

    public static final int OP_SAFE_VALIDATE_MOBILE_VALIDATE_VERIFICATION_CODE = 3000007;
    public static final int OP_SAFE_VALIDATE_EMERGENCY_SEND_VERIFICATION_CODE = 3000008;
    public static final int OP_SAFE_VALIDATE_EMERGENCY_VALIDATE_VERIFICATION_CODE = 3000009;
    public static final int OP_SAFE_VALIDATE_EMAIL_SEND_VERIFICATION_CODE = 3000010;

    public static final int OP_SAFE_VALIDATE_EMAIL_VALIDATE_VERIFICATION_CODE = 3000011;

    public static final int OP_SAFE_VALIDATE_PSW = 3000012;
    public static final int OP_SAFE_VALIDATE_COMPLETE_USER_INFO = 3000013;
    public static final int OP_SAFE_VALIDATE_QUERY_VALIDATE_RESULT= 3000014;

    public static final int OP_SAFE_VALIDATE_GET_CAPTCHA= 3000015;


    //改变用户名
    public static final int OP_UPDATE_USER_NAME = 3000031;

    //获取用户基本信息
    @Deprecated
    public static final int OP_GET_USER_INFO_BASIC = 3000032;

    //修改登录密码
    public static final int OP_UPDATE_LOGIN_PASSWORD = 3000033;


    /** 更新登录密码 **/
    public static final int OP_V5_6_UPDATE_LOGIN_PASSWORD = 3000054;



    //更改性别
    public static final int OP_UPDATE_SEX = 3000035;

    //更改生日
    public static final int OP_UPDATE_BIRTHDAY = 3000036;
    //更改头像
    public static final int OP_UPDATE_AVATAR = 3000037;

    //用户首页
    @Deprecated
    public static final int OP_HOMEPAGE_USERINFO = 3000038;

    /**
     * 3000039 is index 39, v7.0/homepage/service-list.
     */
    public static final int OP_HOMEPAGE_SERVICELIST = 3000039;

    //一键注册获取信息
    @Deprecated
    public static final int OP_ONEKEY_CHECK_MOBILE = 3000040;

    /**
     * 3000073 reaches v5.8/onekey/check-mobile, while the deprecated 3000040 above still maps to
     * the v5.2 path.
     */
    public static final int OP_ONEKEY_CHECK_MOBILE_V58= 3000073;

    public static final int OP_ONEKEY_REGISTER_AND_LOGIN = 3000041;

    public static final int OP_ONEKEY_CHECK_OPERATE_INFO= 3000042;

    public static final int OP_REGISTER_CONFIG= 3000043;

    public static final int OP_ACCOUNT_INTERGRATE_INFO= 3000044;

    /** 修改全名 **/
    public static final int OP_ACCOUNT_MODIFY_FULLNAME= 3000045;

    /** 登录设备管理 **/
    public static final int OP_ACCOUNT_ONLINE_DEVICES= 3000046;



    /**增删改查收货地址**/
    //获取收货地址列表
    public static final int OP_DELIVERY_ADDRESS_LIST = 3000047;
    //添加或更新一个收货地址
    public static final int OP_DELIVERY_ADDRESS_ADD_AND_UPDATE = 3000048;
    //删除一个收货地址
    public static final int OP_DELIVERY_ADDRESS_DELETE = 3000049;
    //获取地址区域城市信息
    public static final int OP_DELIVERY_ADDRESS_REGIONS = 3000050;

    //消息盒子配置文件
    public static final int OP_MESSAGE_BOX_CONFIG= 3000051;
    //验证是否绑定锁屏密码
    public static final int OP_SCREENPASSWD_CHECK_BIND_SCREENPASS= 3000052;
    //绑定锁屏密码
    public static final int OP_SCREENPASSWD_BIND_SCREENPASS= 3000053;

    // 紧急联系人 和  重新绑定手机或邮箱
    //校验是否绑定过锁屏密码
    @Deprecated
    public static final int OP_EMERGENCY_CONTACT_VALIDATE_SCREEN_CONTACT = 3000055;
    //删除验证信息
    @Deprecated
    public static final int OP_EMERGENCY_CONTACT_DELETE_EMERGENCY_CONTACT = 3000056;
    //重新绑定手机 和 邮箱
    @Deprecated
    public static final int OP_REBIND_MOBILE_VALIDATE_SCREEN_REQUEST= 3000057;
    @Deprecated
    public static final int OP_REBIND_EMAIL_VALIDATE_SCREEN_REQUEST= 3000058;

    //banner列表
    public static final int OP_BANNER_LIST= 3000059;

    //外链白名单配置
    public static final int OP_CONFIG_DOMAIN_WHITELIST_REQUEST= 3000060;

    /**
     * 消息中心
     */
    public static final int OP_MESSAGE_USER_LIST_LASTEST = 3000061;
    /**
     * Index 62, system/get-config.
     */
    public static final int OP_SYSTEM_CONFIG = 3000062;


    /** UC 认证项目列表接口 */
    @Deprecated
    public static final int OP_VALIDATION_LIST= 3000063;
    /** UC 用户授权状态查询 */
    public static final int OP_USER_VERIFY_STATUS= 3000064;
    /**两步验证-受信任的设备列表*/
    @Deprecated
    public static final int OP_TRUSTED_DEVICE_LIST= 3000065;
    /**两步验证-获取某设备的验证码*/
    public static final int OP_TRUSTED_DEVICE_CODE= 3000066;
    /**两步验证-校验受信任设备验证码*/
    public static final int OP_VALIDATE_TRUSTED_DEVICE_CODE= 3000067;
    /**两步验证-给受信任的设备推送验证码*/
    public static final int OP_VALIDATE_TRUSTED_DEVICE_PUSH= 3000068;
    /**
     * 3000069 resolves to v5.8/login at index 69.
     */
    public static final int OP_USER_LOGIN_V5_8 = 3000069;
    /**
     * 检查是否注册
     */
    public static final int OP_CHECK_REGISTER = 3000070;
    /**
     * 获取可注销账号
     */
    public static final int OP_GET_UNBIND_ACCOUNT = 3000071;
    /**
     * 隐私协议
     */
    public static final int OP_UPDATE_PRIVACY_AUTHORIZATION_STATUS = 3000072;

    public static final int OP_APP_LOGIN_V4 = 3000003;
    @Deprecated
    public static final int OP_USER_LOGIN_V5_2 = 3000027;
    @Deprecated
    public static final int OP_USER_GET_PERSONAL_DETAIL_INFO = 3000028;
    /**
     * 退出登录
     */
    public static final int OP_USER_LOGOUT_V5= 3000029;
    /**
     * 3000004 is v4.0/refresh-token; OP_REFRESH_TOKEN_V5 below, 3000030, is v5.0/refresh-token.
     */
    public static final int OP_REFRESH_TOKEN = 3000004;

    public static final int OP_REFRESH_TOKEN_V5= 3000030;

    /**
     * 登录 刷新用户名
     *
     */
    public static final int OP_USER_REFRESH_ACCOUNT_TOKENILLEGAL = 3000021;
    public static final int OP_USER_REGISTER_VALIDATE_USERNAME = 3000023;
    public static final int OP_USER_SEND_SMS_CODE = 3000024;
    /**
     * 注册  验证短信验证码
     *
     */
    public static final int OP_USER_VALIDATE_SMS_CODE = 3000025;
    /**
     * 注册 通过短信验证码注册
     *
     */
    public static final int OP_USER_REGISTER_SETPWD = 3000026;
    /**
     * 注册设置密码
     *
     */
    @Deprecated
    public static final int OP_REGISTER_SET_PSW = 3000019;
    /**
     * 登录
     * <p>
     * 用户消息提醒
     *
     */
    @Deprecated
    public static final int OP_USER_MSG_REDDOT = 3000020;
    /**
     * 设备信息
     *
     */
    @Deprecated
    public static final int OP_LOGIN_MANAGER_OFFLINE_OLD_DEVICE = 3000018;
    /**
     * 国家列表
     *
     */
    public static final int OP_USER_DOWNLOAD_SUPPORT_COUNTRIES = 3000022;



    /**
     * These three values are the last indices, 91 to 93; 3000093 is the final array entry, so a
     * path appended to MOBILE_HTTPS_URLS needs the next value, 3000094.
     */
    public static final int OP_EXTERNAL_SYNC_LOGIN = 3000091;
    public static final int OP_LOGOUT_SDK = 3000092;
    public static final int OP_TOKEN_2_SESSION = 3000093;


    /**
     * 实名认证
     */

    public static final int OP_590_AUTH_REALNAME_QUERY = 3000075;
    /**
     * Index 74 is v5.9/real-name/verify; the query constant 3000075 hits the second
     * real-name/query entry, while OP_USER_VERIFY_STATUS reaches the first at index 64.
     */
    public static final int OP_590_AUTH_WITH_NAME_AND_IDCARD = 3000074;
    public static final int OP_590_AUTH_REALNAME_DELETE = 3000076;

    /**
     * 3000077 and 3000078 are the message-center list and remove paths at indices 77 and 78.
     */
    public static final int OP_570_MESSAGE_CENTER_LIST = 3000077;
    public static final int OP_570_MESSAGE_CENTER_REMOVE_ITEM = 3000078;

    public static final int OP_590_FOREIGN_THRID_LOGIN = 3000079;
    public static final int OP_590_FOREIGN_THRID_SET_PASSWORD = 3000080;
    public static final int OP_590_FOREIGN_THRID_BIND_PHONE= 3000081;
    public static final int OP_590_FOREIGN_THRID_PHONE_VELIDATECODE= 3000082;

    /**
     * The v6.0 constants span 3000083 to 3000090, the same range as the eight v6.0 paths in the
     * table.
     */
    public static final int OP_600_SEND_SMS_VELIDATECODE= 3000083;
    public static final int OP_600_SMS_VALIDATE_LOGIN= 3000084;
    public static final int OP_600_SMS_REGS_LOGIN= 3000085;
    public static final int OP_600_SMS_CHECK_UP_PHONE= 3000086;
    public static final int OP_600_SMS_CHECK_UP_VERIFYCODE= 3000087;
    public static final int OP_600_ONEKEY_LOGIN= 3000088;
    public static final int OP_600_ONEKEY_CHECK_MOBILE= 3000089;
    public static final int OP_600_ONEKEY_REGISTER_AND_LOGIN= 3000090;

    public static String getMobileHttpsUrl(int op) {
        if (op < 3000000 || op >= (MOBILE_HTTPS_URLS.length + 3000000)) {
            return "";
        }
        return getUCHTTPSURL() + MOBILE_HTTPS_URLS[op - 3000000];
    }

    public static final String getServerUrl(int op) {
        if (TextUtils.isEmpty(CREDITS_HOST)) {
            getUserCenterEnv();
        }
        // No bounds check: ops below 49 or above 75 throw ArrayIndexOutOfBoundsException. Example:
        // OP_SIGN_IN_CODE 68 gives index 19, CREDITS_HOST plus route/v2/sign.
        return URLS[op - SERVER_URLS_BEGIN];
    }
}
