/*
 * Holds one home's details as plain values: address code, counts of devices and scenes, location
 * text, Wi-Fi name, owner, coordinates, room names and members. Each getter returns its field as
 * stored and each setter replaces it, with no checks or copying. The object therefore carries
 * whatever a caller or deserializer wrote into it.
 */
package com.heytap.smarthome.network.application.bo.entity.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeDetailEntity implements Serializable {
    //家详情
    private int addressCode;
    private int deviceQty;
    private int sceneQty;
    private String cityName;
    private String district;
    private String homeName;
    private String province;
    private String wifiSsid;
    private String ownerName;
    private String latitude;
    private String longitude;
    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated at once;
     * passing null to setRoomNameList or setMemberList brings null back.
     */
    private List<String> roomNameList = new ArrayList<>();
    private List<HomeMember> memberList = new ArrayList<>();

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

    /**
     * Returns the same list object the entity holds, so adding or removing members through it
     * changes this entity.
     */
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

    public String getWifiSsid() {
        return wifiSsid;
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

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getMemberList.
     */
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

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    /**
     * Lists home name, the two counts, both lists and the Wi-Fi name. Address code, province,
     * city, district, owner and coordinates are left out, so log lines built from it will not show
     * them.
     */
    @Override
    public String toString() {
        return "HomeDetailEntity{" +
                "homeName='" + homeName + '\'' +
                ", deviceQty=" + deviceQty +
                ", sceneQty=" + sceneQty +
                ", roomNameList=" + roomNameList +
                ", memberList=" + memberList +
                ", wifiSsid='" + wifiSsid + '\'' +
                '}';
    }
}
