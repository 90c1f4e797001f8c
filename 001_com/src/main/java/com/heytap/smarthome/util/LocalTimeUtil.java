/*
 * Reports whether the wall clock differs by more than five minutes from network time projected
 * forward through the boot clock; it reports false while either stored network stamp is zero.
 */
package com.heytap.smarthome.util;

import android.os.SystemClock;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.sdk.NtpManager;

public class LocalTimeUtil {
    private static String TAG = "LocalTimeUtil";
    public static boolean isLocalTimeChanged(){
        if (NtpManager.getInstance().getNtpTime() == 0 || NtpManager.getInstance().getElapsedRealtime() == 0) {
            LogUtil.v(TAG, "isLocalTimeChanged false");
        } else {
            long elapsedTime = SystemClock.elapsedRealtime();
            // Projects the network sample forward by the boot time elapsed since it was taken. For
            // example, a sample of 1,000,000 taken at elapsed 500, read at elapsed 2,500, gives
            // 1,002,000; a wall clock of 1,400,000 then differs by 398,000 ms, above 300,000, so
            // the result is true.
            long realTime = NtpManager.getInstance().getNtpTime() + (elapsedTime - NtpManager.getInstance().getElapsedRealtime());
            long curTime = System.currentTimeMillis();
            // 时间差大于5min，本地时间异常
            if (Math.abs(curTime - realTime) > 300 * 1000) {
                LogUtil.v(TAG, "isLocalTimeChanged true-curTime=" + curTime + ", realTime=" + realTime);
                return true;
            } else {
                LogUtil.v(TAG, "isLocalTimeChanged false");
            }
        }

        return false;
    }
}
