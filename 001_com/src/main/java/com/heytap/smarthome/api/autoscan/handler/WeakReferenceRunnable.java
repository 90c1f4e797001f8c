/*
 * Wraps a Runnable so the holder keeps it only weakly. run() calls the wrapped task if it is still
 * reachable and does nothing otherwise. The outer class just creates and returns the wrapper.
 */
package com.heytap.smarthome.api.autoscan.handler;

import java.lang.ref.WeakReference;

public class WeakReferenceRunnable {
    private UpdateViewRunnable mHandler;

    public static class UpdateViewRunnable implements Runnable {
        private WeakReference<Runnable> mHandleMessage = null;

        public UpdateViewRunnable(Runnable runnable) {
            if (runnable != null) {
                this.mHandleMessage = new WeakReference(runnable);
            }
        }

        /**
         * Throws NullPointerException if the wrapper was built with null, since no reference
         * exists then.
         */
        public Runnable getWeakReference() {
            return this.mHandleMessage.get();
        }

        /**
         * A collected or never-set task makes this a no-op rather than an error.
         */
        public void run() {
            if (this.mHandleMessage != null) {
                Runnable runnable = this.mHandleMessage.get();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    public WeakReferenceRunnable(Runnable runnable) {
        this.mHandler = new UpdateViewRunnable(runnable);
    }

    public UpdateViewRunnable getRunnable() {
        return this.mHandler;
    }
}
