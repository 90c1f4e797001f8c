/*
 * Holds one device instance record. It covers two ssoid values, home and room ids, product,
 * manufacturer and device identifiers, a name and position, an attachment string, a parent device
 * id, a category code, and status, type and device type codes. Most setters store values
 * unchanged, and only setParentDeviceId trims. toString lists all seventeen fields, so the whole
 * record can be read in one line of text.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;

public class InstanceBo implements Serializable {
    private String id;

    private String ssoid;

    private String homeId;

    private String roomId;

    private String productId;

    private String manufacturerCode;

    private String deviceId;

    private String name;

    /**
     * Wrapper types, such as Integer for position and deviceType and Byte for status and type, let
     * a field stay null when no value was given, instead of reading as zero.
     */
    private Integer position;

    private String attachment;

    private Byte status;

    private String manufactureCategoryCode;

    private String parentDeviceId;

    private String originSsoid;

    private Integer deviceType;

    /**
     * Kept as plain text, so this class does no date parsing or time zone handling.
     */
    private String createTime;

    private Byte type;

    public String getAttachment() {
        return attachment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getId() {
        return id;
    }

    public String getManufactureCategoryCode() {
        return manufactureCategoryCode;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getName() {
        return name;
    }

    public String getOriginSsoid() {
        return originSsoid;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public Byte getStatus() {
        return status;
    }

    public Byte getType() {
        return type;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufactureCategoryCode(String manufactureCategoryCode) {
        this.manufactureCategoryCode = manufactureCategoryCode;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginSsoid(String originSsoid) {
        this.originSsoid = originSsoid;
    }

    /**
     * The only setter in this class that trims: " p1 " becomes "p1" and null stays null. The other
     * string setters, setDeviceId included, keep surrounding spaces.
     */
    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId == null ? null : parentDeviceId.trim();
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes but leaves position, status, deviceType, createTime
        // and type unquoted. A null field prints as null, or as 'null' where quoted, and the
        // concatenation does not throw on nulls.
        return "InstanceBo{" +
                "id='" + id + '\'' +
                ", ssoid='" + ssoid + '\'' +
                ", homeId='" + homeId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", productId='" + productId + '\'' +
                ", manufacturerCode='" + manufacturerCode + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", position=" + position +
                ", attachment='" + attachment + '\'' +
                ", status=" + status +
                ", manufactureCategoryCode='" + manufactureCategoryCode + '\'' +
                ", parentDeviceId='" + parentDeviceId + '\'' +
                ", deviceType=" + deviceType +
                ", createTime=" + createTime +
                ", type=" + type +
                ", originSsoid='" + originSsoid + '\'' +
                '}';
    }
}
