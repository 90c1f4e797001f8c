package com.heytap.smarthome.basic.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its owner weakly (no leak of the activity or presenter) and hands messages on to
 * {@link #handleMessage(Message, Object)} only while the owner is alive.
 */
public class StaticHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    public StaticHandler(T object) {
        // Runs on the main looper whichever thread builds it.
        this(object, Looper.getMainLooper());
    }

    public StaticHandler(T object, Looper looper) {
        super(looper);
        mRef = new WeakReference<>(object);
    }

    public T getRef() {
        return mRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        T object = mRef.get();
        // The owner may be collected after a message is queued. Such messages are dropped
        // silently.
        if (object != null) {
            handleMessage(msg, object);
        }
    }

    /**
     * Override point that does nothing by default; it runs on this handler's looper.
     */
    public void handleMessage(Message msg, T object) {
    }
}
