/*
 * Reads per-phone network and SIM operator codes from a TelephonyManager by reflection. Each
 * public getter lazily looks up its hidden method once under the class lock, caches it in a static
 * field, then passes it with the boxed phone id to invokeMethod, which returns the string result
 * or null on any failure.
 */
package com.heytap.statistics.util;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelePhoneUtil {
    private static final String TAG = "TelePhoneUtil";
    private static Method sGetNetworkOperatorMethod;
    private static Method sGetSimOperatorNumericMethod;

    private TelePhoneUtil() {
    }

    /**
     * Only public methods are found here; a missing method is logged and yields null.
     */
    private static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            return clazz.getMethod(methodName, parameterTypes);
        } catch (Exception e) {
            LogUtil.d(TAG, "No such method");
            return method;
        }
    }

    static String getNetworkOperator(TelephonyManager telephonyManager, int phoneId) {
        return invokeMethod(telephonyManager, getNetworkOperatorMethod(), Integer.valueOf(phoneId));
    }

    // Per-phone TelephonyManager methods are not public API, so they are looked up by reflection.
    private static Method getNetworkOperatorMethod() {
        // A failed lookup leaves the field null, so the lookup is tried again on every later call.
        if (sGetNetworkOperatorMethod == null) {
            synchronized (TelePhoneUtil.class) {
                if (sGetNetworkOperatorMethod == null) {
                    // Integer.TYPE matches a primitive int parameter, so the boxed phone id passed
                    // to invoke is unboxed to fit it.
                    sGetNetworkOperatorMethod = getMethod(TelephonyManager.class, "getNetworkOperatorForPhone", new Class[]{Integer.TYPE});
                }
            }
        }
        return sGetNetworkOperatorMethod;
    }

    static String getSimOperatorNumeric(TelephonyManager telephonyManager, int phoneId) {
        return invokeMethod(telephonyManager, getSimOperatorNumericMethod(), Integer.valueOf(phoneId));
    }

    private static Method getSimOperatorNumericMethod() {
        if (sGetSimOperatorNumericMethod == null) {
            synchronized (TelePhoneUtil.class) {
                if (sGetSimOperatorNumericMethod == null) {
                    sGetSimOperatorNumericMethod = getMethod(TelephonyManager.class, "getSimOperatorNumericForPhone", new Class[]{Integer.TYPE});
                }
            }
        }
        return sGetSimOperatorNumericMethod;
    }

    private static String invokeMethod(Object target, Method method, Object... args) {
        String result = null;
        // A null target or an unresolved method skips the call and returns null.
        if (!(target == null || method == null)) {
            try {
                Object returned = method.invoke(target, args);
                if (returned != null) {
                    // A non-String return value throws ClassCastException, which the catch turns
                    // into a logged null result.
                    result = (String) returned;
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "invokeMethod fail");
            }
        }
        return result;
    }
}
