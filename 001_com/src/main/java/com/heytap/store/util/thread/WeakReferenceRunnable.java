/*
 * Runnable that holds its target only weakly. run() does nothing, and get() on reference returns
 * null once the target has been collected.
 */
package com.heytap.store.util.thread;

import java.lang.ref.WeakReference;

public class WeakReferenceRunnable<T> implements Runnable {
    protected final WeakReference<T> reference;

    public WeakReferenceRunnable(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public void run() {
    }
}
