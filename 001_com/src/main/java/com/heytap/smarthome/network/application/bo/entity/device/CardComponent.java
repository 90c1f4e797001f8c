/*
 * Describes one component of a device card: display data such as name, icon, unit, format, order
 * and name visibility, value bounds min and max kept as strings with an integer step, and a map of
 * options. The property, siid and iid getters call parseId first, so when any of those three is
 * unset they are filled lazily from id. Every other accessor reads or writes its field directly.
 * Values given to the property, siid and iid setters therefore survive a read only once all three
 * are set.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CardComponent implements Serializable {

    public static int COMPONENT_CONTROL = 2;
    public static int COMPONENT_PROPERTY = 1;
    public static int FORMAT_1 = 1;
    public static int FORMAT_2 = 2;
    public static int FORMAT_3 = 3;
    public static int FORMAT_4 = 4;
    public static int FORMAT_7 = 7;
    public static int FORMAT_8 = 8;
    public static int FORMAT_9 = 9;
    public static int SUBJECT_EVENT = 2;
    /**
     * Has no initializer, so it holds the int default 0, beside SUBJECT_EVENT's 2.
     */
    public static int SUBJECT_PROPERTY;
    private int componentType;
    private int format;
    private String icon;
    private String id;
    private int iid;
    private String max;
    private String min;
    private String name;
    /**
     * LinkedHashMap keeps insertion order, so iterating yields the options in the order they were
     * put, each keyed by an integer.
     */
    private LinkedHashMap<Integer, Options> options;
    private int order;
    private String property;
    private int siid;
    private int step;
    private int subjectType;
    private String unit;
    private boolean nameVisible;

    // Fills property/siid/iid from an id of the form "property_siid_iid" when they are not set
    private void parseId() {
        // One missing value is enough to trigger a re-parse, and then all three are overwritten
        // from id, so a property that was set while siid is still 0 is replaced by id's first
        // part; id must be non-null whenever any of the three is unset.
        if (TextUtils.isEmpty(property) || siid == 0 || iid == 0) {
            String[] parts = id.split("_");
            // Example: id "switch_2_1" gives property "switch", siid 2 and iid 1; "switch_2" has
            // only two parts and changes nothing, so getSiid keeps returning 0; any parts after
            // the third are ignored.
            if (parts.length >= 3) {
                property = parts[0];
                // A property name that itself contains an underscore, such as "fan_speed_2_3",
                // puts "speed" here, and Integer.parseInt throws NumberFormatException out of
                // whichever getter called parseId.
                siid = Integer.parseInt(parts[1]);
                iid = Integer.parseInt(parts[2]);
            }
        }
    }

    public int getComponentType() {
        return this.componentType;
    }

    public int getFormat() {
        return this.format;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public int getIid() {
        // The parse repeats on every call for as long as any of the three stays unset, so each
        // such read splits id again.
        parseId();
        return this.iid;
    }

    public String getMax() {
        return this.max;
    }

    public String getMin() {
        return this.min;
    }

    public String getName() {
        return this.name;
    }

    public LinkedHashMap<Integer, Options> getOptions() {
        return this.options;
    }

    public int getOrder() {
        return this.order;
    }

    public String getProperty() {
        parseId();
        return this.property;
    }

    public int getSiid() {
        parseId();
        return this.siid;
    }

    public int getStep() {
        return this.step;
    }

    public int getSubjectType() {
        return this.subjectType;
    }

    public String getUnit() {
        return this.unit;
    }

    public boolean isNameVisible() {
        return this.nameVisible;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    public void setOptions(LinkedHashMap<Integer, Options> options) {
        this.options = options;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public class Options implements Serializable {
        String icon;
        String label;

        public String getIcon() {
            return this.icon;
        }

        public String getLabel() {
            return this.label;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
