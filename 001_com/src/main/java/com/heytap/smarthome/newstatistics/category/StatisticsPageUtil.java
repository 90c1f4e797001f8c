/*
 * Tracks page enter and exit in one process-wide instance and reports them under category
 * "20_0008". onResume stamps the exposure time, moves the current page id to previous and reports
 * a display event. onPause reports an exit only for the current page, with that exposure time and
 * any staged leave/intent values. Setters stage source, leave, intent and extra-info values that
 * the next report uses, after which they go back to defaults. A parallel "main empty" field set
 * serves onResumeMainEmpty/onPauseMainEmpty, sharing the page ids but keeping its own exposure
 * time.
 */
package com.heytap.smarthome.newstatistics.category;

import android.text.TextUtils;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class StatisticsPageUtil {

    public static final String ENTER_SOURCE_NO_SPT = "noSptNotification";
    public static final String ENTER_SOURCE_MAIN_EMPTY_ADD = "emptyAdd";
    public static final String ENTER_SOURCE_MAIN_HEADER_ADD = "headerAdd";
    public static final String ENTER_SOURCE_SCAN_DIALOG_ADD = "scanAdd";

    public static final String EMPTY_PAGE_NO_CONTENT = "noContent";
    public static final String EMPTY_PAGE_NO_CONNECTION = "noConnection";
    public static final String EMPTY_PAGE_NO_LOADING = "noLoading";
    private static final String TAG = "StatisticsPageUtilstatconst";

    public static final String ENTER_SOURCE_KEY_UTM_SOURCE = "utm_source";
    public static final String ENTER_SOURCE_LAUNCHER = "launcher";
    public static final String ENTER_SOURCE_BREENO = "breeno";
    public static final String ENTER_SOURCE_NEGATIVE = "negative";
    /**
     * volatile makes the instance written inside the lock visible to the unlocked first check in
     * getInstance.
     */
    private volatile static StatisticsPageUtil sInstance;

    /**
     * Changed by onResume and by the two direct setters.
     */
    private volatile String mPrePageId = "";
    private volatile String mCurrentPageId = "";
    private volatile String mSourceData = ""; //进入页面携带参数数据
    /**
     * The defaults "8903", "9008" and "8008" are the values each report resets to after use, so a
     * staged value applies to one report only.
     */
    private volatile String mLeaveType = "8903"; //离开类型
    private volatile String mIntentData = ""; //跳转携带参数数据
    private volatile String mIntentType = "9008"; //跳转类型
    private volatile String mExtraInfo;
    /**
     * Main-empty fields start as null, not at the defaults, until a setter or the first main-empty
     * report assigns them.
     */
    private volatile String mMainEmptyUtmSource;
    private volatile String mMainEmptySourceData; //进入页面携带参数数据
    private volatile String mMainEmptyLeaveType; //离开类型
    private volatile String mMainEmptyIntentData; //跳转携带参数数据
    private volatile String mMainEmptyIntentType; //跳转类型

    private volatile String mUtmSource = "8008"; //进入页面的类型

    /**
     * Updated on every onResume, even one with an empty page id; getExpoTime and the scan reports
     * read it.
     */
    private AtomicLong mExpoTime = new AtomicLong(0);
    private AtomicLong mMainEmptyExpoTime = new AtomicLong(0);

    private StatisticsPageUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check keeps two racing threads from creating two instances.
     */
    public static StatisticsPageUtil getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsPageUtil.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsPageUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * eventId: 003 空页面曝光
     * eventId: 004 空页面点击
     *
     * @param eventId
     */
    public void emptyPageEvent(String eventId, String pageMsg) {
        // Uses the ids from the last onResume; pageMsg is omitted only when null, so an empty
        // string is still sent.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageId", mCurrentPageId);
        stringMap.put("prePageId", mPrePageId);

        if (pageMsg != null) {
            stringMap.put(Attribute.DISPLAY_PAGE_MESSAGE, pageMsg);
        }
        StatisticsCommonUtil.commonReport("20_0008", eventId, "v1.1", stringMap);
    }

    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    public long getExpoTime() {
        return mExpoTime.get();
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public String getPrePageId() {
        return mPrePageId;
    }

    public void onPause(String pageId) {
        LogUtil.d(TAG, "onPause currentPageId:" + pageId + "  mCurrentPageId:" + mCurrentPageId);
        // Ignores empty ids and pauses for any page that is not current, e.g. current "1060" with
        // onPause("2000") reports nothing.
        if (TextUtils.isEmpty(pageId) || !pageId.equals(mCurrentPageId)) {
            return;
        }

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageId", mCurrentPageId);
        stringMap.put("prePageId", mPrePageId);
        stringMap.put("expoTime", String.valueOf(mExpoTime.get()));
        stringMap.put("leaveTime", String.valueOf(System.currentTimeMillis()));
        stringMap.put("leaveType", mLeaveType);
        stringMap.put("intentType", mIntentType);
        stringMap.put("intentData", mIntentData);
        if (!TextUtils.isEmpty(mExtraInfo)) {
            stringMap.put(Attribute.DISPLAY_PAGE_EXTRA_INFORMATION, mExtraInfo);
            // Extra info is consumed: cleared after one report, so it does not carry into the next
            // event.
            mExtraInfo = null;
        }
        StatisticsCommonUtil.commonReport("20_0008", Event.EXIT_PAGE, "v1.1", stringMap);

        // The current page id is not cleared, so a second onPause with the same id reports again,
        // now with default leave and intent values.
        mLeaveType = "8903";
        mIntentType = "9008";
        mIntentData = "";
    }

    /**
     * Has no page-id check and takes extraInfo as an argument instead of the staged field, using
     * the main-empty exposure time.
     */
    public void onPauseMainEmpty(String extraInfo) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageId", mCurrentPageId);
        stringMap.put("prePageId", mPrePageId);
        stringMap.put("expoTime", String.valueOf(mMainEmptyExpoTime.get()));
        stringMap.put("leaveTime", String.valueOf(System.currentTimeMillis()));
        stringMap.put("leaveType", mMainEmptyLeaveType);
        stringMap.put("intentType", mMainEmptyIntentType);
        stringMap.put("intentData", mMainEmptyIntentData);
        if (!TextUtils.isEmpty(extraInfo)) {
            stringMap.put(Attribute.DISPLAY_PAGE_EXTRA_INFORMATION, extraInfo);
        }
        StatisticsCommonUtil.commonReport("20_0008", StatisticsPageUtil.Event.MAIN_EMPTY_EXIT_PAGE, "v1.0", stringMap);
        mMainEmptyLeaveType = "8903";
        mMainEmptyIntentType = "9008";
        mMainEmptyIntentData = "";
    }

    public void onResume(String pageId) {
        LogUtil.d(TAG, "onResume currentPageId:" + pageId + "  mPrePageId:" + mPrePageId + "  mCurrentPageId:" + mCurrentPageId);

        // Stamped before the empty-id return, so even an ignored resume moves the exposure time.
        mExpoTime.set(System.currentTimeMillis());//记录页面展示时间
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        // Shifts ids, e.g. current "A" and onResume("B") give prePageId "A", pageId "B".
        mPrePageId = mCurrentPageId;
        mCurrentPageId = pageId;

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageId", mCurrentPageId);
        stringMap.put("prePageId", mPrePageId);
        stringMap.put("expoTime", String.valueOf(mExpoTime.get()));
        stringMap.put("sourceType", mUtmSource);
        stringMap.put("sourceData", mSourceData);
        if (!TextUtils.isEmpty(mExtraInfo)) {
            stringMap.put(Attribute.DISPLAY_PAGE_EXTRA_INFORMATION, mExtraInfo);
            mExtraInfo = null;
        }

        StatisticsCommonUtil.commonReport("20_0008", Event.DISPLAY_PAGE, "v1.1", stringMap);

        // Source values reset, so the next resume reports "8008" and "" unless a setter runs
        // first.
        mUtmSource = "8008";
        mSourceData = "";
    }

    /**
     * Leaves the page ids alone and reports whatever onResume last set.
     */
    public void onResumeMainEmpty(String extraInfo) {
        mMainEmptyExpoTime.set(System.currentTimeMillis());//记录页面展示时间
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageId", mCurrentPageId);
        stringMap.put("prePageId", mPrePageId);
        stringMap.put("expoTime", String.valueOf(mMainEmptyExpoTime.get()));
        stringMap.put("sourceType", mMainEmptyUtmSource);
        stringMap.put("sourceData", mMainEmptySourceData);
        if (!TextUtils.isEmpty(extraInfo)) {
            stringMap.put(Attribute.DISPLAY_PAGE_EXTRA_INFORMATION, extraInfo);
        }
        StatisticsCommonUtil.commonReport("20_0008", StatisticsPageUtil.Event.MAIN_EMPTY_DISPLAY_PAGE, "v1.0", stringMap);

        mMainEmptyUtmSource = "8008";
        mMainEmptySourceData = "";
    }

    /**
     * eventId: 007 添加设备扫描事件
     *
     * @param deviceInfo
     * @param pageStatus
     */
    public void recordAddDeviceScan(String deviceInfo, String pageStatus) {
        Map<String, String> params = new HashMap<>();
        // pageExpoTime is the last onResume time; getInstance() returns this same object.
        params.put("pageExpoTime", String.valueOf(getInstance().getExpoTime()));
        params = StatisticsCommonUtil.commonAddLinkChannelToMap(params);
        params.put("deviceInfo", deviceInfo);
        params.put("pageStatus", pageStatus);
        StatisticsCommonUtil.commonReport("20_0008", "007", "v2.0", params);
    }

    public void recordScanDeviceTimeOut() {
        Map<String, String> params = new HashMap<>();
        params.put("pageExpoTime", String.valueOf(StatisticsPageUtil.getInstance().getExpoTime()));
        // Reported under category "20_0003", event "145", with link-channel data added to the map.
        StatisticsCommonUtil.commonReport("20_0003", "145", "v2.0", StatisticsCommonUtil.commonAddLinkChannelToMap(params));
    }

    /**
     * eventId: 115 扫描页面未发现设备
     */
    public void recordScanEmptyDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("pageExpoTime", String.valueOf(StatisticsPageUtil.getInstance().getExpoTime()));
        params.put("eventTime", "" + System.currentTimeMillis());
        StatisticsCommonUtil.commonReport("20_0003", "115", "v2.0", StatisticsCommonUtil.commonAddLinkChannelToMap(params));
    }

    /**
     * Changes which page a later onPause accepts, without reporting a display.
     */
    public void setCurrentPageId(String currentPageId) {
        mCurrentPageId = currentPageId;
    }

    public void setExtraInfo(String info) {
        LogUtil.d("statconst", "setExtraInfo info:" + info + "  mExtraInfo:" + mExtraInfo);
        // Held until the next onResume or a matching onPause consumes it, whichever comes first.
        mExtraInfo = info;
    }

    public void setIntentData(String intentData) {
        // Each of these setters writes both the main and the main-empty field, so one call stages
        // the value for both report paths.
        mIntentData = intentData;
        mMainEmptyIntentData = intentData;
    }

    public void setIntentType(String intentType) {
        mIntentType = intentType;
        mMainEmptyIntentType = intentType;
    }

    public void setLeaveType(String leaveType) {
        mLeaveType = leaveType;
        mMainEmptyLeaveType = leaveType;
    }

    public void setPrePageId(String prePageId) {
        mPrePageId = prePageId;
    }

    public void setSourceData(String sourceData) {
        mSourceData = sourceData;
        mMainEmptySourceData = sourceData;
    }

    public void setUtmSource(String utmSource) {
        mUtmSource = utmSource;
        mMainEmptyUtmSource = utmSource;
    }

    /**
     * Event codes sent with category "20_0008" by this class.
     */
    public static class Event {
        public static final String DISPLAY_PAGE = "001";//页面展示埋点
        public static final String EXIT_PAGE = "002";//页面退出埋点
        public static final String DISPLAY_EMPTY_PAGE = "003";
        public static final String CLICK_EMPTY_PAGE = "004";
        public static final String MAIN_EMPTY_DISPLAY_PAGE = "005";
        public static final String MAIN_EMPTY_EXIT_PAGE = "006";
    }

    public static class Attribute {
        /**
         * 其他属性
         */
        public static final String DISPLAY_PAGE_EXTRA_INFORMATION = "extraInfo";

        /**
         * 页面其他信息
         */
        public static final String DISPLAY_PAGE_MESSAGE = "pageMsg";

    }

    /**
     * Aliases for onResume and onPause with the same page-id rules.
     */
    public void onPageStart(String pageId) {
        onResume(pageId);
    }

    public void onPageEnd(String pageId) {
        onPause(pageId);
    }
}
