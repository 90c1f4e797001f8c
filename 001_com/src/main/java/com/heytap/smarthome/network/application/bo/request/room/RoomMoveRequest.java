/*
 * Describes a move into a room: a target home and room, the instance ids being moved, a target
 * owner ssoid, and a list of DeviceInfo entries, each pairing a device id with a package name.
 * Every field is optional at this level; setters store references directly, and no check ties the
 * lists to each other or to the room.
 */
package com.heytap.smarthome.network.application.bo.request.room;

import java.util.List;

public class RoomMoveRequest {
    /**
     * Stays null until setDevices is called, which is distinct from an empty list.
     */
    private List<DeviceInfo> devices;
    private String homeId;
    private List<String> instanceIds;
    private String roomId;
    private String targetOwnerSsoid;

    /**
     * Static nested, so entries can be built without an enclosing RoomMoveRequest instance.
     */
    public static class DeviceInfo {
        private String deviceId;
        private String packageName;

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Quotes both values, so a missing one prints as null inside quotes.
         */
        public String toString() {
            return "DeviceInfo{deviceId='" + this.deviceId + '\'' + ", packageName='" + this.packageName + '\'' + '}';
        }
    }

    public List<DeviceInfo> getDevices() {
        return this.devices;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public List<String> getInstanceIds() {
        return this.instanceIds;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getTargetOwnerSsoid() {
        return this.targetOwnerSsoid;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetOwnerSsoid(String targetOwnerSsoid) {
        this.targetOwnerSsoid = targetOwnerSsoid;
    }

    /**
     * Prints under the label InstanceMoveRequest and embeds the devices list through each
     * DeviceInfo's own toString.
     */
    public String toString() {
        return "InstanceMoveRequest{homeId=" + this.homeId + "targetOwnerSsoid=" + this.targetOwnerSsoid + "instanceIds=" + this.instanceIds + ", roomId='" + this.roomId + '\'' + ", devices='" + this.devices + '\'' + '}';
    }
}
