/*
 * Lets the user pick a timing condition for a scene and sends the chosen condition to
 * AddSceneActivity; the condition is either a plain timer or a phone-clock alarm. onCreateView
 * first reads several intent extras: the condition being edited, the multi-condition type, the
 * available task amount and the existing condition list. It then fills a two-row list built by
 * getData. Tapping a row creates the matching bottom-sheet panel on first use and opens it with
 * the edited condition. When the panel reports a choice, a conflict check against the other
 * conditions runs before the dialog closes and the result is sent. The clock panel is refreshed on
 * resume and re-laid out when the screen adapts.
 */
package com.heytap.smarthome.scene.condition.timing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.condition.device.ConditionDevicePropertyAdapter;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.data.wrapper.ConditionDeviceWrapper;
import com.heytap.smarthome.scene.panel.ConditionPhoneClockPanel;
import com.heytap.smarthome.scene.panel.ConditionTimeClockPanel;
import com.heytap.smarthome.scene.ui.condition.multi.MultiConditionLogicEngine;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.LayoutUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionTimingFragment extends BaseFragment {

    private static final String TAG = "ConditionTimingFragment";

    /**
     * Row codes; onClickItem compares the tapped code with these to choose the timer panel or the
     * phone-clock panel.
     */
    public static final String CODE_CONDITION_TIMING = "1";

    public static final String CODE_CONDITION_SYSTEM_CLOCK = "2";

    public static final String INTENT_KEY_CONDITION_TIME_SELECTED_ITEM = "intent.key.timing.selected.item";

    public static final String INTENT_KEY_CONDITION_TIME_SELECTED_ITEM_CLOCK = "clock";
    public static final String INTENT_KEY_CONDITION_TIME_SELECTED_ITEM_NORMAL = "normal";
    /**
     * Multi-condition mode passed to the conflict check; onCreateView overwrites this initializer
     * with the intent extra, or with 0 when the extra is absent.
     */
    private int mMultiConditionType = 1;
    private int mAvailableTaskAmount;

    /**
     * Condition being edited, or null when a new one is added; it decides which row getData marks
     * as selected and is handed to whichever panel opens.
     */
    private SceneConditionBo mUpdateSceneConditionBo;
    /**
     * Conditions already in the scene, minus the one being edited, used by the conflict check; it
     * stays null when the intent carries no SceneConditionAddResult.
     */
    private SceneConditionAddResult mSceneConditionAddResult;

    private ConditionTimeClockPanel mConditionTimePanel;
    private ConditionPhoneClockPanel mPhoneClockPanel;

    //正在修改的条件的本地id，回传给AddSceneActivity
    private long mLastSceneConditionBoLocalId;

    /**
     * Builds the two fixed rows, timer first and phone clock second; a row is marked selected only
     * when the edited condition's type matches it. With a null argument, neither row is selected
     * and the clock row is not default-checked.
     */
    private List<ConditionDeviceWrapper> getData(@Nullable SceneConditionBo sceneConditionBo){
        List<ConditionDeviceWrapper> dataList = new ArrayList<>();

        ConditionDeviceWrapper deviceWrapper = new ConditionDeviceWrapper();
        deviceWrapper.setCode(CODE_CONDITION_TIMING);
        deviceWrapper.setName(getString(R.string.scene_condition_timing_title_normal));
        deviceWrapper.setDataType(0);
        deviceWrapper.setSingle(false);
        if (sceneConditionBo != null && sceneConditionBo.getType().equals(DataConstants.SCENE_CONDITION_TYPE_TIMER)) {
            deviceWrapper.setSelectedType(1);
        }
        dataList.add(deviceWrapper);

        ConditionDeviceWrapper deviceWrapper2 = new ConditionDeviceWrapper();
        deviceWrapper2.setCode(CODE_CONDITION_SYSTEM_CLOCK);
        deviceWrapper2.setName(getString(R.string.scene_condition_timing_title_clock));
        deviceWrapper2.setDataType(0);
        deviceWrapper2.setSingle(false);
        if (sceneConditionBo != null && sceneConditionBo.getType().equals(DataConstants.SCENE_CONDITION_TYPE_CLOCK)) {
            deviceWrapper2.setSelectedType(1);
        }

        //修改模型进来，闹钟场景需要重置时不默认勾选
        deviceWrapper2.setDefaultChecked((sceneConditionBo != null && !SystemClockAppManager.getInstance().isClockSceneNeedReset(sceneConditionBo.getTriggerCondition())) ? true : false);
        dataList.add(deviceWrapper2);

        return dataList;
    }

    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();

        // The clock panel exists only after the clock row has been tapped, so before then there is
        // nothing to adapt.
        if(mPhoneClockPanel != null){
            mPhoneClockPanel.adaptScreenView(mContext.getWindow());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The extras are read before the view is built because getData and both panel listeners
        // depend on these fields.
        Intent intent = mContext.getIntent();
        mUpdateSceneConditionBo = (SceneConditionBo) intent.getSerializableExtra("data_scene_condition");
        if(mUpdateSceneConditionBo != null){
            // Kept so it can be sent back with the chosen condition; it stays 0 when a new
            // condition is added.
            mLastSceneConditionBoLocalId = mUpdateSceneConditionBo.getClientLocalId();
        }

        mMultiConditionType = intent.getIntExtra("data_scene_condition_multi_type", 0);
        mAvailableTaskAmount = intent.getIntExtra("data_scene_condition_available_task_amount", 0);
        Serializable serializable = intent.getSerializableExtra("data_scene_condition_list");
        // instanceof also rejects a null extra, which leaves mSceneConditionAddResult null.
        if(serializable instanceof SceneConditionAddResult){
            mSceneConditionAddResult = (SceneConditionAddResult) serializable;

            if(mUpdateSceneConditionBo != null){
                //把正在修改的条件从已有条件列表中过滤掉
                for(int k=0;k<mSceneConditionAddResult.getSceneConditionBoList().size();k++){
                    if(mUpdateSceneConditionBo.getClientLocalId() == mSceneConditionAddResult.getSceneConditionBoList().get(k).getClientLocalId()){
                        mSceneConditionAddResult.getSceneConditionBoList().remove(k);
                        break;
                    }
                }
            }
        }

        View view = inflater.inflate(R.layout.layout_only_toolbar_and_recyclerview, container, false);
        NearRecyclerView recyclerView = view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new InnerColorLinearLayoutManager(mContext));
        NearToolbar toolbar = view.findViewById(R.id.tool_bar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        NearAppBarLayout mAppBarLayout = view.findViewById(R.id.abl);
        // Sets up the divider between the app bar and the list, passing the M7 dimension in
        // pixels.
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mAppBarLayout, recyclerView, mContext.getResources().getDimensionPixelSize(R.dimen.M7));

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.scene_new_scene_condition_timer);

        // Routes a tapped row by its code; a code other than the two constants does nothing.
        ConditionDevicePropertyAdapter adapter = new ConditionDevicePropertyAdapter(mContext, new ConditionDevicePropertyAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(String code, boolean earlyReturn) {
                if(code.equals(CODE_CONDITION_TIMING)){

                    // Each panel and its listener are created once and reused on later taps, so
                    // the listener reads the fields as they stand when a choice is made.
                    if(mConditionTimePanel == null){
                        mConditionTimePanel = new ConditionTimeClockPanel(mContext);
                        mConditionTimePanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<SceneConditionBo>() {

                            @Override
                            public void onSelected(int earlyReturn, NearBottomSheetDialog bottomSheetDialog,SceneConditionBo bean) {
                                // When the check reports a conflict, the method returns early: the
                                // dialog stays open and nothing is sent.
                                if(MultiConditionLogicEngine.INSTANCE.isConflictAndShowToast(mMultiConditionType, bean, mSceneConditionAddResult)){
                                    return;
                                }

                                if(bottomSheetDialog != null){
                                    bottomSheetDialog.dismiss();
                                }

                                // CLEAR_TOP returns to an AddSceneActivity already in the task by
                                // closing the activities above it, and this screen then finishes.
                                // The result carries a one-element list with the chosen condition
                                // plus the edited condition's local id.
                                Intent intent = new Intent(mContext, AddSceneActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                List<SceneConditionBo> list = new ArrayList<>();
                                list.add(bean);
                                intent.putExtra("data_scene_condition_list", new SceneConditionAddResult(list));
                                intent.putExtra("data_scene_condition_local_id", mLastSceneConditionBoLocalId);
                                startActivity(intent);
                                mContext.finish();
                            }
                        });
                    }
                    // Hands the panel the edited condition, or null when a new one is added.
                    mConditionTimePanel.showDialog(mUpdateSceneConditionBo);
                }else if(code.equals(CODE_CONDITION_SYSTEM_CLOCK)){

                    // Without a system clock app the clock condition cannot be used, so a dialog
                    // is shown and no panel is created or opened.
                    if(!SystemClockAppManager.getInstance().isSystemClockInstalled(mContext)){
                        DialogUtil.showNoClockAppDialog(mContext);
                        return;
                    }

                    if(mPhoneClockPanel == null){
                        mPhoneClockPanel = new ConditionPhoneClockPanel(mContext);
                        mPhoneClockPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<SceneConditionBo>() {

                            @Override
                            public void onSelected(int earlyReturn, NearBottomSheetDialog bottomSheetDialog,SceneConditionBo bean) {
                                // Same conflict check and early return as the timer panel; the
                                // result path below is the same as well.
                                if(MultiConditionLogicEngine.INSTANCE.isConflictAndShowToast(mMultiConditionType, bean, mSceneConditionAddResult)){
                                    return;
                                }

                                if(bottomSheetDialog != null){
                                    bottomSheetDialog.dismiss();
                                }
                                Intent intent = new Intent(mContext, AddSceneActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                List<SceneConditionBo> list = new ArrayList<>();
                                list.add(bean);
                                intent.putExtra("data_scene_condition_list", new SceneConditionAddResult(list));
                                intent.putExtra("data_scene_condition_local_id", mLastSceneConditionBoLocalId);
                                startActivity(intent);
                                mContext.finish();
                            }
                        });
                    }

                    mPhoneClockPanel.showDialog(mUpdateSceneConditionBo);
                }

            }

            @Override
            public boolean isConflict(String resultType) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // Rows are set after the adapter is attached, and taps on them reach the listener above.
        adapter.setData(getData(mUpdateSceneConditionBo));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the clock panel's UI each time the screen resumes, but only once the panel has
        // been created.
        if(mPhoneClockPanel != null){
            mPhoneClockPanel.updatePanelUI();
        }
    }
}
