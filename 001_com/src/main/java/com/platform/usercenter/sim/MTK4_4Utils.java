/*
 * Wraps dual-SIM calls on an older vendor telephony API that is reached only through reflection.
 * Most methods build a fresh TelephonyManagerEx from the Context via getMtkTelManager, look up a
 * method that takes a slot by its name, and invoke it with the slot index. Caught reflective
 * failures are mapped to null, -1 or false. initIsDoubleTelephone turns the state of each slot
 * into the status codes of DoubleSimHelper, and it falls back to isSimInserted on the framework
 * TelephonyManager when the vendor class cannot be loaded. sendTextMessage uses the vendor
 * SmsManagerEx instead.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MTK4_4Utils {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MTK4_4Utils() {
    }

    public static String getLine1Number(Context ctx, int solt) {
        try {
            Object tmInstance = getMtkTelManager(ctx);
            Method methodCallState = tmInstance.getClass().getDeclaredMethod("getLine1Number", int.class);
            // The slot is boxed for invoke; whatever the vendor method returns is passed back as
            // is, and a caught failure yields null.
            return (String) methodCallState.invoke(tmInstance, new Integer(solt));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new instance through the Context constructor on every call, so nothing is cached;
     * the checked exceptions are left to each caller, which maps them to its own failure value.
     */
    private static Object getMtkTelManager(Context ctx) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Class<?> telExControl = Class.forName("com.mediatek.telephony.TelephonyManagerEx");

        Constructor<?> tmClassCon = telExControl.getDeclaredConstructor(Context.class);
        tmClassCon.setAccessible(true);
        Object tmInstance = tmClassCon.newInstance(ctx);
        return tmInstance;
    }

    /**
     * 获取卡的状态
     */
    public static int getSimState(Context ctx, int simId) {

        try {
            Object tmInstance = getMtkTelManager(ctx);
            Method methodCallState = tmInstance.getClass().getDeclaredMethod("getSimState", int.class);
            // -1 is the failure result for every exception caught below.
            return (Integer) methodCallState.invoke(tmInstance, simId);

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
        return -1;
    }

    /**
     * 获取imsi
     */
    public static String getSubscriberId(Context ctx, int simId) {
        try {
            Object tmInstance = getMtkTelManager(ctx);
            Method methodCallState = tmInstance.getClass().getDeclaredMethod("getSubscriberId", int.class);
            return (String) methodCallState.invoke(tmInstance, simId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断SIM个数
     *
     * @param ctx
     */
    public static int initIsDoubleTelephone(Context ctx) {
        // Starts as IS_SINGLE_SIM, which is what gets returned when reflection fails for any
        // reason other than a missing class.
        int FLAG_SIM = DoubleSimHelper.IS_SINGLE_SIM; // 是单卡
        boolean isSim0Ok = false;
        boolean isSim1Ok = false;
        Object simState0 = null;
        Object simState1 = null;
        boolean isSuccess = false;
        UCLogUtil.i("test", "");
        try {
            Object tmInstance = getMtkTelManager(ctx);
            Method methodCallState = tmInstance.getClass().getDeclaredMethod("getSimState", int.class);
            simState0 = methodCallState.invoke(tmInstance, new Integer(0));
            simState1 = methodCallState.invoke(tmInstance, new Integer(1));
            // Set only after both slot states were read, and it gates the comparison block below.
            isSuccess = true;
        } catch (ClassNotFoundException e) {
            // When the vendor class is absent, presence is read per slot from the framework
            // TelephonyManager instead; the four branches cover every true/false pair, for example
            // slot 0 present and slot 1 empty gives ONLY_SIM_0_OK.
            isSim0Ok = MTK4_4Utils.isSimInserted(ctx, 0);
            isSim1Ok = MTK4_4Utils.isSimInserted(ctx, 1);

            if (isSim0Ok & isSim1Ok) {
                FLAG_SIM = DoubleSimHelper.TWO_SIM_OK;  //双卡均有卡

            } else if (isSim0Ok && !isSim1Ok) {
                FLAG_SIM = DoubleSimHelper.ONLY_SIM_0_OK; //仅卡槽1有卡

            } else if (!isSim0Ok && isSim1Ok) {
                FLAG_SIM = DoubleSimHelper.ONLY_SIM_1_OK; //仅卡槽2有卡

            } else if (!isSim0Ok && !isSim1Ok) {
                FLAG_SIM = DoubleSimHelper.TWO_SIM_NOT_OK; //双卡均无卡
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // A slot counts as populated only when the string form of its state is "5". For example,
        // states 5 and 1 give ONLY_SIM_0_OK, while 1 and 5 give ONLY_SIM_1_OK; comparing string
        // forms means no cast of the result is needed.
        if (isSuccess) {

            if (simState0.toString().equals("5") && simState1.toString().equals("5")) {
                FLAG_SIM = DoubleSimHelper.TWO_SIM_OK;
            } else if (simState0.toString().equals("5") == false && simState1.toString().equals("5")) {
                FLAG_SIM = DoubleSimHelper.ONLY_SIM_1_OK;
            } else if (simState0.toString().equals("5") && simState1.toString().equals("5") == false) {
                FLAG_SIM = DoubleSimHelper.ONLY_SIM_0_OK;
            } else if (simState0.toString().equals("5") == false && simState1.toString().equals("5") == false) {
                FLAG_SIM = DoubleSimHelper.TWO_SIM_NOT_OK;
            }

        }
        return FLAG_SIM;
    }

    public static boolean isSimInserted(Context context, int simSlot) {
        boolean isSimInserted = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = tm.getClass();
            // getMethod finds public methods, including inherited ones, unlike the
            // getDeclaredMethod lookups elsewhere in this class; any failure, including a missing
            // method, reports the slot as empty.
            Method m = c.getMethod("hasIccCard", int.class);
            m.setAccessible(true);
            isSimInserted = (Boolean) m.invoke(tm, simSlot);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return isSimInserted;
    }

    /**
     * 发送短信
     *
     * @param simid
     * @param desAddr
     * @param scAddr
     * @param text
     * @param sentIntent
     * @param deliveryIntent
     */
    public static boolean sendTextMessage(int simid, String desAddr, String scAddr,
                                          String text, PendingIntent sentIntent,
                                          PendingIntent deliveryIntent) {
        // Starts true and is cleared only by a caught exception, so true means the vendor call
        // returned without throwing, not that the message was delivered.
        boolean result = true;
        UCLogUtil.i("test", "使用MTK双卡方案发送message---");
        try {
            Class<?> smsManagerExControl = Class.forName("com.mediatek.telephony.SmsManagerEx");

            // Takes the first declared constructor and calls it with no arguments; if that
            // constructor needs parameters, newInstance throws and the method returns false.
            Constructor<?>[] tmClassCons = smsManagerExControl.getDeclaredConstructors();

            Constructor<?> tmClassCon = tmClassCons[0];
            tmClassCon.setAccessible(true);
            Object smsManagerInstance = tmClassCon.newInstance();
            // The parameter order must match the vendor signature: destination, service center,
            // text, two PendingIntents, and then the slot as a trailing int, mirrored by
            // paramsValues below.
            Class[] paramClass = new Class[]{String.class, String.class, String.class, Class.forName("android.app.PendingIntent"), Class.forName("android.app.PendingIntent"), int.class};
            Method sendTextMessageMethod = smsManagerInstance.getClass().getDeclaredMethod("sendTextMessage", paramClass);
            Object[] paramsValues = new Object[]{desAddr, scAddr, text, sentIntent, deliveryIntent, simid};
            UCLogUtil.i("test", "反射调用发送短信----");
            sendTextMessageMethod.invoke(smsManagerInstance, paramsValues);

            UCLogUtil.i("test", "使用MTK双卡方案发送message---完毕");
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return result;
    }

}
