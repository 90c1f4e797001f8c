package com.heytap.smarthome.core.matter;

/**
 * What the Matter service connection tells its user.
 */
public interface MatterBinderState {
    void onServiceConnected(int appId);

    void onServiceDisconnected();

    void onErrorAppId(String message);

    /**
     * resultJson is the service's answer as JSON text, with appId and code as the service gives
     * them.
     */
    void useAppFunction(int appId, int code, String resultJson);
}
