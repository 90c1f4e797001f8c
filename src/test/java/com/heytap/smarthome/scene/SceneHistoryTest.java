package com.heytap.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.scene.scenehist.SceneHistoryActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The Scene tab's "history" opens the scene history screen; it lists the past runs of the current home's
 * scenes, as the cloud keeps them, and clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneHistoryTest {

    private CloudStandIn mCloud;

    /** Runs the main looper until the probe finds what it looks for (a value, or true); fails past a bound. */
    private static <T> T await(String what, Supplier<T> probe) {
        // The bound is wall-clock time: 60000 ms is one minute, however far the looper clock is
        // pushed.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = probe.get();
            // Boolean.FALSE counts as not found, so a probe may return either a value or a
            // condition; null and false both keep the wait going.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        // Clearing the cached AccountManager singleton before signing in means no account state is
        // carried over from an earlier test.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @After
    public void tearDown() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    /** The titles of the run rows the list shows. */
    private static List<String> shownRuns(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type == 1 || type == 2 || type == 3 || type == 6) {
                continue; // date headers and the footer
            }
            // Each row is created and bound directly instead of read from the laid-out children,
            // so the titles do not depend on which rows fit on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(
                    com.heytap.smarthome.scenerouter.R.id.tv_scene_his_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void historyListsTheRunsOfTheCurrentHome() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        // Good night runs before Good morning. The list below must therefore show Good morning
        // first.
        String night = mCloud.scenes().addScene(homeId, "Good night", 1, null, oneDeviceAction());
        String morning = mCloud.scenes().addScene(homeId, "Good morning", 1, null, oneDeviceAction());
        mCloud.scenes().run(night);
        mCloud.scenes().run(morning);

        // the Scene tab's toolbar "history" opens the runs
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        await("the tab's toolbar", () -> tab.getView() == null ? null : find(tab.getView(), NearToolbar.class))
                .getMenu().performIdentifierAction(com.heytap.smarthome.scenerouter.R.id.action_hist, 0);
        // Robolectric only records the started intent, so the history screen is built from it by
        // hand.
        Intent intent = await("the history screen", () -> shadowOf(main).getNextStartedActivity());
        assertEquals(SceneHistoryActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SceneHistoryActivity> controller =
                Robolectric.buildActivity(SceneHistoryActivity.class, intent).setup();

        List<String> runs = await("the runs", () -> {
            List<String> shown = shownRuns(controller.get().findViewById(com.heytap.smarthome.platform.R.id.recycler_view));
            // An empty list is mapped to null so the wait continues until the rows arrive.
            return shown.isEmpty() ? null : shown;
        });
        assertEquals("newest run first", 2, runs.size());
        assertEquals("Good morning", runs.get(0));
        assertEquals("Good night", runs.get(1));
        assertTrue(mCloud.calls().contains("/scene/fetchResultsByPage"));

        // the toolbar's "clear" asks, then the cloud forgets the home's runs
        NearToolbar bar = find(controller.get().getWindow().getDecorView(), NearToolbar.class);
        int clear = com.heytap.smarthome.scenerouter.R.id.action_clear;
        // findItem is checked for null before isVisible is read, since the item may not be in the
        // menu yet.
        await("the toolbar's clear", () -> bar.getMenu().findItem(clear) != null && bar.getMenu().findItem(clear).isVisible());
        assertTrue(bar.getMenu().performIdentifierAction(clear, 0));
        await("the clear confirmation", () -> ShadowDialog.getLatestDialog()
                instanceof com.heytap.nearx.uikit.widget.dialog.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (com.heytap.nearx.uikit.widget.dialog.AlertDialog) ShadowDialog.getLatestDialog() : null)
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await("the runs cleared in the cloud", () -> mCloud.calls().contains("/scene/clearResults")
                && mCloud.scenes().results().isEmpty());
        controller.pause().stop().destroy();
    }

    /**
     * This is a depth-first search over children in order. It returns the first match, the view
     * itself if it matches, or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
