/*
 * Response that holds an ordered list of DeviceInfo entries. Each entry extends
 * DeviceCommandResult with display data: name, icon, category code, position, room name, online
 * and power state as strings, a quick app URL and a show type. getShowType turns an unset show
 * type into 0 when it is read.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class DeviceSortListResponse extends AbstractResponse {

    /**
     * The list is held by reference and stays null until it is set.
     */
    private List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "DeviceSortListResponse{" + "devices=" + devices + "} " + super.toString();
    }

    /**
     * The element type of the list: one device, with display fields added to what
     * DeviceCommandResult carries.
     */
    public static class DeviceInfo extends DeviceCommandResult {

        private String name;

        private String icon;

        private String categoryCode;

        /**
         * Boxed, so a position that was never set reads null rather than 0.
         */
        private Integer position;

        private String roomName;

        /**
         * Online and power state are kept as strings and are returned exactly as they were stored.
         */
        private String online;

        private String power;

        private String quickAppUrl;

        /** 设备显示的类型,0:默认类型(用于控制),1:只显示 */
        private Integer showType;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getOnline() {
            return online;
        }

        public Integer getPosition() {
            return position;
        }

        public String getPower() {
            return power;
        }

        public String getQuickAppUrl() {
            return quickAppUrl;
        }

        public String getRoomName() {
            return roomName;
        }

        /**
         * Maps null to 0 so callers never unbox a null. For example, after setShowType(null) it
         * returns 0, and after setShowType(1) it returns 1.
         */
        public Integer getShowType() {
            return showType == null ? 0 : showType;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setQuickAppUrl(String quickAppUrl) {
            this.quickAppUrl = quickAppUrl;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        /**
         * Stores null as given; the default of 0 is applied only when the value is read.
         */
        public void setShowType(Integer showType) {
            this.showType = showType;
        }

        @Override
        public String toString() {
            // Prints seven fields; quickAppUrl and showType are left out, and position prints as
            // null when it is unset.
            return "DeviceInfo{"
                    + "name='"
                    + name
                    + '\''
                    + ", icon='"
                    + icon
                    + '\''
                    + ", categoryCode='"
                    + categoryCode
                    + '\''
                    + ", position="
                    + position
                    + ", roomName='"
                    + roomName
                    + '\''
                    + ", online='"
                    + online
                    + '\''
                    + ", power='"
                    + power
                    + '\''
                    + '}';
        }
    }
}
