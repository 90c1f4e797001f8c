package com.heytap.smarthome.longconnection.connect;

/**
 * One transport of the long connection (TapConnectChannel is the TapConnect one).
 */
public interface ConnectChannel {

    void connect();

    void close();

    boolean isConnected();

    void reConnect();

    boolean sendMessage(String message);

    /**
     * LongConnectFactory passes null here to detach a channel before closing it.
     */
    void setOnConnectListener(OnConnectListener listener);

    /**
     * Callbacks from the channel to its single listener, the factory.
     */
    interface OnConnectListener {

        void onConnected(ConnectChannel channel);

        void onDisconnected(ConnectChannel channel, Throwable cause);

        void onConnectFailed(ConnectChannel channel, int code, String msg);

        void onMessageReceive(ConnectChannel channel, String topic, String deviceId, String message);
    }
}
