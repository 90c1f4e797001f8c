/*
 * Outer vertical list that hosts one NestedScrollInnerRecyclerView child and passes scrolling and
 * fling momentum between itself and that child. onViewAdded picks up the inner list, and while
 * that list is present this view acts as its nested-scroll parent. When moving forward, the outer
 * list moves first until the inner list is fully in view. When moving back, ancestors and then the
 * inner list move first. Two FlingTrackScrollListener instances measure flings so that momentum
 * left when one list reaches its edge is restarted on the other.
 */
package com.heytap.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.widget.refresh.OStoreSmartRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NestedParentRecyclerView extends EnhanceRecyclerView implements NestedScrollingParent2, NestedScrollingParent3 {
    private NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    private NestedScrollInnerRecyclerView mInnerRecyclerView = null;
    /**
     * Watches the outer list. When its fling stops at its end (canScrollUp false) with a nonzero
     * measured speed, the inner list continues with that speed if it can still scroll forward.
     */
    private final FlingTrackScrollListener mSelfFilingTracker = new FlingTrackScrollListener(){
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == SCROLL_STATE_IDLE){
                if(!canScrollUp()){
                    if(getVelocityY()!=0){
                        if(mInnerRecyclerView!=null&&mInnerRecyclerView.canScrollUp()){
                            mInnerRecyclerView.fling(0,(int)getVelocityY());
                        }
                    }
                }
            }
        }
    };
    /**
     * Watches the inner list. When its fling stops at the inner top (canScrollDown false), the
     * outer list flings with the same measured speed, which is negative for a fling toward the
     * top.
     */
    private final FlingTrackScrollListener mInnerFillingTracker = new FlingTrackScrollListener(){
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(mInnerRecyclerView!=null){
                if(newState == SCROLL_STATE_IDLE){
                   if(getVelocityY()!=0){
                       if(!mInnerRecyclerView.canScrollDown()){
                           fling(0,(int)getVelocityY());
                       }
                   }
                }
            }
        }
    };
    /**
     * Scrolling values consumed by one of the parent's ancestors.
     */
    private final int[] mParentScrollConsumed = new int[2];

    /**
     * Offset in window as used by the seven-argument
     * {@code dispatchNestedScroll}.
     */
    private final int[] mParentOffsetInWindow = new int[2];

    public NestedParentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if(velocityY>0){
            if(mInnerRecyclerView !=null&& mInnerRecyclerView.canScrollUp()){
                return false;
            }
        }
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * For a forward fling, returning false without calling super keeps ancestors from seeing the
     * fling while this list or the inner list still has room forward. The same rule for the inner
     * list applies to dispatchNestedFling.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if(velocityY>0){
            if(canScrollUp()){
                return false;
            }
            if(mInnerRecyclerView!=null&& mInnerRecyclerView.canScrollUp()){
                return false;
            }
        }

        return super.dispatchNestedPreFling(velocityX, velocityY);
    }
    /**
     * Walks up the parent chain and returns the nearest OStoreSmartRefreshLayout, or null when no
     * ancestor is one.
     */
    public OStoreSmartRefreshLayout findOStoreSmartRefreshLayoutinParent(){
        ViewParent parent = getParent();
        while (parent!=null){

            if(parent instanceof OStoreSmartRefreshLayout){
                return (OStoreSmartRefreshLayout) parent;
            }
            parent = parent.getParent();

        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The self tracker is registered only while attached; the inner tracker is added and
        // removed together with the child in onViewAdded and onViewRemoved.
        addOnScrollListener(mSelfFilingTracker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(mSelfFilingTracker);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if(child instanceof NestedScrollInnerRecyclerView){
            mInnerRecyclerView = (NestedScrollInnerRecyclerView) child;
            mInnerRecyclerView.addOnScrollListener(mInnerFillingTracker);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if(child == mInnerRecyclerView){
            mInnerRecyclerView.removeOnScrollListener(mInnerFillingTracker);
            mInnerRecyclerView = null;
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if(mInnerRecyclerView!=null){
            mNestedScrollingParentHelper.onNestedScrollAccepted(child,target,axes);
            // Chains the vertical axis to this view's own nested-scroll ancestors so that leftover
            // distance can be forwarded to them; onStopNestedScroll ends that chain.
            startNestedScroll(axes&ViewCompat.SCROLL_AXIS_VERTICAL);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Without an inner list, this view refuses nested scrolling from any child.
        if(mInnerRecyclerView==null){
            return false;
        }
        return isEnabled()&&((axes&ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if(mInnerRecyclerView!=null){

            mNestedScrollingParentHelper.onStopNestedScroll(target);
            stopNestedScroll();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * Does nothing; leftover distance is handled by the overload that takes a consumed array.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }
    
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // A negative remainder left by the inner list scrolls this list by the same amount, but
        // only when canScrollVertically(1) holds. A positive remainder goes to ancestors, which
        // fill the consumed array.
        if(dyUnconsumed<0) {
            //向下滑动的时候，
            if(canScrollVertically(1)){
                scrollBy(0, dyUnconsumed);
            }
        }else if(dyUnconsumed>0){
            // Dispatch up to the nested parent
            dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,mParentOffsetInWindow,type,consumed);

        }
    }
    

    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if(dy>0&&canScrollVertically(-1)){
            //向上滑动，并且， 顶部被snap出去了
            int currentSnap = 0;
            // currentSnap is how far the inner list's bottom lies below this list's bottom, and
            // this list consumes up to that much first. For example, with height 1000 and target
            // bottom 1150, dy 40 is fully consumed, while dy 200 scrolls 150 and leaves 50 for the
            // inner list.
            int targetScrollY = target.getBottom();
            if(targetScrollY>getHeight()){
                currentSnap = targetScrollY  - getHeight();
            }else {
                currentSnap = 0;
            }
            if(currentSnap>0){
                if(currentSnap>dy){
                    scrollBy(0,dy);
                    consumed[1] = dy;
                }else {
                    scrollBy(0,currentSnap);
                    consumed[1] = currentSnap;
                }
            }
        }else if(dy<0){
            // When moving toward the top, ancestors get the first share and dyOutside is what they
            // leave. For example, with dy -30 and ancestors taking -10, dyOutside is -20. If the
            // inner list can still scroll up, consumed is -10 and the inner list scrolls the rest;
            // otherwise this list scrolls -20 and reports all -30.
            final int[] parentConsumed = mParentScrollConsumed;
            int dyOutside = dy;
            if (dispatchNestedPreScroll(dx, dy, parentConsumed, null)) {
                dyOutside -= parentConsumed[1];
            }
            if(dyOutside<0){
                if(target.canScrollVertically(-1)){
                    consumed[1] = dy - dyOutside;
                }else if(canScrollVertically(-1)){
                    scrollBy(0,dyOutside);
                    consumed[1] = dy;
                }
            }else {
                consumed[1] = dy;
            }
        }else {
            // Reached for dy 0 and also for a positive dy while this list is already at its top.
            consumed[1] = 0;
        }

    }
}
