/*
 * Builds a bottom sheet dialog with a title, a scrollable detail text with clickable links, an
 * optional custom content view and one confirm button. Builder collects the options, and create()
 * copies the layout inputs into a panel before calling initDialog(), because init() reads the
 * title, detail, content view and height only once, while inflating. Button text, cancelability,
 * dragging and listeners are applied after initDialog(), since they act on the button and dialog
 * that it creates. show(), isShowing() and closeDialog() then drive that dialog.
 */
package com.heytap.widget;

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

/**
 * 底部弹出控件
 */
public class BottomSheetPanel {
    private Context context;
    /**
     * Assigned in init() to the detail text view of the inflated layout, so it is null before
     * initDialog().
     */
    public TextView detailTextView;
    NearBottomSheetDialog dialog;
    private View.OnClickListener clickListener;
    private View contentView;
    private CharSequence detail;
    private NearButton mNearButton;
    /**
     * Height in pixels for the content area; zero or a negative value keeps the height from the
     * layout.
     */
    private int resizeContentHeight;
    private String title;

    /**
     * Inflates the panel and fills it from the fields set beforehand. It runs only from
     * initDialog(), after the dialog exists, because the button handler and the final
     * setContentView use the dialog.
     */
    private void init() {
        View panelView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_panel, null);
        this.mNearButton = (NearButton) panelView.findViewById(R.id.btn_ok);
        this.mNearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismisses first and then calls the listener, so the listener does not need to
                // close the panel itself.
                BottomSheetPanel.this.dialog.dismiss();
                if (BottomSheetPanel.this.clickListener != null) {
                    BottomSheetPanel.this.clickListener.onClick(view);
                }
            }
        });
        ViewGroup contentLayout = (ViewGroup) panelView.findViewById(R.id.content_layout);
        ViewGroup sclContentLayout = (ViewGroup) panelView.findViewById(R.id.scl_content_layout);
        int navigationHeight = DisplayUtil.getNavigationBarHeight();
        // An explicit height replaces the layout's value only when it is positive.
        if (this.resizeContentHeight > 0) {
            contentLayout.getLayoutParams().height = this.resizeContentHeight;
        }
        // The navigation bar height is taken off both the content area and its scroll area. With
        // resizeContentHeight 800 and a bar of 120, both get a height of 680.
        if (navigationHeight > 0) {
            int height = contentLayout.getLayoutParams().height - navigationHeight;
            contentLayout.getLayoutParams().height = height;
            sclContentLayout.getLayoutParams().height = height;
        }
        TextView textView = (TextView) panelView.findViewById(R.id.title);
        // A null or empty title hides the title view instead of showing blank space.
        if (TextUtils.isEmpty(this.title)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(this.title);
        }
        this.detailTextView = ((TextView) panelView.findViewById(R.id.detail));
        // With no detail, the whole scroll area is hidden, not just the text view.
        if (TextUtils.isEmpty(this.detail)) {
            View scl_content_layout = panelView.findViewById(R.id.scl_content_layout);
            scl_content_layout.setVisibility(View.GONE);
        } else {
            this.detailTextView.setText(this.detail);
            // LinkMovementMethod makes link spans in the detail text respond to taps.
            this.detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A view that already has a parent is skipped, because addView rejects a child that is
        // still attached; the content area then keeps the visibility set in the layout.
        if (this.contentView != null && this.contentView.getParent() == null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(this.contentView);
        }
        this.dialog.setContentView(panelView);
    }

    public void closeDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (!(this.dialog == null || !this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    public void initDialog(@NonNull Context context, int theme) {
        // Theme 0, the Builder's default, falls back to the library's BottomSheetDialog style.
        if (theme == 0) {
            theme = R.style.BottomSheetDialog;
        }
        this.dialog = new NearBottomSheetDialog(context, theme);
        this.context = context;
        init();
    }

    public boolean isShowing() {
        // Needs initDialog() to have run, because dialog is null until then.
        return this.dialog.isShowing();
    }

    public void setButtonText(CharSequence buttonText) {
        // Needs initDialog() first, because the button exists only after init() inflates the
        // layout.
        this.mNearButton.setText(buttonText);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Read only by init(), so it must be set before initDialog() to take effect; the same holds
     * for the detail, title and height setters.
     */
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
        this.dialog.show();
    }

    /**
     * Holds options until create(). By default the panel can be cancelled, cannot be dragged, and
     * uses theme 0.
     */
    public static class Builder {
        private boolean canceable = true;
        private Context context;
        private CharSequence buttonText;
        private int contentViewHeight;
        private View.OnClickListener clickListener;
        private View contentView;
        private CharSequence detail;
        private String title;
        private int theme;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean draggable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomSheetPanel create() {
            BottomSheetPanel panel = new BottomSheetPanel();
            panel.setResizeContentHeight(this.contentViewHeight);
            panel.setClickListener(this.clickListener);
            panel.setContentView(this.contentView);
            panel.setTitle(this.title);
            panel.setDetail(this.detail);
            panel.initDialog(this.context, this.theme);
            // Null or empty text leaves the button with its text from the layout.
            if (!TextUtils.isEmpty(this.buttonText)) {
                panel.setButtonText(this.buttonText);
            }
            panel.dialog.setCancelable(this.canceable);
            panel.dialog.getBehavior().setDraggable(this.draggable);
            // When dragging is off, the drag handle is hidden too, so the sheet shows no grip.
            if (!this.draggable) {
                panel.dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
            }
            // Both listeners are set even when null, which leaves the dialog without one.
            panel.dialog.setOnCancelListener(this.cancelListener);
            panel.dialog.setOnDismissListener(this.dismissListener);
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

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListner) {
            this.cancelListener = cancelListner;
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

        /**
         * Passed on through setResizeContentHeight; zero, the default, keeps the layout height.
         */
        public Builder setContentViewHeight(int contentViewHeight) {
            this.contentViewHeight = contentViewHeight;
            return this;
        }

        public Builder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListner) {
            this.dismissListener = dismissListner;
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
