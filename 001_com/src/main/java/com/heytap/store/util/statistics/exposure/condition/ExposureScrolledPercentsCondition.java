/*
 * Decides whether a scroll was large enough to count for exposure statistics: the constructor
 * fixes the scroll offset and its axis, and accept compares the offset's absolute size with one
 * fifth of the current screen height or width. The state argument passed to accept is not read.
 */
package com.heytap.store.util.statistics.exposure.condition;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.util.DisplayUtil;

public class ExposureScrolledPercentsCondition implements IExposureCondition<Integer> {

    /**
     * 滚动偏移量
     */
    private int delta;

    /**
     * 滚动的方向: 1 表示Y轴滚动； 2表示X轴滚动
     */
    private int orientation;

    public ExposureScrolledPercentsCondition(int delta) {
        this(delta, 1); //默认Y轴滚动
    }

    public ExposureScrolledPercentsCondition(int delta, int orientation) {
        this.delta = delta;
        this.orientation = orientation;
    }

    @Override
    public boolean accept(Integer state) {

        // 偏移量超过屏幕高度（或宽度）的五分之一才满足条件
        if (orientation == 1) {
            // Integer division sets the threshold, and the check is strict. For example, with a
            // 2000 px tall screen the limit is 400, so a delta of -401 passes and 400 fails. Any
            // orientation other than 1 uses the width.
            int screenHeight = DisplayUtil.getScreenHeight(ContextGetter.getContext());
            int maxDistance = screenHeight / 5;
            return Math.abs(delta) > maxDistance;
        } else {
            int screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
            int maxDistance = screenWidth / 5;
            return Math.abs(delta) > maxDistance;
        }
    }
}
