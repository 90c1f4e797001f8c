/*
 * Passes each download event from the upgrade SDK on to a subclass, together with a referent that
 * is held only weakly. Every interface method reads the WeakReference once. If the referent has
 * been collected, it logs a warning and drops the event; otherwise it calls the overload of the
 * same name, with the referent as its first argument. Unlike the check listener, it does not test
 * whether an Activity referent is finishing, so events still reach an Activity that is closing.
 */
package com.heytap.smarthome.opensdk.upgrade;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class StaticDownloadListener<T> implements IUpgradeDownloadListener {
    private static final String TAG = "StaticDownloadListener";
    /**
     * Set once in the constructor, and held weakly so that a long download does not keep the
     * referent alive through this listener.
     */
    protected WeakReference<T> mRef;

    public StaticDownloadListener(T t) {
        mRef = new WeakReference<T>(t);
    }

    /**
     * Empty defaults: a subclass overrides only the events it needs, and gets a non-null referent
     * in each.
     */
    public void onDownloadFail(T referent, int errorCode) {}
    public void onDownloadSuccess(T referent, File file) {}
    public void onPauseDownload(T referent) {}
    public void onStartDownload(T referent) {}
    public void onUpdateDownloadProgress(T referent, int progress, long totalSize) {}
    public void onUpgradeCancel(T referent, UpgradeInfo info) {}

    @Override
    public void onDownloadFail(int errorCode) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onDownloadFail(referent, errorCode);
    }

    @Override
    public void onDownloadSuccess(File file) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onDownloadSuccess(referent, file);
    }

    @Override
    public void onPauseDownload() {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onPauseDownload(referent);
    }

    @Override
    public void onStartDownload() {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onStartDownload(referent);
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long totalSize) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onUpdateDownloadProgress(referent, progress, totalSize);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo info) {
        T referent = mRef.get();
        if (referent == null) {
            LogUtil.w(TAG, "mRef t is null.");
            return;
        }
        onUpgradeCancel(referent, info);
    }
}
