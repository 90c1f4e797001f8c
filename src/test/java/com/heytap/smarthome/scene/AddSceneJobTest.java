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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J10: from the Scene tab, a new scene gets a name, a timing condition (picked on the timing screen's panel) and a
 * device action, is saved to the cloud as an automatic scene, and then shows in the tab's automatic list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddSceneJobTest {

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

    /** Binds the list row at a position as the list does and clicks it. */
    private static void clickRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static int rowOfType(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    /** The names on the scene cards a list shows. */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SceneDetailsContentViewHolder) {
                names.add(((SceneDetailsContentViewHolder) holder).getMName().getText().toString());
            }
        }
        return names;
    }

    @Test
    public void newTimedSceneIsSavedAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        String homeId = mCloud.addHome("My home", "13800138000");
        PrefUtil.setHomeCurrentId(app, homeId);
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new SceneFragmentTabData().getFragment(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab, SceneFragmentTabData.TAB_TAG).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // the tab's "add scene" opens the editor
        SceneJumpUtil.jumpAddSceneActivity(main, null, "0", 3, 0, 0);
        ActivityController<AddSceneActivity> editor = Robolectric.buildActivity(AddSceneActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View editorView = editor.get().getWindow().getDecorView();
        RecyclerView steps = find(editorView, RecyclerView.class);

        // IF: the empty condition row opens the condition list, which hands the timing screen its extras
        clickRow(steps, rowOfType(steps, 4));
        waitFor(() -> shadowOf(editor.get()).peekNextStartedActivity() != null);
        Intent conditions = shadowOf(editor.get()).getNextStartedActivity();
        Intent timingIntent = new Intent(app, ConditionTimingActivity.class).putExtras(conditions);
        ActivityController<ConditionTimingActivity> timing =
                Robolectric.buildActivity(ConditionTimingActivity.class, timingIntent).setup();
        RecyclerView kinds = find(timing.get().getWindow().getDecorView(), RecyclerView.class);
        clickRow(kinds, 0);
        Dialog panel = ShadowDialog.getLatestDialog();
        NearToolbar panelBar = find(panel.getWindow().getDecorView(), NearToolbar.class);
        panelBar.getMenu().performIdentifierAction(com.heytap.smarthome.scenerouter.R.id.scene_panel_save, 0);
        editor.newIntent(shadowOf(timing.get()).getNextStartedActivity());

        // THEN: a device action as the device action screen hands it back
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
        SceneActionAddResult actions = new SceneActionAddResult();
        actions.setSceneActionBoList(Collections.singletonList(action));
        editor.newIntent(new Intent(app, AddSceneActivity.class).putExtra("data_scene_action_list", actions));

        NearButton save = find(editorView, NearButton.class);
        assertFalse("a scene without a name is not saved", save.isEnabled());
        EditText name = find(editorView, EditText.class);
        name.requestFocus();
        name.setText("Wake up");
        assertTrue("a named scene with a condition and an action can be saved", save.isEnabled());
        save.performClick();
        waitFor(() -> !mCloud.scenes().scenes(homeId).isEmpty());

        JsonObject saved = mCloud.scenes().scenes(homeId).get(0);
        assertEquals("Wake up", saved.getAsJsonObject("scene").get("name").getAsString());
        assertEquals("a timed scene", 2, saved.getAsJsonObject("scene").get("type").getAsInt());
        assertEquals(2, saved.getAsJsonArray("sceneConditions").get(0).getAsJsonObject().get("type").getAsInt());
        assertNotNull(saved.getAsJsonArray("sceneConditions").get(0).getAsJsonObject().get("triggerCondition"));
        assertEquals(lamp, saved.getAsJsonArray("sceneActions").get(0).getAsJsonObject().get("deviceId").getAsString());
        assertTrue("the editor closes", editor.get().isFinishing());

        waitFor(() -> shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)).contains("Wake up"));
        assertEquals(Collections.singletonList("Wake up"),
                shownNames(find(tab.getView(), SceneHomeAutoRecyclerView.class)));
    }
}
