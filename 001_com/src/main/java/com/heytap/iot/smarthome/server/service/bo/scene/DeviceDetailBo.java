/*
 * Describes one device for scene handling. It holds identity fields (deviceId, productId,
 * categoryCode, name, icon, roomName), an online value kept as a String, an int type, and four
 * lists: cloud events, product methods, product properties and property values in the nested
 * PropertyInfo. All fields start null or zero and are filled through setters that store the given
 * references as they are. PropertyInfo holds one property's value and its description, plus
 * nullable numeric bounds and step, a unit and a list of string values.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.smarthome.network.application.bo.entity.scene.ProductPropertyBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneCloudEventVo;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailBo implements Serializable {
    private String categoryCode;

    private List<SceneCloudEventVo> cloudEvents;

    private String deviceId;

    private String icon;

    private String name;

    /**
     * Stored as a String rather than a boolean, so no conversion happens here; null means it was
     * never set.
     */
    private String online;

    private String productId;

    /**
     * Uses ProductMethodBo from this package, while productProperty and cloudEvents use types from
     * the network entity package.
     */
    private List<ProductMethodBo> productMethodBos;

    private List<ProductPropertyBo> productProperty;

    private List<PropertyInfo> properties;

    private String roomName;

    /**
     * No constants or checks apply to this field here; it reads 0 when never set.
     */
    private int type;

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<SceneCloudEventVo> getCloudEvents() {
        return cloudEvents;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOnline() {
        return online;
    }

    public String getProductId() {
        return productId;
    }

    public List<ProductMethodBo> getProductMethodBos() {
        return productMethodBos;
    }

    public List<ProductPropertyBo> getProductProperty() {
        return productProperty;
    }

    public List<PropertyInfo> getProperties() {
        return properties;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getType() {
        return type;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCloudEvents(
        List<SceneCloudEventVo> cloudEvents) {
        this.cloudEvents = cloudEvents;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductMethodBos(
        List<ProductMethodBo> productMethodBos) {
        this.productMethodBos = productMethodBos;
    }

    public void setProductProperty(List<ProductPropertyBo> productProperty) {
        this.productProperty = productProperty;
    }

    public void setProperties(List<PropertyInfo> properties) {
        this.properties = properties;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Labels itself DeviceInfo rather than DeviceDetailBo and prints only name, icon and
     * properties. The class extends only Object, so super.toString adds the class name and hash
     * code at the end, and a log search for DeviceDetailBo finds only that suffix.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", properties=" + properties +
                "} " + super.toString();
    }

    /**
     * A static nested class, so instances need no enclosing DeviceDetailBo. Bounds and step are
     * Float objects so a missing value is null rather than 0, and unboxing a null max, min or step
     * into a float throws NullPointerException.
     */
    public static class PropertyInfo implements Serializable {
        private Float max;
        private Float min;
        private String property;
        private String propertyDesc;
        /**
         * Typed Object, as is propertyValueDesc, so each can hold a number, a string or another
         * value, and readers must check the runtime type before casting.
         */
        private Object propertyValue;
        private Object propertyValueDesc;
        private Float step;
        /**
         * A separate int from DeviceDetailBo.type; both default to 0.
         */
        private int type;
        private String unit;
        private List<String> values;

        public Float getMax() {
            return max;
        }

        public Float getMin() {
            return min;
        }

        public String getProperty() {
            return property;
        }

        public String getPropertyDesc() {
            return propertyDesc;
        }

        public Object getPropertyValue() {
            return propertyValue;
        }

        public Object getPropertyValueDesc() {
            return propertyValueDesc;
        }

        public Float getStep() {
            return step;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public List<String> getValues() {
            return values;
        }

        public void setMax(Float max) {
            this.max = max;
        }

        public void setMin(Float min) {
            this.min = min;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setPropertyDesc(String propertyDesc) {
            this.propertyDesc = propertyDesc;
        }

        public void setPropertyValue(Object propertyValue) {
            this.propertyValue = propertyValue;
        }

        public void setPropertyValueDesc(Object propertyValueDesc) {
            this.propertyValueDesc = propertyValueDesc;
        }

        public void setStep(Float step) {
            this.step = step;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        /**
         * Prints the property name, its value and both descriptions, but not bounds, step, unit,
         * type or values. DeviceDetailBo.toString embeds this output for each entry of its
         * properties list through List.toString.
         */
        @Override
        public String toString() {
            return "PropertyInfo{" +
                    "property='" + property + '\'' +
                    ", propertyValue=" + propertyValue +
                    ", propertyDesc='" + propertyDesc + '\'' +
                    ", propertyValueDesc=" + propertyValueDesc +
                    '}';
        }
    }
}
