/*
 * Data holder for a weather reply: the fields inherited from BaseResponse plus a nested
 * WeatherData with city identifiers, air quality, temperature, humidity, pressure, UV, visibility
 * and wind values. Both classes have public no-argument constructors and plain getters and
 * setters, so a mapper can fill them by field or by property, and toString gives a one-line dump
 * for logging.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class WeatherResponse extends BaseResponse {

    /**
     * Stays null until setData is called; nothing in this class checks or fills it.
     */
    private WeatherData data;

    public WeatherResponse() {
    }

    public WeatherData getData() {
        return data;
    }

    public void setData(WeatherData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Appends BaseResponse's own text after the data, so a null data gives
        // "WeatherResponse{data=null} " followed by super.toString().
        return "WeatherResponse{"
                + "data=" + data + "} " + super.toString();
    }

    /**
     * Static nested class, so it can be created and deserialized on its own, without an enclosing
     * WeatherResponse instance.
     */
    public static class WeatherData {

        private String airQualityDescription;
        /**
         * The int fields default to 0 when never set, so a reading of 0 cannot be told apart from
         * a missing one; the String fields default to null.
         */
        private int airQualityIndex;
        private String city;
        private String cityId;
        private int humidity;
        private int pm25;
        private int pressure;
        private int temp;
        private int uvIndex;
        private int visibility;
        private String weatherDescription;
        private int windDegree;
        private int windPower;
        private int windSpeed;

        public WeatherData() {
        }

        public String getAirQualityDescription() {
            return airQualityDescription;
        }

        public int getAirQualityIndex() {
            return airQualityIndex;
        }

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public int getHumidity() {
            return humidity;
        }

        public int getPm25() {
            return pm25;
        }

        public int getPressure() {
            return pressure;
        }

        public int getTemp() {
            return temp;
        }

        public int getUvIndex() {
            return uvIndex;
        }

        public int getVisibility() {
            return visibility;
        }

        public String getWeatherDescription() {
            return weatherDescription;
        }

        public int getWindDegree() {
            return windDegree;
        }

        public int getWindPower() {
            return windPower;
        }

        public int getWindSpeed() {
            return windSpeed;
        }

        public void setAirQualityDescription(String airQualityDescription) {
            this.airQualityDescription = airQualityDescription;
        }

        public void setAirQualityIndex(int airQualityIndex) {
            this.airQualityIndex = airQualityIndex;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setUvIndex(int uvIndex) {
            this.uvIndex = uvIndex;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setWeatherDescription(String weatherDescription) {
            this.weatherDescription = weatherDescription;
        }

        public void setWindDegree(int windDegree) {
            this.windDegree = windDegree;
        }

        public void setWindPower(int windPower) {
            this.windPower = windPower;
        }

        public void setWindSpeed(int windSpeed) {
            this.windSpeed = windSpeed;
        }

        @Override
        public String toString() {
            // Lists the numeric fields and both description strings, but not city or cityId. The
            // descriptions are wrapped in single quotes, and super.toString() here is Object's
            // class-name-and-hash text because WeatherData extends no other class.
            return "WeatherResponse{" +
                    "airQualityIndex=" + airQualityIndex +
                    ", pm25=" + pm25 +
                    ", humidity=" + humidity +
                    ", pressure=" + pressure +
                    ", temp=" + temp +
                    ", uvIndex=" + uvIndex +
                    ", visibility=" + visibility +
                    ", windSpeed=" + windSpeed +
                    ", windDegree=" + windDegree +
                    ", windPower=" + windPower +
                    ", weatherDescription='" + weatherDescription + '\'' +
                    ", airQualityDescription='" + airQualityDescription + '\'' +
                    "} " + super.toString();
        }
    }
}
