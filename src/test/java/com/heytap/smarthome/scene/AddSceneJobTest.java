package com.heytap.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.scene.action.AddSceneTaskActivity;
import com.heytap.smarthome.scene.actionsort.ConditionAndActionSortActivity;
import com.heytap.smarthome.scene.actionsort.ConditionAndActionSortAdapter;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.action.device.ActionDevicePropertyActivity;
import com.heytap.smarthome.scene.condition.AddSceneConditionActivity;
import com.heytap.smarthome.scene.condition.device.ConditionDevicePropertyActivity;
import com.heytap.smarthome.scene.condition.statechange.StateChangeActivity;
import com.heytap.smarthome.scene.ui.action.autoscene.AutoSceneSelectActivity;
import com.heytap.smarthome.scene.ui.action.manuscene.ManuSceneSelectActivity;
import com.heytap.smarthome.scene.condition.timing.ConditionTimingActivity;
import com.heytap.smarthome.scene.data.SceneActionAddResult;
import com.heytap.smarthome.scene.jump.SceneJumpUtil;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsContentViewHolder;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * From the Scene tab, a new scene gets a name, a timing condition (picked on the timing screen's panel) and a
 * device action, is saved to the cloud as an automatic scene, and then shows in the tab's automatic list; an
 * automatic scene opened from its card gets a second action (running a one-tap scene, picked from the action list),
 * the order screen puts it first, and the cloud keeps the edited scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddSceneJobTest {

    private CloudStandIn mCloud;

    /** Runs the main looper until the condition holds (views are looked up inside it); fails past a bound. */
    private static void waitFor(BooleanSupplier done) {
        // Throws past 60 s rather than answering false; the condition is checked after each idle
        // and before the time check, so one that holds at the deadline still passes.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor moves the looper's clock 20 ms so delayed posts come due; the 10 ms sleep
            // then gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the plain Application the config names, none of the app's own startup runs, so
        // AppUtil's context is set here.
        AppUtil.setContext(app);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Cleared so getInstance builds a new AccountManager before signIn, not one an earlier
        // test left.
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @After
    public void tearDown() throws Exception {
        // Signed out before the cloud stops; the next test signs in anew.
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, the view itself first: the answer is the first match, or
        // null when none.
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

    private static boolean shows(View view, String text) {
        // Only a TextView whose whole text equals the string counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The next activity a screen starts (some start only once the account answers). */
    private static Intent next(android.app.Activity activity) {
        // peek leaves the intent queued, get takes it; each call takes one start, so calls must
        // follow the starts in order.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Binds the list row at a position as the list does. */
    private static RecyclerView.ViewHolder bindRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound apart from the list's layout, so any position can be
        // reached; its view is not one of the list's children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Binds the list row at a position as the list does and clicks it. */
    private static void clickRow(RecyclerView list, int position) {
        bindRow(list, position).itemView.performClick();
    }

    private static int rowOfType(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        // -1 when no row has the type.
        return -1;
    }

    /** The names on the scene cards a list shows. */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A null or hidden list gives no names; only rows the list has laid out are read.
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SceneDetailsContentViewHolder) {
                names.add(((SceneDetailsContentViewHolder) holder).getMName().getText().toString());
            }
        }
        return names;
    }

    /** A device action as the device action screen hands it back. */
    private static SceneActionBo lampOn(String lamp) {
        // The lamp action lampAction writes in the cloud's JSON, here as the editor's object.
        SceneActionBo action = new SceneActionBo();
        action.setDeviceId(lamp);
        action.setName("Lamp");
        action.setOperationType((byte) 3);
        action.setPropertyCode("3");
        action.setPropertyCodeStr("{\"sceneDetailsDes\":\"Switch on\",\"sceneMainListDes\":\"Switch on\"}");
        action.setAction("{\"switch\":\"1\"}");
        action.setSourceType(SceneActionBo.ACTION_SOURCE_TYPE_PROPERTY);
        action.setClientLocalId(System.currentTimeMillis());
        action.setStatus((byte) 0);
        return action;
    }

    private static View card(RecyclerView list, String name) {
        // Only laid-out cards are searched; null when the name is not among them, so callers wait
        // for it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SceneDetailsContentViewHolder
                    && name.equals(((SceneDetailsContentViewHolder) holder).getMName().getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void newTimedSceneIsSavedAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        // A bare FragmentActivity hosts the tab, so only the tab's own code runs.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the tab's first load must be over before the scene is added: a list refresh asked for while the list still
        // loads is dropped (GetAllScenesDetailsPresenter.requestData), and that earlier answer has no new scene
        AtomicInteger busy = new AtomicInteger();
        ExecutorService pool = Executors.newCachedThreadPool();
        // busy is raised before the task is handed to the pool and lowered when it ends, so it
        // never reads 0 while a task is queued.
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
        // Every Schedulers.io() use goes through this counting scheduler until the handler is
        // reset.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Fragment tab = new SceneFragmentTabData().getFragment(main);
        try {
            main.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
            // No io task pending, the main looper idle and the empty list shown: the first load
            // has answered.
            waitFor(() -> busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && tab.getView()
                    .findViewById(com.heytap.smarthome.scenerouter.R.id.scene_home_empty_list).isShown());
        } finally {
            // Reset in finally so a failed wait still leaves later tests the default io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
            pool.shutdown();
        }

        // the tab's toolbar "add scene" opens the editor
        waitFor(() -> tab.getView() != null && find(tab.getView(), NearToolbar.class) != null);
        // performIdentifierAction runs the item as a tap on it would.
        find(tab.getView(), NearToolbar.class).getMenu()
                .performIdentifierAction(com.heytap.smarthome.scenerouter.R.id.action_add, 0);
        // Robolectric records a start without opening the screen, so each screen is built from the
        // intent its opener recorded.
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // IF: the empty condition row opens the condition list, which hands the timing screen its extras
        clickRow(steps, rowOfType(steps, 4));
        waitFor(() -> shadowOf(editor.get()).peekNextStartedActivity() != null);
        Intent conditions = shadowOf(editor.get()).getNextStartedActivity();
        // Built straight from the condition list's extras, without building the list's own screen.
        Intent timingIntent = new Intent(app, ConditionTimingActivity.class).putExtras(conditions);
        ActivityController<ConditionTimingActivity> timing =
                Robolectric.buildActivity(ConditionTimingActivity.class, timingIntent).setup();
        RecyclerView kinds = find(timing.get().getWindow().getDecorView(), RecyclerView.class);
        clickRow(kinds, 1); // the phone's alarm clock: this host has no ColorOS clock app
        // The missing clock app is reported in a dialog; the row at 0 is used instead.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(com.heytap.smarthome.scenerouter.R.string.lack_clock_app_title)));
        clickRow(kinds, 0);
        Dialog panel = ShadowDialog.getLatestDialog();
        NearToolbar panelBar = find(panel.getWindow().getDecorView(), NearToolbar.class);
        panelBar.getMenu().performIdentifierAction(com.heytap.smarthome.scenerouter.R.id.scene_panel_save, 0);
        // newIntent hands the result to the editor, as the timing screen does by starting it
        // again.
        editor.newIntent(shadowOf(timing.get()).getNextStartedActivity());

        // THEN: a device action as the device action screen hands it back
        SceneActionBo action = lampOn(lamp);
        SceneActionAddResult actions = new SceneActionAddResult();
        actions.setSceneActionBoList(Collections.singletonList(action));
        // The extra's key and SceneActionAddResult are what the editor reads for picked actions.
        editor.newIntent(new Intent(app, AddSceneActivity.class).putExtra("data_scene_action_list", actions));

        NearButton save = find(editorView, NearButton.class);
        assertFalse("a scene without a name is not saved", save.isEnabled());
        EditText name = find(editorView, EditText.class);
        name.requestFocus();
        name.setText("Wake up");
        assertTrue("a named scene with a condition and an action can be saved", save.isEnabled());
        save.performClick();
        // Waits for both the saved scene and the editor closing; the cloud may have the scene
        // before the editor finishes.
        waitFor(() -> !mCloud.scenes().scenes(homeId).isEmpty() && editor.get().isFinishing());

        JsonObject saved = mCloud.scenes().scenes(homeId).get(0);
        assertEquals("Wake up", saved.getAsJsonObject("scene").get("name").getAsString());
        assertEquals("a timed scene", 2, saved.getAsJsonObject("scene").get("type").getAsInt());
        // The condition is a timing one, type 2, with its trigger kept.
        assertEquals(2, saved.getAsJsonArray("sceneConditions").get(0).getAsJsonObject().get("type").getAsInt());
        assertNotNull(saved.getAsJsonArray("sceneConditions").get(0).getAsJsonObject().get("triggerCondition"));
        assertEquals(lamp, saved.getAsJsonArray("sceneActions").get(0).getAsJsonObject().get("deviceId").getAsString());
        assertTrue("the editor closes", editor.get().isFinishing());

        waitFor(() -> shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)).contains("Wake up"));
        // Exactly one card: the new scene, listed once.
        assertEquals(Collections.singletonList("Wake up"),
                shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)));
    }

    private static JsonArray lampAction(String lamp) {
        JsonObject action = new JsonObject();
        action.addProperty("deviceId", lamp);
        action.addProperty("name", "Lamp");
        action.addProperty("operationType", 3);
        action.addProperty("propertyCode", "3");
        action.addProperty("propertyCodeStr", "{\"sceneDetailsDes\":\"Switch on\",\"sceneMainListDes\":\"Switch on\"}");
        action.addProperty("action", "{\"switch\":\"1\"}");
        JsonArray actions = new JsonArray();
        actions.add(action);
        return actions;
    }

    @Test
    public void editedSceneRunsAnotherSceneFirst() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        // Scene type 1, a one-tap scene as the last test asserts, with no conditions.
        String movie = mCloud.scenes().addScene(homeId, "Movie", 1, null, lampAction(lamp));
        JsonObject timer = new JsonObject();
        timer.addProperty("type", 2);
        timer.addProperty("name", "07:00");
        // 25200000 is 7 × 3600 × 1000, seven hours in milliseconds, matching the name 07:00.
        timer.addProperty("triggerCondition", "{\"days\":[1,2,3,4,5,6,7],\"timeType\":0,\"timestamp\":25200000}");
        JsonArray conditions = new JsonArray();
        conditions.add(timer);
        // Added second, so it is the cloud's scene at index 1 below.
        String wakeUp = mCloud.scenes().addScene(homeId, "Wake up", 2, conditions, lampAction(lamp));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        waitFor(() -> tab.getView() != null && find(tab.getView(), androidx.viewpager.widget.ViewPager.class) != null);
        // The pager's second page; the wait that follows reads its automatic list.
        find(tab.getView(), androidx.viewpager.widget.ViewPager.class).setCurrentItem(1);
        waitFor(() -> shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)).contains("Wake up"));

        // the card opens the editor on the scene
        card(find(tab.getView(), SceneHomeAutoRecyclerView.class), "Wake up").performClick();
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // "add more" actions opens the action list; its "run a scene" entry lists the one-tap scenes to pick from
        RecyclerView.ViewHolder addMore = bindRow(steps, rowOfType(steps, 12));
        addMore.itemView.findViewById(com.heytap.smarthome.scenerouter.R.id.add_scene_condition_or_action).performClick();
        ActivityController<AddSceneTaskActivity> tasks = Robolectric.buildActivity(AddSceneTaskActivity.class,
                next(editor.get())).setup();
        // Row 2 of the action list is its "run a scene" entry.
        clickRow(find(tasks.get().getWindow().getDecorView(), RecyclerView.class), 2);
        ActivityController<ManuSceneSelectActivity> pick = Robolectric.buildActivity(ManuSceneSelectActivity.class,
                next(tasks.get())).setup();
        View pickView = pick.get().getWindow().getDecorView();
        waitFor(() -> shownNames(find(pickView, RecyclerView.class)).contains("Movie"));
        card(find(pickView, RecyclerView.class), "Movie").performClick();
        // The picked scene comes back to the editor as a new intent.
        editor.newIntent(next(pick.get()));

        // the order screen: the scene's run is dragged above the lamp, then saved
        RecyclerView.ViewHolder actionsTitle = bindRow(steps, rowOfType(steps, 11));
        actionsTitle.itemView.findViewById(com.heytap.smarthome.scenerouter.R.id.title_end).performClick();
        ShadowActivity.IntentForResult sortRequest = shadowOf(editor.get()).getNextStartedActivityForResult();
        ActivityController<ConditionAndActionSortActivity> sort = Robolectric.buildActivity(
                ConditionAndActionSortActivity.class, sortRequest.intent).setup();
        RecyclerView order = find(sort.get().getWindow().getDecorView(), RecyclerView.class);
        // Idled so the order list lays out its rows, which findViewHolderForAdapterPosition needs;
        // onMove then takes row 1, the scene's run, above row 0, the lamp.
        shadowOf(Looper.getMainLooper()).idle();
        ((ConditionAndActionSortAdapter) order.getAdapter()).createCallback().onMove(order,
                order.findViewHolderForAdapterPosition(1), order.findViewHolderForAdapterPosition(0));
        NearToolbar sortBar = find(sort.get().getWindow().getDecorView(), NearToolbar.class);
        // The save item may be added to the menu after the screen is set up, so it is waited for.
        waitFor(() -> sortBar.getMenu().findItem(com.heytap.smarthome.scenerouter.R.id.menu_save) != null);
        sortBar.getMenu().performIdentifierAction(com.heytap.smarthome.scenerouter.R.id.menu_save, 0);
        assertTrue(sort.get().isFinishing());
        // The sort screen's result code and intent go to the editor's onActivityResult under the
        // request it made.
        shadowOf(editor.get()).receiveResult(sortRequest.intent, shadowOf(sort.get()).getResultCode(),
                shadowOf(sort.get()).getResultIntent());

        NearButton save = find(editorView, NearButton.class);
        assertTrue(save.isEnabled());
        save.performClick();
        // Index 1 is Wake up, added after Movie; its actions grow from one to two once saved.
        waitFor(() -> mCloud.scenes().scenes(homeId).get(1).getAsJsonArray("sceneActions").size() == 2
                && editor.get().isFinishing());
        JsonArray actions = mCloud.scenes().scenes(homeId).get(1).getAsJsonArray("sceneActions");
        assertEquals(wakeUp, mCloud.scenes().scenes(homeId).get(1).getAsJsonObject("scene").get("id").getAsString());
        assertEquals("runs the one-tap scene first", movie,
                actions.get(0).getAsJsonObject().get("subSceneId").getAsString());
        // operationType 1 on the run of a scene; switching one is 2 in the last test.
        assertEquals(1, actions.get(0).getAsJsonObject().get("operationType").getAsInt());
        assertEquals(lamp, actions.get(1).getAsJsonObject().get("deviceId").getAsString());
        assertTrue("the editor closes", editor.get().isFinishing());
    }

    @Test
    public void sceneThatOnlyWaitsOrRepeatsANameIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        mCloud.scenes().addScene(homeId, "Good night", 1, null, lampAction(lamp));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the editor for a new scene directly, not through the tab.
        SceneJumpUtil.jumpAddSceneActivity(main, null, "0", 3, 0, 0);
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // IF: the condition list's system state entry, "after sleep"
        clickRow(steps, rowOfType(steps, 4));
        ActivityController<AddSceneConditionActivity> conditions = Robolectric.buildActivity(
                AddSceneConditionActivity.class, next(editor.get())).setup();
        RecyclerView kinds = find(conditions.get().getWindow().getDecorView(), RecyclerView.class);
        String systemState = app.getString(com.heytap.smarthome.scenerouter.R.string.scene_new_scene_condition_statechange);
        // Waits on a fresh lookup: the row appears only once the list fills.
        waitFor(() -> rowShowing(find(conditions.get().getWindow().getDecorView(), RecyclerView.class), systemState) >= 0);
        clickRow(kinds, rowShowing(kinds, systemState));
        ActivityController<StateChangeActivity> states = Robolectric.buildActivity(StateChangeActivity.class,
                next(conditions.get())).setup();
        // Row 0 of the state list is "after sleep".
        clickRow(find(states.get().getWindow().getDecorView(), RecyclerView.class), 0);
        editor.newIntent(next(states.get()));

        // THEN: only a delay of one minute, from the action list's delay panel
        clickRow(steps, rowOfType(steps, 14));
        ActivityController<AddSceneTaskActivity> tasks = Robolectric.buildActivity(AddSceneTaskActivity.class,
                next(editor.get())).setup();
        RecyclerView taskKinds = find(tasks.get().getWindow().getDecorView(), RecyclerView.class);
        clickRow(taskKinds, rowShowing(taskKinds, app.getString(com.heytap.smarthome.scenerouter.R.string.scene_action_delay_title)));
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NearNumberPicker) panel.findViewById(com.heytap.smarthome.scenerouter.R.id.pick_center)).setValue(1);
        panel.findViewById(com.heytap.smarthome.scenerouter.R.id.dialog_save).performClick();
        editor.newIntent(next(tasks.get()));

        EditText name = find(editorView, EditText.class);
        name.requestFocus();
        name.setText("Good night");
        NearButton save = find(editorView, NearButton.class);
        assertTrue("after sleep", rowOfType(steps, 8) >= 0);
        assertTrue("the delay is in the scene", rowOfType(steps, 17) >= 0);
        assertFalse("a scene whose only action is a delay is refused", save.isEnabled());

        SceneActionAddResult actions = new SceneActionAddResult();
        actions.setSceneActionBoList(Collections.singletonList(lampOn(lamp)));
        editor.newIntent(new Intent(app, AddSceneActivity.class).putExtra("data_scene_action_list", actions));
        assertTrue("with a device action after the delay it can be saved", save.isEnabled());

        // the cloud refuses a second scene of the same name: the editor stays open and marks the name
        save.performClick();
        // Waits for the request first, so the error state below comes from the cloud's answer.
        waitFor(() -> mCloud.calls().contains("/scene/addScene"));
        waitFor(() -> find(editorView, NearEditText.class).isErrorState());
        assertTrue(find(editorView, NearEditText.class).isErrorState());
        assertFalse(editor.get().isFinishing());
        // Still only the scene added at setup: the refused one was not kept.
        assertEquals(1, mCloud.scenes().scenes(homeId).size());
    }

    /** Clicks the choice with this text in the open choice panel. */
    private static void choose(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the open choice panel; each of its rows must be a TextView.
        RecyclerView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bindRow(choices, i);
            shown.add(((android.widget.TextView) holder.itemView).getText().toString());
            if (text.equals(shown.get(i))) {
                holder.itemView.performClick();
                return;
            }
        }
        // Lists the texts checked before failing.
        throw new AssertionError("no choice " + text + " in " + shown);
    }

    /** The position of the list row showing this text. */
    private static int rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a title view are passed over.
            TextView title = bindRow(list, i).itemView.findViewById(com.heytap.smarthome.scenerouter.R.id.title);
            if (title != null && text.equals(title.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void deviceStateStartsADeviceAction() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String door = mCloud.addDevice(homeId, null, "Door", "sensor", true);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        mCloud.scenes().addProductProperty("product-sensor", "open", "Door state", 2, "1-Open,0-Closed");
        // Labels pair values, as in "1-Open": choosing Open saves "1", as asserted below.
        mCloud.scenes().addProductProperty("product-light", "power", "Power", 2, "1-On,0-Off");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneJumpUtil.jumpAddSceneActivity(main, null, "0", 3, 0, 0);
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // IF: the condition list lists the home's devices; the door's state "Open"
        clickRow(steps, rowOfType(steps, 4));
        ActivityController<AddSceneConditionActivity> conditions = Robolectric.buildActivity(
                AddSceneConditionActivity.class, next(editor.get())).setup();
        RecyclerView kinds = find(conditions.get().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rowShowing(find(conditions.get().getWindow().getDecorView(), RecyclerView.class), "Door") >= 0);
        clickRow(kinds, rowShowing(kinds, "Door"));
        ActivityController<ConditionDevicePropertyActivity> doorState = Robolectric.buildActivity(
                ConditionDevicePropertyActivity.class, next(conditions.get())).setup();
        clickRow(find(doorState.get().getWindow().getDecorView(), RecyclerView.class), 1); // under the list's header
        choose("Open");
        editor.newIntent(next(doorState.get()));

        // THEN: the action list's devices; the lamp's power "On"
        clickRow(steps, rowOfType(steps, 14));
        ActivityController<AddSceneTaskActivity> tasks = Robolectric.buildActivity(AddSceneTaskActivity.class,
                next(editor.get())).setup();
        RecyclerView taskList = find(tasks.get().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rowShowing(find(tasks.get().getWindow().getDecorView(), RecyclerView.class), "Lamp") >= 0);
        clickRow(taskList, rowShowing(taskList, "Lamp"));
        ActivityController<ActionDevicePropertyActivity> lampPower = Robolectric.buildActivity(
                ActionDevicePropertyActivity.class, next(tasks.get())).setup();
        View lampView = lampPower.get().getWindow().getDecorView();
        // Row 1's text layout opens the power's choice panel.
        bindRow(find(lampView, RecyclerView.class), 1).itemView
                .findViewById(com.heytap.smarthome.scenerouter.R.id.property_text_layout).performClick();
        choose("On");
        lampView.findViewById(com.heytap.smarthome.scenerouter.R.id.color_button_save).performClick();
        editor.newIntent(next(lampPower.get()));

        EditText name = find(editorView, EditText.class);
        name.requestFocus();
        name.setText("Door light");
        find(editorView, NearButton.class).performClick();
        waitFor(() -> !mCloud.scenes().scenes(homeId).isEmpty());
        JsonObject saved = mCloud.scenes().scenes(homeId).get(0);
        JsonObject condition = saved.getAsJsonArray("sceneConditions").get(0).getAsJsonObject();
        assertEquals(door, condition.get("deviceId").getAsString());
        JsonObject trigger = JsonParser.parseString(condition.get("triggerCondition").getAsString()).getAsJsonObject();
        assertEquals("open", trigger.get("propertyName").getAsString());
        assertEquals("1", trigger.get("value").getAsString());
        JsonObject action = saved.getAsJsonArray("sceneActions").get(0).getAsJsonObject();
        assertEquals(lamp, action.get("deviceId").getAsString());
        assertEquals("1", JsonParser.parseString(action.get("action").getAsString()).getAsJsonObject()
                .get("power").getAsString());
    }

    @Test
    public void anEditedDeviceActionReplacesTheOldOne() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        mCloud.scenes().addProductProperty("product-light", "power", "Power", 2, "1-On,0-Off");
        JsonObject timer = new JsonObject();
        timer.addProperty("type", 2);
        timer.addProperty("name", "07:00");
        timer.addProperty("triggerCondition", "{\"days\":[1,2,3,4,5,6,7],\"timeType\":0,\"timestamp\":25200000}");
        JsonArray conditions = new JsonArray();
        conditions.add(timer);
        mCloud.scenes().addScene(homeId, "Wake up", 2, conditions, lampAction(lamp));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        waitFor(() -> tab.getView() != null && find(tab.getView(), androidx.viewpager.widget.ViewPager.class) != null);
        find(tab.getView(), androidx.viewpager.widget.ViewPager.class).setCurrentItem(1);
        waitFor(() -> shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)).contains("Wake up"));
        card(find(tab.getView(), SceneHomeAutoRecyclerView.class), "Wake up").performClick();
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // the lamp's action opens the device action screen (once the editor has the home's devices); its power "Off"
        // replaces the action
        waitFor(() -> {
            bindRow(steps, rowOfType(steps, 13)).itemView
                    .findViewById(com.heytap.smarthome.scenerouter.R.id.condition_and_action_layout).performClick();
            return shadowOf(editor.get()).peekNextStartedActivity() != null;
        });
        ActivityController<ActionDevicePropertyActivity> lampPower = Robolectric.buildActivity(
                ActionDevicePropertyActivity.class, next(editor.get())).setup();
        View lampView = lampPower.get().getWindow().getDecorView();
        bindRow(find(lampView, RecyclerView.class), 1).itemView
                .findViewById(com.heytap.smarthome.scenerouter.R.id.property_text_layout).performClick();
        choose("Off");
        lampView.findViewById(com.heytap.smarthome.scenerouter.R.id.color_button_save).performClick();
        editor.newIntent(next(lampPower.get()));

        find(editorView, NearButton.class).performClick();
        waitFor(() -> editor.get().isFinishing());
        JsonArray actions = mCloud.scenes().scenes(homeId).get(0).getAsJsonArray("sceneActions");
        assertEquals("the edited action replaces the old one", 1, actions.size());
        assertEquals("0", JsonParser.parseString(actions.get(0).getAsJsonObject().get("action").getAsString())
                .getAsJsonObject().get("power").getAsString());
    }

    @Test
    public void oneTapSceneSwitchesAnAutomationOff() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        JsonObject timer = new JsonObject();
        timer.addProperty("type", 2);
        timer.addProperty("name", "07:00");
        timer.addProperty("triggerCondition", "{\"days\":[1,2,3,4,5,6,7],\"timeType\":0,\"timestamp\":25200000}");
        JsonArray conditions = new JsonArray();
        conditions.add(timer);
        String wakeUp = mCloud.scenes().addScene(homeId, "Wake up", 2, conditions, lampAction(lamp));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneJumpUtil.jumpAddSceneActivity(main, null, "0", 3, 0, 0);
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                next(main)).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // IF: the condition list's "by hand" makes a one-tap scene
        clickRow(steps, rowOfType(steps, 4));
        ActivityController<AddSceneConditionActivity> kinds = Robolectric.buildActivity(
                AddSceneConditionActivity.class, next(editor.get())).setup();
        RecyclerView kindList = find(kinds.get().getWindow().getDecorView(), RecyclerView.class);
        String byHand = app.getString(com.heytap.smarthome.scenerouter.R.string.scene_scene_excute_manul);
        waitFor(() -> rowShowing(find(kinds.get().getWindow().getDecorView(), RecyclerView.class), byHand) >= 0);
        clickRow(kindList, rowShowing(kindList, byHand));
        // By hand needs no further screen; the condition list goes straight back to the editor.
        editor.newIntent(next(kinds.get()));

        // THEN: the action list's "switch an automation" lists the automations; "Wake up" is switched off
        clickRow(steps, rowOfType(steps, 14));
        ActivityController<AddSceneTaskActivity> tasks = Robolectric.buildActivity(AddSceneTaskActivity.class,
                next(editor.get())).setup();
        RecyclerView taskKinds = find(tasks.get().getWindow().getDecorView(), RecyclerView.class);
        clickRow(taskKinds, rowShowing(taskKinds, app.getString(com.heytap.smarthome.scenerouter.R.string.scene_new_scene_switch_scene)));
        ActivityController<AutoSceneSelectActivity> pick = Robolectric.buildActivity(AutoSceneSelectActivity.class,
                next(tasks.get())).setup();
        View pickView = pick.get().getWindow().getDecorView();
        waitFor(() -> shownNames(find(pickView, RecyclerView.class)).contains("Wake up"));
        card(find(pickView, RecyclerView.class), "Wake up").performClick();
        // The close choice in the panel the card opens.
        choose(app.getString(com.heytap.smarthome.scenerouter.R.string.scene_close_action));
        editor.newIntent(next(pick.get()));

        EditText name = find(editorView, EditText.class);
        name.requestFocus();
        name.setText("Sleep in");
        find(editorView, NearButton.class).performClick();
        // Wake up is at index 0; the new scene is second.
        waitFor(() -> mCloud.scenes().scenes(homeId).size() == 2);
        JsonObject saved = mCloud.scenes().scenes(homeId).get(1);
        assertEquals("Sleep in", saved.getAsJsonObject("scene").get("name").getAsString());
        assertEquals("a one-tap scene", 1, saved.getAsJsonObject("scene").get("type").getAsInt());
        JsonObject action = saved.getAsJsonArray("sceneActions").get(0).getAsJsonObject();
        assertEquals(wakeUp, action.get("subSceneId").getAsString());
        // operationType 2 with subSceneStatus 1 is the switch-off the choice made.
        assertEquals(2, action.get("operationType").getAsInt());
        assertEquals("switched off", 1, action.get("subSceneStatus").getAsInt());
    }
}
