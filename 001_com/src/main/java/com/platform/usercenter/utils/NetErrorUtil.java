/*
 * Holds result codes for local call states, identity, parameter, format and range errors, SSO
 * account errors, server errors and client-side failures, plus string codes from a separate
 * scheme. Two helpers use them. isLoginStatusInvalidate takes a code as a string and compares it
 * with the decimal text of the int constants and with one string constant. showErrorToast prefers
 * a server-supplied message and falls back to a generic text that shows only the code.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.data.R;

/**
 * 错误返回码对应
 *
 */
public class NetErrorUtil {
    /**
     * Local call states 1001 to 1006 sit in their own range, apart from the server and SSO codes
     * below.
     */
    public static final int STATUS_OK = 1001;
    public static final int STATUS_ERROR = 1002;
    public final static int STATUS_AIDL_TIMEOUT = 1003;
    public static final int STATUS_CANCEL = 1004;
    public static final int STATUS_OCCUPY = 1005;
    public static final int STATUS_EXCEPTION = 1006;
    /** 公共参数错误. */
    public static final int COMMON_ERROR = 4000;
    /* 解析返回XMLError */
    public static final int XML_PARSE_ERROR = 4001;
    /* 验证码错误 */
    public static final int VERIFYCODE_ERROR = 4002;
    /**
     * Identity errors: 1200 is the general code and 1201 the app key case.
     */
    public static final int IDENTIFY_ERROR = 1200;
    public static final int IDENTIFY_APPKEY_ERROR = 1201;//1、错误 APPKey 请求您必须提交一个正确的appKey
    /** 包含敏感词汇. */
    public static final int CONTAIN_FORBIDEN_WORDS = 1300;
    /**
     * 越界. <br>
     * 1、达到上限数量 <br>
     * 1、分页超过最大页码<br>
     * 2、最大值小于最小值<br>
     * 3、数量超过最大数量
     */
    public static final int OUT_OF_RANGE = 1600;
    /**
     * Follows the general range code 1600 in the same 16xx block.
     */
    public static final int OUT_OF_TIME_OVER_RANGE = 1601;
    /** 无数据. */
    public static final int NO_DATA_ERROR = 9996;
    /** OutOfMemoryError exception. */
    public static final int OUTOFMEMORYERROR_EXCEPTION = 9997;
    /** 自定义错误码，client Exception的时候使用. */
    public static final int SELF_DEFINE_CODE = 9999;

    /** 服务器端出错，一般是500错误. */
    public static final int SERVER_ERROR = 5001;
    /** 服务器端不支持的版本. */
    public static final int SERVER_NOT_SURPORT_VER = 5002;
    /** 服务器端找不到KeBi记录 */
    public static final int SERVER_NONE_KEBI_RECORD_BY_PARAMS = 5007;
    /** 服务器端没有查询到固定的服务网点 */
    public static final int SERVER_NONE_SERVICE_NET = 6009;
    /** 服务器没有查到离您最近的服务网点 */
    public static final int SERVER_NONE_RECOMMEND_SERVICE_NET = 6010;
    /** 服务器没有查到离您最近的服务网点时间段 */
    public static final int SERVER_NONE_RECOMMEND_SERVICE_TIME = 6011;
    /** 服务器有用户未完成的预约单 */
    public static final int SERVER_HAS_UNDONE_RESERVE_ORDER = 6012;

    /** SSO 应用不存在或者状态异常(已删除/已冻结) ，请检查您的请求参数[appKey] */
    public static final int SSO_APPLICATION_KEY_ERROR = 3001;
    /** SSO返回：用户凭证已经存在 [userName] */
    public static final int SSO_DUPLICATE_USER_ERROR = 3002;
    /** SSO返回： 邮件已经被其它用户绑定 , eg在进行邮件绑定的时候 */
    public static final int SSO_DUPLICATE_EMAIL_ERROR = 3003;
    /** SSO返回： 手机号已经被其它用户绑定 */
    public static final int SSO_DUPLICATE_MOBILE_ERROR = 3004;
    /**
     * SSO返回： 用户凭证不存在(昵称+密码登录失败的都会返回这个错误码) :
     * <p>
     * 请检查您的请求参数【userCode】，如果登录失败，当前会话将被锁定 10 min
     */
    public static final int SSO_USERNAME_NOT_EXIST = 3005;
    /**
     * SSO返回：邮件不存在
     */
    public static final int SSO_EMAIL_NOT_EXIST = 3006;
    /**
     * SSO返回： 手机不存在
     */
    public static final int SSO_MOBILE_NOT_EXIST = 3007;
    /**
     * SSO返回： 密码不正确 , 连续5次密码错误将锁定账户24小时
     */
    public static final int SSO_PASSWORD_ERROR = 3008;
    /**
     * SSO返回： 会话不存在或已失效
     */
    public static final int SSO_SESSION_NOT_EXIST = 3009;
    /**
     * SSO返回： 账户已锁定,请10分钟后重试
     */
    public static final int SSO_ACCOUNT_IS_LOCKED = 3010;
    /**
     * SSO返回： 账户已锁定,请24小时后重试
     */
    public static final int SSO_ACCOUNT_IS_OLDLOCK = 3011;
    /**
     * SSO返回： 用户被禁用/注销删除... 冻结
     */
    public static final int SSO_ACCOUNT_IS_DENIED = 3012;
    /**
     * SSO返回： 用户状态异常
     */
    public static final int SSO_ACCOUNT_EXCEPTION = 3013;
    /**
     * SSO返回：验证码错误
     */
    public static final int SSO_VERIFYCODE_ERROR = 3014;
    /**
     * SSO返回： 您的帐户还未激活
     */
    public static final int SSO_ACCOUNT_NOT_ACTIVED = 3015;
    /**
     * SSO返回： 发送短信(验证码)失败,原因: Sms_Center_Exceed_Threads_Limit
     * Sms_Center_No_Sub_Service_Right Sms_Center_Limit_Sending_Speed
     * Sms_Center_Multi_Account_Error
     */
    public static final int SSO_SMS_SEND_FAILED = 3022;
    /**
     * SSO返回：当前系统未开通，请联系系统管理员
     */
    public static final int SSO_LIBRARY_NOT_EXIST = 3021;
    /**
     * SSO返回：手机号不支持，请使用其它类型手机号
     */
    public static final int SSO_MOBILENO_NOT_SUPPORT= 3023;
    /**
     * SSO返回： 指定userDesc不存在
     */
    public static final int SSO_USERID_NOT_EXISTS = 3031;
    /**
     * SSO返回： 密保答案错误
     */
    public static final int SSO_SAFTYQUESTION_ERROR = 3102;
    /**
     * SSO返回： 密保尚未设置
     */
    public static final int SSO_SAFTYQUESTION_NOTSET = 3101;

    /**
     * SSO返回：token未找到
     */
    public static final int SSO_TOKEN_NOT_EXIST = 3040;

    //token已过期
    public static final int SSO_TOKEN_EXPIRED = 3041;

    /**
     * SSO返回：登录验证码错误
     */
    public static final int SSO_LOGIN_VERIFYCODE_ERROR = 3043;

    /**
     * SSO 发送邮件验证码失败或者绑定邮箱失败
     */
    public static final int SSO_SEND_EMAIL_FAILED = 3050;

    /**
     * SSO返回：密保已经设置
     */
    public static final int SSO_SAFTYQUESTION_SETTED = 3103;
    /**
     * SSO返回：密保答案长度超限
     */
    public static final int SSO_SAFTYQUESTION_ANS_LEN = 3105;
    /**
     * SSO返回：密保问题长度超限
     */
    public static final int SSO_SAFTYQUESTION_QST_LEN = 3104;
    /**
     * SSO返回：密保问题相同
     */
    public static final int SSO_SAFTYQUESTION_SAME_QST = 3106;

    /**
     * 格式错误
     */
    public static final int FMT_ERROR = 1500;

    /**
     * Field-specific format errors 1501 to 1506 follow the general FMT_ERROR 1500. The field is
     * the one the constant name gives: user name, email, mobile, password, date or verify code.
     */
    public static final int FMT_ERROR_USERNAME = 1501;

    public static final int FMT_ERROR_EMAIL = 1502;

    public static final int FMT_ERROR_MOBILE = 1503;

    public static final int FMT_ERROR_PASSWORD = 1504;

    public static final int FMT_ERROR_DATE = 1505;

    public static final int FMT_ERROR_VERIFY = 1506;

    /**
     * General missing-parameter code. The field-specific codes 1401 to 1404 follow it in the same
     * way the 150x codes follow 1500.
     */
    public static final int NEED_PARAM = 1400;

    /**
     * SSO返回：用户凭证不能为空
     */
    public static final int NEED_USERNAME = 1401;

    /**
     * Together with 1401, 1403 and 1404, one code per required login field.
     */
    public static final int NEED_EMAIL = 1402;

    public static final int NEED_MOBILE = 1403;

    public static final int NEED_PASSWORD = 1404;

    /**
     * SSO返回：尝试非法的访问由于缺少参数 [fiedName]
     */
    public static final int ASK_ILLEGAL = 4100;

    //用户token已过期
    public static final String RESULT_ERROR_USER_TOKEN_EXPIRED = "12423";

    //  点击登录，弹出验证码界面
        public static final String VERIFICATION_SHOW_CAPTCHA = "12502";
//  验证码错误
        public static final String VERIFICATION_CHECK_CAPTCHA_ERROR = "12504";
//  点击登录，token过期需要重新获取public access token
        public static final String VERIFICATION_TOKEN_EXPIRED = "12501";
//   确认登录失败 密码错误
        public static final String VERIFICATION_PSW_ERROR = "12412";
//    通过用户名等方式获取用户信息，用户信息核实请求异常
    public static final String VERIFICATION_CHECK_CAPTCHA_FAILED = "15006";

    //登录状态是否失效
    public static boolean isLoginStatusInvalidate(String errorCode) {
        // True for "3031", "3040", "3041" and "12423". The int codes match only their exact
        // decimal text, so "3040" is true but " 3040" is false. A null code is false, since
        // neither comparison matches null.
        return String.valueOf(SSO_USERID_NOT_EXISTS).equals(errorCode)
                || String.valueOf(SSO_TOKEN_NOT_EXIST).equals(errorCode)
                || String.valueOf(SSO_TOKEN_EXPIRED).equals(errorCode)
                || RESULT_ERROR_USER_TOKEN_EXPIRED.equalsIgnoreCase(errorCode);
    }

    /**
     * 服务器返回了错误信息则显示该信息，否则根据错误码显示通用提示
     *
     * @param errorCode    错误码
     * @param errorMessage 服务器返回的错误信息
     */
    public static void showErrorToast(Context context, String errorCode, String errorMessage) {
        // Only a non-empty server message selects error_tips_from_server, which formats both the
        // message and the code. A null or "" message falls to error_tips_usual, which formats only
        // the code.
        if (!TextUtils.isEmpty(errorMessage)) {
            CustomToast.showToast(context,
                    context.getString(R.string.error_tips_from_server, errorMessage, errorCode));
        } else {
            CustomToast.showToast(context,
                    context.getString(R.string.error_tips_usual, errorCode));
        }
    }
}
