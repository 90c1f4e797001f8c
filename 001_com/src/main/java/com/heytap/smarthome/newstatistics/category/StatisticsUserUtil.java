/*
 * Keeps one shared set of app-session analytics fields: source, intent, local and leave values,
 * plus launch and wake timestamps. It turns them into launch, wake, leave, exit and consent
 * events, each sent through StatisticsCommonUtil.commonReport under category "20_0001". The
 * setters for source, intent and leave also push their values into StatisticsPageUtil, so page
 * statistics see the same values. Creating the singleton registers a screen on/off receiver:
 * screen off records a leave event, and a stored screen-on action makes the next wake report use
 * source "8005". recordAppLaunch clears the launch flag, so only the first recordJumpApp or
 * recordHalfScreenAppLaunch call reports a launch; later entries go through recordWakeApp.
 */
package com.heytap.smarthome.newstatistics.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class StatisticsUserUtil {

    private static final String TAG = "StatisticsUserUtilstatconst";
    /**
     * Passed as the version argument to commonReport for the leave, consent and wake events; the
     * launch event puts it in the map as "ver" instead.
     */
    public static final String VERSION_CODE = "v1.1";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticsUserUtil sInstance;

    /**
     * Non-static so it can call setScreenChange and recordLeaveApp on the enclosing instance; it
     * handles screen on/off broadcasts, not boot.
     */
    class BootCompletedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the Sensors Analytics auto-track helper before any handling
            // here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            LogUtil.d(TAG, "BootCompletedReceiver onReceive action:" + intent.getAction());
            // Stores every action, including ACTION_SCREEN_ON, which recordWakeApp later checks to
            // label a wake as coming back from screen-on.
            setScreenChange(intent.getAction());
            // On screen off, leave type "8902" and intent type "9009" are stored first, so the
            // leave report built next carries them; setIntentType also forwards "9009" to
            // StatisticsPageUtil.
            if (StringUtil.equals(Intent.ACTION_SCREEN_OFF, intent.getAction())) {
                getInstance().setLeaveType("8902");
                getInstance().setIntentType("9009");
                recordLeaveApp();
            }
        }
    }

    /**
     * Event ids passed as the second argument to commonReport.
     */
    public static class Event {

        public static final String APP_LAUNCH = "001";
        public static final String APP_EXIT = "002";
        public static final String APP_WAKE = "003";
        public static final String APP_LEAVE = "004";
        public static final String APP_CTA_AGREE = "006";
    }

    /**
     * Parameter-map keys used in the reported maps.
     */
    public static class Attribute {

        public static final String START_APP_SOURCE = "startSource";
        public static final String START_APP_MODE = "mode";
        public static final String START_APP_LOCAL_TYPE = "localType";
        public static final String START_APP_LOCAL_DATA = "localData";

        public static final String EXIT_APP_STEP = "exitStep";
        public static final String EXIT_APP_CTA_AMOUNT = "ctaAmount";

        public static final String CAT_WHOLE_REFUSE_AMOUNT = "ctaRefuseAmount";
        public static final String EVENT_TIME = "eventTime";
        public static final String CTA_TYPE = "ctaType";

        public static final String ACCOUNT_IS_LOGIN = "isLogin";
    }

    /**
     * Zero means no launch has been recorded; recordLeaveApp reports nothing until recordJumpApp
     * sets a real time.
     */
    private AtomicLong mLaunchTime = new AtomicLong(0L);
    private AtomicLong mWakeTime = new AtomicLong(0L);
    private String mSourceType;
    private String mSourceData;
    private String mIntentType;
    private String mIntentData;
    private String mLocalType;
    private String mLocalData;
    private String mLeaveType;
    private String mForeGroundProcessName;
    /**
     * Starts true and is set to false by recordAppLaunch; recordJumpApp and
     * recordHalfScreenAppLaunch check it so that only one launch is reported per instance.
     */
    private boolean mIsLaunch = true;

    private BootCompletedReceiver mBootCompletedReceiver;
    /**
     * Last screen broadcast action; recordLeaveApp resets it, and so does a screen-on wake report.
     */
    private String mScreenChange;

    /**
     * Private, so the single instance from getInstance registers the receiver once, when it is
     * created.
     */
    private StatisticsUserUtil(){
        registerBootReceiver();
    }

    /**
     * Registers on the application context, so the receiver does not depend on any Activity; an
     * existing receiver object is reused.
     */
    public void registerBootReceiver() {
        if(mBootCompletedReceiver == null){
            mBootCompletedReceiver = new BootCompletedReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        AppUtil.getAppContext().registerReceiver(mBootCompletedReceiver, intentFilter);
    }

    /**
     * Keeps the receiver object after unregistering, so a later registerBootReceiver reuses it.
     */
    public void unregisterBootReceiver(){
        if(mBootCompletedReceiver != null){
            AppUtil.getAppContext().unregisterReceiver(mBootCompletedReceiver);
        }
    }

    public static StatisticsUserUtil getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsUserUtil.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsUserUtil();
                }
            }
        }
        return sInstance;
    }

    public String getForeGroundProcessName() {
        LogUtil.v(TAG, "getForeGroundProcessName mForeGroundProcessName:" + mForeGroundProcessName);
        return mForeGroundProcessName;
    }

    public static String getAppSourceType(String sourceType){
        String type;
        if(StringUtil.isNullOrEmpty(sourceType)){
            return "8007";
        }else{
            if ("launcher".equals(sourceType)) {
                // 从home页进行
                type = "8000";
            } else if ("negative".equals(sourceType)) {
                type = "8001";
            } else if ("noSptNotification".equals(sourceType)) {
                type = "8003";
            }else if ("breeno".equals(sourceType)) {
                // 从breeno进入
                type = "8002";
            } else if (isNumeric(sourceType)) {
                // 纯数字的来源直接作为类型
                type = sourceType;
            } else if (sourceType.startsWith("iot://ohome/bridgepage?")) {
                // 通知点击跳转
                type = "8004";
            } else {
                // 其它类型
                type = "8007";
            }
            return type;
        }
    }

    /**
     * matches() tests the whole string, so "12a" fails; "[0-9]*" also accepts an empty string, but
     * getAppSourceType returns before calling this on empty input.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public void setForeGroundProcessName(String foreGroundProcessName) {
        LogUtil.v(TAG, "setForeGroundProcessName foreGroundProcessName:" + foreGroundProcessName);
        mForeGroundProcessName = foreGroundProcessName;
    }

    public String getIntentData() {
        return mIntentData;
    }

    public String getIntentType() {
        return mIntentType;
    }

    public long getLaunchTime() {
        return mLaunchTime.get();
    }

    public String getLeaveType() {
        return mLeaveType;
    }

    public String getLocalData() {
        return mLocalData;
    }

    public String getLocalType() {
        return mLocalType;
    }

    public String getScreenChange(){
        return mScreenChange;
    }

    public String getSourceData() {
        return mSourceData;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public long getWakeTime() {
        return mWakeTime.get();
    }

    public boolean isLaunch() {
        return mIsLaunch;
    }

    /**
     * Reads every field through getInstance(), the same object as this, and sends event "004" with
     * the version.
     */
    public void recordLeaveApp() {
        LogUtil.d(TAG, "recordLeaveApp");
        //如果app 没有启动，则不上报 离开app信息
        if(getInstance().getLaunchTime() <= 0){
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // leaveTime is the current epoch time in milliseconds, as a decimal string.
        paramMap.put("leaveTime", System.currentTimeMillis() + "");
        paramMap.put("localType", getInstance().getLocalType());
        paramMap.put("localData", getInstance().getLocalData());
        paramMap.put("leaveType", getInstance().getLeaveType());
        paramMap.put("intentType", getInstance().getIntentType());
        paramMap.put("intentData", getInstance().getIntentData());
        StatisticsCommonUtil.commonReport("20_0001",
                Event.APP_LEAVE, VERSION_CODE, paramMap);
        // Resets the stored action after a leave report, so an old value cannot change how the
        // next wake report is built.
        getInstance().setScreenChange(null);
    }

    /**
     * The flag is cleared at once, before the async work starts, so a repeat call to recordJumpApp
     * in the meantime cannot start a second launch report. The fields are read inside the login
     * callback, so a value set after this call but before the callback runs is what gets reported.
     */
    public static void recordAppLaunch() {

        LogUtil.d(TAG, "recordAppLaunch sourceType:" + getInstance().getSourceType()
                + "  sourceData:" + getInstance().getSourceData()
                + "  intentType:" + getInstance().getIntentType()
                + "  intentData:" + getInstance().getIntentData());
        getInstance().setIsLaunch(false);
        TransactionHelper.getInstance().startIOTransaction(new BaseTransaction() {
            @Override
            protected Object onTask() {
                AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
                    @Override
                    public void onLoginStatus(boolean isLogin) {
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put(Attribute.ACCOUNT_IS_LOGIN, String.valueOf(isLogin));
                        paramMap.put("sourceType",
                                getInstance().getSourceType());
                        paramMap.put("sourceData",
                                getInstance().getSourceData());
                        paramMap.put("intentType",
                                getInstance().getIntentType());
                        paramMap.put("intentData",
                                getInstance().getIntentData());
                        paramMap.put("launchTime",
                                getInstance().getLaunchTime() + "");
                        paramMap.put("ver",
                                VERSION_CODE);
                        // Exits counted by recordExitWhenCta are added as ctaAmount only when the
                        // count is above zero, then cleared, so each counted exit is reported
                        // once.
                        int ctaCount = PrefUtil.getBeforeCtaStatistics();
                        if(ctaCount > 0){
                            paramMap.put(Attribute.EXIT_APP_CTA_AMOUNT, String.valueOf(ctaCount));
                            PrefUtil.clearBeforeCtaStatistics();
                        }
                        StatisticsCommonUtil.commonReport("20_0001",
                                Event.APP_LAUNCH, paramMap);
                    }
                });
                return null;
            }
        });
    }

    /**
     * 记录CTA协议页，同意次数
     */
    public static void recordCtaDialogAgreeCount(long refuseCount, long eventTime) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(Attribute.CAT_WHOLE_REFUSE_AMOUNT, String.valueOf(refuseCount));
        paramMap.put(Attribute.EVENT_TIME, String.valueOf(eventTime));
        StatisticsCommonUtil.commonReport("20_0001",
                Event.APP_CTA_AGREE, VERSION_CODE, paramMap);
    }

    /**
     * 记录CTA时退出app的事件
     */
    public static void recordExitWhenCta() {
        // Sends no event: it only increments a preference counter, which the next recordAppLaunch
        // reports as ctaAmount and clears.
        LogUtil.d(TAG, "recordExitWhenCta");
        PrefUtil.addBeforeCtaStatistics();
    }

    /**
     * 记录激活引导页时退出app的事件
     */
    public static void recordExitWhenGuider() {
        // Sends exit event "002" with step "1022" and no version argument.
        LogUtil.d(TAG, "recordExitWhenGuider");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(Attribute.EXIT_APP_STEP, "1022");
        StatisticsCommonUtil.commonReport("20_0001",
                Event.APP_EXIT, paramMap);
    }

    /**
     * 记录权限申请页时退出app的事件
     */
    public static void recordExitWhenPermissions() {
        // Same as recordExitWhenGuider, but with step "1069".
        LogUtil.d(TAG, "recordExitWhenPermissions");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(Attribute.EXIT_APP_STEP, "1069");
        StatisticsCommonUtil.commonReport("20_0001",
                Event.APP_EXIT, paramMap);
    }

    /**
     * 悬浮窗打开app
     */
    public static void recordHalfScreenAppLaunch(String recordData) {
        // Acts only while no launch has been reported. setSourceType("breeno") stores "8002",
        // while StatisticsPageUtil receives the raw "breeno". Launch and wake times are not set
        // here, so the launch event carries whatever launch time is already stored.
        if (getInstance().isLaunch()) {
            getInstance().setSourceType("breeno");
            getInstance().setSourceData(recordData);
            getInstance().setIntentType("9008");
            getInstance().setIntentData("1072");
            recordAppLaunch();
        }
    }

    /**
     * 记录跳转了其它app，等回来后主动记录
     *
     * @param sourceType
     * @param sourceData
     */
    public static void recordJumpApp(String sourceType, String intentType, String sourceData, String intentData) {
        // The four fields are stored even after launch, so later wake and leave reports carry the
        // newest jump; only the launch report itself is gated by the flag.
        LogUtil.d(TAG, "recordJumpApp source:" + sourceType + "  intentType:" + intentType + "  intentData:" + intentData);
        getInstance().setSourceType(sourceType);
        getInstance().setSourceData(sourceData);
        getInstance().setIntentType(intentType);
        getInstance().setIntentData(intentData);
        if (!getInstance().isLaunch()) {
            return;
        }
        switch (intentType) {
            case "1036":
            case "1059":
            case "9000":
            case "9001":
            case "9003":
            case "9005":
                break;
            default:
                StatisticsPageUtil.getInstance().setUtmSource(sourceType);
                break;
        }
        // Launch and wake time are set to now before recordAppLaunch reads them; from then on
        // recordLeaveApp no longer returns early.
        getInstance().setLaunchTime(System.currentTimeMillis());
        getInstance().setWakeTime(System.currentTimeMillis());
        recordAppLaunch();
    }

    /**
     * Updates intent type and data here and in StatisticsPageUtil without sending anything; the
     * next launch, wake or leave report picks them up.
     */
    public static void setIntent(String intentType, String intentData) {
        getInstance().setIntentType(intentType);
        getInstance().setIntentData(intentData);
    }

    /**
     * 记录appwake的信息
     */
    public static void recordWakeApp(String pageId) {
        LogUtil.d(TAG, "recordWakeApp sourceType:" + getInstance().getSourceType()
                + "  sourceData:" + getInstance().getSourceData()
                + "  intentType:" + getInstance().getIntentType()
                + "  intentData:" + getInstance().getIntentData()
                + "  pageId:" + pageId);
        // Wake time is stored at once, on the calling thread; the report itself waits for the
        // login status on an IO transaction.
        getInstance().setWakeTime(System.currentTimeMillis());

        TransactionHelper.getInstance().startIOTransaction(new BaseTransaction() {
            @Override
            protected Object onTask() {
                AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
                    @Override
                    public void onLoginStatus(boolean isLogin) {
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put(Attribute.ACCOUNT_IS_LOGIN, String.valueOf(isLogin));
                        // After a screen-on broadcast, the wake is reported as source "8005" with
                        // empty source data and pageId as intent data, and the action is cleared
                        // so only one wake gets this label. Otherwise pageId is not reported at
                        // all.
                        if(Intent.ACTION_SCREEN_ON.equals(getInstance().getScreenChange())){
                            paramMap.put("sourceType", "8005");
                            paramMap.put("sourceData", "");
                            paramMap.put("intentType", getInstance().getIntentType());
                            paramMap.put("intentData", pageId);
                            getInstance().setScreenChange(null);
                        }else{
                            paramMap.put("sourceType", getInstance().getSourceType());
                            paramMap.put("sourceData", getInstance().getSourceData());
                            paramMap.put("intentType", getInstance().getIntentType());
                            paramMap.put("intentData", getInstance().getIntentData());
                        }
                        StatisticsCommonUtil.commonReport("20_0001",
                                Event.APP_WAKE,VERSION_CODE, paramMap);
                    }
                });
                return null;
            }
        });
    }

    /**
     * The intent, leave and source setters also forward their values to StatisticsPageUtil; the
     * local, time and screen setters only store them here.
     */
    public void setIntentData(String intentData) {
        this.mIntentData = intentData;
        StatisticsPageUtil.getInstance().setIntentData(intentData);
    }

    public void setIntentType(String intentType) {
        this.mIntentType = intentType;
        StatisticsPageUtil.getInstance().setIntentType(intentType);
    }

    public void setIsLaunch(boolean isLaunch) {
        this.mIsLaunch = isLaunch;
    }

    public void setLaunchTime(long time) {
        mLaunchTime.set(time);
    }

    public void setLeaveType(String leaveType) {
        this.mLeaveType = leaveType;
        StatisticsPageUtil.getInstance().setLeaveType(leaveType);
    }

    public void setLocalData(String localData) {
        this.mLocalData = localData;
    }

    public void setLocalType(String localType) {
        this.mLocalType = localType;
    }

    public void setScreenChange(String action){
        this.mScreenChange = action;
    }

    public void setSourceData(String sourceData) {
        this.mSourceData = sourceData;
        StatisticsPageUtil.getInstance().setSourceData(sourceData);
    }

    /**
     * Stores the mapped code but forwards the raw value: "launcher" is stored as "8000", while
     * StatisticsPageUtil receives "launcher".
     */
    public void setSourceType(String sourceType) {
        mSourceType = getAppSourceType(sourceType);
        StatisticsPageUtil.getInstance().setUtmSource(sourceType);
    }

    public void setWakeTime(long time) {
        mWakeTime.set(time);
    }

    /**
     * 记录一次跳转：来源为utmSource（为空时用enterId），跳转类型intentType，数据intentData
     */
    public static void reportJump(String enterId, String utmSource, String intentType, String intentData) {
        // Uses enterId only when utmSource is null or empty; for example, utmSource "" with
        // enterId "launcher" gives source "launcher".
        String source = StringUtil.isNullOrEmpty(utmSource) ? enterId : utmSource;
        // intentData is also passed as recordJumpApp's sourceData argument, so the source data and
        // intent data stored are the same value.
        recordJumpApp(source, intentType, intentData, intentData);
    }

    /** 记录将要跳转的类型及数据 */
    public static void reportEvent(String intentType, String intentData) {
        // Only stores the values through setIntent; no event is sent.
        setIntent(intentType, intentData);
    }

    /** 记录跳转携带的参数，离开应用时随localData上报 */
    public void recordParams(String params) {
        // Stored only here, not in StatisticsPageUtil; recordLeaveApp reports it as localData.
        setLocalData(params);
    }
}
