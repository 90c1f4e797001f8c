/*
 * Serializable detail record for one home: location fields, names, device and scene counts, the
 * member list and the room names. Both lists start as empty ArrayLists, so their getters return
 * non-null lists by default, while every other field starts at null or zero. The class declares no
 * serialVersionUID, so Java derives one from the class shape, and adding or changing fields alters
 * it.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeDetailEntity implements Serializable {
    /**
     * Stored as an int code; nothing here relates it to province, cityName or district.
     */
    private int addressCode;
    private String cityName;
    private int deviceQty;
    private String district;
    private String homeName;
    /**
     * Latitude and longitude are kept as strings, with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    /**
     * Serializing the entity also serializes each HomeMember, which implements Serializable.
     * setMemberList replaces the list reference, so passing null makes the getter return null.
     */
    private List<HomeMember> memberList = new ArrayList<>();
    private String ownerName;
    private String province;
    /**
     * Like memberList, this starts empty, and setRoomNameList swaps in the given reference without
     * copying.
     */
    private List<String> roomNameList = new ArrayList<>();
    private int sceneQty;

    public int getAddressCode() {
        return addressCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDeviceQty() {
        return deviceQty;
    }

    public String getDistrict() {
        return district;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<HomeMember> getMemberList() {
        return memberList;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getProvince() {
        return province;
    }

    public List<String> getRoomNameList() {
        return roomNameList;
    }

    public int getSceneQty() {
        return sceneQty;
    }

    public void setAddressCode(int addressCode) {
        this.addressCode = addressCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDeviceQty(int deviceQty) {
        this.deviceQty = deviceQty;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberList(List<HomeMember> memberList) {
        this.memberList = memberList;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoomNameList(List<String> roomNameList) {
        this.roomNameList = roomNameList;
    }

    public void setSceneQty(int sceneQty) {
        this.sceneQty = sceneQty;
    }

}
