package com.heytap.store.base.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its activity weakly; getReference() is null once the activity
 * is gone. Subclasses handle the messages for a live activity.
 */
public class WeakActivityHandler<T extends Activity> extends Handler {

    private final WeakReference<T> reference;

    public WeakActivityHandler(T activity) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(activity);
    }

    public T getReference() {
        T a = reference.get();
        return a == null || a.isFinishing() ? null : a;
    }

    @Override
    public final void handleMessage(Message msg) {
        T a = getReference();
        if (a != null) handleMessage(msg, a);
    }

    /** A message for the live activity. */
    protected void handleMessage(Message msg, T activity) {
    }
}
