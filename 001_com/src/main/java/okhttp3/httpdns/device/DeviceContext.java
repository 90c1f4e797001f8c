/*
 * Chooses the device-info source: ODeviceInfo when Build.MANUFACTURER contains the Constants.utf8
 * name (case-sensitive), otherwise GDeviceInfo.
 */
package okhttp3.httpdns.device;

import android.os.Build;

import okhttp3.httpdns.Constants;

/**
 * 设备信息上下文环境
 */

public class DeviceContext {
    public static IDeviceInfo get() {
        if (Build.MANUFACTURER.contains(Constants.utf8(Constants.WHO_IS_YOUR_LOWER))) {
            return new ODeviceInfo();
        }
        return new GDeviceInfo();
    }
}
