package com.heytap.store.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler that holds what it works on weakly. */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    /**
     * The handler always runs on the main looper, whichever thread builds it, so its messages can
     * touch views.
     */
    public WeakHandler(T referent) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(referent);
    }

    /**
     * This returns null once the referent has been collected, so callers check before using it.
     */
    public T getReference() {
        return reference.get();
    }
}
