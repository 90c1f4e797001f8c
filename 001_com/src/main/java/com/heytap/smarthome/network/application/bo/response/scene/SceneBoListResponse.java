/*
 * Carries a list of SceneBo entries in body plus an end flag, layered on BaseResponse. Setters
 * keep the given list reference as is, and nothing here validates or copies it.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;

import java.util.List;

public class SceneBoListResponse extends BaseResponse {

    private List<SceneBo> body;
    private boolean end;


    public List<SceneBo> getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(List<SceneBo> body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }


    /**
     * Prints only body and end; the BaseResponse fields are not part of this string.
     */
    @Override
    public String toString() {
        return "SceneBoListResponse{" +
                "body=" + body +
                ", end=" + end +
                '}';
    }
}
