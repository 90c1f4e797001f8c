/*
 * Shows the rooms of one home as a list that can switch into a selection mode for deleting rooms,
 * and adds new rooms through a bottom edit dialog. onViewCreated finds the home from the launching
 * intent or, failing that, from preferences, and asks RoomManageListPresenter for the list. The
 * LoadDataView callbacks then drive the loading, error and content states, and renderView feeds
 * the adapter. Every add, delete, rename or returned activity result ends by requesting the list
 * again, and that reload puts the screen back into normal mode. Account callbacks and the events
 * 501 and 502 decide whether onResume reloads.
 */
package com.heytap.smarthome.ui.rooms.manage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.bo.response.sensitive.SensitiveResponse;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IGetAccountListener;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.rooms.manage.entity.RoomInfoWrapper;
import com.heytap.smarthome.ui.rooms.presenter.RoomDeletePresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomManageListPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomRenamePresenter;
import com.heytap.smarthome.ui.rooms.presenter.SensitiveCheckPresenter;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomManageFragment extends BaseFragment implements LoadDataView<RoomListResponse>, RoomManageAdapter.ManageSelectListener, RoomNewPresenter.RoomNewListener, RoomDeletePresenter.RoomDeleteListener, RoomRenamePresenter.RoomRenameListener, IEventObserver {
    private static final String TAG = "RoomManageFragment";
    /**
     * Request code passed to the room-add select activity. Any result that comes back is handled
     * in onActivityResult.
     */
    public static final int START_ACTIVITY_FOR_RESULT_REQUEST_CODE = 1;
    public static final int START_ACTIVITY_FOR_RESULT_RESULT_CODE = 0;

    /**
     * Stays false until the first non-null account callback from onResume. That first callback
     * only records the token, because onViewCreated has already requested the list.
     */
    private boolean mInit = false;
    private RoomManageAdapter mAdapter;
    private LoadAndEmptyView mLoadAndEmptyView;
    private NearRecyclerView mRecyclerView;
    private final IAccountManager mAccountManager = AccountManager.getInstance();
    private NearToolbar mToolbar;

    /**
     * Token seen at the last resume. It is "" after a logged-out callback, so the next login
     * always counts as a change and triggers a reload.
     */
    private String mPreToken;
    private String mHomeId;
    private String mSsoidOwner;

    private RoomManageListPresenter mListPresenter;

    private NearBottomNavigationView mBottomMenuView;

    /**
     * Every room from the last response. mListRooms holds only the TYPE_NORMAL ones and is used
     * for the duplicate-name check in the new-room dialog.
     */
    private List<RoomInfo> mRooms;

    /**
     * Set by the events 501 and 502. It is consumed on resume, but only when the account token has
     * not changed; a changed token reloads anyway.
     */
    private boolean mNeedRefresh = false;
    private NearAppBarLayout mColorAppBarLayout;

    private ActionBar mActionBar;

    private HomeSimpleEntity mHomeSimpleEntity = null;

    private HomeSimpleResponse mHomeSimpleResponse = null;

    /**
     * Trimmed room name held while the sensitive-word check runs, so the check's callback can pass
     * it on to the room-add select activity.
     */
    private String mInputStr;
    private SensitiveCheckPresenter mSensitiveCheckPresenter;
    /**
     * Kept so that onPause can dismiss an open delete confirmation.
     */
    private Dialog mDeleteDialog;
    private BottomEditDialogBuilder mBottomEditDialogBuilder;
    private List<RoomInfo> mListRooms;
    private RoomNewPresenter mNewRoomPresenter;
    private RoomDeletePresenter mDeleteRoomPresenter;
    /**
     * True from the moment the new-room dialog is built until it is dismissed. adaptFragmentScreen
     * uses it to rebuild the dialog, and onDestroyView clears it.
     */
    private boolean isShowNewRoomDialog;

    /**
     * Returns the adapter's current room count to the activity under KEY_RESULT_ROOM_NUM, with
     * result code 1000, before default back handling runs.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG,"onBackPressed");
        Intent intent = new Intent();
        intent.putExtra(RoomManageActivity.KEY_RESULT_ROOM_NUM, mAdapter.getRooms().size());
        mContext.setResult(1000,intent);
        return super.onBackPressed();
    }

    /**
     * Handles the account lookup started in each onResume. The weak reference lets the fragment be
     * collected while the lookup is pending, and a cleared reference makes the callback do
     * nothing.
     */
    private static class OnResumeAccountListener implements IGetAccountListener {
        WeakReference<RoomManageFragment> weakReference;

        OnResumeAccountListener(RoomManageFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onGetAccountSuccess(AccountInfoEntity accountInfo) {
            if (weakReference.get() == null) {
                return;
            }
            RoomManageFragment fragment = weakReference.get();
            if (accountInfo == null) {
                return;
            }
            // When logged in after the first callback, a changed token refreshes the displayed
            // user name (only if the text differs) and reloads. An unchanged token reloads only
            // when an event set mNeedRefresh. For example, a callback with the same token after
            // event 501 triggers exactly one reload and clears the flag.
            if (accountInfo.isLogin()) {
                if (fragment.mInit) {
                    if (!accountInfo.getToken().equals(fragment.mPreToken)) {
                        if (!fragment.mAdapter.getUserName().equals(fragment.mContext.getString(R.string.room_user_d_home, accountInfo.getUserName()))) {
                            fragment.mAdapter.setUserName(fragment.mContext.getString(R.string.room_user_d_home, accountInfo.getUserName()));
                            fragment.mAdapter.notifyDataSetChanged();
                        }

                        fragment.mListPresenter.requestData(false, fragment.mHomeId, fragment.mSsoidOwner);
                    } else {
                        if (fragment.mNeedRefresh) {
                            fragment.mNeedRefresh = false;
                            fragment.mListPresenter.requestData(false, fragment.mHomeId, fragment.mSsoidOwner);
                        }
                    }
                }
                fragment.mPreToken = accountInfo.getToken();
            } else {
                fragment.mPreToken = "";
                if (!fragment.mAdapter.getUserName().equals("")) {
                    fragment.mAdapter.setUserName("");
                    fragment.mAdapter.notifyDataSetChanged();
                }
            }

            fragment.mInit = true;
        }

        @Override
        public void onGetAccountFail(int status) {

        }
    }

    /**
     * Sets the user name once after the view is created. Null or logged-out account info leaves
     * the adapter unchanged.
     */
    private static class OnViewCreatedGetAccountListener implements IGetAccountListener {
        WeakReference<RoomManageFragment> weakReference;

        OnViewCreatedGetAccountListener(RoomManageFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onGetAccountSuccess(AccountInfoEntity accountInfo) {
            if (weakReference.get() == null) {
                return;
            }

            if (accountInfo == null || !accountInfo.isLogin()) {
                return;
            }
            weakReference.get().mAdapter.setUserName(weakReference.get().mContext.getString(R.string.room_user_d_home, accountInfo.getUserName()));
            weakReference.get().mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetAccountFail(int status) {

        }
    }

    /**
     * Receives the sensitive-word check for the name typed in the new-room dialog. This path is
     * only taken when the home already has devices.
     */
    private BaseLoadDataView mSensitiveCheckDataView = new BaseLoadDataView<SensitiveResponse>() {
        @Override
        public void renderView(SensitiveResponse data, int isSensitive, Object name) {

        }

        @Override
        public void renderView(SensitiveResponse data) {
            LogUtil.v(TAG, "mSensitiveCheckDataView,renderView,data = ".concat(String.valueOf(data)));
            // The result can arrive after the activity is gone. Stopping here avoids touching the
            // dialog or starting an activity for a dead screen.
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            if (data == null) {
                ToastUtil.getInstance().showToast(R.string.share_family_invite_failed);
                return;
            }
            // A true isData() blocks the name: the error is shown inside the dialog, which stays
            // open because auto-dismiss is off.
            if (data.isData()) {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder.setErrorView(mContext.getResources().
                            getString(R.string.edit_content_policy_word), true);
                }
                return;
            }

            if (mBottomEditDialogBuilder != null && mBottomEditDialogBuilder.isShowing()) {
                mBottomEditDialogBuilder.dismiss();
            }
            // Passed names continue in the room-add select activity. Its result returns through
            // onActivityResult, which reloads the list. The builder is dropped so
            // adaptFragmentScreen will not reopen the dialog.
            MainJumpUtil.jumpRoomAddSelectActivity(mContext, mHomeId, mInputStr, START_ACTIVITY_FOR_RESULT_REQUEST_CODE);
            mBottomEditDialogBuilder = null;
        }
    };

    /**
     * Every load-state callback clears the toolbar menu first, so normal- or edit-mode actions are
     * not offered over an error or empty page. onlySnackbar chooses the snackbar-only style over
     * the default one.
     */
    @Override
    public void showError(String errorMessage, boolean onlySnackbar) {
        clearMenu();
        if (onlySnackbar) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        } else {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        mLoadAndEmptyView.showError(errorMessage);
    }

    @Override
    public void showNoData(RoomListResponse data) {
        clearMenu();
        mLoadAndEmptyView.showNodataPage();
    }

    @Override
    public void showRetry(Integer errorCode, boolean onlySnackbar) {
        clearMenu();
        // Error codes that HttpRequestUtil handles as home errors show the empty page instead of a
        // retry prompt.
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            mLoadAndEmptyView.showNodataPage();
        } else {
            if (onlySnackbar) {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            } else {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
            }
            mLoadAndEmptyView.showRetry(errorCode);
        }
    }

    @Override
    public void onHomeErrorCode(int errorCode) {
        HttpRequestUtil.handleHomeErrorCode(errorCode);
    }

    @Override
    public void onHomeRemoved(int errorCode) {
        HttpRequestUtil.handleHomeErrorCode(errorCode);
    }

    /**
     * Reloads only when the presenter reports that the last request was made without network. This
     * avoids a duplicate request when the connection was never lost.
     */
    @Override
    protected void onNetConnected() {
        LogUtil.v(TAG, "onNetConnected");
        if (!mListPresenter.getLastNetState()) {
            LogUtil.v(TAG, "onNetConnected-requestData");
            mListPresenter.requestData(true, mHomeId, mSsoidOwner);
        }
    }

    /**
     * Returns true for an empty list, so selectAll on an empty list takes the deselect branch.
     */
    public boolean isAllSelect() {
        List<RoomInfoWrapper> list = mAdapter.getRooms();
        for (RoomInfoWrapper roomInfoWrapper : list) {
            if (!roomInfoWrapper.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adapter callback after each selection change. Any positive count enables the first
     * bottom-menu item. In edit mode, the select-all action is also synced: for example, 2 of 3
     * selected shows "select all" unchecked, and 3 of 3 shows "select none" checked.
     */
    @Override
    public void isSelectNum(int num) {
        updateTitleSelectNumber(num);

        if (num <= 0) {
            updateShowRenameMenu(false);
        } else if (num == 1) {
            updateShowRenameMenu(true);
        } else {
            updateShowRenameMenu(true);
        }

        if (isEditMode()) {
            MenuItem menuItem = mToolbar.getMenu().findItem(R.id.action_all);
            if (menuItem == null) {
                return;
            }

            NearCheckBox checkBox = (NearCheckBox) menuItem.getActionView();

            if (num < mAdapter.getRooms().size()) {
                mToolbar.getMenu().findItem(R.id.action_all).setTitle(getResources().getString(R.string.select_all));
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            } else if (num == mAdapter.getRooms().size()) {
                mToolbar.getMenu().findItem(R.id.action_all).setTitle(getResources().getString(R.string.select_all_non));
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        clearMenu();
        mRecyclerView.setVisibility(View.GONE);
        mLoadAndEmptyView.showLoading();
    }

    /**
     * Leaving the loading state always rebuilds normal mode, which restores the toolbar menu that
     * showLoading cleared.
     */
    @Override
    public void hideLoading() {
        setEditMode(false);
        mLoadAndEmptyView.hideLoading();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showRetry(Integer errorCode) {
    }

    /**
     * Reacts to any returned result, whatever the request or result code, by dismissing the
     * new-room dialog and reloading the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRoomNewSuccess(null, null);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    void addRoom() {
        StatisTool.doStatClickRoomNew(getPageId());
        showRoomNewDialog();
    }

    /**
     * A null response or a null room list leaves the current screen untouched.
     */
    @Override
    public void renderView(RoomListResponse data) {
        if (data == null) {
            return;
        }
        if (data.getRooms() == null) {
            return;
        }

        mLoadAndEmptyView.showContentView();
        mRecyclerView.setVisibility(View.VISIBLE);

        mListRooms = new ArrayList<RoomInfo>();
        RoomInfo noGroup = null;
        mRooms = data.getRooms();
        // Splits the rooms by type. The TYPE_NO_GROUP room is passed to the adapter separately (if
        // several exist, the last one wins), TYPE_NORMAL rooms form the list, and any other type
        // is dropped.
        for (RoomInfo roomInfo : mRooms) {
            if (roomInfo.getType().intValue() == RoomType.TYPE_NO_GROUP) {
                noGroup = roomInfo;
            } else if (roomInfo.getType().intValue() == RoomType.TYPE_NORMAL) {
                mListRooms.add(roomInfo);
            }
        }
        mAdapter.setData(mHomeId, noGroup, mListRooms, mHomeSimpleResponse);
        // A fresh list always starts in normal mode with the first bottom-menu item disabled,
        // because earlier selections no longer apply.
        updateShowRenameMenu(false);
        setEditMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAccountManager.getAccountInfo(new OnResumeAccountListener(this));
    }

    /**
     * Closes an open delete confirmation when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
    }

    /**
     * When the screen is adapted while the new-room dialog is open, the dialog is rebuilt.
     * showRoomNewDialog dismisses the old instance first.
     */
    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mBottomEditDialogBuilder != null && isShowNewRoomDialog){
            showRoomNewDialog();
        }
    }

    /**
     * Both extras may be absent, in which case the fields stay null. A null home entity makes
     * onViewCreated fall back to the preference home id.
     */
    private void initIntent() {
        mHomeSimpleEntity = (HomeSimpleEntity) mContext.getIntent().getSerializableExtra(RoomManageActivity.KEY_HOME_SIMPLE);
        mHomeSimpleResponse = (HomeSimpleResponse) mContext.getIntent().getSerializableExtra(RoomManageActivity.KEY_HOME_RESPONSE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_manage, null);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        mLoadAndEmptyView = view.findViewById(R.id.load_and_empty_view);

        mColorAppBarLayout = view.findViewById(R.id.room_manage_abl);
        mToolbar = (NearToolbar) view.findViewById(R.id.toolbar);
        mBottomMenuView = (NearBottomNavigationView) view.findViewById(R.id.color_bottom_menu_view_id);
        // The delete action counts the selected rooms and their devices, then shows the
        // confirmation. Returning true for every item marks it as handled.
        mBottomMenuView.setOnNavigationItemSelectedListener((MenuItem item) -> {
            if (item.getItemId() == R.id.navigation_delete) {
                List<RoomInfoWrapper> list = mAdapter.getRooms();
                int deviceNumber = getSelectDeviceNum(list);
                mDeleteDialog = showDeleteDialog(getSelectRoomNum(list), deviceNumber);
            }
            return true;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the list request and the account lookups below, because
        // their callbacks use mAdapter.
        mRecyclerView.setLayoutManager(new InnerColorLinearLayoutManager(mContext));
        mAdapter = new RoomManageAdapter(mContext, mRecyclerView, RoomManageFragment.this);
        mAdapter.setSelectOneListener(this);
        mAdapter.getItemTouchHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setAddRoomCallback(new AddRoomCallBack() {
            @Override
            public void doAddRooms() {
                addRoom();
            }
        });

        // Top padding equal to the status-bar height keeps the app bar below the status bar. The
        // toolbar becomes the support action bar, which showNormalMode and showEditMode use.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();

        initIntent();
        // Without a home entity, the current home id comes from preferences and the owner id is
        // empty.
        if (mHomeSimpleEntity != null) {
            mHomeId = mHomeSimpleEntity.getHomeId();
            mSsoidOwner = mHomeSimpleEntity.getOwnerSsoid();
        } else {
            mHomeId = PrefUtil.getHomeCurrentId();
            mSsoidOwner = "";
        }
        mListPresenter = new RoomManageListPresenter(this);
        mListPresenter.init(this);
        mListPresenter.requestData(true, mHomeId, mSsoidOwner);

        mAccountManager.getAccountInfo(new OnViewCreatedGetAccountListener(this));
        mSensitiveCheckPresenter = new SensitiveCheckPresenter();
        mSensitiveCheckPresenter.init(mContext, this, mSensitiveCheckDataView);

        // Subscribes to the events 501 and 502, which only set mNeedRefresh. onDestroy removes
        // both subscriptions.
        EventNotify.getInstance().registerStateObserver(this, 501);
        EventNotify.getInstance().registerStateObserver(this, 502);
    }


    private void clearMenu() {
        mToolbar.getMenu().clear();
    }

    /**
     * Normal mode: no fading edge, the default title, the manage menu, a back arrow, and the
     * bottom bar hidden.
     */
    private void showNormalMode() {
        mRecyclerView.setFadingEdgeLength(0);

        clearMenu();

        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setTitle(R.string.house_manage_title);

        mToolbar.inflateMenu(R.menu.fragment_rooms_manage_menu);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.nx_ic_titlebar_back);

        hideBottomPopupWindow();

    }

    /**
     * Edit mode sets a 150dp fading edge; for example, at density 3.0, applyDimension gives 450
     * pixels. It swaps the back arrow for a cancel icon, starts the title at "none selected", and
     * wires the select-all checkbox to selectAll.
     */
    private void showEditMode() {

        int elevation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150, getResources().getDisplayMetrics());
        mRecyclerView.setFadingEdgeLength(elevation);

        mActionBar.setDisplayHomeAsUpEnabled(false);
        clearMenu();

        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.inflateMenu(R.menu.fragment_rooms_manage_actionmode_menu_os12);
        mActionBar.setHomeAsUpIndicator(R.drawable.nx_menu_ic_cancel);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        updateTitleSelectNumber(0);

        mToolbar.getMenu().findItem(R.id.action_all).setTitle(getResources().getString(R.string.select_all));
        NearCheckBox checkBox = (NearCheckBox) mToolbar.getMenu().findItem(R.id.action_all).getActionView();

        if (checkBox != null) {
            checkBox.setPadding(0, 0, DensityUtil.dip2px(mContext, 9), 0);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectAll();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
        showBottomPopupWindow();

    }

    private void showBottomPopupWindow() {
        mBottomMenuView.setVisibility(View.VISIBLE);
    }

    private void hideBottomPopupWindow() {
        mBottomMenuView.setVisibility(View.GONE);

    }


    private void updateTitleSelectNumber(int selectNumber) {
        if (selectNumber > 0) {
            mToolbar.setTitle(mContext.getString(R.string.room_has_select_num, selectNumber));
        } else {
            mToolbar.setTitle(mContext.getString(R.string.common_toolbar_title_no_elected));
        }
    }

    /**
     * The button text is the "delete all" string when every room is selected, and otherwise the
     * plural string for count; for example, 2 of 5 selected uses the plural form for 2. The
     * message appears only when the selected rooms hold at least one device.
     */
    private Dialog showDeleteDialog(int count, int deviceCount) {
        String deleteRooms = mContext.getResources().getQuantityString(R.plurals.room_manage_delete_number, count, count);
        String deleteRoomsHint = count == mAdapter.getRooms().size() ? mContext.getResources().getString(R.string.delete_all_room) : deleteRooms;
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext)
                .setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(deleteRoomsHint, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        RoomManageFragment.this.doDelete();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_x, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDeleteDialog = null;
                    }
                });
        if (deviceCount > 0) {
            builder.setMessage(R.string.room_delete_tips);
        }
        // A dialog just created by the builder is not yet showing, so this normally reaches
        // show().
        Dialog dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        return dialog;
    }

    boolean isEmptyShown() {
        return mLoadAndEmptyView.isShown();
    }

    boolean isEditMode() {
        return mAdapter.isEditMode();
    }

    /**
     * Sets the adapter's mode first, then rebuilds the toolbar and bottom bar to match it.
     */
    void setEditMode(boolean editMode) {
        mAdapter.setEditMode(editMode);
        if (editMode) {
            showEditMode();
        } else {
            showNormalMode();
        }
    }

    /**
     * Enables or disables the first bottom-menu item. The bottom bar's visibility follows the
     * adapter's edit mode, whatever isShow is.
     */
    void updateShowRenameMenu(boolean isShow) {
        mBottomMenuView.getMenu().getItem(0).setEnabled(isShow);
        if (mAdapter.isEditMode()) {
            showBottomPopupWindow();
        } else {
            hideBottomPopupWindow();
        }
    }

    /**
     * Returns the first selected wrapper in adapter order, or null when nothing is selected.
     */
    private RoomInfoWrapper getSelectedRoom() {
        List<RoomInfoWrapper> list = mAdapter.getRooms();
        for (RoomInfoWrapper roomInfoWrapper : list) {
            if (roomInfoWrapper.isSelect()) {
                return roomInfoWrapper;
            }
        }
        return null;
    }


    /**
     * Toggles the selection. If every room is selected, all are cleared and the title resets.
     * Otherwise all are selected; for example, 2 of 3 selected becomes 3 of 3, and the title shows
     * 3. The adapter is then redrawn.
     */
    public void selectAll() {
        List<RoomInfoWrapper> list = mAdapter.getRooms();
        if (isAllSelect()) {
            for (RoomInfoWrapper roomInfoWrapper : list) {
                roomInfoWrapper.setSelect(false);
                updateShowRenameMenu(false);
            }
            updateTitleSelectNumber(0);
            mToolbar.getMenu().findItem(R.id.action_all).setTitle(getResources().getString(R.string.select_all));
        } else {
            for (RoomInfoWrapper roomInfoWrapper : list) {
                roomInfoWrapper.setSelect(true);
                if (list.size() == 1) {
                    updateShowRenameMenu(true);
                } else {
                    updateShowRenameMenu(true);
                }
            }
            mToolbar.getMenu().findItem(R.id.action_all).setTitle(getResources().getString(R.string.select_all_non));
            updateTitleSelectNumber(list.size());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sums getInstanceNum over the selected rooms only; for example, selected rooms holding 2 and
     * 3 devices give 5. A result of 0 leaves out the device warning in the delete dialog.
     */
    private int getSelectDeviceNum(List<RoomInfoWrapper> list) {
        int deviceNubmber = 0;
        for (RoomInfoWrapper roomInfoWrapper : list) {
            if (roomInfoWrapper.isSelect()) {
                deviceNubmber = deviceNubmber + roomInfoWrapper.getRoomInfo().getInstanceNum();
            }
        }
        return deviceNubmber;
    }

    private int getSelectRoomNum(List<RoomInfoWrapper> list) {
        int roomNumber = 0;
        for (RoomInfoWrapper roomInfoWrapper : list) {
            if (roomInfoWrapper.isSelect()) {
                roomNumber = roomNumber + 1;
            }
        }
        return roomNumber;
    }

    /**
     * Collects the ids of the selected rooms and sends them in one request. The presenter is
     * created on first use and reused afterwards. Success reloads the list.
     */
    private void doDelete() {
        List<RoomInfoWrapper> list = mAdapter.getRooms();
        List<String> deleteIds = new ArrayList<String>();
        for (RoomInfoWrapper roomInfoWrapper : list) {
            if (roomInfoWrapper.isSelect()) {
                deleteIds.add(roomInfoWrapper.getRoomInfo().getId());
            }
        }
        if (mDeleteRoomPresenter == null) {
            mDeleteRoomPresenter = new RoomDeletePresenter(mContext, this, this);
        }
        mDeleteRoomPresenter.requestData(mHomeId, deleteIds);
    }

    /**
     * Any dialog already showing is closed before a new one is built, so only one exists at a
     * time.
     */
    private void showRoomNewDialog() {
        if (mBottomEditDialogBuilder != null && mBottomEditDialogBuilder.isShowing()) {
            mBottomEditDialogBuilder.dismiss();
        }
        isShowNewRoomDialog = true;
        // Auto-dismiss is off, so the dialog stays open on errors. Closing happens on success, on
        // a failure other than 4016, after a passed sensitive check, or on cancel.
        mBottomEditDialogBuilder = new BottomEditDialogBuilder(getContext())
                .setTitle(getString(R.string.room_add))
                .setHint(getString(R.string.panel_please_input))
                .setMaxLength(50)
                .isUseErrorView(true)
                .setAutoDismissDialog(false)
                .setAutoShowKeyboard(true)
                .setOnPositiveMenuItemClickListenerOS12((dialog, editText) -> {
                    String inputStr = Objects.requireNonNull(editText.getText()).toString();
                    // Duplicate names are matched exactly against the untrimmed input, so "
                    // Kitchen" does not match "Kitchen". A match shows the repeat-name error and
                    // keeps the dialog open.
                    for (RoomInfo roomInfo : mListRooms) {
                        if (roomInfo.getName().equals(inputStr)) {
                            if (mBottomEditDialogBuilder != null) {
                                mBottomEditDialogBuilder.setErrorView(mContext.getResources().
                                        getString(R.string.fail_code_repeate), true);
                            }
                            return true;
                        }
                    }

                    // Only input accepted by StringUtil.checkPara goes on. Otherwise the handler
                    // just returns true.
                    if (StringUtil.checkPara(mContext, inputStr)) {
                        int deviceCount = getDeviceNum(mAdapter.getRooms());
                        // With no devices anywhere in the home, including the no-group room, the
                        // room is created directly from the trimmed text. Otherwise the name first
                        // goes through the sensitive-word check, which leads on to the room-add
                        // select activity.
                        if (deviceCount == 0) { //no device ,not go to add-device act
                            if (mNewRoomPresenter == null) {
                                mNewRoomPresenter = new RoomNewPresenter(getContext(), getViewLifecycleOwner(), this);
                            }
                            mNewRoomPresenter.requestData(mHomeId, editText.getText().toString().trim(), null);
                        } else {
                            mInputStr = inputStr.trim();
                            mSensitiveCheckPresenter.requestData(mInputStr);
                        }
                    }
                    return true;
                })
                .setOnNegativeMenuItemClickListenerOS12((dialog, editText) -> {
                    dialog.dismiss();
                    return true;
                })
                .setOnDismissListener(dialog -> {
                    isShowNewRoomDialog = false;
                });
        mBottomEditDialogBuilder.show();
    }

    /**
     * Sums the device count over every listed room, selected or not, which differs from
     * getSelectDeviceNum.
     */
    private int getDeviceNum(List<RoomInfoWrapper> list) {
        int deviceNubmber = 0;
        for (RoomInfoWrapper roomInfoWrapper : list) {
            deviceNubmber = deviceNubmber + roomInfoWrapper.getRoomInfo().getInstanceNum();
        }
        if (mAdapter.getNogroupRoom() != null) { // +未分组的房间设备数
            deviceNubmber = deviceNubmber + mAdapter.getNogroupRoom().getInstanceNum();
        }
        return deviceNubmber;
    }

    /**
     * Both events only mark the list as stale. The reload waits for the next onResume account
     * callback.
     */
    @Override
    public void onEventReceived(int event, Object data) {
        switch (event) {
            case 501:
            case 502:
                mNeedRefresh = true;
                break;
            default:
        }

    }

    /**
     * Clearing the flag and the builder here keeps adaptFragmentScreen from reopening a dialog for
     * a view that no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBottomEditDialogBuilder != null) {
            isShowNewRoomDialog = false;
            mBottomEditDialogBuilder.dismiss();
            mBottomEditDialogBuilder = null;
        }
    }

    /**
     * Unsubscribes from both events and releases each presenter that was created. The new-room and
     * delete presenters may never have been built, so they are null-checked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this, 501);
        EventNotify.getInstance().unregisterStateObserver(this, 502);
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        if (mNewRoomPresenter != null) {
            mNewRoomPresenter.onDestroy();
        }
        if (mDeleteRoomPresenter != null) {
            mDeleteRoomPresenter.onDestroy();
        }
        if (mSensitiveCheckPresenter != null) {
            mSensitiveCheckPresenter.onDestroy();
        }
    }


    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener queryDataListener) {
        mLoadAndEmptyView.setReQueryDataListener(queryDataListener);
    }

    public List<RoomInfoWrapper> getRooms() {
        return mAdapter.getRooms();
    }

    /**
     * Page id reported with the new-room click statistic in addRoom.
     */
    @Override
    public String getPageId() {
        return "1004";
    }

    /**
     * A successful rename reloads the list. A failed rename is only logged.
     */
    @Override
    public void onRoomRenameSuccess(String newName, String originalName) {
        LogUtil.d("RoomRename", "onRoomRenameSuccess：" + newName + ", " + originalName);
        mListPresenter.requestData(true, mHomeId, mSsoidOwner);
    }

    @Override
    public void onRoomRenameFail(String newName, String originalName) {
        LogUtil.d("RoomRename", "onRoomRenameFail：" + newName + ", " + originalName);
    }

    /**
     * Also reached from onActivityResult with null arguments, which is why neither argument is
     * read.
     */
    @Override
    public void onRoomNewSuccess(String roomId, List<String> sceneIds) {
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.dismiss();
        }
        mListPresenter.requestData(true, mHomeId, mSsoidOwner);
    }

    @Override
    public void onRoomNewFail(int errorCode, String roomId, List<String> sceneIds) {
        // Error 4016 keeps the dialog open and shows the content-policy error. Any other failure
        // closes the dialog.
        if (errorCode == 4016) {
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.setErrorView(mContext.getResources().
                        getString(R.string.edit_content_policy_word), true);
            }
        } else {
            mBottomEditDialogBuilder.dismiss();
        }
    }

    /**
     * A successful delete reloads the list. The reload's renderView leaves edit mode and clears
     * the selection.
     */
    @Override
    public void onRoomDeleteSuccess(List<String> roomIds) {
        mListPresenter.requestData(true, mHomeId, mSsoidOwner);
    }

    @Override
    public void onRoomDeleteFail(List<String> roomIds) {

    }
}
