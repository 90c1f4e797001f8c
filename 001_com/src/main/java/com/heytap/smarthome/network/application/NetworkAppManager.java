/*
 * Installs a process-wide RxJava error handler through a lazily created singleton, so initRxJava
 * is meant to be called once at startup. After the handler is set, errors RxJava cannot deliver
 * reach this lambda and are logged instead of going to the thread's uncaught-exception handler.
 */
package com.heytap.smarthome.network.application;

import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

/**
 * 网络-针对app做的初始化
 */
public class NetworkAppManager {

    private static final String TAG = "NetworkAppManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NetworkAppManager mInstance;

    public static NetworkAppManager getInstance() {
        if (null == mInstance) {
            synchronized (NetworkAppManager.class) {
                if (null == mInstance) {
                    mInstance = new NetworkAppManager();
                }
            }
        }
        return mInstance;
    }

    private NetworkAppManager() {

    }

    public void initRxJava() {
        RxJavaPlugins.setErrorHandler(e -> {
            LogUtilSmartHomeNet.e(TAG, "ErrorHandler exception received");
            if (e != null) {
                LogUtilSmartHomeNet.e(TAG, "ErrorHandler exception received, details:" + e.getMessage());
            }
            // UndeliverableException wraps the real error, so it is unwrapped before the type
            // checks below.
            if (e instanceof UndeliverableException) {
                e =  e.getCause();
            }
            if (e instanceof IOException || e instanceof SocketException) {
                // ignored
            }
            else if (e instanceof InterruptedException) {
                // ignored
            }
        });
    }
}
