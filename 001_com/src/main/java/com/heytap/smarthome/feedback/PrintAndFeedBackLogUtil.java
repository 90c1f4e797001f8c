/*
 * Logs a message at one of five levels to the feedback SDK's log store and, optionally, to the
 * local logcat wrapper, but only once AppUtil reports the CTA check as passed. The feedback write
 * also needs the stored CTA permission preference. In the main process it goes straight to
 * FeedbackHelper. In any other process, isOtherProcessConsume hands it to the singleton's
 * presenter, which forwards it to the main process over a bound service. Once CTA passes, local
 * printing depends only on isPrint, in any process.
 */
package com.heytap.smarthome.feedback;

import com.customer.feedback.sdk.FeedbackHelper;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;

public class PrintAndFeedBackLogUtil {
    /**
     * Leads every feedback line and serves as the logcat tag, so the caller's tag is moved into
     * the printed message text.
     */
    public static final String TAG = "  FeedBackLog:  ";
    private static PrintAndFeedBackLogUtil sInstance;
    /**
     * Reached by the static log calls through getInstance, so the service binding and the
     * pending-log cache exist once per process.
     */
    private PrintAndFeedbackPresenter mPrintAndFeedbackPresenter = new PrintAndFeedbackPresenter();

    private PrintAndFeedBackLogUtil() {

    }

    /**
     * Lazily creates the instance on first use and rechecks under the class lock so that
     * concurrent first calls do not each build one.
     */
    public static PrintAndFeedBackLogUtil getInstance() {
        if (null == sInstance) {
            synchronized (PrintAndFeedBackLogUtil.class) {
                if (null == sInstance) {
                    sInstance = new PrintAndFeedBackLogUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The two-argument forms always print locally as well.
     */
    public static void v(String tag, String msg) {
        v(tag, msg, true);
    }

    /**
     * If the CTA check fails, the call does nothing, even with isPrint true. Example: tag "Scan"
     * and msg "ok" are stored as TAG + "Scan  ok" and printed as "Scan  ok" under TAG. The d, i, w
     * and e methods follow the same steps with their own level.
     */
    public static void v(String tag, String msg, boolean isPrint) {
        if (!AppUtil.isCtaPass()) {
            return;
        } else {
            if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                if (!isOtherProcessConsume("v", tag, msg)) {
                    FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogV(TAG + tag + "  " + msg);
                }
            }
            if (isPrint) {
                LogUtil.v(TAG, tag + "  " + msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    public static void d(String tag, String msg, boolean isPrint) {
        if (!AppUtil.isCtaPass()) {
            return;
        } else {
            if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                if (!isOtherProcessConsume("d", tag, msg)) {
                    FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogD(TAG + tag + "  " + msg);
                }
            }
            if (isPrint) {
                LogUtil.d(TAG, tag + "  " + msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, true);
    }

    public static void i(String tag, String msg, boolean isPrint) {
        if (!AppUtil.isCtaPass()) {
            return;
        } else {
            if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                if (!isOtherProcessConsume("i", tag, msg)) {
                    FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogI(TAG + tag + "  " + msg);
                }
            }
            if (isPrint) {
                LogUtil.i(TAG, tag + "  " + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    public static void w(String tag, String msg, boolean isPrint) {
        if (!AppUtil.isCtaPass()) {
            return;
        } else {
            if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                if (!isOtherProcessConsume("w", tag, msg)) {
                    FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogW(TAG + tag + "  " + msg);
                }
            }
            if (isPrint) {
                LogUtil.w(TAG, tag + "  " + msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, true);
    }

    public static void e(String tag, String msg, boolean isPrint) {
        if (!AppUtil.isCtaPass()) {
            return;
        } else {
            if (BasePrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                if (!isOtherProcessConsume("e", tag, msg)) {
                    FeedbackHelper.getInstance(AppUtil.getAppContext()).fbLogE(TAG + tag + "  " + msg);
                }
            }
            if (isPrint) {
                LogUtil.e(TAG, tag + "  " + msg);
            }
        }
    }

    /**
     * 判断是否由其他进程转交给主进程处理
     */
    public static boolean isOtherProcessConsume(String level, String tag, String msg) {
        // 主进程不处理
        if (AppUtil.isMainProcess(AppUtil.getAppContext())) {
            return false;
        } else {
            // Bind is called every time but returns early once a bind has succeeded. The presenter
            // may only cache the entry, so true means the caller must skip its own feedback write,
            // not that delivery happened.
            getInstance().mPrintAndFeedbackPresenter.bindPrintAndFeedbackService();
            getInstance().mPrintAndFeedbackPresenter.printAndFeedbackLog(level, tag, msg);
        }
        return true;
    }
}
