package com.heytap.smarthome.envsdk.ipc.listener;

import android.os.Handler;

/**
 * A presenter that runs one action of the plugin environment and answers through the host's callback.
 */
public interface IpcPresenterLisener {
    /**
     * Called before requestData; answers go out through callback.
     */
    void init(ActionCompleteListener listener, Handler.Callback callback);

    void onDestroy();
}
