package com.heytap.smarthome.network.application.bo.request.group;

/**
 * Removes a home (its owner's request; the home's place and Wi-Fi go along as the app shows them).
 */
public class HomeRemoveRequest {

    /**
     * Has the same fields in the same order as HomeModifyRequest.
     */
    private String homeId;
    private String ownerSsoid;
    private String homeName;
    private String province;
    private String cityName;
    private String district;
    /**
     * addressCode is boxed, so it can stay null. Latitude and longitude are kept as text exactly
     * as set.
     */
    private Integer addressCode;
    private String latitude;
    private String longitude;
    /**
     * The home's Wi-Fi name; it goes along with the place fields.
     */
    private String wifiSsid;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getOwnerSsoid() {
        return ownerSsoid;
    }

    public void setOwnerSsoid(String ownerSsoid) {
        this.ownerSsoid = ownerSsoid;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Integer getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(Integer addressCode) {
        this.addressCode = addressCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @Override
    public String toString() {
        // Prints every field, ownerSsoid and coordinates included.
        return "HomeRemoveRequest{" + "homeId=" + homeId + ", " + "ownerSsoid=" + ownerSsoid + ", " + "homeName=" + homeName + ", " + "province=" + province + ", " + "cityName=" + cityName + ", " + "district=" + district + ", " + "addressCode=" + addressCode + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "wifiSsid=" + wifiSsid + "}";
    }
}
