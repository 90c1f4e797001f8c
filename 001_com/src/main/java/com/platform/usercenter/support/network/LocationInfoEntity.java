package com.platform.usercenter.support.network;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 最近一次定位结果 (UCSPHelper 以 JSON 保存)
 */
public class LocationInfoEntity {
    private String address;
    private String provice;
    private String city;
    private double latitude;
    private double longitude;
    private String coorType;
    private float radius;
    private float direction;
    private String adCode;
    private String cityCode;
    private String country;
    private String countryCode;
    private String district;

    public static LocationInfoEntity parseFromJson(String json) {
        // Null or empty text gives null, as does malformed JSON.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            LocationInfoEntity e = new LocationInfoEntity();
            // Missing string keys become empty strings and missing numbers become 0. A saved entry
            // without coordinates therefore reads as 0, 0.
            e.address = o.optString("address");
            e.provice = o.optString("provice");
            e.city = o.optString("city");
            e.latitude = o.optDouble("latitude", 0);
            e.longitude = o.optDouble("longitude", 0);
            e.coorType = o.optString("coorType");
            // Stored as doubles in JSON and narrowed to float here, so some precision can be lost.
            e.radius = (float) o.optDouble("radius", 0);
            e.direction = (float) o.optDouble("direction", 0);
            e.adCode = o.optString("adCode");
            e.cityCode = o.optString("cityCode");
            e.country = o.optString("country");
            e.countryCode = o.optString("countryCode");
            e.district = o.optString("district");
            return e;
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean isAvailable() {
        // Only province or city decides availability; coordinates alone are not enough.
        return !TextUtils.isEmpty(provice) || !TextUtils.isEmpty(city);
    }

    public String getAddress() { return address; }
    public String getProvice() { return provice; }
    public String getCity() { return city; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCoorType() { return coorType; }
    public float getRadius() { return radius; }
    public float getDirection() { return direction; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getDistrict() { return district; }
}
