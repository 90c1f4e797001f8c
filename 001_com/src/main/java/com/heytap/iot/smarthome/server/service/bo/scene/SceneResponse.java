/*
 * Wraps a response body of any type T and an end marker on top of AbstractResponse. end is
 * primitive, so it reads false until set.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class SceneResponse<T> extends AbstractResponse {


    private T body;

    private boolean end;

    public T getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
