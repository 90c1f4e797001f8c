/*
 * Request that names a home, a room id, a target owner ssoid and the items it concerns. Instances
 * are given as id strings, and devices are given as nested DeviceInfo entries, each pairing a
 * device id with a package name. The two lists are independent, held by reference, and either may
 * be null.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class RoomMoveRequest {

    private String homeId;

    /**
     * Owner ssoid string; nothing here links it to homeId.
     */
    private String targetOwnerSsoid;

    private List<String> instanceIds;

    private String roomId;

    private List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public String getHomeId() {
        return homeId;
    }

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetOwnerSsoid() {
        return targetOwnerSsoid;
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

    @Override
    public String toString() {
        // Debug text labelled InstanceMoveRequest. homeId, targetOwnerSsoid and instanceIds are
        // joined with no separator between them; for example, homeId h1, a null owner and ids [a]
        // print as homeId=h1targetOwnerSsoid=nullinstanceIds=[a].
        return "InstanceMoveRequest{"
                + "homeId="
                + homeId
                + "targetOwnerSsoid="
                + targetOwnerSsoid
                + "instanceIds="
                + instanceIds
                + ", roomId='"
                + roomId
                + '\''
                + ", devices='"
                + devices
                + '\''
                + '}';
    }

    /**
     * Nested device reference that pairs a device id with a package name; it is a separate type
     * from DeviceSortListResponse.DeviceInfo despite the shared simple name.
     */
    public static class DeviceInfo {

        private String deviceId;

        private String packageName;

        public String getDeviceId() {
            return deviceId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            // Prints both fields in quotes; a null field prints as 'null'.
            return "DeviceInfo{"
                    + "deviceId='"
                    + deviceId
                    + '\''
                    + ", packageName='"
                    + packageName
                    + '\''
                    + '}';
        }
    }
}
