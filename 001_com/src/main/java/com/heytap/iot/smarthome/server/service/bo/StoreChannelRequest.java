package com.heytap.iot.smarthome.server.service.bo;

public class StoreChannelRequest {
    private String brand;
    private String openId;

    public String getBrand() {
        return this.brand;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
