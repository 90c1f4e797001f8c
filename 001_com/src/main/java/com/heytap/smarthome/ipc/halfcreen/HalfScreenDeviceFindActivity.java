/*
 * Shows smart-home devices found nearby in a half-screen bottom sheet. When the user accepts, it
 * checks Wi-Fi and permissions and then loads a network-configuration web page inside the same
 * sheet. Device lists arrive as JSON, either in the launch intent or pushed through the
 * mIBreenoIotSender binder, and go to formatDeviceData on a presenter chosen from the stored CTA
 * consent flag. renderCtapassDevices shows a paged carousel of devices, and renderNoCtapassDevice
 * shows one device with a consent text. The Next button runs checkPermiss, then
 * onRequestPermissionsResult, goConfigwork and checkJummpToH5Cloud, whose success callback swaps
 * the device view for the web view. Receivers, timers and click handlers share state such as
 * mDeviceExposureQuit, mIsDelayFinish and mCurrentSelectedPosition, and finish() dismisses the
 * sheet when it is showing, so the sheet's dismiss listener ends the activity.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.coloros.sceneservice.SceneSDKInit;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.PlatformManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.manager.AppControllerManagerPresenter;
import com.heytap.smarthome.domain.pref.BigSPUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.iot.aidl.IBitmapCallback;
import com.heytap.smarthome.iot.aidl.IBreenoIotBindManage;
import com.heytap.smarthome.iot.aidl.IBreenoIotSender;
import com.heytap.smarthome.ipc.CustomNearBottomDialog;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jsbridge.plugin.IotDevicePlugin;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkPresenter;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.ui.scrollBanner.Banner;
import com.heytap.smarthome.ui.widget.AnchorPointView;
import com.heytap.smarthome.ui.widget.LoadingButton.LoadingButton;
import com.heytap.smarthome.ui.widget.dialog.BottomDialog;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.util.AppInformationUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.LocalTimeUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.webview.CommonWebView;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for the half-screen presenters and as the adapter's item-removal listener. It
 * also receives the callback fired when a statement page opens from the consent text, and the
 * bottom sheet's move-up and move-down events, which feed the quit reason used in statistics.
 */
public class HalfScreenDeviceFindActivity extends CoreBusCenterActivity implements IHalfAutomaticView, AudoFindDevicesAdapter.OnItemRemoveListener, AppInformationUtil.StartStatementActivityListener, CustomNearBottomDialog.CustomBottomDialogConstract {
    /**
     * Custom broadcast action; the second receiver built in initReceiver listens for it and
     * finishes the activity with a user quit reason.
     */
    public static final String COM_HEYTAP_SMARTHOME_SCREEN_OFF = "com.heytap.smarthome.screen_off";
    /**
     * Same value as the 30000 ms threshold written inline in runNoCtaCheckDeviceTimeOut.
     */
    public static final long DEVICE_FIND_TIMEOOUT = 30000;
    /**
     * Same value as the 2000 ms windows written inline in callSuperKeyBackDown and closePage.
     */
    public static final int EXIT_TOAST_MIN_TIME_INTERVAL = 2000;
    /**
     * Intent extra read into mAlertDialogTimes by getDevicesFromIntent, defaulting to 0 when
     * absent.
     */
    private static String EXTRA_BREENO_FIND_DIALOG_TIMES = "extra_breeno_find_dialog_times";
    /**
     * Intent extra holding the device list as a JSON string; getDevicesFromIntent stores it in
     * mExtraBreenoNewDevices and hands it to the presenter.
     */
    public static String EXTRA_BREENO_FIND_NEW_DEVICES = "extra_breeno_find_new_devices";
    /**
     * Bundle key of the IBinder that initBreenoIotManageBind wraps into mIBreenoIotBindManage.
     */
    private static String EXTRA_BREENO_SMARTHOME_BINDER = "breeno_smarthome_binder";
    public static final String ON_HALFSCREEN_DEVICE_FIND_SHOW = "on_halfscreen_device_find_show";
    private static String TAG = "HalfScreenDeviceFindActivityTAG";
    private int mAlertDialogTimes;
    private AnchorPointView mAnchorPointView;
    private AlertDialog mBackDialog;
    private Banner mBannerView;
    private View mCancelBtn;
    private ConfigNetworkPresenter mConfigNetworkPresenter;
    private Activity mContext;
    private View mDeivceFindRootContainer;
    private AudoFindDevicesAdapter mDevicesAdapter;
    private DiscoveryBoWrapper mDiscoveryBoWrapper;
    private LottieAnimationView mEffectConnect;
    private long mExitEventTimeMillis;
    private String mExtraBreenoNewDevices;
    private HalfAutomaticScreenPresenter mHalfAutomaticScreenPresenter;
    private View mHalfCtaPassDevicesContainer;
    private View mHalfIgnore;
    private TextView mHalfMoreDeviceLink;
    private View mHalfNoCtaPassDeviceContainer;
    private View mHalfWebveiwContainer;
    private IBreenoIotBindManage mIBreenoIotBindManage;
    private View mIconSmarthome;
    private RequestHttpDataRxPresenter mIgnoreRequestDataPresenter;
    private boolean mIsAlreadyOpen;
    private ImageView mIvHalfNoctapassDeviceIcon;
    private KeyWatcherReceiver mKeyWatcherReceiver;
    private View mLeftMaskView;
    private LoadingButton mLoadingBtnNext;
    private BottomDialog mNearBootomSheetDialog;
    /**
     * Wall-clock time of the last no-CTA device sighting; renderNoCtapassDevice and
     * updateNoCtaPassDeviceTmp refresh it, and the polling task finishes once it is 30000 ms old.
     */
    private long mNoCtaPassFindTime;
    private Handler mPostDelayFinishHalder;
    private Runnable mPostDelayRunnable;
    private BroadcastReceiver mReceiver;
    private NearRecyclerView mRecyclerView;
    private View mRightMaskView;
    private AlertDialog mTipDialog;
    private TextView mTitleDeviceName;
    private TextView mTitleDeviceNameCta;
    private TextView mTvCtaTxt;
    /**
     * Lets showBottomDialog check that this activity is still alive before showing the sheet; it
     * is assigned only at the end of onCreate.
     */
    private WeakReference<HalfScreenDeviceFindActivity> mWeakActivity;
    private AlertDialog mWebBackDialog;
    private boolean mPermissionCTA = false;
    /**
     * One-shot guard so notifyBreenoAlertFinish tells the remote side at most once.
     */
    private boolean mAlreadyNotifyFinish = false;
    /**
     * When true, runNoCtaCheckDeviceTimeOut stops rescheduling itself; checkPermiss and onDestroy
     * set it.
     */
    private boolean mIsStopCheckTask = false;
    /**
     * While true, a device push arriving with the app in background does not finish the activity;
     * postDelayFinish sets it and clears it 180000 ms later, and onResume clears it at once.
     */
    private boolean mIsDelayFinish = false;
    private boolean isForUser = false;
    /**
     * Reason reported by StatisticsSystemScanDevicesDialogQuit when the sheet is dismissed; NULL
     * means nothing is reported, and the dismiss listener resets it to NULL after reporting.
     */
    private StatisticsConfigNetworkUtil.DeviceExposureQuit mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL;
    /**
     * Set through setNeedFinishConfirm; when true, closePage needs two calls within 2000 ms,
     * tracked by mConfirmFinishCheck, before it closes.
     */
    private boolean mNeedFinishConfirm = false;
    private boolean mConfirmFinishCheck = false;
    /**
     * Launch source read from the intent; the value 1 selects the local ignore list and skips the
     * remote binder, and any other value binds to the remote service. onNewIntent ignores intents
     * whose source differs.
     */
    private int mDataFromWhere = -1;
    /**
     * Set only when the Wi-Fi dialog turns Wi-Fi on; the first Wi-Fi state broadcast afterwards
     * consumes it and, if connected, clicks Next on the user's behalf.
     */
    private boolean mNextLoadTag = false;
    /**
     * Index of the carousel page the user is on, updated by the banner page listener and adjusted
     * by the ignore handler before a removal.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Posted by finish() when the sheet is showing; dismissing the sheet triggers its dismiss
     * listener, which calls the superclass finish.
     */
    private Runnable mBottomDialogRunnable = new Runnable() {
        public void run() {
            HalfScreenDeviceFindActivity.this.mNearBootomSheetDialog.dismiss();
        }
    };
    /**
     * Binder callback that the remote service uses to push fresh device JSON. It runs on a binder
     * thread, so presenter work is posted to the main looper.
     */
    private IBreenoIotSender mIBreenoIotSender = new IBreenoIotSender.Stub() {
        public void sendDevices(final String devicesInfoJson) throws RemoteException {
            LogUtil.d(HalfScreenDeviceFindActivity.TAG, "devicesInfoJson mIBreenoIotSender= " + devicesInfoJson);
            boolean appInBackground = ((BaseApplication) AppUtil.getAppContext()).isAppInBackground();
            LogUtil.d(HalfScreenDeviceFindActivity.TAG, "devicesInfoJson mIBreenoIotSender isAppForeGround =" + appInBackground + "  mIsDelayFinish=" + HalfScreenDeviceFindActivity.this.mIsDelayFinish);
            // With the app in background and no delay-finish window open, a push closes the sheet
            // instead of updating it; null or empty JSON is ignored.
            if (appInBackground && !HalfScreenDeviceFindActivity.this.mIsDelayFinish) {
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "mIBreenoIotSender finish");
                HalfScreenDeviceFindActivity.this.finish();
            } else if (StringUtil.isNotNullOrEmpty(devicesInfoJson) && HalfScreenDeviceFindActivity.this.mHalfAutomaticScreenPresenter != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        HalfScreenDeviceFindActivity.this.mHalfAutomaticScreenPresenter.formatDeviceData(devicesInfoJson);
                    }
                });
            }
        }
    };
    /**
     * Toggled only by test() to alternate between the error and retry displays.
     */
    boolean isError = false;

    /**
     * Watches system-dialog-close and Wi-Fi state broadcasts. It finishes on Home, keeps the
     * activity alive on recents, and auto-continues configuration after Wi-Fi connects.
     */
    public class KeyWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        public KeyWatcherReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Log.d(HalfScreenDeviceFindActivity.TAG, "onReceive: action: " + action);
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                Log.d(HalfScreenDeviceFindActivity.TAG, "reason: " + reason);
                // Every close-system-dialogs broadcast first marks a user-driven quit; the recents
                // branch then overrides the reason with KILL_PROCESS.
                HalfScreenDeviceFindActivity.this.isForUser = true;
                HalfScreenDeviceFindActivity.this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.FOR_USER;
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    Log.d(HalfScreenDeviceFindActivity.TAG, "短按Home键");
                    HalfScreenDeviceFindActivity.this.finish();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    Log.d(HalfScreenDeviceFindActivity.TAG, "长按Home键 或者 activity切换键");
                    HalfScreenDeviceFindActivity.this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.KILL_PROCESS;
                    // Opening recents does not finish the activity; it opens a 180000 ms window in
                    // which background pushes leave the sheet alone.
                    HalfScreenDeviceFindActivity.this.postDelayFinish();
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    Log.d(HalfScreenDeviceFindActivity.TAG, "锁屏");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.d(HalfScreenDeviceFindActivity.TAG, "samsung 长按Home键");
                }
            } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    boolean success = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                    // Without a pending Wi-Fi request, state changes are ignored. Once the tag is
                    // set, the first broadcast carrying network info clears it, whether or not it
                    // reports CONNECTED, so only a direct transition to connected triggers the
                    // click.
                    if (!HalfScreenDeviceFindActivity.this.mNextLoadTag) {
                        return;
                    }
                    if (success) {
                        HalfScreenDeviceFindActivity.this.mLoadingBtnNext.performClick();
                    }
                    HalfScreenDeviceFindActivity.this.mNextLoadTag = false;
                }
            }
        }
    }

    /**
     * Sets both status and navigation bar colors to 0, which is fully transparent, after adjusting
     * the window flags and system UI visibility.
     */
    private void activityisStatusTransisNavigationTrans() {
        supportRequestWindowFeature(1);
        Window window = getWindow();
        window.clearFlags(201326592);
        window.getDecorView().setSystemUiVisibility(1792);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }

    /**
     * Resolves the configuration page for a device and, on success, builds the half-screen URL and
     * JumpBean and switches the sheet to the web view. The outcome arrives asynchronously through
     * the HalfScreenCheckSdkListener callbacks. A null wrapper does nothing, and a missing
     * discovery object finishes the activity.
     */
    private void checkJummpToH5Cloud(final DiscoveryBoWrapper discoveryBoWrapper) {
        if (discoveryBoWrapper == null) {
            return;
        }
        PrintAndFeedBackLogUtil.d(TAG, "checkJummpToH5Cloud");
        if (discoveryBoWrapper.getDiscoveryBo() == null || discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0) == null) {
            finish();
            return;
        }
        final Integer jumpType = discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getJumpType();
        PrintAndFeedBackLogUtil.d(TAG, "checkJummpToH5Cloud jumpType = " + jumpType);
        discoveryBoWrapper.setScreenType(1);
        try {
            // Any exception thrown synchronously by configNetwork is only logged, so the Next
            // button can stay in its loading state.
            this.mConfigNetworkPresenter.configNetwork(discoveryBoWrapper, new ConfigNetworkPresenter.HalfScreenCheckSdkListener() {
                public void onCheckSdkFailed() {
                    PrintAndFeedBackLogUtil.d(HalfScreenDeviceFindActivity.TAG, "onCheckSdkFailed");
                    // Restores the Next button to clickable, non-loading, with the label matching
                    // the consent state, on the main looper because widgets are touched.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setClickable(true);
                            HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setLoading(false);
                            HalfScreenDeviceFindActivity.this.mLoadingBtnNext.updateContent();
                            ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
                            if (HalfScreenDeviceFindActivity.this.mPermissionCTA) {
                                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setText(R.string.half_screen_connect);
                            } else {
                                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setText(R.string.half_screen_confirm_connect);
                            }
                        }
                    });
                }

                public void onCheckSdkSuccess(String url, final String pkgName, VendorIEWebData vendorIEWebData) {
                    PrintAndFeedBackLogUtil.d(HalfScreenDeviceFindActivity.TAG, "onH5CheckedSuccess");
                    // The callback can come after the activity has ended; it proceeds when
                    // mContext is still null or the activity is neither finishing nor destroyed,
                    // and otherwise only logs a warning.
                    if (HalfScreenDeviceFindActivity.this.mContext == null || (!HalfScreenDeviceFindActivity.this.mContext.isFinishing() && !HalfScreenDeviceFindActivity.this.mContext.isDestroyed())) {
                        HalfScreenDeviceFindActivity.this.mPluginName = pkgName;
                        HalfScreenDeviceFindActivity.this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL;
                        Map<String, String> extraMap = new HashMap();
                        if (vendorIEWebData != null) {
                            // Only a non-null vendor payload adds extras: jump type 3 always adds
                            // the L2-support flag, adds the vendor flag when L2 is supported, and
                            // stores the payload on the intent; jump type 4 adds the
                            // vendor-support flag when origin vendor data exists.
                            switch (jumpType) {
                                case 3:
                                    extraMap.put(Constants.EXTRA_KEY_SUPPORT_L2, "1");
                                    if (vendorIEWebData.isSupportL2()) {
                                        extraMap.put(Constants.EXTRA_KEY_HAS_VENDORIE, "1");
                                    }
                                    HalfScreenDeviceFindActivity.this.getIntent().putExtra("plugin_intent_vendor_data", vendorIEWebData);
                                    break;
                                case 4:
                                    if (vendorIEWebData.getOriginVendorData() != null) {
                                        extraMap.put(Constants.EXTRA_KEY_SUPPORT_VENDORIE, "1");
                                    }
                                    break;
                            }
                        }
                        if (HalfScreenDeviceFindActivity.this.mDevicesAdapter != null) {
                            LogUtil.d(HalfScreenDeviceFindActivity.TAG, "EXTRA_KEY_SYSTEM_HALF_MULTI_DEVICE = " + HalfScreenDeviceFindActivity.this.mDevicesAdapter.getItemCount());
                            extraMap.put(Constants.EXTRA_KEY_SYSTEM_HALF_MULTI_DEVICE, "" + HalfScreenDeviceFindActivity.this.mDevicesAdapter.getItemCount());
                        }
                        // Maps jump type to access type: 3 gives 1, 4 gives 0, and anything else
                        // gives -1, so a type-5 device sends iot_device_access_type=-1.
                        int mConfigWay = jumpType == 3 ? 1 : (jumpType == 4 ? 0 : -1);
                        extraMap.put("iot_device_access_type", "" + mConfigWay);
                        String generatedUrl = UrlConfig.generateUrl(url, extraMap);
                        // The suffix is appended verbatim to the generated URL; the device count
                        // added above reflects the adapter size at this moment.
                        HalfScreenDeviceFindActivity.this.mUrl = generatedUrl + "&is_half=1";
                        Map<String, String> map = StringUtil.getUriValuesMap(HalfScreenDeviceFindActivity.this.mUrl);
                        // The product id comes from the "id" query parameter of the final URL and
                        // becomes an empty string when that parameter is absent.
                        String pid = map.containsKey("id") ? map.get("id") : "";
                        HalfScreenDeviceFindActivity.this.mJumpBean = new JumpBean.Builder().setJumpType(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getJumpType()).setDeviceId(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getDeviceId()).setDeviceName(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getDeviceName()).setUrl(HalfScreenDeviceFindActivity.this.mUrl).setManufactureCode(discoveryBoWrapper.getDiscoveryBo().getManufacturerCode()).setPageType(2).setPid(pid).setJumpForm(InstantManager.FROM_BRIDGE_BREENO).setPackageName(pkgName).setVendorIEWebData(vendorIEWebData).build();
                        // The JumpBean is built from the first jump result of the wrapper and the
                        // final URL before the core process is created with it; the config
                        // managers then receive the plugin package name.
                        HalfScreenDeviceFindActivity.this.mAppControllerManagerPresenter.createCoreProcess(HalfScreenDeviceFindActivity.this.mJumpBean);
                        if (HalfScreenDeviceFindActivity.this.getIotConfigManager() != null) {
                            HalfScreenDeviceFindActivity.this.getIotConfigManager().setPluginName(pkgName);
                            LogUtil.d(HalfScreenDeviceFindActivity.TAG, "mIotConfigManager setPluginName pkgName=" + pkgName);
                        }
                        if (HalfScreenDeviceFindActivity.this.getIotQuickConfigManager() != null) {
                            HalfScreenDeviceFindActivity.this.getIotQuickConfigManager().initData(vendorIEWebData);
                            HalfScreenDeviceFindActivity.this.getIotQuickConfigManager().setPluginName(pkgName);
                            LogUtil.d(HalfScreenDeviceFindActivity.TAG, "mIotQuickConfigManager setPluginName pkgName=" + pkgName);
                        }
                        if (LocalTimeUtil.isLocalTimeChanged()) {
                            ToastUtil.getInstance().showToast(R.string.localtime_changed_adddevice_tips);
                        }
                        PrintAndFeedBackLogUtil.d(HalfScreenDeviceFindActivity.TAG, "onH5CheckedSuccess url=" + HalfScreenDeviceFindActivity.this.mUrl);
                        // Hiding the device container and showing the web container is what makes
                        // isWebContent true, which changes back-key and onKeyDown handling from
                        // then on.
                        UIUtil.postTaskSafely(new Runnable() {
                            public void run() {
                                PrintAndFeedBackLogUtil.d(HalfScreenDeviceFindActivity.TAG, "go show confignetwork webview");
                                HalfScreenDeviceFindActivity.this.mDeivceFindRootContainer.setVisibility(View.GONE);
                                HalfScreenDeviceFindActivity.this.mHalfWebveiwContainer.setVisibility(View.VISIBLE);
                                HalfScreenDeviceFindActivity.this.loadUrl();
                            }
                        });
                    } else {
                        LogUtil.w(HalfScreenDeviceFindActivity.TAG, "onH5CheckedSuccess warn activity has exit");
                    }
                }
            });
        } catch (Exception e) {
            PrintAndFeedBackLogUtil.e(TAG, "checkJummpToH5Cloud error" + e.getMessage());
        }
    }

    /**
     * Stops the adapter's periodic check and the no-CTA timeout polling before any prompt. It then
     * requests location first and nearby permissions second, and reaches goConfigwork directly
     * only when neither request is needed. Each check returns true when its request must still be
     * made.
     */
    private void checkPermiss() {
        if (this.mDevicesAdapter != null) {
            this.mDevicesAdapter.stopCheckTask();
            this.mIsStopCheckTask = true;
        }
        LogUtil.d(TAG, "checkPermiss");
        // Request codes 7 (location) and 6 (nearby) route the answers in
        // onRequestPermissionsResult.
        if (RuntimePermissionUtil.checkLocationPermissions(this.mContext)) {
            LogUtil.d(TAG, "requestPermissions location");
            requestPermissList();
        } else if (RuntimePermissionUtil.checkNearbyPermissions(this.mContext)) {
            LogUtil.d(TAG, "requestPermissions nearby");
            requestPermissNearByList();
        } else {
            LogUtil.d(TAG, "checkPermiss success");
            StatisticsConfigNetworkUtil.recordPermissionSatisfied(System.currentTimeMillis());
            goConfigwork();
        }
    }

    /**
     * Shows the page indicator only for more than one device, with its count and target page taken
     * from the adapter. A null list hides it.
     */
    private void displayAnchorView() {
        List<DiscoveryBoWrapper> mList = this.mDevicesAdapter.getDatas();
        if (mList == null) {
            this.mAnchorPointView.setVisibility(View.GONE);
            return;
        }
        boolean showLeftMasking = false;
        if (ListUtils.isNotNullOrEmpty(this.mDevicesAdapter.getDatas()) && this.mDevicesAdapter.getDatas().size() > 1) {
            showLeftMasking = true;
        }
        this.mAnchorPointView.setCount(this.mDevicesAdapter.getDatas().size());
        this.mAnchorPointView.setTargetIndex(this.mDevicesAdapter.getCurrentPage());
        this.mAnchorPointView.setVisibility(showLeftMasking ? View.VISIBLE : View.GONE);
    }

    /**
     * Both edge masks appear only when the adapter holds two or more devices; with zero or one
     * device both are hidden.
     */
    private void displayMaskView() {
        boolean showLeftMasking = false;
        if (ListUtils.isNotNullOrEmpty(this.mDevicesAdapter.getDatas()) && this.mDevicesAdapter.getDatas().size() > 1) {
            showLeftMasking = true;
        }
        this.mLeftMaskView.setVisibility(showLeftMasking ? View.VISIBLE : View.GONE);
        this.mRightMaskView.setVisibility(showLeftMasking ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns -1 without a recycler view; otherwise returns the first completely visible item
     * index, which the layout manager also reports as -1 when none is fully visible.
     */
    private int findRecyclerViewPosition() {
        int position = -1;
        if (this.mRecyclerView != null) {
            position = ((LinearLayoutManager) this.mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        return position;
    }

    /**
     * Reads the dialog-times and device JSON extras and, when the JSON is non-empty and the
     * presenter exists, hands it to the presenter. A null intent returns before anything is reset.
     * A failure while reading extras finishes the activity but still lets parsing continue below.
     */
    private void getDevicesFromIntent(Intent intent) {
        LogUtil.d(TAG, "getDevicesFromIntent ");
        if (intent == null) {
            return;
        }
        this.mAlertDialogTimes = 0;
        try {
            try {
                this.mAlertDialogTimes = intent.getIntExtra(EXTRA_BREENO_FIND_DIALOG_TIMES, 0);
                this.mExtraBreenoNewDevices = intent.getStringExtra(EXTRA_BREENO_FIND_NEW_DEVICES);
            } catch (Exception e) {
                PrintAndFeedBackLogUtil.e(TAG, "onNewIntent EXTRA_BREENO_FIND_DIALOG_TIMES exception");
                finish();
            }
            // Launch statistics are recorded here only when consent was already given; in the
            // no-consent flow they are recorded when the user agrees in goConfigworkWithoutCta.
            if (this.mPermissionCTA) {
                StatisticsUserUtil.recordHalfScreenAppLaunch(this.mExtraBreenoNewDevices);
            }
        } catch (Exception e) {
            // failures here are ignored so the device data is still parsed below
        }
        LogUtil.d(TAG, "devicesInfoJson getDevicesFromIntent= " + this.mExtraBreenoNewDevices);
        if (StringUtil.isNotNullOrEmpty(this.mExtraBreenoNewDevices) && this.mHalfAutomaticScreenPresenter != null) {
            this.mHalfAutomaticScreenPresenter.formatDeviceData(this.mExtraBreenoNewDevices);
        }
    }

    /**
     * Starts the background process early, switches the Next button into its loading state on the
     * main looper, and branches on the consent flag captured in onCreate.
     */
    private void goConfigwork() {
        LogUtil.d(TAG, "goConfigwork");
        AppControllerManagerPresenter.fastStartProcess();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setClickable(false);
                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setLoading(true);
                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.updateContent();
                HalfScreenDeviceFindActivity.this.mLoadingBtnNext.setText(R.string.half_screen_start_connect);
            }
        });
        if (this.mPermissionCTA) {
            goConfigworkCtaPass();
        } else {
            goConfigworkWithoutCta();
        }
    }

    /**
     * Uses the carousel item at mCurrentSelectedPosition; a negative index finishes the activity
     * instead of configuring.
     */
    private void goConfigworkCtaPass() {
        PrintAndFeedBackLogUtil.d(TAG, "goConfigworkCtaPass");
        if (this.mCurrentSelectedPosition < 0) {
            finish();
            return;
        }
        DiscoveryBoWrapper mDiscoveryBoWrapper = this.mDevicesAdapter.getItem(this.mCurrentSelectedPosition);
        StatisticsConfigNetworkUtil.recordSystemScanDevicesDialogClick(mDiscoveryBoWrapper, StatisticsConfigNetworkUtil.DeviceExposureClick.LINK);
        checkJummpToH5Cloud(mDiscoveryBoWrapper);
    }

    /**
     * Tapping Next in the no-consent layout counts as agreement. It stores the consent flag,
     * starts the deferred initialisation, records launch and click statistics, and zeroes any
     * stored exposure timestamps before configuring the single device. Without a device it
     * finishes.
     */
    private void goConfigworkWithoutCta() {
        PrintAndFeedBackLogUtil.d(TAG, "goConfigworkWithoutCta");
        if (this.mDiscoveryBoWrapper != null) {
            PrefUtil.setPermissionCta(this.mContext, true);
            PlatformManager.getInstance().initOpenIdAsync(AppUtil.getAppContext());
            ((BaseApplication) AppUtil.getAppContext()).initAfterCtaAndForeground();
            StatisticsUserUtil.recordHalfScreenAppLaunch(this.mExtraBreenoNewDevices);
            StatisticsConfigNetworkUtil.recordSystemScanDevicesDialogClick(this.mDiscoveryBoWrapper, StatisticsConfigNetworkUtil.DeviceExposureClick.AGREE_LINK);
            long dialogExposureSetAuthTime = PrefUtil.getDialogExposureSetAuthTime(this);
            long dialogExposureLackAuthTime = PrefUtil.getDialogExposureLackAuthTime(this);
            // Only non-zero timestamps are rewritten, so repeated agreements do not write 0 again.
            if (dialogExposureSetAuthTime != 0) {
                PrefUtil.setDialogExposureSetAuthTime(this, 0);
            }
            if (dialogExposureLackAuthTime != 0) {
                PrefUtil.setDialogExposureLackAuthTime(this, 0);
            }
            checkJummpToH5Cloud(this.mDiscoveryBoWrapper);
            return;
        }
        finish();
    }

    /**
     * Sends a one-element JSON array with the device to the remote service. Nothing happens when
     * no binder is held. A RemoteException drops the binder so later calls skip it.
     */
    private void igonoreDeviceByBreeno(DiscoveryBoWrapper discoveryBoWrapper) {
        LogUtil.d(TAG, "ignoreDevices discoveryBoWrapper=" + discoveryBoWrapper);
        List<DiscoveryBoWrapper> dataDevices = new ArrayList();
        if (this.mIBreenoIotBindManage != null) {
            dataDevices.add(discoveryBoWrapper);
            String ignoreListJson = new Gson().toJson(dataDevices);
            try {
                LogUtil.d(TAG, "ignoreDevices ignoreListJson=" + ignoreListJson);
                this.mIBreenoIotBindManage.ignoreDevices(ignoreListJson);
            } catch (RemoteException e) {
                this.mIBreenoIotBindManage = null;
                LogUtil.e(TAG, "ignoreDevices error=" + e.getMessage());
            }
        }
    }

    /**
     * Wraps the binder passed in the extras and registers mIBreenoIotSender, so the remote side
     * can push device lists. A missing binder or failed call ends in the catch, with only a log
     * line.
     */
    private void initBreenoIotManageBind(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    this.mIBreenoIotBindManage = IBreenoIotBindManage.Stub.asInterface(bundle.getBinder(EXTRA_BREENO_SMARTHOME_BINDER));
                    LogUtil.d(TAG, "initBreenoIotManageBind setBreenoSenderBinder");
                    this.mIBreenoIotBindManage.setBreenoSenderBinder(this.mIBreenoIotSender);
                } catch (Exception e) {
                    LogUtil.d(TAG, "initBreenoIotManageBind =" + e.getMessage());
                }
            }
        }
    }

    /**
     * Wires the Next, Ignore and Cancel buttons and the carousel page listener. It must run after
     * initView has found those views.
     */
    private void initDialogClick() {
        this.mLoadingBtnNext.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "mBtnNext clicked");
                StatisticsConfigNetworkUtil.setLinkIdAndTime("systemFindClick");
                // Removing the adapter's pending runnable before acting keeps the carousel state
                // fixed while configuration starts.
                UIUtil.removeTask(HalfScreenDeviceFindActivity.this.mDevicesAdapter.getRunnable());
                if (HalfScreenDeviceFindActivity.this.mPermissionCTA) {
                    // With consent already given, Wi-Fi must be on before permissions are checked;
                    // otherwise the Wi-Fi dialog offers to enable it and the receiver resumes via
                    // mNextLoadTag.
                    if (WifiUtil.isWifiOpen(HalfScreenDeviceFindActivity.this.mContext)) {
                        HalfScreenDeviceFindActivity.this.checkPermiss();
                    } else {
                        HalfScreenDeviceFindActivity.this.showWIFIDialog();
                    }
                } else {
                    HalfScreenDeviceFindActivity.this.checkPermiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mHalfIgnore.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "ignore device mPermissionCTA=" + HalfScreenDeviceFindActivity.this.mPermissionCTA + "  mDataFromWhere=" + HalfScreenDeviceFindActivity.this.mDataFromWhere);
                if (HalfScreenDeviceFindActivity.this.mPermissionCTA) {
                    DiscoveryBoWrapper ignoreDiscoveryBoWrapper;
                    // An empty adapter just finishes. Otherwise the selected device is saved
                    // locally when the source is 1, reported to the server, and removed.
                    if (HalfScreenDeviceFindActivity.this.mDevicesAdapter == null || HalfScreenDeviceFindActivity.this.mDevicesAdapter.getItemCount() > 0) {
                        int realSeletedPostion = HalfScreenDeviceFindActivity.this.mCurrentSelectedPosition;
                        if (HalfScreenDeviceFindActivity.this.mDevicesAdapter != null) {
                            ignoreDiscoveryBoWrapper = HalfScreenDeviceFindActivity.this.mDevicesAdapter.getItem(realSeletedPostion);
                            if (HalfScreenDeviceFindActivity.this.mDataFromWhere == 1) {
                                HalfScreenDeviceFindActivity.this.saveLocalIgnoreDevice(ignoreDiscoveryBoWrapper);
                            }
                            StatisticsConfigNetworkUtil.recordSystemScanDevicesDialogClick(ignoreDiscoveryBoWrapper, StatisticsConfigNetworkUtil.DeviceExposureClick.IGNORE);
                            HalfScreenDeviceFindActivity.this.ignoreRemindDevice(ignoreDiscoveryBoWrapper);
                            // Keeps the selected index valid after removal: with three devices and
                            // page 2 selected, it becomes 1 before item 2 is removed; page 0 or a
                            // middle page keeps its index.
                            if (HalfScreenDeviceFindActivity.this.mCurrentSelectedPosition == 0) {
                                HalfScreenDeviceFindActivity.this.mCurrentSelectedPosition = 0;
                            } else if (HalfScreenDeviceFindActivity.this.mCurrentSelectedPosition == HalfScreenDeviceFindActivity.this.mDevicesAdapter.getDatas().size() - 1) {
                                HalfScreenDeviceFindActivity.this.mCurrentSelectedPosition--;
                            }
                            HalfScreenDeviceFindActivity.this.mDevicesAdapter.removeDevice(realSeletedPostion, true);
                            HalfScreenDeviceFindActivity.this.mAnchorPointView.setCount(HalfScreenDeviceFindActivity.this.mDevicesAdapter.getDatas().size());
                            HalfScreenDeviceFindActivity.this.mAnchorPointView.setTargetIndex(HalfScreenDeviceFindActivity.this.mDevicesAdapter.getCurrentPage());
                            HalfScreenDeviceFindActivity.this.mAnchorPointView.setVisibility(HalfScreenDeviceFindActivity.this.mDevicesAdapter.getDatas().size() > 1 ? View.VISIBLE : View.GONE);
                            // Ignoring the last remaining device closes the sheet.
                            if (HalfScreenDeviceFindActivity.this.mDevicesAdapter.getItemCount() <= 0) {
                                HalfScreenDeviceFindActivity.this.finish();
                            }
                        }
                    } else {
                        HalfScreenDeviceFindActivity.this.finish();
                    }
                } else if (HalfScreenDeviceFindActivity.this.mDataFromWhere == 1) {
                    HalfScreenDeviceFindActivity.this.saveLocalIgnoreDevice(HalfScreenDeviceFindActivity.this.mDiscoveryBoWrapper);
                    HalfScreenDeviceFindActivity.this.finish();
                } else {
                    HalfScreenDeviceFindActivity.this.igonoreDeviceByBreeno(HalfScreenDeviceFindActivity.this.mDiscoveryBoWrapper);
                    HalfScreenDeviceFindActivity.this.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mCancelBtn.setOnClickListener(view -> {
            // Cancel first lets the web view go back in its own history; only when it cannot does
            // the back-confirmation dialog appear.
            if (this.mWebView != null && !this.mWebView.onBackPressed()) {
                showBackEnterDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The banner's page index drives the selection, so the title, masks and indicator follow
        // the page the user swiped to.
        this.mBannerView.setOnPageChangeListener((position) -> {
            this.mCurrentSelectedPosition = position;
            this.updateDeviceTitle();
            this.displayMaskView();
            this.mAnchorPointView.setTargetIndex(position);
        });
    }

    /**
     * Binds the adapter, which is built with the banner, to the recycler view. Change animations
     * are disabled by a zero duration, and the title and masks are refreshed whenever scrolling
     * settles to idle.
     */
    private void initDialogRecyclerView() {
        this.mDevicesAdapter = new AudoFindDevicesAdapter(this, this.mBannerView);
        this.mDevicesAdapter.setOnItemRemoveListener(this);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.mRecyclerView.setHorizontalItemAlign(2);
        this.mRecyclerView.setAdapter(this.mDevicesAdapter);
        this.mRecyclerView.getItemAnimator().setChangeDuration(0);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    LogUtil.d(HalfScreenDeviceFindActivity.TAG, "SCROLL_STATE_IDLE");
                    HalfScreenDeviceFindActivity.this.updateDeviceTitle();
                    HalfScreenDeviceFindActivity.this.displayMaskView();
                }
            }

            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds the "more devices" sentence with a tappable link to the add-device screen. A touch
     * listener tracks the finger so the link highlights only while it is pressed.
     */
    private void initHalfMoreDeviceLink() {
        String smarthomeLink = getString(R.string.half_screen_more_device_smarthome_link);
        String more_device_link = getString(R.string.half_screen_more_device_link, new Object[]{smarthomeLink});
        // The index is -1 when the formatted sentence does not contain the link text; the span
        // then falls back to the first characters, as handled below.
        final int smarthomeLinkIndex = more_device_link.indexOf(smarthomeLink);
        final int smarthomeLinkLength = smarthomeLink.length();
        final DialogUtil.SelectableSpan smarthomeLinkSpan = new DialogUtil.SelectableSpan(this) {
            @SensorsDataInstrumented
            public void onClick(View widget) {
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "smartHomeLink onclick");
                super.onClick(widget);
                MainJumpUtil.jumpAddMainActivity(HalfScreenDeviceFindActivity.this.mContext);
                HalfScreenDeviceFindActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        this.mHalfMoreDeviceLink.setMovementMethod(LinkMovementMethod.getInstance());
        this.mHalfMoreDeviceLink.setHighlightColor(getResources().getColor(17170445));
        // Converts the touch point to a character offset and tests it against the link range
        // before the movement method sees the event.
        this.mHalfMoreDeviceLink.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "MoreDeviceLink onclick event=" + event.getActionMasked());
                int actionMasked = event.getActionMasked();
                float x = event.getX();
                float y = event.getY();
                int off = HalfScreenDeviceFindActivity.this.mHalfMoreDeviceLink.getOffsetForPosition(x, y);
                // The range test is strict on both ends: with index 10 and length 6, offsets 11 to
                // 15 count as the link and offset 10 does not.
                boolean smarthomeLinkSelected = off > smarthomeLinkIndex && off < smarthomeLinkIndex + smarthomeLinkLength;
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "MoreDeviceLink onclick smarthomeLinkSelected =" + smarthomeLinkSelected);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        // A press inside the link highlights it and returns false so
                        // LinkMovementMethod can handle the click.
                        if (smarthomeLinkSelected) {
                            smarthomeLinkSpan.setSelect(smarthomeLinkSelected);
                            HalfScreenDeviceFindActivity.this.mHalfMoreDeviceLink.invalidate();
                            break;
                        }
                        // A press outside the link is consumed here and never reaches the movement
                        // method, so it cannot trigger the span.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        smarthomeLinkSpan.setSelect(false);
                        // Release or cancel always clears the highlight, with a 70 ms delayed
                        // redraw.
                        HalfScreenDeviceFindActivity.this.mHalfMoreDeviceLink.postInvalidateDelayed(70);
                        break;
                }
                return false;
            }
        });
        SpannableString spn = new SpannableString(more_device_link);
        // If the link text is missing from the sentence, the span covers the first
        // smarthomeLinkLength characters.
        if (smarthomeLinkIndex >= 0) {
            spn.setSpan(smarthomeLinkSpan, smarthomeLinkIndex, smarthomeLinkIndex + smarthomeLinkLength, 33);
        } else {
            spn.setSpan(smarthomeLinkSpan, 0, smarthomeLinkLength, 33);
        }
        this.mHalfMoreDeviceLink.setText(spn);
    }

    /**
     * Picks the presenter from mPermissionCTA, which must be read before this call. Both title
     * views always receive the same text, so the visibility swap decides which one the user sees.
     */
    private void initPresenter() {
        this.mConfigNetworkPresenter = new ConfigNetworkPresenter(this);
        if (this.mPermissionCTA) {
            this.mHalfAutomaticScreenPresenter = new HalfAutomaticScreenCtaPresenter(this);
        } else {
            this.mHalfAutomaticScreenPresenter = new HalfAutomaticScreenNoCtaPresenter(this);
        }
        LogUtil.d(TAG, "initPresenter mHalfAutomaticScreenPresenter" + this.mHalfAutomaticScreenPresenter.getClass().getName());
        this.mTitleDeviceName.setVisibility(this.mPermissionCTA ? View.VISIBLE : View.GONE);
        this.mTitleDeviceNameCta.setVisibility(this.mPermissionCTA ? View.GONE : View.VISIBLE);
    }

    /**
     * Registers the system-key and Wi-Fi receiver plus the custom screen-off receiver; onDestroy
     * unregisters both and clears the fields.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        this.mKeyWatcherReceiver = new KeyWatcherReceiver();
        // API 26 and later use the registerReceiver overload that takes a flags argument.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(this.mKeyWatcherReceiver, intentFilter, 2);
        } else {
            registerReceiver(this.mKeyWatcherReceiver, intentFilter);
        }
        // A screen-off broadcast counts as a user quit for statistics and finishes at once, with
        // no delay window.
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                LogUtil.d(HalfScreenDeviceFindActivity.TAG, "Receiver COM_HEYTAP_SMARTHOME_SCREEN_OFF");
                HalfScreenDeviceFindActivity.this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.FOR_USER;
                HalfScreenDeviceFindActivity.this.finish();
            }
        };
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(COM_HEYTAP_SMARTHOME_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(this.mReceiver, screenOffFilter, 2);
        } else {
            registerReceiver(this.mReceiver, screenOffFilter);
        }
    }

    /**
     * Collects stack entries of this same class. It kills all app processes only when the
     * application's activity stack list is empty and isCurrentCallLocalPlugin returns false. A
     * non-empty stack short-circuits, so the one-shot plugin flag is left untouched.
     */
    private void killProcessIfNeed() {
        List<Reference<Activity>> acitvityList = new ArrayList();
        List<Reference<Activity>> sameActicityList = new ArrayList();
        List<WeakReference<Activity>> mStack = ((BaseApplication) AppUtil.getAppContext()).getActivityStackList();
        if (!(mStack == null || mStack.size() == 0)) {
            for (int i = 0; i < mStack.size(); i++) {
                WeakReference<Activity> wf = (WeakReference) mStack.get(i);
                if (wf != null) {
                    Activity activity = wf.get();
                    if (activity != null && activity.getClass().equals(getClass())) {
                        sameActicityList.add(wf);
                    }
                }
            }
        }
        acitvityList.addAll(mStack);
        acitvityList.removeAll(sameActicityList);
        if (ListUtils.isNullOrEmpty(mStack) && !isCurrentCallLocalPlugin()) {
            LogUtil.d(TAG, "AppUtil.killAllProcess()");
            AppUtil.killAllProcess();
        }
    }

    /**
     * Tells the remote service once that the half screen has ended. A RemoteException drops the
     * binder, and the guard flag is set even when no binder was held.
     */
    private void notifyBreenoAlertFinish() {
        if (this.mIBreenoIotBindManage != null && !this.mAlreadyNotifyFinish) {
            try {
                LogUtil.d(TAG, "onDestroy  alertHalfScreenFinish");
                this.mIBreenoIotBindManage.alertHalfScreenFinish();
            } catch (RemoteException e) {
                this.mIBreenoIotBindManage = null;
                e.printStackTrace();
            }
        }
        this.mAlreadyNotifyFinish = true;
    }

    /**
     * Opens a 180000 ms window in which mIsDelayFinish stays true, so the sender callback does not
     * finish the activity while the user is away. A new runnable replaces the field each call.
     */
    private void postDelayFinish() {
        LogUtil.d(TAG, "postDelayFinish");
        this.mIsDelayFinish = true;
        this.mPostDelayRunnable = new Runnable() {
            public void run() {
                HalfScreenDeviceFindActivity.this.mIsDelayFinish = false;
            }
        };
        if (this.mPostDelayFinishHalder != null) {
            // The handler is created in onCreate; before that, only the flag is set and no reset
            // is scheduled.
            this.mPostDelayFinishHalder.postDelayed(this.mPostDelayRunnable, 180000);
        }
    }

    /**
     * Records when the location prompt was shown; the answer comes back under request code 7.
     */
    private void requestPermissList() {
        StatisticsConfigNetworkUtil.recordConfigNetNeedLocationWindow(System.currentTimeMillis());
        ActivityCompat.requestPermissions(this, RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
    }

    private void requestPermissNearByList() {
        ActivityCompat.requestPermissions(this, RuntimePermissionUtil.NEARBY_PERMISSION, 6);
    }

    /**
     * Polls every 2000 ms on the UI task queue and finishes once 30000 ms have passed since the
     * last sighting. A device seen at t=0 and refreshed at t=20 s closes at the first poll at or
     * after t=50 s. Synchronized on this activity, like updateNoCtaPassDeviceTmp.
     */
    private synchronized void runNoCtaCheckDeviceTimeOut() {
        if (this.mIsStopCheckTask) {
            return;
        }
        UIUtil.postTaskSafelyDelay(new Runnable() {
            public void run() {
                if (HalfScreenDeviceFindActivity.this.mNoCtaPassFindTime >= 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    LogUtil.d(HalfScreenDeviceFindActivity.TAG, "currentTimeMillis = " + currentTimeMillis + "  receivTime=" + HalfScreenDeviceFindActivity.this.mNoCtaPassFindTime);
                    if (System.currentTimeMillis() - HalfScreenDeviceFindActivity.this.mNoCtaPassFindTime >= 30000) {
                        LogUtil.d(HalfScreenDeviceFindActivity.TAG, "runNoCtaCheckDeviceTimeOut finish");
                        HalfScreenDeviceFindActivity.this.finish();
                    }
                }
                // The task reschedules itself even after finishing; only mIsStopCheckTask, checked
                // on entry, ends the chain.
                HalfScreenDeviceFindActivity.this.runNoCtaCheckDeviceTimeOut();
            }
        }, 2000);
    }

    /**
     * Adds the device's key to the JSON ignore list stored under "IgnoreDeviceKey". It creates the
     * bean or list when absent and skips keys already present. An empty key leaves storage
     * untouched.
     */
    private void saveLocalIgnoreDevice(DiscoveryBoWrapper discoveryBoWrapper) {
        String discoveryBoKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper);
        LogUtil.d(TAG, "ignore device key=" + discoveryBoKey);
        if (StringUtil.isNotNullOrEmpty(discoveryBoKey)) {
            Gson gson = new Gson();
            DiscoveryNotifyReceiver.HalfIgnoreBean bean = gson.fromJson(BigSPUtil.queryValue("IgnoreDeviceKey"), DiscoveryNotifyReceiver.HalfIgnoreBean.class);
            if (bean == null) {
                bean = new DiscoveryNotifyReceiver.HalfIgnoreBean();
            }
            if (bean.getIgnoreLists() == null) {
                bean.setIgnoreLists(new ArrayList());
            }
            boolean isExists = false;
            // The whole list is scanned: with ["a","b"] stored and key "b", isExists becomes true
            // and nothing is added, though the list is still written back.
            for (String key : bean.getIgnoreLists()) {
                if (discoveryBoKey.equals(key)) {
                    isExists = true;
                }
            }
            if (!isExists) {
                bean.getIgnoreLists().add(discoveryBoKey);
            }
            BigSPUtil.keepShared("IgnoreDeviceKey", gson.toJson(bean));
        }
    }

    /**
     * Does nothing until onCreate has stored mWeakActivity, or once the activity is finishing.
     */
    private void showBottomDialog() {
        if (this.mWeakActivity != null && this.mWeakActivity.get() != null && !((Activity) this.mWeakActivity.get()).isFinishing()) {
            this.mNearBootomSheetDialog.show();
        }
    }

    /**
     * The dialog is built on first use and reused afterwards. Its title comes from a condition
     * string filled with the WLAN label.
     */
    private void showWIFIDialog() {
        if (this.mTipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.NXTheme_ColorSupport_Dialog_Alert);
            this.mTipDialog = builder.setTitle(this.mContext.getString(R.string.can_config_device_one_condition, new Object[]{this.mContext.getString(R.string.wlan)})).setCancelable(true).setPositiveButton(R.string.open_action, new NoDoubleClickDialogListener() {
                protected void noDoubleClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Turns Wi-Fi on only if it is still off when the button is pressed, and arms
                    // mNextLoadTag so the receiver clicks Next after the connection comes up.
                    if (!WifiUtil.isWifiOpen(HalfScreenDeviceFindActivity.this.mContext)) {
                        HalfScreenDeviceFindActivity.this.mNextLoadTag = true;
                        WifiUtil.openWifi(HalfScreenDeviceFindActivity.this.mContext);
                    }
                }
            }).setNegativeButton(R.string.cancel_x, (dialog, i) -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, i);
            }).create();
        }
        this.mTipDialog.show();
    }

    /**
     * Plays all seven animators together for 500 ms on one curve. The device icon slides and
     * shrinks to 40%, while the app icon and connect effect fade and scale in.
     */
    private void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The slide distance is 10 + 25 + 40 = 75 dp converted to pixels, negated in right-to-left
        // layouts so the icon moves the other way.
        int deltaX = ((UIUtil.dip2px(this, 10.0f) + UIUtil.dip2px(this, 25.0f)) + UIUtil.dip2px(this, 40.0f));
        if (AppUtil.isRTL()) {
            deltaX = -deltaX;
        }
        Animator ivTranslationX = ObjectAnimator.ofFloat(this.mIvHalfNoctapassDeviceIcon, "translationX", new float[]{(float) deltaX});
        Animator ivTranslationScaleX = ObjectAnimator.ofFloat(this.mIvHalfNoctapassDeviceIcon, "scaleX", new float[]{1.0f, 0.4f});
        Animator ivTranslationScaleY = ObjectAnimator.ofFloat(this.mIvHalfNoctapassDeviceIcon, "scaleY", new float[]{1.0f, 0.4f});
        Animator bgAlpha = ObjectAnimator.ofFloat(this.mIconSmarthome, "alpha", new float[]{0.0f, 1.0f});
        Animator bgScaleX = ObjectAnimator.ofFloat(this.mIconSmarthome, "scaleX", new float[]{0.5f, 1.0f});
        Animator bgScaleY = ObjectAnimator.ofFloat(this.mIconSmarthome, "scaleY", new float[]{0.5f, 1.0f});
        Animator effectConnectAlpha = ObjectAnimator.ofFloat(this.mEffectConnect, "alpha", new float[]{0.0f, 1.0f});
        ivTranslationX.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        ivTranslationScaleX.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        ivTranslationScaleY.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        bgAlpha.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        bgScaleX.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        bgScaleY.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        effectConnectAlpha.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        animatorSet.play(ivTranslationX).with(ivTranslationScaleX).with(ivTranslationScaleY).with(bgAlpha).with(bgScaleX).with(bgScaleY).with(effectConnectAlpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Reports carousel exposure only in the consent flow with at least one device already in the
     * adapter.
     */
    private void statisticsDevicesDialogExposure() {
        if (this.mPermissionCTA && this.mDevicesAdapter != null && this.mDevicesAdapter.getDatas().size() > 0) {
            LogUtil.v(TAG, "statisticsDevicesDialogExposure");
            StatisticsConfigNetworkUtil.recordSystemScanDevicesDialogExposure(this.mDevicesAdapter.getDatas());
        }
    }

    /**
     * Sets both title views from the device at mCurrentSelectedPosition. A negative index, a
     * missing device or an empty title leaves the current text in place.
     */
    private void updateDeviceTitle() {
        int index = this.mCurrentSelectedPosition;
        LogUtil.d(TAG, "updateDeviceTitle position= " + index);
        if (index >= 0 && this.mDevicesAdapter != null) {
            DiscoveryBoWrapper discoveryBoWrapper = this.mDevicesAdapter.getItem(index);
            if (discoveryBoWrapper != null && discoveryBoWrapper.getDiscoveryBo() != null) {
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper.getDiscoveryBo());
                LogUtil.d(TAG, "updateDeviceTitle name= " + deviceTitle);
                if (StringUtil.isNotNullOrEmpty(deviceTitle)) {
                    this.mTitleDeviceName.setText(deviceTitle);
                    this.mTitleDeviceNameCta.setText(deviceTitle);
                }
            }
        }
    }

    /**
     * Marks the quit reason as a downward drag; it is reported when the sheet's dismiss listener
     * runs.
     */
    public void DialogMoveDown() {
        LogUtil.d(TAG, "DialogMoveDown");
        this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.MOVE_DOWN;
    }

    public void DialogMoveUP() {
        LogUtil.d(TAG, "DialogMoveUP");
    }

    /**
     * Reads the consent flag from preferences rather than mPermissionCTA, so a no-consent session
     * in which the user agreed also reports its quit. It skips when no reason is set.
     */
    public void StatisticsSystemScanDevicesDialogQuit() {
        if (this.mDevicesAdapter != null && PrefUtil.getPermissionCTA(this) && this.mDeviceExposureQuit != StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL) {
            LogUtil.v(TAG, "mDeviceExposureQuit = " + this.mDeviceExposureQuit);
            StatisticsConfigNetworkUtil.recordSystemScanDevicesDialogQuit(this.mDevicesAdapter.getDatas(), this.mDeviceExposureQuit);
        }
    }

    /**
     * Always consumes the key. Only Back while the web view is shown acts: the first press shows a
     * toast, and a second press within 2000 ms closes.
     */
    protected boolean callSuperKeyBackDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "callSuperKeyDown keyCode=" + keyCode);
        if (isWebContent() && keyCode == KeyEvent.KEYCODE_BACK) {
            long curentTimeMillis = System.currentTimeMillis();
            // Presses at 0 ms and 1500 ms close the page; presses at 0 ms and 2500 ms show the
            // toast twice, because the second press restarts the window.
            if (curentTimeMillis - this.mExitEventTimeMillis > 2000) {
                this.mExitEventTimeMillis = curentTimeMillis;
                StatisticsConfigNetworkUtil.recordHalfConfigToastExpo("074", this.mUrl, this.mDiscoveryBoWrapper);
                ToastUtil.getInstance().showToast(R.string.half_screen_close_confirm_back);
            } else {
                closePage();
            }
        }
        return true;
    }

    /**
     * With confirmation on, the first call arms mConfirmFinishCheck for 2000 ms and shows a toast;
     * a call inside that window, or any call with confirmation off, closes. Closing dismisses the
     * sheet if it is showing, whose listener then finishes, or finishes directly.
     */
    public void closePage() {
        LogUtil.d(TAG, "closePage");
        if (!this.mNeedFinishConfirm || this.mConfirmFinishCheck) {
            LogUtil.d(TAG, "callSuperKeyDown finish");
            if (this.mNearBootomSheetDialog == null || !this.mNearBootomSheetDialog.isShowing()) {
                finish();
            } else {
                this.mNearBootomSheetDialog.dismiss();
            }
        } else {
            LogUtil.d(TAG, "callSuperKeyDown confirmFinishCheck");
            this.mConfirmFinishCheck = true;
            StatisticsConfigNetworkUtil.recordHalfConfigToastExpo("074", this.mUrl, this.mDiscoveryBoWrapper);
            ToastUtil.getInstance().showToast(R.string.half_screen_close_confirm_back);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    HalfScreenDeviceFindActivity.this.mConfirmFinishCheck = false;
                }
            }, 2000);
        }
    }

    /**
     * When the sheet is showing, finishing is deferred to dismissing it, whose listener calls the
     * superclass finish; otherwise the activity closes without its exit animation.
     */
    public void finish() {
        LogUtil.d(TAG, "callfinish");
        if (this.mNearBootomSheetDialog == null || !this.mNearBootomSheetDialog.isShowing()) {
            finishWithoutAnim();
        } else {
            this.mPostDelayFinishHalder.post(this.mBottomDialogRunnable);
        }
    }

    /**
     * Returns the single device set by renderNoCtapassDevice; it stays null in the consent flow.
     */
    public DiscoveryBoWrapper getConfigDiscoveryBoWrapper() {
        return this.mDiscoveryBoWrapper;
    }

    public long getExitEventTimeMills() {
        return this.mExitEventTimeMillis;
    }

    public String getPageId() {
        return "1072";
    }

    public WebView getWebview() {
        return this.mWebView;
    }

    public String getWebviewUrl() {
        return this.mUrl;
    }

    /**
     * Creates the request presenter lazily and reuses it for every ignore request sent to the
     * server.
     */
    public void ignoreRemindDevice(DiscoveryBoWrapper boWrapper) {
        if (this.mIgnoreRequestDataPresenter == null) {
            this.mIgnoreRequestDataPresenter = new RequestHttpDataRxPresenter(null, this);
        }
        this.mIgnoreRequestDataPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceDiscoveryDeviceIgnore(DiscoveryBoWrapperUtil.createDeviceIgnoreRequestNet(0, boWrapper)));
    }

    /**
     * Inflates the sheet layout, configures the web view, finds every widget, and builds the
     * bottom sheet that hosts them. The click and recycler setup run last because they use the
     * views found here.
     */
    protected void initView() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.half_screen_devicefind_dialog_layout, null);
        this.mDeivceFindRootContainer = dialogView.findViewById(R.id.device_add_root_container);
        this.mHalfWebveiwContainer = dialogView.findViewById(R.id.half_webveiw_container);
        this.mWebView = (CommonWebView) dialogView.findViewById(R.id.half_screen_webview);
        this.mWebView.init(this.mSupportZoom);
        this.mWebView.setOutlineProvider(new TextureVideoViewOutlineProvider(getResources().getDimension(R.dimen.uc_22_dp)));
        this.mWebView.setClipToOutline(true);
        // JavaScript stays on for the configuration page, while password saving and file, file-URL
        // and content access are turned off.
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setSavePassword(false);
        this.mWebView.getSettings().setAllowFileAccess(false);
        this.mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.mWebView.getSettings().setAllowContentAccess(false);
        this.mCancelBtn = dialogView.findViewById(R.id.half_ignore_cancel);
        LogUtil.d(TAG, "before H5ThemeHelper.initTheme");
        H5ThemeHelper.initTheme(this.mWebView, true);
        DeviceUtil.setDefaultDisplay(this);
        this.mLoadAndEmptyView = (LoadAndEmptyView) dialogView.findViewById(R.id.load_and_empty_view);
        // Retry from the load view makes the web view visible again and reloads the current URL.
        this.mLoadAndEmptyView.setReQueryDataListener(() -> {
            if (this.mWebView != null) {
                this.mWebView.setVisibility(View.VISIBLE);
                this.loadUrl();
            }
        });
        this.mTvCtaTxt = (TextView) dialogView.findViewById(R.id.half_screen_autofind_cta_content);
        this.mHalfMoreDeviceLink = (TextView) dialogView.findViewById(R.id.half_screen_more_device_link);
        initHalfMoreDeviceLink();
        this.mRecyclerView = (NearRecyclerView) dialogView.findViewById(R.id.device_content_rv);
        this.mBannerView = (Banner) dialogView.findViewById(R.id.device_content_banner);
        this.mLeftMaskView = dialogView.findViewById(R.id.maskViewLeft);
        this.mRightMaskView = dialogView.findViewById(R.id.maskViewRight);
        this.mHalfCtaPassDevicesContainer = dialogView.findViewById(R.id.half_ctapass_container);
        this.mHalfNoCtaPassDeviceContainer = dialogView.findViewById(R.id.half_noctapass_container);
        this.mIvHalfNoctapassDeviceIcon = (ImageView) dialogView.findViewById(R.id.iv_half_noctapass_device);
        this.mTitleDeviceName = (TextView) dialogView.findViewById(R.id.tv_half_device_name_title);
        this.mTitleDeviceNameCta = (TextView) dialogView.findViewById(R.id.tv_half_device_name_title_cta);
        this.mLoadingBtnNext = (LoadingButton) dialogView.findViewById(R.id.half_btn_next);
        if (Build.VERSION.SDK_INT >= 29) {
            this.mLoadingBtnNext.setForceDarkAllowed(false);
        }
        this.mHalfIgnore = dialogView.findViewById(R.id.half_ignore_device);
        this.mIconSmarthome = dialogView.findViewById(R.id.icon_smarthome);
        this.mEffectConnect = (LottieAnimationView) dialogView.findViewById(R.id.effect_connect);
        this.mAnchorPointView = (AnchorPointView) dialogView.findViewById(R.id.anchorPointView);
        NearDarkModeUtil.INSTANCE.setForceDarkAllow(this.mEffectConnect, false);
        // Picks the night or day Lottie asset once, at creation; force-dark is disabled on that
        // view.
        if (NearDarkModeUtil.isNightMode(this)) {
            this.mEffectConnect.setAnimation("connect_point_night.json");
        } else {
            this.mEffectConnect.setAnimation("connect_point.json");
        }
        this.mNearBootomSheetDialog = new BottomDialog(this);
        this.mNearBootomSheetDialog.setContentView(dialogView);
        // Outside touches do not dismiss the sheet; Back is intercepted by the key listener below.
        this.mNearBootomSheetDialog.setCanceledOnTouchOutside(false);
        this.mNearBootomSheetDialog.getWindow().setWindowAnimations(R.style.NXColorDialogAnimation);
        // Every dismissal reports the pending quit reason once, closes the tip and back dialogs,
        // and ends the activity. It calls the superclass finish directly, not the override that
        // would dismiss the sheet again.
        this.mNearBootomSheetDialog.setOnDismissListener(dialog -> {
            if (this.mDeviceExposureQuit != StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL) {
                this.StatisticsSystemScanDevicesDialogQuit();
                this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.NULL;
            }
            if (this.mTipDialog != null && this.mTipDialog.isShowing()) {
                this.mTipDialog.dismiss();
            }
            if (this.mBackDialog != null && this.mBackDialog.isShowing()) {
                this.mBackDialog.dismiss();
            }
            super.finish();
        });
        // Back on the sheet opens the confirmation dialog and is consumed; other keys pass
        // through.
        this.mNearBootomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            this.showBackEnterDialog();
            return true;
        });
        if (Build.VERSION.SDK_INT >= 26 && DeviceUtil.isOtherBrand()) {
            dialogView.setSystemUiVisibility(16);
        }
        initDialogClick();
        initDialogRecyclerView();
    }

    /**
     * Reads and clears the static flag, so only the first call after it is set returns true.
     */
    public boolean isCurrentCallLocalPlugin() {
        if (!IotDevicePlugin.mIsCurrentCallLocalPlugin) {
            return false;
        }
        IotDevicePlugin.mIsCurrentCallLocalPlugin = false;
        LogUtil.d(TAG, "isCurrentCallLocalPlugin  true");
        return true;
    }

    /**
     * True once checkJummpToH5Cloud has shown the web container.
     */
    public boolean isWebContent() {
        return this.mHalfWebveiwContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The order matters: the source and remote binder are set up before the superclass runs, and
     * consent is read before initPresenter, which picks the presenter that getDevicesFromIntent
     * needs. Any exception is only printed, which can leave the activity partly set up.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate activity");
        try {
            if (StatisticsUserUtil.getInstance().isLaunch()) {
                StatisticsUserUtil.getInstance().setLaunchTime(System.currentTimeMillis());
                StatisticsUserUtil.getInstance().setWakeTime(System.currentTimeMillis());
            }
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            int i;
            try {
                this.mDataFromWhere = intent.getIntExtra("extra_data_from_where", -1);
            } catch (Exception e) {
                LogUtil.d(TAG, "getIntExtra EXTRA_DATA_FROM_WHERE exception");
            }
            LogUtil.d(TAG, "dataFromWhere= " + this.mDataFromWhere);
            // i ends up 1 for any source other than 1, and only then is the remote binder bound.
            if (this.mDataFromWhere != 1) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                initBreenoIotManageBind(intent);
            }
            super.onCreate(savedInstanceState);
            SceneSDKInit.init(AppUtil.getAppContext());
            NearThemeUtil.setTheme(this, R.style.ColorThemeHalfCreen);
            this.mContext = this;
            this.mPermissionCTA = PrefUtil.getPermissionCTA(this);
            PrintAndFeedBackLogUtil.d(TAG, "onCreate PermissionCTA=" + this.mPermissionCTA);
            initPresenter();
            getDevicesFromIntent(intent);
            statisticsDevicesDialogExposure();
            initReceiver();
            this.mPostDelayFinishHalder = new Handler(Looper.getMainLooper());
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            this.mWeakActivity = new WeakReference(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters both receivers, halts the check and polling tasks, drops both binder references,
     * and closes any open dialogs. The process-kill check runs 500 ms later on the decor view.
     */
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Runs before the binder reference is cleared below, so the remote side can still be told.
        notifyBreenoAlertFinish();
        if (this.mConfigNetworkPresenter != null) {
            this.mConfigNetworkPresenter.onDestroy();
        }
        if (this.mReceiver != null) {
            unregisterReceiver(this.mReceiver);
            this.mReceiver = null;
        }
        if (this.mKeyWatcherReceiver != null) {
            unregisterReceiver(this.mKeyWatcherReceiver);
            this.mKeyWatcherReceiver = null;
        }
        if (this.mDevicesAdapter != null) {
            this.mDevicesAdapter.stopCheckTask();
        }
        this.mIsStopCheckTask = true;
        this.mIBreenoIotSender = null;
        this.mIBreenoIotBindManage = null;
        if (this.mTipDialog != null && this.mTipDialog.isShowing()) {
            this.mTipDialog.dismiss();
        }
        if (this.mBackDialog != null && this.mBackDialog.isShowing()) {
            this.mBackDialog.dismiss();
        }
        if (this.mWebBackDialog != null && this.mWebBackDialog.isShowing()) {
            this.mWebBackDialog.dismiss();
        }
        if (this.mPostDelayFinishHalder != null) {
            this.mPostDelayFinishHalder.removeCallbacks(this.mBottomDialogRunnable);
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                HalfScreenDeviceFindActivity.this.killProcessIfNeed();
            }
        }, 500);
        UIUtil.removeTask(this.mDevicesAdapter.getRunnable());
    }

    public void onError() {
        LogUtil.d(TAG, "onError finish");
        finish();
    }

    /**
     * Hides the cancel button once the page has loaded; the two error handlers below show it
     * again.
     */
    public void onHideLoading() {
        super.onHideLoading();
        this.mCancelBtn.clearAnimation();
        this.mCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter after a removal. An empty list finishes with a user or timeout quit
     * reason, and otherwise the title, masks and indicator are refreshed 200 ms later.
     */
    public void onItemRemoved(int realSelectedPosition, boolean removeForUser) {
        LogUtil.d(TAG, "onItemRemoved position=" + realSelectedPosition);
        if (this.mDevicesAdapter != null) {
            if (this.mDevicesAdapter.getItemCount() <= 0) {
                LogUtil.d(TAG, "onItemRemoved finish");
                this.mDeviceExposureQuit = removeForUser ? StatisticsConfigNetworkUtil.DeviceExposureQuit.FOR_USER : StatisticsConfigNetworkUtil.DeviceExposureQuit.OUT_TIME;
                finish();
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    HalfScreenDeviceFindActivity.this.updateDeviceTitle();
                    HalfScreenDeviceFindActivity.this.displayMaskView();
                    HalfScreenDeviceFindActivity.this.displayAnchorView();
                }
            }, 200);
        }
    }

    /**
     * Any key while the device view is shown marks a user quit before normal handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG, "onKeyDown keyCode=" + keyCode);
        if (!isWebContent()) {
            this.mDeviceExposureQuit = StatisticsConfigNetworkUtil.DeviceExposureQuit.FOR_USER;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Accepts a new intent only when its source matches the one read in onCreate. For a non-local
     * source with no binder left, it clears the adapter and binds the new binder before re-reading
     * devices.
     */
    protected void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent ");
        super.onNewIntent(intent);
        int dataFromWhere = -1;
        try {
            dataFromWhere = intent.getIntExtra("extra_data_from_where", -1);
        } catch (Exception e) {
            LogUtil.d(TAG, "onNewIntent EXTRA_DATA_FROM_WHERE exception");
        }
        LogUtil.d(TAG, "onNewIntent mDataFromWhere=" + this.mDataFromWhere + "  fromWhere=" + dataFromWhere);
        if (intent != null && this.mDataFromWhere == dataFromWhere) {
            if (this.mDataFromWhere != 1 && this.mIBreenoIotBindManage == null) {
                if (this.mDevicesAdapter != null) {
                    this.mDevicesAdapter.resetData();
                }
                initBreenoIotManageBind(intent);
            }
            getDevicesFromIntent(intent);
        }
    }

    public void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
    }

    @RequiresApi(api = 23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The time is taken before the superclass handles the result, so statistics measure from
        // when the answer arrived.
        long requestPersmissionTime = System.currentTimeMillis();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        if (requestCode == 7) {
            boolean needLocation = RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS);
            boolean needNearBy = !RuntimePermissionUtil.checkNearbyPermissions(this.mContext);
            // Proceeds only when location was granted and nearby permissions no longer need a
            // request.
            if (needLocation && needNearBy) {
                StatisticsConfigNetworkUtil.recordConfigNetNeedLocationWindowClick(requestPersmissionTime, 1);
                goConfigwork();
                return;
            } else if (!needLocation) {
                StatisticsConfigNetworkUtil.recordConfigNetNeedLocationWindowClick(requestPersmissionTime, 2);
                // Without a rationale to show, the system will not prompt again, so a dialog
                // offers the settings screen instead. Choosing settings opens the delay-finish
                // window so background pushes leave the sheet open.
                if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    StatisticsConfigNetworkUtil.recordConfigNetNeedLocationOpenLocationDialog(System.currentTimeMillis());
                    DialogUtil.createYesOrNoMessageDialog(this.mContext, R.string.privacy_policy_location_all_permission_forbade_title, LocationPermissionDialogUtil.isQ() ? R.string.privacy_policy_location_all_permission_forbade_content_q : R.string.privacy_policy_location_all_permission_forbade_content, R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            StatisticsConfigNetworkUtil.recordConfigNetNeedLocationOpenLocationDialogClick(System.currentTimeMillis(), 2);
                            HalfScreenDeviceFindActivity.this.postDelayFinish();
                            dialog.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(HalfScreenDeviceFindActivity.this);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            StatisticsConfigNetworkUtil.recordConfigNetNeedLocationOpenLocationDialogClick(System.currentTimeMillis(), 1);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
                    PrefUtil.setDialogExposureSetAuthTime(this, System.currentTimeMillis());
                    return;
                }
            }
        } else if (requestCode == 6) {
            // Request code 6 answers the nearby-permission prompt; if granted, configuration
            // starts right away.
            if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION)) {
                goConfigwork();
                return;
            } else if (!shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")) {
                DialogUtil.createYesOrNoMessageDialog(this.mContext, R.string.nearby_permission_setting_tip_title, R.string.nearby_permission_forbade_content, R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        HalfScreenDeviceFindActivity.this.postDelayFinish();
                        dialog.dismiss();
                        MainJumpUtil.jumpToPermissionSetting(HalfScreenDeviceFindActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                PrefUtil.setDialogExposureSetAuthTime(this, System.currentTimeMillis());
                return;
            }
        }
        // Every path that neither starts configuration nor shows a settings dialog ends here,
        // recording the missing-permission time and rejection.
        PrefUtil.setDialogExposureLackAuthTime(this, System.currentTimeMillis());
        StatisticsConfigNetworkUtil.recordConfigNetNeedLocationClickRejectTip(System.currentTimeMillis());
    }

    /**
     * Returning to the foreground cancels the pending reset runnable and clears mIsDelayFinish
     * immediately, so background pushes can finish the sheet again.
     */
    public void onResume() {
        if (this.mPostDelayFinishHalder != null) {
            try {
                this.mPostDelayFinishHalder.removeCallbacks(this.mPostDelayRunnable);
            } catch (Exception e) {
                LogUtil.d(TAG, "mPostDelayFinishHalder.removeCallbacks error");
            }
        }
        this.mIsDelayFinish = false;
        super.onResume();
    }

    /**
     * Shows the cancel button and a floating error; the sibling handler below shows a floating
     * retry instead.
     */
    public void onShowError(String msg) {
        super.onShowError(msg);
        this.mCancelBtn.clearAnimation();
        this.mCancelBtn.setVisibility(View.VISIBLE);
        this.mLoadAndEmptyView.showFloatError();
    }

    public void onShowErrorTry(int msg) {
        super.onShowErrorTry(msg);
        this.mCancelBtn.clearAnimation();
        this.mCancelBtn.setVisibility(View.VISIBLE);
        this.mLoadAndEmptyView.showFloatRetry();
    }

    /**
     * Opening a statement page from the consent text starts the 180000 ms delay window, so leaving
     * for that page does not close the sheet on the next push.
     */
    public void onStartStatementActivity() {
        LogUtil.d(TAG, "onStartStatementActivity");
        postDelayFinish();
    }

    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Shows the carousel layout and appends the devices. Only the first call sets the title, from
     * the first device. The sheet opens when the adapter holds any device, and otherwise the
     * activity finishes.
     */
    public void renderCtapassDevices(List<DiscoveryBoWrapper> dataDevices) {
        PrintAndFeedBackLogUtil.d(TAG, "renderCtapassDevices List<DiscoveryBoWrapper> dataDevices.size = " + (dataDevices != null ? "" + dataDevices.size() : "null"));
        this.mHalfCtaPassDevicesContainer.setVisibility(View.VISIBLE);
        this.mHalfNoCtaPassDeviceContainer.setVisibility(View.GONE);
        // Reads dataDevices.get(0) directly, so the list passed in must hold at least one element.
        if (!(this.mIsAlreadyOpen || dataDevices.get(0).getDiscoveryBo() == null)) {
            String title = DiscoveryBoWrapperUtil.getDeviceTitle(dataDevices.get(0));
            if (StringUtil.isNotNullOrEmpty(title)) {
                this.mTitleDeviceName.setText(title);
                this.mTitleDeviceNameCta.setText(title);
            }
        }
        if (this.mDevicesAdapter != null) {
            this.mDevicesAdapter.addDatas(dataDevices);
            displayMaskView();
            displayAnchorView();
        }
        this.mIsAlreadyOpen = true;
        if (this.mDevicesAdapter.getItemCount() > 0) {
            showBottomDialog();
        } else {
            finish();
        }
    }

    /**
     * A device not marked for showing finishes the activity. Otherwise it shows the single-device
     * consent layout, starts the 30000 ms timeout polling, fetches the device icon through the
     * binder for non-local sources, and opens the sheet.
     */
    public void renderNoCtapassDevice(DiscoveryBoWrapper discoveryBoWrapper) {
        LogUtil.d(TAG, "renderNoCtapassDevice DiscoveryBoWrapper discoveryBoWrapper");
        if (discoveryBoWrapper.isShow()) {
            // The timestamp is set right after scheduling; the first poll runs 2000 ms later, so
            // it always sees the fresh value.
            runNoCtaCheckDeviceTimeOut();
            this.mNoCtaPassFindTime = System.currentTimeMillis();
            this.mDiscoveryBoWrapper = discoveryBoWrapper;
            this.mHalfCtaPassDevicesContainer.setVisibility(View.GONE);
            this.mHalfCtaPassDevicesContainer.setVisibility(View.GONE);
            this.mHalfNoCtaPassDeviceContainer.setVisibility(View.VISIBLE);
            this.mLoadingBtnNext.updateContent();
            this.mLoadingBtnNext.setText(R.string.half_screen_confirm_connect);
            this.mTvCtaTxt.setMovementMethod(LinkMovementMethod.getInstance());
            this.mTvCtaTxt.setHighlightColor(getResources().getColor(17170445));
            int paragraphBreenoDisturbRes = -1;
            int ctaRes = R.string.half_screen_autofind_cta_oaf;
            // Source 1 uses the plain consent text with no extra paragraph (-1). Other sources use
            // the assistant wording plus a protection-policy paragraph, switching to the newer
            // pair when the scene service reports app_name_version 3.
            if (this.mDataFromWhere != 1) {
                ctaRes = R.string.half_screen_autofind_cta_breeno;
                paragraphBreenoDisturbRes = R.string.half_screen_autofind_protection_policy;
                int appNameVersion = AppUtil.getMetaDataFromApp(getApplicationContext(), "com.coloros.sceneservice", "app_name_version", 0).intValue();
                LogUtil.d(TAG, "sceneservice appNameVersion:" + appNameVersion);
                if (appNameVersion == 3) {
                    ctaRes = R.string.half_screen_autofind_cta_breeno_new;
                    paragraphBreenoDisturbRes = R.string.half_screen_autofind_protection_policy_new;
                }
            }
            this.mTvCtaTxt.setText(AppInformationUtil.getStatementSequenceHalfScreen(this, R.string.half_screen_autofind_cta_txt_newx, ctaRes, R.string.privacy_policy_more_user_policy, R.string.personal_info_protection_policy, paragraphBreenoDisturbRes, this.mTvCtaTxt, this));
            if (discoveryBoWrapper.getDiscoveryBo() != null) {
                String title = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                if (StringUtil.isNotNullOrEmpty(title)) {
                    this.mTitleDeviceName.setText(title);
                    this.mTitleDeviceNameCta.setText(title);
                }
            }
            if (this.mDataFromWhere != 1) {
                try {
                    // The icon arrives on a binder callback and is applied on the UI queue only if
                    // the activity is still alive; the slide animation starts 1000 ms after
                    // loading.
                    this.mIBreenoIotBindManage.getBitmap(discoveryBoWrapper.getDiscoveryBo().getIcon(), new IBitmapCallback.Stub() {
                        public void getBitmapSuccess(Bitmap bitmap) throws RemoteException {
                            final Bitmap deviceIconBitmap = bitmap;
                            UIUtil.postTaskSafely(new Runnable() {
                                public void run() {
                                    if (!HalfScreenDeviceFindActivity.this.isFinishing() && !HalfScreenDeviceFindActivity.this.isDestroyed()) {
                                        Glide.with(HalfScreenDeviceFindActivity.this).load(deviceIconBitmap).into(HalfScreenDeviceFindActivity.this.mIvHalfNoctapassDeviceIcon);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                HalfScreenDeviceFindActivity.this.startAnimation();
                                            }
                                        }, 1000);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    LogUtil.d(TAG, "renderNoCtapassDevice getBitmapError");
                }
            }
            showBottomDialog();
            return;
        }
        LogUtil.d(TAG, "renderNoCtapassDevice finish");
        finish();
    }

    /**
     * Only applies the half-screen theme and does not inflate the given layout; the visible
     * content is the sheet built in initView.
     */
    public void setContentView(int layoutResID) {
        NearThemeUtil.setTheme((Activity) this, R.style.ColorThemeHalfCreen);
    }

    public void setExitEventTimeMills(long timeMills) {
        this.mExitEventTimeMillis = timeMills;
    }

    /**
     * Enables the two-step close in closePage.
     */
    public void setNeedFinishConfirm(boolean needFinishConfirm) {
        this.mNeedFinishConfirm = needFinishConfirm;
    }

    /**
     * Each call flips isError, alternating the floating error and the retry display.
     */
    public void test(View v) {
        this.isError = !this.isError;
        if (this.isError) {
            onShowError("");
        } else {
            onShowErrorTry(404);
        }
    }

    /**
     * Pushes the no-CTA timeout back: a refresh at t=25 s moves the earliest close from t=30 s to
     * t=55 s.
     */
    public synchronized void updateNoCtaPassDeviceTmp() {
        LogUtil.d(TAG, "updateNoCtaPassDeviceTmp");
        this.mNoCtaPassFindTime = System.currentTimeMillis();
    }
}
