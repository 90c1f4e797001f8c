/*
 * Holds the range, step, unit, name and code that configure one picker dialog, with the bounds and
 * step kept as nullable Floats.
 */
package com.heytap.smarthome.scene.dialog.picker;

import android.text.TextUtils;

public class DialogContentPickerData {


    private Float max;

    private Float min;

    private Float step;

    private String unit;

    private String name;

    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Appends the unit only when it is non-empty and not the text null in any case; 25 with unit %
     * gives 25%.
     */
    public String getFormattedValue(int value) {
        if (!TextUtils.isEmpty(unit) && !unit.toLowerCase().equals("null".toLowerCase())) {
            return value + unit;
        }
        return value + "";
    }

    public Float getMax() {
        return max;
    }

    public Float getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public Float getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStep(Float step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Follows the same unit rule as the int overload, for a value already in text form;
     * DialogContentPicker uses this one.
     */
    public String getFormattedValue(String valueString) {
        if (!TextUtils.isEmpty(unit) && !unit.toLowerCase().equals("null".toLowerCase())) {
            return valueString + unit;
        }
        return valueString + "";
    }
}
