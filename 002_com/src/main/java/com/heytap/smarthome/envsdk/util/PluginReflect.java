package com.heytap.smarthome.envsdk.util;

import com.heytap.smarthome.envsdk.ipc.sdk.SdkUtil;
import com.torrafen.iot.IotPlatform;
import com.torrafen.iot.abs.IOperationCallback;
import com.torrafen.iot.entity.ConnectData;
import com.torrafen.iot.entity.ControllData;
import com.torrafen.iot.entity.DeviceInfo;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Calls into the vendor plugin: its PluginBaseApplication (the "base" the host handed over) and the
 * device handler it registered under IotPlatform.HandlerType.HANDLER_DEVICE_MANAGER.
 */
public class PluginReflect {
    public static String TAG = SdkUtil.TAG + "-PluginReflect";

    /**
     * Both go to callback.onError, so presenters answer them as 1002 with this code.
     */
    public static final int ERROR_NO_HANDLER = -1;
    public static final int ERROR_NOT_SUPPORTED = -2;

    public static Class<?> getClassVendorInfo(ClassLoader classLoader) throws ClassNotFoundException {
        // Loaded through the plugin's loader. A class of the same name from another loader is a
        // distinct type, so the instance is kept as Object and filled by reflection.
        return classLoader.loadClass("com.torrafen.iot.entity.VendorInfo");
    }

    /**
     * A com.torrafen.iot.entity.VendorInfo of the plugin's class loader, filled with the given values.
     */
    public static Object newVendorInfo(ClassLoader classLoader, String dataDir, String vendorId, String vendorName,
                                       String vendorIcon, String token) {
        try {
            Class<?> cls = getClassVendorInfo(classLoader);
            // Needs a public no-argument constructor. A missing setter or any other failure is
            // logged and gives null.
            Object info = cls.getConstructor().newInstance();
            ReflectHelp.invoke(info, "setDataDir", new Class[]{String.class}, new Object[]{dataDir});
            ReflectHelp.invoke(info, "setVendorID", new Class[]{String.class}, new Object[]{vendorId});
            ReflectHelp.invoke(info, "setVendorName", new Class[]{String.class}, new Object[]{vendorName});
            ReflectHelp.invoke(info, "setVendorIcon", new Class[]{String.class}, new Object[]{vendorIcon});
            ReflectHelp.invoke(info, "setToken", new Class[]{String.class}, new Object[]{token});
            return info;
        } catch (Throwable e) {
            LogUtil.e(TAG, "newVendorInfo " + e);
            return null;
        }
    }

    /**
     * The device handler the plugin registered (getIotHandlers().get(HANDLER_DEVICE_MANAGER)), or null.
     */
    public static Object getDeviceHandler(Object base) {
        if (base == null) {
            return null;
        }
        try {
            Object handlers = ReflectHelp.invoke(base, "getIotHandlers", null, null);
            // Anything but a Map, or a failing call, gives null.
            if (handlers instanceof Map) {
                return ((Map<?, ?>) handlers).get(IotPlatform.HandlerType.HANDLER_DEVICE_MANAGER);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getDeviceHandler " + e);
        }
        return null;
    }

    /**
     * Calls methodName(args..., callback) on the plugin's device handler; a missing handler or method is
     * answered through callback.onError.
     */
    public static void invokeHandler(Object base, String methodName, Class<?>[] types, Object[] args,
                                     IOperationCallback callback) {
        Object handler = getDeviceHandler(base);
        if (handler == null) {
            // Answered at once on the calling thread, before invokeHandler returns.
            callback.onError(ERROR_NO_HANDLER, "no device handler");
            return;
        }
        invokeOn(handler, methodName, types, args, callback);
    }

    private static void invokeOn(Object target, String methodName, Class<?>[] types, Object[] args,
                                 IOperationCallback callback) {
        // Appends the callback as the last parameter: types {String} and args {"x"} look up
        // name(String, IOperationCallback). types and args must have the same length.
        Class<?>[] allTypes = new Class<?>[types.length + 1];
        System.arraycopy(types, 0, allTypes, 0, types.length);
        allTypes[types.length] = IOperationCallback.class;
        Object[] allArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, allArgs, 0, args.length);
        allArgs[args.length] = callback;
        Method method = ReflectHelp.findMethod(target.getClass(), methodName, allTypes);
        // A plugin without this signature gets ERROR_NOT_SUPPORTED, and no call is made.
        if (method == null) {
            callback.onError(ERROR_NOT_SUPPORTED, methodName + " not supported");
            return;
        }
        ReflectHelp.invoke(target, methodName, allTypes, allArgs);
    }

    public static void getDeviceInfoByQrCode(Object base, String data, IOperationCallback callback) {
        invokeHandler(base, "getDeviceInfoByQrCode", new Class[]{String.class}, new Object[]{data}, callback);
    }

    public static void scanDevice(Object base, long timeout, IOperationCallback callback) {
        // The plugin method must take a primitive long; the value travels boxed in args.
        invokeHandler(base, "scanDevice", new Class[]{long.class}, new Object[]{timeout}, callback);
    }

    public static void queryDeviceStatus(Object base, DeviceInfo deviceInfo, IOperationCallback callback) {
        invokeHandler(base, "queryDeviceStatus", new Class[]{DeviceInfo.class}, new Object[]{deviceInfo}, callback);
    }

    public static void updateDeviceStatus(Object base, DeviceInfo deviceInfo, ControllData ctlData,
                                          IOperationCallback callback) {
        invokeHandler(base, "updateDeviceStatus", new Class[]{DeviceInfo.class, ControllData.class},
                new Object[]{deviceInfo, ctlData}, callback);
    }

    public static void startConfigDevice(Object base, ConnectData connect, DeviceInfo deviceInfo,
                                         IOperationCallback callback) {
        invokeHandler(base, "startConfigDevice", new Class[]{ConnectData.class, DeviceInfo.class},
                new Object[]{connect, deviceInfo}, callback);
    }

    public static void stopConfigDevice(Object base, IOperationCallback callback) {
        // The plugin's method name is stopConfigureDevice, unlike the action name.
        invokeHandler(base, "stopConfigureDevice", new Class[0], new Object[0], callback);
    }

    public static void startScanDeviceWifi(Object base, String firmwareMode, IOperationCallback callback) {
        invokeHandler(base, "startScanDeviceWifi", new Class[]{String.class}, new Object[]{firmwareMode}, callback);
    }

    public static void stopScanDeviceWifi(Object base, String firmwareMode, IOperationCallback callback) {
        invokeHandler(base, "stopScanDeviceWifi", new Class[]{String.class}, new Object[]{firmwareMode}, callback);
    }

    public static void encodeData(Object base, String data, String algorithm, IOperationCallback callback) {
        invokeHandler(base, "encodeData", new Class[]{String.class, String.class}, new Object[]{data, algorithm}, callback);
    }

    public static void decodeData(Object base, String data, String algorithm, IOperationCallback callback) {
        invokeHandler(base, "decodeData", new Class[]{String.class, String.class}, new Object[]{data, algorithm}, callback);
    }

    public static void setAccount(Object base, Map<String, String> account, IOperationCallback callback) {
        invokeHandler(base, "setAccount", new Class[]{Map.class}, new Object[]{account}, callback);
    }

    // IE secret data and online scan are extensions a device handler may offer beside IDeviceHandler.

    public static void encodeIESecretData(Object base, String ssid, String mac, String rssi, String thresholdRssi,
                                          String dataSrc, IOperationCallback callback) {
        // The argument order ssid, mac, rssi, thresholdRssi, dataSrc must match the plugin's
        // method.
        invokeHandler(base, "encodeIESecretData", new Class[]{String.class, String.class, String.class, String.class, String.class},
                new Object[]{ssid, mac, rssi, thresholdRssi, dataSrc}, callback);
    }

    public static void decodeIESecretData(Object base, String ssid, String mac, String dataSrc, IOperationCallback callback) {
        invokeHandler(base, "decodeIESecretData", new Class[]{String.class, String.class, String.class},
                new Object[]{ssid, mac, dataSrc}, callback);
    }

    public static void startScanOnline(Object base, String mac, IOperationCallback callback) {
        invokeHandler(base, "startScanOnline", new Class[]{String.class}, new Object[]{mac}, callback);
    }

    public static void stopScanOnline(Object base, IOperationCallback callback) {
        invokeHandler(base, "stopScanOnline", new Class[0], new Object[0], callback);
    }

    /**
     * Any other action: the plugin's custom handler registered under the action's name, else the device
     * handler, answering action(String json, IOperationCallback).
     */
    public static void customAction(Object base, String action, String json, IOperationCallback callback) {
        Object custom = null;
        try {
            // A failing getCustomHandler is logged, and the device handler is used instead.
            custom = base == null ? null : ReflectHelp.invoke(base, "getCustomHandler", new Class[]{String.class}, new Object[]{action});
        } catch (Throwable e) {
            LogUtil.w(TAG, "getCustomHandler " + e);
        }
        // A custom handler wins over the device handler for the same action name.
        Object target = custom != null ? custom : getDeviceHandler(base);
        if (target == null) {
            callback.onError(ERROR_NO_HANDLER, "no handler for " + action);
            return;
        }
        // The action name is the method name; its one argument is the data as JSON text.
        invokeOn(target, action, new Class[]{String.class}, new Object[]{json}, callback);
    }
}
