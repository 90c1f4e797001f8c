package com.heytap.smarthome.newstatistics.common.device;

/** A device a scene condition or action uses, as the scene statistics report it. */
public class StatisticsSceneDevice {
    /**
     * Holds both ids and display names (the device's and its room's), all strings left null until
     * set.
     */
    private String deviceId;
    private String productId;
    private String category;
    private String name;
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
