/*
 * Wraps a plain String body and an end flag on top of BaseResponse, with accessors that only store
 * and return them.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class StringResponse extends BaseResponse {

    private String body;
    private boolean end;


    public String getBody() {
        return body;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }


    /**
     * Quotes body, so a null body prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "StringResponse{" +
                "body='" + body + '\'' +
                ", end=" + end +
                '}';
    }
}
