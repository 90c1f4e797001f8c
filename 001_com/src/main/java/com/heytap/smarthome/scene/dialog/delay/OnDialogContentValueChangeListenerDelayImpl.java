package com.heytap.smarthome.scene.dialog.delay;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.util.SceneUtil;

/**
 * Listener of the delay dialog (DialogContentDelay): turns the chosen delay (seconds as the value) into a delay
 * action of the scene and hands it to {@link #onSaveAction}; editing keeps the action's local id.
 */
public abstract class OnDialogContentValueChangeListenerDelayImpl implements OnDialogContentValueChangeListener {

    private final Context mContext;
    private SceneActionBo mDelayData;

    public OnDialogContentValueChangeListenerDelayImpl(Context context) {
        mContext = context;
    }

    /** The delay action being edited, or null for a new one. */
    public void setDelayData(SceneActionBo delayData) {
        mDelayData = delayData;
    }

    public abstract void onSaveAction(SceneActionBo sceneActionBo);

    @Override
    public boolean onSave(ConditionAndActionSelectResultWrapper wrapper) {
        // A missing value, one that is not a whole number, or a delay of zero or less saves
        // nothing and returns false.
        if (wrapper == null || wrapper.getValue() == null) {
            return false;
        }
        int delaySeconds;
        try {
            delaySeconds = Integer.parseInt(wrapper.getValue());
        } catch (NumberFormatException e) {
            return false;
        }
        if (delaySeconds <= 0) {
            return false;
        }
        int[] time = SceneUtil.getActionDelayTimeArray(delaySeconds); // {second, minute, hour}
        SceneActionBo action = new SceneActionBo();
        action.setOrder(DataConstants.DEFAULT_ORDER);
        action.setOperationType(DataConstants.SCENE_ACTION_TYPE_DELAY);
        action.setPropertyCode("3");
        // One timestamp serves as the update time and, for a new action, as its client local id.
        long now = System.currentTimeMillis();
        action.setUpdateTime(now + "");
        // Editing keeps the edited action's client local id, so the saved action carries the same
        // id as the one being edited. A new action uses the current time instead.
        action.setClientLocalId(mDelayData != null && mDelayData.getClientLocalId() != null
                ? mDelayData.getClientLocalId() : now);
        String name = SceneUtil.getActionDelayDes(mContext, time[2], time[1], time[0]);
        action.setName(name);
        SceneDesInfo desInfo = new SceneDesInfo();
        desInfo.setSceneDetailsDes(name);
        desInfo.setSceneMainListDes(SceneUtil.getDelayDesInMainBySeconds(mContext, delaySeconds));
        // The JSON of both descriptions goes into propertyCodeStr: the detail text (also the
        // action's name) and the shorter text for the main list.
        action.setPropertyCodeStr(new Gson().toJson(desInfo));
        action.setDelayInterval(delaySeconds);
        onSaveAction(action);
        return true;
    }

    /** The delay being edited, in seconds ("" for a new one). */
    @Override
    public String getValue(String code) {
        // The code is ignored: this dialog edits only one value.
        if (mDelayData == null || mDelayData.getDelayInterval() == null) {
            return "";
        }
        return String.valueOf(mDelayData.getDelayInterval());
    }
}
