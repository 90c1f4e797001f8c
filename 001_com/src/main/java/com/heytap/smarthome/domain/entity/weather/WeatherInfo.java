/*
 * Data holder for one weather snapshot: thirteen fields, each with a getter and setter, and no
 * logic or validation. windSpeed is camel case while the other fields use underscores. If the
 * object is filled by name-based mapping, the keys must match these names exactly.
 */
package com.heytap.smarthome.domain.entity.weather;

public class WeatherInfo {

    /**
     * The fields are package-private, so code in this package can set them directly without the
     * setters; unset ints read as 0.
     */
    int body_temp;
    /**
     * ad_link is the only String field and is null until set.
     */
    String ad_link;
    int visibility;
    int wind_degree;
    int temp;
    int wind_power;
    int weather_code;
    int uv_index;
    int pressure;
    int humidity;
    /**
     * time and expire_time are long, while the rest of the numeric fields are int.
     */
    long time;
    int windSpeed;
    long expire_time;

    public String getAd_link() {
        return ad_link;
    }

    public int getBody_temp() {
        return body_temp;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPressure() {
        return pressure;
    }

    public int getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    public int getUv_index() {
        return uv_index;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getWeather_code() {
        return weather_code;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public int getWind_degree() {
        return wind_degree;
    }

    public int getWind_power() {
        return wind_power;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setBody_temp(int body_temp) {
        this.body_temp = body_temp;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUv_index(int uv_index) {
        this.uv_index = uv_index;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setWeather_code(int weather_code) {
        this.weather_code = weather_code;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWind_degree(int wind_degree) {
        this.wind_degree = wind_degree;
    }

    public void setWind_power(int wind_power) {
        this.wind_power = wind_power;
    }
}
