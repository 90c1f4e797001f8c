package com.oplus.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;

/** The network id of a Wi-Fi P2P group on OS versions before the OPlus wrapper: the platform's hidden getter. */
public final class WifiP2pGroupNativeOplusCompat {

    private WifiP2pGroupNativeOplusCompat() {
    }

    public static Object getNetworkIdCompat(WifiP2pGroup group) {
        try {
            return WifiP2pGroup.class.getMethod("getNetworkId").invoke(group);
        } catch (ReflectiveOperationException e) {
            // -1 when the getter is absent or fails. It is boxed into Object like the getter's own
            // result.
            return -1;
        }
    }
}
