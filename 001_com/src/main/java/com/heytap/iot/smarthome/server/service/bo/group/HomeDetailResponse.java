/*
 * Response that adds one HomeDetailEntity to the base response; the detail field is null until
 * setDetail is called.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class HomeDetailResponse extends AbstractResponse {

    private HomeDetailEntity detail;

    public HomeDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(HomeDetailEntity detail) {
        this.detail = detail;
    }

}
