/*
 * Takes the region code from a system property, read through SystemPropertiesReflect, whose name
 * is built from Constants.utf8.
 */
package okhttp3.httpdns.device;

import okhttp3.httpdns.Constants;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.SystemPropertiesReflect;

/**
 * 通过系统属性获取地区码的设备信息
 */

public class ODeviceInfo implements IDeviceInfo {
    private static final String TAG = "ODeviceInfo";
    private final String PROP_RO_OBRAND_VERSION = "ro." + Constants.utf8(Constants.WHO_IS_YOUR_LOWER) + ".version";

    @Override
    public String getRegionCode() {
        // "CN" is passed as the default for an unset property, and the empty check below also maps
        // an empty value to "CN".
        String version = SystemPropertiesReflect.get(PROP_RO_OBRAND_VERSION, "CN");
        LogUtil.d(TAG, "getRegionCode:" + version);
        return StringUtils.isEmpty(version) ? "CN" : version;
    }
}
