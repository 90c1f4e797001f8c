/*
 * Decides whether a device counts as online from its status properties and, for LAN-configured
 * devices, from SSDP discovery results. A device is online when its property list holds an
 * online-property entry whose value is the online-true value. The two-argument isOnline also
 * copies the properties of a second result into an offline device when that second result is
 * online.
 */
package com.heytap.smarthome.util;

import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.domain.vendor.DeviceProperty;

import java.util.ArrayList;
import java.util.List;

public class DeviceOnlineUtil {


    /**
     * The return value reflects only the device's own properties as they were before any copy.
     * Example: device offline and mXcloudDeviceData online returns false, but device now carries
     * the copied properties.
     */
    public static boolean isOnline(DeviceListAndStatusResult mXcloudDeviceData,
            DeviceListAndStatusResult device) {

        boolean isOnline;
        isOnline = isOnline(device);
        if (!isOnline) {
            if (isOnline(mXcloudDeviceData)) {
                List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusPropertyList = mXcloudDeviceData.getProperties();
                // Builds new property objects rather than sharing the source's, so later edits on
                // one result do not show up in the other.
                List<DeviceListAndStatusResult.DeviceStatusProperty> newDeviceStatusPropertyList = new ArrayList<>();
                for (DeviceListAndStatusResult.DeviceStatusProperty deviceStatusProperty : deviceStatusPropertyList) {
                    DeviceListAndStatusResult.DeviceStatusProperty deviceStatusPropertyNew = new DeviceListAndStatusResult.DeviceStatusProperty();
                    deviceStatusPropertyNew.setProperty(deviceStatusProperty.getProperty());
                    deviceStatusPropertyNew.setValue(deviceStatusProperty.getValue());
                    deviceStatusPropertyNew.setDescription(deviceStatusProperty.getDescription());
                    newDeviceStatusPropertyList.add(deviceStatusPropertyNew);
                }
                device.setProperties(newDeviceStatusPropertyList);
            }
        }
        // isOnline is computed before the copy and is not recomputed.
        return isOnline;
    }

    public static boolean isSSDPOnline(DeviceListAndStatusResult device, SSDPResult ssdpResult) {
        // only LAN-configured devices (type 8) are checked against SSDP results
        if (device.getConfigNetworkType() != 8) {
            return true;
        }

        // A LAN device with no SSDP data is reported offline.
        if (ssdpResult == null) {
            return false;
        }

        for (SSDPEntity entity : ssdpResult.getList()) {

            // A device missing any of the three identifying fields never matches, so it falls
            // through to false.
            if (!TextUtils.isEmpty(device.getCustomManufacturerCode())
                    && !TextUtils.isEmpty(device.getCustomCategoryCode())
                    && !TextUtils.isEmpty(device.getSeries())) {
                // The device's series is compared with the SSDP entity's name field, and all three
                // fields must match exactly.
                if (device.getCustomManufacturerCode().equals(entity.getManufacture())
                        && device.getCustomCategoryCode().equals(entity.getCategory())
                        && device.getSeries().equals(entity.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A null property list counts as offline.
     */
    public static boolean isOnline(DeviceListAndStatusResult device) {
        List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusPropertyList = device.getProperties();
        if (deviceStatusPropertyList == null) {
            return false;
        }
        boolean newIsOnline = false;
        for (int i = 0; i < deviceStatusPropertyList.size(); i++) {
            DeviceListAndStatusResult.DeviceStatusProperty deviceStatusProperty = deviceStatusPropertyList.get(i);
            // The flag is only ever set, never cleared, so one matching online entry anywhere in
            // the list is enough.
            if (DeviceProperty.P_ONLINE.equals(deviceStatusProperty.getProperty())) {
                if (DeviceProperty.V_ONLINE_TRUE.equals(deviceStatusProperty.getValue())) {
                    newIsOnline = true;
                }
            }
        }
        return newIsOnline;
    }
}
