/*
 * Wraps a single HomeDetailEntity in a BaseResponse. It has one accessor pair, and toString adds
 * the base fields after the detail.
 */
package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;

public class HomeDetailResponse extends BaseResponse {

    /**
     * Null until setDetail is called.
     */
    private HomeDetailEntity detail;

    public HomeDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(HomeDetailEntity detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "HomeDetailResponse{" +
                "detail=" + detail +
                '}' + super.toString();
    }
}
