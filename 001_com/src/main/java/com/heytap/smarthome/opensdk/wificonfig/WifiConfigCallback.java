package com.heytap.smarthome.opensdk.wificonfig;

import com.oplus.onet.obcommon.WifiConfig;

import java.util.List;

/**
 * Answer of {@link WifiConfigClient#getSystemWifiPass}: the Wi-Fi networks the system has saved, or a failure.
 */
public interface WifiConfigCallback {

    void onSuccessWifiConfig(List<WifiConfig> list);

    /**
     * Failure carries no reason; success delivers the list of saved networks.
     */
    void onFailWifiConfig();
}
