/*
 * Reads the network id of a Wi-Fi P2P group, with the path picked from the OS version. When
 * isOsVersion11_3() holds, WifiP2pGroupWrapper is asked first. Otherwise, when isQ() holds, the
 * compat helper is used. In any other case UnSupportedApiVersionException is thrown.
 */
package com.oplus.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.annotation.Grey;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.net.wifi.p2p.WifiP2pGroupWrapper;

/**
 * A class that help access {@link android.net.wifi.p2p.WifiP2pGroup} method.
 * see {@link android.net.wifi.p2p.WifiP2pGroup}
 */
public class WifiP2pGroupNative {

    private static final String TAG = "WifiP2pGroupNative";

    private WifiP2pGroupNative() {
        // do nothing
    }

    /**
     * @param group group
     * @return network id of the group
     * @hide
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Grey
    public static int getNetworkId(WifiP2pGroup group) throws UnSupportedApiVersionException {
        if (VersionUtils.isOsVersion11_3()) {
            return WifiP2pGroupWrapper.getNetworkId(group);
        }
        if (VersionUtils.isQ()) {
            // The compat helper returns Object, and the cast unboxes it to int, so a null result
            // would throw NullPointerException.
            return (Integer) getNetworkIdCompat(group);
        }
        throw new UnSupportedApiVersionException();
    }

    /**
     * Delegates to WifiP2pGroupNativeOplusCompat and is called only from the Q branch above.
     */
    @OplusCompatibleMethod
    private static Object getNetworkIdCompat(WifiP2pGroup group) {
        return WifiP2pGroupNativeOplusCompat.getNetworkIdCompat(group);
    }
}
