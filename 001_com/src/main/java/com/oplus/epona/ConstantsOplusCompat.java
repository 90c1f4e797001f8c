/*
 * Holds the names used to reach the dispatcher provider and the keys for its transfer requests,
 * both as String constants and through compat getters. Each getter returns the same text as its
 * matching constant but typed as Object, so callers must cast it to String.
 */
package com.oplus.epona;

public class ConstantsOplusCompat {
    public static final String APP_PLATFORM_PACKAGE_NAME = "com.heytap.appplatform";
    public static final String DISPATCHER_PROVIDER_URI = "com.heytap.appplatform.dispatcher";
    public static final String FIND_TRANSFER = "com.heytap.epona.Dispatcher.FIND_TRANSFER";
    public static final String REGISTER_TRANSFER = "com.heytap.epona.Dispatcher.REGISTER_TRANSFER";
    public static final String REMOTE_SNAPSHOT = "com.heytap.epona.Dispatcher.REMOTE_SNAPSHOT";
    public static final String TRANSFER_KEY = "com.heytap.epona.Dispatcher.TRANSFER_KEY";
    public static final String TRANSFER_VALUE = "com.heytap.epona.Dispatcher.TRANSFER_VALUE";

    /**
     * Each getter returns its own literal rather than reading the constant, so editing a constant
     * does not change its getter; keep the two in step.
     */
    public static Object getAppPlatformPackageNameCompat() {
        return "com.heytap.appplatform";
    }

    public static Object getDispatcherProviderUriCompat() {
        return "com.heytap.appplatform.dispatcher";
    }

    public static Object getRegisterTransferCompat() {
        return "com.heytap.epona.Dispatcher.REGISTER_TRANSFER";
    }

    public static Object getFindTransferCompat() {
        return "com.heytap.epona.Dispatcher.FIND_TRANSFER";
    }

    public static Object getTransferKeyCompat() {
        return "com.heytap.epona.Dispatcher.TRANSFER_KEY";
    }

    public static Object getTransferValueCompat() {
        return "com.heytap.epona.Dispatcher.TRANSFER_VALUE";
    }

    public static Object getRemoteSnapshotCompat() {
        return "com.heytap.epona.Dispatcher.REMOTE_SNAPSHOT";
    }
}
