/*
 * Maps region codes to weather API base URLs and picks the base URL for a request.
 */
package com.heytap.weather;

public enum Hosts {
    VIETNAM("VN","https://i6-vn.weather-api.example"),
    RUSSIA("RU","https://i6-ru.weather-api.example"),
    EU("EUEX","https://i6-eu.weather-api.example"),
    KAZAKHSTAN("KZ","https://i6-kz.weather-api.example"),
    INDIA("IN","https://i6-in.weather-api.example"),
    SINGAPORE("SG","https://i6f.weather-api.example"),
    CHINA("CN","https://i6.weather-api.example");
    private final String region;
    private final String host;

    Hosts(String lang, String host) {
        this.region = lang;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    /**
     * A null or true isDomestic returns the CHINA host. Otherwise the first constant whose region
     * equals region exactly (case-sensitive) wins. No match, including a null region, falls back
     * to SINGAPORE. Example: (false, "RU") gives RUSSIA's URL; (false, "US") gives SINGAPORE's.
     */
    public static String getHostByRegion(Boolean isDomestic,String region) {
        if(isDomestic == null || isDomestic){
            return CHINA.getHost();
        }
        for(Hosts e : values()) {
            if (e.getRegion().equals(region)) {
                return e.getHost();
            }
        }
        return SINGAPORE.getHost();
    }
}
