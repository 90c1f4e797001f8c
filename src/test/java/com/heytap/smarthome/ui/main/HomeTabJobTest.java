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
import com.google.gson.JsonParser;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.db.util.DbUiCardLayoutUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jsbridge.plugin.IotDevicePlugin;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.rename.RenameActivity;
import com.heytap.smarthome.ui.rooms.move.RoomMoveActivity;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * See my home: signed in, a later start opens MainActivity on its Home tab, which shows the home the cloud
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

        String online = app.getString(R.string.device_online);
        String offline = app.getString(R.string.device_offline);
        waitFor(() -> "Flat".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText())
                && ((NearTabLayout) activity.findViewById(R.id.strip)).getTabCount() == 2
                && cards(activity.getWindow().getDecorView()).contains("Kettle: " + online)
                && cards(activity.getWindow().getDecorView()).contains("Lamp: " + offline));
        NearTabLayout rooms = activity.findViewById(R.id.strip);
        assertEquals("Flat", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Alldevices", rooms.getTabAt(0).getText().toString());
        assertEquals("Kitchen", rooms.getTabAt(1).getText().toString());
        List<String> cards = cards(activity.getWindow().getDecorView());
        assertTrue(cards.toString(), cards.contains("Kettle: " + online) && cards.contains("Lamp: " + offline));
    }

    /** The home switcher under the title lists the homes; choosing one shows its devices, an empty one the empty state. */
    @Test
    public void choosingAnotherHomeSwitchesTheListAndAnEmptyHomeShowsTheEmptyState() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String flat = sCloud.addHome("Flat", ssoid);
        sCloud.addDevice(flat, null, "Kettle", "kettle", true);
        sCloud.addHome("Cabin", ssoid);

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        // drawn: the devices' list shown and the empty state hidden (each load may show it before its answer)
        waitFor(() -> "Flat".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText())
                && card(root, "Kettle") != null
                && activity.findViewById(R.id.no_device_content_list).getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.no_device_content_list).getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.title_layout).performClick();
        View[] cabin = new View[1];
        waitFor(() -> (cabin[0] = homeRow(activity, "Cabin")) != null);
        cabin[0].performClick();
        waitFor(() -> "Cabin".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText())
                && card(root, "Kettle") == null
                && activity.findViewById(R.id.no_device_content_list).getVisibility() == View.VISIBLE);
        assertEquals("Cabin", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_device_content_list).getVisibility());
        assertTrue(cards(root).isEmpty());
    }

    /**
     * Adding a device from the home tab: "+" opens the add-device page. When the vendor's configuration page has the device bound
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
        waitFor(() -> activity.findViewById(R.id.no_device_content_list).getVisibility() == View.VISIBLE
                && ((Toolbar) activity.findViewById(R.id.toolbar_add_device)).getMenu().findItem(R.id.action_add) != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_add_device);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_add, 0));
        // it opens once the account says signed in (an IO-thread check when the last one is older than 2 s)
        assertTrue("+ opens the add-device page", awaitStarted(AddMainActivity.class) != null);
        main.pause();

        String lamp = sCloud.addDevice(home, null, "Desk lamp", "light", true);
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        IotDevicePlugin plugin = (IotDevicePlugin) IotDevicePlugin.getInstance(h5);
        plugin.configNetworkFinish("{\"deviceName\":\"Desk lamp\",\"deviceCategory\":\"light\",\"deviceUuid\":\"" + lamp + "\"}");
        plugin.onDestroy();
        Intent next = awaitStarted(RenameActivity.class);
        // the page loads its homes from the cache, then from the cloud, and redraws the room buttons (dropping the choice)
        // for each room list these bring: choose once its loads are done (no io work left, main looper idle)
        AtomicInteger busy = new AtomicInteger();
        ExecutorService pool = Executors.newCachedThreadPool();
        Scheduler io = Schedulers.from(r -> {
            busy.incrementAndGet();
            pool.execute(() -> {
                try {
                    r.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Activity rename = Robolectric.buildActivity(RenameActivity.class, next).setup().get();
        RecyclerView list = rename.findViewById(R.id.near_recyclerview);
        View header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)).itemView;
        try {
            waitFor(() -> busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    && ((ViewGroup) header.findViewById(R.id.relation_group)).getChildCount() == 2);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            pool.shutdown();
        }
        ViewGroup rooms = header.findViewById(R.id.relation_group);
        assertEquals("Kitchen", ((TextView) rooms.getChildAt(0)).getText().toString());
        first(header.findViewById(R.id.tv_rename_input), EditText.class).setText("Lamp");
        rooms.getChildAt(0).performClick();
        rename.findViewById(R.id.jump_next).performClick();
        waitFor(() -> names(sCloud.devicesOf(home, kitchen)).equals("[Lamp]"));
        assertEquals("[Lamp]", names(sCloud.devicesOf(home, kitchen)));
        rename.finish();

        main.resume();
        waitFor(() -> card(root, "Lamp") != null
                && activity.findViewById(R.id.no_device_content_list).getVisibility() != View.VISIBLE);
        assertTrue(cards(root).toString(), card(root, "Lamp") != null);
    }

    /** The move page made again from its saved state (a turn of the phone) shows its home's room choice once. */
    @Test
    public void theMovePageMadeAgainShowsItsRoomChoiceOnce() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        HomeSimpleEntity flat = new HomeSimpleEntity();
        flat.setHomeId(home);
        flat.setHomeName("Flat");
        flat.setOwner(true);
        HomeSimpleResponse homes = new HomeSimpleResponse();
        homes.setHomeList(new ArrayList<>(java.util.Collections.singletonList(flat)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainJumpUtil.jumpRoomMoveActivity(host, false, false, null, "", new ArrayList<>(), home, homes);
        ActivityController<RoomMoveActivity> move =
                Robolectric.buildActivity(RoomMoveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        move.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, move.get().getSupportFragmentManager().getFragments().size());
    }

    /** The next started page of that class, once it is started (pages the app opens meanwhile are passed over). */
    private static Intent awaitStarted(Class<? extends Activity> page) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                 i != null && found[0] == null; i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                found[0] = i.getComponent() != null && page.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The line of the home switcher's drop-down whose text starts with the home's name, once it is shown; else null. */
    private static View homeRow(Activity activity, String name) {
        if (shadowOf(activity.getApplication()).getLatestPopupWindow() == null) {
            return null;
        }
        View list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        ViewGroup homes = list.findViewById(R.id.popup_recyclerview);
        for (int i = 0; homes != null && i < homes.getChildCount(); i++) {
            TextView text = homes.getChildAt(i).findViewById(R.id.text_title);
            if (text != null && text.getText().toString().startsWith(name)) {
                return homes.getChildAt(i);
            }
        }
        return null;
    }

    /** From the home tab: a long press on a device card renames the device, or deletes (unbinds) it after a
     *  question that names it. */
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
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        first(rename.getWindow().getDecorView(), EditText.class).setText("Teapot");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> card(root, "Teapot") != null);
        assertEquals("[Teapot, Lamp]", names(sCloud.devicesOf(home, null)));

        card(root, "Teapot").performLongClick();
        chooseItem(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL) != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        assertTrue("the delete question names the device: " + question, question.contains("Teapot"));
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> card(root, "Teapot") == null && names(sCloud.devicesOf(home, null)).equals("[Lamp]"));
        assertEquals("[Lamp]", names(sCloud.devicesOf(home, null)));
        assertTrue(card(root, "Lamp") != null);
    }

    /** From the home tab: a long press on a device card moves the device into another room of the home. */
    @Test
    public void aLongPressOnACardMovesTheDeviceToAnotherRoom() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String kitchen = sCloud.addRoom(home, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);
        sCloud.addDevice(home, null, "Lamp", "light", true);

        ActivityController<MainActivity> main = startMainController();
        MainActivity activity = main.get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> card(root, "Lamp") != null);
        card(root, "Lamp").performLongClick();
        chooseItem(1);
        Intent[] next = {awaitStarted(com.heytap.smarthome.ui.rooms.move.RoomMoveActivity.class)};
        Activity move = Robolectric.buildActivity(com.heytap.smarthome.ui.rooms.move.RoomMoveActivity.class, next[0]).setup().get();
        View page = move.getWindow().getDecorView();
        waitFor(() -> shownText(page, "Kitchen") != null);
        shownText(page, "Kitchen").performClick();
        Toolbar moveBar = move.findViewById(R.id.toolbar);
        waitFor(() -> moveBar.getMenu().findItem(R.id.action_confirm) != null);
        assertTrue(moveBar.getMenu().performIdentifierAction(R.id.action_confirm, 0));
        waitFor(() -> names(sCloud.devicesOf(home, kitchen)).equals("[Lamp]") && move.isFinishing());
        assertEquals("[Lamp]", names(sCloud.devicesOf(home, kitchen)));
        // back on the home tab, the Kitchen tab lists the lamp
        shadowOf(activity).receiveResult(next[0], Activity.RESULT_OK, null);
        main.pause().resume();
        String online = RuntimeEnvironment.getApplication().getString(R.string.device_online);
        waitFor(() -> {
            NearTabLayout rooms = activity.findViewById(R.id.strip);
            if (rooms.getTabCount() == 2 && rooms.getSelectedTabPosition() != 1) {
                rooms.selectTab(rooms.getTabAt(1));
            }
            RoomPagerRecyclerView kitchenPage = roomPage(root, "Kitchen");
            return kitchenPage != null && cards(kitchenPage).contains("Lamp: " + online);
        });
    }

    /**
     * A device the home's owner shares with the user shows in the home tab's message bubble (the cloud's
     * /deviceShare/message/pull); "got it" dismisses the bubble.
     */
    @Test
    public void aDeviceSharedByTheOwnerShowsInTheMessageBubble() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Grandma's", "owner-1");
        String lamp = sCloud.addDevice(home, null, "Lamp", "light", true);
        sCloud.join(home, ssoid);
        sCloud.share(home, ssoid, lamp);

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        String message = activity.getString(R.string.home_main_shared_message_add_device_permission, "Lamp");
        String gotIt = activity.getString(R.string.got_it);
        waitFor(() -> shownText(root, message) != null && shownText(root, gotIt) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_shared_message_layout).getVisibility());

        shownText(root, gotIt).performClick();
        waitFor(() -> shownText(root, message) == null
                && activity.findViewById(R.id.main_shared_message_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_shared_message_layout).getVisibility());
    }

    /**
     * A device with a card shows on it the value its card's layout names (the cloud's /device/uiCard/layouts),
     * with its unit; the layout is kept in the app's database (IotDbProvider) for the next start.
     */
    @Test
    public void aDevicesCardShowsTheValueItsLayoutNames() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String sensor = sCloud.addDevice(home, null, "Thermometer", "sensor", true);
        JsonObject layout = JsonParser.parseString("{\"version\":1,\"productId\":\"product-sensor\",\"components\":["
                + "{\"componentType\":1,\"subjectType\":0,\"format\":3,\"id\":\"temperature_2_1\",\"property\":\"temperature\","
                + "\"siid\":2,\"iid\":1,\"name\":\"Temperature\",\"unit\":\"\u00b0C\"}]}").getAsJsonObject();
        JsonObject temperature = JsonParser.parseString(
                "{\"siid\":2,\"property\":\"temperature\",\"value\":\"23\",\"position\":1}").getAsJsonObject();
        sCloud.addCard(home, sensor, "card-thermometer", layout, temperature);

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> card(root, "Thermometer") != null
                && ((TextView) card(root, "Thermometer").findViewById(R.id.tv_company)).getText().toString().startsWith("23\u00b0C"));
        assertTrue(((TextView) card(root, "Thermometer").findViewById(R.id.tv_company)).getText().toString().startsWith("23\u00b0C"));
        waitFor(() -> DbUiCardLayoutUtil.getCardInfoList(activity).containsKey("card-thermometer"));
        assertEquals(1, DbUiCardLayoutUtil.getCardInfoList(activity).get("card-thermometer").getVersion());
    }

    /** A card's number components show the device's values as the cloud keeps them, whole numbers whole, with their units. */
    @Test
    public void aCardsNumberComponentsShowTheWholeNumbersWithTheirUnits() {
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String sensor = sCloud.addDevice(home, null, "Hygrometer", "hygrometer", true);
        JsonObject layout = JsonParser.parseString("{\"version\":1,\"productId\":\"product-hygrometer\",\"components\":["
                + "{\"componentType\":1,\"subjectType\":0,\"format\":3,\"id\":\"temperature_2_1\",\"property\":\"temperature\","
                + "\"siid\":2,\"iid\":1,\"name\":\"Temp\",\"unit\":\"C\",\"nameVisible\":true},"
                + "{\"componentType\":1,\"subjectType\":0,\"format\":3,\"id\":\"humidity_2_2\",\"property\":\"humidity\","
                + "\"siid\":2,\"iid\":2,\"name\":\"Hum\",\"unit\":\"%\",\"nameVisible\":true}]}").getAsJsonObject();
        sCloud.addCard(home, sensor, "card-hygrometer", layout,
                JsonParser.parseString("{\"siid\":2,\"property\":\"temperature\",\"value\":17,\"position\":1}").getAsJsonObject(),
                JsonParser.parseString("{\"siid\":2,\"property\":\"humidity\",\"value\":63,\"position\":2}").getAsJsonObject());

        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> card(root, "Hygrometer") != null
                && ((TextView) card(root, "Hygrometer").findViewById(R.id.tv_company)).getText().toString().contains("Hum:"));
        String shown = ((TextView) card(root, "Hygrometer").findViewById(R.id.tv_company)).getText().toString();
        assertTrue(shown, shown.startsWith("Temp:17C Hum:63%"));
    }

    /** The shown text view (under v) whose text is the given one, or null. */
    private static TextView shownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the given line of the long-press menu, once it is shown. */
    private static void chooseItem(int which) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() > which);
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

    /** The home tab's page of the named room, or null. */
    private static RoomPagerRecyclerView roomPage(View v, String room) {
        if (v instanceof RoomPagerRecyclerView) {
            RoomPagerRecyclerView page = (RoomPagerRecyclerView) v;
            return page.getRoomInfo() != null && room.equals(page.getRoomInfo().getName()) ? page : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RoomPagerRecyclerView found = roomPage(((ViewGroup) v).getChildAt(i), room);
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

    /** Runs the main looper until the condition holds (bounded: a loaded machine is slow, not wrong). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
