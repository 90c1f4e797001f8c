/*
 * A serializable copy of a card definition. clone() fills it from a network-layer CardInfo: it
 * copies productId, useSpec and version, then turns each CardComponent into an
 * IotPluginCardComponent. The copied components collect in a list that starts out empty, and the
 * getters and setters expose that list and the scalar fields.
 */
package com.heytap.smarthome.core.process.iotplugin;

import com.heytap.smarthome.network.application.bo.entity.device.CardComponent;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IotPluginCardInfo implements Serializable {
    private String productId;
    private int useSpec;
    private int version;

    /**
     * Starts out as an empty list, so getComponents() does not return null unless
     * setComponents(null) has been called.
     */
    private List<IotPluginCardComponent> components = new ArrayList<>();

    /**
     * A non-static inner class, so each component holds a hidden reference to its enclosing
     * IotPluginCardInfo, and serializing a component serializes that outer object too. It also
     * means a component can only be created through an outer instance, as clone() does.
     */
    public class IotPluginCardComponent implements Serializable {
        private int format;

        private String id;

        private int iid;

        private String max;

        private String min;

        private int siid;

        private int step;

        private int componentType;

        public int getComponentType() {
            return componentType;
        }

        public int getFormat() {
            return format;
        }

        public String getId() {
            return id;
        }

        public int getIid() {
            return iid;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public int getSiid() {
            return siid;
        }

        public int getStep() {
            return step;
        }

        public void setComponentType(int componentType) {
            this.componentType = componentType;
        }

        public void setFormat(int format) {
            this.format = format;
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

        public void setSiid(int siid) {
            this.siid = siid;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }

    /**
     * Assigns the component fields directly, which works because an outer class can reach its
     * inner class's private members. It appends to the current list rather than replacing it, so
     * calling clone twice on the same object adds every component a second time. A null or empty
     * component list leaves the list unchanged. A null cardInfo throws a NullPointerException on
     * the first getter, and a null components list throws one on the first add().
     */
    public void clone(CardInfo cardInfo) {
        productId = cardInfo.getProductId();
        useSpec = cardInfo.getUseSpec();
        version = cardInfo.getVersion();
        if (cardInfo.getComponents() != null && cardInfo.getComponents().size() > 0) {
            for (CardComponent component : cardInfo.getComponents()) {
                IotPluginCardComponent iotPluginCardComponent = new IotPluginCardComponent();
                iotPluginCardComponent.id = component.getId();
                iotPluginCardComponent.siid = component.getSiid();
                iotPluginCardComponent.iid = component.getIid();
                // max and min are copied as strings without being parsed, so any value format
                // passes through unchanged.
                iotPluginCardComponent.max = component.getMax();
                iotPluginCardComponent.min = component.getMin();
                iotPluginCardComponent.format = component.getFormat();
                iotPluginCardComponent.step = component.getStep();
                iotPluginCardComponent.componentType = component.getComponentType();
                components.add(iotPluginCardComponent);
            }
        }
    }

    public List<IotPluginCardComponent> getComponents() {
        return components;
    }

    public String getProductId() {
        return productId;
    }

    public int getUseSpec() {
        return useSpec;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Stores the caller's list reference as it is, without copying it, so later changes from
     * either side are shared.
     */
    public void setComponents(List<IotPluginCardComponent> components) {
        this.components = components;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUseSpec(int useSpec) {
        this.useSpec = useSpec;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
