/*
 * Exposes methods to page JavaScript through the WebView bridge and turns most of them into
 * messages posted on the handler that the JsCallJavaMessageHandler supplies, so each request is
 * acted on by that handler's code rather than on the bridge thread. Every bridge method first
 * checks that a handler was given and that its checkNotSafe reports false. If either check fails,
 * the call does nothing, and getParamas returns an empty string instead. getParamas is the one
 * method that answers the page directly, returning device details as a JSON string.
 */
package com.heytap.store.web.jsbridge.jscalljava1;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.web.jsbridge.WebParamsBean;
import com.heytap.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;

/**
 * 功能：JS调用Java功能的接口类
 */
public final class JavaScriptInterfaceObject {
    /**
     * Supplies both the safety check and the handler that receives messages; if it is null, every
     * bridge call is a no-op.
     */
    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private String currentUrl;

    public JavaScriptInterfaceObject(JsCallJavaMessageHandler jsCallJavaMessageHandler) {
        this.mJsCallJavaMessageHandler = jsCallJavaMessageHandler;
    }

    @JavascriptInterface
    public void analyzeInnerLink(String url) {
        // Posts message code 0 with the URL as obj, passed on unchanged, so a null url arrives as
        // a null obj.
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            msg.obj = url;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Empty body: page calls to it are accepted and ignored.
     */
    @JavascriptInterface
    public void showSourceContent(String content) {
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            // obtainMessage(int) sets what, so this posts code 2147483645 with the title as obj.
            Message msg = mHandler.obtainMessage(2147483645);
            msg.obj = title;
            mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void finish() {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            // Code 12 is sent with no payload; the receiving handler decides what finishing means.
            mHandler.sendEmptyMessage(12);
        }
    }

    @JavascriptInterface
    public void onSignCompleted() {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            // Code 8 with no payload, the same pattern as finish.
            mHandler.sendEmptyMessage(8);
        }
    }

    @JavascriptInterface
    public void startLogin() {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            Message msg = mHandler.obtainMessage();
            // Code 21 with no payload, set after obtaining the message rather than through
            // obtainMessage(int).
            msg.what = 21;
            mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void onStartOtherBrowser(String url) {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            Message msg = mHandler.obtainMessage();
            // Code 14 carries the URL as obj for the handler to open.
            msg.what = 14;
            msg.obj = url;
            mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public String getParamas() {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            mJsCallJavaMessageHandler.getWeakHandler();
            WebParamsBean webParamsBean = new WebParamsBean();
            // The IMEI field is always the fixed string "0" and is never read from the device.
            webParamsBean.setImei("0");
            webParamsBean.setGuid(DeviceInfoUtil.getCachedGUID());
            webParamsBean.setOuid(DeviceInfoUtil.getCachedOUID());
            webParamsBean.setDuid(DeviceInfoUtil.getCachedDUID());
            webParamsBean.setAuid(DeviceInfoUtil.getCachedAUID());
            webParamsBean.setApid(DeviceInfoUtil.getCachedAPID());
            webParamsBean.setModal(DeviceInfoUtil.getPhoneModel());
            // Concatenation turns the numeric SDK version into text, so 30 becomes "30".
            webParamsBean.setS_version("" + DeviceInfoUtil.getSdkVersion());
            // The brand check is sent as the strings "true" or "false", not as a JSON boolean.
            webParamsBean.setOppo_version(DeviceInfoUtil.isOPPOBrand() ? "true" : "false");
            // System properties are read with an empty default, so a missing property is
            // serialized as "".
            webParamsBean.setOtaVersion(DeviceInfoUtil.getProperty("ro.build.version.ota", ""));
            webParamsBean.setRomVersion(Build.DISPLAY);
            webParamsBean.setColorOSVersion(DeviceInfoUtil.getProperty("ro.build.version.opporom", ""));
            webParamsBean.setuRegion(DeviceInfoUtil.getProperty("persist.sys.oppo.region", ""));
            webParamsBean.setuLang(DeviceInfoUtil.getLanguage());

            Gson gson = new Gson();
            // Gson omits null fields by default, so any cached ID that is still null is left out
            // of the JSON entirely.
            String json = gson.toJson(webParamsBean);

            return json;
        }
        // The page receives "" when there is no handler or the check fails, so it must treat an
        // empty result as unavailable.
        return "";
    }

    @JavascriptInterface
    public void openHomePage(int pageType, int mTabType) {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            Message msg = mHandler.obtainMessage();
            // Both ints travel in arg1 and arg2 under code 24, and no obj is needed.
            msg.what = 24;
            msg.arg1 = pageType;
            msg.arg2 = mTabType;
            mHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void openPaymentsPage(String toastText) {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler mHandler = mJsCallJavaMessageHandler.getWeakHandler();
            // Code 60 carries the toast text as obj.
            Message msg = mHandler.obtainMessage(60);
            msg.obj = toastText;
            mHandler.sendMessage(msg);
        }
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }
}
