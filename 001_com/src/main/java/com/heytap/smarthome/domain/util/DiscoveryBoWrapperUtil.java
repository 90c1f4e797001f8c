/*
 * Builds lookup keys and request objects for devices found by Wi-Fi, Bluetooth or SSDP scans, and
 * removes entries from the lists that MainDiscoveryDataManager holds. The device type code picks
 * the key: types 1 and 2 use a MAC or address string, and type 8 joins manufacture code, SSDP
 * device id and category with underscores. Wrappers, request objects and bind objects all share
 * this key scheme, so a scanned wrapper can be matched against an ignore-cache entry or a server
 * request. The removal methods change the manager's lists in place, and the ignore-request
 * builders copy type, MAC, SSDP id and manufacture code into a one-element request list.
 */
package com.heytap.smarthome.domain.util;

import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.DeviceMacBindRequest;
import com.heytap.iot.smarthome.server.service.bo.scan.DeviceIgnoreRequest;
import com.heytap.iot.smarthome.server.service.bo.scan.DeviceIgnoreRequestBo;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceRequestBo;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryBoWrapperUtil {
    private static String TAG = "DiscoveryBoWrapperUtil";

    public static final String KEY_SEPARATOR = "_";

    /**
     * Builds the network-layer ignore request; getDiscoveryBo must be non-null or this throws.
     */
    public static com.heytap.smarthome.network.application.bo.request.main.DeviceIgnoreRequest createDeviceIgnoreRequestNet(int ignoreType, DiscoveryBoWrapper discoveryBoWrapper) {
        com.heytap.smarthome.network.application.bo.request.main.DeviceIgnoreRequest deviceIgnoreRequest = new com.heytap.smarthome.network.application.bo.request.main.DeviceIgnoreRequest();
        List<com.heytap.smarthome.network.application.bo.entity.main.DeviceIgnoreRequestBo> requests = new ArrayList<>();
        com.heytap.smarthome.network.application.bo.entity.main.DeviceIgnoreRequestBo request = new com.heytap.smarthome.network.application.bo.entity.main.DeviceIgnoreRequestBo();
        request.setType(discoveryBoWrapper.getDiscoveryBo().getType());
        request.setMac(discoveryBoWrapper.getDiscoveryBo().getMac());
        request.setSsdpDeviceId(discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId());

        // 1: wifi, 2: 蓝牙, 8: ssdp
        switch (discoveryBoWrapper.getDiscoveryBo().getType()) {
            case 1:
                if (discoveryBoWrapper.getWifiScanEntity() != null && discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getManufactureCode());
                }
                break;
            case 2:
                if (discoveryBoWrapper.getBlueScanEntity() != null && discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getManufactureCode());
                }
                break;
            case 8:
                if (discoveryBoWrapper.getSsdpScanEntity() != null && discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getManufactureCode());

                }
                break;

            default:
                break;
        }
        request.setIgnoreType(ignoreType);
        requests.add(request);
        deviceIgnoreRequest.setIgnoreRequestBos(requests);
        return deviceIgnoreRequest;
    }


    /**
     * Removes only the first main-list wrapper whose key equals key; a null key removes nothing.
     */
    public static void delMainlistData(String key) {
        List<DiscoveryBoWrapper> discoveryMainListwappers = MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices();
        for (DiscoveryBoWrapper discoveryBoWrapper : discoveryMainListwappers) {
            if (key != null && key.equals(getDiscoveryBoWrapperKey(discoveryBoWrapper))) {
                // Breaking right after remove keeps the loop from advancing its iterator over the
                // list it just changed, which fail-fast lists such as ArrayList would reject with
                // ConcurrentModificationException.
                discoveryMainListwappers.remove(discoveryBoWrapper);
                break;
            }
        }

    }

    public static void delSsdpDiscoveryCache(String manufactureCode, String ssdpDeviceId, String category) {
        // The key always holds two separators, so the isEmpty check below always passes; null
        // parts show up as the text "null".
        String key = getSSDPEntityKey(manufactureCode, ssdpDeviceId, category);
        if (!TextUtils.isEmpty(key)) {
            // The key enters the ignore cache even when no cached wrapper matches it.
            MainDiscoveryDataManager.getInstance().getDiscoveryIgnoreCache().add(key);
            List<DiscoveryBoWrapper> cacheWrapperCache = new ArrayList<>();
            List<DiscoveryBoWrapper> discoveryCacheWappers = MainDiscoveryDataManager.getInstance().getCacheDiscoveryList();
            // Matches are collected into a separate list and removed after the loop, so the cache
            // list is not changed while it is being iterated; break stops after the first match.
            for (DiscoveryBoWrapper discoveryBoWrapper : discoveryCacheWappers) {
                if (key.equals(getDiscoveryBoWrapperKey(discoveryBoWrapper))) {
                    cacheWrapperCache.add(discoveryBoWrapper);
                    LogUtil.d(TAG, "doDiscoveryCache-del cache result name=" + discoveryBoWrapper.getDiscoveryBo().getName() + ",mac=" + discoveryBoWrapper.getDiscoveryBo().getMac() + ",ssdpDeviceId=" + discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId() + ",key=" + key);
                    break;
                }
            }

            if (!ListUtils.isNullOrEmpty(cacheWrapperCache)) {
                // removeAll drops every element equal to the collected wrapper, not only the one
                // that was found.
                MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().removeAll(cacheWrapperCache);
            }
            return;

        }

    }


    /**
     * Builds the server-service ignore request, with the same fields and the same manufacture-code
     * rule as createDeviceIgnoreRequestNet but using the service-layer request types.
     */
    public static DeviceIgnoreRequest createDeviceIgnoreRequest(int ignoreType, DiscoveryBoWrapper discoveryBoWrapper) {
        DeviceIgnoreRequest deviceIgnoreRequest = new DeviceIgnoreRequest();
        List<DeviceIgnoreRequestBo> requests = new ArrayList<>();
        DeviceIgnoreRequestBo request = new DeviceIgnoreRequestBo();
        request.setType(discoveryBoWrapper.getDiscoveryBo().getType());
        request.setMac(discoveryBoWrapper.getDiscoveryBo().getMac());
        request.setSsdpDeviceId(discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId());

        switch (discoveryBoWrapper.getDiscoveryBo().getType()) {
            case 1:
                if (discoveryBoWrapper.getWifiScanEntity() != null && discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getManufactureCode());
                }
                break;
            case 2:
                if (discoveryBoWrapper.getBlueScanEntity() != null && discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getManufactureCode());
                }
                break;
            case 8:
                if (discoveryBoWrapper.getSsdpScanEntity() != null && discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() != null) {
                    request.setManufactureCode(discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getManufactureCode());

                }
                break;

            default:
                break;
        }
        request.setIgnoreType(ignoreType);
        requests.add(request);
        deviceIgnoreRequest.setIgnoreRequestBos(requests);
        return deviceIgnoreRequest;
    }






    /**
     * Returns the manufacturer name followed directly by the category name, with no separator; for
     * example "M" and "Lamp" give "MLamp", a null part appears as "null", and a missing discovery
     * object gives an empty string.
     */
    public static String getDeviceTitle(DiscoveryBoWrapper wrapper) {
        if (wrapper.getDiscoveryBo() == null) {
            return "";
        }
        LogUtil.d(TAG + "-1", "manufacturerName=" + wrapper.getDiscoveryBo().getManufacturerName() + ",categoryName=" + wrapper.getDiscoveryBo().getCategoryName());
        return wrapper.getDiscoveryBo().getManufacturerName() + wrapper.getDiscoveryBo().getCategoryName();
    }

    /**
     * Joins the same two names as the wrapper overload but has no null check, so a null bo throws.
     */
    public static String getDeviceTitle(DeviceDiscoveryBo bo) {
        LogUtil.d(TAG + "-2", "manufacturerName=" + bo.getManufacturerName() + ",categoryName=" + bo.getCategoryName());

        return bo.getManufacturerName() + bo.getCategoryName();
    }

    /**
     * Returns a count suffix: 3 gives " (3)", while zero or a negative value gives an empty
     * string.
     */
    public static String getDeviceTitleExtra(int seedLen) {
        return seedLen > 0 ? " (" + seedLen + ")" : "";
    }




    /**
     * Joins the three parts with underscores in a fixed order, so ("m1", "u1", "c1") gives
     * "m1_u1_c1"; a null part is appended as "null", and the result is never empty.
     */
    public static String getSSDPEntityKey(String manufactureCode, String ssdpDeviceId, String category) {
        StringBuilder key = new StringBuilder();
        key.append(manufactureCode);
        key.append(KEY_SEPARATOR);
        key.append(ssdpDeviceId);
        key.append(KEY_SEPARATOR);
        key.append(category);
        return key.toString();
    }

    /**
     * Wrappers use the entity's uuid as the SSDP device id; without quick-app info the manufacture
     * code is empty, so the key starts with an underscore, as in "_u1_c1".
     */
    private static String getSSDPEntityKey(SSDPScanEntity ssdpScanEntity) {
        if (ssdpScanEntity.getQuickAppInfo() != null) {
            return getSSDPEntityKey(ssdpScanEntity.getQuickAppInfo().getManufactureCode(), ssdpScanEntity.getEntity().getUuid(), ssdpScanEntity.getEntity().getCategory());
        } else {
            return getSSDPEntityKey("", ssdpScanEntity.getEntity().getUuid(), ssdpScanEntity.getEntity().getCategory());
        }
    }

    private static String getSSDPEntityKey(DeviceRequestBo requestBo) {
        return getSSDPEntityKey(requestBo.getManufactureCode(), requestBo.getSsdpDeviceId(), requestBo.getCategory());
    }

    /**
     * 根据设备类型获取请求对象的key
     */
    public static String getDiscoveryRequestBoKey(DeviceRequestBo discoveryBo) {
        // Types 1 and 2 are keyed by MAC and type 8 by the SSDP key; any other type returns null.
        switch (discoveryBo.getType()) {
            case 1:
                return discoveryBo.getMac();
            case 2:
                return discoveryBo.getMac();
            case 8:
                return getSSDPEntityKey(discoveryBo);

            default:
                return null;
        }
    }

    /**
     * 根据设备类型获取绑定请求对象的key
     */
    public static String getDiscoveryRequestBoKey(DeviceMacBindRequest discoveryBo) {
        switch (discoveryBo.getType()) {
            case 1:
                return discoveryBo.getMac();
            case 2:
                return discoveryBo.getMac();
            case 8:
                // For bind requests the device id takes the SSDP device id position, so these keys
                // match the ones built from scan entities and request objects.
                return getSSDPEntityKey(discoveryBo.getManufactureCode(), discoveryBo.getDeviceId(), discoveryBo.getCategory());

            default:
                return null;
        }
    }


    /**
     * 获取真实的唯一key
     */
    public static String getDiscoveryBoWrapperKey(DiscoveryBoWrapper wrapper) {
        String key = null;
        try {
            // Any exception, such as a null discovery object or a missing scan entity for the
            // type, is logged and null is returned instead of the exception propagating; unknown
            // types also return null.
            switch (wrapper.getDiscoveryBo().getType()) {
                case 1:
                    key = getWifiKey(wrapper.getWifiScanEntity().getWifiEntity().getBssid());
                    break;
                case 2:
                    key = getBlueKey(wrapper.getBlueScanEntity().getBlueEntity().getBlueAddress());
                    break;
                case 8:
                    key = getSSDPEntityKey(wrapper.getSsdpScanEntity());
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "getDiscoveryBoWrapperKey error =" + e.getMessage());
        }


        return key;
    }


    /**
     * Returns the address unchanged, so Bluetooth keys are the raw address string.
     */
    public static String getBlueKey(String mac) {
        return mac;
    }

    /**
     * Returns the BSSID unchanged, so Wi-Fi keys are the raw BSSID string.
     */
    public static String getWifiKey(String mac) {
        return mac;
    }

    /**
     * Two wrappers are equal only when the source key is non-null and matches the target key, so
     * two wrappers that both yield null keys compare as unequal.
     */
    public static boolean isEqual(DiscoveryBoWrapper sourcediscoveryBoWrapper, DiscoveryBoWrapper targetdDiscoveryBoWrapper) {
        String sourceKey = getDiscoveryBoWrapperKey(sourcediscoveryBoWrapper);
        String targetBoKey = getDiscoveryBoWrapperKey(targetdDiscoveryBoWrapper);

        return sourceKey != null && sourceKey.equals(targetBoKey);
    }
}
