/*
 * Shared user-center constants: broadcast actions, intent and extra keys, request, result and
 * command codes, and precompiled regex patterns for checking input. Several fields are not final,
 * including INTENT_APP_JUMP_TARGET, SWITCH_ACCOUNT_NAME, isFinished, the package fields,
 * UC_SERVICE_VERSION_CODE and ICON_SIZE, so any code can reassign them for the whole process. The
 * static block reads a string array resource through BaseApp.mContext, so this class must not be
 * loaded before that context is set, or class initialization fails.
 */
package com.platform.usercenter.support;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Maps;
import com.platform.usercenter.data.R;

import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public class Constants {

    public static final int SWITCH_MAIN_ACCOUNT = 0;

    public static final String RECOVER_DEFAULT_AVATAR = "com.oppo.usercenter.recover.default.avatar";

    public static final String LOGIN_REG_TYPE = "user.login.reg.type";

    public static final int NOTIFY_UPGRADE = 10000;

    /** ConfigurationService 提供包名接口版本号 */
    public static final int METHOD_VERSIONCODE = 1;
    public static final String USERCENTER_TAG = "hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo";

    /** 文件名 */
    public static final String INSTALL_UCSERVICE_APK = "UserService_12025_20130105_test_1.1.apk";

    /**
     * startActivityForResult 请求码
     */
    public static final int START_INSIDE_RECHARE_FOR_RESULT = 0x01;


    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    /** 启动选择国家码页面（后台Activity） */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    //==============通知发送================
    public static final String BROADCAST_APP_CLOSE = "com.oppo.usercenter.intent.close";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String BROADCAST_USERCENTER_ACTIVITY_CLOSE = "com.oppo.usercenter.activity";
    //设置里切换地区时发出的广播
    public static final String BROADCAST_REGION_SWITCHED = "android.settings.OPPO_REGION_CHANGED";

    public static final String DEFAULT_USERNAME = "anonymous";
    public static final String DEFAULT_PASSWORD = "oppo";

    /**
     * Not final: a write anywhere changes the value seen by every caller.
     */
    public static String INTENT_APP_JUMP_TARGET = "JumpToTarget";
    public static String INTENT_APP_ACCOUNT_NAME = "AccountName";
    public static String SWITCH_ACCOUNT_NAME = "";

    public static final String LOG_TAG = "UserCenter";
    public static final String TAG = "UserCenter";

    /**
     * A boxed, mutable process-wide flag shared by all users of this class.
     */
    public static Boolean isFinished = false;


    public static String packageNameUc = "NearMeService.apk";
    public static String packageName = "NearMeAccount.apk";
    public static String packageRoute = ".NearMeAccount";
    public static String packageUCService = "com.oppo.service.account";

    public static int UC_SERVICE_VERSION_CODE = 110;

    public static final int SESSION_REGISTER = 1001;
    public static final int SESSION_LOGIN = 1002;
    public static final int SESSION_SAFETY_STATUS = 1003;
    public static final int SESSION_MODIFY_USERDATA = 1004;
    public static final int SESSION_USER_DETAILS = 1005;

    /** 从点击应用启动 */
    public static final int FROM_DEFAULT = 0x00;
    public static final int FROM_USERCENTER = 0x01;
    public static final int FROM_MARKET = 0x02;
    public static final int FROM_READER = 0x03;
    public static final int FROM_MUSIC = 0x04;


    /**
     * Each script calls the page function only if the page defines it, so a page without onRefresh
     * or next raises no script error.
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";

    /** 支付推荐地址 */
    public static final String PAY_RECOMMEND_URL = "document/currencydetails.htm";

    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";
    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 0x01;

    /** messageHandler */
    public static final int MSG_WHAT_REQ_LOGIN = 0x03;


    public static final String KEY_TYPE = "type";
    /** 由哪个包跳转到修改密码 */
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";

    /** appcode */
    public static final String KEY_APP_CODE = "APP_CODE";

    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    /** 忘记密码转入忘记密码标示 */
    public static final String FGT_PWD_COME_FROME = "fgt.pwd.come.from";
    /**
     * 忘记密码通过管理账号设置密码页面转入
     */
    public static final String FGT_PWD_COME_FROME_MANAGE_PASSWORD = "managepwd";

    public static final String FGT_PWD_COME_FROME_USERCENTER = "usercenter";

    /** 修改密码/忘记密码登录操作key */
    public static final String KEY_FINDPWD_2_LOGOUT = "FINDPWD_2_LOGOUT";
    /** 修改密码/忘记密码成功后登录 */
    static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 352;

    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 652;
    /** 忘记小福账户密码找回成功 */
    public static final int RESULT_CODE_FIND_FREEUSER_PWD = 452;
    /** query type all account */
    public static final int QUERY_ALL_LOGIN_ACCOUNT = 0;

    /**
     * The result codes are consecutive: success is 0x64 (100), fail is 0x65 (101) and cancel is
     * 0x66 (102).
     */
    public static final int RESULT_FAIL = 0x65;
    public static final int RESULT_SUCCESS = 0x64;
    public static final int RESULT_CANCEL = 0x66;

    public static final int FROM_NEARME_SERVICE = 100;


    public static final String NEEDREGISTER = "needRegister";


    public static int ICON_SIZE = (200);

    /**
     * Each INPUT_PATTERN matches exactly one character: a digit, a Latin letter, a CJK ideograph
     * in U+4E00 to U+9FA5, '.', '@', '_' or '-'.
     */
    public static final Pattern INPUT_PATTERN_NO = Pattern.compile("^[0-9]{1}$");
    public static final Pattern INPUT_PATTERN_EN = Pattern.compile("^[a-zA-Z]{1}$");
    public static final Pattern INPUT_PATTERN_CN = Pattern.compile("^[\u4e00-\u9fa5]{1}$");
    public static final Pattern INPUT_PATTERN_DOT = Pattern.compile("^\\.$");
    public static final Pattern INPUT_PATTERN_AT = Pattern.compile("^\\@$");
    public static final Pattern INPUT_PATTERN_UL = Pattern.compile("^\\_$");
    public static final Pattern INPUT_PATTERN_MS = Pattern.compile("^\\-$");

    /**
     * Exactly 15 letters or digits. A 14-character or 16-character code fails.
     */
    public static final Pattern EXCHANGE_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{15}$");

    /**
     * Between 1 and 20 letters, digits or CJK ideographs. Spaces and punctuation fail.
     */
    public static final Pattern SECURITY_ANSWER = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]{1,20}$");

    /**
     * Example: "1234" and "123456" match; "123" and "1234567" do not.
     */
    public static final Pattern SMSCODE_PATTERN = Pattern.compile("^[0-9]{4,6}$");


    /** 密码长度6-16位，包含英文、数字、下划线 */
    public static final Pattern PWD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");
    /** 登录重置密码页匹配规则 */
    public static final Pattern LOGIN_PWD_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_]{6,16}$");

    /** 支付6位密码校验规则 */
    public static final Pattern PAY_PWD_PATTERN = Pattern.compile("^[0-9]{6}$");
    /** 校验获取个人资料页，生日|课程起止日期的格式 */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    /** 用户id校验 */
    public static final Pattern UID_PATTERN = Pattern.compile("^[0-9]{1,32}$");
    /** 纯数字校验 */
    public static final Pattern PURE_NUMBER_PATTERN = Pattern.compile("^[0-9]{1,12}$");
    /** 账户规则不包含邮箱 */
    public static final Pattern ACCOUNTS_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\_]{2,18}$");

    /** 账户规则，汉字或下划线 */
    public static final Pattern ACCOUNTS_PATTERN_CN = Pattern.compile("^[\\u4e00-\\u9fa5\\_]{1,6}$");

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9]{1}"// 第一位,仅允许输入字母和数字
                    + "[a-zA-Z0-9\\+\\_\\-\\*\\~\\!\\#\\$\\\\%\\^\\&\\.]"// 后续位,允许输入字母和数字,和一些特殊符号
                    + "{0,39}\\@"// [0-39]次,保证@输入不可在第一位
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,39})+$");


    /**
     * UC sso帐号校验规则
     */
    public static final Pattern SSO_PATTERN = Pattern
            .compile("^(\\w+[-.])*\\w{2,}([-.]\\w+)*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");


    /**
     * Exactly 11 digits with the first digit being 1.
     */
    public static final Pattern MOBILEPHONE_PATTERN = Pattern.compile("^[1]{1}[0-9]{10}$");


    /**
     * The empty string matches. Up to 32 letters, digits, CJK ideographs or spaces are allowed.
     */
    public static final Pattern PROFESSION_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\ ]{0,32}$");

    /**
     * The empty string matches. Up to 20 letters, CJK ideographs or spaces are allowed; digits
     * fail.
     */
    public static final Pattern REALNAME_PATTERN = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\ ]{0,20}$");


    public static final int CROP_PHOTO__WITH_DATA = 3024;
    public static final int CROP_PHOTO__FROM_ALBUM = 3025;


    /**
     * Between 16 and 19 digits.
     */
    public static final Pattern BANK_ACCOUNTS_PATTERN = Pattern.compile("^[0-9]{16,19}$");
    /**
     * 1 to 99999 with no leading zero. Example: "0", "012" and "100000" all fail.
     */
    public static final Pattern BANK_AMOUNT_PATTERN = Pattern.compile("^[1-9]{1}[0-9]{0,4}$");
    public static final Pattern CARD_PATTERN_NO = Pattern.compile("^[0-9]{15}$");

    /**
     * Exactly 9 uppercase letters or digits. Lowercase letters fail.
     */
    public static final Pattern CARD_PATTERN_PWD = Pattern.compile("^[A-Z0-9]{9}$");

    public static final Pattern CHARGECARD_PATTERN_NO = Pattern.compile("^[a-zA-Z0-9]{10,20}$");

    public static final Pattern CHARGECARD_PATTERN_PWD = Pattern.compile("^[a-zA-Z0-9]{8,21}$");

    /** 反馈标题 */
    public static final Pattern COMMENT_PATTERN = Pattern
            .compile("^[0-9a-zA-Z\u4e00-\u9fa5\\~@#$%&*/:;；‘’{}【】<>《》、.，,。？！!\"\"“” ]{0,32}$");


    public static final int TYPE_CREDIT_MARKEY_PRIVACY = 1;

    public static final int SET_SAFETY_QUESTION = 3031;

    public static final int BIND_MOBILE = 3033;
    public static final int BIND_EMAIL = 3034;
    public static final int REBIND_MOBILE = 3032;
    /** 启动地区选择页面 */
    public static final int REGION_SELECT = 3022;
    /** 启动生日选择页面 */
    public static final int BIRTHDAY_SELECT = 3023;

    /** 验证密码页面 */
    public static final int VALIDATE_PWD = 3020;
    /** 从相册选择/拍照 */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;


    /** 商品代码：超市 */
    public static final int PRODUCT_CODE_MARKET = 0x0001;
    /** 商品代码：阅读 */
    public static final int PRODUCT_CODE_READER = 0x0002;
    /** 商品代码：音乐 */
    public static final int PRODUCT_CODE_MUSIC = 0x0003;

    //不同三方调用统计
    public static final int UserCenter_Statistic_Code = 3000;

    // 工作日时段表，key 从 9 开始
    public static final Map<String, String> mWorkDayTimeMap = Maps.newHashMap();
    static {
        // Throws during class initialization if BaseApp.mContext is still null.
        String[] workDayTimes = BaseApp.mContext.getResources().getStringArray(R.array.work_day_times);
        for (int i = 0; i < workDayTimes.length; i++) {
            // Array index i is stored under the key i+9. Example: the first entry gets key "9" and
            // the third gets key "11".
            mWorkDayTimeMap.put(String.valueOf(i+9), workDayTimes[i]);
        }
    }

}
