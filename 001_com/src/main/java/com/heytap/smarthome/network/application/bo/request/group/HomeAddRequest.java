/*
 * Collects the data for a new home: its name, a numeric address code, province, city, district,
 * latitude, longitude and a list of room names. It can be filled field by field through setters,
 * or mostly at once through the six-argument constructor. That constructor leaves latitude and
 * longitude unset.
 */
package com.heytap.smarthome.network.application.bo.request.group;

import java.util.List;

public class HomeAddRequest {
    /**
     * Because addressCode is an int, it defaults to 0 rather than null when never set.
     */
    private int addressCode;
    private String cityName;
    private String district;
    private String homeName;
    /**
     * Latitude and longitude are kept as strings, not numbers. No constructor sets them; only
     * their setters do.
     */
    private String latitude;
    private String longitude;
    private String province;
    private List<String> roomList;

    public HomeAddRequest() {
    }

    public int getAddressCode() {
        return this.addressCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getProvince() {
        return this.province;
    }

    public List<String> getRoomList() {
        return this.roomList;
    }

    public void setAddressCode(int addressCode) {
        this.addressCode = addressCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }

    /**
     * Only homeName and roomList appear in the text; the address and location fields are omitted.
     */
    public String toString() {
        return "HomeAddRequest{homeName='" + this.homeName + "', roomList=" + this.roomList + '}';
    }

    /**
     * The argument order differs from the field order. The roomList reference is stored as given
     * rather than copied.
     */
    public HomeAddRequest(String homeName, int addressCode, String province, String cityName, String district, List<String> roomList) {
        this.homeName = homeName;
        this.addressCode = addressCode;
        this.province = province;
        this.cityName = cityName;
        this.district = district;
        this.roomList = roomList;
    }
}
