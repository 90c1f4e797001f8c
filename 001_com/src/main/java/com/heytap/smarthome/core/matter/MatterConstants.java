package com.heytap.smarthome.core.matter;

/**
 * Keys of the Matter service calls, and the app ids the service knows callers by.
 */
public class MatterConstants {
    public static final String EXTRA_KEY_MATTER_DEVICE_RCAC = "rcac";
    public static final String EXTRA_KEY_MATTER_DEVICE_RCACPK = "rcacPK";

    /** The app id of this app at the Matter service: 1 for the smart home app, -1 for packages it does not know. */
    public static int getUseAppId(String packageName) {
        // A prefix match, so any package name that starts with com.heytap.smarthome gets 1, while
        // null gets -1.
        if (packageName != null && packageName.startsWith("com.heytap.smarthome")) {
            return 1;
        }
        return -1;
    }
}
