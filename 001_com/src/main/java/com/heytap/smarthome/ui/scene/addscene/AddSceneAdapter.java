/*
 * Shows the add-scene editor as one RecyclerView list of wrapper rows: a condition title,
 * condition rows or an empty placeholder, and an add row, then the same for tasks. Each wrapper's
 * item type decides which kind of row it is. Callers change the list through setItems, insertItem,
 * removeItem, changeItem and updateCountsAndNotify, which keep two counters of condition and
 * action rows in step with the list and send change notifications. Binding picks one of four
 * holder kinds per type and sends every tap to the listener through NoDoubleClickListener, so the
 * adapter itself changes no data. Partial binds carry payloads that decide whether a row is fully
 * redrawn or only has its stored position refreshed.
 */
package com.heytap.smarthome.ui.scene.addscene;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.ui.scene.data.wrapper.AddSceneWrapper;
import com.heytap.smarthome.ui.scene.widget.SceneDeviceImageView;
import com.heytap.smarthome.util.SceneUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddSceneAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddSceneAdapter";
    /**
     * Backing list owned by the adapter; index i here is adapter position i, and each wrapper also
     * stores its own position, which is rewritten on every bind.
     */
    private List<AddSceneWrapper> items = new ArrayList<>();
    /**
     * Counts of action and condition rows in items, as judged by AddSceneWrapperUtil; every
     * mutator adjusts or recounts them, and the title and add-row binds read them to pick text and
     * enabled state.
     */
    private int actionCount;
    private int conditionCount;
    /**
     * Must be non-null, because the click handlers call it directly.
     */
    private OnClickAdapterItemListener listener;


    /**
     * Payload sent by changeItem: a bind whose last payload is this value redraws the whole row.
     */
    private static final String ITEM_REBIND_PAYLOAD = "item.change.rebind";
    /**
     * Payload sent after inserts, removals and recounts: such a bind only refreshes the wrapper's
     * stored position, and the row's views stay as they are.
     */
    private static final String ITEM_CHANGE_PAYLOAD = "item.change";

    /**
     * Callbacks for each tappable part of the list; the adapter invokes them from
     * NoDoubleClickListener handlers and leaves all data changes to the implementer.
     */
    public interface OnClickAdapterItemListener {
        void onTitleClick(View arrowLayout, View arrowImage);

        void onManualClick();

        void onTimerClick(AddSceneWrapper item);

        void onSwitchSceneClick(AddSceneWrapper item);

        void onRunSceneClick(AddSceneWrapper item);

        void onActionClick(AddSceneWrapper item);

        void onConditionClick(AddSceneWrapper item);

        void onEmptyConditionAddClick();

        void onEmptyTaskAddClick();

        void onActionAddClick();

        void onConditionAddClick();

        void onTaskAddClick();

        void onConditionDeleteClick(AddSceneWrapper item);

        void onActionDeleteClick(AddSceneWrapper item);
    }


    public AddSceneAdapter(Context context, OnClickAdapterItemListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The item type doubles as the view type, so the numbers here must match the cases in
     * onCreateDefViewHolder and onBindDefViewHolder.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Replaces the wrapper at position by inserting first and then removing the shifted old one.
     * For example, [A,B,C] with changeItem(1,X) becomes [A,X,B,C] and then [A,X,C]. Counters are
     * not touched, so swapping a condition for an action needs updateCountsAndNotify afterwards.
     */
    public void changeItem(int position, AddSceneWrapper item) {
        LogUtil.d(TAG, "changeItem position:" + position + "  type:" + item.getItemType());
        items.add(position, item);
        items.remove(position + 1);
        // The rebind payload makes the payload bind below call the full bind, so the new data is
        // shown.
        notifyDefItemChanged(position,ITEM_REBIND_PAYLOAD);
    }

    /**
     * Recounts both counters from scratch instead of adjusting them, then notifies count rows
     * starting at position with the change payload. Those rows only get their stored positions
     * refreshed; they are not redrawn.
     */
    public void updateCountsAndNotify(int position, int count) {
        conditionCount = 0;
        actionCount = 0;
        for (AddSceneWrapper item : items) {
            if (AddSceneWrapperUtil.isConditionItem(item)) {
                conditionCount++;
            } else if (AddSceneWrapperUtil.isActionItem(item)) {
                actionCount++;
            }
        }
        notifyDefItemRangeChanged(position, count, ITEM_CHANGE_PAYLOAD);
    }

    /**
     * A position inside the list inserts there and then re-notifies the rows from position onward,
     * since all of them shifted down by one. A position at or past the end appends instead, so
     * with 4 items insertItem(9, x) lands at index 4.
     */
    public void insertItem(int position, AddSceneWrapper item) {
        if (AddSceneWrapperUtil.isConditionItem(item)) {
            conditionCount++;
        } else if (AddSceneWrapperUtil.isActionItem(item)) {
            actionCount++;
        }
        if (position < items.size()) {
            items.add(position, item);
            notifyDefItemInserted(position);
            notifyDefItemRangeChanged(position, getDefItemCount() - position + 1, ITEM_CHANGE_PAYLOAD);
        } else {
            items.add(item);
            notifyDefItemInserted(items.size() - 1);
        }
    }

    /**
     * position must be a valid index; the counter for the outgoing wrapper's kind is decremented
     * while it is still in the list.
     */
    public void removeItem(int position) {
        LogUtil.d(TAG, "removeItem position:" + position);
        if (AddSceneWrapperUtil.isActionItem(items.get(position))) {
            actionCount--;
        } else if (AddSceneWrapperUtil.isConditionItem(items.get(position))) {
            conditionCount--;
        }
        items.remove(position);
        notifyDefItemRemoved(position);
        // Rows after the removed one shift up by one, so they are re-notified with the change
        // payload to update their stored positions.
        notifyDefItemRangeChanged(position, getDefItemCount() - position + 1, ITEM_CHANGE_PAYLOAD);
    }

    @Override
    public int getDefItemCount() {
        return items.size();
    }

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it skip the counters and
     * the notifications.
     */
    public List<AddSceneWrapper> getItems() {
        return items;
    }

    public int getConditionCount() {
        return conditionCount;
    }

    /**
     * The given list's contents are copied into the adapter's list, so later changes to the
     * caller's list are not seen. Both counters are then rebuilt and every row is redrawn.
     */
    public void setItems(List<AddSceneWrapper> items) {
        this.items.clear();
        this.items.addAll(items);
        conditionCount = 0;
        actionCount = 0;
        for (AddSceneWrapper item : items) {
            if (AddSceneWrapperUtil.isConditionItem(item)) {
                conditionCount++;
            } else if (AddSceneWrapperUtil.isActionItem(item)) {
                actionCount++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Types come in pairs that share a layout and holder: 1 and 11 are titles, 2 and 12 are add
     * rows, and 4 and 14 are empty placeholders. Types 3, 13, 5, 6, 15 and 16 use the common
     * condition/task row, and any other type yields a null holder.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
            case 11: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_scene_add_title, parent, false);
                holder = new TitleViewHolder(view);
                view.setTag(holder);
                break;
            }
            case 2:
            case 12: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_scene_add_contition_and_action_add_title, parent, false);
                holder = new AddTitleViewHolder(view);
                view.setTag(holder);
                break;
            }
            case 4:
            case 14: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_scene_add_condition_empty, parent, false);
                holder = new EmptyViewHolder(view);
                view.setTag(holder);
                break;
            }
            case 3:
            case 13:
            case 5:
            case 6:
            case 15:
            case 16: {
                View view = LayoutInflater.from(context).inflate(R.layout.scene_condition_and_task_item, parent, false);
                holder = new CommonViewHolder(view);
                view.setTag(holder);
                break;
            }
        }
        return holder;
    }

    /**
     * Payload bind path: it always refreshes the wrapper's stored position, but redraws only when
     * the last payload is ITEM_REBIND_PAYLOAD. A row notified with both payloads is therefore
     * redrawn only if the rebind came last.
     */
    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        LogUtil.d(TAG, "onBindDefViewHolder payloads position:" + position);
        items.get(position).setPosition(position);
        if (ITEM_REBIND_PAYLOAD.equals(payloads.get(payloads.size() - 1))) {
            onBindDefViewHolder(holder, position);
        }
    }


    /**
     * Full bind: the holder is cast to the kind chosen for the same type in onCreateDefViewHolder,
     * so mapping a type to a different holder there would throw ClassCastException here.
     */
    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindDefViewHolder position:" + position);

        AddSceneWrapper item = items.get(position);
        LogUtil.d(TAG, "onBindDefViewHolder position:" + position + "  type:" + item.getItemType());
        item.setPosition(position);
        // Types 1 to 6 dispatch to condition-section binds and 11 to 16 to task-section binds.
        switch (item.getItemType()) {
            case 1: {
                bindConditionTitleItem(item, (TitleViewHolder) holder);
                break;
            }
            case 2: {
                bindAddConditionTitle(item, (AddTitleViewHolder) holder);
                break;
            }
            case 3: {
                bindConditionItem(item, (CommonViewHolder) holder);
                break;
            }
            case 4: {
                bindEmptyConditionItem(item, (EmptyViewHolder) holder);
                break;
            }
            case 11: {
                bindTaskTitleItem(item, (TitleViewHolder) holder, position);
                break;
            }
            case 12: {
                bindAddActionTitle(item, (AddTitleViewHolder) holder);
                break;
            }
            case 13: {
                bindSceneActionItem(item, (CommonViewHolder) holder);
                break;
            }
            case 14: {
                bindEmptyTaskItem(item, (EmptyViewHolder) holder);
                break;
            }
            case 15: {
                bindSwitchSceneItem(item, (CommonViewHolder) holder);
                break;
            }
            case 16: {
                bindRunSceneItem(item, (CommonViewHolder) holder);
                break;
            }
            case 5: {
                bindTimerItem(item, (CommonViewHolder) holder);
                break;
            }
            case 6: {
                bindManualItem(item, (CommonViewHolder) holder);
                break;
            }
            default:
                break;
        }

    }

    /**
     * With more than one condition the title shows the plural text and the arrow image; with zero
     * or one it shows the tips text and hides the image. Both text and image pass the start layout
     * and image to onTitleClick.
     */
    private void bindConditionTitleItem(AddSceneWrapper item, TitleViewHolder holder) {
        if (conditionCount > 1) {
            holder.startText.setText(R.string.add_scene_condition_title_more_than_one);
            holder.startImage.setVisibility(View.VISIBLE);
        } else {
            holder.startImage.setVisibility(View.GONE);
            holder.startText.setText(R.string.scene_conditions_tips);

        }
        // Padding is reset because this holder kind is also used for the task title, which sets a
        // top padding.
        holder.wholeView.setPadding(0, 0, 0, 0);
        holder.endText.setVisibility(View.GONE);
        NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onTitleClick(holder.startLayout, holder.startImage);
            }
        };
        holder.startText.setOnClickListener(clickListener);
        holder.startImage.setOnClickListener(clickListener);
    }

    /**
     * Gives the title a top padding to separate it from the conditions, and clears any text click
     * a recycled condition-title holder left behind. It reads the row after the title, so the task
     * title must not be the last item in the list.
     */
    private void bindTaskTitleItem(AddSceneWrapper item, TitleViewHolder holder, int position) {
        holder.startText.setText(R.string.scene_tasks_tips);
        holder.startText.setOnClickListener(null);
        holder.startImage.setVisibility(View.GONE);
        holder.wholeView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.M16), 0, 0);
        // the add button is hidden while the empty task placeholder follows the title
        if (14 != getDefItemViewType(position + 1)) {
            holder.endText.setVisibility(View.VISIBLE);
            holder.endText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View view) {
                    listener.onTaskAddClick();
                }
            });
        } else {
            holder.endText.setVisibility(View.GONE);
        }
    }

    /**
     * The condition add row always stays tappable and shows its divider; the task add row hides
     * its divider.
     */
    private void bindAddConditionTitle(AddSceneWrapper item, final AddTitleViewHolder holder) {
        holder.titleView.setText(R.string.scene_new_scene_condition_title);
        holder.titleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onConditionAddClick();
            }
        });
        holder.dividerView.setVisibility(View.VISIBLE);

    }

    /**
     * Adding actions is blocked once there are 50 or more. The text view is disabled rather than
     * losing its listener, since a disabled TextView ignores clicks.
     */
    private void bindAddActionTitle(AddSceneWrapper item, AddTitleViewHolder holder) {
        LogUtil.d(TAG, "showActionAddTitleViewHolder mActionAmount:" + actionCount);
        if (actionCount >= 50) {
            holder.titleView.setEnabled(false);
        } else {
            holder.titleView.setEnabled(true);
            holder.titleView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View view) {
                    listener.onActionAddClick();
                }
            });
        }
        holder.titleView.setText(R.string.scene_new_scene_task_title);
        holder.dividerView.setVisibility(View.GONE);
    }

    /**
     * Placeholder shown for an empty task section; the whole row is the tap target.
     */
    private void bindEmptyTaskItem(AddSceneWrapper item, final EmptyViewHolder holder) {
        holder.titleText.setText(R.string.scene_new_scene_task_title);
        holder.subtitleText.setText(R.string.scene_new_scene_task_sub_title);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onEmptyTaskAddClick();
            }
        });
    }

    /**
     * Condition counterpart of the placeholder above, routed to onEmptyConditionAddClick.
     */
    private void bindEmptyConditionItem(AddSceneWrapper item, final EmptyViewHolder holder) {
        holder.titleText.setText(R.string.scene_new_scene_condition_title);
        holder.subtitleText.setText(R.string.scene_new_scene_condition_sub_title);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onEmptyConditionAddClick();
            }
        });
    }

    /**
     * Device task row: the name and remote image come from the SceneActionBo. The image is loaded
     * only for a non-empty URL, passing a 7 dp value converted to pixels.
     */
    private void bindSceneActionItem(final AddSceneWrapper item, CommonViewHolder holder) {
        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onActionClick(item);
            }
        });
        SceneActionBo sceneActionVo = (SceneActionBo) item.getData();
        holder.titleText.setText(sceneActionVo.getName());
        sceneActionVo.getDeviceId();
        String imageUrl = sceneActionVo.getImgUrl();

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageManager.getInstance().loadImage(context, holder.deviceImage.getDeviceImageView(), imageUrl, true, UIUtil.dip2px(context, 7f));
        }
        // bindActionItem must run after the content click listener is set. setOnClickListener
        // makes a view clickable, so bindActionItem's setClickable(false) for status 1 has to come
        // after it to hold.
        bindActionItem(item, holder);
    }


    /**
     * Switch-scene task: the title uses the open text only when the sub-scene status equals
     * DataConstants.SCENE_STATUS_ON. Any other value, including null, picks the close text.
     */
    private void bindSwitchSceneItem(final AddSceneWrapper item, CommonViewHolder holder) {
        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onSwitchSceneClick(item);
            }
        });
        SceneActionBo sceneActionVo = (SceneActionBo) item.getData();
        // Hidden here, but bindActionItem shows it again if the action carries a description.
        holder.desText.setVisibility(View.GONE);
        if (DataConstants.SCENE_STATUS_ON.equals(sceneActionVo.getSubSceneStatus())) {
            holder.titleText.setText(R.string.scene_new_scene_task_open_scene_prefix);
        } else {
            holder.titleText.setText(R.string.scene_new_scene_task_close_scene_prefix);
        }
        holder.deviceImage.getDeviceImageView().setImageResource(R.drawable.scene_addscene_switch_scene);
        bindActionItem(item, holder);
    }

    /**
     * Manual-execution condition: no description, a fixed icon, and the same delete callback as
     * the other condition rows.
     */
    private void bindManualItem(AddSceneWrapper item, CommonViewHolder holder) {
        bindDeleteClick(holder, item);
        holder.titleText.setText(R.string.scene_scene_excute_manul);
        holder.desText.setVisibility(View.GONE);
        holder.deviceImage.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_manul);
        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onManualClick();
            }
        });
    }

    /**
     * Timer condition: the description text is built by SceneUtil.getConditionDescription from the
     * row's SceneConditionBo, and the icon is fixed.
     */
    private void bindTimerItem(AddSceneWrapper item, CommonViewHolder holder) {
        bindDeleteClick(holder, item);
        holder.titleText.setText(R.string.scene_new_scene_condition_timer);
        holder.desText.setVisibility(View.VISIBLE);
        SceneConditionBo sceneConditionVo = (SceneConditionBo) item.getData();
        String action = SceneUtil.getConditionDescription(context, sceneConditionVo, false);
        holder.desText.setText(action);
        holder.deviceImage.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_timer);
        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onTimerClick(item);
            }
        });
    }

    /**
     * Device condition row. getType() is narrowed to a byte for updateStatus, so by Java's
     * byteValue rules, values outside -128 to 127 wrap around.
     */
    private void bindConditionItem(final AddSceneWrapper item, CommonViewHolder holder) {
        bindDeleteClick(holder, item);
        SceneConditionBo sceneConditionVo = (SceneConditionBo) item.getData();
        holder.deviceImage.updateStatus(sceneConditionVo.getStatus(), sceneConditionVo.getType().byteValue());
        holder.titleText.setText(sceneConditionVo.getName());
        holder.desText.setVisibility(View.VISIBLE);
        holder.desText.setText(sceneConditionVo.getDescription());
        String imageUrl = sceneConditionVo.getImgUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageManager.getInstance().loadImage(context, holder.deviceImage.getDeviceImageView(), imageUrl, true, UIUtil.dip2px(context, 7f));
        }
        sceneConditionVo.getDeviceId();

        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onConditionClick(item);
            }
        });
    }

    /**
     * Shared by the device, timer and manual condition rows; deleting always reports through
     * onConditionDeleteClick with the bound wrapper.
     */
    private void bindDeleteClick(CommonViewHolder holder, final AddSceneWrapper item) {
        holder.deleteLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onConditionDeleteClick(item);
            }
        });
    }


    /**
     * Run-scene task: fixed title prefix and icon; any description comes from bindActionItem.
     */
    private void bindRunSceneItem(final AddSceneWrapper item, CommonViewHolder holder) {
        holder.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onRunSceneClick(item);
            }
        });
        holder.desText.setVisibility(View.GONE);
        holder.titleText.setText(R.string.scene_new_scene_task_run_scene_prefix);
        holder.deviceImage.getDeviceImageView().setImageResource(R.drawable.scene_addscene_run_scene);
        bindActionItem(item, holder);
    }

    /**
     * Common tail of every task bind; the description depends on the property code. For "3", the
     * code string is JSON parsed into SceneDesInfo and its details text is used; for "2", the code
     * string is used as is. Any other code, a null parse result or a parse error leaves no
     * description, and the row hides its text.
     */
    private void bindActionItem(final AddSceneWrapper item, CommonViewHolder holder) {
        SceneActionBo sceneActionVo = (SceneActionBo) item.getData();
        holder.deviceImage.updateStatus(sceneActionVo.getStatus(), sceneActionVo.getOperationType().byteValue());
        String desc = null;
        if ("3".equals(sceneActionVo.getPropertyCode())) {
            try {
                Gson gson = new Gson();
                SceneDesInfo sceneDesInfos = gson.fromJson(sceneActionVo.getPropertyCodeStr(), SceneDesInfo.class);
                if (sceneDesInfos != null) {
                    desc = sceneDesInfos.getSceneDetailsDes();
                }
            } catch (Exception e) {
                desc = null;
                LogUtil.w(TAG, "onBindViewHolder,e = " + e.toString());
            }
        } else if ("2".equals(sceneActionVo.getPropertyCode())) {
            desc = sceneActionVo.getPropertyCodeStr();
        }
        if (!TextUtils.isEmpty(desc)) {
            holder.desText.setText(desc);
            holder.desText.setVisibility(View.VISIBLE);
        } else {
            // Text is cleared as well as hidden, so a recycled holder does not keep a previous
            // row's description.
            holder.desText.setText(null);
            holder.desText.setVisibility(View.GONE);
        }
        // Status 1 makes the row inert, with no click and no pressed background. Other statuses
        // restore both, because a recycled holder may still carry the inert state.
        if (sceneActionVo.getStatus() == 1) {
            holder.contentLayout.setClickable(false);
            holder.contentLayout.setBackground(null);
        } else {
            holder.contentLayout.setClickable(true);
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_list_item_white_bg));
        }

        // The delete button of every task row reports through onActionDeleteClick with this
        // wrapper.
        holder.deleteLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                listener.onActionDeleteClick(item);
            }
        });
    }

    /**
     * Holder for both section titles; which views show and what they do is set per bind, not here.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        View startLayout;
        TextView startText;
        TextView endText;
        ImageView startImage;
        View wholeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            startLayout = itemView.findViewById(R.id.title_start_layout);
            startText = ((TextView) itemView.findViewById(R.id.title_start));
            endText = ((TextView) itemView.findViewById(R.id.title_end));
            startImage = itemView.findViewById(R.id.title_start_image);
            wholeView = itemView.findViewById(R.id.whole_view);
        }
    }

    /**
     * Holder for the add rows of both sections.
     */
    class AddTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View dividerView;

        public AddTitleViewHolder(View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(R.id.add_scene_condition_or_action));
            dividerView = itemView.findViewById(R.id.group_divider_line);
        }
    }

    /**
     * Holder for the empty placeholders of both sections.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.scene_add_empty_title);
            subtitleText = (TextView) itemView.findViewById(R.id.scene_add_empty_subtitle);
        }
    }

    /**
     * Holder for every condition and task row; deviceImage takes the status and also exposes the
     * inner image view that the binds load icons into.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {
        SceneDeviceImageView deviceImage;
        View contentLayout;
        View deleteLayout;
        TextView titleText;
        TextView desText;

        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.condition_and_action_layout);
            deleteLayout = itemView.findViewById(R.id.scene_delete_layout);
            deviceImage = (SceneDeviceImageView) itemView.findViewById(R.id.item_icon);
            titleText = (TextView) itemView.findViewById(R.id.title);
            desText = (TextView) itemView.findViewById(R.id.des);
        }
    }
}
