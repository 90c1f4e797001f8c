/*
 * Fetches the app configuration through NetHelper and copies recognised keys from its config map
 * into preferences and AppUtil. requestConfiguration sets the loading flag and starts the request.
 * On success each key is read independently and empty values are skipped; the four discovery
 * timings must pass StringUtil.isInteger. A preference is written only when the new string differs
 * from the stored one. Failure only clears the loading flag, and after cancel both callbacks do
 * nothing.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.entity.AppConfigurationResponseWrapper;
import com.heytap.smarthome.domain.pref.PrefUtil;

import java.util.Map;

public class InitConfigurationPresenter {

    /**
     * Keys looked up in the server's config map; they are public static and not final, so other
     * code can read or reassign them.
     */
    public static String KEY_SAU = "sau";

    public static String KEY_SUPPORT_QR_ONE_CODE = "support_qr_one_code";

    public static String KEY_DISCOVERY_FIRSTSCAN_TIME = "discovery_firstscan_time";
    public static String KEY_DISCOVERY_IDLE_INTERVAL = "discovery_idle_interval";
    public static String KEY_DISCOVERY_SCAN_TIME = "discovery_scan_time";
    public static String KEY_DISCOVERY_FIRST_DIALOG_TIME = "discovery_first_dialog_time";
    public static String KEY_H5_CONFIG_NETWORK_URL = "h5_config_network_url";
    public static String KEY_DIRECT_QRCODE_URL = "direct_qrcode_url";
    public static String KEY_H5_CONTROL_URL = "h5_control_url";

    private boolean loading = false;

    private boolean cancelled = false;

    private TransactionListener transactionListener = new TransactionListener<AppConfigurationResponseWrapper>() {
        @Override
        public void onTransactionSucess(int error, int tag, int agreement, AppConfigurationResponseWrapper appConfigurationResponseWrapper) {
            if (!cancelled) {
                // Cleared before the null check, so a response without a config map still ends
                // loading.
                setLoading(false);
                Map<String, String> initMap = appConfigurationResponseWrapper.getConfig();
                if (initMap == null) {
                    return;
                }
                String sau = initMap.get(KEY_SAU);
                if (!TextUtils.isEmpty(sau)) {
                    // Only "1" and "0" change the SAU setting; any other value, e.g. "2", leaves
                    // the stored value as it is.
                    if ("1".equals(sau)) {
                        if (!PrefUtil.isSauEnabled(AppUtil.getAppContext())) {
                            PrefUtil.setSauEnabled(AppUtil.getAppContext(), true);
                        }
                    } else if ("0".equals(sau)) {
                        if (PrefUtil.isSauEnabled(AppUtil.getAppContext())) {
                            PrefUtil.setSauEnabled(AppUtil.getAppContext(), false);
                        }
                    }

                }
                // No emptiness check is needed here: calling equals on the literal handles a
                // missing key, which leaves the current support flag unchanged.
                String supportQrOneCode = initMap.get(KEY_SUPPORT_QR_ONE_CODE);
                if ("0".equals(supportQrOneCode)) {
                    AppUtil.setSupportQrOneCode(false);
                } else if ("1".equals(supportQrOneCode)) {
                    AppUtil.setSupportQrOneCode(true);
                }
                String firstScanTime = initMap.get(KEY_DISCOVERY_FIRSTSCAN_TIME);
                if (!TextUtils.isEmpty(firstScanTime)) {
                    // Timing values are stored as strings; a value that fails isInteger is only
                    // logged, and the stored value stays.
                    if (StringUtil.isInteger(firstScanTime)) {
                        // Comparing first avoids a preference write when the server sends back the
                        // value already stored.
                        if (!firstScanTime.equals(PrefUtil.getDiscoveryFirstScanTime(AppUtil.getAppContext()))) {
                            PrefUtil.setDiscoveryFirstScanTime(AppUtil.getAppContext(), firstScanTime);
                        }
                    } else {
                        LogUtil.warn(NetHelper.TAG, "config DISCOVERY_FIRST_SCAN_TIME error not integer");
                    }
                }
                String idleInterval = initMap.get(KEY_DISCOVERY_IDLE_INTERVAL);
                if (!TextUtils.isEmpty(idleInterval)) {
                    if (StringUtil.isInteger(idleInterval)) {
                        if (!idleInterval.equals(PrefUtil.getDiscoveryIdleInterval(AppUtil.getAppContext()))) {
                            PrefUtil.setDiscoveryIdleInterval(AppUtil.getAppContext(), idleInterval);
                        }
                    } else {
                        LogUtil.warn(NetHelper.TAG, "config DISCOVERY_IDLE_INTERVAL error not integer");
                    }
                }
                String scanTime = initMap.get(KEY_DISCOVERY_SCAN_TIME);
                if (!TextUtils.isEmpty(scanTime)) {
                    if (StringUtil.isInteger(scanTime)) {
                        if (!scanTime.equals(PrefUtil.getDiscoveryScanTime(AppUtil.getAppContext()))) {
                            PrefUtil.setDiscoveryScanTime(AppUtil.getAppContext(), scanTime);
                        }
                    } else {
                        LogUtil.warn(NetHelper.TAG, "config DISCOVERY_SCAN_TIME error not integer");
                    }
                }
                String firstDialogTime = initMap.get(KEY_DISCOVERY_FIRST_DIALOG_TIME);
                if (!TextUtils.isEmpty(firstDialogTime)) {
                    if (StringUtil.isInteger(firstDialogTime)) {
                        if (!firstDialogTime.equals(PrefUtil.getDiscoveryFirstDialogTime(AppUtil.getAppContext()))) {
                            PrefUtil.setDiscoveryFirstDialogTime(AppUtil.getAppContext(), firstDialogTime);
                        }
                    } else {
                        LogUtil.warn(NetHelper.TAG, "config DISCOVERY_FIRST_DIALOG_TIME error not integer");

                    }
                }
                // URL values get no format check; any non-empty string that differs from the
                // stored one is saved.
                String h5ConfigUrl = initMap.get(KEY_H5_CONFIG_NETWORK_URL);
                if (!TextUtils.isEmpty(h5ConfigUrl)) {
                    if (!h5ConfigUrl.equals(PrefUtil.getH5ConfigNetworkUrl(AppUtil.getAppContext()))) {
                        PrefUtil.setH5ConfigNetworkUrl(AppUtil.getAppContext(), h5ConfigUrl);
                    }
                }
                String directUrl = initMap.get(KEY_DIRECT_QRCODE_URL);
                if (!TextUtils.isEmpty(directUrl)) {
                    if (!directUrl.equals(PrefUtil.getDirectQrcodeUrl(AppUtil.getAppContext()))) {
                        PrefUtil.setDirectQrcodeUrl(AppUtil.getAppContext(), directUrl);
                    }
                }
                String h5Url = initMap.get(KEY_H5_CONTROL_URL);
                if (!TextUtils.isEmpty(h5Url)) {
                    if (!h5Url.equals(PrefUtil.getH5ControlUrl(AppUtil.getAppContext()))) {
                        PrefUtil.setH5ControlUrl(AppUtil.getAppContext(), h5Url);
                    }
                }
            }
        }

        @Override
        public void onTransactionFailed(int error, int tag, int agreement, Object object) {
            // The failure payload is ignored, so the earlier preference values stay in effect.
            if (!cancelled) {
                setLoading(false);
            }
        }
    };



    public InitConfigurationPresenter() {
    }

    /**
     * cancel data request
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * get data from network
     */
    public void requestConfiguration() {
        // A second call while one is in flight sends another request; callers can check isLoading
        // to avoid overlapping them.
        setLoading(true);
        NetHelper.getInstance().requestAppConfiguration(transactionListener);
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
