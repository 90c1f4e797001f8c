package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.group.HomeRemovedEntity;

import java.util.List;

/**
 * The homes the user was removed from since last confirmed.
 */
public class HomeRemovedResponse extends BaseResponse {

    /**
     * Null rather than empty when never set.
     */
    private List<HomeRemovedEntity> data;

    public List<HomeRemovedEntity> getData() {
        return data;
    }

    public void setData(List<HomeRemovedEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Each entry is printed through HomeRemovedEntity's own toString.
        return "HomeRemovedResponse{data=" + data + '}' + super.toString();
    }
}
