/*
 * Shows a paged list of product series for one manufacturer, brand and category, and walks a
 * tapped series through the permission, Bluetooth and GPS checks it needs before handing off to
 * the adapter's requestQuickApp. initIntent fills the filter fields from the launching intent and
 * configures the adapter. onViewCreated then starts SeriesPresenter, whose results come back
 * through renderView, renderViewRefresh, showNoData and the error callbacks. A tap goes
 * onSeriesClick, then onRequestPermissionsResult, then doSeriesItemClick, and may loop through the
 * Bluetooth/GPS dialog, requestSwitchOpen and onActivityResult. The fields mLoadingBlueOpen,
 * mLoadingGPSOpen and mJumpBlueSetting carry state between those steps.
 */
package com.heytap.smarthome.ui.adddevice.series;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.entity.ConfigNetType;
import com.heytap.smarthome.domain.net.local.BlueStateTransaction;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureProductResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.ui.adddevice.series.presenter.SeriesPresenter;
import com.heytap.smarthome.ui.controller.H5AppEntryController;
import com.heytap.smarthome.ui.widget.panel.MultiSafeNotifyPanel;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.widget.panel.entity.PermissionPanelEntity;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.util.AppPrefUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.PermissionUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;

import java.util.List;
import java.util.Map;

/**
 * 系列页 Fragment
 */
public class SeriesFragment
    extends BaseLoadingWithFooterFragment<ManufactureProductResponse, SeriesAdapter>
    implements SeriesAdapter.OnClickSeriesListenter, H5AppEntryController.LoadingListener {

    private static String TAG = "SeriesFragment";

    /**
     * Query-parameter names read from the jump URL in initIntent when the page is opened from a
     * full URL rather than from intent extras.
     */
    private static final String JUMP_MANUAL_CATEGORY_CODE = "manuCateCode";
    private static final String JUMP_CATEGORY_CODE = "cateCode";
    /**
     * 打开 GPS 返回码
     */
    private static final int GPS_SETTING = 0;
    private static final int SIZE = 20;
    /**
     * 厂商 code
     */
    public static String KEY_MANUFACTURE_CODE = "SeriesFragment.manufacturecode";
    /**
     * 厂商的 code 及类目code
     */
    public static String KEY_MANUFACTURECODE_CATEGORY = "SeriesFragment.manufacturecategory";
    /**
     * 品牌 code
     */
    public static String KEY_BRAND_ID = "SeriesFragment.brandId";
    /**
     * 品牌 name
     */
    public static String KEY_BRAND_NAME = "SeriesFragment.brandName";
    /**
     * 类目ID
     */
    public static String KEY_CATEGORY_CODE = "SeriesFragment.categorycode";
    /**
     * 是否需要判断是否跳转到配网的标记
     */
    public static String KEY_CONFIG_NETWORK = "CategoryFragment.confignetwork";
    /**
     * 接入的包名
     */
    public static String KEY_PACKAGE = "SeriesFragment.package";
    /**
     * 页面标题
     */
    public static String KEY_TITLE = "SeriesFragment.title";
    public static String START_IPC_PROCESS_FLAG = "startIpcProcessFlag";
    /**
     * 厂商 code
     */
    private String mManufactureCode;
    /**
     * 品牌
     */
    private String mBrandId;
    /**
     * 详细设备类目
     */
    private String mCategoryCode;
    /**
     * Manufacturer-plus-category code; sent with the first data request and passed to the adapter.
     */
    private String mManufactureCategoryCode;
    /**
     * 页面标题
     */
    private String mTitle;
    /**
     * 包名
     */
    private String mPkgName;
    /**
     * Read from the intent; selects the page id returned by getPageId and is passed to the adapter
     * in initIntent.
     */
    private boolean mConfigNetwork;
    /**
     * 品牌名称
     */
    private String mBrandName;

    /**
     * Created in onViewCreated, so onLoadMoreData checks it for null before paging.
     */
    private SeriesPresenter mPresenter;

    /**
     * 权限提示框
     */
    private SafeNotifyPanel mSafeNotifyPanel;
    /**
     * 多个权限提示框
     */
    private MultiSafeNotifyPanel mMultiSafeNotifyPanel;
    /**
     * Panel for the nearby-devices permission; requestNearbyPermission creates it once and reuses
     * it.
     */
    private SafeNotifyPanel mSafeNotifyPanelNearby;

    /**
     * GPS-only prompt shown by onSeriesClick when no runtime permission is missing but location is
     * off.
     */
    private Dialog mGPSDialog;
    /**
     * Combined Bluetooth/GPS prompt. doSeriesItemClick and onActivityResult rebuild it each time,
     * so its text matches whichever switches are still off.
     */
    private Dialog mBLueGpsDialog;
    /**
     * Device Bluetooth adapter, read once in the constructor and queried for isEnabled at every
     * decision point.
     */
    private BluetoothAdapter mBlueAdapter;
    /**
     * True while a Bluetooth switch-on started by requestSwitchOpen is still pending; it stops
     * requestQuickApp from firing before Bluetooth is up.
     */
    private boolean mLoadingBlueOpen ;
    /**
     * True while the GPS settings screen opened by requestSwitchOpen has not yet returned through
     * onActivityResult with code 2.
     */
    private boolean mLoadingGPSOpen ;
    /**
     * Set when the Bluetooth settings screen (code 87) returns with the adapter still reporting
     * off. It lets doSeriesItemClick wait and re-check instead of showing the dialog again. It is
     * cleared automatically after 2 seconds.
     */
    private boolean mJumpBlueSetting;
    /**
     * Holds whichever settings-redirect dialog onRequestPermissionsResult built last, so onDestroy
     * can dismiss it.
     */
    private Dialog mYesOrNoMessageDialog;
    /**
     * Bound to the main looper, so the delayed retries and flag resets run on the UI thread
     * alongside the other state changes.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());


    /**
     * All three progress flags start false, so the first tap sees no pending switch-on and no
     * recent return from Bluetooth settings.
     */
    public SeriesFragment(){
        mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
        mLoadingBlueOpen = false;
        mLoadingGPSOpen = false;
        mJumpBlueSetting = false;
    }

    /**
     * Receives the Bluetooth state after the pre-Android-13 path calls enable() directly. A
     * failure is only logged.
     */
    private TransactionUIListener mBlueStateListener = new TransactionUIListener<Boolean>() {


        @Override
        protected void onTransactionFailedUI(int transactionId, int pluginId, int retCode, Object extra) {
            PrintAndFeedBackLogUtil.d(TAG,"mBlueStateListener-fail");
        }

        @Override
        protected void onTransactionSuccessUI(int transactionId, int pluginId, int updateType, Boolean blueState) {
            // Acts only on a true state. Clearing mLoadingBlueOpen first marks the Bluetooth half
            // as done even when GPS is still pending.
            if (blueState) {
                mLoadingBlueOpen = false;
                PrintAndFeedBackLogUtil.d(TAG,"mBlueStateListener-success");
                // Continues only when GPS is already on and no GPS settings screen is outstanding.
                // Otherwise the code-2 result in onActivityResult continues the flow.
                if (WifiUtil.isGpsOpen(mContext) && mBlueAdapter.isEnabled() && !mLoadingGPSOpen) {
                    mAdapter.requestQuickApp();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        initIntent();
    }

    /**
     * Page id for statistics and the adapter. It depends on mConfigNetwork, so it is only
     * meaningful after initIntent has run.
     */
    @Override
    public String getPageId() {
        if (mConfigNetwork) {
            return "1011";
        } else {
            return "1017";
        }
    }

    @Override
    protected SeriesAdapter getListAdapter() {
        return new SeriesAdapter(mContext,this,this);
    }

    /**
     * Adds the footer, creates and binds the presenter, then sends the first request with all
     * filter fields. The adapter's current item count is passed along with the request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addFooterViewToListView();
        mPresenter = new SeriesPresenter();
        mPresenter.init(this);
        // A retry from the error page drops the loaded items and resets the presenter's page
        // before requesting again. Without this, old and new pages would be mixed together.
        setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                mAdapter.clearData();
                mPresenter.resetPage();
                mPresenter.requestData(mAdapter.getDefItemCount());
            }
        });
        mPresenter.requestData(mManufactureCode, mBrandId, mCategoryCode,mManufactureCategoryCode,mAdapter.getDefItemCount());
    }

    /**
     * Fires when the list reaches its footer. The next page is requested with the current item
     * count, and the result is appended through renderView.
     */
    @Override
    protected void onLoadMoreData() {
        //请求下一页
        if (mPresenter != null) {
            mPresenter.requestData(mAdapter.getDefItemCount());
        }
    }

    /**
     * Picks snackbar-only or full-page error display before the base class shows the message.
     */
    @Override
    public void showError(String errorMsg,boolean showSnackbar) {
        if (showSnackbar) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        } else {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        super.showError(errorMsg);
    }

    @Override
    public void showRetry(Integer errorCode,boolean showSnackbar) {
        // Error codes the home helper recognises show the no-data page (type 4) instead of a retry
        // view. Other codes pick the snackbar or default display and go to the base retry.
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            mLoadAndEmptyView.showNodataPage(4);
        } else {
            if (showSnackbar) {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            } else {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
            }
            super.showRetry(errorCode);
        }
    }

    /**
     * For recognised home error codes, the footer retry shows the helper's readable text instead
     * of the raw code.
     */
    @Override
    public void showRetryMoreLoading(Integer errorCode) {
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            super.showRetryMoreLoading(HttpRequestUtil.getHomeErrorText(mContext, errorCode));
        } else {
            super.showRetryMoreLoading(errorCode);
        }
    }

    /**
     * Entry point when a series is tapped in the adapter. The item itself is read back later
     * through mAdapter.getCurrClickItem. Missing permissions are requested with code 7. Otherwise
     * GPS is checked before doSeriesItemClick runs.
     */
    @Override
    public void onSeriesClick(int position) {
        final String[] permissions = PermissionUtil.getAddMainPermission(mContext);
        if (permissions.length > 0) {
            // When the system prompt can carry explanation subtitles, the permissions are
            // requested directly. Otherwise an explanation panel is shown first. In both cases,
            // the request is only made while the fragment is attached and the activity is neither
            // finishing nor destroyed.
            if (RuntimePermissionUtil.supportPermissionSubTitle()) {
                if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    requestPermissions(permissions, 7);
                }
            } else {
                if (PermissionUtil.isAddMainSinglePermission(mContext)) {
                    String permissionTips = PermissionUtil.getAddMainPermissionTipsSingle(mContext);
                    mSafeNotifyPanel = new SafeNotifyPanel(mContext);
                    // The permission request is issued from the panel's onCancel callback, so the
                    // system prompt follows closing the explanation panel.
                    mSafeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                                requestPermissions(permissions, 7);
                            }
                        }
                    });
                    mSafeNotifyPanel.showDialog(permissionTips);
                } else {
                    // More than one permission group is missing, so a multi-entry panel lists a
                    // tip for each one.
                    List<PermissionPanelEntity> permissionTipMultis = PermissionUtil.getAddMainPermissionTipsMulti(mContext);
                    mMultiSafeNotifyPanel = new MultiSafeNotifyPanel(mContext);
                    mMultiSafeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                                requestPermissions(permissions, 7);
                            }
                        }
                    });
                    mMultiSafeNotifyPanel.showDialog(permissionTipMultis);
                }
            }
        } else {
            // With all permissions held, location must still be switched on. Otherwise the GPS
            // dialog is shown and the item click waits.
            if (!WifiUtil.isGpsOpen(mContext)) {
                mGPSDialog = crateGPSDialog();
                mGPSDialog.show();
            } else {
                doSeriesItemClick();
            }
        }
    }

    /**
     * Back key dismisses the dialog on key-down. Returning false leaves the event unconsumed, so
     * default handling still runs.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
            }
            return false;
        }
    };

    /**
     * GPS-only dialog: the positive button opens the system location settings for a result, and
     * the negative button only dismisses.
     */
    private Dialog crateGPSDialog() {
        
        return new NearAlertDialog.Builder(mContext).setTitle(R.string.please_open_gps)
            .setMessage(R.string.please_open_gps_detail).setOnKeyListener(mKeyListener).setPositiveButton(
                R.string.open_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent openGPS =
                                new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(openGPS, GPS_SETTING);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Builds the prompt title from whichever switches are off. For example, if Bluetooth is off
     * and GPS is on, it uses the one-condition string with only the Bluetooth label. If both are
     * off, it uses the two-condition string with both labels. The dialog cannot be cancelled by
     * back or outside touch.
     */
    private Dialog createBLueGpsDialog() {

        String msgAll = "";
        String blue = "";
        String gps = "";
        if (!mBlueAdapter.isEnabled()) {
            blue = mContext.getString(R.string.bluetooth);
        }
        if (!WifiUtil.isGpsOpen(mContext)) {
            gps = mContext.getString(R.string.gps);
        }
        if (!TextUtils.isEmpty(blue) && !TextUtils.isEmpty(gps)) {
            msgAll = mContext.getString(R.string.can_config_device_two_condition,blue,gps);
        } else if(!TextUtils.isEmpty(blue)){
            msgAll = mContext.getString(R.string.can_config_device_one_condition,blue);
        } else if(!TextUtils.isEmpty(gps)){
            msgAll = mContext.getString(R.string.can_config_device_one_condition,gps);
        }

        // NoDoubleClickDialogListener guards the positive button, so a quick double tap cannot
        // start two switch-on attempts.
        return new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert).setTitle(msgAll).setCancelable(false).setPositiveButton(
                R.string.open_action, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        // Both flags are reset before requestSwitchOpen sets them. That way, the
                        // check below sees only what this attempt had to open.
                        mLoadingBlueOpen = false;
                        mLoadingGPSOpen= false;
                        requestSwitchOpen();
                        // If requestSwitchOpen found nothing to open, both switches are already
                        // on, so the quick app is requested at once.
                        if (!mLoadingBlueOpen && !mLoadingGPSOpen) {
                            mAdapter.requestQuickApp();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Starts turning on whatever is off and marks each pending step with its flag. Results arrive
     * through onActivityResult (codes 2 and 87) or mBlueStateListener.
     */
    private void requestSwitchOpen() {

        // On Android 13 and later, each call opens only one screen: Bluetooth settings first, and
        // GPS only when Bluetooth is already on. After code 87 returns, the combined dialog is
        // shown again for GPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {              
            if (!mBlueAdapter.isEnabled()) {
                mLoadingBlueOpen = true;
                Intent openBTIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                mContext.startActivityForResult(openBTIntent, 87);
            } else {
                if (!WifiUtil.isGpsOpen(mContext)) {
                        mLoadingGPSOpen = true;
                        Intent openGPS =
                                new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(openGPS, 2);

                }
                
            }
        }else{
            // Before Android 13, Bluetooth is switched on directly and the listener reports the
            // new state. The GPS screen can also open in the same call, so both flags may be true
            // together.
            if (!mBlueAdapter.isEnabled()) {
                mLoadingBlueOpen = true;
                mBlueAdapter.enable();
                LogUtil.d(TAG,"!mBlueAdapter.isEnabled()");
                BlueStateTransaction.getBlueState(mBlueStateListener);

            }

            // For example, with both off, this path sets both flags. The listener then skips
            // requestQuickApp because GPS is pending, and the code-2 result continues once GPS is
            // on.
            if(!WifiUtil.isGpsOpen(mContext)){
                mLoadingGPSOpen = true;
                LogUtil.d(TAG,"!WifiUtil.isGpsOpen(mActivity)");
                Intent openGPS =
                        new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(openGPS, 2);

            }
        }

    }

    /**
     * Final gate before requestQuickApp. Only Bluetooth-configured products need both Bluetooth
     * and GPS on. Any other product goes straight to the quick app.
     */
    private void doSeriesItemClick() {
        hideLoading();
        // The tapped item comes from the adapter's stored click, not from a position argument.
        ManufactureProductResponse.ProductInfo info = mAdapter.getCurrClickItem();
        if (info.getConfigNetworkType() == ConfigNetType.TYPE_BLUETOOTH && (!mBlueAdapter
            .isEnabled() || !WifiUtil.isGpsOpen(mContext))) {
            // If Bluetooth settings just returned but the adapter still reports off, it waits once
            // before deciding. The flag is cleared first, so the one-second retry either succeeds
            // or falls through to the dialog and cannot repeat.
            if(!mBlueAdapter.isEnabled()){ //处理一些特殊情况 开启蓝牙后 蓝牙状态还没来得及变化导致重复弹框
                if (mJumpBlueSetting){
                    mJumpBlueSetting = false;
                    showLoading();
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doSeriesItemClick();
                        }
                    },1000L);
                    return;
                }
            }else{
                mJumpBlueSetting = false;
            }
            // Still missing Bluetooth or GPS after any wait, so the prompt is rebuilt with the
            // current state and shown.
            mBLueGpsDialog = createBLueGpsDialog();
            mBLueGpsDialog.show();
        } else {
            mAdapter.requestQuickApp();
        }

    }

    /**
     * Dialogs and panels are closed before super.onDestroy so none stays attached to the closing
     * window. The adapter is released last.
     */
    @Override
    public void onDestroy() {
        if (mGPSDialog != null) {
            mGPSDialog.dismiss();
        }
        if (mBLueGpsDialog != null){

            mBLueGpsDialog.dismiss();
            mBLueGpsDialog = null;
        }
        if (mSafeNotifyPanel != null) {
            mSafeNotifyPanel.closeDialog();
        }

        if (mMultiSafeNotifyPanel != null) {
            mMultiSafeNotifyPanel.closeDialog();
        }

        if (mSafeNotifyPanelNearby != null) {
            mSafeNotifyPanelNearby.closeDialog();
        }

        if (mYesOrNoMessageDialog != null){
            mYesOrNoMessageDialog.dismiss();
        }
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    /**
     * Handles a further page: the new items are appended. A null response is ignored.
     */
    @Override
    public void renderView(ManufactureProductResponse data) {
        PrintAndFeedBackLogUtil.d(TAG, "renderView response:" + data);
        if (data != null) {
            super.renderView(data);
            List<ManufactureProductResponse.ProductInfo> list = data.getProductInfoList();
            mAdapter.addData(list);
        }
    }

    /**
     * Handles a refresh: the list is replaced rather than appended, and the presenter learns
     * whether this was the last page.
     */
    @Override
    public void renderViewRefresh(ManufactureProductResponse data) {
        PrintAndFeedBackLogUtil.d(TAG, "renderViewRefresh response:" + data);
        if (data != null) {
            super.renderView(data);
            List<ManufactureProductResponse.ProductInfo> list = data.getProductInfoList();
            mAdapter.setData(list);
            mPresenter.updateIsPageEnd(data.isEnd());
        }
    }

    /**
     * Clears any shown items before switching to the no-data page (type 4), so stale rows do not
     * remain behind it.
     */
    @Override
    public void showNoData(ManufactureProductResponse data) {
        mAdapter.clearData();
        mLoadAndEmptyView.showNodataPage(4);// 空数据
    }

    /**
     * Reads the filters from the host activity's intent and hands them to the adapter. It runs
     * from initOtherView, before onViewCreated sends the first request that uses these fields.
     */
    private void initIntent() {
        Intent intent = getActivity().getIntent();
        PrintAndFeedBackLogUtil.v(TAG, "checkIntentAction INTENT_ACTIVITY_NUMBER:" + intent.getIntExtra("intent_to_activity_number", 0));
        // When the launch source is 101, the values come from the query of a full jump URL and are
        // URL-decoded. This branch does not set mBrandName.
        if (intent.getIntExtra("intent_to_activity_from_where", 0) == 101) {
            String url = intent.getStringExtra("intent_to_activity_full_jump_url");
            Map<String, String> map = StringUtil.getUriValuesMap(url);
            mManufactureCode = Uri.decode(map.get("manuCode"));
            mBrandId = Uri.decode(map.get("brandId"));
            mCategoryCode = Uri.decode(map.get(JUMP_CATEGORY_CODE));
            mManufactureCategoryCode = Uri.decode(map.get(JUMP_MANUAL_CATEGORY_CODE));
            mTitle = Uri.decode(map.get("title"));
            mPkgName = Uri.decode(map.get("pkg"));
            // Boolean.valueOf treats anything except a case-insensitive "true" as false.
            mConfigNetwork = Boolean.valueOf(Uri.decode(map.get("configNet")));

        } else {
            // Otherwise each value comes from the named extras. mConfigNetwork defaults to false
            // when its extra is absent.
            mManufactureCode = getActivity().getIntent().getStringExtra(KEY_MANUFACTURE_CODE);
            mBrandId = getActivity().getIntent().getStringExtra(KEY_BRAND_ID);
            mCategoryCode = getActivity().getIntent().getStringExtra(KEY_CATEGORY_CODE);
            mManufactureCategoryCode = getActivity().getIntent().getStringExtra(KEY_MANUFACTURECODE_CATEGORY);
            mTitle = getActivity().getIntent().getStringExtra(KEY_TITLE);
            mPkgName = getActivity().getIntent().getStringExtra(KEY_PACKAGE);
            mConfigNetwork = getActivity().getIntent().getBooleanExtra(KEY_CONFIG_NETWORK, false);
            mBrandName = getActivity().getIntent().getStringExtra(KEY_BRAND_NAME);
        }
        PrintAndFeedBackLogUtil.v(TAG, "initIntent mManufactureCode:" +
                mManufactureCode + "  mBrandId:" +
                mBrandId + "  mCategoryCode:" +
                mCategoryCode + "  mManufactureCategoryCode:" +
                mManufactureCategoryCode + "  mTitle:" +
                mTitle + "  mPkgName:" +
                mPkgName + "  mConfigNetwork:" +
                mConfigNetwork);
        getActivity().setTitle(mTitle);
        // The brand name is prefixed to the title in this combined string, which goes to the
        // adapter separately from mTitle.
        String title = mBrandName + mTitle;
        mAdapter.init(mManufactureCode, mCategoryCode, mTitle, mManufactureCategoryCode, mPkgName, mConfigNetwork,title);
        // Called after mConfigNetwork is set, so the adapter gets the page id matching this
        // launch.
        mAdapter.setPageId(getPageId());
    }

    /**
     * Hides the toolbar and shows the full loading view.
     */
    public void showUILoading() {
        mToolbar.setVisibility(View.GONE);
        showLoading();
    }

    /**
     * Empty implementations of H5AppEntryController.LoadingListener; loading during app entry
     * changes nothing on this page.
     */
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * The statistics extra info is refreshed before the base lifecycle call, both on resume and on
     * pause.
     */
    @Override
    public void onResume() {
        StatisticsPageUtil.getInstance()
                .setExtraInfo(StatisticsConfigNetworkUtil.getLinkChannelExtraInfo());
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsPageUtil.getInstance()
                .setExtraInfo(StatisticsConfigNetworkUtil.getLinkChannelExtraInfo());
        super.onPause();
    }

    /**
     * Code 7 is the main permission set requested by onSeriesClick. Code 6 is the nearby
     * permission from requestNearbyPermission. Code 8 is background location, whose success
     * continues the adapter's next step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 7:
                // Proceeds only when both the location and nearby groups are granted. Either one
                // missing falls through to the settings prompt.
                if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS) && RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION)) {
                    //2、获得位置
                    doSeriesItemClick();
                } else {
                    // Each denied group has its own tip counter in preferences, updated
                    // independently.
                    if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
                        AppPrefUtil.rememberShowPermissionTipsCount(mContext);
                    }
                    if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION)) {
                        AppPrefUtil.rememberShowNearbyPermissionTipsCount(mContext);
                    }
                    //3、提示前往设置
                    boolean isSinglePermission = PermissionUtil.isAddMainSinglePermission(mContext);
                    String title = mContext.getString(R.string.tips_permission_rationale_title);
                    if (isSinglePermission) {
                        String permissionTip = PermissionUtil.getAddMainPermissionTipsSingle(mContext);
                        // Single-permission case: the settings button opens this app's permission
                        // settings, and cancel only dismisses.
                        mYesOrNoMessageDialog = DialogUtil.createYesOrNoMessageDialog(mContext, title, permissionTip, mContext.getString(R.string.main_setting), mContext.getString(R.string.cancel_x),(dialog,which) -> {
                            dialog.dismiss();
                            MainJumpUtil.jumpToPermissionSetting(getActivity());
                        },(dialog,which) -> {
                            dialog.dismiss();
                        });
                        mYesOrNoMessageDialog.show();
                    } else {
                        List<PermissionPanelEntity> permissionTipMultis = PermissionUtil.getAddMainPermissionTipsMulti(mContext);
                        // Multi-permission case: cancel also finishes the host activity, so the
                        // user cannot stay on the page without the permissions.
                        mYesOrNoMessageDialog = DialogUtil.createMultiPermissionSettingDialog(mContext, permissionTipMultis, false, title, mContext.getString(R.string.main_setting),
                                mContext.getString(R.string.cancel_x), (dialog, which) -> {
                                    dialog.dismiss();
                                    MainJumpUtil.jumpToPermissionSetting(getActivity(), 0);
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    mContext.finish();
                                });
                        mYesOrNoMessageDialog.show();
                    }

                }
                break;
            // If nearby is denied and the system will no longer show a rationale for
            // BLUETOOTH_SCAN, the user is pointed to settings. If a rationale is still possible,
            // nothing is shown.
            case 6:
                if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_SCAN)) {
                        mYesOrNoMessageDialog = DialogUtil.createYesOrNoMessageDialog(mContext, R.string.nearby_permission_setting_tip_title, R.string.nearby_permission_forbade_content, R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MainJumpUtil.jumpToPermissionSetting(getActivity());
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mYesOrNoMessageDialog.show();
                    }
                } else {
                    doSeriesItemClick();
                }
                break;
            // If background location is denied, the tip dialog gets 2 when the system would still
            // show a rationale and 3 otherwise, together with request code 8.
            case 8:

                if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS)) {
                    mAdapter.goNextStep();
                } else {
                    int permissionTipsRationale;
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        permissionTipsRationale = 2;
                    } else {
                        permissionTipsRationale = 3;
                    }
                    LocationPermissionDialogUtil.showLocationTipDialog(getActivity(), 8, permissionTipsRationale);
                }
                break;

        }
    }

    /**
     * Shows the nearby-permission explanation. Closing it requests the nearby permission with code
     * 6.
     */
    private void requestNearbyPermission() {
        // The panel and its listener are created only once and then reused on later calls.
        if (mSafeNotifyPanelNearby == null) {
            mSafeNotifyPanelNearby = new SafeNotifyPanel(mContext);
            mSafeNotifyPanelNearby.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        requestPermissions(RuntimePermissionUtil.NEARBY_PERMISSION, 6);
                    }
                }
            });
        }
        mSafeNotifyPanelNearby.showDialog(getString(R.string.nearby_permission_forbade_content));
    }

    /**
     * Continues the switch-on flow after returning from a settings screen started by
     * requestSwitchOpen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GPS screen returned, so the GPS pending flag is cleared. The quick app is requested only
        // if location is now on; otherwise the user must tap again.
        if (requestCode == 2) {
            LogUtil.d(TAG, "REQUEST_CODE_GPS_SETTING");
            mLoadingGPSOpen = false;
            PrintAndFeedBackLogUtil.d(TAG, "REQUEST_CODE_GPS_SETTING");
            if (WifiUtil.isGpsOpen(mContext)) {
                mAdapter.requestQuickApp();
            }
        } else if (requestCode == 87) {//蓝牙跳转
            mLoadingGPSOpen = false;
            PrintAndFeedBackLogUtil.d(TAG, "REQUEST_BLUE_SETTING");
            // If Bluetooth is now on, the code either asks for GPS through the rebuilt dialog or
            // goes on to the quick app, and the wait flag is cleared.
            if (mBlueAdapter.isEnabled() ) {
                if (!WifiUtil.isGpsOpen(mContext)) {
                    mBLueGpsDialog = createBLueGpsDialog();
                    mBLueGpsDialog.show();
                } else {
                    mAdapter.requestQuickApp();
                }
                mJumpBlueSetting = false;
            }else{
                //蓝牙开启成功回调onActivityResult 状态还没有改变  清空上次开启蓝牙标记
                mJumpBlueSetting = true;
                // Bluetooth still reports off right after returning. The flag opens a two-second
                // window in which doSeriesItemClick waits one second and re-checks instead of
                // prompting again.
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mJumpBlueSetting = false;
                    }
                },2000L);
            }
        }
    }

}
