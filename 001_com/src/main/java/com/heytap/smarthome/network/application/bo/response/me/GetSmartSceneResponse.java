package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * Whether a smart-scene notification (e.g. leaving home) is switched on.
 */
public class GetSmartSceneResponse extends BaseResponse {

    private SmartScene data;

    public SmartScene getData() {
        return data;
    }

    public void setData(SmartScene data) {
        this.data = data;
    }

    /**
     * scene names which smart scene this switch state belongs to.
     */
    public static class SmartScene {
        private String scene;
        /**
         * A boxed Boolean that stays null when not sent; compare with Boolean.TRUE rather than
         * unboxing it.
         */
        private Boolean switchOn;

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public Boolean getSwitchOn() {
            return switchOn;
        }

        public void setSwitchOn(Boolean switchOn) {
            this.switchOn = switchOn;
        }
    }
}
