package com.heytap.dynamicload.utils;

/** Lets a direct plugin ask the host to open a camera's page: the host registers how (IotPluginManagerService). */
public class CameraPluginUtils {
    private static final CameraPluginUtils INSTANCE = new CameraPluginUtils();
    /**
     * The last registration wins and null clears it.
     */
    private CameraPluginInterface mInterface;

    public interface CameraPluginInterface {
        void startPlugin(String deviceId);
    }

    public static CameraPluginUtils getInstance() {
        return INSTANCE;
    }

    public void setCameraPluginInterface(CameraPluginInterface cameraPluginInterface) {
        mInterface = cameraPluginInterface;
    }

    /** Called by the plugin; false when no host has registered. */
    public boolean startPlugin(String deviceId) {
        // Read once into a local, so a reset to null can't slip in between the check and the call.
        CameraPluginInterface i = mInterface;
        if (i == null) {
            return false;
        }
        i.startPlugin(deviceId);
        return true;
    }
}
