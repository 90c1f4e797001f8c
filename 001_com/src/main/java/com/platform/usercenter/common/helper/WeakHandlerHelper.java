package com.platform.usercenter.common.helper;

import android.os.Looper;
import android.os.Message;

import com.platform.usercenter.common.lib.utils.WeakHandler;

/**
 * 生成持有所有者弱引用的 Handler
 */
public class WeakHandlerHelper {

    public interface IHandler<T> {
        void handleMessage(Message msg, T t);
    }

    /**
     * A null handler makes every message a no-op.
     */
    public static <T> WeakHandler<T> getWeakHandler(T owner, final IHandler<T> handler) {
        return new WeakHandler<T>(owner) {
            @Override
            protected void handleMessage(Message msg, T t) {
                if (handler != null) {
                    handler.handleMessage(msg, t);
                }
            }
        };
    }

    /** On the given looper, as the OAuth api's callers hand it (com.platform.usercenter.tools.handler.WeakHandler). */
    public static <T> com.platform.usercenter.tools.handler.WeakHandler<T> getWeakHandler(T owner, Looper looper,
                                                                                        final IHandler<T> handler) {
        // Handles messages on the given looper.
        return new com.platform.usercenter.tools.handler.WeakHandler<T>(looper, owner) {
            @Override
            protected void handleMessage(Message msg, T t) {
                if (handler != null) {
                    handler.handleMessage(msg, t);
                }
            }
        };
    }
}
