package com.heytap.smarthome.opensdk.wificonfig;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.ApiAdapterUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.oplus.onet.obcommon.WifiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Wi-Fi networks the system has saved, with their passwords, so the network-configuration screens can
 * offer them. The OS hands them only to privileged apps ({@link ApiAdapterUtil#getPrivilegedConfiguredNetWorks});
 * where it refuses, the callback gets a failure. Quotes around ssids and keys are kept as the OS gives them.
 */
public class WifiConfigClient {
    private static final String TAG = "WifiConfigClient";

    private static final class Holder {
        private static final WifiConfigClient INSTANCE = new WifiConfigClient();
    }

    private WifiConfigClient() {
    }

    public static WifiConfigClient getInstance() {
        return Holder.INSTANCE;
    }

    public void getSystemWifiPass(WifiConfigCallback callback) {
        if (callback == null) {
            return;
        }
        List<WifiConfiguration> configurations;
        try {
            configurations = ApiAdapterUtil.getPrivilegedConfiguredNetWorks();
        } catch (Throwable e) {
            LogUtil.d(TAG, "getSystemWifiPass: not allowed here: " + e);
            callback.onFailWifiConfig();
            return;
        }
        List<WifiConfig> list = new ArrayList<>();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration != null && !TextUtils.isEmpty(configuration.SSID)) {
                    list.add(new WifiConfig(configuration.SSID, configuration.preSharedKey));
                }
            }
        }
        callback.onSuccessWifiConfig(list);
    }
}
