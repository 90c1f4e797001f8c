/*
 * Carries a list of SceneDetailBo entries in body plus an end flag over the BaseResponse fields.
 * Accessors only store and return references, so the list is shared with whoever set it.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;

import java.util.List;

public class SceneDetailBoListResponse extends BaseResponse {

    private List<SceneDetailBo> body;
    private boolean end;


    public List<SceneDetailBo> getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(List<SceneDetailBo> body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Prints body through each SceneDetailBo's toString, then appends BaseResponse's string.
     */
    @Override
    public String toString() {
        return "SceneDetailBoListResponse{" +
                "body=" + body +
                ", end=" + end +
                '}' + super.toString();
    }
}
