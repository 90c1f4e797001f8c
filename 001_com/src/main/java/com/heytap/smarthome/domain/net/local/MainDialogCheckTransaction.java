/*
 * Decides, on an IO transaction, whether an advertising dialog may be shown now, and reports the
 * answer through the listener. checkDialog builds the transaction and queues it via NetHelper.
 * onTask first checks the stored last-shown time against the advert's interval in days, then
 * checkNowAvailable compares the current time of day with the advert's show window. Success
 * carries the same AdvertisingBo with code 200, and failing either check reports notifyFailed(0,
 * 0, 0).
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
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;

import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class MainDialogCheckTransaction extends BaseTransaction {

    private final static String TAG  = "MainDialogCheckTransaction";

    private final static long INTERNAL_TIME = 2*60*1000;//2minute
    /**
     * Length of one day in milliseconds; it scales the interval in days and is also the default
     * end of the daily show window.
     */
    private final static long DAY_MILLIS = 24 * 60 * 60 * 1000; //86400000

    //data
    private AdvertisingBo mAdvertisingBo;

    public MainDialogCheckTransaction(AdvertisingBo advertisingBo){
        mAdvertisingBo = advertisingBo;
    }

    public static void checkDialog(AdvertisingBo advertisingBo, TransactionListener tl){
        BaseTransaction transaction = new MainDialogCheckTransaction(advertisingBo);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
        //check or show next time
        String showTime = DbAdvertisingUtil.getShownTime(AppUtil.getAppContext(),
                mAdvertisingBo.getAdvertisingId());
        // No stored show time means the dialog has not been shown for this advertising id, so only
        // the time-of-day window is checked.
        if(TextUtils.isEmpty(showTime)){
            //first check
            checkNowAvailable();
        }else{
            long showMillis = Long.valueOf(showTime);
            long nowMillis = System.currentTimeMillis();
            Date showDate = new Date();
            showDate.setTime(showMillis);
            // Both times are cut down to local midnight so the gap counts whole calendar days:
            // shown at 23:00 and checked at 01:00 the next day gives one day, not two hours.
            long showDateTime = LocalDate.fromDateFields(showDate).toDate().getTime();
            Date nowDate = new Date();
            nowDate.setTime(nowMillis);
            long nowDayTime = LocalDate.fromDateFields(nowDate).toDate().getTime();
            long internalTime = 0;
            try{
                // If the interval is missing or not a number it stays 0, so any stored day passes
                // the check below.
                internalTime = Long.valueOf(mAdvertisingBo.getIntervalDays());
            }catch (Exception e){
                LogUtil.e(TAG, "startMills or endMills is empty");
            }
            // Example: with an interval of 3 and a last show on the 1st, the check passes from the
            // 4th on, since 3 days is 259200000 ms.
            if(nowDayTime - showDateTime >= internalTime * DAY_MILLIS){
                checkNowAvailable();
            }else{
                notifyFailed(0, 0, 0);
            }
        }
        return null;
    }

    //用当前的时间跟开始结束的时间比较
    private void checkNowAvailable(){
        LogUtil.v(TAG,"checkNowAvailable LocalDate.Time:"+LocalDate.now().toDate().getTime());
        LogUtil.v(TAG,"checkNowAvailable LocalTime.Mill:"+LocalTime.now().getMillisOfDay());
        // Milliseconds since local midnight, compared with the start and end values, which are
        // read as offsets within the day.
        long nowMills = LocalTime.now().getMillisOfDay();
        long startMills = 0;
        // The defaults make the window the whole day; if the end value fails to parse, any start
        // value already parsed is kept.
        long endMills = DAY_MILLIS;
        try{
            startMills = Long.valueOf(mAdvertisingBo.getShowStartMills());
            endMills = Long.valueOf(mAdvertisingBo.getShowEndMills());
        }catch (Exception e){
            LogUtil.e(TAG, "startMills or endMills is empty");
        }
        if (nowMills < endMills){
            if (nowMills > startMills){
                notifySuccess(mAdvertisingBo, 200);
            }else {
                // Before the window opens, success is not dropped but posted on the main looper
                // after the remaining gap. For example, a start of 36000000 (10:00) checked at
                // 9:30 delays 1800000 ms. A time equal to the start also lands here, with zero
                // delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifySuccess(mAdvertisingBo, 200);
                    }
                },startMills - nowMills);
            }
        }else {
            notifyFailed(0, 0, 0);
        }
    }
}
