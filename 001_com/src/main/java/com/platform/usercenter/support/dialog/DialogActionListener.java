package com.platform.usercenter.support.dialog;

import android.view.View;

/**
 * 对话框按钮回调(按对话框 id 分发)
 */
public interface DialogActionListener {
    void dialogNegativeButtonListener(int dialogId);

    void dialogNegativeButtonListener(int dialogId, View dialogView);

    void dialogNeutralButtonListener(int dialogId, View dialogView);

    void dialogPositiveButtonListener(int dialogId);

    void dialogPositiveButtonListener(int dialogId, View dialogView);

    /**
     * DialogCreator's progress dialog calls this when the user cancels it.
     */
    void dialogCancelListener(int dialogId);
}
