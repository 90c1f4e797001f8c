/*
 * Callback told when a presenter has finished handling an action for a package.
 */
package com.heytap.smarthome.ipc.listener;

public interface ActionCompleteListener {
    void onActionComplete(String pkgName, String action);
}
