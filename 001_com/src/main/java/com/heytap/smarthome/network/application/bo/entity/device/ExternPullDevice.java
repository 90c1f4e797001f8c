/*
 * Holds one device record as eight strings: the ids of the device, its parent and its product,
 * plus device type, category code, name, icon and an attachment, all read and written through
 * plain getters and setters.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

/**
 * Declares no constructor, so the default one builds an instance whose fields are all null until
 * setters fill them.
 */
public class ExternPullDevice {
    private String attachment;
    private String categoryCode;
    private String deviceId;
    private String deviceType;
    private String icon;
    private String name;
    /**
     * Only the parent's id is stored; nothing here links to the parent object or checks that the
     * id exists.
     */
    private String parentDeviceId;
    private String productId;

    public String getAttachment() {
        return this.attachment;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getParentDeviceId() {
        return this.parentDeviceId;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
