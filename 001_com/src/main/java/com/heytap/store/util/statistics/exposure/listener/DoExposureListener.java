package com.heytap.store.util.statistics.exposure.listener;

/**
 * 曝光结果处理接口。
 */
public interface DoExposureListener {
    /**
     * 只是一种变更的通知，不需要带入util过多信息传递。
     */
    void onExpose();
}
