package com.heytap.smarthome.scene;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J09: the Scene tab (the fragment MainActivity's scene tab creates through SceneFragmentTabData) lists the
 * current home's one-tap and automatic scenes from the cloud, runs a one-tap scene, switches an automation off and
 * deletes it; the sort mode of its long-press menu reorders the scenes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneTabJobTest {

    private CloudStandIn mCloud;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** The scene cards a list shows. */
    private static List<SceneDetailsContentViewHolder> cards(RecyclerView list) {
        List<SceneDetailsContentViewHolder> cards = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SceneDetailsContentViewHolder) {
                cards.add((SceneDetailsContentViewHolder) holder);
            }
        }
        return cards;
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
        shadowOf(Looper.getMainLooper()).idle();

        SceneHomeManuRecyclerView manual = find(tab.getView(), SceneHomeManuRecyclerView.class);
        waitFor(() -> !cards(manual).isEmpty());
        List<SceneDetailsContentViewHolder> oneTap = cards(manual);
        assertEquals(1, oneTap.size());
        assertEquals("Good night", oneTap.get(0).getMName().getText().toString());

        oneTap.get(0).getMExcuteSceneButton().performClick();
        waitFor(() -> mCloud.calls().contains("/scene/fetchResult"));
        assertEquals(1, mCloud.scenes().results().size());
        assertEquals(night, mCloud.scenes().results().get(0).get("sceneId").getAsString());

        SceneHomeAutoRecyclerView automatic = find(tab.getView(), SceneHomeAutoRecyclerView.class);
        ((androidx.viewpager.widget.ViewPager) find(tab.getView(), androidx.viewpager.widget.ViewPager.class))
                .setCurrentItem(1);
        waitFor(() -> !cards(automatic).isEmpty());
        SceneDetailsContentViewHolder wakeUp = cards(automatic).get(0);
        assertEquals("Wake up", wakeUp.getMName().getText().toString());
        assertTrue("an automation starts on", wakeUp.getMSceneStatusSwitch().isChecked());

        long now = SystemClock.uptimeMillis();
        wakeUp.getMSceneStatusSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(() -> mCloud.calls().contains("/scene/updateScene"));
        waitFor(() -> mCloud.scenes().scenes(homeId).get(1).getAsJsonObject("scene").get("status").getAsInt() == 1);
        assertEquals("switched off", 1,
                mCloud.scenes().scenes(homeId).get(1).getAsJsonObject("scene").get("status").getAsInt());
        assertEquals(morning, mCloud.scenes().scenes(homeId).get(1).getAsJsonObject("scene").get("id").getAsString());

        // a long press offers to delete the scene (third item); confirming deletes it in the cloud and from the list
        cards(automatic).get(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((com.heytap.nearx.uikit.widget.dialog.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> cards(automatic).isEmpty());
        assertEquals(1, mCloud.scenes().scenes(homeId).size());
        assertEquals(night, mCloud.scenes().scenes(homeId).get(0).getAsJsonObject("scene").get("id").getAsString());
    }

    @Test
    public void sortModeKeepsTheNewOrder() {
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(RuntimeEnvironment.getApplication(), homeId);
        String first = mCloud.scenes().addScene(homeId, "Good night", 1, null, oneDeviceAction());
        String second = mCloud.scenes().addScene(homeId, "Leave home", 1, null, oneDeviceAction());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        waitFor(() -> cards(find(tab.getView(), SceneHomeManuRecyclerView.class)).size() == 2);
        SceneHomeManuRecyclerView manual = find(tab.getView(), SceneHomeManuRecyclerView.class);

        // long press, "sort scenes": the list enters its sort mode and the toolbar offers "done"
        cards(manual).get(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NearToolbar toolbar = find(tab.getView(), NearToolbar.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scene_sort_title_manu), toolbar.getTitle().toString());

        // dragging the first card below the second (what the list's drag helper reports), then "done"
        ((SceneDetailsItemTouchHelperListener) manual.getAdapter()).onItemMove(0, 1);
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        waitFor(() -> mCloud.calls().contains("/scene/changeOrders"));
        waitFor(() -> second.equals(mCloud.scenes().scenes(homeId).get(0).getAsJsonObject("scene").get("id").getAsString()));
        assertEquals(second, mCloud.scenes().scenes(homeId).get(0).getAsJsonObject("scene").get("id").getAsString());
        assertEquals(first, mCloud.scenes().scenes(homeId).get(1).getAsJsonObject("scene").get("id").getAsString());
        String tabTitle = RuntimeEnvironment.getApplication().getString(R.string.tab_scene_name);
        waitFor(() -> tabTitle.equals(toolbar.getTitle().toString()));
        assertEquals("the sort mode ends", tabTitle, toolbar.getTitle().toString());
    }
}
