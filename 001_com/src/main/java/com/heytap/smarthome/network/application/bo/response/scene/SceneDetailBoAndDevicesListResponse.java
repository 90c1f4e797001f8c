package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;

import java.util.List;

/**
 * One page of a home's scenes (with their conditions and actions), the ids of the devices they use, and
 * whether it is the last page.
 */
public class SceneDetailBoAndDevicesListResponse extends BaseResponse {

    private List<SceneDetailBo> body;
    /**
     * Ids of the devices used by the scenes on this page; null when never set.
     */
    private String[] devices;
    /**
     * A primitive boolean, so a missing value reads false, meaning "not the last page".
     */
    private boolean end;

    public List<SceneDetailBo> getBody() {
        return body;
    }

    public void setBody(List<SceneDetailBo> body) {
        this.body = body;
    }

    public String[] getDevices() {
        return devices;
    }

    public void setDevices(String[] devices) {
        this.devices = devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
