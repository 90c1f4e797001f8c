/*
 * Lets the user pick one property or cloud event of a device as a scene trigger condition and
 * hands the result back to the scene editor. initData reads the device details from the intent,
 * builds the list rows, and, if the intent also carries an existing condition, restores its value
 * and reopens its editor. A click on a row goes one of four ways: a server permission check, a
 * label fetch, a bottom-sheet value dialog, or an immediate return. Values and descriptions chosen
 * in the dialog are kept per item code in two bundles, with selectedCode marking the item being
 * edited. returnConditionToScene turns them into a SceneConditionBo, starts NewAddSceneActivity
 * and finishes this activity, while onDestroy tears down the cached request presenters and the
 * dialog.
 */
package com.heytap.smarthome.ui.scene.condition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCheckConditionAndActionItemRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCheckConditionAndActionItemResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventVo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.ui.scene.CheckItemAvailableInterface;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.scene.data.ConditionAndActionWeakBaseLoadView;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.DeviceConditionData;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionDeviceWrapper;
import com.heytap.smarthome.ui.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.ui.scene.dialog.DialogFactory;
import com.heytap.smarthome.ui.scene.dialog.OnDialogContentValueChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This fragment is passed as the CheckItemAvailableInterface to load views of checks started from
 * the list, and its two callbacks update the matching adapter row by code.
 */
public class ConditionDevicePropertyFragment extends
        BaseRecyclerViewFragment<String, ConditionDevicePropertyAdapter> implements CheckItemAvailableInterface {

    private static final String TAG = "ConditionDevicePropertySettingActivity";

    private ConditionDevicePropertyAdapter adapter;
    /**
     * Rows shown in the list, with properties first and cloud events after them; buildDescription
     * and isRangeProperty also search it by code for the row name and data type.
     */
    private List<ConditionDeviceWrapper> deviceWrappers;
    /**
     * Raw chosen value per item code; for data type 3 the two-character operator is stored in
     * front of the number, e.g. ">=25".
     */
    private Bundle valueBundle = new Bundle();
    /**
     * Human-readable description per item code, appended after the row name by buildDescription.
     */
    private Bundle desBundle = new Bundle();
    private DialogFactory dialogFactory;
    private DeviceDetailBo deviceDetail;
    /**
     * Code of the item currently being edited; async responses and showSelectedDialog compare
     * against it so results for an item the user has left are ignored.
     */
    private String selectedCode;

    /**
     * One label-fetch presenter per cloud event code, reused across requests and destroyed in
     * onDestroy.
     */
    private Map<String, RequestHttpDataPresenter> cloudLoadPresenters = new HashMap<>();
    /**
     * Cloud events by code; click handling looks in propertyMap first and only falls back to this
     * map when the code is not a property.
     */
    private Map<String, SceneCloudEventVo> cloudEventMap = new HashMap<>();
    /**
     * Scene-capable properties by code, filled in initData.
     */
    private Map<String, ProductPropertyBo> propertyMap = new HashMap<>();
    /**
     * Check presenters keyed by the checked value, which is either an item code or one of a
     * property's checkValues.
     */
    private Map<String, RequestHttpDataPresenter> checkPresenters = new HashMap<>();

    /**
     * Dialog result held while the server checks a chosen value; case 2 of requestCheckResult puts
     * it back into the bundles before returning.
     */
    private Map<String, ConditionAndActionSelectResultWrapper> selectResultMap = new HashMap<>();

    /**
     * Routes a row click, in order: property with check key, single item with a stored value,
     * property dialog, then the cloud event variants.
     */
    private ConditionDevicePropertyAdapter.OnClickItemListener itemClickListener = new ConditionDevicePropertyAdapter
            .OnClickItemListener() {
        @Override
        public void onItemClick(String code, boolean isSingle) {
            // Set before anything else, because the check request, the dialog guard and the
            // response handlers all compare against selectedCode.
            selectedCode = code;
            ProductPropertyBo propertyBo = propertyMap.get(code);
            // Properties flagged with a check key must pass the server check first; isSingle
            // becomes check type 1, otherwise 0, and the response then decides between returning
            // and opening the dialog.
            if (propertyBo != null && propertyBo.getCheckKey() != null && propertyBo.getCheckKey()) {
                requestCheckResult(selectedCode, propertyBo.getSiid(), propertyBo.getIid(), ConditionDevicePropertyFragment.this,
                        isSingle ? 1 : 0);
                return;
            }
            // A single-choice row that already holds a value needs no dialog and is returned as it
            // is.
            if (isSingle && !TextUtils.isEmpty(valueBundle.getString(code))) {
                returnConditionToScene();
                return;
            }
            if (propertyBo != null) {
                showSelectedDialog(propertyBo.getType(), propertyBo.getCode(),
                        dialogFactory.buildPropertyData(propertyBo));
            } else {
                SceneCloudEventVo eventBo = cloudEventMap.get(code);
                if (eventBo != null) {
                    // Label events have no local value list, so the labels are fetched from the
                    // server and the dialog opens in the response.
                    if (eventBo.getLabel() != null && eventBo.getLabel()) {
                        requestLabelValues(eventBo, isSingle ? 1 : 0);
                    } else if (eventBo.getCheckKey() != null && eventBo.getCheckKey()) {
                        // Event checks always use type 0 whatever isSingle is, so a passing check
                        // opens the dialog or returns a type 8 event.
                        requestCheckResult(selectedCode, null, null, ConditionDevicePropertyFragment.this,
                                0);
                    } else {
                        // Type 8 events carry no value to choose: the row is checked and the
                        // condition returned straight away, with value left as whatever
                        // valueBundle holds.
                        if (eventBo.getType() == 8) {
                            adapter.setCheckedByCode(code);
                            returnConditionToScene();
                        } else {
                            showSelectedDialog(eventBo.getType(), eventBo.getCode(),
                                    dialogFactory.buildSceneEventData(eventBo));
                        }
                    }
                }
            }
        }
    };

    private NearBottomSheetDialog bottomSheetDialog;

    /**
     * Callbacks from the dialog content created by DialogFactory.
     */
    private OnDialogContentValueChangeListener contentChangeListener = new OnDialogContentValueChangeListener() {
        @Override
        public String resolveDisplayValue(String code) {
            // Lets the dialog show the value already stored for an item.
            return valueBundle.getString(code);
        }

        @Override
        public void onCancel() {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }

        @Override
        public void onResultSelected(ConditionAndActionSelectResultWrapper selectResultWrapper) {
            // Description and value are written only when non-empty, so an empty result keeps what
            // was stored before.
            if (!TextUtils.isEmpty(selectResultWrapper.getCode()) && !TextUtils
                    .isEmpty(selectResultWrapper.getDes())) {
                desBundle.putString(selectResultWrapper.getCode(),
                        selectResultWrapper.getDes());
            }

            if (!TextUtils.isEmpty(selectResultWrapper.getCode()) && !TextUtils
                    .isEmpty(selectResultWrapper.getValue())) {
                valueBundle.putString(selectResultWrapper.getCode(),
                        selectResultWrapper.getValue());
            }
            if (!TextUtils.isEmpty(selectResultWrapper.getCode())) {
                selectedCode = selectResultWrapper.getCode();
                ProductPropertyBo propertyBo = propertyMap.get(selectedCode);
                if (propertyBo != null) {
                    // For data types 1 and 2, a chosen value listed in checkValues must be
                    // confirmed by the server; the result is parked in selectResultMap and the
                    // check (type 2) reports to the dialog content rather than to this fragment.
                    if ((propertyBo.getType() == 2 || propertyBo.getType() == 1)
                            && propertyBo.getCheckValues() != null
                            && propertyBo.getCheckValues().size() > 0) {
                        for (String value : propertyBo.getCheckValues()) {
                            if (value.equals(valueBundle.getString(selectedCode))) {
                                selectResultMap.put(selectResultWrapper.getCode(), selectResultWrapper);
                                requestCheckResult(value, propertyBo.getSiid(), propertyBo.getIid(),
                                        (CheckItemAvailableInterface) dialogFactory.getContent(propertyBo.getType()),
                                        2);
                                // Returning here leaves the dialog open until the check response
                                // closes it or shows the error.
                                return;
                            }
                        }
                    }
                }
            }
            // No check needed: mark the row and send the condition back.
            adapter.setCheckedByCode(selectResultWrapper.getCode());
            returnConditionToScene();
        }
    };

    /**
     * The adapter field is assigned only here, so initData and the callbacks that use the field
     * rely on this having run first.
     */
    @Override
    protected ConditionDevicePropertyAdapter getListAdapter() {
        if (adapter == null) {
            adapter = new ConditionDevicePropertyAdapter(mActivity, itemClickListener);
        }
        return adapter;
    }

    @Override
    protected void initHeaderView(LayoutInflater layoutInflater) {
        // Loading indicator is hidden because the list is built from intent data, not loaded.
        hideLoading();
        View view = layoutInflater.inflate(R.layout.list_item_normal_single_bold_text, null,
                false);
        TextView tvTitle = (TextView) view.findViewById(R.id.list_item_header_title);
        tvTitle.setPadding(0,
                mActivity.getResources().getDimensionPixelSize(R.dimen.NXM4), 0,
                mActivity.getResources().getDimensionPixelSize(R.dimen.NXM2));
        tvTitle.setText(R.string.scene_conditions_tips);
        // Header row with a title above the list.
        mRecyclerView.addHeaderView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog factory has to exist before initData, which may open a dialog while restoring
        // a condition.
        dialogFactory = new DialogFactory(mActivity);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Presenters in both caches are destroyed so no response reaches this fragment after it is
        // gone.
        for (Map.Entry<String, RequestHttpDataPresenter> presenterEntry : cloudLoadPresenters
                .entrySet()) {
            presenterEntry.getValue().destroy();
        }
        for (Map.Entry<String, RequestHttpDataPresenter> presenterEntry : checkPresenters
                .entrySet()) {
            presenterEntry.getValue().destroy();
        }
        if (bottomSheetDialog != null) {
            // The dialog is dismissed and dropped so it is not kept past the fragment.
            bottomSheetDialog.dismiss(false);
            bottomSheetDialog = null;
        }
    }

    /**
     * Builds the rows from the intent's device details and restores an existing condition; it
     * finishes the activity when there are no details or no row survives the filtering.
     */
    private void initData() {
        Intent intent = mActivity.getIntent();
        Serializable deviceDetailObject = intent.getSerializableExtra("intent_device_details");
        // Without device details, control skips to the toast and finish at the end.
        if (deviceDetailObject != null) {
            deviceDetail = (DeviceDetailBo) deviceDetailObject;
            List<ProductPropertyBo> propertyBos = deviceDetail.getProductProperty();
            deviceWrappers = new ArrayList<>();
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(deviceDetail.getName());
            if (propertyBos != null && propertyBos.size() > 0) {
                for (ProductPropertyBo propertyBo : propertyBos) {
                    // Properties not flagged as scene-capable get neither a row nor a map entry.
                    if (propertyBo.isSupportScene()) {
                        propertyMap.put(propertyBo.getCode(), propertyBo);
                        ConditionDeviceWrapper wrapper = new ConditionDeviceWrapper();
                        wrapper.setCode(propertyBo.getCode());
                        wrapper.setName(propertyBo.getName());
                        wrapper.setDataType(propertyBo.getType());
                        // Range properties (type 3) always open a dialog; other properties count
                        // as single when their values string is empty.
                        if (propertyBo.getType() == 3) {
                            wrapper.setSingle(false);
                        } else {
                            wrapper.setSingle(StringUtil.isEmpty(propertyBo.getValues()));
                        }
                        deviceWrappers.add(wrapper);
                    }
                }
            }
            if (deviceDetail.getCloudEvents() != null && deviceDetail.getCloudEvents().size() > 0) {
                for (SceneCloudEventVo eventVo : deviceDetail.getCloudEvents()) {
                    cloudEventMap.put(eventVo.getCode(), eventVo);
                    ConditionDeviceWrapper wrapper = new ConditionDeviceWrapper();
                    wrapper.setCode(eventVo.getCode());
                    wrapper.setName(eventVo.getName());
                    wrapper.setDataType(eventVo.getType());
                    // A cloud event row is single only for type 8, the event type returned without
                    // a dialog.
                    wrapper.setSingle(eventVo.getType() == 8);
                    deviceWrappers.add(wrapper);
                }
            }
            adapter.setDeviceList(deviceWrappers);

            Serializable sceneCondition = mActivity.getIntent()
                    .getSerializableExtra("data_scene_condition");
            // An existing condition passed back for editing is restored so its value is shown and
            // its editor reopened.
            if (sceneCondition != null && sceneCondition instanceof SceneConditionBo) {
                SceneConditionBo conditionBo = (SceneConditionBo) sceneCondition;
                String description = conditionBo.getTrigerCondition();
                if (!TextUtils.isEmpty(description)) {
                    Gson gson = new Gson();
                    // The trigger condition is the JSON written by returnConditionToScene, so it
                    // parses back into the same DeviceConditionData fields.
                    DeviceConditionData conditionData = gson.fromJson(description,
                            DeviceConditionData.class);

                    if (conditionData != null) {
                        ProductPropertyBo propertyBo = propertyMap
                                .get(conditionData.getPropertyName());

                        if (propertyBo != null) {
                            try {
                                selectedCode = conditionData.getPropertyName();

                                if (!TextUtils.isEmpty(selectedCode)) {
                                    valueBundle.putString(selectedCode, conditionData.getValue());
                                    // Range values are stored with the operator in front so
                                    // returnConditionToScene can split them again, e.g. match ">="
                                    // and value "25" give ">=25".
                                    if (3 == propertyBo.getType()) {
                                        valueBundle.putString(selectedCode,
                                                conditionData.getMatch() + conditionData.getValue());
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    // Descriptions for ">=" and "<=" are the localized operator
                                    // text, a space and the formatted value; "==" shows the
                                    // display text looked up from the value map.
                                    if (">=".equals(conditionData.getMatch())) {
                                        sb.append(
                                                getString(
                                                        R.string.scene_new_scene_condition_more_equal_than))
                                                .append(" ").append(propertyBo
                                                .getFormattedValue(conditionData
                                                        .getValue()));
                                    } else if ("<=".equals(conditionData.getMatch())) {
                                        sb.append(
                                                getString(
                                                        R.string.scene_new_scene_condition_leass_equal_than))
                                                .append(" ").append(propertyBo
                                                .getFormattedValue(conditionData
                                                        .getValue()));
                                    } else if ("==".equals(conditionData.getMatch())) {
                                        sb.append(propertyBo
                                                .getFormattedValue(
                                                        propertyBo.getPropertiesValueMap()
                                                                .get(conditionData.getValue())));
                                    }
                                    desBundle.putString(selectedCode, sb.toString());
                                    ConditionAndActionSelectResultWrapper selectResultWrapper
                                            = new ConditionAndActionSelectResultWrapper();
                                    selectResultWrapper.setCode(selectedCode);
                                    selectResultWrapper.setValue(valueBundle.getString(selectedCode));
                                    selectResultWrapper.setDes(desBundle.getString(selectedCode));
                                    // The adapter gets the restored value and description for the
                                    // row.
                                    adapter.setSelectResult(selectResultWrapper);

                                    // A check-key property reopens through a type 10 check and
                                    // returns; otherwise its dialog opens and control still goes
                                    // on to the cloud event lookup below.
                                    if (propertyBo.getCheckKey() != null && propertyBo.getCheckKey()) {
                                        requestCheckResult(selectedCode, propertyBo.getSiid(), propertyBo.getIid(), this, 10);
                                        return;
                                    } else {
                                        showSelectedDialog(propertyBo.getType(), propertyBo.getCode(),
                                                dialogFactory.buildPropertyData(propertyBo));
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while restoring is only logged, and the row list
                                // stays as built.
                                LogUtil.error(TAG, "initData,e=" + e);
                            }
                        }

                        SceneCloudEventVo sceneCloudEventVo = cloudEventMap
                                .get(conditionData.getPropertyName());
                        if (sceneCloudEventVo != null) {
                            try {
                                selectedCode = conditionData.getPropertyName();
                                if (!TextUtils.isEmpty(selectedCode)) {
                                    valueBundle.putString(selectedCode, conditionData.getValue());
                                    StringBuilder sb = new StringBuilder();
                                    if ("==".equals(conditionData.getMatch())) {
                                        // For label events the description is taken from the saved
                                        // condition description, which buildDescription wrote as
                                        // name, space, description, so the second space-separated
                                        // token is used, e.g. "Door Open" gives "Open".
                                        if (sceneCloudEventVo.getLabel() != null && sceneCloudEventVo.getLabel()) {
                                            String[] strs = conditionBo.getDescription().split(" ");
                                            if (strs.length > 1) {
                                                sb.append(strs[1]);
                                            }
                                        } else {
                                            if (conditionData.getValue() != null) {
                                                Map<String, String> map = sceneCloudEventVo
                                                        .getPropertiesValueMap();
                                                if (map != null) {
                                                    // Other events map the stored value to its display
                                                    // text; a missing map leaves the description empty.
                                                    sb.append(map.get(conditionData.getValue()));
                                                }
                                            }
                                        }
                                    }
                                    desBundle.putString(selectedCode, sb.toString());
                                    ConditionAndActionSelectResultWrapper selectResultWrapper
                                            = new ConditionAndActionSelectResultWrapper();
                                    selectResultWrapper.setCode(selectedCode);
                                    selectResultWrapper.setValue(valueBundle.getString(selectedCode));
                                    selectResultWrapper.setDes(desBundle.getString(selectedCode));
                                    adapter.setSelectResult(selectResultWrapper);
                                    // The editor is reopened the same way as on a click, but with
                                    // check type 10 so the responses also mark the row checked.
                                    if (sceneCloudEventVo.getLabel() != null && sceneCloudEventVo
                                            .getLabel()) {
                                        requestLabelValues(sceneCloudEventVo, 10);
                                    } else if (sceneCloudEventVo.getCheckKey() != null && sceneCloudEventVo.getCheckKey()) {
                                        requestCheckResult(selectedCode, null, null, this, 10);
                                    } else {
                                        showSelectedDialog(sceneCloudEventVo.getType(), sceneCloudEventVo.getCode(),
                                                dialogFactory.buildSceneEventData(sceneCloudEventVo));
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.error(TAG, "initData,e=" + e);
                            }
                        }
                    }
                }
            }
            // Any row at all keeps the page open; only an empty list falls through to the toast
            // and finish.
            if (!deviceWrappers.isEmpty()) {
                return;
            }
        }

        // The toast is posted to the current thread's looper, so it is shown after initData
        // returns and the activity begins finishing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().show(R.string.scene_device_has_no_support_scene_properties);
            }
        });
        LogUtil.error(TAG, "initData,do not has any properties,just finish it.");
        mActivity.finish();
    }

    /**
     * Opens the bottom-sheet editor for one item; each guard drops the call silently.
     */
    private void showSelectedDialog(int type, String code, final Object value) {
        LogUtil.debug(TAG, "showSelectedDialog " + this + " activity:" + getActivity());

        if (value == null) {
            return;
        }

        // Drops dialogs for an item that is no longer selected, e.g. a late async response after
        // the user clicked another row.
        if (!code.equals(selectedCode)) {
            return;
        }

        // A single dialog instance is created lazily and reused, with its content swapped per
        // call.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new NearBottomSheetDialog(mActivity, R.style.NXDefaultBottomSheetDialog);
        }
        // An already open dialog is not replaced.
        if (bottomSheetDialog.isShowing()) {
            return;
        }
        // The factory supplies content by data type; a type it does not handle yields null and no
        // dialog.
        DialogContentInterface dialogContent = dialogFactory
                .getOrCreateContent(type, contentChangeListener);
        if (dialogContent == null) {
            return;
        }
        dialogContent.bindData(value);
        bottomSheetDialog.setContentView(dialogContent.getView());
        bottomSheetDialog.show();
    }

    /**
     * Builds the condition for selectedCode from the stored value and description and hands it to
     * NewAddSceneActivity.
     */
    private void returnConditionToScene() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        DeviceConditionData deviceConditionData = new DeviceConditionData();
        deviceConditionData.setPropertyName(selectedCode);
        // Each returned condition gets a fresh random subscription id.
        deviceConditionData.setSubscriptionId(UUID.randomUUID().toString());
        if (isRangeProperty(selectedCode)) {
            // Range values are stored as a two-character operator followed by the value
            String value = valueBundle.getString(selectedCode);
            // A range value needs the two-character operator plus at least one character, e.g.
            // ">=5"; a shorter value is logged and the page stays open.
            if (TextUtils.isEmpty(value) || value.length() < 3) {
                LogUtil.error(TAG, "saveSceneCondition,value is invalid");
                return;
            }
            // ">=25" splits into match ">=" and value "25".
            deviceConditionData.setMatch(value.substring(0, 2));
            deviceConditionData.setValue(value.substring(2));
        } else {
            // Non-range items always match with equality on the stored value, which may be null
            // for a type 8 event never given a value.
            deviceConditionData.setMatch("==");
            deviceConditionData.setValue(valueBundle.getString(selectedCode));
        }
        SceneConditionBo sceneCondition = new SceneConditionBo();
        sceneCondition.setDeviceId(deviceDetail.getDeviceId());
        sceneCondition.setProductId(deviceDetail.getProductId());
        sceneCondition.setImgUrl(deviceDetail.getIcon());
        sceneCondition.setDescription(buildDescription());
        Gson gson = new Gson();
        String json = gson.toJson(deviceConditionData);
        sceneCondition.setTrigerCondition(json);
        sceneCondition.setName(deviceDetail.getName());
        sceneCondition.setType(DataConstants.SCENE_CONDITION_TYPE_DEVICE);
        sceneCondition.setImgUrl(deviceDetail.getIcon());
        sceneCondition.setCreateTime(System.currentTimeMillis() + "");
        sceneCondition.setUpdateTime(System.currentTimeMillis() + "");
        sceneCondition.setPriority(DataConstants.DEFAULT_PRIORITY);
        // Statistics data is built from the same device details.
        sceneCondition.setAppStatisticsSceneData(StatisticsSceneUtil.buildSceneStatisticsData(deviceDetail));
        Intent intent = new Intent(mActivity, NewAddSceneActivity.class);
        // CLEAR_TOP together with NEW_TASK brings the scene editor back with the new condition in
        // the extra that initData also reads.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data_scene_condition", sceneCondition);
        mActivity.startActivity(intent);
        // This page finishes after handing off, so it is not left on the back stack.
        mActivity.finish();
    }

    /**
     * Joins the row name of selectedCode with its stored description, e.g. name "Mode" and
     * description "Auto" give "Mode Auto".
     */
    private String buildDescription() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < deviceWrappers.size(); i++) {
            if (deviceWrappers.get(i).getCode().equals(selectedCode)) {
                sb.append(deviceWrappers.get(i).getName());
                break;
            }
        }
        final String desInfo = desBundle.getString(selectedCode);
        // An empty description, or the literal text "null", leaves just the name; if no row
        // matches, the result has no name part.
        if (!StringUtil.isEmpty(desInfo) && !"null".equals(desInfo)) {
            sb.append(" ").append(desInfo);
        }
        LogUtil.debug(TAG, "getDes sb:" + sb.toString());
        return sb.toString();
    }


    /**
     * True only when the first row with this code has data type 3; empty or unknown codes give
     * false.
     */
    private boolean isRangeProperty(String propertyId) {
        if (TextUtils.isEmpty(propertyId)) {
            return false;
        }
        for (ConditionDeviceWrapper wrapper : deviceWrappers) {
            if (wrapper.getCode().equals(propertyId)) {
                return wrapper.getDataType() == 3;
            }
        }
        return false;
    }

    @Override
    public void onItemAvailable(String itemId) {
        // A passed check puts the row into its loading state.
        adapter.setLoadingByCode(itemId);
    }

    @Override
    public void onItemUnavailable(String itemId) {
        // A refused check unchecks the row.
        adapter.setUncheckedByCode(itemId);
    }

    /**
     * Fetches the label choices for a label cloud event and opens the dialog with them; one
     * presenter per event code is reused.
     */
    private void requestLabelValues(SceneCloudEventVo sceneCloudEventVo, final int checkType) {
        final String code = sceneCloudEventVo.getCode();

        RequestHttpDataPresenter loadPresenter = cloudLoadPresenters.get(sceneCloudEventVo
                .getCode());

        if (loadPresenter == null) {
            ConditionAndActionWeakBaseLoadView baseLoadView = new
                    ConditionAndActionWeakBaseLoadView<SceneCloudEventResponse>(this) {
                        @Override
                        public void renderView(SceneCloudEventResponse responseData) {
                            // Responses are ignored unless data is present and the event is still
                            // the selected item.
                            if (responseData.getData() != null && selectedCode.equals(getCode())) {
                                SceneCloudEventResponse.SceneCloudData resultData = responseData
                                        .getData();
                                // A non-empty error message other than the literal "null" is shown
                                // as a toast, and no dialog opens.
                                if (!TextUtils.isEmpty(resultData.getErrorMsg()) && !"null"
                                        .equals(resultData.getErrorMsg())) {
                                    ToastUtil.getInstance().show(resultData.getErrorMsg());
                                    return;
                                }

                                List<SceneCloudEventResponse.SceneLabelEvent> labels = resultData
                                        .getLabels();
                                SceneCloudEventVo sceneCloudEventVo = cloudEventMap
                                        .get(code);

                                // Type 10 comes from restoring a saved condition, so the row is
                                // marked checked as well.
                                if (getCheckType() == 10) {
                                    adapter.setCheckedByCode(selectedCode);
                                }
                                if (sceneCloudEventVo != null) {
                                    showSelectedDialog(sceneCloudEventVo.getType(),
                                            sceneCloudEventVo.getCode(),
                                            dialogFactory
                                                    .buildLabelData(sceneCloudEventVo.getCode(),
                                                            sceneCloudEventVo.getName(), labels));
                                }
                            }
                        }
                    };
            loadPresenter = new RequestHttpDataPresenter(baseLoadView);
            cloudLoadPresenters.put(code, loadPresenter);
        } else {
            // A request already running for this code is not repeated.
            if (cloudLoadPresenters.get(code).isRequesting()) {
                return;
            }
        }
        SceneCloudEventRequest request = new SceneCloudEventRequest();
        request.setCode(code);
        request.setDeviceId(deviceDetail.getDeviceId());
        request.setProductId(deviceDetail.getProductId());

        // The load view is shared across requests, so its code and check type are reset before
        // each one for renderView to read.
        loadPresenter = cloudLoadPresenters.get(code);
        ((ConditionAndActionWeakBaseLoadView) loadPresenter.getLoadView()).setCode(code);
        ((ConditionAndActionWeakBaseLoadView) loadPresenter.getLoadView()).setCheckType(checkType);
        // Token, signing and encryption are requested for the label call; the response is parsed
        // as SceneCloudEventResponse.
        loadPresenter.request(new TransactionBo.Builder()
                .url("/scene/label")
                .needToken(true)
                .needSign(true)
                .needEncrypt(true)
                .headers((Map) null)
                .body(request)
                .build(), SceneCloudEventResponse.class);
    }

    // checkResultType: 0 item clicked, 1 single item clicked, 2 dialog value selected, 10 existing condition restored
    private void requestCheckResult(final String checkValue, Integer siid, Integer iid, final
    CheckItemAvailableInterface checkItemAvailable,
                                    final int checkResultType) {
        // A presenter is cached per checkValue; the load view keeps the
        // CheckItemAvailableInterface passed when it was first created, so later calls with the
        // same key reuse that one.
        RequestHttpDataPresenter loadPresenter = checkPresenters.get(checkValue);
        if (loadPresenter == null) {
            ConditionAndActionWeakBaseLoadView baseLoadView = new
                    ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse>(checkItemAvailable) {
                        @Override
                        public void renderView(SceneCheckConditionAndActionItemResponse responseData) {
                            // A server error message means the check failed.
                            if (responseData.getData() != null && !TextUtils
                                    .isEmpty(responseData.getData().getErrorMsg()) && !"null"
                                    .equals(responseData.getData().getErrorMsg())) {
                                ProductPropertyBo propertyBo = propertyMap.get(selectedCode);
                                // When the failed check was for a property value, the stored value
                                // and description are removed so the refused value is not kept.
                                if (propertyBo != null && propertyBo.getCheckValues() != null && propertyBo.getCheckValues().contains(getCode())) {
                                    desBundle.remove(selectedCode);
                                    valueBundle.remove(selectedCode);
                                }
                                ToastUtil.getInstance().show(responseData.getData().getErrorMsg());
                                return;
                            }

                            switch (getCheckType()) {
                                case 0:
                                case 10:
                                    // Types 0 and 10 act only if the checked code is still the
                                    // selected item.
                                    if (selectedCode.equals(getCode())) {
                                        // For a restore, the row is marked checked, and type 8
                                        // events stop here without returning to the scene.
                                        if (getCheckType() == 10) {
                                            adapter.setCheckedByCode(selectedCode);
                                            SceneCloudEventVo checkedEventVo = cloudEventMap.get(selectedCode);
                                            if (checkedEventVo != null && checkedEventVo.getType() == 8) {
                                                return;
                                            }
                                        }
                                        // The property dialog opens, or for an event a type 8
                                        // returns at once and other types open the event dialog.
                                        if (propertyMap.get(selectedCode) != null) {
                                            ProductPropertyBo propertyBo = propertyMap.get(selectedCode);
                                            showSelectedDialog(propertyBo.getType(),
                                                    propertyBo.getCode(),
                                                    dialogFactory.buildPropertyData(propertyBo));
                                        } else if (cloudEventMap.get(selectedCode) != null) {
                                            SceneCloudEventVo sceneCloudEventVo = cloudEventMap
                                                    .get(selectedCode);
                                            if (sceneCloudEventVo.getType() == 8) {
                                                adapter.setCheckedByCode(selectedCode);
                                                returnConditionToScene();
                                            } else {
                                                showSelectedDialog(sceneCloudEventVo.getType(),
                                                        sceneCloudEventVo.getCode(),
                                                        dialogFactory.buildSceneEventData(sceneCloudEventVo));
                                            }
                                        }
                                    }
                                    break;
                                case 1:
                                    // For a single item, a stored value returns immediately;
                                    // without one it behaves like case 0.
                                    if (selectedCode.equals(getCode())) {
                                        if (!TextUtils.isEmpty(valueBundle.getString(selectedCode))) {
                                            returnConditionToScene();
                                        } else {
                                            if (propertyMap.get(selectedCode) != null) {
                                                ProductPropertyBo propertyBo = propertyMap.get(selectedCode);
                                                showSelectedDialog(propertyBo.getType(),
                                                        propertyBo.getCode(),
                                                        dialogFactory.buildPropertyData(propertyBo));
                                            } else if (cloudEventMap.get(selectedCode) != null) {
                                                SceneCloudEventVo sceneCloudEventVo = cloudEventMap
                                                        .get(selectedCode);
                                                if (sceneCloudEventVo.getType() == 8) {
                                                    adapter.setCheckedByCode(selectedCode);
                                                    returnConditionToScene();
                                                } else {
                                                    showSelectedDialog(sceneCloudEventVo.getType(),
                                                            sceneCloudEventVo.getCode(),
                                                            dialogFactory.buildSceneEventData(sceneCloudEventVo));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 2:
                                    // Type 2 confirms a dialog value: once the checked value is
                                    // found in checkValues, the dialog closes and the parked
                                    // result is restored before returning.
                                    if (propertyMap.get(selectedCode) != null) {
                                        ProductPropertyBo propertyBo = propertyMap.get(selectedCode);
                                        if (propertyBo == null || propertyBo.getCheckValues() == null || propertyBo
                                                .getCheckValues().size() <= 0) {
                                            return;
                                        }
                                        for (String value : propertyBo.getCheckValues()) {
                                            if (value.equals(getCode())) {

                                                if (bottomSheetDialog != null && bottomSheetDialog
                                                        .isShowing()) {
                                                    bottomSheetDialog.dismiss();
                                                }

                                                ConditionAndActionSelectResultWrapper selectResultData
                                                        = selectResultMap.get(selectedCode);
                                                // Description and value come back from
                                                // selectResultMap, since the bundles may have been
                                                // cleared by an earlier failed check.
                                                if (selectResultData != null && !StringUtil
                                                        .isEmpty(selectResultData.getDes())) {
                                                    desBundle.putString(selectedCode,
                                                            selectResultData.getDes());
                                                }
                                                if (selectResultData != null && !StringUtil
                                                        .isEmpty(selectResultData.getValue())) {
                                                    valueBundle.putString(selectedCode,
                                                            selectResultData.getValue());
                                                }
                                                returnConditionToScene();
                                                return;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    };
            loadPresenter = new RequestHttpDataPresenter(baseLoadView);
            checkPresenters.put(checkValue, loadPresenter);
        } else {
            // A check already running for this key is not repeated.
            if (checkPresenters.get(checkValue).isRequesting()) {
                return;
            }
        }
        SceneCheckConditionAndActionItemRequest request = new SceneCheckConditionAndActionItemRequest();
        // The item code always goes in the request; the key is added only for value checks, where
        // checkValue differs from selectedCode.
        request.setCode(selectedCode);
        request.setDeviceId(deviceDetail.getDeviceId());
        request.setProductId(deviceDetail.getProductId());
        // siid and iid are null for cloud event checks.
        request.setSiid(siid);
        request.setIid(iid);
        if (!selectedCode.equals(checkValue)) {
            request.setKey(checkValue);
        }
        // Check type and code are reset on the shared load view so renderView handles this
        // response with the current values.
        loadPresenter = checkPresenters.get(checkValue);
        ((ConditionAndActionWeakBaseLoadView) loadPresenter.getLoadView()).setCheckType(checkResultType);
        ((ConditionAndActionWeakBaseLoadView) loadPresenter.getLoadView()).setCode(checkValue);
        // Same transport settings as the label call; the response is parsed as
        // SceneCheckConditionAndActionItemResponse.
        loadPresenter.request(new TransactionBo.Builder()
                .url("/scene/right/check")
                .needToken(true)
                .needSign(true)
                .needEncrypt(true)
                .headers((Map) null)
                .body(request)
                .build(), SceneCheckConditionAndActionItemResponse.class);
    }
}
