/*
 * Callback that receives discovered devices as lists, with one method per source: Wi-Fi, SSDP, and
 * Bluetooth results delivered in two parts.
 */
package com.heytap.smarthome.api.autoscan.listener;

import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;

import java.util.List;

public interface ScanInterface {
    void showWifiResult(List<WifiScanEntity> list);

    void showSsdpResult(List<SSDPScanEntity> list);

    void showBlueResultPart1(List<BlueScanEntity> list);

    void showBlueResultPart2(List<BlueScanEntity> list);
}
