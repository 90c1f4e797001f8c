package com.heytap.dynamicload.utils;

/** Lets a direct plugin ask the host to open a device's HeyPlugin: the host registers how (IotPluginManagerService). */
public class HeytapPluginUtils {
    private static final HeytapPluginUtils INSTANCE = new HeytapPluginUtils();
    /**
     * The last registration wins and null clears it.
     */
    private HeytapPluginInterface mInterface;

    public interface HeytapPluginInterface {
        void startPlugin(String deviceId);
    }

    public static HeytapPluginUtils getInstance() {
        return INSTANCE;
    }

    public void setHeytapPluginInterface(HeytapPluginInterface heytapPluginInterface) {
        mInterface = heytapPluginInterface;
    }

    /** Called by the plugin; false when no host has registered. */
    public boolean startPlugin(String deviceId) {
        // Read once into a local, so a reset to null can't slip in between the check and the call.
        HeytapPluginInterface i = mInterface;
        if (i == null) {
            return false;
        }
        i.startPlugin(deviceId);
        return true;
    }
}
