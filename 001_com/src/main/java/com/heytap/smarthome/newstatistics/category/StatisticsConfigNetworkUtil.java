/*
 * Records analytics events for device discovery and network configuration. Each record or report
 * method builds a map of String attributes and passes it, with the category "20_0003", an Event
 * code and usually a version tag, to StatisticsCommonUtil.commonReport or commonSwitchPageReport.
 * A lazily created singleton holds the shared funnel state: a link id, a link channel and an entry
 * channel, each with the time it was last set. The set...AndTime helpers write that state and
 * getLinkChannelExtraInfo reads it back as JSON. The singleton also keeps the quick-configuration
 * fields, device-card exposure times and per-URL SDK download records. A static
 * StatisticsConfigNetworkDevice is filled by recordPluginRequestConfigNetwork and later reported
 * and cleared by the success, fail, timeout or cancel reports, so those reports carry device info
 * only when they follow a request.
 */
package com.heytap.smarthome.newstatistics.category;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureProductResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.newstatistics.common.device.StatisticsConfigNetworkDevice;
import com.heytap.smarthome.newstatistics.common.device.StatisticsDeviceExposure;
import com.heytap.smarthome.newstatistics.common.entity.DownloadStatisticsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, so every static method here reads and writes the same
 * funnel, quick-config and download state through one object.
 */
public class StatisticsConfigNetworkUtil {

    /**
     * Used as the log tag; the SDK download methods append "statconst" to it, so their lines
     * appear under a separate tag.
     */
    private static final String TAG = "ConfigNetworkUtil";
    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private volatile static StatisticsConfigNetworkUtil sInstance = null;
    /**
     * Epoch-millisecond times at which the link id, link channel and entry channel were last set.
     * The value 0 means "not set": clearData writes 0, and getLinkChannelExtraInfo skips any time
     * that is not above 0.
     */
    private volatile AtomicLong mLinkIdTime = new AtomicLong(0);
    private volatile AtomicLong mLinkChannelTime = new AtomicLong(0);
    private volatile AtomicLong mEntryChannelTime = new AtomicLong(0);
    /**
     * Current funnel labels, written through the set...AndTime helpers and blanked by clearData.
     * Volatile so a label set on one thread is visible when another thread builds a report.
     */
    private volatile String mLinkId;
    private volatile String mLinkChannel;
    private volatile String mEntryChannel;

    /**
     * Values for the clickType attribute; recordMultiDialogConnect passes its type argument
     * straight into that key.
     */
    public static final String CLICK_TYPE_CONNECT = "1";
    public static final String CLICK_TYPE_IGNORE = "2";
    public static final String CLICK_TYPE_NO_REMINDER = "3";
    public static final String CLICK_TYPE_CLOSE = "4";
    /**
     * Values for the closeType attribute, given by callers of recordMultiDialogClose as its
     * closeType argument.
     */
    public static final String CLOSE_TYPE_CLICK = "1";
    public static final String CLOSE_TYPE_TIMEOUT = "2";
    public static final String CLOSE_TYPE_OTHER = "3";

    /**
     * Config-enter codes. recordRequestConfigNetwork stores one of these through PrefUtil, and the
     * plugin-request reports read the stored value back into the configEnter attribute.
     */
    public static final String CONFIG_ENTER_MANUAL = "1";
    public static final String CONFIG_ENTER_AUTO_SCAN = "2";
    public static final String CONFIG_ENTER_QR_CODE = "3";
    public static final String CONFIG_ENTER_AUTO_DISCOVERY = "4";
    public static final String CONFIG_ENTER_BREENO = "5";
    public static final String CONFIG_ENTER_OTHER = "6";
    public static final String CONFIG_ENTER_SEARCH = "7";

    /**
     * configType values. recordPluginRequestConfigNetwork picks one of them from the jump type of
     * the first jump result, and falls back to CONFIG_TYPE_QUICK_APP.
     */
    public static final String CONFIG_TYPE_QUICK_APP = "1";
    public static final String CONFIG_TYPE_H5 = "2";
    public static final String CONFIG_TYPE_H5_CLOUD = "3";

    /**
     * QUICK_CONFIG_RESULT_SUCCESS is the result value in recordConfigNetworkSuccess. The QR source
     * and result types fill the sourceType and resultType attributes of the three QR scan result
     * reports.
     */
    public static final String QUICK_CONFIG_RESULT_SUCCESS = "1";
    public static final String QUICK_CONFIG_RESULT_FAIL = "2";
    public static final String QR_CODE_SOURCE_TYPE_SCAN = "1";
    public static final String QR_CODE_SOURCE_TYPE_ALBUM = "2";
    public static final String QR_CODE_RESULE_TYPE_VAILD = "1";
    public static final String QR_CODE_RESULE_TYPE_INVAILD = "2";
    /**
     * Quick-configuration state for the current flow. It is set by callers before configuration
     * finishes, and recordConfigNetworkSuccess reads it and then resets it to null.
     */
    private String mQuickConfigPid;
    private String mQuickConfigStartTime;
    private String mQuickConfigManufactureCode;
    /**
     * Starts as the camera-scan source; recordClickQRIcon writes it back to scan each time the QR
     * icon is tapped, replacing any earlier value such as QR_CODE_SOURCE_TYPE_ALBUM.
     */
    private volatile String mQrCodeSourceType = QR_CODE_SOURCE_TYPE_SCAN;
    /**
     * -1 marks "no type set". getConfigNetworkType renders it as the text "-1", and
     * recordConfigNetworkSuccess sets it back to -1 after reporting.
     */
    private volatile AtomicInteger mConfigNetworkType = new AtomicInteger(-1);

    /**
     * Entry-channel labels. Several share their exact string with a link-channel constant below,
     * so the same label can sit in both funnel fields at once.
     */
    public static final String CONFIG_ENTRY_CHANNEL_MAIN_HEADER_ADD = "click1stPagePlus";
    public static final String CONFIG_ENTRY_CHANNEL_MAIN_EMPTY_ADD_NOT_NEW_USER = "click1stPageAddDev";
    public static final String CONFIG_ENTRY_CHANNEL_MAIN_EMPTY_ADD_NEW_USER = "newUserGuideAddDev";
    public static final String CONFIG_ENTRY_CHANNEL_ME_TAB_ACCOUNT_AUTH = "myTabAccountAuth";
    public static final String CONFIG_ENTRY_CHANNEL_MAIN_SHARED_MESSAGE_ACCOUNT_AUTH = "topNoticeBand";
    /**
     * Link-id and link-channel labels, passed to setLinkIdAndTime and setLinkChannelAndTime by the
     * click and scan recorders before they build their reports.
     */
    public static final String CONFIG_LINK_ID_QR_SCAN = "QRcode";
    public static final String CONFIG_LINK_CHANNEL_SCAN_QR_PAGE = "scanPageClickQRImage";
    public static final String CONFIG_LINK_CHANNEL_MAIN_HEADER_ADD = "click1stPagePlus";
    public static final String CONFIG_LINK_CHANNEL_MAIN_EMPTY_ADD_NOT_NEW_USER = "click1stPageAddDev";
    public static final String CONFIG_LINK_CHANNEL_MAIN_EMPTY_ADD_NEW_USER = "newUserGuideAddDev";
    public static final String CONFIG_LINK_CHANNEL_SCAN_DEVICE_CARD = "scanPage";
    public static final String CONFIG_LINK_CHANNEL_SERIES_PAGE_LIST = "seriespagelsit";
    public static final String CONFIG_LINK_CHANNEL_SCAN_MULTI_DIALOG = "appScanMultiPop";
    public static final String CONFIG_LINK_CHANNEL_ME_TAB_ACCOUNT_AUTH = "myTabAccountAuth";
    public static final String CONFIG_LINK_CHANNEL_MAIN_SHARED_MESSAGE_ACCOUNT_AUTH = "topNoticeBand";

    /**
     * Labels for the system-find dialog and the stock-user notice.
     * recordSystemScanDevicesDialogQuit and recordDiscoverySystemNotify pass these straight to the
     * channel helpers instead of storing them first.
     */
    public static final String CONFIG_LINK_CHANNEL_SYSTEM_FIND = "systemFind";
    public static final String CONFIG_LINK_CHANNEL_STOCK_USER_NOTICE = "stockUserNotice";
    public static final String CONFIG_ENTRY_CHANNEL_SYSTEM_FIND_DIALOG = "systemFind";
    public static final String CONFIG_ENTRY_CHANNEL_STOCK_USER_NOTICE = "stockUserNotice";
    public static final String CONFIG_ENTRY_CHANNEL_SCAN_Multi_DIALOG = "appScanMultiPop";
    //扫码多个设备的配网弹框
    public static final String CONFIG_LINK_ID_MAIN_DIALOG_MULTI_CLICK = "appScanMultiPop";
    /**
     * Link id set by recordClickAddDevice when a scanned device card's add button is tapped.
     */
    public static final String CONFIG_LINK_ID_SCAN_PAGE_DEVICE_CARD = "scanPageCard";

    /**
     * Entry and link channel labels for the daily-earn entry point; no method in this class uses
     * them.
     */
    public static final String CONFIG_ENTRY_CHANNEL_ME_TAB_DAILY_EARN_INTEGRAL = "dailyEarnIntegral";
    public static final String CONFIG_LINK_CHANNEL_ME_TAB_DAILY_EARN_INTEGRAL = "dailyEarnIntegral";
    public static final String CONFIG_LINK_ID_ME_TAB_ACCOUNT_AUTH = "myTabAccountAuth";

    /**
     * Link ids set by recordClickSeries and by the two location-permission window recorders.
     */
    public static final String CONFIG_LINK_ID_SERIES_PAGE = "seriesPageList";
    public static final String CONFIG_LINK_ID_SYSTEM_FIND_CLICK = "systemFindClick";

    //搜索界面事件编码
    public static final String CONFIG_ENTRY_CHANNEL_SEARCH_SERIES = "seriesSearchClick ";
    /**
     * Link id set by clickGoDeviceConfigNet. goToSearchView sets the link channel from
     * CONFIG_ENTRY_CHANNEL_SEARCH_SERIES, whose text differs from this value.
     */
    public static final String CONFIG_LINK_ID_SEARCH = "seriesSearchClick";
    /**
     * Time the search page was last opened. goToSearchView sets it, and the cancel, result and
     * go-to-config search reports reuse it as expoTime. It is static and stays 0 until the first
     * open.
     */
    private static  long expoTimeSearch = 0;

    /**
     * Maps a discovery key to the millisecond time, as text, when that device card was last shown.
     * Nothing in this class removes entries, so a key keeps its latest exposure time.
     */
    private  Map<String,String> mAddMainDeviceCardExpoHashMap = new ConcurrentHashMap<>();

    /**
     * SDK download records keyed by download URL. Created by setSdkDownloadStatisticsInfo, updated
     * by the start and result recorders, and never removed here.
     */
    private  ConcurrentHashMap<String, DownloadStatisticsInfo> mSDKDownloadInfoMap = new ConcurrentHashMap<>();

    /**
     * Only ordinals are stored in the records: BEGIN 0, SUCCESS 1, FAIL 2, EXIT 3.
     * recordSDKDownLoadResult compares its int result with FAIL.ordinal(), so callers must pass
     * ordinals rather than other codes.
     */
    public static enum  SDK_DOWNLOAD_STATE {
       BEGIN, SUCCESS, FAIL,EXIT
    }

    /**
     * Values stored as a download record's source and reported under the "source" key.
     */
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_MAIN_DEVICE_CARD = 1;//主页面-重点关注大卡
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_MAIN_SCAN_DIALOG = 2;//主页面-扫码发现单个弹窗
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_NEARBY_SCAN_CARD = 3;// 附近页-发现大卡
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_MANUAL_DEVICE_PID = 4;// 品牌-设备列表
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_SCAN_QR_CODE = 5;// 扫码页- 扫码点进出
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_MAIN_PRE_LOAD = 6;// 主页面预加载

    public static final int SDK_DOWNLOAD_SOURCE_TYPE_OTHER = 7;// 其他
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_HALF_SCAN = 8; // 半配网蓝牙落地页
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_ACCOUNT_AUTH = 9; // 账号授权
    public static final int SDK_DOWNLOAD_SOURCE_TYPE_MAIN_PRE_LOAD_WHITE = 10; // 包体预接入白名单下载

    /**
     * Event codes given as the event id of each report; several codes are shared by more than one
     * method.
     */
    public static class Event {
        public static final String DISPLAY_SINGLE_DEVICE_DIALOG = "001";
        public static final String CLICK_SINGLE_DEVICE_DIALOG_IGNORE = "004";
        public static final String CLICK_SINGLE_DEVICE_DIALOG_CONTENT = "076";

        public static final String DISPLAY_MULTI_DEVICE_DIALOG = "005";

        public static final String CLICK_MULTI_DEVICE_DIALOG_CLOSE = "110";
        public static final String CLICK_MULTI_DEVICE_DIALOG_CONNECT = "077";
        public static final String CLICK_SINGLE_DEVICE_DIALOG_CLOSE = "109";

        public static final String ADD_DEVICE_SCAN = "007";
        public static final String CLICK_MANUAL_ADD_TAB = "008";
        public static final String CLICK_MANUFACTURE = "009";
        public static final String CLICK_CATEGORY = "010";
        public static final String CLICK_SERIES = "011";
        public static final String SCAN_PAGE_STAY_TIME = "012";
        /**
         * Shared by the Wi-Fi, Bluetooth and SSDP scanned-device reports, which differ only in the
         * deviceConfigNetworkType value.
         */
        public static final String SCANNED_DEVICE = "013";
        public static final String DISPLAY_SCANNED_DEVICE_CARD = "014";
        public static final String CLICK_SCANNED_DEVICE_CARD_ADD = "015";
        public static final String CLICK_SCANNED_DEVICE_CARD_IGNORE = "016";
        public static final String CLICK_SCAN_QR_CODE = "017";
        public static final String CONFIG_NETWORK_SUCCESS = "018";
        public static final String CLICK_MODIFY_DEVICE_NAME = "019";
        public static final String CLICK_SET_DEVICE_ROOM = "020";
        /**
         * Also used by reportConfigNetworkStart, which reports this code without device info or
         * configEnter.
         */
        public static final String PLUGIN_REQUEST_CONFIG_NETWORK = "021";
        /**
         * Result codes sent by recordPluginRequestConfigNetworkFail, TimeOut, Success and Cancel.
         * Each of those reports the stored request device and then clears it.
         */
        public static final String RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_FAIL = "022";
        public static final String RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_TIMEOUT = "023";
        public static final String RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_SUCCESS = "024";
        public static final String RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_CANCEL = "026";
        public static final String QUICK_APP_INFO = "025";

        /**
         * Shared by recordQRScanResult (version v1.1) and the two H5 variants (version v1.0).
         */
        public static final String QR_SCAN_RESULT = "119";

        public static final String CLICK_NEARBY_DEVICE_TAB = "056";

        public static final String GO_TO_SEARCH_ACTIVITY_VIEW = "136";
        public static final String CLICK_SEARCH_VIEW_CANCEL = "138";
        public static final String SEARCH_VIEW_DATA_RESULT = "139";
        public static final String SEARCH_VIEW_GO_CONFIG_NET = "140";
        public static final String CLICK_GUIDE_FRAGMENT_BRAND_CARD = "062";
        public static final String  ADD_DEVICE_SCAN_EXPO="145";
        public static final String ADD_DEVICE_SCAN_CLICK="115";
        public static final String SCANNED_DEVICE_FOR_BLE_AND_WLAN_FRAME_EXPOSURE = "112";
        public static final String SCANNED_DEVICE_FOR_BLE_AND_WLAN_FRAME_CLICK = "113";

        public static final String ADD_DEVICE_GUIDE_ADD_MORE = "126";

        //sdk下载对话框-展示
        public static final String SDK_DOWNLOAD_DIALOG_START = "057";
        //sdk下载对话框-结果
        public static final String SDK_DOWNLOAD_DIALOG_RESULT = "079";

        public static final String SYSTEM_SCAN_DEVICES_DIALOG_EXPOSURE="052";
        public static final String SYSTEM_SCAN_DEVICES_DIALOG_CLICK = "053";
        public static final String CONNECT_PERMISSION_DIALOG_EXPOSURE="055";
        public static final String SYSTEM_SCAN_DEVICES_DIALOG_QUIT="054";

        public static final String CONFIG_NETWORK_PERMISSION_SATISFIED = "127";
        public static final String CONFIG_NETWORK_PERMISSION_CLICK_REJECT_TIP="129";
        public static final String CONFIG_NETWORK_PERMISSION_OPEN_LOCATION_DIALOG="130";
        public static final String CONFIG_NETWORK_PERMISSION_OPEN_LOCATION_DIALOG_CLICK="131";
        public static final String CONFIG_NETWORK_PERMISSION_WINDOW_CLICK="128";
        public static final String DISCOVERY_SYSTEM_NOTIFY_CLICK = "134";
        public static final String DISCOVERY_SYSTEM_NOTIFY_RECEIVE = "135";
        public static final String DISCOVERY_SYSTEM_NOTIFY_SHOW = "122";//系统发现配网通知

        /**
         * 点击 WIFI item
         */
        public static final String CLICK_WIFI_ITEM = "063";
        /**
         * 点击下一步
         */
        public static final String CLICK_NEXT_STEP = "146";
        /**
         * 半配网确认弹窗 : 返回与下载确认展示
         */
        public static final String HALF_CONFIG_BACK_CONFIRM_TOAST_EXPO = "074";
        /**
         * Either half-config code is passed by callers as the eventId of
         * recordHalfConfigToastExpo.
         */
        public static final String HALF_CONFIG_DOWN_CONFIRM_TOAST_EXPO = "075";
    }

    /**
     * Attribute keys used in the report maps; some methods also use literal keys such as
     * "manufaCode", "pid" and "expoTime".
     */
    public static class Attribute {
        public static final String CONFIG_ENTER = "configEnter";

        public static final String CONFIG_TYPE = "configType";
        public static final String CATEGORY_CODE = "categoryCode";
        public static final String CATEGORY_NAME = "categoryName";
        public static final String START_TIME = "startTime";
        public static final String RESULT_MESSAGE = "message";
        public static final String RESULT = "result";

        public static final String END_TIME = "endTime";
        public static final String CLICK_CONTENT = "content";
        public static final String DEVICE_INFO = "deviceInfo";

        public static final String CLICK_TYPE = "clickType";
        public static final String CONNECT_DIALOG_POP = "popup";
        public static final String CLOSE_TYPE = "closeType";
        public static final String DEVICE_AMOUNT = "deviceAmount";
        public static final String EXIT_TIME = "exitTime";
        public static final String EXIT_TYPE = "exitType";
        public static final String MAIN_SCAN_DIALOG_DEVICE_SEQUENCE = "deviceSequence";
        public static final String STAY_TIME = "stayTime";
        public static final String MAC_LIST = "macList";
        public static final String DEVICE_CONFIG_NETWORK_TYPE = "deviceConfigNetworkType";
        public static final String CONFIG_NETWORK_TYPE = "configNetType";
        public static final String PAGE_STATUS = "pageStatus";
        public static final String QR_SCAN_CODE_SOURCE_TYPE = "sourceType";
        public static final String QR_SCAN_CODE_RESULT_TYPE = "resultType";
        public static final String QR_SCAN_CODE_RESULT= "resultTime";

        /**
         * Keys used by recordSystemScanDevicesDialogClick for manufacturer and category, and by
         * the system-scan and notify reports for the device count.
         */
        public static final String DEVICE_MANF  =  "manf";
        public static final String DEVICE_CATE  =  "cate";
        public static final String DEVICE_CNT  = "deviceCnt";
        public static final String DEVICE_UUID = "deviceId";

        public static final String GET_CODE = "getCode";
        public static final String IS_OPEN_NET = "isOpenNet";
        public static final String WLAN_TYPE = "wlanType";

        /**
         * Fixed values that pair a number with an authorization state; no method in this class
         * reads them.
         */
        public static final String  LACKAUTH="1-lackAuth";
        public static final String  SETAUTH="2-setAuth";

        // sdk下载
        public static final String SDK_DOWNLOAD_TIME = "downTime";
        public static final String SDK_DOWNLOAD_SOURCE = "source";
        public static final String SDK_DOWNLOAD_CNT = "downOrd";
        public static final String SDK_DOWNLOAD_NAME = "sdkInfo";
        public static final String SDK_DOWNLOAD_RESULT = "result";
        public static final String REPORT_TIME = "reportTime";
        /**
         * 半配网确认弹窗链接
         */
        public static final String HALF_CONFIG_BACX_AND_DOWN_CONFIRM_TOAST_URL="url";

    }

    /**
     * Private so that getInstance is the only way to get the shared state.
     */
    private StatisticsConfigNetworkUtil() {
    }

    /**
     * Checks for null once without the lock for speed, then again inside the lock, so two threads
     * racing on the first call still create only one instance.
     */
    public static StatisticsConfigNetworkUtil getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsConfigNetworkUtil.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsConfigNetworkUtil();
                }
            }
        }
        return sInstance;
    }


    /**
     * Device snapshot for the current plugin configuration request. Set by either
     * recordPluginRequestConfigNetwork overload and reported then set to null by the cancel,
     * success, fail and timeout methods; a result reported without a prior request serializes
     * null.
     */
    private static StatisticsConfigNetworkDevice mConfigNetworkDevice;


    /**
     * enter channel 进入方式
     * @param entryChannel
     */
    public static void setEntryChannelAndTime(String entryChannel) {
        // Stores the label and then stamps the current time; reports built afterwards see both
        // values.
        getInstance().setEntryChannel(entryChannel);
        getInstance().setEntryChannelTime(System.currentTimeMillis());
    }
    /**
     * Link Channel 进入方式
     * @param linkChannel
     */
    public static void setLinkChannelAndTime(String linkChannel) {
        // Same pattern as setEntryChannelAndTime, for the link channel and its time.
        getInstance().setLinkChannel(linkChannel);
        getInstance().setLinkChannelTime(System.currentTimeMillis());
    }
    /**
     * Link Id 进入方式
     * @param linkId
     */
    public static void setLinkIdAndTime(String linkId) {
        // Same pattern, for the link id and its time.
        getInstance().setLinkId(linkId);
        getInstance().setLinkIdTime(System.currentTimeMillis());
    }


    /**
     * Raw setters with no time stamping; the static ...AndTime helpers call them in pairs.
     */
    public void setLinkIdTime(long time) {
        mLinkIdTime.set(time);
    }
    public void setLinkChannelTime(long time) {
        mLinkChannelTime.set(time);
    }
    public void setEntryChannelTime(long time) {
        mEntryChannelTime.set(time);
    }
    public void setLinkId(String linkId) {
        this.mLinkId = linkId;
    }
    public void setLinkChannel(String linkChannel) {
        this.mLinkChannel = linkChannel;
    }
    public void setEntryChannel(String entryChannel) {
        this.mEntryChannel = entryChannel;
    }
    public String getLinkId() {
        return mLinkId;
    }
    /**
     * Times are read through the AtomicLong fields, so a value set on another thread is seen here.
     */
    public long getLinkIdTime() {
        return mLinkIdTime.get();
    }

    public long getLinkChannelTime() {
        return mLinkChannelTime.get();
    }
    public long getEntryChannelTime() {
        return mEntryChannelTime.get();
    }
    public String getLinkChannel() {
        return mLinkChannel;
    }
    public String getEntryChannel() {
        return mEntryChannel;
    }
    /**
     * Blanks all three labels and zeroes all three times. Afterwards getLinkChannelExtraInfo
     * writes no time keys, because each time check needs a value above 0.
     */
    public void clearData() {
        mLinkId = "";
        mLinkIdTime.set(0);
        mLinkChannel = "";
        mLinkChannelTime.set(0);
        mEntryChannel = "";
        mEntryChannelTime.set(0);
    }

    /**
     * Overwrites any earlier time for the same discovery key. ConcurrentHashMap rejects null keys,
     * so the key derived from the wrapper must not be null.
     */
    public void expoDeviceCard(DiscoveryBoWrapper discoveryBoWrapper) {
        mAddMainDeviceCardExpoHashMap.put(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper), String.valueOf(System.currentTimeMillis()));
    }
    /**
     * Returns null for a card whose display was never recorded; the click and ignore reports then
     * put a null expoTime.
     */
    public String getDeviceCardExpoTime(DiscoveryBoWrapper discoveryBoWrapper) {
        return mAddMainDeviceCardExpoHashMap.get(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper));
    }

    /**
     * Logs each change so the pid for a configuration flow can be traced.
     */
    public void setQuickConfigPid(String pid) {
        mQuickConfigPid = pid;
        LogUtil.d(TAG, "setQuickConfigPid mQuickConfigPid:" + mQuickConfigPid);
    }

    /**
     * Sets a caller-supplied start time; recordConfigNetworkSuccess passes null here to clear it.
     */
    public void setQuickConfigStartTime(String startTime) {
        mQuickConfigStartTime = startTime;
    }

    /**
     * Stamps the current time as the start of the quick configuration, read later as startTime in
     * the success report.
     */
    public void setQuickConfigStartTime() {
        mQuickConfigStartTime = String.valueOf(System.currentTimeMillis());
    }

    public void setQuickConfigManufactureCode(String manufactureCode) {
        mQuickConfigManufactureCode = manufactureCode;
    }

    public String getQuickConfigManufactureCode() {
        return mQuickConfigManufactureCode;
    }

    public String getQuickConfigPid() {
        return mQuickConfigPid;
    }

    public String getQuickConfigStartTime() {
        return mQuickConfigStartTime;
    }

    /**
     * Overwrites the QR source type read by the QR scan result reports; recordClickQRIcon sets it
     * back to the scan value.
     */
    public void setQrCodeSourceType(String sourceType) {
        mQrCodeSourceType = sourceType;
    }

    public String getQrCodeSourceType() {
        return mQrCodeSourceType;
    }
    /**
     * 进行下载
     * 1、主页面-重点关注大卡：source = 01
     * 2、主页面-扫码发现单个弹窗：source = 02
     * 3、附近页-发现大卡：source = 03
     * 4、品牌-设备列表：source = 04
     * 5、扫码页- 扫码点进出 : source = 05
     */
    public void setSdkDownloadStatisticsInfo(String url, int source,String manuFacCode, String pkgName) {
        // Dumps the whole download map to the log on every call, so the log line grows with the
        // number of URLs recorded.
        LogUtil.d(TAG + "statconst", "setSdkDownloadStatisticsInfo url:" + url + "  sourceType:" + source + "  manufaCode:" + manuFacCode +"  pkgName:" + pkgName +  "  mSDKDownloadInfoMap:" + StatisticsCommonUtil.toJson(mSDKDownloadInfoMap));
        // A null url is ignored, because ConcurrentHashMap keys cannot be null.
        if(mSDKDownloadInfoMap!=null&&url!=null){
            // For a known URL only the source is replaced; manufacturer code, package name and
            // download count stay as first recorded.
            if(mSDKDownloadInfoMap.containsKey(url)){
                DownloadStatisticsInfo downloadStatisticsInfo = mSDKDownloadInfoMap.get(url);
                downloadStatisticsInfo.setSource(source);
        }else{
                // A first sighting of a URL creates its record with a download count of 1; later
                // failures raise the count in recordSDKDownLoadResult.
                DownloadStatisticsInfo  downloadStatisticsInfo= new DownloadStatisticsInfo();
                downloadStatisticsInfo.setSource(source);
                downloadStatisticsInfo.setManufaCode(manuFacCode);
                downloadStatisticsInfo.setPkgName(pkgName);
                downloadStatisticsInfo.setDownloadTimes(1);
                mSDKDownloadInfoMap.put(url,downloadStatisticsInfo);
            }
        }
    }

    /**
     * 记录快应用下载开始
     */
    public void recordSdkDownloadStart(String url) {
        // Only URLs already registered by setSdkDownloadStatisticsInfo are handled; for any other
        // URL nothing is stamped or reported.
        LogUtil.d(TAG + "statconst", "recordSdkDownloadStart url:" + url + "  mSDKDownloadInfoMap:" + StatisticsCommonUtil.toJson(mSDKDownloadInfoMap));
        if(mSDKDownloadInfoMap!=null){
            if(mSDKDownloadInfoMap.containsKey(url)){
                DownloadStatisticsInfo downloadStatisticsInfo = mSDKDownloadInfoMap.get(url);
                // The start time and BEGIN state are set before reporting, so the start report
                // carries this attempt's time as downTime.
                downloadStatisticsInfo.setDownTime(System.currentTimeMillis());
                downloadStatisticsInfo.setStatus(SDK_DOWNLOAD_STATE.BEGIN.ordinal());
                reportSdkDownloadStart(url);
            }
        }
    }

    /**
     * 快应用下载完成且事件结果结束
     */
    public void recordSDKDownLoadResult(String url, int result) {
        // Stores the result, reports the download result with its start time, source, count,
        // package, manufacturer and end time, and keeps the record for later retries. An unknown
        // URL reports nothing.
        if(mSDKDownloadInfoMap!=null){
            if(mSDKDownloadInfoMap.containsKey(url)){
                DownloadStatisticsInfo downloadStatisticsInfo = mSDKDownloadInfoMap.get(url);
                Map<String, String> hashMap = new HashMap<>();
                // The result is stored before the comparison below, so the check reads this
                // attempt's outcome.
                downloadStatisticsInfo.setStatus(result);
                hashMap.put(Attribute.SDK_DOWNLOAD_TIME, String.valueOf(downloadStatisticsInfo.getDownTime()));
                hashMap.put(Attribute.SDK_DOWNLOAD_SOURCE, String.valueOf(downloadStatisticsInfo.getSource()));
                hashMap.put(Attribute.SDK_DOWNLOAD_CNT, String.valueOf(downloadStatisticsInfo.getDownloadTimes()));
                hashMap.put(Attribute.SDK_DOWNLOAD_NAME, downloadStatisticsInfo.getPkgName());
                hashMap.put("manufaCode",downloadStatisticsInfo.getManufaCode());
                hashMap.put(Attribute.SDK_DOWNLOAD_RESULT, String.valueOf(result));
                hashMap.put(Attribute.END_TIME, String.valueOf(System.currentTimeMillis()));
                // Link id, then link channel, then entry channel are added to the map before it is
                // reported.
                StatisticsCommonUtil.commonReport("20_0003", Event.SDK_DOWNLOAD_DIALOG_RESULT, "v1.1", StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap))));
                // Only a failure raises the count, and only after the report. Example: the first
                // attempt reports downOrd 1 and fails with result 2, so the count becomes 2 and
                // the next start reports downOrd 2; success leaves it unchanged.
                if(downloadStatisticsInfo.getStatus()==(SDK_DOWNLOAD_STATE.FAIL.ordinal())){
                    downloadStatisticsInfo.setDownloadTimes(downloadStatisticsInfo.getDownloadTimes() + 1);
                }
            }
        }

    }
    /**
     * 开始下载快应用时上报
     * @param url
     */
    private void reportSdkDownloadStart(String url){
        // Private and reached only from recordSdkDownloadStart, which has already checked the URL;
        // the check here repeats it before reading the record.
        if(  mSDKDownloadInfoMap.containsKey(url)){
            DownloadStatisticsInfo downloadStatisticsInfo = mSDKDownloadInfoMap.get(url);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(Attribute.SDK_DOWNLOAD_TIME, String.valueOf(downloadStatisticsInfo.getDownTime()));
            hashMap.put(Attribute.SDK_DOWNLOAD_SOURCE, String.valueOf(downloadStatisticsInfo.getSource()));
            hashMap.put(Attribute.SDK_DOWNLOAD_CNT, String.valueOf(downloadStatisticsInfo.getDownloadTimes()));
            hashMap.put(Attribute.SDK_DOWNLOAD_NAME, downloadStatisticsInfo.getPkgName());
            hashMap.put("manufaCode",downloadStatisticsInfo.getManufaCode());
            StatisticsCommonUtil.commonReport("20_0003", Event.SDK_DOWNLOAD_DIALOG_START, "v1.1", StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap))));
        }
    }

    /**
     * 配网完成埋点
     */
    public static void recordConfigNetworkSuccess(String categoryCode, String series,String sdkInfo, String deviceId) {
        // startTime is whatever setQuickConfigStartTime last stored and is null if it was never
        // set in this flow. The quick-config fields are read into the map before the resets at the
        // end clear them.
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap.put(Attribute.START_TIME, getInstance().getQuickConfigStartTime());
        hashMap.put(Attribute.END_TIME, String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.RESULT, QUICK_CONFIG_RESULT_SUCCESS);

        // Each helper returns the map that is used next, so the chain adds link id, link channel
        // and entry channel in that order.
        hashMap = StatisticsCommonUtil.commonAddLinkIDToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(hashMap);
        hashMap.put("manufaCode", getInstance().getQuickConfigManufactureCode());
        // Reported as "-1" when no network type was set for this flow.
        hashMap.put(Attribute.CONFIG_NETWORK_TYPE, getInstance().getConfigNetworkType());
        hashMap.put(Attribute.CATEGORY_CODE,categoryCode);
        hashMap.put("pid", getInstance().getQuickConfigPid());
        hashMap.put(Attribute.DEVICE_UUID, deviceId);
        hashMap.put("series", series);
        // The SDK package info goes under the same "sdkInfo" key that the download reports use.
        hashMap.put(Attribute.SDK_DOWNLOAD_NAME, sdkInfo);

        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_SUCCESS, "v1.1", hashMap);
        // Clearing the four quick-config fields after reporting keeps a later success report from
        // reusing values from this flow.
        getInstance().setQuickConfigStartTime(null);
        getInstance().setQuickConfigManufactureCode(null);
        getInstance().setConfigNetworkType(-1);
        getInstance().setQuickConfigPid(null);
    }

    public static void recordClickManufacture(ManufacturerBrandResponse.MeunBrandGroup meunBrandGroup) {
        // The link channel is switched to the series-page list before the map is built, so the
        // channel attributes added below reflect this click.
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SERIES_PAGE_LIST);
        Map<String, String> hashMap = new HashMap<>();
        if (meunBrandGroup != null) {
            hashMap.put("manufaCode", meunBrandGroup.getManufactureCode());
        }
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));

        // Adds only link channel and entry channel; the link id is not included in this event.
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_MANUFACTURE, "v2.0", hashMap);
    }

    public static void recordClickCategory(ManufacturerBrandResponse.MenuBrand menuBrand) {
        // Same channel switch as recordClickManufacture; the manufacturer comes from the menu
        // brand's category-level manufacture code.
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SERIES_PAGE_LIST);
        Map<String, String> hashMap = new HashMap<>();
        if (menuBrand != null) {
            hashMap.put("manufaCode", menuBrand.getManufactureCategoryCode());
            hashMap.put("category", menuBrand.getCategoryCode());
        }
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));

        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_CATEGORY, "v2.1", hashMap);
    }

    public static void recordClickSeries(ManufactureProductResponse.ProductInfo productInfo,String manufactureCode, String categoryCode) {
        // Sets a new link id rather than a channel, and this report is the one of the three
        // brand-page clicks that includes the link id.
        setLinkIdAndTime(CONFIG_LINK_ID_SERIES_PAGE);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("manufaCode", manufactureCode);
        hashMap.put("category", categoryCode);
        if (productInfo != null) {
            hashMap.put("series", productInfo.getSeries());
        }
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));

        hashMap = StatisticsCommonUtil.commonAddLinkIDToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        // The pid is added after the common helpers run, so it stays in the reported map whatever
        // they do to the earlier keys.
        if (productInfo != null) {
            hashMap.put("pid",productInfo.getId());
        }
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_SERIES, "v2.1", hashMap);

    }

    /**
     * configType is added only when the wrapper and its discovery object exist. The device
     * snapshot is still built from whatever the wrapper holds and stored for the later result
     * reports.
     */
    public static void recordPluginRequestConfigNetwork(DiscoveryBoWrapper discoveryBoWrapper) {
        Map<String, String> hashMap = new HashMap<>();
        if (discoveryBoWrapper != null && discoveryBoWrapper.getDiscoveryBo() != null) {
            String configType = CONFIG_TYPE_QUICK_APP;
            // Only the first jump result decides the type, and an empty list leaves the quick-app
            // default.
            if (ListUtils.isNotNullOrEmpty(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList())) {
                int jumpType = discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getJumpType();
                // 跳转类型 3 为 H5，4 为云端 H5
                if (jumpType == 3) {
                    configType = CONFIG_TYPE_H5;
                } else if (jumpType == 4) {
                    configType = CONFIG_TYPE_H5_CLOUD;
                }
            }
            hashMap.put(Attribute.CONFIG_TYPE, configType);
        }
        mConfigNetworkDevice = getStatisticsConfigNetworkDevice(discoveryBoWrapper);
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        // Reads the config-enter value from preferences, which recordRequestConfigNetwork writes
        // just before calling this method.
        hashMap.put(Attribute.CONFIG_ENTER, PrefUtil.getConfigEnter(AppUtil.getAppContext()));
        StatisticsCommonUtil.commonReport("20_0003", Event.PLUGIN_REQUEST_CONFIG_NETWORK, hashMap);
    }

    /**
     * Builds the device snapshot from a product rather than a discovered device and stores it for
     * the later result reports.
     */
    public static void recordPluginRequestConfigNetwork(ManufactureProductResponse.ProductInfo productInfo, String manufactureCode, String category) {
        Map<String, String> hashMap = new HashMap<>();
        mConfigNetworkDevice = new StatisticsConfigNetworkDevice();
        mConfigNetworkDevice.setManufaCode(manufactureCode);
        mConfigNetworkDevice.setCategory(category);
        // Here only jump type 3 maps to H5; any other value, including 4, reports
        // CONFIG_TYPE_QUICK_APP.
        hashMap.put(Attribute.CONFIG_TYPE,
                productInfo != null && ListUtils.isNotNullOrEmpty(productInfo.getDeviceJumps())
                        && productInfo.getDeviceJumps().get(0).getJumpType().intValue() == 3 ? CONFIG_TYPE_H5 : CONFIG_TYPE_QUICK_APP);
        if (productInfo != null) {
            mConfigNetworkDevice.setFindDeviceNetworkType(productInfo.getConfigNetworkType());
        }
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        hashMap.put(Attribute.CONFIG_ENTER, PrefUtil.getConfigEnter(AppUtil.getAppContext()));
        StatisticsCommonUtil.commonReport("20_0003", Event.PLUGIN_REQUEST_CONFIG_NETWORK, hashMap);
    }

    @NotNull
    private static StatisticsConfigNetworkDevice getStatisticsConfigNetworkDevice(DiscoveryBoWrapper discoveryBoWrapper) {
        StatisticsConfigNetworkDevice device = new StatisticsConfigNetworkDevice();
        if (discoveryBoWrapper != null && discoveryBoWrapper.getDiscoveryBo() != null) {
            device.setDeviceId(discoveryBoWrapper.getDiscoveryBo().getSsdpDeviceId());
            device.setCategory(discoveryBoWrapper.getDiscoveryBo().getCategoryName());
            device.setManufaCode(discoveryBoWrapper.getDiscoveryBo().getManufacturerCode());
            device.setFindDeviceNetworkType(discoveryBoWrapper.getDiscoveryBo().getType());
            // The first jump result gives linkType; a pid is looked up only for link types 3 and
            // 4.
            if (!ListUtils.isNullOrEmpty(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList())) {
                device.setLinkType(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getJumpType());
                if (device.getLinkType() == 3 ||
                        device.getLinkType() == 4) {
                    // The pid is the "id" value parsed from the first jump result's control path;
                    // it is left unset when that parameter is missing.
                    Map<String, String> valuesMap = StringUtil.getUriValuesMap(discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList().get(0).getControlPath());
                    if(valuesMap.containsKey("id")){
                        device.setPid(valuesMap.get("id"));
                    }

                }
            }
            // The branch on the discovery type chooses which scan entity supplies the quick-app
            // info; other types keep the discovery object's values.
            int type = discoveryBoWrapper.getDiscoveryBo().getType();
            // 发现类型：1 为 WIFI，2 为蓝牙，8 为 SSDP
            if (type == 1) {
                // When a Wi-Fi vendor entity is present the found-network type is replaced with
                // 16, overriding the discovery type of 1 set above.
                if (discoveryBoWrapper.getWifiScanEntity() != null) {
                    if (discoveryBoWrapper.getWifiScanEntity().getWifiEntity() != null) {
                        if (discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getWifiVendorEntity() != null) {
                            //判断是否是无须授权设备
                            device.setFindDeviceNetworkType(16);
                        }
                    }
                    if (discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo() != null) {
                        device.setManufaCode(discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getManufactureCode());
                        device.setLinkTypeDtl(discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getQuickAppPackageName());
                    }
                }
            } else if (type == 2) {
                if (discoveryBoWrapper.getBlueScanEntity() != null) {
                    if (discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo() != null) {
                        device.setManufaCode(discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getManufactureCode());
                        device.setLinkTypeDtl(discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getQuickAppPackageName());
                    }
                }
            } else if (type == 8) {
                if (discoveryBoWrapper.getSsdpScanEntity() != null && discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() != null) {
                    device.setManufaCode(discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getManufactureCode());
                    device.setLinkTypeDtl(discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getQuickAppPackageName());
                }
            }
        }
        return device;
    }

    /**
     * Reports the stored snapshot and then clears it, so a later success, fail or timeout report
     * cannot reuse this request's device.
     */
    public static void recordPluginRequestConfigNetworkCancel() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        StatisticsCommonUtil.commonReport("20_0003", Event.RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_CANCEL, hashMap);
        mConfigNetworkDevice = null;
    }

    public static void recordClickAddDevice(DiscoveryBoWrapper discoveryBoWrapper, long pageExpoTime) {
        // Link id and link channel are both set before the map is built, and the report uses
        // commonSwitchPageReport rather than commonReport.
        setLinkIdAndTime(CONFIG_LINK_ID_SCAN_PAGE_DEVICE_CARD);
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SCAN_DEVICE_CARD);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(getStatisticsConfigNetworkDevice(discoveryBoWrapper)));
        // The card exposure time comes from the map filled by recordDisplayDeviceCard for the same
        // wrapper key, and is null if that display was not recorded.
        hashMap.put("expoTime", getInstance().getDeviceCardExpoTime(discoveryBoWrapper));
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));
        hashMap.put("pageExpoTime",String.valueOf (pageExpoTime) );
        hashMap = StatisticsCommonUtil.commonAddLinkIDToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(hashMap);
        StatisticsCommonUtil.commonSwitchPageReport("20_0003", Event.CLICK_SCANNED_DEVICE_CARD_ADD, "v2.1", hashMap);
    }

    /**
     * Unlike the add click, this leaves the stored link id and channel unchanged and does not add
     * the link id to the report.
     */
    public static void recordClickIgnoreDevice(DiscoveryBoWrapper discoveryBoWrapper, long pageExpoTime) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(getStatisticsConfigNetworkDevice(discoveryBoWrapper)));
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));
        hashMap.put("expoTime",  getInstance().getDeviceCardExpoTime(discoveryBoWrapper));
        hashMap.put("pageExpoTime", String.valueOf(pageExpoTime));
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_SCANNED_DEVICE_CARD_IGNORE, "v2.1", hashMap);
    }

    public static void recordClickQRIcon() {
        // Resets the QR source type to scan, so the scan result report that follows shows the
        // camera as the source unless a caller changes it in between.
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SCAN_QR_PAGE);
        getInstance().setQrCodeSourceType(QR_CODE_SOURCE_TYPE_SCAN);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_SCAN_QR_CODE, "v2.1", hashMap);
    }


    /**
     * 记录二维码扫描结果
     *
     * @param quickAppInfo
     */
    public static void recordQRScanResult(NetworkConfigurationResponse.QuickAppInfo quickAppInfo) {
        // A valid result carries a device whose link type is 1 and whose package is the quick-app
        // package. A null quickAppInfo reports only the invalid result type, with no device info.
        setLinkIdAndTime(CONFIG_LINK_ID_QR_SCAN);
        Map<String, String> hashMap = new HashMap<>();
        if (quickAppInfo != null) {
            StatisticsConfigNetworkDevice device = new StatisticsConfigNetworkDevice();
            device.setManufaCode(quickAppInfo.getManufactureCode());
            device.setLinkType(1);
            device.setLinkTypeDtl(quickAppInfo.getQuickAppPackageName());
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(device));
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_VAILD);
        } else {
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_INVAILD);
        }
        hashMap.put(Attribute.QR_SCAN_CODE_RESULT, String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.QR_SCAN_CODE_SOURCE_TYPE, getInstance().getQrCodeSourceType());
        // Adds link id, link channel and entry channel; the two H5 variants below skip the entry
        // channel.
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));

        StatisticsCommonUtil.commonReport("20_0003", Event.QR_SCAN_RESULT, "v1.1", hashMap);
    }
    /**
     * 记录二维码扫描h5结果
     *
     * @param url
     */
    public static void recordQRScanH5Result(String url) {
        // Any non-empty URL counts as a valid scan. The pid comes from the URL's "pid" query
        // parameter when present, the link type is 3 and the full URL becomes linkTypeDtl.
        setLinkIdAndTime(CONFIG_LINK_ID_QR_SCAN);
        Map<String, String> hashMap = new HashMap<>();
        if (StringUtil.isNotNullOrEmpty(url)) {
            StatisticsConfigNetworkDevice device = new StatisticsConfigNetworkDevice();
            Uri uri = Uri.parse(url);
            String pidStr = uri.getQueryParameter("pid");
            if(!TextUtils.isEmpty(pidStr)){
                device.setPid(pidStr);
            }
            device.setLinkType(3);
            device.setLinkTypeDtl(url);
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(device));
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_VAILD);
        } else {
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_INVAILD);
        }
        hashMap.put(Attribute.QR_SCAN_CODE_RESULT, String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.QR_SCAN_CODE_SOURCE_TYPE, getInstance().getQrCodeSourceType());
        // Adds only link id and link channel, and reports under version v1.0 instead of v1.1.
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap));

        StatisticsCommonUtil.commonReport("20_0003", Event.QR_SCAN_RESULT, "v1.0", hashMap);
    }
    /**
     * 记录二维码云端H5扫描结果
     *
     * @param url
     */
    public static void recordQRScanCloudH5Result(String url) {
        // Same as the H5 variant except that the link type is 4.
        setLinkIdAndTime(CONFIG_LINK_ID_QR_SCAN);
        Map<String, String> hashMap = new HashMap<>();
        if (StringUtil.isNotNullOrEmpty(url)) {
            StatisticsConfigNetworkDevice device = new StatisticsConfigNetworkDevice();
            Uri uri = Uri.parse(url);
            String pidStr = uri.getQueryParameter("pid");
            if(!TextUtils.isEmpty(pidStr)){
                device.setPid(pidStr);
            }
            device.setLinkType(4);
            device.setLinkTypeDtl(url);
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(device));
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_VAILD);
        } else {
            hashMap.put(Attribute.QR_SCAN_CODE_RESULT_TYPE, QR_CODE_RESULE_TYPE_INVAILD);
        }
        hashMap.put(Attribute.QR_SCAN_CODE_RESULT, String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.QR_SCAN_CODE_SOURCE_TYPE, getInstance().getQrCodeSourceType());
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap));

        StatisticsCommonUtil.commonReport("20_0003", Event.QR_SCAN_RESULT, "v1.0", hashMap);
    }


    /**
     * 外部请求配网时记录
     */
    public static void recordRequestConfigNetwork(int deviceNetworkType,String quickAppPackageName, String manufactureCode,String ssdpId, String categoryName, String jumpType, String enterSource){
        // Builds a placeholder discovery wrapper from the plain arguments so that
        // recordPluginRequestConfigNetwork and getStatisticsConfigNetworkDevice can handle an
        // external request like a scanned device.
        DiscoveryBoWrapper discoveryBoWrapper = new DiscoveryBoWrapper();
        DeviceDiscoveryBo discoveryBo  = new DeviceDiscoveryBo();
        List<DeviceJumpResult> deviceJumpResultList = new ArrayList<>(0);
        DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
        // A single jump result carrying the parsed jumpType is enough for the configType choice
        // and the pid lookup.
        deviceJumpResult.setJumpType(StringUtil.getInt(jumpType));
        deviceJumpResultList.add(deviceJumpResult);
        discoveryBo.setDeviceJumpResultList(deviceJumpResultList);
        discoveryBo.setSsdpDeviceId(ssdpId);
        // manufactureCode is stored as the manufacturer name. getStatisticsConfigNetworkDevice
        // reads the manufacturer code, so for types 1, 2 and 8 the code reaches the report through
        // the quick-app info built below.
        discoveryBo.setManufacturerName(manufactureCode);
        discoveryBo.setCategoryName(categoryName);
        discoveryBo.setType(deviceNetworkType);
        discoveryBoWrapper.setDiscoveryBo(discoveryBo);
        // The network type chooses which scan entity receives the quick-app info, matching the
        // branches in getStatisticsConfigNetworkDevice; for any other type no scan entity is
        // attached.
        if(deviceNetworkType== 1){
            WifiScanEntity wifiScanEntity = new WifiScanEntity();
            NetworkConfigurationResponse.QuickAppInfo quickAppInfo = new NetworkConfigurationResponse.QuickAppInfo();
            quickAppInfo.setManufactureCode(manufactureCode);
            quickAppInfo.setQuickAppPackageName(quickAppPackageName);
            wifiScanEntity.setQuickAppInfo(quickAppInfo);
            discoveryBoWrapper.setWifiScanEntity(wifiScanEntity);
        }else if(deviceNetworkType== 2){

            BlueScanEntity blueScanEntity  = new BlueScanEntity();
            NetworkConfigurationResponse.QuickAppInfo quickAppInfo = new NetworkConfigurationResponse.QuickAppInfo();
            quickAppInfo.setManufactureCode(manufactureCode);
            quickAppInfo.setQuickAppPackageName(quickAppPackageName);
            blueScanEntity.setQuickAppInfo(quickAppInfo);
            discoveryBoWrapper.setBlueScanEntity(blueScanEntity);
        }else if(deviceNetworkType== 8){
            SSDPScanEntity ssdpScanEntity = new SSDPScanEntity();
            NetworkConfigurationResponse.QuickAppInfo quickAppInfo = new NetworkConfigurationResponse.QuickAppInfo();
            quickAppInfo.setManufactureCode(manufactureCode);
            quickAppInfo.setQuickAppPackageName(quickAppPackageName);
            ssdpScanEntity.setQuickAppInfo(quickAppInfo);
            discoveryBoWrapper.setSsdpScanEntity(ssdpScanEntity);
        }
        // Only the one literal checked here stores CONFIG_ENTER_BREENO; every other enterSource,
        // null included, stores CONFIG_ENTER_OTHER.
        if("breeno".equals( enterSource)) {
            PrefUtil.setConfigEnter(AppUtil.getAppContext(), CONFIG_ENTER_BREENO);
        }else {
            PrefUtil.setConfigEnter(AppUtil.getAppContext(), CONFIG_ENTER_OTHER);
        }
        // Must come after the preference write above, because the request report reads configEnter
        // from the same preference.
        recordPluginRequestConfigNetwork(discoveryBoWrapper);
    }

    public static void goToSearchView(){
        // Sets the link channel to the search label and records the opening time that the later
        // search reports send as expoTime.
        setLinkChannelAndTime(CONFIG_ENTRY_CHANNEL_SEARCH_SERIES);
        expoTimeSearch = System.currentTimeMillis();
        Map<String, String> hashMap = new HashMap<>(0);
        // eventTime and expoTime come from two separate clock reads, so they can differ by a
        // millisecond or so.
        hashMap.put("eventTime", ""+System.currentTimeMillis());
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("expoTime", "" + expoTimeSearch);
        StatisticsCommonUtil.commonReport("20_0003", Event.GO_TO_SEARCH_ACTIVITY_VIEW, "v1.1", hashMap);

    }
    /**
     * The event time comes from the caller, and selectedTab is sent as clickPageType.
     */
    public static void clickSearchViewCancel(long time,int selectedTab){
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap.put("eventTime", "" + time);
        hashMap.put("expoTime", "" + expoTimeSearch);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("clickPageType", "" + selectedTab);
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_SEARCH_VIEW_CANCEL, "v1.1", hashMap);

    }
    /**
     * expoTime is the time of the last goToSearchView, or 0 if the search page has not been opened
     * in this process.
     */
    public static void searchResult(long time,String searchContent,String deviceInfo ){
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap.put("expoTime", "" + expoTimeSearch);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("resultTime", "" + time);
        hashMap.put("searchContent", searchContent);
        hashMap.put(Attribute.DEVICE_INFO, deviceInfo);
        StatisticsCommonUtil.commonReport("20_0003", Event.SEARCH_VIEW_DATA_RESULT, "v1.1", hashMap);

    }
    public static void clickGoDeviceConfigNet(long time,String searchContent,String deviceInfo ){
        // Sets the search link id before the helpers run, so this report is the only search event
        // that includes a link id.
        setLinkIdAndTime(CONFIG_LINK_ID_SEARCH);
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap.put("expoTime", "" + expoTimeSearch);
        hashMap.put("eventTime", "" + time);
        hashMap = StatisticsCommonUtil.commonAddLinkIDToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(hashMap);

        hashMap.put("searchContent", searchContent);
        hashMap.put(Attribute.DEVICE_INFO, deviceInfo);
        StatisticsCommonUtil.commonReport("20_0003", Event.SEARCH_VIEW_GO_CONFIG_NET, "v1.1", hashMap);

    }
    public static void recordClick(String eventId) {
        // Casting null to Map picks the commonReport overload that takes a map, so the event is
        // sent with no attributes.
        StatisticsCommonUtil.commonReport("20_0003", eventId, (Map) null);
    }
    /**
     * Puts link id, link channel and entry channel in first, then the caller's manufacturer,
     * category and pid.
     */
    public static void recordClickNextStep(String manufactureCode, String categoryCode,String pid) {
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("eventTime", "" + System.currentTimeMillis());
        hashMap.put("manufaCode",manufactureCode);
        hashMap.put(Attribute.CATEGORY_CODE,categoryCode);
        hashMap.put("pid",pid);
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_NEXT_STEP, "v1.1", hashMap);
    }
    /**
     * The integers are sent as text; isPasswd is reported under the isOpenNet key.
     */
    public static void recordClickWifiItem(int type,int code,int isPasswd,String manufactureCode, String categoryCode,String pid) {
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("eventTime", "" + System.currentTimeMillis());
        hashMap.put(Attribute.WLAN_TYPE, "" + type);
        hashMap.put(Attribute.GET_CODE, "" + code);
        hashMap.put(Attribute.IS_OPEN_NET, "" + isPasswd);
        hashMap.put("manufaCode",manufactureCode);
        hashMap.put(Attribute.CATEGORY_CODE,categoryCode);
        hashMap.put("pid",pid);
        StatisticsCommonUtil.commonReport("20_0003",   Event.CLICK_WIFI_ITEM, "v1.0", hashMap);
    }
    /**
     * 点击引导页品牌卡片
     * @param brandModuleBo
     */
    public static void recordClickGuideBrandCard(BrandModuleBo brandModuleBo) {
        // The whole brand module is serialized to JSON under the "brandModuleBo" key.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("brandModuleBo", StatisticsCommonUtil.toJson(brandModuleBo));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_GUIDE_FRAGMENT_BRAND_CARD, "v1.1", hashMap);
    }
    //加卡流程的统计
    public static void recordClickAddDeviceForGuide(){
        // Sends only channels and the click time, with no device data.
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("clickTime", "" + System.currentTimeMillis());
        StatisticsCommonUtil.commonReport("20_0003", Event.ADD_DEVICE_GUIDE_ADD_MORE, "v1.1", hashMap);

    }
    //组织系统发现上报数据
    public static  List<StatisticsDeviceExposure> SystemScanDevicesConstructReportData(List<DiscoveryBoWrapper> datas){
        // Expects a non-null list whose wrappers each have a discovery object and a non-null jump
        // list, since all are used without checks. The result keeps the input order and size.
        int length = datas.size();
        List<StatisticsDeviceExposure> result= new ArrayList<>(length);
        for (int i = 0; i <length ; i++){
            StatisticsDeviceExposure  device  = new StatisticsDeviceExposure();
            DiscoveryBoWrapper data  = datas.get(i);
            // The wrapper's own timestamp becomes the device's exposure time, not the time of this
            // call.
            long expoTime = data.getTimeStamp();
            device.setExpoTime(expoTime);
            // Marks only the first two entries as displayed: for three devices the flags are 1, 1,
            // 0.
            int isDislay = (i==0||i==1)?1:0;
            device.setIsDisplay(isDislay);
            device.setManf(data.getDiscoveryBo().getManufacturerCode());
            device.setCate(data.getDiscoveryBo().getCategoryName());
            List<DeviceJumpResult> jumpData = data.getDiscoveryBo().getDeviceJumpResultList();
            // Only jump results with page type 2 are searched for an "id" parameter; if several
            // match, the last one's id is the pid.
            for(DeviceJumpResult resultItem:jumpData){
                if(resultItem.getPageType()==2){
                    String id="";
                    Map<String,String> parmas  =  StringUtil.getUriValuesMap(resultItem.getControlPath());
                    if(parmas!=null&&!parmas.isEmpty()){
                        if(parmas.containsKey("id")){
                            id = parmas.get("id");
                            device.setPid(id);
                        }
                    }
                }
            }
            result.add(device);
        }
        return result;
    }

    //记录系统发现展示
    public static void recordSystemScanDevicesDialogExposure(List<DiscoveryBoWrapper> datas) {
        // A null or empty list reports nothing and leaves the stored channels unchanged.
        if (datas != null && datas.size() != 0) {
            // Both channels are set to the system-find labels before the report, so later reports
            // in this flow carry them too.
            setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SYSTEM_FIND);
            setEntryChannelAndTime(CONFIG_ENTRY_CHANNEL_SYSTEM_FIND_DIALOG);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("expoTime",   System.currentTimeMillis()+"");
            hashMap= StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
            hashMap.put(Attribute.DEVICE_CNT, datas.size()+"");
            List<StatisticsDeviceExposure> deviceList= SystemScanDevicesConstructReportData(datas);
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(deviceList));
            StatisticsCommonUtil.commonReport("20_0003", Event.SYSTEM_SCAN_DEVICES_DIALOG_EXPOSURE, "v1.2", hashMap);
        }
    }
    //记录扫描到的设备卡片展示
    public static void recordDisplayDeviceCard(DiscoveryBoWrapper discoveryBoWrapper, long pageExpoTime) {
        getInstance().expoDeviceCard(discoveryBoWrapper);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(getStatisticsConfigNetworkDevice(discoveryBoWrapper)));
        hashMap.put("expoTime", getInstance().getDeviceCardExpoTime(discoveryBoWrapper));
        hashMap.put("pageExpoTime", String.valueOf(pageExpoTime));
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.DISPLAY_SCANNED_DEVICE_CARD, "v2.0", hashMap);
    }
    //记录权限申请结果
    public static void recordConfigNetNeedLocationOpenLocationDialogClick(long clickTime, int clickButton){
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("clickTime", String.valueOf(clickTime));
        hashMap.put("clickButton", String.valueOf(clickButton));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_PERMISSION_OPEN_LOCATION_DIALOG_CLICK, "v1.1", hashMap);

    }
    //记录拒绝权限申请结果的统计
    public static void recordConfigNetNeedLocationClickRejectTip(long expoTime){
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("expoTime", String.valueOf(expoTime));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_PERMISSION_CLICK_REJECT_TIP, "v1.1", hashMap);
    }
    //记录申请定位权限
    public static void recordConfigNetNeedLocationOpenLocationDialog(long expoTime){
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("expoTime", String.valueOf(expoTime));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_PERMISSION_OPEN_LOCATION_DIALOG, "v1.1", hashMap);
    }
    //请求授权的统计按钮点击
    public static void recordConfigNetNeedLocationWindowClick(long clickTime,int clickButton){
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("clickTime", String.valueOf(clickTime));
        hashMap.put("clickButton", String.valueOf(clickButton));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_PERMISSION_WINDOW_CLICK, "v1.1", hashMap);
    }
    //申请定位权限弹框展示统计
    public static void recordConfigNetNeedLocationWindow(long expoTime){
        setLinkIdAndTime(CONFIG_LINK_ID_SYSTEM_FIND_CLICK);
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("expoTime", String.valueOf(expoTime));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONNECT_PERMISSION_DIALOG_EXPOSURE, "v2.1", hashMap);
    }
    //满足权限要求的统计
    public static void recordPermissionSatisfied(long time) {
        setLinkIdAndTime(CONFIG_LINK_ID_SYSTEM_FIND_CLICK);
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        hashMap.put("eventTime", String.valueOf(time));
        StatisticsCommonUtil.commonReport("20_0003", Event.CONFIG_NETWORK_PERMISSION_SATISFIED, "v1.1", hashMap);
    }
    //退出系统发现统计
    public static void recordSystemScanDevicesDialogQuit(List<DiscoveryBoWrapper> datas, DeviceExposureQuit type) {
        // Only a null list returns early; an empty list still reports a device count of 0. type
        // must not be null because its ordinal is read.
        if (datas == null){
            return;
        }
        int size = datas.size();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.EXIT_TIME,"" + System.currentTimeMillis());
        // Sent as the ordinal: MOVE_DOWN 0, OUT_TIME 1, FOR_USER 2, KILL_PROCESS 3, NULL 4.
        hashMap.put(Attribute.EXIT_TYPE,"" + type.ordinal());
        hashMap.put(Attribute.DEVICE_CNT,"" + size);
        // Passes the system-find channel labels explicitly instead of storing them, so the shared
        // funnel state is left as it is.
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap,CONFIG_LINK_CHANNEL_SYSTEM_FIND),CONFIG_ENTRY_CHANNEL_SYSTEM_FIND_DIALOG);
        List<StatisticsDeviceExposure> deviceList= SystemScanDevicesConstructReportData(datas);
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(deviceList));
        StatisticsCommonUtil.commonReport("20_0003",  Event.SYSTEM_SCAN_DEVICES_DIALOG_QUIT, "v1.1", hashMap);
    }
    //系统发现点击统计
    public static void recordSystemScanDevicesDialogClick(DiscoveryBoWrapper data , DeviceExposureClick type) {
        // The wrapper must have a discovery object and a non-null jump list, both read without
        // checks. type must not be null.
        if (data == null){
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        DeviceDiscoveryBo discoveryBo =  data.getDiscoveryBo();
        hashMap.put("clickTime","" + System.currentTimeMillis());
        // Sent as the ordinal: IGNORE 0, LINK 1, AGREE_LINK 2.
        hashMap.put(Attribute.CLICK_CONTENT,"" + type.ordinal());
        hashMap.put(Attribute.DEVICE_MANF,discoveryBo.getManufacturerCode());
        hashMap.put(Attribute.DEVICE_CATE,discoveryBo.getCategoryName());
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap)));
        // Same pid lookup as SystemScanDevicesConstructReportData: page type 2 results only, and
        // the last matching "id" wins.
        for (DeviceJumpResult item: discoveryBo.getDeviceJumpResultList()){
            if (item.getPageType() == 2){
                String id="";
                Map<String,String> parmas  =  StringUtil.getUriValuesMap(item.getControlPath());
                if(parmas!=null&&!parmas.isEmpty()){
                    if(parmas.containsKey("id")){
                        id = parmas.get("id");
                        hashMap.put("pid",id);
                    }
                }
            }
        }
        StatisticsCommonUtil.commonReport("20_0003", Event.SYSTEM_SCAN_DEVICES_DIALOG_CLICK, "v1.1",hashMap);
    }

    public static void recordClickSwitchPage( String eventId) {
        // Same null-map overload as recordClick, but sent through the switch-page reporter.
        StatisticsCommonUtil.commonSwitchPageReport("20_0003", eventId, (Map)null);
    }

    //扫描页停留时长
    public static void recordScanPageStayTime(long stayTime) {
        // Only the stay time is sent, with no channel attributes, through the switch-page
        // reporter.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.STAY_TIME, String.valueOf(stayTime));
        StatisticsCommonUtil.commonSwitchPageReport("20_0003", Event.SCAN_PAGE_STAY_TIME, hashMap);
    }

    //WIFI 扫描到的设备上报
    public static void recordWifiScannedDevice(List<WifiScanEntity> entities) {
        // A null or empty list reports nothing. Entities without a Wi-Fi entity are skipped, so
        // the BSSID list can be shorter than the input.
        if (ListUtils.isNullOrEmpty(entities)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        List<String> macList = new ArrayList<>(entities.size());
        for (WifiScanEntity entity : entities) {
            if (entity.getWifiEntity() != null) {
                macList.add(entity.getWifiEntity().getBssid());
            }
        }
        hashMap.put(Attribute.MAC_LIST, StatisticsCommonUtil.toJson(macList));
        hashMap.put(Attribute.DEVICE_CONFIG_NETWORK_TYPE, String.valueOf(1));
        StatisticsCommonUtil.commonReport("20_0003", Event.SCANNED_DEVICE, hashMap);
    }

    //蓝牙扫描到的设备上报
    public static void recordBlueScannedDevice(List<BlueScanEntity> entities) {
        // Same as the Wi-Fi report, but collects Bluetooth addresses and sends network type 2.
        if (ListUtils.isNullOrEmpty(entities)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        List<String> macList = new ArrayList<>(entities.size());
        for (BlueScanEntity entity : entities) {
            if (entity.getBlueEntity() != null) {
                macList.add(entity.getBlueEntity().getBlueAddress());
            }
        }
        hashMap.put(Attribute.MAC_LIST, StatisticsCommonUtil.toJson(macList));
        hashMap.put(Attribute.DEVICE_CONFIG_NETWORK_TYPE, String.valueOf(2));
        StatisticsCommonUtil.commonReport("20_0003", Event.SCANNED_DEVICE, hashMap);
    }

    //SSDP 扫描到的设备上报
    public static void recordSsdpScannedDevice(List<SSDPScanEntity> entities) {
        // SSDP devices put their UUIDs in the same macList key, with network type 8.
        if (ListUtils.isNullOrEmpty(entities)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        List<String> macList = new ArrayList<>(entities.size());
        for (SSDPScanEntity entity : entities) {
            if (entity.getEntity() != null) {
                macList.add(entity.getEntity().getUuid());
            }
        }
        hashMap.put(Attribute.MAC_LIST, StatisticsCommonUtil.toJson(macList));
        hashMap.put(Attribute.DEVICE_CONFIG_NETWORK_TYPE, String.valueOf(8));
        StatisticsCommonUtil.commonReport("20_0003", Event.SCANNED_DEVICE, hashMap);
    }

    //打开WIFI蓝牙开关弹框
    public static void recordOpenWifiBleDialog(int wlanOpenStatus) {
        // wlanOpenStatus is sent as given under "type".
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        hashMap.put("eventTime", "" + System.currentTimeMillis());
        hashMap.put("type", "" + wlanOpenStatus);
        StatisticsCommonUtil.commonReport("20_0003",   Event.SCANNED_DEVICE_FOR_BLE_AND_WLAN_FRAME_EXPOSURE, "v1.1", hashMap);
    }
    //打开WIFI蓝牙开关弹框的操作
    public static void recordOpenWifiBleDialogAction(int wlanOpenStatus,int action) {
        // Adds only the link channel; the entry channel and link id are not sent with this action.
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap);
        hashMap.put("eventTime", "" + System.currentTimeMillis());
        hashMap.put("type", "" + wlanOpenStatus);
        hashMap.put("actDtl", "" + action);
        StatisticsCommonUtil.commonReport("20_0003", Event.SCANNED_DEVICE_FOR_BLE_AND_WLAN_FRAME_CLICK, "v1.0", hashMap);
    }

    //扫码到多设备弹框展示
    public static void recordMultiDialogDisplay(List<DiscoveryBoWrapper> datas, long expoTime) {
        // A null list still sends the event, with an empty map. Otherwise the count, exposure time
        // and one device snapshot per wrapper are sent, with the multi-dialog channels passed in
        // explicitly.
        Map<String, String> hashMap = new HashMap<>();
        if (datas != null) {
            hashMap.put(Attribute.DEVICE_AMOUNT, String.valueOf(datas.size()));
            hashMap.put("expoTime", String.valueOf(expoTime));
            List<StatisticsConfigNetworkDevice> devices = new ArrayList<>();
            for (DiscoveryBoWrapper data : datas) {
                devices.add(getStatisticsConfigNetworkDevice(data));
            }
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(devices));
            hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap, CONFIG_LINK_CHANNEL_SCAN_MULTI_DIALOG), CONFIG_ENTRY_CHANNEL_SCAN_Multi_DIALOG);
        }
        StatisticsCommonUtil.commonReport("20_0003", Event.DISPLAY_MULTI_DEVICE_DIALOG, "v1.2", hashMap);
    }

    //扫码到多设备弹框关闭
    public static void recordMultiDialogClose(List<DiscoveryBoWrapper> datas, long expoTime, String closeType) {
        // As with the display report, a null list sends the event with no attributes. Here only
        // the entry channel is passed explicitly and the link channel comes from the stored state.
        Map<String, String> hashMap = new HashMap<>();
        if (datas != null) {
            hashMap.put(Attribute.DEVICE_AMOUNT, String.valueOf(datas.size()));
            hashMap.put("expoTime", String.valueOf(expoTime));
            hashMap.put("closeTime", String.valueOf(System.currentTimeMillis()));
            hashMap.put(Attribute.CLOSE_TYPE, closeType);
            hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap), CONFIG_ENTRY_CHANNEL_SCAN_Multi_DIALOG);
            List<StatisticsConfigNetworkDevice> devices = new ArrayList<>();
            for (DiscoveryBoWrapper data : datas) {
                devices.add(getStatisticsConfigNetworkDevice(data));
            }
            hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(devices));
        }
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_MULTI_DEVICE_DIALOG_CLOSE, "v1.1", hashMap);
    }

    /**
     * The event and data keys are added only for non-empty page name and description, so empty
     * values are left out.
     */
    public static void recordQuickAppInfo(String quickAppPackage,String category,String series,String pageName,String pageDesc) {
        Map<String, String> hashMap = new HashMap<>();
        StatisticsConfigNetworkDevice networkDevice = new StatisticsConfigNetworkDevice();
        networkDevice.setLinkTypeDtl(quickAppPackage);
        networkDevice.setCategory(category);
        networkDevice.setSeries(series);
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(networkDevice));
        if (!TextUtils.isEmpty(pageName)) {
            hashMap.put("event", pageName);
        }
        if (!TextUtils.isEmpty(pageDesc)) {
            hashMap.put("data", pageDesc);
        }

        StatisticsCommonUtil.commonReport("20_0003", Event.QUICK_APP_INFO, hashMap);
    }

    /**
     * Reports the device stored by the last request and clears it; the cancel, fail and timeout
     * reports follow the same pattern.
     */
    public static void recordPluginRequestConfigNetworkSuccess() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        StatisticsCommonUtil.commonReport("20_0003", Event.RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_SUCCESS, hashMap);
        mConfigNetworkDevice = null;
    }

    /**
     * message is sent as given under the message key, next to the stored device.
     */
    public static void recordPluginRequestConfigNetworkFail(String message) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.RESULT_MESSAGE, message);
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        StatisticsCommonUtil.commonReport("20_0003", Event.RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_FAIL, hashMap);
        mConfigNetworkDevice = null;
    }

    /**
     * Same reporting and clearing as the fail report, without a message.
     */
    public static void recordPluginRequestConfigNetworkTimeOut() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(mConfigNetworkDevice));
        StatisticsCommonUtil.commonReport("20_0003", Event.RESULT_PLUGIN_REQUEST_CONFIG_NETWORK_TIMEOUT, hashMap);
        mConfigNetworkDevice = null;
    }

    //系统发现配网通知展示
    public static void recordDiscoverySystemNotify(String deviceInfo, int deviceCnt, String result) {
        // A null device info is replaced with empty text. The stock-notice link channel is passed
        // explicitly rather than stored.
        String info = deviceInfo == null ? "" : deviceInfo;
        Map<String, String> hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(new HashMap<>(), CONFIG_LINK_CHANNEL_STOCK_USER_NOTICE);
        hashMap.put(Attribute.RESULT, result);
        hashMap.put(Attribute.DEVICE_INFO, info);
        hashMap.put(Attribute.DEVICE_CNT, "" + deviceCnt);
        StatisticsCommonUtil.commonReport("20_0003", Event.DISCOVERY_SYSTEM_NOTIFY_SHOW, "v1.0", hashMap);
    }

    public static void recordDiscoverySystemNotifyClick(String deviceInfo) {
        // Both channels are set to the stock-user-notice labels, so this click starts a new funnel
        // for the reports that follow.
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_STOCK_USER_NOTICE);
        setEntryChannelAndTime(CONFIG_ENTRY_CHANNEL_STOCK_USER_NOTICE);
        Map<String, String> hashMap = new HashMap<>();
        hashMap = StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap);
        hashMap.put("expoTime", String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.DEVICE_INFO, deviceInfo);
        StatisticsCommonUtil.commonReport("20_0003", Event.DISCOVERY_SYSTEM_NOTIFY_CLICK, "v1.1", StatisticsCommonUtil.commonAddEntryChannelToMap(hashMap));
    }

    /**
     * The name is sent in the deviceInfo slot, with no channel attributes.
     */
    public static void recordDiscoverySystemNotifyReceive(String name) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_INFO, name);
        StatisticsCommonUtil.commonReport("20_0003", Event.DISCOVERY_SYSTEM_NOTIFY_RECEIVE, "v1.0", hashMap);
    }

    //扫描到多个设备弹框后点击连接多个弹框中，某个指定设备
    public static void recordMultiDialogConnect(List<DiscoveryBoWrapper> datas, long expoTime ,String type,int sequence) {
        // Sets all three funnel values for the multi-device dialog before building the report.
        // datas must be non-null and sequence a valid index into it, since both are used without
        // checks.
        setLinkChannelAndTime(CONFIG_LINK_CHANNEL_SCAN_MULTI_DIALOG);
        setLinkIdAndTime(CONFIG_LINK_ID_MAIN_DIALOG_MULTI_CLICK);
        setEntryChannelAndTime(CONFIG_ENTRY_CHANNEL_SCAN_Multi_DIALOG);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Attribute.DEVICE_AMOUNT, String.valueOf(datas.size()));
        hashMap.put("expoTime", String.valueOf(expoTime));
        hashMap.put("clickTime", String.valueOf(System.currentTimeMillis()));
        hashMap.put(Attribute.CLICK_TYPE, type);
        hashMap.put(Attribute.MAIN_SCAN_DIALOG_DEVICE_SEQUENCE, String.valueOf(sequence));

        // The tapped device is found by position, so sequence must use the same order as datas.
        DiscoveryBoWrapper spDevice = datas.get(sequence);

        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(getStatisticsConfigNetworkDevice(spDevice)));
        StatisticsCommonUtil.commonReport("20_0003", Event.CLICK_MULTI_DEVICE_DIALOG_CONNECT, "v1.1", StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(StatisticsCommonUtil.commonAddLinkIDToMap(hashMap))));

    }

    /**
     * 半配网 , 退出多设备弹框 , 弹出确保提示框的埋点统计
     *
     */
    public static void recordHalfConfigToastExpo(String eventId,String url, DiscoveryBoWrapper discoveryBoWrapper) {
        // Sends the URL, a snapshot of the triggering device and the current time under whatever
        // event id the caller supplies, with no channel attributes.
        Map<String, String> hashMap = new HashMap<>();
        // 品牌对应的原始 url
        hashMap.put(Attribute.HALF_CONFIG_BACX_AND_DOWN_CONFIRM_TOAST_URL, url);
        // 事件触发的设备信息
        hashMap.put(Attribute.DEVICE_INFO, StatisticsCommonUtil.toJson(getStatisticsConfigNetworkDevice(discoveryBoWrapper)));
        // 事件触发的曝光时间
        hashMap.put("expoTime", String.valueOf(System.currentTimeMillis()));
        StatisticsCommonUtil.commonReport("20_0003", eventId, "v1.0", hashMap);
    }

    /**
     * Builds a JSON string that always contains "extraInfoVer" and includes each id, channel or
     * time only when it is set. For example, after clearData no time key is written, because each
     * time check needs a value above 0.
     */
    public static String getLinkChannelExtraInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraInfoVer", "v1.0");
            if (StringUtil.isNotNullOrEmpty(getInstance().getLinkId())) {
                jsonObject.put("linkId", getInstance().getLinkId());
            }
            // Times are written as text, not as JSON numbers.
            if ( getInstance().getLinkIdTime() > 0L) {
                jsonObject.put("linkIdTime", String.valueOf( getInstance().getLinkIdTime()));
            }
            if (StringUtil.isNotNullOrEmpty(getInstance().getLinkChannel())) {
                jsonObject.put("linkChannel",  getInstance().getLinkChannel());
            }
            if ( getInstance().getLinkChannelTime() > 0L) {
                jsonObject.put("linkChannelTime", String.valueOf( getInstance().getLinkChannelTime()));
            }
            if (StringUtil.isNotNullOrEmpty(getInstance().getEntryChannel())) {
                jsonObject.put("entryChannel",  getInstance().getEntryChannel());
            }
            if ( getInstance().getEntryChannelTime() > 0L) {
                jsonObject.put("entryChannelTime", String.valueOf( getInstance().getEntryChannelTime()));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getLinkChannelExtraInfo JSONException:" + e.getMessage());
        }
        return "";
    }

    public String getConfigNetworkType() {
        // AtomicInteger.toString gives the decimal value, so an unset type reads as "-1".
        return mConfigNetworkType.toString();
    }

    public void setConfigNetworkType(int configNetworkType) {
        // Logs each change; recordConfigNetworkSuccess calls this with -1 to reset.
        mConfigNetworkType.set(configNetworkType);
        LogUtil.d(TAG, "setConfigNetworkType mConfigNetworkType:" + mConfigNetworkType);
    }

    /**
     * Reported by its ordinal, so reordering these constants changes the numbers sent for existing
     * exit types.
     */
    public enum DeviceExposureQuit {
        MOVE_DOWN, OUT_TIME, FOR_USER, KILL_PROCESS, NULL
    }

    /**
     * Reported by its ordinal as the click content, so the order of the constants matters.
     */
    public enum DeviceExposureClick {
        IGNORE, LINK, AGREE_LINK
    }

    public static void onConfigDeviceClick(DiscoveryBoWrapper discoveryBoWrapper) {
        // Uses the page exposure time from StatisticsPageUtil, so that value must be set before
        // the click for pageExpoTime to mean anything.
        recordClickAddDevice(discoveryBoWrapper, StatisticsPageUtil.getInstance().getExpoTime());
    }

    public static void onIgnoreDeviceClick(DiscoveryBoWrapper discoveryBoWrapper) {
        // Same source of page exposure time as onConfigDeviceClick.
        recordClickIgnoreDevice(discoveryBoWrapper, StatisticsPageUtil.getInstance().getExpoTime());
    }

    public static void onManualAddClick() {
        // Reports the manual-add tab click with no attributes through the switch-page reporter.
        recordClickSwitchPage(Event.CLICK_MANUAL_ADD_TAB);
    }

    public static void reportClick(String eventId) {
        // Thin wrapper that reports the given event id with no attributes.
        recordClick(eventId);
    }

    public static void reportDuration(long stayTime) {
        // Thin wrapper that reports the scan-page stay time.
        recordScanPageStayTime(stayTime);
    }

    /** 外部请求配网 */
    public static void reportConfigNetworkJump(int deviceNetworkType, String quickAppPackageName, String manufactureCode,
                                               String ssdpId, String categoryName, String jumpType, String enterSource) {
        // Thin wrapper; it writes the config-enter preference and stores the request device
        // through recordRequestConfigNetwork.
        recordRequestConfigNetwork(deviceNetworkType, quickAppPackageName, manufactureCode, ssdpId, categoryName, jumpType, enterSource);
    }

    /** 开始配网（快应用或插件） */
    public static void reportConfigNetworkStart() {
        // Sends the same event code as recordPluginRequestConfigNetwork, but leaves the stored
        // device unchanged and adds channels instead of device info and configEnter.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("eventTime", String.valueOf(System.currentTimeMillis()));
        hashMap = StatisticsCommonUtil.commonAddEntryChannelToMap(StatisticsCommonUtil.commonAddLinkChannelToMap(hashMap));
        StatisticsCommonUtil.commonReport("20_0003", Event.PLUGIN_REQUEST_CONFIG_NETWORK, hashMap);
    }

    public static void reportFail(String message) {
        // Reports a failure with the stored request device, then clears it.
        recordPluginRequestConfigNetworkFail(message);
    }

    public static void reportCancel() {
        // Reports a cancel with the stored request device, then clears it.
        recordPluginRequestConfigNetworkCancel();
    }

    public static void reportBackPressed() {
        // A back press is reported exactly like a cancel, so the two cannot be told apart in the
        // data.
        recordPluginRequestConfigNetworkCancel();
    }

    public static void reportLoadPluginFailed(String message) {
        // A plugin load failure is reported through the same failure path as reportFail.
        recordPluginRequestConfigNetworkFail(message);
    }

    public static void reportLoadPluginTimeout() {
        // Reports a timeout with the stored request device, then clears it.
        recordPluginRequestConfigNetworkTimeOut();
    }
}
