/*
 * Callbacks from a dialog body to its host: the chosen result, the current value for a code so the
 * matching row starts checked, and cancel.
 */
package com.heytap.smarthome.ui.scene.dialog;

import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;

public interface OnDialogContentValueChangeListener {

    /**
     * 选中某项后回调
     */
    void onResultSelected(ConditionAndActionSelectResultWrapper result);


    /**
     * 根据code返回相应值
     */
    String resolveDisplayValue(String code);

    /**
     * 取消时回调
     */
    void onCancel();
}
