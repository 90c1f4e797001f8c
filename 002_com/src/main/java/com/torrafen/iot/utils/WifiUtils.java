package com.torrafen.iot.utils;

public class WifiUtils {
    /**
     * Asks the host environment, via reflection, to switch to the given Wi-Fi network.
     * Returns false when the host IPC class is not available.
     */
    public static boolean changeToWifiR(String wifiName, String wifiPwd, String bssid, String capability) {
        boolean result = false;
        try {
            // Looked up by name at runtime, so this class compiles without the host class.
            Class<?> ipcEnvImplclazz = Class.forName("com.heytap.smarthome.envsdk.ipc.IpcEnvImpl");
            // Boolean.TRUE.equals counts a null or non-Boolean return as false rather than failing
            // on unboxing.
            result = Boolean.TRUE.equals(ReflectUtils.invokeStatic(ipcEnvImplclazz, "callHostChangeToWifiR", new Class[]{String.class, String.class, String.class, String.class}, new Object[]{wifiName, wifiPwd, bssid, capability}));
        } catch (ClassNotFoundException e) {
            // host IPC class not present
        }
        return result;
    }
}
