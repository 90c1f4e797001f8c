/*
 * Returns a list of DeviceInfo entries on a BaseResponse subclass. DeviceInfo extends
 * DeviceCommandResult and adds display and status fields such as name, icon, room name and
 * position. The only accessor with logic is getShowType, which substitutes zero for a missing
 * value.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceCommandResult;

import java.util.List;

public class DeviceSortListResponse extends BaseResponse {
    private List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return this.devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "DeviceSortListResponse{devices=" + this.devices + "} " + super.toString();
    }

    /**
     * Inherits whatever DeviceCommandResult holds and adds display fields; online and power are
     * kept as strings rather than booleans.
     */
    public static class DeviceInfo extends DeviceCommandResult {
        private String categoryCode;
        private String icon;
        private String name;
        private String online;
        /**
         * This is a boxed Integer, so it can be null when unset and must be checked before it is
         * unboxed or compared.
         */
        private Integer position;
        private String power;
        private String quickAppUrl;
        private String roomName;
        private Integer showType;

        public String getCategoryCode() {
            return this.categoryCode;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getName() {
            return this.name;
        }

        public String getOnline() {
            return this.online;
        }

        public Integer getPosition() {
            return this.position;
        }

        public String getPower() {
            return this.power;
        }

        public String getQuickAppUrl() {
            return this.quickAppUrl;
        }

        public String getRoomName() {
            return this.roomName;
        }

        public Integer getShowType() {
            // Never returns null: an unset or null showType yields 0, while a stored value such as
            // 3 comes back as 3. Integer.valueOf returns the cached instance for 0.
            return this.showType == null ? Integer.valueOf(0) : this.showType;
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

        public void setShowType(Integer showType) {
            // Null may be stored here; the getter turns it into 0 on read, so the raw field and
            // the getter can differ.
            this.showType = showType;
        }

        @Override
        public String toString() {
            // Lists seven of this class's fields only; quickAppUrl, showType, inherited fields and
            // the superclass text are not included.
            return "DeviceInfo{name='" + this.name + "', icon='" + this.icon + "', categoryCode='" + this.categoryCode + "', position=" + this.position + ", roomName='" + this.roomName + "', online='" + this.online + "', power='" + this.power + "'}";
        }
    }
}
