/*
 * Response for one device's event notification settings: a DataBean with the device and product
 * ids, a device-level switch and a list of per-event switches. Every class in the tree implements
 * Serializable, so the whole response can go through Java serialization as long as the list
 * instances it holds are serializable too.
 */
package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class DeviceNotifyEventResponse extends BaseResponse implements Serializable{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload for one device; its eventSwitches list is null until set, not empty.
     */
    public static class DataBean implements Serializable {
        private String deviceId;
        private List<EventSwitchesBean> eventSwitches;
        private String productId;
        /**
         * Starts as false when the setter is never called, but it is a boxed Boolean, so
         * setSwitchOn(null) stores null and unboxing that value would throw NullPointerException.
         */
        private Boolean switchOn = false;

        public String getDeviceId() {
            return deviceId;
        }

        public List<EventSwitchesBean> getEventSwitches() {
            return eventSwitches;
        }

        public String getProductId() {
            return productId;
        }

        public Boolean getSwitchOn() {
            return switchOn;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEventSwitches(List<EventSwitchesBean> eventSwitches) {
            this.eventSwitches = eventSwitches;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSwitchOn(Boolean switchOn) {
            this.switchOn = switchOn;
        }

        /**
         * One entry per event, each with its own switch and notify type.
         */
        public static class EventSwitchesBean implements Serializable {
            private String eventName;
            private int iid;
            private int notifyType;
            private int siid;
            /**
             * Unlike the device-level switch this has no default, so it stays null until set.
             */
            private Boolean switchOn;

            public String getEventName() {
                return eventName;
            }

            public int getIid() {
                return iid;
            }

            public int getNotifyType() {
                return notifyType;
            }

            public int getSiid() {
                return siid;
            }

            public Boolean getSwitchOn() {
                return switchOn;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setIid(int iid) {
                this.iid = iid;
            }

            public void setNotifyType(int notifyType) {
                this.notifyType = notifyType;
            }

            public void setSiid(int siid) {
                this.siid = siid;
            }

            public void setSwitchOn(Boolean switchOn) {
                this.switchOn = switchOn;
            }
        }
    }
}
