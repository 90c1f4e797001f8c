/*
 * Reports device cards the first time they come into view, once scrolling or refreshes settle.
 * Callers register an ExposureCheck and then call doExposure. After a 1000 ms quiet period, the
 * main-thread handler pulls the visible cards, reports only those absent from the previous check,
 * and stores the current set as the new cache. cancerlExposure drops a pending check. clearCache,
 * onPause and setCheckListener empty the cache, so every visible card is reported again at the
 * next check.
 */
package com.heytap.smarthome.newstatistics.exposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsDeviceCommon;
import com.heytap.smarthome.newstatistics.common.device.DeviceCardInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureManger {
    public static String TAG = "ExposureManger";
    private static final int MESSAGE_EXPOSURE = 1;
    private static volatile ExposureManger mInstance;

    private ConcurrentHashMap<String, DeviceCardInfo> mCacheDeviceCardInfos = new ConcurrentHashMap<>();
    /**
     * Held weakly so the manager does not keep the registered screen alive; once that screen is
     * collected, pending checks do nothing.
     */
    private WeakReference<ExposureCheck> mExposureCheckWeak;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_EXPOSURE) {
                if (mExposureCheckWeak != null && mExposureCheckWeak.get() != null) {
                    List<DeviceCardInfo> exposureInfo = mExposureCheckWeak.get().getExposureList();
                    List<DeviceCardInfo> tempExposureInfo = new ArrayList<>();
                    for (DeviceCardInfo info : exposureInfo) {
                        String key = info.getDeviceId();
                        // Example: the previous check saw A and B, and now A and C are visible, so
                        // only C is reported and the cache becomes A and C.
                        if (!mCacheDeviceCardInfos.containsKey(key)) {
                            tempExposureInfo.add(info);
                        }
                    }

                    StatisticsDeviceCommon.doCardExposure(tempExposureInfo);
                    // The cache is replaced rather than merged, so a card that scrolls away and
                    // later returns is reported again.
                    mCacheDeviceCardInfos.clear();
                    for (DeviceCardInfo item : exposureInfo) {
                        String key = item.getDeviceId();
                        mCacheDeviceCardInfos.put(key, item);
                    }
                }
            }
        }
    };

    private void clearCacheInternal() {
        LogUtil.v(TAG, "clearCacheInternal detail");
        mCacheDeviceCardInfos.clear();
    }

    private ExposureManger() {
    }

    public static ExposureManger getInstance() {
        if (mInstance == null) {
            synchronized (ExposureManger.class) {
                if (mInstance == null) {
                    mInstance = new ExposureManger();
                }
            }
        }

        return mInstance;
    }

    /**
     * 取消曝光
     */
    public void cancerlExposure() {
        LogUtil.v(TAG, "cancerlExposure detail");
        mHandler.removeMessages(MESSAGE_EXPOSURE);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        LogUtil.v(TAG, "clearCache");
        mCacheDeviceCardInfos.clear();
    }

    /**
     * 执行曝光
     */
    public void doExposure() {
        LogUtil.v(TAG, "doExposure detail");
        // Removing the queued message first restarts the delay, so repeated calls within one
        // second lead to a single check.
        mHandler.removeMessages(MESSAGE_EXPOSURE);
        Message message = mHandler.obtainMessage(MESSAGE_EXPOSURE);
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 清楚缓存，避免当前的数据上传统计不了。
     */
    public void onPause() {
        LogUtil.v(TAG, "onPause");
        clearCacheInternal();
    }

    public void setCheckListener(ExposureCheck exposureCheck) {
        LogUtil.v(TAG, "setCheckListener detail");
        mExposureCheckWeak = new WeakReference<>(exposureCheck);
        mCacheDeviceCardInfos.clear();
        mHandler.removeMessages(MESSAGE_EXPOSURE);
    }
}
