/*
 * Lets the user pick a delay in hours, minutes and seconds in a bottom sheet and turns it into a
 * delay scene action. createView inflates the layout and sets up three pickers. initOriginData
 * then fills them from an existing action's delay interval. Each picker change runs updateSaveView
 * to refresh the unit labels and the save button. Save builds a new SceneActionBo from the picker
 * values and hands it to the selection listener, while cancel dismisses the sheet and notifies the
 * listener; initOriginData reads the pickers, so createView must have run first.
 */
package com.heytap.smarthome.scene.panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * Description : 延迟
 */
public class DelayTimePanel extends BasePanel<SceneActionBo, SceneActionBo> {

    public DelayTimePanel(Context context) {
        super(context);
    }
    //标识是否初始化
    private boolean mHasInit;
    private  final static String TAG = "DelayTimePanel";
    /**
     * 中间 分钟
     **/
    private NearNumberPicker mCenterPicker;
    /**
     * 左边 小时
     **/
    private NearNumberPicker mLeftPicker;
    /**
     * 右边 秒
     **/
    private NearNumberPicker mRightPicker;

    /**
     * 小时 显示
     **/
    private TextView tvHour;
    /**
     * 分钟 显示
     **/
    private TextView tvMinute;
    /**
     * 秒 显示
     **/
    private TextView tvSecond;
    private View mSaveBtn;

    /**
     * The action the panel was opened with, or null for a new delay; onSave never changes it and
     * only checks it for null.
     */
    private SceneActionBo mSceneActionBo;

    /**
     * Sets a picker to the range 0..max, starting at 0, and makes each value change refresh the
     * labels and save button through updateSaveView.
     */
    private void initNumberPicker(final NearNumberPicker mNumberPicker, int max) {
        mNumberPicker.setMaxValue(max);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setValue(0);
        mNumberPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {
                updateSaveView();
            }
        });
    }

    /**
     * 保存延时设置
     */
    private void onSave() {
        // Always builds a new action rather than editing mSceneActionBo, so the caller receives a
        // separate object; the order, operation type and property code are the same fixed values
        // for every delay action.
        final SceneActionBo mSceneActionBoSave = new SceneActionBo();
        mSceneActionBoSave.setOrder(10000);
        mSceneActionBoSave.setOperationType(DataConstants.SCENE_ACTION_TYPE_DELAY);
        mSceneActionBoSave.setPropertyCode("3");
        mSceneActionBoSave.setUpdateTime(System.currentTimeMillis() + "");
        // Both branches stamp the update time and client local id from the current time; in the
        // new-action branch both come from one reading, so the two values are equal.
        if (mSceneActionBo == null) {
            long mClientLocalId = System.currentTimeMillis();
            mSceneActionBoSave.setUpdateTime(mClientLocalId + "");
            mSceneActionBoSave.setClientLocalId(mClientLocalId);
        } else {
            mSceneActionBoSave.setUpdateTime(System.currentTimeMillis() + "");
            mSceneActionBoSave.setClientLocalId(System.currentTimeMillis());
        }
        int hour = mLeftPicker.getValue();
        int minute = mCenterPicker.getValue();
        int second = mRightPicker.getValue();
        LogUtil.i(TAG, "picker result hour = " + hour + ", minute = " + minute + ", second = " + second);
        // The same hour, minute and second values feed both the stored interval and the text, so
        // the name always describes the delay that is saved.
        int delaySeconds = SceneUtil.getActionDelaySecondsTime(hour, minute, second);
        String nameText = SceneUtil.getActionDelayDes(mContext, hour, minute, second);
        mSceneActionBoSave.setName(nameText);
        // The details text and the main-list text are stored together as JSON in propertyCodeStr;
        // the main-list text is derived from the total seconds rather than from the separate
        // fields.
        SceneDesInfo mSceneDesInfo = new SceneDesInfo();
        mSceneDesInfo.setSceneDetailsDes(nameText);
        mSceneDesInfo.setSceneMainListDes(SceneUtil.getDelayDesInMainBySeconds(mContext, delaySeconds));
        mSceneActionBoSave.setPropertyCodeStr(new Gson().toJson(mSceneDesInfo));
        mSceneActionBoSave.setDelayInterval(delaySeconds);
        // Result code 1 and the open sheet go to the listener; this call has no null check of its
        // own because the save click only calls onSave when mSelectedListener is non-null.
        mSelectedListener.onSelected(1, mNearBottomSheetDialog, mSceneActionBoSave);
    }

    private void updateSaveView() {
        // mHasInit is false while initOriginData restores values and true afterwards, so
        // changedView receives false for the initial fill and true for later picker changes.
        changedView(mHasInit);
        Resources mResources = mContext.getResources();
        int hour = mLeftPicker.getValue();
        int minute = mCenterPicker.getValue();
        int second = mRightPicker.getValue();
        // getQuantityString picks the form of each unit label that fits its count in the current
        // locale, such as singular for 1 and plural for 2.
        tvHour.setText(mResources.getQuantityString(R.plurals.scene_condition_delay_hour, hour));
        tvMinute.setText(mResources.getQuantityString(R.plurals.scene_condition_delay_minute, minute));
        tvSecond.setText(mResources.getQuantityString(R.plurals.scene_condition_delay_second, second));
        // Saving is allowed only for a non-zero delay: 0:00:00 disables the button, while 0:00:01
        // enables it.
        mSaveBtn.setEnabled((hour > 0 || minute > 0 || second > 0));
    }

    @Override
    protected View createView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.panel_action_delay_time_picker,null);
        mCenterPicker = mView.findViewById(R.id.pick_center);
        mLeftPicker = mView.findViewById(R.id.pick_left);
        mRightPicker = mView.findViewById(R.id.pick_right);
        tvHour = mView.findViewById(R.id.delay_time_hour);
        tvMinute = mView.findViewById(R.id.delay_time_minute);
        tvSecond = mView.findViewById(R.id.delay_time_second);
        // Cancel closes the sheet and then notifies the listener; each step is skipped separately
        // if its target is null.
        mView.findViewById(R.id.dialog_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (mNearBottomSheetDialog != null) {
                    mNearBottomSheetDialog.dismiss();
                }
                if (mSelectedListener != null) {
                    mSelectedListener.onCancel();
                }
            }
        });
        mSaveBtn = mView.findViewById(R.id.dialog_save);
        mSaveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (mSelectedListener != null) {
                    onSave();
                }
            }
        });
        // Ranges are 0..23 hours and 0..59 for minutes and seconds, so the longest delay that can
        // be picked is 23:59:59.
        initNumberPicker(mLeftPicker, 23);
        initNumberPicker(mCenterPicker, 59);
        initNumberPicker(mRightPicker, 59);
        return mView;
    }

    @Override
    protected void initToolbar(NearToolbar mToolbar) {
        super.initToolbar(mToolbar);
        mToolbar.setTitle(R.string.scene_action_delay_title);
        mToolbar.setIsTitleCenterStyle(true);
    }

    @Override
    protected void initOriginData(SceneActionBo sceneActionBo) {
        mHasInit = false;
        mSceneActionBo = sceneActionBo;
        if (sceneActionBo != null) {
            // If parsing throws NumberFormatException, this zero array is kept, so all three
            // pickers show 0 and save ends up disabled.
            int[] value = new int[3];
            try {
                 value = SceneUtil.getActionDelayTimeArray(sceneActionBo.getDelayInterval());
            } catch (NumberFormatException e) {
                LogUtil.d(TAG, "setData NumberFormatException value:  "+" Exception:"+e.getMessage());
            }
            // The helper's array runs from the smallest unit up: index 2 goes to hours, index 1 to
            // minutes and index 0 to seconds.
            mLeftPicker.setValue(value[2]);
            mCenterPicker.setValue(value[1]);
            mRightPicker.setValue(value[0]);
        }
        // Called explicitly so the labels and save button match the restored or default values,
        // and called while mHasInit is still false.
        updateSaveView();
        mHasInit = true;
    }

    @Override
    public void showDialog(SceneActionBo data) {
        super.showDialog(data);
        // The drag view is hidden only after the base class has shown the sheet.
        hideDragView();
    }
}
