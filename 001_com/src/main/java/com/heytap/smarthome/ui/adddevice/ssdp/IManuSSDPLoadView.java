/*
 * Callbacks a view implements for SSDP device setup: separate show and hide calls for the loading
 * and error states of the discovery and connect phases, delivery of a discovered device, and the
 * bind outcome with the device's identifying fields.
 */
package com.heytap.smarthome.ui.adddevice.ssdp;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;

public interface IManuSSDPLoadView {

    public void hideDiscoveryError();

    public void hideDiscoveryLoading();

    public void hideConnectError();

    public void hideConnectLoading();

    public void render(SSDPEntity ssdpEntity);

    public void showDiscoveryError();

    public void showDiscoveryLoading();

    public void showConnectError();

    public void showConnectLoading();


    public void onDeviceBindNetWorkSuccess(String pid, String name, String productType, String manufacture, String quickAppPackage, String ip, String deviceName);

    public void onDeviceBindNetWorkFail(String pid, String name, String productType, String manufacture, String quickAppPackage, String ip, String deviceName);


}
