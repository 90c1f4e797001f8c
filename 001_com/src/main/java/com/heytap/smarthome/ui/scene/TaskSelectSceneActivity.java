/*
 * Shows the user's manual scenes so one can be picked as a run-scene task, then passes the pick to
 * NewAddSceneActivity. onCreate finds the views in initActionBar, and init then sets up the
 * adapter and starts GetScenesPresenter. The presenter reports back through the LoadDataView
 * methods: renderView, showLoading, showRetry, showError and showNoData. renderView refills the
 * scenes list that the adapter reads. The presenter's page-end listener writes pageToEnd, which
 * both the footer row and the scroll listener read. Scene ids passed in the launching intent
 * appear disabled.
 */
package com.heytap.smarthome.ui.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseHomeRemovedActivity;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneActionAddResult;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.ui.scene.presenters.GetScenesPresenter;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.NavigationUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectSceneActivity extends BaseHomeRemovedActivity implements LoadDataView<List<SceneBo>> {

    private static final String logTag = "TaskSelectSceneActivity";
    private static final int REQUEST_CODE_FIRST = 2020;
    private static final int REQUEST_CODE_SECOND = 2021;

    private NearRecyclerView recyclerView;
    private NearToolbar toolbar;
    private LoadAndEmptyView loadAndEmptyView;
    private NearAppBarLayout appBarLayout;

    /**
     * Backing list for the adapter. renderView clears it and refills it, so it holds only the
     * filtered result of the latest load.
     */
    private List<SceneBo> scenes = new ArrayList<>();

    private LayoutInflater inflater;

    private GetScenesPresenter presenter;
    /**
     * Set by the presenter's PageToEndListener. While true, the footer shows no-more-data and
     * reaching the end of the list asks for no further load.
     */
    private boolean pageToEnd;

    private NormalViewAdapter adapter;
    private InnerColorLinearLayoutManager layoutManager;

    /**
     * Ids of scenes already chosen, copied from the intent_added_scenes extra. Rows whose id
     * appears here are disabled and dimmed.
     */
    private ArrayList<String> addedSceneIds = new ArrayList<>();


    /**
     * Lists the scenes followed by one footer row. View type 6 marks the footer and 2 marks a
     * scene, so with 3 scenes, positions 0 to 2 are scenes and position 3 is the footer.
     */
    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returns null for the footer position, so callers must check the holder type before using
         * the result.
         */
        public SceneBo getItem(int position) {
            if (position == scenes.size()) {
                //最后一个loadmore
                return null;
            }
            return scenes.get(position);
        }

        @Override
        public int getItemCount() {
            // one extra item for the load-more footer
            return scenes.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == scenes.size()) {
                return 6;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // At the footer position this is null, but it is read only in the ContentViewHolder
            // branch. That position never reaches the branch, because onCreateViewHolder gives it
            // a LoadMoreFootHolder.
            SceneBo scene = getItem(position);
            if (holder != null) {
                if (holder instanceof ContentViewHolder) {
                    ((ContentViewHolder) holder).descView.setText(scene.getName());
                    ((ContentViewHolder) holder).arrowView.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).rootView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void noDoubleClick(View view) {
                            // Builds a single run-scene action for the tapped scene, wraps it in a
                            // SceneActionAddResult and hands it to NewAddSceneActivity under the
                            // data_scene_action extra.
                            Intent intent = new Intent(TaskSelectSceneActivity.this, NewAddSceneActivity.class);
                            SceneActionBo sceneActionBo = new SceneActionBo();
                            sceneActionBo.setSubSceneId(scene.getId());
                            sceneActionBo.setSubSceneStatus(DataConstants.SCENE_STATUS_ON);
                            sceneActionBo.setName(scene.getName());
                            sceneActionBo.setOrder(10000);
                            sceneActionBo.setOperationType(DataConstants.SCENE_ACTION_TYPE_RUN_SCENE);
                            SceneDesInfo desInfo = new SceneDesInfo();

                            desInfo.setSceneDetailsDes(scene.getName());
                            // The description holds the plain scene name and the name after the
                            // run-scene prefix string. It travels inside the action as JSON
                            // produced by Gson.
                            desInfo.setSceneMainListDes(getString(R.string.scene_new_scene_task_run_scene_prefix) + scene.getName());
                            Gson gson = new Gson();
                            sceneActionBo.setPropertyCode("3");
                            sceneActionBo.setPropertyCodeStr(gson.toJson(desInfo));

                            // Create time and update time get the same millisecond value, written
                            // as a decimal string.
                            long currentTime = System.currentTimeMillis();
                            sceneActionBo.setUpdateTime(currentTime + "");
                            sceneActionBo.setCreateTime(currentTime + "");

                            SceneActionAddResult resultNoFail = new SceneActionAddResult();
                            List<SceneActionBo> sceneActionBoList = new ArrayList<>();
                            sceneActionBoList.add(sceneActionBo);
                            resultNoFail.setSceneActionBoList(sceneActionBoList);
                            intent.putExtra("data_scene_action", resultNoFail);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Forwards the action to be replaced unchanged when the launching
                            // intent carried one; the forwarded value is null when that extra is
                            // absent.
                            intent.putExtra("intent_to_be_replaced_scene_action", getIntent().getSerializableExtra("intent_to_be_replaced_scene_action"));
                            startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                            // Closes this picker right after starting the next screen, so it is
                            // not left open behind it.
                            finish();
                        }
                    });
                    // Rows for scenes already added are disabled and drawn at 40% opacity. The
                    // else branch resets both because a recycled holder may still carry the
                    // disabled state from an earlier row.
                    if (isSceneAdded(scene.getId())) {
                        ((ContentViewHolder) holder).rootView.setEnabled(false);
                        ((ContentViewHolder) holder).rootView.setAlpha(0.4f);
                    } else {
                        ((ContentViewHolder) holder).rootView.setEnabled(true);
                        ((ContentViewHolder) holder).rootView.setAlpha(1);
                    }
                } else if (holder instanceof LoadMoreFootHolder) {
                    // The footer reflects pageToEnd as it stood when the row was bound. It changes
                    // only when the row is bound again, for example after notifyDataSetChanged in
                    // renderView.
                    if (pageToEnd) {
                        ((LoadMoreFootHolder) holder).footerView.showNoMoreData();
                    } else {
                        ((LoadMoreFootHolder) holder).footerView.showLoading();
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Type 6 is the footer position from getItemViewType. That row is a FooterLoadingView
            // built in code, which lets LoadMoreFootHolder cast its item view back to that class.
            if (viewType == 6) {
                FooterLoadingView footerView = new FooterLoadingView(getContext());
                holder = new LoadMoreFootHolder(footerView);
            } else {
                View inflate = inflater.inflate(R.layout.scene_simple_item, parent, false);
                holder = new ContentViewHolder(inflate);
            }
            return holder;
        }

        class LoadMoreFootHolder extends RecyclerView.ViewHolder {

            public FooterLoadingView footerView;

            public LoadMoreFootHolder(View itemView) {
                super(itemView);
                footerView = (FooterLoadingView) itemView;
            }
        }
    }

    /**
     * Holds the row view together with its label and arrow from scene_simple_item. In this list
     * the arrow is hidden on every bound row.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView descView;
        ImageView arrowView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            descView = itemView.findViewById(R.id.des);
            arrowView = itemView.findViewById(R.id.arrow);
        }
    }


    /**
     * Relies on initActionBar having already found loadAndEmptyView and recyclerView. It sizes the
     * loading view, attaches the adapter, reads the added ids and requests the first load.
     */
    private void init() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadAndEmptyView.getLayoutParams();

        // Height is the window height minus the value DensityUtil.dpToPx returns for 140. For a
        // 2400 px window and a result of 420 px, the loading view becomes 1980 px tall.
        layoutParams.height = NavigationUtil.getWindowHeight(getWindow()) - DensityUtil.dpToPx(context, 140.0f);
        loadAndEmptyView.setLayoutParams(layoutParams);

        inflater = LayoutInflater.from(this);

        layoutManager = new InnerColorLinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new NormalViewAdapter();

        recyclerView.setAdapter(adapter);

        ArrayList<String> addedScenes = getIntent().getStringArrayListExtra("intent_added_scenes");
        // A missing or empty extra leaves addedSceneIds empty, so no row is disabled.
        if (addedScenes != null && !addedScenes.isEmpty()) {
            addedSceneIds.clear();
            addedSceneIds.addAll(addedScenes);
        }

        presenter = new GetScenesPresenter();
        presenter.setLoadView(this);
        presenter.setPageToEndListener(new PageToEndListener() {
            @Override
            public void onPageToEnd(boolean pageToEnd) {
                TaskSelectSceneActivity.this.pageToEnd = pageToEnd;
            }
        });
        presenter.loadScenes(1);
        // Each time the endless-scroll listener reports the end, it asks for another load, unless
        // the presenter has already reported the last page.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                if (pageToEnd) {
                    //已经滚动到最后
                } else {
                    presenter.loadScenes(1);
                }
            }
        });
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.tb);
        loadAndEmptyView=findViewById(R.id.loading_and_empty_view);
        recyclerView = findViewById(R.id.content);
        toolbar.setTitle(R.string.scene_new_scene_run_scene);
        appBarLayout = (NearAppBarLayout) findViewById(R.id.abl);
        toolbar.setIsTitleCenterStyle(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The app bar's height is known only after layout. This listener then pads the list's top
        // by that height and turns off clip-to-padding, so rows can scroll under the bar. It
        // removes itself on API 16 and later, so there it runs once.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        int appBarHeight = appBarLayout.getMeasuredHeight();
                        recyclerView.setPadding(0, appBarHeight, 0, 0);
                        recyclerView.setClipToPadding(false);
                    }
                });
        // Pads the app bar by the status bar height so its content starts below the status bar.
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight((Context) this), 0, 0);
    }


    /**
     * Linear scan using equals; returns false when addedSceneIds is empty.
     */
    private boolean isSceneAdded(String sceneId) {
        for (String item : addedSceneIds) {
            if (item.equals(sceneId)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void renderView(List<SceneBo> allScenes) {
        LogUtil.debug(logTag, "mBaseLoadDataView,renderView,data=" + allScenes);
        // Ignores results that arrive once the activity is finishing or destroyed, leaving its
        // views untouched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        scenes.clear();
        if (allScenes != null && !allScenes.isEmpty()) {
            for (SceneBo item :
                    allScenes) {
                // Keeps only manual scenes. From input types manual, timer and manual, the list
                // keeps the two manual ones.
                if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(item.getType())) {
                    scenes.add(item);
                }
            }
        }
        if (scenes.isEmpty()){
            loadAndEmptyView.showNoData();
        }else {
            // showLoading may have hidden the list while it was empty, so it is shown again before
            // the content state.
            recyclerView.setVisibility(View.VISIBLE);
            loadAndEmptyView.showContent();
        }
        // Rebinds every row, the footer included, so the footer picks up the current pageToEnd.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData(List<SceneBo> data) {
        loadAndEmptyView.showNoData();
    }

    @Override
    public void hideLoading() {
        loadAndEmptyView.hideLoading();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActionBar must run before init, because init uses views that initActionBar looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_content);
        initActionBar();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
        loadAndEmptyView.setReQueryDataListener(reQueryDataListener);
    }


    @Override
    public void showError(final String message) {
        // Returns the list to its first row before the error message is shown.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        loadAndEmptyView.showError(message);
    }


    @Override
    public void showLoading() {
        loadAndEmptyView.showLoading();
        // The list is hidden only when it has nothing to show, so rows that are already loaded
        // stay visible while a further load runs.
        if (scenes.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry(Integer code) {
        // Returns the list to its first row before either the empty state or the retry state is
        // shown.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // a home-removed error code shows the empty page instead of the retry page
        if (isHomeRemoved(code.intValue())) {
            showNoData(null);
        } else {
            loadAndEmptyView.showRetry(code);
        }

    }

    /**
     * Returns the activity itself. The adapter uses it to build footer views, and the row click
     * handler casts it to Activity to set the transition.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageId() {
        return "1033";
    }

}
