/*
 * Builds statistics events and hands them to TrackHelper. Each public method fills a String map
 * with keys from StatConst, picks a category tag from StatName and ends in performEvent, which
 * logs the event and then sends it under the app key StatName.CATEGORY. Page and launch state
 * lives in StatManger: doPageClick records the current page as the next pre_page_id, onResume uses
 * it to skip repeats, and doClick reads and sets the launch flag so the valid-launch event goes
 * out once. doDiscoveryStat turns a list of discovered devices into counted, grouped remark
 * strings.
 */
package com.heytap.smarthome.statis;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.statis.entity.StatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatisTool {


    /**
     * Reports the add-device click. The remark is 1 when the main screen shows any discovery red
     * point and 0 otherwise; for example, 3 red points give remark "1".
     */
    public static void doAddMain() {

        Map<String, String> statdata = new HashMap<String, String>();

        /* 统计发现设备是否是新的，根据主界面红点 */
        int hasNewBubble = MainDiscoveryDataManager.getInstance().getMainFragmentCardRedPointNumber();

        if (hasNewBubble > 0) {
            statdata.put(StatConst.REMARK, "1");
        } else {
            statdata.put(StatConst.REMARK, "0");
        }

        doClick(StatName.ActiveClickCategory.ADDMAIN_CLICK_SCAN, statdata);
    }


    /**
     * 页面功能点击，首次点击时同时上报有效启动
     *
     * @param name
     * @param statdata
     */
    public static void doClick(String name, Map<String, String> statdata) {


        // An empty or null name sends nothing, not even the valid-launch event, and only logs an
        // error.
        if (!TextUtils.isEmpty(name)) {

            // A null map is replaced with a new one, but a map from the caller is changed in place
            // because click_id is added to it.
            if (statdata == null) {
                statdata = new HashMap<String, String>();
            }

            statdata.put(StatConst.CLICK_ID, name);
            performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.ModuleCategory.MODULE_APP_CLICK, statdata);
            // The first click after the flag was cleared also sends MODULE_VALID_LAUNCH_CLICK with
            // no data. The flag is set before that send, so later clicks skip it.
            if (!StatManger.getInstance().isStatLaunch()) {
                /* 启动未统计 */
                StatManger.getInstance().setStatLaunch(true);
                performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.ModuleCategory.MODULE_VALID_LAUNCH_CLICK, null);
            }

        } else {
            LogUtil.e(StatConst.TAG, "doClick name null");
        }


    }

    /*启动统计*/

    public static void doLaunch(String launch_from) {
        Map<String, String> map = new HashMap<String, String>();

        // An empty or null source is reported as FROM_UNKNOWN, "0", so launch_from is always
        // present.
        if (!TextUtils.isEmpty(launch_from)) {
            map.put(StatConst.LAUNCH_FROM, launch_from);
        } else {
            map.put(StatConst.LAUNCH_FROM, EnterID.FROM_UNKNOWN);
        }

        map.put(StatConst.TIME, "" + System.currentTimeMillis());

        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.AppCategory.LAUNCH, map);
    }


    /* 页面点击统计，并记录为下一次的上一页面 */

    public static void doPageClick(String page_id) {


        if (TextUtils.isEmpty(page_id)) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        map.put(StatConst.PAGE_ID, page_id);

        // The previous page must be read before setPrePage below overwrites it, or pre_page_id
        // would equal page_id. On the first page click it is null, and pre_page_id is left out.
        String prePage = StatManger.getInstance().getPrePage();

        if (!TextUtils.isEmpty(prePage)) {
            map.put(StatConst.PRE_PAGE_ID, prePage);
        }

        map.put(StatConst.TIME, "" + System.currentTimeMillis());

        StatManger.getInstance().setPrePage(page_id);

        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.ModuleCategory.PAGE_CLICK, map);
    }

    /*页面停留时间*/
    public static void doStatStayTime(long stayTime, String page_id) {

        long curTime = System.currentTimeMillis();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StatConst.TIME, "" + curTime);
        map.put(StatConst.PAGE_ID, page_id);
        // The duration goes under launchtime. For example, stayTime 4500 with page "1004" gives
        // time=now, page_id=1004 and launchtime=4500.
        map.put(StatConst.LAUNCH_TIME, "" + stayTime);
        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.ModuleCategory.MODULE_STAY_TIME, map);

    }

    /*崩溃统计*/
    public static final void doCrash(String crash) {
        // crash must not be null, because replace is called on it and would throw
        // NullPointerException.
        HashMap<String, String> map = new HashMap<String, String>();
        // 替换换行符
        String tmp = crash.replace("\n", "#");
        map.put("crash", tmp);
        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, StatName.CrashCategory.CRASH, map);
    }


    /* 页面恢复时，若与上一页面不同则上报页面点击 */
    public static void onResume(String page_id) {
        // Resuming the page that was recorded last sends nothing. Resuming after another page was
        // clicked sends a new page click with that other page as pre_page_id.
        if (!TextUtils.isEmpty(page_id) && !page_id.equals(StatManger.getInstance().getPrePage())) {
            StatisTool.doPageClick(page_id);
        }
    }


    public static void doStatClickRoomNew(String page_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatConst.PAGE_ID, page_id);
        StatisTool.doClick(StatName.ActiveClickCategory.ROOM_CLICK_NEW, params);
    }



    public static void doStatAction(String actionId, Map<String, String> params) {
        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, actionId, params);
    }


    /*发送被动事件*/
    public static void doPassiveClick(String category, Map<String, String> params) {
        performEvent(AppUtil.getAppContext(), StatName.CATEGORY, category, params);
    }


    /*发现设备统计*/
    public static void doDiscoveryStat(String page_id, List<DiscoveryBoWrapper> list) {

        // A null or empty list sends nothing.
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }

        Map<String, StatItem> maps = new HashMap<String, StatItem>();
        boolean isFirst = true;
        for (DiscoveryBoWrapper discoveryBoWrapper : list) {

            String series = "";
            String manufacturerName = "";
            String category = "";
            // Discovery type 1 reads getWifiScanEntity, type 2 reads getBlueScanEntity and type 8
            // reads getSsdpScanEntity. Access type 0 with quick-app info gives the quick-app
            // package name, and access type 1 gives the string "1". Every other case leaves series
            // empty.
            if (discoveryBoWrapper.getDiscoveryBo().getType() == 1) {
                if (discoveryBoWrapper.getWifiScanEntity().getDeviceAccessType() == 0 && discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo() != null) {
                    series = discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getQuickAppPackageName();
                } else if (discoveryBoWrapper.getWifiScanEntity().getDeviceAccessType() == 1) {
                    series = discoveryBoWrapper.getWifiScanEntity().getDeviceAccessType() + "";
                }

            } else if (discoveryBoWrapper.getDiscoveryBo().getType() == 2) {
                if (discoveryBoWrapper.getBlueScanEntity().getDeviceAccessType() == 0 && discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo() != null) {
                    series = discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getQuickAppPackageName();
                } else if (discoveryBoWrapper.getBlueScanEntity().getDeviceAccessType() == 1) {
                    series = discoveryBoWrapper.getBlueScanEntity().getDeviceAccessType() + "";
                }


            } else if (discoveryBoWrapper.getDiscoveryBo().getType() == 8) {
                if (discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() != null) {
                    series = discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getQuickAppPackageName();
                }

            }

            manufacturerName = discoveryBoWrapper.getDiscoveryBo().getManufacturerName();
            category = discoveryBoWrapper.getDiscoveryBo().getCategoryName();

            try {
                /*厂商名和品类名编码后拼接为统计key*/
                String key = series + "--" + Uri.encode(manufacturerName) + "--" + Uri.encode(category);
                if (!TextUtils.isEmpty(key)) {
                    // A repeated key only raises the count, and the timestamp kept is that of the
                    // first device with the key.
                    if (maps.containsKey(key)) {
                        StatItem siTem = maps.get(key);
                        if (siTem != null) {
                            siTem.setNum(siTem.getNum() + 1);
                            maps.put(key, siTem);
                        }
                    } else {
                        StatItem item = new StatItem();
                        item.setNum(1);
                        item.setTime(discoveryBoWrapper.getTimeStamp());
                        maps.put(key, item);
                    }
                }

            } catch (Throwable t) {
                // An exception while building or storing a key only skips that device.
                t.printStackTrace();
            }

        }

        /*每10条为一组，组内用&&连接，组间用###分隔*/

        StringBuilder builfer = new StringBuilder("");
        Set<String> keys = maps.keySet();

        int i = 0;
        StatItem item = null;
        // One timestamp, taken after counting, is written for every entry in this call.
        long time = System.currentTimeMillis();
        for (String key : keys) {

            if (!isFirst) {
                // i counts the entries already written. "###" goes before entries 10, 20 and so
                // on, and "&&" goes before the others, so 12 keys give one group of 10 and one
                // group of 2.
                if ((i) % 10 == 0) {
                    builfer.append("###");
                } else {
                    builfer.append(StatConst.SEPERATOR);
                }
            }

            item = maps.get(key);

            // Each entry has the form key--count--time, for example "com.a.b--A%20B--Lamp--3--"
            // followed by the time.
            builfer.append(key).append("--").append(item.getNum()).append("--").append(time);

            isFirst = false;
            i++;
        }
        /*发送设备统计数据*/
        Map<String, String> data = new HashMap<String, String>();
        // Each group between "###" markers becomes its own DISCOVERY_SCAN_DEVICE event with that
        // group as remark, one event per group of up to ten entries.
        String[] elems = builfer.toString().split("###");
        for (String elem : elems) {
            data.clear();
            data.put(StatConst.REMARK, elem);
            data.put(StatConst.PAGE_ID, page_id);
            StatisTool.doPassiveClick(StatName.PassiveClickCategory.DISCOVERY_SCAN_DEVICE, data);
        }

    }


    /**
     * Logs through TrackHelper first and then sends; both calls get the same app key, tag and map.
     */
    public static void performEvent(Context context, String appKey, String categroyTag, Map<String, String> statDatas) {
        printEventLog(appKey, categroyTag, statDatas);
        TrackHelper.getInstance().performEvent(appKey, categroyTag, statDatas);
    }

    private static void printEventLog(String appKey, String categroyTag, Map<String, String> statDatas) {
        TrackHelper.getInstance().printEventLog(appKey, categroyTag, statDatas);
    }


    /* 事件上报（按事件id） */
    public static void onEvent(String eventId, Map<String, String> params) {
        // Sends eventId straight as the category tag, without click_id and without touching the
        // launch flag.
        doStatAction(eventId, params);
    }

    /* 曝光事件 */
    public static void onExposureEvent(String eventId, Map<String, String> params) {
        doPassiveClick(eventId, params);
    }

    /* 点击事件，首次点击时同时上报有效启动 */
    public static void onClickEvent(String name, Map<String, String> params) {
        doClick(name, params);
    }

    /* 首页点击添加设备 */
    public static void onAddDeviceClick() {
        doClick(StatName.ActiveClickCategory.MAIN_CLICK_ADDMAIN, null);
    }

    /* 页面停留时间，startTime为页面可见的起始时间 */
    public static void recordPageStay(long startTime, String pageId) {
        // A startTime of 0 or less means no start was recorded, and nothing is sent. Otherwise the
        // stay is now minus startTime, in milliseconds.
        if (startTime > 0) {
            doStatStayTime(System.currentTimeMillis() - startTime, pageId);
        }
    }

    /* 外部跳转进入的来源 */
    public static void statJumpSource(String from) {
        // Same as doLaunch, so an empty source is reported as "0".
        doLaunch(from);
    }
}
