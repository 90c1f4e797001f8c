package com.heytap.smarthome.longconnection;

/**
 * Listens to the long connection: its state and the messages the cloud pushes down it.
 */
public interface LongConnectListener {

    /**
     * Called with false on disconnect, failed connect and close.
     */
    void onConnectChanged(boolean isConnect);

    void onMessageReceive(String topic, String deviceId, String message);
}
