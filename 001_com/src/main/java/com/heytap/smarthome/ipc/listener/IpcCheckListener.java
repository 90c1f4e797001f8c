/*
 * DoActionPresenter implements these: checkLock rejects the pending action, checkOver resumes it.
 */
package com.heytap.smarthome.ipc.listener;

public interface IpcCheckListener {
    void checkLock();
    void checkOver();
}
