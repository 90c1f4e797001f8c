/*
 * Keeps the flat item list behind the add-scene screen's adapter in a fixed layout and reads scene
 * data back out of it. The layout is a condition header (type 1), the condition items (3, 5, 6, 7,
 * 8), a condition footer (2 when there are conditions, 4 when there are none), an action header
 * (11), the action items (13, 15, 16, 17), and an action footer (12 when there are actions, 14
 * when there are none). The builders create this layout from a scene or from edited lists and hand
 * it to the adapter through setData. The delete helpers patch it in place, and the readers walk it
 * by item type to rebuild condition and action lists. Most methods assume the layout holds, so any
 * change to the item types must be made consistently across all of them.
 */
package com.heytap.smarthome.scene.addscene;

import android.app.Activity;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.data.wrapper.AddSceneWrapper;
import com.heytap.smarthome.scenerouter.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddSceneWrapperUtil {
    private static final String TAG = "AddSceneWrapperUtil";

    /**
     * Removes the action at index and keeps the action footer right. With other actions left, it
     * rebinds the neighbours, sets the last item to footer 12 and rebinds. With only one action,
     * it removes the action and then the footer that shifts into index, refreshes the header at
     * index - 1, and inserts the empty footer 14. Example: [1,3,2,11,13,12] with index 4 becomes
     * [1,3,2,11] and then [1,3,2,11,14].
     */
    public static void deleteActionItem(AddSceneAdapter addSceneAdapter, int index) {
        if (addSceneAdapter.getActionAmount() > 1) {
            addSceneAdapter.removeItem(index);
            addSceneAdapter.notifyDefViewChange(index - 1, "item.change.rebind");
            // Takes getDefItemCount() - 1 as the position of the action footer, which is the final
            // element of the layout.
            addSceneAdapter.changeItem(addSceneAdapter.getDefItemCount() - 1, getAddSceneNoDataWrapper(12));
            addSceneAdapter.notifyDefViewChange(index, "item.change.rebind");
            return;
        }
        // Only action: the first removal drops the action and the second drops the footer that has
        // moved into the same position.
        addSceneAdapter.removeItem(index);
        addSceneAdapter.removeItem(index);
        addSceneAdapter.changeItem(index - 1, getAddSceneNoDataWrapper(11));
        addSceneAdapter.insertItem(index, getAddSceneNoDataWrapper(14));
    }

    /**
     * Mirrors deleteActionItem for conditions, which start right after the header at position 0.
     * Position 0 is rebound as well, presumably because the header's view depends on the condition
     * count.
     */
    public static void deleteConditionItem(AddSceneAdapter addSceneAdapter, int index) {
        if (addSceneAdapter.getConditionAmount() > 1) {
            addSceneAdapter.removeItem(index);
            addSceneAdapter.notifyDefViewChange(0, "item.change.rebind");
            addSceneAdapter.notifyDefViewChange(index - 1, "item.change.rebind");
            // The condition footer sits one past the condition count, because the header takes
            // position 0 and the conditions fill 1..count.
            addSceneAdapter.changeItem(addSceneAdapter.getConditionAmount() + 1, getAddSceneNoDataWrapper(2));
            addSceneAdapter.notifyDefViewChange(index, "item.change.rebind");
            return;
        }
        // Last condition: removes it and the footer that shifts into index, refreshes header 1 at
        // index - 1, and inserts the empty footer 4 in its place.
        addSceneAdapter.removeItem(index);
        addSceneAdapter.removeItem(index);
        addSceneAdapter.changeItem(index - 1, getAddSceneNoDataWrapper(1));
        addSceneAdapter.insertItem(index, getAddSceneNoDataWrapper(4));
    }

    /**
     * Builds the detail text for an action row from its property code. Code "3" means the string
     * is JSON for SceneDesInfo and its details are used. Code "2" means the string is shown as is.
     * Any other code, a JSON result of null, or a parse failure gives null. Parse errors are
     * logged, not thrown.
     */
    private static String getActionDetails(SceneActionBo sceneActionBo) {
        String detailsStr = null;
        if ("3".equals(sceneActionBo.getPropertyCode())) {
            try {
                SceneDesInfo sceneDesInfo = new Gson().fromJson(sceneActionBo.getPropertyCodeStr(), SceneDesInfo.class);
                if (sceneDesInfo != null) {
                    detailsStr = sceneDesInfo.getSceneDetailsDes();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getActionDetails,e = " + e.toString());
            }
        } else if ("2".equals(sceneActionBo.getPropertyCode())) {
            detailsStr = sceneActionBo.getPropertyCodeStr();
        }
        return detailsStr;
    }

    /**
     * Collects the action objects in list order and writes each one's position into its order
     * field, so the adapter order becomes the saved order. Example: actions 13, 17, 15 get orders
     * 0, 1, 2. The objects are changed in place, not copied.
     */
    public static List<SceneActionBo> getActionsSortList(AddSceneAdapter addSceneAdapter) {
        List<AddSceneWrapper> dataSet = addSceneAdapter.getAddSceneWrapperList();
        List<SceneActionBo> actionList = new ArrayList<>();
        int sort = 0;
        if (dataSet != null && !dataSet.isEmpty()) {
            for (AddSceneWrapper addSceneWrapper : dataSet) {
                switch (addSceneWrapper.getItemType()) {
                    case 13:
                    case 15:
                    case 16:
                    case 17:
                        SceneActionBo sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                        sceneActionBo.setOrder(sort);
                        actionList.add(sceneActionBo);
                        sort++;
                        break;
                }
            }
        }
        return actionList;
    }

    /**
     * Maps an action's operation type to its item type: run scene 16, switch scene 15, device 13,
     * delay 17. Any other type gives null, and callers skip null results so unknown actions never
     * enter the list.
     */
    private static AddSceneWrapper getAddSceneActionWrapper(SceneActionBo sceneActionBo) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        addSceneWrapper.setData(sceneActionBo);
        if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(16);
        } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(15);
        } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(13);
        } else if (DataConstants.SCENE_ACTION_TYPE_DELAY.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(17);
        } else {
            addSceneWrapper = null;
        }
        return addSceneWrapper;
    }

    /**
     * Maps a condition type to its item type. Timer and clock share type 5, manual is 6, location
     * 7, state change 8, device 3. Unknown types return null before any data is set.
     */
    private static AddSceneWrapper getAddSceneConditionWrapper(SceneConditionBo sceneConditionBo) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(6);
        } else if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType()) || DataConstants.SCENE_CONDITION_TYPE_CLOCK.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(5);
        } else if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(7);
        } else if (DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(8);
        } else if (DataConstants.SCENE_CONDITION_TYPE_DEVICE.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(3);
        } else {
            return null;
        }
        addSceneWrapper.setData(sceneConditionBo);
        return addSceneWrapper;
    }

    private static AddSceneWrapper getAddSceneNoDataWrapper(int itemType) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        addSceneWrapper.setItemType(itemType);
        return addSceneWrapper;
    }

    /**
     * Lists the sub-scene ids of every switch-scene and run-scene action, then adds the edited
     * scene's own id when it is known. The result can contain repeats if two actions point at the
     * same scene.
     */
    public static ArrayList<String> getAddedScenes(AddSceneAdapter addSceneAdapter, SceneDetailBo sceneBo) {
        ArrayList<String> subToSceneIds = new ArrayList<>();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getAddSceneWrapperList()) {
            if (addSceneWrapper.getItemType() == 15 || addSceneWrapper.getItemType() == 16) {
                subToSceneIds.add(((SceneActionBo) addSceneWrapper.getData()).getSubSceneId());
            }
        }
        if (!(sceneBo == null || sceneBo.getScene() == null)) {
            subToSceneIds.add(sceneBo.getScene().getId());
        }
        return subToSceneIds;
    }

    public static SceneConditionAddResult getConditionAddResult(AddSceneAdapter addSceneAdapter) {
        return new SceneConditionAddResult(getConditionsList(addSceneAdapter));
    }

    /**
     * Builds the rows for the sort screen from the action items only, in list order. Condition
     * items fall through the switch and are left out. Each row keeps its SceneActionBo as the
     * object, so updateSortActionResult can rebuild the list from the sorted rows.
     */
    public static ConditionAndActionSortData getConditionAndActionSortData(AddSceneAdapter addSceneAdapter, Activity mActivity) {
        ConditionAndActionSortData conditionAndActionSortData = new ConditionAndActionSortData();
        ArrayList<ConditionAndActionSortData.ConditionAndActionSortWrapper> dataList = new ArrayList<>();
        for (AddSceneWrapper wrapper : addSceneAdapter.getAddSceneWrapperList()) {
            switch (wrapper.getItemType()) {
                case 13:
                    SceneActionBo deviceAction = (SceneActionBo) wrapper.getData();
                    ConditionAndActionSortData.ConditionAndActionSortWrapper deviceItem = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                    deviceItem.setTitle(deviceAction.getName());
                    deviceItem.setImageUrl(deviceAction.getImgUrl());
                    deviceItem.setDetails(getActionDetails(deviceAction));
                    deviceItem.setObject(deviceAction);
                    dataList.add(deviceItem);
                    break;
                case 15:
                    SceneActionBo switchSceneAction = (SceneActionBo) wrapper.getData();
                    ConditionAndActionSortData.ConditionAndActionSortWrapper switchSceneItem = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                    switchSceneItem.setDetails(getActionDetails(switchSceneAction));
                    // The switch-scene title depends on the target status: the open prefix when
                    // the sub-scene status equals SCENE_STATUS_ON, the close prefix for any other
                    // value, including null.
                    if (DataConstants.SCENE_STATUS_ON.equals(switchSceneAction.getSubSceneStatus())) {
                        switchSceneItem.setTitle(mActivity.getString(R.string.scene_new_scene_task_open_scene_prefix));
                    } else {
                        switchSceneItem.setTitle(mActivity.getString(R.string.scene_new_scene_task_close_scene_prefix));
                    }
                    // Device rows use the action's own image URL, while the switch, run and delay
                    // rows set a local drawable id through the same setter.
                    switchSceneItem.setImageUrl(R.drawable.scene_addscene_switch_scene);
                    switchSceneItem.setObject(switchSceneAction);
                    dataList.add(switchSceneItem);
                    break;
                case 16:
                    SceneActionBo runSceneAction = (SceneActionBo) wrapper.getData();
                    ConditionAndActionSortData.ConditionAndActionSortWrapper runSceneItem = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                    runSceneItem.setDetails(getActionDetails(runSceneAction));
                    runSceneItem.setTitle(mActivity.getString(R.string.scene_new_scene_task_run_scene_prefix));
                    runSceneItem.setImageUrl(R.drawable.scene_addscene_run_scene);
                    runSceneItem.setObject(runSceneAction);
                    dataList.add(runSceneItem);
                    break;
                case 17:
                    SceneActionBo delayAction = (SceneActionBo) wrapper.getData();
                    ConditionAndActionSortData.ConditionAndActionSortWrapper delayItem = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                    delayItem.setDetails(getActionDetails(delayAction));
                    delayItem.setTitle(mActivity.getString(R.string.scene_action_delay_title));
                    delayItem.setImageUrl(R.drawable.scene_addscene_action_delay);
                    delayItem.setObject(delayAction);
                    dataList.add(delayItem);
                    break;
            }
        }
        conditionAndActionSortData.setDataList(dataList);
        return conditionAndActionSortData;
    }

    /**
     * Returns the type of the first condition in list order, or null when there are none. It goes
     * through getConditionsList, so it also resets every condition's priority as a side effect.
     */
    public static Byte getConditionType(AddSceneAdapter addSceneAdapter) {
        List<SceneConditionBo> sceneConditionBos = getConditionsList(addSceneAdapter);
        if (sceneConditionBos.size() <= 0) {
            return null;
        }
        return sceneConditionBos.get(0).getType();
    }

    /**
     * Gathers the condition objects in list order. It overwrites each one's priority with
     * DEFAULT_PRIORITY in place, so any priority set elsewhere is lost once this runs.
     */
    public static List<SceneConditionBo> getConditionsList(AddSceneAdapter addSceneAdapter) {
        List<SceneConditionBo> conditionList = new ArrayList<>();
        for (AddSceneWrapper wrapper : addSceneAdapter.getAddSceneWrapperList()) {
            switch (wrapper.getItemType()) {
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    SceneConditionBo sceneConditionBo = (SceneConditionBo) wrapper.getData();
                    sceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
                    conditionList.add(sceneConditionBo);
                    break;
            }
        }
        return conditionList;
    }

    /**
     * Like getConditionType, but does not touch priorities and returns the manual type instead of
     * null when the list holds no condition item.
     */
    public static Byte getSceneType(AddSceneAdapter addSceneAdapter) {
        for (AddSceneWrapper wrapper : addSceneAdapter.getAddSceneWrapperList()) {
            switch (wrapper.getItemType()) {
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    return ((SceneConditionBo) wrapper.getData()).getType();
            }
        }
        return DataConstants.SCENE_CONDITION_TYPE_MANUAL;
    }

    /**
     * Scans adjacent pairs for two delay items (17) in a row. The bound size - 1 keeps i + 1 in
     * range. It also makes an empty or one-item list return false, because size - 1 is then -1 or
     * 0.
     */
    public static boolean hasContinuousDelayAction(AddSceneAdapter addSceneAdapter) {
        List<AddSceneWrapper> dataSet = addSceneAdapter.getAddSceneWrapperList();
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= dataSet.size() - 1) {
                break;
            } else if (dataSet.get(i).getItemType() == 17 && dataSet.get(i + 1).getItemType() == 17) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        return found;
    }

    /**
     * True once any condition item of type 6 (manual) is found; the scan stops at the first hit.
     */
    public static boolean hasManualCondition(AddSceneAdapter addSceneAdapter) {
        boolean hasManual = false;
        Iterator<AddSceneWrapper> it = addSceneAdapter.getAddSceneWrapperList().iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getItemType() == 6) {
                    hasManual = true;
                    break;
                }
            } else {
                break;
            }
        }
        return hasManual;
    }

    /**
     * True once any run-scene action (16) is found. The name says "manual", but the check is on
     * the run-scene item type.
     */
    public static boolean hasManualTask(AddSceneAdapter addSceneAdapter) {
        boolean hasManual = false;
        Iterator<AddSceneWrapper> it = addSceneAdapter.getAddSceneWrapperList().iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getItemType() == 16) {
                    hasManual = true;
                    break;
                }
            } else {
                break;
            }
        }
        return hasManual;
    }

    /**
     * Installs the empty skeleton [1, 4, 11, 14]: both headers, each followed by its "no items"
     * footer. The delete and update helpers rely on this shape.
     */
    public static void initAddSceneAdapterEmpty(AddSceneAdapter addSceneAdapter) {
        List<AddSceneWrapper> addSceneWrappers = new ArrayList<>();
        addSceneWrappers.add(getAddSceneNoDataWrapper(1));
        addSceneWrappers.add(getAddSceneNoDataWrapper(4));
        addSceneWrappers.add(getAddSceneNoDataWrapper(11));
        addSceneWrappers.add(getAddSceneNoDataWrapper(14));
        addSceneAdapter.setData(addSceneWrappers);
    }

    /**
     * The action item types; they must match the cases in getActionsSortList and
     * getAddSceneActionWrapper.
     */
    public static boolean isAction(AddSceneWrapper addSceneWrapper) {
        return addSceneWrapper.getItemType() == 13 || addSceneWrapper.getItemType() == 16 || addSceneWrapper.getItemType() == 15 || addSceneWrapper.getItemType() == 17;
    }

    /**
     * The condition item types; they must match getConditionsList, getSceneType and
     * getAddSceneConditionWrapper.
     */
    public static boolean isCondition(AddSceneWrapper addSceneWrapper) {
        return addSceneWrapper.getItemType() == 3 || addSceneWrapper.getItemType() == 5 || addSceneWrapper.getItemType() == 6 || addSceneWrapper.getItemType() == 7 || addSceneWrapper.getItemType() == 8;
    }

    /**
     * Reads the element before the final action footer, which is the last action when one exists,
     * or header 11 when there are none, giving false. The list needs at least two elements, which
     * the layout always provides.
     */
    public static boolean lastItemIsDelay(AddSceneAdapter addSceneAdapter) {
        List<AddSceneWrapper> dataSet = addSceneAdapter.getAddSceneWrapperList();
        if (dataSet.get(dataSet.size() - 2).getItemType() == 17) {
            return true;
        }
        return false;
    }

    /**
     * Same check as lastItemIsDelay, gated on the adapter reporting exactly one action, so it is
     * true only when that single action is a delay.
     */
    public static boolean onlyOneActionIsDelay(AddSceneAdapter addSceneAdapter) {
        if (addSceneAdapter.getActionAmount() != 1) {
            return false;
        }
        List<AddSceneWrapper> dataSet = addSceneAdapter.getAddSceneWrapperList();
        if (dataSet.get(dataSet.size() - 2).getItemType() == 17) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the whole list from a loaded scene. Conditions and actions that map to no item type
     * are dropped and not counted, so a scene whose conditions are all unknown still gets the
     * empty footer 4.
     */
    public static void setSceneDetailsToAddSceneAdapter(AddSceneAdapter addSceneAdapter, SceneDetailBo sceneDetailBo) {
        List<AddSceneWrapper> addSceneWrappersList = new ArrayList<>();
        addSceneWrappersList.add(getAddSceneNoDataWrapper(1));
        int conditionAmount = 0;
        for (SceneConditionBo sceneConditionBo : sceneDetailBo.getSceneConditions()) {
            AddSceneWrapper addSceneConditionWrapper = getAddSceneConditionWrapper(sceneConditionBo);
            if (addSceneConditionWrapper != null) {
                conditionAmount++;
                addSceneWrappersList.add(addSceneConditionWrapper);
            }
        }
        if (conditionAmount <= 0) {
            addSceneWrappersList.add(getAddSceneNoDataWrapper(4));
        } else {
            addSceneWrappersList.add(getAddSceneNoDataWrapper(2));
        }
        addSceneWrappersList.add(getAddSceneNoDataWrapper(11));
        int actionAmount = 0;
        for (SceneActionBo sceneActionBo : sceneDetailBo.getSceneActions()) {
            AddSceneWrapper addSceneActionWrapper = getAddSceneActionWrapper(sceneActionBo);
            if (addSceneActionWrapper != null) {
                actionAmount++;
                addSceneWrappersList.add(addSceneActionWrapper);
            }
        }
        if (actionAmount > 0) {
            addSceneWrappersList.add(getAddSceneNoDataWrapper(12));
        } else {
            addSceneWrappersList.add(getAddSceneNoDataWrapper(14));
        }
        addSceneAdapter.setData(addSceneWrappersList);
    }

    /**
     * Replaces the first action whose clientLocalId matches the edited action, rebuilding its
     * wrapper so the item type follows any change in operation type. If the edited action's type
     * maps to nothing, no item is replaced.
     */
    public static void updateAction(AddSceneAdapter addSceneAdapter, SceneActionBo sceneActionBo) {
        List<AddSceneWrapper> addSceneWrappers = addSceneAdapter.getAddSceneWrapperList();
        for (int i = 0; i < addSceneWrappers.size(); i++) {
            if (isAction(addSceneWrappers.get(i)) && ((SceneActionBo) addSceneWrappers.get(i).getData()).getClientLocalId() == sceneActionBo.getClientLocalId()) {
                AddSceneWrapper wrapper = getAddSceneActionWrapper(sceneActionBo);
                if (wrapper != null) {
                    addSceneAdapter.changeItem(i, wrapper);
                    return;
                }
            }
        }
    }

    /**
     * Keeps every item before the action header, which is the whole condition section, and
     * rebuilds the action section from the given list. If no header 11 is found, the whole old
     * list is kept and the new action section is added after it.
     */
    public static void updateSceneAction(AddSceneAdapter addSceneAdapter, List<SceneActionBo> sceneActionBos) {
        List<AddSceneWrapper> addSceneWrappersList = addSceneAdapter.getAddSceneWrapperList();
        List<AddSceneWrapper> newAddSceneWrapperList = new ArrayList<>();
        for (AddSceneWrapper oldWrapper : addSceneWrappersList) {
            if (oldWrapper.getItemType() == 11) {
                break;
            }
            newAddSceneWrapperList.add(oldWrapper);
        }
        // The header is recreated rather than copied, because the copy loop stops before it.
        newAddSceneWrapperList.add(getAddSceneNoDataWrapper(11));
        int actionAmount = 0;
        for (SceneActionBo sceneActionBo : sceneActionBos) {
            AddSceneWrapper addSceneWrapper = getAddSceneActionWrapper(sceneActionBo);
            if (addSceneWrapper != null) {
                actionAmount++;
                newAddSceneWrapperList.add(addSceneWrapper);
            }
        }
        if (actionAmount > 0) {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(12));
        } else {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(14));
        }
        addSceneAdapter.setData(newAddSceneWrapperList);
    }

    /**
     * Renames device actions (13) from the map keyed by device id. Actions with no entry keep
     * their name. The adapter is not notified here; updateSceneConditionAndActionDeviceName
     * notifies it.
     */
    public static void updateSceneActionDeviceName(AddSceneAdapter addSceneAdapter, Map<String, DeviceDetailBo> actionDeviceMap) {
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getAddSceneWrapperList()) {
            if (addSceneWrapper.getItemType() == 13) {
                SceneActionBo sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                DeviceDetailBo deviceBo = actionDeviceMap.get(sceneActionBo.getDeviceId());
                if (deviceBo != null) {
                    sceneActionBo.setName(deviceBo.getName());
                }
            }
        }
    }

    /**
     * Rebuilds the condition section from the given list, then copies the old items from header 11
     * to the end unchanged, so the actions are kept as they were.
     */
    public static void updateSceneCondition(AddSceneAdapter addSceneAdapter, List<SceneConditionBo> sceneConditionBos) {
        List<AddSceneWrapper> newAddSceneWrapperList = new ArrayList<>();
        newAddSceneWrapperList.add(getAddSceneNoDataWrapper(1));
        int conditionAmount = 0;
        for (SceneConditionBo sceneConditionBo : sceneConditionBos) {
            AddSceneWrapper addSceneWrapper = getAddSceneConditionWrapper(sceneConditionBo);
            if (addSceneWrapper != null) {
                conditionAmount++;
                newAddSceneWrapperList.add(addSceneWrapper);
            }
        }
        if (conditionAmount <= 0) {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(4));
        } else {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(2));
        }
        // copyStart ends at the index of header 11. If the list has no header 11 it equals the
        // list size, and no action items are copied.
        int copyStart = 0;
        List<AddSceneWrapper> addSceneWrappersList = addSceneAdapter.getAddSceneWrapperList();
        for (AddSceneWrapper oldWrapper : addSceneWrappersList) {
            LogUtil.d(TAG, "updateSceneCondition copyStart:" + copyStart + "  oldWrapper.getItemType:" + oldWrapper.getItemType());
            if (oldWrapper.getItemType() == 11) {
                break;
            }
            copyStart++;
        }
        for (int i = copyStart; i < addSceneWrappersList.size(); i++) {
            newAddSceneWrapperList.add(addSceneWrappersList.get(i));
        }
        addSceneAdapter.setData(newAddSceneWrapperList);
    }

    /**
     * Applies both renames to the objects already in the list, then refreshes all rows with a
     * single notifyDataSetChanged, because the rename helpers only change data.
     */
    public static void updateSceneConditionAndActionDeviceName(AddSceneAdapter addSceneAdapter, Map<String, DeviceDetailBo> conditionDeviceMap, Map<String, DeviceDetailBo> actionDeviceMap) {
        updateSceneConditionDeviceName(addSceneAdapter, conditionDeviceMap);
        updateSceneActionDeviceName(addSceneAdapter, actionDeviceMap);
        addSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Renames device conditions (3) from the map keyed by device id. Conditions with no entry in
     * the map keep their current name.
     */
    public static void updateSceneConditionDeviceName(AddSceneAdapter addSceneAdapter, Map<String, DeviceDetailBo> conditionDeviceMap) {
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getAddSceneWrapperList()) {
            if (addSceneWrapper.getItemType() == 3) {
                SceneConditionBo sceneConditionBo = (SceneConditionBo) addSceneWrapper.getData();
                DeviceDetailBo deviceBo = conditionDeviceMap.get(sceneConditionBo.getDeviceId());
                if (deviceBo != null) {
                    sceneConditionBo.setName(deviceBo.getName());
                }
            }
        }
    }

    /**
     * Keeps every item before the first action, which is the condition section and header 11, and
     * then appends the actions in the order the sort screen returned them. The footer is chosen
     * from how many of those actions map to an item type: 14 when none do, 12 otherwise.
     */
    public static void updateSortActionResult(AddSceneAdapter addSceneAdapter, ConditionAndActionSortData resultBo) {
        List<AddSceneWrapper> newAddSceneWrapperList = new ArrayList<>();
        for (AddSceneWrapper oldWrapper : addSceneAdapter.getAddSceneWrapperList()) {
            if (isAction(oldWrapper)) {
                break;
            }
            newAddSceneWrapperList.add(oldWrapper);
        }
        int actionAmount = 0;
        for (ConditionAndActionSortData.ConditionAndActionSortWrapper sortWrapper : resultBo.getDataList()) {
            AddSceneWrapper addSceneWrapper = getAddSceneActionWrapper((SceneActionBo) sortWrapper.getObject());
            if (addSceneWrapper != null) {
                actionAmount++;
                newAddSceneWrapperList.add(addSceneWrapper);
            }
        }
        if (actionAmount == 0) {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(14));
        } else {
            newAddSceneWrapperList.add(getAddSceneNoDataWrapper(12));
        }
        addSceneAdapter.setData(newAddSceneWrapperList);
    }
}
