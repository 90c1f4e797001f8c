/*
 * Exposure group for one slot. getData() writes the slot index and "#", then the group's child
 * exposures with "&" as separator; it returns an empty string when the group reports no exposure.
 */
package com.heytap.store.util.statistics.exposure.bean.imp;

import com.heytap.store.util.statistics.exposure.bean.ExposureGroup;

/**
 * 坑位曝光。
 * 坑位下面可以放若干个组队的曝光，如果坑位下没有更多的曝光则直接是坑位信息，不被组队包围。
 */
public class ItemExposure extends ExposureGroup {
    /**
     * 坑位信息。
     */
    private int itemIndex = -1;

    public ItemExposure(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the slot index, which count() returns; child exposures play no part.
        return obj instanceof ItemExposure && ((ItemExposure) obj).count() == count();
    }

    @Override
    public String getData() {
        if (!hasExposure()) {
            return "";
        }
        StringBuilder data = new StringBuilder("");
        data.append(itemIndex).append("#");
        appendExposures(data, "&");
        return data.toString();
    }

    public int count() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
}
