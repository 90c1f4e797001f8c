/*
 * Shows a list of tasks the user can add to a scene. A fixed block of built-in rows (a tip, two
 * section titles, run-scene, switch-scene and delay) comes first, then a paged list of devices
 * loaded by GetSceneActionSupportDevicesPresenter. The presenter reports back through the
 * anonymous BaseLoadDataViewFootText. Its callbacks set the skeleton, footer and empty-state flags
 * and the device list, and NormalViewAdapter reads these on every bind. Rows are ordered as task
 * rows, then device rows, then one footer row. Tapping a row goes through modifySettings, which
 * starts another screen, shows the delay dialog or shows a toast; a saved delay is sent back to
 * AddSceneActivity and this screen finishes.
 */
package com.heytap.smarthome.scene.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseHomeRemovedActivity;
import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.scene.WrapLinearLayoutManager;
import com.heytap.smarthome.scene.action.device.ActionDevicePropertyActivity;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.addscene.AddSceneFragment;
import com.heytap.smarthome.scene.data.NormalItemBaseData;
import com.heytap.smarthome.scene.data.SceneActionAddResult;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.DialogFactory;
import com.heytap.smarthome.scene.dialog.delay.OnDialogContentValueChangeListenerDelayImpl;
import com.heytap.smarthome.scene.presenters.GetSceneActionSupportDevicesPresenter;
import com.heytap.smarthome.scene.ui.action.autoscene.AutoSceneSelectActivity;
import com.heytap.smarthome.scene.ui.action.manuscene.ManuSceneSelectActivity;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.heytap.smarthome.widget.skeleton.ShimmerLayout;
import com.heytap.smarthome.widget.skeleton.ShimmerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers as an IEventObserver only between onResume and onPause, so event code 513 reaches
 * onEventReceived only while the screen is in the foreground.
 */
public class AddSceneTaskActivity extends BaseHomeRemovedActivity implements IEventObserver {
    private static final int START_ACTIVITY_REQUEST_CODE = 2010;
    /**
     * Derived from the request code: 2010 + 1 = 2011.
     */
    private static final int START_ACTIVITY_RESULT_CODE = START_ACTIVITY_REQUEST_CODE + 1;

    private static final String TAG = "AddSceneTaskActivity";

    private NearAppBarLayout mColorAppBarLayout;

    private LoadAndEmptyView mLoadAndEmptyView;

    private NearRecyclerView mColorRecycleView;

    private NearToolbar mToolbar;

    private WrapLinearLayoutManager mLayoutManager;

    private NormalViewAdapter mNormalViewAdapter;

    /**
     * Built once in initData and never changed afterwards. Its entries always take adapter
     * positions 0 to size-1, so every device and footer index is offset by its size.
     */
    private List<NormalItemBaseData> mListTaskData = new ArrayList<>();

    /**
     * Holds the device rows that follow the task rows. It can also hold a single placeholder entry
     * with type 5, which the adapter draws as the empty-state row. addData and the re-query paths
     * check for that exact one-entry case.
     */
    private CopyOnWriteArrayList<DeviceDetailBo> mListDevicesData = new CopyOnWriteArrayList<>();

    /**
     * Created in init and used only to build the delay dialog's content view.
     */
    private DialogFactory mDialogFactory;

    /**
     * 可用的动作数目
     */
    private int mAvailableTaskAmount;

    /**
     * Taken from this activity in init and shared by every onCreateViewHolder branch.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * 已经添加的设备列表
     */
    private ArrayList<String> mAddedDevices = new ArrayList<>();

    /**
     * 已经添加的场景列表
     */
    private ArrayList<String> mAddedScenes = new ArrayList<>();

    /**
     * 是否展示空壳页面
     */
    private boolean mShowSkeletonScreen = false;

    /**
     * Item count used while the skeleton is showing. initData replaces the starting 7 with the
     * number of task rows plus one, so the skeleton shows one placeholder device row.
     */
    private int mDefaultCount = 7;

    /**
     * 当前页面是否是末尾
     */
    private boolean mEndPage = false;

    //底部错误文案
    private String mErrorMessage = "";
    //是否显示 错误文案
    private boolean mShowErrorText = false;
    /**
     * One of four footer flags (error, loading, no-more, visible). resetStateFlag clears all four
     * before any refreshFoot method sets its own.
     */
    private boolean mShowNoMoreText = false;
    //是否显示 loading
    private boolean mShowLoadingProgress = false;
    //控制加载更多是否展示
    private boolean mShowFootLoadMore = false;
    /**
     * Set by the presenter through isCanUpRefreshData. It gates scroll-triggered paging and
     * chooses the branch in onNetConnected.
     */
    private boolean mCanUpRefresh = false;
    /**
     * Created lazily in getDeviceDetails, released and set to null in onDestroy.
     */
    private GetSceneActionSupportDevicesPresenter mSceneCommonPresenter;

    /**
     * Receives the presenter's callbacks and turns them into changes to the flags and lists above,
     * followed by adapter notifications. The base class is called first in most overrides.
     */
    private BaseLoadDataViewFootText mSceneCommonDataView = new BaseLoadDataViewFootText<List<DeviceDetailBo>>() {

        @Override
        public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
        }

        @Override
        public Context getContext() {
            return AddSceneTaskActivity.this;
        }

        @Override
        public void showLoading() {
            // While this flag is set, getItemCount returns mItemCount and every position past the
            // task rows is a skeleton row.
            mShowSkeletonScreen = true;
            mNormalViewAdapter.setItemCount(mDefaultCount);
            // Only the rows after the task rows change. With 6 task rows and mDefaultCount 7, this
            // refreshes position 6 for 1 item.
            mNormalViewAdapter.notifyItemRangeChanged(mListTaskData.size(), mDefaultCount - mListTaskData.size());
        }

        @Override
        public void showFootLoading() {
            super.showFootLoading();
            // Footer shows the spinner; refreshFootLoadingProgress clears the other footer flags
            // first.
            refreshFootLoadingProgress(true);
        }

        @Override
        public void hideFootLoading() {
            super.hideFootLoading();
            refreshFootLoadingProgress(false);
        }

        @Override
        public void showNoMoreDataText() {
            super.showNoMoreDataText();
            refreshFootNoMoreDataText();
        }

        @Override
        public void hideLoading() {
            // Only the flag is cleared here. The renderView, showNoData or error callback that
            // follows sends the adapter notification.
            mShowSkeletonScreen = false;
        }

        @Override
        public void showRetry(Integer code, boolean needSetDynamicList) {
            super.showRetry(code, needSetDynamicList);
            // Turning the skeleton off changes getItemCount from mItemCount to data size plus
            // footer, so a full refresh is needed rather than a range update.
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }
            // Errors here appear as a timed snackbar while the list stays in place.
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            mLoadAndEmptyView.showRetry(code);
        }

        @Override
        public void showError(String s) {
            // Hides the footer and returns the list to the top so the error state and the start of
            // the list are visible.
            mShowFootLoadMore = false;
            if (null != mColorRecycleView) {
                mColorRecycleView.scrollToPosition(0);
            }
            mLoadAndEmptyView.showError(s);
            // When no device row exists, the first page has failed. The count is reset to the task
            // rows, and showNoData below then adds the placeholder row.
            if (mListDevicesData.size() == 0) {//此时，因为无数据，说明第一页就加载失败了，故此时应该填充默认值了。
                mNormalViewAdapter.setItemCount(mListTaskData.size());
                mNormalViewAdapter.notifyItemRangeChanged(mListTaskData.size(), mDefaultCount - mListTaskData.size());
            }
            // Adds the placeholder only when the device list is empty, so an error after later
            // pages keeps the devices already loaded.
            mNormalViewAdapter.showNoData();
        }

        @Override
        public void showError(String s, boolean needSetDynamicList) {
            super.showError(s, needSetDynamicList);
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }

            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
            mLoadAndEmptyView.showError(s);
            mNormalViewAdapter.showNoData();
        }

        @Override
        public void renderView(List<DeviceDetailBo> deviceDetailsBos) {
            super.renderView(deviceDetailsBos);
            // A page can arrive after the activity has started to close; the adapter is left
            // untouched in that case.
            if (AddSceneTaskActivity.this.isDestroyed() || AddSceneTaskActivity.this.isFinishing()) {
                return;
            }
            // Null or empty pages are ignored, so an existing placeholder row stays until real
            // devices arrive.
            if (deviceDetailsBos != null && !deviceDetailsBos.isEmpty()) {
                mNormalViewAdapter.addData(deviceDetailsBos);
            }
        }

        @Override
        public void renderViewRefresh(List<DeviceDetailBo> deviceDetailsBos) {
            super.renderViewRefresh(deviceDetailsBos);
            // A refresh replaces the whole device list, unlike renderView which appends.
            if (deviceDetailsBos != null) {
                mNormalViewAdapter.refreshData(deviceDetailsBos);
            }
        }

        @Override
        public void showNoData(List<DeviceDetailBo> deviceDetailsBos) {
            super.showNoData(deviceDetailsBos);
            if (mShowSkeletonScreen) {
                mShowSkeletonScreen = false;
                mNormalViewAdapter.notifyDataSetChanged();
            }

            mNormalViewAdapter.showNoData();
        }

        @Override
        public void isCanUpRefreshData(boolean canUpRefresh) {
            super.isCanUpRefreshData(canUpRefresh);
            // Stored so the scroll listener and onNetConnected know whether another page can be
            // requested.
            mCanUpRefresh = canUpRefresh;
        }

        @Override
        public void renderView(List<DeviceDetailBo> data, int responseCode, Object msg) {
            super.renderView(data, responseCode, msg);
            // The response code and message are turned into footer text. refreshFootErrorText then
            // switches the footer to its error state, which shows this text.
            String error = HttpRequestUtil.getPageErrorFromResponseCode(responseCode, msg);
            mErrorMessage = error;
            refreshFootErrorText();
        }

    };

    /**
     * Creates the presenter and its page-end listener on the first call, then asks for the next
     * page unless a request is already running. It also attaches the scroll listener for paging
     * and the re-query listener used by the empty/error view. initData calls this once, after the
     * task rows and item count are set.
     */
    private void getDeviceDetails() {
        if (mSceneCommonPresenter == null) {
            mSceneCommonPresenter = new GetSceneActionSupportDevicesPresenter(this);
            mSceneCommonPresenter.init(mSceneCommonDataView);
            mSceneCommonPresenter.setPageEndListener(new PageToEndListener() {
                @Override
                public void onPageToEnd(boolean pageEnd) {
                    // Stored from the presenter's page-end callback.
                    mEndPage = pageEnd;
                }
            });
        }

        if (mSceneCommonPresenter != null) {
            if (!mSceneCommonPresenter.isLoading()) {
                // 发起请求设备数据支持的属性的请求
                mSceneCommonPresenter.requestDataByPage();
            }
        }

        if (null != mColorRecycleView) {
            mColorRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void hideSnackBar() {

                }

                @Override
                public void closeKeyBoard() {

                }

                @Override
                public void onLoadMore() {
                    // Scroll-triggered paging only runs while the presenter allows more pages.
                    // Clearing the error flag means the footer stops showing the error on its next
                    // bind.
                    if (mCanUpRefresh) {
                        //滚动到低请求分页数据
                        mShowErrorText = false;
                        mSceneCommonPresenter.requestDataByPage();
                    }
                }
            });
        }

        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                // The list is cleared unless its only entry is the type-5 placeholder. That keeps
                // the empty row on screen during the retry, and addData removes it once data
                // arrives.
                if (mListDevicesData.size() != 1 || mListDevicesData.get(0).getType() != 5) {
                    mListDevicesData.clear();
                    mNormalViewAdapter.notifyDataSetChanged();
                }
                mSceneCommonPresenter.requestDataByPage();
            }
        });
    }

    /**
     * The adapter must exist before initData, because initData calls setItemCount and notifies the
     * adapter. mColorRecycleView must already be found by initActionBar.
     */
    private void init() {
        mDialogFactory = new DialogFactory(this);
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutManager = new WrapLinearLayoutManager(this);
        mColorRecycleView.setLayoutManager(mLayoutManager);
        mNormalViewAdapter = new NormalViewAdapter();
        mColorRecycleView.setAdapter(mNormalViewAdapter);
        // Enables drag handling on the list through the callback from createCallback.
        mItemTouchHelper = createItemTouchHelper();
        mItemTouchHelper.attachToRecyclerView(mColorRecycleView);
        initData();
    }

    /**
     * Looks up the views used by init, so onCreate calls this first. It then sets up the toolbar
     * as the support action bar with an up button.
     */
    private void initActionBar() {
        mLoadAndEmptyView = findViewById(R.id.load_and_empty_view);
        mColorRecycleView = findViewById(R.id.content);
        mToolbar = findViewById(R.id.tb);
        mToolbar.setTitle(R.string.scene_add_scene_add_task_title);

        mToolbar.setIsTitleCenterStyle(false);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mColorAppBarLayout = findViewById(R.id.abl);
        // 显示分割线
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(this.mContext, this.mColorAppBarLayout, this.mColorRecycleView);
        // Extra bottom padding so the last rows can scroll clear of the bottom edge.
        LayoutUtil.addViewPaddingBottom(mColorRecycleView, mContext.getResources().getDimensionPixelOffset(R.dimen.M69));
    }

    /**
     * Copies the added devices, added scenes and available task count from the launching intent.
     * It then builds the fixed task rows in display order, sizes the skeleton and starts the
     * device request.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> addedDevices = intent.getStringArrayListExtra("intent_added_devices");
            // Null or empty extras leave the lists as they are.
            if (addedDevices != null && !addedDevices.isEmpty()) {
                mAddedDevices.clear();
                mAddedDevices.addAll(addedDevices);
            }

            ArrayList<String> addedScenes = intent.getStringArrayListExtra("intent_added_scenes");
            if (addedScenes != null && !addedScenes.isEmpty()) {
                mAddedScenes.clear();
                mAddedScenes.addAll(addedScenes);
            }

            // Falls back to 0 when the extra is absent. The value is passed on unchanged to the
            // device property screen.
            mAvailableTaskAmount = intent.getIntExtra("data_scene_action_available_task_amount", 0);
        }


        //添加提示
        NormalItemBaseData tipItem = new NormalItemBaseData();
        tipItem.setTitle(getString(R.string.scene_add_task_tips_text));
        // Row types used by the adapter: 10 is the tip row, 1 a section title, and 2 a tappable
        // task row that carries an Intent.
        tipItem.setType(10);
        mListTaskData.add(tipItem);

        //添加任务标题
        NormalItemBaseData tiemItem = new NormalItemBaseData();
        tiemItem.setTitle(getString(R.string.scene_new_scene_select_task_title));
        tiemItem.setType(1);
        mListTaskData.add(tiemItem);

        // The run-scene row is added only when the caller says there is no manual condition, so
        // the total number of task rows is either 6 or 5.
        if (!intent.getBooleanExtra("data_has_manul_condition", false)) {
            //如果没有手动条件时，才允许添加执行手动场景。
            NormalItemBaseData runItem = new NormalItemBaseData();
            runItem.setTitle(getString(R.string.scene_new_scene_run_scene));
            runItem.setDes(getString(R.string.scene_action_run_des));
            runItem.setType(2);
            runItem.setImgId(R.drawable.scene_addscene_run_scene);
            Intent runSceneIntent = new Intent(this, ManuSceneSelectActivity.class);
            // The added-scenes list is passed to the selection screen.
            runSceneIntent.putStringArrayListExtra("intent_added_scenes", mAddedScenes);
            runItem.setIntent(runSceneIntent);
            mListTaskData.add(runItem);
        }

        NormalItemBaseData switchItem = new NormalItemBaseData();
        switchItem.setTitle(getString(R.string.scene_new_scene_switch_scene));
        switchItem.setDes(getString(R.string.scene_action_switch_des));
        switchItem.setType(2);
        switchItem.setImgId(R.drawable.scene_addscene_switch_scene);
        Intent switchSceneIntent = new Intent(this, AutoSceneSelectActivity.class);
        switchSceneIntent.putStringArrayListExtra("intent_added_scenes", mAddedScenes);
        switchItem.setIntent(switchSceneIntent);
        mListTaskData.add(switchItem);

        NormalItemBaseData delayItem = new NormalItemBaseData();
        delayItem.setTitle(getString(R.string.scene_action_delay_title));
        delayItem.setDes(getString(R.string.scene_action_delay_des));
        delayItem.setType(2);
        delayItem.setImgId(R.drawable.scene_addscene_action_delay);
        // This Intent has no target component. modifySettings recognises the delay row by the
        // presence of KEY_INTENT_LAST_ITEM_IS_DELAY and shows the dialog instead of starting it.
        Intent delayIntent = new Intent();
        // Copies the caller's flag; when it is true, the delay row shows a clock icon and tapping
        // it only shows a toast.
        delayIntent.putExtra(KEY_INTENT_LAST_ITEM_IS_DELAY, intent.getBooleanExtra(KEY_INTENT_LAST_ITEM_IS_DELAY, false));
        delayItem.setIntent(delayIntent);
        mListTaskData.add(delayItem);

        //添加设备标题
        NormalItemBaseData deviceItemTitle = new NormalItemBaseData();
        deviceItemTitle.setTitle(getString(R.string.scene_new_scene_select_device_title));
        deviceItemTitle.setType(1);
        mListTaskData.add(deviceItemTitle);

        // Example: with the run-scene row there are 6 task rows, so the skeleton count is 7;
        // without it, 5 rows give 6.
        mDefaultCount = mListTaskData.size() + 1;//骨架屏绘制默认只多加一个设备
        mNormalViewAdapter.setItemCount(mDefaultCount);

        // Draws the task rows at once, before any device data arrives.
        refuseDefaultData();

        getDeviceDetails();
    }

    private class TipsHolder extends RecyclerView.ViewHolder {
        TextView mTextTips;

        public TipsHolder(@NonNull View itemView) {
            super(itemView);
            mTextTips = itemView.findViewById(R.id.text_tips);
        }
    }

    private class NoDataHolder extends RecyclerView.ViewHolder {

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Linear scan with equals; a null deviceId returns false because equals(null) is false for
     * each stored id.
     */
    private boolean isDeviceAdded(String deviceId) {
        for (String addedDevice : mAddedDevices) {
            if (addedDevice.equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the dialog once, with content type 4 and the delay listener, and reuses it for later
     * taps. onDestroy dismisses it and drops the reference.
     */
    private void showTimeDelayDialog() {
        if (mAdaptScreenDialogBuilder == null) {
            DialogContentInterface dialogView = mDialogFactory.createDialogContentView(4,
                    mOnDialogContentValueChangeListener);
            dialogView.setData(null);
            mAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
            mAdaptScreenDialogBuilder.setTitle(R.string.scene_action_delay_title);
            mAdaptScreenDialogBuilder.setContentView(dialogView.getWholeView());
        }
        mAdaptScreenDialogBuilder.show();
    }

    private AdaptScreenDialogBuilder mAdaptScreenDialogBuilder;

    /**
     * Listener for the delay dialog: cancel closes the dialog, save sends the new action back to
     * the scene editor.
     */
    private OnDialogContentValueChangeListenerDelayImpl mOnDialogContentValueChangeListener =
            new OnDialogContentValueChangeListenerDelayImpl(this) {

                @Override
                public void onCancel() {
                    if (mAdaptScreenDialogBuilder != null) {
                        mAdaptScreenDialogBuilder.dismiss();
                    }
                }

                @Override
                public void onSaveAction(SceneActionBo bo) {
                    // The single delay action is wrapped in a one-element list, the same shape as
                    // other action results sent to AddSceneActivity.
                    SceneActionAddResult result = new SceneActionAddResult();
                    List<SceneActionBo> sceneActionBoList = new ArrayList<>();
                    sceneActionBoList.add(bo);
                    result.setSceneActionBoList(sceneActionBoList);
                    Intent intent = new Intent(AddSceneTaskActivity.this, AddSceneActivity.class);
                    intent.putExtra("data_scene_action_list", result);
                    // CLEAR_TOP returns to the existing AddSceneActivity instead of stacking a new
                    // one; finish then closes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passes through the action the caller asked to replace, so the scene editor
                    // can swap it rather than append.
                    intent.putExtra("intent_to_be_replaced_scene_action",
                            getIntent().getSerializableExtra("intent_to_be_replaced_scene_action"));
                    startActivity(intent);
                    finish();
                }};

    /**
     * 修改属性
     * @param modifiedObject 需要来判断是修改哪个属性，并带了相关信息
     */
    private void modifySettings(Object modifiedObject) {
        // Handles a tap on a list row: task rows use their stored Intent, devices get a
        // property-screen Intent, and anything else does nothing.
        if (modifiedObject == null) {
            LogUtil.w(TAG, "modifySettings,object is null,return it.");
            return;
        }
        Intent intent = null;
        if (modifiedObject instanceof NormalItemBaseData) {
            NormalItemBaseData normalCommonData = (NormalItemBaseData) modifiedObject;
            // Only type-2 task rows carry an Intent; tip and title rows fall through with a null
            // intent and nothing happens.
            if (normalCommonData.getType() == 2) {
                intent = normalCommonData.getIntent();
            }
        } else if (modifiedObject instanceof DeviceDetailBo) {
            DeviceDetailBo device = (DeviceDetailBo) modifiedObject;
            // Devices without supported action properties get a toast instead of a new screen.
            if (AddSceneFragment.hasSupportActions(device)) {
                intent = new Intent(this, ActionDevicePropertyActivity.class);
                intent.putExtra("intent_device_details", device);
                // The remaining task count is forwarded so the property screen receives the same
                // limit this screen was given.
                intent.putExtra("data_scene_action_available_task_amount", mAvailableTaskAmount);
            } else {
                //没有支持的动作属性项时，提醒不能配置场景动作。
                ToastUtil.getInstance().showToast(R.string.scene_device_has_no_support_scene_action_properties);
            }
        }
        if (intent != null) {
            // The extra marks the delay row. If the caller said the last item is already a delay,
            // a toast is shown; otherwise the delay dialog opens.
            if (intent.hasExtra(KEY_INTENT_LAST_ITEM_IS_DELAY)) {
                if (intent.getBooleanExtra(KEY_INTENT_LAST_ITEM_IS_DELAY, false)) {
                    ToastUtil.getInstance().showToast(R.string.scene_action_delay_error);
                } else {
                    showTimeDelayDialog();
                }
            } else {
                // A failure to start the target screen is logged and the tap is otherwise ignored.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "modifySettings,e = " + e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void adaptActivityScreen() {
        super.adaptActivityScreen();
        // The open dialog is given the new window so it follows the screen change.
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.onConfigurationChanged(getWindow());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Layout, then view lookups in initActionBar, then init. Reordering these would leave init
     * with null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_scene_content);
        initActionBar();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and clears the listener before dropping the reference; later
        // callbacks check for null.
        if (mSceneCommonPresenter != null) {
            mSceneCommonPresenter.onDestroy();
            mSceneCommonDataView.setReQueryDataListener(null);
            mSceneCommonPresenter = null;
        }

        // A dialog that is still showing is dismissed before the activity goes away.
        if (mAdaptScreenDialogBuilder != null) {
            if (mAdaptScreenDialogBuilder.isShowing()) {
                mAdaptScreenDialogBuilder.dismiss();
            }
            mAdaptScreenDialogBuilder = null;
        }
    }

    @Override
    public void onEventReceived(int code, Object data) {
        switch (code) {
            // Only event code 513 is handled; all other codes are ignored.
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
        // Paired with the registration in onResume, so events are received only while the screen
        // is in the foreground.
        EventNotify.getInstance().unregisterStateObserver(this, 513);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventNotify.getInstance().registerStateObserver(this, 513);
    }

    /**
     * Handles event 513. If more pages are allowed, it just requests the next page. Otherwise it
     * resets paging to the start, clears real device rows and requests again, keeping a lone
     * placeholder row until new data replaces it.
     */
    private void onNetConnected() {
        if (mCanUpRefresh) {
            if (mSceneCommonPresenter != null) {
                mSceneCommonPresenter.requestDataByPage();
            }
        } else {
            if (mSceneCommonPresenter != null) {
                //此处如果列表展示无网态，则清掉此数据，继续请求
                if (mListDevicesData.size() != 1 || mListDevicesData.get(0).getType() != 5) {
                    // Page number goes back to the start so the new request reloads from the first
                    // page.
                    mSceneCommonPresenter.resetPageNum();
                    mListDevicesData.clear();
                    mNormalViewAdapter.notifyDataSetChanged();
                }
                mSceneCommonPresenter.requestDataByPage();
            }
        }
    }

    /**
     * Extra key used both as an input flag from the caller and as the marker that identifies the
     * delay row's Intent.
     */
    public static final String KEY_INTENT_LAST_ITEM_IS_DELAY = "add.scene.last.item.is.delay";

    /**
     * Maps positions over two lists plus a footer. Example with 6 task rows and 3 devices:
     * positions 0 to 5 are tasks, 6 to 8 are devices, 9 is the footer, and getItemCount is 10.
     */
    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read only while the skeleton flag is set.
         */
        private int mItemCount;

        class LoadMoreFootHolder extends RecyclerView.ViewHolder {
            public FooterLoadingView mFooterLoadingView;

            public LoadMoreFootHolder(@NonNull View itemView) {
                super(itemView);
                mFooterLoadingView = (FooterLoadingView) itemView;
            }
        }

        public void setItemCount(int defaultCount) {
            mItemCount = defaultCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Number of data rows. The position just past them is the footer.
            int count = mListTaskData.size() + mListDevicesData.size();
            if (position < mListTaskData.size()) {
                NormalItemBaseData bean = mListTaskData.get(position);
                return bean.getType();
            } else if (mShowSkeletonScreen) {
                return ITEM_TYPE_SKELETON_SCREEN;//骨架屏
            } else {
                if (position == count) {//位于所有数据的下一位，则为底部加载更多
                    return 6;
                } else {
                    DeviceDetailBo device = mListDevicesData.get(position - mListTaskData.size());
                    // The placeholder device created by showNoData gets its own empty-state row
                    // type.
                    if (device.getType() == 5) {
                        return 5;
                    }
                    return DEVICE_DATA_TYPE;
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            RecyclerView.ViewHolder holder;
            // Type 3 is a divider, 6 the footer, 1 a title, 5 the empty state, 10 the tip and 22
            // the skeleton. Task rows (2) and devices (4) both use ContentViewHolder.
            if (viewType == 3) {
                v = mLayoutInflater.inflate(R.layout.group_divider_line, parent, false);
                holder = new DividerViewHolder(v);
            } else if (viewType == 6) {
                FooterLoadingView view = new FooterLoadingView(mContext);
                holder = new LoadMoreFootHolder(view);
            } else if (viewType == 1) {
                v = mLayoutInflater.inflate(R.layout.scene_conditon_action_small_title, parent, false);
                holder = new TitleViewHolder(v);
            } else if (viewType == 5) {
                v = mLayoutInflater.inflate(R.layout.scene_condition_action_add_bottom_emty, parent, false);
                holder = new NoDataHolder(v);
            } else if (viewType == 10) {
                v = mLayoutInflater.inflate(R.layout.list_item_tips, parent, false);
                holder = new TipsHolder(v);
            } else if (viewType == ITEM_TYPE_SKELETON_SCREEN) {//骨架屏
                holder = new ShimmerViewHolder(mLayoutInflater, parent, R.layout.scene_skeleton_layout);
            } else {
                v = mLayoutInflater.inflate(R.layout.scene_normal_item, parent, false);
                holder = new ContentViewHolder(v);
            }
            return holder;
        }

        /**
         * Gives NearCardUtils the list size and which rows are cards, so it can pick a card
         * background for each position from its neighbours.
         */
        private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
            @Override
            public int getListCount() {
                return getItemCount();
            }

            @Override
            public boolean isCard(int position) {
                return isCardListLayout(position);
            }
        };

        /**
         * 判断当前列表数据是否要显示为卡片样式
         */
        private boolean isCardListLayout(int position) {
            // Titles, dividers, the footer and the tip are drawn flat; task, device, placeholder
            // and skeleton rows are drawn as cards.
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1
                    || itemViewType == 3
                    || itemViewType == 6
                    || itemViewType == 10) {
                return false;
            } else {
                return true;
            }
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Null for the footer and for skeleton positions past the data, so each branch checks
            // the type before using it.
            final Object itemData = getItem(position);
            if (holder != null) {
                if (holder instanceof ContentViewHolder) {
                    // The background depends on which neighbouring rows are cards, as reported by
                    // mNearCardCallback.
                    NearCardListHelper.setItemCardBackground(holder.itemView, NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
                    ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                    final int itemViewType = getItemViewType(position);
                    // The view type is read again here because one holder class serves both task
                    // and device rows.
                    if (itemViewType == DEVICE_DATA_TYPE) {
                        showDevice(contentViewHolder, itemData);
                    } else if (itemViewType == 2) {
                        //任务项
                        showTask(contentViewHolder, itemData);
                    } else if (itemViewType == 3) {
                        DividerViewHolder dividerViewHolder = new DividerViewHolder(mLayoutInflater.inflate(R.layout.group_divider_line, null, false));
                        showDivider(dividerViewHolder);
                        return;
                    }

                    // Set on every bind so the click uses the data for the row's current position;
                    // NoDoubleClickListener handles repeated taps.
                    contentViewHolder.mWholeView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void noDoubleClick(View v) {
                            if (itemData != null && itemData instanceof DeviceDetailBo) {
                                DeviceDetailBo device = (DeviceDetailBo) itemData;
                                if (device.isApproval()) {
                                }
                            }
                            modifySettings(itemData);
                        }
                    });
                } else if (holder instanceof DividerViewHolder) {
                    DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
                    AddSceneTaskActivity.this.showDivider(dividerViewHolder);
                } else if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    AddSceneTaskActivity.this.showTitle(titleViewHolder, itemData);
                }  else if (holder instanceof TipsHolder) {
                    TipsHolder noDataHolder = (TipsHolder) holder;
                    if (itemData != null && itemData instanceof NormalItemBaseData) {
                        noDataHolder.mTextTips.setText(((NormalItemBaseData) itemData).getTitle());
                    }
                } else if (holder instanceof NoDataHolder) {
                    // The empty-state row uses a fixed card background type instead of one
                    // computed from its neighbours.
                    NearCardListHelper.setItemCardBackground(holder.itemView, 4);
                } else if (holder instanceof ShimmerViewHolder) {//骨架屏
                    ShimmerViewHolder shimmerViewHolder = (ShimmerViewHolder) holder;
                    ShimmerLayout shimmerLayout = (ShimmerLayout) shimmerViewHolder.itemView;
                    // Skeleton rows animate a shimmer: a 1200 ms cycle at a 20-degree angle.
                    shimmerLayout.setShimmerAnimationDuration(1200);
                    shimmerLayout.setShimmerAngle(20);
                    shimmerLayout.setShimmerColor(R.color.shimmer_color);
                    shimmerLayout.startShimmerAnimation();
                    NearCardListHelper.setItemCardBackground(((ShimmerViewHolder) holder).getDefContentView(), NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
                } else if (holder instanceof LoadMoreFootHolder) {
                    //加载过程中（有网络）
                    if (mShowErrorText) {
                        // Footer state is chosen in order: error text first, then the spinner,
                        // then the no-more text. The visibility flag is applied after the state.
                        LoadMoreFootHolder loadMoreFootHolder = (LoadMoreFootHolder) holder;
                        loadMoreFootHolder.mFooterLoadingView.setMoreDateListener(new FooterLoadingView.MoreDataListener() {
                            @Override
                            public void onMoreRefresh() {
                                // Tapping the error footer clears the error, redraws the footer
                                // and asks for the same page again.
                                mShowErrorText = false;
                                mNormalViewAdapter.notifyItemChanged(mListTaskData.size() + mListDevicesData.size());
                                mSceneCommonPresenter.requestDataByPage();
                            }
                        });
                        loadMoreFootHolder.mFooterLoadingView.hideLoading();
                        // The error text appears 300 ms after the spinner is hidden, posted on the
                        // main thread and applied to the holder captured at bind time.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //显示错误文案
                                ((LoadMoreFootHolder) holder).mFooterLoadingView.showMoreText(mErrorMessage);
                            }
                        }, 300);
                    } else if (mShowLoadingProgress) {//展示loading
                        ((LoadMoreFootHolder) holder).mFooterLoadingView.showLoading();
                    } else if (mShowNoMoreText) {//没有更多文案
                        ((LoadMoreFootHolder) holder).mFooterLoadingView.showNoMoreRoot();
                    }

                    ((LoadMoreFootHolder) holder).mFooterLoadingView.setVisibility(mShowFootLoadMore ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Outside skeleton mode this is task rows plus device rows plus one footer, e.g. 6 + 3
            // + 1 = 10.
            return mShowSkeletonScreen ? mItemCount : mListTaskData.size() + mListDevicesData.size() + 1;
        }

        /**
         * Replaces every device row, including any placeholder, with the new list.
         */
        private void refreshData(List<DeviceDetailBo> deviceList) {
            mListDevicesData.clear();
            mListDevicesData.addAll(deviceList);
            notifyDataSetChanged();
        }

        private void addData(List<DeviceDetailBo> data) {
            // A lone placeholder row is removed first so it does not stay above the first real
            // devices.
            if (mListDevicesData.size() == 1 && mListDevicesData.get(0).getType() == 5) {
                mListDevicesData.clear();
            }
            int dataIndex = mListDevicesData.size();
            int taskIndex = mListTaskData.size();

            mListDevicesData.addAll(data);

            // A full refresh is sent, which also covers the placeholder removal and the end of
            // skeleton mode.
            notifyDataSetChanged();
        }

        /**
         * Adds the type-5 placeholder only when the device list is empty, so it never appears next
         * to real devices.
         */
        private void showNoData() {
            if (mListDevicesData.size() > 0) {//有数据就无需显示空状态
                return;
            }
            DeviceDetailBo item = new DeviceDetailBo();
            item.setType(5);
            mListDevicesData.add(item);
            // The placeholder takes the first position after the task rows.
            notifyItemChanged(mListTaskData.size());
        }

        public Object getItem(int position) {

            // Positions outside 0 to count-1, such as the footer, return null.
            int count = mListTaskData.size() + mListDevicesData.size();
            if (position >= 0 && position < count) {
                if (position < mListTaskData.size()) {
                    return mListTaskData.get(position);
                } else {
                    return mListDevicesData.get(position - mListTaskData.size());
                }
            }
            return null;
        }
    }

    private class DividerViewHolder extends RecyclerView.ViewHolder {

        View mWholeView;
        View mDivider;

        public DividerViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mDivider = mWholeView.findViewById(R.id.group_divider_line);
        }
    }

    /**
     * Holds the label of a section header row.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        View mWholeView;
        TextView mGroupTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            // 组头的label.
            mGroupTitle = (TextView) mWholeView.findViewById(R.id.list_item_header_title);
        }
    }

    /**
     * Shared by task and device rows. showTask and showDevice each set every child's visibility,
     * so a recycled holder shows no leftover state from the other row type.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View mWholeView;
        View mContentView;
        ImageView mIcon;
        TextView mTitle;
        TextView mDes;
        TextView mDetails;
        ImageView mArrow;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mWholeView = itemView;
            mContentView = mWholeView.findViewById(R.id.content);
            mIcon = mWholeView.findViewById(R.id.item_icon);
            mTitle = mWholeView.findViewById(R.id.title);
            mDes = mWholeView.findViewById(R.id.description);
            mDetails = mWholeView.findViewById(R.id.details);
            mArrow = mWholeView.findViewById(R.id.arrow);
        }
    }

    /**
     * Shows the section label. Only the device-section header gets a tag equal to its title
     * string.
     */
    private void showTitle(TitleViewHolder titleViewHolder, Object currentObject) {
        if (currentObject == null) {
            LogUtil.w(TAG, "showTitle,object is null,return it.");
            return;
        }
        if (currentObject instanceof NormalItemBaseData) {
            NormalItemBaseData objects = (NormalItemBaseData) currentObject;
            // 组头要显示的label文本.
            titleViewHolder.mGroupTitle.setText(objects.getTitle());
            titleViewHolder.mGroupTitle.setVisibility(View.VISIBLE);
            if (objects.getTitle().equals(getString(R.string.scene_new_scene_select_device_title))) {
                titleViewHolder.mWholeView.setTag(getString(R.string.scene_new_scene_select_device_title));
            }
        }
    }

    /**
     * Fills a task row: icon at wrap-content size, title, optional description, no details. The
     * arrow depends on the row's Intent.
     */
    private void showTask(ContentViewHolder taskViewHolder, Object currentObject) {
        if (currentObject == null) {
            LogUtil.w(TAG, "showTask,object is null,return it.");
            return;
        }
        if (currentObject instanceof NormalItemBaseData) {
            NormalItemBaseData objects = (NormalItemBaseData) currentObject;
            // 任务图标.
            taskViewHolder.mIcon.setImageResource(objects.getImgId());
            taskViewHolder.mIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskViewHolder.mIcon.getLayoutParams();
            // Holders whose icon has no layout params get new ones; existing ones are resized in
            // place and their vertical margins set.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.topMargin = layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M6);
            }
            taskViewHolder.mIcon.setLayoutParams(layoutParams);

            // 任务名称.
            taskViewHolder.mTitle.setText(objects.getTitle());
            taskViewHolder.mTitle.setVisibility(View.VISIBLE);
            // 是否有额外的描述。
            if (StringUtil.isNullOrEmpty(objects.getDes())) {
                taskViewHolder.mDes.setVisibility(View.GONE);
            } else {
                taskViewHolder.mDes.setVisibility(View.VISIBLE);
                taskViewHolder.mDes.setText(objects.getDes());
            }
            // Task rows never show the details text.
            taskViewHolder.mDetails.setVisibility(View.GONE);
            Intent intent = objects.getIntent();
            if (intent != null) {
                taskViewHolder.mArrow.setVisibility(View.VISIBLE);
                // Delay row: a clock icon when the last item is already a delay, otherwise no
                // arrow. Other rows with an Intent show the next arrow.
                if (intent.hasExtra(KEY_INTENT_LAST_ITEM_IS_DELAY)) {
                    if (intent.getBooleanExtra(KEY_INTENT_LAST_ITEM_IS_DELAY, false)) {
                        taskViewHolder.mArrow.setImageResource(R.drawable.scene_addscene_action_delay_clock);
                    } else {
                        taskViewHolder.mArrow.setVisibility(View.GONE);
                    }
                } else {
                    taskViewHolder.mArrow.setImageResource(R.drawable.nx_color_btn_next);
                }
            } else {
                taskViewHolder.mArrow.setVisibility(View.GONE);
            }
        } else {
            LogUtil.w(TAG, "showTask,object is not type DeviceDetailsBo,return it.");
        }
    }

    /**
     * Fills a device row: icon loaded through ImageManager (corner value 7 dp converted to
     * pixels), name, room name and online text, with the icon at the device-list icon size.
     */
    private void showDevice(ContentViewHolder deviceViewHolder, Object currentObject) {
        if (currentObject == null) {
            LogUtil.w(TAG, "showDevice,object is null,return it.");
            return;
        }
        if (currentObject instanceof DeviceDetailBo) {
            DeviceDetailBo objects = (DeviceDetailBo) currentObject;
            // 设备图片.
            ImageManager.getInstance().loadImage(this, deviceViewHolder.mIcon, objects.getIcon(),
                    true, UIUtil.dip2px(mContext, 7));
            deviceViewHolder.mIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deviceViewHolder.mIcon.getLayoutParams();
            // Fixed square size for device icons, unlike the wrap-content size used for task
            // icons.
            int pixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.device_list_item_icon_width);
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(pixelSize, pixelSize);
            } else {
                layoutParams.width = pixelSize;
                layoutParams.height = pixelSize;
                layoutParams.bottomMargin = layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M5);
            }
            deviceViewHolder.mIcon.setLayoutParams(layoutParams);
            // 设备名称.
            deviceViewHolder.mTitle.setText(objects.getName());
            deviceViewHolder.mTitle.setVisibility(View.VISIBLE);
            // 设备所在房间
            deviceViewHolder.mDes.setVisibility(View.VISIBLE);
            deviceViewHolder.mDes.setText(objects.getRoomName());
            // 设备的在线状态
            deviceViewHolder.mDetails.setText(objects.getOnline());
            deviceViewHolder.mDetails.setVisibility(View.VISIBLE);
            //未授权时，隐藏在线状态和箭头。
            deviceViewHolder.mArrow.setVisibility(View.VISIBLE);
            // The arrow is made visible before this check so a recycled holder that was hidden for
            // an unapproved device shows it again.
            if (!objects.isApproval()) {
                deviceViewHolder.mDetails.setVisibility(View.GONE);
                deviceViewHolder.mArrow.setVisibility(View.GONE);
            }
        } else {
            LogUtil.w(TAG, "showDevice,object is not type DeviceDetailsBo,return it.");
        }
    }

    private void showDivider(DividerViewHolder dividerViewHolder) {
        dividerViewHolder.mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all footer flags, then shows the footer only while loading is true. The adapter may
     * still be null at this point, in which case only the flags change.
     */
    public void refreshFootLoadingProgress(boolean show) {
        resetStateFlag();
        mShowLoadingProgress = show;
        mShowFootLoadMore = mShowLoadingProgress;
        if (mNormalViewAdapter == null) {
            return;
        }
        // The footer sits at the position just after all data rows.
        mNormalViewAdapter.notifyItemChanged(mListTaskData.size() + mListDevicesData.size());
    }

    /**
     * Switches the footer to the no-more-data text and makes it visible.
     */
    public void refreshFootNoMoreDataText() {
        resetStateFlag();
        mShowNoMoreText = true;
        mShowFootLoadMore = true;
        if (mNormalViewAdapter == null) {
            return;
        }
        mNormalViewAdapter.notifyItemChanged(mListTaskData.size() + mListDevicesData.size());
    }

    /**
     * Switches the footer to error text. onBindViewHolder shows mErrorMessage, so callers set that
     * text first.
     */
    public void refreshFootErrorText() {
        resetStateFlag();
        mShowErrorText = true;
        mShowFootLoadMore = true;
        if (mNormalViewAdapter == null) {
            return;
        }
        mNormalViewAdapter.notifyItemChanged(mListTaskData.size() + mListDevicesData.size());
    }

    /**
     * Clears every footer flag; each refreshFoot method calls this first so only one footer state
     * is set at a time.
     */
    public void resetStateFlag() {
        mShowLoadingProgress = false;
        mShowFootLoadMore = false;
        mShowErrorText = false;
        mShowNoMoreText = false;
    }

    /**
     * Full refresh of the list, used after initData builds the task rows.
     */
    private void refuseDefaultData() {
        mNormalViewAdapter.notifyDataSetChanged();
    }

    public ItemTouchHelper mItemTouchHelper;


    /**
     * 列表 item 类型：4 设备数据，22 骨架屏
     */
    private static final int DEVICE_DATA_TYPE = 4;
    /**
     * View type for skeleton rows; it does not overlap the numeric types of task, device,
     * placeholder or footer rows.
     */
    private static final int ITEM_TYPE_SKELETON_SCREEN = 22;

    /**
     * 创建回调
     */
    public ItemTouchHelper.Callback createCallback() {
        // Allows vertical drag and no swipe. Long-press drag is off, so ItemTouchHelper starts a
        // drag only through an explicit startDrag call. onMove accepts every move without changing
        // either list.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // When the drag ends, the row's normal selector background is restored.
                if (viewHolder instanceof ContentViewHolder) {
                    ((ContentViewHolder) viewHolder).mWholeView.setBackgroundResource(R.drawable.nx_list_selector_background);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder dragViewHolder = (ContentViewHolder) viewHolder;
                    // While a row is dragged or otherwise active, it shows the pressed color;
                    // clearView restores it afterwards.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        dragViewHolder.mWholeView.setBackgroundResource(R.color.NXtheme1_list_seletor_color_pressed);
                    }
                }
            }
        };
        return callback;
    }

    /**
     * Keeps the callback in mCallback and wraps it in the helper that init attaches to the list.
     */
    public ItemTouchHelper createItemTouchHelper() {
        mCallback = createCallback();
        return new ItemTouchHelper(mCallback);
    }

    private androidx.recyclerview.widget.ItemTouchHelper.Callback mCallback;

    @Override
    public String getPageId() {
        // Fixed page identifier "1025" returned to the base class.
        return "1025";
    }

}
