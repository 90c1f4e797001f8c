/*
 * Response that adds a list of HomeRemovedEntity entries to the base response.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

public class HomeRemovedResponse extends AbstractResponse {

    private List<HomeRemovedEntity> data;

    public List<HomeRemovedEntity> getData() {
        return data;
    }

    /**
     * Takes a raw List, so any list compiles here and element types are not checked when it is
     * stored.
     */
    public void setData(List data) {
        this.data = data;
    }
}
