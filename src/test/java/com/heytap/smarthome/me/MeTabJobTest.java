package com.heytap.smarthome.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.me.MeFragmentTabData;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * J18 (Me tab): the main screen's Me tab (MeFragmentTabData's MeFragment). Signed out, its header offers the
 * sign-in (a tap opens the account's login page); signed in, it shows the user and my services, whose home
 * management entry opens the home list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeTabJobTest {

    private CloudStandIn mCloud;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void start() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        AccountAgent.reqLogout(null, null);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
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
        forgetRom();
        AccountAgent.reqLogout(null, null);
        AccountSdk.cancelLogin(); // the header's login left open: no later sign-in of another class answers it
        mCloud.shutdown();
    }

    private View meTab(FragmentActivity host) {
        Fragment me = new MeFragmentTabData().getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return me.getView();
    }

    /** The header's name, looked up anew each time (the header is drawn once the account is known). */
    private static String userName(View tab) {
        TextView name = tab.findViewById(R.id.user_name);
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
        services.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        services.layout(0, 0, 1080, 1920);
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(HomeGroupManageActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** On an OPPO phone with ColorOS (where the code offers it), signed in, the tab shows the points entry. */
    @Test
    public void onAnOppoColorOsPhoneItShowsThePointsEntry() throws Exception {
        ShadowBuild.setBrand("OPPO");
        ShadowSystemProperties.override("ro.build.version.oplusrom", "V13.0");
        forgetRom();
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tab = meTab(host);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.my_integral_layout).getVisibility());
        assertEquals("coupons and mall orders", 2,
                ((RecyclerView) tab.findViewById(R.id.my_integral_recycle)).getAdapter().getItemCount());
        assertEquals("the member plate stands for the header", View.VISIBLE, tab.findViewById(R.id.vip_namePlate).getVisibility());
    }
}
