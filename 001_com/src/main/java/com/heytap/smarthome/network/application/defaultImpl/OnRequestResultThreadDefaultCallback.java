/*
 * Worker-thread result callback that lets a subclass turn raw data of type In into Out through
 * onThreadData. It forwards the converted value, or the FailedException on error, to an optional
 * OnTaskCallback held by a strong reference. It returns the converted value to the caller.
 */
package com.heytap.smarthome.network.application.defaultImpl;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;

public class OnRequestResultThreadDefaultCallback<In, Out> implements OnRequestResultThreadCallback {

    private OnTaskCallback mOnTaskCallback;

    public OnRequestResultThreadDefaultCallback() {
    }

    public OnRequestResultThreadDefaultCallback(OnTaskCallback onTaskCallback) {
        mOnTaskCallback = onTaskCallback;
    }

    @Override
    public final Object onData(Object data) {
        // The converted value, not the raw input, is what both the task callback and the caller
        // receive.
        Object o = onThreadData((In) data);
        if (mOnTaskCallback != null) {
            mOnTaskCallback.onNext(o);
        }
        return o;
    }

    @Override
    public final void onError(FailedException e) {
        onThreadError(e);
        if (mOnTaskCallback != null) {
            mOnTaskCallback.onNext(e);
        }
    }

    protected Out onThreadData(In o) {
        // By default the input passes through unchanged through an unchecked cast.
        return (Out) o;
    }

    protected void onThreadError(FailedException e) {
    }

}
