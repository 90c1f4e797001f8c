package com.platform.usercenter.tools.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有所有者弱引用的 Handler, 所有者回收后不再分发消息
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mOwner;

    /**
     * Binds to the main looper; the handler does not keep the owner alive.
     */
    public WeakHandler(T owner) {
        this(Looper.getMainLooper(), owner);
    }

    public WeakHandler(Looper looper, T owner) {
        super(looper);
        mOwner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = mOwner.get();
        if (owner != null) {
            handleMessage(msg, owner);
        }
    }

    protected abstract void handleMessage(Message msg, T owner);
}
