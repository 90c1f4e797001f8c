package com.heytap.smarthome.jsbridge.bean;

/**
 * A point on the map: latitude and longitude in degrees.
 */
public class MyLatLngPoint {
    private double lat;
    private double lng;

    /**
     * Values are stored exactly as given. Nothing checks that latitude lies within ±90 or
     * longitude within ±180.
     */
    public MyLatLngPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "MyLatLngPoint{lat=" + lat + ", lng=" + lng + '}';
    }
}
