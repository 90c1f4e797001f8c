/*
 * Turns a downward drag on a scroll target that sits at its top into pull-to-refresh.
 * handleTouchEvent converts the drag into an offset, and setOffset sends it to the listener and to
 * a CoordinatorRefreshView that draws the curve. On release the offset either eases back through
 * offsetAnimation or, past the threshold, runs showRefreshAnimation; the end of that calls
 * startRefreshAnimation, which loops a loading drawable and fires onRefreshStart.
 * onRefreshComplete or onRefreshError then waits and runs finishAnimation to collapse the view,
 * while onRefreshFinish resets everything at once. attachContent, setScrollTarget and
 * setRefreshListener must run before touches arrive, because the touch and animation code
 * dereferences their results, and the animating, resetting and refreshing flags are shared between
 * touch handling and animations.
 */
package com.heytap.smarthome.ui.widget.refresh;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;

/**
 * 主要功能如下： attach target； setRefreshListener; setRefreshEnabled;
 */

@TargetApi(23)
public class CoordinatorRefreshHelper extends Animatable2.AnimationCallback implements IRefreshController {
    /**
     * Sentinel meaning no pointer is tracked; the next allowed event in handleTouchEvent picks a
     * new one up.
     */
    private static final int INVALID_POINTER_ID = -1;
    private final DecelerateInterpolator interpolator;
    private final AnimatedVectorDrawable loadingDrawable;
    private static final float INTERPOLATOR_FACTOR = 2f;
    private static final int ANIMATION_DURATION_MS = 500;
    /**
     * Scales finger travel into pull offset: a finger 200 px below dragStartY gives an offset of
     * 100 px.
     */
    private static final float DRAG_FACTOR = .5f;
    private static final String LOG_TAG = "RefreshHelper";

    private View contentView;
    private View scrollTarget;
    private ImageView loadingImage;
    private CoordinatorRefreshView refreshView;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * initialY is the first Y of the tracked pointer, lastY the previous Y used to tell direction,
     * and dragStartY the baseline the offset is measured from.
     */
    private float initialY, lastY, dragStartY;
    private boolean pulling;

    private final int touchSlop;
    /**
     * Captured by setScrollTarget and restored whenever a pull ends or is refused, since pulling
     * switches overscroll off and disables the target.
     */
    private int originalOverScrollMode;
    private boolean originalEnabled;
    /**
     * True from a release past the threshold until finishAnimation ends or onRefreshFinish runs;
     * while true, touches are ignored and the loading drawable keeps restarting.
     */
    private boolean animating;
    /**
     * Last offset set by a drag; the reset and refresh-in animations use it as their starting
     * point.
     */
    private int currentOffset;
    private IRefreshController.IRefreshListener refreshListener;
    private boolean refreshEnabled;
    private boolean refreshing;

    /**
     * Screen top the first visible child of the scroll target is expected to have at rest;
     * handleTouchEvent refuses a pull when the current top is further than touchSlop from it.
     */
    private int initialTop;
    private boolean refreshCancelled = false;
    private ViewGroup parentLayout;


    /**
     * The loading resource must be an AnimatedVectorDrawable or the cast throws; registering this
     * object as its callback is what lets onAnimationEnd loop it.
     */
    CoordinatorRefreshHelper(ViewGroup parent) {
        parentLayout = parent;
        loadingDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(parent.getContext(), R.drawable.loading_avd);
        loadingDrawable.registerAnimationCallback(this);
        interpolator = new DecelerateInterpolator(INTERPOLATOR_FACTOR);
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    /**
     * 开始刷新动画
     */
    private void animateRefreshIn() {
        // Reset first so the animation object can be reused for a later refresh; the scroll target
        // is disabled until finishAnimation or onRefreshFinish restores it.
        showRefreshAnimation.reset();
        scrollTarget.setEnabled(false);
        showRefreshAnimation.setDuration(ANIMATION_DURATION_MS);
        showRefreshAnimation.setInterpolator(interpolator);
        refreshView.startAnimation(showRefreshAnimation);
    }

    /**
     * 正在快速回弹时（即松手后 释放）
     */
    private boolean resetting = false;

    /**
     * With no offset nothing is animated and resetting stays false, so ColorRefreshLayout keeps
     * passing moves through.
     */
    private void animateResetOffset() {
        if (currentOffset == 0) return;
        offsetAnimation.reset();
        scrollTarget.setEnabled(false);
        offsetAnimation.setDuration(ANIMATION_DURATION_MS);
        offsetAnimation.setInterpolator(interpolator);
        resetting = true;
        refreshView.startAnimation(offsetAnimation);
    }

    /**
     * With no target this reports true, which blocks any pull; otherwise it asks whether the
     * target can scroll upward (direction -1), meaning it is not at its top.
     */
    private boolean canScrollUp() {
        if (scrollTarget == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollTarget;
                return absListView.getChildCount() > 0 &&
                        (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                return scrollTarget.canScrollVertically(-1) || scrollTarget.getScrollY() > 0;
            }
        } else {
            return scrollTarget.canScrollVertically(-1);
        }
    }

    @Override
    public void clearListener() {
        if (refreshListener != null) {
            refreshListener = null;
        }
    }

    @Override
    public void onRefreshComplete() {
        LogUtil.log(LOG_TAG, "onRefreshComplete");
        refreshView.setTipsText(refreshView.getSuccessTip());
        scheduleReset();
    }

    @Override
    public void startRefreshAnimation() {
        LogUtil.log(LOG_TAG, "startRefreshAnimation");
        if (refreshView == null) return;
        // Guards against a second start, so the listener gets onRefreshStart once per refresh.
        if (refreshing) return;
        refreshing = true;
        refreshView.startRefreshing();
        // Places the loading strip on the divider line: content bottom minus the stroke width,
        // matching its height set in attachContent.
        loadingImage.setTranslationY(contentView.getBottom() - refreshView.getStrokeWidthPx());
        loadingImage.setVisibility(View.VISIBLE);
        loadingDrawable.start();
        refreshListener.onRefreshStart();
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public int getContentBottom() {
        return contentView.getBottom();
    }

    public int getRefreshHeight() {
        return refreshView.getRefreshThresholdPx();
    }

    public View getContentView() {
        return contentView;
    }

    public int getRefreshViewVisibility() {
        return refreshView.getVisibility();
    }

    /**
     * 刷新动画进行中时循环播放加载动画
     */
    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Restarts the drawable each time it ends while a refresh is shown; scheduleReset and
        // onRefreshFinish stop it first.
        if (animating) {
            loadingDrawable.start();
        }
    }

    public boolean isResetting() {
        return resetting;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isOffsetReachedRefresh() {
        // Example: the default 50 dp threshold at density 3 is 150 px, so an offset of 150 or more
        // counts as reached.
        return currentOffset >= refreshView.getRefreshThresholdPx();//下拉布局高度大于刷新阈值，就要显示刷新文字
    }

    public void removeRefreshView() {
        if (refreshView != null) {
            final ViewParent parent = refreshView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(refreshView);
            }
        }
    }

    @Override
    public void setStartTop(int startTop) {
        // Records the resting top that handleTouchEvent compares against getFirstVisibleChildTop.
        this.initialTop = startTop;
    }

    @Override
    public void setRefreshTextColor(int color) {
        refreshView.setRefreshTextColor(color);
    }

    public void setRefreshViewVisibility(int visibility) {
        refreshView.setVisibility(visibility);
    }

    @Override
    public void onRefreshError() {
        LogUtil.log(LOG_TAG, "onRefreshError");
        refreshView.setTipsText(refreshView.getContext().getString(R.string.color_refresh_error_label));
        scheduleReset();
    }


    /**
     * Collapses from the threshold rather than currentOffset, because a refreshing view rests at
     * the threshold: with 150 px at interpolated time 0.5 the offset is 75. On the last frame it
     * clears the flags, restores the target and fires onRefreshEnd.
     */
    private final Animation finishAnimation = new Animation() {
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final int targetOffset = (int) (refreshView.getRefreshThresholdPx() * (1 - interpolatedTime));
            refreshView.updatePullOffset(targetOffset);
            refreshListener.onOffsetChanged(targetOffset);
            if (interpolatedTime >= 1) {
                refreshing = false;
                animating = false;
                scrollTarget.setEnabled(originalEnabled);
                refreshView.stopRefreshing();
                refreshListener.onRefreshEnd();
            }
        }
    };

    @Override
    public void setOffset(int offset) {
        if (refreshView == null) return;
        // currentOffset is kept so the release animations can start from the value reached by the
        // drag.
        currentOffset = offset;
        refreshListener.onOffsetChanged(offset);
        refreshView.updateCurve(offset);
    }

    @Override
    public int getRefreshThreshold() {
        return refreshView.getRefreshThresholdPx();
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setRefreshCancelled(boolean b) {
        // Cancelling during a refresh finishes at once and clears the view's animation; the flag
        // also makes a pending scheduleReset runnable return without animating.
        refreshCancelled = b;
        if (refreshCancelled && isRefreshing()) {
            onRefreshFinish();
            refreshView.setAnimation(null);
        }
    }

    @Override
    public void onRefreshFinish() {
        // Resets state immediately with no animation: the loading strip is hidden, the offset
        // becomes 0, and every flag and the target's enabled state are restored.
        LogUtil.log(LOG_TAG, "onRefreshFinish");
        if (loadingImage != null) {
            loadingImage.setVisibility(View.INVISIBLE);
        }
        if (loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }


        this.finishAnimation.reset();
        refreshView.updatePullOffset(0);
        refreshListener.onOffsetChanged(0);
        refreshing = false;
        animating = false;
        resetting = false;
        scrollTarget.setEnabled(originalEnabled);//恢复之前的可用状态
        refreshView.stopRefreshing();
        refreshListener.onRefreshEnd();
    }


    /**
     * Shrinks the released offset to zero through applyPullOffset, and on the final frame clears
     * resetting and gives the target back its saved enabled state.
     */
    private final Animation offsetAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            applyPullOffset(interpolatedTime);
            if (interpolatedTime >= 1) {
                resetting = false;
                scrollTarget.setEnabled(originalEnabled);
            }
        }
    };
    /**
     * Each frame eases the offset toward the threshold; at exactly 1 the refresh state starts, so
     * the transition ends where the refreshing layout sits.
     */
    private final Animation showRefreshAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            if (interpolatedTime == 1) {
                startRefreshAnimation();
            }
            applyRefreshTransition(interpolatedTime);
        }
    };

    /**
     * 获取view中第一个可见的子view在屏幕上的顶部位置，没有可见子view时取view自身的位置
     */
    private int getFirstVisibleChildTop(View view) {
        int[] location = new int[2];
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            View firstVisibleChild = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                    firstVisibleChild = parent.getChildAt(i);
                    firstVisibleChild.getLocationOnScreen(location);
                    break;
                }
            }
            if (firstVisibleChild == null) {
                view.getLocationOnScreen(location);
            }
        } else {
            view.getLocationOnScreen(location);
        }
        // location[1] is the Y coordinate on screen.
        return location[1];
    }

    @Override
    public void scheduleReset() {
        // Hides the loading strip and flattens the line right away, then waits 600 ms so the tip
        // stays readable before finishAnimation collapses the view.
        if (loadingImage != null) {
            loadingImage.setVisibility(View.INVISIBLE);
        }
        if (loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        refreshView.showFlatLine();
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, so a cancel made during the wait still stops the
                // collapse.
                if (refreshCancelled) {
                    return;
                }
                finishAnimation.reset();
                finishAnimation.setDuration(ANIMATION_DURATION_MS);
                finishAnimation.setInterpolator(interpolator);
                refreshView.startAnimation(finishAnimation);
            }
        }, 600);
    }

    // --------------------------------------------------------
    // Configuration APIs
    // --------------------------------------------------------

    @Override
    public void attachContent(View view) {
        // The refresh view and loading image are created once and added to the parent only when
        // they have no parent, so repeated calls do not add duplicates.
        contentView = view;
        if (refreshView == null) {
            refreshView = new CoordinatorRefreshView(parentLayout.getContext());
        }
        if (loadingImage == null) {
            loadingImage = new ImageView(parentLayout.getContext());
            loadingImage.setImageDrawable(loadingDrawable);
            loadingImage.setVisibility(View.INVISIBLE);
        }
        if (refreshView.getParent() == null) {
            parentLayout.addView(refreshView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Passes whether the parent fits system windows so the view can subtract the status bar
        // height from its line position.
        refreshView.attachTarget(contentView, ViewCompat.getFitsSystemWindows(parentLayout));
        final int size = refreshView.getStrokeWidthPx();
        if (loadingImage.getParent() == null) {
            // The loading strip is as tall as the stroke, so it covers the drawn line.
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            parentLayout.addView(loadingImage, lp);
        }
        loadingImage.setTranslationY(contentView.getBottom() - size);
    }

    @Override
    public int getDividerHeight() {
        return refreshView.getStrokeWidthPx();
    }

    private void setAnimating(boolean b) {
        // Acts only on a change; in this class it is only called with true, from a release past
        // the threshold.
        if (this.animating != b) {
            this.animating = b;
            if (b) {
                animateRefreshIn();
            }
        }
    }

    @Override
    public void setScrollTarget(View view) {
        // The view must be non-null because its overscroll mode and enabled state are read at
        // once.
        scrollTarget = view;
        originalOverScrollMode = scrollTarget.getOverScrollMode();//保存原来的翻滚模式，未下拉时恢复
        originalEnabled = scrollTarget.isEnabled();
    }

    @Override
    public void setDividerHeight(int height) {
        refreshView.setDividerHeight(height);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    @Override
    public String getTitle() {
        return null;
    }

    // --------------------------------------------------------
    // Private methods
    // --------------------------------------------------------

    private void applyPullOffset(float percentComplete) {
        // Each frame scales the offset at release, not a running value: an offset of 120 at 0.25
        // progress gives 90.
        final int targetOffset = (int) (currentOffset * (1 - percentComplete));
        refreshListener.onOffsetChanged(targetOffset);
        refreshView.updateCurve(targetOffset);
    }


    private boolean isTouchInScrollTarget(MotionEvent event) {
        if (scrollTarget == null) {
            return false;
        }
        final int[] location = new int[2];
        final RectF rectF;
        scrollTarget.getLocationOnScreen(location);
        // Raw event coordinates are screen-based, so the target's on-screen position plus its
        // measured size forms the hit rectangle.
        rectF = new RectF(location[0], location[1], location[0] + scrollTarget.getMeasuredWidth(), location[1] + scrollTarget.getMeasuredHeight());
        return rectF.contains(event.getRawX(), event.getRawY());
    }

    @Override
    public void setRefreshOffset(int offset) {
        refreshView.setRefreshOffset(offset);
    }

    @Override
    public void setTipsText(String text) {
        refreshView.setTipsText(text);
    }

    @Override
    public void setTextAlphaRange(int startTextAlpha, int finalTextAlpha) {
        refreshView.setStartTextAlpha(startTextAlpha);
        refreshView.setFinalTextAlpha(finalTextAlpha);
    }

    @Override
    public void setRefreshListener(IRefreshController.IRefreshListener listener) {
        refreshListener = listener;
    }

    private void applyRefreshTransition(float percent) {
        final int refreshStart = getRefreshThreshold();
        // Moves from the released offset to the threshold: threshold 150, offset 210 and percent
        // 0.5 give 150 + 60 × 0.5 = 180. An offset below the threshold moves up to it in the same
        // way, and the result is clamped at 0.
        int targetOffset = Math.max(0, (int) (refreshStart + (currentOffset - refreshStart) * (1 - percent)));
        refreshListener.onOffsetChanged(targetOffset);
        // updateRefreshingProgress ignores offsets below the threshold, so only the listener sees
        // the start of an upward transition.
        refreshView.updateRefreshingProgress(targetOffset, percent);
    }

    public void handleTouchEvent(MotionEvent event) {
        // Called by ColorRefreshLayout for every event before children get it; it never consumes
        // events itself.
        if (scrollTarget == null) return;
        //正在动画、未启用刷新、列表未到顶部或正在回弹时，下拉无效
        if (isAnimating() || !refreshEnabled || canScrollUp() || resetting) {
            // Dropping the pointer means a later allowed event starts a fresh gesture instead of
            // continuing this one.
            activePointerId = INVALID_POINTER_ID;
            scrollTarget.setOverScrollMode(originalOverScrollMode);
            // If the list has scrolled away while an offset is still drawn, the indicator
            // collapses at once.
            if (canScrollUp() && refreshView.getPullOffset() > 0) {
                refreshView.updatePullOffset(0);
                refreshListener.onOffsetChanged(0);
            }
            return;
        }

        // The first event of a gesture tracks pointer index 0 and clears pull state. It refuses
        // touches outside the scroll target, and touches where the first visible child's top is
        // more than touchSlop from initialTop.
        if (activePointerId == INVALID_POINTER_ID) {
            activePointerId = MotionEventCompat.getPointerId(event, 0);
            pulling = false;
            currentOffset = 0;
            float startY = getPointerY(event, activePointerId);
            if (startY == -1) {
                return;
            }
            boolean insideListItem = isTouchInScrollTarget(event);
            if (!insideListItem) {
                activePointerId = INVALID_POINTER_ID;
                return;
            }
            int currentTop = getFirstVisibleChildTop(scrollTarget);
            int horizontalScreenOrientationDistance = Math.abs(initialTop - currentTop);
            if (horizontalScreenOrientationDistance > touchSlop) {
                activePointerId = INVALID_POINTER_ID;
                return;
            }
            initialY = startY;
            lastY = startY;
            // Overscroll effects are switched off while a pull may happen and restored on release
            // or refusal.
            scrollTarget.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pointer was just captured above, so a down event only needs to refresh
                // lastY.
                lastY = getPointerY(event, activePointerId);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.activePointerId == INVALID_POINTER_ID) {
                    Log.e(LOG_TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return;
                }


                final float y = getPointerY(event, activePointerId);
                if (y == -1) {
                    return;
                }
                boolean upDirection = (y - lastY) < 0;
                lastY = y;
                // Moving up with nothing pulled gives control back to the list so it scrolls
                // normally.
                if (upDirection && getCurrentOffset() == 0) {//达到收缩的上限
                    scrollTarget.setEnabled(originalEnabled);
                    return;
                }


                // The pull starts only after the finger passes touchSlop below initialY, and
                // dragStartY is shifted by the slop so the offset starts near 0. Example: initialY
                // 400, slop 24 and y 430 give dragStartY 424 and an offset of (430 − 424) × 0.5 =
                // 3.
                if (y - initialY > touchSlop && !pulling) {
                    dragStartY = initialY + touchSlop;
                    pulling = true;
                    scrollTarget.setEnabled(false);
                }

                if (pulling) {
                    int offset = (int) ((y - dragStartY) * DRAG_FACTOR);
                    // Dragging back above dragStartY ends the pull, but 0 is still reported so the
                    // indicator closes.
                    if (offset <= 0) {
                        offset = 0;
                        scrollTarget.setEnabled(originalEnabled);
                        pulling = false;
                    }
                    setOffset(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Release or cancel either begins the refresh or eases back, then restores pointer
                // tracking and overscroll in both cases.
                if (isOffsetReachedRefresh()) {
                    setAnimating(true);
                } else {
                    animateResetOffset();//松手，正在快速回弹
                }
                activePointerId = INVALID_POINTER_ID;
                scrollTarget.setOverScrollMode(originalOverScrollMode);//恢复之前原始的状态
                return;
            default:
                break;
        }
    }

    private float getPointerY(MotionEvent event, int activePointerId) {
        // Callers treat -1 as a pointer that is not in this event.
        int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, pointerIndex);
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
    }

}
