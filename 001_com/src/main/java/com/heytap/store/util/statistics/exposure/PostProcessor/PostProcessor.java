package com.heytap.store.util.statistics.exposure.PostProcessor;

import android.view.View;

/**
 * 曝光后置处理producer
 */
public interface PostProcessor {

    /**
     * 处理view的循环
     *
     * @param child view
     */
    void process(View child);

    /**
     * 处理结束
     */
    void finish();


}
