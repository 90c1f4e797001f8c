/*
 * Wraps an ICallbackCode and a fixed result code so the result can be delivered later as a
 * Runnable; run does nothing when the callback is null.
 */
package com.heytap.ups.platforms.upshw.api.callback;

public class CallbackCodeRunnable implements Runnable {
    private ICallbackCode mICallbackCode;
    private int mCode;

    public CallbackCodeRunnable(ICallbackCode iCallbackCode, int code) {
        this.mICallbackCode = iCallbackCode;
        this.mCode = code;
    }

    @Override
    public void run() {
        if (null != mICallbackCode) {
            mICallbackCode.onResult(mCode);
        }

    }
}
