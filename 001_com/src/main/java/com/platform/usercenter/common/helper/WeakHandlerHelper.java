package com.platform.usercenter.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 生成持有所有者弱引用的 Handler
 */
public class WeakHandlerHelper {

    public interface IHandler<T> {
        void handleMessage(Message msg, T t);
    }

    public static <T> Handler getWeakHandler(T owner, final IHandler<T> handler) {
        final WeakReference<T> ref = new WeakReference<>(owner);
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                T t = ref.get();
                if (t != null && handler != null) {
                    handler.handleMessage(msg, t);
                }
            }
        };
    }
}
