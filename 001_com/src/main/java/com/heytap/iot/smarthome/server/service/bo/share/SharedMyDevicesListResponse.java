/*
 * Describes one page of devices that can be shared. The generic PageInfoResponse takes
 * DeviceForShare as its item type, and DeviceForShare adds a share state, a room name and an icon
 * to InstanceBo.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

public class SharedMyDevicesListResponse extends PageInfoResponse<SharedMyDevicesListResponse.DeviceForShare> {

    public static class DeviceForShare extends InstanceBo{
        /**
         * shareType is meant to hold one of these two codes. The setter does not check the value,
         * so null or any other Integer is stored as given.
         */
        public static final Integer NOT_SHARE = 0;
        public static final Integer SHARED = 1;
        /**
         * NOT_SHARE or SHARED
         */
        private Integer shareType;
        private String roomName;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getRoomName() {
            return roomName;
        }

        public Integer getShareType() {
            return shareType;
        }

        @Override
        public String toString() {
            // Prints only the three fields declared here. It leaves out the InstanceBo fields
            // because super.toString is not called.
            return "DeviceForShare{" +
                    "shareType=" + shareType +
                    ", roomName='" + roomName + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setShareType(Integer shareType) {
            this.shareType = shareType;
        }
    }
}
