package com.heytap.ups.platforms.upshw.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.heytap.ups.platforms.upshw.api.callback.EmptyConnectCallback;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * The connection to Huawei's mobile services (HMS) that the token, delete and switch calls run on: made on
 * init, handed to each call when it is connected (result 0), else the call gets the failure code.
 */
public class HeyTapUPSHwApiManager {
    public static final HeyTapUPSHwApiManager instance = new HeyTapUPSHwApiManager();
    /** HMS connection codes: 0 connected, -1005 no client (HMS not on the phone). */
    public static final int CONNECT_SUCCESS = 0;
    public static final int CONNECT_NO_CLIENT = -1005;

    /**
     * Results are posted to the main looper, so callbacks run on the main thread even when connect
     * is called from elsewhere.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HuaweiApiClient mClient;

    private HeyTapUPSHwApiManager() {
    }

    public void init(Application app) {
        mClient = new HuaweiApiClient.Builder(app).build();
        // init connects at once, and each API call connects again through connect.
        connect(new EmptyConnectCallback("HMS connect result: "));
    }

    public void connect(final IClientConnectCallback callback) {
        // Read once, so the client that is handed over is the one that connected.
        final HuaweiApiClient client = mClient;
        final int result;
        if (client == null) {
            result = CONNECT_NO_CLIENT;
        } else {
            // Any failed connect is reported as -1005, the same code as having no client.
            result = client.connect() ? CONNECT_SUCCESS : CONNECT_NO_CLIENT;
        }
        if (callback != null) {
            // The client is handed over only on success. Callers test it for null, not the code.
            mMainHandler.post(() -> callback.onConnect(result, result == CONNECT_SUCCESS ? client : null));
        }
    }
}
