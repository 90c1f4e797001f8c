// Stand-in for com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder of the NearX UI kit SDK:
// the AppCompat AlertDialog.Builder with the kit's window gravity, window animation and auto-dismiss options.
package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

public class NearAlertDialogBuilder extends AlertDialog.Builder {
    private int mWindowGravity = -1;
    private int mWindowAnimStyle;
    private boolean mAutoDismiss = true;

    public NearAlertDialogBuilder(Context context) {
        super(context);
    }

    public NearAlertDialogBuilder(Context context, int theme) {
        super(context, appCompatTheme(context, theme));
    }

    /** The theme if it is an AppCompat one, else the AppCompat alert theme. */
    private static int appCompatTheme(Context context, int theme) {
        if (theme != 0) {
            TypedValue value = new TypedValue();
            if (new ContextThemeWrapper(context, theme).getTheme()
                    .resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true)) {
                return theme;
            }
        }
        return androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
    }

    public NearAlertDialogBuilder setWindowGravity(int gravity) {
        mWindowGravity = gravity;
        return this;
    }

    public NearAlertDialogBuilder setWindowAnimStyle(int style) {
        mWindowAnimStyle = style;
        return this;
    }

    /** false: the buttons call back but leave the dialog open. */
    public NearAlertDialogBuilder setAutoDismissDialog(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return this;
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (mWindowGravity != -1) {
                attrs.gravity = mWindowGravity;
            }
            if (mWindowAnimStyle != 0) {
                attrs.windowAnimations = mWindowAnimStyle;
            }
            window.setAttributes(attrs);
        }
        if (!mAutoDismiss) {
            dialog.setOnShowListener(d -> {
                for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_NEUTRAL}) {
                    Button b = dialog.getButton(which);
                    DialogInterface.OnClickListener l = listenerOf(which);
                    if (b != null) {
                        b.setOnClickListener(v -> {
                            if (l != null) {
                                l.onClick(dialog, which);
                            }
                        });
                    }
                }
            });
        }
        return dialog;
    }

    private DialogInterface.OnClickListener mPositive;
    private DialogInterface.OnClickListener mNegative;
    private DialogInterface.OnClickListener mNeutral;

    private DialogInterface.OnClickListener listenerOf(int which) {
        return which == DialogInterface.BUTTON_POSITIVE ? mPositive
                : which == DialogInterface.BUTTON_NEGATIVE ? mNegative : mNeutral;
    }

    @Override
    public NearAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mPositive = listener;
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositive = listener;
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mNegative = listener;
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegative = listener;
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mNeutral = listener;
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNeutral = listener;
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setView(int layoutResId) {
        super.setView(layoutResId);
        return this;
    }

    @Override
    public NearAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }
}
