package com.heytap.httpdns.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.common.Logger;
import com.heytap.common.iinterface.IDevice;

import java.util.concurrent.ExecutorService;

/**
 * What the httpdns parts share: context, logger, its preferences, the device info, the io executor, and the
 * GSLB key the server hands out (header TAP-GSLB-KEY, kept and sent back) and the GSLB command version per host.
 */
public class DeviceResource {
    public static final String KEY_TAP_GSLB_KEY = "tap_gslb_key";
    /**
     * The host is appended: host "h" gives key "gslb_cmd_ver_host_h".
     */
    public static final String KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_";

    private final Context context;
    private final Logger logger;
    private final SharedPreferences spConfig;
    private final IDevice deviceInfo;
    private final ExecutorService ioExecutor;

    public DeviceResource(Context context, Logger logger, SharedPreferences spConfig, IDevice deviceInfo,
                          ExecutorService ioExecutor) {
        this.context = context;
        this.logger = logger;
        this.spConfig = spConfig;
        this.deviceInfo = deviceInfo;
        this.ioExecutor = ioExecutor;
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public SharedPreferences getSpConfig() {
        return spConfig;
    }

    public IDevice getDeviceInfo() {
        return deviceInfo;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public String tapGslbKey() {
        // Returns empty, never null, when no key has been stored.
        String key = spConfig.getString(KEY_TAP_GSLB_KEY, "");
        return key == null ? "" : key;
    }

    public void saveTapGslbKey(String key) {
        // Null or empty keys are ignored, so a response without the header keeps the stored key.
        if (key != null && !key.isEmpty()) {
            spConfig.edit().putString(KEY_TAP_GSLB_KEY, key).apply();
        }
    }

    public String tapGlsbVersion(String host) {
        // This is the same key GslbHandler writes; it reads 0 until the host's first command has
        // run.
        return String.valueOf(spConfig.getLong(KEY_GSLB_CMD_VER_HOST + host, 0L));
    }
}
