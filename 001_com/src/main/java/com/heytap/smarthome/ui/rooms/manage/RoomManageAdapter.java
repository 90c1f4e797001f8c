/*
 * Drives a room management list with a collapsed header at position 0, one row per room after it,
 * and a footer holding the add-room entry and the no-group room in last place. setData wraps the
 * rooms and rebinds everything. setEditMode switches rows between a browse form, where a tap opens
 * room details, and an edit form with checkboxes and drag handles. Pressing a handle snapshots
 * mRooms, rows are swapped in the list as they move, and a drop that changed the order sends the
 * new id order through RoomSortPresenter, whose callbacks keep or restore the snapshot.
 */
package com.heytap.smarthome.ui.rooms.manage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearViewMarginUtil;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.ui.rooms.manage.entity.RoomInfoWrapper;
import com.heytap.smarthome.ui.rooms.presenter.RoomSortPresenter;
import com.heytap.smarthome.ui.rooms.widget.RoomManageFooterView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.VibrateUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, RoomSortPresenter.RoomSortListener {
    /**
     * Payloads for notifyItemChanged, so that a selection toggle only sets the checkbox in the
     * payload bind instead of rebinding the whole row; 201 is the unchecked counterpart.
     */
    private static final int BIND_PAYLOAD_TYPE_CHECKBOX_TRUE = 200;
    private static final int BIND_PAYLOAD_TYPE_CHECKBOX_FALSE = 201;
    /**
     * These hold the most recently created header and footer views; the footer bind and
     * setEditMode reach the footer through this field rather than through a holder.
     */
    public View mHeaderView;
    public RoomManageFooterView mFooterView;
    private final int TYPE_HEADER = 0;
    private final int TYPE_FOOTER = 1;
    private final int TYPE_NORMAL = 2;
    private final int TYPE_ADDROOM = 3;
    private String mHomeId;
    private String mUserName = "";
    /**
     * Rooms shown between header and footer. Adapter position p maps to index p - 1, so position 1
     * shows mRooms.get(0).
     */
    private List<RoomInfoWrapper> mRooms = new ArrayList<>();
    private Activity mContext;
    private ItemTouchHelper mItemTouchHelper;
    private boolean mEditMode = false;
    private RoomInfo mNoGroupRoomInfo;
    private ManageSelectListener mSelectListener;

    private RoomSortPresenter mRoomSortPresenter;
    /**
     * Copy of mRooms taken when a drag handle is pressed. onRoomSortFail restores it and
     * onRoomSortSuccess empties it.
     */
    private List<RoomInfoWrapper> mRoomsBackUp = new ArrayList<>();

    /**
     * Adapter positions of the dragged row at pick-up and at drop, which clearView compares to
     * decide whether the order changed.
     */
    private int mFromPosition;
    private int mToPosition;

    private HomeSimpleResponse mHomeSimpleResponse;

    /**
     * Set by the first drop that lands somewhere new, and cleared only when edit mode is entered
     * again. Later drops in the same session therefore resend the order even when a row goes back
     * to where it started.
     */
    private boolean mHasSwapRooms = false;

    private AddRoomCallBack addRoomCallBack;

    private NearRecyclerView mRecyclerView;
    private RoomManageFragment mRoomManageFragment;

    public void setAddRoomCallback(AddRoomCallBack back) {
        this.addRoomCallBack = back;
    }

    @Override
    public int getItemViewType(int position) {
        // Types depend only on position: 0 is the header, getItemCount() - 1 is the footer, and
        // anything between is a room. With no rooms the count is 2, so position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public RoomManageAdapter(Activity context) {
        // mCallback is a field initializer, so it is already set when this body runs. The context
        // is cast for the presenter and must be an AppCompatActivity, or a ClassCastException is
        // thrown. This class never attaches the touch helper itself; callers get it from
        // getItemTouchHelper.
        mContext = context;
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mRoomSortPresenter = new RoomSortPresenter(mContext, (AppCompatActivity) mContext, this);
    }

    public RoomManageAdapter(Activity context, NearRecyclerView recyclerView, RoomManageFragment roomManageFragment) {
        // Same as the one-argument form, but it also keeps the list view and the owning fragment.
        this(context);
        mRecyclerView = recyclerView;
        mRoomManageFragment = roomManageFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.list_item_normal_single_bold_text, parent, false);
            TextView tvUser = mHeaderView.findViewById(R.id.list_item_header_title);
            // Clears the title padding, although onBindViewHolder collapses the header row to zero
            // size anyway.
            tvUser.setPadding(0, 0, 0, 0);
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            // Each footer holder gets a new footer view that replaces mFooterView. The current
            // edit mode is applied at once instead of waiting for the next setEditMode call.
            mFooterView = new RoomManageFooterView(mContext);
            mFooterView.setEditMode(mEditMode);
            FooterViewHolder footerViewHolder = new FooterViewHolder(mFooterView);
            // NoDoubleClickListener filters repeated taps, so one tap asks the callback to add a
            // room at most once. Nothing happens if no callback was set.
            footerViewHolder.mNcll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    if (addRoomCallBack != null) {
                        addRoomCallBack.doAddRooms();
                    }
                }
            });
            return footerViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.room_manage_list_item, parent, false);
            final ContentViewHolder contentViewHolder = new ContentViewHolder(view);

            // A drag starts from pressing the handle, because long-press drag is off in mCallback.
            // The current order is copied into mRoomsBackUp before the drag, so a failed sort
            // request can roll back to it. Returning false lets the touch go on to other handlers.
            contentViewHolder.mDragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int actionMasked = event.getActionMasked();
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        mRoomsBackUp.clear();
                        mRoomsBackUp.addAll(mRooms);
                        mItemTouchHelper.startDrag(contentViewHolder);
                    }
                    return false;
                }
            });
            return contentViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full bind, used either directly or from the payload overload when no payload is given.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ContentViewHolder) {
                bindNormalView((ContentViewHolder) holder, position);
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            if (holder instanceof HeaderViewHolder) {
                bindHeaderView((HeaderViewHolder) holder, position);
                // Sets the header to GONE with 0 by 0 layout params on every bind. Position 0
                // takes no space but still shifts the room indices by one.
                setVisibility(false, holder.itemView);

            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            if (holder instanceof FooterViewHolder) {
                // In edit mode the add-room entry is hidden. Outside it, the card style of the
                // entry depends on whether any room rows sit above the footer.
                if (mEditMode) {
                    ((FooterViewHolder) holder).mRlAddRoom.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mLlAddRoom.setVisibility(View.INVISIBLE);
                } else {
                    // 防止footer跟header（nogroup房间）是同一卡片
                    if (mRooms.size() == 0) {
                        NearCardListHelper.setItemCardBackground(((FooterViewHolder) holder).mNcll, 4);
                    } else {
                        NearCardListHelper.setItemCardBackground(((FooterViewHolder) holder).mNcll, 3);
                    }

                    ((FooterViewHolder) holder).mRlAddRoom.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).mLlAddRoom.setVisibility(View.VISIBLE);
                }
                // The no-group room is drawn into mFooterView, the footer created last, not into
                // this holder's view. Nothing is drawn until setData has supplied a no-group room.
                if (mNoGroupRoomInfo != null) {
                    mFooterView.renderView(mNoGroupRoomInfo, mHomeSimpleResponse);
                }
            }
        }
    }

    /**
     * The header title is always set to empty text; the name stored by setUserName is not used
     * here.
     */
    private void bindHeaderView(HeaderViewHolder holder, int position) {
        holder.mTvUser.setText("");
    }

    /**
     * 有可拖拽和可选中两种，根据mEditMode来分别显示
     *
     * @param holder
     * @param position
     */
    private void bindNormalView(ContentViewHolder holder, int position) {
        // Turns the adapter position into a list index and saves that index on the wrapper, so the
        // wrapper knows where it sits after moves and rebinds.
        RoomInfoWrapper roomInfoWrapper = mRooms.get(position - 1);
        roomInfoWrapper.setPosition(position - 1);
        // In edit mode every row gets card background 4 and a 16dp margin on side 3. In browse
        // mode the first room row (position 1) gets background 1, later rows get 2, and both
        // margins are reset to 0.
        if (isEditMode()) {
            NearCardListHelper.setItemCardBackground(holder.mItemView, 4);
            NearViewMarginUtil.setMargin(holder.itemView, 3, DensityUtil.dip2px(mContext, 16));
        } else {
            if (position == 1) {
                NearCardListHelper.setItemCardBackground(holder.mItemView, 1);
            } else {
                NearCardListHelper.setItemCardBackground(holder.mItemView, 2);
            }
            NearViewMarginUtil.setMargin(holder.itemView, 1, DensityUtil.dip2px(mContext, 0));
            NearViewMarginUtil.setMargin(holder.itemView, 3, DensityUtil.dip2px(mContext, 0));
        }

        // The wrapper is tagged on the clickable row for onClick and onClickEditSelect. The holder
        // is tagged on the checkbox so a toggle can find its adapter position.
        holder.mItemView.setTag(R.id.view_id_position, roomInfoWrapper);
        holder.mIvSelect.setTag(R.id.view_id_item, holder);
        // A wrapper with no RoomInfo keeps the row's old text and visibility; only the card style
        // and tags are refreshed.
        if (roomInfoWrapper.getRoomInfo() == null) {
            return;
        }
        RoomInfo roomInfo = roomInfoWrapper.getRoomInfo();
        if (mEditMode) {
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mDragView.setVisibility(View.VISIBLE);
            holder.mDeviceNum.setVisibility(View.GONE);
            holder.mArrow.setVisibility(View.GONE);
        } else {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.mDragView.setVisibility(View.GONE);
            holder.mDeviceNum.setVisibility(View.VISIBLE);
            holder.mArrow.setVisibility(View.VISIBLE);
        }
        holder.mIvSelect.setChecked(roomInfoWrapper.isSelect());
        holder.mTitle.setText(roomInfo.getName());
        holder.mDeviceNum.setText(mContext.getString(R.string.room_move_device_num, roomInfo.getInstanceNum()));
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    public RoomInfo getNogroupRoom() {
        return mNoGroupRoomInfo;
    }

    public List<RoomInfoWrapper> getRooms() {
        return mRooms;
    }

    @Override
    public int getItemCount() {
        // Adds two rows, header and footer, to the room count. For example, 3 rooms give 5 items
        // at positions 0 to 4.
        return mRooms == null ? 0 : mRooms.size() + 2;
    }

    public ItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }

    boolean isEditMode() {
        return mEditMode;
    }

    public void setData(String homeId, RoomInfo roomInfo,
                        List<RoomInfo> roomInfoList,
                        HomeSimpleResponse homeSimpleResponse) {
        // Replaces every room row with a new wrapper that is unselected and carries the room's
        // positionInGroup. roomInfoList is iterated directly, so it must not be null; an empty
        // list leaves only the header and footer. The whole list is rebound because the footer
        // also depends on the new no-group room and home response.
        mHomeId = homeId;
        mNoGroupRoomInfo = roomInfo;
        mHomeSimpleResponse = homeSimpleResponse;
        mRooms.clear();
        for (RoomInfo info : roomInfoList) {
            RoomInfoWrapper roomInfoWrapper = new RoomInfoWrapper();
            roomInfoWrapper.setRoomInfo(info);
            roomInfoWrapper.setSelect(false);
            roomInfoWrapper.setPositionInGroup(info.getPositionInGroup());
            mRooms.add(roomInfoWrapper);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode clears all selections and the swap flag, so a session starts with
        // nothing selected and no pending reorder. Leaving edit mode keeps selections. The mode is
        // still assigned and every row rebound even when it does not change.
        if (mEditMode != editMode) {
            if (editMode) {
                //进入编辑模式还原mHasSwapRooms状态
                mHasSwapRooms = false;
                for (RoomInfoWrapper item : mRooms) {
                    item.setSelect(false);
                }
            }
        }
        mEditMode = editMode;
        if (mFooterView != null) {
            mFooterView.setEditMode(mEditMode);
        }
        notifyDataSetChanged();
    }

    public void setSelectOneListener(ManageSelectListener selectOneListener) {
        mSelectListener = selectOneListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // A row tap opens room details in browse mode and toggles selection in edit mode. A
        // missing instance count is passed on as 0.
        if (view.getId() == R.id.ll_item) {
            if (!mEditMode) {
                RoomInfoWrapper roomInfoWrapper = (RoomInfoWrapper) view.getTag(R.id.view_id_position);
                if (roomInfoWrapper != null && roomInfoWrapper.getRoomInfo() != null) {
                    int instanceNum = roomInfoWrapper.getRoomInfo().getInstanceNum() == null ? 0 : roomInfoWrapper.getRoomInfo().getInstanceNum().intValue();
                    MainJumpUtil.jumpRoomDetailActivity(mContext, mHomeId,
                            roomInfoWrapper.getRoomInfo().getId(),
                            roomInfoWrapper.getRoomInfo().getName(),
                            roomInfoWrapper.getRoomInfo().getType(),
                            mHomeSimpleResponse, instanceNum);
                }
            } else {
                onClickEditSelect(view);
            }
        } else if (view.getId() == R.id.iv_select) {
            onClickEditSelect(view);
        }
        // Every click goes to the analytics click tracker after it is handled, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击就触发选中逻辑
     *
     * @param view
     */
    private void onClickEditSelect(View view) {
        // The wrapper comes from the row tag set in bindNormalView, so the clicked view must be
        // that tagged row. After the flip, all rooms are scanned again, so the listener gets the
        // total and not a change: selecting a second room reports 2. The checkbox must be inside
        // the clicked view, because its tag gives the holder whose position receives the payload.
        RoomInfoWrapper roomInfoWrapper = (RoomInfoWrapper) view.getTag(R.id.view_id_position);
        roomInfoWrapper.setSelect(!roomInfoWrapper.isSelect());
        int selectNum = 0;
        for (RoomInfoWrapper item : mRooms) {
            if (item.isSelect()) {
                selectNum++;
            }
        }
        if (mSelectListener != null) {
            mSelectListener.isSelectNum(selectNum);
        }
        NearCheckBox checkBox = view.findViewById(R.id.iv_select);

        ContentViewHolder contentHolder = (ContentViewHolder) checkBox.getTag(R.id.view_id_item);

        int adapterPosition = contentHolder.getAdapterPosition();
        if (roomInfoWrapper.isSelect()) {
            notifyItemChanged(adapterPosition, BIND_PAYLOAD_TYPE_CHECKBOX_TRUE);
        } else {
            notifyItemChanged(adapterPosition, BIND_PAYLOAD_TYPE_CHECKBOX_FALSE);
        }
    }

    private void updateRoomsOrder() {
        // Returns at once unless a drop in this session moved a row. Otherwise it sends every room
        // id in the current mRooms order and skips wrappers without RoomInfo; if there are no ids,
        // no request is made.
        if (!mHasSwapRooms) {
            mHasSwapRooms = false;
            return;
        }
        List<String> roomIds = new ArrayList<>();
        List<RoomInfoWrapper> rooms = getRooms();
        if (ListUtils.isNullOrEmpty(rooms)) {
            return;
        }
        for (RoomInfoWrapper roomInfo : rooms) {
            if (roomInfo.getRoomInfo() != null) {
                roomIds.add(roomInfo.getRoomInfo().getId());
            }
        }
        if (!ListUtils.isNullOrEmpty(roomIds)) {
            mRoomSortPresenter.requestData(mHomeId, roomIds, false);
        }
        LogUtil.d(NetHelper.TAG, "onMoveFinish-mFromPosition=" + mFromPosition + ",mToPosition="
                + mToPosition);
    }

    @Override
    public void onRoomSortSuccess() {
        // The order was accepted, so the snapshot is no longer needed.
        mRoomsBackUp.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onRoomSortFail() {
        // The order was rejected. mRooms returns to the snapshot from the last handle press and
        // the list is fully rebound.
        mRooms.clear();
        mRooms.addAll(mRoomsBackUp);
        mRoomsBackUp.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onHomeErrorCode(int code) {
        // Passes home error codes from the sort presenter on to the selection listener, if one is
        // set.
        if (mSelectListener != null) {
            mSelectListener.onHomeRemoved(code);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it is cast to int, so payloads must be the checkbox
        // constants; for room rows it only sets the checkbox. A null or empty payload list falls
        // back to the full bind.
        if (payloads != null && !payloads.isEmpty()) {
            int bindType = holder.getItemViewType();
            if (bindType == TYPE_NORMAL) {
                //前台显示勾选显示
                if (((int) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_TRUE)) {
                    ((ContentViewHolder) holder).mIvSelect.setChecked(true);
                } else if (((int) payloads.get(0) == BIND_PAYLOAD_TYPE_CHECKBOX_FALSE)) {
                    ((ContentViewHolder) holder).mIvSelect.setChecked(false);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setVisibility(boolean visibility, View v) {
        // Replaces the view's layout params entirely. Shown means full width and wrap content;
        // hidden means 0 by 0 and GONE, so the row takes no space.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        if (visibility) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            v.setVisibility(View.GONE);
        }
        v.setLayoutParams(params);
    }

    /**
     * Drag rules for the list: only vertical drags started from a handle, with swiping turned off.
     */
    public ItemTouchHelper.Callback mCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
            // With no network, no swap is made, so the list is not reordered locally while the new
            // order cannot be sent.
            if (!NetworkUtil.checkNetwork(AppUtil.getAppContext().getResources().getString(R.string.page_view_no_network))) {
                return false;
            }
            // Both holders must be room rows, so a room never swaps with the header or footer.
            // Positions shift by one for the list: moving the row at 2 over the row at 3 swaps
            // mRooms[1] and mRooms[2]. The adapter reports the move itself and returns false.
            if (src instanceof ContentViewHolder && target instanceof ContentViewHolder) {
                VibrateUtil.getInstance(mContext).executeVibrateWeakest();
                int fromPosition = src.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                Collections.swap(getRooms(), fromPosition - 1, toPosition - 1);
                notifyItemMoved(fromPosition, toPosition);
            }
            return false;
        }


        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // A room holder in a non-idle state plays the lift animation. Any room holder passed
            // here saves its current position as the drag origin.
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder instanceof ContentViewHolder) {
                ContentViewHolder itemViewHolder = (ContentViewHolder) viewHolder;
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

                    itemViewHolder.onItemSelected();
                }
                //记录拖动item原始位置
                mFromPosition = viewHolder.getAdapterPosition();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // On release the row plays its drop animation and its final position is compared with
            // the origin. For example, picked up at 2 and dropped at 4 sets the flag and sends the
            // order. A negative position means the holder is no longer bound to a row, so nothing
            // is sent.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ContentViewHolder) {
                ContentViewHolder itemViewHolder = (ContentViewHolder) viewHolder;
                itemViewHolder.onItemDrop();
                mToPosition = viewHolder.getAdapterPosition();
                if (mToPosition < 0) {
                    return;
                }
                if (!mHasSwapRooms) {
                    if (mFromPosition != mToPosition) {
                        mHasSwapRooms = true;
                    }
                }
                updateRoomsOrder();
            }
        }

    };


    /**
     * Holds the footer's card layout, which gets the add-room click listener, and the two add-room
     * containers that the bind shows or hides.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final NearCardListSelectedItemLayout mNcll;
        private final View mRlAddRoom;
        private final LinearLayout mLlAddRoom;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mNcll = itemView.findViewById(R.id.ncll);
            mRlAddRoom = itemView.findViewById(R.id.rl_add_room);
            mLlAddRoom = itemView.findViewById(R.id.ll_add_room);
        }
    }


    /**
     * Holds only the header title view, which the bind empties.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUser;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTvUser = itemView.findViewById(R.id.list_item_header_title);

        }
    }

    /**
     * Each room row sets the adapter as its click listener and builds two animator sets once,
     * reused for every drag of that row.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Elevation animates from this value to the same value, so only the scale visibly changes.
         */
        private static final float MAX_ELEVATION = 0;
        TextView mTitle;
        NearCardListSelectedItemLayout mItemView;
        NearCheckBox mIvSelect;
        ImageView mDragView;
        TextView mDeviceNum;
        ImageView mArrow;

        private AnimatorSet mSelectedAnimator;
        private AnimatorSet mDropAnimator;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.ll_item);
            mItemView.setOnClickListener(RoomManageAdapter.this);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mTitle = itemView.findViewById(R.id.tv_title);
            mDeviceNum = itemView.findViewById(R.id.tv_device_num);
            mDragView = itemView.findViewById(R.id.drag_handle);
            mArrow = itemView.findViewById(R.id.arrow);
            initSelectAnimator();
            initDropAnimator();
        }

        private void initDropAnimator() {
            // Shrinks the row from 110% back to normal size over 400 ms, undoing the lift.
            mDropAnimator = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1.1f, 1);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1.1f, 1);
            ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", MAX_ELEVATION, MAX_ELEVATION);
            mDropAnimator.setDuration(400);
            mDropAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0, 0f, 1f));
            mDropAnimator.play(scaleXAnimator).with(scaleYAnimator).with(elevationAnimator);
        }

        private void initSelectAnimator() {
            // Lift animation: grows the row from normal size to 110% over 300 ms.
            mSelectedAnimator = new AnimatorSet();
            ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", MAX_ELEVATION, MAX_ELEVATION);
            elevationAnimator.setDuration(300);
            elevationAnimator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0, 0.2f, 1f));
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1, 1.1f);
            scaleXAnimator.setDuration(300);
            scaleXAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0, 0f, 1f));
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1, 1.1f);
            scaleYAnimator.setDuration(300);
            scaleYAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0, 0f, 1f));
            mSelectedAnimator.play(scaleXAnimator).with(scaleYAnimator).with(elevationAnimator);
        }

        public void onItemDrop() {
            // Vibrates, then ends any lift still running so the two sets never drive the same
            // scale together, then plays the drop.
            VibrateUtil.getInstance(mContext).executeVibrateWeakest();
            if (mSelectedAnimator != null && mSelectedAnimator.isRunning()) {
                mSelectedAnimator.end();
            }
            mDropAnimator.start();
        }

        public void onItemSelected() {
            // Mirror of onItemDrop: ends a running drop before the lift, with no vibration.
            if (mDropAnimator != null && mDropAnimator.isRunning()) {
                mDropAnimator.end();
            }
            mSelectedAnimator.start();
        }
    }

    /**
     * isSelectNum gets the total number of selected rooms after each toggle; onHomeRemoved gets
     * the code passed on by onHomeErrorCode.
     */
    public interface ManageSelectListener {
        void isSelectNum(int num);

        void onHomeRemoved(int errorCode);
    }
}
