/*
 * Lets the user pick one of a device's scene-capable properties or cloud events as a scene trigger
 * condition, and hands the finished condition back to AddSceneActivity. initData reads the device,
 * the scene's existing conditions and an optional condition being edited from the host intent,
 * builds one row per supported property and per cloud event, and flags rows that conflict with
 * existing conditions. Row clicks, the dialog's save callback, and asynchronous server checks or
 * label fetches all coordinate through mCurrentKey and two code-keyed Bundles holding the chosen
 * values and their descriptions. Successful selections end in saveSceneCondition, which builds the
 * condition, re-checks conflicts, starts AddSceneActivity and finishes the host activity.
 */
package com.heytap.smarthome.scene.condition.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductPropertyBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneCloudEventVo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.request.scene.SceneCheckConditionAndActionItemRequest;
import com.heytap.smarthome.network.application.bo.request.scene.SceneCloudEventRequest;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCheckConditionAndActionItemResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCloudEventResponse;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.scene.CheckItemAvailableInterface;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.data.ConditionAndActionWeakBaseLoadView;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.DeviceConditionData;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.data.wrapper.ConditionDeviceWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.DialogFactory;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.ui.condition.multi.MultiConditionLogicEngine;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The fragment is itself a CheckItemAvailableInterface, so row-level server checks started from a
 * row click report their loading state back here, where it is forwarded to the adapter's per-row
 * spinners.
 */
public class ConditionDevicePropertyFragment extends BaseRecyclerViewFragment<String, ConditionDevicePropertyAdapter> implements CheckItemAvailableInterface {
    private static final String TAG = "ConditionDevicePropertySettingActivity";
    /**
     * Created lazily in getListAdapter and used directly by initData and the callbacks for
     * selection and loading state.
     */
    private ConditionDevicePropertyAdapter mConditionDevicePropertyAdapter;
    /**
     * Rows in display order: supported product properties first, then cloud events, each in the
     * order the device details list them.
     */
    private List<ConditionDeviceWrapper> mConditionDeviceWrapperList;
    private AdaptScreenDialogBuilder mAdaptScreenDialogBuilder;
    /**
     * Code of the row currently being worked on; the asynchronous callbacks and showSelectedDialog
     * compare their code against it so that a late response for a row the user has left is
     * ignored.
     */
    private String mCurrentKey;
    private DeviceDetailBo mCurrentDeviceDetails;
    private int mAvailableTaskAmount;
    /**
     * Maps a row code to its chosen value; for numeric (type 3) rows the match operator is
     * prefixed to the number, e.g. ">=25", which saveSceneCondition later splits apart.
     */
    private Bundle mPropertiesKV = new Bundle();
    /**
     * Maps a row code to the human-readable description that getDes appends after the row name.
     */
    private Bundle mPropertiesKD = new Bundle();
    /**
     * Client local id of the condition being edited, sent back to AddSceneActivity; it stays 0
     * when a new condition is added.
     */
    private long mLastSceneConditionBoLocalId;
    /**
     * Non-null only when editing; saveSceneCondition then updates this object instead of building
     * a new one, so its ids are kept.
     */
    private SceneConditionBo mUpdateSceneConditionBo;
    /**
     * One presenter per cloud event code, reused on later clicks so an in-flight request is not
     * duplicated; all are destroyed in onDestroy.
     */
    private Map<String, RequestHttpDataRxPresenter> mRequestCloudEventPresenterMap = new HashMap<>();
    private Map<String, SceneCloudEventVo> mCacheCloudEventMap = new HashMap<>();
    private Map<String, ProductPropertyBo> mCacheProductPropertyMap = new HashMap<>();
    /**
     * Keyed by the checked code, which is a row code for row checks or a single check value for
     * value checks started from onSave.
     */
    private Map<String, RequestHttpDataRxPresenter> mRequestCheckPresenterMap = new HashMap<>();
    /**
     * Holds the dialog result while its value check is in flight so case 2 of the check callback
     * can restore the value and description before saving.
     */
    private Map<String, ConditionAndActionSelectResultWrapper> mCacheSelectResultWrapperMap = new HashMap<>();
    /**
     * Codes that came from cloud events; membership decides the trigger type written into the
     * condition JSON (2 for cloud events, 1 for properties).
     */
    private Set<String> mCacheDeviceTriggerCodeSet = new HashSet<>();
    private DialogFactory mDialogFactory;
    /**
     * Replaced in initData by the intent extra, which yields 0 when the extra is missing.
     */
    private int mMultiConditionType = 1;
    /**
     * Conditions already in the scene, used by every conflict check; when editing, initData
     * removes the edited condition from it.
     */
    private SceneConditionAddResult mSceneConditionAddResult;

    private ConditionDevicePropertyAdapter.OnClickItemListener mOnClickItemListener = new ConditionDevicePropertyAdapter.OnClickItemListener() {

        // Builds a probe condition holding only the device id, the condition type and a trigger
        // JSON with the property name and trigger type, and lets the engine decide; the engine
        // also shows a toast when it reports a conflict.
        @Override
        public boolean isConflict(String code) {
            DeviceConditionData deviceConditionData = new DeviceConditionData();
            deviceConditionData.setPropertyName(code);
            if (mCacheDeviceTriggerCodeSet.contains(code)) {
                deviceConditionData.setType(2);
            } else {
                deviceConditionData.setType(1);
            }
            Gson gson = new Gson();
            SceneConditionBo sceneConditionBo = new SceneConditionBo();
            sceneConditionBo.setDeviceId(mCurrentDeviceDetails.getDeviceId());
            sceneConditionBo.setTriggerCondition(gson.toJson(deviceConditionData));
            sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_DEVICE);

            if (MultiConditionLogicEngine.INSTANCE.isConflictAndShowToast(mMultiConditionType, sceneConditionBo, mSceneConditionAddResult)) {
                return true;
            }
            return false;
        }
        @Override
        public void onClickItem(String code,boolean isShef) {
            mCurrentKey = code;
            ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(code);
            SceneCloudEventVo sceneCloudEventVo;
            // A server-checked property always goes to the check first; the flag chooses check
            // type 1, whose callback saves directly if a value is already stored, or type 0, which
            // always opens the dialog.
            if (productPropertyBo != null && productPropertyBo.getCheckKey() != null
                    && productPropertyBo.getCheckKey()) {
                requestCheckKeyAvailable(mCurrentKey, productPropertyBo.getSiid(), productPropertyBo.getIid(), ConditionDevicePropertyFragment.this, isShef ? 1 : 0);
            } else if (isShef && !TextUtils.isEmpty(mPropertiesKV.getString(code))) {
                saveSceneCondition();
            } else if (productPropertyBo != null) {
                if (productPropertyBo.getType() == 8) {
                    //类型为8时不需要弹出选择框，直接创建
                    saveSceneCondition();
                } else {
                    showSelectedDialog(productPropertyBo.getType(), productPropertyBo.getCode(), mDialogFactory.getDialogContentData(productPropertyBo));
                }
            } else if ((sceneCloudEventVo = mCacheCloudEventMap.get(code)) != null) {
                // Labelled events need their label list from the server before the dialog can be
                // filled, so the dialog opens from the fetch callback.
                if (sceneCloudEventVo.getLabel() != null && sceneCloudEventVo.getLabel()) {
                    requestCloudEvent(sceneCloudEventVo, isShef ? 1 : 0);
                } else if (sceneCloudEventVo.getCheckKey() != null && sceneCloudEventVo.getCheckKey()) {
                    // Cloud event checks carry no siid or iid and always use check type 0,
                    // regardless of the flag.
                    requestCheckKeyAvailable(mCurrentKey, null, null, ConditionDevicePropertyFragment.this, 0);
                } else {
                    if (sceneCloudEventVo.getType() == 8) {
                        // Type 8 events need no value, so the row is marked selected and saved at
                        // once.
                        mConditionDevicePropertyAdapter.showSelected(code);
                        saveSceneCondition();
                    } else {
                        showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(), mDialogFactory.getDialogContentData(sceneCloudEventVo));
                    }
                }
            }
        }
    };
    private OnDialogContentValueChangeListener mOnDialogContentValueChangeListener = new OnDialogContentValueChangeListener() {
        @Override
        public String getValue(String key) {
            // Lets the dialog prefill itself with the value already chosen for a code.
            return mPropertiesKV.getString(key);
        }

        @Override
        public void onCancel() {
            if (mAdaptScreenDialogBuilder != null) {
                mAdaptScreenDialogBuilder.dismiss();
            }
        }

        @Override
        public boolean onSave(ConditionAndActionSelectResultWrapper selectResultWrapper) {
            if(mOnClickItemListener.isConflict(selectResultWrapper.getCode())) {//点击保存时再校验一次冲突
                return false;
            }
            // Only non-empty codes, descriptions and values are stored, so an empty field leaves
            // the previous entry in place.
            if (!TextUtils.isEmpty(selectResultWrapper.getCode()) && !TextUtils.isEmpty(selectResultWrapper.getDes())) {
                mPropertiesKD.putString(selectResultWrapper.getCode(), selectResultWrapper.getDes());
            }
            if (!TextUtils.isEmpty(selectResultWrapper.getCode()) && !TextUtils.isEmpty(selectResultWrapper.getValue())) {
                mPropertiesKV.putString(selectResultWrapper.getCode(), selectResultWrapper.getValue());
            }

            if (!TextUtils.isEmpty(selectResultWrapper.getCode())) {
                mCurrentKey = selectResultWrapper.getCode();
                ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(mCurrentKey);
                // For property types 1 and 2 with a check-value list, picking one of those values
                // needs server approval first: the result is cached, a check is sent with that
                // value as the code and check type 2, and the save happens later in the check
                // callback.
                if (productPropertyBo != null && (productPropertyBo.getType() == 2 || productPropertyBo.getType() == 1) &&
                        productPropertyBo.getCheckValues() != null && productPropertyBo.getCheckValues().size() > 0) {
                    for (String checkValue : productPropertyBo.getCheckValues()) {
                        if (checkValue.equals(mPropertiesKV.getString(mCurrentKey))) {
                            mCacheSelectResultWrapperMap.put(selectResultWrapper.getCode(), selectResultWrapper);
                            // The dialog's content view for this type receives the loading
                            // callbacks for this check, so it must implement
                            // CheckItemAvailableInterface for the cast to succeed.
                            requestCheckKeyAvailable(checkValue, productPropertyBo.getSiid(), productPropertyBo.getIid(), (CheckItemAvailableInterface) mDialogFactory.getDialogContentView(productPropertyBo.getType()), 2);
                            return false;
                        }
                    }
                }
            }
            // Reached only when no server value check is needed; the row is marked selected before
            // saving.
            mConditionDevicePropertyAdapter.showSelected(selectResultWrapper.getCode());
            saveSceneCondition();
            return true;
        }
    };

    /**
     * Builds the condition description as the current row's name, then a space and the stored
     * description if there is one; e.g. row "Mode" with description "Auto" gives "Mode Auto", and
     * a missing description gives just "Mode".
     */
    private String getDes(){
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i< mConditionDeviceWrapperList.size(); i++) {
            if (mConditionDeviceWrapperList.get(i).getCode().equals(mCurrentKey)) {
                sb.append(mConditionDeviceWrapperList.get(i).getName());
                break;
            }
        }

        String des=mPropertiesKD.getString(mCurrentKey);
        // The literal text "null" is treated like an empty description, which covers descriptions
        // built by appending a null map lookup.
        if(!StringUtil.isNullOrEmpty(des) && !"null".equals(des)){
            sb.append(" ");
            sb.append(des);
        }
        LogUtil.d(TAG, "getDes sb:" + sb.toString());
        return sb.toString();
    }

    /**
     * Reads the host intent, builds the rows, restores any condition being edited, and finishes
     * the host when the device yields no rows.
     */
    private void initData() {
        Intent intent = mContext.getIntent();
        mMultiConditionType = intent.getIntExtra("data_scene_condition_multi_type", 0);
        mAvailableTaskAmount = intent.getIntExtra("data_scene_condition_available_task_amount", 0);
        // Anything other than a SceneConditionAddResult leaves the field null, which skips
        // conflict marking here and leaves it to the engine in later checks.
        Serializable serializable = intent.getSerializableExtra("data_scene_condition_list");
        if (serializable instanceof SceneConditionAddResult) {
            mSceneConditionAddResult = (SceneConditionAddResult) serializable;
        }

        // With no device details the method skips straight to the toast-and-finish at its end.
        serializable = intent.getSerializableExtra("intent_device_details");
        if (serializable != null) {
            mCurrentDeviceDetails = (DeviceDetailBo) serializable;
            List<ProductPropertyBo> list = mCurrentDeviceDetails.getProductProperty();
            mConditionDeviceWrapperList = new ArrayList<>();
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.getSupportActionBar().setTitle(mCurrentDeviceDetails.getName());
            if (list != null && list.size() > 0) {
                for (ProductPropertyBo productPropertyBo : list) {
                    // Only properties marked as scene-capable become rows and enter the property
                    // cache, so clicks and edits can find only those.
                    if (productPropertyBo.isSupportScene()) {
                        mCacheProductPropertyMap.put(productPropertyBo.getCode(), productPropertyBo);
                        ConditionDeviceWrapper conditionDeviceWrapper = new ConditionDeviceWrapper();
                        conditionDeviceWrapper.setCode(productPropertyBo.getCode());
                        conditionDeviceWrapper.setName(productPropertyBo.getName());
                        conditionDeviceWrapper.setDataType(productPropertyBo.getType());
                        if (productPropertyBo.getType() == 3) {
                            //数值类型特殊处理，不作为单项
                            conditionDeviceWrapper.setSingle(false);
                        } else {
                            // Non-numeric properties count as single-value rows when they have no
                            // values.
                            conditionDeviceWrapper.setSingle(StringUtil.isNullOrEmpty(productPropertyBo.getValues()));
                        }
                        mConditionDeviceWrapperList.add(conditionDeviceWrapper);
                    }
                }
            }
            if (mCurrentDeviceDetails.getCloudEvents() != null && mCurrentDeviceDetails.getCloudEvents().size() > 0) {
                for (SceneCloudEventVo sceneCloudEventVo : mCurrentDeviceDetails.getCloudEvents()) {
                    mCacheCloudEventMap.put(sceneCloudEventVo.getCode(), sceneCloudEventVo);
                    ConditionDeviceWrapper conditionDeviceWrapper = new ConditionDeviceWrapper();
                    conditionDeviceWrapper.setCode(sceneCloudEventVo.getCode());
                    conditionDeviceWrapper.setName(sceneCloudEventVo.getName());
                    conditionDeviceWrapper.setDataType(sceneCloudEventVo.getType());
                    // Cloud events are single-value rows only for type 8, the type that is saved
                    // without a dialog.
                    conditionDeviceWrapper.setSingle(sceneCloudEventVo.getType() == 8);
                    mConditionDeviceWrapperList.add(conditionDeviceWrapper);
                    mCacheDeviceTriggerCodeSet.add(sceneCloudEventVo.getCode());
                }
            }

            // Marks each row whose bare property-name probe conflicts with the scene's existing
            // conditions, using the same probe shape as isConflict.
            if (mSceneConditionAddResult != null) {
                Gson gson = new Gson();
                for (int i = 0; i < mConditionDeviceWrapperList.size(); i++) {
                    DeviceConditionData deviceConditionData = new DeviceConditionData();
                    deviceConditionData.setPropertyName(mConditionDeviceWrapperList.get(i).getCode());
                    SceneConditionBo sceneConditionBo = new SceneConditionBo();
                    sceneConditionBo.setDeviceId(mCurrentDeviceDetails.getDeviceId());
                    sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_DEVICE);
                    sceneConditionBo.setTriggerCondition(gson.toJson(deviceConditionData));
                    mConditionDeviceWrapperList.get(i)
                            .setConflict(MultiConditionLogicEngine.INSTANCE.isConflict(mMultiConditionType, sceneConditionBo, mSceneConditionAddResult.getSceneConditionBoList()));
                }
            }

            // Rows are handed to the adapter before the edit restore below, which sets the
            // selection and loading state on these rows.
            mConditionDevicePropertyAdapter.setData(mConditionDeviceWrapperList);


            // Editing an existing condition: restore its value and description and reopen the
            // matching dialog or check.
            Serializable lastSerializable = mContext.getIntent().getSerializableExtra("data_scene_condition");
            if (lastSerializable != null && lastSerializable instanceof SceneConditionBo) {
                mUpdateSceneConditionBo = (SceneConditionBo) lastSerializable;
                mLastSceneConditionBoLocalId = mUpdateSceneConditionBo.getClientLocalId();

                if(mSceneConditionAddResult != null) {
                    // Removes every existing condition with the edited condition's local id; the
                    // index advances only when nothing was removed, so consecutive matches are all
                    // dropped. Later conflict checks then do not compare the edited condition
                    // against its own earlier version.
                    for (int i = 0; i < mSceneConditionAddResult.getSceneConditionBoList().size(); ) {
                        if (mSceneConditionAddResult.getSceneConditionBoList().get(i).getClientLocalId() == mUpdateSceneConditionBo.getClientLocalId()) {
                            mSceneConditionAddResult.getSceneConditionBoList().remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                String triggerCondition = mUpdateSceneConditionBo.getTriggerCondition();
                if (!TextUtils.isEmpty(triggerCondition)) {
                    DeviceConditionData deviceConditionData = new Gson().fromJson(triggerCondition, DeviceConditionData.class);
                    if (deviceConditionData != null) {
                        ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(deviceConditionData.getPropertyName());
                        if (productPropertyBo != null) {
                            try {
                                mCurrentKey = deviceConditionData.getPropertyName();
                                if (!TextUtils.isEmpty(mCurrentKey)) {
                                    // The stored value is overwritten for numeric rows so the
                                    // value takes the operator-plus-number form; e.g. match ">="
                                    // and value "25" become ">=25".
                                    mPropertiesKV.putString(mCurrentKey, deviceConditionData.getValue());

                                    if (3 == productPropertyBo.getType()) {
                                        mPropertiesKV.putString(mCurrentKey, deviceConditionData.getMatch() + deviceConditionData.getValue());
                                    }

                                    if (deviceConditionData.getValue() != null) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // The description for ">=" and "<=" is the localized
                                        // operator text, a space and the formatted value; for "=="
                                        // it is the formatted label that the property's value map
                                        // gives for the stored value.
                                        if (">=".equals(deviceConditionData.getMatch())) {
                                            stringBuilder.append(getString(R.string.scene_new_scene_condition_more_equal_than))
                                                    .append(" ")
                                                    .append(productPropertyBo.getFormattedValue(deviceConditionData.getValue()));
                                        } else if ("<=".equals(deviceConditionData.getMatch())) {
                                            stringBuilder.append(getString(R.string.scene_new_scene_condition_leass_equal_than))
                                                    .append(" ")
                                                    .append(productPropertyBo.getFormattedValue(deviceConditionData.getValue()));
                                        } else if ("==".equals(deviceConditionData.getMatch())) {
                                            stringBuilder.append(productPropertyBo.getFormattedValue(productPropertyBo.getPropertiesValueMap().get(deviceConditionData.getValue())));
                                        }
                                        mPropertiesKD.putString(mCurrentKey, stringBuilder.toString());
                                    }
                                    ConditionAndActionSelectResultWrapper selectResultWrapper = new ConditionAndActionSelectResultWrapper();
                                    selectResultWrapper.setCode(mCurrentKey);
                                    selectResultWrapper.setValue(mPropertiesKV.getString(mCurrentKey));
                                    selectResultWrapper.setDes(mPropertiesKD.getString(mCurrentKey));
                                    // Lets the adapter show the restored choice on its row.
                                    mConditionDevicePropertyAdapter.setSelectResultWrapper(selectResultWrapper);

                                    // Server-checked properties restart through the check with
                                    // type 10; the return leaves initData entirely, which is
                                    // harmless because a matched property means the row list is
                                    // not empty.
                                    if (productPropertyBo.getCheckKey() != null && productPropertyBo.getCheckKey()) {
                                        requestCheckKeyAvailable(mCurrentKey, productPropertyBo.getSiid(), productPropertyBo.getIid(), ConditionDevicePropertyFragment.this, 10);
                                        return;
                                    }
                                    // Without a check the dialog reopens at once, prefilled
                                    // through getValue.
                                    showSelectedDialog(productPropertyBo.getType(), productPropertyBo.getCode(), mDialogFactory.getDialogContentData(productPropertyBo));
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "initData,e=" + e);
                            }
                        }

                        // The same restore for cloud events; both branches run if a code appears
                        // in both caches.
                        SceneCloudEventVo sceneCloudEventVo = mCacheCloudEventMap.get(deviceConditionData.getPropertyName());
                        if (sceneCloudEventVo != null) {
                            try {
                                mCurrentKey = deviceConditionData.getPropertyName();
                                if (!TextUtils.isEmpty(mCurrentKey)) {
                                    mPropertiesKV.putString(mCurrentKey, deviceConditionData.getValue());
                                    StringBuilder stringBuilder = new StringBuilder();
                                    if ("==".equals(deviceConditionData.getMatch())) {
                                        if (sceneCloudEventVo.getLabel() != null && sceneCloudEventVo.getLabel()) {
                                            // Labelled events rebuild their description from the
                                            // saved condition description, which getDes wrote as
                                            // name, space, description; the second space-separated
                                            // token is taken, e.g. "Door Open" gives "Open", and a
                                            // single token leaves it empty.
                                            String[] des = mUpdateSceneConditionBo.getDescription().split(" ");
                                            if (des.length > 1) {
                                                stringBuilder.append(des[1]);
                                            }
                                        } else if (deviceConditionData.getValue() != null) {
                                            Map<String, String> stringStringMap = sceneCloudEventVo.getPropertiesValueMap();
                                            if (stringStringMap != null) {
                                                // A value missing from the map appends the text
                                                // "null", which getDes later drops.
                                                stringBuilder.append(stringStringMap.get(deviceConditionData.getValue()));
                                            }
                                        }
                                    }
                                    mPropertiesKD.putString(mCurrentKey, stringBuilder.toString());
                                    ConditionAndActionSelectResultWrapper selectResultWrapper = new ConditionAndActionSelectResultWrapper();
                                    selectResultWrapper.setCode(mCurrentKey);
                                    selectResultWrapper.setValue(mPropertiesKV.getString(mCurrentKey));
                                    selectResultWrapper.setDes(mPropertiesKD.getString(mCurrentKey));
                                    mConditionDevicePropertyAdapter.setSelectResultWrapper(selectResultWrapper);
                                    // Type 10 makes the callbacks mark the row selected before
                                    // opening the dialog.
                                    if (sceneCloudEventVo.getLabel() != null && sceneCloudEventVo.getLabel()) {
                                        requestCloudEvent(sceneCloudEventVo, 10);
                                    } else if (sceneCloudEventVo.getCheckKey() != null && sceneCloudEventVo.getCheckKey()) {
                                        requestCheckKeyAvailable(mCurrentKey, null, null, ConditionDevicePropertyFragment.this, 10);
                                    } else {
                                        showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(), mDialogFactory.getDialogContentData(sceneCloudEventVo));
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "initData,e=" + e);
                            }
                        }

                    }
                }
            }

            // Rows exist, so the screen stays; with no rows, or no device details, control reaches
            // the toast and finish below.
            if (!mConditionDeviceWrapperList.isEmpty()) {
                return;
            }
        }
        // The toast is posted to the current thread's looper rather than shown inline, and the
        // host activity is finished right after.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showToast(R.string.scene_device_has_no_support_scene_properties);
            }
        });
        LogUtil.e(TAG, "initData,do not has any properties,just finish it.");
        mContext.finish();
    }

    /**
     * True only when a row with this code exists and has data type 3; an empty code or unknown
     * code gives false.
     */
    private boolean isNumPickerType(String code) {
        boolean isNum = false;
        if (TextUtils.isEmpty(code)) {
            return isNum;
        }
        for (ConditionDeviceWrapper wrapper : mConditionDeviceWrapperList) {
            if (wrapper.getCode().equals(code)) {
                isNum = wrapper.getDataType() == 3 ? true : false;
                break;
            }
        }
        return isNum;
    }

    /**
     * Sends a server availability check for a row or a single value and routes the result by
     * checkType: 0 opens the dialog, 1 saves if a value already exists and otherwise opens it, 2
     * saves a dialog result that was waiting for approval, and 10 marks the row selected during an
     * edit restore.
     */
    private void requestCheckKeyAvailable(String code, Integer siid, Integer iid, CheckItemAvailableInterface checkItemAvailableInterface, int checkType) {
        RequestHttpDataRxPresenter requestHttpDataRxPresenter = mRequestCheckPresenterMap.get(code);
        // A new presenter and view are built when there is none for this code or its data view is
        // gone; otherwise the existing one is reused unless a request is still loading.
        if (requestHttpDataRxPresenter == null || requestHttpDataRxPresenter.getDataView() == null) {
            // The view's code and checkType are reset before every request below, so renderView
            // always reads the values of the latest request made through this presenter.
            ConditionAndActionWeakBaseLoadView dataView = new ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse>(checkItemAvailableInterface) {
                @Override
                public void renderView(SceneCheckConditionAndActionItemResponse sceneCheckConditionAndActionItemResponse) {
                    // A non-empty error message other than the literal "null" means the item is
                    // not available: the error is shown and no dialog or save follows.
                    if (sceneCheckConditionAndActionItemResponse.getData() != null && !TextUtils.isEmpty(sceneCheckConditionAndActionItemResponse.getData().getErrorMsg()) && !"null".equals(sceneCheckConditionAndActionItemResponse.getData().getErrorMsg())) {
                        ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(mCurrentKey);
                        if (productPropertyBo != null && productPropertyBo.getCheckValues() != null) {
                            // Only a failed value check (its code is one of the property's check
                            // values) rolls back the value and description that onSave stored for
                            // the current row.
                            if (productPropertyBo.getCheckValues().contains(getCode())) {
                                mPropertiesKD.remove(mCurrentKey);
                                mPropertiesKV.remove(mCurrentKey);
                            }
                        }
                        ToastUtil.getInstance().showToast(sceneCheckConditionAndActionItemResponse.getData().getErrorMsg());
                        return;
                    }
                    switch (getCheckType()) {
                        default:
                            break;
                        case 1:
                            // Ignores the response if the user has moved to another row since the
                            // request.
                            if (mCurrentKey.equals(getCode())) {
                                if (!TextUtils.isEmpty(mPropertiesKV.getString(mCurrentKey))) {
                                    //已有值时直接保存，不再弹窗
                                    saveSceneCondition();
                                    return;
                                }
                                if (mCacheProductPropertyMap.get(mCurrentKey) != null) {
                                    ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(mCurrentKey);
                                    showSelectedDialog(productPropertyBo.getType(), productPropertyBo.getCode(), mDialogFactory.getDialogContentData(productPropertyBo));
                                } else if (mCacheCloudEventMap.get(mCurrentKey) != null) {
                                    SceneCloudEventVo sceneCloudEventVo = mCacheCloudEventMap.get(mCurrentKey);
                                    if (sceneCloudEventVo.getType() == 8) {
                                        mConditionDevicePropertyAdapter.showSelected(mCurrentKey);
                                        saveSceneCondition();
                                    } else {
                                        showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(), mDialogFactory.getDialogContentData(sceneCloudEventVo));
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (mCacheProductPropertyMap.get(mCurrentKey) != null) {
                                ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(mCurrentKey);
                                if (productPropertyBo != null && productPropertyBo.getCheckValues() != null && productPropertyBo.getCheckValues().size() > 0) {
                                    // Finds the approved check value; the break below leaves only
                                    // this loop, not the switch.
                                    for (String code : productPropertyBo.getCheckValues()) {
                                        if (code.equals(getCode())) {
                                            // The dialog is closed before saving because its save
                                            // was deferred and it is still open.
                                            if (mAdaptScreenDialogBuilder != null && mAdaptScreenDialogBuilder.isShowing()) {
                                                mAdaptScreenDialogBuilder.dismiss();
                                            }
                                            ConditionAndActionSelectResultWrapper selectResultWrapper = mCacheSelectResultWrapperMap.get(mCurrentKey);
                                            if (selectResultWrapper != null && !StringUtil.isNullOrEmpty(selectResultWrapper.getDes())) {
                                                mPropertiesKD.putString(mCurrentKey, selectResultWrapper.getDes());
                                            }
                                            if (selectResultWrapper != null && !StringUtil.isNullOrEmpty(selectResultWrapper.getValue())) {
                                                mPropertiesKV.putString(mCurrentKey, selectResultWrapper.getValue());
                                            }
                                            //这里不再弹出选择框，直接保存
                                            saveSceneCondition();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        // Marks the restored row selected; unless it is a type 8 cloud event,
                        // control falls through to case 0 and opens the dialog.
                        case 10:
                            if (mCurrentKey.equals(getCode())) {
                                mConditionDevicePropertyAdapter.showSelected(mCurrentKey);
                                SceneCloudEventVo sceneCloudEventVo = mCacheCloudEventMap.get(mCurrentKey);
                                if (sceneCloudEventVo != null && sceneCloudEventVo.getType() == 8) {
                                    //类型为8时不弹窗
                                    break;
                                }
                            }
                        // Opens the dialog for the current row, or saves at once for a type 8
                        // cloud event.
                        case 0:
                            if (mCurrentKey.equals(getCode())) {
                                if (mCacheProductPropertyMap.get(mCurrentKey) != null) {
                                    ProductPropertyBo productPropertyBo = mCacheProductPropertyMap.get(mCurrentKey);
                                    showSelectedDialog(productPropertyBo.getType(), productPropertyBo.getCode(), mDialogFactory.getDialogContentData(productPropertyBo));
                                } else if (mCacheCloudEventMap.get(mCurrentKey) != null) {
                                    SceneCloudEventVo sceneCloudEventVo = mCacheCloudEventMap.get(mCurrentKey);
                                    if (sceneCloudEventVo.getType() == 8) {
                                        mConditionDevicePropertyAdapter.showSelected(mCurrentKey);
                                        saveSceneCondition();
                                    } else {
                                        showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(), mDialogFactory.getDialogContentData(sceneCloudEventVo));
                                    }
                                }
                            }
                            break;
                    }
                }
            };

            requestHttpDataRxPresenter = new RequestHttpDataRxPresenter<>(dataView, this);
            mRequestCheckPresenterMap.put(code, requestHttpDataRxPresenter);
        } else if (requestHttpDataRxPresenter.isLoading()) {
            return;
        }

        // The request code is always the current row; for value checks the checked value goes in
        // as the key instead.
        SceneCheckConditionAndActionItemRequest request = new SceneCheckConditionAndActionItemRequest();
        request.setCode(mCurrentKey);
        request.setDeviceId(mCurrentDeviceDetails.getDeviceId());
        request.setProductId(mCurrentDeviceDetails.getProductId());
        request.setSiid(siid);
        request.setIid(iid);
        if (!mCurrentKey.equals(code)) {
            //排除首条目正常请求的key.
            request.setKey(code);
        }
        ((ConditionAndActionWeakBaseLoadView) requestHttpDataRxPresenter.getDataView()).setCheckType(checkType);
        ((ConditionAndActionWeakBaseLoadView) requestHttpDataRxPresenter.getDataView()).setCode(code);
        // The result arrives later in renderView above; nothing after this waits for it.
        requestHttpDataRxPresenter.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneRightCheck(request));
    }

    /**
     * Fetches the label list for a labelled cloud event and opens its dialog filled with those
     * labels once they arrive; check type 10 also marks the row selected first.
     */
    private void requestCloudEvent(SceneCloudEventVo sceneCloudEventVo, int checkType) {
        final String code = sceneCloudEventVo.getCode();
        RequestHttpDataRxPresenter requestHttpDataRxPresenter = mRequestCloudEventPresenterMap.get(sceneCloudEventVo.getCode());
        if (requestHttpDataRxPresenter == null || requestHttpDataRxPresenter.getDataView() == null) {
            ConditionAndActionWeakBaseLoadView dataView = new ConditionAndActionWeakBaseLoadView<SceneCloudEventResponse>(this) {
                @Override
                public void renderView(SceneCloudEventResponse sceneCloudEventResponse) {
                    // Responses without data, or for a row the user has left, are dropped.
                    if (sceneCloudEventResponse.getData() != null && mCurrentKey.equals(getCode())) {
                        SceneCloudEventResponse.SceneCloudData sceneCloudData = sceneCloudEventResponse.getData();
                        if (!TextUtils.isEmpty(sceneCloudData.getErrorMsg()) && !"null".equals(sceneCloudData.getErrorMsg())) {
                            ToastUtil.getInstance().showToast(sceneCloudData.getErrorMsg());
                            return;
                        }
                        List<SceneCloudEventResponse.SceneLabelEvent> labels = sceneCloudData.getLabels();
                        SceneCloudEventVo sceneCloudEventVo = mCacheCloudEventMap.get(code);
                        int checkType = getCheckType();
                        switch (checkType) {
                            // Marks the row selected for an edit restore, then falls through to
                            // open the dialog like every other check type.
                            case 10:
                                mConditionDevicePropertyAdapter.showSelected(mCurrentKey);
                            default:
                                if (sceneCloudEventVo != null) {
                                    // The dialog data is built from the event's code, name and the
                                    // fetched labels rather than from the cached event alone.
                                    showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(), mDialogFactory.getDialogContentData(sceneCloudEventVo.getCode(), sceneCloudEventVo.getName(), labels));
                                }
                                break;

                        }
                    }
                }
            };

            requestHttpDataRxPresenter = new RequestHttpDataRxPresenter<>(dataView, this);
            mRequestCloudEventPresenterMap.put(code, requestHttpDataRxPresenter);
        } else if (requestHttpDataRxPresenter.isLoading()) {
            return;
        }

        // The presenter's view gets this request's code and check type before sending so the
        // callback matches them.
        SceneCloudEventRequest request = new SceneCloudEventRequest();
        request.setCode(code);
        request.setDeviceId(mCurrentDeviceDetails.getDeviceId());
        request.setProductId(mCurrentDeviceDetails.getProductId());
        ((ConditionAndActionWeakBaseLoadView) requestHttpDataRxPresenter.getDataView()).setCode(code);
        ((ConditionAndActionWeakBaseLoadView) requestHttpDataRxPresenter.getDataView()).setCheckType(checkType);
        requestHttpDataRxPresenter.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneLabel(request));
    }


    /**
     * Builds the trigger condition for mCurrentKey from the stored value, fills or updates the
     * condition, stops on conflict, and otherwise returns it to AddSceneActivity and finishes the
     * host.
     */
    private void saveSceneCondition() {
        DeviceConditionData deviceConditionData = new DeviceConditionData();
        deviceConditionData.setPropertyName(mCurrentKey);
        // A fresh subscription id is generated on every save, edits included.
        deviceConditionData.setSubscriptionId(UUID.randomUUID().toString());
        if (isNumPickerType(mCurrentKey)) {
            String value = mPropertiesKV.getString(mCurrentKey);
            // Numeric values need a two-character operator plus at least one character; e.g.
            // ">=25" gives match ">=" and value "25", while ">=" alone is rejected and nothing is
            // saved.
            if (TextUtils.isEmpty(value) || value.length() < 3) {
                LogUtil.e(TAG, "saveSceneCondition,value is invalid");
                return;
            }
            deviceConditionData.setMatch(value.substring(0, 2));
            deviceConditionData.setValue(value.substring(2));
        } else {
            // Non-numeric rows always match with "=="; the value is null when nothing was chosen,
            // as for type 8 rows saved without a dialog.
            deviceConditionData.setMatch("==");
            deviceConditionData.setValue(mPropertiesKV.getString(mCurrentKey));
        }

        // When editing, the existing condition object is updated in place so its ids and other
        // fields carry over.
        SceneConditionBo sceneConditionBo = mUpdateSceneConditionBo;
        if (sceneConditionBo == null) {
            sceneConditionBo = new SceneConditionBo();
            sceneConditionBo.setDeviceId(mCurrentDeviceDetails.getDeviceId());
            sceneConditionBo.setProductId(mCurrentDeviceDetails.getProductId());
            sceneConditionBo.setImgUrl(mCurrentDeviceDetails.getIcon());
            sceneConditionBo.setName(mCurrentDeviceDetails.getName());
            sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_DEVICE);
            // New conditions take the current time in milliseconds as their client local id.
            sceneConditionBo.setClientLocalId(System.currentTimeMillis());
            sceneConditionBo.setUpdateTime("" + System.currentTimeMillis());
            sceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
        }

        if (mCacheDeviceTriggerCodeSet.contains(mCurrentKey)) {
            deviceConditionData.setType(2);
        } else {
            deviceConditionData.setType(1);
        }
        sceneConditionBo.setDescription(getDes());
        sceneConditionBo.setTriggerCondition(new Gson().toJson(deviceConditionData));
        sceneConditionBo.setAppStatisticsSceneData(StatisticsSceneUtil.getStatisticsDevice(mCurrentDeviceDetails));
        // Status is 2 when the device's online text equals the literal compared here, otherwise 0.
        sceneConditionBo.setStatus((byte) (mCurrentDeviceDetails.getOnline().equals("离线") ? 2 : 0));

        // Conflicts are checked before the dialog is dismissed, so on conflict the dialog stays
        // open for another choice.
        if (MultiConditionLogicEngine.INSTANCE.isConflictAndShowToast(mMultiConditionType, sceneConditionBo, mSceneConditionAddResult)) {
            return;
        }

        if (mAdaptScreenDialogBuilder != null && mAdaptScreenDialogBuilder.isShowing()) {
            mAdaptScreenDialogBuilder.dismiss();
        }
        Intent intent = new Intent(mContext, AddSceneActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        List<SceneConditionBo> sceneConditionBoList = new ArrayList<>();
        sceneConditionBoList.add(sceneConditionBo);
        // The result always carries exactly one condition, the one just built or updated.
        intent.putExtra("data_scene_condition_list", new SceneConditionAddResult(sceneConditionBoList));
        // Sends the edited condition's local id, or 0 for a new condition.
        intent.putExtra("data_scene_condition_local_id", mLastSceneConditionBoLocalId);
        mContext.startActivity(intent);
        // The host is finished after starting AddSceneActivity, so this screen does not stay on
        // the back stack.
        mContext.finish();
    }

    /**
     * Opens the value dialog for a row type, filled with the given content data and wired to the
     * save/cancel listener.
     */
    private void showSelectedDialog(int type, final String code, Object objet) {
        LogUtil.d(TAG, "showSelectedDialog type:" + type + " activity:" + getActivity());
        // No content data, or a code that is no longer the current row (a late async callback),
        // means no dialog.
        if (objet == null) {
            return;
        }
        if (!code.equals(this.mCurrentKey)) {
            return;
        }

        DialogContentInterface dialogContentInterface = mDialogFactory.createDialogContentView(type, mOnDialogContentValueChangeListener);
        if (dialogContentInterface == null) {// no content view for this type
            return;
        }
        dialogContentInterface.setData(objet);
        // On Android O and later, for other-brand devices, the dialog view requests a light
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isOtherBrand()) {
            dialogContentInterface.getWholeView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        // A new builder replaces the previous reference on each call, so later dismiss calls act
        // on the most recent dialog.
        mAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
        mAdaptScreenDialogBuilder.setContentView(dialogContentInterface.getWholeView());
        if (mAdaptScreenDialogBuilder.isShowing()) {
            return;
        }
        mAdaptScreenDialogBuilder.show();
    }


    /**
     * Lets the open dialog re-adapt to the host window when the screen configuration changes.
     */
    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }

    /**
     * Called by row-level checks started with the fragment as callback, showing a spinner on that
     * row.
     */
    @Override
    public void showItemLoading(String code) {
        mConditionDevicePropertyAdapter.showLoading(code);
    }

    @Override
    public void hideItemLoading(String code) {
        mConditionDevicePropertyAdapter.hideLoading(code);
    }

    /**
     * Creates the adapter once, wired to the row click listener, and returns the same instance
     * afterwards.
     */
    @Override
    protected ConditionDevicePropertyAdapter getListAdapter() {
        if (mConditionDevicePropertyAdapter == null) {
            mConditionDevicePropertyAdapter = new ConditionDevicePropertyAdapter(mContext, mOnClickItemListener);
        }
        return mConditionDevicePropertyAdapter;
    }

    /**
     * Hides the base loading view and adds the title header above the rows.
     */
    @Override
    protected void initOtherView(LayoutInflater inflater) {
        hideLoading();
        View headerView = inflater.inflate(R.layout.scene_conditon_device_title, null, false);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Destroys every cached presenter from both maps and dismisses any open dialog, clearing the
     * reference so adaptFragmentScreen and onCancel skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Map.Entry<String, RequestHttpDataRxPresenter> entry : mRequestCloudEventPresenterMap.entrySet()) {
            entry.getValue().onDestroy();
        }
        for (Map.Entry<String, RequestHttpDataRxPresenter> entry : mRequestCheckPresenterMap.entrySet()) {
            entry.getValue().onDestroy();
        }

        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.dismiss();
            mAdaptScreenDialogBuilder = null;
        }
    }

    /**
     * The dialog factory must exist before initData, because restoring an edited condition can
     * open a dialog right away.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDialogFactory = new DialogFactory(mContext);
        initData();
    }
}
