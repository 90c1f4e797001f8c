/*
 * Base load view that turns loading callbacks into availability reports for one item. The item is
 * identified by code, and the reports go to a CheckItemAvailableInterface held only weakly.
 */
package com.heytap.smarthome.ui.scene.data;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.ui.scene.CheckItemAvailableInterface;

import java.lang.ref.WeakReference;

public class ConditionAndActionWeakBaseLoadView<T> extends BaseLoadDataView<T> {
    /**
     * The weak hold lets the listening view be collected while a load is still running; each
     * callback re-reads get() and does nothing once it returns null.
     */
    private WeakReference<CheckItemAvailableInterface> weakReference;

    private String code;

    // option list items check type of text
    public static final int CHECK_TYPE_ITEM_TEXT = 0;
    // option list items check type of box
    public static final int CHECK_TYPE_ITEM_BOX = 1;
    /**
     * Further check type values: a dialog item at 2, and a text variant at 10 that the name ties
     * to initial editing.
     */
    public static final int CHECK_TYPE_ITEM_DIALOG_ITEM = 2;

    public static final int CHECK_TYPE_ITEM_TEXT_INIT_EDIT = 10;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    private int checkType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public ConditionAndActionWeakBaseLoadView(CheckItemAvailableInterface sceneMainListView) {
        weakReference = new WeakReference<>(sceneMainListView);
    }


    /**
     * Starting to load reports the item through onItemAvailable with the current code, so setCode
     * must be called before loading begins or null is passed.
     */
    @Override
    public void showLoading() {
        if (weakReference.get() != null) {
            weakReference.get().onItemAvailable(getCode());
        }
    }

    /**
     * Ending the load reports the same code through onItemUnavailable.
     */
    @Override
    public void hideLoading() {
        if (weakReference.get() != null) {
            weakReference.get().onItemUnavailable(getCode());
        }
    }
}
