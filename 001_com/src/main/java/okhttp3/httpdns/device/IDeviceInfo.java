package okhttp3.httpdns.device;

/**
 * 设备信息
 */

public interface IDeviceInfo {
    /**
     * @return CN,US,IN etc...
     */
    String getRegionCode();
}
