/*
 * Turns server responses and error codes into outcomes the UI can act on. Parsed JSON goes to a
 * listener's success or fail callback, and numeric codes become localized message strings, some
 * shown at once as toasts. All getPageError and getToastError overloads funnel into the
 * three-argument getToastErrorFromResponseCode. That method checks the network first, then reads
 * code 0 through its payload object and treats any other code as a server code. getStringByCode
 * and handleToastByCode form a smaller, separate mapping used for immediate toasts.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.platform.R;

import java.io.IOException;

public class HttpRequestUtil {

    private static final String TAG = "HttpRequestUtil";

    /**
     * Parses responseStr into clazz with a new Gson and compares the parsed code with
     * targetSuccessCode. With targetSuccessCode 200, a body whose code is 200 goes to success with
     * the parsed object, and a code of 500 goes to fail(500, msg). A null listener makes the whole
     * call a no-op.
     */
    public static <T extends BaseResponse> void checkResponse(int targetSuccessCode, String responseStr,
                                                              Class<T> clazz, ResponseListener listener) {
        if (listener == null) {
            return;
        }

        AbstractResponse baseResponse = null;
        // A parse error is only logged, so malformed JSON or a null responseStr leaves
        // baseResponse null and the caller still gets a callback below.
        try {
            baseResponse = new Gson().fromJson(responseStr, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception: " + e.getMessage());
        }

        if (baseResponse != null) {
            if (baseResponse.getCode() == targetSuccessCode) {
                listener.success(baseResponse);
            }else {
                listener.fail(baseResponse.getCode(), baseResponse.getMsg());
            }
        } else {
            // -1 with a null message marks a body that could not be parsed, so listeners must
            // accept a null msg.
            listener.fail(-1, null);
        }
    }

    /**
     * success receives the parsed response typed as Object, so implementations cast it back to the
     * class they passed to checkResponse.
     */
    public interface ResponseListener {
        void success(Object object);

        void fail(int code, String msg);
    }

    /**
     * Returns the same home_operation_object_missing string for every code.
     */
    public static String getHomeErrorText(Context context, int code)
    {
        return context.getString(R.string.home_operation_object_missing);
    }

    /**
     * Passes the exception's message through as the payload that the code 0 branch inspects for a
     * numeric error.
     */
    public static String getPageErrorFromResponseCode(FailedException e) {
        return getPageErrorFromResponseCode(e.getCode(), e.getMessage());
    }

    /**
     * Maps 3158, 412, 1000 and 1001 to strings and returns null for any other code while the
     * network is up; handleToastByCode relies on that null.
     */
    public static String getStringByCode(Context context, int code)
    {
        String errorTextTips = null;
        if(code == 3158)
        {
            errorTextTips = context.getString(R.string.account_invalid_token);
        }else if(code == 412)
        {
            errorTextTips = context.getString(R.string.footer_view_systime_error);
        }else if(code == 1000)
        {
            errorTextTips = context.getString(R.string.common_cert_not_exist_error);
        }else if(code == 1001)
        {
            errorTextTips = context.getString(R.string.common_user_cert_error);
        }
        // This check runs after the code mapping and overrides it, so offline every code, even an
        // unmapped one, yields the no-network text and never null.
        if(!com.heytap.smarthome.basic.util.NetworkUtil.isNetworkAvailable(com.heytap.smarthome.basic.util.AppUtil.getAppContext()))
        {
            errorTextTips =  context.getString(R.string.page_view_no_network);
        }
        return errorTextTips;
    }


    /**
     * Codes 9998, 9997 and 999801 show the object-missing toast and return true so callers can
     * skip their own handling; other codes return false with no toast.
     */
    public static boolean handleHomeErrorCode(int code)
    {
        if ((code == 9998) ||
                code == 9997||code == 999801)
        {
            ToastUtil.getInstance().showToast(R.string.home_operation_object_missing);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a toast was shown, meaning a code was mapped or the device is
     * offline.
     */
    public static boolean handleToastByCode(Context context, int code)
    {
        String tips = getStringByCode(context, code);
        if(tips != null)
        {
            ToastUtil.getInstance().showToast(tips);
            return true;
        }
        return false;
    }

    /**
     * page_view_error becomes the default text that unmatched codes fall back to.
     */
    public static String getPageErrorFromResponseCode(int code, Object e) {
        return getToastErrorFromResponseCode(code, e,AppUtil.getAppContext().getResources().getString(R.string.page_view_error));
    }
    public static String getToastErrorFromResponseCode(FailedException e, String tips)
    {
        return getToastErrorFromResponseCode(e.getCode(),e.getMessage(),tips);
    }
    /**
     * Resolves in priority order: no network, then code 0 read through e, then known server codes,
     * keeping tips when nothing more specific matches. For example, code 0 with e = "412" gives
     * common_systime_error, code 0 with an IOException gives page_view_error_bar, and code 4010
     * gives fail_code_repeate.
     */
    public static String getToastErrorFromResponseCode(int code, Object e, String tips) {
        String errorTextTips = tips;
        if (!com.heytap.smarthome.basic.util.NetworkUtil.isNetworkAvailable(com.heytap.smarthome.basic.util.AppUtil.getAppContext())) {
            errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.page_view_no_network);
        } else if (code == 0) {
            // With code 0 the real error rides in e; a numeric string is parsed and matched
            // against 412, 1000 and 1001.
            if(e instanceof String && StringUtil.isInteger((String)e)){
                int dataErrorcode = Integer.valueOf((String)e);
                if(dataErrorcode == 412){
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.common_systime_error);
                }else if(dataErrorcode == 1000){
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.common_cert_not_exist_error);
                }else if(dataErrorcode == 1001){
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.common_user_cert_error);
                }else {
                    // An unmatched number keeps the caller's tips and falls back to
                    // page_view_error only when tips is null or empty.
                    if(TextUtils.isEmpty(errorTextTips)){
                        errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.page_view_error);
                    }
                }
            }else if(e instanceof IOException){
                Log.d(TAG,"getToastErrorFromResponseCode: IOException");
                // An IOException replaces tips even when the caller supplied its own.
                errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.page_view_error_bar);
            }else if(TextUtils.isEmpty(errorTextTips)){
                errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(R.string.page_view_error);
            }
        } else {
            // Each case below overrides tips outright, while the default fallbacks only fill an
            // empty tips.
            switch (code) {
                case 3158: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.account_invalid_token);
                }
                break;
                case 412: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.common_systime_error);
                }
                break;
                case 4010: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.fail_code_repeate);
                }
                break;
                case 3004: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.fail_code_room_new_para_error);
                }
                break;
                case 13000: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.fail_code_room_new_beyond);
                }
                break;
                case 4016: {
                    errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                            R.string.edit_content_policy_word);
                }
                break;
                default: {
                    // The same three codes as handleHomeErrorCode map to the same object-missing
                    // text.
                    if (code == 9998 || code == 9997||
                            code == 999801) {
                        errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                                R.string.home_operation_object_missing);
                    } else if (code == 5003 || code == 5004 || code == 5005) {
                        errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                                R.string.server_interface_error);
                    } else if (TextUtils.isEmpty(errorTextTips)) {
                        errorTextTips = com.heytap.smarthome.basic.util.AppUtil.getAppContext().getResources().getString(
                                R.string.data_loading_error);
                    }
                }
                break;
            }
        }
        return errorTextTips;
    }

}
