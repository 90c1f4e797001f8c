/*
 * Carries one update for the device list screen, with a status code that tells readers which of
 * its slots holds the payload: the full list and current page, a status response, or an SSDP
 * result. The static factory turns a long-connection status message into a status-diff wrapper. It
 * keeps only visible properties that the plugin tools report as new for that device, service,
 * property id and message version. A null result means no property in the message passed those
 * filters.
 */
package com.heytap.smarthome.ui.main.entity;

import androidx.collection.ArrayMap;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.longconnect.DeviceStatusMessage;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceListWrapper {
    private DeviceListAndStatusResponse deviceList;
    private List<DeviceListAndStatusResult> mCurrPageDeviceList;
    private DeviceListStatusResponse statusList;
    private int status;
    private SSDPResult ssdpResult;
    /**
     * Codes stored in status so a reader knows which field to use; the message factory always sets
     * CONST_STATUS_DIFF.
     */
    public static int CONST_LIST = 0;
    public static int CONST_STATUS = 1;
    public static int CONST_SSDP_STATUS = 2;
    public static int CONST_STATUS_DIFF = 3;
    private boolean isSwipe = false;

    public List<DeviceListAndStatusResult> getCurrPageDeviceList() {
        return mCurrPageDeviceList;
    }

    public DeviceListAndStatusResponse getDeviceList() {
        return deviceList;
    }

    public boolean isSwipe() {
        return isSwipe;
    }

    public SSDPResult getSsdpResult() {
        return ssdpResult;
    }

    public int getStatus() {
        return status;
    }

    public DeviceListStatusResponse getStatusList() {
        return statusList;
    }

    public void setCurrPageDeviceList(List currPageDeviceList) {
        mCurrPageDeviceList = currPageDeviceList;
    }

    public void setDeviceList(DeviceListAndStatusResponse deviceList) {
        this.deviceList = deviceList;
    }

    public void setSsdpResult(SSDPResult ssdpResult) {
        this.ssdpResult = ssdpResult;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusList(DeviceListStatusResponse statusList) {
        this.statusList = statusList;
    }

    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }

    /**
     * Flattens every service's properties into one list, tagging each with its service's siid. For
     * example, a service with one property whose visible is 0 and one visible property accepted by
     * the plugin tools yields a map with a single entry whose list holds one property.
     */
    public static DeviceListWrapper getDeviceListWrapperFromMsg(DeviceStatusMessage statusMessage) {
        DeviceListWrapper deviceListWrapper = new DeviceListWrapper();
        DeviceListStatusResponse statusList = new DeviceListStatusResponse();
        Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatusList = new ArrayMap<>();
        List<DeviceListAndStatusResult.DeviceStatusProperty> properties = new ArrayList<>();

        for (DeviceStatusMessage.MsgBean.ServiceListBean service : statusMessage.msg.serviceList) {
            for (DeviceStatusMessage.MsgBean.ServiceListBean.PropertiesBean propertiesBean : service.properties) {
                // Hidden properties are dropped before the newness check runs, so the plugin tools
                // are only asked about visible ones.
                if (propertiesBean.visible == 0) {
                    continue;
                }
                // Only properties that IotPluginTools accepts as new for this device id, service
                // id, property id and message version are copied; the rest are left out of the
                // update.
                if (IotPluginTools.getInstance().isNewProperties(statusMessage.msg.deviceId, service.siid, propertiesBean.iid, statusMessage.msg.version, false)) {
                    DeviceListAndStatusResult.DeviceStatusProperty deviceProperties = new DeviceListAndStatusResult.DeviceStatusProperty();
                    deviceProperties.setProperty(propertiesBean.code);
                    deviceProperties.setValue(propertiesBean.value);
                    deviceProperties.setDescription(propertiesBean.description);
                    deviceProperties.setPosition(propertiesBean.position);
                    deviceProperties.setSiid(service.siid);
                    properties.add(deviceProperties);
                }

            }
        }
        // Returning null rather than an empty wrapper lets callers skip messages with nothing to
        // apply, so callers must check for null.
        if (properties.isEmpty()) {
            return null;
        }

        // All collected properties go under one key, so the map always holds exactly one device
        // entry, and the message timestamp is copied into the status response.
        deviceStatusList.put(statusMessage.deviceId, properties);
        statusList.setDeviceStatus(deviceStatusList);
        statusList.setTs(statusMessage.ts);
        deviceListWrapper.setStatusList(statusList);
        deviceListWrapper.setStatus(CONST_STATUS_DIFF);
        return deviceListWrapper;
    }
}
