/*
 * Makes a ListView share vertical drags with the nearest StickScrollView ancestor. On down, if
 * that ancestor is stuck, the list asks it not to intercept so the list gets the gesture. When the
 * list sits at its top and the finger moves down, it lets the ancestor intercept again and clears
 * its stuck state so the outer view takes over. A fling that runs past the top is forwarded to the
 * ancestor. StickScrollLinearLayout sets a second-down flag through the InnerScrollChild
 * callbacks, and while it is set the list intercepts; up or cancel clears it.
 */
package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InnerScrollListView extends ListView implements StickScrollLinearLayout.InnerScrollChild {

    private static final boolean DEBUG = false;

    /**
     * Down position in view coordinates; on move, it is compared with the current point to tell
     * vertical drags from horizontal ones.
     */
    private float downX;
    private float downY;
    /**
     * True between onPrepareDispatchSecondDownEvent and onFinishDispatchSecondDownEvent; while
     * true, onInterceptTouchEvent returns true.
     */
    private boolean mHasSecondDownEvent;
    /**
     * Last raw Y seen by onTouchEvent. Setting it to Integer.MAX_VALUE on up or cancel makes a
     * move that arrives without a fresh down see a negative delta, which never counts as a
     * downward pull.
     */
    private int mLastMotionY;

    /**
     * True only when adapter position 0 is visible and its view's top is at or below the list's
     * top edge. A first child with top -5 is partly scrolled off, so the result is false.
     */
    public boolean contentAtTop(){
        if(getFirstVisiblePosition() == 0 && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0){
            return true;
        }
        return false;
    }

    /**
     * Returns false here, so overScrollBy only calls through to the default overscroll when the
     * mode is OVER_SCROLL_NEVER. A subclass can return true to allow overscroll away from the top.
     */
    protected boolean contentCanOverScroll(){
        return false;
    }

    /**
     * Compares a raw Y against this view's top in window coordinates; the result is true when the
     * point lies below that top.
     */
    @Override
    public boolean rawYInCurrentRect(int rawY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        return rawY>location[1];
    }


    @Override
    public void setContentToTop() {
        if(getChildCount() > 0){
            setSelection(0);
        }
    }

    @Override
    public boolean hasChildren() {
        return getChildCount() > 0;
    }

    @Override
    public void onPrepareDispatchSecondDownEvent(MotionEvent ev) {
        mHasSecondDownEvent = true;
    }

    @Override
    public void onFinishDispatchSecondDownEvent(MotionEvent ev) {
        mHasSecondDownEvent = false;
    }


    public InnerScrollListView(Context context) {
        super(context);
        initOverScrollMode();
    }

    public InnerScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScrollMode();
    }

    public InnerScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOverScrollMode();
    }

    private void initOverScrollMode(){
    }

    /**
     * The flag and the last Y are reset before the event is dispatched, so no gesture state
     * carries over into the next gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            mHasSecondDownEvent = false;
            mLastMotionY = Integer.MAX_VALUE;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up the parent chain to the first StickScrollView; returns null when there is none, and
     * every caller checks for null.
     */
    private StickScrollView findStickRoot(){
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof StickScrollView)){
            parent = parent.getParent();
        }
        return (StickScrollView) parent;
    }

    /**
     * Scrollable true lets the ancestor intercept again, and false blocks it for the rest of the
     * gesture.
     */
    private void setStickRootScrollable(StickScrollView stickScrollView,boolean scrollable){
        if(stickScrollView != null){
            stickScrollView.requestDisallowInterceptTouchEvent(!scrollable);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        int action = ev.getAction();
        switch (action){
            // The ancestor is locked only when it is stuck; otherwise it keeps the right to take
            // the drag.
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                StickScrollView stickScrollView = findStickRoot();
                if(stickScrollView != null && stickScrollView.isStick()){
                    setStickRootScrollable(stickScrollView,false);
                }
                break;
            // Move returns early without calling super: it intercepts when vertical travel exceeds
            // horizontal travel. For example, dx 3 and dy 10 gives true.
            case MotionEvent.ACTION_MOVE:
                return Math.abs(curX-downX) < Math.abs(curY-downY);
            case MotionEvent.ACTION_CANCEL:
            // On up or cancel, the flag is cleared and the ancestor's interception is restored, so
            // a lock set on down never outlives its gesture.
            case MotionEvent.ACTION_UP:
                mHasSecondDownEvent = false;
                setStickRootScrollable(findStickRoot(),true);
                break;
        }

        boolean superResult = super.onInterceptTouchEvent(ev);
        return superResult || mHasSecondDownEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawY  = (int) event.getRawY();
        int action = event.getAction();

        switch(action){
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:

                // A finger moving down (raw Y growing) while the list is at its top hands the drag
                // back to the ancestor, so the outer view scrolls down with the finger.
                if(hasChildren() && contentAtTop()
                        && (rawY - mLastMotionY)>0){   // manual turn : allow stick scroll view intercept move
                    StickScrollView stickScrollView = findStickRoot();
                    setStickRootScrollable(stickScrollView,true);
                    if(stickScrollView != null){
                        stickScrollView.setStickAndAllowInterceptMove(false);
                    }
                }

                //设置弹簧
                if (mOnScrollBounceListener != null) {
                    // Bounce is enabled while the finger moves down or holds still, and disabled
                    // while it moves up.
                    if (event.getRawY() - mLastMotionY >= 0) {
                        mOnScrollBounceListener.onBounceEnabled(true);
                    } else {
                        mOnScrollBounceListener.onBounceEnabled(false);
                    }
                }

                // The last Y is updated only after both checks, so each delta covers just one move
                // event.
                mLastMotionY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        boolean superResult = super.onTouchEvent(event);
        return superResult;
    }


    /**
     * Scales the leftover velocity by 30 before passing it to the ancestor; for example, deltaY
     * -12 becomes fling(-360).
     */
    protected void onFlyingDownOver(int vel){
        StickScrollView stickScrollView = findStickRoot();
        if(stickScrollView != null){
            stickScrollView.fling(vel*30);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // This check uses top <= 0, unlike contentAtTop's >= 0. As a result, a first row that is
        // exactly flush or partly scrolled off counts here.
        boolean contentAtTop = getFirstVisiblePosition() == 0 && getChildCount()>0
                && getChildAt(0).getTop() <= 0;
        // The two flags differ only in isTouchEvent: a fling past the top is forwarded to the
        // ancestor, while a drag past the top is just absorbed.
        boolean isFlyingDownOverScrolledTop = !isTouchEvent && deltaY<0 && contentAtTop && scrollY <= 0;
        boolean isTouchDownOverScrolledTop = isTouchEvent && deltaY<0 && contentAtTop && scrollY <= 0;
        if(isFlyingDownOverScrolledTop){
            onFlyingDownOver(deltaY);
        }

        // Returning false stops the list from overscrolling at all.
        if(getOverScrollMode() == OVER_SCROLL_NEVER || (contentCanOverScroll() && !isFlyingDownOverScrolledTop && !isTouchDownOverScrolledTop)){
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return false;
    }

    /**
     * Flings the list at a third of the given velocity, so 3000 becomes 1000.
     */
    @Override
    public void flingUp(int velocityY) {
        super.fling(velocityY/3);

    }

    /**
     * Snaps the list back to position 0 when it is scrolled down while the ancestor is at scrollY
     * 0 or above it.
     */
    private void checkStickRootState(){
        if(hasChildren() && !contentAtTop()) {
            StickScrollView stickScrollView = findStickRoot();
            if(stickScrollView != null){
                if(stickScrollView.getScrollY() <= 0){
                    setContentToTop();
                }
            }
        }
    }

    /**
     * Uses reflection to read AbsListView's private mFlingRunnable field and call its start(int)
     * method. A missing field or method throws.
     */
    private void  invokeFling(int vel) throws Exception {
        Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
        field.setAccessible(true);
        Object object = field.get(this);
        Method mMethod = object.getClass().getDeclaredMethod("start",int.class);
        mMethod.setAccessible(true);
        mMethod.invoke(object,vel);
    }


    /**
     * Uses reflection to call AbsListView's private reportScrollStateChange with
     * SCROLL_STATE_FLING.
     */
    private void  invokeReportScrollStateChange() throws Exception {
        Method mMethod = AbsListView.class.getDeclaredMethod("reportScrollStateChange",int.class);
        mMethod.setAccessible(true);
        mMethod.invoke(this,OnScrollListener.SCROLL_STATE_FLING);
    }



    /**
     * Joins all arguments with no separator and logs them at debug level under the tag
     * scroll_log_list.
     */
    private void log(Object ... txts){
        String logStr = "scroll_log_list";
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for(Object txt:txts){
            sb.append(txt);
        }
        Log.d(logStr, sb.toString());
    }

    /**
     * Receives the bounce on or off state after every move event when it is set.
     */
    private OnScrollBounceListener mOnScrollBounceListener;

    public void setOnScrollBounceListener(OnScrollBounceListener onScrollBounceListener) {
        mOnScrollBounceListener = onScrollBounceListener;
    }

    public interface OnScrollBounceListener {
        public abstract void onBounceEnabled(boolean is);
    }
}
