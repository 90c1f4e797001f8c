/*
 * Repeat modes for a timer condition, each tied to an int code from 1 to 5. getTimerTypeDes turns
 * the code into a localized label from the string resources.
 */
package com.heytap.smarthome.scene.data;

import android.content.Context;

import com.heytap.smarthome.scenerouter.R;

public enum TimerTypeEnum {
    once(1), workday(2), weekend(3), everyday(4), customized(5);
    /**
     * Each enum constant is a single shared instance, so this code is the same for every caller of
     * that constant.
     */
    private int timerType;

    private TimerTypeEnum(int timerType) {
        this.timerType = timerType;
    }

    public int getTimerType() {
        return timerType;
    }

    /**
     * The label is chosen by comparing this constant's current code with the other constants'
     * codes, not by identity. A code matching none of the first four, such as customized's 5,
     * falls through to the custom label. For example, workday has code 2, so the second test
     * matches and the workday string is returned.
     */
    public String getTimerTypeDes(Context context) {
        if (timerType == once.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_once);
        } else if (timerType == workday.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_workday);
        } else if (timerType == weekend.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_weekend);
        } else if (timerType == everyday.getTimerType()) {
            return context.getString(R.string.scene_new_scene_condition_time_repeat_everyday);
        }
        return context.getString(R.string.scene_new_scene_condition_time_repeat_custom);
    }

    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }
}
