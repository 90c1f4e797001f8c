package com.heytap.smarthome.ui.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.room.RoomMoveRequest;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.rooms.addselect.RoomAddSelectActivity;
import com.heytap.smarthome.ui.rooms.detail.RoomDetailActivity;
import com.heytap.smarthome.ui.rooms.manage.RoomManageActivity;
import com.heytap.smarthome.ui.rooms.presenter.RoomDeletePresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomMovePresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomRenamePresenter;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Rooms and devices: signed in, the room screens' presenters add, rename and delete a room and move a
 * device into another room on the cloud stand-in; an empty room name is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomManageJobTest {

    private CloudStandIn mCloud;
    private FragmentActivity mActivity;
    /**
     * Each step waits for one answer and removes it, so a stale event cannot satisfy the next
     * step's wait.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());
    // the presenters asked: the request layer holds their answer callbacks only weakly (their screens keep them)
    private final List<Object> mKept = new ArrayList<>();

    /** Runs the main looper until the condition holds (bounded: a loaded machine is slow, not wrong). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // idleFor advances the looper clock, so delayed posts run as well as ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        // A plain FragmentActivity is enough to host the presenters.
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    /**
     * The first room with that name, or null; names must be unique within a test.
     */
    private JsonObject room(String homeId, String name) {
        for (JsonObject r : mCloud.rooms(homeId)) {
            if (name.equals(r.get("name").getAsString())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void addRenameMoveIntoAndDeleteARoom() {
        String homeId = mCloud.addHome("My home", "13800138000");
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);

        RoomNewPresenter create = new RoomNewPresenter(mActivity, mActivity, new RoomNewPresenter.RoomNewListener() {
            @Override public void onRoomNewSuccess(String name, List<String> ids) { mEvents.add("created " + name); }
            @Override public void onRoomNewFail(int code, String name, List<String> ids) { mEvents.add("create failed " + code); }
            @Override public void onHomeErrorCode(int code) { }
        });
        mKept.add(create);
        // A null device list: the room is made with no devices.
        create.requestData(homeId, "Kitchen", null);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("created Kitchen", mEvents.remove(0));
        // The room's id is taken from the cloud, since the success callback gives only its name.
        String kitchen = room(homeId, "Kitchen").get("id").getAsString();

        RoomRenamePresenter rename = new RoomRenamePresenter(mActivity, mActivity, new RoomRenamePresenter.RoomRenameListener() {
            @Override public void onRoomRenameSuccess(String name, String roomId) { mEvents.add("renamed " + name); }
            @Override public void onRoomRenameFail(String name, String roomId) { mEvents.add("rename failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        mKept.add(rename);
        rename.requestData(homeId, "Dining room", kitchen);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("renamed Dining room", mEvents.remove(0));
        assertNotNull(room(homeId, "Dining room"));

        RoomMovePresenter move = new RoomMovePresenter(mActivity, new RoomMovePresenter.RoomMoveListener() {
            @Override public void onRoomMoveSuccess(String roomId, String roomName, List<String> ids) { mEvents.add("moved to " + roomName); }
            @Override public void onRoomMoveFail(String roomId, String roomName, List<String> ids) { mEvents.add("move failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        RoomMoveRequest.DeviceInfo device = new RoomMoveRequest.DeviceInfo();
        device.setDeviceId(lamp);
        mKept.add(move);
        // Moves the lamp into the renamed room; the name passed is the one the callback reports.
        move.requestData(homeId, "13800138000", kitchen, "Dining room", Collections.singletonList(lamp),
                Collections.singletonList(device));
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("moved to Dining room", mEvents.remove(0));
        // The lamp is now the only device in that room.
        assertEquals(1, mCloud.devicesOf(homeId, kitchen).size());

        RoomDeletePresenter delete = new RoomDeletePresenter(mActivity, mActivity, new RoomDeletePresenter.RoomDeleteListener() {
            @Override public void onRoomDeleteSuccess(List<String> ids) { mEvents.add("deleted"); }
            @Override public void onRoomDeleteFail(List<String> ids) { mEvents.add("delete failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        mKept.add(delete);
        delete.requestData(homeId, Collections.singletonList(kitchen));
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("deleted", mEvents.remove(0));
        // The room itself is gone from the cloud.
        assertEquals(null, room(homeId, "Dining room"));
        assertEquals("the room's device goes back to no room", 1, mCloud.devicesOf(homeId, null).size());
    }

    @Test
    public void anEmptyOrBlankRoomNameIsRefused() {
        // Both empty and whitespace-only names are refused before any request; a real name passes.
        assertFalse(StringUtil.checkPara(mActivity, ""));
        assertFalse(StringUtil.checkPara(mActivity, "   "));
        assertTrue(StringUtil.checkPara(mActivity, "Kitchen"));
    }

    /** The shown view (under root) whose text is the given one, or null. */
    private static View text(View root, String text) {
        // Depth first, first match, and only shown views; contentEquals compares against the
        // CharSequence as displayed.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * On the screens, as the home tab opens them: the room page lists the home's rooms; its "+" asks the new
     * room's name (one holding a word the cloud refuses stays in the sheet, marked), then the devices to put in it,
     * and the room is made with the one ticked.
     */
    @Test
    public void theRoomPageAddsARoomWithTheDevicesTicked() {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addRoom(homeId, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        mCloud.addDevice(homeId, null, "Lamp", "light", true);
        // Any name holding this word is refused by the cloud.
        mCloud.addSensitiveWord("rude");
        RoomManageActivity page = openRoomPage(homeId);
        // Waits for both the room list and the toolbar's add item, which appear separately.
        waitFor(() -> text(page.getWindow().getDecorView(), "Kitchen") != null
                && ((NearToolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add) != null);
        assertTrue(((NearToolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0));

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.normal_bottom_sheet_edit_text) != null);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit-text id is on a container, so the EditText is searched for inside it.
        EditText name = first(sheet.findViewById(R.id.normal_bottom_sheet_edit_text));
        name.setText("rude room");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The policy-word message appears inside the sheet itself.
        waitFor(() -> text(sheet.getWindow().getDecorView(), page.getString(R.string.edit_content_policy_word)) != null);
        assertTrue("a refused name stays in the sheet", sheet.isShowing());
        // A refused name opens no device selection page.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        name.setText("Study");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(RoomAddSelectActivity.class.getName(), next[0].getComponent().getClassName());
        RoomAddSelectActivity select = Robolectric.buildActivity(RoomAddSelectActivity.class, next[0]).setup().get();
        waitFor(() -> text(select.getWindow().getDecorView(), "Lamp") != null);
        ((View) text(select.getWindow().getDecorView(), "Lamp").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NearToolbar selectBar = select.findViewById(R.id.toolbar);
        waitFor(() -> selectBar.getMenu().findItem(R.id.action_confirm) != null);
        assertTrue(selectBar.getMenu().performIdentifierAction(R.id.action_confirm, 0));
        // Waits for both the cloud's new room and the selection page to finish.
        waitFor(() -> room(homeId, "Study") != null && select.isFinishing());
        String study = room(homeId, "Study").get("id").getAsString();
        // The one device ticked is the one put into the new room.
        assertEquals("Lamp", mCloud.devicesOf(homeId, study).get(0).get("name").getAsString());
        assertTrue(select.isFinishing());
    }

    /**
     * On the screens: "edit" on the room page, a room ticked and the bottom bar's delete confirmed deletes it on the
     * cloud and from the list.
     */
    @Test
    public void theRoomPageDeletesTheTickedRoom() {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addRoom(homeId, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        mCloud.addRoom(homeId, "Hall", CloudStandIn.ROOM_TYPE_NORMAL);
        RoomManageActivity page = openRoomPage(homeId);
        NearToolbar toolbar = page.findViewById(R.id.toolbar);
        waitFor(() -> text(page.getWindow().getDecorView(), "Kitchen") != null
                && toolbar.getMenu().findItem(R.id.action_edit) != null);
        com.heytap.nearx.uikit.widget.NearBottomNavigationView bar = page.findViewById(R.id.color_bottom_menu_view_id);
        // The bottom bar stays hidden until edit mode is on.
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0));
        // action_all shows that the toolbar has switched to edit mode.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_all) != null);
        row(page, "Kitchen").performClick();
        assertTrue(bar.getMenu().getItem(0).isEnabled());
        ((View) bar.getMenuView(bar.getMenu().findItem(R.id.navigation_delete))).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.heytap.nearx.uikit.widget.dialog.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((com.heytap.nearx.uikit.widget.dialog.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The room must be gone from both the cloud and the list, while the other room stays.
        waitFor(() -> room(homeId, "Kitchen") == null && text(page.getWindow().getDecorView(), "Kitchen") == null
                && text(page.getWindow().getDecorView(), "Hall") != null);
        assertNotNull(room(homeId, "Hall"));
    }

    /** On the screens: a room of the room page opens its detail page, whose name renames it (an empty one refused). */
    @Test
    public void theRoomsDetailPageRenamesIt() {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addRoom(homeId, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        RoomManageActivity page = openRoomPage(homeId);
        waitFor(() -> text(page.getWindow().getDecorView(), "Kitchen") != null);
        row(page, "Kitchen").performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(RoomDetailActivity.class.getName(), next[0].getComponent().getClassName());
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, next[0]).setup().get();
        waitFor(() -> detail.findViewById(R.id.room_name_ll) != null && detail.findViewById(R.id.room_name_ll).isShown());
        detail.findViewById(R.id.room_name_ll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.normal_bottom_sheet_edit_text) != null);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = first(sheet.findViewById(R.id.normal_bottom_sheet_edit_text));
        // A single space counts as empty, just as blank names do in checkPara.
        name.setText(" ");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any reaction to the click run before the sheet is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty name stays in the sheet", sheet.isShowing());
        name.setText("Dining room");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> room(homeId, "Dining room") != null && !sheet.isShowing()
                && text(detail.getWindow().getDecorView(), "Dining room") != null);
        assertEquals(null, room(homeId, "Kitchen"));
    }

    /** A room's detail page whose device list failed to load loads it on the first tap of its retry. */
    @Test
    public void theRoomsDetailPageLoadsItsDevicesOnTheFirstRetry() {
        String homeId = mCloud.addHome("My home", "13800138000");
        String kitchen = mCloud.addRoom(homeId, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        mCloud.addDevice(homeId, kitchen, "Kettle", "kettle", true);
        RoomManageActivity page = openRoomPage(homeId);
        waitFor(() -> text(page.getWindow().getDecorView(), "Kitchen") != null);
        // Set only once the room page shows its rooms, so that page's loading is already past when
        // the failure is armed.
        mCloud.failNext("/device/listSimple", 13000, "busy");
        row(page, "Kitchen").performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, next[0]).setup().get();
        waitFor(() -> detail.findViewById(R.id.layout_loading_empty_view) != null
                && detail.findViewById(R.id.layout_loading_empty_view).isShown());
        // One tap of the retry must be enough to load the list.
        detail.findViewById(R.id.layout_loading_empty_view).performClick();
        waitFor(() -> text(detail.getWindow().getDecorView(), "Kettle") != null);
    }

    /** Opens the room page of the home as the home tab does. */
    private RoomManageActivity openRoomPage(String homeId) {
        // Only the id and owner are set, as the jump needs them.
        HomeSimpleEntity home = new HomeSimpleEntity();
        home.setHomeId(homeId);
        home.setOwnerSsoid("13800138000");
        MainJumpUtil.jumpRoomManageActivity(mActivity, home, null);
        return Robolectric.buildActivity(RoomManageActivity.class, shadowOf(mActivity).getNextStartedActivity())
                .setup().get();
    }

    /** The room page's row (its clickable item) that shows the name. */
    private static View row(RoomManageActivity page, String name) {
        View row = text(page.getWindow().getDecorView(), name);
        // The shown name must sit inside an ll_item row, or the climb fails.
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth first: returns the first EditText found under root, or null.
     */
    private static EditText first(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup && first((ViewGroup) child) != null) {
                return first((ViewGroup) child);
            }
        }
        return null;
    }
}
