package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The answer to a notification switch change.
 */
public class SetNotifyResponse extends BaseResponse {

    /**
     * A boxed Boolean: null when absent, distinct from false, so check it before unboxing.
     */
    private Boolean data;

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SetNotifyResponse{" + "data=" + data + "}" + super.toString();
    }
}
