/*
 * Popup that wraps its content and closes on outside touches without taking focus. Callers chain
 * it in order: setContentView inflates the layout, then setView attaches click listeners and
 * showTopCenter shows it. Both setView and showTopCenter rely on the inflated view kept from
 * setContentView.
 */
package com.platform.usercenter.support.color.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public class CommonPopupWindow extends PopupWindow {
    private Context mContext;
    private View mParentView;

    public CommonPopupWindow(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set along with outside-touchable so touches outside the popup can
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(false);
    }

    public CommonPopupWindow setContentView(@LayoutRes int layoutResId) {
        mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        setContentView(mParentView);
        return this;
    }

    public CommonPopupWindow setDismissListener(OnDismissListener listener) {
        this.setOnDismissListener(listener);
        return this;
    }

    /**
     * setView throws if no layout has been inflated yet.
     */
    public CommonPopupWindow setView(int viewId, View.OnClickListener listener) {
        if (mParentView == null) {
            throw new NullPointerException("should call setContentView before");
        }
        mParentView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonPopupWindow showTopCenter(View anchorView) {
        // The view is measured with no limits to get its natural width before it is ever shown.
        mParentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // Example: a 300 by 80 anchor and a 100-wide popup give x = 100 and y = -80. The popup is
        // centred over the anchor and starts at its top edge, not below it.
        final int x = (anchorView.getWidth() - mParentView.getMeasuredWidth()) / 2;
        final int y = 0 - anchorView.getHeight();
        showAsDropDown(anchorView,x,y);
        return this;
    }
}
