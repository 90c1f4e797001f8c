/*
 * Handles dual-SIM work on newer vendor builds by resolving a slot index to a subscription id and
 * then using per-subscription framework calls. getSubId reaches SubscriptionManager.getSubId
 * through reflection. getSubscriberId and sendTextMessage both depend on it and skip their work
 * when it yields zero or less. Failures are caught and mapped to zero, null or false.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MTK6_0Utils {

    private MTK6_0Utils() {
    }

    /**
     * SubscriptionManager 获取卡内置ID
     *
     * @param ctx
     * @param simid
     * @return
     */
    public static int getSubId(Context ctx, int simid) {
        // Zero is the failure value; the logic matches DoubleSimHelper.getSubId and takes the
        // first element of the returned int array.
        int subId = 0;
        try {
            Class<?> telControl = Class.forName("android.telephony.SubscriptionManager");
            Constructor<?>[] tmClassCons = telControl.getDeclaredConstructors();
            Constructor<?> tmClassCon = tmClassCons[0];
            tmClassCon.setAccessible(true);
            Object tmInstance = tmClassCon.newInstance(ctx);
            Object subIds = tmInstance.getClass().getDeclaredMethod("getSubId", int.class).invoke(tmInstance, simid);
            if (subIds != null) {
                int[] param = (int[]) subIds;
                if (param != null && param.length > 0) {
                    subId = param[0];
                    UCLogUtil.e("test", "subId =" + subId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subId;
    }

    /**
     * mtk获取imsi
     *
     * @param ctx
     * @param slot
     * @return
     */

    public static String getSubscriberId(Context ctx, int slot) {
        String imsi = null;

        try {
            int subId = getSubId(ctx, slot);
            if (subId > 0) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                Method mth = tm.getClass().getDeclaredMethod("getSubscriberId", int.class);
                // Calls the int overload of getSubscriberId by reflection on the
                // TelephonyManager's own class; imsi stays null when the id is not positive or the
                // call throws.
                Object subscriberId = mth.invoke(tm, subId);
                imsi = (String) subscriberId;
                UCLogUtil.e("test", "imsi:" + imsi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsi;
    }


    /**
     * 发送短信
     *
     * @param ctx
     * @param destinationAddress
     * @param scAddress
     * @param text
     * @param sentIntent
     * @param deliveryIntent
     */
    public static boolean sendTextMessage(Context ctx, String destinationAddress,
                                          String scAddress, String text,
                                          PendingIntent sentIntent,
                                          PendingIntent deliveryIntent, int simId) {
        // Starts false and becomes true only once the text has been handed to a non-null
        // SmsManager, so false covers both a missing subscription and a thrown exception.
        boolean result = false;
        UCLogUtil.i("test", "使用MTK双卡方案发送message---");
        try {
            int subId = getSubId(ctx, simId);
            if (subId > 0) {
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
                if (smsManager != null) {
                    smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
                    result = true;
                }
            }
            // Logged whenever no exception occurred, even when the send was skipped because the
            // subscription id was not positive.
            UCLogUtil.i("test", "使用MTK双卡方案发送message---完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
