/*
 * A vertical list of a scene's task actions, followed by one footer row with an add-task button.
 * Rows can be reordered by drag, removed with their delete button, and tapped to open an edit
 * screen. The inner adapter and the ItemTouchHelper callback both read and change the same
 * actionList. headCount and footCount shift adapter positions against list indices. Callers supply
 * data through setListData, setNewDeviceInfo and setSceneDetails, and receive deletions and
 * add-button taps through IDataChangeCallback. Mode 1 shows delete buttons and allows editing on
 * tap; mode 2 hides them and ignores taps.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.TaskSelectSceneActivity;
import com.heytap.smarthome.ui.scene.TaskSwitchSceneActivity;
import com.heytap.smarthome.ui.scene.action.ActionDevicePropertyActivity;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.util.AnimationTool;
import com.heytap.smarthome.util.VibrateUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneTaskRecycleView extends NearRecyclerView {
    private static final String TAG = "SceneTaskRecycleView";

    //header type
    private static final int TYPE_HEADER = 1;

    //contentItem type
    private static final int TYPE_CONTENT = 2;

    // bottom view type
    private static final int TYPE_FOOTER = 3;

    //===========holder===========↓

    private InnerColorLinearLayoutManager layoutManager;

    /**
     * Built in initView; it serves both the action rows and the trailing footer row.
     */
    private RecyclerViewAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Long-press drag is disabled in the callback, so a drag only starts when startDrag is called
     * on this helper.
     */
    public ItemTouchHelper touchHelper;

    private ItemTouchHelper.Callback touchCallback;

    /**
     * Pixel offset read from a dimension resource; the slide animations use its negated value as
     * the horizontal travel distance.
     */
    private int translationX;

    // 1: editable with delete buttons, 2: other mode
    private int mode = 1;

    //===========drawing data group↓

    private CopyOnWriteArrayList<SceneActionBo> actionList = new CopyOnWriteArrayList<>();

    /**
     * Keyed by device id. It is used to look up a device's name when binding a row, and its
     * product properties when opening the device editor.
     */
    private Map<String, DeviceDetailBo> deviceDetailMap = new HashMap<>();

    /**
     * Supplies the current scene's own id to getAddedScenes; while null, that id is simply not
     * appended.
     */
    private SceneDetailBo sceneDetail;

    //======header and footer item counts=======↓
    private int headCount = 0;

    /**
     * Exactly one footer row always follows the actions. headCount stays 0, so adapter positions
     * equal list indices, and onMove relies on that.
     */
    private int footCount = 1;

    //===========other group↓

    private IDataChangeCallback dataChangeCallback;

    /**
     * Returns added devices DeviceIds
     */
    public ArrayList<String> getAddedDevices() {
        // Walks the actions in display order and keeps only device-type entries; a device used by
        // two actions appears twice.
        ArrayList<String> deviceIds = new ArrayList<>();
        List<SceneActionBo> sceneActionBoList = getListData();
        for (SceneActionBo sceneActionBo : sceneActionBoList) {
            if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(sceneActionBo.getOperationType())) {
                deviceIds.add(sceneActionBo.getDeviceId());
            }
        }
        return deviceIds;
    }

    /**
     * Returns subSceneIds of added scene tasks and the id of the current scene
     */
    public ArrayList<String> getAddedScenes() {
        // Example: actions [run scene A, device D, switch scene B] with current scene S yield [A,
        // B, S], and the current scene's id always comes last.
        ArrayList<String> sceneIds = new ArrayList<>();
        List<SceneActionBo> sceneActionBoList = getListData();
        if (sceneActionBoList != null && !sceneActionBoList.isEmpty()) {
            for (SceneActionBo sceneActionBo : sceneActionBoList) {
                Byte tye = sceneActionBo.getOperationType();
                if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(tye) || DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(tye)) {
                    sceneIds.add(sceneActionBo.getSubSceneId());
                }
            }
        }
        if (sceneDetail != null) {
            sceneIds.add(sceneDetail.getScene().getId());
        }
        return sceneIds;
    }



    //===========init group↓
    public SceneTaskRecycleView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from layout XML. initView runs here to build the layout manager, adapter
     * and drag helper.
     */
    public SceneTaskRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        layoutManager = new InnerColorLinearLayoutManager(context);
        setLayoutManager(layoutManager);

        adapter = new RecyclerViewAdapter();
        setAdapter(adapter);

        touchHelper = createItemTouchHelper();
        touchHelper.attachToRecyclerView(this);

        // Read once at construction, so a later change to the resource is not seen until the view
        // is recreated.
        translationX = context.getResources().getDimensionPixelOffset(R.dimen.scene_details_item_default_translationx);
    }

    public ItemTouchHelper createItemTouchHelper() {
        touchCallback = createTouchCallback();
        return new ItemTouchHelper(touchCallback);
    }

    //===========operation group↓
    public List<SceneActionBo> getListData() {
        return actionList;
    }

    public void setActionChangeCallback(IDataChangeCallback dataChangeCallback) {
        this.dataChangeCallback = dataChangeCallback;
    }

    /**
     * Copies the entries into the internal list rather than keeping the caller's list. dataList
     * must be non-null; an empty list just leaves only the footer.
     */
    public void setListData(List<SceneActionBo> dataList) {
        actionList.clear();
        if (dataList.size() > 0) {
            actionList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        // An unchanged mode returns early and skips the full rebind.
        if (this.mode == mode) {
            return;
        }
        // Any value other than 1 is stored as 2. For example, setMode(5) while in mode 2 stores 2
        // again but still rebinds, because 2 != 5 passed the early check.
        if (1 == mode) {
            this.mode = 1;
        } else {
            this.mode = 2;
        }
        refreshAdapter();
    }

    /**
     * Replaces the whole map without rebinding, so names and editor lookups change only on the
     * next bind or tap.
     */
    public void setNewDeviceInfo(Map<String, DeviceDetailBo> map) {
        deviceDetailMap.clear();
        deviceDetailMap.putAll(map);
    }

    public void setSceneDetails(SceneDetailBo details) {
        sceneDetail = details;
    }

    private boolean isHeaderPosition(int position) {
        return headCount != 0 && position < headCount;
    }

    private boolean isFootPosition(int position) {
        // With 3 actions and no header, positions 3 and up count as footer, which in a 4-item
        // adapter is just the last row.
        return footCount != 0 && position >= (headCount + getBodySize());
    }

    private int getBodySize() {
        return actionList.size();
    }

    //===========animation group↓
    private void slideOutItems() {
        // Each row whose tag is a ContentViewHolder gets an end margin, a slide-out animation
        // added to the shared set, and its own delayed full rebind after the slide duration.
        AnimatorSet set = new AnimatorSet();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof ViewGroup) {
                ContentViewHolder vh = (ContentViewHolder) view.getTag();
                if (vh != null) {
                    applySlideMargin(vh);
                    AnimationTool.slideOut(set, vh.content, vh.deleteLayout, -translationX);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAdapter();
                        }
                    }, AnimationTool.getSlideDuration());
                }
            }
        }
    }

    /**
     * The reverse of slideOutItems, using the same distance and without the margin change or
     * rebind.
     */
    private void slideInItems() {
        AnimatorSet set = new AnimatorSet();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof ViewGroup) {
                ContentViewHolder vh = (ContentViewHolder) view.getTag();
                if (vh != null) {
                    AnimationTool.slideIn(set, vh.content, vh.deleteLayout, -translationX);
                }
            }
        }
    }

    //===========business group↓

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    //===========holder class↓
    private class ContentViewHolder extends ViewHolder {

        /**
         * Views are looked up once per holder, and the press and release animators are built here
         * so each drag reuses them.
         */
        public ContentViewHolder(View view) {
            super(view);
            this.contentView = view;
            conditionAndActionLayout = view.findViewById(R.id.condition_and_action_layout);
            deleteLayout = view.findViewById(R.id.scene_delete_layout);
            content = view.findViewById(R.id.content);
            icon = view.findViewById(R.id.item_icon);
            this.title = (TextView) view.findViewById(R.id.title);
            this.description = (TextView) view.findViewById(com.heytap.smarthome.R.id.des);
            initAnimators();
        }

        View contentView;

        View conditionAndActionLayout;

        View deleteLayout;

        View content;

        TextView title;

        TextView description;

        SceneDeviceImageView icon;

        private static final float ELEVATION = 16f;

        AnimatorSet pressAnimator;

        AnimatorSet releaseAnimator;

        /**
         * Both animators target the row's root view, so the whole row scales during a drag.
         */
        private void initAnimators() {
            createPressAnimator();
            createReleaseAnimator();
        }

        private void createReleaseAnimator() {
            releaseAnimator = new AnimatorSet();
            // Scales back from the 1.1 reached by the press animation to normal size over 400 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 1.1f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 1.1f, 1.0f);

            releaseAnimator.setDuration(400L);
            releaseAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0f, 0f, 1.00f));
            releaseAnimator.play(scaleX).with(scaleY);
        }

        /**
         * The animator set plays only the X and Y scale-up to 1.1, over 300 ms.
         */
        private void createPressAnimator() {
            pressAnimator = new AnimatorSet();
            ObjectAnimator elevationAnim = ObjectAnimator.ofFloat(contentView, "elevation", 0.0f, ELEVATION);
            elevationAnim.setDuration(300L);
            elevationAnim.setInterpolator(PathInterpolatorCompat.create(0.40f, 0f, 0.2f, 1.00f));
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 1.1f);
            scaleX.setDuration(300L);
            scaleX.setInterpolator(PathInterpolatorCompat.create(0.15f, 0f, 0f, 1.00f));
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 1.0f, 1.1f);
            scaleY.setDuration(300L);
            scaleY.setInterpolator(PathInterpolatorCompat.create(0.15f, 0f, 0f, 1.00f));

            pressAnimator.play(scaleX).with(scaleY);
        }

        public void playReleaseAnimation() {
            // Vibrates on every drop, alongside the vibration onMove gives on each position
            // change.
            VibrateUtil.getInstance(getContext()).vibrate();
            releaseAnimator.start();
        }

        public void playPressAnimation() {
            pressAnimator.start();
        }
    }

    private class FootHolder extends ViewHolder {

        /**
         * Root view of the footer row.
         */
        View itemView;
        /**
         * Its enabled state follows the action count and is refreshed when the footer is rebound.
         */
        TextView addButton;

        public FootHolder(View view) {
            super(view);
            itemView = view;
            addButton = (TextView) view.findViewById(R.id.add_scene_tasks);
        }
    }

    public ItemTouchHelper.Callback createTouchCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
                // 只拿上下拖拽的方向
                final int dragFlags = UP | DOWN;
                // No swipe direction is allowed, so rows can't be swiped away even though swipe is
                // reported as enabled; onSwiped is therefore empty.
                int swipeFlags = 0;
                // 把移动方向的data传入
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                // Adapter positions, equal to actionList indices only because headCount is 0.
                final int start = viewHolder.getAdapterPosition();
                final int end = target.getAdapterPosition();

                if (start == end) {
                    return true;
                }
                // Refusing a footer target keeps the add-task row pinned after the last action.
                if (!(target instanceof ContentViewHolder)) {
                    return false;
                }
                // Example: dragging position 0 onto 2 in [A, B, C] removes A and reinserts it at
                // 2, giving [B, C, A]. notifyItemMoved then animates just that move. Moves don't
                // call the data-change callback.
                final SceneActionBo item = adapter.getItem(start);
                if (item != null) {
                    VibrateUtil.getInstance(getContext()).vibrate();

                    //Should change original data.
                    actionList.remove(item);
                    actionList.add(end, item);
                    adapter.notifyItemMoved(start, end);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    // Any non-idle state, i.e. the start of a drag, lifts the row. clearView plays
                    // the matching release when the gesture ends.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        holder.playPressAnimation();
                    }
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    holder.playReleaseAnimation();
                }
            }
        };
    }

    //===========inner adapter class↓
    private class RecyclerViewAdapter extends Adapter<ViewHolder> {

        /**
         * Converts an adapter position to a list index. It must not be called for the footer
         * position, which lies past the end of the list.
         */
        public SceneActionBo getItem(int position) {
            return actionList.get(position - headCount);
        }

        @Override
        public int getItemCount() {
            // Example: 4 actions give 0 + 4 + 1 = 5 items.
            return headCount + getBodySize() + footCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return TYPE_HEADER;
            } else if (isFootPosition(position)) {
                return TYPE_FOOTER;
            }
            return TYPE_CONTENT;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only footer and content types produce a holder; the header type has no layout here
            // and would return null.
            ViewHolder holder = null;
            if (viewType == TYPE_FOOTER) {
                final View view = inflater.inflate(R.layout.add_scene_footer, parent, false);
                holder = new FootHolder(view);
            } else if (viewType == TYPE_CONTENT) {
                final View view = inflater.inflate(R.layout.scene_condition_and_task_item, parent, false);
                holder = new ContentViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A new delete listener is set on every bind, so it always removes the action
            // currently bound to this row.
            if (holder != null && holder instanceof ContentViewHolder) {
                final SceneActionBo action = getItem(position);
                final ContentViewHolder viewHolder = (ContentViewHolder) holder;

                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the action by equals and removes only the first match. The
                        // callback receives a separate copy, the removed row is animated out, and
                        // the last position, the footer, is rebound so its add button reflects the
                        // smaller count.
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i).equals(action)) {
                                actionList.remove(i);
                                CopyOnWriteArrayList<SceneActionBo> actionListCopy = new CopyOnWriteArrayList<>();
                                actionListCopy.addAll(actionList);
                                dataChangeCallback.onTasksChanged(actionListCopy);
                                adapter.notifyItemRemoved(i + headCount);
                                actionListCopy.clear();
                                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                return;
                            }
                        }

                    }
                });


                // Actions with status 1 are shown without the pressed background and get no tap
                // handler; other statuses open the editor on tap.
                if (action.getStatus() == 1) {
                    viewHolder.conditionAndActionLayout.setClickable(false);
                    viewHolder.conditionAndActionLayout.setBackground(null);
                } else {
                    viewHolder.conditionAndActionLayout.setClickable(true);
                    viewHolder.conditionAndActionLayout.setBackground(getResources().getDrawable(R.drawable.selector_list_item_white_bg));
                    viewHolder.conditionAndActionLayout.
                            setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void noDoubleClick(View v) {
                                    // Mode 2 keeps rows tappable but ignores the tap.
                                    if (mode != 2) {
                                        LogUtil.d("Dev", "data=" + action.toString());
                                        openEditActivity(action);
                                    }
                                }
                            });
                }

                // INVISIBLE rather than GONE keeps the row's layout width the same in both modes.
                if (mode == 1) {
                    viewHolder.deleteLayout.setVisibility(VISIBLE);
                } else {
                    viewHolder.deleteLayout.setVisibility(INVISIBLE);
                }
                String description = null;
                // Property code "3" holds JSON parsed into SceneDesInfo; a parse failure is logged
                // and leaves no description. Code "2" holds the text itself, and any other code
                // shows none.
                if ("3".equals(action.getPropertyCode())) {
                    try {
                        Gson gson = new Gson();
                        SceneDesInfo info = gson.fromJson(action.getPropertyCodeStr(), SceneDesInfo.class);
                        if (info != null) {
                            description = info.getSceneDetailsDes();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "onBindViewHolder,e = " + e.toString());
                    }

                } else if ("2".equals(action.getPropertyCode())) {
                    description = action.getPropertyCodeStr();
                }

                // An empty or null description hides the line with GONE so the title takes its
                // space; setText(null) clears text left from a recycled row.
                if (!TextUtils.isEmpty(description)) {
                    viewHolder.description.setText(description);
                    viewHolder.description.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.description.setText(null);
                    viewHolder.description.setVisibility(View.GONE);
                }

                String titleStr = action.getName();
                Byte operationType = action.getOperationType();

                // getOperationType is unboxed here, so every action must carry an operation type.
                viewHolder.icon.updateStatus(action.getStatus(), operationType.byteValue());

                // Scene actions use a fixed prefix string as the title and a bundled drawable.
                // Switch-scene rows choose the open or close prefix from the sub-scene status.
                if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(operationType)) {
                    titleStr = getContext().getString(R.string.scene_new_scene_task_run_scene_prefix);
                    viewHolder.icon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_run_scene);
                } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(operationType)) {
                    if (DataConstants.SCENE_STATUS_ON.equals(action.getSubSceneStatus())) {
                        titleStr = getContext().getString(R.string.scene_new_scene_task_open_scene_prefix);
                    } else {
                        titleStr = getContext().getString(R.string.scene_new_scene_task_close_scene_prefix);
                    }
                    viewHolder.icon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_switch_scene);
                } else {
                    String deviceId = action.getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        DeviceDetailBo deviceDetailBo = deviceDetailMap.get(deviceId);
                        if (deviceDetailBo != null) {
                            viewHolder.title.setText(deviceDetailBo.getName());
                        }
                    }
                    String imgUrl = action.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The image is loaded by URL with corners rounded to 7 dp, converted to
                        // pixels for this screen.
                        ImageManager.getInstance().loadImage(getContext(), viewHolder.icon.getDeviceImageView(), imgUrl, true, UIUtil.dip2px(getContext(), 7.0F));
                    }
                }

                // For device rows titleStr is still the action's own name, and it is written last.
                viewHolder.title.setText(titleStr);


            } else if (holder != null && holder instanceof FootHolder) {
                FootHolder sceneAddTaskHolder = (FootHolder) holder;
                // The add button is enabled while fewer than 50 actions exist; at 50 it is
                // disabled.
                sceneAddTaskHolder.addButton.setEnabled(actionList.size() < 50);
                sceneAddTaskHolder.addButton.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View v) {
                        // Adding is left entirely to the callback owner, which is expected to call
                        // setListData with the new list.
                        dataChangeCallback.onAddTask();
                    }
                });
            }
        }
    }

    private void openEditActivity(SceneActionBo refreshData) {
        // Picks the target screen by action type. Scene pickers get the action to replace and the
        // ids from getAddedScenes; the device editor needs the device's details from
        // deviceDetailMap.
        Byte type = refreshData.getOperationType();
        Intent intent = new Intent();
        if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(type)) {
            intent = new Intent(getContext(), TaskSelectSceneActivity.class);
            intent.putStringArrayListExtra("intent_added_scenes", getAddedScenes());
            intent.putExtra("intent_to_be_replaced_scene_action", refreshData);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(type)) {
            intent = new Intent(getContext(), TaskSwitchSceneActivity.class);
            intent.putExtra("intent_to_be_replaced_scene_action", refreshData);
            intent.putStringArrayListExtra("intent_added_scenes", getAddedScenes());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(type)) {
            // An unknown device shows a failure toast. A known device without product properties
            // leaves the plain Intent built above.
            DeviceDetailBo bo = deviceDetailMap.get(refreshData.getDeviceId());
            if (bo != null) {
                if (hasProductProperty(bo)) {
                    intent = new Intent(getContext(), ActionDevicePropertyActivity.class);
                    intent.putExtra("data_scene_action", refreshData);
                    intent.putExtra("intent_device_details", bo);
                    // Example: with 10 actions this passes 50 - 10 + 1 = 41.
                    intent.putExtra("data_scene_action_available_task_amount", 50 - actionList.size() + 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                Toast.makeText(getContext(), R.string.quickapp_card_get_devices_failed, Toast.LENGTH_SHORT).show();
            }
        }
        try {
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, which each
            // branch adds. The transition call casts the view's context to Activity, and any
            // failure there is caught and logged.
            getContext().getApplicationContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        } catch (Exception e) {
            LogUtil.e(TAG, "modifySettings,e = " + e);
        }

    }

    /**
     * True only for a non-null, non-empty property list.
     */
    private boolean hasProductProperty(DeviceDetailBo bo) {
        List<ProductPropertyBo> list = bo.getProductProperty();
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 滑动动画前设置条目布局的结束边距
     */
    private void applySlideMargin(ContentViewHolder contentViewHolder) {
        // The cast assumes the row layout's parent is a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentViewHolder.conditionAndActionLayout.getLayoutParams();
        lp.setMarginEnd((int) getResources().getDimension(R.dimen.scene_detail_slideview_margin_end));
        contentViewHolder.conditionAndActionLayout.setLayoutParams(lp);
    }

    /**
     * Sets width and height from the same dimension so the icon is square. The params are changed
     * in place and returned, and take effect once the caller applies them.
     */
    private RelativeLayout.LayoutParams resizeAddRunIcon(Context context, ImageView iconImageView) {
        Resources resources = context.getResources();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconImageView.getLayoutParams();
        lp.width = resources.getDimensionPixelOffset(R.dimen.scene_item_add_run_width);
        lp.height = resources.getDimensionPixelSize(R.dimen.scene_item_add_run_width);
        return lp;
    }

    /**
     * Same computation as resizeAddRunIcon.
     */
    private RelativeLayout.LayoutParams resizeAddRunIconLegacy(Context context, ImageView iconImageView) {

        Resources resources = context.getResources();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconImageView.getLayoutParams();
        lp.width = resources.getDimensionPixelOffset(R.dimen.scene_item_add_run_width);
        lp.height = resources.getDimensionPixelSize(R.dimen.scene_item_add_run_width);
        return lp;
    }

    /**
     * onAddTask fires from the footer button; onTasksChanged fires after a deletion with a copy of
     * the remaining actions, not after a drag reorder.
     */
    public interface IDataChangeCallback {

        void onAddTask();

        void onTasksChanged(List<SceneActionBo> sceneAction);
    }
}
