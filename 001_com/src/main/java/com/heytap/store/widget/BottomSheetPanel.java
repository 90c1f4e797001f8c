/*
 * Shows a NearBottomSheetDialog with an optional title, scrollable detail text with clickable
 * links, an optional custom view and one confirm button. Builder stores the options, copies them
 * into a new panel through its setters and only then calls initDialog, which creates the dialog
 * and fills the layout in one pass. create then applies the cancelable, drag and listener settings
 * directly to the built dialog. Title, detail, content view and height set on the panel after
 * initDialog no longer change what is shown, while the button text and click listener still take
 * effect.
 */
package com.heytap.store.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;

public class BottomSheetPanel {
    /**
     * Package-visible so Builder.create can configure it directly; it stays null until initDialog,
     * so isShowing and show would throw NullPointerException before that.
     */
    NearBottomSheetDialog dialog;
    private View.OnClickListener clickListener;

    private View contentView;
    private NearButton mNearButton;
    private Context context;
    private String title;
    private CharSequence detail;
    /**
     * Public handle to the detail text view, assigned during init.
     */
    public TextView detailTextView;

    /**
     * Fixed content height in pixels; zero or a negative value keeps the layout's own height.
     */
    private int resizeContentHeight;

    /**
     * Reads title, detail, contentView and resizeContentHeight as they are when it runs, so they
     * must be set before initDialog.
     */
    private void init() {
        View panelView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_panel, null);

        mNearButton = panelView.findViewById(R.id.btn_ok);
        mNearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the listener is called, so the listener runs with
                // the dialog already closing.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }

        });
        ViewGroup contentLayout = panelView.findViewById(R.id.content_layout);
        ViewGroup sclContentLayout = panelView.findViewById(R.id.scl_content_layout);
        // 内容区域高度减去导航栏高度
        int navigationBarHeight = DisplayUtil.getNavigationBarHeight();
        if (resizeContentHeight > 0) {
            contentLayout.getLayoutParams().height = resizeContentHeight;
        }
        // The bar height is subtracted from whatever height contentLayout has at this point,
        // override included, and the scroll container gets the same value: for example,
        // resizeContentHeight 1200 and a 96 px bar give both layouts 1104.
        if (navigationBarHeight > 0) {
            int height = contentLayout.getLayoutParams().height - navigationBarHeight;
            contentLayout.getLayoutParams().height = height;
            sclContentLayout.getLayoutParams().height = height;
        }

        TextView titleView = panelView.findViewById(R.id.title);
        // A null or empty title removes the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        detailTextView = panelView.findViewById(R.id.detail);
        // Without detail the whole scroll container is hidden, not only the text view.
        if (TextUtils.isEmpty(detail)) {
            panelView.findViewById(R.id.scl_content_layout).setVisibility(View.GONE);

        } else {
            detailTextView.setText(detail);
            // LinkMovementMethod lets ClickableSpan links in a spanned detail respond to taps.
            detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // A view can have only one parent, so a contentView already attached elsewhere is skipped
        // and contentLayout is not made visible by this step.
        if (contentView != null && contentView.getParent() == null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(contentView);
        }

        dialog.setContentView(panelView);
    }

    public void closeDialog() {
        // Nothing happens if initDialog never ran or the dialog is not showing.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void initDialog(@NonNull Context context, int theme) {
        // Theme 0, which is also the Builder default, falls back to R.style.BottomSheetDialog.
        dialog = new NearBottomSheetDialog(context, theme == 0 ? R.style.BottomSheetDialog : theme);
        this.context = context;
        // 初始化控件
        init();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Works only after initDialog, because mNearButton is created in init.
     */
    public void setButtonText(CharSequence text) {
        this.mNearButton.setText(text);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setDetail(CharSequence detail) {
        this.detail = detail;
    }

    public void setResizeContentHeight(int resizeContentHeight) {
        this.resizeContentHeight = resizeContentHeight;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        dialog.show();
    }


    /**
     * Starts out cancelable, not draggable, with theme 0 and no fixed content height.
     */
    public static class Builder {
        private boolean canceable = true;
        private String title;
        private CharSequence detail;
        private CharSequence buttonText;
        private View.OnClickListener clickListener;
        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnDismissListener dismissListener;

        private View contentView;
        private Context context;
        private boolean draggable = false;
        private int contentViewHeight;
        private int theme;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomSheetPanel create() {
            BottomSheetPanel panel = new BottomSheetPanel();
            panel.setResizeContentHeight(contentViewHeight);
            panel.setClickListener(clickListener);
            panel.setContentView(contentView);
            panel.setTitle(title);
            panel.setDetail(detail);
            panel.initDialog(context, theme);
            // Null or empty button text keeps the label defined by the layout.
            if (!TextUtils.isEmpty(buttonText)) {
                panel.setButtonText(buttonText);
            }
            panel.dialog.setCancelable(canceable);
            panel.dialog.getBehavior().setDraggable(draggable);
            // With dragging off, the drag handle view is hidden as well, so the sheet shows no
            // grab indicator.
            if (!draggable) {
                panel.dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
            }
            panel.dialog.setOnCancelListener(cancelListener);
            panel.dialog.setOnDismissListener(dismissListener);
            return panel;
        }

        public Builder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCanceable(boolean canceable) {
            this.canceable = canceable;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setContentViewHeight(int contentViewHeight) {
            this.contentViewHeight = contentViewHeight;
            return this;
        }

        public Builder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


    }
}
