/*
 * Response holding a single store channel string, read and written through a plain getter and
 * setter and null until set.
 */
package com.heytap.smarthome.network.application.bo.response.other;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class StoreChannelResponse extends BaseResponse {

    private String storeChannel;

    public String getStoreChannel() {
        return storeChannel;
    }

    public void setStoreChannel(String storeChannel) {
        this.storeChannel = storeChannel;
    }
}
