package com.platform.usercenter.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 监听 Home 键(系统关闭对话框广播, reason=homekey)
 */
public class HomeKeyDispacherHelper {
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";

    public interface HomeKeyDispatcherListener {
        void onHomeKeyPress();
    }

    private final HomeKeyDispatcherListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons of the same broadcast are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON)) && mListener != null) {
                mListener.onHomeKeyPress();
            }
        }
    };

    /**
     * listener may be null; presses are then dropped.
     */
    public HomeKeyDispacherHelper(HomeKeyDispatcherListener listener) {
        mListener = listener;
    }

    public void registerHomeKeyPress(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // RECEIVER_EXPORTED exists only from API 33; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Must get the same context used to register; an unregistered receiver is ignored.
     */
    public void unRegisterHomeKeyPress(Context context) {
        try {
            context.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignore) {
            // not registered
        }
    }
}
