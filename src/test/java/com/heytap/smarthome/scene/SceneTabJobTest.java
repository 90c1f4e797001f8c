package com.heytap.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemTouchHelperListener;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsContentViewHolder;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeManuRecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The Scene tab (the fragment MainActivity's scene tab creates through SceneFragmentTabData) lists the
 * current home's one-tap and automatic scenes from the cloud, runs a one-tap scene, switches an automation off and
 * deletes it; the sort mode of its long-press menu reorders the scenes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneTabJobTest {

    private CloudStandIn mCloud;

    /**
     * Runs the main looper until the probe finds what it looks for (a value, or true); the probe looks its views up
     * anew each round. Fails when it has not found it within a bound.
     */
    private static <T> T await(String what, Supplier<T> probe) {
        long end = System.currentTimeMillis() + 60000;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T found = probe.get();
                if (found != null && !Boolean.FALSE.equals(found)) {
                    return found;
                }
            } catch (RuntimeException e) {
                last = e; // the list is between two states
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what, last);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(String what, BooleanSupplier done) {
        await(what, () -> done.getAsBoolean());
    }

    /** The latest dialog, once it is of this type, showing, and not the one named. */
    private static <T extends android.app.Dialog> T dialog(Class<T> type, android.app.Dialog not) {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        return type.isInstance(latest) && latest != not && latest.isShowing() ? type.cast(latest) : null;
    }

    private static JsonArray oneDeviceAction() {
        JsonObject action = new JsonObject();
        action.addProperty("deviceId", "lamp-1");
        action.addProperty("operationType", 3);
        action.addProperty("propertyCode", "switch");
        JsonArray actions = new JsonArray();
        actions.add(action);
        return actions;
    }

    private static JsonArray oneTimerCondition() {
        JsonObject condition = new JsonObject();
        condition.addProperty("type", 2);
        condition.addProperty("description", "07:00");
        JsonArray conditions = new JsonArray();
        conditions.add(condition);
        return conditions;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @After
    public void tearDown() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scene cards the tab's list of this type shows (null while it shows none). */
    private static List<SceneDetailsContentViewHolder> cards(Fragment tab, Class<? extends RecyclerView> type) {
        RecyclerView list = tab.getView() == null ? null : find(tab.getView(), type);
        List<SceneDetailsContentViewHolder> cards = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SceneDetailsContentViewHolder) {
                cards.add((SceneDetailsContentViewHolder) holder);
            }
        }
        return cards.isEmpty() ? null : cards;
    }

    private String sceneField(String homeId, int index, String field) {
        List<JsonObject> scenes = mCloud.scenes().scenes(homeId);
        return index < scenes.size() ? scenes.get(index).getAsJsonObject("scene").get(field).getAsString() : null;
    }

    @Test
    public void sceneTabListsRunsAndSwitchesScenes() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        String night = mCloud.scenes().addScene(homeId, "Good night", 1, null, oneDeviceAction());
        String morning = mCloud.scenes().addScene(homeId, "Wake up", 2, oneTimerCondition(), oneDeviceAction());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();

        List<SceneDetailsContentViewHolder> oneTap = await("the one-tap scenes",
                () -> cards(tab, SceneHomeManuRecyclerView.class));
        assertEquals(1, oneTap.size());
        assertEquals("Good night", oneTap.get(0).getMName().getText().toString());

        oneTap.get(0).getMExcuteSceneButton().performClick();
        waitFor("the run's result", () -> mCloud.calls().contains("/scene/fetchResult"));
        assertEquals(1, mCloud.scenes().results().size());
        assertEquals(night, mCloud.scenes().results().get(0).get("sceneId").getAsString());

        await("the pager", () -> find(tab.getView(), androidx.viewpager.widget.ViewPager.class)).setCurrentItem(1);
        SceneDetailsContentViewHolder wakeUp = await("the automatic scenes",
                () -> cards(tab, SceneHomeAutoRecyclerView.class)).get(0);
        assertEquals("Wake up", wakeUp.getMName().getText().toString());
        assertTrue("an automation starts on", wakeUp.getMSceneStatusSwitch().isChecked());

        long now = SystemClock.uptimeMillis();
        wakeUp.getMSceneStatusSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the automation switched off in the cloud", () -> "1".equals(sceneField(homeId, 1, "status")));
        assertEquals(morning, sceneField(homeId, 1, "id"));

        // a long press offers to delete the scene (third item); confirming deletes it in the cloud and from the list
        await("the automatic scenes", () -> cards(tab, SceneHomeAutoRecyclerView.class)).get(0).itemView.performLongClick();
        AlertDialog menu = await("the long-press menu", () -> dialog(AlertDialog.class, null));
        menu.getListView().performItemClick(null, 2, 2);
        await("the delete confirmation", () -> dialog(com.heytap.nearx.uikit.widget.dialog.AlertDialog.class, menu))
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("the scene deleted in the cloud", () -> mCloud.scenes().scenes(homeId).size() == 1);
        assertEquals(night, sceneField(homeId, 0, "id"));
        waitFor("the card gone", () -> cards(tab, SceneHomeAutoRecyclerView.class) == null);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void aFailedSwitchKeepsTheAutomationsState() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        mCloud.scenes().addScene(homeId, "Wake up", 2, oneTimerCondition(), oneDeviceAction());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        await("the pager", () -> find(tab.getView(), androidx.viewpager.widget.ViewPager.class)).setCurrentItem(1);

        // switched off, then on while the cloud fails: the card shows the automation off, as the cloud keeps it
        tap(await("the automatic scene", () -> cards(tab, SceneHomeAutoRecyclerView.class)).get(0).getMSceneStatusSwitch());
        waitFor("the automation off in the cloud", () -> "1".equals(sceneField(homeId, 0, "status")));
        View sw = await("the automatic scene", () -> cards(tab, SceneHomeAutoRecyclerView.class)).get(0).getMSceneStatusSwitch();
        assertFalse(((android.widget.Checkable) sw).isChecked());
        mCloud.failNext("/scene/updateScene", 5003, "busy");
        tap(sw);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.server_interface_error);
        waitFor("the failure's toast", () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("the automation shows off", await("the automatic scene",
                () -> cards(tab, SceneHomeAutoRecyclerView.class)).get(0).getMSceneStatusSwitch().isChecked());
    }

    @Test
    public void sortModeKeepsTheNewOrder() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        String first = mCloud.scenes().addScene(homeId, "Good night", 1, null, oneDeviceAction());
        String second = mCloud.scenes().addScene(homeId, "Leave home", 1, null, oneDeviceAction());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(activity);
        // the tab's loads must be over before the sort: a list load answered in sort mode puts back the cloud's order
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
        List<SceneDetailsContentViewHolder> loaded;
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
            loaded = await("both one-tap scenes, the loads over", () -> {
                List<SceneDetailsContentViewHolder> cards = cards(tab, SceneHomeManuRecyclerView.class);
                return busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && cards != null && cards.size() == 2
                        ? cards : null;
            });
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            pool.shutdown();
        }

        // long press, "sort scenes": the list enters its sort mode and the toolbar offers "done"
        loaded.get(0).itemView.performLongClick();
        await("the long-press menu", () -> dialog(AlertDialog.class, null)).getListView().performItemClick(null, 1, 1);
        String sortTitle = RuntimeEnvironment.getApplication().getString(R.string.scene_sort_title_manu);
        NearToolbar toolbar = await("the sort mode's title", () -> {
            NearToolbar bar = find(tab.getView(), NearToolbar.class);
            return bar != null && bar.getTitle() != null && sortTitle.equals(bar.getTitle().toString()) ? bar : null;
        });

        // dragging the first card below the second (what the list's drag helper reports), then "done"
        ((SceneDetailsItemTouchHelperListener) find(tab.getView(), SceneHomeManuRecyclerView.class).getAdapter())
                .onItemMove(0, 1);
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        waitFor("the new order in the cloud", () -> second.equals(sceneField(homeId, 0, "id")));
        assertTrue(mCloud.calls().contains("/scene/changeOrders"));
        assertEquals(first, sceneField(homeId, 1, "id"));
        String tabTitle = RuntimeEnvironment.getApplication().getString(R.string.tab_scene_name);
        waitFor("the sort mode ends", () -> tabTitle.equals(String.valueOf(find(tab.getView(), NearToolbar.class).getTitle())));
    }

    @Test
    public void oneTapSceneOfAnOfflineDeviceIsNotRun() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", false);
        JsonArray actions = oneDeviceAction();
        actions.get(0).getAsJsonObject().addProperty("deviceId", lamp);
        mCloud.scenes().addScene(homeId, "Good night", 1, null, actions);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();

        // the card marks the offline device; its run button says so and the scene is not sent
        SceneDetailsContentViewHolder card = await("the card marking the offline lamp", () -> {
            List<SceneDetailsContentViewHolder> cards = cards(tab, SceneHomeManuRecyclerView.class);
            return cards != null && cards.get(0).getMStatusLayout().getVisibility() == View.VISIBLE ? cards.get(0) : null;
        });
        card.getMExcuteSceneButton().performClick();
        String unable = RuntimeEnvironment.getApplication().getString(R.string.unable_execute_scene_device_exception);
        waitFor("the toast", () -> unable.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(mCloud.calls().contains("/scene/invoke"));
    }
}
