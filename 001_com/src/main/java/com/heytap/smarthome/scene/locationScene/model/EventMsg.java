/*
 * A simple event object that pairs an int code with an optional untyped payload. The constants
 * list the codes that senders and receivers can use for scene, home and device-plugin events.
 */
package com.heytap.smarthome.scene.locationScene.model;

public class EventMsg {
    public static final int RECOMMEND_ADD_LOCATION_SCENE_CODE = 102;
    public static final int RECOMMEND_ADD_MANUAL_SCENE_CODE = 104;
    public static final int RECOMMEND_ADD_NEW_SCENE = 203;
    public static final int RECOMMEND_ADD_SCENE_CODE = 101;//全屋设备 添加普通场景
    public static final int RECOMMEND_ADD_TIME_SCENE_CODE = 103;
    public static final int RECOMMEND_DEVICE_CHANGED_HOME = 204;

    public static final int RECOMMEND_UPDATE_CURRENT_HOME_ID = 201;
    public static final int RECOMMEND_UPDATE_CURRENT_SCENE = 202;
    public static final int RECOMMEND_UPDATE_LOCATION_SCENE_CODE = 200;
    public static final int REFRESH_DEVICE_STATUS_CHANGE_SCENE_CODE = 250;//刷新设备状态变化场景
    public static final int SET_LOCATION_SCENE_CODE = 100;//全屋联动 添加定位场景
    public static final int UPDATE_DOWNLOAD_DEVICE_PLUGIN_ERROR_RETRY = 300;//下载设备插件失败 重试下载
    /**
     * The payload's type depends on msgCode, so a receiver must check the code before casting the
     * data. It stays null when the one-argument constructor is used.
     */
    private Object data;

    private int msgCode;

    public EventMsg(int msgCode) {
        this.msgCode = msgCode;
    }

    public EventMsg(int msgCode, Object data) {
        this.msgCode = msgCode;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

}
