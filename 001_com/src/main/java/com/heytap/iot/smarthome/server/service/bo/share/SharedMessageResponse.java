/*
 * Wraps a list of SharedHistoriesBo records as its data on top of AbstractResponse. The list is
 * stored and returned as the same object.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * @description:请求接口返回项
 */
public class SharedMessageResponse extends AbstractResponse {

    private List<SharedHistoriesBo> data;

    public List<SharedHistoriesBo> getData() {
        return data;
    }

    public void setData(List<SharedHistoriesBo> data) {
        this.data = data;
    }
}
