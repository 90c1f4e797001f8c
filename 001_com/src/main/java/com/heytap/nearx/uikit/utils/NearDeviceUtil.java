package com.heytap.nearx.uikit.utils;

import com.heytap.smarthome.basic.util.DeviceUtil;

/** The phone facts the NearX widgets adapt to: the ColorOS version (0 off ColorOS). */
public class NearDeviceUtil {
    public static int getOsVersionCode() {
        return (int) DeviceUtil.getColorOSVersion();
    }
}
