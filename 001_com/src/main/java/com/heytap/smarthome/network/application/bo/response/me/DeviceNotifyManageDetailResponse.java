package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

/**
 * Per home, the devices whose notifications the user can switch, and whether each is on.
 */
public class DeviceNotifyManageDetailResponse extends BaseResponse {

    /**
     * One entry per home; null rather than empty when never set.
     */
    private List<HomeInfo> data;

    public List<HomeInfo> getData() {
        return data;
    }

    public void setData(List<HomeInfo> data) {
        this.data = data;
    }

    public static class HomeInfo {
        private String homeId;
        private String homeName;
        /**
         * Null when never set, so an empty home and an unsent list both need handling.
         */
        private List<DevicesBean> devices;

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
        }

        /**
         * One switchable device; every field stays null when not sent.
         */
        public static class DevicesBean {
            private String deviceId;
            private String productId;
            private String deviceName;
            private String icon;
            /**
             * A boxed Boolean: null means no state was sent, which is not the same as false.
             * Unboxing it directly throws NullPointerException, so compare with Boolean.TRUE.
             */
            private Boolean switchOn;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public Boolean getSwitchOn() {
                return switchOn;
            }

            public void setSwitchOn(Boolean switchOn) {
                this.switchOn = switchOn;
            }
        }
    }
}
