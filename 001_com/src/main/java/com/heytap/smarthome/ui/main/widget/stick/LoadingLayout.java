/*
 * Holds a single full-size LoadingView as child 0. getNormal creates and adds it the first time it
 * is called and returns the same child on later calls. setLoadingGone changes only that child's
 * visibility and does nothing when the layout has no children yet.
 */
package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.smarthome.basic.util.UIUtil;

public class LoadingLayout extends FrameLayout {

    /**
     * 110dp converted to pixels for this display, computed once by init.
     */
    private int mLoadingViewInitHeight;

    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        int loadingViewInitHeight = UIUtil.dip2px(context,110);
        mLoadingViewInitHeight = loadingViewInitHeight;
    }

    public LoadingView getNormal() {
        LoadingView loadingView;
        // A LoadingView is created only while the layout is empty, so repeated calls never add a
        // second one.
        if (getChildCount() < 1) {
            loadingView = new LoadingView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(loadingView, lp);
        } else {
            // Assumes child 0 is a LoadingView; a different first child throws ClassCastException.
            loadingView = (LoadingView) getChildAt(0);
        }
        return loadingView;
    }

    /**
     * The argument goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLoadingGone(int gone) {
        View view = getChildAt(0);
        if (view != null) {
            view.setVisibility(gone);
        }
    }
}
