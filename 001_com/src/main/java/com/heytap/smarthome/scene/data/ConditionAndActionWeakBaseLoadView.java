/*
 * Load view that passes its show and hide loading calls on to a CheckItemAvailableInterface, along
 * with its own code, so the listener knows which item is loading. The listener is held only
 * through a WeakReference, so this view does not keep it alive, and once it has been collected
 * both calls do nothing. Call setCode before loading starts, or the listener receives null as the
 * code.
 */
package com.heytap.smarthome.scene.data;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.scene.CheckItemAvailableInterface;

import java.lang.ref.WeakReference;

/**
 * 场景添加条件和任务用到的View 做兼容处理
 * @param <T>
 */
public class ConditionAndActionWeakBaseLoadView<T> extends BaseLoadDataView<T> {

    public static final int CHECK_TYPE_ITEM_TEXT = 0;
    public static final int CHECK_TYPE_ITEM_BOX = 1;
    public static final int CHECK_TYPE_ITEM_DIALOG_ITEM = 2;
    public static final int CHECK_TYPE_ITEM_TEXT_INIT_EDIT = 10;

    /**
     * The check type starts as CHECK_TYPE_ITEM_TEXT, and this class only stores and returns it
     * without acting on it.
     */
    private int checkType = CHECK_TYPE_ITEM_TEXT;
    private String code;
    private WeakReference<CheckItemAvailableInterface> weakReference;

    public ConditionAndActionWeakBaseLoadView(CheckItemAvailableInterface checkItemAvailableInterface) {
        this.weakReference = new WeakReference<>(checkItemAvailableInterface);
    }

    public int getCheckType() {
        return checkType;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void hideLoading() {
        if (weakReference.get() != null) {
            weakReference.get().hideItemLoading(getCode());
        }
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void showLoading() {
        if (weakReference.get() != null) {
            weakReference.get().showItemLoading(getCode());
        }
    }
}
