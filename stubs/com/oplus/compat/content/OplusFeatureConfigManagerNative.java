// Stand-in for the ColorOS compat SDK's OplusFeatureConfigManagerNative: no ColorOS features on this device.
package com.oplus.compat.content;

public class OplusFeatureConfigManagerNative {

    public static boolean hasFeature(String feature) {
        return false;
    }
}
