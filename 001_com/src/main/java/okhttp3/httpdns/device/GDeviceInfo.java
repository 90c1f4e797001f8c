/*
 * Takes the region code from the default locale's country, falling back to "CN" when the locale
 * has no country.
 */
package okhttp3.httpdns.device;

import java.util.Locale;

import okhttp3.httpdns.utils.StringUtils;

/**
 * 普通手机设备信息
 */

public class GDeviceInfo implements IDeviceInfo {
    @Override
    public String getRegionCode() {
        String title = Locale.getDefault().getCountry();
        return StringUtils.isEmpty(title) ? "CN" : title;
    }
}
