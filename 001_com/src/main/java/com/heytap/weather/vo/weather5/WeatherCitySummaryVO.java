package com.heytap.weather.vo.weather5;

import java.io.Serializable;

/**
 * The weather service's answer for a location: the place's key and name and its weather.
 */
public class WeatherCitySummaryVO implements Serializable {

    /**
     * The key is kept as text and is not parsed or checked here.
     */
    private String locationKey;
    private String cityName;
    /**
     * Null until set, so readers must check it before reaching obw or aq.
     */
    private WeatherSummaryVO weatherSummaryVO;

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public WeatherSummaryVO getWeatherSummaryVO() {
        return weatherSummaryVO;
    }

    public void setWeatherSummaryVO(WeatherSummaryVO weatherSummaryVO) {
        this.weatherSummaryVO = weatherSummaryVO;
    }
}
