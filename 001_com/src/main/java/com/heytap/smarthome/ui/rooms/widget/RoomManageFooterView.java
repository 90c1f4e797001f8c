package com.heytap.smarthome.ui.rooms.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;

/**
 * The foot of the room list: the "add room" row (ncll / rl_add_room / ll_add_room, which the adapter's
 * holder binds) and the devices that are in no room, with their count. Hidden while editing.
 */
public class RoomManageFooterView extends LinearLayout {

    private final TextView mNoGroupName;
    private final TextView mNoGroupCount;
    private final View mNoGroupLayout;
    private boolean mEditMode;

    public RoomManageFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.room_manage_footer_view, this, true);
        mNoGroupLayout = findViewById(R.id.room_no_group_layout);
        mNoGroupName = findViewById(R.id.room_no_group_name);
        mNoGroupCount = findViewById(R.id.room_no_group_count);
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        // Entering edit mode hides the row. Leaving it keeps the current visibility, so the row
        // stays hidden until renderView shows it again.
        mNoGroupLayout.setVisibility(editMode ? GONE : mNoGroupLayout.getVisibility());
    }

    public void renderView(RoomInfo noGroupRoomInfo, HomeSimpleResponse homeSimpleResponse) {
        // The row is hidden without a no-room entry and in edit mode.
        if (noGroupRoomInfo == null || mEditMode) {
            mNoGroupLayout.setVisibility(GONE);
            return;
        }
        mNoGroupLayout.setVisibility(VISIBLE);
        mNoGroupName.setText(noGroupRoomInfo.getName());
        Integer num = noGroupRoomInfo.getInstanceNum();
        // A null count shows as 0. For example, 3 picks the plural form for 3 and fills in 3.
        int count = num == null ? 0 : num;
        mNoGroupCount.setText(getResources().getQuantityString(R.plurals.room_device_count, count, count));
    }
}
