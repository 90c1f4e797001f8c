/*
 * Wraps a scrolling content view and lets a vertical drag past its edge pull the whole layout with
 * damping, then settles it back with a Scroller, optionally holding it open to show a refresh
 * header. dispatchTouchEvent does all the work: each move is first offered to the children through
 * EventForwardingHelper, then checked against IBounceHandler to see whether the content can still
 * scroll, and only otherwise turned into bounceOffset by updateBounceOffset. On release the offset
 * animates either to zero or to the header height, and computeScroll replays the Scroller while
 * feeding the same offset to the header. Until setEventForwardingHelper and setBounceHandler are
 * called the layout behaves as a plain FrameLayout; the header is optional, and a refresh started
 * through BounceCallBack is ended by setRefreshCompleted.
 */
package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class MainBounceLayout extends FrameLayout {
    private static final String TAG = "MainBounceLayoutStageScrollView";

    /**
     * 底部条目布局
     */
    private View contentView;

    /**
     * Value latched into hasForwarded when a move is passed to the children; when false, every
     * move asks the helper again instead of staying with the children for the rest of the gesture.
     */
    private boolean forwardEnabled = true;

    /**
     * 非同手指之间连续操作 flag
     */
    private boolean isPointerSwitching;

    /**
     * 回调接口
     */
    private BounceCallBack bounceCallBack;

    /**
     * 回弹状态
     */
    private boolean isBouncing;

    /**
     * 回弹偏移量
     */
    private float bounceOffset;

    /**
     * 上一次 touch 的按下时坐标
     */
    private float downY;

    private float downX;

    /**
     * 按下时记录的 Y 坐标，多指抬起切换时用作基准
     */
    private float touchStartY;

    /**
     * 是否已经将事件转发出去 flag
     */
    private boolean hasForwarded;

    /**
     * 事件转发辅助类
     */
    private EventForwardingHelper eventForwardingHelper;

    /**
     * 上一次 move 位置的触摸点坐标
     */
    private float lastMotionY;

    /**
     * 本次 move 位置的触摸点坐标
     */
    private float moveY;

    /**
     * 判断列表到顶部滚动事件处理类
     */
    private IBounceHandler bounceHandler;

    /**
     * 触发刷新功能的头部布局
     */
    private BaseHeaderView headerView;

    /**
     * 是否已触发刷新回调
     */
    private boolean isRefreshTriggered;

    /**
     * 阻尼系数，越小越容易滚动，默认取值3.5
     */
    private float dampingCoefficient = 3.5F;

    /**
     * 是否禁用回弹功能
     */
    private boolean disallowBounce;

    /**
     * 本次触摸点索引
     */
    private int activePointerIndex;
    /**
     * 控件高度，用于计算偏移量比例
     */
    private float viewHeight;
    /**
     * 滑动的最小距离
     */
    private int touchSlop;

    /**
     * Drives the settle animations started on release and in scrollBack; computeScroll reads its
     * current Y each frame.
     */
    private Scroller scroller;

    public MainBounceLayout(Context context) {
        this(context, null);
    }

    public MainBounceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public MainBounceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        // While a finger is dragging, the drag owns the scroll position, so the Scroller is not
        // replayed; isBouncing is cleared on every release path, which lets the animation resume.
        if (isBouncing) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // bounceOffset is kept as the negated scroll Y, the same sign convention
            // updateBounceOffset uses when it calls scrollTo(0, -bounceOffset).
            bounceOffset = -scroller.getCurrY();
            scrollTo(0, scroller.getCurrY());
            invalidate();
            if (null != headerView) {
                headerView.setOffset(bounceOffset);
                // The header may switch itself to refreshing during the settle; isRefreshTriggered
                // makes startRefresh fire once per refresh until setRefreshCompleted clears it.
                if (headerView.isRefreshing() && !isRefreshTriggered) {
                    bounceCallBack.startRefresh();
                    isRefreshTriggered = true;
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null == eventForwardingHelper || null == bounceHandler || null == contentView) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 首次收到 DOWN 事件，初始化参数
                activePointerIndex = 0;
                hasForwarded = false;
                downY = event.getY();
                touchStartY = event.getY();
                downX = event.getX();

                lastMotionY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Reads the tracked pointer rather than index 0, so after a second finger goes
                // down the drag follows that finger.
                moveY = event.getY(activePointerIndex);

                // Right after a pointer change the old lastMotionY belongs to another finger;
                // resetting it to moveY makes this move's delta zero instead of a jump. The flag
                // is cleared only once updateBounceOffset runs.
                if(isPointerSwitching){
                    lastMotionY = moveY;
                }
                // 未拦截或已转发，且不在回弹中时，直接交给 super.dispatchTouchEvent(ev)
                if ((!eventForwardingHelper.shouldIntercept(downX, downY, event.getX(), event.getY()) || hasForwarded)
                        && !isBouncing) {
                    lastMotionY = moveY;
                    // Once a move has gone to the children, hasForwarded keeps the rest of the
                    // gesture with them without asking the helper again, as long as no bounce is
                    // in progress.
                    hasForwarded = forwardEnabled;
                    return super.dispatchTouchEvent(event);
                }

                // 条件判断
                boolean canBeScrolledVertically = shouldHandleMove(event.getY(activePointerIndex));
                // A mostly horizontal drag, e.g. dx 40 against dy 10, is never turned into bounce.
                boolean canBeScrolledHorizontally = Math.abs(event.getX() - downX)
                        > Math.abs(event.getY() - downY);
                if (canBeScrolledVertically || canBeScrolledHorizontally) {

                    lastMotionY = moveY;
                } else {
                    // 更新回弹状态
                    updateBounceOffset(event);

                    lastMotionY = moveY;
                }
                // 继续执行下方抬起时的复位逻辑
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reached on release and also, by falling through, after every move that was not
                // forwarded, so these resets and the settle scroll run for such moves as well.
                isBouncing = false;
                hasForwarded = false;
                // Past the threshold with bouncing disabled the content never moved, so refresh
                // starts directly; otherwise the header enters refreshing and the layout animates
                // to show exactly the header.
                if (null != headerView && headerView.reachedRefreshThreshold()) {
                    if (disallowBounce) {
                        if (!isRefreshTriggered) {
                            bounceCallBack.startRefresh();
                            isRefreshTriggered = true;
                        }
                    } else {
                        headerView.startRefreshing();
                        // A dy of -(scrollY + headerHeight) ends at scroll Y -headerHeight: from
                        // -300 with a 200 header, dy is +100 and the end is -200.
                        scroller.startScroll(0,
                                getScrollY(), 0, -(getScrollY() + headerView.getHeaderHeight()), 500);
                        invalidate();
                    }
                } else {
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Tracking switches to the finger that just went down, with its own Y as the new
                // baseline.
                activePointerIndex = event.getActionIndex();
                lastMotionY = event.getY(activePointerIndex);
                isPointerSwitching = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isPointerSwitching = true;
                // Two pointers at POINTER_UP means one will remain, so tracking returns to index 0
                // with the DOWN position as baseline; the same happens when the tracked finger is
                // the one lifted.
                if (event.getPointerCount() == 2){
                    activePointerIndex = 0;
                    lastMotionY = touchStartY;
                }else if ((activePointerIndex == event.getActionIndex())){
                    activePointerIndex = 0;
                    lastMotionY = touchStartY;
                }else{
                    // Another finger lifted while more remain: the last index after removal is
                    // count minus two, e.g. three pointers leave index 1.
                    activePointerIndex = event.getPointerCount() - 1 - 1;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // After a pull with a nonzero offset the release is intercepted, so children do not treat
        // the end of the pull as a click.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return bounceOffset != 0 ? true : super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        // Clickable views consume ACTION_DOWN, so marking this layout and every child clickable
        // keeps the following MOVE and UP events flowing through dispatchTouchEvent.
        setClickable(true);
        for (int i=0;i<getChildCount();i++) {
            if (!getChildAt(i).isClickable()) {
                getChildAt(i).setClickable(true);
            }
        }
        // viewHeight is the denominator of the damping ratio in updateBounceOffset.
        viewHeight = h;
    }

    public void setBounceCallBack(BounceCallBack callBack) {
        bounceCallBack = callBack;
    }

    public void setBounceHandler(IBounceHandler bounceHandler, View view) {
        this.bounceHandler = bounceHandler;
        contentView = view;
    }

    public void setDisallowBounce(boolean disallowBounce) {
        this.disallowBounce = disallowBounce;
    }

    public void setEventForwardingHelper(EventForwardingHelper helper) {
        eventForwardingHelper = helper;
    }

    public void setHeaderView(BaseHeaderView headerView, ViewGroup parentViewGroup) {
        this.headerView = headerView;
        if (headerView != null) {
            headerView.setParent(parentViewGroup);
            // disallowBounce is read only at this moment, so setDisallowBounce must be called
            // first for header translation to be turned off.
            if (disallowBounce) {
                headerView.setmCanTranslation(false);
            }
        }
    }

    /**
     * Expects a header to have been set; clears the refresh flags so the next pull can trigger
     * again, then either zeroes the header offset directly or animates the content back.
     */
    public void setRefreshCompleted() {
        headerView.onRefreshCompleted();
        isRefreshTriggered = false;
        isBouncing = false;
        if (disallowBounce) {
            bounceOffset = 0;
            headerView.setOffset(bounceOffset);
        } else {
            scrollBack();
        }
    }

    /**
     * 用于设置阻尼系数，适配对于回弹灵敏度不同
     */
    public void setmDampingCoefficient(float dampingCoefficient) {
        this.dampingCoefficient = dampingCoefficient;
    }

    /**
     * 判断本次移动是否不需要回弹处理
     */
    private boolean shouldHandleMove(float moveY) {
        boolean isMoveUp = lastMotionY < moveY;
        // True means the move belongs to the content: not scrolled, the content can still scroll
        // in the drag direction (isMoveUp is true when Y grows), the finger moved, and either
        // bouncing is allowed or no offset is pending.
        return (getScrollY() == 0) && !(isMoveUp && bounceHandler.canPullDown(contentView))
                && !(!isMoveUp && bounceHandler.canPullUp(contentView)) && lastMotionY != moveY
                && (!disallowBounce || bounceOffset == 0);
    }

    private void updateBounceOffset(MotionEvent event) {

        // 准备绘制回弹后的 UI
        isBouncing = true;
        // Each step is divided by dampingCoefficient / (1 - |offset| / viewHeight), so resistance
        // rises with the pull: with viewHeight 1000 and damping 3.5, a 35 px move adds 10 px at
        // rest and 5 px at an offset of 500.
        float deltaY = moveY - lastMotionY;
        float temp = Math.abs(bounceOffset / viewHeight);
        // Keeps the 1 / (1 - temp) term from dividing by zero when the offset equals the view
        // height.
        if (temp == 1) {
            temp = -2147483648;
        }
        float newOffset = bounceOffset + deltaY / (dampingCoefficient * (1 / (1 - temp)));
        // 偏移方向发生反转时归零
        if (bounceOffset * newOffset < 0) {
            bounceOffset = 0;
        } else {
            bounceOffset = newOffset;
        }
        // With bouncing disabled the content stays put and only the header sees the offset.
        if (!disallowBounce) {
            scrollTo(0, (int) -bounceOffset);
        }

        isPointerSwitching = false;

        // 这里可以做 header 偏移
        if (null != headerView) {
            headerView.setOffset(bounceOffset);
        }
    }

    public void scrollBack() {
        // Posts to the main looper after 10 ms and then settles to scroll 0 over 300 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroller.startScroll(0, getScrollY(), 0,
                        -getScrollY(), 300);
                invalidate();
            }
        }, 10);
    }

    public void setForwardEnabled(boolean enabled) {
        forwardEnabled = enabled;
    }
}
