/*
 * Wraps a Handler that holds its IHandleMessage callback only weakly, so queued messages do not
 * keep the callback's owner reachable. Once that owner is collected, delivered messages are
 * ignored.
 */
package com.heytap.smarthome.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有回调对象的Handler
 */
public class WeakReferenceHandler {
    private UpdateViewHandler mHandler;

    public WeakReferenceHandler(IHandleMessage msg) {
        mHandler = new UpdateViewHandler(msg);
    }

    public UpdateViewHandler getHandler() {
        return mHandler;
    }

    /**
     * Messages are handled on the given looper's thread; the one-argument form uses the main
     * looper.
     */
    public WeakReferenceHandler(IHandleMessage msg, Looper looper) {
        mHandler = new UpdateViewHandler(msg, looper);
    }

    public static class UpdateViewHandler extends Handler {

        private WeakReference<IHandleMessage> mHandleMessage = null;

        public UpdateViewHandler(IHandleMessage msg) {
            super(Looper.getMainLooper());
            if (msg != null) {
                mHandleMessage = new WeakReference<IHandleMessage>(msg);
            }
        }

        /**
         * Returns null once the callback is collected. A null callback at construction leaves the
         * reference unset, so this must not be called in that case.
         */
        public IHandleMessage getWeakReference() {
            return mHandleMessage.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mHandleMessage != null) {
                IHandleMessage handleMessage = mHandleMessage.get();
                if (handleMessage != null) {
                    handleMessage.handleMessage(msg);
                }
            }
        }

        public UpdateViewHandler(IHandleMessage msg, Looper looper) {
            super(looper);
            if (msg != null) {
                mHandleMessage = new WeakReference<IHandleMessage>(msg);
            }
        }
    }

}
