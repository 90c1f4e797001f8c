/*
 * Singleton facade that logs each subscribe or unsubscribe call and forwards it to a delegate
 * LibISubscribe installed with setLibISubscribe. The delegate must be set before use: with none
 * set, the call on mLibISubscribe throws a NullPointerException, which the catch turns into a
 * debug log line, so the request is dropped with only that log. Any Throwable from the delegate is
 * handled the same way.
 */
package com.heytap.dynamicload.utils.longconnect;

import android.util.Log;

import java.util.List;

public class LibSubscribeUtil implements LibISubscribe {

    private static final String TAG = "LibSubscribeUtil";

    private static final class InstanceHolder {
        private static final LibSubscribeUtil instance = new LibSubscribeUtil();
    }

    public static LibSubscribeUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Clears the delegate; later calls are still logged, then fail inside their catch blocks.
     */
    public void removeInterface() {
        mLibISubscribe = null;
    }
    private LibISubscribe mLibISubscribe;

    public void setLibISubscribe(LibISubscribe libISubscribe) {
        mLibISubscribe = libISubscribe;
    }

    @Override
    public void subscribe(Object subscriber, String topic, String deviceId, LibSubscribeListener listener) {
        try {
            Log.d(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topic=" + topic + ",deviceId="
                    + deviceId + "\nlistener=" + listener);
            mLibISubscribe.subscribe(subscriber, topic, deviceId, listener);
        } catch (Throwable e) {
            Log.d(TAG, "subscribe error:" + e.getMessage());
        }
    }

    @Override
    public void unSubscribe(Object subscriber) {
        try {
            Log.d(TAG, "取消订阅消息：" + "subscriber=" + subscriber);
            mLibISubscribe.unSubscribe(subscriber);
        } catch (Throwable e) {
            Log.d(TAG, "unSubscribe error:" + e.getMessage());
        }
    }

    private LibSubscribeUtil() {

    }

    /**
     * The list form passes all topics to the delegate in one call.
     */
    @Override
    public void subscribe(Object subscriber, List<String> topics, String deviceId, LibSubscribeListener listener) {
        try {
            Log.d(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topics=" + topics + ",deviceId=" + deviceId + "\nlistener=" + listener);
            mLibISubscribe.subscribe(subscriber, topics, deviceId, listener);
        } catch (Throwable e) {
            Log.d(TAG, "subscribe error:" + e.getMessage());
        }
    }
}
