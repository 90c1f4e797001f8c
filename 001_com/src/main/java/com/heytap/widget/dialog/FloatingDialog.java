/*
 * Dialog tied to an activity, placed at the top or bottom of the window and stretched to the
 * screen width, with helpers to show and hide the soft keyboard. The constructors that take a view
 * set the theme, content view, gravity and width. The activity-only one leaves content and layout
 * to the caller. dismiss hides the keyboard for the content view before closing.
 */
package com.heytap.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;

public class FloatingDialog extends Dialog {
    /**
     * Owning activity, used for the screen width and for the input method service.
     */
    private final Activity mContext;
    /**
     * Looked up on the first keyboard call and reused after that.
     */
    private InputMethodManager imm;
    /**
     * Stays null with the activity-only constructor; dismiss then skips hiding the keyboard.
     */
    private View dialogView;

    /**
     * A tap outside closes it, and the window sits at the top at full screen width.
     */
    public FloatingDialog(Activity context, View view) {
        super(context, R.style.FloatingCustomDialogTheme);
        mContext = context;
        dialogView = view;
        setCanceledOnTouchOutside(true);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
    }

    /**
     * isBottom true anchors the window at the bottom with a popup animation; false anchors it at
     * the top with none.
     */
    public FloatingDialog(Activity context, View view, boolean isBottom) {
        super(context, R.style.Theme_Hold_Dialog_Base);
        mContext = context;
        dialogView = view;
        setCanceledOnTouchOutside(true);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (isBottom) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.DialogPopupAnimation);

        } else {
            dialogWindow.setGravity(Gravity.TOP);
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sets no content view, gravity or width, and outside taps do not close it.
     */
    public FloatingDialog(Activity context) {
        super(context, R.style.FloatingCustomDialogTheme);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    /**
     * Same layout as the first constructor, but with a theme the caller chooses.
     */
    public FloatingDialog(Activity context, View contentView, int themeResId) {
        super(context, themeResId);
        mContext = context;
        dialogView = contentView;
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The view is focused first because the keyboard attaches to the focused view; SHOW_FORCED
     * keeps it open until it is hidden explicitly.
     */
    public void showSoftInput(View focusableView) {
        if (null == focusableView) {
            return;
        }
        focusableView.requestFocus();
        if (imm == null) {
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(focusableView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the view's window token; a detached view has no token, so nothing is hidden.
     */
    public void hideSoftInput(View tokenEditText) {
        if (null == tokenEditText) {
            return;
        }
        if (imm == null) {
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(tokenEditText.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        hideSoftInput(dialogView);
        super.dismiss();
    }

    public View getDialogView() {
        return dialogView;
    }

}
