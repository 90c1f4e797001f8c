/*
 * Edits a scene condition that fires relative to a phone alarm clock: the user picks a clock and
 * whether the scene runs before, at or after it. initOriginData resets the two selection wrappers
 * and fills them from any existing condition JSON while building the adapter rows. It also asks
 * SystemClockAppManager for the clock list, which is kept in mClockWrapper and fed to the clock
 * dialog. That dialog is built on the first gotoNextPanel, and its onSave writes the chosen clock
 * into mSystemClock. Saving is enabled only when both a clock code and a trigger value are set; it
 * turns them into a SceneConditionBo for mSelectedListener, and createView and initToolbar must
 * run first because the adapter and save item are used.
 */
package com.heytap.smarthome.scene.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.ClockConditionData;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.condition.timing.panel.ClockTriggerAdapter;
import com.heytap.smarthome.scene.condition.timing.panel.ClockTriggerWrapper;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.DialogFactory;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ConditionPhoneClockPanel extends BasePanel<SceneConditionBo, SceneConditionBo> {
    private static final String TAG = "ConditionPhoneClockPanel";

    private ClockTriggerAdapter mClockTriggerAdapter;

    /**
     * Holds the chosen trigger interval as a string in its value; only the value is read or
     * written.
     */
    private ConditionAndActionSelectResultWrapper mClockTrigger = new ConditionAndActionSelectResultWrapper();

    /**
     * Holds the chosen clock: code is the clock id, value the clock cron and des its description,
     * and all three go into the saved condition.
     */
    private ConditionAndActionSelectResultWrapper mSystemClock = new ConditionAndActionSelectResultWrapper();
    /**
     * Parsed from the existing condition and reused by createResult, so ClockConditionData fields
     * other than clock id, cron and trigger interval carry over into the saved JSON.
     */
    private ClockConditionData mClockConditionData;

    private Gson mGson = new Gson();
    private SceneConditionBo mSceneConditionBo;
    /**
     * False until initOriginData finishes and again while it reruns; the callbacks pass it to
     * hasChangedView.
     */
    private boolean mHasInit;
    private MenuItem mSaveBtn;

    /**
     * Latest clock list from SystemClockAppManager; null until the first result arrives.
     */
    private DialogContentClockWrapper mClockWrapper;

    private DialogFactory mDialogFactory;
    private DialogContentInterface mDialogContentInterface;
    private AdaptScreenDialogBuilder mAdaptScreenDialogBuilder;

    public ConditionPhoneClockPanel(Context context) {
        super(context);

    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.panel_system_clock, null);

        NearRecyclerView mClockList = (NearRecyclerView) rootView.findViewById(R.id.panel_clock_home);
        InnerColorLinearLayoutManager manager = new InnerColorLinearLayoutManager(mContext);
        mClockList.setLayoutManager(manager);
        mClockTriggerAdapter = new ClockTriggerAdapter(mContext, new ClockTriggerAdapter.OnTriggerClickListener() {
            @Override
            public void gotoNextPanel() {
                // The dialog and its content are built once and reused, and later calls only show
                // it again. If the clock list has not arrived yet, mClockWrapper is null here, and
                // requestSystemClockListData pushes the list into the content when it does.
                if(mAdaptScreenDialogBuilder == null){
                    mDialogFactory = new DialogFactory(mContext);
                    mDialogContentInterface = mDialogFactory.createDialogContentView(5, new OnDialogContentValueChangeListener() {
                        @Override
                        public String getValue(String value) {
                            // Ignores the passed value and always reports the currently selected
                            // clock code, so the dialog can mark it.
                            return mSystemClock.getCode();
                        }

                        @Override
                        public boolean onSave(ConditionAndActionSelectResultWrapper resultSelected) {
                            // Only a result with a code replaces the selection, refreshes the save
                            // state and the clock row, and dismisses the dialog; true is returned
                            // in every case.
                            if (resultSelected != null && resultSelected.getCode() != null) {
                                mSystemClock = resultSelected;
                                hasChangedView(mHasInit);
                                updateSaveBtnState();
                                addOrUpdateFirstPanel(true);
                                if(mAdaptScreenDialogBuilder != null){
                                    mAdaptScreenDialogBuilder.dismiss();
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mDialogContentInterface.setData(mClockWrapper);
                    mAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
                    mAdaptScreenDialogBuilder.setTitle(mContext.getString(R.string.scene_condition_timing_sys_clock));
                    mAdaptScreenDialogBuilder.setContentView(mDialogContentInterface.getWholeView());
                }
                if (!mAdaptScreenDialogBuilder.isShowing()) {
                    mAdaptScreenDialogBuilder.show();
                }

            }

            @Override
            public void onClickTrigger() {
                // Stores the adapter's selected value as a string, for example 5 becomes "5",
                // which createResult saves as the trigger interval.
                int triggerSelected = mClockTriggerAdapter.getSelectedTriggerValue();
                mClockTrigger.setValue(triggerSelected + "");
                updateSaveBtnState();
                hasChangedView(mHasInit);
            }
        });
        mClockList.setAdapter(mClockTriggerAdapter);
        return rootView;
    }

    @Override
    protected void initToolbar(NearToolbar navigateToolbar) {
        super.initToolbar(navigateToolbar);
        navigateToolbar.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock));
        navigateToolbar.setIsTitleCenterStyle(true);
        navigateToolbar.inflateMenu(R.menu.scene_panel_save_and_cancel);
        mSaveBtn = navigateToolbar.getMenu().findItem(R.id.scene_panel_save);

        navigateToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onMenuItemClick(MenuItem item) {
                // Both branches fall through to tracking, and false is returned for every item.
                if (item.getItemId() == R.id.scene_panel_save) {
                    savePhoneClock();
                } else if (item.getItemId() == R.id.scene_panel_cancel) {
                    cancelPhoneClock();
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item);
                return false;
            }
        });
    }

    public void updatePanelUI() {
        requestSystemClockListData();
    }

    private void requestSystemClockListData(){
        // Asynchronous: the callback replaces mClockWrapper and refreshes the dialog content if it
        // exists, so the dialog shows the newest list whenever it is opened.
        SystemClockAppManager.getInstance().requestClockList(new SystemClockAppManager.OnDataCallback() {
            @Override
            public void onResultData(DialogContentClockWrapper resultWrapper) {
                mClockWrapper = resultWrapper;
                if(mDialogContentInterface != null){
                    mDialogContentInterface.setData(resultWrapper);
                }
            }
        });
    }

    public void updateSaveBtnState() {
        // Dereferences mSaveBtn, so initToolbar must have run first.
        if (StringUtil.isNotNullOrEmpty(mSystemClock.getCode()) && StringUtil.isNotNullOrEmpty((mClockTrigger.getValue()))) {
            mSaveBtn.setEnabled(true);
        } else {
            mSaveBtn.setEnabled(false);
        }
    }

    @Override
    protected void initOriginData(SceneConditionBo strategyLinkageTimingBean) {
        mHasInit = false;
        mSceneConditionBo = strategyLinkageTimingBean;
        // Fresh wrappers drop any selection left from a previous showing before getWrapperList
        // fills them from the new condition.
        mSystemClock = new ConditionAndActionSelectResultWrapper();
        mClockTrigger = new ConditionAndActionSelectResultWrapper();
        List<ClockTriggerWrapper> clockTriggerWrappers = getWrapperList(strategyLinkageTimingBean);
        mClockTriggerAdapter.setData(clockTriggerWrappers);
        updateSaveBtnState();
        requestSystemClockListData();
        mHasInit = true;
    }

    private void addOrUpdateFirstPanel(boolean isRepeat) {
        if (isRepeat) {
            // Writes the chosen clock's description into the clock row and redraws the whole list;
            // with false nothing happens.
            mClockTriggerAdapter.updateTriggerTimeDes(mSystemClock.getDes());
            mClockTriggerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds rows in a fixed order: tip title (type 11), clock row (12), trigger title (13),
     * before (-1), now (0) and after (1). An extra type 100 row follows before or after when that
     * one is selected. As a side effect it loads mClockTrigger, mSystemClock and
     * mClockConditionData from a clock-type condition.
     */
    private List<ClockTriggerWrapper> getWrapperList(SceneConditionBo sceneConditionBo) {
        List<ClockTriggerWrapper> result = new ArrayList<>();

        ClockTriggerWrapper clockTriggerWrapper = new ClockTriggerWrapper();
        clockTriggerWrapper.setTitle(mContext.getString(R.string.scene_condition_timing_sys_clock_tips));
        clockTriggerWrapper.setType(11);
        result.add(clockTriggerWrapper);


        ClockTriggerWrapper clockListWrapper = new ClockTriggerWrapper();
        // Default text of the clock row until a saved clock replaces it.
        clockListWrapper.setDescription(mContext.getString(R.string.home_location_setting));
        clockListWrapper.setType(12);
        result.add(clockListWrapper);
        Integer triggerValue = null;
        // Only a condition of the clock type is parsed; any other or null condition gives rows
        // with nothing selected and the default values.
        if (sceneConditionBo != null && sceneConditionBo.getType() != null && sceneConditionBo.getType().equals(DataConstants.SCENE_CONDITION_TYPE_CLOCK)) {
            LogUtil.d(TAG, "SceneConditionBo = " + sceneConditionBo);
            mClockConditionData = mGson.fromJson(sceneConditionBo.getTriggerCondition(), ClockConditionData.class);
            if (mClockConditionData != null) {
                // The raw interval string is kept even if it fails to parse below, so saving stays
                // possible although no trigger row is selected.
                mClockTrigger.setValue(mClockConditionData.getTriggerInterval());
                if (StringUtil.isNotNullOrEmpty(mClockConditionData.getClockId())) {
                    mSystemClock.setCode(mClockConditionData.getClockId());
                    mSystemClock.setValue(mClockConditionData.getClockCron());
                    // Only the part before the first comma becomes the clock description;
                    // createResult replaces commas in the clock description with spaces, so that
                    // part is not cut short.
                    String[] conditionDes = sceneConditionBo.getDescription().split(",");
                    mSystemClock.setDes(conditionDes[0]);
                    clockListWrapper.setDescription(conditionDes[0]);
                }
                try {
                    triggerValue = Integer.parseInt(mClockConditionData.getTriggerInterval());
                } catch (NumberFormatException e) {
                    LogUtil.d(TAG, "NumberFormatException initIntentData getTriggerInterval");
                }

            }
        }
        ClockTriggerWrapper triggerTitleWrapper = new ClockTriggerWrapper();
        triggerTitleWrapper.setType(13);
        triggerTitleWrapper.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_title));
        result.add(triggerTitleWrapper);

        ClockTriggerWrapper triggerWrapperBefore = new ClockTriggerWrapper();
        // Default -5 unless a negative interval was saved; otherwise the saved value divided by
        // 60, e.g. -600 gives -10. Integer division truncates toward zero, so -90 gives -1.
        int disValue = -5;
        if(triggerValue != null && triggerValue < 0){
            disValue = triggerValue / 60;
        }
        triggerWrapperBefore.setValue(disValue);
        triggerWrapperBefore.setSelected(triggerValue != null && triggerValue < 0);
        triggerWrapperBefore.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_before));
        triggerWrapperBefore.setType(-1);
        result.add(triggerWrapperBefore);
        if(mClockTriggerAdapter != null){
            if (triggerWrapperBefore.isSelected()) {
                // The custom row object comes from the adapter and is reused; it is added
                // unselected right after the before row.
                ClockTriggerWrapper customTriggerBeforeWrapper = mClockTriggerAdapter.getClockTriggerWrapper();
                if (customTriggerBeforeWrapper != null) {
                    // The custom row gets the magnitude divided by 5: -10 gives 2, -5 gives 1.
                    int valueBefore = Math.abs(triggerWrapperBefore.getValue()) / 5;
                    customTriggerBeforeWrapper.setValue(valueBefore);
                    customTriggerBeforeWrapper.setType(100);
                    customTriggerBeforeWrapper.setSelected(false);
                    result.add(customTriggerBeforeWrapper);
                }
            }
        }

        ClockTriggerWrapper triggerWrapperNow = new ClockTriggerWrapper();
        triggerWrapperNow.setValue(0);
        // Selected only for a saved interval of exactly 0.
        triggerWrapperNow.setSelected(triggerValue != null && triggerValue == 0);
        triggerWrapperNow.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_now));
        triggerWrapperNow.setType(0);
        result.add(triggerWrapperNow);

        ClockTriggerWrapper triggerWrapperAfter = new ClockTriggerWrapper();
        // Same scheme as the before row with default 5: a saved 900 gives 15, and its custom row
        // gets 3.
        disValue = 5;
        if(triggerValue != null && triggerValue > 0){
            disValue = triggerValue / 60;
        }
        triggerWrapperAfter.setValue(disValue);
        triggerWrapperAfter.setSelected(triggerValue != null && triggerValue > 0);
        triggerWrapperAfter.setTitle(mContext.getString(R.string.scene_condition_timing_title_clock_page_trigger_after));
        triggerWrapperAfter.setType(1);
        result.add(triggerWrapperAfter);

        if(mClockTriggerAdapter != null) {
            if (triggerWrapperAfter.isSelected()) {
                ClockTriggerWrapper customTriggerAfterWrapper = mClockTriggerAdapter.getClockTriggerWrapper();
                if (customTriggerAfterWrapper != null) {
                    int valueAfter = triggerWrapperAfter.getValue() / 5;
                    customTriggerAfterWrapper.setValue(valueAfter);
                    customTriggerAfterWrapper.setType(100);
                    customTriggerAfterWrapper.setSelected(false);
                    result.add(customTriggerAfterWrapper);
                }
            }
        }
        return result;
    }


    private void cancelPhoneClock() {
        if (getDialog() != null) {
            closeDialog();
        }

        if (mSelectedListener != null) {
            mSelectedListener.onCancel();
        }
    }

    private void savePhoneClock() {
        // Nothing happens unless the bottom sheet exists and createResult produced a condition;
        // the 1 is passed to the listener unchanged.
        if (mNearBottomSheetDialog != null) {
            SceneConditionBo conditionBo = createResult();
            if (conditionBo == null) {
                return;
            }
            mSelectedListener.onSelected(1, mNearBottomSheetDialog, conditionBo);
        }
    }


    @Override
    public void showDialog(SceneConditionBo data) {
        super.showDialog(data);
        // Runs after the base class has shown the sheet.
        hideDragView();
    }

    /**
     * Passes the window change on to the clock selection dialog.
     *
     * @param newConfig
     */
    public void adaptScreenView(Window newConfig) {
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.onConfigurationChanged(newConfig);
        }
    }

    private SceneConditionBo createResult() {
        LogUtil.i(TAG, "clock code = " + mSystemClock.getCode() + ", trigger value = " + mClockTrigger.getValue());
        // Returns null when either the trigger value or the clock code is empty, which blocks
        // saving; this mirrors updateSaveBtnState.
        if (StringUtil.isNullOrEmpty(mClockTrigger.getValue()) || StringUtil.isNullOrEmpty(mSystemClock.getCode())) {
            return null;
        }

        // A new condition gets the current time in milliseconds as its client local id and, as
        // text, as its update time; the two clock reads may differ by a millisecond.
        if (mSceneConditionBo == null) {
            mSceneConditionBo = new SceneConditionBo();
            String uniqueId = System.currentTimeMillis() + "";
            mSceneConditionBo.setClientLocalId(System.currentTimeMillis());
            mSceneConditionBo.setUpdateTime(uniqueId);
            mSceneConditionBo.setName(mContext.getString(R.string.scene_new_scene_condition_timer));
            mSceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
        }
        // The type is set even on an existing condition, so the result is always saved as a clock
        // condition.
        mSceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_CLOCK);
        if (mClockConditionData == null) {
            mClockConditionData = new ClockConditionData();
        }
        mClockConditionData.setClockCron(mSystemClock.getValue());
        mClockConditionData.setClockId(mSystemClock.getCode());
        mClockConditionData.setTriggerInterval(mClockTrigger.getValue());
        mSceneConditionBo.setTriggerCondition(mGson.toJson(mClockConditionData));

        // Commas become spaces so that, on reload, the first comma-separated piece of the stored
        // description is still the whole clock description.
        String systemClockDes = mSystemClock.getDes().replace(",", " ");

        // The description joins the clock text with the trigger text that SceneUtil derives from
        // the interval value.
        String des = mContext.getString(R.string.scene_condition_timing_des_foramt, systemClockDes, SceneUtil.getClockTriggerDes(mContext, mClockTrigger.getValue()));
        mSceneConditionBo.setDescription(des);
        return mSceneConditionBo;
    }

}
