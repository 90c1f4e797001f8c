/*
 * Holds one row of the notification settings device list. The type field picks the row kind, and
 * each kind uses only some of the fields. GetNotifyManageDevicesPresenter builds these rows: a
 * title and home-name rows fill only content, while device rows fill the ids, image, name, switch
 * state and the inherited position in group.
 */
package com.heytap.smarthome.me.devicenotifymanage.bo;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

public class NotifyManageDevicesItemBean extends ListItemPositionBean {

    /**
     * Row kinds stored in type. The values differ from NotifyManageEventsItemBean, where the title
     * is 3 rather than 1, so constants from the two classes must not be mixed.
     */
    public static final int TYPE_NODATA = -1;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_HOME_NAME = 3;
    public static final int TYPE_DEVICE = 4;

    private int type;
    /**
     * Holds the tip text for a title row or the home name for a home-name row.
     */
    private String content;
    private String imgUrl;
    private String deviceName;

    private String homeId;
    private String deviceId;
    private String productId;

    /**
     * Boxed, so it may be null. Unboxing it without a check throws NullPointerException.
     */
    private Boolean switchOn;


    public String getContent() {
        return content;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProductId() {
        return productId;
    }

    public Boolean getSwitchOn() {
        return switchOn;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSwitchOn(Boolean switchOn) {
        this.switchOn = switchOn;
    }

    public void setType(int type) {
        this.type = type;
    }
}
