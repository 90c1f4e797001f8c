/*
 * Animates a panel's bottom padding when the soft keyboard inset appears, changes or goes away, so
 * the focused view can stay reachable. updateLayout is the entry point: on each change of
 * visibility or inset, it records the focused view's offset and any scrollable ancestor, sets
 * layoutHeight and scrollDelta, and calls animatePanel. animatePanel then pads either the
 * scrollable view's parent or the panel itself by plus or minus scrollDelta. State persists
 * between calls. setIgnoreNextChange suppresses one hide, restorePadding zeroes the padding, and
 * cancelAnimations stops the running animators.
 */
package com.heytap.nearx.uikit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.widget.NearMaxHeightDraggableVerticalLinearLayout;

public class NearPanelAdjustResizeHelper {
    /**
     * Set by setIgnoreNextChange and consumed by the next updateLayout call that sees a change,
     * whichever branch runs.
     */
    private boolean ignoreNextChange = false;
    private boolean lastVisible = false;
    private int layoutHeight = 0; // ADJUST_RESIZE状态下的layout 变化之前的高度
    private int lastInset = 0;
    /**
     * Size of the padding change for the next animation; a value of 0 makes animatePanel do
     * nothing.
     */
    private int scrollDelta = 0;
    private int targetHeight = 0; // ADJUST_RESIZE状态下的layout 变化之后的高度
    private boolean isExpanding = false; // 是否是即展开的场景
    private View focusedView = null;
    /**
     * Height of the focused view plus the getTop of it and each ancestor, up to and including the
     * panel; computed by updateFocusOffset.
     */
    private int focusOffset = 0;
    private boolean hasScrollableParent = false;
    private View scrollableView = null;
    /**
     * -1 means the panel itself was padded. restorePadding only touches the scrollable view's
     * parent when this is 0 or more.
     */
    private int savedPaddingBottom = -1;
    private ValueAnimator paddingAnimator;
    private ValueAnimator layoutAnimator;
    private ValueAnimator scrollAnimator;

    private static final float BASE_DURATION = 300f; //基础时间
    /**
     * Duration is 300 + |delta * 120 / maxHeight| ms; for example, a delta of 600 with maxHeight
     * 1200 gives 300 + 60 = 360 ms.
     */
    private static final float DURATION_SCALE = 120f; //键盘高度对时间的影响

    private boolean isScrollableView(@NonNull View view) {
        return view instanceof ScrollView
                || view instanceof AbsListView
                || view instanceof ScrollingView;
    }

    public void updateLayout(NearMaxHeightDraggableVerticalLinearLayout content, boolean visible, int inset) {
        if (content == null) {
            return;
        }

        // Repeated calls with the same visibility and inset do nothing, so callers may call this
        // on every layout pass.
        if (lastVisible != visible || lastInset != inset) {
            updateFocusOffset(content);

            if (visible) {
                // The keyboard already had a non-zero inset that changed. If it was visible, only
                // the difference animates; for example, an inset going from 600 to 800 gives
                // scrollDelta 200. targetHeight is not updated on this path.
                if (lastInset != 0 && lastInset != inset) {
                    isExpanding = true;

                    if (lastVisible) {
                        layoutHeight = content.getMeasuredHeight() - inset;
                        scrollDelta = inset - lastInset;
                    } else {
                        layoutHeight = content.getMeasuredHeight();
                        scrollDelta = inset;
                    }

                    lastInset = inset;
                    animatePanel(content, true);
                } else {
                    // First show, or the same inset again: the whole inset animates, e.g. an inset
                    // of 700 grows the padding by 700.
                    isExpanding = false;
                    layoutHeight = content.getMeasuredHeight();
                    lastInset = inset;
                    targetHeight = layoutHeight + inset;
                    scrollDelta = inset;
                    animatePanel(content, true);
                }

            } else {
                // On hide, scrollDelta equals lastInset, so animatePanel picks delta -1 and
                // shrinks the padding. A hide reported with inset 0 leaves scrollDelta 0 and no
                // animation runs.
                if (!ignoreNextChange) {
                    isExpanding = false;
                    lastInset = inset;
                    scrollDelta = inset;
                    animatePanel(content, false);
                }
            }
            ignoreNextChange = false;
            // lastVisible is still the old value while animatePanel runs above; it is updated only
            // here.
            this.lastVisible = visible;
        }
    }

    private View getScrollableParent() {
        if (scrollableView != null) {
            return (View) scrollableView.getParent();
        }
        return null;
    }

    /**
     * Walks from the focused view up to the panel's parent. scrollableView is overwritten at each
     * scrollable ancestor found, so it ends as the outermost scrollable view below the panel's
     * parent.
     */
    private void updateFocusOffset(ViewGroup content) {
        if (content == null) {
            return;
        }

        focusedView = content.findFocus();
        if (focusedView != null) {
            focusOffset = 0;
            hasScrollableParent = false;
            scrollableView = null;

            if (isScrollableView(focusedView)) {
                hasScrollableParent = true;
                scrollableView = focusedView;
            }
            focusOffset += measureVisibleHeight(focusedView) + focusedView.getTop();

            View parent = (View) focusedView.getParent();
            while (parent != null && parent != content.getParent()) {
                if (isScrollableView(parent)) {
                    hasScrollableParent = true;
                    scrollableView = parent;
                }
                focusOffset += parent.getTop();
                parent = (View) parent.getParent();
            }
        }
    }

    private void animatePanel(NearMaxHeightDraggableVerticalLinearLayout content, Boolean visible) {
        if (content == null || scrollDelta == 0) {
            return;
        }

        cancelAnimations();

        // -1 only when hiding with lastInset equal to scrollDelta, which the hide branch always
        // sets; every show grows the padding.
        int delta = lastInset == scrollDelta && !visible ? -1 : 1;
        final int maxHeight = content.getMaxHeight();
        // Space left under the focused view, e.g. layoutHeight 1000, focusOffset 600 and
        // lastVisible false give 400.
        int height = layoutHeight - focusOffset - (lastVisible ? lastInset : 0);
        if (hasScrollableParent && maxHeight != 0) {
            int deltaValue = delta * scrollDelta;

            float duration = BASE_DURATION + Math.abs(deltaValue * DURATION_SCALE / maxHeight);
            View view = content;
            // The padding goes on the scrollable view's parent when one is known; otherwise it
            // goes on the panel, and -1 records that choice.
            if (scrollableView != null) {
                view = (View) scrollableView.getParent();
                savedPaddingBottom = view.getPaddingBottom();
            } else {
                savedPaddingBottom = -1;
            }
            animatePadding(view, deltaValue, (long) duration);

        } else if ((lastVisible == visible) || (height < lastInset)) {
            int deltaValue = delta * scrollDelta;
            float duration = BASE_DURATION + Math.abs(deltaValue * DURATION_SCALE / maxHeight);
            animatePadding(content, deltaValue, (long) duration);
        }
    }

    private void animatePadding(View view, int delta, long duration) {
        if (delta == 0 || view == null) {
            return;
        }

        final int left = view.getPaddingLeft();
        final int right = view.getPaddingRight();
        final int top = view.getPaddingTop();
        final int currentBottom = Math.max(0, view.getPaddingBottom());
        // Both values are clamped to at least 0, e.g. current 200 with delta -700 ends at 0.
        final int newBottom = Math.max(0, currentBottom + delta);

        paddingAnimator = ValueAnimator.ofInt(currentBottom, newBottom);
        paddingAnimator.setDuration(duration);
        // Curve control points (0,0) and (0.15,1) give a fast start and a slow settle.
        paddingAnimator.setInterpolator(PathInterpolatorCompat.create(0.f, 0.f, 0.15f, 1.f));
        paddingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also calls onAnimationEnd, so a cancelled animation still jumps
                // to newBottom. This sets the final padding even if the view is detached.
                view.setPadding(left, top, right, newBottom);
            }
        });
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Per-frame updates skip views no longer attached to a window.
                if (view != null && view.isAttachedToWindow()) {
                    int bottom = (int) animation.getAnimatedValue();
                    view.setPadding(left, top, right, bottom);
                }
            }
        });
        paddingAnimator.start();
    }

    private int measureVisibleHeight(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        int height = view.getMeasuredHeight();
        if (height == 0) {
            // An unmeasured view is measured at its current exact width with unconstrained height;
            // views that are GONE count as 0.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }

    public void setIgnoreNextChange(boolean ignore) {
        ignoreNextChange = ignore;
    }

    /**
     * Sets all four padding sides to 0 rather than to savedPaddingBottom.
     */
    public void restorePadding(NearMaxHeightDraggableVerticalLinearLayout panel) {
        if (hasScrollableParent) {
            View parent = getScrollableParent();
            if (parent != null && savedPaddingBottom >= 0) {
                parent.setPadding(0, 0, 0, 0);
            }
        } else if (panel != null) {
            panel.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Each animator is cancelled and then dropped. Because cancel triggers the end listener, the
     * padding first snaps to that animation's target.
     */
    public void cancelAnimations() {
        if (layoutAnimator != null) {
            if (layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            layoutAnimator = null;
        }

        if (paddingAnimator != null) {
            if (paddingAnimator.isRunning()) {
                paddingAnimator.cancel();
            }
            paddingAnimator = null;
        }

        if (scrollAnimator != null) {
            if (scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            scrollAnimator = null;
        }
    }
}
