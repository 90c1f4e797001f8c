package com.heytap.smarthome.scene.data.wrapper;

import java.io.Serializable;

/**
 * What a condition or action dialog hands back when saved: the property code, the chosen value and its description.
 */
public class ConditionAndActionSelectResultWrapper implements Serializable {

    private String code;
    private String value;
    private String des;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public String toString() {
        return "ConditionAndActionSelectResultWrapper{code='" + code + "', value='" + value + "', des='" + des + "'}";
    }
}
