/*
 * Caps a ScrollView's height at a dimension resource and shows a supplied fading image only while
 * content overflows and the bottom is not yet reached. It reports touch and top-of-scroll state to
 * BounceLayout through its static fields. Each constructor calls init to load the cap, onMeasure
 * clamps to it, and onScrollChanged updates the bottom and top flags that onDraw and BounceLayout
 * read. The parent is asked not to intercept touches, and setCanScroll can switch scrolling off
 * while touches are still consumed.
 */
package com.heytap.smarthome.ui.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;

/**
 * Description: 自定义嵌套ScrollView，在此实现BounceLayout嵌套使用时onTouchEvent分发问题
 */
public class InnerScrollView extends ScrollView {

    private static final String TAG = "InnerScrollView";
    /**
     * 最大显示高度
     */
    private int mMaxHeight;
    /**
     * 文本底部消失的shape
     */
    private ImageView mObscuration;
    /**
     * 是否滚动到底部
     */
    private boolean mIsScrollToBottom;
    /**
     * 是否允许滚动
     */
    private boolean canScroll = true;

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InnerScrollView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mMaxHeight = (int) context.getResources().getDimension(R.dimen.home_share_message_max_height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.d(TAG, "dispatchTouchEvent");
        // Set on every dispatched event, before the normal dispatch runs, so BounceLayout can see
        // that this inner view received the touch.
        BounceLayout.sIsDispatched2InnerScrollView = true;
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Reads mObscuration without a null check, so setObscuration must be called before the
        // view is first drawn. A height below the cap means nothing is cut off, so the image is
        // hidden.
        if (getHeight() < mMaxHeight) {
            mObscuration.setVisibility(View.GONE);
        } else {
            if (!mIsScrollToBottom) {
                mObscuration.setVisibility(View.VISIBLE);
            } else {
                mObscuration.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 请求父视图不要拦截它的onTouchEvent
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's mode and clamps only the size: with a cap of 600, a size of 1000
        // becomes 600 and a size of 400 stays 400.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) >= mMaxHeight ? mMaxHeight
                        : MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec));  //重新计算控件的高度
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both flags are cleared first, so each scroll leaves at most one of them set.
        BounceLayout.sIsScrollToTop = false;
        mIsScrollToBottom = false;
        View view = getChildAt(0);
        LogUtil.d(TAG, "count：" + cnt++);
        LogUtil.d(TAG, "childview-measuredH：" + view.getMeasuredHeight());
        LogUtil.d(TAG, "scrollview-scrollY：" + getScrollY());
        LogUtil.d(TAG, "scrollview-layoutH：" + getHeight());
        // Bottom is reached when the scroll offset plus the visible height equals the child's
        // height, for example 500 + 300 against 800. Only an exact match counts.
        if (view.getMeasuredHeight() == getScrollY() + getHeight()) {
            mIsScrollToBottom = true;
        } else if (getScrollY() == 0) {
            BounceLayout.sIsScrollToTop = true;
        }
    }

    int cnt;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        //根据变量canScroll，来使用父类的onTouchEvent分发事件
        LogUtil.d(TAG, "onTouchEvent: canScroll=" + canScroll);
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Returns true to consume the touch without scrolling, so it is not handed back to the
            // parent.
            return true;
        }
    }

    public void setObscuration(ImageView obscuration) {
        mObscuration = obscuration;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
