/*
 * Carries a list of DeviceDetailBo entries in body and an end flag over BaseResponse. The list
 * reference is kept as given, so changes the caller makes after setBody show through here.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;

import java.util.List;

public class SceneSupportDevicesResponse extends BaseResponse {

    private List<DeviceDetailBo> body;
    private boolean end;


    public List<DeviceDetailBo> getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(List<DeviceDetailBo> body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }


    /**
     * Prints body and end only; the BaseResponse fields are not included.
     */
    @Override
    public String toString() {
        return "SceneConditionSupportDevicesResponse{" +
                "body=" + body +
                ", end=" + end +
                '}';
    }
}
