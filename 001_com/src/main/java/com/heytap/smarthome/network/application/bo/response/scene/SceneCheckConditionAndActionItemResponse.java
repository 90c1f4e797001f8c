/*
 * Wraps a single SceneCheckItem, whose only content is an error message, in a BaseResponse.
 * getData returns null until setData is called, so callers reading the message through
 * getData().getErrorMsg() must check for null first.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class SceneCheckConditionAndActionItemResponse extends BaseResponse {

    private SceneCheckItem data;

    public SceneCheckItem getData() {
        return data;
    }

    public void setData(SceneCheckItem data) {
        this.data = data;
    }

    public static class SceneCheckItem {
        private String errorMsg;

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "SceneCheckItem{" +
                    "errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }

    /**
     * Nests SceneCheckItem's own string, then appends BaseResponse's.
     */
    @Override
    public String toString() {
        return "SceneCheckConditionAndActionItemResponse{" +
                "data=" + data +
                '}' + super.toString();
    }
}
