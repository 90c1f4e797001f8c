package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;

/**
 * Answer to a location event: how long (seconds) the app should stay silent before reporting the same event again.
 */
public class SceneLocationTaskResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long silentInterval;

        public long getSilentInterval() {
            return silentInterval;
        }

        public void setSilentInterval(long silentInterval) {
            this.silentInterval = silentInterval;
        }
    }
}
