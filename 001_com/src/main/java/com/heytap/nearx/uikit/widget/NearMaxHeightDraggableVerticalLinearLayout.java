/*
 * Caps a draggable panel's height: onMeasure shrinks the parent's height limit to maxHeight when
 * it is positive and the mode is not UNSPECIFIED. maxHeight starts from
 * NearPanelMultiWindowUtils.getPanelHeight at construction and is recomputed on a configuration
 * change only when multi-window mode switches. When attached while already in multi-window mode, a
 * global layout listener refines maxHeight from the available height and requests layout; it is
 * removed on detach. applyMaxHeight writes maxHeight into the layout params as a fixed height.
 */
package com.heytap.nearx.uikit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.heytap.nearx.uikit.utils.NearNavigationBarUtil;
import com.heytap.nearx.uikit.utils.NearPanelMultiWindowUtils;

public class NearMaxHeightDraggableVerticalLinearLayout extends NearDraggableVerticalLinearLayout {

    // height of multiwindow or fullscreen,is different.
    private boolean isMultiWindow;

    private int lastDetectedHeight = 0;

    /**
     * 0 means no cap in onMeasure.
     */
    private int maxHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public NearMaxHeightDraggableVerticalLinearLayout(@NonNull Context context) {
        super(context);
        initMaxHeight();
    }

    public NearMaxHeightDraggableVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public NearMaxHeightDraggableVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NearMaxHeightDraggableVerticalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMaxHeight();
    }

    /**
     * Needs layout params to be set already, such as after the view is added to a parent; with
     * maxHeight 0 it sets a height of 0.
     */
    public void applyMaxHeight() {
        ViewGroup.LayoutParams viewLayoutParams = getLayoutParams();

        viewLayoutParams.height = maxHeight;
        setLayoutParams(viewLayoutParams);
    }


    public int getMaxHeight() {
        return maxHeight;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is installed only if multi-window is active at attach time; entering
        // multi-window later is handled by onConfigurationChanged instead.
        Activity activity = NearPanelMultiWindowUtils.getActivity(getContext());
        if (activity == null || !NearPanelMultiWindowUtils.isInMultiWindowMode(activity)) {
            return;
        }

        // A new listener per attach. On each global layout it returns early unless all of these
        // hold: still in multi-window, and a non-zero detected height that differs from
        // lastDetectedHeight and reaches a quarter of displayHeight. The padded height must also
        // be non-zero and differ from maxHeight, and the view must be attached.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity activity = NearPanelMultiWindowUtils.getActivity(getContext());
                int detectedHeight = NearPanelMultiWindowUtils.getAvailableHeight(activity, null);

                // Screen height, less the navigation bar height when isNavigationBarHidden reports
                // true; used only for the quarter-screen threshold below.
                int displayHeight = NearPanelMultiWindowUtils.getScreenHeight(getContext())
                        - (NearNavigationBarUtil.isNavigationBarHidden(getContext()) ? NearNavigationBarUtil
                        .getNavigationBarHeight(getContext()) : 0);

                // haven't in multiwindow,do nothing
                if (!NearPanelMultiWindowUtils.isInMultiWindowMode(activity)) {
                    return;
                }
                // can't get Height
                if (detectedHeight == 0) {
                    return;
                }
                // detected height had not change,do nothing
                if (detectedHeight == lastDetectedHeight) {
                    return;
                }
                // detected height is invalid,do nothing
                if (detectedHeight < displayHeight / 4) {
                    // E.g. with displayHeight 2400, any detected height below 600 is ignored.
                    return;
                }
                // detected height is valid, request layout
                int heightWithoutPadding = NearPanelMultiWindowUtils.getHeightMinusPadding(activity, detectedHeight);

                //hasn't change height
                if (maxHeight == heightWithoutPadding) {
                    return;
                }
                //detect 0
                if (heightWithoutPadding == 0) {
                    return;
                }
                //hasn't attached
                if (!isAttachedToWindow()) {
                    return;
                }
                // request layout with the real max height
                maxHeight = heightWithoutPadding;
                // requestLayout makes onMeasure run again with the new cap.
                requestLayout();
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    // Refresh maxHeight when the configuration's window state changes
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Compared with the stored isMultiWindow, so a configuration change that keeps the same
        // mode leaves maxHeight as it was.
        boolean isNewConfigMultiWindow = NearPanelMultiWindowUtils.isInMultiWindowMode(NearPanelMultiWindowUtils.getActivity(getContext()));
        if (isMultiWindow != isNewConfigMultiWindow) {
            isMultiWindow = isNewConfigMultiWindow;
            maxHeight = NearPanelMultiWindowUtils.getPanelHeight(getContext(), newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (globalLayoutListener != null) {
            // Cleared so a later attach installs a new listener rather than keeping a stale
            // reference.
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. maxHeight 1200 with EXACTLY 2000 measures as EXACTLY 1200, while AT_MOST 900 stays
        // AT_MOST 900; UNSPECIFIED specs pass through because their size carries no limit.
        if (maxHeight > 0 && mode != MeasureSpec.UNSPECIFIED) {
            int customHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(Math.min(maxHeight, height), mode);
            super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Runs after the superclass constructor, so the drag view and background already exist;
     * getPanelHeight gets a null configuration here, unlike in onConfigurationChanged.
     */
    protected void initMaxHeight() {
        isMultiWindow = NearPanelMultiWindowUtils.isInMultiWindowMode(NearPanelMultiWindowUtils.getActivity(getContext()));
        maxHeight = NearPanelMultiWindowUtils.getPanelHeight(getContext(), null);
    }
}
