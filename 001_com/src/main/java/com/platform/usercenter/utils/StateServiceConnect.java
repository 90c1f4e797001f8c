/*
 * A ServiceConnection base that holds its owner only weakly. It forwards connect and disconnect
 * callbacks to subclass hooks, passing the owner and the task set by setFutureTask, and it records
 * the bound state in mHasBound.
 */
package com.platform.usercenter.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用，避免内存泄露
 */

public abstract class StateServiceConnect<T> implements ServiceConnection {
    public final WeakReference<T> mRef;
    public boolean mHasBound = false;
    private Runnable futureTask;

    public StateServiceConnect(T ref) {
        mRef = new WeakReference<>(ref);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // If the owner has been collected, the callback is dropped and mHasBound stays unchanged.
        T ref = mRef.get();
        if (ref != null) {
            onServiceConnected(name, service, futureTask, ref);
            mHasBound = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        T ref = mRef.get();
        if (ref != null) {
            onServiceDisconnected(name, futureTask, ref);
            mHasBound = false;
        }
    }

    protected abstract void onServiceConnected(ComponentName name, IBinder service, Runnable futureTask, T ref);

    protected abstract void onServiceDisconnected(ComponentName name, Runnable futureTask, T ref);

    /**
     * The task must be set before the connection callbacks fire. Otherwise the hooks receive null.
     */
    public void setFutureTask(Runnable futureTask) {
        this.futureTask = futureTask;
    }
}
