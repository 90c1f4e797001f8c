/*
 * Resolves numeric jump codes, passed as strings, to PageJumpData entries that name a target
 * activity with a string and a flag. A lazily created singleton fills one HashMap in its
 * constructor: first with fixed codes for built-in pages, then with maps from the platform module
 * handler and from the scene and mine page maps. Lookups only read that map afterwards.
 */
package com.heytap.smarthome.util;

import android.text.TextUtils;

import com.heytap.smarthome.PlatformApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.jump.PageJumpCodeConst;
import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.router.MainRouterJumpUtil;
import com.heytap.smarthome.routerbase.IPlatformInterface;
import com.heytap.smarthome.ui.adddevice.category.CategoryActivity;
import com.heytap.smarthome.ui.adddevice.help.AutomaticScanningHelpActivity;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.adddevice.series.SeriesActivity;
import com.heytap.smarthome.ui.group.addhome.AddHomeActivity;
import com.heytap.smarthome.ui.group.description.HomeSharedDescriptionActivity;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.policy.PolicySettingActivity;
import com.heytap.smarthome.ui.quickappcard.DeviceSortActivity;
import com.heytap.smarthome.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于跳转页面的util类
 */
public class PageJumpCodeUtil extends PageJumpCodeConst {
    private static PageJumpCodeUtil sPageJumpCodeUtil;




    // 存储跳转码和PageJumpData之间的映射关系
    private Map<Integer,PageJumpData> mPageJumpDataHashMap = new HashMap<>();


    /**
     * Built-in entries go in first and the module maps are merged with putAll afterwards, so a
     * module code equal to a built-in one replaces it. Among modules the last merged wins, in the
     * order app, scene, mine. The application context must be a PlatformApplication, or the cast
     * below throws.
     */
    private PageJumpCodeUtil() {
        //如果加入新的跳转页面，需要在此处添加跳转信息
        //隐私政策页面
        mPageJumpDataHashMap.put(4006, new PageJumpData(PolicySettingActivity.class, "1020", false));
        //手动添加页面
        mPageJumpDataHashMap.put(4007, new PageJumpData(ManuAddDeviceActivity.class, "1001", false));
        //家庭管理页面
        mPageJumpDataHashMap.put(4008, new PageJumpData(HomeGroupManageActivity.class, "1051", true));
        //添加家庭
        mPageJumpDataHashMap.put(4009, new PageJumpData(AddHomeActivity.class, "1045", true));
        //添加设备的界面
        mPageJumpDataHashMap.put(4010, new PageJumpData(AddMainActivity.class, "1001", true));
        //自动搜索指导页面
        mPageJumpDataHashMap.put(4011, new PageJumpData(AutomaticScanningHelpActivity.class, "1058", true));
        //添加设备时蓝牙识别界面
        mPageJumpDataHashMap.put(4012, new PageJumpData(BridgeActivity.class, "1059", false));

        //快应用卡片设备显示排序页面
        mPageJumpDataHashMap.put(4013, new PageJumpData(DeviceSortActivity.class, "1043", true));
        //家庭共享添加设备
        mPageJumpDataHashMap.put(4015, new PageJumpData(HomeSharedDescriptionActivity.class, "1047", false));
        //品类页面
        mPageJumpDataHashMap.put(4016, new PageJumpData(CategoryActivity.class, "1010", true));
        //系列页面
        mPageJumpDataHashMap.put(4017, new PageJumpData(SeriesActivity.class, "1011", true));

        // Codes 605 and 606 both open AddMainActivity and differ only in their string value; 4018
        // and 4019 below likewise share WebViewActivity and differ only in the flag.
        mPageJumpDataHashMap.put( 605, new PageJumpData(AddMainActivity.class, "1001", true));
        mPageJumpDataHashMap.put(606, new PageJumpData(AddMainActivity.class, "1008", true));

        //web页面
        mPageJumpDataHashMap.put(4018, new PageJumpData(WebViewActivity.class, "9002", false));
        //硬件appscheme
        mPageJumpDataHashMap.put(4019, new PageJumpData(WebViewActivity.class, "9002", true));
        // app模块添加进uirouter
        IPlatformInterface platformModuleHandler = ((PlatformApplication) AppUtil.getAppContext()).getPlatformModuleHandler();
        // A missing handler or a null app map leaves those codes out; the same holds for the scene
        // and mine maps.
        if (platformModuleHandler != null) {
            Map<Integer, PageJumpData> app = platformModuleHandler.getPageMapApp();
            if (app != null) {
                mPageJumpDataHashMap.putAll(app);
            }
        }
        //场景模块添加进uirouter
        Map<Integer, PageJumpData> scene = getPageMapScene();
        if (null != scene) {
            mPageJumpDataHashMap.putAll(scene);
        }
        //我的模块添加进uirouter
        Map<Integer, PageJumpData> mine = getPageMapMine();
        if (null != mine) {
            mPageJumpDataHashMap.putAll(mine);
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two racing callers from both building the map.
     */
    public static PageJumpCodeUtil getInstance() {

        if (sPageJumpCodeUtil == null) {
            synchronized (PageJumpCodeUtil.class) {
                if (sPageJumpCodeUtil == null) {
                    sPageJumpCodeUtil = new PageJumpCodeUtil();
                }
            }
        }
        return sPageJumpCodeUtil;
    }

    private  Map<Integer,PageJumpData> getPageMapMine() {
        return MainRouterJumpUtil.getPageMapMine();
    }

    private Map<Integer,PageJumpData> getPageMapScene() {

        return  MainRouterJumpUtil.getPageMapScene();
    }

    /**
     * @param driveOrder driver order
     * @return may be null
     */
    public PageJumpData getPageData(String driveOrder) {
        // Empty or null text, text that is not an integer, zero or negative numbers, and unmapped
        // codes all give null. For example, "4010" finds the AddMainActivity entry, while "abc"
        // prints a stack trace, keeps key -1 and returns null, as does "0".
        if (!TextUtils.isEmpty(driveOrder)) {
            int key = -1;
            try {
                key = Integer.valueOf(driveOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (key > 0) {
                return mPageJumpDataHashMap.get(key);
            }
        }
        return null;
    }

    /**
     * 获取页面ID
     */
    public String getPageId(String driveOrder) {
        // Returns the entry's statistics code, or null when getPageData finds no entry for the
        // text.
        PageJumpData pageJumpData = getPageData(driveOrder);
        if (pageJumpData == null) {
            return null;
        }
        return pageJumpData.getStatisticsCode();
    }
}
