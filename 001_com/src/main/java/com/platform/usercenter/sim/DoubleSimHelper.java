/*
 * Hides the chip-vendor differences in dual-SIM access behind static methods. Each method picks
 * its path from the platform value returned by SystemInfoHelper.getPlatForm or from the OS level
 * reported by Version. Slot counts go to MTKUtils or QualcommUtils and come back as the int flags
 * declared here. On newer OS levels a slot is first resolved to a subscription id through
 * getSubId, and then the per-subscription TelephonyManager or SmsManager calls are used.
 * Reflective failures are caught and turned into defaults (null, an empty string, zero or no
 * action) instead of propagating.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.heytap.UCHeyTapCOLORProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DoubleSimHelper {
    /**
     * Slot status codes shared with MTK4_4Utils and the vendor helpers; ONLY_SIM_0_OK and
     * ONLY_SIM_1_OK refer to slot indexes 0 and 1.
     */
    public static final int TWO_SIM_OK = 1;  //双卡均有卡
    public static final int ONLY_SIM_0_OK = 2;  //仅卡槽1有卡
    public static final int ONLY_SIM_1_OK = 3;  //仅卡槽2有卡
    public static final int TWO_SIM_NOT_OK = 4;  //双卡均无卡
    public static final int IS_SINGLE_SIM = 5; //是单卡手机

    /**
     * 是否双卡可用
     *
     * @param ctx
     * @return
     */
    public static boolean isDoubleSimAvalable(Context ctx) {
        // Stays false on any platform other than the two handled below, and on those two unless
        // the helper reports TWO_SIM_OK; a single populated slot also gives false.
        boolean isAvailable = false;

        int platForm = SystemInfoHelper.getPlatForm(ctx);
        if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
            if (MTKUtils.initIsDoubleTelephoneBySDK(ctx) == DoubleSimHelper.TWO_SIM_OK) {
                isAvailable = true;
            }

        } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
            if (QualcommUtils.isDoubleSim(ctx) == DoubleSimHelper.TWO_SIM_OK) {
                isAvailable = true;
            }
        }

        return isAvailable;
    }

    /**
     * 是否高通双卡
     *
     * @param ctx
     * @return
     */
    public static boolean isQualCommDoubleSimMobile(Context ctx) {
        return QualcommUtils.isQcomGeminiSupport(ctx);
    }

    /**
     * 判断SIM个数
     *
     * @param ctx
     */
    public static int initIsDoubleTelephone(Context ctx) {

        // Returned unchanged when the platform is neither of the two handled values.
        int FLAG_SIM = IS_SINGLE_SIM; // 是单卡

        int _platform = SystemInfoHelper.getPlatForm(ctx);

        if (_platform == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) { // mtk

            FLAG_SIM = MTKUtils.initIsDoubleTelephoneBySDK(ctx);

        } else if (_platform == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) { // 高通

            FLAG_SIM = QualcommUtils.isDoubleSim(ctx);
        }

        return FLAG_SIM;
    }


    /**
     * 获取卡槽对应的本机号码
     *
     * @param ctx
     * @param soltid
     * @return
     */
    public static String getMobileNumber(Context ctx, int soltid) {
        String phoneNo = null;
        try {
            // Loads the class named by the decoded key and builds it through its first declared
            // constructor with the Context as its only argument, then calls getLine1NumberGemini
            // for the slot; any of the caught reflection failures leaves phoneNo null.
            Class<?> tmClass = Class.forName(UCHeyTapCOLORProvider.getColorKeyO());
            Constructor<?>[] tmClassCons = tmClass.getDeclaredConstructors();
            Constructor<?> tmClassCon = tmClassCons[0];
            tmClassCon.setAccessible(true);
            Object tmInstance = tmClassCon.newInstance(ctx);
            Method methodCallState = tmInstance
                    .getClass().getDeclaredMethod("getLine1NumberGemini",
                            int.class);
            phoneNo = (String) methodCallState.invoke(tmInstance, soltid);
            UCLogUtil.e("test", "phoneNo =" + phoneNo);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return phoneNo;
    }

    public static String getSubscriberId(Context ctx, int soltid) {
        String imsi = "";
        // On Q and later the slot is mapped to a subscription id and read through the
        // per-subscription TelephonyManager; an id of zero or less skips the read and keeps the
        // initial empty string, and this branch returns directly, so the emptiness check below
        // applies only to the vendor path.
        if (Version.hasQ()) {
            try {
                int subid = getSubId(ctx, soltid);
                if (subid > 0) {
                    TelephonyManager service = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    imsi = service.createForSubscriptionId(subid).getSubscriberId();
                    UCLogUtil.e("test", "imsi:" + imsi);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return imsi;
        } else {
            int platForm = SystemInfoHelper.getPlatForm(ctx);
            if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
                imsi = MTKUtils.getSubscriberIdBySDK(ctx, soltid);
            } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
                imsi = QualcommUtils.getSubscriberIdBySDK(ctx, soltid);
            }
        }
        // Turns a null or empty result from either vendor helper into an empty string, so callers
        // on this path never receive null.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * SubscriptionManager 获取卡内置ID
     *
     * @param ctx
     * @param simid
     * @return
     */
    public static int getSubId(Context ctx, int simid) {
        // Zero doubles as the not-found result, which is why getSubscriberId treats only positive
        // ids as valid.
        int subId = 0;
        try {
            Class<?> telControl = Class.forName("android.telephony.SubscriptionManager");
            Constructor<?>[] tmClassCons = telControl.getDeclaredConstructors();
            Constructor<?> tmClassCon = tmClassCons[0];
            tmClassCon.setAccessible(true);
            Object tmInstance = tmClassCon.newInstance(ctx);
            // The reflective getSubId(int) result is cast to an int array and only its first
            // element is taken; a null result or an empty array keeps zero.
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

    public static int getPlatForm(Context ctx) {
        return SystemInfoHelper.getPlatForm(ctx);
    }

    public static void sendMessage(Context ctx, int simid, String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
                                   PendingIntent deliveryIntent) {
        // On L_MR1 and later the message goes through the SmsManager for the slot's subscription
        // id from getSubId; older releases use the vendor helper, and any other platform sends
        // nothing.
        if (Version.hasL_MR1()) {
            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(getSubId(ctx, simid));
            if (smsManager != null) {
                smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            }
        } else {
            int platForm = getPlatForm(ctx);
            if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
                MTKUtils.sendTextMessageBySDK(ctx, simid, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
                QualcommUtils.sendTextMessageBySDK(ctx, destinationAddress, scAddress, text, sentIntent, deliveryIntent, simid);
            }
        }
    }
}
