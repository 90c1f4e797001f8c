/*
 * Enumerates how a timed scene repeats and maps each kind to its display string.
 */
package com.heytap.smarthome.ui.scene.data;

import android.content.Context;

import com.heytap.smarthome.R;

public enum TimerTypeEnum {
    //场景重复循环类型枚举 1 只执行一次 2 每个工作日 3 周末 4 每天 5 自定义 , 其中每天代表执行一周的七天
    once(1), workday(2), weekend(3), everyday(4), customized(5);

    private int timerType;

    TimerTypeEnum(int type) {
        timerType = type;
    }

    public int getTimerType() {
        return timerType;
    }

    /**
     * Enum constants are single shared instances, so this changes the number for every user of the
     * constant, and getTimerTypeDes compares against these live numbers.
     */
    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }

    /**
     * Compares this constant's number with the numbers of once, workday, weekend and everyday in
     * that order; any other number, such as 5, falls through to the custom string.
     */
    public String getTimerTypeDes(Context context) {
        if (timerType == TimerTypeEnum.once.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_once);
        } else if (timerType == TimerTypeEnum.workday.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_workday);
        } else if (timerType == TimerTypeEnum.weekend.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_weekend);
        } else if (timerType == TimerTypeEnum.everyday.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_everyday);
        } else {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_custom);
        }
    }
}
