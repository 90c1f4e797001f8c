/*
 * Maps numeric page codes to the Activity classes they open, so a code received as an int or a
 * string can be turned into a class to launch. A lazily created singleton builds a fixed HashMap
 * of fifteen codes, 4001 to 4015, once, and both getPageClass overloads read from it. The 601 to
 * 606 constants have no entry in the map.
 */
package com.heytap.smarthome.util;

import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.ui.adddevice.help.AutomaticScanningHelpActivity;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.group.addhome.AddHomeActivity;
import com.heytap.smarthome.ui.group.description.HomeSharedDescriptionActivity;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.main.WholeHousePlayActivity;
import com.heytap.smarthome.scene.scenehist.SceneHistoryActivity;
import com.heytap.smarthome.ui.policy.PolicySettingActivity;
import com.heytap.smarthome.ui.quickappcard.DeviceSortActivity;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.ui.third.ThirdContainerActivity;

import java.util.HashMap;
import java.util.Map;

public class PageCodeUtil {
    public static final int ADD_HOME_PAGE_CODE = 4009;
    public static final int ADD_MAIN_PAGE_CODE = 4010;
    public static final int ADD_SCENE_PAGE_CODE = 4004;
    public static final int AUTOMATIC_SCANNING_HELP_PAGE_CODE = 4011;
    public static final int BRIDGE_PAGE_CODE = 4012;
    public static final int DEVICE_SORT_PAGE_CODE = 4013;
    public static final int HOME_GROUP_MANAGE_PAGE_CODE = 4008;
    public static final int HOME_SHARED_DESCRIPTION_PAGE_CODE = 4015;
    public static final int LAUNCH_PAGE_CODE = 4002;
    public static final int MAIN_PAGE_CODE = 4001;
    public static final int MANU_ADD_DEVICE_PAGE_CODE = 4007;
    /**
     * The codes 601 through 606 are not in pageClasses, so getPageClass(601) returns null.
     */
    public static final int PAGE_CODE_601 = 601;
    public static final int PAGE_CODE_602 = 602;
    public static final int PAGE_CODE_603 = 603;
    public static final int PAGE_CODE_604 = 604;
    public static final int PAGE_CODE_605 = 605;
    public static final int PAGE_CODE_606 = 606;
    public static final int POLICY_SETTING_PAGE_CODE = 4006;
    public static final int SCENE_HISTORY_PAGE_CODE = 4005;
    public static final int THIRD_CONTAINER_PAGE_CODE = 4003;
    public static final int WHOLE_HOUSE_PLAY_PAGE_CODE = 4014;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PageCodeUtil instance;
    private Map<Integer, Class> pageClasses;

    /**
     * The keys are written as literals, not the constants above, so changing a constant's value
     * does not change the map; both must be edited together.
     */
    private PageCodeUtil() {
        this.pageClasses = new HashMap();
        this.pageClasses.put(Integer.valueOf(4001), MainActivity.class);
        this.pageClasses.put(Integer.valueOf(4002), LauncherActivity.class);
        this.pageClasses.put(Integer.valueOf(4003), ThirdContainerActivity.class);
        this.pageClasses.put(Integer.valueOf(4004), AddSceneActivity.class);
        this.pageClasses.put(Integer.valueOf(4005), SceneHistoryActivity.class);
        this.pageClasses.put(Integer.valueOf(4006), PolicySettingActivity.class);
        this.pageClasses.put(Integer.valueOf(4007), ManuAddDeviceActivity.class);
        this.pageClasses.put(Integer.valueOf(4008), HomeGroupManageActivity.class);
        this.pageClasses.put(Integer.valueOf(4009), AddHomeActivity.class);
        this.pageClasses.put(Integer.valueOf(4010), AddMainActivity.class);
        this.pageClasses.put(Integer.valueOf(4011), AutomaticScanningHelpActivity.class);
        this.pageClasses.put(Integer.valueOf(4012), BridgeActivity.class);
        this.pageClasses.put(Integer.valueOf(4013), DeviceSortActivity.class);
        this.pageClasses.put(Integer.valueOf(4014), WholeHousePlayActivity.class);
        this.pageClasses.put(Integer.valueOf(4015), HomeSharedDescriptionActivity.class);
    }

    public static PageCodeUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first check from building two maps.
        if (instance == null) {
            synchronized (PageCodeUtil.class) {
                if (instance == null) {
                    instance = new PageCodeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for any code without an entry; for example, 4005 gives SceneHistoryActivity and
     * 4016 gives null.
     */
    public Class getPageClass(int pageCode) {
        return this.pageClasses.get(Integer.valueOf(pageCode));
    }

    /**
     * A null string gives null. A non-numeric string or one with spaces, such as "abc" or " 4001",
     * makes Integer.valueOf throw NumberFormatException, which is not caught here.
     */
    public Class getPageClass(String pageCodeStr) {
        Class cls = null;
        if (pageCodeStr != null) {
            cls = getPageClass(Integer.valueOf(pageCodeStr).intValue());
        }
        return cls;
    }
}
