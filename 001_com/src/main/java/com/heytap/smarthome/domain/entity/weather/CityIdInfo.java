/*
 * Holds two lists, cities and ips, with a getter and setter each. Both are null until set and are
 * stored and returned by reference.
 */
package com.heytap.smarthome.domain.entity.weather;

import java.util.List;

public class CityIdInfo {

    List<CityIdInfoCity> cities;
    List<CityIdInfoIps> ips;

    public List<CityIdInfoCity> getCities() {
        return cities;
    }

    public List<CityIdInfoIps> getIps() {
        return ips;
    }

    public void setCities(List<CityIdInfoCity> cities) {
        this.cities = cities;
    }

    public void setIps(List<CityIdInfoIps> ips) {
        this.ips = ips;
    }
}
