package com.heytap.smarthome.opensdk.wificonfig;

import com.oplus.onet.obcommon.WifiConfig;

import java.util.List;

/** Answer of {@link WifiConfigClient#getSystemWifiPass}: the networks saved on the phone, or a failure. */
public interface WifiConfigCallback {
    void onSuccessWifiConfig(List<WifiConfig> wifiConfigs);

    void onFailWifiConfig();
}
