/*
 * Wraps a list of SharedHistoriesBo records in a BaseResponse. toString shows the list followed by
 * the base fields.
 */
package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.main.SharedHistoriesBo;

import java.util.List;

public class SharedMessageResponse extends BaseResponse {

    /**
     * Null until setData is called. getData returns this same reference.
     */
    private List<SharedHistoriesBo> data;

    public List<SharedHistoriesBo> getData() {
        return data;
    }

    public void setData(List<SharedHistoriesBo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SharedMessageResponse{" +
                "data=" + data +
                '}' + super.toString();
    }
}
