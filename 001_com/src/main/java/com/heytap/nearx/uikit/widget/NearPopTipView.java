package com.heytap.nearx.uikit.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The kit's pop tip: a short message in a bubble shown by an anchor view, in the given window.
 */
public class NearPopTipView {
    private final Window mWindow;
    private final PopupWindow mPopup;
    private final TextView mContent;

    public NearPopTipView(Window window) {
        mWindow = window;
        mContent = new TextView(window.getContext());
        // 12 dp on each side, e.g. 36 px at density 3; the text view is the popup's whole content.
        int pad = (int) (12 * window.getContext().getResources().getDisplayMetrics().density);
        mContent.setPadding(pad, pad, pad, pad);
        mPopup = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    public CharSequence getContent() {
        return mContent.getText();
    }

    /** The kit's "detail float" style (a larger bubble for longer text); the bubble here has one style. */
    public void setDetailFloat(boolean detailFloat) {
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        // Focusable with outside touch on: an outside tap or back closes the tip; otherwise it
        // stays until dismiss().
        mPopup.setOutsideTouchable(dismiss);
        mPopup.setFocusable(dismiss);
    }

    public void show(View anchor) {
        // The popup needs the anchor's window token, so before the anchor is attached the call
        // does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        mPopup.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
