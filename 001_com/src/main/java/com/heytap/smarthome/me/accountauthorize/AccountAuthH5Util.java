/*
 * Drives account authorization for a brand picked from an H5 page. jumpAccountAuthPage records the
 * BrandBindInfo and, when the first plugin has jump type 4, asks H5CloudDeviceController to check
 * the cloud plugin SDK. The listener either continues straight to goDeviceConfigNet or downloads
 * the SDK through SdkDownloadController and continues once the download succeeds. State is shared
 * through mCurBrandInfo, mPkgName and mJumpType, which the later callbacks read. onDestroy
 * releases both controllers and the activity.
 */
package com.heytap.smarthome.me.accountauthorize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.manager.AppIpcProcessManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.jump.PlatformRouterJumpUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.util.ConfigUrlMapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountAuthH5Util{

    private final static String TAG = "AccountAuthH5Util";
    private Activity mContext;
    private SdkDownloadController mSdkDownloadController;
    private H5CloudDeviceController mCloudDeviceController;
    private int mJumpType;
    /**
     * Message codes for mHandler: MSG_TO_MAIN runs doH5Checked, and MSG_HEYPLUGIN_PRELOAD preloads
     * plugin info for mPkgName.
     */
    private int MSG_TO_MAIN = 1;
    private int MSG_HEYPLUGIN_PRELOAD = 2;
    private String mPkgName;
    public AccountAuthH5Util(Activity context){
        this.mContext = context;
    }

    /**
     * Bound to the main looper, so both actions run on the UI thread whichever thread sent the
     * message; mPkgName is read when the message is handled, not when it is sent.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TO_MAIN) {
                doH5Checked();
            }else if(msg.what == MSG_HEYPLUGIN_PRELOAD){
                LogUtil.d(TAG,"handleMessage-getPrePluginInfo");
                HeyPluginLoadTransaction.getPluginInfoPreLoad(mPkgName,null);
            }
        }
    };

    /**
     * Picks a path from the first plugin's jump type, or type 1 when no plugins are listed. Type 8
     * records mJumpType 8 and starts the cloud check; any other type, 4 included, goes straight to
     * goDeviceConfigNet.
     */
    private void doH5Checked() {
        BrandBindInfo dto = mCurBrandInfo;
        if (dto != null) {
            List<BrandBindInfo.RelateInfo.PluginInfo> plugins = dto.getRelateInfo().getPlugin();
            BrandBindInfo.RelateInfo.PluginInfo pluginInfo = null;
            int jumpType = -1;
            if (ListUtils.isNotNullOrEmpty(plugins)) {
                pluginInfo = plugins.get(0);
                jumpType = pluginInfo.getJumpType();
            } else {
                jumpType = 1;
            }
            if (jumpType == 8) {
                mJumpType = jumpType;
                if(mCloudDeviceController == null){
                    mCloudDeviceController = new H5CloudDeviceController(mCloudDeviceCheckPluginListener);
                }
                // pluginInfo is non-null here, because type 8 can only come from the first plugin.
                mCloudDeviceController.checkCloudPluginSdk(dto.getManufactureCode(), pluginInfo.getPackageName(),pluginInfo.getJumpType(), null);
            } else {
                goDeviceConfigNet();
            }
        }
    }

    /**
     * Receives the result of the cloud plugin check; both the no-download path and a successful
     * download end in goDeviceConfigNet.
     */
    private H5CloudDeviceController.H5CloudDeviceCheckPluginListener mCloudDeviceCheckPluginListener = new H5CloudDeviceController.H5CloudDeviceCheckPluginListener() {
        @Override
        public void nextCloudDeviceNoNeedDownload(String pkgName) {
            mPkgName = pkgName;
            goDeviceConfigNet();
        }

        @Override
        public void nextCloudDevicePluginDownload(final PluginResponseWrapper wrapper) {
            mSdkDownloadController = new SdkDownloadController(mContext,true);
            mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSdkDownSuccess(String pkgName) {
                    LogUtil.d("AccountAuthH5Util", "onSdkDownSuccess-mJumpType=" + mJumpType);
                    // Only doH5Checked sets type 8. With that type, a plugin-info preload is
                    // queued on the main thread; it is queued before the activity check, so it
                    // runs even after the page has closed.
                    if (mJumpType == 8) {
                        LogUtil.d("AccountAuthH5Util", "onSdkDownSuccess-sendEmptyMessage");
                        mHandler.sendEmptyMessage(MSG_HEYPLUGIN_PRELOAD);
                    }
                    // Stops once the activity is finishing or gone, or once onDestroy has cleared
                    // mContext, so no jump is made from a dead page.
                    if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
                        return;
                    }
                    if (mCloudDeviceCheckPluginListener != null) {
                        // Continues with the mPkgName taken from the check response, not the
                        // pkgName passed to this callback.
                        mCloudDeviceCheckPluginListener.nextCloudDeviceNoNeedDownload(mPkgName);
                    }
                }

                @Override
                public void onSdkDownFail(int errorCode) {

                }
            });
            // The download starts only when the wrapper holds a check response and a brand is
            // recorded; otherwise nothing further happens.
            if (wrapper != null && wrapper.getPluginCheckResponse() != null) {
                mPkgName = wrapper.getPluginCheckResponse().getPackageName();
                PluginCheckResponse data = wrapper.getPluginCheckResponse();
                // Defaults to 4 and is replaced by the first plugin's jump type when the brand
                // lists plugins.
                int jumpType = 4;
                BrandBindInfo dto = mCurBrandInfo;
                if (dto != null) {
                    if (ListUtils.isNotNullOrEmpty(dto.getRelateInfo().getPlugin())) {
                        jumpType = dto.getRelateInfo().getPlugin().get(0).getJumpType();
                    }
                    StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(data.getDownloadUrl(), 9, data.getManufacturerCode(), data.getPackageName());
                    mSdkDownloadController.startDownloadSdk(jumpType, data.getPackageName(), data.getProtocolVersion(), data.getVersion(), data.getDownloadUrl(), data.getFileLength().intValue(), data.getMd5());
                }
            }
        }

        @Override
        public void onPluginRequestFail() {

        }
    };
    private BrandBindInfo mCurBrandInfo;

    /**
     * Decides the next page from the first plugin's jump type, or 1 when no plugin is listed. Type
     * 3 opens nothing, type 4 opens device network configuration on the relate-account page, and
     * any other type only logs the URL.
     */
    private void goDeviceConfigNet() {
        BrandBindInfo dto = mCurBrandInfo;
        if(dto == null){
            LogUtil.e(SdkUtil.TAG + TAG, "goNextSdkNoNeedDown error dto null");
            return;
        }
        int nextJumpType = -1;
        String relateAccountPage = null;
        if (dto != null) {
            if (ListUtils.isNotNullOrEmpty(dto.getRelateInfo().getPlugin())) {
                nextJumpType = dto.getRelateInfo().getPlugin().get(0).getJumpType();
                // The relate-account page is read only for types 3 and 4, so other types log a URL
                // generated from a null page.
                if (nextJumpType == 3 || nextJumpType == 4) {
                    relateAccountPage = dto.getRelateInfo().getRelateAccountPage();
                }
            } else{
                nextJumpType = 1;
            }
        }
        VendorIEWebData vendorIEWebData = null;
        Map<String, String> map = new HashMap<>();
        map.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_MANUAL_SELECT);
        if (nextJumpType == 3) {
            // nothing to open for this jump type

        } else if (nextJumpType == 4) {
            // For type 4 the query carries the manual-select call source, the cloud-to-cloud
            // parameters for the manufacture code and the p_temp_3_party_auth marker. Before the
            // jump, the bound MAC for mPkgName is deleted and a download-success flag is set in
            // AppIpcProcessManager.
            map.putAll(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInSeriesAdapter(null, null, null, mCurBrandInfo.getManufactureCode()));
            MacBindDelTransaction.delBindMac(mPkgName,null);
            vendorIEWebData  = new VendorIEWebData();
            vendorIEWebData.setCategory(mCurBrandInfo.getManufactureCode());
            AppIpcProcessManager.getInstance().setDownLoadSuccess(true);
            map.put("p_temp_3_party_auth","p_temp_3_party_auth");
            PlatformRouterJumpUtil.jumpDeviceConfigNet(mContext, 1, UrlConfig.generateUrl(relateAccountPage, map), nextJumpType, mPkgName, vendorIEWebData);
        }  else {
            LogUtil.d("InstantManager", "jumpWifiList=" + UrlConfig.generateUrl(relateAccountPage, map));
        }
    }

    /**
     * Entry point; data and its relate info must be non-null. mPkgName comes from the first plugin
     * when one exists, and only a first plugin of jump type 4 starts the check, so mJumpType is 4
     * on that path.
     */
    public void jumpAccountAuthPage(BrandBindInfo data) {
        mCurBrandInfo = data;
        int nextJumpType = -1;
        if (ListUtils.isNotNullOrEmpty(data.getRelateInfo().getPlugin())) {
            mPkgName = data.getRelateInfo().getPlugin().get(0).getPackageName();
        }
        if (ListUtils.isNotNullOrEmpty(data.getRelateInfo().getPlugin()) && data.getRelateInfo().getPlugin().get(0).getJumpType() == 4) {
            // 插件检测
            BrandBindInfo dto = mCurBrandInfo;
            if (dto != null) {
                if (ListUtils.isNotNullOrEmpty(dto.getRelateInfo().getPlugin())) {
                    nextJumpType = dto.getRelateInfo().getPlugin().get(0).getJumpType();
                }
            }
            mJumpType = nextJumpType;
            if(mCloudDeviceController == null){
                mCloudDeviceController = new H5CloudDeviceController(mCloudDeviceCheckPluginListener);
            }
            mCloudDeviceController.checkCloudPluginSdk(data.getManufactureCode(), data.getRelateInfo().getPlugin().get(0).getPackageName(), data.getRelateInfo().getPlugin().get(0).getJumpType(),null);
        }
    }

    /**
     * After this runs, pending download callbacks find mContext null and stop before jumping; a
     * preload message already queued on mHandler is not removed.
     */
    public void onDestroy(){
        if(mCloudDeviceController != null){
            mCloudDeviceController.onDestroy();
            mCloudDeviceController =null;
        }
        if(mSdkDownloadController != null){
            mSdkDownloadController.onDestroy();
            mSdkDownloadController = null;
        }
        if(mContext != null) {
            mContext = null;
        }
        if(mCloudDeviceCheckPluginListener != null){
            mCloudDeviceCheckPluginListener=null;
        }
    }
}
