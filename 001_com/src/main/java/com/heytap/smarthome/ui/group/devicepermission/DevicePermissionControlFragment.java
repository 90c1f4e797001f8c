/*
 * Shows the devices of one home and lets the user choose which of them a target user may use. On
 * resume the account manager's token decides whether to fetch the share list for the home id and
 * target ssoid taken from the launching intent. The reply flows through renderView and
 * handleResponseData into handleData, which turns the flat device list into room headers, device
 * rows and a closing spacer for the adapter. The edit menu puts the toolbar and adapter into
 * selection mode, and confirm posts the selected device ids; the server's reply is then shown
 * again in normal mode. Two loading flags stop each request from being sent twice at once, and
 * mLastNetSuccess, cleared on every error path, makes a regained network connection fetch again.
 */
package com.heytap.smarthome.ui.group.devicepermission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceBo;
import com.heytap.smarthome.network.application.bo.request.group.DevicePermissionShareRequest;
import com.heytap.smarthome.network.application.bo.response.group.DevicePermissionListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.devicepermission.bo.DeviceBoWrapper;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The response type is what renderView receives; the adapter holds the DeviceBoWrapper rows built
 * by handleData.
 */
public class DevicePermissionControlFragment extends BaseRecyclerViewFragment<DevicePermissionListResponse, DevicePermissionControlAdapter> {
    private static final String REQUEST_DATA_MAP_HOME_ID = "homeId";
    private static final String REQUEST_DATA_MAP_SSOID = "ssoidTarget";
    private static final String TAG = "DevicePermissionControlFragment";
    /**
     * Created lazily by getAllData and reused for every later list request; its cache hook decides
     * whether the loading view appears.
     */
    private RequestHttpSingleInterface mRequestAllDataPresenter;
    private RequestHttpSingleInterface mRequestShareDataPresenter;

    /**
     * True from the moment a list request is sent until either list callback runs; getAllData
     * returns early while it is set.
     */
    private boolean mIsLoadingGetAllData = false;

    private boolean mIsLoadingShareData = false;

    private String mHomeId; // 家庭id
    private String mTargetSsoid; // 目标ssoid
    private String mControlUserName; // 目标名称

    private IAccountManager mAccountManager;
    private String mPreToken;

    /**
     * False until the first token callback, which always fetches; after that, a fetch needs a
     * token different from mPreToken.
     */
    private boolean mInit = false;

    /**
     * Set by shareDevicePermission when a device the server reported as shared was unselected;
     * handleResponseData reads it for every non-empty list it handles.
     */
    private boolean mHasCancel = false;

    private boolean mHasCache;

    /**
     * Built on the first share and reused; both share callbacks dismiss it, and onDestroy closes
     * it if it is still showing.
     */
    private NearRotatingSpinnerDialog mRotatingDialog;

    /**
     * Selection mode flag, read by onBackPressed and updateTitle and written only through
     * setEditMode.
     */
    private boolean mIsEdit;

    /**
     * 在家后台切到前台时是不是走过网络请求失败的情况
     */
    private boolean mLastNetSuccess = true;

    public DevicePermissionControlFragment() {
        // Taken at construction so that onResume can ask for the token.
        mAccountManager = AccountManager.getInstance();
    }

    /**
     * DevicePermissionListResponse主线程观察者
     */
    private OnRequestResultMainDefaultCallback mDevicePermissionListMainDefaultCallback = new OnRequestResultMainDefaultCallback<DevicePermissionListResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            // The flag is cleared before the error page appears, so a retry from that page can
            // send a new request.
            mIsLoadingGetAllData = false;
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, null);
            showError(errorMsg);
        }

        @Override
        protected void onMainData(DevicePermissionListResponse response) {
            mIsLoadingGetAllData = false;
            hideLoading();
            // renderView also records network success and picks the empty-state style before the
            // list is built.
            renderView(response);
        }
    };

    /**
     * 分享设备主线程观察者
     */
    private OnRequestResultMainDefaultCallback mShareDataMainDefaultCallback = new OnRequestResultMainDefaultCallback<DevicePermissionListResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            mIsLoadingShareData = false;
            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }
            // The server's message is used when available, otherwise the generic failure text; the
            // list is not replaced, so the user's selection stays on screen.
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, mContext.getString(R.string.home_device_permission_control_failed));
            ToastUtil.getInstance().showToast(errorMsg);
        }

        @Override
        protected void onMainData(DevicePermissionListResponse response) {
            mIsLoadingShareData = false;
            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }
            // Passing false brings the page back to normal mode, showing the share state the
            // server now reports; renderView is skipped, so mLastNetSuccess is not touched.
            handleResponseData(response, false);
        }
    };

    private DevicePermissionControlAdapter.OnDeviceItemClickListener mOnDeviceItemClickListener = new DevicePermissionControlAdapter
            .OnDeviceItemClickListener() {
        @Override
        public void onClick() {
            // Each toggle of a row refreshes the selected count in the title.
            updateTitle();
        }
    };

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // The loading view is hidden at first and is shown only when getAllData gets a response
        // that is not from cache.
        hideLoading();
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.home_device_permission_control_toolbar_title);
        // onViewCreated calls mAdapter.setControlUserName, so the adapter has to exist by then.
        mAdapter = new DevicePermissionControlAdapter(mContext, mOnDeviceItemClickListener);
    }

    @Override
    public String getPageId() {
        return "1048";
    }

    /**
     * manager返回键事件
     *
     * @return false 否认, 可以简单的理解为 return super。如果return true 则activity会认为用户传递过来的是back而执行返回事件
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed mIsEdit:" + mIsEdit);
        // In edit mode back only leaves selection mode; returning true consumes the press so the
        // activity stays open.
        if (mIsEdit) {
            setEditMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A visible share dialog is closed when the fragment is destroyed.
        if (null != mRotatingDialog && mRotatingDialog.isShowing()) {
            mRotatingDialog.dismiss();
            mRotatingDialog = null;
        }
    }

    @Override
    protected void onNetConnected() {
        // Only a page whose last load ended on an error path reloads; a page that loaded fine is
        // not fetched again on every reconnect.
        if (!mLastNetSuccess) {
            LogUtil.v(TAG, "onNetConnected-requestData");
            getAllData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit) {
            StatisTool.doClick("2065", null);
            setEditMode(true);
        } else if (menuItem.getItemId() == R.id.action_confirm) {
            // Confirm sends the current selection; cancel leaves edit mode without sending
            // anything.
            shareDevicePermission();
        } else if (menuItem.getItemId() == R.id.action_cancel) {
            setEditMode(false);
        }
        // The base class handles the item first, then the click is reported to the tracking
        // helper.
        boolean result = super.onOptionsItemSelected(menuItem);
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token callback drives both the first load and the reload after an account change.
        mAccountManager.getUCToken(mOnResumeAccountListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = mContext.getIntent();
        mHomeId = intent.getStringExtra("key.extra.device.permission.homeId");
        mTargetSsoid = intent.getStringExtra("key.extra.target.user.ssoid");
        mControlUserName = intent.getStringExtra("key.extra.target.user.name");
        mAdapter.setControlUserName(mControlUserName);
        setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                getAllData();
            }
        });
        // DEFAULT style is used while nothing is loaded; renderView switches to ONLY_SNACKBAR once
        // data arrives.
        mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
    }

    /**
     * 请求全部数据
     */
    private void getAllData() {
        // A call made while a list request is still in flight is dropped.
        if (mIsLoadingGetAllData) {
            return;
        }
        mIsLoadingGetAllData = true;
        if (mRequestAllDataPresenter == null) {
            mRequestAllDataPresenter = new RequestHttpRx(DevicePermissionControlFragment.this) {
                @Override
                protected void onCacheStatusImpl(boolean isFromCache) {
                    // Cached results are drawn without a spinner; the loading view appears only
                    // for a network response.
                    if (!isFromCache) {
                        showLoading();
                    }
                }
            };
        }
        mRequestAllDataPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanDeviceShareList(mHomeId, mTargetSsoid)
                , mDevicePermissionListMainDefaultCallback);
    }

    private String getDeviceRoomName(DeviceBo deviceBo) {
        // A null room maps to the no-group label, so handleData can compare room names with equals
        // without a null check.
        return deviceBo.getRoom() == null ? mContext.getString(R.string.room_no_group) : deviceBo.getRoom();
    }

    /**
     * 处理数据 形成ItemView和DataView两种，且同房间的都在一起
     */
    private List<DeviceBoWrapper> handleData(List<DeviceBo> data) {
        // Needs a non-empty list, since data.get(0) is read at once; handleResponseData calls it
        // only then. Only neighbouring devices are merged under one header, so rooms A, A, B give
        // [101 A, 102, 102, 101 B, 102, 104], while A, B, A gives A two headers.
        List<DeviceBoWrapper> resultList = new ArrayList<>();

        // 默认构造一个房间名
        String firstRoomName = StringUtil.isNullOrEmpty(getDeviceRoomName(data.get(0))) ?
                getResources().getString(R.string.room_no_group) : getDeviceRoomName(data.get(0));

        // 101: 房间标题, 102: 设备数据, 104: 底部留白
        resultList.add(new DeviceBoWrapper(101, firstRoomName, null));
        // The first device always follows the first header; each row starts selected exactly when
        // the server says it is shared.
        DeviceBoWrapper deviceBoWrapper = new DeviceBoWrapper(102, null, data.get(0));
        deviceBoWrapper.setSelected(data.get(0).isShared());
        resultList.add(deviceBoWrapper);

        for (int i = 1; i < data.size(); i++) {
            // Each device is compared with the one before it, so a new header is added only where
            // the room name changes.
            if (getDeviceRoomName(data.get(i)).equals(getDeviceRoomName(data.get(i - 1)))) {
                deviceBoWrapper = new DeviceBoWrapper(102, null, data.get(i));
                deviceBoWrapper.setSelected(data.get(i).isShared());
                resultList.add(deviceBoWrapper);
            } else {
                resultList.add(new DeviceBoWrapper(101, getDeviceRoomName(data.get(i)), null));
                deviceBoWrapper = new DeviceBoWrapper(102, null, data.get(i));
                deviceBoWrapper.setSelected(data.get(i).isShared());
                resultList.add(deviceBoWrapper);
            }
        }

        // deviceBoWrapper is the last device row at this point, so a 104 spacer ends every list.
        if (deviceBoWrapper.getType() != 104) {
            resultList.add(new DeviceBoWrapper(104, null, null));
        }
        LogUtil.d(TAG, "handleData resultList:" + new Gson().toJson(resultList));


        // This second pass groups device rows by raw room value, ignoring headers, the spacer and
        // rows with a null or empty room; those rows get no background type. Rows of one room fall
        // into one group even if they are not adjacent.
        Map<String, List<DeviceBoWrapper>> datasMap = new HashMap<>();
        int size = resultList.size();
        for (int i = 0; i < size; i++) {
            if (resultList.get(i).getDeviceBo() != null
                    && StringUtil.isNotNullOrEmpty(resultList.get(i).getDeviceBo().getRoom())) {
                if (datasMap.containsKey(resultList.get(i).getDeviceBo().getRoom())) {
                    datasMap.get(resultList.get(i).getDeviceBo().getRoom()).add(resultList.get(i));
                } else {
                    List<DeviceBoWrapper> sameRoomList = new ArrayList<>();
                    sameRoomList.add(resultList.get(i));
                    datasMap.put(resultList.get(i).getDeviceBo().getRoom(), sameRoomList);
                }
            }
        }

        // 背景类型: 4 单独一项, 1 顶部, 3 底部, 2 中间
        for (DeviceBoWrapper deviceBoWrapper1 : resultList) {
            if (deviceBoWrapper1.getDeviceBo() != null
                    && StringUtil.isNotNullOrEmpty(deviceBoWrapper1.getDeviceBo().getRoom())
                    && datasMap.containsKey(deviceBoWrapper1.getDeviceBo().getRoom())) {
                List<DeviceBoWrapper> sameRoomList = datasMap.get(deviceBoWrapper1.getDeviceBo().getRoom());
                int listSize = sameRoomList.size();
                // A room with three devices gives its rows 1, 2 and 3; a room with one device
                // gives 4.
                if (listSize == 1) {
                    deviceBoWrapper1.setViewBackgroundType(4);
                } else if (sameRoomList.get(0) == deviceBoWrapper1) {
                    deviceBoWrapper1.setViewBackgroundType(1);
                } else if (sameRoomList.get(listSize - 1) == deviceBoWrapper1) {
                    deviceBoWrapper1.setViewBackgroundType(3);
                } else {
                    deviceBoWrapper1.setViewBackgroundType(2);
                }
            }
        }
        return resultList;
    }

    /**
     * 处理页面数据
     *
     * @param response
     * @param isEditMode 是否进入编辑模式
     */
    private void handleResponseData(DevicePermissionListResponse response, boolean isEditMode) {
        LogUtil.d(TAG, "handleResponseData data:" + new Gson().toJson(response));
        // A null reply, a missing list or an empty list clears the menu and shows the no-devices
        // page instead of building rows.
        if (response == null || response.getDeviceList() == null || response.getDeviceList().size() <= 0) { //未请求到设备信息
            showNoMenuMode();
            showNoData();
        } else {
            if (mHasCancel) {
                StatisTool.doClick("2066", null);
            }
            // Toolbar and adapter mode are set before the new rows arrive, so the rows are drawn
            // in the right mode.
            setEditMode(isEditMode);
            mAdapter.setData(handleData(response.getDeviceList()));
        }
    }

    /**
     * 编辑状态切换
     *
     * @param isEditMode 是否可编辑
     */
    private void setEditMode(boolean isEditMode) {
        mIsEdit = isEditMode;
        LogUtil.d(TAG, "setEditMode mIsEdit:" + mIsEdit);
        mAdapter.setEditMode(isEditMode);
        if (isEditMode) {
            showEditMode();
        } else {
            showNormalMode();
        }
    }

    /**
     * 分享设备
     */
    private void shareDevicePermission() {
        // A second confirm while the share request is in flight is ignored; both share callbacks
        // clear the flag.
        if (mIsLoadingShareData) {
            return;
        }
        mIsLoadingShareData = true;
        if (null == mRotatingDialog) {
            mRotatingDialog = DialogHelper.getLoadingDialog(getActivity(), false,
                    mContext.getString(R.string.home_device_permission_control_loading));
        }
        mRotatingDialog.show();
        if (mRequestShareDataPresenter == null) {
            mRequestShareDataPresenter = new RequestHttpRx(DevicePermissionControlFragment.this);
        }

        // The request carries the whole set of selected device ids, not a change list; with
        // nothing selected an empty list is sent.
        List<String> deviceIdList = new ArrayList<>();
        List<DeviceBoWrapper> deviceBoWrapperList = mAdapter.getDataList();
        LogUtil.d(TAG, "createRequestTransactionBo deviceBoWrapperList:" + new Gson().toJson(deviceBoWrapperList));
        // Reset before the loop so the flag reflects only this submission.
        mHasCancel = false;
        for (DeviceBoWrapper deviceBoWrapper : deviceBoWrapperList) {
            if (null != deviceBoWrapper.getDeviceBo() && deviceBoWrapper.isSelected()) {
                deviceIdList.add(deviceBoWrapper.getDeviceBo().getDeviceId());
            }
            // Shared by the server but now unselected means the user withdrew access to that
            // device.
            if (null != deviceBoWrapper.getDeviceBo() && deviceBoWrapper.getDeviceBo().isShared()
                    && !deviceBoWrapper.isSelected()) {
                mHasCancel = true;
            }
        }
        DevicePermissionShareRequest devicePermissionShareRequest = new DevicePermissionShareRequest(mHomeId, mTargetSsoid, deviceIdList);
        mRequestShareDataPresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanDeviceShareCommit(devicePermissionShareRequest)
                , mShareDataMainDefaultCallback);
    }

    /**
     * 切换到编辑状态
     */
    private void showEditMode() {
        // The old menu is cleared before the selection menu is inflated, so the items do not pile
        // up.
        mToolbar.getMenu().clear();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setIsTitleCenterStyle(false); //统一左对齐
        // The cancel icon replaces the back arrow; tapping it leaves edit mode instead of closing
        // the activity.
        mToolbar.setNavigationIcon(R.drawable.nx_menu_ic_cancel);
        mToolbar.setNavigationOnClickListener(v -> {
            setEditMode(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mToolbar.inflateMenu(R.menu.fragment_room_device_permission_select_menu_text);
        // The title shows the current selection count as soon as edit mode opens.
        updateTitle();
    }

    private void showNoData() {
        mLoadAndEmptyView.showNodataPage(getResources().getString(R.string.no_supported_devices));
    }

    /**
     * 清空菜单，只显示标题
     */
    private void showNoMenuMode() {
        // Used alone for error and empty states, leaving only the title and the up arrow.
        mToolbar.getMenu().clear();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setIsTitleCenterStyle(false); //统一左对齐
        mToolbar.setTitle(R.string.home_device_permission_control_toolbar_title);
    }

    /**
     * 切换到普通模式
     */
    private void showNormalMode() {
        LogUtil.d(TAG, "showNormalMode");
        // Builds on the no-menu state, then adds the edit menu and a back icon that finishes the
        // activity.
        showNoMenuMode();
        mToolbar.inflateMenu(R.menu.fragment_room_detail_menu_text);
        mToolbar.setNavigationIcon(R.drawable.nx_ic_titlebar_back);
        mToolbar.setNavigationOnClickListener(v -> {
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Outside edit mode the title is left as it is; with 3 rows selected the selected format
        // gets 3, and with none the no-selection title is used.
        if (mIsEdit) {
            int count = mAdapter.getSelectedNumber();
            if (count > 0) {
                mToolbar.setTitle(mContext.getString(R.string.family_details_toolbar_title_selected, count));
            } else {
                mToolbar.setTitle(mContext.getString(R.string.common_toolbar_title_no_elected));
            }
        }
    }

    /**
     * 页面恢复时检查用户是否登录并拉取数据
     */
    private IAccountTokenListener mOnResumeAccountListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity entity) {
            // The first callback fetches whenever the user is logged in; later ones fetch only if
            // the token changed, so returning with the same account does not reload but switching
            // accounts does.
            if (entity.isLogin()) {
                if (mInit) {
                    if (!entity.getToken().equals(mPreToken)) {
                        getAllData();
                    }
                } else {
                    getAllData();
                }
                mPreToken = entity.getToken();
            } else {
                // Clearing the stored token makes the next logged-in resume after the login screen
                // see a different token and fetch again.
                mPreToken = "";
                mAccountManager.startLogin();
            }
            // Set on both branches, so even a first resume while logged out counts as initialised.
            mInit = true;
        }
    };

    @Override
    public void renderView(DevicePermissionListResponse data) {
        LogUtil.d(TAG, "renderView data:" + new Gson().toJson(data));
        // 如果没有请求到数据显示请求错误页面
        if (data == null) {
            showNoMenuMode();
            // A null response shows the error page when logged in and a retry page with fixed code
            // 3158 when logged out.
            AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
                @Override
                public void onLoginStatus(boolean isLogin) {
                    if (isLogin) {
                        DevicePermissionControlFragment.this.showError(null);
                    } else {
                        DevicePermissionControlFragment.this.showRetry(3158);
                    }
                }
            });
        } else {
            // Marked as a success so that onNetConnected does not reload.
            mLastNetSuccess = true;
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            // An empty reply while the adapter is still empty goes back to the DEFAULT show type
            // so the no-data page can appear.
            if (data.getDeviceList() != null && data.getDeviceList().size() == 0) {
                if (mAdapter != null && mAdapter.getDataList() != null
                        && mAdapter.getDataList().size() == 0) {
                    mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
                }
            }
            handleResponseData(data, false);
        }
    }

    @Override
    public void showError(String header, boolean isNetError) {
        // Each error and retry overload clears mLastNetSuccess so that a later reconnect fetches
        // again.
        mLastNetSuccess = false;
        super.showError(header);
    }

    @Override
    public void showRetry(Integer errorCode, boolean isNetError) {
        mLastNetSuccess = false;
        // Codes that handleHomeErrorCode accepts get the no-data page; any other code gets the
        // normal retry page.
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            super.showNoData(null);
        } else {
            super.showRetry(errorCode);
        }
    }

    @Override
    public void showError(String header) {
        mLastNetSuccess = false;
        super.showError(header);
    }

    @Override
    public void showRetry(Integer errorCode) {
        mLastNetSuccess = false;
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            super.showNoData(null);
        } else {
            super.showRetry(errorCode);
        }
    }

    @Override
    protected DevicePermissionControlAdapter getListAdapter() {
        return mAdapter;
    }
}
