package com.heytap.smarthome.ui.rooms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.ui.rooms.move.listener.RoomMoveSelectListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * The foot of the move-to-room list: "new room" and the home's no-room entry, which can be chosen as the
 * target like any room.
 */
public class RoomMoveFooterView extends LinearLayout {

    /** Asked to create a room from the footer's "new room" row. */
    public interface RoomNewActionListener {
        void doRoomNewAction();
    }

    private final View mNoGroupLayout;
    private final TextView mNoGroupName;
    private final CheckBox mNoGroupCheck;
    private RoomNewActionListener mRoomNewActionListener;
    private RoomMoveSelectListener mRoomMoveSelectListener;
    private RoomInfo mRoomInfo;
    private boolean mIsSelect;

    public RoomMoveFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.room_move_footer_view, this, true);
        mNoGroupLayout = findViewById(R.id.room_no_group_layout);
        mNoGroupName = findViewById(R.id.room_no_group_name);
        mNoGroupCheck = findViewById(R.id.room_no_group_check);
        findViewById(R.id.room_new_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (mRoomNewActionListener != null) {
                    mRoomNewActionListener.doRoomNewAction();
                }
            }
        });
        mNoGroupLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                // renderView disables the row when it is the device's current room. A tap there
                // neither selects it nor notifies.
                if (!mNoGroupLayout.isEnabled()) {
                    return;
                }
                // The row is checked before the listener is told, so isIsSelect() is already true
                // when the listener runs.
                setSelect(true);
                if (mRoomMoveSelectListener != null) {
                    mRoomMoveSelectListener.doSelectNoGroup();
                }
            }
        });
    }

    public void setActionListener(RoomNewActionListener roomNewActionListener, RoomMoveSelectListener roomMoveSelectListener) {
        mRoomNewActionListener = roomNewActionListener;
        mRoomMoveSelectListener = roomMoveSelectListener;
    }

    /** The device's current room can't be chosen again; in the current home the no-room entry may be it. */
    public void renderView(boolean isCurrentHome, String curRoomId, RoomInfo roomInfo, HomeSimpleEntity homeSimpleEntity,
                           boolean checked) {
        mRoomInfo = roomInfo;
        // roomInfo must not be null, since its name is read directly.
        mNoGroupName.setText(roomInfo.getName());
        // The row can only be the current room in the current home with a non-empty curRoomId. In
        // any other home the no-room entry is always selectable.
        boolean isCurrentRoom = isCurrentHome && !TextUtils.isEmpty(curRoomId) && curRoomId.equals(roomInfo.getId());
        mNoGroupLayout.setEnabled(!isCurrentRoom);
        // A checked request for the current room is dropped, so the current room never shows as
        // checked.
        setSelect(checked && !isCurrentRoom);
    }

    private void setSelect(boolean select) {
        mIsSelect = select;
        mNoGroupCheck.setChecked(select);
    }

    /**
     * This clears only this footer's check and tells no listener.
     */
    public void resetSelectPos() {
        setSelect(false);
    }

    public boolean isIsSelect() {
        return mIsSelect;
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }
}
