/*
 * Main-thread result callback that first hands data or errors to the subclass hooks onMainData and
 * onMainError, then forwards the same object to an optional OnTaskCallback. The task callback is
 * held only through a SoftReference, so once the garbage collector clears it, forwarding is
 * skipped silently. Successful data is returned unchanged to the caller.
 */
package com.heytap.smarthome.network.application.defaultImpl;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;

import java.lang.ref.SoftReference;

public class OnRequestResultMainDefaultCallback<T> implements OnRequestResultMainCallback {

    /**
     * OnTaskCallback用软引用持有，不阻止其被回收。
     */
    private SoftReference<OnTaskCallback> mWeakOnTaskCallback;

    public OnRequestResultMainDefaultCallback() {
    }

    public OnRequestResultMainDefaultCallback(OnTaskCallback onTaskCallback) {
        this.mWeakOnTaskCallback = new SoftReference<>(onTaskCallback);
    }

    @Override
    public final Object onData(Object data) {
        // The cast is unchecked, so a payload of the wrong type fails only when a subclass uses it
        // as T.
        onMainData((T) data);
        if (mWeakOnTaskCallback != null && mWeakOnTaskCallback.get() != null) {
            // The reference is read twice, so it can be cleared between the check and this call.
            mWeakOnTaskCallback.get().onNext(data);
        }
        return data;
    }

    @Override
    public final void onError(FailedException e) {
        onMainError(e);
        if (mWeakOnTaskCallback != null && mWeakOnTaskCallback.get() != null) {
            // Errors go through onNext as well, so the task callback receives the FailedException
            // as its value.
            mWeakOnTaskCallback.get().onNext(e);
        }
    }

    protected void onMainData(T o) {
    }

    protected void onMainError(FailedException e) {
    }
}
