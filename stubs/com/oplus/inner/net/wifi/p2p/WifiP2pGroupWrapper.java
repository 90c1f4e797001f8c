// Stand-in for com.oplus.inner.net.wifi.p2p.WifiP2pGroupWrapper of the OPlus inner framework SDK (on OPlus ROMs
// only; not in the source, served by no registry): the network id of a Wi-Fi P2P group.
package com.oplus.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;

public final class WifiP2pGroupWrapper {

    private WifiP2pGroupWrapper() {
    }

    public static int getNetworkId(WifiP2pGroup group) {
        return group.getNetworkId();
    }
}
