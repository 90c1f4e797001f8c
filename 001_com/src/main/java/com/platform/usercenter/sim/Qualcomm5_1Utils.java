/*
 * Reaches per-subscription telephony calls through reflection using int subscription ids. A slot
 * index is first mapped to an id with SubscriptionManager.getSubId, and that id then selects the
 * TelephonyManager or SmsManager call. Each method catches every exception and prints its stack
 * trace, returning -1, 0, null or false instead of throwing.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Qualcomm5_1Utils {

    /**
     * Calls the declared getSimState(int) of the service's runtime class. It returns -1 on any
     * failure, including a missing method or a null result that fails to unbox.
     */
    public static int getSimState(Context context, int index) {
        int status = -1;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephony.getClass().getDeclaredMethod("getSimState", new Class[]{int.class});
            Object result = method.invoke(telephony, index);
            status = (Integer) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Instantiates SmsManager through its first declared constructor, forced accessible and given
     * subId. It then calls the declared getSmsManagerForSubscriptionId(int) on that instance with
     * the same id, and any failure yields null.
     */
    private static SmsManager getSmsManagerForSubscriber(Context context, int subId) {
        SmsManager ret = null;
        try {
            Class smsMgrCls = Class.forName("android.telephony.SmsManager");
            Constructor smsMgrConstructor = smsMgrCls.getDeclaredConstructors()[0];
            smsMgrConstructor.setAccessible(true);
            Object smsManager = smsMgrConstructor.newInstance(subId);
            Method method = smsManager.getClass().getDeclaredMethod("getSmsManagerForSubscriptionId", new Class[]{int.class});
            smsManager = method.invoke(smsManager, subId);
            ret = (SmsManager) smsManager;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unlike the long-based variant, the SubscriptionManager here is constructed with the Context,
     * and getSubId(int) is read as an int[]. The first element is returned, or 0 when the array is
     * null or empty or any step throws.
     */
    public static int getSubId(Context context, int index) {
        int result = 0;
        try {
            Class subscriptionMgrCls = Class.forName("android.telephony.SubscriptionManager");
            Constructor subscriptionMgrConstructor = subscriptionMgrCls.getDeclaredConstructors()[0];
            subscriptionMgrConstructor.setAccessible(true);
            Object subscriptionMgr = subscriptionMgrConstructor.newInstance(context);
            Method method = subscriptionMgr.getClass().getDeclaredMethod("getSubId", new Class[]{int.class});
            Object value = method.invoke(subscriptionMgr, index);
            int[] subIds = (int[]) value;
            if (subIds != null && subIds.length > 0) {
                UCLogUtil.e("test", "subId =" + subIds[0]);
                result = subIds[0];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getSubscriberId(Context context, int index) {

        String subscriberId = null;
        try {
            int subId = getSubId(context, index);
            // Only positive ids are queried, so a 0 from a failed lookup skips the call and
            // returns null.
            if (subId > 0) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method method = telephony.getClass().getDeclaredMethod("getSubscriberId", new Class[]{int.class});
                subscriberId = (String) method.invoke(telephony, subId);
                // imsi feeds only the log line, and the method returns subscriberId, which may be
                // null.
                String imsi = subscriberId == null ? "" : subscriberId.toString();
                UCLogUtil.e("test", "imsi:" + imsi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriberId;
    }

    /**
     * Returns true once sendTextMessage on the per-subscription manager returns, and false when no
     * manager was built or a step threw.
     */
    public static boolean sendTextMessage(Context context, String desAddr, String scAddress, String text, PendingIntent sentIntent,
                                             PendingIntent deliveryInten, int simId){
        boolean result = false;
        UCLogUtil.i("test", "使用高通双卡方案发送message---");
        try {
            int subId = getSubId(context, simId);
            // This check admits 0, the value getSubId returns on failure, so a failed lookup still
            // goes on to build a manager for id 0.
            if (subId >= 0) {
                SmsManager smsManager = getSmsManagerForSubscriber(context, subId);
                if (smsManager != null) {
                    smsManager.sendTextMessage(desAddr, scAddress, text, sentIntent, deliveryInten);
                    result = true;
                }
            }
            UCLogUtil.i("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
