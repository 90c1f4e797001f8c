/*
 * Static helpers that keep an AddSceneAdapter's flat list of AddSceneWrapper rows in one layout: a
 * type 1 row, then condition rows (types 3, 5, 6) or a type 4 row when there are none, then a type
 * 11 row, then action rows (types 13, 15, 16), then a closing type 12 row, or type 14 when there
 * are no actions. setSceneDetail and resetToDefault rebuild the whole list. updateConditions and
 * updateActions replace one section and copy the other from the current list, using the first type
 * 11 row as the boundary. getConditionBos, getActionBos and the other readers scan the rows by
 * item type to pull the scene data back out.
 */
package com.heytap.smarthome.ui.scene.addscene;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.ui.scene.data.wrapper.AddSceneWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddSceneWrapperUtil {
    private static final String TAG = "AddSceneWrapperUtil";

    /**
     * Keeps every row before the first type 11 row, which is the condition section, then writes a
     * fresh type 11 row, one row per action with a recognised operation type, and the closing row.
     * Actions that createActionWrapper rejects are dropped and are not counted. If the current
     * list has no type 11 row, the whole old list is kept before the new separator.
     */
    public static void updateActions(AddSceneAdapter addSceneAdapter, List<SceneActionBo> list) {
        List arrayList = new ArrayList();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            if (addSceneWrapper.getItemType() == 11) {
                break;
            }
            arrayList.add(addSceneWrapper);
        }
        arrayList.add(createWrapper(11));
        int i = 0;
        for (SceneActionBo sceneActionBo : list) {
            AddSceneWrapper actionWrapper = createActionWrapper(sceneActionBo);
            if (actionWrapper != null) {
                i++;
                arrayList.add(actionWrapper);
            }
        }
        // i counts only kept actions, so a list whose actions are all unrecognised still gets the
        // type 14 row; for example, two unknown actions give [..., 11, 14].
        if (i == 0) {
            arrayList.add(createWrapper(14));
        } else {
            arrayList.add(createWrapper(12));
        }
        addSceneAdapter.setDataList(arrayList);
    }

    /**
     * Works like updateActions in reverse: it rebuilds the condition section from list, then
     * appends the old rows from the first type 11 row to the end unchanged.
     */
    public static void updateConditions(AddSceneAdapter addSceneAdapter, List<SceneConditionBo> list) {
        List arrayList = new ArrayList();
        arrayList.add(createWrapper(1));
        int i = 0;
        int conditionCount = 0;
        for (SceneConditionBo sceneConditionBo : list) {
            AddSceneWrapper conditionWrapper = createConditionWrapper(sceneConditionBo);
            if (conditionWrapper != null) {
                conditionCount++;
                arrayList.add(conditionWrapper);
            }
        }
        if (conditionCount == 0) {
            arrayList.add(createWrapper(4));
        }
        // i advances to the index of the first type 11 row in the old list. If there is none, i
        // reaches oldList.size() and no old rows are copied. Example: old [1, 4, 11, 13, 12] stops
        // at i = 2, so [11, 13, 12] is appended.
        List oldList = addSceneAdapter.getDataList();
        for (AddSceneWrapper addSceneWrapper : (List<AddSceneWrapper>) oldList) {
            LogUtil.d(TAG, "updateSceneCondition copyStart:" + i + "  oldWrapper.getItemType:" + addSceneWrapper.getItemType());
            if (addSceneWrapper.getItemType() == 11) {
                break;
            }
            i++;
        }
        while (i < oldList.size()) {
            arrayList.add(oldList.get(i));
            i++;
        }
        addSceneAdapter.setDataList(arrayList);
    }

    /**
     * Returns the type of the first condition row in list order. When the list has no condition
     * row, it returns the manual type, so an empty condition section reads as manual.
     */
    public static Byte getFirstConditionType(AddSceneAdapter addSceneAdapter) {
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            if (addSceneWrapper.getItemType() == 3 || addSceneWrapper.getItemType() == 5 || addSceneWrapper.getItemType() == 6) {
                return ((SceneConditionBo) addSceneWrapper.getData()).getType();
            }
        }
        return DataConstants.SCENE_CONDITION_TYPE_MANUAL;
    }

    /**
     * Type 6 is the row that createConditionWrapper makes for the manual condition type.
     */
    public static boolean hasManualCondition(AddSceneAdapter addSceneAdapter) {
        for (AddSceneWrapper wrapper : addSceneAdapter.getDataList()) {
            if (wrapper.getItemType() == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 16 is the row that createActionWrapper makes for the run-scene operation type.
     */
    public static boolean hasRunSceneAction(AddSceneAdapter addSceneAdapter) {
        for (AddSceneWrapper wrapper : addSceneAdapter.getDataList()) {
            if (wrapper.getItemType() == 16) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the layout with no conditions and no actions: type 1, the type 4 row used when there
     * are no conditions, the type 11 separator, and the type 14 row used when there are no
     * actions.
     */
    public static void resetToDefault(AddSceneAdapter addSceneAdapter) {
        List arrayList = new ArrayList();
        arrayList.add(createWrapper(1));
        arrayList.add(createWrapper(4));
        arrayList.add(createWrapper(11));
        arrayList.add(createWrapper(14));
        addSceneAdapter.setDataList(arrayList);
    }

    /**
     * i must be the adapter position of an action row. With more than one action, the row is
     * removed and the last row is rewritten as type 12. Otherwise the single action is taken to
     * sit right after the type 11 row, with the closing row after it. Both rows are removed, the
     * row at i - 1 is reset to type 11, and a type 14 row is inserted at i. Example: [1, 4, 11,
     * 13, 12] with i = 3 becomes [1, 4, 11] and then [1, 4, 11, 14].
     */
    public static void removeAction(AddSceneAdapter addSceneAdapter, int i) {
        if (addSceneAdapter.getActionCount() > 1) {
            addSceneAdapter.removeItem(i);
            addSceneAdapter.setItem(addSceneAdapter.getDataCount() - 1, createWrapper(12));
            return;
        }
        addSceneAdapter.removeItem(i);
        addSceneAdapter.removeItem(i);
        addSceneAdapter.setItem(i - 1, createWrapper(11));
        addSceneAdapter.addItem(i, createWrapper(14));
    }

    /**
     * Builds the full list from a loaded scene in one pass. It uses the same layout and skipping
     * rules as updateConditions and updateActions combined: conditionCount counts kept conditions
     * and i counts kept actions.
     */
    public static void setSceneDetail(AddSceneAdapter addSceneAdapter, SceneDetailBo sceneDetailBo) {
        List arrayList = new ArrayList();
        arrayList.add(createWrapper(1));
        int i = 0;
        int conditionCount = 0;
        for (SceneConditionBo sceneConditionBo : sceneDetailBo.getSceneConditions()) {
            AddSceneWrapper conditionWrapper = createConditionWrapper(sceneConditionBo);
            if (conditionWrapper != null) {
                conditionCount++;
                arrayList.add(conditionWrapper);
            }
        }
        if (conditionCount == 0) {
            arrayList.add(createWrapper(4));
        }
        arrayList.add(createWrapper(11));
        for (SceneActionBo sceneActionBo : sceneDetailBo.getSceneActions()) {
            AddSceneWrapper actionWrapper = createActionWrapper(sceneActionBo);
            if (actionWrapper != null) {
                i++;
                arrayList.add(actionWrapper);
            }
        }
        if (i == 0) {
            arrayList.add(createWrapper(14));
        } else {
            arrayList.add(createWrapper(12));
        }
        addSceneAdapter.setDataList(arrayList);
    }

    /**
     * Collects only action rows, in list order, into sort entries; condition rows and structural
     * rows are skipped. Each entry keeps the original SceneActionBo as its object, and
     * applyActionOrder reads it back to rebuild the action rows.
     */
    public static ConditionAndActionSortData buildSortData(AddSceneAdapter addSceneAdapter, Activity activity) {
        ConditionAndActionSortData conditionAndActionSortData = new ConditionAndActionSortData();
        ArrayList<ConditionAndActionSortData.ConditionAndActionSortWrapper> arrayList = new ArrayList<>();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            SceneActionBo sceneActionBo;
            ConditionAndActionSortData.ConditionAndActionSortWrapper conditionAndActionSortWrapper;
            if (addSceneWrapper.getItemType() == 13) {
                sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                conditionAndActionSortWrapper = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                conditionAndActionSortWrapper.setTitle(sceneActionBo.getName());
                conditionAndActionSortWrapper.setImageUrl(sceneActionBo.getImgUrl());
                conditionAndActionSortWrapper.setDetails(getActionDetails(sceneActionBo));
                conditionAndActionSortWrapper.setObject(sceneActionBo);
                arrayList.add(conditionAndActionSortWrapper);
            } else if (addSceneWrapper.getItemType() == 15) {
                sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                conditionAndActionSortWrapper = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                conditionAndActionSortWrapper.setDetails(getActionDetails(sceneActionBo));
                // A switch-scene entry takes its title from the open prefix only when
                // subSceneStatus equals the on status. Any other value, including null, gives the
                // close prefix.
                if (DataConstants.SCENE_STATUS_ON.equals(sceneActionBo.getSubSceneStatus())) {
                    conditionAndActionSortWrapper.setTitle(activity.getString(R.string.scene_new_scene_task_open_scene_prefix));
                } else {
                    conditionAndActionSortWrapper.setTitle(activity.getString(R.string.scene_new_scene_task_close_scene_prefix));
                }
                conditionAndActionSortWrapper.setImageUrl(R.drawable.scene_addscene_switch_scene);
                conditionAndActionSortWrapper.setObject(sceneActionBo);
                arrayList.add(conditionAndActionSortWrapper);
            } else if (addSceneWrapper.getItemType() == 16) {
                sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                conditionAndActionSortWrapper = new ConditionAndActionSortData.ConditionAndActionSortWrapper();
                conditionAndActionSortWrapper.setDetails(getActionDetails(sceneActionBo));
                conditionAndActionSortWrapper.setTitle(activity.getString(R.string.scene_new_scene_task_run_scene_prefix));
                conditionAndActionSortWrapper.setImageUrl(R.drawable.scene_addscene_run_scene);
                conditionAndActionSortWrapper.setObject(sceneActionBo);
                arrayList.add(conditionAndActionSortWrapper);
            }
        }
        conditionAndActionSortData.setDataList(arrayList);
        return conditionAndActionSortData;
    }

    /**
     * Used for condition rows. The last remaining condition is replaced in place by a type 4 row
     * instead of being removed, so the condition section keeps one row.
     */
    public static void removeWrapper(AddSceneAdapter addSceneAdapter, int i) {
        if (addSceneAdapter.getConditionCount() > 1) {
            addSceneAdapter.removeItem(i);
        } else {
            addSceneAdapter.setItem(i, createWrapper(4));
        }
    }

    /**
     * Maps the operation type to row type 16, 15 or 13. Any other operation type yields null,
     * which every caller treats as a dropped action.
     */
    private static AddSceneWrapper createActionWrapper(SceneActionBo sceneActionBo) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        addSceneWrapper.setData(sceneActionBo);
        if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(16);
        } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(15);
        } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(sceneActionBo.getOperationType())) {
            addSceneWrapper.setItemType(13);
        } else {
            addSceneWrapper = null;
        }
        return addSceneWrapper;
    }

    /**
     * Returns the condition data of the rows of types 3, 5 and 6, in list order.
     */
    public static List<SceneConditionBo> getConditionBos(AddSceneAdapter addSceneAdapter) {
        List<SceneConditionBo> arrayList = new ArrayList();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            if (addSceneWrapper.getItemType() == 3 || addSceneWrapper.getItemType() == 5 || addSceneWrapper.getItemType() == 6) {
                arrayList.add((SceneConditionBo) addSceneWrapper.getData());
            }
        }
        return arrayList;
    }

    public static boolean isConditionWrapper(AddSceneWrapper addSceneWrapper) {
        return addSceneWrapper.getItemType() == 3 || addSceneWrapper.getItemType() == 5 || addSceneWrapper.getItemType() == 6;
    }

    /**
     * Keeps every row before the first action row, which includes the type 11 separator. It then
     * rebuilds the actions in the order of the sort entries and closes with type 12, or with type
     * 14 if no entry maps to a known action type. The old closing row is not copied when an action
     * row exists, because copying stops at the first action.
     */
    public static void applyActionOrder(AddSceneAdapter addSceneAdapter, ConditionAndActionSortData conditionAndActionSortData) {
        List arrayList = new ArrayList();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            if (isActionWrapper(addSceneWrapper)) {
                break;
            }
            arrayList.add(addSceneWrapper);
        }
        int i = 0;
        for (ConditionAndActionSortData.ConditionAndActionSortWrapper conditionAndActionSortWrapper : conditionAndActionSortData.getDataList()) {
            AddSceneWrapper createActionWrapper = createActionWrapper((SceneActionBo) conditionAndActionSortWrapper.getObject());
            if (createActionWrapper != null) {
                i++;
                arrayList.add(createActionWrapper);
            }
        }
        if (i == 0) {
            arrayList.add(createWrapper(14));
        } else {
            arrayList.add(createWrapper(12));
        }
        addSceneAdapter.setDataList(arrayList);
    }

    /**
     * Maps the condition type to row type 6, 5 or 3. An unrecognised type returns null, and
     * callers skip it without counting it.
     */
    private static AddSceneWrapper createConditionWrapper(SceneConditionBo sceneConditionBo) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(6);
        } else if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(5);
        } else if (DataConstants.SCENE_CONDITION_TYPE_DEVICE.equals(sceneConditionBo.getType())) {
            addSceneWrapper.setItemType(3);
        } else {
            addSceneWrapper = null;
        }
        if (addSceneWrapper != null) {
            addSceneWrapper.setData(sceneConditionBo);
        }
        return addSceneWrapper;
    }

    private static AddSceneWrapper createWrapper(int i) {
        AddSceneWrapper addSceneWrapper = new AddSceneWrapper();
        addSceneWrapper.setItemType(i);
        return addSceneWrapper;
    }

    /**
     * When the property code equals "3", propertyCodeStr is read as JSON into SceneDesInfo and its
     * description is used; a parse failure is logged and yields null. When the code equals "2",
     * propertyCodeStr is used as is. Any other code yields null.
     */
    private static String getActionDetails(SceneActionBo sceneActionBo) {
        String detailsStr = null;
        if ("3".equals(sceneActionBo.getPropertyCode())) {
            try {
                SceneDesInfo sceneDesInfo = (SceneDesInfo) new Gson().fromJson(sceneActionBo.getPropertyCodeStr(), SceneDesInfo.class);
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
     * Returns the sub-scene ids of switch and run actions in list order, with repeats kept. The
     * edited scene's own id is appended when sceneDetailBo and its scene are both present.
     */
    public static ArrayList<String> collectSubSceneIds(AddSceneAdapter addSceneAdapter, SceneDetailBo sceneDetailBo) {
        ArrayList<String> arrayList = new ArrayList();
        for (AddSceneWrapper addSceneWrapper : addSceneAdapter.getDataList()) {
            if (addSceneWrapper.getItemType() == 15 || addSceneWrapper.getItemType() == 16) {
                arrayList.add(((SceneActionBo) addSceneWrapper.getData()).getSubSceneId());
            }
        }
        if (!(sceneDetailBo == null || sceneDetailBo.getScene() == null)) {
            arrayList.add(sceneDetailBo.getScene().getId());
        }
        return arrayList;
    }

    /**
     * Returns the action data in list order and sets each one's order to its 0-based position
     * among the actions. This changes the SceneActionBo objects held by the rows. Example: rows
     * [1, 4, 11, 15, 13, 12] give orders 0 and 1.
     */
    public static List<SceneActionBo> getActionBos(AddSceneAdapter addSceneAdapter) {
        List wrappers = addSceneAdapter.getDataList();
        List<SceneActionBo> arrayList = new ArrayList();
        if (!(wrappers == null || wrappers.isEmpty())) {
            int i = 0;
            Iterator it = wrappers.iterator();
            while (it.hasNext()) {
                AddSceneWrapper addSceneWrapper = (AddSceneWrapper) it.next();
                if (addSceneWrapper.getItemType() == 13 || addSceneWrapper.getItemType() == 15 || addSceneWrapper.getItemType() == 16) {
                    SceneActionBo sceneActionBo = (SceneActionBo) addSceneWrapper.getData();
                    sceneActionBo.setOrder(i);
                    arrayList.add(sceneActionBo);
                    i++;
                }
            }
        }
        return arrayList;
    }

    public static boolean isActionWrapper(AddSceneWrapper addSceneWrapper) {
        return addSceneWrapper.getItemType() == 13 || addSceneWrapper.getItemType() == 16 || addSceneWrapper.getItemType() == 15;
    }

    /**
     * Turns a child view's adapter position into an index in the data list by subtracting the
     * adapter's header count. For example, adapter position 5 with one header gives 4.
     */
    public static int getWrapperPosition(NearRecyclerView nearRecyclerView, BaseRecyclerViewAdapter baseRecyclerViewAdapter, View view) {
        nearRecyclerView.getLayoutManager().getPosition(view);
        int childAdapterPosition = nearRecyclerView.getChildAdapterPosition(view);
        LogUtil.d(TAG, "getWrapperPosition childPosition:" + childAdapterPosition);
        childAdapterPosition -= baseRecyclerViewAdapter.getHeaderCount();
        LogUtil.d(TAG, "getWrapperPosition position:" + childAdapterPosition);
        return childAdapterPosition;
    }
}
