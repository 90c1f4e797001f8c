/*
 * Pre-downloads device plugins from a server whitelist when the user allows it and the device is
 * on Wi-Fi. downloadPluginInWhite sends the request, and the response first passes through
 * mPluginListCheckThreadCallback, where filterDownLoadPlugin drops entries that fail the SdkUtil
 * check. The filtered result then reaches mPluginListCheckMainCallback, which starts one
 * SdkDownloadPresenter per remaining plugin. Both steps derive the same jump type from the
 * plugin's comma-separated supportJumpType list. Callers share the single instance returned by
 * getInstance.
 */
package com.heytap.smarthome.util;

import android.os.Looper;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.cpsdk.presenter.SdkDownloadPresenter;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.main.PluginListCheckResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;

public class FreeDownloadPluginUtil {
    private static final String TAG = "FreeDownloadPluginUtil";

    private static volatile FreeDownloadPluginUtil sInstance;

    /**
     * Set by the first call that passes the CTA check, before the preference and network checks.
     * Later calls therefore return early even if that first call stopped at the Wi-Fi check.
     */
    private boolean mHasDownloadPluginInWhite = false;

    /**
     * Receives the filtered response produced by the thread callback below.
     */
    private OnRequestResultMainDefaultCallback mPluginListCheckMainCallback = new OnRequestResultMainDefaultCallback<PluginListCheckResponse>() {
        @Override
        protected void onMainData(PluginListCheckResponse response) {
            startDownloadPlugin(response);
        }
    };

    private OnRequestResultThreadDefaultCallback mPluginListCheckThreadCallback = new OnRequestResultThreadDefaultCallback<PluginListCheckResponse, PluginListCheckResponse>() {
        @Override
        protected PluginListCheckResponse onThreadData(PluginListCheckResponse data) {
            PluginListCheckResponse result = filterDownLoadPlugin(data); //此block在子线程内执行
            return result;
        }
    };

    private FreeDownloadPluginUtil() {
    }

    /**
     * Edits response.getData() in place and returns the same object; on the main thread it logs
     * and returns the list unfiltered. An entry is removed when the SdkUtil check for its jump
     * type returns false. Entries with a null downloadUrl are kept, as are entries whose version
     * fails to parse or whose check throws.
     */
    public static PluginListCheckResponse filterDownLoadPlugin(PluginListCheckResponse response) {

        if (Looper.getMainLooper() == Looper.myLooper()) {
            LogUtil.e(TAG, "error ! filter data in main thread");
            return response;
        }
        LogUtil.d(TAG, "filterDownLoadPlugin");
        if (response != null && response.getData() != null) {
            for (int i = 0; i < response.getData().size(); i++) {
                PluginListCheckResponse.PluginResponse pluginResponse = response.getData().get(i);
                if (pluginResponse != null && pluginResponse.getDownloadUrl() != null) {
                    String jumpTypes = pluginResponse.getSupportJumpType();
                    // The jump type defaults to 1 and becomes 8 only when the list holds the exact
                    // item "8": "1,8" gives 8, but "1, 8" gives 1 because " 8" does not match.
                    int jumpType = 1;
                    if (StringUtil.isNotNullOrEmpty(jumpTypes)) {
                        boolean supportDirectNative = false;
                        String[] strings = jumpTypes.split(",");
                        for (String item : strings) {
                            if (String.valueOf(8).equals(item)) {
                                supportDirectNative = true;
                                break;
                            }
                        }
                        if (supportDirectNative) {
                            jumpType = 8;
                        }
                    }
                    try {
                        // A non-numeric version throws NumberFormatException, which is caught
                        // below and leaves the entry in the list.
                        int version = Integer.parseInt(pluginResponse.getVersion());
                        boolean isExist = false;
                        if (jumpType == 8) {
                            isExist = !SdkUtil.checkApkHeyPluginDirectNative(pluginResponse.getPackageName(),
                                    version, pluginResponse.getProtocolVersion());
                        } else {
                            isExist = !SdkUtil.checkApk(pluginResponse.getPackageName(),
                                    version, pluginResponse.getProtocolVersion());
                        }
                        if (isExist) {
                            response.getData().remove(i);
                            // Steps back so the element that shifted into slot i after removal is
                            // checked next; e.g. removing index 2 of five elements moves the old
                            // index 3 to index 2.
                            i--;
                        }
                    } catch (Throwable t) {
                        LogUtil.e(TAG, "filterDownLoadPlugin throwable:" + t.getMessage());
                    }
                }
            }
        }
        LogUtil.d(TAG, "filterDownLoadPlugin before return data:" + response);
        return response;
    }


    /**
     * Double-checked locking on the class; sInstance is volatile so other threads see a fully
     * built instance.
     */
    public static FreeDownloadPluginUtil getInstance() {
        if (sInstance == null) {
            synchronized (FreeDownloadPluginUtil.class) {
                if (sInstance == null) {
                    sInstance = new FreeDownloadPluginUtil();
                }
            }
        }
        return sInstance;
    }

    private void startDownloadPlugin(PluginListCheckResponse response) {
        LogUtil.d(TAG, "startDownloadPlugin data:" + response);
        // Uses the same jump-type rule as filterDownLoadPlugin; entries with a null downloadUrl
        // get no download.
        if (response != null && response.getData() != null) {
            for (int i = 0; i < response.getData().size(); i++) {
                final PluginListCheckResponse.PluginResponse pluginResponse = response.getData().get(i);
                if (pluginResponse != null && pluginResponse.getDownloadUrl() != null) {
                    String jumpTypes = pluginResponse.getSupportJumpType();
                    int jumpType = 1;
                    if (StringUtil.isNotNullOrEmpty(jumpTypes)) {
                        boolean supportDirectNative = false;
                        String[] strings = jumpTypes.split(",");
                        for (String item : strings) {
                            if (String.valueOf(8).equals(item)) {
                                supportDirectNative = true;
                                break;
                            }
                        }
                        if (supportDirectNative) {
                            jumpType = 8;
                        }
                    }
                    // Records statistics info for this download URL before the download starts.
                    StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(pluginResponse.getDownloadUrl(),
                            10,
                            pluginResponse.getManufacturerCode(), pluginResponse.getPackageName());
                    // A null file length is passed on as 0.
                    int fileLength = pluginResponse.getFileLength() == null ? 0 : pluginResponse.getFileLength().intValue();
                    // The listener only logs; nothing here reacts to success or failure.
                    SdkDownloadPresenter sdkDownloadPresenter = new SdkDownloadPresenter(new DownloadListener() {

                        @Override
                        public void onDownloadStart() {
                            LogUtil.d(TAG, "onDownloadStart");
                        }

                        @Override
                        public void onDownloadProgressChanged(int progress) {
                            LogUtil.d(TAG, "onDownloadProgressChanged progress:" + progress);
                        }

                        @Override
                        public void onDownloadSuccess(String filePath) {
                            LogUtil.d(TAG, "onDownloadSuccess filePath " + filePath);
                        }

                        @Override
                        public void onDownloadFailed(int error) {
                            LogUtil.d(TAG, "onDownloadFailed code " + error);
                        }

                        @Override
                        public void onDownloadPause() {
                            LogUtil.d(TAG, "onDownloadPause");
                        }
                    });
                    sdkDownloadPresenter.requestData(jumpType, pluginResponse.getPackageName(), pluginResponse.getProtocolVersion(),
                            pluginResponse.getVersion(), pluginResponse.getDownloadUrl(), fileLength, pluginResponse.getMd5());
                }
            }
        }
    }

    /**
     * Returns without a request unless CTA has passed, this is the first call to get past that
     * check, the pre-download preference is on and the network is Wi-Fi.
     */
    public void downloadPluginInWhite() {
        if (!AppUtil.isCtaPass()) {
            return;
        }
        if (mHasDownloadPluginInWhite) {
            return;
        }
        mHasDownloadPluginInWhite = true;
        if (!PrefUtil.getPluginPreDownloadSwitchStatus(AppUtil.getAppContext())) {
            return;
        }
        if (!NetworkUtil.isWifiNetwork(AppUtil.getAppContext())) {
            return;
        }
        // The thread callback filters the list off the main thread, and the main callback then
        // starts the downloads.
        new RequestHttpRx(null).requestData(
                UrlToNetBeanHelper.Main.getNetBeanSdkPreloadWhite("0", SdkUtil.getSupportHardVersion()),
                mPluginListCheckMainCallback, mPluginListCheckThreadCallback);
    }
}
