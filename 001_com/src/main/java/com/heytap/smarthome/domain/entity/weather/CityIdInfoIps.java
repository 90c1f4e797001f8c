package com.heytap.smarthome.domain.entity.weather;

/**
 * An entry of the "ips" list of the city-id answer; the app reads none of its fields.
 */
public class CityIdInfoIps {
}
