/*
 * Base click listener that forwards a click to onNoFastClick only when more than delay
 * milliseconds have passed since the last forwarded click. The tracking call runs on every click,
 * whether it was forwarded or not.
 */
package com.heytap.store.product.productdetail.utils

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * <p>
 * 防止快速重复点击的点击监听
 * </p>
 */
abstract class NoFastClickListener(
    var delay: Long = FAST_CLICK_INTERVAL
) : View.OnClickListener{
        /**
         * Starting at 0 means the first click is forwarded.
         */
        private var lastClickTime: Long = 0

        //防抖动双击
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val nowTime: Long = System.currentTimeMillis();
            if (nowTime - lastClickTime > delay) {
                lastClickTime = nowTime;
                onNoFastClick(v)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        abstract fun onNoFastClick(v: View)
    }
