/*
 * Builds the screen where a user picks one or more device methods or properties as scene actions
 * and then returns them to the add-scene screen. Lifecycle order matters: onCreateView creates the
 * adapter, then onViewCreated loads the device's methods and properties into the lookup maps and
 * the list, and only then restores a previously saved action being edited. A row click either
 * toggles the row, opens a value dialog, or first asks the server whether the item is usable, with
 * the answer routed back by check type. Chosen values and descriptions live in two Bundles keyed
 * by item code, and saveSceneAction turns every selected row into a SceneActionBo.
 */
package com.heytap.smarthome.scene.action.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductMethodBo;
import com.heytap.smarthome.network.application.bo.entity.scene.ProductPropertyBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.request.scene.SceneCheckConditionAndActionItemRequest;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCheckConditionAndActionItemResponse;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.scene.CheckItemAvailableInterface;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.data.ConditionAndActionWeakBaseLoadView;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneActionAddResult;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.data.wrapper.ActionDeviceWrapper;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.DialogFactory;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.dialog.picker.DialogContentPicker;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionDevicePropertyFragment extends BaseFragment implements CheckItemAvailableInterface {

    private static final String TAG = "ActionDevicePropertyFragment";
    /**
     * Method code that is skipped both when listing methods and when matching a saved combo
     * action.
     */
    private static final String OPPO_DEFINED_METHOD_NAME = "OPPO_DEFINED_METHOD_NAME";
    private static final String VALUE_METHOD_SELECTED = "1";

    private NearRecyclerView mRecyclerView;
    private NearButton mSaveButton;
    private NearToolbar mToolbar;
    private NearAppBarLayout mColorAppBarLayout;
    private ActionDevicePropertyAdapter mActionDevicePropertyAdapter;
    /**
     * Code of the item that the edited action resolved to; getSavedActionBo reuses
     * mUpdateSceneAction only for a row with this code, so other rows always get a fresh action.
     */
    private String mUpdateSceneActionCode;
    private SceneActionBo mUpdateSceneAction;
    private DeviceDetailBo mCurrentDeviceDetails;
    private DialogFactory mDialogFactory;
    private AdaptScreenDialogBuilder mAdaptScreenDialogBuilder;

    /**
     * Code-to-value map parsed from the edited action's JSON in initOriginalData; null when
     * nothing is being edited or the JSON is empty.
     */
    private Map<String, String> mSelectedValue = null;

    private Bundle mPropertiesKV = new Bundle(); // 属性的 key:value
    private Bundle mPropertiesKD = new Bundle(); // 属性的 key:des

    /**
     * Dialog results waiting on a type-2 server check, keyed by property code; the check response
     * copies the value and description from here into the Bundles.
     */
    private Map<String, ConditionAndActionSelectResultWrapper> mCacheSelectResultWrapperMap = new HashMap<>();

    private Gson mGson = new Gson();
    /**
     * One presenter per check key, created lazily in requestCheckKeyAvailable and reused so a
     * second click while a request is loading is dropped.
     */
    private Map<String, RequestHttpDataRxPresenter>
            mRequestCheckPresenterMap = new HashMap<>();// 检测属性可用性请求集合
    private Map<String, ProductPropertyBo> mCacheProductPropertyMap = new HashMap<>();//属性集合
    private Map<String, ProductMethodBo> mCacheProductMethodMap = new HashMap<>();//方法集合
    /**
     * Code of the item most recently clicked, saved or restored; dialogs and async check results
     * are applied only while their code still equals this, so a late response for an earlier row
     * is ignored.
     */
    private String mCurrentKey = "";

    /**
     * Local id passed in by the caller and handed back unchanged in saveSceneAction.
     */
    private long mLastSceneActionBoCreateTime;
    /**
     * Upper bound on selected rows; defaults to 0 when the extra is missing, in which case
     * clicking any unselected row only shows the limit toast.
     */
    private int mAvailableTaskAmount;

    /**
     * Adapter callbacks: descriptions and values come from the two Bundles, and the save button is
     * enabled only while at least one row is selected.
     */
    private ActionDevicePropertyAdapter.OnItemListener mOnItemListener =
            new ActionDevicePropertyAdapter.OnItemListener() {

                @Override
                public String getDes(String code) {
                    return mPropertiesKD.getString(code);
                }

                @Override
                public String getValue(String code) {
                    return mPropertiesKV.getString(code);
                }

                @Override
                public void hasSelectedItem(boolean hasSelected) {
                    mSaveButton.setEnabled(hasSelected);
                }

                @Override
                public boolean onClickItem(String code, boolean type) {
                    // An already selected row may always be clicked; e.g. with a limit of 2 and
                    // two rows chosen, a third unselected row only shows the toast.
                    if (!mActionDevicePropertyAdapter.isSelected(code) && mActionDevicePropertyAdapter
                            .getSelectCount() >= mAvailableTaskAmount) {
                        ToastUtil.getInstance().showToast(mContext.getResources().getQuantityString(
                                R.plurals.add_scene_task_at_most_description,
                                mAvailableTaskAmount, mAvailableTaskAmount));
                        return true;
                    }
                    mCurrentKey = code;
                    ProductPropertyBo bo = mCacheProductPropertyMap.get(code);
                    // Properties flagged for checking go to the server first; type is sent as
                    // check type 1 when editing and 0 otherwise, and the dialog opens from the
                    // response.
                    if (bo != null && bo.getCheckKey() != null && bo.getCheckKey()) {
                        LogUtil.i(TAG, "type ===================> " + (type ? 1 : 0));
                        requestCheckKeyAvailable(mCurrentKey, bo.getSiid(),
                                bo.getIid(), ActionDevicePropertyFragment.this,
                                type ? 1 : 0);
                        return true;
                    }

                    //判断是否方法
                    ProductMethodBo methodBo = mCacheProductMethodMap.get(code);
                    if (methodBo != null) {
                        //方法判断
                        return false;
                    }
                    //属性判断
                    if (type) {
                        //进入编辑，回显对应des 或者 恢复未选中状态
                        String value = mPropertiesKV.getString(code);
                        if (!TextUtils.isEmpty(value)) {
                            //已有值，开始编辑
                            return false;
                        }
                    }
                    if (bo != null) {
                        // Properties of type 8 open no dialog and carry the placeholder value
                        // instead (see getSavedActionBo).
                        if (8 == bo.getType().intValue()) {
                            //开关类型,不用弹窗
                            return false;
                        }
                        // The dialog is built from the property by DialogFactory;
                        // showSelectedDialog drops it if the factory returns no data.
                        showSelectedDialog(bo.getType(), bo.getCode(), mDialogFactory.getDialogContentData(bo));
                        return true;
                    }

                    return false;
                }
            };

    /**
     * Receives the dialog's result; getValue lets the dialog pre-fill the current value from
     * mPropertiesKV.
     */
    private OnDialogContentValueChangeListener mOnDialogContentValueChangeListener =
            new OnDialogContentValueChangeListener() {

                @Override
                public String getValue(String code) {
                    return mPropertiesKV.getString(code);
                }

                @Override
                public void onCancel() {
                    if (mAdaptScreenDialogBuilder != null) {
                        mAdaptScreenDialogBuilder.dismiss();
                    }
                }

                @Override
                public boolean onSave(ConditionAndActionSelectResultWrapper wrapper) {
                    if (!TextUtils.isEmpty(wrapper.getCode())) {
                        mCurrentKey = wrapper.getCode();
                        ProductPropertyBo bo = mCacheProductPropertyMap.get(mCurrentKey);
                        if (bo != null) {
                            // For property types 1 and 2 with a check-value list, picking one of
                            // those values triggers a server check (check type 2) instead of
                            // storing it; the dialog content view receives the loading callbacks
                            // and the wrapper is parked until the response.
                            if ((bo.getType() == 2 || bo.getType()
                                    == 1) && bo.getCheckValues() != null && bo
                                    .getCheckValues().size() > 0) {
                                List<String> checkValues = bo.getCheckValues();
                                for (String checkValue : checkValues) {
                                    if (checkValue.equals(wrapper.getValue())) {
                                        mCacheSelectResultWrapperMap.put(wrapper.getCode(), wrapper);
                                        requestCheckKeyAvailable(checkValue, bo.getSiid(),
                                                bo.getIid(),
                                                (CheckItemAvailableInterface) mDialogFactory
                                                        .getDialogContentView(bo.getType()),
                                                2);
                                        return false;
                                    }
                                }
                            }
                        }
                        // Values that need no check mark the row selected at once.
                        mActionDevicePropertyAdapter.showSelected(mCurrentKey);
                    }

                    // Empty descriptions or values are not written, so a previous entry for the
                    // same code stays in the Bundle.
                    if (!TextUtils.isEmpty(wrapper.getCode()) && !TextUtils
                            .isEmpty(wrapper.getDes())) {
                        mPropertiesKD.putString(wrapper.getCode(), wrapper.getDes());
                    }
                    if (!TextUtils.isEmpty(wrapper.getCode()) && !TextUtils
                            .isEmpty(wrapper.getValue())) {
                        mPropertiesKV.putString(wrapper.getCode(), wrapper.getValue());
                    }

                    if (mAdaptScreenDialogBuilder != null) {
                        mAdaptScreenDialogBuilder.dismiss();
                    }
                    return true;
                }
            };

    /**
     * Extra read from the intent in initOriginalData; when it is a SceneActionBo the screen edits
     * that action.
     */
    private Object object;

    /**
     * Parses a comma-separated list of key=value pairs into a map, e.g. "a=1,b=2" gives {a=1,
     * b=2}; a pair like "a=1=2" or "a=" does not split into exactly two parts and is dropped, and
     * null is returned for empty input or when no pair survives.
     */
    private Map<String, String> formatMethodOperations(String operations) {
        if (!TextUtils.isEmpty(operations)) {
            Map<String, String> tmpMap = new HashMap<>();
            String[] operation = operations.split(",");
            if (operation != null && operation.length > 0) {
                for (String op : operation) {
                    String[] keyValue = op.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        tmpMap.put(keyValue[0], keyValue[1]);
                    }
                }
            }
            if (tmpMap.size() > 0) {
                return tmpMap;
            }
        }
        return null;
    }

    /**
     * Builds the action for one selected row; offset is the row's index in the selection, so
     * actions saved together get distinct local ids, e.g. a time of 5000 with three rows gives
     * 5000, 5001 and 5002.
     */
    private SceneActionBo getSavedActionBo(ActionDeviceWrapper wrapper, int offset) {
        String currentSelectedMethodCodeOrPropertyCode = wrapper.getCode();
        SceneActionBo bo;
        long currentTime = System.currentTimeMillis();
        if (currentSelectedMethodCodeOrPropertyCode.equals(mUpdateSceneActionCode)
                && mUpdateSceneAction != null) {
            bo = mUpdateSceneAction;
        } else {
            bo = new SceneActionBo();
            bo.setDeviceId(mCurrentDeviceDetails.getDeviceId());
            bo.setProductId(mCurrentDeviceDetails.getProductId());
            bo.setImgUrl(mCurrentDeviceDetails.getIcon());
            bo.setName(mCurrentDeviceDetails.getName());
            bo.setOrder(10000);
            bo.setOperationType(DataConstants.SCENE_ACTION_TYPE_DEVICE);
            LogUtil.v(TAG, "getSavedActionBo currentTime:" + currentTime);
            bo.setClientLocalId(offset + currentTime);
            bo.setAppStatisticsSceneData(
                    StatisticsSceneUtil.getStatisticsDevice(mCurrentDeviceDetails));
            // Status becomes 2 when the device's online text equals the literal 离线, otherwise 0.
            bo.setStatus((byte) (mCurrentDeviceDetails.getOnline().equals("离线") ? 2 : 0));
        }
        // Update time and source type are set on reused actions too, and the method or property
        // branch below then replaces the source type.
        bo.setUpdateTime(currentTime + "");
        bo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
        Map<String, String> action = new HashMap<>();
        SceneDesInfo propertyCodeDes = new SceneDesInfo();
        //首选判断是不是方法
        ProductMethodBo productMethodBo = mCacheProductMethodMap
                .get(currentSelectedMethodCodeOrPropertyCode);
        // Method codes are checked before property codes; a method action stores the parsed
        // operation pairs as its action JSON and is marked as a combo source.
        if (productMethodBo != null) {
            propertyCodeDes.setSceneDetailsDes(productMethodBo.getName());
            propertyCodeDes.setSceneMainListDes(
                    productMethodBo.getName() + " " + mCurrentDeviceDetails.getName());
            Map<String, String> methodMap = formatMethodOperations(productMethodBo.getOperation());
            if (methodMap != null && !methodMap.isEmpty()) {
                action.putAll(methodMap);
            }
            bo.setPropertyCode("3");
            bo.setPropertyCodeStr(mGson.toJson(propertyCodeDes));
            bo.setAction(mGson.toJson(action));
            bo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_COMBO);
            return bo;
        }
        ProductPropertyBo propertyBo = mCacheProductPropertyMap
                .get(currentSelectedMethodCodeOrPropertyCode);
        if (propertyBo != null) {
            // Type-8 properties store the placeholder value under their own code; a real stored
            // value, if there is one, overwrites it on the next step.
            if (8 == propertyBo.getType().intValue()) {
                action.put(currentSelectedMethodCodeOrPropertyCode,
                        "key_special_property_code_none");
            }
            String propertyValue = mPropertiesKV.getString(currentSelectedMethodCodeOrPropertyCode);
            //兼容一下旧数据,防止空值和null字符串异常入库
            if (!TextUtils.isEmpty(propertyValue) && !propertyValue.equals("null")
                    && !propertyValue.equals("key_special_property_code_none")) {
                action.put(currentSelectedMethodCodeOrPropertyCode, propertyValue);
            }
            String code_value = mPropertiesKD.getString(currentSelectedMethodCodeOrPropertyCode);
            // The description is appended after a space, e.g. name "Mode" with description "Cool"
            // gives "Mode Cool"; with no description only the name is used.
            String des_span = StringUtil.isNullOrEmpty(code_value) ? "" : " " + mPropertiesKD
                    .getString(currentSelectedMethodCodeOrPropertyCode);
            propertyCodeDes.setSceneDetailsDes(propertyBo.getName() + des_span);
            propertyCodeDes.setSceneMainListDes(propertyBo.getName() + des_span);
            bo.setPropertyCode("3");
            bo.setPropertyCodeStr(mGson.toJson(propertyCodeDes));
            bo.setAction(mGson.toJson(action));
            bo.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
        }
        // A code found in neither map returns the action without action JSON or property code
        // being set here.
        return bo;
    }

    /**
     * Called when a server check for code finishes, clearing that row's loading state in the
     * adapter.
     */
    @Override
    public void hideItemLoading(String code) {
        mActionDevicePropertyAdapter.hideLoading(code);
    }

    /**
     * Called when a server check for code starts, putting that row into its loading state in the
     * adapter.
     */
    @Override
    public void showItemLoading(String code) {
        mActionDevicePropertyAdapter.showLoading(code);
    }

    /**
     * Reads the device from the intent and fills the method and property lookup maps that every
     * other method reads by code; the list shows methods first, then properties.
     */
    private void initData() {
        Serializable deviceDetail = mContext.getIntent()
                .getSerializableExtra("intent_device_details");
        // Without the device extra the activity is finished and nothing else is loaded, so the
        // maps stay empty.
        if (deviceDetail != null) {
            mCurrentDeviceDetails = (DeviceDetailBo) deviceDetail;
        } else {
            LogUtil.e(TAG, "initData,do not has mCurrentDeviceDetails,just finish it.");
            mContext.finish();
        }
        if (mCurrentDeviceDetails == null) {
            LogUtil.e(TAG, "initData,mCurrentDeviceDetails is null,return it.");
            return;
        }
        ((BaseActivity) getActivity()).getSupportActionBar()
                .setTitle(mCurrentDeviceDetails.getName());
        List<ProductMethodBo> methodBos = mCurrentDeviceDetails.getProductMethodBos();
        List<ActionDeviceWrapper> wrapperList = new ArrayList<>();
        if (methodBos != null && methodBos.size() > 0) {
            for (ProductMethodBo bo : methodBos) {
                // The reserved method code is neither cached nor listed.
                if (bo.getCode().equals(OPPO_DEFINED_METHOD_NAME)) {
                    continue;
                }
                mCacheProductMethodMap.put(bo.getCode(), bo);
                ActionDeviceWrapper wrapper = new ActionDeviceWrapper();
                wrapper.setCode(bo.getCode());
                wrapper.setName(bo.getName());
                wrapper.setSingle(true);
                wrapperList.add(wrapper);
            }
        }
        if (mCurrentDeviceDetails.getProductProperty() != null
                && mCurrentDeviceDetails.getProductProperty().size() > 0) {
            for (ProductPropertyBo bo : mCurrentDeviceDetails.getProductProperty()) {
                mCacheProductPropertyMap.put(bo.getCode(), bo);
                ActionDeviceWrapper wrapper = new ActionDeviceWrapper();
                wrapper.setCode(bo.getCode());
                wrapper.setName(bo.getName());
                wrapper.setSingle(false);
                wrapperList.add(wrapper);
            }
        }
        mActionDevicePropertyAdapter.setData(wrapperList);
    }

    /**
     * Binds the toolbar, save button and list, and creates the adapter with a header row; runs in
     * onCreateView, before initData needs the adapter.
     */
    private void initListAndToolBar(LayoutInflater layoutInflater, View root) {
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mSaveButton = root.findViewById(R.id.color_button_save);
        mSaveButton.setText(R.string.confirm);
        mToolbar = root.findViewById(R.id.tool_bar);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);

        mColorAppBarLayout = root.findViewById(R.id.abl);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mColorAppBarLayout, mRecyclerView,
                mContext.getResources().getDimensionPixelSize(R.dimen.M11));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        InnerColorLinearLayoutManager layoutManager =
                new InnerColorLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mActionDevicePropertyAdapter = new ActionDevicePropertyAdapter(mContext, mOnItemListener);
        mActionDevicePropertyAdapter.setIsEditMode(null == object);
        //添加header view
        View propertyHeaderView = layoutInflater
                .inflate(R.layout.scene_conditon_device_title, null, false);
        TextView title = propertyHeaderView.findViewById(R.id.list_item_header_title);
        title.setText(R.string.scene_add_scene_device_property_des);
        mActionDevicePropertyAdapter.addHeaderView(propertyHeaderView);

        mRecyclerView.setAdapter(mActionDevicePropertyAdapter);
    }

    private void initListener() {
        // Saving goes through NoDoubleClickListener so a quick double tap does not build and send
        // the result twice.
        mSaveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                saveSceneAction();
            }
        });
    }

    /**
     * Restores an action being edited: parses its JSON action map and works out which method or
     * property row it came from, pre-selecting that row; needs initData to have filled the lookup
     * maps first.
     */
    private void initOriginalData() {
        Intent intent = mContext.getIntent();
        object = intent.getSerializableExtra("data_scene_action");
        mLastSceneActionBoCreateTime = intent
                .getLongExtra("data_scene_action_local_id", 0);
        mAvailableTaskAmount = intent
                .getIntExtra("data_scene_action_available_task_amount",
                        0);
        if (object instanceof SceneActionBo) {
            mUpdateSceneAction = (SceneActionBo) object;
            String action = mUpdateSceneAction.getAction();
            if (!TextUtils.isEmpty(action) && !action.equals("null")) {
                Gson gson = new Gson();
                try {
                    mSelectedValue = gson.fromJson(action,
                            new TypeToken<Map<String, String>>() {
                            }.getType());
                    if (mSelectedValue != null && !mSelectedValue
                            .isEmpty()) {//mSelectedValue里面存的是code和value
                        Set<String> keySet = mSelectedValue.keySet();
                        // Actions without a source type are treated as property actions.
                        if (null == mUpdateSceneAction.getSourceType()){
                            mUpdateSceneAction.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
                        }
                        //先判断是不是方法
                        if (SceneActionBo.ACTION_SOURCE_TYPE_COMBO.equals(
                                mUpdateSceneAction.getSourceType()) && mCurrentDeviceDetails
                                .getProductMethodBos() != null && mCurrentDeviceDetails
                                .getProductMethodBos().size() > 0) {
                            // A combo action matches the first method whose operations contain
                            // every saved key with the same value; e.g. saved {a=1} matches
                            // operations "a=1,b=2", while saved {a=1, c=3} fails because c is not
                            // found.
                            for (ProductMethodBo methodBo : mCurrentDeviceDetails
                                    .getProductMethodBos()) {
                                if (methodBo.getCode().equals(OPPO_DEFINED_METHOD_NAME)) {
                                    continue;
                                }
                                boolean result = true;
                                Iterator<Map.Entry<String, String>> iterator = mSelectedValue
                                        .entrySet().iterator();
                                Map<String, String> methodOperation = formatMethodOperations(
                                        methodBo.getOperation());
                                if (methodOperation == null) {
                                    continue;
                                }
                                Object arrayResult[] = methodOperation.entrySet().toArray();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, String> entry2 = iterator.next();
                                    String key2 = entry2.getKey();
                                    String value2 = entry2.getValue();
                                    //找map是否有相同的key并且value也相同
                                    int i = 0;
                                    for (i = 0; i < arrayResult.length; i++) {
                                        Map.Entry<String, String> entry3 = (Map.Entry<String, String>) arrayResult[i];
                                        if (entry3.getKey().equals(key2)) {
                                            if (entry3.getValue().equals(value2)) {
                                                result = true;
                                            } else {
                                                result = false;
                                            }
                                            break;
                                        }
                                    }
                                    // The inner loop ran to the end without finding the key, so
                                    // this method cannot match.
                                    if (i >= arrayResult.length) {
                                        result = false;
                                        break;
                                    }
                                    if (!result) {
                                        break;
                                    }
                                }
                                // On a match the row is pre-selected and restoring stops, so the
                                // property branch below is not reached.
                                if (result) {
                                    mCurrentKey = methodBo.getCode();
                                    ConditionAndActionSelectResultWrapper wrapper = new ConditionAndActionSelectResultWrapper();
                                    wrapper.setCode(methodBo.getCode());
                                    mActionDevicePropertyAdapter
                                            .initSelectedWrapper(wrapper);
                                    mUpdateSceneActionCode = wrapper.getCode();
                                    return;
                                }
                            }
                        }
                        if (SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY.equals(
                                mUpdateSceneAction.getSourceType())) {
                            // Only the first key the saved map yields is used to find the
                            // property.
                            String key = "";
                            if (keySet.iterator().hasNext()) {
                                key = keySet.iterator().next();
                            } else {
                                return;
                            }
                            ProductPropertyBo bo = mCacheProductPropertyMap
                                    .get(key);
                            LogUtil.d(TAG, "ProductPropertyBo initOriginalData key:" + key + "  code:"
                                    + bo.getCode());
                            String code;
                            String value;
                            if (bo != null) {
                                code = bo.getCode();
                                mCurrentKey = key;
                                value = String.valueOf(mSelectedValue.get(key));
                                String des = null;
                                // Empty, "null" or placeholder values are all normalized to the
                                // placeholder.
                                if (TextUtils.isEmpty(value) || value.equals("null")
                                        || "key_special_property_code_none"
                                        .equals(value)) {
                                    value = "key_special_property_code_none";
                                } else {
                                    Map<String, String> propertiesValueMap = bo
                                            .getPropertiesValueMap();
                                    // A value is described through the property's value-to-label
                                    // map; type-3 properties without a map use the raw value, and
                                    // anything else falls back to the placeholder.
                                    if (propertiesValueMap != null && !propertiesValueMap.isEmpty()) {
                                        des = propertiesValueMap.get(value);
                                    } else if (bo.getType() == 3) {
                                        //string的情况
                                        des = value;
                                    } else {
                                        value = "key_special_property_code_none";
                                    }
                                }
                                ConditionAndActionSelectResultWrapper wrapper = new ConditionAndActionSelectResultWrapper();
                                wrapper.setCode(code);
                                wrapper.setValue(value);
                                wrapper.setDes(des);
                                mPropertiesKV.putString(code, value);
                                mPropertiesKD.putString(code, des);
                                mUpdateSceneActionCode = wrapper.getCode();
                                // Checked properties are confirmed with the server first (check
                                // type 10), and the response selects the row and reopens the edit
                                // dialog; otherwise the row is selected directly, and only
                                // non-type-8 rows get the restored wrapper.
                                if (bo.getCheckKey() != null && bo.getCheckKey()) {
                                    requestCheckKeyAvailable(mCurrentKey, bo.getSiid(),
                                            bo.getIid(), this,
                                            10);
                                } else {
                                    mActionDevicePropertyAdapter.showSelected(code);
                                    if (8 != bo.getType()) {
                                        mActionDevicePropertyAdapter
                                                .initSelectedWrapper(wrapper);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure is logged and leaves the screen without a
                    // restored selection.
                    LogUtil.e(TAG, "initOriginalData, e=" + e);
                }
            }
        }
    }

    /**
     * Sends an availability check for key and handles the reply by check type: 0 opens the value
     * dialog, 10 selects the row and opens the dialog, 1 toggles a row that already has a value or
     * else opens the dialog, and 2 accepts a pending dialog value; for type 2 the key is the
     * chosen value, not the property code.
     */
    private void requestCheckKeyAvailable(String key, int siid, int iid,
            CheckItemAvailableInterface checkItemAvailableInterface, int checkType) {
        if (mRequestCheckPresenterMap.get(key) == null) {
            // The load view is built once per key, so it keeps the interface passed on the first
            // call for that key.
            ConditionAndActionWeakBaseLoadView baseLoadView = new ConditionAndActionWeakBaseLoadView
                    <SceneCheckConditionAndActionItemResponse>(checkItemAvailableInterface) {
                @Override
                public void renderView(SceneCheckConditionAndActionItemResponse response) {
                    // A non-empty error message other than the string "null" is shown as a toast
                    // and stops handling.
                    if (response.getData() != null && !TextUtils
                            .isEmpty(response.getData().getErrorMsg()) && !"null"
                            .equals(response.getData().getErrorMsg())) {//服务器数据异常时可能返回null字符串，这里做下防护
                        ToastUtil.getInstance().showToast(response.getData().getErrorMsg());
                    } else {
                        switch (getCheckType()) {
                            case 0:
                                if (mCurrentKey.equals(getCode()) && mCacheProductPropertyMap
                                        .get(mCurrentKey) != null) {
                                    ProductPropertyBo bo = mCacheProductPropertyMap
                                            .get(mCurrentKey);
                                    showSelectedDialog(bo.getType(), bo.getCode(),
                                            mDialogFactory.getDialogContentData(bo));
                                }
                                break;
                            case 10:
                                if (mCurrentKey.equals(getCode())) {
                                    mActionDevicePropertyAdapter.showSelected(mCurrentKey);
                                    //选中后继续弹出编辑框
                                    if (mCacheProductPropertyMap.get(mCurrentKey) != null) {
                                        ProductPropertyBo bo = mCacheProductPropertyMap
                                                .get(mCurrentKey);
                                        showSelectedDialog(bo.getType(), bo.getCode(),
                                                mDialogFactory.getDialogContentData(bo));
                                    }
                                }
                                break;
                            case 1:
                                if (mCurrentKey.equals(getCode()) && !TextUtils
                                        .isEmpty(mPropertiesKV.getString(mCurrentKey))) {
                                    mActionDevicePropertyAdapter.clickItem(mCurrentKey);
                                } else {
                                    //此种情况应该是可编辑
                                    if (mCacheProductPropertyMap.get(mCurrentKey) != null) {
                                        ProductPropertyBo bo = mCacheProductPropertyMap
                                                .get(mCurrentKey);
                                        showSelectedDialog(bo.getType(), bo.getCode(),
                                                mDialogFactory.getDialogContentData(bo));
                                    }
                                }
                                break;
                            case 2:
                                ProductPropertyBo bo = mCacheProductPropertyMap.get(mCurrentKey);
                                if (bo != null && bo.getCheckValues() != null && bo
                                        .getCheckValues().size() > 0) {
                                    List<String> checkValues = bo.getCheckValues();
                                    for (String checkValue : checkValues) {
                                        // getCode() here holds the checked value; it is accepted
                                        // only if it is still one of the property's check values.
                                        if (checkValue.equals(getCode())) {
                                            if (mAdaptScreenDialogBuilder != null
                                                    && mAdaptScreenDialogBuilder.isShowing()) {
                                                mAdaptScreenDialogBuilder.dismiss();
                                            }
                                            mActionDevicePropertyAdapter.showSelected(mCurrentKey);
                                            ConditionAndActionSelectResultWrapper wrapper =
                                                    mCacheSelectResultWrapperMap.get(mCurrentKey);
                                            if (wrapper != null && !StringUtil.isNullOrEmpty(wrapper.getDes())) {
                                                mPropertiesKD.putString(mCurrentKey,
                                                        wrapper.getDes());
                                            }
                                            if (wrapper != null && !StringUtil.isNullOrEmpty(wrapper.getValue())) {
                                                mPropertiesKV.putString(mCurrentKey,
                                                        wrapper.getValue());
                                            }
                                            return;
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
            RequestHttpDataRxPresenter presenter = new RequestHttpDataRxPresenter(baseLoadView,
                    this);
            mRequestCheckPresenterMap.put(key, presenter);
        } else {
            // A request already loading for this key is not sent again.
            if (mRequestCheckPresenterMap.get(key).isLoading()) {
                return;
            }
        }
        SceneCheckConditionAndActionItemRequest request = new SceneCheckConditionAndActionItemRequest();
        // The request always carries the current item's code; the separate key is added only when
        // it differs, which is the type-2 value check.
        request.setCode(mCurrentKey);
        request.setDeviceId(mCurrentDeviceDetails.getDeviceId());
        request.setProductId(mCurrentDeviceDetails.getProductId());
        request.setSiid(siid);
        request.setIid(iid);
        if (!mCurrentKey.equals(key)) {
            request.setKey(key);
        }
        RequestHttpDataRxPresenter presenter = mRequestCheckPresenterMap.get(key);
        // Check type and key are stored on the shared view before each request so the response
        // switch reads the values of the latest call.
        if (presenter.getDataView() != null) {
            ((ConditionAndActionWeakBaseLoadView) presenter.getDataView())
                    .setCheckType(checkType);
            ((ConditionAndActionWeakBaseLoadView) presenter.getDataView()).setCode(key);
            presenter.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneRightCheck(request));
        }
    }

    /**
     * Converts every selected row into a SceneActionBo in selection order, using the index as the
     * local-id offset, and returns them to the add-scene screen, which the flags bring to the
     * front, then closes this screen.
     */
    private void saveSceneAction() {
        List<ActionDeviceWrapper> wrapperList = mActionDevicePropertyAdapter
                .getSelectedActionList();
        SceneActionAddResult result = new SceneActionAddResult();
        List<SceneActionBo> actionBoList = new ArrayList<>();
        for (int i = 0; i < wrapperList.size(); i++) {
            actionBoList.add(getSavedActionBo(wrapperList.get(i), i));
        }
        result.setSceneActionBoList(actionBoList);
        Intent intent = new Intent(mContext, AddSceneActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);//FLAG_ACTIVITY_CLEAR_TOP 可移除任务栈上的多余界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data_scene_action_list", result);
        intent.putExtra("data_scene_action_local_id",
                mLastSceneActionBoCreateTime);
        startActivity(intent);
        mContext.finish();
    }

    /**
     * 弹出dialog
     */
    private void showSelectedDialog(int type, String code, Object data) {
        // Data is null when the factory has nothing for this property type, and then no dialog is
        // shown.
        if (data == null) {
            return;
        }
        // Stops a dialog from opening for a row that is no longer the current one, e.g. after a
        // slow check response.
        if (!code.equals(mCurrentKey)) {
            return;
        }
        DialogContentInterface dialogContentInterface = mDialogFactory
                .createDialogContentView(type, mOnDialogContentValueChangeListener);
        if (dialogContentInterface == null) {
            return;
        }
        if (dialogContentInterface instanceof DialogContentPicker) {
            ((DialogContentPicker) dialogContentInterface).setLeftPickerVisibility(View.GONE);
        }
        dialogContentInterface.setData(data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isOtherBrand()) {
            //其他品牌机型上使用浅色导航栏样式
            dialogContentInterface.getWholeView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        // A new builder is made on each call and replaces the field that the save, cancel and
        // lifecycle code dismiss.
        mAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
        mAdaptScreenDialogBuilder.setContentView(dialogContentInterface.getWholeView());
        mAdaptScreenDialogBuilder.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Only views and the adapter are set up here; data loading waits for onViewCreated.
        View root = layoutInflater.inflate(R.layout.fragment_scene_action, null);

        initListAndToolBar(layoutInflater, root);

        initListener();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every cached check presenter is destroyed so no response arrives after the fragment is
        // gone.
        for (Map.Entry<String, RequestHttpDataRxPresenter> presenterEntry : mRequestCheckPresenterMap.entrySet()){
            presenterEntry.getValue().onDestroy();
        }
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.dismiss();
            mAdaptScreenDialogBuilder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog factory must exist before initData and initOriginalData, since restoring an
        // edit can open a dialog through a check response.
        mDialogFactory = new DialogFactory(mContext);
        initData();
        initOriginalData();
    }

    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        // Passes a screen change on to an open dialog so it can re-fit the window.
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }
}
