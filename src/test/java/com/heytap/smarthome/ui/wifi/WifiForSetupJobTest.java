package com.heytap.smarthome.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.db.entity.WifiItem;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.list.FastAppWifiListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Wi-Fi for setup: the product's network configuration asks for the Wi-Fi the device should join. The list
 * shows the networks the phone scanned; a 5 GHz one is marked as not supported and cannot be chosen; the chosen
 * network and the password entered go to the product's configuration page, and the app keeps the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiForSetupJobTest {

    /** Runs the main looper until the condition holds (bounded: a loaded machine is slow, not wrong). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult home = ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2437);
        ScanResult fast = ShadowScanResult.newInstance("Home-5G", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -50, 5180);
        shadowOf(wifi).setScanResults(Arrays.asList(home, fast));
    }

    /** The row of the network, bound as the list shows it; null while it is not listed. */
    private static View row(RecyclerView list, String ssid) {
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_home_wlan_title);
            if (name != null && ssid.equals(name.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The shown network chooser's list (the networks are read on an IO thread), or null. */
    private static RecyclerView chooser() {
        Dialog chooser = ShadowDialog.getLatestDialog();
        return chooser != null && chooser.isShowing() ? chooser.findViewById(android.R.id.list) : null;
    }

    @Test
    public void chooseANetworkAndItsPasswordForTheDevice() {
        FragmentActivity config = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiListPara para = new WifiListPara();
        para.setUrl("hap://app/com.acme.home/config");
        para.setJumpType(1);
        para.setAddStyle(1);
        para.setNeedChangeWifi(false); // as the add-device page's configuration builds it (ConfigNetworkPresenter)
        MainJumpUtil.jumpWifiList(config, para, null);
        Intent intent = shadowOf(config).getNextStartedActivity();
        FastAppWifiListActivity page = Robolectric.buildActivity(FastAppWifiListActivity.class, intent).setup().get();

        page.findViewById(R.id.change_wifi).performClick();
        waitFor(() -> row(chooser(), "Home-5G") != null && row(chooser(), "Home") != null);
        RecyclerView networks = chooser();
        View fiveG = row(networks, "Home-5G");
        assertFalse("a 5 GHz network cannot be chosen", fiveG.isClickable());
        assertEquals(page.getString(R.string.home_network_unsupport_5g),
                ((TextView) fiveG.findViewById(R.id.tv_home_wlan_tip)).getText().toString());
        row(networks, "Home").performClick();
        waitFor(() -> "Home".contentEquals(((TextView) page.findViewById(R.id.choosenet_or_wifiname)).getText()));

        assertEquals("Home", ((TextView) page.findViewById(R.id.choosenet_or_wifiname)).getText().toString());
        ((NearInputView) page.findViewById(R.id.wifi_edittext)).getEditText().setText("secret-pass");
        View next = page.findViewById(R.id.bt_next);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);

        Intent configure = started[0];
        Uri url = configure.getData();
        assertTrue(url.toString(), url.toString().startsWith("hap://app/com.acme.home/config"));
        assertTrue(url.toString(), url.toString().contains("Home") && url.toString().contains("secret-pass"));
        WifiItem kept = null;
        for (WifiItem item : DbWifiUtil.getWifiItems(page)) {
            if ("Home".equals(item.getSsid())) {
                kept = item;
            }
        }
        assertEquals("secret-pass", kept.getPassword());
    }

    @Test
    public void thePasswordTypedForAKeptNetworkWithoutOneGoesToTheDevice() {
        DbWifiUtil.updateOrInsertWifi(RuntimeEnvironment.getApplication(), "Home", "");
        FragmentActivity config = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiListPara para = new WifiListPara();
        para.setUrl("hap://app/com.acme.home/config");
        para.setJumpType(1);
        para.setAddStyle(1);
        para.setNeedChangeWifi(false);
        MainJumpUtil.jumpWifiList(config, para, null);
        FastAppWifiListActivity page = Robolectric.buildActivity(FastAppWifiListActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.change_wifi).performClick();
        waitFor(() -> row(chooser(), "Home") != null);
        row(chooser(), "Home").performClick();
        waitFor(() -> "Home".contentEquals(((TextView) page.findViewById(R.id.choosenet_or_wifiname)).getText()));
        ((NearInputView) page.findViewById(R.id.wifi_edittext)).getEditText().setText("secret-pass");
        page.findViewById(R.id.bt_next).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);

        String url = started[0].getData().toString();
        assertTrue(url, url.contains("secret-pass"));
    }

    @Test
    public void withoutBackgroundLocationTheTipNamesTheSettingOfThisSystem() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        FragmentActivity config = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiListPara para = new WifiListPara();
        para.setUrl("hap://app/com.acme.home/config");
        para.setJumpType(1);
        para.setAddStyle(1);
        para.setNeedChangeWifi(false);
        MainJumpUtil.jumpWifiList(config, para, null);
        FastAppWifiListActivity page = Robolectric.buildActivity(FastAppWifiListActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.change_wifi).performClick();
        waitFor(() -> row(chooser(), "Home") != null);
        row(chooser(), "Home").performClick();
        waitFor(() -> "Home".contentEquals(((TextView) page.findViewById(R.id.choosenet_or_wifiname)).getText()));
        ((NearInputView) page.findViewById(R.id.wifi_edittext)).getEditText().setText("secret-pass");
        page.findViewById(R.id.bt_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);

        // an Android version after Q: the tip asks for the precise location in the settings
        TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.location_permission_setting_tip_content_r, page.getString(R.string.app_name)),
                tip.getText().toString());
    }
}
