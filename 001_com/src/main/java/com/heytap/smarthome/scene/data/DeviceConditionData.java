/*
 * Plain holder for one device trigger: a property name, a subscription id, a comparison operator
 * and a value, all kept as strings. An int type says whether the trigger watches a property or an
 * event, and toString prints every field for logging.
 */
package com.heytap.smarthome.scene.data;

public class DeviceConditionData {
    private String propertyName;
    private String subscriptionId;
    private String match;// 运算符
    private String value;// 值
    private int type;// 1 属性，2 事件
    /**
     * These are the values expected in type. The field itself starts at 0, which matches neither,
     * until setType is called.
     */
    public static final int DEVICE_TRIGGER_TYPE_PROPERTY = 1;
    public static final int DEVICE_TRIGGER_TYPE_EVENT = 2;

    public String getMatch() {
        return match;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceConditionData{" + "propertyName='" + propertyName + '\'' + ", subscriptionId='"
                + subscriptionId + '\'' + ", match='" + match + '\'' + ", value='" + value + '\'' + ", type="
                + type + '}';
    }
}
