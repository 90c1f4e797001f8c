package com.heytap.smarthome.ui.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.ui.rooms.move.listener.RoomMoveSelectListener;
import com.heytap.smarthome.ui.rooms.widget.RoomMoveFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving a device to another room: the foot of the move-to-room list offers the home's no-room entry as a
 * target and "new room". The device's own room can't be chosen again; another home's no-room entry can.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomMoveFooterViewTest {

    /**
     * Records the callbacks in the order the taps fire them; the first test asserts that order.
     */
    private final List<String> mEvents = new ArrayList<>();

    private RoomMoveFooterView footer() {
        RoomMoveFooterView view = new RoomMoveFooterView(RuntimeEnvironment.getApplication());
        view.setActionListener(() -> mEvents.add("new room"), new RoomMoveSelectListener() {
            @Override
            public void doSelectNoGroup() {
                mEvents.add("no group");
            }

            @Override
            public void doSelectGroup() {
                mEvents.add("group");
            }
        });
        return view;
    }

    private static RoomInfo noGroupRoom(String id) {
        RoomInfo room = new RoomInfo();
        room.setId(id);
        room.setName("Default room");
        room.setType(3);
        return room;
    }

    private static void tap(RoomMoveFooterView view, int id) {
        view.findViewById(id).performClick();
    }

    @Test
    public void anotherHomesNoRoomEntryCanBeChosenAndNewRoomAsked() {
        RoomMoveFooterView view = footer();
        RoomInfo room = noGroupRoom("room-3");
        // Both flags false, with the same id "room-3" as the entry's own, and the tap still
        // selects: the id alone does not block the choice.
        view.renderView(false, "room-3", room, new HomeSimpleEntity(), false);

        tap(view, R.id.room_no_group_layout);
        tap(view, R.id.room_new_layout);

        assertEquals(List.of("no group", "new room"), mEvents);
        assertTrue(view.isIsSelect());
        assertSame(room, view.getRoomInfo());
        // Clears the selection the tap made.
        view.resetSelectPos();
        assertFalse(view.isIsSelect());
    }

    @Test
    public void theDevicesOwnRoomIsNotOfferedAgain() {
        RoomMoveFooterView view = footer();
        // Both flags true with the entry's own id: the tap is ignored, with no callback and no
        // selection.
        view.renderView(true, "room-3", noGroupRoom("room-3"), new HomeSimpleEntity(), true);

        tap(view, R.id.room_no_group_layout);

        assertTrue(mEvents.isEmpty());
        assertFalse(view.isIsSelect());
    }
}
