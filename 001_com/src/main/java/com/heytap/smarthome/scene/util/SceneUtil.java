/*
 * Static helpers for smart-home scenes. They convert between space-separated cron strings (seconds
 * first, with the sixth field holding a comma list of days) and int arrays, clock titles or
 * trigger timestamps. They build localized text for timer conditions, action delays and
 * clock-relative triggers. toParseSceneDetailBo turns a recommended-scene response into a
 * SceneDetailBo by chaining the cron parsers, the day-text helpers and the delay helpers. Delay
 * arrays are ordered {second, minute, hour} everywhere in this class. The only other job is
 * storing the current home through PrefUtil and IotPluginTools.
 */
package com.heytap.smarthome.scene.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DateUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.TimerBo;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse;
import com.heytap.smarthome.scene.data.DeviceConditionData;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.data.TimerTypeEnum;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil;
import com.heytap.smarthome.scenerouter.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneUtil {

    /**
     * Fallback HH:mm used when a trigger time or a cron string is missing or too short.
     */
    private static final String DEFAULT_TIME = "12:00";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; this is added to roll a passed trigger time over to the
     * next day.
     */
    private static final long MILLIS_FOR_A_DAY = 1000 * 60 * 60 * 24;
    private static final String TAG = "SceneUtil";
    /**
     * Separator between cron fields and between day entries in the day strings built here.
     */
    public static final String SPLIT_STR = " ";

    /**
     * One bit flag per weekday from Monday to Sunday, taken from RepeatSet in the same order as
     * sWeekDayDes.
     */
    private static int sWeekAddNum[] = {RepeatSet.MONDAY, RepeatSet.TUESDAY, RepeatSet.WEDNESDAY, RepeatSet.THURSDAY, RepeatSet.FRIDAY, RepeatSet.SATURDAY, RepeatSet.SUNDAY};
    /**
     * Weekday labels are resolved from the app context once, when the class is first loaded, so
     * they keep the locale in effect at that moment.
     */
    private static String[] sWeekDayDes = {AppUtil.getAppContext().getString(R.string.week_monday), AppUtil.getAppContext().getString(R.string.week_tuesday),
            AppUtil.getAppContext().getString(R.string.week_wednesday), AppUtil.getAppContext().getString(R.string.week_thursday),
            AppUtil.getAppContext().getString(R.string.week_friday), AppUtil.getAppContext().getString(R.string.week_saturday),
            AppUtil.getAppContext().getString(R.string.week_sunday)};

    /**
     * Timestamp of today's trigger time (HH:mm), or of tomorrow's if it has already passed.
     */
    private static long calculateTriggerTimeStamp(String triggerTime) {
        // An empty trigger time falls back to 12:00. The time is then glued to today's date with
        // ":00" seconds so that it matches the parse pattern.
        triggerTime = TextUtils.isEmpty(triggerTime) ? DEFAULT_TIME : triggerTime;
        long triggerTimeInMillis = DateUtil.getTimeLong("yyyy-MM-dd-HH:mm:ss",
                DateUtil.format("yyyy-MM-dd", new Date()) + '-' + triggerTime + ":00");
        // Example: a trigger of "07:30" evaluated at 09:00 is already past, so 86,400,000 ms are
        // added and the result is tomorrow's 07:30.
        if (triggerTimeInMillis < System.currentTimeMillis()) {//if select time before current time, will be tomorrow time
            triggerTimeInMillis += MILLIS_FOR_A_DAY;
        }
        return triggerTimeInMillis;
    }

    public static String convertClockDataToCron(DialogContentClockWrapper.DialogContentClockData contentClockData) {
        LogUtil.i(TAG, "convertClockDataToCron contentClockData:" + new Gson().toJson(contentClockData));
        // Only a clock with zero snoozes is converted; any other clock, or a null one, yields
        // null.
        if (contentClockData != null && contentClockData.getSnoozeTimes() == 0) {
            StringBuilder cron = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            long currentTime = System.currentTimeMillis();
            long alarmTime = contentClockData.getAlarmTime();
            LogUtil.i(TAG, "convertClockDataToCron alarmTime:" + alarmTime + "  currentTime:" + currentTime);
            // A past or current alarm time has no future firing, so null is returned and no cron
            // is built.
            if (alarmTime <= currentTime) {
                return null;
            }
            calendar.setTime(new Date(alarmTime));
            // This builds a one-shot seven-field cron "s m H d M ? yyyy". Calendar.MONTH is
            // zero-based, hence the +1. An alarm at 08:05:00 on day 3 of Calendar month 5 gives "0
            // 5 8 3 6 ?" followed by the year.
            cron.append(calendar.get(Calendar.SECOND)).append(SPLIT_STR)//秒
                    .append(calendar.get(Calendar.MINUTE)).append(SPLIT_STR)//分
                    .append(calendar.get(Calendar.HOUR_OF_DAY)).append(SPLIT_STR)//时
                    .append(calendar.get(Calendar.DAY_OF_MONTH)).append(SPLIT_STR)//日
                    .append(calendar.get(Calendar.MONTH) + 1).append(SPLIT_STR)//月
                    .append("?").append(SPLIT_STR)//周
                    .append(calendar.get(Calendar.YEAR));
            return cron.toString();
        }
        return null;
    }

    /**
     * Reads the first three cron fields as ints in cron order {second, minute, hour}, matching the
     * delay-array order. "0 30 7 ? * 2,3" gives {0, 30, 7}.
     */
    public static int[] cronToTime(String cron) {
        if (StringUtil.isNullOrEmpty(cron)) {
            // An empty cron gives {0, 0, 0} rather than null.
            return new int[3];
        }

        String[] timeStrArr = cron.split(SPLIT_STR);
        int[] timeIntArr = new int[3];
        try {
            for (int i = 0; i < timeStrArr.length; i++) {
                // Fields past the third (day, month, weekday, year) are ignored.
                if (i >= 3) {
                    break;
                }
                timeIntArr[i] = Integer.parseInt(timeStrArr[i]);
            }
        } catch (NumberFormatException e) {
            LogUtil.d(TAG, "cronToTime cron:" + cron + "   NumberFormatException :" + e.getMessage());
        }
        return timeIntArr;
    }

    /**
     * Picks the plural resource that matches which units are positive. The plural quantity is the
     * largest positive unit, and the counts follow as format args. For hour=0, minute=2, second=5
     * the minute_second resource is used with quantity 2. When all three are zero or negative,
     * null is returned.
     */
    public static String getActionDelayDes(Context context, int hour, int minute, int second) {
        if (hour > 0) {
            if (minute > 0) {
                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_minute_second, hour, hour, minute, minute, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_minute, hour, hour, minute, minute);
                }
            } else {
                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_second, hour, hour, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour, hour, hour);
                }
            }
        } else {
            if (minute > 0) {
                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_minute_second, minute, minute, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_minute, minute, minute);
                }
            } else {
                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_second, second, second);
                }
            }
        }
        return null;
    }

    /**
     * Same unit selection as getActionDelayDes, but using the "_in_main" plural resources. It also
     * returns null when no unit is positive.
     */
    public static String getActionDelayDesInMain(Context context, int hour, int minute, int second) {
        if (hour > 0) {

            if (minute > 0) {

                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_minute_second_in_main, hour, hour, minute, minute, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_minute_in_main, hour, hour, minute, minute);
                }
            } else {

                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_second_in_main, hour, hour, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_hour_in_main, hour, hour);
                }
            }
        } else {

            if (minute > 0) {

                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_minute_second_in_main, minute, minute, second, second);
                } else {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_minute_in_main, minute, minute);
                }
            } else {

                if (second > 0) {
                    return context.getResources().getQuantityString(R.plurals.scene_action_delay_time_des_second_in_main, second, second);
                }
            }
        }
        return null;
    }

    /**
     * Inverse of getActionDelayTimeArray: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
     */
    public static int getActionDelaySecondsTime(int hour, int minute, int second) {
        return (hour * 60 * 60) + (minute * 60) + second;
    }

    /**
     * Splits seconds into {second, minute, hour}, with hours not capped at 24. 3723 gives {3, 2,
     * 1}. Because Java division truncates, a negative total such as -61 gives {-1, -1, 0}.
     */
    public static int[] getActionDelayTimeArray(int totalSecond) {
        int time[] = new int[3];
        time[2] = totalSecond / 3600;
        int leaveSecond = totalSecond % 3600;
        time[1] = leaveSecond / 60;
        time[0] = leaveSecond % 60;
        return time;
    }

    /**
     * Returns the clock's own repeat text; the context is not used.
     */
    public static String getClockTimeRepeat(Context context, DialogContentClockWrapper.DialogContentClockData data) {
        return data.getRepeat();
    }

    /**
     * Zero-pads each part below 10 to two digits, so (7, 5) gives "07:05". Larger values are
     * appended as they are.
     */
    public static String getClockTimeTitle(int hour, int minute) {
        StringBuilder clockText = new StringBuilder();
        if (hour < 10) {
            clockText.append(0);
        }
        clockText.append(hour);
        clockText.append(":");
        if (minute < 10) {
            clockText.append(0);
        }
        clockText.append(minute);
        return clockText.toString();
    }

    /**
     * value is time
     */
    public static String getClockTriggerDes(Context context, String valueTime) {
        try {
            // A null or non-numeric string makes parseInt throw NumberFormatException, which is
            // mapped to null.
            return getClockTriggerDes(context, Integer.parseInt(valueTime));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Appends each positive day number followed by a space, keeping the trailing space. {1, 0, 3}
     * gives "1 3 ". Seven or more positive entries, duplicates included, give the everyday label
     * instead.
     */
    public static String getCustomSelectedStrWithSplit(int[] days) {
        StringBuilder selectStr = new StringBuilder();
        int length = 0;
        for (int day : days) {
            if (day > 0) {
                selectStr.append(day + SPLIT_STR);
                length++;
            }
        }
        if (length >= 7) {
            return TimerTypeEnum.everyday.getTimerTypeDes(AppUtil.getAppContext());
        }
        return selectStr.toString();
    }

    public static String getDelayDesBySeconds(Context context, int seconds) {
        // The array comes back as {second, minute, hour}, so the indices are reversed when passed
        // on. 125 s gives {5, 2, 0}, which is 2 min 5 s.
        int[] timeArray = getActionDelayTimeArray(seconds);
        return getActionDelayDes(context, timeArray[2], timeArray[1], timeArray[0]);
    }

    /**
     * value is time
     */
    public static String getDelayDesInMainBySeconds(Context context, String valueTime) {
        // A null or non-numeric string is reported as null instead of throwing.
        try {
            return getDelayDesInMainBySeconds(context, Integer.parseInt(valueTime));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * get description
     * when timer,
     * 周一 - 周日 ： HH:mm
     * 自定义 ： HH：mm  自定义文案
     * 周一 ～ 周日 ： HH：mm 每天
     * 周一 ～ 周日 ： HH：mm 一次
     * <p>
     * when other,
     * DES
     */
    public static String getSceneConditionDescription(Context context, SceneConditionBo sceneConditionBo, boolean isDetailsPage) {

        // The trigger condition is read as a TimerBo when possible. A null string leaves timerBo
        // null, and parse errors are logged and also leave it null, so the day text then falls
        // back to the original description parts.
        Gson gson = new Gson();
        TimerBo timerBo = null;
        try {
            timerBo = gson.fromJson(sceneConditionBo.getTriggerCondition(), TimerBo.class);
        } catch (Throwable e) {
            LogUtil.e(NetHelper.TAG, "TimerBo exception : " + e.getMessage());
        }

        String des = sceneConditionBo.getDescription();
        LogUtil.d("SceneUtil", "getSceneConditionDescription des:" + des);
        if (TextUtils.isEmpty(des)) {
            return null;
        }
        // timeStr holds {text before the first H:mm match, the match, text after it}.
        String[] timeStr = new String[3];
        Pattern timePattern = Pattern.compile("\\d+:\\d+");
        Matcher matcher = timePattern.matcher(des);
        if (matcher.find()) {
            timeStr[1] = matcher.group(0);
            timeStr[0] = des.substring(0, matcher.start());
            timeStr[2] = des.substring(matcher.end());
            StringBuilder finalDes = new StringBuilder();
            // A non-empty prefix is replaced by the timer's day text when one can be built. That
            // day text already ends in a space, so the output gets two spaces before the time.
            if (!TextUtils.isEmpty(timeStr[0])) {
                String daysSelectSetStr = null;
                if (timerBo != null) {
                    daysSelectSetStr = getSelectedDaysStr(context, timerBo.getTimeType(), timerBo.getDays());
                }
                if (daysSelectSetStr == null) {
                    finalDes.append(timeStr[0]).append(" ");
                } else {
                    finalDes.append(daysSelectSetStr).append(" ");
                }
            }
            finalDes.append(timeStr[1]);
            // The suffix is handled the same way. With a timer, both sides can show the same day
            // text.
            if (!TextUtils.isEmpty(timeStr[2])) {
                String daysSelectSetStr = null;
                if (timerBo != null) {
                    daysSelectSetStr = getSelectedDaysStr(context, timerBo.getTimeType(), timerBo.getDays());
                }
                if (daysSelectSetStr == null) {
                    finalDes.append(" ").append(timeStr[2]);
                } else {
                    finalDes.append(" ").append(daysSelectSetStr);
                }
            }
            return finalDes.toString();
        }
        // No H:mm match means this is not a timer description. On the details page it is prefixed
        // with the condition name.
        if (isDetailsPage) {
            return sceneConditionBo.getName() + " " + des;
        } else {
            return des;
        }
    }

    /**
     * Maps a timer type to its label with a trailing space; customized types list the chosen days.
     * Any type not matched here returns null, which getSceneConditionDescription uses to keep the
     * raw text.
     */
    public static String getSelectedDaysStr(Context context, int timerType, int[] days) {
        String result = null;
        if (timerType == TimerTypeEnum.customized.getTimerType()) {
            result = getSelectedDaysStr(days) + " ";
        } else if (timerType == TimerTypeEnum.once.getTimerType()) {
            result = TimerTypeEnum.once.getTimerTypeDes(context) + " ";
        } else if (timerType == TimerTypeEnum.workday.getTimerType()) {
            result = TimerTypeEnum.workday.getTimerTypeDes(context) + " ";
        } else if (timerType == TimerTypeEnum.weekend.getTimerType()) {
            result = TimerTypeEnum.weekend.getTimerTypeDes(context) + " ";
        } else if (timerType == TimerTypeEnum.everyday.getTimerType()) {
            result = TimerTypeEnum.everyday.getTimerTypeDes(context) + " ";
        }
        return result;
    }

    public static String getSystemClockDes(Context context, DialogContentClockWrapper.DialogContentClockData data) {
        // Fills the timing format with the zero-padded HH:mm and the clock's repeat text.
        return context.getString(R.string.scene_condition_timing_des_foramt,
                getClockTimeTitle(data.getHour(), data.getMinute()),
                getClockTimeRepeat(context, data));
    }

    public static String getSystemClockDesInMainAndAddScene(Context context, DialogContentClockWrapper.DialogContentClockData data, String value) {
        // Here the second slot holds the clock-relative offset text built from value, which is
        // seconds before or after the clock.
        return context.getString(R.string.scene_condition_timing_des_foramt,
                getClockTimeTitle(data.getHour(), data.getMinute()),
                getClockTriggerDes(context, value));
    }


    public static ConditionAndActionSelectResultWrapper getSystemClockResultWrapper(Context context, DialogContentClockWrapper.DialogContentClockData data) {
        ConditionAndActionSelectResultWrapper result = new ConditionAndActionSelectResultWrapper();
        result.setDes(getSystemClockDes(context, data));
        // The value is null for a snoozed clock or an alarm that is already past, since
        // convertClockDataToCron rejects both.
        result.setValue(SceneUtil.convertClockDataToCron(data));
        result.setCode(data.getUuid());

        return result;
    }

    /**
     * Splits on ":" with no error handling. "08:30" gives {8, 30}, while a non-numeric part makes
     * parseInt throw to the caller.
     */
    public static int[] getTimeArr(String time) {
        String[] timeStrArr = time.split(":");
        int[] timeIntArr = new int[timeStrArr.length];
        for (int i = 0; i < timeStrArr.length; i++) {
            timeIntArr[i] = Integer.parseInt(timeStrArr[i]);
        }
        return timeIntArr;
    }

    /**
     * Classifies the sixth cron field (the day list). An empty cron gives 5 and fewer than six
     * fields give 0. The checks run in order, and "0 30 7 ? * 1,7" gives 3.
     */
    public static int getTimeType(String cron) {
        if (StringUtil.isNullOrEmpty(cron)) {
            return 5;
        }

        String[] timeStrArr = cron.split(SPLIT_STR);
        if (timeStrArr.length < 6) {
            return 0;
        }
        String timesecond = timeStrArr[5];
        // A list containing all of 1 through 7 gives 4. It is checked before the "1,7" test.
        if (timesecond.contains("1,2,3,4,5,6,7")) {
            return 4;

        } else if (timesecond.equals("2,3,4,5,6")) {
            return 2;

        } else if (timesecond.contains("1,7")) {
            return 3;

        } else if (timesecond.length() == 1) {
            return 1;

        } else {
            return 5;

        }
    }

    /**
     * Parses the comma list in the sixth cron field into ints. "1,7" gives {1, 7}, while "?" gives
     * {0} because entries that fail to parse are left as 0. An empty cron or one with fewer than
     * six fields returns null.
     */
    public static int[] parseCronDays(String CRONEXPRESSIONS) {
        if (StringUtil.isNullOrEmpty(CRONEXPRESSIONS)) {
            return null;
        }

        String[] timeStrArr = CRONEXPRESSIONS.split(SPLIT_STR);
        if (timeStrArr.length < 6) {
            return null;
        }
        String timesecond = timeStrArr[5];
        String[] daySplit = timesecond.split(",");
        int[] days = new int[daySplit.length];
        for (int i = 0; i < days.length; i++) {
            try {
                days[i] = Integer.parseInt(daySplit[i]);
            } catch (NumberFormatException e) {
                LogUtil.d(TAG, "parseCronDays cron:" + CRONEXPRESSIONS + "   NumberFormatException :" + e.getMessage());
            }
        }
        return days;
    }

    /**
     * Joins the hour field (index 2) and the minute field (index 1) without padding, so "0 5 8
     * ..." gives "8:5". The result is fed to calculateTriggerTimeStamp.
     */
    private static String parseCronHm(String cron) {
        StringBuilder time = new StringBuilder();
        if (StringUtil.isNullOrEmpty(cron)) {
            return DEFAULT_TIME;
        }

        String[] timeStrArr = cron.split(SPLIT_STR);
        if (timeStrArr.length < 6) {
            return DEFAULT_TIME;
        }
        time.append(timeStrArr[2]).append(":").append(timeStrArr[1]);
        return time.toString();
    }

    public static void setHomeCurrentIdToSP(Context context, String homeId, boolean isHome,
                                            String name, String ownerId) {
        // The home id and owner flag are always written. An empty owner id or name leaves the
        // stored previous value in place.
        PrefUtil.setHomeCurrentId(context, homeId);
        PrefUtil.setIsCurrentHomeOwner(isHome);
        if (!TextUtils.isEmpty(ownerId)) {
            PrefUtil.setHomeOwnerSsoid(context, ownerId);
        }
        if (!TextUtils.isEmpty(name)) {
            PrefUtil.setLastHomeName(context, name);
        }
        // The plugin layer is given the same home id, so later plugin calls use the newly selected
        // home.
        IotPluginTools.getInstance().setHomeId(homeId);
    }

    /**
     * Joins the ints with spaces, so {0, 30, 7} gives "0 30 7". An empty array throws on index 0.
     */
    public static String timeToCron(int[] cronNumArr) {
        StringBuilder cronStr = new StringBuilder();
        cronStr.append(cronNumArr[0]);
        for (int i = 1; i < cronNumArr.length; i++) {
            cronStr.append(SPLIT_STR).append(cronNumArr[i]);
        }
        return cronStr.toString();
    }

    public static SceneDetailBo toParseSceneDetailBo(SceneRecommendDetailResponse.DataBean data) {
        // A recommendation needs at least one condition and one task; otherwise null is returned.
        if (data == null || ListUtils.isNullOrEmpty(data.tasks) || ListUtils.isNullOrEmpty(data.conditions)) {
            LogUtil.d("SceneUtil", "toParseSceneDetailBo =====> 空数据");
            return null;
        }
        SceneDetailBo sceneDetailBo = new SceneDetailBo();
        SceneBo sceneBo = new SceneBo();
        sceneBo.setName(data.basic.sceneTitle);
        // Throws NumberFormatException to the caller if the relation is not numeric.
        int conditionRelation = Integer.parseInt(data.basic.conditionalRelation);
        sceneBo.setConditionRelation(conditionRelation);
        // The scene's type and subType are taken from the first condition only.
        SceneRecommendDetailResponse.DataBean.ConditionsBean conditionsBean = data.conditions.get(0);
        sceneBo.setSubType(conditionsBean.subType);
        sceneBo.setType(conditionsBean.type);
        sceneDetailBo.setScene(sceneBo);

        Gson gson = new Gson();
        // Local ids are this timestamp plus the loop index. Skipped conditions leave gaps, and
        // condition i and action i receive the same id.
        long localId = System.currentTimeMillis();
        List<SceneConditionBo> sceneConditionBoList = new ArrayList<>();
        for (int i = 0; i < data.conditions.size(); i++) {
            SceneRecommendDetailResponse.DataBean.ConditionsBean conditions = data.conditions.get(i);
            SceneConditionBo sceneConditionBo = new SceneConditionBo();
            sceneConditionBo.setProductId(conditions.productId);
            sceneConditionBo.setDeviceId(conditions.deviceId);
            sceneConditionBo.setImgUrl(conditions.imgUrl);
            sceneConditionBo.setName(conditions.hasDevice ? conditions.deviceName : conditions.categoryName);
            String conditionStr = null;
            switch (conditions.type) {
                case 1:
                    conditionStr = gson.toJson(conditions.conditionContent);
                    break;
                case 2:
                    // A timer condition with no cron value is skipped entirely.
                    if (conditions.conditionContent != null && !StringUtil.isNullOrEmpty(conditions.conditionContent.value)) {
                        sceneConditionBo.setDescription(conditions.conditionContent.displayName);
                        TimerBo timerBo = new TimerBo();
                        // The cron value is turned into day list, timer type and next trigger
                        // timestamp, then serialized as a TimerBo. The displayName set just above
                        // is overwritten by "H:m" plus the day text.
                        int[] days = parseCronDays(conditions.conditionContent.value);
                        int timeType = getTimeType(conditions.conditionContent.value);
                        timerBo.setDays(days);
                        timerBo.setTimeType(timeType);
                        String hm = parseCronHm(conditions.conditionContent.value);
                        timerBo.setTimestamp(calculateTriggerTimeStamp(hm));
                        conditionStr = new Gson().toJson(timerBo);
                        sceneConditionBo.setDescription(hm + " " + getSelectedDaysStr(AppUtil.getAppContext(), timeType, days));
                    } else {
                        continue;
                    }
                    break;
                case 3:
                    // A device condition records the property code, a fresh random subscription
                    // id, an "==" match and type 2. Its description is "displayName value", with
                    // missing parts replaced by empty text.
                    DeviceConditionData deviceConditionData = new DeviceConditionData();
                    deviceConditionData.setPropertyName(conditions.conditionContent.code);
                    deviceConditionData.setSubscriptionId(UUID.randomUUID().toString());
                    deviceConditionData.setMatch("==");
                    deviceConditionData.setType(2);
                    conditionStr = gson.toJson(deviceConditionData);

                    String namePart = (TextUtils.isEmpty(conditions.conditionContent.displayName) ? "" : conditions.conditionContent.displayName) + " ";
                    String description = namePart + (TextUtils.isEmpty(conditions.conditionContent.value) ? "" : conditions.conditionContent.value);
                    sceneConditionBo.setDescription(description);
                    sceneConditionBo.suggestPid = conditions.suggestPid;
                    sceneConditionBo.suggestUrl = conditions.suggestUrl;
                    break;
                case 4:
                    // This type sets no trigger condition, so the trigger is stored as null.
                    break;
                case 5:
                    // Location conditions are kept only when the location-scene trigger is
                    // supported; otherwise they are skipped.
                    if (LocationSceneUtil.Companion.isSupportBreenoLocationSceneTriggerByVersionCode()) {
                        conditionStr = gson.toJson(conditions.conditionContent);
                    } else {
                        continue;
                    }
                    break;
                default:
                    conditionStr = gson.toJson(conditions.conditionContent);
                    break;
            }

            sceneConditionBo.setTriggerCondition(conditionStr);
            sceneConditionBo.setType(conditions.type);
            sceneConditionBo.setClientLocalId(localId + i);
            sceneConditionBo.setSubType(conditions.subType);
            sceneConditionBoList.add(sceneConditionBo);
        }

        sceneDetailBo.setSceneConditions(sceneConditionBoList);

        List<SceneActionBo> sceneActionBoList = new ArrayList<>();
        for (int i = 0; i < data.tasks.size(); i++) {
            SceneRecommendDetailResponse.DataBean.TasksBean tasks = data.tasks.get(i);
            SceneActionBo sceneActionBo = new SceneActionBo();
            sceneActionBo.setProductId(tasks.productId);
            sceneActionBo.setOperationType(tasks.operationType);
            sceneActionBo.setDeviceId(tasks.deviceId);
            sceneActionBo.setImgUrl(tasks.imgUrl);
            // Every converted action gets property code "3", whatever its operation type.
            sceneActionBo.setPropertyCode("3");
            sceneActionBo.setName(tasks.hasDevice ? tasks.deviceName : tasks.categoryName);
            String action = null;
            switch (tasks.operationType) {
                case 1:
                case 2:
                    // Power-type operations are stored as a one-key JSON object {code: value}.
                    JSONObject powerJSONObject = new JSONObject();
                    try {
                        powerJSONObject.put(tasks.taskContent.code, tasks.taskContent.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action = powerJSONObject.toString();
                    break;

                case 3:
                    SceneDesInfo sceneOpDes = new SceneDesInfo();
                    // The mode text is displayName, a space, the display value and the unit, with
                    // missing parts empty. The same text is used for both the details page and the
                    // main list.
                    String namePart = (TextUtils.isEmpty(tasks.taskContent.displayName) ? "" : tasks.taskContent.displayName) + " ";
                    String nameAndValue = namePart + (TextUtils.isEmpty(tasks.taskContent.getDisplayValue()) ? "" : tasks.taskContent.getDisplayValue());
                    String modeStr = nameAndValue + (TextUtils.isEmpty(tasks.taskContent.unit) ? "" : tasks.taskContent.unit);
                    sceneOpDes.setSceneDetailsDes(modeStr);
                    sceneOpDes.setSceneMainListDes(modeStr);
                    sceneActionBo.setPropertyCodeStr(gson.toJson(sceneOpDes));
                    JSONObject modeJSONObject = new JSONObject();
                    try {
                        modeJSONObject.put(tasks.taskContent.code, tasks.taskContent.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action = modeJSONObject.toString();
                    sceneActionBo.suggestPid = tasks.suggestPid;
                    sceneActionBo.suggestUrl = tasks.suggestUrl;
                    break;
                case 4:
                    int delayTime = 0;
                    try {
                        // A delay task without a value is skipped, since this continue moves on to
                        // the next task.
                        if (tasks.taskContent == null || StringUtil.isNullOrEmpty(tasks.taskContent.value)) {
                            continue;
                        }

                        delayTime = Integer.parseInt(tasks.taskContent.value);

                        // The value is in milliseconds: 90500 gives 90 s, which is {30, 1, 0}, or
                        // 1 min 30 s. Partial seconds are dropped.
                        int delaySecond = delayTime / 1000;
                        // array is ordered {second, minute, hour}
                        int[] time = getActionDelayTimeArray(delaySecond);
                        int hour = time[2];
                        int min = time[1];
                        int second = time[0];

                        LogUtil.i(TAG, "picker result hour = " + hour + ", minute = " + min + ", second = " + second);
                        // Recomputing from the parts gives back delaySecond. That total becomes
                        // the delay interval and drives the main-list text.
                        int setTimeSecondTime = getActionDelaySecondsTime(hour, min, second);
                        String setTimeDes = getActionDelayDes(AppUtil.getAppContext(), hour, min, second);
                        SceneDesInfo delayOpDes = new SceneDesInfo();
                        delayOpDes.setSceneDetailsDes(setTimeDes);
                        String inMainDes = getDelayDesInMainBySeconds(AppUtil.getAppContext(), setTimeSecondTime);
                        delayOpDes.setSceneMainListDes(inMainDes);
                        // For delays, both the action and the property code string hold the
                        // SceneDesInfo JSON.
                        action = gson.toJson(delayOpDes);
                        sceneActionBo.setPropertyCodeStr(action);
                        sceneActionBo.setDelayInterval(setTimeSecondTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                default:
                    // Unknown operation types also use a {code: value} JSON object.
                    JSONObject object = new JSONObject();
                    try {
                        object.put(tasks.taskContent.code, tasks.taskContent.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action = object.toString();
                    break;
            }

            sceneActionBo.setAction(action);
            sceneActionBo.setClientLocalId(localId + i);
            sceneActionBoList.add(sceneActionBo);
        }

        sceneDetailBo.setSceneActions(sceneActionBoList);
        return sceneDetailBo;
    }

    /**
     * value is seconds, shown as minutes after / before the clock or now
     */
    public static String getClockTriggerDes(Context context, int valueTime) {
        // Division truncates toward zero, so 90 s gives "after 1". -90 s gives "before 1".
        // Anything from -119 to 119 s gives "now" when the minute count is 0.
        int minute = valueTime / 60;
        if (minute > 0) {
            return context.getString(R.string.scene_condition_timing_title_clock_page_trigger_after_des, minute);
        }
        if (minute < 0) {
            return context.getString(R.string.scene_condition_timing_title_clock_page_trigger_before_des, minute * -1);
        }
        return context.getString(R.string.scene_condition_timing_title_clock_page_trigger_now);
    }

    public static String getDelayDesInMainBySeconds(Context context, int seconds) {
        // Same index reversal as getDelayDesBySeconds, but with the main-list wording.
        int[] timeArray = getActionDelayTimeArray(seconds);
        return getActionDelayDesInMain(context, timeArray[2], timeArray[1], timeArray[0]);
    }

    public static String getSelectedDaysStr(int[] days) {
        StringBuilder selectStr = new StringBuilder();
        int length = 0;
        // Each positive day is mapped to its DateUtil label and separated by spaces. The trailing
        // separator is then removed, while an empty input gives "". Seven or more positive entries
        // give the everyday label.
        for (int day : days) {
            if (day > 0) {
                selectStr.append(DateUtil.getDayStr(day) + SPLIT_STR);
                length++;
            }
        }
        if (length > 0) {
            selectStr.deleteCharAt(selectStr.lastIndexOf(SPLIT_STR));
        }
        if (length >= 7) {
            return TimerTypeEnum.everyday.getTimerTypeDes(AppUtil.getAppContext());
        }
        return selectStr.toString();
    }

    /**
     * Distinct power-of-two flags, one per weekday, so a set of days can be ORed together: MONDAY
     * | FRIDAY is 0x11.
     */
    public static class RepeatSet {
        static final int MONDAY = 0x01;
        static final int TUESDAY = 0x02;
        static final int WEDNESDAY = 0x04;
        static final int THURSDAY = 0x08;
        static final int FRIDAY = 0x10;
        static final int SATURDAY = 0x20;
        static final int SUNDAY = 0x40;
    }

}
