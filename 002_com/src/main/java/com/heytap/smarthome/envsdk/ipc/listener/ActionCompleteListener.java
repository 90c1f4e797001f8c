package com.heytap.smarthome.envsdk.ipc.listener;

/**
 * Told when an action of the plugin environment has finished, so its presenter can be let go.
 */
public interface ActionCompleteListener {
    /**
     * action is the name the presenter was given in requestData.
     */
    void onActionComplete(String action);
}
