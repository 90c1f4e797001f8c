/*
 * Horizontal brand logo strip that takes no touch input and scrolls itself when its logos don't
 * fit. onMeasure computes the real width of the items. On full wide screens it shrinks the view to
 * that width, capped at mMaxWidth, and auto-scrolls only past the cap. Elsewhere it auto-scrolls
 * when the items are wider than the given width. startAutoSmooth switches the BrandAdapter's
 * endless mode, then jumps to the first repeat of the data and smooth-scrolls toward the last
 * position. A scroll listener restarts the run from position 0 if the end is reached.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.DensityUtil;

public class BrandRecycleView extends RecyclerView {
    private static final String TAG = "BrandRecycleView";
    private AutoScrollLayoutManager mAutoScrollLayoutManager;
    private BrandAdapter mBrandAdapter;
    private int mMaxWidth;
    /**
     * In dp; init converts it to pixels as mMaxWidth, the widest this view measures itself on full
     * wide screens.
     */
    private static final int MAX_BRAND_RECYCLERVIEW_HEIGHT = 264;
    private OnScrollListener mOnScrollListener;

    public BrandRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public BrandRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Example: 3 brands with a 40 px logo and an 8 px start margin give 3 × 48 = 144 px, plus
     * padding start and margin end. The layout params are cast to LinearLayout.LayoutParams, so
     * the parent must be a LinearLayout.
     */
    private int getItemsWidth() {
        if (mBrandAdapter == null && getAdapter() instanceof BrandAdapter) {
            mBrandAdapter = (BrandAdapter) getAdapter();
        }
        if (mBrandAdapter == null) {
            return 0;
        }
        int brandDimens = getContext().getResources().getDimensionPixelOffset(R.dimen.main_no_device_brand_width_and_height)
                + getContext().getResources().getDimensionPixelOffset(R.dimen.main_no_device_brand_margin_start);
        return mBrandAdapter.getRealItemCount() * brandDimens
                + getPaddingStart()
                + ((LinearLayout.LayoutParams) getLayoutParams()).getMarginEnd();
    }

    private void init(Context context) {
        mMaxWidth = UIUtil.dip2px(context, MAX_BRAND_RECYCLERVIEW_HEIGHT);
        mAutoScrollLayoutManager = new AutoScrollLayoutManager(context);
        mAutoScrollLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(mAutoScrollLayoutManager);
    }

    /**
     * Returning false consumes no touch, so this list cannot be dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Intercepts every event, so child items never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        if (DensityUtil.isFullWideScreen(getContext())) {
            int itemsWidth = getItemsWidth();
            // Only narrows the view. When the spec is already narrower than the items, the super
            // measurement is kept.
            if (widthSize > itemsWidth) {
                if (itemsWidth > mMaxWidth) {
                    setMeasuredDimension(mMaxWidth, getMeasuredHeight());
                } else {
                    setMeasuredDimension(itemsWidth, getMeasuredHeight());
                }
            }
            // On wide screens auto-scroll depends on the cap, not on the spec width.
            startAutoSmooth(itemsWidth > mMaxWidth);
        } else {
            //用容器宽度判断是否用自动轮播
            startAutoSmooth(getItemsWidth() > widthSize);
        }
    }

    public void startAutoSmooth(boolean start) {
        if (mBrandAdapter == null && getAdapter() instanceof BrandAdapter) {
            mBrandAdapter = (BrandAdapter) getAdapter();
        }
        if (mBrandAdapter == null) {
            return;
        }
        // notifyDataSetChanged fires only when the mode really changes the count (real size
        // against Integer.MAX_VALUE). This matters because onMeasure calls this method on every
        // pass.
        int oldItemCount = mBrandAdapter.getItemCount();
        mBrandAdapter.setAutoSmooth(start);
        if (oldItemCount != mBrandAdapter.getItemCount()) {
            mBrandAdapter.notifyDataSetChanged();
        }
        if (start) {
            // An existing listener means scrolling already started; repeated measure passes return
            // here.
            if(mOnScrollListener != null){
                return;
            }
            mOnScrollListener = new OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = mAutoScrollLayoutManager.findLastCompletelyVisibleItemPosition();
                        // When the last of the huge virtual range is fully shown, jump back to 0
                        // and start the slow scroll again.
                        if (position == mAutoScrollLayoutManager.getItemCount() - 1) {
                            scrollToPosition(0);
                            smoothScrollToPosition(BrandRecycleView.this.getAdapter().getItemCount() - 1);
                        }
                    }
                }
            };
            addOnScrollListener(mOnScrollListener);
            // Starting at the real count lands on the first brand again: with 5 brands, position 5
            // maps to 5 % 5 = 0. The view then smooth-scrolls toward Integer.MAX_VALUE - 1.
            int scrollIndex = mBrandAdapter.getRealItemCount();
            scrollToPosition(scrollIndex);
            smoothScrollToPosition(getAdapter().getItemCount() - 1);
        } else {
            // Stopping removes the listener and halts any scroll in progress. Clearing the field
            // lets a later start install a fresh listener.
            removeOnScrollListener(mOnScrollListener);
            stopScroll();
            mOnScrollListener = null;
        }
    }

}
