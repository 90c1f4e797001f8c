/*
 * Holds a single SceneDetailBo in body rather than a list, plus an end flag, on top of
 * BaseResponse; the accessors are plain stores with no checks.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;

public class SceneDetailBoResponse extends BaseResponse {

    private SceneDetailBo body;
    private boolean end;


    public SceneDetailBo getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(SceneDetailBo body) {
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
        return "SceneDetailBoResponse{" +
                "body=" + body +
                ", end=" + end +
                '}' + super.toString();
    }
}
