package com.heytap.smarthome.basic.util;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

import java.util.List;

/**
 * Marks the items start..end of a list as one card group: head, middle items, tail (or full when alone).
 */
public class ListItemPositionUtil {

    public static void setItemsPositionInGroup(List<? extends ListItemPositionBean> items, int start, int end) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Both bounds are inclusive and clamped to the list. For 5 items, (-1, 9) marks 0..4 as
        // head, three middles and tail.
        int from = Math.max(0, start);
        int to = Math.min(items.size() - 1, end);
        // A range wholly outside the list marks nothing.
        if (from > to) {
            return;
        }
        for (int i = from; i <= to; i++) {
            ListItemPositionBean item = items.get(i);
            if (item == null) {
                // Null items are skipped but still hold their place. After a null at start, the
                // next item is a middle, not a head.
                continue;
            }
            // A one-item range is FULL, neither head nor tail.
            if (from == to) {
                item.setPositionInGroup(ListItemPositionBean.POSITION_FULL);
            } else if (i == from) {
                item.setPositionInGroup(ListItemPositionBean.POSITION_HEAD);
            } else if (i == to) {
                item.setPositionInGroup(ListItemPositionBean.POSITION_TAIL);
            } else {
                item.setPositionInGroup(ListItemPositionBean.POSITION_MIDDLE);
            }
        }
    }

    public static void markItemPositions(List<? extends ListItemPositionBean> items, int start, int end) {
        setItemsPositionInGroup(items, start, end);
    }
}
