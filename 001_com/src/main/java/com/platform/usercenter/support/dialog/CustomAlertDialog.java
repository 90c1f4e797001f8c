package com.platform.usercenter.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;

/**
 * 用户中心的提示框: 可带输入框 (弹出软键盘), 确定按钮可设为点击后不自动关闭
 */
public class CustomAlertDialog {

    /** 确定按钮改为只回调 listener, 不关闭对话框 (用于校验输入后再关闭); 须在 show() 之后调用 */
    public static void resetPositiveBtnClickLsn(final AlertDialog dialog, final DialogInterface.OnClickListener listener) {
        if (dialog == null) {
            return;
        }
        // getButton returns null before show(), and then the listener is not replaced.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            // This replaces the button's own click handling, so the dialog stays open and the
            // listener decides when to dismiss.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }
    }

    public static class CustomBuilder extends AlertDialog.Builder {
        private boolean mHasTitle;
        private boolean mShowSoftInput;

        public CustomBuilder(Context context) {
            super(context);
        }

        public CustomBuilder setIsHasTitle(boolean hasTitle) {
            mHasTitle = hasTitle;
            return this;
        }

        public CustomBuilder setIsShowSoftInput(boolean showSoftInput) {
            mShowSoftInput = showSoftInput;
            return this;
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            if (mShowSoftInput && dialog.getWindow() != null) {
                // Shows the keyboard as soon as the window gets focus, for dialogs built around an
                // input field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return dialog;
        }
    }
}
