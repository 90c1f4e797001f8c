// Stand-in for the OPlus system API SDK (com.oplusx.sysapi) class WifiManagerNative: the OS's privileged
// Wi-Fi connect call. The system service is not here, so connect always answers that the OS does not support it.
package com.oplusx.sysapi.net.wifi;

import android.net.wifi.WifiConfiguration;

import com.oplusx.sysapi.utils.exception.UnSupportedOsVersionException;

public class WifiManagerNative {

    public interface ActionListenerNative {
        void onSuccess();

        void onFailure(int reason);
    }

    public static void connect(WifiConfiguration config, ActionListenerNative listener) throws UnSupportedOsVersionException {
        throw new UnSupportedOsVersionException("WifiManagerNative.connect is not supported here");
    }
}
