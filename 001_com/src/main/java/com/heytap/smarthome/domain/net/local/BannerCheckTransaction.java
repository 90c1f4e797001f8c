/*
 * Decides on a background IO transaction whether a banner module may be shown, based on when it
 * was last shown and its interval. It notifies success with the module at once, after a delay on
 * the main thread, or not at all; the shown code never reports a failure.
 */
package com.heytap.smarthome.domain.net.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.util.DbAdvertisingUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;

import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class BannerCheckTransaction extends BaseTransaction {
    private static final String TAG = "BannerCheckTransaction";
    private BannerModuleBo mBannerModuleBo;
    private final static long INTERNAL_TIME = 2 * 60 * 1000l;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public BannerCheckTransaction(BannerModuleBo bannerModuleBo
    ) {
        super();
        mBannerModuleBo = bannerModuleBo;
    }

    public static void checkBanner(BannerModuleBo bannerModuleBo, TransactionListener transactionListener) {
        BaseTransaction transaction = new BannerCheckTransaction(bannerModuleBo);
        transaction.setListener(transactionListener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
        String time = DbAdvertisingUtil.getShownTime(AppUtil.getAppContext(), mBannerModuleBo.getModuleId());
        // No stored shown time means the banner was never recorded, so it is shown right away.
        if (TextUtils.isEmpty(time)) {
            notifySuccess(mBannerModuleBo, 200);
        } else {
            long date = Long.valueOf(time);
            long now = System.currentTimeMillis();
            Date d = new Date();
            d.setTime(date);
            LocalDate localDate = LocalDate.fromDateFields(d);
            // Both the shown time and now are reduced to the start of their local calendar day, so
            // the difference counts whole days; shown yesterday and checked today normally gives
            // 86,400,000 ms.
            long localTime = localDate.toDate().getTime();
            d.setTime(now);
            localDate = LocalDate.fromDateFields(d);
            long newLocalTime = localDate.toDate().getTime();
            long startMill = 0;
            // If the interval cannot be parsed, startMill stays 0, and the check passes unless the
            // shown date is later than today.
            try {
                startMill = Long.valueOf(mBannerModuleBo.getIntervalMillis());
            }catch (Exception e){
                LogUtil.e(TAG,"startMills or endMills is empty");
            }
            if (newLocalTime - localTime >= startMill) {
                notifySuccess(mBannerModuleBo, 200);
            } else {   //未到间隔时间时延迟通知，等待的时间限制在1天以内
                d.setTime(System.currentTimeMillis());
                LocalTime localTime1 = LocalTime.fromDateFields(d);
                long newMills = localTime1.getMillisOfDay();
                long intervalMills = startMill - newMills;
                // Waits only if the interval minus the time already elapsed today is under one
                // day; otherwise nothing is notified. For example, shown today with an interval of
                // 86,400,000 and checked at 10:00, the result is 50,400,000 ms, so the banner is
                // notified at about the next midnight.
                if (intervalMills < DAY_MILLIS) {
                    // The delay is recomputed from the current time of day, and the runnable runs
                    // on the main looper after onTask has already returned.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifySuccess(mBannerModuleBo, 200);
                        }
                    }, startMill - LocalTime.now().getMillisOfDay());
                }
            }
        }

        return null;
    }


}
