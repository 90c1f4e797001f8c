/*
 * A StickScrollView subclass that reports a header fade percent, a scroll or idle state, and
 * sticks once scrollY reaches mStickScrollY, pinning the scroll there. Each onScrollChanged marks
 * the state as scrolling and reposts an idle message 100 ms ahead on a main-looper Handler, so
 * idle arrives 100 ms after the last scroll change. onMeasure stretches the single child by
 * mStickScrollY when the inherited mNeedStick is set, giving the content room to scroll up to the
 * stick point. Both thresholds start from the main_header_zoom_max_height dimension and can be
 * overridden with the init methods.
 */
package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;

/**
 * 多层布局显示，用于主界面的滑动
 */
public class StageScrollView extends StickScrollView {

    /**
     * Last percent sent to the zoom listener, used to skip changes of 0.01 or less.
     */
    private float mGradientCurrentAlpha;//渐变的值
    public static final String TAG = "StageScrollView";
    private boolean mNeedShowModify = false;
    private String mTitle;
    /**
     * Touch position from ACTION_DOWN, compared on each ACTION_MOVE to decide interception.
     */
    private float downX, downY;
    private StageIdleScrollListener mStageScrollListener;

    public static final int SCROLL_STATE_IDLE = 1;
    public static final int SCROLL_STATE_SCROLL = 2;

    private int currentState;
    /**
     * Scroll offset at which the view sticks and beyond which it is pinned.
     */
    private int mStickScrollY;
    /**
     * Scroll distance over which the fade goes from 1 to 0.
     */
    private int mGradientMaxY;

    private static final int MESSAGE_IDLE = 1;
    /**
     * Runs on the main looper and turns a delayed MESSAGE_IDLE into setScrollStateIdle.
     */
    private Handler mHandler;

    public interface ScrollZoomChangeListener {
        void scrollChanged(float percent);
    }

    private ScrollZoomChangeListener mScrollZoomChangeListener;//渐变通知

    public StageScrollView(Context context) {
        super(context);
        this.mStickScrollY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientMaxY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientCurrentAlpha = 1.f;
        currentState = SCROLL_STATE_IDLE;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int who = msg.what;
                switch (who) {
                    case MESSAGE_IDLE:
                        setScrollStateIdle();
                        break;
                }
            }
        };

    }

    public void initGradientMaxY(int y) {
        // Only positive values are taken, which keeps the division in onScrollChanged from using
        // zero.
        if (y > 0) {
            mGradientMaxY = y;
        }
    }

    public void initStickScrollY(int y) {
        // Zero is accepted; negative values leave the current stick offset as it is.
        if (y >= 0) {
            mStickScrollY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float xDistance = Math.abs(x - downX);
                float yDistance = Math.abs(y - downY);
                // The view intercepts when vertical travel exceeds horizontal. For example, dx 10
                // and dy 30 is intercepted, and a tie is left to the child.
                return xDistance < yDistance;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int scrollHeight = getMeasuredHeight();  //得到初始的总高度
        // Example: a measured height of 1000 with mStickScrollY 300 re-measures the child at
        // exactly 1300, so it can scroll 300 further.
        if (mStickScrollY > 0 && mNeedStick) {  //需要刚开始完全展开的时候则需要布局有额外的高度
            scrollHeight += mStickScrollY;
        }
        // Top-level should only have one child.
        View child = getChildAt(0);  //获取第一个子View
        // The child is measured again only when its height differs, which avoids a second child
        // measure on every pass.
        if (child.getMeasuredHeight() != scrollHeight) {  // 通过滚动的高度对第一个子View进行高度修正
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(scrollHeight,
                            MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollStateScroll();
        //渐变效果开始-----------------
        if (t < mGradientMaxY && t > 0) {
            // Example: with mGradientMaxY 400, t 100 gives 0.75. t 102 gives 0.745, which differs
            // by 0.005 and is skipped. At or beyond the max, 0 is sent, and at t 0 or below, 1 is
            // sent.
            float percent = 1.f - (float) t / mGradientMaxY;
            if (Math.abs(mGradientCurrentAlpha - percent) > .01) {
                mGradientCurrentAlpha = percent;
                mScrollZoomChangeListener.scrollChanged(percent);
            }

        } else if (t > 0) {
            mGradientCurrentAlpha = 0.f;
            mScrollZoomChangeListener.scrollChanged(0.f);
        } else {
            mGradientCurrentAlpha = 1.f;
            mScrollZoomChangeListener.scrollChanged(1.f);
        }
        //渐变效果结束-----------------

        if (t >= mStickScrollY) {
            // flingUpCurrentChild runs only on the change that first crosses the stick offset.
            // Offsets past it are scrolled back, so the outer view never rests beyond
            // mStickScrollY.
            if (oldt < mStickScrollY) {
                flingUpCurrentChild();
            }
            if (!isStick()) {
                setStick(true);
            }
            if (t > mStickScrollY) {
                scrollTo(0, mStickScrollY);
            }
        } else {
            setStick(false);
        }

        // Once the outer view reaches the top, an inner scroll child that is not at its top is
        // sent back there too.
        if (t <= 0 && oldt >= 0) {//滑到0以后还不松手，内部的child也要回到0位置
            View child = getChildAt(0);
            if (child instanceof StickScrollLinearLayout) {
                final StickScrollLinearLayout.InnerScrollChild scrollChild = ((StickScrollLinearLayout) child).getInnerScrollChild();
                if (scrollChild != null && !scrollChild.contentAtTop()) {
                    scrollChild.setContentToTop();
                }
            }
        }
    }


    public static interface StageIdleScrollListener {
        public void onScrollStateChanged(int scrollState);
    }

    public void setIdleScrollListener(StageIdleScrollListener listener) {
        mStageScrollListener = listener;
    }

    public void setScrollStateIdle() {
        LogUtil.v(TAG, "setScrollStateIdle");
        currentState = SCROLL_STATE_IDLE;
        if (mStageScrollListener != null) {
            mStageScrollListener.onScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public void setScrollStateScroll() {
        // Cancelling the pending idle message means continuous scrolling yields a single idle
        // report 100 ms after it stops. The listener still gets SCROLL_STATE_SCROLL on every
        // scroll change, not only on the first.
        mHandler.removeMessages(MESSAGE_IDLE);
        currentState = SCROLL_STATE_SCROLL;
        mHandler.removeMessages(MESSAGE_IDLE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_IDLE, 100);
        if (mStageScrollListener != null) {
            mStageScrollListener.onScrollStateChanged(currentState);
        }
    }

    public void setScrollZoomChangedListener(ScrollZoomChangeListener listener) {
        mScrollZoomChangeListener = listener;
    }

    @Override
    protected void setStick(boolean gradient) {
        super.setStick(gradient);
    }

    /**
     * Sets up the same defaults and idle Handler as the one-argument constructor.
     */
    public StageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mStickScrollY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientMaxY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientCurrentAlpha = 1.f;
        currentState = SCROLL_STATE_IDLE;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int who = msg.what;
                switch (who) {
                    case MESSAGE_IDLE:
                        setScrollStateIdle();
                        break;
                }
            }
        };
    }

    public StageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mStickScrollY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientMaxY = (int) getContext().getResources().getDimension(R.dimen.main_header_zoom_max_height);
        this.mGradientCurrentAlpha = 1.f;
        currentState = SCROLL_STATE_IDLE;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int who = msg.what;
                switch (who) {
                    case MESSAGE_IDLE:
                        setScrollStateIdle();
                        break;
                }
            }
        };
    }
}
