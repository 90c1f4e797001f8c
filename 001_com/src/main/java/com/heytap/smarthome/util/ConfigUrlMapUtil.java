/*
 * Builds the parameter maps handed to InstantManager when opening an H5 page for a device. It
 * first turns a numeric scanning type into a call-from value. The cloud-to-cloud maps set device
 * access type "0" and the direct map sets "1", and every map then merges the device fields from
 * getH5UrlMapWithDevice. Device fields that are null or empty are left out rather than added as
 * blank values.
 */
package com.heytap.smarthome.util;

import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigUrlMapUtil {

    /**
     * Maps the scanning type (1 AP, 2 BLE, 8 LAN) to the call-from value.
     */
    public static String getCallFromScanningType(int mScanningType) {

        // Any type other than 8, 1 or 2 keeps the manual-select value, e.g. 2 gives the BLE-scan
        // value and 5 gives manual select.
        String callFrom = InstantManager.CALLFROM_MANUAL_SELECT;

        switch (mScanningType) {
            case 8:
                callFrom = InstantManager.CALLFROM_LAN_SCAN;
                break;

            case 1:
                callFrom = InstantManager.CALLFROM_AP_SCAN;
                break;

            case 2:
                callFrom = InstantManager.CALLFROM_BLE_SCAN;
                break;
        }
        return callFrom;
    }

    /**
     * Combines the call-from entry with the cloud-to-cloud map. putAll runs after the call-from
     * put, so an equal key from the merged map would replace it.
     */
    public static Map<String, String> getH5CloudToCloudUrlMapInScanning(String callFrom, String ssid,
            String uuid, String bssid, String customManufacturerCode) {

        Map<String, String> h5UrlMap = new HashMap<>();
        h5UrlMap.put(InstantManager.P_CALL_FROM, callFrom);
        h5UrlMap.putAll(
                getH5CloudToCloudUrlMapInSeriesAdapter(ssid, uuid, bssid, customManufacturerCode));

        return h5UrlMap;
    }

    public static Map<String, String> getH5CloudToCloudUrlMapInSeriesAdapter(String ssid,
            String uuid, String bssid, String customManufacturerCode) {

        Map<String, String> h5UrlMap = new HashMap<>();
        // Access type "0" marks the cloud-to-cloud path, in contrast to "1" in
        // getH5DirectUrlMapInScanning.
        h5UrlMap.put(InstantManager.P_DEVICE_ACCESS_TYPE, "0");

        h5UrlMap.putAll(
                getH5UrlMapWithDevice(ssid, uuid, bssid, customManufacturerCode));

        return h5UrlMap;
    }

    public static Map<String, String> getH5DirectUrlMapInScanning(String callFrom, String ssid,
            String uuid, String bssid, String customManufactureCode) {

        Map<String, String> h5UrlMap = new HashMap<>();
        h5UrlMap.put(InstantManager.P_CALL_FROM, callFrom);
        h5UrlMap.put(InstantManager.P_DEVICE_ACCESS_TYPE, "1");

        h5UrlMap.putAll(
                getH5UrlMapWithDevice(ssid, uuid, bssid, customManufactureCode));

        return h5UrlMap;
    }

    /**
     * Adds only the non-empty fields. For example, ssid "home" with null uuid, bssid and code
     * gives a map with the single SSID entry.
     */
    public static Map<String, String> getH5UrlMapWithDevice(String ssid, String uuid, String bssid,
            String customManufacturerCode) {

        Map<String, String> mInstantUrlMap = new HashMap<>();
        if (StringUtil.isNotNullOrEmpty(customManufacturerCode)) {
            mInstantUrlMap.put(InstantManager.P_DEVICE_MANUFACTURE_CODE_H5, customManufacturerCode);
        }

        if (StringUtil.isNotNullOrEmpty(ssid)) {
            mInstantUrlMap.put(InstantManager.P_DEVICE_SSID, ssid);
        }

        if (StringUtil.isNotNullOrEmpty(uuid)) {
            mInstantUrlMap.put(InstantManager.P_DEVICE_UUID, uuid);
        }

        if (StringUtil.isNotNullOrEmpty(bssid)) {
            mInstantUrlMap.put(InstantManager.P_DEVICE_BSSID, bssid);
        }

        return mInstantUrlMap;
    }
}
