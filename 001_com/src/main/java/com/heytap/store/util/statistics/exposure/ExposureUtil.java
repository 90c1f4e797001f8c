package com.heytap.store.util.statistics.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.R;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposure statistics of the store's lists: a view carries its {@link Exposure} (attachExposure); once a list has
 * rested after scrolling (delayExposure), each view with an exposure that is at least half on screen is reported
 * once, as a sensors event with the exposure's properties.
 */
public class ExposureUtil {
    /**
     * The tag key is a resource id because View.setTag(int, Object) accepts only resource ids as
     * keys.
     */
    public static final int EXPOSURE_KEY = R.string.heytap_store_util_exposure_data_key;
    private static final long DELAY_MS = 500;
    private static final ExposureUtil INSTANCE = new ExposureUtil();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each exposure is reported once, by this set's equality, until clearHasExposureSet empties
     * it.
     */
    private final Set<Exposure> hasExposureSet = new HashSet<>();
    private ExposureScrolledPercentsCondition scrolledPercentsCondition;

    public static ExposureUtil getInstance() {
        return INSTANCE;
    }

    public static void attachExposure(View view, Exposure exposure) {
        if (view != null) view.setTag(EXPOSURE_KEY, exposure);
    }

    public ExposureScrolledPercentsCondition getScrolledPercentsCondition() {
        return scrolledPercentsCondition;
    }

    public void setScrolledPercentsCondition(ExposureScrolledPercentsCondition condition) {
        this.scrolledPercentsCondition = condition;
    }

    public void clearHasExposureSet() {
        hasExposureSet.clear();
    }

    /** Reports the exposures of the list's visible items once the list has rested. */
    public void delayExposure(final RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Each call drops only this list's pending run. Reporting therefore happens 500 ms after
        // the last call, while other lists' runs stay queued.
        handler.removeCallbacksAndMessages(recyclerView);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                exposure(recyclerView);
            }
        }, recyclerView, android.os.SystemClock.uptimeMillis() + DELAY_MS);
    }

    /** Reports the not yet reported exposures of the visible views under root. */
    public void exposure(View root) {
        // A view that is not shown is skipped together with all its children.
        if (root == null || !root.isShown()) return;
        Object tag = root.getTag(EXPOSURE_KEY);
        // Half visibility is checked before add, so a view that is not yet half on screen is not
        // marked and can be reported later.
        if (tag instanceof Exposure && isHalfVisible(root) && hasExposureSet.add((Exposure) tag)) {
            Exposure e = (Exposure) tag;
            StatisticsUtil.sensorsStatistics(e.getExposureEvent(), e.getExposureProperties());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are visited even when the parent was already reported.
            for (int i = 0; i < group.getChildCount(); i++) exposure(group.getChildAt(i));
        }
    }

    private static boolean isHalfVisible(View view) {
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) return false;
        // Longs keep large areas from overflowing. For example, a 1080×400 view with 1080×200
        // visible gives 216000 × 2 = 432000 ≥ 432000, so it counts. A zero-size view never counts.
        long shown = (long) rect.width() * rect.height();
        long all = (long) view.getWidth() * view.getHeight();
        return all > 0 && shown * 2 >= all;
    }
}
