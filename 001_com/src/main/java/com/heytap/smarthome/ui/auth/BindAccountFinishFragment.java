/*
 * Shows the devices pulled from an external manufacturer account after binding, lets the user pick
 * a target home, and syncs those devices into that home before leaving the screen. After
 * onViewCreated reads the intent extras, the requests run as a chain: the quick-app info request
 * (skipped in config-net mode) leads to the home list request, and the home list result picks a
 * home and starts the external device pull. Each request has a lazily built presenter and a view
 * callback, and these callbacks write the shared flags mHasPullData and mHasDevice and the adapter
 * data. The Done and Continue buttons read those flags, then either sync the devices through a
 * fourth request or jump away and finish the activity.
 */
package com.heytap.smarthome.ui.auth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.JumpManager;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.device.DeviceQuickAppInfoRequest;
import com.heytap.smarthome.network.application.bo.request.device.DeviceSynExternalRequest;
import com.heytap.smarthome.network.application.bo.request.device.ExternPullDeviceRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceQuickAppInfoResponse;
import com.heytap.smarthome.network.application.bo.response.device.ExternPullDeviceResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.ui.group.pendingdevice.PendingDialogHomeSelectAdapter;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Hosted by a BaseActivity. mContext is used both as a Context and as the activity itself
 * (getIntent, finish), so the callbacks below act on the hosting activity.
 */
public class BindAccountFinishFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Used only as the log tag for the quick-app URL trace in handleQuickAppInfoData.
     */
    private static String TAG = "BindAccountFinishFragment";


    private NearToolbar mToolBar;
    private NearAppBarLayout mColorAppBarLayout;
    private RecyclerView mNearRecyclerView;
    /**
     * Holds the pulled device list shown under the header row, and its data is exactly what
     * synDeviceExtern sends to the server.
     */
    private BindAccountFinishAdapter mAdapter;

    private TextView mDesNodataTextView;
    private TextView mDesTextView;

    private Button mBtnDone;
    private Button mBtnContinue;
    /**
     * Shared loading, retry, error and no-data page for the quick-app, home list and device pull
     * requests; the sync request shows a rotating dialog instead.
     */
    private LoadAndEmptyView mLoadAndEmptyView;

    /**
     * 是否执行过外部设备拉取操作
     */
    private boolean  mHasPullData = false;
    /**
     * 是否从网络端拉取到数据
     */
    private boolean  mHasDevice = false;
    /**
     * Read from preferences in initIntent. It picks the default home in handleHomeGroupData and is
     * sent with the quick-app info request.
     */
    private String mCurHomeId;
    /**
     * Built on the first sync load and then reused, so repeated syncs do not stack new dialogs.
     */
    private NearRotatingSpinnerDialog mRotatingDialog;

    /**
     * Each view and presenter pair below is created on the first call of its request method and
     * kept, so later calls and retries reuse the same callbacks.
     */
    private BaseLoadDataView mDeviceListBaseLoadDataView;
    private BaseLoadDataView mQuickAppInfoBaseLoadDataView;
    private BaseLoadDataView mSynDeviceBaseLoadDataView;
    private BaseLoadDataView mHomeGroupBaseLoadDataView;
    private RequestHttpDataRxPresenter mDeviceListPresenter;
    private RequestHttpDataRxPresenter mQuickAppInfoPresenter;
    private RequestHttpDataRxPresenter mSynDevicePresenter;
    private RequestHttpDataRxPresenter mHomeGroupPresenter;

    /**
     * Starts empty and is replaced only by a non-empty product name from the quick-app info
     * response, then passed to JumpManager as the device name.
     */
    private String mDeviceName = "";
    private String mPackageName;
    private String mCategory;
    private String mDeviceSeries;
    private String mDeviceId;
    private String mResultCode;
    /**
     * Set only by the quick-app info response. In config-net mode that request is never made, so
     * it stays null, but that mode never reaches jumpQuickApp.
     */
    private String mQuickAppUrl;
    /**
     * Taken from the pull response even when no devices came back, and sent with the sync request.
     */
    private String mManufacturerCode;
    /**
     * The value "1" selects config-net mode; null, empty or any other value is treated as the
     * control flow (see isConfigNet).
     */
    private String mIsConfigNet;
    private String mLivingDevice;

    /**
     * 是否操作完成
     */
    private boolean mActionDone = true;

    /**
     * Jump targets from the quick-app info response, handed to JumpManager together with the
     * quick-app URL.
     */
    private List<DeviceJumpResult> mJumpList;
    private View mHomeLayout;
    /**
     * Home the devices are synced into. If it is null, the sync request carries empty strings for
     * the home id and the owner.
     */
    private HomeSimpleEntity mSelectHomeSimpleEntity;
    private HomeSimpleResponse mHomeSimpleResponse;
    private PendingDialogHomeSelectAdapter mDialogAdapter;
    private TextView mHomeDetailsTextView;
    private TextView mHomeDesTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_account_finish ,null);
        mNearRecyclerView = (RecyclerView) view.findViewById(R.id.near_recyclerview);
        mBtnDone = (Button) view.findViewById(R.id.bt_done);
        mBtnDone.setOnClickListener(this);
        mBtnContinue = (Button) view.findViewById(R.id.bt_continue);
        mBtnContinue.setOnClickListener(this);
        mDesNodataTextView = (TextView) view.findViewById(R.id.tv_nodata_des);

        // Inflated against the container without attaching, so it takes proper layout params and
        // becomes the adapter's header row that holds the home picker and the device count text.
        View headerView = inflater.inflate(R.layout.fragment_bind_account_finish_header, container, false);
        mHomeLayout = headerView.findViewById(R.id.rename_layout_home);
        mHomeDetailsTextView = (TextView) headerView.findViewById(R.id.details);
        mHomeDesTextView = (TextView) headerView.findViewById(R.id.title);
        mHomeDesTextView.setText(R.string.home_rename_home_detail_desc);
        mDesTextView =  (TextView) headerView.findViewById(R.id.tv_des);

        mNearRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BindAccountFinishAdapter(mContext);
        // The header is added before the adapter is attached, so the first layout already shows it
        // above the device rows.
        mAdapter.addHeaderView(headerView);
        mNearRecyclerView.setAdapter(mAdapter);

        // Created empty here. It receives the home list and current selection only when
        // handleHomeGroupData runs, so the picker is usable only after the home list has loaded.
        mDialogAdapter = new PendingDialogHomeSelectAdapter(mContext);


        // Besides the toolbar this also finds mLoadAndEmptyView. Every request callback uses that
        // view, so it has to be set up before onViewCreated starts the first request.
        intToolBar(view);


        initListener();
        return view;
    }

    private void initListener() {
        mHomeLayout.setOnClickListener(this);
    }

    /**
     * Builds a new dialog on each tap. The adapter selection is reset first, and the chosen home
     * is applied only when the user confirms.
     */
    public Dialog createHomeSelectDialog() {
        mDialogAdapter.resetSelect();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pending_home_select, null);
        ListView mListView = view.findViewById(R.id.list);
        mListView.setAdapter(mDialogAdapter);
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext);
        builder.setTitle(R.string.home_rename_home_detail_desc);
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Applies the pick only when it is a real row. With 3 homes, select must be 0 to
                // 2; any other value leaves the previous home and label unchanged.
                if (mDialogAdapter.getSelect() >= 0 && mDialogAdapter.getSelect() <= mDialogAdapter.getCount() - 1) {
                    mSelectHomeSimpleEntity = (HomeSimpleEntity) mDialogAdapter.getItem(mDialogAdapter.getSelect());
                    // The confirmed home becomes the sync target, and the dialog adapter records
                    // it as its selected home.
                    mDialogAdapter.setSelectHome(mSelectHomeSimpleEntity);
                    if (mSelectHomeSimpleEntity != null && !TextUtils.isEmpty(mSelectHomeSimpleEntity.getHomeName())) {
                        // The label is built by the adapter from the home name, owner name and
                        // owner flag. A home with an empty name leaves the old label in place.
                        mHomeDetailsTextView.setText(mDialogAdapter.getHandledHomeName(mSelectHomeSimpleEntity.getHomeName(), mSelectHomeSimpleEntity.getOwnerName(), mSelectHomeSimpleEntity.isOwner()));
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Pulls the devices found on the external account, identified by the package name from the
     * intent. This is the last step of the load chain and is called only from handleHomeGroupData.
     */
    private void getExternPullData(){
        if(mDeviceListPresenter == null){
            mDeviceListBaseLoadDataView = new BaseLoadDataView<ExternPullDeviceResponse>(){

                @Override
                public void showLoading() {
                    mLoadAndEmptyView.showLoading();
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showRetry(Integer type) {
                    // Every outcome of this request sets mHasPullData, which unlocks the buttons.
                    // Failures also clear mHasDevice, so Done then jumps away without syncing and
                    // Continue only finishes.
                    mHasPullData = true;
                    mHasDevice = false;
                    mNearRecyclerView.setVisibility(View.GONE);
                    mDesNodataTextView.setVisibility(View.GONE);
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showRetry(type);
                }

                @Override
                public void showError(String message) {
                    mHasPullData = true;
                    mHasDevice = false;
                    mNearRecyclerView.setVisibility(View.GONE);
                    mDesNodataTextView.setVisibility(View.GONE);
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showError(message);
                    // The blocking error dialog appears only when the message equals the
                    // object-missing string; other errors show only the error page.
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }

                @Override
                public void showNoData(ExternPullDeviceResponse externPullDeviceResponse) {
                    mHasPullData = true;
                    mHasDevice = false;
                    mNearRecyclerView.setVisibility(View.GONE);
                    mDesNodataTextView.setVisibility(View.VISIBLE);
                    // The no-device hint depends on the mode: one text for config-net ("1"),
                    // another for the control flow.
                    if("1".equals(mIsConfigNet)){
                        mDesNodataTextView.setText(mContext.getResources().getString(R.string.bind_account_finish_tips_no_device_confignet));

                    }else{
                        mDesNodataTextView.setText(mContext.getResources().getString(R.string.bind_account_finish_tips_no_device_control));

                    }
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showNodataPage();
                }


                @Override
                public void renderView(ExternPullDeviceResponse externPullDeviceResponse) {
                    mLoadAndEmptyView.hideLoading();
                    // A null body is handled as a network error through showError, which also
                    // marks the pull as done.
                    if(externPullDeviceResponse == null){
                        showError(mContext.getString(R.string.webview_network_error));
                        return;
                    }
                    // An empty device list is routed to the no-data page, but the manufacturer
                    // code is still kept whenever the data object exists.
                    if(externPullDeviceResponse.getData() == null||
                            ListUtils.isNullOrEmpty(externPullDeviceResponse.getData().getDevices())){
                        //没有拉取到设备
                        if (externPullDeviceResponse.getData() != null) {
                            mManufacturerCode = externPullDeviceResponse.getData().getManufacturerCode();
                        }
                        showNoData(externPullDeviceResponse);
                        return;
                    }
                    // The list is shown before the handler fills the adapter, and the no-data hint
                    // is hidden.
                    mNearRecyclerView.setVisibility(View.VISIBLE);
                    mDesNodataTextView.setVisibility(View.GONE);
                    handleExternPullDeviceData(externPullDeviceResponse);
                }

                @Override
                public void renderView(ExternPullDeviceResponse externPullDeviceResponse, int httpErrorCode, Object responseErrorData) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    // Maps the HTTP error code and error body to a page message, then goes through
                    // the same showError path as other failures.
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(httpErrorCode,responseErrorData));
                }

                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
                    mLoadAndEmptyView.setReQueryDataListener(listener);
                }
            };
            // The presenter is tied to this fragment so its requests follow the fragment.
            mDeviceListPresenter = new RequestHttpDataRxPresenter(mDeviceListBaseLoadDataView, (BaseFragment) this);
        }
        ExternPullDeviceRequest request = new ExternPullDeviceRequest();
        request.setType(1);
        request.setManufacturerInfo(mPackageName);
        mDeviceListPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanExternalDevicePull(request));
    }

    /**
     * Fetches the quick-app and jump data for the device from the intent extras and the current
     * home id. A success continues the chain with getHomeGroupData.
     */
    private void getQuickAppInfoData(){
        if(mQuickAppInfoPresenter == null){
            mQuickAppInfoBaseLoadDataView = new BaseLoadDataView<DeviceQuickAppInfoResponse>(){

                @Override
                public void showLoading() {
                    mLoadAndEmptyView.showLoading();
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showRetry(Integer type) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showRetry(type);
                }

                @Override
                public void showError(String message) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showError(message);
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }

                @Override
                public void showNoData(DeviceQuickAppInfoResponse response) {
                    // A quick-app no-data result ends the chain here: the home list and device
                    // pull never run, but the buttons unlock with mHasDevice still false.
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showNodataPage();
                }

                @Override
                public void renderView(DeviceQuickAppInfoResponse deviceQuickAppInfoResponse) {
                    mLoadAndEmptyView.hideLoading();
                    if(deviceQuickAppInfoResponse == null ){
                        showError(mContext.getString(R.string.webview_network_error));
                        return;
                    }
                    // Only a non-null body continues the chain, through handleQuickAppInfoData to
                    // the home list request.
                    handleQuickAppInfoData(deviceQuickAppInfoResponse);
                }

                @Override
                public void renderView(DeviceQuickAppInfoResponse deviceQuickAppInfoResponse,  int httpErrorCode, Object responseErrorData) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(httpErrorCode,responseErrorData));

                }

                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
                    mLoadAndEmptyView.setReQueryDataListener(listener);
                }
            };
            mQuickAppInfoPresenter = new RequestHttpDataRxPresenter(mQuickAppInfoBaseLoadDataView, (BaseFragment) this);

        }
        DeviceQuickAppInfoRequest request = new DeviceQuickAppInfoRequest();
        request.setCategory(mCategory);
        request.setSeries(mDeviceSeries);
        request.setDeviceId(mDeviceId);
        request.setQuickAppPackageName(mPackageName);
        request.setHomeId(mCurHomeId);
        mQuickAppInfoPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanExternalQuickApp(request));
    }

    /**
     * mHasDevice becomes true only for a non-empty device list. For example, 3 devices fill the
     * adapter and format the description string with the count 3.
     */
    private void handleExternPullDeviceData(ExternPullDeviceResponse externPullDeviceResponse) {
        mHasPullData = true;
        if (externPullDeviceResponse != null && externPullDeviceResponse.getData() != null) {
            mManufacturerCode = externPullDeviceResponse.getData().getManufacturerCode();
            if(!ListUtils.isNullOrEmpty(externPullDeviceResponse.getData().getDevices())){
                mHasDevice = true;
                mAdapter.setDatas(externPullDeviceResponse.getData().getDevices());
                mDesTextView.setText(mContext.getResources().getString(R.string.bind_account_finish_tips,externPullDeviceResponse.getData().getDevices().size()));
            }
        }
    }

    /**
     * Stores the URL, product name and jump list needed later by jumpQuickApp, then starts the
     * home list request.
     */
    private void handleQuickAppInfoData(DeviceQuickAppInfoResponse deviceQuickAppInfoResponse) {
        if (deviceQuickAppInfoResponse != null) {
            mQuickAppUrl = deviceQuickAppInfoResponse.getQuickAppUrl();
            LogUtil.d(TAG, "handleQuickAppInfoData-mQuickAppUrl=" + mQuickAppUrl);
            if (!TextUtils.isEmpty(deviceQuickAppInfoResponse.getProductName())) {
                mDeviceName = deviceQuickAppInfoResponse.getProductName();
            }
            mJumpList = deviceQuickAppInfoResponse.getDeviceJumpResultList();
            getHomeGroupData();
        }
    }

    /**
     * Runs after a successful sync: it shows a toast, then for Done opens the quick app (control
     * flow) or the main screen (config-net), and in every case finishes the activity.
     */
    private void handleSynDeviceData(EmptyResultResponse emptyResultResponse) {
        if(emptyResultResponse != null){
            ToastUtil.getInstance().showToast(R.string.bind_account_finish_syn_success);
            if(mActionDone){
                //完成操作
                if(!isConfigNet()){
                    //拉起快应用
                    jumpQuickApp(mQuickAppUrl);
                }else{
                    //跳转到首页
                    MainJumpUtil.jumpMainActivity(mContext);
                }
            }
            //结束页面，
            mContext.finish();
        }
    }



    /**
     * Also installs the default retry action on the load view, which re-runs the quick-app info
     * request. The device list and home list callbacks may later replace it through
     * setReQueryDataListener.
     */
    private void intToolBar(View view) {
        mToolBar = (NearToolbar)view.findViewById(R.id.tool_bar);
        mLoadAndEmptyView = (LoadAndEmptyView) view.findViewById(R.id.load_and_empty_view);
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                getQuickAppInfoData();
            }
        });
        mColorAppBarLayout = (NearAppBarLayout) view.findViewById(R.id.abl);
        mToolBar.setTitle(R.string.bind_account_finish_title);
        ((BaseActivity)getActivity()).setSupportActionBar(mToolBar);
        ViewCompat.setNestedScrollingEnabled(mNearRecyclerView, true);
        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    /**
     * initIntent must run first because isConfigNet reads the mode it stores. Config-net mode
     * skips the quick-app info step and starts with the home list.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        if(!isConfigNet()){
            getQuickAppInfoData();
        }else{
            getHomeGroupData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Done and Continue both sync first when devices were pulled. They differ in the value written
     * to mActionDone and in what happens when there is nothing to sync.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.bt_done){
            // Taps are ignored until some load step has ended and set mHasPullData, in success,
            // no-data, retry or error.
            if(!mHasPullData){
                //外部设置没有拉取完成不能进行操作处理;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Marks the follow-up as a jump, so a successful sync opens the quick app or the main
            // screen.
            mActionDone = true;
            if(mHasDevice){
                //如果拉取到设备，先同步设备
                synDeviceExtern();
            }else{
                //没有拉去到设备关闭页面

                if(!isConfigNet()){//拉起快应用
                    // With no devices, the control flow opens the quick app straight away and the
                    // activity is finished here.
                    jumpQuickApp(mQuickAppUrl);
                    mContext.finish();
                }else {
                    MainJumpUtil.jumpMainActivity(mContext);
                    //关闭页面
                    mContext.finish();

                }
            }
        }else if(view.getId() == R.id.bt_continue){
            if(!mHasPullData){
                //外部设置没有拉取完成不能进行操作处理;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Continue only closes this screen after syncing; it does not jump to the quick app or
            // the main screen.
            mActionDone = false;
            if(mHasDevice){
                //如果拉取到设备，先同步设备
                synDeviceExtern();
            }else{
                //没有拉取到设备返回页面
                mContext.finish();
            }

        }else if (view.getId() == R.id.rename_layout_home) {
            // Tapping the home row builds and shows a new picker dialog; the row is hidden when
            // there is at most one home.
            Dialog dialog = createHomeSelectDialog();
            dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Sends the pulled devices to the chosen home. Its callbacks use a toast and a rotating dialog
     * instead of the page view, so a failure leaves the list visible and the user can tap again.
     */
    private void synDeviceExtern() {
        if(mSynDevicePresenter == null){
            mSynDeviceBaseLoadDataView = new BaseLoadDataView<EmptyResultResponse>(){


                @Override
                public void renderView(EmptyResultResponse emptyResultResponse, int httpErrorCode, Object responseErrorData) {
                    mLoadAndEmptyView.hideLoading();
                    // On an HTTP error the toast text comes from the response code, with the
                    // sync-failed string as the fallback.
                    showError(HttpRequestUtil.getToastErrorFromResponseCode(httpErrorCode, responseErrorData, mContext.getString(R.string.bind_account_finish_syn_fail)));
                }

                @Override
                public void showLoading() {
                    if(mRotatingDialog ==null){
                        mRotatingDialog = DialogHelper.getLoadingDialog(getActivity(), false, mContext.getString(R.string.bind_account_finish_syn_loading));

                    }
                    mRotatingDialog.show();
                }

                @Override
                public void hideLoading() {
                    if (mRotatingDialog != null) {
                        // Hides rather than dismisses, so the same dialog can be shown again on
                        // the next sync.
                        mRotatingDialog.hide();
                    }
                }

                @Override
                public void showError(String message) {
                    ToastUtil.getInstance().showToast(message);
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }


                @Override
                public void renderView(EmptyResultResponse emptyResultResponse) {
                    mLoadAndEmptyView.hideLoading();
                    if(emptyResultResponse == null ){
                        showError(mContext.getString(R.string.webview_network_error));
                        return;
                    }
                    // Only a non-null body leads to the success path, which may jump onward and
                    // finishes the activity.
                    handleSynDeviceData(emptyResultResponse);
                }
            };

            mSynDevicePresenter = new RequestHttpDataRxPresenter(mSynDeviceBaseLoadDataView, (BaseFragment) this);
        }


        DeviceSynExternalRequest request = new DeviceSynExternalRequest();
        // The home id and the owner id both come from the selected home, with empty strings if no
        // home was chosen.
        request.setHomeId(mSelectHomeSimpleEntity != null ? mSelectHomeSimpleEntity.getHomeId() : "");
        // Every synced device is placed in this fixed room id.
        request.setRoomId("oppo_iot_unmanage_room");
        request.setTargetOwnerSsoid(mSelectHomeSimpleEntity != null ? mSelectHomeSimpleEntity.getOwnerSsoid() : "");
        request.setManufacturerCode(mManufacturerCode);
        // Sends whatever list the adapter holds now, which is the list from the latest successful
        // pull.
        request.setDevices(mAdapter.getDatas());
        mSynDevicePresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanExternalDeviceSync(request));
    }

    /**
     * Clears any pending notification for this device's click action, hands the jump list, device
     * info, URL and package to JumpManager, then finishes the host activity.
     */
    private void jumpQuickApp(String url) {
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getDeviceClickAction(mDeviceId, mPackageName));
        JumpManager.getInstance().jumpLocalOrQuickApp(mJumpList, mDeviceId, mDeviceName, url, mPackageName, mContext);
        getActivity().finish();
    }

    /**
     * Reads the device and mode extras from the launching intent. The Continue button is shown
     * only for "1"; when the extra is empty, the layout's own visibility stays.
     */
    private void initIntent(){
        mCurHomeId = PrefUtil.getHomeCurrentId();
        mPackageName = mContext.getIntent().getStringExtra("extra.key.package");
        mCategory = mContext.getIntent().getStringExtra("extra.key.deviceCategory");
        mDeviceSeries = mContext.getIntent().getStringExtra("extra.key.deviceID");
        mDeviceId =  mContext.getIntent().getStringExtra("extra.key.deviceUUID");
        mResultCode = mContext.getIntent().getStringExtra("extra.key.resultCode");
        mIsConfigNet = mContext.getIntent().getStringExtra("extra.key.isConfigNet");
        mLivingDevice = mContext.getIntent().getStringExtra("extra.key.livingDevice");
        if(!TextUtils.isEmpty(mIsConfigNet)){
            if(mIsConfigNet.equals("1")){
                mBtnContinue.setVisibility(View.VISIBLE);
            }else{
                mBtnContinue.setVisibility(View.GONE);

            }
        }

        mCurHomeId = PrefUtil.getHomeCurrentId();
    }

    /**
     * True only for the exact string "1", so null, empty or any other value selects the quick-app
     * control flow.
     */
    private boolean isConfigNet(){
        return !TextUtils.isEmpty(mIsConfigNet) && mIsConfigNet.equals("1");


    }

    /**
     * Loads the user's homes. The second step of the chain in control mode and the first in
     * config-net mode, and its success starts the device pull.
     */
    private void getHomeGroupData() {
        if (mHomeGroupPresenter == null) {
            mHomeGroupBaseLoadDataView = new BaseLoadDataView<HomeSimpleResponse>() {

                @Override
                public void showLoading() {
                    mLoadAndEmptyView.showLoading();
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showRetry(Integer type) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showRetry(type);
                }

                @Override
                public void showError(String message) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showError(message);
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }

                @Override
                public void showNoData(HomeSimpleResponse homeSimpleResponse) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    mLoadAndEmptyView.showNodataPage();
                }


                @Override
                public void renderView(HomeSimpleResponse homeSimpleResponse) {
                    mLoadAndEmptyView.hideLoading();
                    if (homeSimpleResponse == null) {
                        showError(mContext.getString(R.string.webview_network_error));
                        return;
                    }
                    handleHomeGroupData(homeSimpleResponse);
                }

                @Override
                public void renderView(HomeSimpleResponse homeSimpleResponse, int httpErrorCode, Object responseErrorData) {
                    mHasPullData = true;
                    mLoadAndEmptyView.hideLoading();
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(httpErrorCode, responseErrorData));
                }

                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
                    // The listener passed in is replaced by one that re-runs this home list
                    // request, so a retry from this failure repeats only this step.
                    mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                        @Override
                        public void onClickReQueryData() {
                            getHomeGroupData();
                        }
                    });
                }
            };
            mHomeGroupPresenter = new RequestHttpDataRxPresenter(mHomeGroupBaseLoadDataView, this);

        }
        mHomeGroupPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList());
    }


    /**
     * Chooses the default target home, fills the picker adapter, then starts the device pull, so
     * the pull always runs after a home choice has been made.
     */
    private void handleHomeGroupData(HomeSimpleResponse homeGroupResponse) {
        if(homeGroupResponse == null){
            return;
        }
        mHomeSimpleResponse = homeGroupResponse;

        // With zero or one home there is nothing to choose, so the picker row is hidden.
        if (mHomeSimpleResponse.getHomeList().size() <= 1) {
            mHomeLayout.setVisibility(View.GONE);
        } else {
            mHomeLayout.setVisibility(View.VISIBLE);
        }
        mSelectHomeSimpleEntity = null;
        // Prefers the home whose id equals the current home id from preferences.
        for (HomeSimpleEntity entity : mHomeSimpleResponse.getHomeList()) {
            if (entity.getHomeId().equals(mCurHomeId)) {
                mSelectHomeSimpleEntity = entity;
                break;
            }
        }
        if (mSelectHomeSimpleEntity == null) {

            // When no home matches, the first home in the list becomes the target. For example,
            // with homes A and B and a stored id matching neither, A is used.
            mSelectHomeSimpleEntity = homeGroupResponse.getHomeList().get(0);
        }
        // The selection is set before the data so the adapter has both when the dialog is first
        // opened.
        mDialogAdapter.setSelectHome(mSelectHomeSimpleEntity);
        mDialogAdapter.setData(mHomeSimpleResponse.getHomeList());

        if (mSelectHomeSimpleEntity != null && !TextUtils.isEmpty(mSelectHomeSimpleEntity.getHomeName())) {
            mHomeDetailsTextView.setText(mDialogAdapter.getHandledHomeName(mSelectHomeSimpleEntity.getHomeName(), mSelectHomeSimpleEntity.getOwnerName(), mSelectHomeSimpleEntity.isOwner()));
        }

        // The device pull starts only once the home list has been handled.
        getExternPullData();
    }


    /**
     * Builds a dialog whose single button opens the main screen and finishes this activity.
     */
    public AlertDialog getErrorDialog(String message) {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext);
        builder.setTitle(message);
        builder.setNegativeButton(R.string.home_dialog_only_navigation_tips, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                MainJumpUtil.jumpMainActivity(mContext, true);
                mContext.finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key cannot dismiss it and the only way out is the button.
        dialog.setCancelable(false);
        return dialog;
    }
}
