package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * NearX alert dialog: title, message, an item list or custom view and up to three buttons, each
 * calling back its listener with the dialog and the button id.
 */
public class AlertDialog extends AppCompatDialog implements DialogInterface {
    protected AlertController mAlert;

    public AlertDialog(Context context) {
        this(context, 0);
    }

    public AlertDialog(Context context, int theme) {
        this(context, theme, true, 0);
    }

    public AlertDialog(Context context, int theme, boolean createThemeContextWrapper, int deleteDialogOption) {
        // The theme is already part of the wrapped context, so the dialog itself is given 0.
        super(themed(context, theme), 0);
        createDialog(deleteDialogOption);
    }

    protected AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(themed(context, 0), 0);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        createDialog(0);
    }

    /** The context with the given theme, on an AppCompat dialog theme where the theme lacks one. */
    static Context themed(Context context, int theme) {
        Context c = theme != 0 ? new ContextThemeWrapper(context, theme) : context;
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme does not define windowActionBar. The
        // AppCompat alert dialog theme is then layered on top, because AppCompat's delegate
        // refuses themes without that attribute.
        if (!c.getTheme().resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true)) {
            c = new ContextThemeWrapper(c, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        }
        return c;
    }

    /** Makes the controller; subclasses choose another one. */
    protected void createDialog(int deleteDialogOption) {
        mAlert = new AlertController(getContext(), this, getWindow(), deleteDialogOption);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here, on first creation. Setters called before this are stored and
        // applied by installContent. Afterwards, setTitle and setMessage update the views
        // directly, while setView and setCustomTitle only store and so take effect only if called
        // before this point.
        mAlert.installContent();
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle also sets the window's title, besides the text shown in the dialog.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        return mAlert.getListView();
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        mAlert.setButton(whichButton, text, null, msg);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);
    }

    /** Shows the given buttons' text in bold (ids that are no button are ignored). */
    public void setButtonIsBold(int first, int second, int third) {
        // An id that is given twice is just applied twice.
        for (int which : new int[]{first, second, third}) {
            if (which == BUTTON_POSITIVE || which == BUTTON_NEGATIVE || which == BUTTON_NEUTRAL) {
                mAlert.setButtonIsBold(which);
            }
        }
    }

    public static class Builder {
        protected final AlertController.AlertParams P;
        protected final int mTheme;
        protected int mDeleteDialogOption;
        /**
         * -1 means not set. The window keeps the gravity from its theme.
         */
        protected int mWindowGravity = -1;
        protected int mCustomBackgroundColor;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            P = new AlertController.AlertParams(context);
            mTheme = theme;
        }

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            P.mCustomTitleView = customTitleView;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            P.mButtonTextColors[0] = color;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            P.mButtonTextColors[1] = color;
            return this;
        }

        public Builder setNeutralTextColor(int color) {
            P.mButtonTextColors[2] = color;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(P.mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            P.mOnKeyListener = listener;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(P.mContext.getResources().getTextArray(itemsId), listener);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        /** The items, each in its own text colour (null or 0: the theme's). */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener, int[] textColors) {
            // The colours are stored first. A later setItems call without colours keeps this
            // colour array.
            P.mItemTextColors = textColors;
            return setItems(items, listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(P.mContext.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setView(int layoutResId) {
            // Inflating without a parent drops the layout_* attributes of the layout's root view.
            P.mView = LayoutInflater.from(P.mContext).inflate(layoutResId, null);
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setWindowGravity(int gravity) {
            mWindowGravity = gravity;
            return this;
        }

        /** The dialog window's background colour (0: the theme's). */
        public Builder setCustomBackgroundColor(int color) {
            mCustomBackgroundColor = color;
            return this;
        }

        public Builder setDeleteDialogOption(int option) {
            mDeleteDialogOption = option;
            return this;
        }

        /** false: the buttons call back but leave the dialog open. */
        public Builder setAutoDismissDialog(boolean autoDismiss) {
            P.mAutoDismiss = autoDismiss;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, mTheme, false, mDeleteDialogOption);
            // The builder's parameters go to the controller before the dialog's own settings, and
            // before the content exists.
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // Only a cancelable dialog is made to cancel on an outside touch.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The cancel and dismiss listeners are always set, even when null. The key listener is
            // set only when one was given.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            applyWindowGravity(dialog);
            // 0 keeps the theme's window background.
            if (mCustomBackgroundColor != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(mCustomBackgroundColor));
            }
            return dialog;
        }

        protected void applyWindowGravity(AlertDialog dialog) {
            Window window = dialog.getWindow();
            // The current window attributes are changed and written back, so the other attributes
            // keep their values.
            if (mWindowGravity != -1 && window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.gravity = mWindowGravity;
                window.setAttributes(attrs);
            }
        }

        /**
         * Every call creates and shows a new dialog.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
