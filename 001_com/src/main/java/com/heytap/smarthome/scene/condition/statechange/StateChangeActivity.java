/*
 * Lets the user pick a state-change scene condition; the list holds one entry, "after sleep".
 * initData fills the list, reads the multi-condition type, the chosen conditions and any condition
 * being edited from the intent, and marks entries that conflict using MultiConditionLogicEngine.
 * initActionBar then builds the toolbar and an adapter over the filled list, and setListener needs
 * that adapter, so onCreate must keep this order. A tap builds or updates a SceneConditionBo and
 * sends it to AddSceneActivity as a one-element result, then the screen finishes.
 */
package com.heytap.smarthome.scene.condition.statechange;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.locationScene.model.BaseType;
import com.heytap.smarthome.scene.ui.condition.multi.MultiConditionLogicEngine;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.LayoutUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StateChangeActivity extends BaseActivity {
    public static final String TAG = "StateChangeActivity";
    public static final int START_CHANNEL_ADD_SCENE_CODE = 100;
    /**
     * This sub type value is written into the condition for the after sleep entry.
     */
    public static final byte SUBTYPE_AFTER_SLEEP = 7;
    /**
     * The title is read from app resources when the class loads. Entries are matched to sub types
     * by comparing their text with it.
     */
    public static final String TITLE_AFTER_SLEEP
            = AppUtil.getAppContext().getString(R.string.scence_after_sleep_title);
    private NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;
    private NearRecyclerView mRecyclerview;
    private StateChangeListAdapter mAdapter;
    private List<BaseType> mStateChangeList = new ArrayList<>();
    /**
     * The starting value 1 is replaced in initData, where a missing extra gives 0.
     */
    private int mMultiConditionType = 1;//多条件逻辑关系
    private int mAvailableTaskAmount;//可用的空位
    private SceneConditionAddResult mSceneConditionAddResult;
    /**
     * This is the local id of the condition being edited, or 0 when adding. It is sent back as
     * data_scene_condition_local_id.
     */
    private long mLastSceneConditionBoLocalId;
    private SceneConditionBo mUpdateSceneConditionBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_state_change);
        initData();
        initActionBar();
        setListener();
    }

    /**
     * Maps an entry title back to its sub type by text. Any other title gives -1.
     */
    private byte getSubTypeByTitle(String title) {
        byte subType = -1;
        if (StringUtil.equals(title, TITLE_AFTER_SLEEP)) {
            subType = SUBTYPE_AFTER_SLEEP;
        }
        return subType;
    }

    /**
     * Any sub type other than SUBTYPE_AFTER_SLEEP gives an empty string.
     */
    public static String getTitleBySubType(int subType) {
        String title = "";
        switch (subType) {
            case SUBTYPE_AFTER_SLEEP:
                title = AppUtil.getAppContext().getString(R.string.scence_after_sleep_title);
                break;
        }
        return title;
    }

    private void initActionBar() {
        mToolbar = findViewById(R.id.tb);
        mToolbar.setTitle(R.string.scene_new_scene_condition_statechange);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws a NullPointerException at once if no support action bar is available after
        // setSupportActionBar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        mColorAppBarLayout = findViewById(R.id.abl);

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StateChangeListAdapter(mStateChangeList, this);
        mRecyclerview.setAdapter(mAdapter);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mColorAppBarLayout, mRecyclerview, mContext.getResources().getDimensionPixelSize(R.dimen.M11));
    }

    private void initData() {

        // The entry is added before conflicts are computed, so the loop below covers it.
        mStateChangeList.add(new BaseType(R.layout.scene_statechange_normal_item, getString(R.string.scence_after_sleep_desc), TITLE_AFTER_SLEEP));
        //读取附着于 Activity 的 Intent
        Intent intent = getIntent();
        mMultiConditionType = intent.getIntExtra("data_scene_condition_multi_type", 0);
        mAvailableTaskAmount = intent.getIntExtra("data_scene_condition_available_task_amount", 0);
        Serializable serializable = intent.getSerializableExtra("data_scene_condition_list");
        // Conflict flags are set only when the chosen conditions arrive as a
        // SceneConditionAddResult. Otherwise entries keep their default flag.
        if (serializable instanceof SceneConditionAddResult) {
            mSceneConditionAddResult = (SceneConditionAddResult) serializable;
            for (int i = 0; i < mStateChangeList.size(); i++) {
                //true:和选择的条件冲突   false:和选择的条件不冲突
                SceneConditionBo sceneConditionBo = new SceneConditionBo();
                sceneConditionBo.setTriggerCondition(null);
                sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE);
                sceneConditionBo.setSubType(getSubTypeByTitle(mStateChangeList.get(i).getTitle()));
                mStateChangeList.get(i).setConflict(MultiConditionLogicEngine.INSTANCE.isConflict(mMultiConditionType, sceneConditionBo, mSceneConditionAddResult.getSceneConditionBoList()));
            }
        }

        serializable = intent.getSerializableExtra("data_scene_condition");
        //如果是编辑一个条件，将要编辑的条件传递过来
        if (serializable instanceof SceneConditionBo) {
            mUpdateSceneConditionBo = (SceneConditionBo) serializable;
            mLastSceneConditionBoLocalId = mUpdateSceneConditionBo.getClientLocalId();
        }
    }

    /**
     * 跳转到创建情景页面，并传入选中的状态变化条件
     */
    private void saveLocationScene(BaseType item) {
        // The condition is sent to AddSceneActivity only when the channel extra is missing or
        // equals START_CHANNEL_ADD_SCENE_CODE. Any other value just finishes.
        if (getIntent().getIntExtra("LocationInfoActivity", START_CHANNEL_ADD_SCENE_CODE) == START_CHANNEL_ADD_SCENE_CODE) {
            Intent startSceneDetailActivityIntent = new Intent();
            startSceneDetailActivityIntent.setClass(this, AddSceneActivity.class);
            // CLEAR_TOP returns to an AddSceneActivity already in the task and removes the screens
            // above it, this one included.
            startSceneDetailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startSceneDetailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When editing, the passed condition is reused, so its id and other fields carry over.
            // A new condition gets its local id and update time from the current milliseconds.
            SceneConditionBo sceneConditionBo = mUpdateSceneConditionBo;
            if (sceneConditionBo == null) {
                sceneConditionBo = new SceneConditionBo();
                sceneConditionBo.setTriggerCondition(null);
                sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE);
                sceneConditionBo.setName(getString(R.string.scene_new_scene_condition_statechange));
                sceneConditionBo.setClientLocalId(System.currentTimeMillis());
                sceneConditionBo.setUpdateTime(System.currentTimeMillis() + "");
                sceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
            }
            // In both cases the sub type and description come from the tapped entry's title.
            sceneConditionBo.setSubType(getSubTypeByTitle(item.getTitle()));
            sceneConditionBo.setDescription(item.getTitle());
            List<SceneConditionBo> sceneConditionBoList = new ArrayList<>();
            sceneConditionBoList.add(sceneConditionBo);
            startSceneDetailActivityIntent.putExtra("data_scene_condition_list", new SceneConditionAddResult(sceneConditionBoList));
            // This is 0 for a new condition, because the field is set only when editing.
            startSceneDetailActivityIntent.putExtra("data_scene_condition_local_id", mLastSceneConditionBoLocalId);
            startActivity(startSceneDetailActivityIntent);
        }
        finish();

    }

    private void setListener() {
        // The position is ignored; only the tapped item decides the result.
        mAdapter.setOnClickItemClickListener((item, position) -> saveLocationScene(item));

    }


}
