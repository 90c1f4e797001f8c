package com.heytap.smarthome.opensdk.wificonfig;

import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.basic.util.LogUtil;
import com.oplus.onet.obcommon.WifiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the phone for the Wi-Fi passwords it has saved, so that a device's setup need not ask the user again.
 * Only the OPlus connectivity service (ColorOS) shares them; a source of saved networks is registered with
 * {@link #setSource}. Without one the callback fails, and the callers fall back to the passwords the app saved
 * itself (DbWifiUtil). The answer comes on the main thread.
 */
public class WifiConfigClient {
    private static final String TAG = "WifiConfigClient";

    /** Where the saved networks come from. */
    public interface Source {
        List<WifiConfig> getSavedWifiConfigs() throws Exception;
    }

    private static volatile WifiConfigClient sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Source mSource;

    public static WifiConfigClient getInstance() {
        if (sInstance == null) {
            synchronized (WifiConfigClient.class) {
                if (sInstance == null) {
                    sInstance = new WifiConfigClient();
                }
            }
        }
        return sInstance;
    }

    public void setSource(Source source) {
        mSource = source;
    }

    public void getSystemWifiPass(final WifiConfigCallback callback) {
        if (callback == null) {
            return;
        }
        final Source source = mSource;
        List<WifiConfig> configs = null;
        if (source != null) {
            try {
                configs = source.getSavedWifiConfigs();
            } catch (Exception e) {
                LogUtil.w(TAG, "getSystemWifiPass failed: " + e);
            }
        }
        final List<WifiConfig> result = configs == null ? null : new ArrayList<>(configs);
        mMainHandler.post(() -> {
            if (result == null) {
                callback.onFailWifiConfig();
            } else {
                callback.onSuccessWifiConfig(result);
            }
        });
    }
}
