package com.heytap.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jsbridge.plugin.IotDevicePlugin;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.rename.RenameActivity;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J03, see my home: signed in, a later start opens MainActivity on its Home tab, which shows the home the cloud
 * stand-in keeps: its name, its rooms as tabs and the devices of the room shown as cards, each with its state
 * (/device/status).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        sCloud.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // one per process, registered with its application (which unregisters them when it ends): drop the ones an
        // earlier test's application made
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class}) {
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void signOut() {
        AccountAgent.reqLogout(RuntimeEnvironment.getApplication(), null);
        sCloud.clearHomes();
    }

    @Test
    public void theHomeTabShowsTheRoomsAndDevicesOfTheHome() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String kitchen = sCloud.addRoom(home, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        sCloud.addDevice(home, kitchen, "Kettle", "kettle", true);
        sCloud.addDevice(home, null, "Lamp", "light", false);

        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = startMain();

        NearTabLayout rooms = activity.findViewById(R.id.strip);
        String online = app.getString(R.string.device_online);
        String offline = app.getString(R.string.device_offline);
        waitFor(() -> rooms.getTabCount() == 2 && cards(activity.getWindow().getDecorView()).size() == 2
                && !cards(activity.getWindow().getDecorView()).contains("Kettle: "));
        assertEquals("Flat", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Alldevices", rooms.getTabAt(0).getText().toString());
        assertEquals("Kitchen", rooms.getTabAt(1).getText().toString());
        List<String> cards = cards(activity.getWindow().getDecorView());
        assertTrue(cards.toString(), cards.contains("Kettle: " + online) && cards.contains("Lamp: " + offline));
    }

    /** J03: the home switcher under the title lists the homes; choosing one shows its devices, an empty one the empty state. */
    @Test
    public void choosingAnotherHomeSwitchesTheListAndAnEmptyHomeShowsTheEmptyState() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String flat = sCloud.addHome("Flat", ssoid);
        sCloud.addDevice(flat, null, "Kettle", "kettle", true);
        sCloud.addHome("Cabin", ssoid);

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.tv_title);
        View empty = activity.findViewById(R.id.no_device_content_list);
        waitFor(() -> "Flat".contentEquals(title.getText()) && card(root, "Kettle") != null);
        assertTrue(empty.getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.title_layout).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        View list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View cabin = row(list.findViewById(R.id.popup_recyclerview), "Cabin");
        cabin.performClick();
        waitFor(() -> "Cabin".contentEquals(title.getText()) && card(root, "Kettle") == null
                && empty.getVisibility() == View.VISIBLE);
        assertEquals("Cabin", title.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(cards(root).isEmpty());
    }

    /**
     * J04 from the home tab: "+" opens the add-device page. When the vendor's configuration page has the device bound
     * (the cloud stand-in binds it, as the vendor's cloud does) and reports it done, the page after it names the
     * device and puts it in a room, and back on the home tab the device is listed there.
     */
    @Test
    public void aDeviceAddedWithThePlusIsNamedPlacedAndListed() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String kitchen = sCloud.addRoom(home, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);

        ActivityController<MainActivity> main = startMainController();
        MainActivity activity = main.get();
        View root = activity.getWindow().getDecorView();
        View empty = activity.findViewById(R.id.no_device_content_list);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_add_device);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && toolbar.getMenu().findItem(R.id.action_add) != null);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_add, 0));
        Intent add = shadowOf(activity).getNextStartedActivity();
        while (add != null && !AddMainActivity.class.getName().equals(add.getComponent().getClassName())) {
            add = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue("+ opens the add-device page", add != null);
        main.pause();

        String lamp = sCloud.addDevice(home, null, "Desk lamp", "light", true);
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        IotDevicePlugin plugin = (IotDevicePlugin) IotDevicePlugin.getInstance(h5);
        plugin.configNetworkFinish("{\"deviceName\":\"Desk lamp\",\"deviceCategory\":\"light\",\"deviceUuid\":\"" + lamp + "\"}");
        plugin.onDestroy();
        Intent next = shadowOf(h5).getNextStartedActivity();
        assertEquals(RenameActivity.class.getName(), next.getComponent().getClassName());
        Activity rename = Robolectric.buildActivity(RenameActivity.class, next).setup().get();
        RecyclerView list = rename.findViewById(R.id.near_recyclerview);
        View header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)).itemView;
        ViewGroup rooms = header.findViewById(R.id.relation_group);
        waitFor(() -> rooms.getChildCount() == 2);
        assertEquals("Kitchen", ((TextView) rooms.getChildAt(0)).getText().toString());
        first(header.findViewById(R.id.tv_rename_input), EditText.class).setText("Lamp");
        rooms.getChildAt(0).performClick();
        rename.findViewById(R.id.jump_next).performClick();
        waitFor(() -> names(sCloud.devicesOf(home, kitchen)).equals("[Lamp]"));
        assertEquals("[Lamp]", names(sCloud.devicesOf(home, kitchen)));
        rename.finish();

        main.resume();
        waitFor(() -> card(root, "Lamp") != null && empty.getVisibility() != View.VISIBLE);
        assertTrue(cards(root).toString(), card(root, "Lamp") != null);
    }

    /** The home switcher's line whose text starts with the home's name. */
    private static View row(ViewGroup homes, String name) {
        for (int i = 0; i < homes.getChildCount(); i++) {
            TextView text = homes.getChildAt(i).findViewById(R.id.text_title);
            if (text != null && text.getText().toString().startsWith(name)) {
                return homes.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " among " + homes.getChildCount() + " homes");
    }

    /** J13 from the home tab: a long press on a device card renames the device, or deletes (unbinds) it. */
    @Test
    public void aLongPressOnACardRenamesOrDeletesTheDevice() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        sCloud.addDevice(home, null, "Kettle", "kettle", true);
        sCloud.addDevice(home, null, "Lamp", "light", true);

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> card(root, "Kettle") != null && card(root, "Lamp") != null);

        card(root, "Kettle").performLongClick();
        chooseItem(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        first(rename.getWindow().getDecorView(), EditText.class).setText("Teapot");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> card(root, "Teapot") != null);
        assertEquals("[Teapot, Lamp]", names(sCloud.devicesOf(home, null)));

        card(root, "Teapot").performLongClick();
        chooseItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> card(root, "Teapot") == null && names(sCloud.devicesOf(home, null)).equals("[Lamp]"));
        assertEquals("[Lamp]", names(sCloud.devicesOf(home, null)));
        assertTrue(card(root, "Lamp") != null);
    }

    /** Picks the given line of the long-press menu. */
    private static void chooseItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String names(List<JsonObject> devices) {
        List<String> out = new ArrayList<>();
        for (JsonObject d : devices) {
            out.add(d.get("name").getAsString());
        }
        return out.toString();
    }

    private static GridContentCard card(View v, String label) {
        if (v instanceof GridContentCard) {
            return label.contentEquals(((TextView) v.findViewById(R.id.tv_label)).getText()) ? (GridContentCard) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridContentCard found = card(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MainActivity startMain() {
        return startMainController().get();
    }

    private static ActivityController<MainActivity> startMainController() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The device cards shown: "name: state" (the state empty while it is not shown). */
    private static List<String> cards(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof GridContentCard) {
            TextView state = v.findViewById(R.id.tv_state);
            out.add(((TextView) v.findViewById(R.id.tv_label)).getText() + ": "
                    + (state.getVisibility() == View.VISIBLE ? state.getText() : ""));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(cards(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
