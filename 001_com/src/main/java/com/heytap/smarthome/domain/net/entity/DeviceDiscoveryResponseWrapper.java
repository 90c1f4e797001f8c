/*
 * Bundles a server device-discovery response with the local scan results gathered alongside it,
 * kept as separate Bluetooth, Wi-Fi and SSDP lists. All four lists start empty and the response
 * starts null.
 */
package com.heytap.smarthome.domain.net.entity;

import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.network.application.bo.response.addDevice.DeviceDiscoveryResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceDiscoveryResponseWrapper {

    private DeviceDiscoveryResponse response;

    /**
     * Every list field starts as an empty ArrayList, so a getter returns null only if a setter was
     * given null.
     */
    private List<BlueScanEntity> blueList1 = new ArrayList<>();

    private List<BlueScanEntity> blueList2 = new ArrayList<>();

    private List<WifiScanEntity> wifiList = new ArrayList<>();

    private List<SSDPScanEntity> ssdpList = new ArrayList<>();

    public List<BlueScanEntity> getBlueList1() {
        return blueList1;
    }

    public List<BlueScanEntity> getBlueList2() {
        return blueList2;
    }

    public DeviceDiscoveryResponse getResponse() {
        return response;
    }

    public List<SSDPScanEntity> getSsdpList() {
        return ssdpList;
    }

    public List<WifiScanEntity> getWifiList() {
        return wifiList;
    }

    /**
     * Setters store the given list reference as is, so later changes to the caller's list show
     * through the getter.
     */
    public void setBlueList1(List<BlueScanEntity> blueList1) {
        this.blueList1 = blueList1;
    }

    public void setBlueList2(List<BlueScanEntity> blueList2) {
        this.blueList2 = blueList2;
    }

    public void setResponse(DeviceDiscoveryResponse response) {
        this.response = response;
    }

    public void setSsdpList(List<SSDPScanEntity> ssdpList) {
        this.ssdpList = ssdpList;
    }

    public void setWifiList(List<WifiScanEntity> wifiList) {
        this.wifiList = wifiList;
    }
}
