/*
 * Holds a product's card layout as a list of CardComponent entries together with productId,
 * version and useSpec, and offers sortByOrder to put such a list into ascending order.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备卡片描述信息
 *
 */
public class CardInfo implements Serializable {
    /**
     * Starts as an empty list, so getComponents is non-null unless setComponents is given null.
     */
    private List<CardComponent> components = new ArrayList();
    private String productId;
    private int useSpec;
    private int version;

    /**
     * Sorts the given list in place, so it must be modifiable; Collections.sort is stable, so
     * components with equal order keep their relative positions.
     */
    public static void sortByOrder(List<CardComponent> list) {
        Collections.sort(list, new Comparator<CardComponent>() {
            @Override
            public int compare(CardComponent cardComponent, CardComponent otherComponent) {
                boolean otherNull = true;
                boolean firstNull = cardComponent == null;
                if (otherComponent != null) {
                    otherNull = false;
                }
                // Null entries sort after every component and tie with each other; example: orders
                // 3, null, 1 become 1, 3, null.
                if (firstNull && otherNull) {
                    return 0;
                }
                if (firstNull) {
                    return 1;
                }
                if (otherNull) {
                    return -1;
                }
                return cardComponent.getOrder() - otherComponent.getOrder();
            }
        });
    }

    public List<CardComponent> getComponents() {
        return this.components;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getUseSpec() {
        return this.useSpec;
    }

    public int getVersion() {
        return this.version;
    }

    public void setComponents(List<CardComponent> components) {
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
