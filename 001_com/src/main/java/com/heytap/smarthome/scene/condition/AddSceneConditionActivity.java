/*
 * Shows the condition types that can be added to a scene, followed by a paged list of devices, all
 * in one recycler view. onCreate creates the view model, finds the views, then builds the adapter.
 * Condition items come from the view model first, and only after they arrive does
 * GetSceneConditionSupportDevicesPresenter start paging devices. The presenter reports each page,
 * error and loading state through mSceneCommonDataView, which updates the adapter. Clicks open the
 * next screen with scene extras; location conditions first check the location-statement state
 * through RequestLocationPresenter. While the activity is resumed, event 513 triggers another page
 * request.
 */
package com.heytap.smarthome.scene.condition;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.base.BaseHomeRemovedActivity;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.scene.WrapLinearLayoutManager;
import com.heytap.smarthome.scene.condition.adapter.ConditionItemTouchCallback;
import com.heytap.smarthome.scene.condition.adapter.NormalViewAdapter;
import com.heytap.smarthome.scene.condition.device.ConditionDevicePropertyActivity;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.NormalItemBaseData;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.jump.SceneJumpUtil;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil;
import com.heytap.smarthome.scene.locationScene.activity.LocationInfoActivity;
import com.heytap.smarthome.scene.presenters.GetSceneConditionSupportDevicesPresenter;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddSceneConditionActivity extends BaseHomeRemovedActivity implements IEventObserver {
    private static final String TAG = "AddSceneTaskActivity";
    private AddSceneConditionViewModel viewModel;
    /**
     * Condition items from the view model, shared with the adapter. Its size is the index where
     * device rows start, which showLoading and loadMoreDevices use as an offset.
     */
    private final List<NormalItemBaseData> mListTaskData = new ArrayList<>();
    /**
     * When it holds exactly one entry of type 5, retry and reconnect leave it in place; otherwise
     * they clear it before reloading.
     */
    private final CopyOnWriteArrayList<DeviceDetailBo> mListDevicesData = new CopyOnWriteArrayList<>();
    /**
     * Filled from the "intent_added_devices" extra, and only when that extra is non-null and
     * non-empty.
     */
    private final ArrayList<String> mAddedDevices = new ArrayList<>();
    private GetSceneConditionSupportDevicesPresenter mSceneCommonPresenter;
    private LoadAndEmptyView mLoadAndEmptyView;
    /**
     * True from showLoading until hideLoading, an error, a retry or no-data. The error paths also
     * redraw the adapter so the placeholder rows go away.
     */
    private boolean mShowSkeletonScreen = false;
    /**
     * Number of rows the adapter shows while loading. initData resets it to the condition count
     * plus one: with 4 conditions it becomes 5, so showLoading refreshes one row starting at index
     * 4.
     */
    private int mDefaultCount = 7;
    /**
     * Set by the presenter through isCanUpRefreshData. It gates scroll-triggered paging and
     * decides which path onNetConnected takes.
     */
    private boolean mCanUpRefresh = false;

    /**
     * Forwarded together with mMultiConditionType (default 1) and mAvailableTaskAmount as extras
     * to every condition and device screen opened from here.
     */
    private SceneConditionAddResult mSceneConditionAddResult;
    private int mMultiConditionType = 1;
    private int mAvailableTaskAmount;
    private NearRecyclerView mColorRecycleView;
    public ItemTouchHelper mItemTouchHelper;

    private NormalViewAdapter mNormalViewAdapter;
    private AlertDialog mJumpToBreenoStatementAlertDialog;
    private RequestLocationPresenter mRequestLocationPresenter;

    /**
     * Bridge from the device presenter to the adapter. Each override except hideLoading calls
     * super before changing the adapter.
     */
    private final BaseLoadDataViewFootText<List<DeviceDetailBo>> mSceneCommonDataView = new BaseLoadDataViewFootText<List<DeviceDetailBo>>() {
        @Override
        public void showError(String message, boolean isNetConnected) {
            super.showError(message, isNetConnected);
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }
            // Errors are shown only as a timed snackbar, and the list then switches to its no-data
            // state.
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            mLoadAndEmptyView.showError(message);
            mNormalViewAdapter.showNoData();
        }

        @Override
        public void showRetry(Integer integer, boolean isNetConnected) {
            super.showRetry(integer, isNetConnected);
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            mLoadAndEmptyView.showRetry(integer);
        }

        @Override
        public void renderViewRefresh(List<DeviceDetailBo> list) {
            super.renderViewRefresh(list);
            // A null list is ignored; a non-null one replaces the adapter's device data instead of
            // being appended.
            if (list != null) {
                mNormalViewAdapter.refreshData(list);
            }
        }

        @Override
        public void showNoData(List<DeviceDetailBo> list) {
            super.showNoData(list);
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }
            mNormalViewAdapter.showNoData();
        }

        @Override
        public void isCanUpRefreshData(boolean isCanUpRefresh) {
            super.isCanUpRefreshData(isCanUpRefresh);
            mCanUpRefresh = isCanUpRefresh;
        }

        @Override
        public void renderView(List<DeviceDetailBo> list) {
            super.renderView(list);
            // A page can arrive after the activity has started closing; returning here keeps it
            // from touching the adapter.
            if (isDestroyed() || isFinishing()) {
                return;
            }

            if (list != null && !list.isEmpty()) {
                mNormalViewAdapter.addData(list);
            }
        }

        @Override
        public void renderView(List<DeviceDetailBo> list, int totalNum, Object obj) {
            super.renderView(list, totalNum, obj);
            // This overload reports a failed page. The message is derived from totalNum and obj
            // and shown in the load-more footer.
            String message = HttpRequestUtil.getPageErrorFromResponseCode(totalNum, obj);
            mNormalViewAdapter.showLoadMoreError(message);
        }

        @Override
        public void hideLoading() {
            // Only clears the flag; it neither calls super nor redraws, so the rows are refreshed
            // by the render that follows.
            mShowSkeletonScreen = false;
        }

        @Override
        public void showLoading() {
            mShowSkeletonScreen = true;
            // Shows mDefaultCount rows and refreshes only those after the condition items: with 3
            // items and a count of 4, only row 3 changes.
            mNormalViewAdapter.setItemCount(mDefaultCount);
            mNormalViewAdapter.notifyItemRangeChanged(mListTaskData.size(), mDefaultCount - mListTaskData.size());
        }

        @Override
        public void hideFootLoading() {
            super.hideFootLoading();
            mNormalViewAdapter.showMoreLoading(false);
        }

        @Override
        public void showFootLoading() {
            super.showFootLoading();
            mNormalViewAdapter.showMoreLoading(true);
        }

        @Override
        public void showNoMoreDataText() {
            super.showNoMoreDataText();
            mNormalViewAdapter.showMoreViewNoData();
        }
    };

    /**
     * Creates the presenter once and binds it to mSceneCommonDataView. The isLoading check
     * prevents a second request for the same page. Runs from the initData callback, so the scroll
     * and retry listeners are added each time that callback fires.
     */
    private void getDeviceDetails() {
        if (mSceneCommonPresenter == null) {
            mSceneCommonPresenter = new GetSceneConditionSupportDevicesPresenter(AddSceneConditionActivity.this);
            mSceneCommonPresenter.init(mSceneCommonDataView);
        }
        if (!mSceneCommonPresenter.isLoading()) {
            mSceneCommonPresenter.requestDataByPage();
        }
        if (mColorRecycleView != null) {
            mColorRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadMore() {
                    //上拉刷新
                    if (mCanUpRefresh) {
                        mSceneCommonPresenter.requestDataByPage();
                    }
                }

                @Override
                public void hideSnackBar() {

                }

                @Override
                public void closeKeyBoard() {

                }
            });
        }
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {

                // Unlike onNetConnected, a retry does not reset the page number before requesting
                // again.
                if (mListDevicesData.size() != 1 || mListDevicesData.get(0).getType() != 5) {
                    mListDevicesData.clear();
                }
                mSceneCommonPresenter.requestDataByPage();

            }
        });
    }

    private void hideBreenoLocationStatementDialog() {
        if (mJumpToBreenoStatementAlertDialog != null) {
            mJumpToBreenoStatementAlertDialog.dismiss();
        }
    }

    /**
     * Target of the last click. It is kept in a field because the location check, the permission
     * result and startNextPage all open it later, after the click handler has returned.
     */
    private Intent intent = null;

    /**
     * Needs mColorRecycleView from initActionBar and viewModel from onCreate, so it must run after
     * both.
     */
    private void init() {
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(this);
        mColorRecycleView.setLayoutManager(manager);
        mNormalViewAdapter = new NormalViewAdapter(mListTaskData);
        mNormalViewAdapter.setOnAdapterItemClickListener(new NormalViewAdapter.AdapterListener() {
            @Override
            public void jumpToModifySettings(@NonNull NormalItemBaseData baseData) {
                modifySettings(baseData);
            }

            @Override
            public void jumpToModifyDeviceSettings(@NonNull DeviceDetailBo deviceDetails) {
                intent = new Intent(mContext, ConditionDevicePropertyActivity.class);
                intent.putExtra("intent_device_details", deviceDetails);
                intent.putExtra("data_scene_condition_list", mSceneConditionAddResult);
                intent.putExtra("data_scene_condition_multi_type", mMultiConditionType);
                intent.putExtra("data_scene_condition_available_task_amount", mAvailableTaskAmount);
                modifySettingsIntent(intent);
            }

            @Override
            public void loadMoreDevices() {
                // Refreshes the footer row, which sits after all condition and device rows, before
                // requesting the next page.
                mNormalViewAdapter.notifyItemChanged(mListTaskData.size() + mListDevicesData.size());
                mSceneCommonPresenter.requestDataByPage();
            }
        });
        mColorRecycleView.setAdapter(mNormalViewAdapter);
        ArrayList<String> mAddedDevicesData = getIntent().getStringArrayListExtra("intent_added_devices");

        if (mAddedDevicesData != null && !mAddedDevicesData.isEmpty()) {
            mAddedDevices.clear();
            mAddedDevices.addAll(mAddedDevicesData);
        }
        mItemTouchHelper = new ItemTouchHelper(new ConditionItemTouchCallback());
        mItemTouchHelper.attachToRecyclerView(mColorRecycleView);
        // Loads the condition items; device paging starts only from that callback.
        initData();
    }

    private void initActionBar() {
        // Looked up here because init, which runs next, needs both views.
        mLoadAndEmptyView = (LoadAndEmptyView) findViewById(R.id.load_and_empty_view);
        mColorRecycleView = (NearRecyclerView) findViewById(R.id.content);

        NearToolbar toolbar = (NearToolbar) findViewById(R.id.tb);
        toolbar.setTitle(R.string.scene_new_scene_add_condition_title);
        toolbar.setIsTitleCenterStyle(false);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        NearAppBarLayout abl = (NearAppBarLayout) findViewById(R.id.abl);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, abl, mColorRecycleView);

        LayoutUtil.addViewPaddingBottom(mColorRecycleView, mContext.getResources().getDimensionPixelOffset(R.dimen.M69));
    }

    private void initData() {
        // Replaces the condition items, resets the placeholder count, redraws, and only then
        // starts device paging.
        viewModel.loadData(mContext, getIntent(), normalItemData -> {
            mListTaskData.clear();
            mListTaskData.addAll(normalItemData);
            mDefaultCount = mListTaskData.size() + 1;
            refuseDefaultData();
            // 列表数据
            getDeviceDetails();
            adaptActivityScreen();

            return null;
        });
    }

    /**
     * Only items of type 2 navigate; any other type is ignored. A conflicting item shows a toast
     * and stops. A manual item gets no scene extras. A location item waits for the statement check
     * before opening its screen.
     */
    private void modifySettings(NormalItemBaseData object) {
        if (object == null) {
            LogUtil.w(TAG, "modifySettings,object is null,return it.");
            return;
        }

        if (object.getType() == 2) {
            if (object.isConflict()) {
                ToastUtil.getInstance().showToast(R.string.scene_condition_conflict_toast);
                return;
            }
            // The intent comes from the item itself and is stored in the field so the asynchronous
            // location callback opens this same screen.
            intent = object.getIntent();

            if (!DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(object.getKey())) {
                intent.putExtra("data_scene_condition_list", mSceneConditionAddResult);
                intent.putExtra("data_scene_condition_multi_type", mMultiConditionType);
                intent.putExtra("data_scene_condition_available_task_amount", mAvailableTaskAmount);
            }

            if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(object.getKey())) {
                // Created once. Its callback reads the intent field when the result arrives, so it
                // opens the most recently clicked target.
                if (mRequestLocationPresenter == null) {
                    mRequestLocationPresenter = new RequestLocationPresenter(new BaseLoadDataView<Boolean>() {
                        @Override
                        public void renderView(Boolean aBoolean) {
                            // A false result shows the statement dialog instead of navigating.
                            if (!aBoolean) {
                                showBreenoLocationStatementDialog();
                            } else {
                                modifySettingsIntent(intent);
                            }
                        }
                    });
                }
                mRequestLocationPresenter.requestLocation();
            } else {
                LogUtil.d(TAG, intent.toString());
                modifySettingsIntent(intent);
            }
        }
    }

    /**
     * Does nothing until getDeviceDetails has created the presenter. If more pages remain, it
     * fetches the next one; otherwise it restarts from the first page with the list cleared,
     * except for a single entry of type 5.
     */
    private void onNetConnected() {
        if (mCanUpRefresh) {
            if (mSceneCommonPresenter != null) {
                mSceneCommonPresenter.requestDataByPage();
            }
        } else {
            if (mSceneCommonPresenter != null) {

                if (mListDevicesData.size() != 1 || mListDevicesData.get(0).getType() != 5) {
                    mSceneCommonPresenter.resetPageNum();
                    mListDevicesData.clear();
                }
                mSceneCommonPresenter.requestDataByPage();
            }
        }
    }

    private void refuseDefaultData() {
        // Redraws every row after the condition items are replaced.
        mNormalViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_scene_content);
        // Created before initActionBar and init because initData, called from init, uses it.
        this.viewModel = new ViewModelProvider(this).get(AddSceneConditionViewModel.class);

        initActionBar();
        init();
    }

    @Override
    protected void onDestroy() {
        // The presenter's view callbacks are detached and the field is nulled, so retry and paging
        // stop after destruction.
        if (mSceneCommonPresenter != null) {
            mSceneCommonPresenter.onDestroy();
            mSceneCommonDataView.setReQueryDataListener(null);
            mSceneCommonPresenter = null;
        }

        if (mJumpToBreenoStatementAlertDialog != null) {
            mJumpToBreenoStatementAlertDialog.dismiss();
            mJumpToBreenoStatementAlertDialog = null;
        }
        // Marks the location presenter destroyed, so a late result no longer opens a screen.
        if (mRequestLocationPresenter != null) {
            mRequestLocationPresenter.onDestroy();
            mRequestLocationPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEventReceived(int id, Object param) {
        switch (id) {
            // Only event 513 is handled; any other id is ignored.
            case 513:
                onNetConnected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is registered in onResume, so events are received only while the activity
        // is resumed.
        EventNotify.getInstance().unregisterStateObserver(this, 513);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only denied location permissions count. If camera is denied but location is granted, the
        // next page still opens. An empty result array also counts as granted.
        boolean hasAllPermissionGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                hasAllPermissionGranted = false;
            }
        }
        if (hasAllPermissionGranted) {
            startNextPage();
        } else {
            SceneJumpUtil.jumpToPermissionSetting(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the statement state again on every resume and closes the dialog when the callback
        // reports true.
        viewModel.queryBreenoLocationState(isAgreeError -> {
            if (isAgreeError) {
                hideBreenoLocationStatementDialog();
            }

            return null;
        });
        EventNotify.getInstance().registerStateObserver(this, 513);
    }


    @Override
    protected void adaptActivityScreen() {
        super.adaptActivityScreen();

        if (mNormalViewAdapter != null) {
            Log.d(TAG, "adaptActivityScreen: ");
            mNormalViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null intent is ignored. If startActivity throws, it tries again through startNextPage,
     * which uses the intent field rather than this parameter.
     */
    public void modifySettingsIntent(Intent intent) {
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, "modifySettings,e = " + e);

                startNextPage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9999 with RESULT_OK opens LocationInfoActivity, passing the extra
        // "LocationInfoActivity" set to 100.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            Intent locationIntent = new Intent(this, LocationInfoActivity.class);

            locationIntent.putExtra("LocationInfoActivity", 100);

            startActivity(locationIntent);
        }
    }

    private void showBreenoLocationStatementDialog() {
        // Created once and reused; an already visible dialog is not shown again.
        if (mJumpToBreenoStatementAlertDialog == null) {
            mJumpToBreenoStatementAlertDialog = LocationSceneUtil.Companion.createBreenoLocationStatementJumpDialog(this);
        }

        if (mJumpToBreenoStatementAlertDialog.isShowing()) {
            return;
        }

        mJumpToBreenoStatementAlertDialog.show();
    }

    /**
     * Opens the intent field; any failure is logged and swallowed.
     */
    private void startNextPage() {
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "modifySettings,e = " + e);
        }
    }

    @Override
    public String getPageId() {
        return "1023";
    }
}
