package com.smarthome.player.transaction.bo;

/**
 * The home a device belongs to: home, room and whether the user owns the device.
 */
public class HomeInfoResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The fields have no setters, so only reflection fills them. Unfilled, they stay null or
     * false.
     */
    public static class Data {
        private String homeId;
        private String homeName;
        private String roomName;
        private boolean isDeviceOwner;
        private String userName;

        public String getHomeId() {
            return homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getRoomName() {
            return roomName;
        }

        /**
         * The name follows the field isDeviceOwner. It is false when unset.
         */
        public boolean isIsDeviceOwner() {
            return isDeviceOwner;
        }

        public String getUserName() {
            return userName;
        }
    }

    @Override
    public String toString() {
        // Leaves out the home, room and user name.
        return "HomeInfoResponse{code=" + code + ", msg='" + msg + "'}";
    }
}
