package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** NearX tool tip: a small pop-up with a text and a close mark, shown next to an anchor view. */
public class NearToolTips extends PopupWindow {
    private final TextView mContent;
    private OnCloseIconClickListener mCloseListener;

    public NearToolTips(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp, e.g. 36 px at density 3; the close mark gets it on its left only.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mContent = new TextView(context);
        mContent.setTextColor(Color.WHITE);
        root.addView(mContent);
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(pad, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener sees the tip already closed.
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onCloseIconClick();
                }
            }
        });
        root.addView(close);
        // Mostly opaque black behind the white text and close mark.
        root.setBackgroundColor(0xE6000000);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets outside taps close the tip; transparent, so only the root's
        // color shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        // Focusable with outside touch on: an outside tap or back closes the tip.
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    public void setOnCloseIconClickListener(OnCloseIconClickListener listener) {
        mCloseListener = listener;
    }

    /** Shows the tip by the anchor; direction 128 puts it above, anything else below. */
    public void showWithDirection(View anchor, int direction) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (direction == 128) {
            // Measured first, as the content has no height before its first show. Example: anchor
            // 48 px, tip 60 px give a y offset of -108.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
        } else {
            showAsDropDown(anchor);
        }
    }

    public interface OnCloseIconClickListener {
        void onCloseIconClick();
    }
}
