package com.heytap.smarthome.longconnection;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.longconnection.connect.ConnectChannel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one long connection: hands its state and pushed messages to the registered listeners (the
 * subscription hub) and sends up what the app sends. The transport is a {@link ConnectChannel}; until one is set,
 * the connection counts as not connected and sends fail.
 */
public class LongConnectFactory implements ConnectChannel.OnConnectListener {
    private static final String TAG = "LongConnect.Factory";

    /**
     * The notify loops walk a snapshot, so a listener may register or unregister during a callback
     * without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<LongConnectListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Each method copies this field to a local once, so a concurrent setChannel cannot null it
     * between the check and the use.
     */
    private volatile ConnectChannel mChannel;

    private LongConnectFactory() {
    }

    /**
     * Returns the same single instance as getInstance; it never builds a new one.
     */
    public static LongConnectFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LongConnectFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The old channel is detached before it is closed, so its closing callbacks never reach the
     * listeners. null leaves the factory with no transport, so every later send fails.
     */
    public synchronized void setChannel(ConnectChannel channel) {
        if (mChannel != null) {
            mChannel.setOnConnectListener(null);
            mChannel.close();
        }
        mChannel = channel;
        if (channel != null) {
            channel.setOnConnectListener(this);
        }
    }

    public void registerListener(LongConnectListener listener) {
        // Registering the same listener twice has no effect.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(LongConnectListener listener) {
        mListeners.remove(listener);
    }

    public void connect() {
        ConnectChannel channel = mChannel;
        if (channel == null) {
            LogUtil.d(TAG, "connect: no channel");
            return;
        }
        channel.connect();
    }

    public void reConnect() {
        ConnectChannel channel = mChannel;
        if (channel == null) {
            LogUtil.d(TAG, "reConnect: no channel");
            return;
        }
        channel.reConnect();
    }

    /**
     * Listeners hear "disconnected" at once, without waiting for the channel's own callback. With
     * no channel set, nothing is notified.
     */
    public void close() {
        ConnectChannel channel = mChannel;
        if (channel != null) {
            channel.close();
            notifyConnectChanged(false);
        }
    }

    public boolean isConnected() {
        ConnectChannel channel = mChannel;
        return channel != null && channel.isConnected();
    }

    /**
     * Returns false when there is no channel or it is not connected. Otherwise the channel's own
     * result is returned.
     */
    public boolean sendMessage(String message) {
        ConnectChannel channel = mChannel;
        if (channel == null || !channel.isConnected()) {
            LogUtil.d(TAG, "sendMessage failed, not connected");
            return false;
        }
        return channel.sendMessage(message);
    }

    @Override
    public void onConnected(ConnectChannel channel) {
        notifyConnectChanged(true);
    }

    @Override
    public void onDisconnected(ConnectChannel channel, Throwable cause) {
        notifyConnectChanged(false);
    }

    @Override
    public void onConnectFailed(ConnectChannel channel, int code, String msg) {
        LogUtil.d(TAG, "connect failed: code=" + code + ", msg=" + msg);
        // A failure is reported to listeners as plain disconnection. The code and msg only reach
        // the log.
        notifyConnectChanged(false);
    }

    @Override
    public void onMessageReceive(ConnectChannel channel, String topic, String deviceId, String message) {
        for (LongConnectListener listener : mListeners) {
            listener.onMessageReceive(topic, deviceId, message);
        }
    }

    private void notifyConnectChanged(boolean connected) {
        for (LongConnectListener listener : mListeners) {
            listener.onConnectChanged(connected);
        }
    }

    private static final class InstanceHolder {
        private static final LongConnectFactory INSTANCE = new LongConnectFactory();
    }
}
