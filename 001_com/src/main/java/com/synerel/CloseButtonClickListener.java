/*
 * Handles close-button clicks for ThemeDialog. When the dialog has a handler and close info, it
 * may upload privilege feedback and then posts message 4099. It dismisses the dialog in every
 * case, and through ThemeDialog.dismiss that also finishes the host activity.
 */
package com.synerel;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.heytap.vip.sdk.mvvm.model.data.ClickInfo;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

public class CloseButtonClickListener extends NoDoubleClickListener {
    public final ThemeDialog dialog;
    public final ClickInfo info;

    public CloseButtonClickListener(ThemeDialog dialog, ClickInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (dialog.handler != null && info != null) {
            // TextUtils.equals accepts null, so a missing feedback flag skips the upload instead
            // of throwing.
            if (TextUtils.equals(info.getFeedBack(), "YES")) {
                VipDataRepository.uploadPrivilegeFeedback(dialog.sourceTag, dialog.promptData.messageId, info.getButtonId());
            }
            Message message = Message.obtain();
            message.what = 4099;
            dialog.handler.sendMessage(message);
        }
        dialog.dismiss();
    }
}
