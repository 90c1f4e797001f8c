/*
 * Shows the add-scene screen as one flat list of wrappers, where each wrapper's item type picks
 * the row kind: headers, condition or action entries, empty states and add-more rows.
 * onCreateDefViewHolder inflates a layout and holder for each type. onBindDefViewHolder dispatches
 * to a show method that fills the row from the wrapper's SceneConditionBo or SceneActionBo and
 * routes its taps to the OnClickAdapterItemListener given by the host. insertItem, changeItem,
 * removeItem and setData change the list and keep the condition and action counters in step. They
 * notify with payloads so that shifted rows only refresh their stored position unless a full
 * rebind is asked for. The device-id set from setQueryDevicesSet decides the status each entry's
 * icon is given.
 */
package com.heytap.smarthome.scene.addscene;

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
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.ClockConditionData;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.scene.condition.statechange.StateChangeActivity;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.SceneDesInfo;
import com.heytap.smarthome.scene.data.wrapper.AddSceneWrapper;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scene.widget.SceneDeviceImageView;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 添加场景列表适配器
 */

public class AddSceneAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {  private static final String TAG = "AddSceneAdapter";

    /**
     * Payload sent with range notifications after an insert or remove. The payload bind path only
     * refreshes the wrapper's stored position for it, so those rows are not redrawn.
     */
    private static final String BIND_PAYLOAD_TYPE_CHANGE = "item.change";
    /**
     * Payload that makes the payload bind path fall through to the full bind. changeItem sends it
     * so the replaced row is drawn from its new wrapper.
     */
    public static final String BIND_PAYLOAD_TYPE_CHANGE_REBIND = "item.change.rebind";

    /**
     * Shared parser for the clock trigger JSON in timer rows. Action descriptions build their own
     * Gson instead.
     */
    private Gson mGson = new Gson();
    /**
     * Backing list owned by the adapter. setData copies entries into it rather than keeping the
     * caller's list, but getAddSceneWrapperList hands this same list out.
     */
    private List<AddSceneWrapper> mAddSceneWrapperList;

    private OnClickAdapterItemListener mOnClickAdapterItemListener;
    private DialogContentClockWrapper mDialogContentClockWrapper;
    /**
     * Number of wrappers that AddSceneWrapperUtil.isCondition accepts. setData, insertItem and
     * removeItem keep it in step.
     */
    private int mConditionAmount;
    /**
     * Number of action wrappers. The action add-more row disables itself once this reaches 50.
     */
    private int mActionAmount;
    /**
     * Device ids supplied from outside. A row whose device id is in the set passes status 2 to its
     * icon, otherwise 0; while the set is null every row gets 0.
     */
    private HashSet<String> mQueryDevicesSet;

    /**
     * Filled from the scene dark-mode preference each time setData runs.
     */
    private boolean mIsNightMode = false;

    public AddSceneAdapter(Context context, OnClickAdapterItemListener listener) {
        super(context);
        mAddSceneWrapperList = new ArrayList<>();
        mOnClickAdapterItemListener = listener;
    }

    /**
     * Tells NearCardUtils how many rows exist and which of them are card rows, so
     * getCardBackgroundType can pick each position's background during bind.
     */
    private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
        @Override
        public int getListCount() {
            return getDefItemCount();
        }

        // 是否按卡片样式显示
        @Override
        public boolean isCard(int position) {
            // Condition entries, action entries and both empty states are card rows. Headers (1,
            // 11), add-more rows (2, 12) and any other type return false.
            switch (getDefItemViewType(position)) {
                //条件规则
                case 5:  //定时器
                case 8: // 状态变化
                case 6:  // 手动条件
                case 4:  // 条件空
                case 7:  // 地理位置
                    // 操作规则
                case 13:    //设备执行
                case 15: // 场景控制
                case 17:    // 延时
                case 14:  // 设备执行空状态
                case 16:  // 场景调用
                case 3:   // 设备条件
                    return true;
                default:
                    return false;
            }
        }
    };

    @Override
    public int getDefItemCount() {
        return mAddSceneWrapperList.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the wrapper's own item type, so the numbers in the switches below must
        // match the types the wrappers are built with.
        return mAddSceneWrapperList.get(position).getItemType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        // Headers 1 and 11 share one title layout, add-more rows 2 and 12 share another, and empty
        // states 4 and 14 share the empty layout. Every condition or action entry uses the common
        // row layout; the tag lets code that holds only the view get back to its holder.
        switch (viewType) {
            // 条件规则
            case 1:         // 条件规则 头部
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scene_add_title,
                        parent, false);
                viewHolder = new TitleViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;
            case 2:     // 条件规则 添加更多
                itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_scene_add_contition_and_action_add_title, parent, false);
                viewHolder = new AddTitleViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;
            case 4:         // 条件规则 空态
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scene_add_condition_empty,
                        parent, false);
                viewHolder = new EmptyViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;
            case 3:               // 设备条件
            case 8:    //状态变化
            case 6:   //手动执行
            case 5:   //定时器
            case 7:  // 地理位置
            case 13:  // 设备执行任务
            case 15:  // 场景开关
            case 16:  // 场景调用
            case 17:  // 延时
                itemView = LayoutInflater.from(mContext).inflate(R.layout.scene_condition_and_task_item,
                        parent, false);
                viewHolder = new CommonViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;

            // 操作规则
            case 11:     // 执行任务规则 头部
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scene_add_title,
                        parent, false);
                viewHolder = new TitleViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;
            case 12:     // 执行任务规则 添加更多
                itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_scene_add_contition_and_action_add_title, parent, false);
                viewHolder = new AddTitleViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;
            case 14:         // 设备操作规则 空态
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_scene_add_condition_empty, parent, false);
                viewHolder = new EmptyViewHolder(itemView);
                itemView.setTag(viewHolder);
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every payload bind stores the current index in the wrapper, which is how rows shifted by
        // an insert or remove learn their new position without being redrawn.
        mAddSceneWrapperList.get(position).setPosition(position);
        // Only the last payload counts: CHANGE stops here and CHANGE_REBIND runs the full bind.
        // Example: payloads [CHANGE, REBIND] rebind, while [REBIND, CHANGE] do not.
        Object type = payloads.get(payloads.size() - 1);
        if (BIND_PAYLOAD_TYPE_CHANGE_REBIND.equals(type)) {
            onBindDefViewHolder(holder, position);
        }
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind: records the position, sets divider and card background, then hands the row to
        // the show method for its type. The casts below rely on onCreateDefViewHolder having built
        // the matching holder for the same type.
        final AddSceneWrapper wrapper = mAddSceneWrapperList.get(position);
        wrapper.setPosition(position);
        showOrHideDivider(holder, position);
        // The background type depends on the position and on which neighbouring rows are card
        // rows, as answered by mNearCardCallback.
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
        switch (wrapper.getItemType()) {
            // 条件规则
            case 1:         // 条件规则头部
                showConditionTitleViewHolder(wrapper, (TitleViewHolder) holder);
                break;
            case 2:    // 条件规则底部添加更多
                showConditionAddTitleViewHolder(wrapper, (AddTitleViewHolder) holder);
                break;
            case 3:    // 设备条件
                showConditionViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 8:    //状态变化
                showConditionStateChangeViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 7: // 地理位置
                showConditionLocationViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 5:  // 定时规则
                showConditionTimerViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 6:  // 手动规则
                showConditionManualViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 4:         // 条件空态
                showConditionEmptyViewHolder(wrapper, (EmptyViewHolder) holder);
                break;
            // 操作任务
            case 11:         // 执行任务规则 头部
                showActionTitleViewHolder(wrapper, (TitleViewHolder) holder, position);
                break;
            case 12:    // 执行任务规则底部添加更多
                showActionAddTitleViewHolder(wrapper, (AddTitleViewHolder) holder);
                break;
            case 13:  // 设备操作规则
                showActionViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 15:  // 设备操作规则_场景开关
                showActionSwitchViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 16:  // 设备操作规则_场景调用
                showActionInvokeViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 17:  // 延时
                showActionDelayViewHolder(wrapper, (CommonViewHolder) holder);
                break;
            case 14:         // 空态
                showActionEmptyViewHolder(wrapper, (EmptyViewHolder) holder);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the vertical divider for device conditions (3) and all action entries (13, 15, 16, 17)
     * and hides it for timer, state change, location and manual conditions (5, 8, 7, 6). Other
     * types are left untouched, which keeps the cast to CommonViewHolder limited to types built
     * with that holder. The row at position 0 is skipped entirely.
     */
    private void showOrHideDivider(RecyclerView.ViewHolder holder, int position) {
        if (position <= 0) {
            return;
        }
        int itemType = getDefItemViewType(position);
        if (itemType == 3
                || itemType == 13
        ) {
            ((CommonViewHolder) holder).mTaskLine.setVisibility(View.VISIBLE);
        } else if (itemType == 5
                || itemType == 8
                || itemType == 7
                || itemType == 6
        ) {
            ((CommonViewHolder) holder).mTaskLine.setVisibility(View.GONE);
        } else if (itemType == 15
                || itemType == 16
                || itemType == 17) {
            ((CommonViewHolder) holder).mTaskLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header text comes from the host listener. The right-side entry is always hidden here,
     * unlike on the action header, and tapping the left text calls onClickConditionTitle.
     */
    private void showConditionTitleViewHolder(AddSceneWrapper wrapper, TitleViewHolder holder) {
        holder.mTitleStartView.setText(mOnClickAdapterItemListener.getConditionTopTitle());

        holder.mTitleEndView.setVisibility(View.GONE);
        NoDoubleClickListener titleOnClickListener = new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionTitle();
            }
        };
        holder.mTitleStartView.setOnClickListener(titleOnClickListener);
    }

    /**
     * The enabled state is asked from the host on every bind, so the host decides the condition
     * limit. The zero bottom margin overrides any margin left on the recycled view.
     */
    private void showConditionAddTitleViewHolder(AddSceneWrapper wrapper, AddTitleViewHolder holder) {
        holder.mTitleAddView.setText(R.string.scene_new_scene_condition_title_add_more);
        holder.mTitleAddView.setEnabled(mOnClickAdapterItemListener.isCanConditionAddMore());

        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.bottomMargin = 0;
        holder.itemView.setLayoutParams(lp);
        holder.mTitleAddView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionAdd();
            }
        });
    }

    /**
     * Device condition row: the delete handler is wired first, then icon status, texts, tip and
     * picture are filled from the SceneConditionBo.
     */
    private void showConditionViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        handleCommonConditionViewHolden(holder, wrapper);
        SceneConditionBo bo = (SceneConditionBo) wrapper.getData();
        final Byte type = bo.getType();
        final int markType = bo.getMarkType();
        String conditionDeviceId = bo.getDeviceId();

        // Example: device id "a" with query set {"a"} gives 2. A null set, or an id outside it,
        // gives 0.
        int allOperate = 0;
        if (mQueryDevicesSet != null && mQueryDevicesSet.contains(conditionDeviceId)) {
            allOperate = 2;
        }
        // The type is unboxed here, so a device condition must carry a type.
        holder.mIcon.updateStatusView(markType, type.byteValue(), allOperate, NearDarkModeUtil.isNightMode(mContext), null,
                bo.getTriggerCondition());
        holder.mTitle.setText(bo.getName());
        holder.mDes.setVisibility(View.VISIBLE);
        holder.mDes.setText(bo.getDescription());
        // The tip line appears only when the condition has no device id, and its text then depends
        // on suggestUrl and DeviceUtil.hasMall.
        holder.mTips.setVisibility(TextUtils.isEmpty(conditionDeviceId) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(conditionDeviceId)) {
            // Without a suggest URL the tip asks to add a device. With one, it points to the store
            // when hasMall is true and falls back to the add-device text otherwise.
            if (TextUtils.isEmpty(bo.suggestUrl)) {
                holder.mTips.setText(AppUtil.getAppContext().getString(R.string.no_device_and_click_add_device));
            } else {
                holder.mTips.setText(AppUtil.getAppContext().getString(DeviceUtil.hasMall() ? R.string.go_to_the_store_to_buy :R.string.no_device_and_click_add_device));
            }
        }

        final String conditionImageUrl = bo.getImgUrl();
        // An empty URL skips loading and leaves the image view as it is.
        if (!TextUtils.isEmpty(conditionImageUrl)) {
            // The corner radius passed is 7 dp converted to pixels.
            ImageManager.getInstance().loadImage(mContext, holder.mIcon.getDeviceImageView(), conditionImageUrl, true, UIUtil.dip2px(mContext, 7F));
        }

        // Alphas are reset before the mark check because holders are recycled. A dimmed row reused
        // for an unmarked condition would otherwise stay faded.
        holder.mTitle.setAlpha(1f);
        holder.mDes.setAlpha(1f);
        holder.mTips.setAlpha(1f);
        // 标记类型 1、2 时置灰显示
        if (bo.getMarkType() == 1 || bo.getMarkType() == 2) {
            holder.mTitle.setAlpha(0.3f);
            holder.mDes.setAlpha(0.3f);
            holder.mTips.setAlpha(0.3f);
        }

        // The click is set regardless of the mark, so marked conditions still open through
        // onClickCondition, unlike marked actions further down.
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickCondition(wrapper);
            }
        });
    }

    /**
     * Condition empty state: fixed texts and icon, zero bottom margin, and a tap anywhere on the
     * row goes to onClickConditionEmpty.
     */
    private void showConditionEmptyViewHolder(AddSceneWrapper wrapper, EmptyViewHolder holder) {
        holder.mEmptyTitleView.setText(R.string.scene_new_scene_condition_title);
        holder.mEmptySubTitleView.setText(R.string.scene_new_scene_condition_sub_title);
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.bottomMargin = 0;
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionEmpty();
            }
        });
        holder.mIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_scene_add_condition_empty_icon));
    }

    /**
     * The title is fixed. The description is looked up from the condition's type byte through
     * StateChangeActivity.getTitleBySubType, so the type must not be null here either.
     */
    private void showConditionStateChangeViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        handleCommonConditionViewHolden(holder, wrapper);
        holder.mTitle.setText(R.string.scene_new_scene_condition_statechange);
        holder.mDes.setVisibility(View.VISIBLE);
        SceneConditionBo bo = (SceneConditionBo) wrapper.getData();
        byte subType = bo.getType().byteValue();
        String des = StateChangeActivity.getTitleBySubType(subType);
        holder.mDes.setText(des);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_statechange);

        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionStateChange(wrapper);
            }
        });
    }

    /**
     * Location row: the description comes from the location scene manager for the condition's sub
     * type. The missing-information text is passed along as the string it can fall back to.
     */
    private void showConditionLocationViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {

        handleCommonConditionViewHolden(holder, wrapper);
        holder.mTitle.setText(R.string.scene_new_scene_condition_location);
        holder.mDes.setVisibility(View.VISIBLE);

        SceneConditionBo bo = (SceneConditionBo) wrapper.getData();
        // A null sub type is sent as 0.
        Byte subType = bo.getSubType();
        String description = LocationSceneManager.Companion.getMLocationSceneManagerInstance()
                .getLocationSceneDescBySetting(subType == null ? 0 : subType,
                        mContext.getString(R.string.scene_location_information_is_missing_please_reset));
        holder.mDes.setText(description);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_location);

        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionLocation(wrapper);
            }
        });
    }

    /**
     * Timer row: SceneUtil first builds the description. For clock conditions it is then replaced
     * by either the stored description or a deleted-clock notice.
     */
    private void showConditionTimerViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        handleCommonConditionViewHolden(holder, wrapper);
        holder.mTitle.setText(R.string.scene_new_scene_condition_timer);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_timer);
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionTimer(wrapper);
            }
        });

        holder.mDes.setVisibility(View.VISIBLE);
        SceneConditionBo bo = (SceneConditionBo) wrapper.getData();
        String sceneConditionDescription = SceneUtil.getSceneConditionDescription(mContext, bo, false);
        holder.mDes.setText(sceneConditionDescription);
        // Resets the icon alpha that a deleted-clock row may have lowered on an earlier use of
        // this holder.
        holder.mIcon.setAlpha(1f);

        // Only clock-type timers check whether the linked system clock still exists.
        if (DataConstants.SCENE_CONDITION_TYPE_CLOCK.equals(bo.getType())) {
            try {
                // The trigger condition is parsed as JSON into ClockConditionData to get the clock
                // id, which is then looked up through SystemClockAppManager.
                ClockConditionData clockConditionData = mGson.fromJson(bo.getTriggerCondition(), ClockConditionData.class);
                // A null or empty uuid for that clock counts as removed: the row shows the
                // deleted-clock text and the icon drops to 30% alpha. Otherwise the condition's
                // own description replaces the SceneUtil text.
                if (StringUtil.isNullOrEmpty(SystemClockAppManager.getInstance().getClockUuidData(clockConditionData.getClockId())
                        .getUuid())) {
                    holder.mDes.setText(mContext.getString(R.string.scene_condition_timing_title_clock_been_delete_in_add_scene));
                    holder.mIcon.setAlpha(0.3f);
                } else {
                    holder.mDes.setText(bo.getDescription());
                }
            } catch (Throwable throwable) {
                LogUtil.d(TAG, "showConditionTimerViewHolder SCENE_CONDITION_TYPE_CLOCK throwable:" + throwable.getMessage());
            }
        }
    }

    /**
     * The manual row has no description, and tapping it calls onClickConditionManual without the
     * wrapper.
     */
    private void showConditionManualViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {

        handleCommonConditionViewHolden(holder, wrapper);
        holder.mTitle.setText(R.string.scene_scene_excute_manul);
        holder.mDes.setVisibility(View.GONE);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_condition_manul);

        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickConditionManual();
            }
        });
    }

    /**
     * Every condition entry type routes its delete button here with its own wrapper.
     */
    private void handleCommonConditionViewHolden(CommonViewHolder holder, AddSceneWrapper wrapper) {
        holder.mDeleteView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onConditionDelete(wrapper);
            }
        });
    }

    /**
     * Action header: the left text's click is cleared, since a recycled condition header would
     * otherwise keep its onClickConditionTitle handler.
     */
    private void showActionTitleViewHolder(AddSceneWrapper wrapper, TitleViewHolder holder, int position) {
        holder.mTitleStartView.setText(R.string.scene_tasks_tips);

        holder.mTitleStartView.setOnClickListener(null);
        // 下一项不是执行任务空态时才显示右侧入口
        if (14 != getDefItemViewType(position + 1)) {
            holder.mTitleEndView.setVisibility(View.VISIBLE);
            holder.mTitleEndView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    mOnClickAdapterItemListener.onClickActionTitle();
                }
            });
        } else {
            holder.mTitleEndView.setVisibility(View.GONE);
        }
    }

    /**
     * Add-more row for actions. Here a fixed cap decides the enabled state, where the condition
     * add-more row asks the host.
     */
    private void showActionAddTitleViewHolder(AddSceneWrapper wrapper, AddTitleViewHolder holder) {
        LogUtil.d(TAG, "showActionAddTitleViewHolder mActionAmount:" + mActionAmount);
        // 执行任务最多 50 个
        if (mActionAmount >= 50){
            holder.mTitleAddView.setEnabled(false);
        }else{
            holder.mTitleAddView.setEnabled(true);
            holder.mTitleAddView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    mOnClickAdapterItemListener.onClickActionAdd();
                }
            });
        }
        holder.mTitleAddView.setText(R.string.scene_new_scene_action_title_add_more);
    }

    /**
     * Action empty state. Unlike the condition empty state, it gets the M100004 bottom margin, and
     * tapping anywhere calls onClickActionEmpty.
     */
    private void showActionEmptyViewHolder(AddSceneWrapper wrapper, EmptyViewHolder holder) {
        holder.mEmptyTitleView.setText(R.string.scene_new_scene_task_title);
        holder.mEmptySubTitleView.setText(R.string.scene_new_scene_task_sub_title);

        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M100004);
        holder.itemView.setLayoutParams(lp);

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickActionEmpty();
            }
        });
        holder.mIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_scene_add_action_empty_icon));
    }

    /**
     * Device action row: click handler first, then title, tip and picture, then the shared action
     * handling, which may replace the click handler.
     */
    private void showActionViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickAction(wrapper);
            }
        });
        SceneActionBo bo = (SceneActionBo) wrapper.getData();
        holder.mTitle.setText(bo.getName());
        final String deviceId = bo.getDeviceId();
        // The tip follows the same rule as device conditions: shown only without a device id, with
        // the store text only when a suggest URL exists and hasMall is true.
        holder.mTips.setVisibility(StringUtil.isNullOrEmpty(deviceId) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(bo.suggestUrl)) {
                holder.mTips.setText(AppUtil.getAppContext().getString(R.string.no_device_and_click_add_device));
            } else {
                holder.mTips.setText(AppUtil.getAppContext().getString(DeviceUtil.hasMall() ? R.string.go_to_the_store_to_buy :R.string.no_device_and_click_add_device));
            }
        }

        final String scenesImageUrl = bo.getImgUrl();
        if (!TextUtils.isEmpty(scenesImageUrl)) {
            ImageManager.getInstance().loadImage(mContext, holder.mIcon.getDeviceImageView(), scenesImageUrl, true, UIUtil.dip2px(mContext, 7F));
        }
        handleCommonActionViewHolder(wrapper, holder);
    }

    /**
     * Scene switch action: the title shows the open prefix when getSubSceneStatus equals
     * SCENE_STATUS_ON, and the close prefix for any other value, null included.
     */
    private void showActionSwitchViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickActionSwitch(wrapper);
            }
        });
        SceneActionBo bo = (SceneActionBo) wrapper.getData();
        // The description is hidden here, but handleCommonActionViewHolder shows it again when the
        // action has one.
        holder.mDes.setVisibility(View.GONE);
        if (DataConstants.SCENE_STATUS_ON.equals(bo.getSubSceneStatus())) {
            holder.mTitle.setText(R.string.scene_new_scene_task_open_scene_prefix);
        } else {
            holder.mTitle.setText(R.string.scene_new_scene_task_close_scene_prefix);
        }
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_switch_scene);
        handleCommonActionViewHolder(wrapper, holder);
    }

    /**
     * Scene call action: fixed title and icon, with any description coming from the shared
     * handling.
     */
    private void showActionInvokeViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickActionInvoke(wrapper);
            }
        });
        holder.mDes.setVisibility(View.GONE);
        holder.mTitle.setText(R.string.scene_new_scene_task_run_scene_prefix);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_run_scene);
        handleCommonActionViewHolder(wrapper, holder);
    }

    /**
     * Delay action: same shape as the scene call row, with its own title, icon and click callback.
     */
    private void showActionDelayViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        holder.mWholeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onClickActionDelay(wrapper);
            }
        });
        holder.mDes.setVisibility(View.GONE);
        holder.mTitle.setText(R.string.scene_action_delay_title);
        holder.mIcon.getDeviceImageView().setImageResource(R.drawable.scene_addscene_action_delay);
        handleCommonActionViewHolder(wrapper, holder);
    }

    /**
     * Shared tail for every action entry type: icon status, description from the property code,
     * dimming and click override for marked actions, and the delete button. It must run after the
     * caller sets the row click, because marked actions replace that click.
     */
    private void handleCommonActionViewHolder(AddSceneWrapper wrapper, CommonViewHolder holder) {
        SceneActionBo data = (SceneActionBo) wrapper.getData();
        // The operation type is unboxed below, so every action must carry one.
        final Byte opType = data.getOperationType();
        final int markType = data.getMarkType();
        String actionDeviceId = data.getDeviceId();

        int allOperate = 0;

        // Same rule as condition rows: membership in the query set gives status 2, otherwise 0.
        if (mQueryDevicesSet != null && mQueryDevicesSet.contains(actionDeviceId)) {
            allOperate = 2;
        } else {
            allOperate = 0;
        }
        // Unlike device conditions, the trigger condition argument is null for actions.
        holder.mIcon.updateStatusView(markType, opType.byteValue(), allOperate, NearDarkModeUtil.isNightMode(mContext), null, null);

        String description = null;
        // Property code "3" carries a JSON SceneDesInfo whose details text becomes the
        // description, and a parse failure is logged and leaves none. Code "2" carries the
        // description text itself. Any other code, or null, gives no description.
        if ("3".equals(data.getPropertyCode())) {
            try {
                SceneDesInfo sceneDesInfo = new Gson().fromJson(data.getPropertyCodeStr(), SceneDesInfo.class);
                if (sceneDesInfo != null) {
                    description = sceneDesInfo.getSceneDetailsDes();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onBindViewHolder,e = " + e.toString());
            }
        } else if ("2".equals(data.getPropertyCode())) {
            description = data.getPropertyCodeStr();
        }

        // An empty description hides the view and clears its text, so a recycled row never shows
        // another action's description.
        if (!TextUtils.isEmpty(description)) {
            holder.mDes.setText(description);
            holder.mDes.setVisibility(View.VISIBLE);
        } else {
            holder.mDes.setText(null);
            holder.mDes.setVisibility(View.GONE);
        }

        // Reset before the mark checks, for the same recycling reason as condition rows; clickable
        // is restored as well.
        holder.mTitle.setAlpha(1f);
        holder.mDes.setAlpha(1f);
        holder.mWholeLayout.setClickable(true);
        // Marks 1 and 2 both dim the texts to 30% and swap the row click for a toast:
        // addscene_click_delete_tip for 1 and addscene_click_unshelve_tip_tv for 2. These plain
        // lambdas report the click through SensorsDataAutoTrackHelper themselves.
        if (data.getMarkType() == 1) {
            holder.mTitle.setAlpha(0.3f);
            holder.mDes.setAlpha(0.3f);
            holder.mWholeLayout.setOnClickListener(v -> {
                ToastUtil.getInstance().showToast(R.string.addscene_click_delete_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (data.getMarkType() == 2) {
            holder.mTitle.setAlpha(0.3f);
            holder.mDes.setAlpha(0.3f);
            holder.mWholeLayout.setOnClickListener(v -> {
                ToastUtil.getInstance().showToast(R.string.addscene_click_unshelve_tip_tv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The delete button stays wired for marked actions, so they can still be removed.
        holder.mDeleteView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnClickAdapterItemListener.onActionDelete(wrapper);
            }
        });
    }

    /**
     * Gives an action row an M7 top margin when the row above it is also an action, and zero when
     * it is not. Position 0 and non-action rows are left alone.
     */
    private void actionAddMarginTop(RecyclerView.ViewHolder holder, int position) {
        if (position <= 0 || !AddSceneWrapperUtil.isAction(mAddSceneWrapperList.get(position))) {
            return;
        }
        if (AddSceneWrapperUtil.isAction(mAddSceneWrapperList.get(position - 1))) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M7);
            holder.itemView.setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.topMargin = 0;
            holder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Counters change before the insert. A wrapper that is neither condition nor action changes
     * neither counter.
     */
    public void insertItem(int position, AddSceneWrapper wrapper) {
        if (AddSceneWrapperUtil.isCondition(wrapper)) {
            mConditionAmount++;
        } else if (AddSceneWrapperUtil.isAction(wrapper)) {
            mActionAmount++;
        }
        // An in-range position inserts there and re-notifies the rows from it onward with CHANGE,
        // so their stored positions refresh. A position at or past the end appends instead: with 4
        // rows, insertItem(9, w) puts w at index 4 and notifies only that row.
        if (position < mAddSceneWrapperList.size()) {
            mAddSceneWrapperList.add(position, wrapper);
            notifyDefViewInsert(position);
            notifyDefViewRangeChange(position, getDefItemCount() - position + 1,
                    BIND_PAYLOAD_TYPE_CHANGE);
        } else {
            mAddSceneWrapperList.add(wrapper);
            notifyDefViewInsert(mAddSceneWrapperList.size() - 1);
        }
    }

    /**
     * Replaces the wrapper in place: the new one is inserted at position, pushing the old one to
     * position + 1, which is then removed. Counters are not touched, so they stay right only when
     * the new wrapper is in the same category as the old.
     */
    public void changeItem(int position, AddSceneWrapper wrapper) {
        LogUtil.d(TAG, "changeItem position:" + position + "  type:" + wrapper.getItemType());
        mAddSceneWrapperList.add(position, wrapper);
        mAddSceneWrapperList.remove(position + 1);
        // REBIND makes the payload bind path redraw this row fully.
        notifyDefViewChange(position, BIND_PAYLOAD_TYPE_CHANGE_REBIND);
    }

    /**
     * Reads the removed wrapper's category before removing it, checking action first. It then
     * re-notifies the rows from position onward with CHANGE, so shifted rows get their new
     * positions.
     */
    public void removeItem(int position) {
        LogUtil.d(TAG, "removeItem position:" + position);
        if (AddSceneWrapperUtil.isAction(mAddSceneWrapperList.get(position))) {
            mActionAmount--;
        } else if (AddSceneWrapperUtil.isCondition(mAddSceneWrapperList.get(position))) {
            mConditionAmount--;
        }
        mAddSceneWrapperList.remove(position);
        notifyDefViewRemove(position);
        notifyDefViewRangeChange(position, getDefItemCount() - position + 1, BIND_PAYLOAD_TYPE_CHANGE);
    }

    /**
     * Replaces the whole content: entries are copied into the adapter's own list, both counters
     * are rebuilt from zero, the dark-mode preference is read and every row is redrawn.
     */
    public void setData(List<AddSceneWrapper> AddSceneWrapperList) {
        mAddSceneWrapperList.clear();
        mAddSceneWrapperList.addAll(AddSceneWrapperList);
        mConditionAmount = 0;
        mActionAmount = 0;
        // A wrapper is counted as a condition first, and only non-conditions are tested as
        // actions, so none is counted twice.
        for (AddSceneWrapper wrapper : AddSceneWrapperList) {
            if (AddSceneWrapperUtil.isCondition(wrapper)) {
                mConditionAmount++;
            } else if (AddSceneWrapperUtil.isAction(wrapper)) {
                mActionAmount++;
            }
        }
        this.mIsNightMode = PrefUtil.getSceneFragmentCurrentDarkMode(mContext);
        notifyDataSetChanged();
    }

    public int getConditionAmount() {
        return mConditionAmount;
    }

    public int getActionAmount() {
        return mActionAmount;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it bypass the counters and
     * the notifications.
     */
    public List<AddSceneWrapper> getAddSceneWrapperList() {
        return mAddSceneWrapperList;
    }

    /**
     * Host callbacks: taps on rows, headers, add-more rows, empty states and delete buttons land
     * here, most with the tapped wrapper. getConditionTopTitle and isCanConditionAddMore are
     * queried on every bind of the condition header and the condition add-more row.
     */
    public interface OnClickAdapterItemListener {        void onClickConditionTimer(AddSceneWrapper wrapper);        void onClickConditionManual();        void onClickConditionTitle();        void onClickConditionAdd();        void onClickConditionLocation(AddSceneWrapper wrapper);

        void onClickConditionStateChange(AddSceneWrapper wrapper); 

        void onConditionDelete(AddSceneWrapper wrapper);        void onActionDelete(AddSceneWrapper wrapper);        void onClickCondition(AddSceneWrapper wrapper);        void onClickAction(AddSceneWrapper wrapper);        void onClickActionSwitch(AddSceneWrapper wrapper);        void onClickActionInvoke(AddSceneWrapper wrapper);        void onClickActionDelay(AddSceneWrapper wrapper);        void onClickConditionEmpty();        void onClickActionTitle();        void onClickActionAdd();        void onClickActionEmpty();        String getConditionTopTitle();        boolean isCanConditionAddMore();    }

    /**
     * Only the reference is stored. Rows already on screen show the new icon status once they are
     * bound again.
     */
    public void setQueryDevicesSet(HashSet<String> mQueryDevicesSet) {
        this.mQueryDevicesSet = mQueryDevicesSet;
    }

    /**
     * Holder for both header types (1 and 11). The end text gets a press ripple once, when the
     * holder is created.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        View mTitleStartLayout;
        TextView mTitleStartView;
        TextView mTitleEndView;
        View mWholeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitleStartLayout = itemView.findViewById(R.id.title_start_layout);
            mTitleStartView = itemView.findViewById(R.id.title_start);
            mTitleEndView = itemView.findViewById(R.id.title_end);
            mWholeView = itemView.findViewById(R.id.whole_view);
            NearTextViewCompatUtil.setPressRippleDrawable(mTitleEndView);
        }
    }

    /**
     * Holder for both add-more rows (2 and 12), keeping only the add button.
     */
    class AddTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleAddView;

        public AddTitleViewHolder(View itemView) {
            super(itemView);

            mTitleAddView = itemView.findViewById(R.id.add_scene_condition_or_action);
        }
    }

    /**
     * Holder for every condition and action entry type. mIcon takes the status update and exposes
     * the inner image view that receives the picture or fixed icon.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {
        View mWholeLayout;
        View mLeftWholeLayout;
        View mDeleteView;

        SceneDeviceImageView mIcon;
        TextView mTitle;

        TextView mDes;
        TextView mTips;
        View mTaskLine;

        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            mWholeLayout = itemView.findViewById(R.id.condition_and_action_layout);
            mLeftWholeLayout = itemView.findViewById(R.id.content);
            mDeleteView = itemView.findViewById(R.id.scene_delete_layout);

            mIcon = itemView.findViewById(R.id.item_icon);
            mTitle = itemView.findViewById(R.id.title);
            mDes = itemView.findViewById(R.id.des);
            mTips = itemView.findViewById(R.id.tips);
            mTaskLine = itemView.findViewById(R.id.vertical_divider_line);
        }
    }

    /**
     * Holder for both empty states (4 and 14). Their show methods set the texts, icon and bottom
     * margin on each bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView mEmptyTitleView;
        TextView mEmptySubTitleView;
        ImageView mIcon;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

            mEmptyTitleView = itemView.findViewById(R.id.scene_add_empty_title);
            mEmptySubTitleView = itemView.findViewById(R.id.scene_add_empty_subtitle);
            mIcon = itemView.findViewById(R.id.scene_add_empty_icon);
        }
    }
}
