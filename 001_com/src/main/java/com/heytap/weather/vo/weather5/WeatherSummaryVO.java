package com.heytap.weather.vo.weather5;

import java.io.Serializable;

/**
 * The weather of a place: current conditions (obw) and air quality (aq).
 */
public class WeatherSummaryVO implements Serializable {

    /**
     * Either part stays null when unset, and nothing here fills it.
     */
    private ObserveVO obw;
    private AirqualityVO aq;

    public ObserveVO getObw() {
        return obw;
    }

    public void setObw(ObserveVO obw) {
        this.obw = obw;
    }

    public AirqualityVO getAq() {
        return aq;
    }

    public void setAq(AirqualityVO aq) {
        this.aq = aq;
    }
}
