package com.heytap.weather.vo.weather5;

import java.io.Serializable;

/**
 * Current conditions of a place: temperature, weather code, wind, humidity and the like.
 */
public class ObserveVO implements Serializable {

    /**
     * Numeric fields default to 0 when unset, so 0 degrees and a missing temperature look the
     * same.
     */
    private double temp;
    private int weatherCode;
    /**
     * windDegree, windPower and uvIndex are text, so they are passed on as strings and not
     * compared as numbers.
     */
    private String windDegree;
    private double windSpeed;
    private String windPower;
    private int humidity;
    private String uvIndex;
    private double bodyTemp;
    private double pressure;
    private double visibility;
    /**
     * Null unless set.
     */
    private String adLink;

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWindDegree() {
        return windDegree;
    }

    public void setWindDegree(String windDegree) {
        this.windDegree = windDegree;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(double bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getVisibility() {
        return visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
