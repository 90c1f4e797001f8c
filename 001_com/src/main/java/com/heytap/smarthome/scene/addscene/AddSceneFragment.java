/*
 * Drives the screen for creating or editing a smart-home scene: a name field shown as the list
 * header, a list of conditions and actions held by AddSceneAdapter, and a save button. On view
 * creation it reads the launching intent, where existing scene details switch it to edit mode,
 * then loads the devices usable as conditions and as actions, and fills device names into the list
 * once both loads have finished. Edits come back through onNewIntent, onActivityResult, EventBus
 * events and dialog callbacks, and most changes re-run updateSaveButton, which enables saving only
 * when isCanSaveScene passes. Saving posts either an add or an update request, and a successful
 * response posts an EventMsg and finishes the hosting activity.
 */
package com.heytap.smarthome.scene.addscene;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.scene.ClockConditionData;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductMethodBo;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductPropertyBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneCloudEventVo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.TimerBo;
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.scene.action.device.ActionDevicePropertyActivity;
import com.heytap.smarthome.scene.actionsort.ConditionAndActionSortActivity;
import com.heytap.smarthome.scene.condition.device.ConditionDevicePropertyActivity;
import com.heytap.smarthome.scene.condition.timing.ConditionTimingActivity;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneActionAddResult;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.data.wrapper.AddSceneWrapper;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.DialogFactory;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.dialog.delay.OnDialogContentValueChangeListenerDelayImpl;
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnum;
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnumData;
import com.heytap.smarthome.scene.jump.SceneJumpUtil;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager;
import com.heytap.smarthome.scene.locationScene.activity.LocationInfoActivity;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.scene.presenters.GetSceneActionSupportDevicesPresenter;
import com.heytap.smarthome.scene.presenters.GetSceneConditionSupportDevicesPresenter;
import com.heytap.smarthome.scene.presenters.GetSceneRecommendSingleListPresenter;
import com.heytap.smarthome.scene.ui.action.autoscene.AutoSceneSelectFragment;
import com.heytap.smarthome.scene.ui.action.autoscene.OnSwitchSceneDialogContentValueChangeListenerImpl;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as the adapter's click listener, so each row tap lands in one of the onClick* or
 * on*Delete methods below. Those methods either open another screen, passing the current
 * conditions or actions and the remaining capacity, or show a dialog whose save callback writes
 * straight back into the adapter and re-checks the save button.
 */
public class AddSceneFragment extends BaseFragment implements AddSceneAdapter.OnClickAdapterItemListener {

    private static final String TAG = "AddSceneFragment";
    /**
     * Upper bound on conditions per scene; condition screens receive this minus the adapter's
     * current count as their capacity, e.g. 50 − 3 = 47.
     */
    public static final int ADD_SCENE_CONDITION_MAX_AMOUNT = 50;
    public static final int ADD_SCENE_CONDITION_MULTI_AMOUNT_MIN_LIMIT = 1;
    /**
     * Upper bound on actions per scene; action screens receive this minus the current action
     * count, e.g. 50 − 12 = 38.
     */
    public static final int ADD_SCENE_ACTION_MAX_AMOUNT = 50;
    /**
     * Longest scene name; the LengthFilter on the name field cuts input at this length, and
     * setSceneNameEditUP checks it again.
     */
    public static final int ADD_SCENE_TEXT_MAX_AMOUNT = 50;
    /**
     * Intent extra keys read in initOriginalData; the enter-type value is only passed on to the
     * add-cancel statistics in doExitDialogPositive.
     */
    public static final String ENTER_TYPE = "enterType";
    public static final String TEMPLATE_ID = "templateId";
    public static final String ENTER_TYPE_MODEL = "0";
    public static final String ENTER_TYPE_RIGHT_TOP = "1";

    boolean isSceneNameInput;
    private LoadAndEmptyView mLoadAndEmptyView;
    private NearRecyclerView mRecyclerView;
    private NearButton mSaveButton;
    private LinearLayout mLayoutSaveButtonBg;
    private AddSceneAdapter mAddSceneAdapter;
    private NearEditText mAddSceneNameEdit;
    private NearCardSingleInputView mAddSceneNameCardView;
    /**
     * Device lookups keyed by device id, filled by the two device-list data views;
     * onClickCondition and onClickAction open a device screen only when the tapped item's device
     * id is found here.
     */
    private Map<String, DeviceDetailBo> mSupportConditionDeviceMap = new HashMap<>();
    private Map<String, DeviceDetailBo> mSupportActionDeviceMap = new HashMap<>();
    /**
     * Latest loaded device lists; each load clears its list and refills it from the result before
     * the matching map is updated.
     */
    private List<DeviceDetailBo> mSupportConditionDeviceList = new ArrayList<>();
    private List<DeviceDetailBo> mSupportActionDeviceList = new ArrayList<>();
    private GetSceneConditionSupportDevicesPresenter mGetSupportConditionDeviceListPresenter;
    private GetSceneActionSupportDevicesPresenter mGetSceneActionSupportDevicesPresenter;
    private GetSceneRecommendSingleListPresenter mSceneRecommendSingleListPresenter;
    private RequestHttpRx mCheckHomeIdPresenter;
    /**
     * Scene as first loaded, or an empty SceneDetailBo for a new scene; isUpdate,
     * isConditionUpdate and isActionUpdate compare the adapter's current content with it, and
     * updateScene edits and resends its SceneBo.
     */
    private SceneDetailBo mSceneDetailBo = new SceneDetailBo();
    /**
     * Starts true and is cleared in initOriginalData when the intent carries scene details or a
     * scene name; it selects add or update on save, which change test isUpdate uses, and which
     * cancel statistics are recorded.
     */
    private boolean mIsNewScene = true;
    private NearAppBarLayout mColorAppBarLayout;
    private View mButtonDivideLine;
    private NearToolbar mToolbar;
    private AdaptScreenDialogBuilder mTimeDelayAdaptScreenDialogBuilder;
    private AdaptScreenDialogBuilder mSwitchSceneAdaptScreenDialogBuilder;
    private DialogFactory mDialogFactory;
    private OnSwitchSceneDialogContentValueChangeListenerImpl mOnSwitchSceneDialogContentValueChangeListener;
    private NearBottomSheetDialog mStoreNotesDialog;

    private NearRotatingSpinnerDialog mLoadingDialog;
    /**
     * Last accepted scene name; setSceneNameEditUP stores only empty or valid text, so while the
     * field shows invalid text this still holds the earlier accepted value.
     */
    private String mInputText;
    private String mTemplateId; //获取推荐场景标识
    private int mMultiConditionType = -1;//-1,未选择;0,或;1,且
    private AdaptScreenDialogBuilder mMultiConditionTypeSelectDialogBuilder;
    private OnDialogContentValueChangeListener mOnMultiConditionTypeSelectListener;
    private Intent mOriginalIntent;
    /**
     * Entry channel from the intent extra "channel", default 7; channels 1, 2, 3 and 6 always save
     * through addScene, and onResume skips its plain save-button refresh for channel 7.
     */
    private int mEntryChannel;
    /**
     * Millisecond timestamps passed to the statistics calls: mEntryTime is set in onViewCreated,
     * mPageExpoTime on each onResume, and the tab and navigation times come from the intent or
     * default to the moment they are read.
     */
    private long mEntryTime;
    private int mPageWeekEntryChannel;
    private long mTabExpoTime;
    private long mNavigateExpoTime;
    private long mPageExpoTime;
    private String mEnterType;
    /**
     * Device ids from the intent extra data_scene_devices_query, replaced by an empty set when
     * absent and handed to the adapter.
     */
    private HashSet<String> mQueryDevicesSet;

    private OnDialogContentValueChangeListenerDelayImpl mOnDelayDialogContentValueChangeListener;
    /**
     * Home id taken from the home-list response; when it is set, getSceneDevices passes it to both
     * device presenters before loading.
     */
    private String mHomeId;

    /**
     * Registered in onViewCreated and removed in onDestroy; only a login reacts, by re-checking
     * whether a current home id is stored.
     */
    private IAccountListener mAccountListener = new IAccountListener() {
        @Override
        public void onLogin() {
            checkHomeId();
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onAccountInfoChange() {

        }

        @Override
        public void onBroadcastLogIn() {

        }
    };

    /**
     * Receives a recommended scene template. It parses the response into a SceneDetailBo and
     * copies the condition relation, conditions and actions into mSceneDetailBo while keeping
     * mSceneDetailBo's own scene object. It then shows them in the adapter and reloads devices so
     * their names can be filled in.
     */
    private final BaseLoadDataView<SceneRecommendDetailResponse> mSceneRecommendDetailataView = new BaseLoadDataView<SceneRecommendDetailResponse>() {

        @Override
        public void showError(String errorMsg) {
            super.showError(errorMsg);

        }

        @Override
        public void renderView(SceneRecommendDetailResponse responseData) {
            super.renderView(responseData);
            LogUtil.v(TAG, "renderView(SceneRecommendDetailResponse data)");
            SceneDetailBo sceneDetailBo = SceneUtil.toParseSceneDetailBo(
                    responseData.data);
            mMultiConditionType = sceneDetailBo.getScene().getConditionRelation();
            mSceneDetailBo.setSceneActions(sceneDetailBo.getSceneActions());
            mSceneDetailBo.setSceneConditions(sceneDetailBo.getSceneConditions());
            AddSceneWrapperUtil.setSceneDetailsToAddSceneAdapter(mAddSceneAdapter, mSceneDetailBo);
            LogUtil.d(TAG, "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907\u5217\u8868\u6570\u636e:getSceneDevices()");
            getSceneDevices();
        }
    };


    /**
     * 校验homeId
     **/
    private OnRequestResultMainDefaultCallback HomeSimpleMainCallback =
            new OnRequestResultMainDefaultCallback<HomeSimpleResponse>() {
                // Picks the current home from the list: it starts from the first entry and
                // switches to the first entry flagged as current, e.g. with homes [A, B(current),
                // C(current)] it keeps B. The choice is saved to preferences, and when the intent
                // carried a template id, the recommended scene for that template is requested
                // under that home. A null response or an empty list changes nothing.
                @Override
                protected void onMainData(HomeSimpleResponse homeSimpleResponse) {
                    if (homeSimpleResponse == null
                            || homeSimpleResponse.getHomeList() == null
                            || homeSimpleResponse.getHomeList().size() <= 0) {
                        return;
                    }
                    String id = homeSimpleResponse.getHomeList().get(0).getHomeId();
                    boolean owner = homeSimpleResponse.getHomeList().get(0).isOwner();
                    String homeName = homeSimpleResponse.getHomeList().get(0).getHomeName();
                    String ownerSsoid = homeSimpleResponse.getHomeList().get(0).getOwnerSsoid();
                    for (int k = 0; k < homeSimpleResponse.getHomeList().size(); k++) {
                        if (homeSimpleResponse.getHomeList().get(k).isCurrentHome()) {
                            id =
                                    homeSimpleResponse.getHomeList().get(k).getHomeId();
                            owner =
                                    homeSimpleResponse.getHomeList().get(k).isOwner();
                            homeName =
                                    homeSimpleResponse.getHomeList().get(k).getHomeName();
                            ownerSsoid =
                                    homeSimpleResponse.getHomeList().get(k).getOwnerSsoid();
                            break;
                        }
                    }
                    SceneUtil.setHomeCurrentIdToSP(AppUtil.getAppContext(), id, owner,
                            homeName, ownerSsoid);
                    if (!TextUtils.isEmpty(mTemplateId)) {
                        mHomeId = id;
                        mSceneRecommendSingleListPresenter.setHomeId(mHomeId);
                        mSceneRecommendSingleListPresenter.requestData(mTemplateId);
                    }
                }
            };

    /**
     * Data view for action-capable devices: rebuilds mSupportActionDeviceList from the result,
     * adds each device to mSupportActionDeviceMap by id, and reports data type 200 to the
     * fragment's renderView. The three-argument variant forwards the presenter's data type
     * unchanged, and renderView refreshes names only for 200.
     */
    private BaseLoadDataViewFootText mGetSceneActionSupportDevicesDataView = new BaseLoadDataViewFootText<List<DeviceDetailBo>>() {
        @Override
        public void renderView(List<DeviceDetailBo> data) {
            LogUtil.v(TAG, "mGetAllSupportSceneDevicesLoadDataView,renderView,data=" + data);
            mSupportActionDeviceList.clear();
            mSupportActionDeviceList.addAll(data);
            if (ListUtils.isNotNullOrEmpty(mSupportActionDeviceList)) {
                for (DeviceDetailBo device : mSupportActionDeviceList) {
                    mSupportActionDeviceMap.put(device.getDeviceId(), device);
                }
            }
            AddSceneFragment.this.renderView(200);
        }

        @Override
        public void renderView(List<DeviceDetailBo> data, int datatype, Object extraData) {
            AddSceneFragment.this.renderView(datatype);
        }

        @Override
        public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {

        }

    };
    /**
     * Same flow as the action data view, but for condition-capable devices, feeding
     * mSupportConditionDeviceList and mSupportConditionDeviceMap before reporting data type 200.
     */
    private BaseLoadDataViewFootText mGetSceneConditionSupportDevicesDataView = new BaseLoadDataViewFootText<List<DeviceDetailBo>>() {

        @Override
        public void renderView(List<DeviceDetailBo> data) {
            LogUtil.v(TAG, "mGetAllSupportSceneDevicesLoadDataView,renderView,data=" + data);
            mSupportConditionDeviceList.clear();
            mSupportConditionDeviceList.addAll(data);
            if (mSupportConditionDeviceList != null && !mSupportConditionDeviceList.isEmpty()) {
                for (DeviceDetailBo device : mSupportConditionDeviceList) {
                    mSupportConditionDeviceMap.put(device.getDeviceId(), device);
                }
            }
            AddSceneFragment.this.renderView(200);
        }

        @Override
        public void renderView(List<DeviceDetailBo> data, int datatype, Object extraData) {
            AddSceneFragment.this.renderView(datatype);
        }

        @Override
        public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {

        }

    };

    /**
     * Result of the update request. On data it notifies the clock app and records the edit and add
     * statistics even for a null response. Only a non-null response posts EventMsg 202 with the
     * saved scene and closes the activity; otherwise the loading dialog is just dismissed. Errors
     * show a toast text chosen from the error code, falling back to the update-failed string.
     */
    private OnRequestResultMainDefaultCallback mSceneDetailBoMainDefaultCallback =
            new OnRequestResultMainDefaultCallback<SceneDetailBoResponse>() {

                @Override
                protected void onMainData(SceneDetailBoResponse responseData) {
                    LogUtil.d(TAG, "mUpdateSceneDetailsDataView,renderView,data=" + responseData);
                    notifySystemClockAppBindScene();
                    StatisticsSceneUtil.recordEditSceneComplete(mSceneDetailBo, responseData == null ? null : responseData.getBody());
                    StatisticsSceneUtil.recordAddSceneCompleteNew(mEntryTime, System.currentTimeMillis(), mNavigateExpoTime, mTabExpoTime, mPageExpoTime, mEntryChannel, mSceneDetailBo, responseData == null ? null : responseData.getBody());
                    dismissLoadingDialog();
                    if (responseData != null) {
                        EventMsg eventMsg = new EventMsg(202, responseData.getBody());
                        EventBus.getDefault().post(eventMsg);
                        mContext.finish();
                    }
                }

                @Override
                protected void onMainError(FailedException e) {
                    dismissLoadingDialog();
                    String errorToast = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.scene_scene_update_scene_failed));
                    showErrorMessage(errorToast);
                }
            };

    /**
     * Result of the add request. Success needs a non-null body and a code other than 4010; then
     * clocks are notified, add statistics are recorded, EventMsg 203 carries the new scene and the
     * activity closes. Code 4010 shows the scene_add_scene_should_not_be_as_same text, whether it
     * arrives as data or as an error.
     */
    private OnRequestResultMainDefaultCallback mAddSceneDetailBoMainDefaultCallback =
            new OnRequestResultMainDefaultCallback<SceneDetailBoResponse>() {

                @Override
                protected void onMainData(SceneDetailBoResponse responseData) {
                    LogUtil.d(TAG, "mAddSceneLoadDataView,renderView,data=" + responseData);
                    if (responseData != null && responseData.getBody() != null
                            && responseData.getCode() != 4010) {
                        notifySystemClockAppBindScene();
                        StatisticsSceneUtil.recordAddSceneCompleteNew(mEntryTime, System.currentTimeMillis(), mNavigateExpoTime, mTabExpoTime, mPageExpoTime, mEntryChannel, mSceneDetailBo, responseData.getBody());
                        dismissLoadingDialog();
                        EventMsg eventMsg = new EventMsg(203, responseData.getBody());
                        EventBus.getDefault().post(eventMsg);
                        mContext.finish();
                    } else if (responseData != null && responseData.getCode() == 4010) {
                        dismissLoadingDialog();
                        showErrorMessage(getString(R.string.scene_add_scene_should_not_be_as_same));
                    } else {
                        dismissLoadingDialog();
                        showErrorMessage(getString(R.string.scene_add_scene_failed));
                    }
                }

                @Override
                protected void onMainError(FailedException e) {
                    dismissLoadingDialog();
                    String errorToast;
                    // Error code 4010 maps through the code helper with its own fallback; 4016
                    // shows a fixed string and returns without consulting the helper; every other
                    // code falls back to the add-failed text.
                    if (e.getCode() == 4010) {
                        errorToast = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.scene_add_scene_should_not_be_as_same));
                    } else if (e.getCode() == 4016) {
                        showErrorMessage(mContext.getString(R.string.edit_content_policy_word));
                        return;
                    } else {
                        errorToast = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.scene_add_scene_failed));
                    }
                    showErrorMessage(errorToast);
                }
            };

    /**
     * Request objects for the add and update calls; each is created on its first save and reused
     * for later saves.
     */
    private RequestHttpSingleInterface mAddScenePresenter;
    private RequestHttpSingleInterface mUpdateScenesDetailsPresenter;

    /**
     * 添加场景：
     */
    private void addScene() {
        // The loading dialog stays up until one of the add callbacks dismisses it, on success or
        // on failure.
        showLoadingDialog();
        SceneBo sceneBo = new SceneBo();
        // A new scene is sent with a fixed display order, the default status, and both timestamps
        // set to the current time in milliseconds as text.
        sceneBo.setDisplayOrder(10000);
        sceneBo.setType(AddSceneWrapperUtil.getSceneType(mAddSceneAdapter));
        sceneBo.setName(mInputText);
        sceneBo.setHomeId(PrefUtil.getHomeCurrentId());
        sceneBo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        sceneBo.setStatus(DataConstants.DEFAULT_STATUS);
        sceneBo.setUpdateTime(String.valueOf(System.currentTimeMillis()));
        // Sends the stored relation; with one condition it is typically still -1, because
        // onNewIntent resets it to -1 whenever one condition or none is left.
        sceneBo.setConditionRelation(mMultiConditionType);
        SceneRequest sceneRequestBody = new SceneRequest();
        sceneRequestBody.setSceneBo(sceneBo);
        List<SceneActionBo> actionsList = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
        // The action list must not be empty here: Save is enabled only when isCanSaveScene finds
        // at least one action. A trailing delay is dropped from the request, e.g. [light on,
        // delay] is sent as [light on]; only the last item is checked.
        Byte operationTypeLast = actionsList.get(actionsList.size() - 1).getOperationType();
        if (DataConstants.SCENE_ACTION_TYPE_DELAY.equals(operationTypeLast)) {
            actionsList.remove(actionsList.size() - 1);
        }
        sceneRequestBody.setSceneActionBos(actionsList);
        List<SceneConditionBo> conditionsList = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        // Only the first condition feeds scene-level fields: a timer condition's JSON timestamp
        // becomes the scene's action time, and a location condition's sub type becomes the scene's
        // sub type.
        if (!conditionsList.isEmpty()) {
            SceneConditionBo sceneConditionBo = conditionsList.get(0);
            if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType())) {
                String triggerCondition = sceneConditionBo.getTriggerCondition();
                if (!TextUtils.isEmpty(triggerCondition)) {
                    TimerBo bo = new Gson().fromJson(triggerCondition, TimerBo.class);
                    sceneBo.setActionTime(bo.getTimestamp());
                }
            } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(sceneConditionBo.getType())) {
                sceneBo.setSubType(sceneConditionBo.getSubType());
            }
        }
        sceneRequestBody.setSceneConditionBos(conditionsList);
        // For a new scene all three changed flags are always true, whereas updateScene computes
        // the action and condition flags from real differences.
        sceneRequestBody.setActionIsChanged(true);
        sceneRequestBody.setConditionIsChanged(true);
        sceneRequestBody.setSceneIsChanged(true);
        if (null == mAddScenePresenter) {
            mAddScenePresenter = new RequestHttpRx(this);
        }
        mAddScenePresenter.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneAddScene(
                sceneRequestBody), mAddSceneDetailBoMainDefaultCallback);
    }

    /**
     * Called at the start of most list interactions so the name field loses focus;
     * afterTextChanged ignores edits made while the field is unfocused.
     */
    private void clearEditorFocus() {
        if (mAddSceneNameEdit != null && mAddSceneNameEdit.hasFocus()) {
            mAddSceneNameEdit.clearFocus();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Starts both device loads together. It returns at once while either presenter is still
     * loading, so repeated triggers such as re-query, re-login or a template render cannot start a
     * second round. The presenters are created lazily by the two helpers below, so on the first
     * call both are null and the loading check passes.
     */
    private void getSceneDevices() {
        if ((mGetSupportConditionDeviceListPresenter != null
                && mGetSupportConditionDeviceListPresenter.isLoading())
                || (mGetSceneActionSupportDevicesPresenter != null
                && mGetSceneActionSupportDevicesPresenter.isLoading())) {
            return;
        }

        // A home id is known only after HomeSimpleMainCallback has run; it is handed to both
        // presenters before their requests.
        if (!TextUtils.isEmpty(mHomeId)) {
            mGetSupportConditionDeviceListPresenter.setHomeId(mHomeId);
            mGetSceneActionSupportDevicesPresenter.setHomeId(mHomeId);
        }

        getSupportConditionDeviceList();
        getSupportActionDeviceList();
    }

    /**
     * Creates the presenter and binds its data view on first use, then requests the first page; a
     * re-query from the data view restarts both loads through getSceneDevices.
     */
    private void getSupportActionDeviceList() {
        if (mGetSceneActionSupportDevicesPresenter == null) {
            mGetSceneActionSupportDevicesPresenter = new GetSceneActionSupportDevicesPresenter(this);
            mGetSceneActionSupportDevicesPresenter.init(mGetSceneActionSupportDevicesDataView);
            mGetSceneActionSupportDevicesDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    getSceneDevices();
                }
            });
        }
        mGetSceneActionSupportDevicesPresenter.requestDataByPage();
    }

    /**
     * Condition counterpart of getSupportActionDeviceList, with the same lazy creation and
     * re-query wiring.
     */
    private void getSupportConditionDeviceList() {
        if (mGetSupportConditionDeviceListPresenter == null) {
            mGetSupportConditionDeviceListPresenter = new GetSceneConditionSupportDevicesPresenter(this);
            mGetSupportConditionDeviceListPresenter.init(mGetSceneConditionSupportDevicesDataView);
            mGetSceneConditionSupportDevicesDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    getSceneDevices();
                }
            });
        }
        mGetSupportConditionDeviceListPresenter.requestDataByPage();
    }

    /**
     * Decodes the URL, reads its utm_source query value as the channel, and opens the store with
     * the hosting activity's class name, the product id and the original URL.
     */
    private void goStore(String url, String pId) {
        Map<String, String> map = StringUtil.getUriValuesMap(Uri.decode(url));
        String channel = map.get("utm_source");
        SceneJumpUtil.jumpStore(this.getActivity(), this.getActivity().getClass().getName(), channel, pId, url);
    }

    /**
     * Marks the mall notice as acknowledged, so later taps on a device-less item go straight here
     * instead of through showNotesDialog, then records the store jump before leaving.
     */
    private void goStoreMall(String url, String pId) {
        PrefUtil.setMallKnownClicked(mContext, true);
        StatisticsSceneUtil.recordAddSceneGoStore(mNavigateExpoTime, mTabExpoTime, mPageExpoTime, mPageWeekEntryChannel);
        goStore(url, pId);
    }

    /**
     * True when the device offers at least one method, property or cloud event, checked in that
     * order; a device with all three null or empty is not opened for action editing in
     * onClickAction.
     */
    public static boolean hasSupportActions(DeviceDetailBo deviceDetails) {
        List<ProductMethodBo> productMethods = deviceDetails.getProductMethodBos();
        if (productMethods != null && !productMethods.isEmpty()) {
            return true;
        }

        List<ProductPropertyBo> productProperties = deviceDetails.getProductProperty();
        if (productProperties != null && !productProperties.isEmpty()) {
            return true;
        }

        List<SceneCloudEventVo> cloudEvents = deviceDetails.getCloudEvents();
        if (cloudEvents != null && !cloudEvents.isEmpty()) {
            return true;
        }

        return false;
    }

    private void initListener() {
        mSaveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                // Save runs three checks and stops at the first failure: network availability, the
                // checkPara2 rule applied to the last accepted name, and no two delay actions in a
                // row.
                if (!NetworkUtil.checkNetwork(AppUtil.getAppContext().getResources().getString(R.string.page_view_no_network))) {
                    return;
                }
                String nameErrorCode = StringUtil.checkPara2(mContext, mInputText);
                if (nameErrorCode != null) {
                    showErrorMessage(nameErrorCode);
                    return;
                }
                if (AddSceneWrapperUtil.hasContinuousDelayAction(mAddSceneAdapter)) {
                    showErrorMessage(getString(R.string.scene_action_delay_continuous_error));
                    return;
                }
                LogUtil.d(TAG, "mEntryChannel======> " + mEntryChannel);
                // Updating needs an existing scene and an entry channel other than 1, 2, 3 or 6;
                // every other case, including edits opened from those channels, creates a new
                // scene through addScene.
                if (!mIsNewScene && mSceneDetailBo.getScene() != null
                        && (mEntryChannel != 1
                        && mEntryChannel != 2
                        && mEntryChannel != 3
                        && mEntryChannel != 6)) {
                    updateScene();
                } else {
                    addScene();
                }
            }

        });

        // Consumes every editor action, so the keyboard's action key never triggers the field's
        // default handling.
        mAddSceneNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Raises the keyboard when the finger lifts or the gesture is cancelled; returning false
        // lets the field handle the touch normally.
        mAddSceneNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        showOrHide(true);
                        break;
                }
                return false;
            }
        });
        mAddSceneNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus are processed; text set from code
                // without focus, as in initOriginalData, is skipped here, which is why that method
                // calls setSceneNameEditUP itself.
                if (!mAddSceneNameEdit.hasFocus()) {
                    return;
                }
                final String name = s.toString();
                Objects.requireNonNull(name);
                isSceneNameInput = true;
                setSceneNameEditUP(name);
                updateSaveButton();
            }
        });
    }

    /**
     * Builds the list with the name input card as its header; the adapter starts in its empty
     * state until initOriginalData or a recommended template fills it.
     */
    private void initRecyclerView() {
        final InnerColorLinearLayoutManager linearLayoutManager = new InnerColorLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAddSceneAdapter = new AddSceneAdapter(mContext, this);
        mAddSceneNameCardView = new NearCardSingleInputView(mContext);
        mAddSceneNameCardView.setHint(mContext.getResources().getString(R.string.panel_please_input));
        mAddSceneNameCardView.setEnableError(true);
        mAddSceneNameCardView.setTitle(mContext.getResources().getString(R.string.scene_tips_input_name));

        mAddSceneNameEdit = mAddSceneNameCardView.getEditText();
        mAddSceneNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ADD_SCENE_TEXT_MAX_AMOUNT)});
        mAddSceneAdapter.addHeaderView(mAddSceneNameCardView);

        AddSceneWrapperUtil.initAddSceneAdapterEmpty(mAddSceneAdapter);
        mRecyclerView.setAdapter(mAddSceneAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After scrolling stops, the divider above the save button is hidden when the last
                // row is fully visible, e.g. with 8 items it hides when position 7 is completely
                // shown and reappears otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, "initRecyclerView findLastCompletelyVisibleItemPosition:" + linearLayoutManager
                            .findLastCompletelyVisibleItemPosition() + "  getItemCount:" + mAddSceneAdapter.getItemCount());
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            == mAddSceneAdapter.getItemCount() - 1) {
                        mButtonDivideLine.setVisibility(View.GONE);
                    } else {
                        mButtonDivideLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Only creates and binds the recommendation presenter; the template requests themselves are
     * issued from HomeSimpleMainCallback and from event 250 in handEvent.
     */
    private void initSceneDetailNetData() {
        if (mSceneRecommendSingleListPresenter == null) {
            mSceneRecommendSingleListPresenter = new GetSceneRecommendSingleListPresenter(this);
            mSceneRecommendSingleListPresenter.init(mSceneRecommendDetailataView);
        }
    }

    /**
     * Finds the views, installs the toolbar as the action bar and makes its up arrow act like
     * back: with unsaved changes it asks for confirmation, otherwise it closes the activity.
     * initRecyclerView runs last because it uses the recycler view and divider found above.
     */
    private void initView(View rootView) {
        LogUtil.d(TAG, "initView");
        mLoadAndEmptyView = rootView.findViewById(R.id.add_scene_load_empty_view);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSaveButton = rootView.findViewById(R.id.color_button_save);
        mLayoutSaveButtonBg = rootView.findViewById(R.id.layout_save_button_bg);
        mToolbar = rootView.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        mColorAppBarLayout = rootView.findViewById(R.id.appbar_layout);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isUpdate()) {
                    tryShowIndicateDialog();
                } else {
                    mContext.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mButtonDivideLine = rootView.findViewById(R.id.button_divider);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mColorAppBarLayout, mRecyclerView,
                mContext.getResources().getDimensionPixelSize(R.dimen.M7));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.scene_empty_suggestions_addscene_title));
        initRecyclerView();

    }

    /**
     * Compares the adapter's sorted actions with the loaded ones through List.equals, which checks
     * elements in order, so a reorder alone counts as a change.
     */
    private boolean isActionUpdate() {
        List<SceneActionBo> actionsSortList = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
        return !actionsSortList.equals(mSceneDetailBo.getSceneActions());
    }

    /**
     * Decides whether Save is enabled. It requires an accepted name, no error for the field's
     * current text, at least one condition and one action, a device id on every condition and
     * action of type value 3, a resolvable clock uuid for each clock condition, a cached entry for
     * each location condition, and not a scene whose only action is a delay.
     */
    private boolean isCanSaveScene() {
        if (StringUtil.isNullOrEmpty(mInputText)) {
            return false;
        }
        // Checks the field's text rather than mInputText, because mInputText keeps the last
        // accepted name while invalid text is displayed.
        String error = StringUtil.checkStrPara(mContext, mAddSceneNameEdit.getText().toString());
        if (!TextUtils.isEmpty(error)) {
            return false;
        }
        List<SceneConditionBo> conditionBos = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        if (ListUtils.isNullOrEmpty(conditionBos)) {
            return false;
        }
        for (SceneConditionBo conditionBo : conditionBos) {
            // A null condition, or one of type value 3 without a device id, blocks saving; other
            // condition types may have no device id.
            if (conditionBo == null || (StringUtil.isNullOrEmpty(conditionBo.getDeviceId()) && conditionBo.getType().byteValue() == 3)) {
                return false;
            }
        }
        for (int i = 0; i < conditionBos.size(); i++) {
            SceneConditionBo sceneConditionBo = conditionBos.get(i);
            if (DataConstants.SCENE_CONDITION_TYPE_CLOCK.equals(sceneConditionBo.getType())) {
                // A parse or lookup failure here is only logged, and the loop moves on to the next
                // condition without blocking Save.
                try {
                    String condition = sceneConditionBo.getTriggerCondition();
                    ClockConditionData clockCondition = new Gson().fromJson(condition, ClockConditionData.class);
                    DialogContentClockWrapper.DialogContentClockData bean = SystemClockAppManager.getInstance().getClockUuidData(clockCondition.getClockId());
                    String realClockId = bean.getUuid();
                    if (StringUtil.isNullOrEmpty(realClockId)) {
                        return false;
                    }
                } catch (Throwable e) {
                    LogUtil.d(TAG, "isCanSaveScene ClockConditionData throwable:" + e.getMessage());
                }
            } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(sceneConditionBo.getType())) {
                // A location condition can be saved only while the location scene manager still
                // holds a cache entry for its sub type.
                byte locationType = sceneConditionBo.getSubType();
                if (!LocationSceneManager.Companion.getMLocationSceneManagerInstance().isExitLocationSceneCache(locationType)) {
                    return false;
                }
            }
        }

        List<SceneActionBo> actionBos = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
        if (ListUtils.isNullOrEmpty(actionBos)) {
            return false;
        }
        for (SceneActionBo actionBo : actionBos) {
            // Same rule as for conditions: a null action, or an action of operation type 3 without
            // a device id, blocks saving.
            if (actionBo == null || (StringUtil.isNullOrEmpty(actionBo.getDeviceId()) && actionBo.getOperationType().byteValue() == 3)) {
                return false;
            }
        }
        return !AddSceneWrapperUtil.onlyOneActionIsDelay(mAddSceneAdapter);
    }

    /**
     * Compares current conditions with the loaded ones by ordered element equality, as
     * isActionUpdate does for actions.
     */
    private boolean isConditionUpdate() {
        List<SceneConditionBo> conditionBos = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        return !conditionBos.equals(mSceneDetailBo.getSceneConditions());
    }

    /**
     * Detects unsaved changes for back and up navigation. A new scene counts as changed once it
     * has an accepted name, any condition or any action; an existing scene counts as changed when
     * its name differs from the loaded one, compared null-safely, or when its conditions or
     * actions differ.
     */
    private boolean isUpdate() {
        if (mIsNewScene) {
            if (!StringUtil.isNullOrEmpty(mInputText)) {
                return true;
            }
            List<SceneConditionBo> conditionBos = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
            if (ListUtils.isNotNullOrEmpty(conditionBos)) {
                return true;
            }
            List<SceneActionBo> actionBos = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
            if (ListUtils.isNotNullOrEmpty(actionBos)) {
                return true;
            }
            return false;
        } else {
            String oldName = null;
            if (mSceneDetailBo.getScene() != null) {
                oldName = mSceneDetailBo.getScene().getName();
            }
            LogUtil.d(TAG, "isUpdate mInputText:" + mInputText + "  sceneName:" + oldName);
            if (!TextUtils.equals(mInputText, oldName)) {
                return true;
            }
            if (isConditionUpdate()) {
                return true;
            }
            return isActionUpdate();
        }
    }

    /**
     * 通知系统闹钟应用：这些闹钟已绑定场景
     */
    private void notifySystemClockAppBindScene() {
        // Collects the ids of clocks bound through clock conditions, keeping only ids the clock
        // manager resolves to a value above 0, and hands them over in a single call; when none
        // remain it logs a warning and returns.
        List<SceneConditionBo> conditionsList = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        ArrayList<Long> clockIdList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < conditionsList.size(); i++) {
            SceneConditionBo sceneConditionBo = conditionsList.get(i);
            if (DataConstants.SCENE_CONDITION_TYPE_CLOCK.equals(sceneConditionBo.getType())) {
                ClockConditionData clockCondition = gson.fromJson(sceneConditionBo.getTriggerCondition(), ClockConditionData.class);
                DialogContentClockWrapper.DialogContentClockData clockData = SystemClockAppManager.getInstance().getClockUuidData(clockCondition.getClockId());
                if (clockData != null && clockData.getClockId() > 0L) {
                    clockIdList.add(clockData.getClockId());
                }
            }
        }
        if (clockIdList.size() <= 0) {
            LogUtil.w(TAG, "notifySystemClockAppBindScene clockIdList.size <= 0!");
            return;
        }
        LogUtil.v(TAG, "notifySystemClockAppBindScene clockIdList.size = " + clockIdList.size());
        SystemClockAppManager.getInstance().notifyClockIdBindScene(SystemClockAppManager.getLongArray(clockIdList), null);
    }

    /**
     * Shared completion step for both device loads: while either presenter is still loading it
     * does nothing, so names are filled once, by whichever load finishes last. For example, if the
     * condition load ends first it is skipped, and when the action load ends both maps are applied
     * and Save is re-checked. Any data type other than 200 changes nothing.
     */
    private void renderView(int datatype) {
        if ((mGetSupportConditionDeviceListPresenter != null
                && mGetSupportConditionDeviceListPresenter.isLoading())
                || (mGetSceneActionSupportDevicesPresenter != null
                && mGetSceneActionSupportDevicesPresenter.isLoading())) {
            return;
        }
        if (datatype == 200) {
            AddSceneWrapperUtil.updateSceneConditionAndActionDeviceName(mAddSceneAdapter,
                    mSupportConditionDeviceMap, mSupportActionDeviceMap);
            updateSaveButton();
        }
    }

    /**
     * Validates a name and shows the result under the field. Empty text is stored and clears the
     * error; text rejected by checkStrPara shows that error and keeps the previous mInputText;
     * text over 50 characters clears the error but is not stored; anything else is stored with the
     * error cleared.
     */
    private void setSceneNameEditUP(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            mInputText = inputText;
            showErrorMessage(null);
            isSceneNameInput = false;
        } else if (!TextUtils.isEmpty(StringUtil.checkStrPara(mContext, inputText))) {
            showErrorMessage(StringUtil.checkStrPara(mContext, inputText));
            isSceneNameInput = false;
        } else if (inputText.length() > ADD_SCENE_TEXT_MAX_AMOUNT) {
            showErrorMessage(null);
        } else {
            mInputText = inputText;
            showErrorMessage(null);
        }
    }

    /**
     * Posts to the field's message queue so the error is applied on the UI thread after the
     * current work; a null or empty message clears both the card error and the field's error
     * state.
     */
    private void showErrorMessage(final String errorMsg) {
        mAddSceneNameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNullOrEmpty(errorMsg)) {
                    mAddSceneNameCardView.showError("");
                    mAddSceneNameEdit.setErrorState(false);
                } else {
                    mAddSceneNameCardView.showError(errorMsg);
                    mAddSceneNameEdit.setErrorState(true);
                }
            }
        });
    }

    /**
     * multi condition type select dialog
     */
    private void showMultiConditionSelectDialog() {
        // Offers keys 1 and 0, which are stored as mMultiConditionType, before the condition
        // picker opens; onClickConditionAdd calls this only when the scene has one condition or
        // none.
        if (mDialogFactory == null) {
            mDialogFactory = new DialogFactory(mContext);
        }
        if (mOnMultiConditionTypeSelectListener == null) {
            mOnMultiConditionTypeSelectListener = new OnDialogContentValueChangeListener() {
                @Override
                public String getValue(String key) {
                    // Reports the current relation as text, e.g. -1 becomes "-1" before any choice
                    // and so matches neither key.
                    return mMultiConditionType + "";
                }

                @Override
                public boolean onSave(ConditionAndActionSelectResultWrapper result) {
                    // Keys other than 1 or 0 leave the relation unchanged; either way the dialog
                    // closes and the condition picker opens with 50 minus the current condition
                    // count as capacity.
                    if ("1".equals(result.getValue())) {
                        mMultiConditionType = 1;
                    } else if ("0".equals(result.getValue())) {
                        mMultiConditionType = 0;
                    }
                    if (mMultiConditionTypeSelectDialogBuilder != null) {
                        mMultiConditionTypeSelectDialogBuilder.dismiss();
                    }
                    SceneJumpUtil.jumpSceneConditionActivityForAdd(mContext,
                            AddSceneWrapperUtil.hasManualTask(mAddSceneAdapter),
                            mMultiConditionType, new SceneConditionAddResult(
                                    AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter))
                            , ADD_SCENE_CONDITION_MAX_AMOUNT
                                    - mAddSceneAdapter.getConditionAmount());
                    return true;
                }

                @Override
                public void onCancel() {
                }
            };
        }
        DialogContentEnumData.EnumItem items1 = new DialogContentEnumData.EnumItem();
        items1.setKey("1");
        items1.setValue(mContext.getString(R.string.scene_condition_conflict_dialog_des_and));

        DialogContentEnumData.EnumItem items2 = new DialogContentEnumData.EnumItem();
        items2.setKey("0");
        items2.setValue(mContext.getString(R.string.scene_condition_conflict_dialog_des_or));

        List<DialogContentEnumData.EnumItem> enumItemList = new ArrayList<>();
        enumItemList.add(items1);
        enumItemList.add(items2);

        DialogContentEnumData enumData = new DialogContentEnumData();
        enumData.setName(mContext.getString(R.string.scene_condition_conflict_dialog_title));
        enumData.setEnumItemList(enumItemList);

        DialogContentInterface contentInterface = mDialogFactory.createDialogContentView(
                2, mOnMultiConditionTypeSelectListener);
        ((DialogContentEnum) contentInterface).setData(enumData);
        // The builder is created once with the first content view and reused, and only shown, on
        // later calls.
        if (mMultiConditionTypeSelectDialogBuilder == null) {
            mMultiConditionTypeSelectDialogBuilder = new AdaptScreenDialogBuilder(mContext);
            mMultiConditionTypeSelectDialogBuilder.setContentView(contentInterface.getWholeView());
        }
        mMultiConditionTypeSelectDialogBuilder.show();
    }

    /**
     * Shows the store notice bottom sheet, created on first use: its confirm button goes to the
     * store through goStoreMall and closes the sheet, while the other button only closes it. The
     * drag handle is hidden again after every show.
     */
    private void showNotesDialog(String url, String pId) {
        if (mStoreNotesDialog == null) {
            mStoreNotesDialog = DialogFactory.showStoreNotesDialog(mContext, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    goStoreMall(url, pId);
                    mStoreNotesDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mStoreNotesDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mStoreNotesDialog.show();
        mStoreNotesDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
    }

    /**
     * Shows the keyboard for the name field with SHOW_FORCED, or hides it using the field's window
     * token; onPause uses the hide path.
     */
    private void showOrHide(boolean show) {
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtil.d(TAG, " show:" + show + "isActive:" + imm.isActive() + "  mAddSceneNameEdit.isActive:" + imm.isActive(mAddSceneNameEdit));
        if (show) {
            imm.showSoftInput(mAddSceneNameEdit, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(mAddSceneNameEdit.getWindowToken(), 0);
        }
    }

    /**
     * 判断是否帐号异常，异常则重登帐号
     **/
    private void showRetryWithCode(Integer errorCode) {
        // For error 3158 it asks the account manager to log in again; on success it broadcasts
        // state 501, re-reads the intent data and reloads devices. Errors 999801, 9998 and 9997 go
        // to the shared home error handler, and other codes are ignored.
        if (errorCode == 3158) {
            AccountManager.getInstance().reLogin(new IReLoginListener() {
                @Override
                public void onLoginSuccess() {
                    //登录成功后
                    //发送广播通知
                    EventNotify.getInstance().broadcastState(501);
                    initOriginalData();
                    //拉取scene设备列表
                    getSceneDevices();
                }

                @Override
                public void onLoginFail() {
                }
            });
        } else if (errorCode == 999801 || errorCode == 9998 || errorCode == 9997) {
            HttpRequestUtil.handleHomeErrorCode(errorCode);
        }
    }

    /**
     * The listener and builder are created once. Each call rebinds the listener to the tapped
     * action's sub scene id, name, local id and current sub scene status before showing, so one
     * dialog serves every switch action. Saving writes the edited action back into the adapter and
     * re-checks Save.
     */
    private void showSwitchSceneDialog(final AddSceneWrapper addSceneWrapper) {
        if (mDialogFactory == null) {
            mDialogFactory = new DialogFactory(mContext);
        }
        if (mOnSwitchSceneDialogContentValueChangeListener == null) {
            mOnSwitchSceneDialogContentValueChangeListener = new OnSwitchSceneDialogContentValueChangeListenerImpl() {
                @Override
                public void onSaveAction(@Nullable SceneActionBo sceneActionBo) {
                    AddSceneWrapperUtil.updateAction(mAddSceneAdapter, sceneActionBo);
                    updateSaveButton();
                    if (mSwitchSceneAdaptScreenDialogBuilder != null) {
                        mSwitchSceneAdaptScreenDialogBuilder.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    if (mSwitchSceneAdaptScreenDialogBuilder != null) {
                        mSwitchSceneAdaptScreenDialogBuilder.dismiss();
                    }
                }
            };
        }
        SceneActionBo data = (SceneActionBo) addSceneWrapper.getData();
        mOnSwitchSceneDialogContentValueChangeListener.setSceneID(data.getSubSceneId());
        mOnSwitchSceneDialogContentValueChangeListener.setSceneName(data.getName());
        mOnSwitchSceneDialogContentValueChangeListener.setSelectedActionLocalId(data.getClientLocalId());
        mOnSwitchSceneDialogContentValueChangeListener.setSelectedValue(String.valueOf(((SceneActionBo) addSceneWrapper.getData()).getSubSceneStatus()));
        if (mSwitchSceneAdaptScreenDialogBuilder == null) {
            DialogContentInterface contentInterface = mDialogFactory.createDialogContentView(1, mOnSwitchSceneDialogContentValueChangeListener);
            ((DialogContentEnum) contentInterface).setData(AutoSceneSelectFragment.SceneSwitchDialogDataBuilder.getDialogContentEnumData(mContext));
            mSwitchSceneAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
            mSwitchSceneAdaptScreenDialogBuilder.setContentView(contentInterface.getWholeView());
        }
        mSwitchSceneAdaptScreenDialogBuilder.show();
    }

    /**
     * Same single-instance pattern as showSwitchSceneDialog for delay actions: the listener is
     * rebound to the tapped action's data on each call, and the titled builder is created only
     * once. Saving writes the action back and re-checks Save, while cancel only closes the dialog.
     */
    private void showTimeDelayDialog(AddSceneWrapper addSceneWrapper) {
        if (mDialogFactory == null) {
            mDialogFactory = new DialogFactory(mContext);
        }
        if (mOnDelayDialogContentValueChangeListener == null) {
            mOnDelayDialogContentValueChangeListener = new OnDialogContentValueChangeListenerDelayImpl(mContext) {

                @Override
                public void onSaveAction(SceneActionBo sceneActionBo) {
                    AddSceneWrapperUtil.updateAction(mAddSceneAdapter, sceneActionBo);
                    updateSaveButton();
                    if (mTimeDelayAdaptScreenDialogBuilder != null) {
                        mTimeDelayAdaptScreenDialogBuilder.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    if (mTimeDelayAdaptScreenDialogBuilder != null) {
                        mTimeDelayAdaptScreenDialogBuilder.dismiss();
                    }
                }
            };
        }
        LogUtil.d(TAG, "showTimeDelayDialog wrapper:" + addSceneWrapper);
        mOnDelayDialogContentValueChangeListener.setDelayData((SceneActionBo) addSceneWrapper.getData());
        if (mTimeDelayAdaptScreenDialogBuilder == null) {
            DialogContentInterface contentInterface = mDialogFactory.createDialogContentView(4, mOnDelayDialogContentValueChangeListener);
            contentInterface.setData(null);
            mTimeDelayAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
            mTimeDelayAdaptScreenDialogBuilder.setTitle(R.string.scene_action_delay_title);
            mTimeDelayAdaptScreenDialogBuilder.setContentView(contentInterface.getWholeView());
        }
        mTimeDelayAdaptScreenDialogBuilder.show();
    }

    /**
     * 退出编辑确认对话框
     */
    static class DialogButtonOnClickListener implements DialogInterface.OnClickListener {

        private WeakReference<AddSceneFragment> mWeakReference;

        public DialogButtonOnClickListener(AddSceneFragment subDeviceAddFragment) {
            mWeakReference = new WeakReference<>(subDeviceAddFragment);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (mWeakReference.get() == null) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                return;
            }
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (mWeakReference.get() != null) {
                        mWeakReference.get().doExitDialogPositive();
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    /**
     * Asks for confirmation before leaving with unsaved changes; the same listener serves both
     * buttons, and cancel only closes the dialog.
     */
    private void tryShowIndicateDialog() {
        final NearAlertDialogBuilder builder = new NearAlertDialogBuilder(mContext);
        builder.setTitle(R.string.scene_add_scene_quit_risk_message);
        final DialogButtonOnClickListener listener = new DialogButtonOnClickListener(this);
        builder.setNegativeButton(R.string.cancel_x, listener);
        builder.setPositiveButton(R.string.quit, listener);
        builder.show();
    }

    /**
     * Single place that enables Save; it is called after changes to the name, conditions or
     * actions and after device names are filled.
     */
    private void updateSaveButton() {
        mSaveButton.setEnabled(isCanSaveScene());
    }

    /**
     * 修改场景：
     */
    private void updateScene() {
        // Edits the loaded SceneBo in place, so after this call mSceneDetailBo's scene already
        // carries the new name, type, relation and update time.
        if (mSceneDetailBo == null) {
            LogUtil.w(TAG, "updateScene,mSceneDetailBo should not be null,return it.");
            return;
        }
        showLoadingDialog();
        SceneBo sceneBo = mSceneDetailBo.getScene();
        sceneBo.setType(AddSceneWrapperUtil.getSceneType(mAddSceneAdapter));
        sceneBo.setName(mInputText);
        sceneBo.setUpdateTime(String.valueOf(System.currentTimeMillis()));
        sceneBo.setConditionRelation(mMultiConditionType);
        SceneRequest sceneRequestBody = new SceneRequest();
        sceneRequestBody.setSceneBo(sceneBo);
        List<SceneActionBo> actionsList = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
        // As in addScene, the action list cannot be empty here, and only a trailing delay is
        // dropped from what is sent.
        Byte operationTypeLast = actionsList.get(actionsList.size() - 1).getOperationType();
        if (DataConstants.SCENE_ACTION_TYPE_DELAY.equals(operationTypeLast)) {
            actionsList.remove(actionsList.size() - 1);
        }
        sceneRequestBody.setSceneActionBos(actionsList);
        List<SceneConditionBo> conditionsList = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        if (conditionsList != null && !conditionsList.isEmpty()) {
            SceneConditionBo sceneConditionBo = conditionsList.get(0);
            // Only the first condition receives the scene's id and feeds scene-level fields,
            // mirroring addScene.
            sceneConditionBo.setSceneId(sceneBo.getId());
            if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType())) {
                String triggerCondition = sceneConditionBo.getTriggerCondition();
                if (!TextUtils.isEmpty(triggerCondition)) {
                    TimerBo bo = new Gson().fromJson(triggerCondition, TimerBo.class);
                    sceneBo.setActionTime(bo.getTimestamp());
                }
            } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(sceneConditionBo.getType())) {
                sceneBo.setSubType(sceneConditionBo.getSubType());
            }
        }
        sceneRequestBody.setSceneConditionBos(conditionsList);
        // Unlike addScene, the action and condition flags reflect real differences from the loaded
        // scene, while the scene flag is always true.
        sceneRequestBody.setActionIsChanged(isActionUpdate());
        sceneRequestBody.setConditionIsChanged(isConditionUpdate());
        sceneRequestBody.setSceneIsChanged(true);
        if (null == mUpdateScenesDetailsPresenter) {
            mUpdateScenesDetailsPresenter = new RequestHttpRx(this);
        }
        mUpdateScenesDetailsPresenter.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneUpdateScene(sceneRequestBody), mSceneDetailBoMainDefaultCallback);
    }

    /**
     * Creates the saving dialog on first use and shows it only when it is not already visible, so
     * back-to-back saves do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogHelper.getLoadingDialog(mContext, false, mContext.getString(R.string.common_saving));
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mTimeDelayAdaptScreenDialogBuilder != null) {
            mTimeDelayAdaptScreenDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
        if (mSwitchSceneAdaptScreenDialogBuilder != null) {
            mSwitchSceneAdaptScreenDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }

    /**
     * Requests the home list only when no current home id is stored; HomeSimpleMainCallback then
     * stores one and may request the template.
     */
    public void checkHomeId() {
        String id = PrefUtil.getHomeCurrentId();
        if (TextUtils.isEmpty(id)) {
            if (mCheckHomeIdPresenter == null) {
                mCheckHomeIdPresenter = new RequestHttpRx(this);
            }
            mCheckHomeIdPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList(false), HomeSimpleMainCallback);
        }
    }

    /**
     * 确认退出编辑
     */
    public void doExitDialogPositive() {
        // Records cancel statistics with whatever has been entered, using add-cancel with the
        // enter type for a new scene and edit-cancel with the loaded scene otherwise, then closes
        // the activity without saving.
        String sceneName = mInputText;
        String homeId = PrefUtil.getHomeCurrentId();
        List<SceneConditionBo> conditionsList = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
        List<SceneActionBo> actionsList = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
        if (mIsNewScene) {
            StatisticsSceneUtil.recordAddSceneCancel(sceneName, homeId, conditionsList, actionsList, mEnterType);
        } else {
            StatisticsSceneUtil.recordEditSceneCancel(mSceneDetailBo, sceneName, homeId, conditionsList, actionsList);
        }
        mContext.finish();
    }

    @Override
    public String getConditionTopTitle() {
        if (mAddSceneAdapter.getConditionAmount() > 1) {
            if (mMultiConditionType == 0) {
                return mContext.getString(R.string.scene_condition_conflict_multi_title_or);
            } else if (mMultiConditionType == 1) {
                return mContext.getString(R.string.scene_condition_conflict_multi_title_and);
            }
        }
        return mContext.getString(R.string.scene_conditions_tips);
    }

    @Override
    public String getPageId() {
        return "1024";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(EventMsg eventMsg) {
        if (eventMsg.getMsgCode() == 200) {
            SceneConditionBo mConditionBo = (SceneConditionBo) eventMsg.getData();
            List<SceneConditionBo> conditionBos = new ArrayList<>();
            conditionBos.add(mConditionBo);
            AddSceneWrapperUtil.updateSceneCondition(mAddSceneAdapter, conditionBos);
            updateSaveButton();
        } else if (eventMsg.getMsgCode() == 250) {
            if (!TextUtils.isEmpty(mTemplateId)) {
                mSceneRecommendSingleListPresenter.requestData(mTemplateId);
            }
        }
    }

    /**
     * Reads the launching intent; onViewCreated calls it after the views exist, and a successful
     * re-login calls it again. Without an intent nothing changes and the scene stays new.
     */
    public void initOriginalData() {
        if (mOriginalIntent != null) {
            // Missing extras fall back to channel 7, week entry channel 0, and the current time
            // for both exposure timestamps.
            mEntryChannel = mOriginalIntent.getIntExtra("channel", 7);
            mPageWeekEntryChannel = mOriginalIntent.getIntExtra("entryChannel", 0);
            mTabExpoTime = mOriginalIntent.getLongExtra("tabExpoTime", System.currentTimeMillis());
            mNavigateExpoTime = mOriginalIntent.getLongExtra("navigateExpoTime", System.currentTimeMillis());
            mEnterType = mOriginalIntent.getStringExtra(ENTER_TYPE);
            mTemplateId = mOriginalIntent.getStringExtra(TEMPLATE_ID);
            Serializable sceneDetails = mOriginalIntent.getSerializableExtra(
                    "data_scene_details");
            // The extra is cast to HashSet without a check, so it must have been put as a HashSet
            // of strings or be absent.
            mQueryDevicesSet = (HashSet<String>) mOriginalIntent.getSerializableExtra("data_scene_devices_query");
            if (mQueryDevicesSet == null) {
                mQueryDevicesSet = new HashSet<>();
            }
            mAddSceneAdapter.setQueryDevicesSet(mQueryDevicesSet);
            // Existing details switch to edit mode and load the name, relation, conditions and
            // actions into the adapter. The name is also pushed through setSceneNameEditUP,
            // because afterTextChanged skips text set while the field is unfocused.
            if (sceneDetails != null && (sceneDetails instanceof SceneDetailBo)) {
                mIsNewScene = false;
                mSceneDetailBo = (SceneDetailBo) sceneDetails;
                LogUtil.v(TAG, "initOriginalData mSceneDetailBo:" + mSceneDetailBo);
                AddSceneWrapperUtil.setSceneDetailsToAddSceneAdapter(mAddSceneAdapter, mSceneDetailBo);
                mMultiConditionType = mSceneDetailBo.getScene().getConditionRelation();
                mInputText = mSceneDetailBo.getScene().getName();
                ((BaseActivity) getActivity()).getSupportActionBar().setTitle(mInputText);
                mAddSceneNameEdit.setText(mInputText);
                setSceneNameEditUP(mInputText);
            }
            // A scene name alone also switches to edit mode and sets the title and field;
            // mInputText changes only if setSceneNameEditUP accepts the name.
            String sceneName = mOriginalIntent.getStringExtra("data_scene_name");
            if (!TextUtils.isEmpty(sceneName)) {
                mIsNewScene = false;
                ((BaseActivity) getActivity()).getSupportActionBar().setTitle(sceneName);
                mAddSceneNameEdit.setText(sceneName);
                setSceneNameEditUP(sceneName);
            }

            // The page-wake statistic is recorded only when a nonzero entry channel came with the
            // intent.
            if (mPageWeekEntryChannel != 0) {
                StatisticsSceneUtil.recordAddScenePageWake(mNavigateExpoTime, mPageWeekEntryChannel, mTabExpoTime);
            }
        }
    }

    @Override
    public boolean isCanConditionAddMore() {
        return mAddSceneAdapter.getConditionAmount() < ADD_SCENE_CONDITION_MAX_AMOUNT
                && !DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter).get(0).getType()
        );
    }

    /**
     * 删除一项动作
     *
     * @param addSceneWrapper
     */
    @Override
    public void onActionDelete(AddSceneWrapper addSceneWrapper) {
        // Deletes by the wrapper's adapter position and then re-checks Save, since removing the
        // last action disables it.
        clearEditorFocus();
        AddSceneWrapperUtil.deleteActionItem(mAddSceneAdapter, addSceneWrapper.getPosition());
        updateSaveButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100 && data != null) {
            ConditionAndActionSortData dataList = (ConditionAndActionSortData) data.getSerializableExtra("intent.data");
            AddSceneWrapperUtil.updateSortActionResult(mAddSceneAdapter, dataList);
            updateSaveButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听返回建
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        // Returns true to consume back while the confirm dialog is shown; with no changes the base
        // class decides.
        if (isUpdate()) {
            tryShowIndicateDialog();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClickAction(AddSceneWrapper addSceneWrapper) {
        // Reloads the wrapper from the adapter by position so the handler works on the list's
        // current data rather than the passed copy.
        clearEditorFocus();
        List<AddSceneWrapper> wrapperList = mAddSceneAdapter.getAddSceneWrapperList();
        addSceneWrapper = wrapperList.get(addSceneWrapper.getPosition());
        SceneActionBo sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
        if (sceneActionBo == null) {
            LogUtil.d(TAG, "onClickAction: sceneActionBo is null");
            return;
        }
        String deviceId = sceneActionBo.getDeviceId();
        // An action with no device id opens the store when the device has a mall and the action
        // carries a suggest URL, going through the notice sheet until it has been acknowledged;
        // otherwise, after login, it opens the add-device screen.
        if (StringUtil.isNullOrEmpty(deviceId)) {
            if (DeviceUtil.hasMall() && !TextUtils.isEmpty(sceneActionBo.suggestUrl)) {
                if (PrefUtil.isMallKnownClicked()) {
                    goStoreMall(sceneActionBo.suggestUrl, sceneActionBo.suggestPid);
                } else {
                    showNotesDialog(sceneActionBo.suggestUrl, sceneActionBo.suggestPid);
                }
            } else {
                AccountManager.getInstance().onLogin(() -> SceneJumpUtil.jumpAddMainActivity(AppUtil.getAppContext(), true));
            }
            return;
        }
        // Status 1 and 3 show their own toasts, 0 and 2 go on to editing, and any other status
        // returns silently.
        switch (sceneActionBo.getStatus()) {
            case 1:
                Toast.makeText(mContext, R.string.addscene_click_delete_tip, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(mContext, R.string.addscene_click_unshelve_tip, Toast.LENGTH_SHORT).show();
                return;
            case 0:
            case 2:
                break;
            default:
                return;
        }
        // Editing opens only for a device found in the action device map that offers something to
        // act on. The capacity adds 1 because the edited action is already counted, e.g. 10
        // actions give 50 − 10 + 1 = 41.
        DeviceDetailBo deviceDetailBo = mSupportActionDeviceMap.get(deviceId);
        if (deviceDetailBo != null && hasSupportActions(deviceDetailBo)) {
            Intent intent = new Intent(mContext, ActionDevicePropertyActivity.class);
            intent.putExtra("data_scene_action", sceneActionBo);
            intent.putExtra("data_scene_action_local_id", sceneActionBo.getClientLocalId());
            intent.putExtra("intent_device_details", deviceDetailBo);
            intent.putExtra("data_scene_action_available_task_amount",
                    ADD_SCENE_ACTION_MAX_AMOUNT - mAddSceneAdapter.getActionAmount() + 1);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    @Override
    public void onClickActionAdd() {
        // After login, opens the action picker with the actions already added, 50 minus the action
        // count as capacity, whether a manual condition exists, and whether the last action is a
        // delay.
        LogUtil.d(TAG, "onClickActionAdd");
        AccountManager.getInstance().onLogin(() -> {
            clearEditorFocus();
            boolean isLastDelay = AddSceneWrapperUtil.lastItemIsDelay(mAddSceneAdapter);
            SceneJumpUtil.jumpSceneActionActivityForAdd(mContext,
                    AddSceneWrapperUtil.getAddedScenes(mAddSceneAdapter, mSceneDetailBo),
                    ADD_SCENE_ACTION_MAX_AMOUNT - mAddSceneAdapter.getActionAmount(),
                    AddSceneWrapperUtil.hasManualCondition(mAddSceneAdapter),
                    isLastDelay);
        });
    }

    @Override
    public void onClickActionDelay(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        showTimeDelayDialog(addSceneWrapper);
    }

    @Override
    public void onClickActionEmpty() {
        AccountManager.getInstance().onLogin(() -> {
            clearEditorFocus();
            SceneJumpUtil.jumpSceneActionActivityForAdd(mContext, AddSceneWrapperUtil.getAddedScenes(mAddSceneAdapter, mSceneDetailBo), ADD_SCENE_ACTION_MAX_AMOUNT - mAddSceneAdapter.getActionAmount(), AddSceneWrapperUtil.hasManualCondition(mAddSceneAdapter), false);
            if (mIsNewScene) {
                StatisticsSceneUtil.recordClick("004");
            }
        });
    }

    @Override
    public void onClickActionInvoke(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
    }

    @Override
    public void onClickActionSwitch(final AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        showSwitchSceneDialog(addSceneWrapper);
    }

    @Override
    public void onClickActionTitle() {
        // Opens the sort screen with the current conditions and actions; its result returns
        // through onActivityResult with request code 100.
        clearEditorFocus();
        Intent intent = new Intent(mContext, ConditionAndActionSortActivity.class);
        intent.putExtra("intent.data", AddSceneWrapperUtil.getConditionAndActionSortData(mAddSceneAdapter, mContext));
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void onClickCondition(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        List<AddSceneWrapper> addSceneWrapperList = mAddSceneAdapter.getAddSceneWrapperList();
        addSceneWrapper = addSceneWrapperList.get(addSceneWrapper.getPosition());
        SceneConditionBo sceneConditionBo = (SceneConditionBo) addSceneWrapper.getData();
        if (sceneConditionBo == null) {
            LogUtil.d(TAG, "onClickCondition: sceneConditionBo is null");
            return;
        }

        switch (sceneConditionBo.getMarkType()) {
            case 1:
                ToastUtil.getInstance().showToast(R.string.addscene_click_delete_tip);
                return;
            case 2:
                ToastUtil.getInstance().showToast(R.string.addscene_click_unshelve_tip_tv);
                return;
            default:
                break;
        }

        String deviceId = sceneConditionBo.getDeviceId();
        if (StringUtil.isNullOrEmpty(deviceId)) {
            if (DeviceUtil.hasMall() && !TextUtils.isEmpty(sceneConditionBo.suggestUrl)) {
                if (PrefUtil.isMallKnownClicked()) {
                    goStoreMall(sceneConditionBo.suggestUrl, sceneConditionBo.suggestPid);
                } else {
                    showNotesDialog(sceneConditionBo.suggestUrl, sceneConditionBo.suggestPid);
                }
            } else {
                AccountManager.getInstance().onLogin(() -> SceneJumpUtil.jumpAddMainActivity(AppUtil.getAppContext(), true));
            }
        } else {
            DeviceDetailBo deviceDetails = mSupportConditionDeviceMap.get(deviceId);
            if (deviceDetails != null) {
                Intent intent = null;
                intent = new Intent(mContext, ConditionDevicePropertyActivity.class);
                intent.putExtra("intent_device_details", deviceDetails);
                LogUtil.d(TAG, "1:sceneConditionBo=" + sceneConditionBo);
                intent.putExtra("data_scene_condition", sceneConditionBo);
                intent.putExtra("data_scene_condition_list",
                        AddSceneWrapperUtil.getConditionAddResult(mAddSceneAdapter));
                intent.putExtra("data_scene_condition_multi_type", mMultiConditionType);
                // Capacity adds 1 because the edited condition is already counted, e.g. 5
                // conditions give 50 − 5 + 1 = 46.
                intent.putExtra("data_scene_condition_available_task_amount",
                        ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount() + 1);
                startActivity(intent);
                mContext.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
            }
        }
    }

    @Override
    public void onClickConditionAdd() {
        AccountManager.getInstance().onLogin(() -> {
            clearEditorFocus();
            if (mAddSceneAdapter.getConditionAmount() <= 1) {
                showMultiConditionSelectDialog();
            } else {
                SceneJumpUtil.jumpSceneConditionActivityForAdd(mContext, AddSceneWrapperUtil.hasManualTask(mAddSceneAdapter), mMultiConditionType, new SceneConditionAddResult(AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter)), ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount());
            }
        });
    }

    @Override
    public void onClickConditionEmpty() {
        AccountManager.getInstance().onLogin(() -> {
            clearEditorFocus();
            SceneJumpUtil.jumpSceneConditionActivityForAdd(mContext, AddSceneWrapperUtil.hasManualTask(mAddSceneAdapter), mMultiConditionType, new SceneConditionAddResult(AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter)), ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount());
            if (mIsNewScene) {
                StatisticsSceneUtil.recordClick("003");
            }
        });
    }

    @Override
    public void onClickConditionLocation(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        SceneConditionBo sceneConditionBo = (SceneConditionBo) addSceneWrapper.getData();
        Intent intent = new Intent(mContext, LocationInfoActivity.class);
        LogUtil.d(TAG, "3:sceneConditionBo=" + sceneConditionBo);
        intent.putExtra("data_scene_condition", sceneConditionBo);
        intent.putExtra("data_scene_condition_list", AddSceneWrapperUtil.getConditionAddResult(mAddSceneAdapter));
        intent.putExtra("data_scene_condition_multi_type", mMultiConditionType);
        intent.putExtra("data_scene_condition_available_task_amount", ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount());
        intent.putExtra("LocationInfoActivity", 100);
        startActivity(intent);
    }

    @Override
    public void onClickConditionManual() {
        clearEditorFocus();
        ToastUtil.getInstance().showToast(R.string.scene_condition_action_not_edit);
    }

    @Override
    public void onClickConditionStateChange(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        ToastUtil.getInstance().showToast(R.string.scene_condition_action_not_edit);
    }

    @Override
    public void onClickConditionTimer(AddSceneWrapper addSceneWrapper) {
        clearEditorFocus();
        addSceneWrapper = mAddSceneAdapter.getAddSceneWrapperList().get(addSceneWrapper.getPosition());
        SceneConditionBo sceneConditionBo = (SceneConditionBo) addSceneWrapper.getData();
        Intent intent = new Intent(mContext, ConditionTimingActivity.class);
        LogUtil.d(TAG, "2:sceneConditionBo=" + sceneConditionBo);
        intent.putExtra("data_scene_condition", sceneConditionBo);
        intent.putExtra("data_scene_condition_list", AddSceneWrapperUtil.getConditionAddResult(mAddSceneAdapter));
        intent.putExtra("data_scene_condition_multi_type", mMultiConditionType);
        intent.putExtra("data_scene_condition_available_task_amount", ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount());
        startActivity(intent);
    }

    @Override
    public void onClickConditionTitle() {
        clearEditorFocus();
        SceneJumpUtil.jumpSceneConditionActivityForAdd(mContext, AddSceneWrapperUtil.hasManualTask(mAddSceneAdapter), mMultiConditionType, new SceneConditionAddResult(AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter)), ADD_SCENE_CONDITION_MAX_AMOUNT - mAddSceneAdapter.getConditionAmount());
    }

    /**
     * 删除一项条件
     *
     * @param addSceneWrapper
     */
    @Override
    public void onConditionDelete(AddSceneWrapper addSceneWrapper) {
        // Deletes by adapter position and re-checks Save, since removing the last condition
        // disables it.
        clearEditorFocus();
        AddSceneWrapperUtil.deleteConditionItem(mAddSceneAdapter, addSceneWrapper.getPosition());
        updateSaveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent view, so layout parameters from a container are not applied to
        // the root.
        LogUtil.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_scene_add_scene, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetSupportConditionDeviceListPresenter != null) {
            mGetSupportConditionDeviceListPresenter.onDestroy();
            mGetSceneConditionSupportDevicesDataView.setReQueryDataListener(null);
            mGetSupportConditionDeviceListPresenter = null;
        }
        if (mGetSceneActionSupportDevicesPresenter != null) {
            mGetSceneActionSupportDevicesPresenter.onDestroy();
            mGetSceneActionSupportDevicesDataView.setReQueryDataListener(null);
            mGetSceneActionSupportDevicesPresenter = null;
        }
        if (mSceneRecommendSingleListPresenter != null) {
            mSceneRecommendSingleListPresenter.onDestroy();
            mSceneRecommendDetailataView.setReQueryDataListener(null);
            mSceneRecommendSingleListPresenter = null;
        }
        if (mCheckHomeIdPresenter != null) {
            mCheckHomeIdPresenter.onDestroy(this);
            mCheckHomeIdPresenter = null;
        }

        if (mTimeDelayAdaptScreenDialogBuilder != null) {
            mTimeDelayAdaptScreenDialogBuilder.dismiss();
            mTimeDelayAdaptScreenDialogBuilder = null;
        }
        if (mSwitchSceneAdaptScreenDialogBuilder != null) {
            mSwitchSceneAdaptScreenDialogBuilder.dismiss();
            mSwitchSceneAdaptScreenDialogBuilder = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        AccountManager.getInstance().unRegisterLoginListener(mAccountListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Merges a result from an action or condition screen into the adapter. An action result, when
     * present, takes priority and the condition branch is skipped.
     */
    protected void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent");
        if (intent == null) {
            return;
        }
        Serializable sceneAction = intent.getSerializableExtra(
                "data_scene_action_list");
        long currentActionLocalId = 0;
        if (intent.hasExtra("data_scene_action_local_id")) {
            currentActionLocalId = intent.getLongExtra("data_scene_action_local_id", 0);
        }

        // The first existing action whose positive local id matches any returned action is
        // replaced in place, and that returned item is removed from the result. Without a match,
        // the existing action whose local id equals data_scene_action_local_id is removed.
        // Remaining results are appended, e.g. existing [A(5), B(7)] with result [B'(7), C(9)]
        // becomes [A, B', C].
        if (sceneAction != null && (sceneAction instanceof SceneActionAddResult)) {
            List<SceneActionBo> mActionList = new ArrayList<>();
            List<SceneActionBo> actionBoList = AddSceneWrapperUtil.getActionsSortList(mAddSceneAdapter);
            List<SceneActionBo> sceneActionBoList = ((SceneActionAddResult) sceneAction).getSceneActionBoList();
            int isUpdate = -1;
            int isUpdateItemIndex = -1;
            int isDeleteIndex = -1;
            if (actionBoList != null && !actionBoList.isEmpty() && sceneActionBoList != null && sceneActionBoList.size() > 0) {
                outer:
                for (int i = 0; i < actionBoList.size(); i++) {
                    for (int j = 0; j < sceneActionBoList.size(); j++) {
                        // Items with local id 0 or below never match, so such results are always
                        // appended as new.
                        long id = actionBoList.get(i).getClientLocalId();
                        if (id > 0 && actionBoList.get(i).getClientLocalId() == sceneActionBoList.get(j).getClientLocalId()) {
                            isUpdateItemIndex = i;
                            isUpdate = j;
                            break outer;

                        }
                    }
                }
            }
            if (isUpdate != -1) {
                actionBoList.remove(isUpdateItemIndex);
                actionBoList.add(isUpdateItemIndex, sceneActionBoList.get(isUpdate));
                sceneActionBoList.remove(isUpdate);
            } else {
                if (actionBoList != null && !actionBoList.isEmpty()) {
                    outer:
                    for (int i = 0; i < actionBoList.size(); i++) {
                        long id = actionBoList.get(i).getClientLocalId();
                        if (id > 0 && actionBoList.get(i).getClientLocalId() == currentActionLocalId) {
                            isDeleteIndex = i;
                            break outer;
                        }
                    }
                }

                if (isDeleteIndex != -1) {
                    actionBoList.remove(isDeleteIndex);
                }
            }
            mActionList.addAll(actionBoList);
            mActionList.addAll(sceneActionBoList);
            AddSceneWrapperUtil.updateSceneAction(mAddSceneAdapter, mActionList);
            updateSaveButton();
        } else {
            Serializable sceneCondition = intent.getSerializableExtra(
                    "data_scene_condition_list");
            long oldSceneBoLocalId =
                    intent.getLongExtra("data_scene_condition_local_id", 0);
            LogUtil.v(TAG, "onNewIntent oldSceneConditionBoCreateTime:" + oldSceneBoLocalId);
            // Same merge as for actions, using data_scene_condition_local_id as the id to remove
            // when nothing matches, e.g. existing [X(2)] with result [Y(4)] and old id 2 becomes
            // [Y].
            if (sceneCondition != null && (sceneCondition instanceof SceneConditionAddResult)) {
                List<SceneConditionBo> mConditionList = new ArrayList<>();
                List<SceneConditionBo> conditionBoList = AddSceneWrapperUtil.getConditionsList(mAddSceneAdapter);
                List<SceneConditionBo> sceneConditionBoList = ((SceneConditionAddResult) sceneCondition).getSceneConditionBoList();
                int isUpdate = -1;
                int isUpdateItemIndex = -1;
                int isDeleteIndex = -1;
                if (conditionBoList != null && !conditionBoList.isEmpty() && sceneConditionBoList != null && sceneConditionBoList.size() > 0) {
                    outer:
                    for (int i = 0; i < conditionBoList.size(); i++) {
                        for (int j = 0; j < sceneConditionBoList.size(); j++) {
                            long id = conditionBoList.get(i).getClientLocalId();
                            if (id > 0 && conditionBoList.get(i).getClientLocalId() == sceneConditionBoList.get(j).getClientLocalId()) {
                                isUpdateItemIndex = i;
                                isUpdate = j;
                                break outer;
                            }
                        }
                    }
                }
                if (isUpdate != -1) {
                    conditionBoList.remove(isUpdateItemIndex);
                    conditionBoList.add(isUpdateItemIndex, sceneConditionBoList.get(isUpdate));
                    sceneConditionBoList.remove(isUpdate);
                } else {
                    if (conditionBoList != null && !conditionBoList.isEmpty()) {
                        outer:
                        for (int i = 0; i < conditionBoList.size(); i++) {
                            long id = conditionBoList.get(i).getClientLocalId();
                            if (id > 0 && conditionBoList.get(i).getClientLocalId() == oldSceneBoLocalId) {
                                isDeleteIndex = i;
                                break outer;
                            }
                        }
                    }

                    if (isDeleteIndex != -1) {

                        conditionBoList.remove(isDeleteIndex);
                    }
                }
                mConditionList.addAll(conditionBoList);
                mConditionList.addAll(sceneConditionBoList);
                AddSceneWrapperUtil.updateSceneCondition(mAddSceneAdapter, mConditionList);
                // With one condition or none left, the relation resets to -1, so adding a second
                // condition later asks for it again.
                if (mAddSceneAdapter.getConditionAmount() <= 1) {
                    mMultiConditionType = -1;
                }
                updateSaveButton();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses.
        showOrHide(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        mPageExpoTime = System.currentTimeMillis();
        if (DataConstants.SCENE_CONDITION_TYPE_CLOCK.equals(AddSceneWrapperUtil.getConditionType(mAddSceneAdapter))) {
            SystemClockAppManager.getInstance().requestClockList(new SystemClockAppManager.OnDataCallback() {
                @Override
                public void onResultData(DialogContentClockWrapper wrapper) {
                    mAddSceneAdapter.notifyDefViewChange(1, "item.change.rebind");
                }
            });
        } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(AddSceneWrapperUtil.getConditionType(mAddSceneAdapter))) {
            mAddSceneAdapter.notifyDataSetChanged();
            updateSaveButton();
        } else if (mEntryChannel != 7) {
            updateSaveButton();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEntryTime = System.currentTimeMillis();
        initView(view);
        initListener();
        initSceneDetailNetData();
        mOriginalIntent = mContext.getIntent();
        initOriginalData();
        getSceneDevices();
        AccountManager.getInstance().registerLoginListener(mAccountListener);
    }
}
