/*
 * Callbacks a half-screen view implements to get an error signal, a device list, a single device,
 * or an updateNoCtaPassDeviceTmp refresh.
 */
package com.heytap.smarthome.ipc.halfcreen;

import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;

import java.util.List;

public interface IHalfAutomaticView {

    void onError();

    void renderCtapassDevices(List<DiscoveryBoWrapper> discoveryBoWrappers);

    void updateNoCtaPassDeviceTmp();

    void renderNoCtapassDevice(DiscoveryBoWrapper discoveryBoWrapper);
}
