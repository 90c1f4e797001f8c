package com.heytap.smarthome.newstatistics.common.device;

/** The device fields every device statistics event reports. */
public class StatisticsDevice {
    /**
     * Both strings stay null until set, so set them before the event is built.
     */
    private String deviceId;
    private String category;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
