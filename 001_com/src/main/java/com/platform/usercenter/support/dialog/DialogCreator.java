package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;

/**
 * 用户中心的通用对话框: 提示框、确认删除框、进度框
 */
public class DialogCreator {

    /** 标题、消息 (或自定义 View) 与至多两个按钮的提示框 */
    public static AlertDialog createSupportMessageDialog(Context context, boolean cancelable, boolean hasCustomView,
            View customView, String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        // An empty title, message or button text leaves that part out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (customView != null) {
            builder.setView(customView);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // Built but not shown; the caller shows it.
        return builder.create();
    }

    public static Dialog createColorAlerDialog(Context context, int titleId, String title, int messageId,
            boolean cancelable, boolean canceledOnTouchOutside, int positiveId,
            DialogInterface.OnClickListener positiveListener, int negativeId,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title string wins over titleId, and a titleId of 0 means no title.
            builder.setTitle(title);
        } else if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        builder.setCancelable(cancelable);
        // Both buttons are always added; unlike title and message, a 0 id is not skipped.
        builder.setPositiveButton(positiveId, positiveListener);
        builder.setNegativeButton(negativeId, negativeListener);
        AlertDialog dialog = builder.create();
        // Set after create() because it belongs to the dialog, not the builder.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** 删除类确认框: 确定执行 listener, 取消关闭 */
    public static AlertDialog createDeleteAlertDialog(Context context, String title,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** 进度框: 取消时把 dialogId 交给 context 的 DialogActionListener */
    public static NearRotatingSpinnerDialog createProgessingDialog(final Context context, final int dialogId) {
        return new NearRotatingSpinnerDialog(context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only a context that implements DialogActionListener hears the cancel; otherwise
                // it is ignored.
                if (context instanceof DialogActionListener) {
                    ((DialogActionListener) context).dialogCancelListener(dialogId);
                }
            }
        });
    }

    public static NearRotatingSpinnerDialog createProgessingDialog(Context context, int messageId,
            DialogInterface.OnCancelListener cancelListener) {
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(context, true, cancelListener);
        // A messageId of 0 leaves the dialog untitled.
        if (messageId != 0) {
            dialog.setTitle(context.getString(messageId));
        }
        return dialog;
    }
}
