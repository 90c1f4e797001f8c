/*
 * Makes a horizontal RecyclerView behave as a paged banner that snaps to one card at a time and
 * advances on its own every four seconds. attachToRecyclerView wires up a scroll listener, a snap
 * helper and a touch listener. The scroll listener tracks the horizontal offset and reports the
 * settled card to OnSelectedViewListener, and the inner CountTime timer smooth-scrolls to the next
 * position on each tick. A touch cancels the timer, and a release schedules a restart five seconds
 * later.
 */
package com.heytap.store.home.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

public class BannerScaleHelper {

    private final static String TAG = "BannerScaleHelper";

    private int mLastX;

    private int mLastY;

    private float mScale = 0.9f;

    /**
     * Left padding and the visible width of the neighbouring card, both in dp; scrollToPosition
     * turns their sum into a pixel offset for the target card.
     */
    private int mPagePadding = BannerAdapterHelper.sPagePadding;


    private int mShowLeftCardWidth = BannerAdapterHelper.sShowLeftCardWidth;

    private int mCardWidth;

    private int mOnePageWidth;

    private int mCardGalleryWidth;


    /**
     * Pixels scrolled since the last settled card, built up from onScrolled dx and reset to 0 when
     * the list settles or scrollToPosition jumps.
     */
    private int mCurrentItemOffset;

    private int mFirstItemPos;


    private RecyclerView mRecyclerView;

    private Context mContext;


    private final CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();
    private int mLastPos;
    private int mCurrentPosition = -1;


    /**
     * Number of distinct banners; the settled position is reduced modulo this value before it
     * reaches the listener.
     */
    private int mRealCount = 0;
    private boolean mIsRunning;

    private CountTime mCountTime;

    /**
     * Posted by restartCountTime so the timer resumes five seconds after a touch ends; onDestroy
     * removes it.
     */
    private final Runnable mRestartRunnable = new Runnable() {
        @Override
        public void run() {
            startCountTime();
        }
    };

    private OnSelectedViewListener mOnSelectedViewListener;

    /**
     * Read by CountTime.onTick: onResume sets it true and onPause sets it false, and ticks that
     * arrive while it is false leave the list where it is.
     */
    boolean isPause = true;

    private long lastTime = 0;

    /**
     * The list has no width before its first layout, so the width is read in a one-shot global
     * layout listener that removes itself and then jumps to mFirstItemPos.
     */
    private void initWidth() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mCardGalleryWidth = mRecyclerView.getWidth();
                mCardWidth = mCardGalleryWidth;
                mOnePageWidth = mCardWidth;

                scrollToPosition(mFirstItemPos);
            }
        });
    }


    /**
     * Stores the snapped position for the idle-state listener, and does nothing until initWidth
     * has measured a page width.
     */
    private void onScrolledChangedCallback() {
        if (mOnePageWidth == 0) {
            return;
        }
        int currentItemPos = getCurrentItem();
        this.mCurrentPosition = currentItemPos;

        double scale = Math.abs(mCurrentItemOffset - (currentItemPos - mLastPos) * mOnePageWidth)
                * 1.0 / mOnePageWidth;

        scale = Math.max(scale, 0.0001);


        if (currentItemPos > 0) {
            View lastView = mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos - 1);
        }
        View currentView = mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos);

        if (currentItemPos < mRecyclerView.getAdapter().getItemCount() - 1) {
            View nextView = mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos + 1);
        }


    }

    /**
     * Call this once with the banner list before starting the timer; a null list is ignored.
     */
    public void attachToRecyclerView(final RecyclerView mRecyclerView) {
        if (mRecyclerView == null) {
            return;
        }
        this.mRecyclerView = mRecyclerView;

        this.mContext = mRecyclerView.getContext();


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snap correction is switched off while resting on the first card or on the
                    // card at itemCount - 2, so the list stays where the fling left it at those
                    // ends.
                    mLinearSnapHelper.atEdge = getCurrentItem() == 0 || getCurrentItem() == mRecyclerView.getAdapter().getItemCount() - 2;
                    // Both snap distances are 0 only once the last snap has finished, so only then
                    // does offset tracking restart from the current card.
                    if (mLinearSnapHelper.distance[0] == 0 && mLinearSnapHelper.distance[1] == 0) {
                        // 认定为滑动停止之后角标才起作用
                        mCurrentItemOffset = 0;
                        mLastPos = getCurrentItem();
                    }
                    //不为0的时候说明开始滑动，为0的时候稳定在滚动的固定位址之中
                    if (mOnSelectedViewListener != null) {
                        // Maps a position in the repeated list back to a banner index; with 3 real
                        // banners, position 7 is reported as 1.
                        mOnSelectedViewListener.onSelectedView(mCurrentPosition % mRealCount);
                    }

                    if (mCountTime != null) {
                        mCountTime.setAutoScroll(true);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mLinearSnapHelper.atEdge = false;
                    // 拖动时暂停自动轮播
                    if (mCountTime != null) {
                        // Only autoScroll is cleared and the timer keeps running, so ticks do
                        // nothing until the list is idle again.
                        mCountTime.setAutoScroll(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is positive when moving toward later items, so the offset grows by one page
                // width for each card scrolled forward.
                mCurrentItemOffset += dx;
                onScrolledChangedCallback();
            }
        });

        initWidth();

        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);


        // Returning false lets the RecyclerView still receive the events and scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        cancelCountTime();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        cancelCountTime();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        restartCountTime();
                        break;
                    default:
                }
                return false;
            }
        });
    }

    public void cancelCountTime() {
        if (mCountTime != null) {
            mCountTime.cancel();
        }
    }

    /**
     * Returns the adapter position of the child the snap helper would settle on, or 0 when there
     * is no layout manager or no child, as with an empty list.
     */
    public int getCurrentItem() {
        if (mRecyclerView.getLayoutManager() == null
                || mLinearSnapHelper.findSnapView(mRecyclerView.getLayoutManager()) == null) {
            return 0;
        }
        return mRecyclerView.getLayoutManager()
                .getPosition(mLinearSnapHelper.findSnapView(mRecyclerView.getLayoutManager()));
    }

    public void onDestroy() {
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRestartRunnable);
        }
        if (mCountTime != null) {
            mCountTime.cancel();
            // Nulling the timer makes the next startCountTime build a new one.
            mCountTime = null;
        }
    }

    public void onPause() {
        isPause = false;
    }

    public void onResume() {
        isPause = true;
    }

    /**
     * Acts only while the timer is marked running, so repeated releases queue a single restart;
     * mRestartRunnable sets the flag again through startCountTime.
     */
    public void restartCountTime() {
        if (!mIsRunning) {
            return;
        }
        mIsRunning = false;
        if (mCountTime != null) {
            mCountTime.cancel();
        }
        mRecyclerView.postDelayed(mRestartRunnable, 5000);
    }


    /**
     * Puts the card at a fixed left offset: 10 dp of padding plus a 20 dp neighbour gives 30 dp,
     * converted to pixels. This assumes a LinearLayoutManager.
     */
    public void scrollToPosition(int currentItem) {
        if (mRecyclerView == null) {
            return;
        }

        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(currentItem,
                        DisplayUtil.dip2px(mContext, (mPagePadding + mShowLeftCardWidth)));
        // A jump involves no drag, so tracking is reset here to treat the target as the settled
        // card.
        mCurrentItemOffset = 0;
        mLastPos = currentItem;

        // Posted so the position is read after the jump has been laid out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onScrolledChangedCallback();
            }
        });
    }

    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, false);
    }

    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        if (mRecyclerView == null) {
            return;
        }
        if (smoothScroll) {
            mRecyclerView.smoothScrollToPosition(currentItem);
        } else {
            scrollToPosition(currentItem);
        }
    }

    public void setFirstItemPos(int firstItemPos) {
        this.mFirstItemPos = firstItemPos;
    }

    public void setOnSelectedViewListener(OnSelectedViewListener mOnSelectedViewListener) {
        this.mOnSelectedViewListener = mOnSelectedViewListener;
    }

    public void setPagePadding(int mPagePadding) {
        this.mPagePadding = mPagePadding;
    }

    public void setRealCount(int realCount) {
        this.mRealCount = realCount;
    }

    public void setScale(float mScale) {
        this.mScale = mScale;
    }

    public void setShowLeftCardWidth(int mShowLeftCardWidth) {
        this.mShowLeftCardWidth = mShowLeftCardWidth;
    }

    public void startCountTime() {
        if (mCountTime == null) {
            // A duration of Long.MAX_VALUE means the timer practically never finishes and just
            // ticks every 4000 ms; it is created once and reused by later start calls.
            mCountTime = new CountTime(Long.MAX_VALUE, 4000);
            mCountTime.setAutoScroll(true);
        }
        mCountTime.start();
        mIsRunning = true;
    }

    public interface OnSelectedViewListener {
        void onSelectedView(int pos);
    }

    /**
     * Keeps the last snap distance in distance so the scroll listener can tell when a snap has
     * finished; at an edge it reports zero instead of snapping.
     */
    private static class CardLinearSnapHelper extends PagerSnapHelper {

        public boolean atEdge = false;
        public int[] distance = {0, 0};

        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            if (atEdge) {
                // 在头部或者尾部
                distance[0] = 0;
                distance[1] = 0;
            } else {
                // The superclass's array replaces the field, so the zeroing above writes into
                // whichever array was returned last.
                distance = super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }
            return distance;
        }
    }

    private class CountTime extends CountDownTimer {
        private boolean autoScroll;

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A tick moves the list only when it is attached and both isPause and autoScroll are
            // true.
            if (mRecyclerView != null && mRecyclerView.isAttachedToWindow() && isPause && autoScroll) {
                int cur = mRecyclerView.getLayoutManager().getItemCount();
                if (cur == 0) {
                    return;
                }
                mCurrentPosition = getCurrentItem();
                // Wraps from the last item back to the first; with 5 items, position 4 advances to
                // 0.
                int nextItem = (mCurrentPosition + 1) % cur;
                mRecyclerView.smoothScrollToPosition(nextItem);
            }
        }

        @Override
        public void onFinish() {
        }
    }


}
