/*
 * Shows a list of open/close labels for a scene passed in the launching intent, and turns the
 * tapped row into a scene-switch action for NewAddSceneActivity. onCreate reads the scene extra
 * and must run initActionBar before init, because init attaches the layout manager and adapter to
 * the list view that initActionBar looks up. The adapter reads its rows from statusLabels, keyed
 * by the same byte that is later written as the sub-scene status. A tap builds one SceneActionBo
 * and wraps it in a SceneActionAddResult. It then starts the editor with clear-top and new-task
 * flags and finishes this screen.
 */
package com.heytap.smarthome.ui.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneActionAddResult;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSwitchSceneStatusActivity extends BaseActivity {
    private static final String TAG = "TaskSwitchSceneStatusActivity";
    private static final int REQUEST_CODE_SCENE_ACTION = 2040;
    private static final int REQUEST_CODE_SCENE_STATUS = 2041;

    /**
     * Maps a scene status byte to its label and is filled in init. Its size is the row count, and
     * the row at position n reads the entry stored under byte n.
     */
    private Map<Byte, String> statusLabels = new HashMap<>();
    private InnerColorLinearLayoutManager layoutManager;
    private LayoutInflater inflater;
    private NormalViewAdapter adapter;
    private NearRecyclerView recyclerView;
    private NearToolbar toolbar;
    private NearAppBarLayout appBarLayout;
    private SceneBo scene;

    private void init() {
        inflater = LayoutInflater.from(this);
        layoutManager = new InnerColorLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NormalViewAdapter();
        recyclerView.setAdapter(adapter);

        statusLabels.put(DataConstants.SCENE_STATUS_ON,getString(R.string.scene_open_action));
        statusLabels.put(DataConstants.SCENE_STATUS_OFF,getString(R.string.scene_close_action));
    }


    /**
     * Looks up the list, toolbar and app bar, and titles the toolbar from scene, so scene must
     * already be set. The list view is also found here, which is why init depends on this method
     * having run.
     */
    private void initActionBar(){
        recyclerView = findViewById(R.id.content);

        toolbar = findViewById(R.id.tb);
        toolbar.setTitle(scene.getName());
        toolbar.setIsTitleCenterStyle(false);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        appBarLayout = findViewById(R.id.abl);

        recyclerView.setNestedScrollingEnabled(true);
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On API 16 and up the listener removes itself on its first pass, so the padding
                // is computed once from the first measured app bar height. On older versions it
                // runs again on every layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Top padding is the app bar height plus a fixed spacing. With clipToPadding
                // false, rows are drawn into the padding area as they scroll up under the app bar
                // instead of being cut off at its edge.
                int h = appBarLayout.getMeasuredHeight() + (int) getResources().getDimension(R.dimen.NXM11);
                recyclerView.setPadding(0, h, 0, 0);
                recyclerView.setClipToPadding(false);
            }
        });

        // Moves the app bar's content below the status bar by the status bar's height.
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight((Context) this), 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_scene_content);

        // Without a scene there is nothing to list and no toolbar title, so the screen closes
        // before any view setup runs.
        Serializable serializable = getIntent().getSerializableExtra("data_scene");
        if (serializable != null) {
            scene = (SceneBo) serializable;
        } else {
            LogUtil.log(TAG, "onCreate,do not has mCurrentScene,just finish it.");
            finish();
            return;
        }

        // Order matters: init uses the list view that initActionBar looks up.
        initActionBar();
        init();
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        ImageView arrowImage;
        View itemView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.descText = itemView.findViewById(R.id.des);
            this.arrowImage = itemView.findViewById(R.id.arrow);
        }
    }

    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // All rows share this one view type, and onCreateViewHolder does not read it.
            return 2;
        }

        /**
         * Turns the position into a byte key through its decimal text, so position 0 looks up byte
         * 0 and position 1 looks up byte 1. A key with no entry gives null text.
         */
        public String getItem(int position) {
            return statusLabels.get(Byte.valueOf(""+position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String string = getItem(position);
            if (holder != null && holder instanceof ContentViewHolder) {
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                contentHolder.descText.setText(string);
                // Rows carry no arrow; a tap commits the choice and closes this screen.
                contentHolder.arrowImage.setVisibility(View.GONE);
                contentHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View v) {
                        Intent intent = new Intent(TaskSwitchSceneStatusActivity.this, NewAddSceneActivity.class);
                        // When scene is null the editor is still started, but without any action
                        // extras.
                        if(scene!=null){
                            SceneActionBo actionBo = new SceneActionBo();
                            actionBo.setSubSceneId(scene.getId());
                            // The status sent is the row position as a byte, the same key used to
                            // pick this row's label.
                            actionBo.setSubSceneStatus(Byte.valueOf(""+position));
                            actionBo.setName(scene.getName());
                            SceneDesInfo desInfo = new SceneDesInfo();
                            // The main-list description is the label followed directly by the
                            // scene name, with no separator. Both descriptions are stored together
                            // as JSON in propertyCodeStr.
                            desInfo.setSceneMainListDes(string + scene.getName());
                            desInfo.setSceneDetailsDes(scene.getName());
                            Gson gson = new Gson();
                            actionBo.setPropertyCode("3");
                            actionBo.setPropertyCodeStr(gson.toJson(desInfo));
                            actionBo.setOrder(10000);
                            actionBo.setOperationType(DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE);
                            // Creation and update times share one millisecond timestamp, stored as
                            // decimal text.
                            long now = System.currentTimeMillis();
                            actionBo.setUpdateTime("" + now);
                            actionBo.setCreateTime("" + now);

                            // The single action goes to the editor as a one-element list inside
                            // SceneActionAddResult.
                            SceneActionAddResult sceneChooseActionResult = new SceneActionAddResult();
                            List<SceneActionBo> beans = new ArrayList<>();
                            beans.add(actionBo);
                            sceneChooseActionResult.setSceneActionBoList(beans);
                            intent.putExtra("data_scene_action", sceneChooseActionResult);
                            // The action to be replaced is forwarded unchanged from this screen's
                            // own intent, and is null if that extra is absent.
                            intent.putExtra("intent_to_be_replaced_scene_action",getIntent().getSerializableExtra("intent_to_be_replaced_scene_action"));
                        }
                        // Clear-top brings an existing editor instance forward and closes the
                        // activities above it in its task; finish below also closes this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return statusLabels.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.scene_simple_item, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public String getPageId() {
        return "1035";
    }
}
