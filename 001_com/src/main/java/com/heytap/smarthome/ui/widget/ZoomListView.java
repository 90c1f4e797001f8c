/*
 * A ListView that stretches a header view when the list is pulled down past its top, and uses that
 * stretch to drive a pull-to-refresh header. overScrollBy grows and scales the zoom view.
 * startOverScroll turns the scale into header progress and may start a refresh. onTouchEvent
 * animates the view back when the finger is released. refreshState links these steps to the result
 * callbacks. Of finger release and refresh result, whichever comes second leads to
 * finishToRefresh, which shows the label and returns to idle 800 ms later.
 */
package com.heytap.smarthome.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.main.widget.refresh.DetailRefreshHeaderView;

public class ZoomListView extends ListView {

	public static String TAG = "ZoomListView";
	private static final int STATE_IDLE = 0;
	private static final int STATE_REFRESHING = 1;
	private static final int STATE_PENDING = 2;
	protected int maxZoomHeight;
	protected int imageHeight;
	protected View zoomView;
	private DetailRefreshHeaderView refreshHeaderView;
	private OnRefreshListener refreshListener;
	/**
	 * IDLE means no refresh is running. REFRESHING means a refresh started while the finger is
	 * still down. PENDING means one of release or result has happened and the other is awaited, or
	 * the state was forced by onRefreshErrorNotAvailable.
	 */
	private volatile int refreshState = STATE_IDLE; 
	
	public ZoomListView(Context context) {
		this(context, null);
	}

	public ZoomListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	
	/**
	 * If the finger is already up (PENDING), the finish runs 800 ms after the finish label is
	 * shown. If the finger is still down (REFRESHING), the state moves to PENDING so the coming
	 * touch-up finishes the refresh. In IDLE only the label changes.
	 */
	public void onRefreshComplete() {
		LogUtil.log(TAG, "onRefreshComplete-mRefreshState=" + refreshState);
        if(refreshHeaderView != null){
            refreshHeaderView.setHeaderLabel(getContext().getString(R.string.color_refresh_finish_label), true);
        }
		
		if(refreshState == STATE_PENDING ){
		    RelativeLayout refreshHeaderViewLoad = refreshHeaderView;
            if (refreshHeaderViewLoad != null)
            {
            	refreshHeaderViewLoad.postDelayed(new Runnable()
                {
                    public void run()
                    {
                    	finishToRefresh();
                    }
                }, 800);
            }
		}else if(refreshState == STATE_REFRESHING ){
		    refreshState = STATE_PENDING;
		}
	}

	public void onRefreshError() {
		if(refreshHeaderView == null){
			return;
		}
		LogUtil.log(TAG, "onRefreshError-mRefreshState=" + refreshState);
        refreshHeaderView.setHeaderLabel(getContext().getString(R.string.color_refresh_error_label), false);
		
		if(refreshState == STATE_PENDING ){
			refreshHeaderView.postDelayed(new Runnable() {
				@Override
				public void run() {
					finishToRefresh();
				}
			}, 800);
		}else if(refreshState == STATE_REFRESHING ){
			refreshState = STATE_PENDING;
		}
	}

	
	public void onRefreshErrorNotAvailable() {
		if(refreshHeaderView == null){
			return;
		}
		// PENDING is forced without scheduling a finish, so the next touch-up ends the refresh.
		refreshState = STATE_PENDING;
		LogUtil.log(TAG, "onRefreshErrorNotAvaliable-mRefreshState=" +refreshState);
        refreshHeaderView.setHeaderLabel(getContext().getString(R.string.color_refresh_error_label), false);
	}


	/**
	 * The view snaps back without animation, and only when it is taller than its resting height. A
	 * refresh in progress is finished; any other state goes straight to IDLE with the header
	 * hidden.
	 */
	public void restoreZoomHeight() {
		if (zoomView != null) {
			ViewGroup.LayoutParams lps = zoomView.getLayoutParams();
			if (lps.height > imageHeight) {
				lps.height = imageHeight;
				zoomView.requestLayout();
				if (refreshState == STATE_REFRESHING) {
					finishToRefresh();
				} else {
					refreshState = STATE_IDLE;
					refreshHeaderView.hideAllViews();
				}
			}
		}
	}

	
	public int getHeaderHeight() {
		return zoomView.getHeight();
	}

	
	public OnRefreshListener getOnRefreshListener() {
		return refreshListener;
	}

	
	public boolean getRefreshing() {
		return refreshState == STATE_REFRESHING;
	}

	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The resting height is captured only while it is still zero, so this retries on every
		// measure until the zoom view has been laid out. The limit is set to twice that height.
		if (imageHeight == 0 && zoomView != null) {
			imageHeight = zoomView.getHeight();
			maxZoomHeight = imageHeight*2;
		}
	}

	
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP ||
				action == MotionEvent.ACTION_CANCEL) {
			if (zoomView != null) {
				final int startHeight = zoomView.getHeight();
				int endHeight = imageHeight;

				// The animator only supplies a fraction from 0 to 1 over 300 ms, and height and
				// scale are interpolated by hand. With a resting height of 300 and a release at
				// 450, the halfway point gives height 375 and a scale halfway from 1.25 to 1,
				// which is 1.125.
				ValueAnimator mAnimator = ValueAnimator.ofInt(1);

				mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						if(zoomView != null){
                            float fraction = valueAnimator.getAnimatedFraction();
                            Integer value = interpolateInteger(fraction, startHeight, endHeight);
                            ViewGroup.LayoutParams lps = zoomView.getLayoutParams();
                            lps.height = value;
                            zoomView.requestLayout();
						
							Float scale = interpolateNumber(fraction, Float.valueOf(computeZoomScale(startHeight)), Integer.valueOf(1));
							zoomView.setScaleX(scale);
							zoomView.setScaleY(scale);
						}
					}});

				mAnimator.setDuration(300);
				mAnimator.start();

				// On release, REFRESHING moves to PENDING to wait for the result. A PENDING
				// refresh, whose result has already arrived, is finished. Any other state is reset
				// to IDLE.
				if (refreshHeaderView != null) {
					if (refreshState == STATE_REFRESHING){
						LogUtil.log(TAG, "onTouchEvent touchUp make result");
                        refreshState = STATE_PENDING;
					}else if (refreshState == STATE_PENDING ){
						LogUtil.log(TAG, "onTouchEvent touchUp finishToRefresh");
						finishToRefresh();
					}else {
						refreshState = STATE_IDLE;
						LogUtil.log(TAG, "onTouchEvent resetHeaderView");
						refreshHeaderView.hideAllViews();
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
								   int scrollY, int scrollRangeX, int scrollRangeY,
								   int maxOverScrollX, int maxOverScrollY,
								   boolean isTouchEvent) {
		LogUtil.log(TAG, "overScrollBy deltaX =" + deltaX + " deltaY+" + deltaY + "  scrollY" + scrollY);
		// A negative deltaY is a downward pull at the top of the list. Growth stops once the
		// height exceeds maxZoomHeight, though the last step can pass it. The height grows by a
		// third of the pull, so a deltaY of -30 adds 10 px.
		if(isTouchEvent && deltaY < 0 && zoomView != null && zoomView.getHeight()<=maxZoomHeight){
			ViewGroup.LayoutParams lps = zoomView.getLayoutParams();
			int newHeight = (int)(zoomView.getHeight() + Math.abs(deltaY /3.0f));
			lps.height = newHeight;

			zoomView.requestLayout();

			float mScale = computeZoomScale(newHeight);
			zoomView.setScaleX(mScale);
			zoomView.setScaleY(mScale);
			if(mScale > 1F){
				startOverScroll(mScale);
			}
		}

		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.refreshListener = onRefreshListener;
	}

	
	public void setRefreshHeaderView(DetailRefreshHeaderView headerView) {
		this.refreshHeaderView = headerView;
	}

	
	public void setZoomHeight() {
		if (imageHeight == 0 && zoomView != null) {
			imageHeight = zoomView.getHeight();
			maxZoomHeight = imageHeight*2;
			LogUtil.log(TAG, "setZoomHeight-mImageHeight=" + imageHeight);
		}
	}

	
	public void setZoomView(View zoomView) {
		this.zoomView = zoomView;
        if (zoomView != null)
            imageHeight = zoomView.getHeight();
		maxZoomHeight = imageHeight*2;
		LogUtil.log(TAG, "setZoomView-mImageHeight=" + imageHeight);
	}

	/**
	 * Maps height to a scale of 1 at the resting height and 1.5 at maxZoomHeight. With a resting
	 * height of 300 and a maximum of 600, height 380 gives 1 + 0.5*80/300, about 1.133, just past
	 * the refresh threshold.
	 */
	private float computeZoomScale(int top){
		return 1 + 0.5f * (top - imageHeight)/(maxZoomHeight - imageHeight);
	}
	
	public Integer interpolateInteger(
			float fraction, Integer startValue, Integer endValue)
	{
		int i = startValue.intValue();
		// The cast truncates, so fractional positive heights round down.
		return Integer.valueOf((int) (i + ((endValue.intValue() - i) * fraction)));
	}
	public Float interpolateNumber(float fraction, Number startValue, Number endValue){
		float f = startValue.floatValue();
		return f + (fraction * (endValue.floatValue() - f));
	}

	public void showRefreshLabel(String labelStr) {
		if(refreshHeaderView == null){
			return;
		}
        refreshHeaderView.setHeaderLabel(labelStr, false);
		if(refreshState == STATE_PENDING ){
			refreshHeaderView.postDelayed(new Runnable() {
				@Override
				public void run() {
					finishToRefresh();
				}
			}, 800);
		}else if(refreshState == STATE_REFRESHING ){
			refreshState = STATE_PENDING;
		}
	}

	/**
	 * Returns early when there is no listener, no header, or a label is already showing. Scales
	 * from 1 to 1.13 map to progress from 0 to 1, so 1.065 gives 0.5; at or above 1.13 the
	 * progress stays at 1.
	 */
	public void startOverScroll(float mScale){
		LogUtil.log(TAG, "startOverScroll-mRefreshState=" + refreshState);
		if(refreshListener == null){
			return;
		}
		if(refreshHeaderView == null){
			return;
		}
		if(refreshHeaderView.isLabelVisible()){
			LogUtil.log(TAG, "startOverScroll-mRefreshHeaderView.isLoading" + " return");
			return;
		}
		float percent =1F;
		if(mScale<1.13){//0~0.13---0~1
			percent = (float)((mScale-1)/0.13);
		}
		LogUtil.log(TAG, "startOverScroll,percent="+percent + ",mScale=" +mScale);
		if(refreshState == STATE_IDLE){
            refreshHeaderView.setLoadingStatus(percent);
		}
		// A refresh starts only from IDLE, at a scale of 1.13 or more, and only if the listener
		// allows it. Otherwise pulling further only updates the progress.
		if(refreshState == STATE_IDLE && mScale >= 1.13){
			LogUtil.log(TAG, "startOverScroll-REFRESHING");
			if(refreshListener.canRefresh()){
                refreshState = STATE_REFRESHING;
                refreshHeaderView.startRefresh();
			}
		}
	}

	/**
	 * Does nothing in IDLE or when there is no header. Otherwise the label is shown, and 800 ms
	 * later, posted on this list, the state returns to IDLE and the header is hidden.
	 */
	public void finishToRefresh(){
        LogUtil.log(TAG, "finishToRefresh");
        if (refreshHeaderView == null) {
            return;
        }
		if(refreshState != STATE_IDLE){
            refreshHeaderView.updateLabelColor();
            refreshHeaderView.showLabel();
            postDelayed(new Runnable() {
                @Override
                public void run() {
					refreshState = STATE_IDLE;
					refreshHeaderView.hideHeader();
                }
            }, 800);
		}
	}

	/**
	 * canRefresh lets the owner refuse a refresh at the moment the pull crosses the threshold.
	 */
	public interface OnRefreshListener
	{
		boolean canRefresh();
	}
}
