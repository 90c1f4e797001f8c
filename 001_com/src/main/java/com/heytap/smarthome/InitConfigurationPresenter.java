/*
 * Fetches the remote app configuration and applies each known key to local preferences or app-wide
 * flags. requestData marks the presenter as loading and hands a request to the RequestHttpRx
 * instance with two callbacks. The thread callback decodes the payload into a string map, applies
 * it through handleSuccess and returns the wrapper, and the main callback clears the loading flag.
 * mIsDestroy is shared by all three paths: once onDestroy sets it, results are ignored and the
 * pending request is disposed.
 */
package com.heytap.smarthome;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.MessageGZIP;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.entity.AppConfigurationResponseWrapper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.other.AppConfigurationResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class InitConfigurationPresenter {

    /**
     * Config key whose value "0" or "1" switches one-code QR support in AppUtil; any other value
     * leaves it unchanged.
     */
    public static String SUPPORT_QR_ONE_CODE = "support_qr_one_code";

    /**
     * Created once in the constructor, so requestData can use it without a null check; onDestroy
     * disposes it.
     */
    private RequestHttpSingleInterface mRequestPresenterRx;

    /**
     * Set true by requestData and cleared by either main callback or by handleSuccess, so it reads
     * true only while a request is pending.
     */
    private boolean mIsLoading = false;
    /**
     * Set once by onDestroy and never reset; every callback path checks it first so late results
     * write nothing.
     */
    private boolean mIsDestroy = false;

    public static String KEY_SAU = "sau";
    public static String KEY_MATTER_CONTROL_URL = "matter_control_url";
    public static String KEY_MATTER_CONFIG_NETWORK_URL = "matter_config_network_url";
    public static String KEY_H5_CONTROL_URL = "h5_control_url";
    public static String KEY_H5_CONFIG_NETWORK_URL = "h5_config_network_url";
    public static String KEY_H5_QR_CODE_URL = "direct_qrcode_url";
    public static String KEY_CLOUD_QR_CODE_URL = "cloud_qrcode_url";

    /**
     * Config keys for the four discovery timings; handleSuccess stores their values only when
     * StringUtil.isInteger accepts them.
     */
    public static String DISCOVERY_FIRST_SCAN_TIME = "discovery_firstscan_time";

    public static String DISCOVERY_IDLE_INTERVAL = "discovery_idle_interval";

    public static String DISCOVERY_SCAN_TIME = "discovery_scan_time";

    /**
     * Scan time before the first add dialog
     */
    public static String DISCOVERY_FIRST_DIALOG_TIME = "discovery_first_dialog_time";

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * Raises the destroy flag before disposing, so a callback that still arrives after dispose
     * returns early instead of writing settings.
     */
    public void onDestroy() {
        mIsDestroy = true;
        if (mRequestPresenterRx != null) {
            mRequestPresenterRx.dispose();
        }
    }

    /**
     * The request runs on the instance built in the constructor; loading is raised first so
     * isLoading reads true as soon as this returns.
     */
    public void requestData() {
        updateLoadingStatus(true);
        mRequestPresenterRx.requestData(UrlToNetBeanHelper.Other.getNetBeanConfiguration(), mAppConfigurationMainCallback,
                mAppConfigurationThreadCallback);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * Main-side callback: whether the request succeeded or failed, it only clears the loading
     * flag, and only while the presenter is alive.
     */
    private OnRequestResultMainDefaultCallback mAppConfigurationMainCallback =
            new OnRequestResultMainDefaultCallback<AppConfigurationResponseWrapper>() {
                @Override
                protected void onMainData(AppConfigurationResponseWrapper result) {
                    if (mIsDestroy) {
                        return;
                    }
                    updateLoadingStatus(false);
                }

                @Override
                protected void onMainError(FailedException e) {
                    if (mIsDestroy) {
                        return;
                    }
                    updateLoadingStatus(false);
                }
            };

    /**
     * Thread-side callback that turns the raw response into a wrapper and applies its settings
     * before returning it.
     */
    private OnRequestResultThreadDefaultCallback mAppConfigurationThreadCallback =
            new OnRequestResultThreadDefaultCallback<AppConfigurationResponse,
                    AppConfigurationResponseWrapper>() {

                @Override
                protected AppConfigurationResponseWrapper onThreadData(AppConfigurationResponse result) {
                    AppConfigurationResponseWrapper appConfigurationResponseWrapper = null;
                    // A null response, a nonzero code or an empty config all leave the wrapper
                    // null; handleSuccess then only clears loading.
                    if (result != null && result.getCode() == 0 && !TextUtils.isEmpty(result.getConfig())) {
                        // The config string is URL-safe Base64 without padding or line breaks, and
                        // it decodes to gzip bytes that expand to a JSON object.
                        String unCompressToString =
                                MessageGZIP.uncompressToString(Base64.decode(result.getConfig(),
                                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                        // The JSON object is parsed into a flat key-to-value map, which becomes
                        // the wrapper's config.
                        HashMap<String, String> hashMaps =
                                new Gson().fromJson(unCompressToString, HashMap.class);
                        appConfigurationResponseWrapper = new AppConfigurationResponseWrapper();
                        appConfigurationResponseWrapper.setConfig(hashMaps);
                    }
                    handleSuccess(appConfigurationResponseWrapper);
                    return appConfigurationResponseWrapper;
                }
            };

    /**
     * Applies one decoded config map. Each key is handled on its own, and a missing or empty value
     * leaves the current setting as it is. Stored preferences are written only when the new value
     * differs from the one already saved.
     */
    private void handleSuccess(AppConfigurationResponseWrapper appConfigurationResponseWrapper) {
        if (!mIsDestroy) {
            if (appConfigurationResponseWrapper != null) {
                LogUtil.d("AppConfigurationResponseWrapper = ",
                        appConfigurationResponseWrapper.toString());
            }
            updateLoadingStatus(false);
            if (appConfigurationResponseWrapper == null) {
                return;
            }
            Map<String, String> configs = appConfigurationResponseWrapper.getConfig();
            if (configs == null) {
                return;
            }
            // Only "1" and "0" are acted on. For example, "1" with a stored false writes true, and
            // "0" with a stored true writes false. Any other value, such as "2", changes nothing.
            String sau = configs.get(KEY_SAU);
            if (!TextUtils.isEmpty(sau)) {
                if ("1".equals(sau)) {
                    if (!PrefUtil.getSauEnable(AppUtil.getAppContext())) {
                        PrefUtil.setSauEnable(AppUtil.getAppContext(), true);
                    }
                } else if ("0".equals(sau)) {
                    if (PrefUtil.getSauEnable(AppUtil.getAppContext())) {
                        PrefUtil.setSauEnable(AppUtil.getAppContext(), false);
                    }
                }
            }

            String qr_one_code = configs.get(SUPPORT_QR_ONE_CODE);
            if ("0".equals(qr_one_code)) {
                AppUtil.setSupportQrOneCode(false);
            } else if ("1".equals(qr_one_code)) {
                AppUtil.setSupportQrOneCode(true);
            }

            // Example: a value of "30" with a stored "20" passes isInteger and is saved. A value
            // that isInteger rejects is logged and not stored, so the old value stays.
            String first_scantime = configs.get(DISCOVERY_FIRST_SCAN_TIME);
            if (!TextUtils.isEmpty(first_scantime)) {
                if (StringUtil.isInteger(first_scantime)) {
                    if (!first_scantime.equals(PrefUtil.getDiscoveryFirstScanTime(AppUtil.getAppContext()))) {
                        PrefUtil.setDiscoveryFirstScanTime(AppUtil.getAppContext(), first_scantime);
                    }
                } else {
                    LogUtil.e(NetHelper.TAG, "config DISCOVERY_FIRST_SCAN_TIME error not integer");
                }
            }

            String discovery_idle_interval = configs.get(DISCOVERY_IDLE_INTERVAL);
            if (!TextUtils.isEmpty(discovery_idle_interval)) {
                if (StringUtil.isInteger(discovery_idle_interval)) {
                    if (!discovery_idle_interval.equals(PrefUtil.getDiscoveryIdleInterval(AppUtil.getAppContext()))) {
                        PrefUtil.setDiscoveryIdleInterval(AppUtil.getAppContext(), discovery_idle_interval);
                    }
                } else {
                    LogUtil.e(NetHelper.TAG, "config DISCOVERY_IDLE_INTERVAL error not integer");
                }
            }

            String discovery_scan_time = configs.get(DISCOVERY_SCAN_TIME);
            if (!TextUtils.isEmpty(discovery_scan_time)) {
                if (StringUtil.isInteger(discovery_scan_time)) {
                    if (!discovery_scan_time.equals(PrefUtil.getDiscoveryScanTime(AppUtil.getAppContext()))) {
                        PrefUtil.setDiscoveryScanTime(AppUtil.getAppContext(), discovery_scan_time);
                    }
                } else {
                    LogUtil.e(NetHelper.TAG, "config DISCOVERY_SCAN_TIME error not integer");
                }
            }

            String fisrt_dialog_scantime = configs.get(DISCOVERY_FIRST_DIALOG_TIME);
            if (!TextUtils.isEmpty(fisrt_dialog_scantime)) {
                if (StringUtil.isInteger(fisrt_dialog_scantime)) {
                    if (!fisrt_dialog_scantime.equals(
                            PrefUtil.getDiscoveryFirstDialogTime(AppUtil.getAppContext()))) {
                        PrefUtil.setDiscoveryFirstDialogTime(AppUtil.getAppContext(), fisrt_dialog_scantime);
                    }
                } else {
                    LogUtil.e(NetHelper.TAG, "config DISCOVERY_FIRST_DIALOG_TIME error not integer");
                }
            }

            // The URL keys skip the integer check; a non-empty value is stored only when it
            // differs from the saved URL.
            String h5_porch_url = configs.get(KEY_H5_CONFIG_NETWORK_URL);
            if (!TextUtils.isEmpty(h5_porch_url) && !h5_porch_url.equals(
	                PrefUtil.getH5ConfigNetworkUrl(AppUtil.getAppContext()))) {
                PrefUtil.setH5ConfigNetworkUrl(AppUtil.getAppContext(), h5_porch_url);
            }

            String h5_qrcode_url = configs.get(KEY_H5_QR_CODE_URL);
            if (!TextUtils.isEmpty(h5_qrcode_url) && !h5_qrcode_url.equals(
	                PrefUtil.getH5QrcodeUrl(AppUtil.getAppContext()))) {
                PrefUtil.setH5QrcodeUrl(AppUtil.getAppContext(), h5_qrcode_url);
            }

            String h5_control_url = configs.get(KEY_H5_CONTROL_URL);
            if (!TextUtils.isEmpty(h5_control_url) && !h5_control_url.equals(
	                PrefUtil.getH5ControlUrl(AppUtil.getAppContext()))) {
                PrefUtil.setH5ControlUrl(AppUtil.getAppContext(), h5_control_url);
            }

            String cloud_qrcode_url = configs.get(KEY_CLOUD_QR_CODE_URL);
            if (!TextUtils.isEmpty(cloud_qrcode_url) && !cloud_qrcode_url.equals(PrefUtil.getCloudQrcodeUrl(
                    AppUtil.getAppContext()))) {
                PrefUtil.setCloudQrcodeUrl(AppUtil.getAppContext(), cloud_qrcode_url);
            }

            // The matter URLs go straight to AppUtil setters each time they are non-empty, without
            // comparing them to any earlier value.
            String cloud_matter_config_network_url = configs.get(KEY_MATTER_CONFIG_NETWORK_URL);
            if (!TextUtils.isEmpty(cloud_matter_config_network_url)) {
                AppUtil.setMatterConfigNetUrl(cloud_matter_config_network_url);
            }

            String cloud_matter_control_url = configs.get(KEY_MATTER_CONTROL_URL);
            if (!TextUtils.isEmpty(cloud_matter_control_url)) {
                AppUtil.setMatterControlUrl(cloud_matter_control_url);
            }
        }
    }

    /**
     * Passes null to RequestHttpRx; the callbacks are supplied per call in requestData instead.
     */
    public InitConfigurationPresenter() {
        mRequestPresenterRx = new RequestHttpRx(null);
    }
}
