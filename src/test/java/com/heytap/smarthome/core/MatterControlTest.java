package com.heytap.smarthome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.PlatformManager;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.oplus.matter.DeviceManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Device control, a Matter device: the app's configuration from the cloud names the Matter pages; tapping the device's card on
 * the Home tab (jump type 10) asks the cloud for the root certificate of the home's fabric (its key ECIES-encrypted to
 * the app), opens the Matter control page in CoreBusCenterActivity, which binds the system's Matter service, hands
 * it the certificate and loads the page for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterControlTest {
    /**
     * One cloud serves every test of the class; it is started once and stopped once.
     */
    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        // System properties carry the host and the account server's public key to whatever code
        // reads them.
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        sCloud.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // PlatformManager keeps its singleton in mInstance, the other two in sInstance; all three
        // are cleared so that no state is carried in from an earlier test.
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class, PlatformManager.class}) {
            Field instance = c.getDeclaredField(c == PlatformManager.class ? "mInstance" : "sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setUp runs before every test, so the host is read back from the property set at class
        // start.
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void aMatterCardOpensTheMatterControlPageWithTheFabricCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        String home = sCloud.addHome("Flat", ssoid);
        String bulb = sCloud.addDevice(home, null, "Matter bulb", "light", true);
        // The node id returned here must appear in the control page's link.
        String node = sCloud.plugins().pairMatterDevice(home, bulb);
        String control = sCloud.plugins().putPage("matter/control.html", "<html><body>Matter</body></html>");
        sCloud.plugins().putAppConfig("matter_control_url", control);
        sCloud.plugins().putAppConfig("matter_config_network_url", sCloud.plugins().putPage("matter/pair.html", "<html/>"));
        sCloud.plugins().allowWebDomain("localhost", "comm account cloudDevice");
        // The domain-list caches are cleared so that the list comes from this cloud, as in setup
        // elsewhere.
        for (String name : new String[]{"sSecurityUtil", "sHasRequestDomain"}) {
            Field f = WebSecurityUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        WebSecurityUtil.getInstance().checkDomainList();

        // the system's Matter service is installed: it records what the app hands it
        PackageInfo matter = new PackageInfo();
        matter.packageName = "com.oplus.matter";
        matter.versionCode = 3;
        // With this package installed, supportMatter is asserted true below.
        shadowOf(app.getPackageManager()).installPackage(matter);
        Map<String, String> service = new ConcurrentHashMap<>();
        Binder binder = new Binder();
        // The proxy answers asBinder with the binder and records each other call's second argument
        // under the method name. A later call with the same name overwrites the earlier one, and
        // calls with fewer than two arguments record an empty string.
        IInterface manager = (IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DeviceManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    service.put(method.getName(), args != null && args.length > 1 ? String.valueOf(args[1]) : "");
                    return null;
                });
        // After attachInterface, the binder hands this proxy to a caller asking for this
        // descriptor, so the app's calls run in-process.
        binder.attachInterface(manager, "com.oplus.matter.DeviceManager");
        // A bindService call with exactly this action and package connects to the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.oplus.matter.DeviceConnectService").setPackage("com.oplus.matter"),
                new ComponentName("com.oplus.matter", "com.oplus.matter.DeviceConnectService"), binder);

        // the start of a consented user fetches the configuration (AppManager.initAfterCTA): it names the Matter pages
        PlatformManager.getInstance().initConifg();
        // The control page's link is known only after the configuration has been stored.
        waitFor(() -> control.equals(AppUtil.getMatterControlUrl()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // The launcher starts MainActivity; that start is taken from the recorded intents.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View[] card = new View[1];
        // The card appears only after the home's devices have loaded, so the view tree is searched
        // on each round.
        waitFor(() -> (card[0] = card(main.getWindow().getDecorView(), "Matter bulb")) != null);
        assertTrue(AppUtil.supportMatter());
        card[0].performClick();

        // the card gives up on the certificate after 5 s of the looper clock, which idleFor moves faster than real time:
        // the request is waited for without moving the clock (on a phone it takes far less than 5 s)
        Intent[] started = new Intent[1];
        waitFor(false, () -> {
            // Other activities may be started before the control page; they are skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(CoreBusCenterActivity.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        assertEquals(CoreBusCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("jump_type", -1));
        String url = intent.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(control) && url.contains(bulb) && url.contains(node));
        // The service must receive what the cloud holds: fabric[0] as rcac and fabric[1] as
        // rcacPK.
        String[] fabric = sCloud.plugins().matterFabric(home);

        CoreBusCenterActivity page = Robolectric.buildActivity(CoreBusCenterActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.getWebView());
        waitFor(() -> web.getLastLoadedUrl() != null && service.containsKey("injectCertInfo"));
        assertEquals(url, web.getLastLoadedUrl());
        assertNotNull(service.get("registerCallback"));
        JSONObject cert = new JSONObject(service.get("injectCertInfo"));
        assertEquals(fabric[1], cert.getString("rcacPK"));
        assertEquals(fabric[0], cert.getString("rcac"));
    }

    /** The Home tab's card of the device. */
    private static View card(View v, String name) {
        // The search stops at a card and does not look inside it; a card is matched by its label.
        if (v instanceof GridContentCard) {
            return name.equals(((TextView) v.findViewById(R.id.tv_label)).getText().toString()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = card(((ViewGroup) v).getChildAt(i), name);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) {
        waitFor(true, done);
    }

    /**
     * With moveClock, each round moves the looper clock 20 ms so that delayed posts run; without
     * it, only tasks already due run.
     */
    private static void waitFor(boolean moveClock, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (moveClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
