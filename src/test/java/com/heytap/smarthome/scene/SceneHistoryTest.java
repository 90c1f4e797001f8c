package com.heytap.smarthome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J11: the scene history screen lists the past runs of the current home's scenes, as the cloud keeps them, and
 * clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneHistoryTest {

    private CloudStandIn mCloud;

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
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        UrlConfig.setCloudHost(mCloud.start());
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
        String night = mCloud.scenes().addScene(homeId, "Good night", 1, null, oneDeviceAction());
        String morning = mCloud.scenes().addScene(homeId, "Good morning", 1, null, oneDeviceAction());
        mCloud.scenes().run(night);
        mCloud.scenes().run(morning);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneHistoryActivity.class);
        ActivityController<SceneHistoryActivity> controller =
                Robolectric.buildActivity(SceneHistoryActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(com.heytap.smarthome.platform.R.id.recycler_view);
        waitFor(() -> !shownRuns(list).isEmpty());

        List<String> runs = shownRuns(list);
        assertEquals("newest run first", 2, runs.size());
        assertEquals("Good morning", runs.get(0));
        assertEquals("Good night", runs.get(1));
        assertTrue(mCloud.calls().contains("/scene/fetchResultsByPage"));

        // the toolbar's "clear" asks, then the cloud forgets the home's runs
        shadowOf(controller.get()).clickMenuItem(com.heytap.smarthome.scenerouter.R.id.action_clear);
        ((com.heytap.nearx.uikit.widget.dialog.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> mCloud.calls().contains("/scene/clearResults"));
        waitFor(() -> mCloud.scenes().results().isEmpty());
        assertTrue(mCloud.scenes().results().isEmpty());
        controller.pause().stop().destroy();
    }
}
