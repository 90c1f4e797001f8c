/*
 * Lets the user pick one or more actions for a single device and returns them to the scene editor
 * as SceneActionBo objects. onViewCreated builds the item list from the device's methods and
 * properties in initData, and only then restores any action that was passed in, because the
 * restore step reads the maps initData fills. Taps on list items go through itemListener, which
 * may open a value dialog or first ask the server's /scene/right/check endpoint through
 * requestCheck. Server replies, dialog results and the adapter all share currentKey and the two
 * Bundles of chosen values and descriptions. The save button turns the selected items into actions
 * and hands them to NewAddSceneActivity.
 */
package com.heytap.smarthome.ui.scene.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductMethodBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCheckConditionAndActionItemRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCheckConditionAndActionItemResponse;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseHomeRemovedFragment;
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
import com.heytap.smarthome.ui.scene.data.SceneActionAddResult;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.ui.scene.data.wrapper.ActionDeviceWrapper;
import com.heytap.smarthome.ui.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.ui.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.ui.scene.dialog.DialogFactory;
import com.heytap.smarthome.ui.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.ui.scene.dialog.picker.DialogContentPicker;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the CheckItemAvailableInterface handed to requestCheck for first-level checks, so
 * the callbacks near the end of the class can mark items available or deselect them.
 */
public class ActionDevicePropertyFragment extends BaseHomeRemovedFragment implements CheckItemAvailableInterface {

    private static final String TAG = "ActionDevicePropertyFragment";

    private static final String FLAG_ONE = "1";
    /**
     * Methods whose code equals this constant are skipped both when building the list and when
     * matching a restored combo action, so they never appear as items.
     */
    private static final String DEFINED_METHOD_NAME = "OPPO_DEFINED_METHOD_NAME";

    private NearAppBarLayout appBarLayout;
    private NearToolbar toolBar;
    private NearRecyclerView recyclerView;
    private NearButton saveButton;
    private NearBottomSheetDialog bottomSheetDialog;

    private ActionDevicePropertyAdapter adapter;
    private DeviceDetailBo deviceDetail;
    /**
     * Read from the intent in initOriginalData, defaulting to 0 when the extra is absent;
     * canToggle compares it with the adapter's highest sort number.
     */
    private int availableTaskAmount; // 可用的任务数

    /**
     * Filled only when the incoming action carries a JSON object; maps each property code to its
     * value as a string.
     */
    private Map<String, String> actionMap = null;
    /**
     * Read back by buildSceneAction when the action is saved, and by the adapter through
     * getDefaultText and by the dialog through resolveDisplayValue.
     */
    private Bundle selectedValues = new Bundle(); // 已选择项的值 <Code, value>
    private Bundle selectedDescriptions = new Bundle(); // 已选择项的描述 <Code, Description>

    /**
     * Holds a dialog result whose value needs a second-level server check, until renderView case 2
     * copies it into the two Bundles.
     */
    private Map<String, ConditionAndActionSelectResultWrapper> selectResults = new HashMap<>(); // 已转入二级菜单的结果
    private Gson gson = new Gson();

    private DialogFactory dialogFactory;
    /**
     * One presenter per check key, created lazily in requestCheck and reused for later checks of
     * the same key; all are destroyed in onDestroy.
     */
    private Map<String, RequestHttpDataPresenter> presenters = new HashMap<>();
    /**
     * When present, buildSceneAction reuses this object for the item whose code equals
     * currentCode, instead of creating a new action.
     */
    private SceneActionBo sceneAction; // 传入的原始动作
    // 记录原始动作对应的code
    private String currentCode;
    //体外定义的属性集合key:code，value：ProductPropertyBo
    private Map<String, ProductPropertyBo> propertyMap = new HashMap<>();
    //体内定义的属性集合key:code，value：ProductMethodBo
    private Map<String, ProductMethodBo> methodMap = new HashMap<>();

    /**
     * The code of the item being handled right now; server replies and showDialog compare their
     * code against it, so a reply for an item the user has since left does nothing.
     */
    private String currentKey = "";

    /**
     * Callbacks the adapter uses to ask about taps and about text to show per item.
     */
    private ActionDevicePropertyAdapter.OnItemListener itemListener = new ActionDevicePropertyAdapter.OnItemListener() {
        @Override
        public boolean canToggle(String code, boolean isSelected) {
            // 先检查添加的任务数是否已经超出限制
            if (!adapter.isSelectedByCode(code) && (adapter.getMaxSortNumber() >= availableTaskAmount)) {
                ToastUtil.getInstance().show(activity.getResources().getQuantityString(R.plurals.add_scene_task_at_most_description,
                        availableTaskAmount, availableTaskAmount));
                // True is returned on the paths where the fragment has taken over the tap itself:
                // the limit toast here, the server check, and the dialog below.
                return true;
            }
            // Set before any check or dialog so replies and showDialog can match against it.
            currentKey = code;
            ProductPropertyBo productPropertyBo = propertyMap.get(code);
            //云端判断互斥
            if (productPropertyBo != null && productPropertyBo.getCheckKey() != null && productPropertyBo.getCheckKey()) {
                requestCheck(currentKey, productPropertyBo.getSiid(), productPropertyBo.getIid(), ActionDevicePropertyFragment.this, isSelected ? 1 : 0);
                //云端规则
                return true;
            } else if (methodMap.get(code) != null) {
                return false;
            }

            // 当前处于取消选择状态, 所以不需要跳转到二级菜单进行进一步选择。
            if (isSelected && !TextUtils.isEmpty(selectedValues.getString(code))) {
                return false;
            }

            // 进入到二级配置页面
            if (productPropertyBo != null) {
                showDialog(productPropertyBo.getType(), productPropertyBo.getCode(), dialogFactory.buildPropertyData(productPropertyBo));
                return true;
            }
            return false;
        }

        @Override
        public String getItemDescription(String code) {
            return selectedDescriptions.getString(code);
        }

        @Override
        public String getDefaultText(String code) {
            return selectedValues.getString(code);
        }

        // Lets the adapter enable or disable the save button, for example by whether anything is
        // selected.
        @Override
        public void setConfirmEnabled(boolean enabled) {
            saveButton.setEnabled(enabled);
        }
    };

    /**
     * Receives results from the bottom sheet dialog content created by dialogFactory.
     */
    private OnDialogContentValueChangeListener dialogListener = new OnDialogContentValueChangeListener() {
        @Override
        public String resolveDisplayValue(String code) {
            return selectedValues.getString(code);
        }

        @Override
        public void onCancel() {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }

        // A value listed in the property's checkValues is held in selectResults and checked on the
        // server with checkType 2, using the dialog content as the availability callback; the
        // dialog then stays open and nothing is stored until renderView case 2 runs.
        @Override
        public void onResultSelected(ConditionAndActionSelectResultWrapper result) {
            if (!TextUtils.isEmpty(result.getCode())) {
                currentKey = result.getCode();
                ProductPropertyBo productPropertyBo = propertyMap.get(currentKey);
                // type 1, 2 查询是否有二级互斥
                if (productPropertyBo != null && (productPropertyBo.getType() == 2 || productPropertyBo.getType() == 1) && productPropertyBo.getCheckValues() != null && productPropertyBo.getCheckValues().size() > 0) {
                    for (String value : productPropertyBo.getCheckValues()) {
                        if (value.equals(result.getValue())) {
                            selectResults.put(result.getCode(), result);
                            // 有二级互斥
                            requestCheck(value, productPropertyBo.getSiid(), productPropertyBo.getIid(), (CheckItemAvailableInterface) dialogFactory.getContent(productPropertyBo.getType()), 2);
                            return;
                        }
                    }
                }
                // No second-level check is needed, so the item is selected at once.
                adapter.selectByCode(currentKey);
            }

            // Empty descriptions or values are not stored, so an earlier entry for the same code
            // is kept in that case.
            if (!TextUtils.isEmpty(result.getCode()) && !TextUtils.isEmpty(result.getDes())) {
                selectedDescriptions.putString(result.getCode(), result.getDes());
            }
            if (!TextUtils.isEmpty(result.getCode()) && !TextUtils.isEmpty(result.getValue())) {
                selectedValues.putString(result.getCode(), result.getValue());
            }
            // Dismisses even when the result had no code, in which case nothing was selected or
            // stored.
            bottomSheetDialog.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene_action, null);
        initViews(inflater, view);
        initListeners();
        return view;
    }

    /**
     * dialogFactory must exist before initOriginalData, which can reach showDialog through a
     * server reply.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogFactory = new DialogFactory(activity);
        // Must run first: it sets deviceDetail and fills propertyMap and methodMap, which
        // initOriginalData reads.
        initData();
        initOriginalData();
    }

    /**
     * Ends every pending check presenter and closes the sheet, clearing the reference so a later
     * showDialog would build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Map.Entry<String, RequestHttpDataPresenter> entry : presenters.entrySet()) {
            entry.getValue().destroy();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss(false);
            bottomSheetDialog = null;
        }
    }

    /**
     * Casts the host to BaseActivity to install the toolbar as its action bar, so the fragment
     * depends on being hosted by one.
     */
    private void initViews(LayoutInflater inflater, View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        saveButton = view.findViewById(R.id.color_button_save);
        toolBar = view.findViewById(R.id.tool_bar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolBar);

        appBarLayout = view.findViewById(R.id.abl);
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
        LayoutUtil.adjustListPadding(activity, appBarLayout, recyclerView, activity.getResources().getDimensionPixelSize(R.dimen.NXM11));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InnerColorLinearLayoutManager layoutManager = new InnerColorLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created here, before onViewCreated, because initData fills it right
        // after.
        adapter = new ActionDevicePropertyAdapter(activity, itemListener);

        // A bold header row above the items, padded with the NXM4 and NXM2 dimensions.
        View headerView = inflater.inflate(R.layout.list_item_normal_single_bold_text, null, false);
        TextView textview = headerView.findViewById(R.id.list_item_header_title);
        textview.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.NXM4), 0, activity.getResources().getDimensionPixelSize(R.dimen.NXM2));
        textview.setText(R.string.scene_add_scene_device_property_des);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        saveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                confirmSelection();
            }
        });
    }

    /**
     * Rebuilds the selection from an action passed in for editing. Parse errors are caught and
     * logged, leaving the list without a restored selection.
     */
    private void initOriginalData() {
        Intent intent = activity.getIntent();
        Serializable serializable = intent.getSerializableExtra("data_scene_action");
        // Read even when no action is passed, so the limit check in canToggle always has a value.
        availableTaskAmount = intent.getIntExtra("data_scene_action_available_task_amount", 0);

        if (serializable instanceof SceneActionBo) {
            sceneAction = (SceneActionBo) serializable;
            String actionsJson = sceneAction.getAction();
            // The literal "null" is treated like an empty string, so no JSON is parsed for it.
            if (!TextUtils.isEmpty(actionsJson) && !actionsJson.equals("null")) {
                Gson gson = new Gson();
                try {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    actionMap = gson.fromJson(actionsJson, type);
                    if (actionMap != null && !actionMap.isEmpty()) {
                        Set<String> actionKeys = actionMap.keySet();
                        // Actions without a source type are treated as single-property actions.
                        if (sceneAction.getSourceType() == null) {
                            sceneAction.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
                        }
                        //复合
                        if (SceneActionBo.ACTION_SOURCE_TYPE_COMBO.equals(sceneAction.getSourceType())) {
                            List<ProductMethodBo> productMethodBos = deviceDetail.getProductMethodBos();
                            if (productMethodBos != null && productMethodBos.size() > 0) {
                                for (ProductMethodBo productMethodBo : productMethodBos) {
                                    if (productMethodBo.getCode().equals(DEFINED_METHOD_NAME)) {
                                        continue;
                                    }
                                    // Each action entry is looked up in the method's parsed
                                    // operation, which may hold extra pairs. Example: stored
                                    // {"a":"1"} matches operation "a=1,b=2", while stored
                                    // {"a":"1","c":"3"} does not, because "c" is missing.
                                    Iterator<Map.Entry<String, String>> itr = actionMap.entrySet().iterator();
                                    Map<String, String> map = parseOperation(productMethodBo.getOperation());
                                    Object[] mapEntity = map.entrySet().toArray();
                                    boolean equal = true;
                                    while (itr.hasNext()) {
                                        Map.Entry<String, String> entry = itr.next();
                                        String code = entry.getKey();
                                        String value = entry.getValue();
                                        // A fresh inner search per entry; reaching length means
                                        // the code was not found in the operation.
                                        int length = mapEntity.length;
                                        int i = 0;
                                        for (; i < length; i++) {
                                            Map.Entry<String, String> entry2 = (Map.Entry<String, String>) mapEntity[i];
                                            if (entry2.getKey().equals(code)) {
                                                if (entry2.getValue().equals(value)) {
                                                    equal = true;
                                                } else {
                                                    equal = false;
                                                }
                                                break;
                                            }
                                        }
                                        // Either a missing code or a different value ends the
                                        // comparison for this method with equal set to false.
                                        if (i >= length) {
                                            equal = false;
                                            break;
                                        } else if (!equal) {
                                            break;
                                        }
                                    }
                                    // Only the adapter is told about the match; no value or
                                    // description is stored, since method items have none.
                                    if (equal) {
                                        currentKey = productMethodBo.getCode();
                                        ConditionAndActionSelectResultWrapper result = new ConditionAndActionSelectResultWrapper();
                                        result.setCode(productMethodBo.getCode());
                                        adapter.onConditionResult(result);
                                        // 记录结果的code
                                        currentCode = result.getCode();
                                        return;
                                    }
                                }
                            }
                        }
                        //单属性
                        if (SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY.equals(sceneAction.getSourceType())) {
                            // Only the first key the map yields is restored; any other entries are
                            // ignored.
                            String key = actionKeys.iterator().next();
                            ProductPropertyBo productPropertyBo = propertyMap.get(key);
                            LogUtil.debug(TAG, "ProductPropertyBo initOriginalData key:" + key + "  code:"
                                    + (productPropertyBo != null ? productPropertyBo.getCode() : null));
                            if (productPropertyBo != null) {
                                currentKey = key;
                                // String.valueOf turns a missing value into the text "null", which
                                // the next check treats as no value.
                                String value = String.valueOf(actionMap.get(key));
                                String des;
                                // Normalises the value. An empty or "null" value becomes
                                // key_special_property_code_none with no description; a value map
                                // supplies the description; with no value map, type 3 shows the
                                // raw value and other types fall back to the none value.
                                if (TextUtils.isEmpty(value) || value.equals("null") || "key_special_property_code_none".equals(value)) {
                                    value = "key_special_property_code_none";
                                    des = null;
                                } else {
                                    Map<String, String> valueMaps = productPropertyBo.getPropertiesValueMap();
                                    if (valueMaps != null && !valueMaps.isEmpty()) {
                                        des = valueMaps.get(value);
                                    } else {
                                        if (productPropertyBo.getType() == 3) {
                                            des = value;
                                        } else {
                                            des = null;
                                            value = "key_special_property_code_none";
                                        }
                                    }
                                }
                                ConditionAndActionSelectResultWrapper result = new ConditionAndActionSelectResultWrapper();
                                String code = productPropertyBo.getCode();
                                result.setCode(code);
                                result.setValue(value);
                                result.setDes(des);
                                selectedValues.putString(code, value);
                                selectedDescriptions.putString(code, des);
                                // 记录结果的code
                                currentCode = result.getCode();
                                // Properties needing a server check are restored through
                                // requestCheck with checkType 10, where renderView selects the
                                // item and opens its dialog once the check passes; others are
                                // selected directly.
                                if (productPropertyBo.getCheckKey() != null && productPropertyBo.getCheckKey()) {
                                    requestCheck(currentKey, productPropertyBo.getSiid(), productPropertyBo.getIid(), ActionDevicePropertyFragment.this, 10);
                                } else {
                                    adapter.selectByCode(code);
                                    adapter.onConditionResult(result);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or restoring is only logged, so the page stays
                    // open with whatever was selected before the error.
                    LogUtil.error(TAG, "initOriginalData, e=" + e);
                }
            }
        }
    }

    /**
     * Builds one action per selected item in the adapter's order and returns them in a
     * SceneActionAddResult.
     */
    private void confirmSelection() {
        List<ActionDeviceWrapper> list = adapter.getSelectedItems();
        SceneActionAddResult result = new SceneActionAddResult();
        List<SceneActionBo> actionBos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            actionBos.add(buildSceneAction(list.get(i)));
        }
        result.setSceneActionBoList(actionBos);

        Intent intent = new Intent(activity, NewAddSceneActivity.class);
        // CLEAR_TOP with NEW_TASK sends the result to the existing scene editor task, and this
        // activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data_scene_action", result);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Without the device extra the activity is asked to finish, but the method carries on to the
     * null check below and returns there.
     */
    private void initData() {
        Intent intent = activity.getIntent();
        Serializable serializable = intent.getSerializableExtra("intent_device_details");
        if (serializable != null) {
            deviceDetail = (DeviceDetailBo) serializable;
        } else {
            LogUtil.error(TAG, "initData,do not has mCurrentDeviceDetails,just finish it.");
            activity.finish();
        }
        if (deviceDetail == null) {
            LogUtil.error(TAG, "initData,mCurrentDeviceDetails is null,return it.");
            return;
        }
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(deviceDetail.getName());
        // 体内action
        List<ProductMethodBo> productMethodBos = deviceDetail.getProductMethodBos();
        // Method items come first in the list, then property items; methods are marked single and
        // properties not.
        List<ActionDeviceWrapper> itemList = new ArrayList<>();
        if (productMethodBos != null && productMethodBos.size() > 0) {
            for (ProductMethodBo bo : productMethodBos) {
                if (bo.getCode().equals(DEFINED_METHOD_NAME)) {
                    continue;
                }
                // A repeated code replaces the earlier entry in the map, while both rows stay in
                // the list.
                methodMap.put(bo.getCode(), bo);
                ActionDeviceWrapper data = new ActionDeviceWrapper();
                data.setCode(bo.getCode());
                data.setName(bo.getName());
                data.setSingle(true);
                itemList.add(data);
            }
        }

        // 体外属性
        if (deviceDetail.getProductProperty() != null && deviceDetail.getProductProperty().size() > 0) {
            // Every property is keyed by its code for lookups in canToggle, the dialog and
            // buildSceneAction.
            for (ProductPropertyBo bo : deviceDetail.getProductProperty()) {
                propertyMap.put(bo.getCode(), bo);
                ActionDeviceWrapper data = new ActionDeviceWrapper();
                data.setCode(bo.getCode());
                data.setName(bo.getName());
                data.setSingle(false);
                itemList.add(data);
            }
        }
        adapter.setItems(itemList);
    }

    //转解析操作命令
    private Map<String, String> parseOperation(String operations) {
        // Turns "a=1,b=2" into {a=1, b=2}. Returns null for empty input or when no valid pair is
        // found, so callers must handle null.
        if (!TextUtils.isEmpty(operations)) {
            Map<String, String> map = new HashMap<>();
            // Pairs are split on commas first, then each pair on the equals sign.
            String[] array = operations.split(",");
            if (array != null && array.length > 0) {
                String[] item;
                for (String operation : array) {
                    item = operation.split("=");
                    // Only segments that split into exactly two parts are kept. Example: "c" and
                    // "d=1=2" are dropped, and so is "a=", because split discards the trailing
                    // empty string and leaves one part.
                    if (item != null && item.length == 2) {
                        map.put(item[0], item[1]);
                    }
                }
            }
            if (map.size() > 0) {
                return map;
            }
        }
        return null;
    }

    /**
     * Called through CheckItemAvailableInterface when a check passes for this fragment's items;
     * the adapter marks the item by its code.
     */
    @Override
    public void onItemAvailable(String code) {
        adapter.setAvailableByCode(code);
    }

    /**
     * The matching failure callback deselects the item in the adapter.
     */
    @Override
    public void onItemUnavailable(String code) {
        adapter.deselectByCode(code);
    }

    /**
     * Shows the value editor for one property in a shared bottom sheet.
     */
    private void showDialog(int type, String code, Object data) {
        // Stops a reply or tap for an item other than currentKey from opening its dialog, and
        // skips properties for which no dialog data was built.
        if (data == null || !code.equals(currentKey)) {
            return;
        }
        // One sheet is kept for the fragment's lifetime and only its content is swapped.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new NearBottomSheetDialog(activity, R.style.NXDefaultBottomSheetDialog);
        }
        DialogContentInterface contentInterface = dialogFactory.getOrCreateContent(type, dialogListener);
        if (contentInterface == null) {
            return;
        }
        // For picker content the left control is hidden.
        if (contentInterface instanceof DialogContentPicker) {
            ((DialogContentPicker) contentInterface).setLeftVisibility(View.GONE);
        }
        contentInterface.bindData(data);
        bottomSheetDialog.setContentView(contentInterface.getView());

        bottomSheetDialog.show();
    }

    //二级互斥和云端属性规则互斥都走这里
    private void requestCheck(final String url, int siid, int iid, final CheckItemAvailableInterface itemInterface, final int checkType) {
        // Presenters are keyed by url, which is the item code for first-level checks and the
        // chosen value for second-level checks.
        RequestHttpDataPresenter dataPresenter = presenters.get(url);
        final String engine = url;
        if (dataPresenter == null) {
            // The availability callback is bound once, when the presenter for this key is first
            // built; later calls for the same key reuse it along with its renderView.
            ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse> presenter = new ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse>(itemInterface) {

                @Override
                public void renderView(SceneCheckConditionAndActionItemResponse response) {
                    // An empty or "null" error message means the check passed; otherwise the
                    // server message is shown as a toast.
                    String error = response.getData() != null ? response.getData().getErrorMsg() : null;
                    if (TextUtils.isEmpty(error) || "null".equals(error)) {
                        switch (getCheckType()) {
                            // Case 2 is the second-level check: if the checked value is still in
                            // the property's checkValues, the open sheet is closed, the item
                            // selected, and the held result from selectResults is stored.
                            case 2:
                                // 获取到二级互斥结果，如果有，做处理
                                ProductPropertyBo productPropertyBo = propertyMap.get(currentKey);
                                if (productPropertyBo != null && productPropertyBo.getCheckValues() != null && productPropertyBo.getCheckValues().size() > 0) {
                                    for (String result : productPropertyBo.getCheckValues()) {
                                        if (result.equals(getCode())) {
                                            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                                                bottomSheetDialog.dismiss();
                                            }
                                            adapter.selectByCode(currentKey);
                                            ConditionAndActionSelectResultWrapper selectResult = selectResults.get(currentKey);
                                            if (selectResult != null && !StringUtil.isEmpty(selectResult.getDes())) {
                                                selectedDescriptions.putString(currentKey, selectResult.getDes());
                                            }
                                            if (selectResult != null && !StringUtil.isEmpty(selectResult.getValue())) {
                                                selectedValues.putString(currentKey, selectResult.getValue());
                                            }
                                            break;
                                        }
                                    }

                                }
                                break;
                            case 0:
                            case 10:
                                // 恢复原始数据时先选中该项
                                if (getCheckType() == 10 && currentKey.equals(getCode())) {
                                    adapter.selectByCode(currentKey);
                                }
                                if (currentKey.equals(getCode())) {
                                    ProductPropertyBo productPropertyBo1 = propertyMap.get(currentKey);
                                    if (productPropertyBo1 != null) {
                                        showDialog(productPropertyBo1.getType(), productPropertyBo1.getCode(), dialogFactory.buildPropertyData(productPropertyBo1));
                                    }
                                }
                                break;
                            // Case 1 comes from tapping a selected item: if it already has a value
                            // it is toggled off, otherwise its dialog opens.
                            case 1:
                                if (currentKey.equals(getCode()) && !TextUtils.isEmpty(selectedValues.getString(currentKey))) {
                                    adapter.toggleByCode(currentKey);
                                } else {
                                    ProductPropertyBo productPropertyBo2 = propertyMap.get(currentKey);
                                    if (productPropertyBo2 != null) {
                                        showDialog(productPropertyBo2.getType(), productPropertyBo2.getCode(), dialogFactory.buildPropertyData(productPropertyBo2));
                                    }
                                }
                                break;
                        }
                    } else {
                        // A failed check shows only the server's message, so the item's selection
                        // is left as it was.
                        ToastUtil.getInstance().show(response.getData().getErrorMsg());
                    }
                }
            };
            // The presenter is stored under the key so the next call for the same key finds it.
            dataPresenter = new RequestHttpDataPresenter<>(presenter);
            presenters.put(engine, dataPresenter);
        } else {
            // While a check for this key is still loading, a repeated request is dropped.
            if (dataPresenter.isLoading()) {
                return;
            }
        }
        SceneCheckConditionAndActionItemRequest params = new SceneCheckConditionAndActionItemRequest();
        params.setCode(currentKey);
        params.setDeviceId(deviceDetail.getDeviceId());
        params.setProductId(deviceDetail.getProductId());
        params.setSiid(siid);
        params.setIid(iid);
        // key is sent only when it differs from the item code, which is the case for second-level
        // checks on a value.
        if (!currentKey.equals(url)) {
            params.setKey(url);
        }
        // The check type and key are set on the shared load view before each request, so
        // renderView reads the values of the latest call.
        dataPresenter = presenters.get(engine);
        ((ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse>) dataPresenter.getLoadView()).setCheckType(checkType);
        ((ConditionAndActionWeakBaseLoadView<SceneCheckConditionAndActionItemResponse>) dataPresenter.getLoadView()).setCode(url);
        dataPresenter.request(new TransactionBo.Builder().url("/scene/right/check").needLogin(true).needSign(true).needEncrypt(true).headers((Map<String, String>) null).body(params).build(), SceneCheckConditionAndActionItemResponse.class);
    }

    //构造选中结果
    private SceneActionBo buildSceneAction(ActionDeviceWrapper data) {
        // Turns one selected list item into the SceneActionBo sent back to the scene editor.
        String code = data.getCode();
        String time = "" + System.currentTimeMillis();
        SceneActionBo sceneActionBo;
        // The item that matches the restored original action keeps the original object, so its
        // existing fields are carried over; any other item gets a new action filled from
        // deviceDetail.
        if (code.equals(currentCode) && sceneAction != null) {
            sceneActionBo = sceneAction;
        } else {
            sceneActionBo = new SceneActionBo();
            sceneActionBo.setDeviceId(deviceDetail.getDeviceId());
            sceneActionBo.setProductId(deviceDetail.getProductId());
            sceneActionBo.setImgUrl(deviceDetail.getIcon());
            sceneActionBo.setName(deviceDetail.getName());
            // New actions get order 10000 and the same timestamp for creation and update.
            sceneActionBo.setOrder(10000);
            sceneActionBo.setOperationType(DataConstants.SCENE_ACTION_TYPE_DEVICE);
            sceneActionBo.setImgUrl(deviceDetail.getIcon());
            sceneActionBo.setCreateTime(time);
            sceneActionBo.setAppStatisticsSceneData(StatisticsSceneUtil.getAppStatisticsSceneData(deviceDetail));
        }
        // Every saved action gets the current time as its update time and starts as a property
        // action; a method item switches it to combo below.
        sceneActionBo.setUpdateTime(time);
        sceneActionBo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
        // This local map shadows the field of the same name, which is why the property lookup
        // below uses this.propertyMap.
        Map<String, String> propertyMap = new HashMap<>();
        SceneDesInfo sceneDesInfo = new SceneDesInfo();
        // Method items save all pairs of their operation string as the action, with the method
        // name as description.
        ProductMethodBo productMethodBo = methodMap.get(code);
        if (productMethodBo != null) {
            sceneDesInfo.setSceneDetailsDes(productMethodBo.getName());
            sceneDesInfo.setSceneMainListDes(productMethodBo.getName() + " " + deviceDetail.getName());
            Map<String, String> temp = parseOperation(productMethodBo.getOperation());
            if (temp != null && !temp.isEmpty()) {
                propertyMap.putAll(temp);
            }
            sceneActionBo.setPropertyCode("3");
            sceneActionBo.setPropertyCodeStr(gson.toJson(sceneDesInfo));
            sceneActionBo.setAction(gson.toJson(propertyMap));
            sceneActionBo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_COMBO);
        } else {
            // An item whose code is neither a method nor a property is returned with only the
            // fields set above.
            ProductPropertyBo productPropertyBo = this.propertyMap.get(code);
            if (productPropertyBo != null) {
                String value = selectedValues.getString(code);
                // Only a real value is written; an empty, "null" or none value leaves the action
                // as an empty JSON object.
                if (!TextUtils.isEmpty(value) && !value.equals("null") && !value.equals("key_special_property_code_none")) {
                    propertyMap.put(code, value);
                }
                // Both description texts join the property name and the stored description with a
                // space.
                sceneDesInfo.setSceneDetailsDes(productPropertyBo.getName() + " " + selectedDescriptions.getString(code));
                sceneDesInfo.setSceneMainListDes(productPropertyBo.getName() + " " + selectedDescriptions.getString(code));
                sceneActionBo.setPropertyCode("3");
                sceneActionBo.setPropertyCodeStr(gson.toJson(sceneDesInfo));
                sceneActionBo.setAction(gson.toJson(propertyMap));
                sceneActionBo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
            }
        }
        return sceneActionBo;
    }

}
