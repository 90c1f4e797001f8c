/*
 * Shows toasts from any thread through one shared instance, built lazily with double-checked
 * locking. That instance keeps a single Toast, the last message and the time it was shown. Every
 * showToast and show overload ends in the private show, which posts the work to the main looper.
 * There, a repeat of the last message is suppressed until its duration has passed, while a new
 * message replaces the Toast with a fresh one.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 展示Toast的统一入口.<br />
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";
    /**
     * Suppression windows in milliseconds for repeated text, used for LENGTH_SHORT and
     * LENGTH_LONG.
     */
    private static final int SHORT_DELAY = 2000;
    private static final int LONG_DELAY = 3500;

    private static ToastUtil sInstance;

    private Context mContext;
    private Handler mHandler;
    private Toast mToast = null;

    /**
     * Zero-length array used only as a monitor around creating and replacing mToast.
     */
    private byte[] mLock = new byte[0];
    private String mOldMsg = "";
    private long mLastTime = 0;

    /**
     * 单例模式的构造函数.<br />
     */
    private ToastUtil() {
        mContext = AppUtil.getAppContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 得到ToastUtil的实例.
     *
     * @return - ToastUtil的实例
     */
    public static ToastUtil getInstance() {
        if (sInstance == null) {
            synchronized (ToastUtil.class) {
                if (sInstance == null) {
                    sInstance = new ToastUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 展示Toast，可在任意线程调用.
     *
     * @param msg 需要展示的Toast内容
     */
    public void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 展示Toast，可在任意线程调用.
     *
     * @param msgId 需要展示的Toast的资源id
     */
    public void showToast(int msgId) {
        // Resource ids are resolved on the calling thread; only the display moves to the main
        // thread.
        show(mContext.getString(msgId), Toast.LENGTH_SHORT);
    }

    /**
     * 展示Toast，可在任意线程调用.
     *
     * @param msg 需要展示的Toast内容
     * @param delay 展示Toast的时长
     */
    public void showToast(String msg, int delay) {
        show(msg, delay);
    }

    /**
     * 展示Toast，可在任意线程调用.
     *
     * @param msgId 需要展示的Toast的资源id
     * @param delay 展示Toast的时长
     */
    public void showToast(int msgId, int delay) {
        show(mContext.getString(msgId), delay);
    }

    /** The older screens' form of {@link #showToast(String)}. */
    public void show(String msg) {
        showToast(msg);
    }

    /** The older screens' form of {@link #showToast(int)}. */
    public void show(int msgId) {
        showToast(msgId);
    }

    private void show(final String msg, final int duration) {
        LogUtil.d(TAG, "show msg:" + msg);
        // The worker thread only posts. The inner runnable runs on the main looper, so mToast,
        // mOldMsg and mLastTime are changed only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLock) {
                            initialToast(mContext);
                        }

                        long time = System.currentTimeMillis();
                        final String promot = msg;
                        if (promot.equals(mOldMsg)) {
                            long delay = 0;
                            // Any other duration leaves delay at 0, so a repeat shows whenever the
                            // clock has moved. Example with LENGTH_SHORT: "A" shown at 0 ms is
                            // dropped when repeated at 1500 ms and shown again at 2500 ms.
                            if (duration == Toast.LENGTH_SHORT) {
                                delay = SHORT_DELAY;
                            } else if (duration == Toast.LENGTH_LONG) {
                                delay = LONG_DELAY;
                            }

                            // The second test also lets the toast through when the clock has moved
                            // back by more than the delay.
                            if (((time - mLastTime) > delay)
                                    || ((mLastTime - time) > delay)) {
                                mToast.show();
                                mLastTime = System.currentTimeMillis();
                                mOldMsg = promot;
                            }
                        } else {
                            synchronized (mLock) {
                                hideToastView(mToast);
                                mToast = null;
                                initialToast(mContext);

                                mToast.setText(msg);
                                mToast.setDuration(duration);
                            }
                            mToast.show();
                            mLastTime = System.currentTimeMillis();
                            mOldMsg = promot;
                        }
                    }
                });
            }
        }).start();
    }

    private void initialToast(Context ctx) {
        if (mToast == null) {
            // Created with empty text. The same-message branch reuses this Toast, so it shows
            // whatever text was last set on it.
            mToast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
        }
    }

    private void hideToastView(Toast toast) {
        if (toast != null && !hasICS()) {
            toast.cancel();
        }
    }

    private boolean hasICS() {
        return true;
    }
}
