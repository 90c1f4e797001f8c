package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

/**
 * An event a device reports to the cloud that a scene condition can wait for: its code and name, the kind of value (type; 1/2 enumerations, 8 a label event), the values offered, and whether the cloud checks a chosen value.
 */
public class SceneCloudEventVo implements Serializable {

    private String code;
    private String name;
    /**
     * Boxed, so an event without a type gives null; check before comparing with 1, 2 or 8.
     */
    private Integer type;
    private java.util.Map<String, String> propertiesValueMap;
    /**
     * label and checkKey are Boolean, so each can be null as well as true or false; unboxing a
     * null one throws.
     */
    private Boolean label;
    private Boolean checkKey;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public java.util.Map<String, String> getPropertiesValueMap() {
        return propertiesValueMap;
    }

    public void setPropertiesValueMap(java.util.Map<String, String> propertiesValueMap) {
        this.propertiesValueMap = propertiesValueMap;
    }

    public Boolean getLabel() {
        return label;
    }

    public void setLabel(Boolean label) {
        this.label = label;
    }

    public Boolean getCheckKey() {
        return checkKey;
    }

    public void setCheckKey(Boolean checkKey) {
        this.checkKey = checkKey;
    }
}
