package com.heytap.weather.vo.weather5;

import java.io.Serializable;

/**
 * Air quality of a place: the index and the pollutants.
 */
public class AirqualityVO implements Serializable {

    /**
     * Numeric fields stay 0 when unset, so a zero reading cannot be told apart from a missing one.
     */
    private long expireTime;
    private long forecastTime;
    private int index;
    /**
     * pm25 is an int, unlike the other pollutants, which are doubles, so a fractional value does
     * not fit here.
     */
    private int pm25;
    private double pm10;
    private double o3;
    private double co;
    private double no;
    private double no2;
    private double so;
    private double lead;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getForecastTime() {
        return forecastTime;
    }

    public void setForecastTime(long forecastTime) {
        this.forecastTime = forecastTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public double getPm10() {
        return pm10;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }

    public double getO3() {
        return o3;
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public double getCo() {
        return co;
    }

    public void setCo(double co) {
        this.co = co;
    }

    public double getNo() {
        return no;
    }

    public void setNo(double no) {
        this.no = no;
    }

    public double getNo2() {
        return no2;
    }

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    public double getSo() {
        return so;
    }

    public void setSo(double so) {
        this.so = so;
    }

    public double getLead() {
        return lead;
    }

    public void setLead(double lead) {
        this.lead = lead;
    }
}
