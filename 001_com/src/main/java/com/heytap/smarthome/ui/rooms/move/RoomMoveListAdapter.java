/*
 * Shows the normal rooms of a home as a single-choice card list and tracks the chosen position in
 * mSelectPos, where -1 means none. Clicks read the row position from view tags set during binding,
 * update mSelectPos, tell the listener, and redraw the whole list. In the current home, the room
 * the item is already in shows a tag instead of a check box and cannot be picked. setData replaces
 * the rooms without resetting the selection, so the caller owns that.
 */
package com.heytap.smarthome.ui.rooms.move;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.ui.rooms.move.listener.RoomMoveSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RoomMoveListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These types only choose the card background shape, since every row uses the same layout.
     */
    private static final int ITEM_TYPE_HEAD = 0;
    private static final int ITEM_TYPE_FULL = 1;
    private static final int ITEM_TYPE_TAIL = 2;
    private static final int ITEM_TYPE_ROOM = 100;
    private boolean mIsCurrentHome;
    private String mCurRoomId;

    private List<RoomInfo> mRooms = new ArrayList<>();
    private RoomMoveSelectListener mDoMoveListener;

    private int mSelectPos = -1;


    public RoomMoveListAdapter(Activity context, RoomMoveSelectListener listener) {
        super(context);
        mDoMoveListener = listener;
    }

    /**
     * Binding tags the row, the check box and the title with the row position so that onClick can
     * find the room.
     */
    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int defItemViewType = getDefItemViewType(position);
        // The head type gets a background computed from its place in the group. Tail and full rows
        // get fixed background constants.
        if (defItemViewType == ITEM_TYPE_HEAD) {
            NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(getDefItemCount(), position));
        } else if (defItemViewType == ITEM_TYPE_TAIL) {
            NearCardListHelper.setItemCardBackground(holder.itemView, 3);
        } else if (defItemViewType == ITEM_TYPE_FULL) {
            NearCardListHelper.setItemCardBackground(holder.itemView, 4);
        }
        if (holder.itemView instanceof NearCardListSelectedItemLayout) {
            ((NearCardListSelectedItemLayout) holder.itemView).setBackgroundAnimationEnabled(false);
        }

        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        RoomInfo roomInfo = (RoomInfo) getItem(position);
        roomViewHolder.itemView.setTag(R.id.view_id_position, position);
        roomViewHolder.mCheck.setTag(R.id.view_id_position, position);
        roomViewHolder.mTitle.setTag(R.id.view_id_position, position);
        if (roomInfo == null) {
            return;
        }
        // The check mark follows mSelectPos, so redrawing after a selection change unchecks every
        // other row.
        if (mSelectPos == position) {
            roomViewHolder.mCheck.setChecked(true);
        } else {
            roomViewHolder.mCheck.setChecked(false);
        }

        roomViewHolder.mTitle.setText(roomInfo.getName());
        // In the current home, the room the item is already in shows its tag, hides the check box
        // and is disabled, so it cannot be a target.
        if (mIsCurrentHome && roomInfo.getId().equals(mCurRoomId)) {
            roomViewHolder.mTag.setVisibility(View.VISIBLE);
            roomViewHolder.mCheck.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
        } else {
            roomViewHolder.mTag.setVisibility(View.GONE);
            roomViewHolder.mCheck.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
        }
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // Partial update: the first payload is read as a boolean checked state and only the check
        // box changes. An empty payload list leaves the row as it is.
        if (payloads != null && !payloads.isEmpty() && holder.getItemViewType() == ITEM_TYPE_ROOM) {
            RoomViewHolder viewHolder = (RoomViewHolder) holder;
            if ((boolean) payloads.get(0)) {
                viewHolder.mCheck.setChecked(true);
            } else {
                viewHolder.mCheck.setChecked(false);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.room_move_list_item, null);
        RoomViewHolder roomViewHolder = new RoomViewHolder(view);
        view.setTag(roomViewHolder);

        return roomViewHolder;
    }

    /**
     * One room gives FULL, the last of several gives TAIL, and all others give HEAD. For example,
     * three rooms give HEAD, HEAD, TAIL.
     */
    @Override
    protected int getDefItemViewType(int position) {
        if (getDefItemCount() == 1) {
            return ITEM_TYPE_FULL;
        } else if (position == getDefItemCount() - 1) {
            return ITEM_TYPE_TAIL;
        }
        return ITEM_TYPE_HEAD;
    }


    @Override
    public int getDefItemCount() {

        return mRooms.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check
                || view.getId() == R.id.tv_title
                || view.getId() == R.id.ll_item) {
            int pos = (int) view.getTag(R.id.view_id_position);
            RoomInfo roomInfo = (RoomInfo) getItem(pos);
            // The room the item is already in is ignored, even when it is clicked.
            if (mIsCurrentHome && roomInfo.getId().equals(mCurRoomId)) {
                return;
            }
            mSelectPos = pos;
            //手动移动；
            if (mDoMoveListener != null && roomInfo != null) {
                mDoMoveListener.doSelectGroup();

            }
            // A full refresh is used because both the old and the new checked rows must be
            // redrawn.
            notifyDataSetChanged();
        }
    }


    public List<RoomInfo> getRooms() {
        return mRooms;
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    /**
     * Copies the rooms into the adapter's own list, so later changes to the caller's list do not
     * affect it. The selection is kept.
     */
    public void setData(boolean isCurrentHome, String curRoomId, List<RoomInfo> rooms) {
        mIsCurrentHome = isCurrentHome;
        mCurRoomId = curRoomId;
        mRooms.clear();
        mRooms.addAll(rooms);
        notifyDataSetChanged();
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }

    public void resetSelectPos() {
        mSelectPos = -1;
        notifyDataSetChanged();
    }

    /**
     * Positions past the last room return null, which the fragment uses to reject an out-of-range
     * selection.
     */
    public Object getItem(int position) {
        if (position <= getDefItemCount() - 1) {
            return mRooms.get(position);
        } else {
            return null;
        }
    }

    /**
     * Holds the row views. Clicks on the title and on the whole row go to the adapter's onClick.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {


        TextView mTitle;
        CheckedTextView mCheck;
        TextView mTag;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mCheck = itemView.findViewById(R.id.check);
            mTag = itemView.findViewById(R.id.tv_tag);
            mTitle.setOnClickListener(RoomMoveListAdapter.this);
            itemView.setOnClickListener(RoomMoveListAdapter.this);
        }
    }
}
