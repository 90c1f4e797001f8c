/*
 * Shows a list of home and company location triggers for a scene and returns the picked one as a
 * location condition. onCreate builds the list rows, reads the other conditions and the
 * multi-condition type from the launching intent, and attaches the click handler. It then checks
 * the row being edited and flags rows that would conflict with the other conditions. A click on a
 * row that does not conflict moves the check mark and turns the row title into a numeric sub type.
 * It then either reopens the add-scene screen with the new condition or posts an event for the
 * recommend flow, and closes this screen.
 */
package com.heytap.smarthome.scene.locationScene.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.base.BaseEventActivity;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager;
import com.heytap.smarthome.scene.locationScene.adapter.LocationInfoListAdapter;
import com.heytap.smarthome.scene.locationScene.model.BaseType;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.scene.ui.condition.multi.MultiConditionLogicEngine;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.LayoutUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 位置变化 细分项  界面
 */

public class LocationInfoActivity extends BaseEventActivity {
    public final static String TAG = "LocationInfoActivity";

    /**
     * These labels are looked up once, when the class is initialized, so they keep the language in
     * effect at that moment. The same strings serve as row titles and as the keys for getSubType,
     * so a row title and its constant must stay identical.
     */
    public static final String HOME = AppUtil.getAppContext().getString(R.string.home);
    public static final String TO_HOME = AppUtil.getAppContext().getString(R.string.to_home);
    public static final String LEAVE_COMPANY_TO_HOME = AppUtil.getAppContext().getString(R.string.leave_company_to_home);
    public static final String TO_HOME_NEARBY = AppUtil.getAppContext().getString(R.string.to_arround_home);
    public static final String LEAVE_COMPANY_TO_HOME_NEARBY = AppUtil.getAppContext().getString(R.string.leave_company_arround_home);
    public static final String LEAVE_HOME = AppUtil.getAppContext().getString(R.string.leave_home);

    public static final String COMPANY = AppUtil.getAppContext().getString(R.string.company);
    public static final String TO_COMPANY = AppUtil.getAppContext().getString(R.string.to_company);
    public static final String LEAVE_HOME_TO_COMPANY = AppUtil.getAppContext().getString(R.string.leave_home_to_company);
    public static final String TO_COMPANY_NEARBY = AppUtil.getAppContext().getString(R.string.to_arround_company);
    public static final String LEAVE_HOME_TO_COMPANY_NEARBY = AppUtil.getAppContext().getString(R.string.leave_home_arround_company);
    public static final String LEAVE_COMPANY = AppUtil.getAppContext().getString(R.string.leave_company);

    /**
     * Start channel values are read from the launching intent under the TAG key. Code 100 is also
     * the EventMsg code that closes the chooser screens; see handEvent.
     */
    public static final int START_CHANNEL_ADD_SCENE_CODE = 100;
    public static final int START_CHANNEL_RECOMMEND_SCENE_CODE = 200;

    private List<BaseType> mBaseTypeList = new ArrayList<>();
    private LocationInfoListAdapter mAdapter;
    /**
     * Index of the checked row in mBaseTypeList. It starts at 0, the tip row, so the first click
     * only unchecks a row that was never checked.
     */
    private int mLastClickPosition = 0;
    /**
     * Condition passed in for editing. When it is set, saveLocationScene updates it instead of
     * creating a new one.
     */
    private SceneConditionBo mUpdateSceneConditionBo;

    private int mMultiConditionType = 1;
    private int mAvailableTaskAmount;
    /**
     * Other conditions of the scene, used for conflict checks. updateCurrent removes the condition
     * being edited from this list.
     */
    private SceneConditionAddResult mSceneConditionAddResult;
    /**
     * Client local id of the edited condition, sent back to the add-scene screen. It stays 0 when
     * a new condition is added.
     */
    private long mLastSceneConditionBoLocalId;

    /**
     * 位置变化的细分场景SubType
     */
    public static final byte KEY_INTENT_DATA_LOCATION_SUBTYPE_DEFAULT = 0x00;
    public static final String KEY_INTENT_DATA_LOCATION_SUBTYPE = "data_scene_condition_location_subtype";



    private void initActionBar() {
        NearToolbar mToolbar = this.findViewById(R.id.tb);
        NearAppBarLayout mAppBarLayout = this.findViewById(R.id.abl);
        mToolbar.setTitle(R.string.scene_new_scene_condition_location);
        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        Objects.requireNonNull(bar)
                .setDisplayHomeAsUpEnabled(true);
        NearRecyclerView recyclerView = this.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds this same list instance, so later changes to mBaseTypeList only need
        // notify calls.
        mAdapter = new LocationInfoListAdapter(mBaseTypeList, this);
        recyclerView.setAdapter(mAdapter);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mAppBarLayout, recyclerView, mContext.getResources().getDimensionPixelSize(R.dimen.M11));
    }

    private void initData() {
        // Rows in display order: a tip, the home header, five home options, the company header,
        // five company options, then a bottom spacer. Click positions index into this list.
        mBaseTypeList.add(new BaseType(R.layout.list_item_location_scence_tips, this.getString(R.string.scene_location_change_tips), getString(R.string.scene_location_change_tips_point)));
        mBaseTypeList.add(new BaseType(R.layout.list_item_location_scence_single_bold_text, null, HOME));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, TO_HOME));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, TO_HOME_NEARBY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, getString(R.string.leave_company_to_home_des), LEAVE_COMPANY_TO_HOME));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, getString(R.string.leave_company_arround_home_des), LEAVE_COMPANY_TO_HOME_NEARBY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, LEAVE_HOME));
        mBaseTypeList.add(new BaseType(R.layout.list_item_location_scence_single_bold_text, null, COMPANY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, TO_COMPANY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, TO_COMPANY_NEARBY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, getString(R.string.leave_home_to_company_des), LEAVE_HOME_TO_COMPANY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, getString(R.string.leave_home_arround_company_des), LEAVE_HOME_TO_COMPANY_NEARBY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_normal_item, null, LEAVE_COMPANY));
        mBaseTypeList.add(new BaseType(R.layout.scene_location_bottom_empty_view, null));
        Intent intent = getIntent();
        // A missing extra gives 0, which replaces the field's initial value of 1. The value is
        // only passed to the conflict engine.
        mMultiConditionType = intent.getIntExtra("data_scene_condition_multi_type", 0);
        mAvailableTaskAmount = intent.getIntExtra("data_scene_condition_available_task_amount", 0);
        Serializable serializable = intent.getSerializableExtra("data_scene_condition_list");
        // Any other extra leaves the field null, and updateCurrent then skips all conflict checks.
        if (serializable instanceof SceneConditionAddResult) {
            mSceneConditionAddResult = (SceneConditionAddResult) serializable;
        }

    }

    /**
     * Maps a row title to the sub type byte stored in the condition, from 1 (TO_HOME) to 10
     * (LEAVE_HOME_TO_COMPANY_NEARBY). A title that matches none of the ten options, such as a
     * header, gives 0. For example, the LEAVE_COMPANY row gives 8.
     */
    private byte getSubType(String title) {
        return StringUtil.equals(title, TO_HOME) ? (byte) 1 : StringUtil.equals(title, TO_HOME_NEARBY) ? (byte) 2 :
                StringUtil.equals(title, LEAVE_HOME) ? (byte) 3 : StringUtil.equals(title, LEAVE_COMPANY_TO_HOME) ? (byte) 4 :
                        StringUtil.equals(title, LEAVE_COMPANY_TO_HOME_NEARBY) ? (byte) 5 : StringUtil.equals(title, TO_COMPANY) ? (byte) 6 :
                                StringUtil.equals(title, TO_COMPANY_NEARBY) ? (byte) 7 : StringUtil.equals(title, LEAVE_COMPANY) ? (byte) 8 :
                                        StringUtil.equals(title, LEAVE_HOME_TO_COMPANY) ? (byte) 9 :
                                                StringUtil.equals(title, LEAVE_HOME_TO_COMPANY_NEARBY) ? (byte) 10 : KEY_INTENT_DATA_LOCATION_SUBTYPE_DEFAULT;

    }

    //点击后返回添加场景界面
    private void saveLocationScene(BaseType baseType) {
        //通知关闭上级选择界面
        EventBus.getDefault().post(new EventMsg(START_CHANNEL_ADD_SCENE_CODE));
        // Falls back to the add-scene channel when the caller set no channel.
        int startChannel = getIntent().getIntExtra(TAG, START_CHANNEL_ADD_SCENE_CODE);
        if (startChannel == START_CHANNEL_ADD_SCENE_CODE) {
            Intent intent = new Intent();
            intent.setClass(this, AddSceneActivity.class);
            // If an add-scene screen is already in the task, the screens above it are cleared and
            // it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reusing the edited condition keeps its id and other fields. A new condition gets the
            // current time as its client local id and as its update time.
            SceneConditionBo sceneConditionBo = mUpdateSceneConditionBo;
            if (sceneConditionBo == null) {
                sceneConditionBo = new SceneConditionBo();
                sceneConditionBo.setTriggerCondition(null);
                sceneConditionBo.setType(DataConstants.SCENE_CONDITION_TYPE_LOCATION);
                sceneConditionBo.setName(getString(R.string.scene_new_scene_condition_location));
                sceneConditionBo.setClientLocalId(System.currentTimeMillis());
                sceneConditionBo.setUpdateTime(System.currentTimeMillis() + "");
                sceneConditionBo.setPriority(DataConstants.DEFAULT_PRIORITY);
            }
            // Both the sub type and the description come from the clicked row's title.
            sceneConditionBo.setSubType(getSubType(baseType.getTitle()));
            sceneConditionBo.setDescription(baseType.getTitle());
            List<SceneConditionBo> list = new ArrayList<>();
            list.add(sceneConditionBo);
            // The result holds only this one condition, under the same key that initData reads.
            SceneConditionAddResult result = new SceneConditionAddResult(list);
            intent.putExtra("data_scene_condition_list", result);
            intent.putExtra("data_scene_condition_local_id", mLastSceneConditionBoLocalId);
            startActivity(intent);
        } else if (startChannel == START_CHANNEL_RECOMMEND_SCENE_CODE) {
            // The recommend flow gets code 102 over EventBus instead of an intent. Any other
            // channel value only closes this screen.
            EventBus.getDefault().post(new EventMsg(102));
        }
        finish();
    }

    private void setListener() {
        mAdapter.setOnClickItemClickListener((type, position) -> {
            LogUtil.d(TAG, "setListener position:" + position + "  baseType:" + type);
            // A conflicting row only shows a toast; the selection and the condition stay
            // unchanged.
            if (mBaseTypeList.get(position).isConflict()) {
                ToastUtil.getInstance().showToast(R.string.scene_condition_conflict_toast);
                return;
            }
            // The range check keeps a bad stored index from being used to uncheck a row.
            if (mLastClickPosition >= 0 && mLastClickPosition < mBaseTypeList.size()) {
                mBaseTypeList.get(mLastClickPosition).setChecked(false);
                mAdapter.notifyItemChanged(mLastClickPosition, Integer.valueOf(1));
            }
            mBaseTypeList.get(position).setChecked(true);
            mAdapter.notifyItemChanged(position, Integer.valueOf(1));
            mLastClickPosition = position;
            // type is the clicked row's BaseType, and its title decides the saved sub type.
            saveLocationScene(type);
        });
    }

    private void updateCurrent() {
        Intent intent = getIntent();
        // This extra is present only when an existing condition is being edited. Without it no row
        // starts checked and nothing is removed from the conflict list.
        SceneConditionBo sceneConditionBo = (SceneConditionBo) intent.getSerializableExtra("data_scene_condition");
        if (sceneConditionBo != null) {
            mUpdateSceneConditionBo = sceneConditionBo;
            mLastSceneConditionBoLocalId=sceneConditionBo.getClientLocalId();
            if (mSceneConditionAddResult!=null){
                for (int i=0;i<mSceneConditionAddResult.getSceneConditionBoList().size();i++){
                    // Conditions are matched by client local id, and the loop stops after the
                    // first match.
                    if (mUpdateSceneConditionBo.getClientLocalId()==mSceneConditionAddResult.getSceneConditionBoList().get(i).getClientLocalId()){
                        //更新完成后,对选择列表最后所有的列表进行冲突校验,所以需要减去正在更新的场景
                        mSceneConditionAddResult.getSceneConditionBoList().remove(i);
                        break;
                    }
                }
            }
            byte subType = sceneConditionBo.getSubType();
            // The row is found by comparing titles with the manager's description for the sub
            // type, so a row is checked only when that description equals one of the label
            // constants. If none matches, mLastClickPosition keeps its previous value.
            String subTitle = LocationSceneManager.Companion.getMLocationSceneManagerInstance().getLocationSceneDesc(subType);
            for (int i = 0; i < mBaseTypeList.size(); i++) {
                BaseType baseType = mBaseTypeList.get(i);
                if (StringUtil.equals(baseType.getTitle(), subTitle)) {
                    baseType.setChecked(true);
                    mLastClickPosition = i;
                } else {
                    baseType.setChecked(false);
                }
            }
            LogUtil.d(TAG, "updateCurrent subType:" + subType + "  subTitle:" + subTitle + "  mLastClickPosition:" + mLastClickPosition + "  sceneConditionBo:" + sceneConditionBo);
        }

        for (int i = 0; i < mBaseTypeList.size(); i++) {
            SceneConditionBo sceneConditionBo1 = new SceneConditionBo();
            sceneConditionBo1.setTriggerCondition(null);
            sceneConditionBo1.setType(DataConstants.SCENE_CONDITION_TYPE_LOCATION);
            // Rows that are not options get sub type 0 and are tested as well.
            sceneConditionBo1.setSubType(getSubType(mBaseTypeList.get(i).getTitle()));
            //根据位置变化的场景细分项，生成虚拟SceneConditionBo类型进行整体筛选冲突解析
            if (null != mSceneConditionAddResult) {
                // Each row is tested against the remaining conditions under the multi-condition
                // type read from the intent. No flag is set when the condition list is absent.
                boolean conflict = MultiConditionLogicEngine.INSTANCE.isConflict(mMultiConditionType, sceneConditionBo1, mSceneConditionAddResult.getSceneConditionBoList());
                mBaseTypeList.get(i).setConflict(conflict);
            }
        }
        // One full refresh covers both the check marks and the conflict flags set above.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info_room);
        // The order matters: setListener needs the adapter created here, and updateCurrent needs
        // the rows and intent data loaded by initData.
        initActionBar();
        initData();
        setListener();
        updateCurrent();

    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(EventMsg msg) {
        // Code 100 is the close request that saveLocationScene posts, so chooser screens listening
        // for it close too. Other codes are ignored.
        if (msg.getMsgCode() == 100) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without sending any condition back.
        finish();
    }

    @Override
    public void finish() {
        // Every exit path (a saved choice, a code 100 event or Back) ends in this finish.
        super.finish();
    }
}
