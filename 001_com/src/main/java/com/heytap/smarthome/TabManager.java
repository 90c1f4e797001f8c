/*
 * Builds and holds the ordered list of bottom-navigation tab data for the main screen, and routes
 * push intents either to a tab or to a device flow. The constructor fills the list as main, scene,
 * an optional mall slot, then me. What fills the mall slot depends on whether the device has a
 * mall, whether additional functions are permitted, and whether the mall notice was clicked.
 * realMallFragmentShow puts the real mall tab in place, or a loading tab until MallAppManager
 * finishes initializing, and uses InitTabCallback to replace an existing mall tab and to report
 * that the store is ready. Position lookups are bounds-checked and return null or do nothing when
 * out of range.
 */
package com.heytap.smarthome;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.cta.CtaManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.JumpManager;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.ui.main.MainFragmentTabData;
import com.heytap.smarthome.mall.EmptyAndLoadingFragmentTabData;
import com.heytap.smarthome.mall.MallAppManager;
import com.heytap.smarthome.mall.MallFragmentTabData;
import com.heytap.smarthome.mall.MallNoticeFragmentTabData;
import com.heytap.smarthome.mall.MallProtectPolicyFragmentTabData;
import com.heytap.smarthome.ui.me.MeFragmentTabData;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.push.ActionParametersForActivity;
import com.heytap.smarthome.push.ActionParametersForQuickApp;
import com.heytap.smarthome.scene.SceneFragmentTabData;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TabManager {

    /**
     * Receives mall tab replacements and the after-init notice. It must be non-null whenever a
     * mall tab already exists or mall init completes.
     */
    public InitTabCallback mInitTabCallback;
    /**
     * The list index is the position used by getBaseTabData, changeTabDataList and getTabId.
     */
    private List<BaseTabData> mTabDataList = new ArrayList<>();
    /**
     * The entry currently filling the mall slot: notice, protect policy, loading or real mall.
     * While it is null, realMallFragmentShow appends to the list instead of asking the callback to
     * replace an entry.
     */
    private BaseTabData mRealTabMall;

    public TabManager(InitTabCallback callback){
        // The callback is stored before init runs, because init may start mall initialization
        // whose completion calls it.
        this.mInitTabCallback = callback;
        init();
    }

    public void init() {
        MainFragmentTabData mainFragmentTabData = new MainFragmentTabData();
        mTabDataList.add(mainFragmentTabData);

        SceneFragmentTabData sceneFragmentTabData = new SceneFragmentTabData();
        mTabDataList.add(sceneFragmentTabData);

        // Example: with a mall, permission granted and the notice not yet clicked, the list
        // becomes main, scene, mall notice, me. Without a mall it is main, scene, me.
        if(DeviceUtil.hasMall()) {
            boolean isMallPermitted = PrefUtil.isAdditionalFuncPermitted();
            boolean isMallClick = PrefUtil.isMallKnownClicked();
            // Without permission, the protect policy tab fills the slot. With permission, an
            // earlier click on the notice leads straight to the real mall; otherwise the notice
            // tab is shown.
            if (isMallPermitted) {
                if (isMallClick) {
                    // mRealTabMall is still null here, so the mall or loading tab is appended at
                    // index 2, before me.
                    realMallFragmentShow();
                } else {
                    mRealTabMall = new MallNoticeFragmentTabData();
                    mTabDataList.add(mRealTabMall);
                }
            } else {
                mRealTabMall = new MallProtectPolicyFragmentTabData();
                mTabDataList.add(mRealTabMall);
            }
        }

        // Me is added last, so init always ends with me as the final entry.
        MeFragmentTabData meFragmentTabData = new MeFragmentTabData();
        mTabDataList.add(meFragmentTabData);
    }

    /**
     * Returns null for an empty list or for a position outside 0..size-1. For example, with four
     * tabs, position 4 gives null.
     */
    public BaseTabData getBaseTabData(int position){
        if (ListUtils.isNullOrEmpty(mTabDataList)) {
            return null;
        }

        if (position < 0 ) {
            return null;
        }

        if (mTabDataList.size() <= position) {
            return null;
        }

        return mTabDataList.get(position);
    }

    /**
     * Replaces the entry in place, using the same bounds rules as getBaseTabData. Out-of-range
     * positions are ignored, so the list size never changes here, and mRealTabMall is not touched.
     */
    public void changeTabDataList(int position, BaseTabData baseTabData){
        if (ListUtils.isNullOrEmpty(mTabDataList)) {
            return;
        }

        if (position < 0 ) {
            return;
        }

        if (mTabDataList.size() <= position) {
            return;
        }

        mTabDataList.set(position,baseTabData);
    }

    public BaseTabData getRealTabMall(){
        return mRealTabMall;
    }

    public void setRealTabMall(BaseTabData data){
        mRealTabMall =data;
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect later lookups and
     * getTabId.
     */
    public List<BaseTabData> getTabDataList(){
        return mTabDataList;
    }


    /**
     * If MallAppManager has finished init, the real mall tab is used at once; otherwise a loading
     * tab is shown and swapped for the real one when initMall calls back. In both cases an empty
     * slot is filled by appending, an occupied slot is handed to replaceTabForMall, and
     * mRealTabMall then points at the new entry.
     */
    public void realMallFragmentShow(){
        if (MallAppManager.getInstance().isFinishMallInit()) {
            MallFragmentTabData mallFragmentTabData = new MallFragmentTabData();
            if (mRealTabMall == null) {
                mTabDataList.add(mallFragmentTabData);
            } else {
                mInitTabCallback.replaceTabForMall(mallFragmentTabData);
            }
            mRealTabMall = mallFragmentTabData;
        } else {
            EmptyAndLoadingFragmentTabData emptyAndLoadingFragmentTabData = new EmptyAndLoadingFragmentTabData();
            if (mRealTabMall == null) {
                mTabDataList.add(emptyAndLoadingFragmentTabData);
            } else {
                mInitTabCallback.replaceTabForMall(emptyAndLoadingFragmentTabData);
            }
            mRealTabMall = emptyAndLoadingFragmentTabData;
            // The completion callback swaps the first loading entry found in the list for a new
            // mall tab, then calls afterInitStore. If no loading entry is in the list, nothing is
            // replaced but afterInitStore still runs. Both paths return null to satisfy the Kotlin
            // Function0<Unit> signature.
            MallAppManager.getInstance().initMall(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (mTabDataList != null) {
                        for (int i = 0; i < mTabDataList.size(); i++) {
                            if (mTabDataList.get(i) instanceof EmptyAndLoadingFragmentTabData) {
                                mTabDataList.set(i, new MallFragmentTabData());
                                // Only the first loading entry is replaced.
                                break;
                            }
                        }

                        mInitTabCallback.afterInitStore();
                    } else {
                        return null;
                    }

                    return null;
                }
            });
        }
    }

    /**
     * Sends click event 2029 with the position as a decimal string; for example, position 2 gives
     * {position=2}.
     */
    public void statClickTab(int position) {
        Map<String,String> map = new HashMap<>();
        map.put("position", ""+position);
        StatisTool.doClick("2029", map);
    }

    /**
     * Returns the index of the first entry whose tag equals name. An empty or null name, an empty
     * list, or no match all give 0, the first tab. For example, if the third entry's tag matches,
     * 2 is returned.
     */
    public int getTabId(String name){
        int tabPosition = 0;

        if(TextUtils.isEmpty(name)){
            return tabPosition;
        }

        List<BaseTabData> list = getTabDataList();

        if(!ListUtils.isNullOrEmpty(list)){
            int listSize = list.size();

            for(int i = 0; i < listSize; i++){
                if(name.equals(list.get(i).getTag())){
                    tabPosition = i;
                    break;
                }
            }
        }

        return tabPosition;
    }

    /**
     * The intent_to_activity_from_where extra picks the route and is reset to 0 afterwards, so the
     * same intent is not handled twice. Value 101 selects a bottom tab on the handler and returns
     * true. Value 102 may open the CTA flow for a device jump or network setup and returns false.
     * Any other value also returns false and leaves the intent untouched.
     */
    public boolean checkPushAction(MainActivity activity, NearBottomNavigationView mNavigate, Handler handler, Intent intent) {
        int intentToActivityFromWhere = intent.getIntExtra("intent_to_activity_from_where",0);
        if (intentToActivityFromWhere == 101) {
            // Runs later on the handler, so it reads the data extras after the flag has been
            // cleared. Only the flag is reset, so these extras are still present.
            Runnable run = () -> {
                String data = intent.getStringExtra("intent_to_activity_data");
                // Gson returns null for null input; in that case the numeric
                // intent_to_activity_number extra picks the tab instead.
                ActionParametersForActivity actionParametersForPush = new Gson().fromJson(data, ActionParametersForActivity.class);
                if (actionParametersForPush != null) {
                    String fragmentName = actionParametersForPush.getFragmentName();
                    // Unknown names fall back to the main tab. The mall tab is chosen only on
                    // devices with a mall, otherwise main.
                    switch (fragmentName) {
                        case "SceneFragmentTabData":
                            mNavigate.setSelectedItemId(R.id.tab_scene);
                            break;
                        case "MallFramentTabData":
                            if (DeviceUtil.hasMall()){
                                mNavigate.setSelectedItemId(R.id.tab_mall);
                            }else {
                                mNavigate.setSelectedItemId(R.id.tab_main);
                            }
                            break;
                        case "MeFragmentTabData":
                            mNavigate.setSelectedItemId(R.id.tab_me);
                            break;
                        default:
                            mNavigate.setSelectedItemId(R.id.tab_main);
                            break;
                    }
                } else {
                    int intentToActivityNumber = intent.getIntExtra("intent_to_activity_number",0);
                    // Numeric fallback: 602 selects scene, 603 selects mall when available and
                    // main otherwise, 604 selects me, and anything else, including the default 0,
                    // selects main.
                    switch (intentToActivityNumber) {
                        case 602:
                            mNavigate.setSelectedItemId(R.id.tab_scene);
                            break;
                        case 603:
                            if (DeviceUtil.hasMall()){
                                mNavigate.setSelectedItemId(R.id.tab_mall);
                            }else {
                                mNavigate.setSelectedItemId(R.id.tab_main);
                            }
                            break;
                        case 604:
                            mNavigate.setSelectedItemId(R.id.tab_me);
                            break;
                        default:
                            mNavigate.setSelectedItemId(R.id.tab_main);
                            break;
                    }
                }
            };

            // Tab selection is deferred to the handler, while the flag is cleared at once so a
            // redelivered intent does not repeat it.
            handler.post(run);
            intent.putExtra("intent_to_activity_from_where",0); // clear
            return true;
        } else if (intentToActivityFromWhere == 102) {
            String data = intent.getStringExtra("intent_to_activity_data");
            ActionParametersForQuickApp actionParametersForPush = new Gson().fromJson(data, ActionParametersForQuickApp.class);
            // Device-control route, taken only when the parsed payload has at least one jump
            // result and the first one has jump type 3 or 4. The jump type is an Integer that is
            // unboxed here.
            if (actionParametersForPush != null && actionParametersForPush.getJumpResults() !=null && actionParametersForPush.getJumpResults().size()>0 &&
                    (actionParametersForPush.getJumpResults().get(0).getJumpType().intValue() == 3 ||
                            actionParametersForPush.getJumpResults().get(0).getJumpType().intValue() == 4)) {
                // The jump is passed to showCta as the completion action, so it runs only after
                // the CTA step.
                CtaManager.getInstance().showCta(activity, EnterID.FROM_PUSH_SPT, true, () -> {
                    String controlPath = "";
                    String deviceId = "";
                    String deviceName = "";
                    List<DeviceJumpResult> controlJumpList = new ArrayList<>();
                    controlPath = actionParametersForPush.getJumpResults().get(0).getControlPath();
                    deviceId = actionParametersForPush.getJumpResults().get(0).getDeviceId();
                    deviceName = actionParametersForPush.getJumpResults().get(0).getDeviceName();
                    // The list given to jumpDeviceControl holds one new DeviceJumpResult that
                    // carries only the jump type. The path, id and name go as separate arguments.
                    DeviceJumpResult result = new DeviceJumpResult();
                    result.setJumpType(actionParametersForPush.getJumpResults().get(0).getJumpType());
                    controlJumpList.add(result);
                    // Type 3 records 9007 and also stores the control path as local data; type 4
                    // records 9006 only.
                    if (actionParametersForPush.getJumpResults().get(0).getJumpType().intValue() == 3){
                        StatisticsUserUtil.recordJumpApp(
                                "noSptNotification",
                                "9007", data, controlPath);
                        StatisticsUserUtil.getInstance().setLocalData(controlPath);
                    }else if (actionParametersForPush.getJumpResults().get(0).getJumpType().intValue() == 4){
                        StatisticsUserUtil.recordJumpApp(
                                "noSptNotification",
                                "9006", data, controlPath);
                    }
                    MainJumpUtil.jumpDeviceControl(controlJumpList, deviceId, deviceName, controlPath, "",
                            activity );
                });
            } else if(actionParametersForPush != null && actionParametersForPush.getConfigNetworkType() != null){
                int type = 1;
                String packgeName = "";
                String deviceId = "";
                String deviceName = "";
                // The defaults (type 1 and empty strings) stay unless
                // MainJumpUtil.getControlJumpList returns a non-empty list for the jump results.
                // In that case the values come from the first raw jump result.
                if (!ListUtils.isNullOrEmpty(MainJumpUtil.getControlJumpList(actionParametersForPush.getJumpResults()))) {
                    type = actionParametersForPush.getJumpResults().get(0).getJumpType();
                    packgeName = actionParametersForPush.getJumpResults().get(0).getPackageName();
                    deviceId = actionParametersForPush.getJumpResults().get(0).getDeviceId();
                    deviceName = actionParametersForPush.getJumpResults().get(0).getDeviceName();
                }
                // String concatenation turns a null owner type or product id into the text "null".
                String ownType =  "" + actionParametersForPush.getOwnType();
                String pid = "" + actionParametersForPush.getProductId();
                CtaManager.getInstance().setPid(pid);

                // After the CTA step, a jump happens only if jump results exist. A first jump type
                // other than 1 records 9000, type 1 records 9001, and then JumpManager opens the
                // local or quick app target.
                CtaManager.getInstance().showCta(activity, EnterID.FROM_PUSH_SPT, actionParametersForPush.getConfigNetworkType().intValue(),actionParametersForPush.getQuickAppPackageName(),actionParametersForPush.getManufactureCode(),type,packgeName, deviceId, deviceName,ownType, () -> {
                    if (actionParametersForPush.getJumpResults() != null && actionParametersForPush.getJumpResults().size() > 0) {
                        if(!ListUtils.isNullOrEmpty(actionParametersForPush.getJumpResults()) && actionParametersForPush.getJumpResults().get(0).getJumpType().intValue()!=1){
                            StatisticsUserUtil.recordJumpApp(
                                    "noSptNotification",
                                    "9000", data, data);
                        }else {
                            StatisticsUserUtil.recordJumpApp(
                                    "noSptNotification",
                                    "9001", data, data);
                        }
                        JumpManager.getInstance().jumpLocalOrQuickApp(actionParametersForPush.getJumpResults(), actionParametersForPush.getJumpResults().get(0).getDeviceId(), actionParametersForPush.getJumpResults().get(0).getDeviceName(), null, actionParametersForPush.getQuickAppPackageName(),activity);
                    }
                });
            }
            // The flag is cleared whether or not either route applied.
            intent.putExtra("intent_to_activity_from_where",0); // clear
        }

        // Only the 101 route returns true.
        return false;
    }

    /**
     * replaceTabForMall is called when the mall slot is already occupied, and afterInitStore is
     * called after mall init completes.
     */
    public static interface InitTabCallback {
        void replaceTabForMall(BaseTabData baseTabData);

        void afterInitStore();
    }
}
