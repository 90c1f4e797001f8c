package com.heytap.smarthome.me.devicenotifymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.me.devicenotifymanage.smartnofity.SmartNotifyManagerActivity;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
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
import java.util.function.BooleanSupplier;

/**
 * Notification settings: the device notification page lists each home's devices with their push switch
 * from the cloud stand-in; turning one off is kept there and the page shows it off when opened again. A device's
 * events have their own switches, kept the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifySettingsJobTest {

    /**
     * A new server for each test, so homes and switches never carry over between tests.
     */
    private CloudStandIn mCloud;

    /**
     * Returns quietly after 60 s or on interrupt. The assert after each wait is what reports a
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only what is due now. Results posted from network threads arrive between
            // the sleeps.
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
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        Application app = RuntimeEnvironment.getApplication();
        // The test runs with plain Application, so the app's own start-up never sets this context.
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Clears the cached AccountManager so it picks up the sign-in below instead of one from an
        // earlier test.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The same number is the owner passed to addHome in each test, so the home belongs to this
        // account.
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
    }

    @After
    public void stop() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    /** Opens the page and answers the lamp's row once the list is shown. */
    private View lampRow() {
        // Builds a new page on every call, so a second call reads the switch state again from the
        // server, not from the first page.
        DeviceNotifyManageActivity page = Robolectric.buildActivity(DeviceNotifyManageActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView shown = page.findViewById(R.id.recycler_view);
            // The wait is for three items in the adapter. The lamp's row is found afterwards, and
            // that search can still fail.
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() >= 3;
        });
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list has no size of its own here. Measuring and laying it out at 1080x1920 turns the
        // rows into children that can be searched. Only rows that fit within 1920 px are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_device_name);
            if (name != null && "Lamp".contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for the lamp");
    }

    @Test
    public void aDeviceSwitchedOffIsKept() {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addDevice(homeId, null, "Lamp", "light", true);

        NearSwitch push = lampRow().findViewById(R.id.item_device_notify_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // The switch finishes loading only after the request has come back, so this waits for the
        // reply, not just the click.
        waitFor(() -> !push.isLoading() && !push.isChecked());
        assertFalse(push.isChecked());
        // The lamp is the only device in this home, so it is item 0.
        JsonObject lamp = mCloud.devicesOf(homeId, null).get(0);
        assertTrue("kept on the cloud", lamp.has("notifyOff"));

        NearSwitch again = lampRow().findViewById(R.id.item_device_notify_switch);
        assertEquals(false, again.isChecked());
    }

    /** The first switch of a page's list once the list shows one (looked up anew each time). */
    private static NearSwitch firstSwitch(android.app.Activity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : (NearSwitch) ((android.view.ViewGroup) row.itemView).getChildAt(1);
    }

    /** A device's row opens its events; an event switched off is kept on the stand-in and shown off again. */
    @Test
    public void anEventOfADeviceSwitchedOffIsKept() {
        String homeId = mCloud.addHome("My home", "13800138000");
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        // The same 2 and 1 are what eventNotified checks below.
        mCloud.addNotifyEvent("product-light", 2, 1, "Left on for an hour");

        lampRow().performClick();
        // The row click only starts the events page. Building the page from that intent keeps the
        // device extras.
        Intent events = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifyManagerEventsActivity.class.getName(), events.getComponent().getClassName());
        NotifyManagerEventsActivity page = Robolectric.buildActivity(NotifyManagerEventsActivity.class, events).setup().get();
        waitFor(() -> firstSwitch(page) != null);
        assertTrue(firstSwitch(page).isChecked());
        firstSwitch(page).setChecked(false);
        waitFor(() -> !mCloud.eventNotified(homeId, lamp, 2, 1));
        assertFalse(mCloud.eventNotified(homeId, lamp, 2, 1));

        // Reusing the same intent gives a new page that loads the switch from the server.
        NotifyManagerEventsActivity again = Robolectric.buildActivity(NotifyManagerEventsActivity.class, events).setup().get();
        waitFor(() -> firstSwitch(again) != null);
        assertFalse(firstSwitch(again).isChecked());
    }

    /** An event switched off and at once on again sends both changes, so the cloud ends as the switch shows. */
    @Test
    public void anEventSwitchedOffAndOnAgainSendsBoth() {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addDevice(homeId, null, "Lamp", "light", true);
        mCloud.addNotifyEvent("product-light", 2, 1, "Left on for an hour");

        lampRow().performClick();
        Intent events = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotifyManagerEventsActivity page = Robolectric.buildActivity(NotifyManagerEventsActivity.class, events).setup().get();
        waitFor(() -> firstSwitch(page) != null);
        firstSwitch(page).setChecked(false);
        firstSwitch(page).setChecked(true);
        // Counts calls to the event path. At least two means the switch-on was sent even though it
        // followed the switch-off at once.
        BooleanSupplier bothSent = () -> mCloud.calls().stream().filter("/notify/switches/device/event"::equals).count() >= 2;
        waitFor(bothSent);
        assertTrue(bothSent.getAsBoolean());
    }

    /** The Me tab's smart notifications: the device list needs the notification permission first. */
    @Test
    public void smartNotificationsAskForThePermissionThenOpenTheDevices() {
        SmartNotifyManagerActivity page = Robolectric.buildActivity(SmartNotifyManagerActivity.class).setup().get();
        // The page asks for the smart-scene switch when it starts. The click waits until that call
        // has been made.
        waitFor(() -> mCloud.calls().contains("/notify/switches/smartScene"));
        assertTrue(mCloud.calls().contains("/notify/switches/smartScene"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.device_notify_manage_layout).performClick();
        // Without the permission, the first click shows a notice instead of opening the list. Its
        // button then requests POST_NOTIFICATIONS.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.panel_pd_iknow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the permission is granted, the same click opens the device list.
        page.findViewById(R.id.device_notify_manage_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceNotifyManageActivity.class.getName(), next.getComponent().getClassName());
    }
}
