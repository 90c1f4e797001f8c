/*
 * Displays the devices of one room and lets the user rename the room or move selected devices to
 * another room. onCreateView builds the list, its header and the adapter. Then onViewCreated reads
 * the home and room extras from the hosting activity's intent and starts the first page request
 * through SimpleDeviceListPresenter. Each page arrives in renderView, is appended to
 * RoomDetailAdapter, and its device ids go to MainDeviceListStatusPresenter for status. mIsEdit is
 * switched by setEditMode and decides which toolbar mode each render restores. The event and token
 * callbacks set mNeedRefresh and mPreToken, which onResume uses to decide whether to reload.
 */
package com.heytap.smarthome.ui.rooms.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.ListItemPositionUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.vendor.DeviceProperty;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.room.SimpleDeviceInfo;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListStatusPresenter;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoAndStatusWrapper;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomRenamePresenter;
import com.heytap.smarthome.ui.rooms.presenter.SimpleDeviceListPresenter;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Besides the list base class, it implements four callbacks: bottom-navigation clicks,
 * room-creation results, adapter selection changes and EventNotify events.
 */
public class RoomDetailFragment extends BaseLoadingWithFooterFragment<DeviceListWrapper, RoomDetailAdapter>
        implements NearBottomNavigationView.OnNavigationItemSelectedListener, RoomNewPresenter.RoomNewListener, RoomDetailAdapter.SelectChangeListener, IEventObserver {
    private static final String TAG = "RoomDetailFragment";
    /**
     * Comes from the intent extra; when that is empty, the current home id stored in PrefUtil is
     * used instead.
     */
    private String mHomeId;
    private String mExtraRoomId;
    private String mExtraRoomName;
    /**
     * Defaults to TYPE_NO_GROUP when the extra is absent. That type hides the room-name row and
     * uses the room name as the toolbar title.
     */
    private int mExtraRoomType;
    private LinearLayout mLinearLayout;
    /**
     * Stays false until the first token callback, so that first callback only records the token
     * and never reloads.
     */
    private boolean mInit = false;
    private IAccountManager mAccountManager = AccountManager.getInstance();

    private String mPreToken;
    /**
     * Set by event 501 and cleared by the next logged-in token callback whose token is unchanged,
     * which then reloads the list.
     */
    private boolean mNeedRefresh = false;
    private View mRoot;
    private View mHeaderView;
    private TextView mRoomNameTv;
    private View mDivider;
    private TextView mEditTip;
    private SimpleDeviceListPresenter mListPresenter;
    private HomeSimpleResponse mHomeSimpleResponse;
    private LinearLayout mRoomNameLayout;
    private NearBottomNavigationView mNavigationView;
    private BottomEditDialogBuilder mBottomEditDialogBuilder;
    /**
     * Holds the trimmed name sent by the last rename request; onRoomRenameSuccess shows this
     * value, not the callback argument.
     */
    private String mNewName;
    private RoomRenamePresenter mRenameRoomPresenter;
    private ActionBar mActionBar;
    private String mToolbarName;
    /**
     * Read from the intent with a default of 1, so a missing extra still triggers a request; only
     * an explicit 0 goes straight to the empty state.
     */
    private int mDeviceNum;
    private MainDeviceListStatusPresenter mStatusPresenter;
    /**
     * The last wrapper passed to renderView; the move action reads its status map to detect
     * offline devices.
     */
    private SimpleDeviceInfoAndStatusWrapper mDeviceAndStatusList;
    private boolean mIsEdit;
    /**
     * Optional host callback; every call site checks it for null first.
     */
    private MenuVisibleListener mMenuVisibleListener;

    /**
     * Lets the host update its own menu: whether the menu is visible, whether action mode is on,
     * and the checked state of select-all.
     */
    public interface MenuVisibleListener {
        void onMenuVisible(boolean isVisible);

        void onChangeActionMode(boolean isActionMode);

        void onUpdateMenuSelectAll(boolean isSelectAll);
    }

    /**
     * Shared by the room-name row and the edit text. Edit only starts when the adapter already
     * holds devices, and the move item starts disabled because nothing is selected yet.
     */
    private View.OnClickListener mRoomDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.room_name_ll){
                showRoomRenameDialog();
            }else if (v.getId() == R.id.edit){
                if (!ListUtils.isNullOrEmpty(getDevices())) {
                    setEditMode(true);
                    updateSplitMenu(false);
                }

            }
        }
    };

    /**
     * For the two known error codes the dialog stays open with an inline error so the user can
     * retype. Any other code clears the error, dismisses the dialog and drops the builder.
     */
    private RoomRenamePresenter.RoomRenameListener roomRenameListener = new RoomRenamePresenter.RoomRenameListener() {
        @Override
        public void onHomeErrorCode(int errCode) {
            // 4010: name already used, 4016: name rejected by content policy
            if (errCode == 4010) {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder.setErrorView(mContext.getResources().getString(R.string.fail_code_repeate), true);
                }
            }else if (errCode == 4016) {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder.setErrorView(mContext.getResources().getString(R.string.edit_content_policy_word), true);
                }
            }else {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder.setErrorView(null, false);
                    mBottomEditDialogBuilder.dismiss();
                }
                mBottomEditDialogBuilder = null;
            }
        }

        @Override
        public void onRoomRenameFail(String newName, String id) {
            LogUtil.d(TAG, "room rename failed: newName:" + newName);
        }

        @Override
        public void onRoomRenameSuccess(String newName, String id) {
            LogUtil.d(TAG, "room rename success: newName:" + newName);
            // mExtraRoomName is updated too, so reopening the rename dialog starts from the new
            // name.
            mRoomNameTv.setText(mNewName);
            mExtraRoomName = mNewName;
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.setErrorView(null, false);
                mBottomEditDialogBuilder.dismiss();
            }
            mBottomEditDialogBuilder = null;
        }
    };

    /**
     * Passes the activity window to an open rename dialog so it can lay itself out again after a
     * screen change.
     */
    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
        mLoadAndEmptyView.setReQueryDataListener(listener);
    }

    /**
     * Deliberately empty: no footer loading indicator is shown for further pages.
     */
    @Override
    public void showMoreLoading() {
        // nothing
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_room_detail, null);
        mLinearLayout = mRoot.findViewById(R.id.ll);
        mRecyclerView = mRoot.findViewById(R.id.list);
        LayoutUtil.reviseRecyclerViewPadding(mContext, mRecyclerView,
                UIUtil.dip2px(mContext, 10.0F));
        mLoadAndEmptyView = (LoadAndEmptyView) mRoot.findViewById(R.id.load_and_empty_view);

        mColorAppBarLayout = (NearAppBarLayout) mRoot.findViewById(R.id.room_manage_abl);
        LayoutUtil.reviseAppBarPadding(mContext, mColorAppBarLayout);

        InnerColorLinearLayoutManager linearLayoutManager = new InnerColorLinearLayoutManager(this.mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Must run before the adapter is built, because addHeaderView needs mHeaderView. It also
        // assigns mRoomNameTv and mEditTip, which initIntent and initView use later.
        initHeaderView();

        mAdapter = new RoomDetailAdapter(this.mContext, this);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        mNavigationView = (NearBottomNavigationView) mRoot.findViewById(R.id.popup_navigation_tool);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);


        mToolbar = (NearToolbar) mRoot.findViewById(R.id.toolbar);
        ((BaseActivity)getActivity()).setSupportActionBar(mToolbar);
        mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        initNavigationView();
        addFooterViewToListView();
        // Creates the status presenter before any page can reach renderView, which calls it.
        initPresenter();
        return mRoot;
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.fragment_room_detail_header, null);

        mRoomNameLayout =(LinearLayout) mHeaderView.findViewById(R.id.room_name_ll);

        mRoomNameLayout.setOnClickListener(mRoomDetailListener);
        mRoomNameTv = (TextView) mHeaderView.findViewById(R.id.room_name_tv);

        mDivider = mHeaderView.findViewById(R.id.divider);

        mEditTip = (TextView) mHeaderView.findViewById(R.id.edit);
        mEditTip.setOnClickListener(mRoomDetailListener);

    }

    private void initNavigationView() {
        mNavigationView.inflateMenu(R.menu.fragment_room_detail_split_menu);
        mNavigationView.setOnNavigationItemSelectedListener(this);
    }

    /**
     * Runs from onViewCreated, after the header exists, because it writes the room name into
     * mRoomNameTv. The title is the room name for TYPE_NO_GROUP and a fixed string for any other
     * type.
     */
    private void initIntent() {
        mHomeId = mContext.getIntent().getStringExtra(RoomDetailActivity.KEY_EXTRA_HOME_ID);
        if (TextUtils.isEmpty(mHomeId)) {
            mHomeId = PrefUtil.getHomeCurrentId();
        }
        mExtraRoomId = mContext.getIntent().getStringExtra(RoomDetailActivity.KEY_EXTRA_ROOM_ID);
        mExtraRoomName = mContext.getIntent().getStringExtra(RoomDetailActivity.KEY_EXTRA_ROOM_NAME);
        mExtraRoomType = mContext.getIntent().getIntExtra(RoomDetailActivity.KEY_EXTRA_ROOM_TYPE,
                RoomType.TYPE_NO_GROUP);
        mRoomNameTv.setText(mExtraRoomName);
        if (mExtraRoomType == RoomType.TYPE_NO_GROUP) {
            mToolbarName = mExtraRoomName;
        } else {
            mToolbarName = mContext.getString(R.string.room_detail_title);
        }
        mContext.setTitle(mToolbarName);
        mHomeSimpleResponse = (HomeSimpleResponse) mContext.getIntent().getSerializableExtra(RoomDetailActivity.KEY_EXTRA_HOME_SIMPLE_RESPONSE);
        mDeviceNum = mContext.getIntent().getIntExtra(RoomDetailActivity.KEY_EXTRA_DEVICE_NUM, 1);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        mListPresenter = new SimpleDeviceListPresenter(this);
        mListPresenter.init(this);
        mAdapter.setOnDevicesSelectListener(new RoomDetailAdapter.DevicesSelectListener() {
            @Override
            public void devicesSelected(int position, boolean isSelect) {
                mAdapter.deviceSelected(position, isSelect);
            }
        });
        // With a nonzero device count the first request is sent; with 0, the placeholder row is
        // shown without any network call. showNoData ignores its argument, so passing null is
        // fine.
        hideLoading();
        if(mDeviceNum != 0){
            mListPresenter.requestData(true, mHomeId, mExtraRoomId);
        }else {
            showNoData(null);
        }
        // Both registrations are undone in onDestroy; onEventReceived decides what each action
        // does.
        EventNotify.getInstance().registerStateObserver(this, 501);
        EventNotify.getInstance().registerStateObserver(this, 510);
        showNormalMode();
    }

    /**
     * 设置状态显示
     */
    private void showNoMenuMode() {
        // Resets the toolbar to a plain back-arrow title. It zeroes the list's top padding, keeps
        // the other padding sides, and hides the bottom bar used for moving devices.
        mToolbar.getMenu().clear();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setTitle(getTitle());
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setHomeAsUpIndicator(R.drawable.nx_ic_titlebar_back);
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), 0, mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
        mNavigationView.setVisibility(View.GONE);
    }

    /**
     * 设置状态显示
     */
    private void showNormalMode() {
        showNoMenuMode();
    }

    /**
     * Swaps in the select-all menu, sets the title to the selection count, shows a cancel icon as
     * home, and reveals the bottom bar. The select-all action view is null-checked before its
     * click handler is attached.
     */
    private void showEditMode() {
        mToolbar.getMenu().clear();
        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.inflateMenu(R.menu.fragment_toolbar_menu_all);
        updateToolbarMenu();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.nx_menu_ic_cancel);

        NearCheckBox action = (NearCheckBox) mToolbar.getMenu().findItem(R.id.action_selectall).getActionView();
        if (action != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectAll();
                }
            });
        }
        mNavigationView.setVisibility(View.VISIBLE);
    }

    @Nullable
    public String getTitle() {
        return mToolbarName;
    }

    @Override
    public String getPageId() {
        return "1005";
    }

    private void initPresenter() {
        mStatusPresenter = new MainDeviceListStatusPresenter();
        mStatusPresenter.init(this, TAG, this);
    }

        /**
         * judge if offline
         */
        private boolean judgeIsOffline(List<DeviceListAndStatusResult.DeviceStatusProperty> pList) {
            if (pList != null) {
                for (int i = 0; i < pList.size(); i++) {
                    DeviceListAndStatusResult.DeviceStatusProperty pro = pList.get(i);
                    Object oValue = pro.getValue();

                    if (oValue instanceof Boolean) {
                        oValue = String.valueOf(oValue);
                    }
                    if (DeviceProperty.P_ONLINE.equals(pro.getProperty())) {
                        if (DeviceProperty.V_ONLINE_TRUE.equals(oValue)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Makes one pass over the adapter's devices. Every selected device adds its id, any shared
        // one sets isShared, and any gateway or gateway child sets isGateway. oldRoomId is
        // overwritten for each selected device, so the last one wins and it stays null when none
        // is selected.
        if (item.getItemId() == R.id.action_move) {
            ArrayList<String> deviceIds = new ArrayList<>();
            boolean isShared = false;
            boolean isGateway = false;
            String oldRoomId = null;
            for (SimpleDeviceInfo simpleDeviceInfo: mAdapter.getDevice()) {

                if (simpleDeviceInfo.isSelect()) {
                    deviceIds.add(simpleDeviceInfo.getId());
                    if (simpleDeviceInfo.getType() != null && simpleDeviceInfo.getType().equals(DeviceListAndStatusResult.TYPE_SHARED)) {
                        isShared = true;
                    }
                    if (simpleDeviceInfo.isGatewayOrItsSub()) {
                        isGateway = true;
                    }
                    oldRoomId = simpleDeviceInfo.getRoomId();
                }
            }

            // a selected offline device is flagged the same way as a gateway device
            if (mDeviceAndStatusList != null) {
                // Status is looked up by getDeviceId. A device with no entry in the map gets a
                // null list and therefore counts as offline. The loop stops at the first offline
                // device found.
                DeviceListStatusResponse deviceList = mDeviceAndStatusList.getStatusList();
                if (deviceList != null) {
                    Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus = deviceList.getDeviceStatus();
                    for (SimpleDeviceInfo deviceInfo : mAdapter.getDevice()) {
                        if (deviceInfo.isSelect()) {
                            List<DeviceListAndStatusResult.DeviceStatusProperty> propertyList = deviceStatus.get(deviceInfo.getDeviceId());
                            boolean isOffline = judgeIsOffline(propertyList);
                            if (isOffline) {
                                isGateway = true;
                                break;
                            }
                        }
                    }
                }
            }

            MainJumpUtil.jumpRoomMoveActivity(mContext, isGateway, isShared, oldRoomId, mExtraRoomName, deviceIds, mHomeId, mHomeSimpleResponse);
        }

        // Returns true for any item, so the selection is always accepted even when the item is not
        // the move action.
        return true;
    }

    /**
     * Reloads only when the presenter is serving cached data and its last known network state was
     * disconnected. The adapter and paging are cleared first, so the new first page is not
     * appended to stale rows.
     */
    @Override
    protected void onNetConnected() {
        LogUtil.v(TAG, "onNetConnected");
        if (mListPresenter.useCache() && !mListPresenter.getLastNetState()) {
            LogUtil.v(TAG, "onNetConnected-requestData");
            mAdapter.clearData();
            mListPresenter.resetPage();
            mListPresenter.requestData(false, mHomeId, mExtraRoomId);
        }
    }


    /**
     * Further pages are requested only when the presenter is not serving from its cache.
     */
    @Override
    protected void onLoadMoreData() {
        if (mListPresenter != null && !mListPresenter.useCache()) {
            mListPresenter.requestData(false, mHomeId, mExtraRoomId);
        }
    }

    @Override
    public void onHomeErrorCode(int errCode) {
        HttpRequestUtil.handleHomeErrorCode(errCode);
    }


    /**
     * Auto-dismiss is off, so the positive button keeps the dialog open until roomRenameListener
     * dismisses it on success or on an unknown error code. Input is capped at 50 characters and
     * starts with the current name.
     */
    private void showRoomRenameDialog() {

        mBottomEditDialogBuilder = new BottomEditDialogBuilder(getContext())
                .setTitle(getString(R.string.room_name))
                .setAutoDismissDialog(false)
                .setHint(getString(R.string.panel_please_input))
                .setMaxLength(50)
                .isUseErrorView(true)
                .setInitString(mExtraRoomName)
                .setOnPositiveMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText etInput) {

                        String roomName = etInput.getText().toString();

                        // The raw text is checked by StringUtil.checkPara and trimmed only
                        // afterwards. Returning true on failure leaves the dialog open for
                        // correction.
                        if (StringUtil.checkPara(mContext, roomName)) {
                            requestRename(mHomeId, roomName.trim());
                        }
                        return true;
                    }
                })
                .setOnNegativeMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText etInput) {
                        dialog.dismiss();
                        return false;
                    }
                });
        mBottomEditDialogBuilder.show();
    }

    /**
     * The presenter is created on first use and reused for later renames; mNewName is set before
     * the request so the success callback can read it.
     */
    private void requestRename(String homeId, String roomName) {
        mNewName = roomName;
        if (mRenameRoomPresenter == null ) {
            mRenameRoomPresenter = new RoomRenamePresenter(mContext, this, roomRenameListener);
        }
        mRenameRoomPresenter.requestData(homeId, roomName, mExtraRoomId);
    }

    /**
     * Takes the adapter out of edit mode and hides the host menu. It then shows the error either
     * as a snackbar only or in the default view, depending on snackBar.
     */
    @Override
    public void showError(String msg, boolean snackBar) {

        if (mAdapter != null) {
            mAdapter.setEditMode(false);
        }
        if (mMenuVisibleListener != null) {
            mMenuVisibleListener.onMenuVisible(false);
            mMenuVisibleListener.onChangeActionMode(false);
        }

        if (snackBar){
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        }else{
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        mLoadAndEmptyView.showError(msg);
        LogUtil.d(TAG, "showError mEditTip = " + mEditTip.getVisibility());
    }

    @Override
    public void showRetry(Integer errorCode, boolean snackBar) {
        if (mAdapter != null) {
            mAdapter.setEditMode(false);
        }
        if (mMenuVisibleListener != null) {
            mMenuVisibleListener.onMenuVisible(false);
            mMenuVisibleListener.onChangeActionMode(false);
        }
        if (snackBar){
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        }else {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        // When HttpRequestUtil handles the code itself, the content view shows the same single
        // placeholder row that showNoData uses, with position-in-group 4, instead of a retry view.
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            mLoadAndEmptyView.showContentView();
            SimpleDeviceInfo simpleDeviceInfo = new SimpleDeviceInfo();
            simpleDeviceInfo.setPositionInGroup(4);
            List<SimpleDeviceInfo> devices = Collections.singletonList(simpleDeviceInfo);
            mAdapter.setData(devices);
        } else {
            mLoadAndEmptyView.showRetry(errorCode);
        }
    }


    @Override
    public void showLoading() {

    }


    /**
     * Dismissing and dropping the builder here means a rename result that arrives after pausing
     * finds no dialog to update.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.dismiss();
            mBottomEditDialogBuilder = null;
        }

    }

    /**
     * Null is ignored. The cast assumes the presenter always delivers a
     * SimpleDeviceInfoAndStatusWrapper. Only the CONST_LIST status changes the screen;
     * CONST_STATUS is accepted without any effect.
     */
    @Override
    public void renderView(DeviceListWrapper deviceInfoAndStatus) {
        if (deviceInfoAndStatus == null) {
            return;
        }

        SimpleDeviceInfoAndStatusWrapper simpleDeviceInfoAndStatus = (SimpleDeviceInfoAndStatusWrapper) deviceInfoAndStatus;
        mDeviceAndStatusList = simpleDeviceInfoAndStatus;

        if (simpleDeviceInfoAndStatus.getStatus() == DeviceListWrapper.CONST_LIST) {
            mLoadAndEmptyView.showContentView();
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            if (mEditTip != null) {
                mEditTip.setVisibility(View.VISIBLE);
            }
            LogUtil.d(TAG, "renderView mEditTip = " + mEditTip.getVisibility());
            List<SimpleDeviceInfo> devices = simpleDeviceInfoAndStatus.getSimleDeviceInfo().getDevices();
            // Positions are computed over this page only, e.g. 3 devices span indexes 0 to 2, and
            // the page is then appended with addData rather than replacing earlier pages.
            ListItemPositionUtil.setItemsPositionInGroup(devices, 0, devices.size() - 1);
            mAdapter.addData(devices);

            if (!ListUtils.isNullOrEmpty(devices)) {
                List<String> deviceIds = new ArrayList<>();
                for (SimpleDeviceInfo simpleDeviceInfo: devices) {
                    deviceIds.add(simpleDeviceInfo.getDeviceId());
                }
                // Status is requested for this page's device ids only, and only when the page is
                // non-empty.
                mStatusPresenter.requestData(deviceIds);
            }
            if (mMenuVisibleListener != null) {
                mMenuVisibleListener.onMenuVisible(true);
                mMenuVisibleListener.onChangeActionMode(true);
            }
            // Restores whichever toolbar mode mIsEdit records, so a reload does not drop the user
            // out of edit mode; in edit mode the move item follows the current selection.
            if (mIsEdit) {
                updateSplitMenu(mAdapter.hasSelect());
                showEditMode();
            } else {
                showNormalMode();
            }

        } else if (simpleDeviceInfoAndStatus.getStatus() == DeviceListWrapper.CONST_STATUS) {
        }
    }


    /**
     * The base class renderView runs first, even for a null wrapper. An empty or null result then
     * returns early and leaves the current rows in place; otherwise setData replaces the whole
     * list.
     */
    @Override
    public void renderViewRefresh(DeviceListWrapper deviceInfoAndStatus) {
        super.renderView(deviceInfoAndStatus);
        SimpleDeviceInfoAndStatusWrapper simpleDeviceInfoAndStatus = (SimpleDeviceInfoAndStatusWrapper) deviceInfoAndStatus;

        if (simpleDeviceInfoAndStatus == null || simpleDeviceInfoAndStatus.getSimleDeviceInfo().getDevices().size() == 0) {
            return;
        }

        mLoadAndEmptyView.showContentView();

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mEditTip != null) {
            mEditTip.setVisibility(View.VISIBLE);
        }
        boolean isSelectAll = mAdapter.hasSelectAll();
        List<SimpleDeviceInfo> devices = simpleDeviceInfoAndStatus.getSimleDeviceInfo().getDevices();
        ListItemPositionUtil.setItemsPositionInGroup(devices, 0, devices.size() - 1);
        mAdapter.setData(devices);
        LogUtil.d(TAG, "renderViewRefresh mEditTip = " + mEditTip.getVisibility());
        if (mMenuVisibleListener != null) {
            mMenuVisibleListener.onMenuVisible(true);
            mMenuVisibleListener.onChangeActionMode(true);
        }
        if (mIsEdit) {
            updateSplitMenu(mAdapter.hasSelect());
            showEditMode();
        } else {
            showNormalMode();
        }
    }

    /**
     * Clears the list, hides the edit entry, the bottom bar and the host menu, and shows one
     * placeholder row so the header still appears.
     */
    @Override
    public void showNoData(DeviceListWrapper data) {
        mAdapter.clearData();
        if (mMenuVisibleListener != null) {
            mMenuVisibleListener.onMenuVisible(false);
            mMenuVisibleListener.onChangeActionMode(false);
        }
        if (mEditTip != null) {
            mEditTip.setVisibility(View.GONE);
        }
        LogUtil.d(TAG, "showNoData mEditTip = " + mEditTip.getVisibility());
        mNavigationView.setVisibility(View.GONE);
        mLoadAndEmptyView.showContentView();
        SimpleDeviceInfo simpleDeviceInfo = new SimpleDeviceInfo();
        simpleDeviceInfo.setPositionInGroup(4);
        List<SimpleDeviceInfo> devices = Arrays.asList(simpleDeviceInfo);
        mAdapter.setData(devices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on every resume, and a token check follows that may reload the list.
        initView();

        mAccountManager.getUCToken(mOnResumeTokenListener);
    }

    private void initView() {
        LogUtil.d(TAG, "num = " + mDeviceNum + ", type = " + mExtraRoomType);
        // Uses the device count from the intent, not the number of rows actually loaded.
        if (mDeviceNum > 0) {
            mEditTip.setVisibility(View.VISIBLE);
        } else {
            mEditTip.setVisibility(View.GONE);
        }
        if (mExtraRoomType == RoomType.TYPE_NO_GROUP) {
            mRoomNameLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mRoomNameLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the divider's space in the header layout.
            mDivider.setVisibility(View.INVISIBLE);
        }
        LogUtil.d(TAG, "mEditTip = " + mEditTip.getVisibility());
    }

    /**
     * When logged in and not on the first callback, a changed token resets paging and reloads with
     * false. An unchanged token with mNeedRefresh set clears the flag and reloads with true. When
     * logged out, the stored token is cleared and login starts. mInit becomes true in both
     * branches.
     */
    private IAccountTokenListener mOnResumeTokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
            boolean isLogin = accountTokenEntity.isLogin();
            if (isLogin) {
                if (mInit) {
                    if (!accountTokenEntity.getToken().equals(mPreToken)) {
                        mListPresenter.resetPageData();
                        mListPresenter.requestData(false, mHomeId, mExtraRoomId);
                    } else if (mNeedRefresh) {
                        mNeedRefresh = false;
                        mListPresenter.resetPageData();
                        mListPresenter.requestData(true, mHomeId, mExtraRoomId);
                    }
                }

                mPreToken = accountTokenEntity.getToken();
            } else {
                mPreToken = "";
                mAccountManager.startLogin();
            }

            mInit = true;
        }
    };

    /**
     * The dialog is dismissed before super.onDestroy, and the event observers registered in
     * onViewCreated are removed, so later events do not reach this fragment.
     */
    @Override
    public void onDestroy() {
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.dismiss();
            mBottomEditDialogBuilder = null;
        }
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this, 501);
        EventNotify.getInstance().unregisterStateObserver(this, 510);
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
    }

    @Override
    public void onRoomNewSuccess(String newRoomId, List<String> moveDevices) {
        // Finishes the hosting activity, so a newly created room takes the user back out of this
        // screen.
        mContext.finish();
    }

    @Override
    public void onRoomNewFail(int errorEntity, String roomName, List<String> moveDevices) {
    }

    @Override
    public void onEventReceived(int action, Object object) {
        switch (action) {
            case 501:
                // Only flags the refresh; the reload itself waits for the next resume's token
                // callback.
                mNeedRefresh = true;
                break;
            case 510:
                // Redraws the existing rows without fetching new data.
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectChange() {
        // Called by the adapter after every selection change: it keeps the move item enabled only
        // while something is selected, and it refreshes the title count.
        updateSplitMenu(mAdapter.hasSelect());

        updateToolbarMenu();
    }

    /**
     * Reports the select-all state to the host. The title shows the selected count, or the
     * none-selected string when the count is 0.
     */
    private void updateToolbarMenu() {
        if (mAdapter == null) {
            return;
        }
        if (mMenuVisibleListener != null) {
            boolean isAllSelect = mAdapter.hasSelectAll();
            mMenuVisibleListener.onUpdateMenuSelectAll(isAllSelect);
        }
        if (mAdapter.getSelectNumber() > 0) {
            mToolbar.setTitle(mContext.getString(R.string.room_has_select_num, mAdapter.getSelectNumber()));
        } else {
            mToolbar.setTitle(mContext.getString(R.string.common_toolbar_title_no_elected));
        }
    }

    /**
     * With no devices, the argument is ignored: the toolbar returns to its no-menu state and
     * mIsEdit is forced to false. Otherwise the header is hidden during edit mode and shown again
     * when it ends.
     */
    void setEditMode(boolean isEdit) {
        if (ListUtils.isNullOrEmpty(getDevices())) {
            showNoMenuMode();
            mIsEdit = false;
        } else {
            mIsEdit = isEdit;
            mAdapter.setEditMode(mIsEdit);
            if(isEdit) {
                mHeaderView.setVisibility(View.GONE);
                showEditMode();
            }else {
                mHeaderView.setVisibility(View.VISIBLE);
                showNormalMode();
            }
        }
    }

    void updateSplitMenu(boolean hasSelected) {
        if (hasSelected) {
            mNavigationView.getMenu().findItem(R.id.action_move).setEnabled(true);
        } else {
            mNavigationView.getMenu().findItem(R.id.action_move).setEnabled(false);
        }
    }

    /**
     * Lets the adapter change the selection, then brings the toolbar title, the select-all state
     * and the move item in line with the result.
     */
    void setSelectAll() {
        mAdapter.setSelectAll();
        updateToolbarMenu();
        updateSplitMenu(mAdapter.hasSelect());

    }

    List<SimpleDeviceInfo> getDevices() {
        return mAdapter.getDevice();
    }

    void setMenuVisibleListener(MenuVisibleListener listener) {
        this.mMenuVisibleListener = listener;
    }

    boolean getEditMode() {
        return mIsEdit;
    }

    /**
     * Returns the hosting activity held in mContext; the rename dialog builder is constructed with
     * this value.
     */
    @Override
    public Context getContext() {
        return mContext;
    }
}
