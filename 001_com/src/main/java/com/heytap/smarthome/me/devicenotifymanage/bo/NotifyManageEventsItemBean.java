/*
 * Holds one row of a single device's event notification list, with type choosing the row kind.
 * siid and iid name the service and property an event row belongs to. Together with notifyType and
 * the home, device and product ids, they identify the switch the row stands for, and switchOn
 * holds its state.
 */
package com.heytap.smarthome.me.devicenotifymanage.bo;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

/**
 * 设备消息推送设置列表中事件中每一项的实体
 */
public class NotifyManageEventsItemBean extends ListItemPositionBean {

    /**
     * TYPE_TITLE is 3 here but 1 in NotifyManageDevicesItemBean. TYPE_EVENT shares the value 4
     * with TYPE_DEVICE, so a type value only has meaning together with the bean class.
     */
    public static final int TYPE_NODATA = -1;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_EVENT = 4;

    private int type;
    private String content; // 内容



    private int siid; // 服务id
    private int iid; // 属性id
    private int notifyType;

    private String homeId;
    private String deviceId;
    private String productId;

    /**
     * Boxed, so it may be null. Unboxing it without a check throws NullPointerException.
     */
    private Boolean switchOn;

    public String getHomeId() {
        return homeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getContent() {
        return content;
    }

    public int getSiid() {
        return siid;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public Boolean getSwitchOn() {
        return switchOn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setSwitchOn(Boolean switchOn) {
        this.switchOn = switchOn;
    }

    public int getType() {
        return type;
    }

    public int getIid() {
        return iid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

}
