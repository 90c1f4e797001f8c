/*
 * Adds credits error codes to NetErrorUtil, plus a showErrorToast overload that takes a jump URL.
 * For code "1120400" with a non-empty URL, it opens that URL with ACTION_VIEW instead of showing a
 * toast. Every other code, and that code without a URL, goes to NetErrorUtil.showErrorToast. The
 * int result codes are declared for callers and are not read by the methods shown here.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.utils.NetErrorUtil;

public class CreditsNetErrorUtils extends NetErrorUtil {

    public static final String RESULT_ERROR_ACCOUNT_NOT_FREEPWD = "12433";
    public static final String RESULT_ERROR_START_REDIRECT_URL = "1120400";
    public static final String RESULT_ERROR_USERNAME_NOT_EXIST = "3005";

    public static final int RESULT_OK = 10000;
    /** 签到控制异常 */
    public static final int RESULT_ERROR_SIGN_CONTROL = 10101;
    /** 签到超过限制 */
    public static final int RESULT_ERROR_SIGN_LIMIT = 10102;
    /** 签到失败 */
    public static final int RESULT_ERROR_SIGN_FAIL = 10103;

    /** 用户异常 */
    public static final int RESULT_ERROR_USER_ERROR = 10201;
    /** token异常 */
    public static final int RESULT_ERROR_TOKEN_ERROR = 10202;
    /** 转入转出记录最多取20条 */
    public static final int RESULT_ERROR_RECORD_NOMORE = 10203;
    /** 转入转出记录查询异常 */
    public static final int RESULT_ERROR_RECORD_QUERY = 10204;
    /** 只提供3个月转入转出记录 */
    public static final int RESULT_ERROR_RECORD_TIME = 10205;
    /** 无转入转出记录 */
    public static final int RESULT_ERROR_RECORD_NONE = 10206;

    /** 参数错误 */
    public static final int RESULT_ERROR_PARAM_ERROR = 20002;
    /** 签名错误 */
    public static final int RESULT_ERROR_SIGN_ERROR = 20001;
    /** 请求包名错误 */
    public static final int RESULT_ERROR_PKG_ERROR = 20003;
    /** 系统异常 */
    public static final int RESULT_ERROR_SYSTEM_ERROR = 20004;

    public static void showErrorToast(Context context, String errorCode, String message, String jump_url) {
        // The constant is on the left, so a null errorCode simply takes the toast path. Example:
        // "1120400" with an empty jump_url also shows a toast.
        if (RESULT_ERROR_START_REDIRECT_URL.equals(errorCode) && !TextUtils.isEmpty(jump_url)) {
            startRedirectUrl(context,jump_url);
        } else {
            NetErrorUtil.showErrorToast(context, errorCode, message);
        }
    }

    /**
     * Does nothing if the context is null or the URL is empty.
     */
    private static void startRedirectUrl(Context context, String redirectUrl){
        if (TextUtils.isEmpty(redirectUrl) || context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            // A non-Activity context has no task to start into, so without FLAG_ACTIVITY_NEW_TASK
            // startActivity throws.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(redirectUrl));
            // Throws, for example, when no app can handle the URI. That error is caught below.
            context.startActivity(intent);
        } catch (Exception e) {
            // Builds the same intent again and makes one more attempt. If that also fails, the
            // error is only logged and the user sees neither a page nor a toast.
            try {
                Intent intent = new Intent();
                if(!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(redirectUrl));
                context.startActivity(intent);
            } catch (Exception e1) {
                UCLogUtil.e("startRedirectUrl error = "+e1.getMessage());
            }
        }
    }
}
