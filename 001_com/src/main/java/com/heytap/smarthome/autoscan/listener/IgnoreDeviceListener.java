/*
 * Callback pair reporting whether an ignore-device request failed or succeeded.
 */
package com.heytap.smarthome.autoscan.listener;

public interface IgnoreDeviceListener {
    void onIgnoreFail();

    void onIgnoreSuccess();
}
