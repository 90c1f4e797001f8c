/*
 * Holds the settings of one numeric picker: the code key, title, bounds, step and unit suffix,
 * with helpers that append the suffix to a value.
 */
package com.heytap.smarthome.ui.scene.dialog.picker;

import android.text.TextUtils;

public class DialogContentPickerData {

    //code key
    private String code;

    //title
    private String des;

    //最小值
    private Float minValue;

    //最大值
    private Float maxValue;

    //台阶
    private Float step;

    //后缀 如℃ 或 %
    private String suffix;

    public String getCode(){
        return code;
    }

    public void setCode(String code){
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public Float getStep() {
        return step;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setMaxValue(Float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Float minValue) {
        this.minValue = minValue;
    }

    public Float getMinValue() {
        return minValue;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public void setStep(Float step) {
        this.step = step;
    }

    public String formatValue(String value){
        // Appends the suffix unless it is empty or the text "null" in any case, e.g. "50" with "%"
        // gives "50%"; the int overload gives the same text.
        return (!TextUtils.isEmpty(suffix) && !suffix.toLowerCase().equals("null")) ? value + suffix : "" + value;
    }

    public String formatValue(int value){
        return (!TextUtils.isEmpty(suffix) && !suffix.toLowerCase().equals("null")) ? value + suffix : "" + value;
    }
}
