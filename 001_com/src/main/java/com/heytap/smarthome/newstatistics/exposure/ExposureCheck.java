/*
 * Supplies the device cards currently visible when ExposureManger runs a check.
 */
package com.heytap.smarthome.newstatistics.exposure;

import com.heytap.smarthome.newstatistics.common.device.DeviceCardInfo;

import java.util.List;

public interface ExposureCheck {
    List<DeviceCardInfo> getExposureList();
}
