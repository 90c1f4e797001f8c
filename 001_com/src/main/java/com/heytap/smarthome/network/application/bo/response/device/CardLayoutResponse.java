/*
 * Maps string keys to CardInfo objects inside a BaseResponse subclass.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.util.HashMap;
import java.util.Map;

public class CardLayoutResponse extends BaseResponse {
    /**
     * Starts as an empty HashMap, so getData returns a non-null map unless setData is given null.
     */
    private Map<String, CardInfo> data = new HashMap<>();

    public Map<String, CardInfo> getData() {
        return this.data;
    }

    public void setData(Map<String, CardInfo> data) {
        this.data = data;
    }
}
