/*
 * Plain holder for a device condition. It pairs a property name and a value with a match string
 * and a subscription id, and has no checks or defaults, so every field starts as null.
 */
package com.heytap.smarthome.ui.scene.data;

public class DeviceConditionData {
    private String match;
    private String propertyName;
    private String subscriptionId;
    private String value;

    public String getMatch() {
        return match;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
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

    public void setValue(String value) {
        this.value = value;
    }
}
