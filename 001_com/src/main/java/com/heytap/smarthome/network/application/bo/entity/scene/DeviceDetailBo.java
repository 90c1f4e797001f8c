/*
 * Full detail of one device for scene editing: identity and display fields, current property
 * values held as nested PropertyInfo items, and the product's method, property definition and
 * cloud event lists. The class and PropertyInfo implement Serializable, as do ProductMethodBo and
 * ProductPropertyBo. Every accessor reads or writes a field directly. Each list getter returns the
 * stored list itself and each list setter stores the given reference, so a change made through
 * either side is seen by this object. toString prints every field, the nested lists included.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailBo implements Serializable {

    /**
     * roomName : name 123
     * name : test 444
     * icon : png 1558926556536
     * deviceId : uuid 1234
     * categoryCode : 2004
     * productId : 1597215790212
     * online : true
     * approval : true
     * properties : [{"property":"color","propertyValue":28565,"propertyDesc":"0-99","propertyValueDesc":"null"},{"property":"on","propertyValue":false,"propertyDesc":"true-开,false-关","propertyValueDesc":"false"},{"property":"brightness","propertyValue":38,"propertyDesc":"1-6","propertyValueDesc":"null"}]
     * productMethodBos : [{"productId":"1597215790212","code":"get_status","name":"get_status","operation":"operation","description":"description","position":40,"isDefault":1,"deletable":1,"single":0,"id":"uuid 9","createTime":1583590518000,"updateTime":1583590518000},{"productId":"1597215790212","code":"set_on","name":"set_on","operation":"operation","description":"description","position":30,"isDefault":1,"deletable":1,"single":0,"id":"uuid 8","createTime":1583590518000,"updateTime":1583590518000},{"productId":"1597215790212","code":"set_attr","name":"set_attr","operation":"operation","description":"description","position":20,"isDefault":0,"deletable":1,"single":0,"id":"uuid 7","createTime":1583590518000,"updateTime":1583590518000}]
     * productProperty : [{"productId":"1597215790212","name":"att_type_seond","code":"att_type_seond","type":3,"min":0,"max":99,"step":1,"unit":"℃","values":"null","permission":"w","description":"description","createTime":1583590518000,"updateTime":1583590518000,"supportScene":0,"position":50,"visible":0,"id":"uuid 9"},{"productId":"1597215790212","name":"att_type_first","code":"att_type_first","type":4,"min":1,"max":6,"step":1,"unit":"null","values":"0-NONE,1-SINGLE,2-DOOBLE,3-THREEL,4-FOUR,5-FIVE,6-SIX","permission":"w","description":"description","createTime":1583590518000,"updateTime":1583590518000,"supportScene":0,"position":40,"visible":0,"id":"uuid 8"},{"productId":"1597215790212","name":"att_type_on","code":"att_type_on","type":1,"min":0,"max":1,"step":1,"unit":"null","values":"true-开,false-关","permission":"rw","description":"description","createTime":1583590518000,"updateTime":1583590518000,"supportScene":1,"position":30,"visible":0,"id":"uuid 7"},{"productId":"1597215790212","name":"color","code":"color","type":2,"min":0,"max":99,"step":10,"unit":"null","values":"null","permission":"rw","description":"description","createTime":1583590518000,"updateTime":1583590518000,"supportScene":0,"position":20,"visible":0,"id":"uuid 6"},{"productId":"1597215790212","name":"light","code":"light","type":0,"min":1,"max":6,"step":2,"unit":"null","values":"null","permission":"w","description":"description","createTime":1583590518000,"updateTime":1583590518000,"supportScene":1,"position":10,"visible":0,"id":"uuid 5"}]
     * cloudEvents : [{"productId":"1597215790212","code":"1234","name":"123","description":"null","eventType":1,"position":10,"visible":0,"id":"uuid 10","createTime":1557916440000,"updateTime":1557916440000}]
     * type : 0
     */

    private String roomName;
    private String name;
    private String icon;
    private String deviceId;
    private String categoryCode;
    private String productId;
    /**
     * Held as text rather than a boolean, so a check has to compare strings, for example
     * "true".equals(getOnline()), which also yields false when the field is null.
     */
    private String online;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean approval;
    /**
     * Current values, one PropertyInfo per property. It is null until a list is set, so callers
     * iterating it must check for null first.
     */
    private List<PropertyInfo> properties;
    /**
     * Method definitions of the product, each a ProductMethodBo.
     */
    private List<ProductMethodBo> productMethodBos;
    /**
     * Property definitions with range, unit, value pairs and permission, each a ProductPropertyBo
     * whose helper methods derive default values and display text from those definitions.
     */
    private List<ProductPropertyBo> productProperty;
    /**
     * Cloud events of the product; the element type SceneCloudEventVo is used here only as a list
     * element.
     */
    private List<SceneCloudEventVo> cloudEvents;
    /**
     * Primitive int, 0 until set; nothing in this class checks its value.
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

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCloudEvents(List<SceneCloudEventVo> cloudEvents) {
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

    /**
     * The reference is stored without copying, so a later change to the caller's list also changes
     * this object's list.
     */
    public void setProductMethodBos(List<ProductMethodBo> productMethodBos) {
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
     * One property's current value together with its numeric range, unit, allowed values and type.
     * The value and its description are typed Object, so a caller must check the runtime type
     * before casting. The sample above holds a number there, and the outer sample also shows a
     * boolean. Every accessor reads or writes a field directly.
     */
    public static  class PropertyInfo implements Serializable {
        /**
         * property : color
         * propertyValue : 28565
         * propertyDesc : 0-99
         * propertyValueDesc : null
         */

        private String property;
        private Object propertyValue;
        private String propertyDesc;
        private Object propertyValueDesc;
        /**
         * Boxed Floats, so each may be null when absent; unboxing a null, as in arithmetic on
         * getMax(), throws NullPointerException.
         */
        private Float max;
        private Float min;
        private Float step;
        private String unit;
        /**
         * Here values is a list of strings, while ProductPropertyBo keeps its values as one
         * comma-separated string.
         */
        private List<String> values;
        /**
         * Primitive int, so an unset type reads as 0.
         */
        private int type;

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
         * Only property, propertyValue, propertyDesc and propertyValueDesc are printed; max, min,
         * step, unit, values and type are left out of the log line.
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


    /**
     * The lists print through their elements' toString. ProductMethodBo has no toString of its
     * own, so its elements show as class name and hash code, while ProductPropertyBo elements
     * print their fields.
     */
    @Override
    public String toString() {
        return "DeviceDetailBo{" +
                "roomName='" + roomName + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", productId='" + productId + '\'' +
                ", online='" + online + '\'' +
                ", approval=" + approval +
                ", properties=" + properties +
                ", productMethodBos=" + productMethodBos +
                ", productProperty=" + productProperty +
                ", cloudEvents=" + cloudEvents +
                ", type=" + type +
                '}';
    }
}
