/*
 * Callbacks for connection state changes and for events received on a topic for a device.
 */
package com.heytap.dynamicload.utils.longconnect;

public interface LibSubscribeListener {

    void onConnectChanged(boolean connected);

    void onEvent(String topic, String deviceId, String data);
}
