/*
 * Holds a single SceneResultBo in body plus an end flag on top of BaseResponse; getters and
 * setters only store and return, with no null checks.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneResultBo;

public class SceneResultBoResponse extends BaseResponse {

    private SceneResultBo body;
    private boolean end;


    public SceneResultBo getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(SceneResultBo body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }


    /**
     * Appends BaseResponse's toString after body and end.
     */
    @Override
    public String toString() {
        return "SceneResultBoResponse{" +
                "body=" + body +
                ", end=" + end +
                '}' + super.toString();
    }
}
