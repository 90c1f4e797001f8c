/*
 * Writes SDK log lines. It checks two gates in order: AppUtil.isLogEnabled, which when false
 * suppresses everything, then the debug SDK preference, which alone turns on feedback capture. In
 * debug SDK mode, sendToService hands the entry to the shared presenter when the running app is
 * not the host; otherwise the entry goes to FeedbackHelper in this process. Logcat output is
 * separate and left to the caller's flag. The lazy singleton exists only to own that one
 * presenter, so its bind state and pending queue are shared by every call.
 */
package com.heytap.smarthome.opensdk.feedback;

import com.customer.feedback.sdk.FeedbackHelper;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;

/**
 * 日志工具类
 * 依次判断：
 * 1、AppUtil.isLogEnabled 关闭时不打印、不反馈日志
 * 2、BasePrefUtil.isDebugSdkModeEnable 开启时才反馈日志
 */
public class PrintAndFeedBackLogUtil {

    private static PrintAndFeedBackLogUtil instance;
    private PrintAndFeedbackPresenter presenter;
    /**
     * Prefix used both as the logcat tag and at the start of each FeedbackHelper line.
     */
    public static final String logTag = "  FeedBackLog:  ";

    private PrintAndFeedBackLogUtil() {
        presenter = new PrintAndFeedbackPresenter();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers end up sharing one
     * presenter.
     */
    public static PrintAndFeedBackLogUtil getInstance() {
        if (instance == null) {
            synchronized (PrintAndFeedBackLogUtil.class) {
                if (instance == null) {
                    instance = new PrintAndFeedBackLogUtil();
                }
            }
        }
        return instance;
    }


    public static void logError(String tag, String msg) {
        logError(tag, msg, true);
    }

    /**
     * Example: with tag "Net", msg "fail" and debug mode on in the host app, feedback records "
     * FeedBackLog:  Net  fail", while logcat prints "Netfail" under the logTag tag; with logging
     * disabled neither happens.
     */
    public static void logError(String tag, String msg, boolean logcat) {
        if (!AppUtil.isLogEnabled()) {
            return;
        }
        if (BasePrefUtil.isDebugSdkModeEnable(AppUtil.getAppContext())) {
            // A true result means the presenter took the entry, so the local FeedbackHelper write
            // is skipped here.
            if (!sendToService("e", tag, msg)) {
                FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogE(logTag + tag + "  " + msg);
            }
        }
        if (logcat) {
            LogUtil.error(logTag, tag + msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, true);
    }

    /**
     * Same gates and ordering as logError, with level code "i" for the service and fbLogI locally.
     */
    public static void logInfo(String tag, String msg, boolean logcat) {
        if (!AppUtil.isLogEnabled()) {
            return;
        }
        if (BasePrefUtil.isDebugSdkModeEnable(AppUtil.getAppContext())) {
            if (!sendToService("i", tag, msg)) {
                FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogI(logTag + tag + "  " + msg);
            }
        }
        if (logcat) {
            LogUtil.info(logTag, tag + msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        logVerbose(tag, msg, true);
    }

    public static void logVerbose(String tag, String msg, boolean logcat) {
        if (!AppUtil.isLogEnabled()) {
            return;
        }
        if (BasePrefUtil.isDebugSdkModeEnable(AppUtil.getAppContext())) {
            if (!sendToService("v", tag, msg)) {
                FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogV(logTag + tag + "  " + msg);
            }
        }
        if (logcat) {
            LogUtil.verbose(logTag, tag + msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        logWarn(tag, msg, true);
    }

    public static void logWarn(String tag, String msg, boolean logcat) {
        if (!AppUtil.isLogEnabled()) {
            return;
        }
        if (BasePrefUtil.isDebugSdkModeEnable(AppUtil.getAppContext())) {
            if (!sendToService("w", tag, msg)) {
                FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogW(logTag + tag + "  " + msg);
            }
        }
        if (logcat) {
            LogUtil.warn(logTag, tag + msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        logDebug(tag, msg, true);
    }

    public static void logDebug(String tag, String msg, boolean logcat) {
        if (!AppUtil.isLogEnabled()) {
            return;
        }
        if (BasePrefUtil.isDebugSdkModeEnable(AppUtil.getAppContext())) {
            if (!sendToService("d", tag, msg)) {
                FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogD(logTag + tag + "  " + msg);
            }
        }
        if (logcat) {
            LogUtil.debug(logTag, tag + msg);
        }
    }

    /**
     * 非宿主应用时转发给 PrintAndFeedbackService，返回是否已转发
     */
    public static boolean sendToService(String level, String tag, String msg) {
        boolean success = false;
        if (!AppUtil.isHostApp(AppUtil.getAppContext())) {
            // bind returns at once when already bound, so calling it for every log costs only a
            // flag check after the first success.
            getInstance().presenter.bind();
            getInstance().presenter.sendLog(level, tag, msg);
            // Reported as forwarded even while the connection is still pending; the presenter
            // caches the entry until the service proxy is available.
            success = true;
        }
        return success;
    }
}
