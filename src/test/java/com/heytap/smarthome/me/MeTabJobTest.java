package com.heytap.smarthome.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.IotApplication;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.me.accountsetting.AccountSettingActivity;
import com.heytap.smarthome.me.more.MeMoreActivity;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.me.MeFragmentTabData;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main screen's Me tab (MeFragmentTabData's MeFragment). Signed out, its header offers the
 * sign-in (a tap opens the account's login page); signed in, it shows the user and my services, whose home
 * management entry opens the home list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeTabJobTest {

    private static CloudStandIn sCloud;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean()) {
            // Unlike the waitFor in AccountAuthJobTest, this one throws on timeout instead of
            // returning quietly.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // idleFor also moves the looper clock forward 20 ms, so delayed posts run, not only
            // the tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Started before the application, which reaches the push and account servers at the host named. */
    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        // Each test's start reads the host back from this property.
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        // Cleared so a later class does not reach this server, which is shut down next.
        System.clearProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        sCloud.shutdown();
    }

    @Before
    public void start() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Every test starts signed out; the tests that need a user sign in themselves.
        AccountAgent.reqLogout(null, null);
        // one per process, registered with its application (which unregisters them when it ends)
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class}) {
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // what IotApplication registers
        SmartRouter.getInstance().registerComponent("smartmine");
        SmartRouter.getInstance().registerComponent("smartmain");
    }

    /** DeviceUtil keeps the ROM version it read first: a test on another phone reads it anew. */
    private static void forgetRom() throws Exception {
        Field rom = com.heytap.smarthome.basic.util.DeviceUtil.class.getDeclaredField("COLOR_OS_VERSION");
        rom.setAccessible(true);
        rom.set(null, "");
    }

    @After
    public void stop() throws Exception {
        // Set only by the OPPO test; cleared after every test so the store host does not leak into
        // later tests.
        System.clearProperty("heytap.store.host");
        // The OPPO brand and ROM overrides are read once and kept, so the cached value is reset
        // for the next test.
        forgetRom();
        AccountAgent.reqLogout(null, null);
        AccountSdk.cancelLogin(); // the header's login left open: no later sign-in of another class answers it
    }

    private View meTab(FragmentActivity host) {
        Fragment me = new MeFragmentTabData().getFragment();
        // commitNow creates the view synchronously, so getView is not null when it is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return me.getView();
    }

    /** The next started page of that class, once it is started (pages the app opens meanwhile are passed over). */
    private static Intent awaitStarted(Class<?> page) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the started-activity queue. Every intent it passes over is consumed, so a
            // later wait will not see it. Intents after the match stay queued.
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                 i != null && found[0] == null; i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                // Intents without a component are passed over.
                found[0] = i.getComponent() != null && page.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The app from its start: the launcher, then the main screen it opens, on the Me tab. */
    private static MainActivity meTabFromTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // MainActivity is built from the intent the launcher started, so it gets whatever extras
        // the launcher put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        return main;
    }

    /** The header's name, looked up anew each time (the header is drawn once the account is known). */
    private static String userName(View tab) {
        TextView name = tab.findViewById(R.id.user_name);
        // Null until the header is inflated, which keeps waitFor polling.
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void signedOutItOffersTheSignIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tab = meTab(host);
        waitFor(() -> host.getString(R.string.me_page_tilte_login_text1_realme).equals(userName(tab)));
        assertEquals(host.getString(R.string.me_page_tilte_login_text1_realme), userName(tab));

        tab.findViewById(R.id.ll_header_container).performClick();
        Intent[] login = new Intent[1];
        // Takes the first page started of any class, so the header's tap must be the only start in
        // the queue.
        waitFor(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("the header opens the login page", login[0]);
        assertEquals(AccountSdk.LOGIN_ACTIVITY, login[0].getComponent().getClassName());
    }

    @Test
    public void signedInItShowsTheUserAndMyServices() {
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tab = meTab(host);
        waitFor(() -> "Tester".equals(userName(tab)));
        assertEquals("Tester", userName(tab));
        assertEquals(View.GONE, tab.findViewById(R.id.login_button).getVisibility());

        RecyclerView services = tab.findViewById(R.id.my_server_recycle);
        assertEquals(5, services.getAdapter().getItemCount());
        // A RecyclerView binds view holders only when laid out. Without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        services.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        services.layout(0, 0, 1080, 1920);
        // Position 1 is the entry that opens the home list.
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(HomeGroupManageActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * Settings and account settings from the start: signed in, the main screen's Me tab shows the settings item in its toolbar, which
     * opens the settings page; its account settings row opens the account settings page, which signs out.
     */
    @Test
    @Config(application = IotApplication.class)
    public void fromTheMainScreenTheSettingsItemLeadsToSigningOut() {
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = meTabFromTheStart();
        // The settings item appears only after the signed-in toolbar is built, so both the toolbar
        // and the item are polled.
        waitFor(() -> main.findViewById(R.id.toolbar_setting) != null
                && ((Toolbar) main.findViewById(R.id.toolbar_setting)).getMenu().findItem(R.id.action_setting) != null);
        ((Toolbar) main.findViewById(R.id.toolbar_setting)).getMenu().performIdentifierAction(R.id.action_setting, 0);

        MeMoreActivity settings = Robolectric.buildActivity(MeMoreActivity.class, awaitStarted(MeMoreActivity.class))
                .setup().get();
        waitFor(() -> settings.findViewById(R.id.rl_account_setting) != null);
        settings.findViewById(R.id.rl_account_setting).performClick();

        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class,
                awaitStarted(AccountSettingActivity.class)).setup().get();
        View page = account.getWindow().getDecorView();
        // Laid out at a full-screen size so the logout row exists and can be clicked.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 2000); // its rows are the settings list's header
        account.findViewById(R.id.rl_logout_account).performClick();
        waitFor(() -> !AccountAgent.isLogin(app, null));
        assertFalse(AccountAgent.isLogin(app, null));
    }

    /**
     * On an OPPO phone with ColorOS (where the code offers it), signed in, the main screen's Me tab shows the points
     * entry; its coupons entry counts the user's coupons, which the store keeps.
     */
    @Test
    @Config(application = IotApplication.class)
    public void onAnOppoColorOsPhoneItShowsThePointsEntry() throws Exception {
        // The brand and the ROM property must both be set before forgetRom, so that DeviceUtil's
        // next read sees them.
        ShadowBuild.setBrand("OPPO");
        ShadowSystemProperties.override("ro.build.version.oplusrom", "V13.0");
        forgetRom();
        // Points the store at this class's server.
        System.setProperty("heytap.store.host", System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY));
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        // Two coupons are kept for the user, so the entry must end up showing "2".
        sCloud.store().addCoupon(ssoid, "10 off");
        sCloud.store().addCoupon(ssoid, "Free delivery");
        MainActivity main = meTabFromTheStart();
        waitFor(() -> main.findViewById(R.id.my_integral_recycle) != null && main.findViewById(R.id.vip_namePlate) != null);
        View tab = main.getWindow().getDecorView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.my_integral_layout).getVisibility());
        RecyclerView entries = tab.findViewById(R.id.my_integral_recycle);
        assertEquals("coupons and mall orders", 2, entries.getAdapter().getItemCount());
        assertEquals("the member plate stands for the header", View.VISIBLE, tab.findViewById(R.id.vip_namePlate).getVisibility());
        // The count comes from the store's answer after the tab is shown; couponCount lays the
        // list out again on every poll.
        waitFor(() -> "2".equals(couponCount(entries)));
        assertEquals("2", couponCount(entries));
    }

    /** The count the coupons entry (the first) shows. */
    private static String couponCount(RecyclerView entries) {
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Laid out at its measured height so the first row is bound.
        entries.layout(0, 0, 1080, entries.getMeasuredHeight());
        RecyclerView.ViewHolder coupons = entries.findViewHolderForAdapterPosition(0);
        // Null until the first row's holder exists.
        return coupons == null ? null : ((TextView) coupons.itemView.findViewById(R.id.my_integral_amount)).getText().toString();
    }
}
