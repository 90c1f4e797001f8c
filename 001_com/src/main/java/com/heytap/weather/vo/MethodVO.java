package com.heytap.weather.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * The weather service's method table (method name to path) that MethodCache keeps for a week.
 */
public class MethodVO implements Serializable {

    /**
     * Null until setMethods runs; the map passed in is stored as given, not copied.
     */
    private Map<String, String> methods;

    public Map<String, String> getMethods() {
        return methods;
    }

    public void setMethods(Map<String, String> methods) {
        this.methods = methods;
    }
}
