package com.heytap.smarthome.ui.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.network.application.bo.request.room.RoomMoveRequest;
import com.heytap.smarthome.opensdk.account.AccountManager;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J13 (rooms and devices): signed in, the room screens' presenters add, rename and delete a room and move a
 * device into another room on the cloud stand-in; an empty room name is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomManageJobTest {

    private CloudStandIn mCloud;
    private FragmentActivity mActivity;
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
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
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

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
        create.requestData(homeId, "Kitchen", null);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("created Kitchen", mEvents.remove(0));
        String kitchen = room(homeId, "Kitchen").get("id").getAsString();

        RoomRenamePresenter rename = new RoomRenamePresenter(mActivity, mActivity, new RoomRenamePresenter.RoomRenameListener() {
            @Override public void onRoomRenameSuccess(String name, String roomId) { mEvents.add("renamed " + name); }
            @Override public void onRoomRenameFail(String name, String roomId) { mEvents.add("rename failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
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
        move.requestData(homeId, "13800138000", kitchen, "Dining room", Collections.singletonList(lamp),
                Collections.singletonList(device));
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("moved to Dining room", mEvents.remove(0));
        assertEquals(1, mCloud.devicesOf(homeId, kitchen).size());

        RoomDeletePresenter delete = new RoomDeletePresenter(mActivity, mActivity, new RoomDeletePresenter.RoomDeleteListener() {
            @Override public void onRoomDeleteSuccess(List<String> ids) { mEvents.add("deleted"); }
            @Override public void onRoomDeleteFail(List<String> ids) { mEvents.add("delete failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        delete.requestData(homeId, Collections.singletonList(kitchen));
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("deleted", mEvents.remove(0));
        assertEquals(null, room(homeId, "Dining room"));
        assertEquals("the room's device goes back to no room", 1, mCloud.devicesOf(homeId, null).size());
    }

    @Test
    public void anEmptyOrBlankRoomNameIsRefused() {
        assertFalse(StringUtil.checkPara(mActivity, ""));
        assertFalse(StringUtil.checkPara(mActivity, "   "));
        assertTrue(StringUtil.checkPara(mActivity, "Kitchen"));
    }
}
