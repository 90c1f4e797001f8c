/*
 * Lets the user pick a time of day and a weekly repeat for a timer scene condition inside a
 * bottom-sheet panel, then hands the result back through the selection listener. initOriginData
 * resets all state, restores the weekday chips and picker from a stored JSON TimerBo when one is
 * given, and sets mHasInited only at the end, so changes made during setup pass false to
 * changedView. Each chip or picker change re-runs updateRepeatTips, which turns the checked
 * weekdays into a repeat mode and a tip text. Saving combines that mode, the matching day numbers
 * and the next trigger timestamp into a TimerBo and stores it as JSON on the condition.
 */
package com.heytap.smarthome.scene.panel;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.heytap.nearx.uikit.widget.NearChip;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.picker.NearTimePicker;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.DateUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.TimerBo;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.TimerTypeEnum;
import com.heytap.smarthome.scene.ui.scenehome.widget.WeekPicker;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConditionTimeClockPanel extends BasePanel<SceneConditionBo, SceneConditionBo> {

    private static final String TAG = "ConditionTimeClockPanel";
    private ViewGroup mTimerRepeat;//timer repeat view
    private TextView mTimerRepeatTips;
    private NearTimePicker mTimePicker;

    /**
     * 86,400,000 ms, added once when today's occurrence of the chosen time has already passed.
     */
    private static final long MILLIS_FOR_A_DAY = 1000 * 60 * 60 * 24;
    private static final String DEFAULT_TIME = "12:00";

    /**
     * Hours or minutes below this get a leading zero, so 9 becomes "09".
     */
    private static final int TIME_FORMAT_VALUE = 10;

    /**
     * Day numbers from 1 (Sunday) to 7 (Saturday), matching chip index plus one; initTimeRepeat
     * checks chips from these.
     */
    private int[] mCustomSelectDays = new int[7];
    private int mCurrentTimeRepeatMode = TimerTypeEnum.once.getTimerType();
    /**
     * After setup and every picker change this holds the picked time as zero-padded "HH:mm", which
     * is what save turns into a timestamp and puts at the front of the description.
     */
    private String mCurrentCustomSelectedStr; //当前时间
    /**
     * Trigger time from the stored timer; zero means none, and the picker then starts at
     * DEFAULT_TIME.
     */
    private long mTimestamp;//当前时间戳
    private int mPickedHour;
    private int mPickedMinute;
    private MenuItem mSaveBtn;
    private boolean mHasInited;
    private SceneConditionBo mSceneConditionBo;
    /**
     * Labels in Sunday-first order, so label i belongs to day number i + 1.
     */
    private static final int[] datetimeStrArray = new int[]{
            R.string.str_detection_repeat_sun,//周日
            R.string.str_detection_repeat_mon,//周一
            R.string.str_detection_repeat_tue,//周二
            R.string.str_detection_repeat_wed,//周三
            R.string.str_detection_repeat_thu,//周四
            R.string.str_detection_repeat_fir,//周五
            R.string.str_detection_repeat_sat,//周六

    };

    private static final int SUNDAY = 1;
    private static final int MONDAY = 2;
    private static final int TUESDAY = 3;
    private static final int WEDNESDAY = 4;
    private static final int THURSDAY = 5;
    private static final int FRIDAY = 6;
    private static final int SATURDAY = 7;

    public ConditionTimeClockPanel(Context context) {
        super(context);
    }


    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_select_timer, null);
        mTimerRepeatTips = view.findViewById(R.id.set_repeat);
        WeekPicker weekPicker = view.findViewById(R.id.timer_week_repeat);
        // Any of the seven positions recomputes the repeat mode and tip from the current chip
        // states.
        weekPicker.setOnWeekPickerClickListener(new WeekPicker.OnWeekPickerClickListener() {
            @Override
            public void onClick(@NotNull View view, int position) {
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        updateRepeatTips();
                        changedView(mHasInited);
                        break;
                }
            }
        });
        mTimerRepeat = weekPicker.getRootLayout();

        mTimePicker = view.findViewById(R.id.time_picker);
        //判断时间格式-12-24
        String format = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
        mTimePicker.setIs24HourView("24".equals(format));

        mTimePicker.setTextVisibility(View.GONE);
        mTimePicker.setOnTimeChangedListener(new NearTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(NearTimePicker nearTimePicker, int hourOfDay, int minute) {
                LogUtil.d(TAG, "mTimePicker onTimeChanged i=" + hourOfDay + " il=" + minute);
                // The picker itself is read for hour and minute, and the result is stored
                // zero-padded, e.g. 7 and 5 become "07:05".
                changedView(mHasInited);
                mPickedHour = nearTimePicker.getCurrentHour();
                mPickedMinute = nearTimePicker.getCurrentMinute();
                mCurrentCustomSelectedStr = updatePickedTime(mPickedHour, mPickedMinute);
            }
        });
        return view;
    }

    @Override
    protected void initToolbar(NearToolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.str_detection_set_date);
        toolbar.setIsTitleCenterStyle(true);
        toolbar.inflateMenu(R.menu.scene_panel_save_and_cancel);
        mSaveBtn = toolbar.getMenu().findItem(R.id.scene_panel_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.scene_panel_cancel) {
                    cancelPhoneClock();
                } else if (item.getItemId() == R.id.scene_panel_save) {
                    savePhoneClock();
                }
                // Returning false tells the toolbar the click was not consumed.
                return false;
            }
        });
    }

    @Override
    public void showDialog(SceneConditionBo sceneEntity) {
        super.showDialog(sceneEntity);
        hideDragView();
    }

    @Override
    public void initOriginData(SceneConditionBo sceneEntity) {
        // Cleared first so listener callbacks fired while chips and picker are restored pass false
        // to changedView.
        mHasInited = false;
        changedView(false);
        mSceneConditionBo = sceneEntity;
        // Every field gets its default before the stored condition is read, so a reused panel
        // keeps nothing from its last use.
        mCustomSelectDays = new int[7];
        mCurrentTimeRepeatMode = TimerTypeEnum.once.getTimerType();
        mCurrentCustomSelectedStr = DEFAULT_TIME;
        mTimestamp = 0;
        // Only timer conditions carry a TimerBo JSON trigger; any other type keeps the
        // once-at-12:00 defaults.
        if (mSceneConditionBo != null && DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(mSceneConditionBo.getType())) {
            TimerBo timeBo = new Gson().fromJson(mSceneConditionBo.getTriggerCondition(), TimerBo.class);
            mCustomSelectDays = timeBo.getDays();
            mCurrentTimeRepeatMode = timeBo.getTimeType();
            mCurrentCustomSelectedStr = SceneUtil.getSelectedDaysStr(mContext, timeBo.getTimeType(), timeBo.getDays());
            mTimestamp = timeBo.getTimestamp();
        }
        // Chips are set first; updateRepeatTips then derives the mode from the chips, so the
        // checked days decide the final mode.
        initTimeRepeat();
        updateRepeatTips();
        String time = DEFAULT_TIME;
        if (mTimestamp > 0) {
            // Only the time of day is kept; the stored date is dropped because the trigger
            // timestamp is recomputed on save.
            time = DateUtil.format("HH:mm", new Date(mTimestamp));
        }
        if (!TextUtils.isEmpty(time)) {
            String[] timeArr = time.split(":");
            if (timeArr != null && timeArr.length == 2) {
                try {
                    mPickedHour = Integer.parseInt(timeArr[0]);
                    mTimePicker.setCurrentHour(mPickedHour);
                    mPickedMinute = Integer.parseInt(timeArr[1]);
                    mTimePicker.setCurrentMinute(mPickedMinute);
                    // Replaces the days string set above with the time string; if parsing throws,
                    // the earlier value stays.
                    mCurrentCustomSelectedStr = updatePickedTime(mPickedHour, mPickedMinute);
                } catch (Exception e) {
                    LogUtil.e(TAG, "initOriginData,e=" + e);
                }
            }
        }
        // From here on, chip and picker changes reach changedView with true.
        mHasInited = true;
    }

    /**
     * Does nothing without a listener; otherwise writes mode, days and the next trigger time into
     * the condition and reports it with code 1.
     */
    private void savePhoneClock() {
        if (mSelectedListener != null) {
            // The repeat tip text, e.g. the workday label, becomes the second half of the
            // description.
            String currentSelectedStr = mTimerRepeatTips.getText().toString();
            long triggerTimestamp = calculateTriggerTimeStamp(mCurrentCustomSelectedStr);
            TimerBo timeBo = new TimerBo();
            timeBo.setTimeType(mCurrentTimeRepeatMode);
            timeBo.setDays(getSelectDays());
            timeBo.setTimestamp(triggerTimestamp);
            Gson gson = new Gson();
            LogUtil.d(TAG, "saveTime,time=" + gson.toJson(timeBo));
            // A new condition gets a default name and uses the current time for both its
            // client-local id and update time.
            if (mSceneConditionBo == null) {
                mSceneConditionBo = new SceneConditionBo();
                mSceneConditionBo.setName(mContext.getString(R.string.scene_new_scene_condition_timer));
                mSceneConditionBo.setClientLocalId(System.currentTimeMillis());
                mSceneConditionBo.setUpdateTime(System.currentTimeMillis() + "");
                mSceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
            }
            mSceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_TIMER);
            mSceneConditionBo.setTriggerCondition(gson.toJson(timeBo));
            // E.g. "07:30,  " followed by the tip text; the two spaces after the comma come from
            // this literal.
            mSceneConditionBo.setDescription(mCurrentCustomSelectedStr + ",  " + currentSelectedStr);
            mSelectedListener.onSelected(1, getDialog(), mSceneConditionBo);
        }
    }

    /**
     * Maps the repeat mode to day numbers, Sunday = 1 to Saturday = 7: everyday gives 1 to 7,
     * workday 2 to 6, weekend 1 and 7, once today's weekday.
     */
    private int[] getSelectDays() {
        int[] selectDays = new int[]{DateUtil.getWeekDay(new Date())};
        if (mCurrentTimeRepeatMode == TimerTypeEnum.customized.getTimerType()) {
            List<Integer> days = new ArrayList<>();
            // Customized mode reads the chips directly: with the Monday and Wednesday chips
            // (indexes 1 and 3) checked, the result is {2, 4}.
            for (int i = 0; i < mTimerRepeat.getChildCount(); i++) {
                View view = mTimerRepeat.getChildAt(i);
                if (view instanceof NearChip) {
                    NearChip chip = (NearChip) view;
                    if (isChecked(chip)) {
                        days.add(i + 1);
                    }
                }
            }
            selectDays = new int[days.size()];
            for (int i = 0; i < days.size(); i++) {
                selectDays[i] = days.get(i);
            }
        } else if (mCurrentTimeRepeatMode == TimerTypeEnum.once.getTimerType()) {
            selectDays = new int[]{DateUtil.getWeekDay(new Date())};
        } else if (mCurrentTimeRepeatMode == TimerTypeEnum.everyday.getTimerType()) {
            selectDays = new int[]{1, 2, 3, 4, 5, 6, 7};
        } else if (mCurrentTimeRepeatMode == TimerTypeEnum.workday.getTimerType()) {
            selectDays = new int[]{2, 3, 4, 5, 6};
        } else if (mCurrentTimeRepeatMode == TimerTypeEnum.weekend.getTimerType()) {
            selectDays = new int[]{1, 7};
        }
        return selectDays;
    }

    /**
     * Builds today's date plus the chosen time with seconds set to zero, e.g.
     * "yyyy-MM-dd-09:00:00".
     */
    private long calculateTriggerTimeStamp(String time) {
        time = TextUtils.isEmpty(time) ? DEFAULT_TIME : time;
        String yyyyMmDd = DateUtil.format("yyyy-MM-dd", new Date());
        long timestamp = DateUtil.getTimeLong("yyyy-MM-dd-HH:mm:ss", yyyyMmDd + "-" + time + ":00");
        // A time already past today moves to tomorrow: at 15:30, "09:00" gives tomorrow 09:00,
        // while "18:00" stays today.
        if (timestamp < System.currentTimeMillis()) {
            timestamp = timestamp + MILLIS_FOR_A_DAY;
        }
        return timestamp;
    }

    /**
     * Clears every chip, then checks one chip per stored day unless the mode is once, so once
     * always shows no chips checked.
     */
    private void initTimeRepeat() {
        for (int i = 0; i < mTimerRepeat.getChildCount(); i++) {
            View view = mTimerRepeat.getChildAt(i);
            if (view instanceof NearChip) {
                NearChip chip = (NearChip) view;
                chip.setChecked(false);
            }
        }
        if (mCurrentTimeRepeatMode != TimerTypeEnum.once.getTimerType()) {
            if (mCustomSelectDays == null) {
                return;
            }
            for (int day : mCustomSelectDays) {
                //if day is 0 or great than count of SUNDAY-SATURDAY :translate error
                if (day <= 0 || mTimerRepeat.getChildCount() < day) {
                    continue;
                }
                //NearChip start with 0 and timer type is 1-7 ,so subtract 1
                View view = mTimerRepeat.getChildAt(day - 1);
                if (view instanceof NearChip) {
                    NearChip chip = (NearChip) view;
                    chip.setChecked(true);
                }
            }
        }
    }

    /**
     * Dismisses the sheet if present, then tells the listener; nothing is written to the
     * condition.
     */
    private void cancelPhoneClock() {
        if (mNearBottomSheetDialog != null) {
            mNearBottomSheetDialog.dismiss();
        }
        if (mSelectedListener != null) {
            mSelectedListener.onCancel();
        }
    }

    /**
     * Expects the first seven children to be chips in Sunday-to-Saturday order; the casts assume
     * this.
     */
    private void updateRepeatTips() {
        NearChip sunNearChip = (NearChip) mTimerRepeat.getChildAt(0);
        NearChip monNearChip = (NearChip) mTimerRepeat.getChildAt(1);
        NearChip tuesNearChip = (NearChip) mTimerRepeat.getChildAt(2);
        NearChip wedNearChip = (NearChip) mTimerRepeat.getChildAt(3);
        NearChip thursNearChip = (NearChip) mTimerRepeat.getChildAt(4);
        NearChip friNearChip = (NearChip) mTimerRepeat.getChildAt(5);
        NearChip satNearChip = (NearChip) mTimerRepeat.getChildAt(6);
        /*
          周六周日选中，周一到周五未选中
          周一到周五选中，周六周日未选中
          周一到周日全选中
          周一到周日全没选中
          其余选用自定义
         */
        if (isChecked(sunNearChip) && isChecked(satNearChip) && !isChecked(monNearChip) && !isChecked(tuesNearChip) && !isChecked(wedNearChip) && !isChecked(thursNearChip) && !isChecked(friNearChip)) {
            // Exactly Sunday and Saturday checked maps to weekend.
            mCurrentTimeRepeatMode = TimerTypeEnum.weekend.getTimerType();
            mTimerRepeatTips.setText(mContext.getString(R.string.scene_new_scene_condition_time_repeat_weekend));
        } else if (!isChecked(sunNearChip) && !isChecked(satNearChip) && isChecked(monNearChip) && isChecked(tuesNearChip) && isChecked(wedNearChip) && isChecked(thursNearChip) && isChecked(friNearChip)) {
            mTimerRepeatTips.setText(mContext.getString(R.string.scene_new_scene_condition_time_repeat_workday));
            mCurrentTimeRepeatMode = TimerTypeEnum.workday.getTimerType();
        } else if (isChecked(sunNearChip) && isChecked(satNearChip) && isChecked(monNearChip) && isChecked(tuesNearChip) && isChecked(wedNearChip) && isChecked(thursNearChip) && isChecked(friNearChip)) {
            mTimerRepeatTips.setText(mContext.getString(R.string.scene_new_scene_condition_time_repeat_everyday));
            mCurrentTimeRepeatMode = TimerTypeEnum.everyday.getTimerType();
        } else if (!isChecked(sunNearChip) && !isChecked(satNearChip) && !isChecked(monNearChip) && !isChecked(tuesNearChip) && !isChecked(wedNearChip) && !isChecked(thursNearChip) && !isChecked(friNearChip)) {
            mTimerRepeatTips.setText(mContext.getString(R.string.scene_new_scene_condition_time_repeat_once));
            mCurrentTimeRepeatMode = TimerTypeEnum.once.getTimerType();
        } else {
            // Any other set becomes customized, listing each checked day's label followed by a
            // space, e.g. Monday and Friday give getDayStr(2) + " " + getDayStr(6) + " ".
            StringBuffer buffer = new StringBuffer();
            if (isChecked(sunNearChip)) {
                buffer.append(DateUtil.getDayStr(1));
                buffer.append(" ");
            }
            if (isChecked(monNearChip)) {
                buffer.append(DateUtil.getDayStr(2));
                buffer.append(" ");
            }
            if (isChecked(tuesNearChip)) {
                buffer.append(DateUtil.getDayStr(3));
                buffer.append(" ");
            }
            if (isChecked(wedNearChip)) {
                buffer.append(DateUtil.getDayStr(4));
                buffer.append(" ");
            }
            if (isChecked(thursNearChip)) {
                buffer.append(DateUtil.getDayStr(5));
                buffer.append(" ");
            }
            if (isChecked(friNearChip)) {
                buffer.append(DateUtil.getDayStr(6));
                buffer.append(" ");
            }
            if (isChecked(satNearChip)) {
                buffer.append(DateUtil.getDayStr(7));
                buffer.append(" ");
            }
            mTimerRepeatTips.setText(buffer);
            mCurrentTimeRepeatMode = TimerTypeEnum.customized.getTimerType();
        }
    }

    /**
     * Zero-pads both parts to two digits: (9, 5) gives "09:05" and (14, 30) gives "14:30".
     */
    private String updatePickedTime(int hour, int minute) {
        StringBuilder time = new StringBuilder();
        if (hour < TIME_FORMAT_VALUE) {
            time.append("0").append(hour).append(":");
        } else {
            time.append(hour).append(":");
        }
        //分钟不足10 补0
        if (minute < TIME_FORMAT_VALUE) {
            time.append("0").append(minute);
        } else {
            time.append(minute);
        }
        return time.toString();
    }

    private boolean isChecked(NearChip chip) {
        return chip.isChecked();
    }

    /**
     * Replaces the group's children with one chip per label in datetimeStrArray order, so child i
     * stands for day number i + 1.
     */
    private void addNearChips(ChipGroup rootView) {
        rootView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < datetimeStrArray.length; i++) {
            NearChip nearChip = (NearChip) inflater.inflate(R.layout.nx_item_chip_choice, rootView, false);
            nearChip.setText(datetimeStrArray[i]);
            ChangeTextUtil.adaptFontSize(nearChip, 4);
            // A checked-state change re-runs the same mode and tip logic as a WeekPicker click.
            nearChip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateRepeatTips();
                    changedView(mHasInited);
                }
            });
            rootView.addView(nearChip);
        }
    }


}
