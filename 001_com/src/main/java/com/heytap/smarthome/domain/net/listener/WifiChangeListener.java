/*
 * Callbacks reporting a Wi-Fi switch result: the SSID on success, a reason on failure.
 */
package com.heytap.smarthome.domain.net.listener;

public interface WifiChangeListener {

    void onWifiChangeSuccess(String ssidName);

    void onWifiChangeFail(String reason);
}
