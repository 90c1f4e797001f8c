package com.heytap.smarthome.ui.quickappcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Ordering the desktop card's devices: the card's link (page 4013) opens the sort page with the devices the cloud
 * stand-in keeps, in their order and with their state; a device dragged up and "done" stores the new order.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSortJobTest {
    private CloudStandIn mCloud;
    private String mSsoid;

    @Before
    public void signedIn() throws Exception {
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        // Cleared so that the account manager is not one made before this test.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mSsoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
    }

    @After
    public void stop() throws Exception {
        // Sign out before shutdown, so the next test starts signed out.
        AccountAgent.reqLogout(RuntimeEnvironment.getApplication(), null);
        mCloud.shutdown();
    }

    @Test
    public void theCardsDevicesAreReorderedAndSaved() {
        String home = mCloud.addHome("Flat", mSsoid);
        // Added in this order with Fan offline; the sort page shows them in the same order with
        // their state.
        mCloud.addDevice(home, null, "Kettle", "kettle", true);
        mCloud.addDevice(home, null, "Lamp", "light", true);
        mCloud.addDevice(home, null, "Fan", "fan", false);

        Application app = RuntimeEnvironment.getApplication();
        // The card's deep link goes through BridgeActivity, which must start the sort page.
        Robolectric.buildActivity(BridgeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iot://ohome/jump_action?fact=4013"))).setup();
        Intent[] next = new Intent[1];
        // The array holds the intent the lambda captures.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DeviceSortActivity.class.getName(), next[0].getComponent().getClassName());
        DeviceSortActivity sort = Robolectric.buildActivity(DeviceSortActivity.class, next[0]).setup().get();
        RecyclerView rows = sort.findViewById(R.id.content);
        waitFor(() -> rows(rows).size() == 3);
        String online = app.getString(R.string.device_online);
        String offline = app.getString(R.string.device_offline);
        assertEquals("[Kettle " + online + ", Lamp " + online + ", Fan " + offline + "]", rows(rows).toString());

        // Moves the row at position 2 (Fan) to position 0, so the expected order becomes Fan,
        // Kettle, Lamp.
        sort.createCallback().onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(0));
        // Lets the move settle before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) sort.findViewById(R.id.tb)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_done) != null);
        assertTrue(menu.performIdentifierAction(R.id.action_done, 0));
        // The page finishes after "done"; the cloud's order is read only after that.
        waitFor(sort::isFinishing);
        assertTrue(sort.isFinishing());
        List<String> names = new ArrayList<>();
        for (JsonObject d : mCloud.devicesOf(home, null)) {
            names.add(d.get("name").getAsString());
        }
        assertEquals("[Fan, Kettle, Lamp]", names.toString());
    }

    /** The device rows shown, in order: "name state". */
    private static List<String> rows(RecyclerView rows) {
        // Only rows with both a title and a status count. Only laid-out children are seen, so all
        // three rows must be on screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title != null && row.findViewById(R.id.status) != null) {
                out.add(title.getText() + " " + ((TextView) row.findViewById(R.id.status)).getText());
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) {
        // Unlike a silent return, this fails the test, so a hung condition is reported where it
        // hangs.
        long end = System.currentTimeMillis() + 60000;   // a loaded machine is slow, not wrong
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
