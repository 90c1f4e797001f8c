/*
 * Reads per-slot SIM data and sends or parses SMS through hidden telephony methods reached by
 * reflection, falling back to default values when a method is absent. The getters look up a
 * TelephonyManager method by name, taking an int slot index, and invoke it on the system service;
 * reflection failures are logged and swallowed. The BySDK methods choose by API level between this
 * class's reflective calls and MTK4_4Utils or MTK6_0Utils. Incoming-SMS parsing goes through
 * createFromPdu, which builds an internal message and wraps it in a public SmsMessage, and
 * getSmsMessageByReflect serves as a retry path.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MTKUtils {
    /**
     * Only static helpers are offered, and the private constructor blocks instantiation.
     */
    private MTKUtils() {
    }

    /**
     * Loads the class named by format and calls its createFromPdu(byte[]) on a fresh instance made
     * through the no-arg constructor. If that yields a non-null internal message, the method wraps
     * it with the SmsMessage constructor that takes a
     * com.android.internal.telephony.SmsMessageBase. It returns null when the internal parse gives
     * null, and every reflection failure is thrown to the caller, which decides on fallback.
     */
    private static SmsMessage createFromPdu(byte[] pdu, String format) throws ClassNotFoundException, SecurityException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException {
        SmsMessage message = null;
        Class<?> c = Class.forName(format);
        Method method = c.getMethod("createFromPdu", byte[].class);
        // Passing an instance as receiver also works if the method is static, since Method.invoke
        // ignores the receiver for static methods.
        Object ss = method.invoke(c.newInstance(), (Object) pdu);

        if (ss != null) {
            Constructor<SmsMessage> ctor = SmsMessage.class.getDeclaredConstructor(Class.forName("com.android.internal.telephony.SmsMessageBase"));
            // setAccessible lets newInstance reach the constructor even when it is not public,
            // which getDeclaredConstructor alone does not allow.
            ctor.setAccessible(true);
            message = ctor.newInstance(ss);
        }
        return message;
    }

    /**
     * Parses pdu with the internal CDMA parser; null and failure behaviour are those of
     * createFromPdu.
     */
    private static SmsMessage createFromPduCdma(byte[] pdu) throws SecurityException, IllegalArgumentException, ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.cdma.SmsMessage");
    }

    /**
     * Parses pdu with the internal GSM parser; null and failure behaviour are those of
     * createFromPdu.
     */
    private static SmsMessage createFromPduGsm(byte[] pdu) throws SecurityException, IllegalArgumentException, ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.gsm.SmsMessage");
    }

    /**
     * Returns the number reported by getLine1NumberGemini(int) for slot simId, converted with
     * toString. It returns the empty string when the method is missing, the call throws, or the
     * result is null.
     */
    public static String getLine1Number(Context ctx, int simId) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        Method method1 = null;
        Object phonenumObject = null;
        String phonenum = "";
        try {
            // A missing method is only logged, which leaves method1 null, so the invoke step is
            // skipped and the empty default remains.
            method1 = TelephonyManager.class.getMethod("getLine1NumberGemini", new Class[]{int.class});
        } catch (NoSuchMethodException ee) {
            UCLogUtil.e("err", "catch exception = " + ee.getMessage());
        }
        try {
            if (method1 != null) {
                // new Integer boxes the slot index, and invoke unboxes it to match the int
                // parameter.
                phonenumObject = method1.invoke(tm, new Integer(simId));
            }

        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        if (null == phonenumObject) {
            phonenum = "";
        } else {
            phonenum = phonenumObject.toString();
        }
        UCLogUtil.e("", "phonenum = " + phonenum);
        return phonenum;
    }

    /**
     * Follows the same lookup pattern as getLine1Number, but for getSimSerialNumberGemini(int);
     * any failure or a null result gives "".
     */
    public static String getSimSerialNumber(final Context ctx, final int simId) {

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        Method method1 = null;
        Object simIdObject = null;
        try {
            method1 = TelephonyManager.class.getMethod("getSimSerialNumberGemini", int.class);
        } catch (NoSuchMethodException ee) {
            UCLogUtil.e("err", "catch exception = " + ee.getMessage());
        }
        try {
            if (method1 != null) {
                simIdObject = method1.invoke(tm, simId);
            }

        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return simIdObject == null ? "" : simIdObject.toString();
    }

    /**
     * Returns the state from getSimStateGemini(int) for slot simId, parsed back from the result's
     * string form. When the method is missing, fails or returns null, the text "-1" is parsed
     * instead, so -1 marks an unknown state.
     */
    public static int getSimState(Context ctx, int simId) {

        Object simStateObject = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        Method method1 = null;
        try {
            method1 = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
        } catch (NoSuchMethodException ee) {
            UCLogUtil.e("err", "catch exception = " + ee.getMessage());
        }

        try {
            if (method1 != null) {
                simStateObject = method1.invoke(tm, new Integer(simId));
            }
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        String tString = null;
        if (null == simStateObject) {
            tString = "-1";
        } else {
            tString = simStateObject.toString();
        }
        // The value round-trips through a string: a boxed 5 becomes "5" and then 5.
        return Integer.valueOf(tString);
    }

    /**
     * Parses the PDUs in the intent's "pdus" extra into one SmsMessage per PDU, and returns null
     * when the extra is missing or empty. The "from" extra picks the parser: "GSM" and "CDMA"
     * select the internal parsers, and anything else selects the public SmsMessage.createFromPdu.
     * A slot whose PDU no parser accepts stays null in the array.
     */
    public static SmsMessage[] getSmsMessage(Intent intent) {
        SmsMessage[] msgs = null;
        Object[] arrayOfObject = (Object[]) intent.getSerializableExtra("pdus");
        if (arrayOfObject != null) {
            int j = arrayOfObject.length;
            if (j > 0) {
                msgs = new SmsMessage[j];
                try {
                    for (int i = 0; i < j; ++i) {
                        // With from = "CDMA" a PDU goes to createFromPduCdma, and with from absent
                        // it goes to SmsMessage.createFromPdu. Only a null result triggers the
                        // GSM-then-CDMA retries below.
                        SmsMessage msg = "GSM".equals(intent.getStringExtra("from"))
                                ? createFromPduGsm((byte[]) arrayOfObject[i]) : "CDMA".equals(intent.getStringExtra("from")) ? createFromPduCdma((byte[]) arrayOfObject[i])
                                : SmsMessage.createFromPdu((byte[]) arrayOfObject[i]);

                        // A null result is retried with GSM first and then CDMA, so a PDU the
                        // chosen parser rejected can still be parsed.
                        if (msg == null) {
                            msg = createFromPduGsm((byte[]) arrayOfObject[i]);
                            if (msg == null) {
                                msg = createFromPduCdma((byte[]) arrayOfObject[i]);
                            }
                        }

                        if (msg != null) {
                            msgs[i] = msg;
                        }
                    }
                } catch (Exception e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return getSmsMessageByReflect(intent);
                } catch (Error e) {
                    e.printStackTrace();
                    return getSmsMessageByReflect(intent);
                }
            }
        }

        return msgs;
    }

    /**
     * Parses every PDU with the GSM parser and falls back to CDMA on null, without reading the
     * "from" extra or using the public parser. On a caught reflection failure it logs and returns
     * the array as filled so far, leaving later slots null. With no extra or an empty one it
     * returns null.
     */
    private static SmsMessage[] getSmsMessageByReflect(Intent intent) {
        SmsMessage[] msgs = null;
        Object[] arrayOfObject = (Object[]) intent.getSerializableExtra("pdus");
        if (arrayOfObject != null) {
            int j = arrayOfObject.length;
            if (j > 0) {
                msgs = new SmsMessage[j];
                try {
                    for (int i = 0; i < j; ++i) {
                        SmsMessage msg = createFromPduGsm((byte[]) arrayOfObject[i]);
                        if (msg == null) {
                            msg = createFromPduCdma((byte[]) arrayOfObject[i]);
                        }

                        if (msg != null) {
                            msgs[i] = msg;
                        }
                    }
                } catch (SecurityException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (IllegalArgumentException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (ClassNotFoundException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (NoSuchMethodException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (IllegalAccessException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (InvocationTargetException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                } catch (InstantiationException e) {
                    UCLogUtil.e("err", "catch exception = " + e.getMessage());
                    return msgs;
                }
            }
        }

        return msgs;
    }

    /**
     * Returns the value of getSubscriberIdGemini(int) for slot simId. A missing method or a failed
     * call gives null, unlike the getters above, which fall back to "" or -1.
     */
    public static String getSubscriberId(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        Method meth2;
        try {
            meth2 = TelephonyManager.class.getMethod("getSubscriberIdGemini", new Class[]{int.class});

            imsi = (String) meth2.invoke(tm, simId);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return imsi;
    }

    /**
     * Selects by API level: 23 and above uses MTK6_0Utils, 19 to 22 uses MTK4_4Utils, and older
     * releases use the reflective getSubscriberId above.
     */
    public static String getSubscriberIdBySDK(Context context, int simId) {
        String imsi = null;
        if (Build.VERSION.SDK_INT >= 23) {
            imsi = MTK6_0Utils.getSubscriberId(context, simId);
        } else if (Build.VERSION.SDK_INT >= 19) {
            imsi = MTK4_4Utils.getSubscriberId(context, simId);
        } else {
            imsi = getSubscriberId(context, simId);
        }

        return imsi;
    }

    /**
     * Classifies the two slots by comparing the states of slots 0 and 1 with the string "5". It
     * returns 1 when both equal "5", 2 when only slot 0 does, 3 when only slot 1 does, and 4 when
     * neither does. 5 means the state query did not complete.
     */
    public static int initIsDoubleTelephone(final Context ctx) {
        boolean result = false;
        Object simState_0 = null;
        Object simState_1 = null;
        UCLogUtil.i("test", "进入检测sim卡状态");
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method meth1 = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
            simState_0 = meth1.invoke(tm, new Integer(0));
            simState_1 = meth1.invoke(tm, new Integer(1));
            // result becomes true only after both invocations return, so a failure on either slot
            // leaves it false and selects code 5.
            result = true;
            UCLogUtil.i("test", "simState_0:" + simState_0.toString() + "simState_1" + simState_1.toString());
        } catch (SecurityException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (Exception e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        int value = 0;
        if (!result) {
            value = 5;
        } else {
            // States "5" and "1" give 2, "1" and "5" give 3, and "1" and "1" give 4.
            if (simState_0.toString().equals("5") && simState_1.toString().equals("5")) {
                value = 1;
            } else if (!simState_0.toString().equals("5") && simState_1.toString().equals("5")) {
                value = 3;
            } else if (simState_0.toString().equals("5") && !simState_1.toString().equals("5")) {
                value = 2;
            } else {
                value = 4;
            }
        }
        return value;
    }

    /**
     * From API 19 this delegates to MTK4_4Utils.initIsDoubleTelephone; older releases use the
     * reflective check above, whose codes run from 1 to 5.
     */
    public static int initIsDoubleTelephoneBySDK(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            result = MTK4_4Utils.initIsDoubleTelephone(context);
        } else {
            result = initIsDoubleTelephone(context);
        }
        return result;
    }

    /**
     * Sends text to desAddr from slot simId through GeminiSmsManager.sendTextMessageGemini, whose
     * parameter order puts the slot index between the text and the two PendingIntents. true means
     * only that the invoke returned without throwing, and false means a reflection step failed.
     */
    public static boolean sendTextMessage(int simId, String desAddr, String scAddress, String text, PendingIntent sentIntent,
                                             PendingIntent deliveryInten) {
        boolean result = false;
        try {
            UCLogUtil.i("test", "使用MTK双卡方案发送message---");
            Class<?> c = Class.forName("android.telephony.gemini.GeminiSmsManager");
            Method set = c.getDeclaredMethod("sendTextMessageGemini", String.class, String.class, String.class, int.class, Class.forName("android.app" +
                    ".PendingIntent"), Class.forName("android.app.PendingIntent"));
            // simId is autoboxed to Integer here, and invoke unboxes it for the int parameter.
            Object[] value = {desAddr, scAddress, text, simId, sentIntent, deliveryInten};
            UCLogUtil.i("test", "反射调用发送短信----");
            // The null receiver works only when the target method is static.
            set.invoke(null, value);
            UCLogUtil.i("test", "使用MTK双卡方案发送message---完毕");
            result = true;
        } catch (ClassNotFoundException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return result;
    }

    /**
     * When Version.hasP() is true, MTK6_0Utils is used, with simId passed last. Otherwise API 19
     * and above uses MTK4_4Utils, and older releases use the reflective sendTextMessage above.
     */
    public static boolean sendTextMessageBySDK(Context context, int simId, String desAddr, String scAddress, String text, PendingIntent sentIntent,
                                                  PendingIntent deliveryInten) {
        if (Version.hasP()) {
            return MTK6_0Utils.sendTextMessage(context, desAddr, scAddress, text, sentIntent, deliveryInten, simId);
        } else if (Build.VERSION.SDK_INT >= 19) {
            return MTK4_4Utils.sendTextMessage(simId, desAddr, scAddress, text, sentIntent, deliveryInten);
        }

        return sendTextMessage(simId, desAddr, scAddress, text, sentIntent, deliveryInten);
    }
}
