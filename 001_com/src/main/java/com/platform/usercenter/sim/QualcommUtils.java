/*
 * Reads the SIM state and subscriber ID for a card slot, and sends an SMS through a chosen card,
 * on Qualcomm dual-SIM devices, reaching hidden telephony classes through reflection. Each
 * operation has a reflective variant used below SDK 21 and a "BySDK" dispatcher: SDK 21 goes to
 * Qualcomm5_0Utils, above 21 to Qualcomm5_1Utils, and lower levels to the reflective variant here.
 * isDoubleSim combines a system-feature check with the state of slots 0 and 1 into a numeric code.
 * Caught reflection failures are logged and become a fallback value (-1, null or false) instead of
 * being thrown.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.heytap.UCHeyTapCOLORProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 高通平台
 */

class QualcommUtils {

    /**
     * 获取卡状态(反射实现)
     *
     * @param slotId 卡的身份
     * @return TelephonyManager.SIM_STATE_ABSENT 卡状态不存在
     * TelephonyManager.SIM_STATE_NETWORK_LOCKED 网络锁定
     * TelephonyManager.SIM_STATE_PIN_REQUIRED pin码锁定
     * TelephonyManager.SIM_STATE_PUK_REQUIRED PUK码锁定
     * TelephonyManager.SIM_STATE_UNKNOWN 未知状态
     * TelephonyManager.SIM_STATE_READY 卡状态可用
     */

    public static int getSimState(Context context, int slotId) {
        // -1 is returned when reflection fails and equals none of the TelephonyManager SIM_STATE
        // constants, so callers comparing against SIM_STATE_READY treat it as not ready.
        int simState = -1;
        try {
            Class<?> clazz = Class.forName("android.telephony.MSimTelephonyManager");
            // A fresh MSimTelephonyManager is built from the context on every call; setAccessible
            // lets a non-public constructor be used.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            Object mSimTelephonyManager = constructor.newInstance(context);
            // getDeclaredMethod searches only the runtime class itself, not its superclasses, and
            // needs the exact primitive int parameter type.
            Method method = mSimTelephonyManager.getClass().getDeclaredMethod("getSimState", new Class[]{int.class});
            // The boxed Integer from invoke is unboxed here; exceptions other than the reflective
            // ones caught below propagate to the caller.
            simState = (Integer) method.invoke(mSimTelephonyManager, slotId);
        } catch (ClassNotFoundException e) {
            // A missing class only prints the stack trace, while the other failures go through
            // UCLogUtil.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return simState;
    }

    /**
     * 获取卡状态(通过版本分发)
     *
     * @param simId 卡的身份
     * @return TelephonyManager.SIM_STATE_ABSENT 卡状态不存在
     * TelephonyManager.SIM_STATE_NETWORK_LOCKED 网络锁定
     * TelephonyManager.SIM_STATE_PIN_REQUIRED pin码锁定
     * TelephonyManager.SIM_STATE_PUK_REQUIRED PUK码锁定
     * TelephonyManager.SIM_STATE_UNKNOWN 未知状态
     * TelephonyManager.SIM_STATE_READY 卡状态可用
     */

    private static int getSimStateBySDK(Context context, int simId) {
        int simState = -1;
        // Example: on SDK 22 this routes to Qualcomm5_1Utils, on SDK 19 to the reflective
        // getSimState in this class.
        if (Build.VERSION.SDK_INT == 21) {
            simState = Qualcomm5_0Utils.getSimState(context, simId);
        } else if (Build.VERSION.SDK_INT > 21) {
            simState = Qualcomm5_1Utils.getSimState(context, simId);
        } else {
            simState = getSimState(context, simId);
        }
        return simState;
    }


    /**
     * 获取设备唯一标识(反射实现)
     *
     * @param simId 卡的身份
     * @return 唯一标识
     */
    public static String getSubscriberId(Context context, int simId) {
        // Stays null when any caught reflective failure occurs.
        String deviceId = null;
        try {
            Class<?> clazz = Class.forName("android.telephony.MSimTelephonyManager");
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            Object mSimTelephonyManager = constructor.newInstance(context);
            // Resolves getSubscriberId(int) on the same hidden manager that getSimState uses.
            Method getImeiMethod = mSimTelephonyManager.getClass().getDeclaredMethod("getSubscriberId",
                    new Class[]{int.class});
            deviceId = (String) getImeiMethod.invoke(mSimTelephonyManager, simId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return deviceId;
    }

    /**
     * 获取设备唯一标识(通过版本分发)
     *
     * @param simId 机卡身份
     * @return 唯一标识
     */
    public static String getSubscriberIdBySDK(Context context, int simId) {
        String subscriberId = null;
        // Uses the same SDK thresholds as getSimStateBySDK, so both queries for a slot come from
        // the same helper class.
        if (Build.VERSION.SDK_INT == 21) {
            subscriberId = Qualcomm5_0Utils.getSubscriberId(context, simId);
        } else if (Build.VERSION.SDK_INT > 21) {
            subscriberId = Qualcomm5_1Utils.getSubscriberId(context, simId);
        } else {
            subscriberId = getSubscriberId(context, simId);
        }
        return subscriberId;

    }

    /**
     * 是否支持双卡
     */

    public static int isDoubleSim(Context context) {
        // Without the feature, 5 is returned at once and neither slot is queried.
        if (!isQcomGeminiSupport(context)) {
            return 5;
        }
        boolean isCard1Exist = false, isCard2Exist = false;
        // Only SIM_STATE_READY counts as present; absent, locked, PIN/PUK-required, unknown and
        // the -1 failure value all count as no card.
        if (getSimStateBySDK(context, 0) == TelephonyManager.SIM_STATE_READY) {
            isCard1Exist = true;
        }
        if (getSimStateBySDK(context, 1) == TelephonyManager.SIM_STATE_READY) {
            isCard2Exist = true;
        }
        // Codes: 1 both slots ready, 2 only slot 0, 3 only slot 1, 4 neither. Example: slot 0
        // READY and slot 1 ABSENT gives 2.
        if (isCard1Exist && isCard2Exist) {
            return 1;
        } else if (isCard1Exist && (!isCard2Exist)) {
            return 2;
        } else if ((!isCard1Exist) && isCard2Exist) {
            return 3;
        } else if ((!isCard1Exist) && (!isCard2Exist)) {
            return 4;
        } else {
            return 5;
        }

    }

    /**
     * 是否支持双Sim卡
     *
     * @return true支持
     */
    public static boolean isQcomGeminiSupport(Context context) {
        // The feature name is supplied by UCHeyTapCOLORProvider.getColorKeyP().
        return context.getPackageManager().hasSystemFeature(UCHeyTapCOLORProvider.getColorKeyP());
    }

    /**
     * 发送短信(通过反射实现)
     *
     * @param destinationAddress 发送地址
     * @param scAddress          短信中心地址(默认为null)
     * @param text               发送的内容
     * @param sentIntent         发送intent返回结果：若发送成功 getResultCode() == Activity.RESULT_OK 失败映射成对应的ERROR状态
     * @param deliveryIntent     发送状态
     * @param subId              sim卡号(0 卡1,1 卡2)
     * @return 是否发送短信成功
     */
    public static boolean sendTextMessage(
            String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int subId) {

        // Starts true and is cleared by every catch, so true only means invoke returned without
        // throwing; the actual send and delivery outcome arrives through sentIntent and
        // deliveryIntent.
        boolean issended = true;
        UCLogUtil.i("test", "使用高通双卡方案发送message---");

        try {

            // The order and types must match the hidden method exactly; Integer.TYPE is primitive
            // int for subId.
            final Class[] sendMessagePara = {
                    String.class, String.class, String.class, Class.forName("android.app.PendingIntent"),
                    Class.forName("android.app.PendingIntent"),
                    Integer.TYPE
            };

            // The first declared constructor is assumed to take no arguments; if it needs any,
            // newInstance throws and the method returns false.
            Constructor<?>[] constructors = Class.forName("android.telephony.MSimSmsManager").getDeclaredConstructors();
            constructors[0].setAccessible(true);
            Object mMSimSmsManager = constructors[0].newInstance();

            Method method = mMSimSmsManager.getClass().getDeclaredMethod("sendTextMessage", sendMessagePara);
            // subId is boxed to Integer and reflection unboxes it for the int parameter; values
            // stay in the same order as sendMessagePara.
            Object[] parameters = {destinationAddress, scAddress, text, sentIntent, deliveryIntent, subId};
            UCLogUtil.i("test", "反射调用发送短信----");
            method.invoke(mMSimSmsManager, parameters);

            UCLogUtil.i("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (ClassNotFoundException e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (Exception e) {
            issended = false;
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return issended;
    }

    /**
     * 发送短信(根据版本分别适配)
     *
     * @param destinationAddress 发送地址
     * @param scAddress          短信中心地址(默认为null)
     * @param text               发送的内容
     * @param sentIntent         发送intent返回结果：若发送成功 getResultCode() == Activity.RESULT_OK 失败映射成对应的ERROR状态
     * @param deliveryIntent     发送状态
     * @param subId              sim卡号(0 卡1,1 卡2)
     * @return 是否发送短信成功
     */

    public static boolean sendTextMessageBySDK(Context context, String destinationAddress, String scAddress,
                                               String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int subId) {
        boolean isSend;
        // The SDK 21 and later paths receive the context; the reflective path below 21 does not
        // need it.
        if (Build.VERSION.SDK_INT == 21) {
            isSend = Qualcomm5_0Utils.sendTextMessage(context, destinationAddress, scAddress, text,
                    sentIntent, deliveryIntent, subId);
        } else if (Build.VERSION.SDK_INT > 21) {
            isSend = Qualcomm5_1Utils.sendTextMessage(context, destinationAddress, scAddress, text,
                    sentIntent, deliveryIntent, subId);
        } else {
            isSend = sendTextMessage(destinationAddress, scAddress, text, sentIntent,
                    deliveryIntent, subId);
        }
        return isSend;
    }
}
