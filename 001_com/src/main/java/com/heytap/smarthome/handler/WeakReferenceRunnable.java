/*
 * Wraps a Runnable in one that holds the target weakly and runs it only while it is still
 * reachable, so posting the wrapper does not keep the target alive.
 */
package com.heytap.smarthome.handler;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有目标Runnable的Runnable
 */
public class WeakReferenceRunnable {
    private UpdateViewRunnable mHandler;

    public WeakReferenceRunnable(Runnable msg) {
        mHandler = new UpdateViewRunnable(msg);
    }

    public UpdateViewRunnable getRunnable() {
        return mHandler;
    }

    static class UpdateViewRunnable implements Runnable {

        private WeakReference<Runnable> mHandleMessage = null;

        public UpdateViewRunnable(Runnable msg) {
            if (msg != null) {
                mHandleMessage = new WeakReference<Runnable>(msg);
            }
        }

        public Runnable getWeakReference() {
            return mHandleMessage.get();
        }

        @Override
        public void run() {
            // The caller must keep its own strong reference to the target; otherwise it may be
            // collected before this runs, and then nothing happens.
            if (mHandleMessage != null) {
                Runnable handleMessage = mHandleMessage.get();
                if (handleMessage != null) {
                    handleMessage.run();
                }
            }
        }
    }

}
