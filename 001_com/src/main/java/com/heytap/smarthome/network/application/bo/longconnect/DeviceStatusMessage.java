/*
 * Push message carrying a device status update. Its msg nests a device id, a status string, a
 * version number and a list of services, and each service holds its siid and a list of properties.
 * These nested public-field beans mirror the JSON samples in the comments and are filled by field,
 * with no setters or checks. Each level's toString prints its own fields and prints its lists by
 * calling toString on their elements. Logging the top message therefore walks the whole tree and
 * then appends the PushMessage fields.
 */
package com.heytap.smarthome.network.application.bo.longconnect;

import java.util.List;

/**
 * @desc: 设备状态更新push消息
 */
public class DeviceStatusMessage extends PushMessage {

    /**
     * msg : {"deviceId":"58289166","status":"PSC_D_ONLINE","serviceList":[{"siid":2,"properties":[{"iid":2,"code":"speaker-volume","value":0,"format":"float","description":"Volume","position":1,"unit":"percentage","valueRange":[0,100,1],"access":63,"visible":true}]}],"version":1569375620442}
     */

    public MsgBean msg;

    @Override
    public String toString() {
        return "DeviceStatusMessage{" +
                "msg=" + msg +
                "} " + super.toString();
    }

    public static class MsgBean {
        /**
         * deviceId : 58289166
         * status : PSC_D_ONLINE
         * serviceList : [{"siid":2,"properties":[{"iid":2,"code":"speaker-volume","value":0,"format":"float","description":"Volume","position":1,"unit":"percentage","valueRange":[0,100,1],"access":63,"visible":true}]}]
         * version : 1569375620442
         */

        public String deviceId;
        public String status;
        public List<ServiceListBean> serviceList;
        /**
         * Version is a long because the sample value 1569375620442 has thirteen digits and would
         * overflow an int, whose limit is 2147483647.
         */
        public long version;

        @Override
        public String toString() {
            return "FamilyInviteBean{" +
                    "deviceId='" + deviceId + '\'' +
                    ", status='" + status + '\'' +
                    ", serviceList=" + serviceList +
                    ", version=" + version +
                    '}';
        }

        public static class ServiceListBean {
            /**
             * siid : 2
             * properties : [{"iid":2,"code":"speaker-volume","value":0,"format":"float","description":"Volume","position":1,"unit":"percentage","valueRange":[0,100,1],"access":63,"visible":true}]
             */

            public int siid;
            /**
             * Lists may be null when the payload lacks them, and toString then prints null instead
             * of failing, because string concatenation accepts null.
             */
            public List<PropertiesBean> properties;

            @Override
            public String toString() {
                return "ServiceListBean{" +
                        "siid=" + siid +
                        ", properties=" + properties +
                        '}';
            }

            public static class PropertiesBean {
                /**
                 * iid : 2
                 * code : speaker-volume
                 * value : 0
                 * format : float
                 * description : Volume
                 * position : 1
                 * unit : percentage
                 * valueRange : [0,100,1]
                 * access : 63
                 * visible : true
                 */
                public int iid;
                public String code;
                /**
                 * The value is typed as Object so any JSON value kind can be held here. Printing
                 * relies on that object's own toString, and a null value prints as null.
                 */
                public Object value;
                public String description;
                public int position;
                public int visible;

                @Override
                public String toString() {
                    return "PropertiesBean{" +
                            "iid=" + iid +
                            ", code='" + code + '\'' +
                            ", value=" + value +
                            ", description='" + description + '\'' +
                            ", position=" + position +
                            ", visible=" + visible +
                            '}';
                }
            }
        }
    }
}
