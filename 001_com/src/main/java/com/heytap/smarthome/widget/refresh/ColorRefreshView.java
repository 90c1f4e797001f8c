/*
 * Pull-to-refresh container for a ListView (android.R.id.list) and a ColorRefreshHeaderView
 * (android.R.id.progress). Both are looked up once the layout finishes inflating. When the list is
 * at its top and the finger moves down past the touch slop, the gesture is intercepted. Each move
 * then sets the list's Y to a damped offset and feeds the header a pull progress. Pulling past
 * pullLength switches to refreshing, starts the spinner and calls onRefresh. Releasing then either
 * holds the list at the header height or scrolls it back to 0. SmoothScrollRunnable animates these
 * moves on the handler. Reaching the hold position can play the header's complete animation and
 * schedule a reset, and reaching 0 after a reset reports onRefreshComplete.
 */
package com.heytap.smarthome.widget.refresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.heytap.smarthome.basic.R;

public class ColorRefreshView extends FrameLayout{

    /**
     * Minimum vertical travel in pixels before a downward move counts as a drag.
     */
    private int touchSlop;



    private static final int INVALID_POINTER = -1;

    /**
     * Pointer whose coordinates are read. If it is no longer in the event, the first pointer is
     * used instead, and it is cleared on release.
     */
    private int activePointerId = INVALID_POINTER;

    private boolean isDragging = false;

    private static final int STATE_IDLE = 0;

    private static final int STATE_REFRESHING = 1;

    private static final int STATE_HOLDING = 2;

    /**
     * Moves IDLE → REFRESHING (pulled past pullLength) → HOLDING (on release, or from
     * showRefreshing) → IDLE (reset).
     */
    private int state = STATE_IDLE;

    /**
     * Measured once in initViews; this is the list Y used while holding.
     */
    private int headerHeight;

    private int pullLength;// 下拉开始刷新的长度

    private float lastY;
    private float downY;
    private float downX;

    private ListView listView;

    private ColorRefreshHeaderView headerView;

    private SmoothScrollRunnable scrollRunnable;

    private boolean enabled = true;
    /**
     * Cleared when onRefresh is sent. While it is false, moveHeader does nothing and the
     * hold-position completion branch does not run.
     */
    private boolean refreshable = true;

    private Handler handler = new Handler();

    /**
     * Runs from onFinishInflate so the child views exist. The header is measured by hand because
     * it has not been laid out yet.
     */
    private void initViews(){
        touchSlop = ViewConfiguration.getTouchSlop();

        listView = (ListView) findViewById(android.R.id.list);
        headerView = (ColorRefreshHeaderView) findViewById(android.R.id.progress);
        pullLength = getResources().getDimensionPixelSize(R.dimen.color_refresh_pull_length);
        headerView.setVisibility(View.VISIBLE);
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
    }

    /**
     * An empty list has no child 0, so it counts as not at top.
     */
    private boolean isListAtTop() {
        int position = listView.getFirstVisiblePosition();
        if (position == 0) { // it is at the first item
            View firstItem = listView.getChildAt(0);
            if (firstItem != null && firstItem.getTop() >= listView.getTop()) {
                return true;
            }
        }
        return false;
    }

    public ColorRefreshView(Context context) {
        this(context, null);
    }

    public ColorRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!enabled){
            return false;
        }
        // While refreshing, every event is intercepted, so the list receives none.
        if(isRefreshing()){  // listView disabled
            return true;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(isDragging){
                    return true;
                }
                // lastY still holds the DOWN position here, so diffY is the total travel since the
                // press. E.g. with slop 8, moving 10 px down starts a drag and moving 10 px up
                // does not.
                if (isListAtTop()) {// when at top, check the Y diff
                    int index = event.findPointerIndex(activePointerId);
                    if (index == -1) {
                        activePointerId = event.getPointerId(0);
                        index = 0;
                    }

                    final float eventY = event.getY(index);
                    float diffY = eventY - lastY;
                    float absDiffY = Math.abs(diffY);

                    final float eventX = event.getX(index);
                    float diffX = eventX - downX;
                    float absDiffX = Math.abs(diffX);
                    if (absDiffY > touchSlop && (diffY >= 0.0001f) && isListAtTop() && !isRefreshing()) {
                        // moveHeader measures from downY, not lastY, so the travel used to cross
                        // the slop also counts toward the pull.
                        lastY = eventY;
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isListAtTop()) {
                    isDragging = false;
                    activePointerId = event.getPointerId(0);

                    lastY = downY = event.getY(0);
                    downX = event.getX(0);
                }
                break;
        }

        // Returning true takes the rest of the gesture from the list and sends it to onTouchEvent.
        return isDragging;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(!enabled){
            return false;
        }

        // A press that starts on a screen edge is not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(isDragging){
                    isDragging = false;
                    // On release, a refresh that has started holds the list at the header height;
                    // otherwise the list scrolls back to 0.
                    if (state == STATE_REFRESHING) { // is refreshing
                        scrollToRefreshPosition(); // maintain the refresh position
                    } else { // move to top reset
                        reset();
                    }
                    activePointerId = INVALID_POINTER;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if(isDragging){
                    int index = event.findPointerIndex(activePointerId);
                    if (index == -1) {
                        activePointerId = event.getPointerId(0);
                        index = 0;
                    }
                    // Only lastY is updated; the offset is always measured from downY.
                    lastY = event.getY(index);

                    moveHeader();

                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A press no child has taken is claimed when the list is at top, and its start
                // point is recorded.
                if (isListAtTop()) {
                    activePointerId = event.getPointerId(0);

                    lastY = downY = event.getY(0);

                    return true;
                }
                break;
        }

        return false;
    }

    protected void reset() {
        state = STATE_IDLE;
        // The reset flag makes the scroll return to IDLE and report onRefreshComplete once it
        // lands on 0.
        smoothScrollTo(0, true);
    }

    protected void scrollToRefreshPosition() {
        state = STATE_HOLDING;
        // Holding passes no reset flag, so reaching headerHeight triggers the completion branch in
        // SmoothScrollRunnable instead.
        smoothScrollTo(headerHeight, false);
    }

    public void moveHeader(){
        if (!refreshable) {
            return;
        }
        int mListViewTop = (int) listView.getY();
        final int offset = (int)(lastY - downY);

        // Moving above the press point gives a negative offset, which is clamped to 0, so the list
        // never goes above its rest position.
        int calOffset = Math.round(Math.max(getDampedOffset(offset), 0));

        setHeaderOffset(calOffset);

        int absoluteOffset = Math.abs(calOffset);

        // E.g. pullLength 150 and offset 75 give 0.5; any offset of pullLength or more stays at 1.
        float progress = 1f;
        if (pullLength > absoluteOffset) {
            progress = Math.abs((float) absoluteOffset / pullLength);
        }

        // Only the idle state feeds pull progress, so the arc is not redrawn by hand once loading
        // starts.
        if(state == STATE_IDLE){
            headerView.setLoadingStatus(progress);
        }

        // when drag the list below the length,set as refreshing
        if(absoluteOffset != 0 && pullLength < absoluteOffset && state == STATE_IDLE){ // refresh
            state = STATE_REFRESHING;
            headerView.startLoading();
            if (listener != null) {
                refreshable = false;
                listener.onRefresh();
            }
        }
    }


    /**
     * Goes straight to HOLDING without passing through REFRESHING, so isRefreshing stays false.
     * When the scroll lands at headerHeight with refreshable set, the complete animation plays and
     * a reset follows.
     */
    public void showRefreshing() {
        scrollToRefreshPosition();
        headerView.startLoading();
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    private OnRefreshListener listener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefreshComplete();

        void onRefresh();
    }


    /**
     * Pulling is divided by 3 and slowed further as the list moves down. E.g. offset 300 on a 2000
     * px screen gives 100 with the list at 0, and 95 with it at 100.
     */
    private int getDampedOffset(int offset) {
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        return (int) (offset * (1 - 1.0f * Math.abs(listView.getY()) / screenHeight) / 3);
    }

    protected void setHeaderOffset(int offset) {
        // Moving the list's Y opens space above it, where the header shows.
        listView.setY(offset);
        Log.d("refresh01","mRefreshView.setY = " + offset);
    }


    /**
     * Any running scroll is stopped first, so only one animates at a time. If the list is already
     * at y, nothing is posted and none of the landing callbacks run.
     */
    protected void smoothScrollTo(int y,boolean reset) {
        if (scrollRunnable != null) {
            scrollRunnable.stop();
        }

        if ((int) listView.getY() != y) {
            scrollRunnable = new SmoothScrollRunnable(handler, (int) listView.getY(), y,reset);
            handler.post(scrollRunnable);
        }
    }

    private class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int startY;
        private final int targetY;
        private final Handler handler;

        static final int SCROLL_DURATION_MS = 200;
        /**
         * About 16 ms between frames, close to 60 per second.
         */
        static final int FRAME_DELAY_MS = 1000 / 60;

        private long startTime = -1;
        private int currentY = -1;

        private boolean running = true;

        private boolean resetOnFinish = false;

        public SmoothScrollRunnable(Handler handler, int startY, int endY,boolean reset) {
            this.handler = handler;
            this.startY = startY;
            this.targetY = endY;
            this.resetOnFinish = reset;
            this.interpolator = new AccelerateInterpolator();
        }

        @Override
        public void run() {

            // The first run only records the start time; currentY stays -1, so the list does not
            // move on that frame.
            if (startTime == -1) { // mark start time
                startTime = System.currentTimeMillis();
            } else { // calculate the scrollTo Y of this frame

                // Elapsed time is scaled to 0..1000 over 200 ms. E.g. start 300, target 0, 100 ms
                // elapsed: 500 → accelerate curve 0.25 → delta 75 → currentY 225.
                long normalizedTime = 1000 * (System.currentTimeMillis() - startTime)
                        / SCROLL_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                int deltaY = Math
                        .round((startY - targetY)
                                * interpolator
                                .getInterpolation(normalizedTime / 1000f));
                currentY = startY - deltaY;
                setHeaderOffset(currentY);
            }

            // Landing on 0 after a reset returns to IDLE and reports completion.
            if (currentY == 0 && resetOnFinish) {
                state = STATE_IDLE;
                if (listener != null) {
                    listener.onRefreshComplete();
                }
            }

            // Landing at the hold position plays the complete animation, then resets after 1600
            // ms, when the header label hides.
            if (currentY == headerHeight && state == STATE_HOLDING&&refreshable) {
                headerView.playCompleteAnimation();

                headerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                }, headerView.DELAY_MS * 2);
            }

            // if not finished, continue in the next frame
            if (running && (targetY != currentY)) {
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }

        public void stop() {
            // Clearing running also stops a run already in progress from posting again.
            running = false;
            handler.removeCallbacks(this);
        }
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightMeasureSpec;
        int tempHeight = lp.height;

        if (tempHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        header.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
