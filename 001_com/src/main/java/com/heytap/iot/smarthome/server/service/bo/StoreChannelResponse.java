/*
 * Response that adds a single store channel string to the base response, with a plain getter and
 * setter.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class StoreChannelResponse extends AbstractResponse {

    private String storeChannel;

    public String getStoreChannel() {
        return storeChannel;
    }

    public void setStoreChannel(String storeChannel) {
        this.storeChannel = storeChannel;
    }
}
