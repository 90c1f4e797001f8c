/*
 * Adapter that re-posts both SubscribeListener callbacks to the main thread through one shared
 * Handler, so subclasses update UI in onEventUI and onConnectChangedUI. Each call only queues a
 * runnable and returns, so the pool thread that delivered it is never blocked by UI work.
 */
package com.heytap.smarthome.longconnection.subscribe;

import android.os.Handler;
import android.os.Looper;

/**
 * <pre>
 *  desc   : 在UI线程回调
 * </pre>
 */
public abstract class SubscribeOnUIListener implements SubscribeListener {
    /**
     * Static, so all instances share one main-looper Handler created at class load.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onEvent(final String topic, final String deviceId, final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onEventUI(topic, deviceId, message);
            }
        });

    }

    @Override
    public void onConnectChanged(final boolean isConnect) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onConnectChangedUI(isConnect);
            }
        });
    }

    protected abstract void onEventUI(String topic, String deviceId, String message);

    protected abstract void onConnectChangedUI(boolean isConnect);
}
