/*
 * Passes each upgrade-check event from the upgrade SDK on to a subclass, together with a referent
 * that is held only weakly. Each interface method reads the referent first. If it has been
 * collected, the event is dropped with a warning log. If it is an Activity that is finishing, the
 * event is dropped silently. Otherwise the event goes to the overload of the same name that takes
 * the referent.
 */
package com.heytap.smarthome.opensdk.upgrade;

import android.app.Activity;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;

import java.lang.ref.WeakReference;

public class StaticCheckUpdateListener<T> implements ICheckUpgradeCallback {
    private static final String TAG = "StaticDownloadListener";
    /**
     * Held weakly so that a pending check cannot keep the referent, such as an Activity, from
     * being collected.
     */
    protected WeakReference<T> mRef;

    public StaticCheckUpdateListener(T t) {
        mRef = new WeakReference<T>(t);
    }

    /**
     * Subclasses override only the overloads they need, and each receives a non-null referent;
     * these defaults ignore the event.
     */
    public void onCheckError(T referent, UpgradeException e) {}
    public void onResult(T referent, UpgradeInfo info) {}
    public void onStartCheck(T referent) {}

    @Override
    public void onCheckError(UpgradeException e) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        if (referent instanceof Activity && ((Activity) referent).isFinishing()) {
            return;
        }
        onCheckError(referent, e);
    }

    @Override
    public void onResult(UpgradeInfo info) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        if (referent instanceof Activity && ((Activity) referent).isFinishing()) {
            return;
        }
        onResult(referent, info);
    }

    @Override
    public void onStartCheck() {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        if (referent instanceof Activity && ((Activity) referent).isFinishing()) {
            return;
        }
        onStartCheck(referent);
    }
}
