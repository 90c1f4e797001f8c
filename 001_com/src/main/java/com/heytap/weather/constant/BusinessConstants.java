/*
 * Holds the string and numeric constants that the SDK shares: parameter names, server paths, cache
 * sizes and two enums. BusinessHttpRequest takes GET_RAINFALL_DATA_PATH and GET_AD_DATA_PATH from
 * here to build its signed POST URLs. RequestMethodEnum pairs each constant with the wire string
 * returned by getValue. SdkReturnCode lists the result states.
 */
package com.heytap.weather.constant;

public class BusinessConstants {

    /**
     * In DecimalFormat pattern syntax, this keeps exactly three digits after the point, so 1.5
     * formats as "1.500".
     */
    public static final String THREE_DECINMALS = "#.000";

    public static final String IMEI = "imei";

    public static final String VAID = "vaid";

    public static final String OAID = "oaid";

    public static final String WORD = "word";

    public static final String LOCATIONKEY = "locationKey";

    public static final String LANGUAGE = "language";

    public static final String REPORT_VERSION_PATH = "/weather/version/report/v0/sdk";

    public static final String GET_VERSION_PATH = "/weather/version/get/v0/sdk";

    public static final String METHOD_PATH = "/weather/methods/v0/sdk";

    public static final String GET_RAINFALL_DATA_PATH = "/weather/radarChart";

    public static final String GET_AD_DATA_PATH = "/weather/ad/indexAdData";

    public static final int CACHE_SIZE = 10;

    public static final int LOCAL_CALL_CACHE_SIZE = 20;

    public static final String LONGITUDE = "longitude";

    public static final String LATITUDE = "latitude";

    public enum RequestMethodEnum {
        /**
         * getCityName by lon&lat
         */
        LOCATION("location"),

        /**
         * getCitys by keyword
         */
        SEARCH("search"),

        /**
         * get weather data .
         */
        WEATHERDATA("weatherData"),

        /**
         * china city info
         */
        CHINACITY("chinaCityInfo"),

        /**
         * hot city data
         */
        HOTCITY("hotcity"),

        /**
         * key convert
         */
        KEYCONVERT("keyConvert"),

        /**
         * V0 hot city data
         */
        HOTCITY_V0("hotcityV0");

        /**
         * The wire string can differ from name(): HOTCITY_V0 returns "hotcityV0" and CHINACITY
         * returns "chinaCityInfo".
         */
        private String value;
        RequestMethodEnum(String requestMethod) {
            this.value = requestMethod;
        }

        public String getValue() {
            return this.value;
        }

    }

    public enum SdkReturnCode{
        SUCCESS,UPDATEMETHODERROR,UPDATEVERSIONERROR
    }
}
