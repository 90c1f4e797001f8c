/*
 * Callbacks a dialog body uses to save a selection, cancel, and read a value by code.
 */
package com.heytap.smarthome.scene.dialog;

import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;

public interface OnDialogContentValueChangeListener {
    boolean onSave(ConditionAndActionSelectResultWrapper wrapper);
    void onCancel();

    String getValue(String code);
}
