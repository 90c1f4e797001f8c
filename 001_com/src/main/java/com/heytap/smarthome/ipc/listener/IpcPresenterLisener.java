/*
 * Lifecycle contract for IPC presenters: wire the two callbacks, then mark destroyed.
 */
package com.heytap.smarthome.ipc.listener;

public interface IpcPresenterLisener {
    void init(ActionCompleteListener listener, IQuickAppCallback callback);

    void onDestroy();
}
