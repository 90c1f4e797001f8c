/*
 * Sends credit-module analytics events through UCDispatcherManager.onStatistics, always with the
 * fixed first argument "3012" and a "reqpkg" entry holding the calling app's package name. onEvent
 * logs under the "credits_sdk_statistics" tag with no other data. onSignPageEvent logs under
 * "sign_page" with fields the caller supplies. The three dialog methods each build a one-entry
 * "type" map, view or click, and pass it to onSignPageEvent.
 */
package com.heytap.uccreditlib.helper;

import android.content.Context;

import com.heytap.usercenter.accountsdk.UCDispatcherManager;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {
    public static final String LOG_TAG_SIGN_PAGE = "sign_page";
    public static final String CODE_53101 = "53101";
    public static final String CODE_53102 = "53102";
    public static final String EVENT_ID_ONLOAD_DIALOG = "onload_dialog";
    public static final String EVENT_ID_ONLOAD_DIALOG_CLOSE = "onload_dialog_close";
    public static final String EVENT_ID_ONLOAD_DIALOG_BTN = "onload_dialog_btn";
    public static final String CODE_53201 = "53201";
    public static final String CODE_53202 = "53202";


    public static final String CODE_53301 = "53301";
    public static final String CODE_53302 = "53302";
    public static final String CODE_53303 = "53303";
    public static final String CODE_53304 = "53304";


    public static void onEvent(String code, Context context) {
        // A fresh map is built for each call, so reqpkg is the only field sent with the code.
        Map<String, String> map = new HashMap<>();
        map.put("reqpkg", context.getPackageName());
        UCDispatcherManager.getInstance().onStatistics("3012", "credits_sdk_statistics", code, map);
    }

    public static void onSignPageEvent(Context context, String code, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The caller's map is changed in place: reqpkg is added to it, replacing any reqpkg value
        // already there.
        map.put("reqpkg", context.getPackageName());
        UCDispatcherManager.getInstance().onStatistics("3012", LOG_TAG_SIGN_PAGE, code, map);
    }

    /**
     * 弹窗曝光
     */
    public static void FileDialogView(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "view");
        StatisticsHelper.onSignPageEvent(context, StatisticsHelper.EVENT_ID_ONLOAD_DIALOG, map);

    }

    /**
     * 弹窗关闭点击
     */
    public static void FileDialogCloseClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "click");
        StatisticsHelper.onSignPageEvent(context, StatisticsHelper.EVENT_ID_ONLOAD_DIALOG_CLOSE, map);
    }

    /**
     * 弹窗按钮点击
     */
    public static void FileDialogBtnClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "click");
        StatisticsHelper.onSignPageEvent(context, StatisticsHelper.EVENT_ID_ONLOAD_DIALOG_BTN, map);
    }
}
