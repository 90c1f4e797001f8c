/*
 * Builds analytics event payloads for smart-home scenes and hands them to StatisticsCommonUtil
 * under the single category "20_0007". Each public record method picks an Event code and, when it
 * sends attributes, fills a fresh string-to-string map keyed by Attribute constants. Events that
 * describe a scene share putSceneInfo, which flattens a SceneDetailBo into name, home, owner flag,
 * device count and JSON lists of conditions and actions. Edit events call putSceneInfo twice on
 * one map: once for the new scene, then with the "last" flag for the earlier one. The class holds
 * only constants, and timestamps come either from the caller or from System.currentTimeMillis at
 * call time.
 */
package com.heytap.smarthome.newstatistics.category;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsSceneCondition;
import com.heytap.smarthome.newstatistics.common.StatisticsSceneTask;
import com.heytap.smarthome.newstatistics.common.device.StatisticsSceneDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsSceneUtil {

    private static final String TAG = "StatisticsSceneUtil";

    public static final String INVALID_TYPE_DEVICE = "1";
    public static final String INVALID_TYPE_SCENE = "2";
    /**
     * Owner flag strings written by putSceneInfo from SceneBo.isOwner(). IS_NOT_OWNER has the same
     * text "0" as RESULT_FAIL and RESULT_DEFAULT_CODE, so only the attribute key tells these
     * values apart in a report.
     */
    public static final String IS_OWNER = "1";
    public static final String IS_NOT_OWNER = "0";
    /**
     * RESULT_DEFAULT_CODE is the code sent with every success result, while RESULT_SUCCESS and
     * RESULT_FAIL fill the result attribute of execute and switch events.
     */
    public static final String RESULT_DEFAULT_CODE = "0";
    public static final String RESULT_JSON_FAIL_CODE = "-1";
    public static final String RESULT_DATA_FAIL_CODE = "-2";
    public static final String RESULT_FAIL = "0";
    public static final String RESULT_SUCCESS = "1";

    public static final String SCENE_MODEL_GET_UP = "get_up";
    public static final String SCENE_MODEL_GO_HOME = "go_home";
    public static final String SCENE_MODEL_SLEEP = "sleep";
    public static final String SCENE_MODEL_LEAVE_HOME = "leave_home";

    /**
     * Page identifiers grouped by context. The same number recurs across groups (1 is
     * HAS_SCENE_RECOMMEND, NO_ADD_SCENE_PAGE and NO_SCENE_NO_DATA_RECOMMEND), so an int alone does
     * not tell which constant was meant.
     */
    public static class PageCode {
        public static final int AUTO_SCENE_ADD = 5;
        public static final int AUTO_SCENE_PAGE = 3;
        public static final int EMPTY_SCENE_RECOMMEND = 2;
        public static final int HAS_SCENE_RECOMMEND = 1;
        public static final int MANUAL_SCENE_ADD = 4;
        public static final int MANUAL_SCENE_PAGE = 2;
        public static final int NO_ADD_SCENE_PAGE = 1;
        public static final int NO_SCENE_NEW_ADD = 3;
        public static final int NO_SCENE_NO_DATA_ADD = 2;
        public static final int NO_SCENE_NO_DATA_RECOMMEND = 1;
        public static final int OTHER_SCENE = 7;
        public static final int RECOMMEND_SCENE_PAGE = 4;
        public static final int RECOMMEND_SCENE_TAB = 6;
    }

    /**
     * Event codes are zero-padded strings sent as the event id. They are not in numeric order
     * here, so check the whole set before adding one, to avoid reusing a code.
     */
    public static class Event {
        //点击场景模式
        public static final String CLICK_SCENE_MODEL = "000";
        //点击添加场景模式
        public static final String CLICK_ADD_SCENE_MODEL = "001";
        //点击添加场景入口右上角
        public static final String CLICK_ADD_SCENE_RIGHT_TOP_OLD = "002";
        //点击添加条件
        public static final String CLICK_ADD_CONDITION = "003";
        //点击添加动作
        public static final String CLICK_ADD_TASK = "004";
        //点击新建场景添加完成
        public static final String CLICK_ADD_SCENE_COMPLETE = "005";
        //点击取消
        public static final String CLICK_ADD_SCENE_CANCEL = "022";

        //点击删除场景
        public static final String CLICK_DELETE_SCENE = "011";
        //点击重命名场景
        public static final String CLICK_RENAME_SCENE = "012";
        //点击排序场景
        public static final String CLICK_ORDER_SCENE = "013";
        //点击保存场景排序
        public static final String CLICK_ORDER_SCENE_COMPLETE = "014";
        //点击编辑场景
        public static final String CLICK_EDIT_SCENE = "015";
        //点击保存编辑场景
        public static final String CLICK_EDIT_SCENE_COMPLETE = "016";
        //点击 保存编辑取消
        public static final String CLICK_EDIT_SCENE_CANCEL = "017";
        //点击 场景历史轨迹
        public static final String CLICK_SCENE_HISTORY = "018";
        //点击  清空场景历史轨迹
        public static final String CLICK_SCENE_HISTORY_CLEAR = "019";

        //点击切换场景
        public static final String CLICK_SWITCH_SCENE = "009";
        //失效内容点击
        public static final String CLICK_INVALID_CONTENT = "021";

        //展示智能场景tab
        public static final String DISPLAY_SCENE_TAB = "020";

        //切换场景结果
        public static final String SWITCH_SCENE_RESULT = "010";
        //执行场景结果
        public static final String EXECUTE_SCENE_RESULT = "024";

        //点击场景tab
        public static final String CLICK_SCENE_TAB = "025";

        //点击新添加场景入口右上角
        public static final String CLICK_ADD_SCENE_RIGHT_TOP_NEW = "026";

        //关闭场景添加页面
        public static final String ADD_SCENE_FINISH_NEW = "027";

        //点击添加场景
        public static final String ADD_SCENE_ADD_CLICK = "028";

        //推荐场景卡片点击
        public static final String ADD_SCENE_CARD_CLICK = "029";

        //tab切换，管家模式/智能场景
        public static final String ADD_SCENE_PAGE_CLICK = "030";

        //页面唤醒
        public static final String ADD_SCENE_PAGE_WAKE = "031";

        //去商城
        public static final String ADD_SCENE_GO_STORE = "032";

        //tab切换，已有场景/推荐场景
        public static final String ADD_SCENE_TAB_CHANGE = "033";

        //点击执行场景
        public static final String CLICK_EXECUTE_SCENE = "023";

    }

    /**
     * Attribute values are the literal field names that appear in reports, so changing a string,
     * spelling included, changes the reported field and not just the constant.
     */
    public static class Attribute {
        //家庭id
        public static final String SCENE_HOME_ID = "homeId";
        //场景名称
        public static final String SCENE_NAME = "sceneName";
        //场景设备数
        public static final String SCENE_DEVICE_AMOUNT = "sceneDeviceAmount";
        //场景是否归属配置人
        public static final String SCENE_IS_OWNER = "isOwner";
        //场景切换结果（1成功/0失败）
        public static final String SCENE_SWITCH_RESULT = "sceneSwitchResult";
        //场景切换返回码（0是成功）
        public static final String SCENE_SWITCH_CODE = "sceneSwitchCode";
        //点击切换状态
        public static final String SCENE_SWITCH_STATUS = "switchStatus";

        //condition
        public static final String SCENE_CONDITIION = "condition";
        //task
        public static final String SCENE_TASK = "task";
        //lastname
        public static final String SCENE_LAST_NAME = "sceneLastName";
        //lastTask
        public static final String SCENE_LAST_TASK = "lastTask";
        //lastCondition
        public static final String SCENE_LAST_CONDITION = "lastCondition";
        //lastdevice amount
        public static final String SCENE_LAST_DEVICE_AMOUNT = "sceneLastDeviceAmount";

        //失效场景数量
        public static final String SCENE_INVALID_AMOUNT = "sceneInvaildAmount";

        //点击失效内容分类
        public static final String SCENE_INVALID_TYPE = "type";

        //执行结果（1成功/0失败）
        public static final String SCENE_EXECUTE_RESULT = "sceneExcResult";
        //执行结果code
        public static final String SCENE_EXECUTE_CODE = "sceneExcCode";

        //排序之前前三
        public static final String SCENE_SORT_FRONT = "sceneSortFront";
        //排序是否有变化
        public static final String SCENE_SORT_IS_CHANGED = "sceneSortIsChanged";

        //场景模式点击
        public static final String SCENE_MODEL = "sceneModel";

        //智能场景点击tab
        public static final String SCENE_TAB_CLICK_TYPE = "tabType";

        //智能场景点击tab的点击时间戳
        public static final String SCENE_TAB_CLICK_TIME = "tabClickTime";

        //智能场景点击tab的展示时间戳
        public static final String SCENE_NAVIGATE_EXPORT_TIME = "navigateExpoTime";
        /**
         * Tab exposure time. recordAddSceneTabChange fills it with the current time;
         * recordAddSceneGoStore, recordAddScenePageWake and recordAddSceneCompleteNew take it from
         * the caller.
         */
        public static final String SCENE_TAB_EXPORT_TIME = "tabExpoTime";

        /**
         * Page exposure time. recordAddScenePageWake stamps it with the current time, while
         * recordAddSceneGoStore and recordAddSceneCompleteNew take it from the caller.
         */
        public static final String SCENE_PAGE_EXPORT_TIME = "pageExpoTime";

        /**
         * Shared by recordAddSceneCardClick and recordAddSceneClick, and both stamp the current
         * time under this key.
         */
        public static final String SCENE_CARD_CLICK_TIME = "pageClickTime";
        /**
         * recordAddSceneGoStore stamps the current time here, while recordClickAddSceneRightUp
         * stores the caller's entryTime under the same key.
         */
        public static final String SCENE_CLICK_TIME = "clickTime";

        //打开场景添加页面入口
        public static final String SCENE_ENTRY_CHANNEL = "channel";

        //卡片类型
        public static final String SCENE_SCENE_TYPE = "sceneType";
        //卡片点击，点击的结果场景的类型，比如有（手动场景/智能场景/手动场景+智能场景）
        public static final String SCENE_CLASS_NAME = "sceneClass";

        //入口渠道
        public static final String SCENE_WEEK_PAGE_EMPTY_TYPE = "entryChannel";
        //是否空页面
        public static final String SCENE_IS_EMPTY = "isEmpty";

        /**
         * Count of valid scenes, sent by recordScenePageDisplay next to the invalid count.
         */
        public static final String SCENE_AVALID_AMOUNT = "sceneAvaildAmount";

        //当前页面
        public static final String SCENE_PAGE_TYPE = "pageType";

        //已有场景高亮传参
        public static final String SUGGEST_SCENE_BRO = "suggestSceneBro";
        /**
         * The suggestion keys are written only by recordAddSceneCompleteNew, and only for the
         * channels its switch lists.
         */
        public static final String SUGGEST_SCENE_CONDITION_BO_LIST = "suggestSceneConditionBoList";
        public static final String SUGGEST_SCENE_ACTION_BO_LIST = "suggestSceneActionBoList";
        /**
         * SceneConditionBoList, SceneActionBoList and sceneBro are written by
         * recordAddSceneCompleteNew on every channel, taken from its scene argument.
         */
        public static final String SCENE_CONDITION_BO_LIST = "SceneConditionBoList";
        public static final String SUGGEST_SCENE_CONDITION_CHANGE = "suggestSceneConditionChange";
        public static final String SUGGEST_SCENE_ACTION_CHANGE = "suggestSceneActionChange";

        public static final String SCENE_ACTION_BO_LIST = "SceneActionBoList";
        public static final String SCENE_SCENE_BRO = "sceneBro";
    }

    /**
     * Returns an empty map when sceneBo is null, because putSceneInfo then writes nothing. Callers
     * add their event-specific keys to the returned map.
     */
    private static Map<String, String> getSceneInfoMap(SceneDetailBo sceneBo) {
        Map<String, String> map = new HashMap<>();

        putSceneInfo(map, sceneBo, false);

        return map;
    }

    /**
     * Serializes a five-field device summary, and returns null for null input rather than an empty
     * JSON object.
     */
    public static String getStatisticsDevice(DeviceDetailBo deviceDetailBo) {
        if (deviceDetailBo == null) {
            return null;
        }
        StatisticsSceneDevice statisticsSceneDevice = new StatisticsSceneDevice();
        statisticsSceneDevice.setDeviceId(deviceDetailBo.getDeviceId());
        statisticsSceneDevice.setProductId(deviceDetailBo.getProductId());
        statisticsSceneDevice.setCategory(deviceDetailBo.getCategoryCode());
        statisticsSceneDevice.setName(deviceDetailBo.getName());
        statisticsSceneDevice.setRoomName(deviceDetailBo.getRoomName());
        return StatisticsCommonUtil.toJson(statisticsSceneDevice);
    }

    private static void putSceneInfo(Map<String, String> map, SceneDetailBo sceneBo, boolean last) {
        if (map == null || sceneBo == null) {
            return;
        }

        // amount counts conditions and actions whose deviceId is non-null, so a device used in
        // both is counted twice. For example, two conditions with one device plus three actions
        // with two devices gives "3".
        int amount = 0;
        // Name, homeId and isOwner are written only when the scene header exists. Otherwise those
        // keys are absent, while the count and the two lists are still written.
        if (sceneBo.getScene() != null) {
            map.put(last ? Attribute.SCENE_LAST_NAME : Attribute.SCENE_NAME, sceneBo.getScene().getName());
            map.put(Attribute.SCENE_HOME_ID, sceneBo.getScene().getHomeId());
            map.put(Attribute.SCENE_IS_OWNER, sceneBo.getScene().isOwner() ? IS_OWNER : IS_NOT_OWNER);
        }

        List<StatisticsSceneCondition> conditionList = new ArrayList<>();
        List<StatisticsSceneTask> actionList = new ArrayList<>();
        // Null entries are skipped, so they are neither counted nor serialized.
        if (ListUtils.isNotNullOrEmpty(sceneBo.getSceneConditions())) {
            for (SceneConditionBo conditionBo : sceneBo.getSceneConditions()) {
                if (conditionBo == null) {
                    continue;
                }
                if (conditionBo.getDeviceId() != null) {
                    amount++;
                }
                // Copies the condition into a statistics object, so only these fields reach the
                // JSON.
                StatisticsSceneCondition statisticsSceneCondition = new StatisticsSceneCondition.Builder()
                        .setId(conditionBo.getId())
                        .setName(conditionBo.getName())
                        .setDeviceId(conditionBo.getDeviceId())
                        .setPriority(conditionBo.getPriority())
                        .setSceneId(conditionBo.getSceneId())
                        .setProductId(conditionBo.getProductId())
                        .setStatus(conditionBo.getStatus())
                        .setType(conditionBo.getType())
                        .setTriggerCondition(conditionBo.getTriggerCondition())
                        .setDevice(conditionBo.getAppStatisticsSceneData())
                        .build();
                conditionList.add(statisticsSceneCondition);
            }
        }
        // Actions follow the same rule: null entries are skipped, and a non-null deviceId adds one
        // to amount.
        if (ListUtils.isNotNullOrEmpty(sceneBo.getSceneActions())) {
            for (SceneActionBo actionBo : sceneBo.getSceneActions()) {
                if (actionBo == null) {
                    continue;
                }
                if (actionBo.getDeviceId() != null) {
                    amount++;
                }
                StatisticsSceneTask statisticsSceneTask = new StatisticsSceneTask.Builder()
                        .setSceneId(actionBo.getSceneId())
                        .setStatus(actionBo.getStatus())
                        .setSubSceneId(actionBo.getSubSceneId())
                        .setSubSceneStatus(actionBo.getSubSceneStatus())
                        .setProductId(actionBo.getProductId())
                        .setDeviceId(actionBo.getDeviceId())
                        .setPropertyCode(actionBo.getPropertyCode())
                        .setPropertyCodeStr(actionBo.getPropertyCodeStr())
                        .setAction(String.valueOf(actionBo.getAction()))
                        .setOperationType(actionBo.getOperationType())
                        .setName(actionBo.getName())
                        .setInvokeActionResult(actionBo.isInvokeActionResult())
                        .setOrder(actionBo.getOrder())
                        .setProductName(actionBo.getProductName())
                        .setSubSceneName(actionBo.getSubSceneName())
                        .setDevice(actionBo.getAppStatisticsSceneData())
                        .build();
                actionList.add(statisticsSceneTask);
            }
        }
        // Always written, even with no conditions or actions: amount is then "0" and each list
        // serializes as "[]".
        map.put(last ? Attribute.SCENE_LAST_DEVICE_AMOUNT : Attribute.SCENE_DEVICE_AMOUNT, amount + "");
        map.put(last ? Attribute.SCENE_LAST_CONDITION : Attribute.SCENE_CONDITIION, new Gson().toJson(conditionList));
        map.put(last ? Attribute.SCENE_LAST_TASK : Attribute.SCENE_TASK, new Gson().toJson(actionList));
    }

    /**
     * 场景模式点击
     */
    public static void recordClickSceneModel(String sceneModelName) {
        // Goes through commonSwitchPageReport rather than commonReport.
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_MODEL, sceneModelName);
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", Event.CLICK_SCENE_MODEL, map);
    }

    /**
     * 点击添加场景
     */
    public static void recordClick(String eventCode) {
        // Sends the caller's event code with a null attribute map.
        StatisticsCommonUtil.commonReport("20_0007", eventCode, null);
    }

    public static void recordClickSwitchPage(String eventCode) {
        // Same as recordClick, but through commonSwitchPageReport.
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", eventCode, null);
    }

    /**
     * 点击切换场景
     */
    public static void recordClickSwitchScene(int sceneSwitchStatus) {
        Map<String, String> map = new HashMap<>();
        // The int status is sent as its decimal text, e.g. 1 becomes "1".
        map.put(Attribute.SCENE_SWITCH_STATUS, String.valueOf(sceneSwitchStatus));
        StatisticsCommonUtil.commonReport("20_0007", Event.CLICK_SWITCH_SCENE, map);
    }

    /**
     * 点击删除
     */
    public static void recordSceneDelete(SceneDetailBo sceneBo) {
        // The payload is the scene summary from getSceneInfoMap, so a null scene sends an empty
        // map.
        StatisticsCommonUtil.commonReport("20_0007", Event.CLICK_DELETE_SCENE, getSceneInfoMap(sceneBo));
    }

    /**
     * 点击重命名
     */
    public static void recordSceneRename(SceneDetailBo sceneBo) {
        StatisticsCommonUtil.commonReport("20_0007", Event.CLICK_RENAME_SCENE, getSceneInfoMap(sceneBo));
    }

    /**
     * 排序完成，给排序之前的场景首3页面详情
     */
    public static void recordSceneOrderComplete(boolean isChanged, List<SceneDetailBo> sceneBos) {
        // Only the first three scenes of the pre-sort list are summarized. A shorter list gives
        // fewer entries, and a null list gives "[]". isChanged is sent as "true" or "false".
        Map<String, String> map = new HashMap<>();
        List<Map<String, String>> params = new ArrayList<>(3);
        if (sceneBos != null) {
            for (int i = 0; i < 3 && i < sceneBos.size(); i++) {
                params.add(getSceneInfoMap(sceneBos.get(i)));
            }
        }
        map.put(Attribute.SCENE_SORT_IS_CHANGED, String.valueOf(isChanged));
        map.put(Attribute.SCENE_SORT_FRONT, new Gson().toJson(params));
        StatisticsCommonUtil.commonReport("20_0007", Event.CLICK_ORDER_SCENE_COMPLETE, map);
    }

    public static void recordExecuteSceneSuccess(SceneDetailBo sceneBo) {
        // A success always reports RESULT_DEFAULT_CODE as its code, on top of the scene summary.
        Map<String, String> map = getSceneInfoMap(sceneBo);
        map.put(Attribute.SCENE_EXECUTE_RESULT, RESULT_SUCCESS);
        map.put(Attribute.SCENE_EXECUTE_CODE, RESULT_DEFAULT_CODE);
        StatisticsCommonUtil.commonReport("20_0007", Event.EXECUTE_SCENE_RESULT, map);
    }

    public static void recordExecuteSceneFail(SceneDetailBo sceneBo, String errCode) {
        Map<String, String> map = getSceneInfoMap(sceneBo);
        map.put(Attribute.SCENE_EXECUTE_RESULT, RESULT_FAIL);
        // String.valueOf with a String argument turns null into the text "null", so the code key
        // is always present.
        map.put(Attribute.SCENE_EXECUTE_CODE, String.valueOf(errCode));
        StatisticsCommonUtil.commonReport("20_0007", Event.EXECUTE_SCENE_RESULT, map);
    }

    public static void recordSwitchSceneSuccess(String sceneSwitchStatus, SceneDetailBo sceneBo) {
        // Switch results carry the caller's status string next to the scene summary; a null status
        // is stored as a null value.
        Map<String, String> map = getSceneInfoMap(sceneBo);
        map.put(Attribute.SCENE_SWITCH_RESULT, RESULT_SUCCESS);
        map.put(Attribute.SCENE_SWITCH_CODE, RESULT_DEFAULT_CODE);
        map.put(Attribute.SCENE_SWITCH_STATUS, sceneSwitchStatus);
        StatisticsCommonUtil.commonReport("20_0007", Event.SWITCH_SCENE_RESULT, map);
    }

    public static void recordSwitchSceneFail(String sceneSwitchStatus, SceneDetailBo sceneBo, int errCode) {
        Map<String, String> map = getSceneInfoMap(sceneBo);
        map.put(Attribute.SCENE_SWITCH_RESULT, RESULT_FAIL);
        // The int error code is sent as decimal text, e.g. 404 becomes "404".
        map.put(Attribute.SCENE_SWITCH_CODE, String.valueOf(errCode));
        map.put(Attribute.SCENE_SWITCH_STATUS, sceneSwitchStatus);
        StatisticsCommonUtil.commonReport("20_0007", Event.SWITCH_SCENE_RESULT, map);
    }

    public static void recordClickInvalidContent(String type) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_INVALID_TYPE, type);
        StatisticsCommonUtil.commonReport("20_0007", Event.CLICK_INVALID_CONTENT, map);
    }

    /**
     * 展示智能场景tab
     */
    public static void recordScenePageDisplay(boolean isEmpty, int invalidAmount, int validAmount, int pageType) {
        // navigateExpoTime is stamped with the current time here, whereas the add-scene events
        // receive it from the caller. The boolean goes out as "true" or "false".
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_IS_EMPTY, String.valueOf(isEmpty));
        map.put(Attribute.SCENE_INVALID_AMOUNT, String.valueOf(invalidAmount));
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME, String.valueOf(System.currentTimeMillis()));
        map.put(Attribute.SCENE_AVALID_AMOUNT, String.valueOf(validAmount));
        map.put(Attribute.SCENE_PAGE_TYPE, String.valueOf(pageType));
        // Uses the four-argument commonReport with version "v2.0".
        StatisticsCommonUtil.commonReport("20_0007", Event.DISPLAY_SCENE_TAB, "v2.0", map);
    }

    /**
     * 去商城
     */
    public static void recordAddSceneGoStore(long navigateExpoTime, long tabExpoTime,long pageExpoTime,int channel) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        map.put(Attribute.SCENE_TAB_EXPORT_TIME,tabExpoTime+"");
        map.put(Attribute.SCENE_PAGE_EXPORT_TIME,pageExpoTime+"");
        // A channel of 0 is reported as an empty string and any other value as its number, e.g. 3
        // becomes "3". recordAddScenePageWake, by contrast, sends "0" literally.
        map.put(Attribute.SCENE_WEEK_PAGE_EMPTY_TYPE, channel == 0 ? "" : channel + "");
        map.put(StatisticsSceneUtil.Attribute.SCENE_CLICK_TIME, System.currentTimeMillis() + "");

        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_GO_STORE, "v1.0", map);
    }

    /**
     * 页面唤醒
     */
    public static void recordAddScenePageWake(long navigateExpoTime,int channel,long tabExpoTime) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        map.put(Attribute.SCENE_WEEK_PAGE_EMPTY_TYPE,channel+"");
        map.put(Attribute.SCENE_TAB_EXPORT_TIME,tabExpoTime+"");
        // The page exposure time is the moment of this call.
        map.put(Attribute.SCENE_PAGE_EXPORT_TIME,System.currentTimeMillis()+"");

        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_PAGE_WAKE, "v2.0", map);
    }

    /**
     * 推荐场景入口卡片点击
     */
    public static void recordAddSceneCardClick(long navigateExpoTime,String sceneClassName,String sceneType) {
        Map<String, String> map = new HashMap<>();

        // sceneType and sceneClassName go in as given, so a null argument is stored as a null
        // value.
        map.put(Attribute.SCENE_SCENE_TYPE,sceneType);
        map.put(Attribute.SCENE_CLASS_NAME,sceneClassName);
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        map.put(Attribute.SCENE_CARD_CLICK_TIME,System.currentTimeMillis()+"");

        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_CARD_CLICK, "v1.0", map);
    }

    /**
     * tab切换，管家模式/智能场景
     */
    public static void recordAddScenePageChange(long navigateExpoTime,int tabType) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        // The click time is the current time, and tabType goes out as decimal text.
        map.put(Attribute.SCENE_TAB_CLICK_TIME,System.currentTimeMillis()+"");
        map.put(Attribute.SCENE_TAB_CLICK_TYPE,tabType+"");

        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_PAGE_CLICK, "v1.0", map);
    }

    /**
     * tab切换，已有场景/推荐场景
     */
    public static void recordAddSceneTabChange(long navigateExpoTime,int tabType) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        map.put(Attribute.SCENE_TAB_CLICK_TYPE,tabType+"");
        // Unlike recordAddScenePageChange, the current time goes under the tab exposure key, not
        // the click-time key.
        map.put(Attribute.SCENE_TAB_EXPORT_TIME,System.currentTimeMillis()+"");

        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_TAB_CHANGE, "v1.0", map);
    }

    /**
     * 关闭场景添加页面
     */
    public static void recordAddSceneCompleteNew(long entryTime,long finishTime,long navigateExpoTime, long tabExpoTime,long pageExpoTime,int channel,SceneDetailBo sceneBo,SceneDetailBo scene) {
        // scene must be non-null, since its header and lists are read on every path. sceneBo may
        // be null, in which case both match flags end at 0.
        Map<String, String> map = new HashMap<>();
        // entryTime and finishTime use literal keys that have no Attribute constant.
        map.put("entryTime", entryTime + "");
        map.put("finishTime",finishTime + "");
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME, navigateExpoTime + "");
        map.put(Attribute.SCENE_TAB_EXPORT_TIME, tabExpoTime + "");
        map.put(Attribute.SCENE_ENTRY_CHANNEL, channel +"");
        map.put(Attribute.SCENE_PAGE_EXPORT_TIME,pageExpoTime + "");


        //scene和建议的条件/动作是否一致（1一致/0不一致）
        int isConditionChange = 0;
        // isConditionChange starts at 0 and is raised to 1 only on a match. isTaskChange is
        // assigned on every branch below, so each flag ends as 1 for a match and 0 otherwise.
        int isTaskChange = 1;

        // Conditions match when sceneBo has a non-null list and both lists are empty. They also
        // match when both are non-empty and their compareString texts are equal, concatenated in
        // order with nulls skipped. A null sceneBo or null list leaves 0.
        if (sceneBo != null && sceneBo.getSceneConditions() != null) {
            if (ListUtils.isNullOrEmpty(sceneBo.getSceneConditions()) && ListUtils.isNullOrEmpty(scene.getSceneConditions())) {
                isConditionChange = 1;
            }
            else if (ListUtils.isNotNullOrEmpty(sceneBo.getSceneConditions()) && ListUtils.isNotNullOrEmpty(scene.getSceneConditions())) {
                // The comparison depends on order: [A, B] against [B, A] differs unless the joined
                // texts happen to coincide, while [A, null] against [A] matches because nulls add
                // nothing.
                StringBuilder stringBuilder1 = new StringBuilder();
                sceneBo.getSceneConditions().forEach(item -> {
                    if (item != null ) {
                        stringBuilder1.append(item.compareString());
                    }
                });
                StringBuilder stringBuilder2 = new StringBuilder();
                scene.getSceneConditions().forEach(item2 -> {
                    if (item2 != null) {
                        stringBuilder2.append(item2.compareString());
                    }
                });
                if (StringUtil.equals(stringBuilder2.toString(), stringBuilder1.toString())) {
                    isConditionChange = 1;
                }
            }
        }

        // Actions follow the same rule with explicit else branches. One list empty and the other
        // not, or a null sceneBo or action list, gives 0.
        if (sceneBo != null && sceneBo.getSceneActions() != null) {
            if (ListUtils.isNullOrEmpty(sceneBo.getSceneActions()) && ListUtils.isNullOrEmpty(scene.getSceneActions()) ) {
                isTaskChange = 1;
            }
            else if (ListUtils.isNotNullOrEmpty(sceneBo.getSceneActions()) && ListUtils.isNotNullOrEmpty(scene.getSceneActions())) {
                StringBuilder stringBuilder1 = new StringBuilder();
                sceneBo.getSceneActions().forEach(item -> {
                    if (item != null ) {
                        stringBuilder1.append(item.compareString());
                    }
                });
                StringBuilder stringBuilder2 = new StringBuilder();
                scene.getSceneActions().forEach(item2 -> {
                    if (item2 != null) {
                        stringBuilder2.append(item2.compareString());
                    }
                });
                isTaskChange = StringUtil.equals(stringBuilder2.toString(), stringBuilder1.toString()) ? 1 : 0;
            }
            else {
                isTaskChange = 0;
            }
        }
        else {
            isTaskChange = 0;
        }

        Gson gson = new Gson();
        // Channels 1, 4, 5 and 6 report the computed flags and the suggested scene as JSON.
        // Channels 2, 3 and 7 report both flags as "1" with empty suggestion strings. Any other
        // channel adds no suggestion keys at all.
        switch (channel) {
            case 1:
            case 4:
            case 5:
            case 6:
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_CONDITION_CHANGE, isConditionChange+"");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_ACTION_CHANGE, isTaskChange+ "");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_BRO, new Gson().toJson(scene));
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_CONDITION_BO_LIST, gson.toJson(scene.getSceneConditions()));
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_ACTION_BO_LIST, gson.toJson(scene.getSceneActions()));
                break;
            case 2:
            case 3:
            case 7:
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_CONDITION_CHANGE, "1");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_ACTION_CHANGE, "1");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_BRO, "");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_CONDITION_BO_LIST, "");
                map.put(StatisticsSceneUtil.Attribute.SUGGEST_SCENE_ACTION_BO_LIST, "");
                break;
            default:
                break;
        }
        // A fresh SceneDetailBo holding only the scene, actions and conditions is serialized. Any
        // other property of scene is therefore left at its default in sceneBro, whereas the
        // suggestion copy above serializes scene whole.
        SceneDetailBo sceneDetailBo = new SceneDetailBo();
        sceneDetailBo.setScene(scene.getScene());
        sceneDetailBo.setSceneActions(scene.getSceneActions());
        sceneDetailBo.setSceneConditions(scene.getSceneConditions());

        map.put(Attribute.SCENE_SCENE_BRO, gson.toJson(sceneDetailBo));
        map.put(Attribute.SCENE_CONDITION_BO_LIST, gson.toJson(scene.getSceneConditions()));
        map.put(Attribute.SCENE_ACTION_BO_LIST, gson.toJson(scene.getSceneActions()));
        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_FINISH_NEW, "v2.0", map);
    }


    public static void recordAddSceneClick(long navigateExpoTime) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCENE_NAVIGATE_EXPORT_TIME,navigateExpoTime+"");
        // Puts the current time under the pageClickTime key, the same key that card clicks use.
        map.put(Attribute.SCENE_CARD_CLICK_TIME,System.currentTimeMillis()+"");
        StatisticsCommonUtil.commonReport("20_0007", StatisticsSceneUtil.Event.ADD_SCENE_ADD_CLICK, "v1.0", map);
    }
    public static void recordClickAddSceneRightUp(String event,long entryTime) {
        Map<String, String> map = new HashMap<>();
        // The caller's entryTime, not the current time, is sent as clickTime, and the caller also
        // chooses the event code.
        map.put(Attribute.SCENE_CLICK_TIME,entryTime+"");

        StatisticsCommonUtil.commonReport("20_0007",event, "v1.0", map);
    }

    /**
     * 新建场景编辑取消
     */
    public static void recordAddSceneCancel(String sceneName, String homeId, List<SceneConditionBo> conditionList,List<SceneActionBo> actionList, String channel) {
        // Rebuilds a scene from the editor's fields so getSceneInfoMap can summarize it. The owner
        // flag is always true here, so isOwner is reported as "1".
        SceneBo sceneBo = new SceneBo();
        sceneBo.setName(sceneName);
        sceneBo.setHomeId(homeId);
        sceneBo.setIsOwner(true);
        SceneDetailBo sceneDetailBo = new SceneDetailBo();
        sceneDetailBo.setScene(sceneBo);
        sceneDetailBo.setSceneConditions(conditionList);
        sceneDetailBo.setSceneActions(actionList);

        Map<String, String> map = getSceneInfoMap(sceneDetailBo);
        // channel goes under the literal key enterType, which has no Attribute constant.
        map.put("enterType", channel);
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", Event.CLICK_ADD_SCENE_CANCEL, map);
    }

    /**
     * 编辑场景编辑完成
     *
     */
    public static void recordEditSceneComplete(SceneDetailBo preSceneBo, SceneDetailBo curSceneBo) {
        // The current scene goes in first and the previous one second, with last=true. This order
        // matters because the second call overwrites homeId and isOwner.
        Map<String, String> map = getSceneInfoMap(curSceneBo);
        putSceneInfo(map, preSceneBo, true);
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", Event.CLICK_EDIT_SCENE_COMPLETE, map);
    }
    /**
     * 编辑场景编辑取消
     *
     */
    public static void recordEditSceneCancel(SceneDetailBo preSceneBo, String sceneName, String homeId, List<SceneConditionBo> conditionList,List<SceneActionBo> actionList) {
        // Wraps the edited but unsaved values as the current scene. isOwner is copied from
        // preSceneBo when it has a scene header; otherwise it stays at SceneBo's default.
        SceneBo sceneBo = new SceneBo();
        sceneBo.setName(sceneName);
        sceneBo.setHomeId(homeId);
        if (preSceneBo != null && preSceneBo.getScene() != null) {
            sceneBo.setIsOwner(preSceneBo.getScene().isOwner());
        }
        SceneDetailBo sceneDetailBo = new SceneDetailBo();
        sceneDetailBo.setScene(sceneBo);
        sceneDetailBo.setSceneConditions(conditionList);
        sceneDetailBo.setSceneActions(actionList);

        Map<String, String> map = getSceneInfoMap(sceneDetailBo);
        // Adds the original scene under the last* keys. When preSceneBo has a scene header, its
        // homeId and isOwner replace those of the rebuilt scene.
        putSceneInfo(map, preSceneBo, true);
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", Event.CLICK_EDIT_SCENE_CANCEL, map);
    }
    /**
     * 新建场景编辑完成
     *
     */
    public static void recordAddSceneComplete(SceneDetailBo sceneBo, String channel) {
        // Same payload shape as recordAddSceneCancel, but takes a ready SceneDetailBo, so isOwner
        // comes from that scene instead of being forced to "1".
        Map<String, String> map = getSceneInfoMap(sceneBo);
        map.put("enterType", channel);
        StatisticsCommonUtil.commonSwitchPageReport("20_0007", Event.CLICK_ADD_SCENE_COMPLETE, map);
    }
}
