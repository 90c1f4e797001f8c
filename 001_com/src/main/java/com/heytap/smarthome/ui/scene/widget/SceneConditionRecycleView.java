/*
 * Shows a scene's conditions as a vertical list of rows, each with an icon, a title, an optional
 * description and a delete button. Callers fill the list with setListData and can supply device
 * details through setNewDeviceInfo. On bind, device details override device titles, and the device
 * condition settings screen needs them to open. Mode 1 is edit mode: delete buttons are visible
 * and tapping a row opens that condition's settings screen after login. Any other mode becomes 2,
 * which hides the delete buttons and ignores row taps. Deletes and drag reorders change listData
 * directly, and only deletes report the change through the IConditionChangeCallback.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.AddSceneConditionActivity;
import com.heytap.smarthome.ui.scene.ConditionTimeSelectActivity;
import com.heytap.smarthome.ui.scene.condition.ConditionDevicePropertyActivity;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.util.SceneUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneConditionRecycleView extends NearRecyclerView {

    private static final String TAG = "SceneConditionRecycleView";
    /**
     * 1 is edit mode, the default; setMode turns every other value into 2.
     */
    int mode = 1;//上下文判断是否处于编辑模式

    //由于条件项会增加，所以这个listView项要考虑动态增加和删除
    private CopyOnWriteArrayList<SceneConditionBo> listData = new CopyOnWriteArrayList<>();

    private ItemTouchHelper.Callback itemTouchCallback;
    /**
     * Public, so code outside the view can start drags on it; long-press dragging is turned off in
     * the callback.
     */
    public ItemTouchHelper itemTouchHelper;//编辑状态时，需要有上下移动的动画，需要new并设置ItemTouchHelper

    private RecyclerViewAdapter adapter;
    private InnerColorLinearLayoutManager layoutManager;
    private LayoutInflater layoutInflater;
    /**
     * Device details keyed by device ID, filled by setNewDeviceInfo; used for device titles on
     * bind and for opening device condition settings.
     */
    private Map<String, DeviceDetailBo> deviceDetails = new HashMap<>();

    private Context context;

    private SceneDetailBo sceneDetails;
    private IConditionChangeCallback changeCallback;

    private int itemTranslationX;

    public SceneConditionRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * 获取Action中已经选择了的device的ID
     *
     * @return
     */
    public ArrayList<String> getAddedDevices() {
        // Collects the device ID of each entry whose type equals SCENE_ACTION_TYPE_DEVICE, in list
        // order; an empty list gives an empty result.
        ArrayList<String> list = new ArrayList<>();
        List<SceneConditionBo> listData = this.getListData();
        for (SceneConditionBo b : listData) {
            Byte actionType = b.getType();
            if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(actionType)) {
                list.add(b.getDeviceId());
            }
        }
        return list;
    }

    public List<SceneConditionBo> getListData() {
        return listData;
    }

    public void setChangeCallback(IConditionChangeCallback callback) {
        this.changeCallback = callback;
    }

    /**
     * Copies the entries into the existing list, so the adapter keeps the same backing list; a
     * null argument leaves the list empty.
     */
    public void setListData(List<SceneConditionBo> dataList) {
        listData.clear();
        if (dataList != null) listData.addAll(dataList);
        // initView freezes layout, so it must be unfrozen here before the full rebind can lay out
        // rows.
        setLayoutFrozen(false);//先解锁
        adapter.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        // Rebinds only when the mode really changes, so delete-button visibility and row clicks
        // follow the new mode.
        if (this.mode != mode) {
            if (1 == mode) {  //编辑模式
                this.mode = 1;
            } else {
                this.mode = 2;
            }
            refreshAdapter();
        }
    }

    public void setNewDeviceInfo(Map<String, DeviceDetailBo> newDeviceDetails) {
        // Replaces the whole map; a null argument makes putAll throw. Rows already on screen keep
        // their titles until the next rebind.
        deviceDetails.clear();
        deviceDetails.putAll(newDeviceDetails);
    }

    /**
     * Receives the list after each delete and supplies device IDs when the manual-condition screen
     * opens; it must be set before either can happen.
     */
    public interface IConditionChangeCallback {
        void onListDataChanged(List<SceneConditionBo> listData);

        //获取已添加的设备列表
        ArrayList<String> getAddedDeviceIds();
    }

    public void setSceneDetails(SceneDetailBo sceneDetails) {
        this.sceneDetails = sceneDetails;
    }

    /**
     * Drag-only reordering: rows move up or down, swipe flags are zero, so onSwiped never runs
     * even though swiping reports as enabled.
     */
    public ItemTouchHelper.Callback createItemTouchCallback() {
        return new ItemTouchHelper.Callback() {

            @Override

            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int sourcePosition = source.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                if (sourcePosition != targetPosition) {
                    // getItem returns null for an out-of-range position, so no move happens then.
                    SceneConditionBo sourceObject = adapter.getItem(sourcePosition);
                    if (sourceObject != null) {
                        // remove then insert at the target index: moving position 0 to 2 in [A, B,
                        // C] gives [B, C] and then [B, C, A].
                        listData.remove(sourceObject);  //调整顺序，先在列表中删除，再添加
                        listData.add(targetPosition, sourceObject);//移动到指定的位置
                        adapter.notifyItemMoved(sourcePosition, targetPosition);
                    }
                }
                // Returning true tells ItemTouchHelper the move was accepted, so the drag keeps
                // going.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Puts back the normal list selector background once the drag ends, undoing the
                // highlight set in onSelectedChanged.
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    holder.rootView.setBackgroundResource(R.drawable.nx_list_selector_background);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() { //不支持长按
                // Drags start only when code calls startDrag on the public itemTouchHelper.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    // Highlights the row with the pressed color while it is being dragged; the
                    // idle state leaves the background for clearView to restore.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        holder.rootView.setBackgroundResource(R.color.NXtheme1_list_seletor_color_pressed);
                    }
                }
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        };
    }

    public ItemTouchHelper createItemTouchHelper() {
        itemTouchCallback = createItemTouchCallback();
        return new ItemTouchHelper(itemTouchCallback);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            if (listData != null) {
                // Logs the size on every call; the list field is created at declaration, so the
                // size call below reads the same list.
                LogUtil.d("SceneConditionRecycleViweHelper", "getItemCount()=" + listData.size());
            } else {
                LogUtil.d("SceneConditionRecycleViweHelper", "mListData is null.");
            }
            return listData.size();
        }

        public SceneConditionBo getItem(int position) {
            // Returns null for positions outside the list instead of throwing.
            if (position >= 0 && position < listData.size()) {
                return listData.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
            final SceneConditionBo conditionBo = getItem(position);
            if (parentHolder  != null && parentHolder instanceof ContentViewHolder) {
                final ContentViewHolder holder = (ContentViewHolder) parentHolder;

                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the condition captured at bind time, so the right row is deleted
                        // even after earlier rows moved.
                        listData.remove(conditionBo);
                        // The callback gets a copy that is cleared right after the rebind, so it
                        // must copy the contents if it keeps them.
                        CopyOnWriteArrayList<SceneConditionBo> list = new CopyOnWriteArrayList<>();
                        list.addAll(listData);
                        changeCallback.onListDataChanged(list);
                        adapter.notifyDataSetChanged();
                        list.clear();
                    }
                });
                // NoDoubleClickListener filters repeated taps; in edit mode the settings screen
                // opens only after the login flow reports success.
                holder.conditionAndActionLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View view) {
                        if (mode != 2) {
                        AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                openConditionSettings(conditionBo);
                            }
                        });
                        }

                    }
                });
                if (mode == 1) {
                    holder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the row layout stays
                    // the same in both modes.
                    holder.deleteLayout.setVisibility(View.INVISIBLE);
                }
                // Manual conditions show a fixed title and no description; timers show a fixed
                // title plus text built by SceneUtil; all other types show the condition's own
                // name and description.
                if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(conditionBo.getType())) {
                    holder.titleView.setText(getResources().getString(R.string.scene_scene_excute_manul)); //手动执行
                    holder.desView.setVisibility(GONE);
                } else if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(conditionBo.getType())) {
                    holder.titleView.setText(getResources().getString(R.string.scene_new_scene_condition_timer));
                    holder.desView.setVisibility(VISIBLE);
                    String timeConditionDesc = SceneUtil.getTimeConditionDescription(context, conditionBo,false);
                    holder.desView.setText(timeConditionDesc);
                } else {
                    holder.titleView.setText(conditionBo.getName());
                    holder.desView.setVisibility(VISIBLE);
                    holder.desView.setText(conditionBo.getDescription());
                }
                Byte conditionType = conditionBo.getType();

                // Sets the status badge and dimming before the icon image is chosen.
                holder.deviceIcon.updateStatus(conditionBo.getStatus(), conditionType);
                if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(conditionType)) {//手动控制模式

                    holder.deviceIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_manul);

                } else if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(conditionType)) {  //时间模式
                    holder.deviceIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_timer);
                } else {// 设备条件，加载设备图标
                    String content = conditionBo.getImgUrl();
                    if (!TextUtils.isEmpty(content)) {
                        // Device icons load from the image URL and pass 7dp converted to pixels;
                        // the background is cleared only when a URL is present.
                        ImageManager.getInstance().loadImage(context, holder.deviceIcon.getDeviceImageView(), content, true, UIUtil.dip2px(getContext(), 7f));
                        holder.deviceIcon.setBackground(null);
                    }

                    String deviceId = conditionBo.getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        // A known device's current name replaces the condition's stored name as
                        // the title.
                        DeviceDetailBo detailBo = deviceDetails.get(deviceId);
                        if (detailBo != null) {
                            holder.titleView.setText(detailBo.getName());
                        }
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = layoutInflater.inflate(R.layout.scene_condition_and_task_item, parent, false);
            ContentViewHolder holder = new ContentViewHolder(rootView);
            // Stores the holder as the root view's tag so code that has only the view can reach
            // it.
            rootView.setTag(holder);
            return holder;
        }


        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout, so a single view type is enough.
            return 0;
        }

    }

    /**
     * ItemView也作作用域类，定义view使用
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View contentLayout;
        View conditionAndActionLayout;
        View deleteLayout;
        TextView titleView;
        TextView desView;
        SceneDeviceImageView deviceIcon;

        public ContentViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            conditionAndActionLayout = rootView.findViewById(R.id.condition_and_action_layout);
            contentLayout = rootView.findViewById(R.id.content);
            // Shown only in edit mode; onBindViewHolder sets its visibility on every bind.
            deleteLayout = rootView.findViewById(R.id.scene_delete_layout); //删除键，仅在编辑下才可见

            deviceIcon = rootView.findViewById(R.id.item_icon);
            titleView = rootView.findViewById(R.id.title);
            desView = rootView.findViewById(R.id.des);
        }

    }

    /**
     * Order matters: the layout manager and adapter are set before the touch helper is attached,
     * and layout stays frozen until setListData unfreezes it.
     */
    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        layoutManager = new InnerColorLinearLayoutManager(context);
        setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter();
        setAdapter(adapter);
        itemTouchHelper = createItemTouchHelper();
        itemTouchHelper.attachToRecyclerView(this);
        setLayoutFrozen(true);
        itemTranslationX = context.getResources().getDimensionPixelOffset(R.dimen.scene_details_item_default_translationx);
    }

    /**
     * 恢复添加和运行图标为初始状态
     */
    private void resetAddRunIconLayout(Context context, ImageView imageView) {
        imageView.setBackground(null);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int size = context.getResources().getDimensionPixelSize(R.dimen.scene_item_add_run_width);
        p.width = p.height = size;
        imageView.setLayoutParams(p);
    }

    /**
     * 按不同的类型来开启不同的条件设置
     *
     * @param conditionBo
     */
    private void openConditionSettings(SceneConditionBo conditionBo) {
        // Each type gets its own screen: manual opens the add-condition screen with the already
        // added device IDs, timer opens the time picker with the condition, and device opens the
        // property screen with the condition and its details.
        Byte conditionType = conditionBo.getType();
        // A blank intent stays in use when the type matches no branch or the device has no
        // details; the startActivity call below then throws, and the catch only logs it.
        Intent intent = new Intent();
        LogUtil.d(TAG, "modifySettings,conditionType=" + conditionType);
        if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(conditionType)) {
            //开启新的窗口进行条件的添加
            intent = new Intent(context, AddSceneConditionActivity.class);
            // The device IDs come from the callback, not from getAddedDevices, so the callback
            // must be set.
            ArrayList<String> addedDevices = changeCallback.getAddedDeviceIds();
            intent.putStringArrayListExtra("intent_added_devices", addedDevices);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(conditionType)) {
            intent = new Intent(context, ConditionTimeSelectActivity.class);
            intent.putExtra("data_scene_condition", conditionBo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if (DataConstants.SCENE_CONDITION_TYPE_DEVICE.equals(conditionType)) {  //设备控制条件
            String deviceId = conditionBo.getDeviceId();
            DeviceDetailBo detailBo = deviceDetails.get(deviceId);
            if (detailBo != null) {
                intent = new Intent(context, ConditionDevicePropertyActivity.class);
                intent.putExtra("intent_device_details", detailBo);
                intent.putExtra("data_scene_condition", conditionBo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP together with NEW_TASK reuses an open property screen instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // The cast to Activity for the transition can also throw if the view was inflated with a
        // non-Activity context; the catch logs that as well.
        try {
            context.startActivity(intent);
            // Timer settings slide up like a dialog, and the other screens use the standard open
            // slide.
            if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(conditionType)) {
                ((Activity) context).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);

            } else {
                ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "modifySettings,e = " + e);
        }
    }

    /**
     * Does the same as resetAddRunIconLayout: no background and a square of the
     * scene_item_add_run_width size.
     */
    private void resetAddRunIcon(Context context, ImageView imageView) {
        imageView.setBackground(null);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int size = context.getResources().getDimensionPixelSize(R.dimen.scene_item_add_run_width);
        p.width = p.height = size;
        imageView.setLayoutParams(p);
    }
}
