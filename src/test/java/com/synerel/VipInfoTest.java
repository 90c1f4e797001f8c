package com.synerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.ui.me.MeFragmentTabData;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.sdk.mvvm.view.ui.HeyTapVipCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * VIP info: the Me tab's member name plate asks the VIP data side (VipDataRepository) for the signed-in
 * account's VIP info and shows the level the server keeps for it; signed out it shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipInfoTest {
    /**
     * Started inside the test and stopped in stop(), one per test.
     */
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

    @After
    public void stop() throws Exception {
        // Signs out before the server stops, so a later class starts signed out.
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
        System.clearProperty("smarthome.cloud.host");
    }

    @Test
    public void theMePageShowsTheMembersVipLevel() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        // The host is given to the property and to both UrlConfig classes before the sign-in
        // below.
        System.setProperty("smarthome.cloud.host", host);
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        AccountAgent.reqLogout(null, null);
        // Clears AccountManager's static sInstance, so no manager left by an earlier test is
        // reused.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Router components are registered before the Me fragment is made.
        SmartRouter.getInstance().registerComponent("smartmine");
        SmartRouter.getInstance().registerComponent("smartmain");
        AccountServer.Account account = mCloud.account().addAccount("13700137000", "member123");
        // This is the level the server keeps; the plate is expected to show it as "V2".
        account.vipLevel = 2;
        AccountAgent.signIn(account.mobile, account.userName, account.mobile, account.ssoid,
                mCloud.account().signIn(account.mobile));

        FragmentActivity host1 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment me = new MeFragmentTabData().getFragment();
        // commitNow builds the view at once, so the findViewById below sees it.
        host1.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        HeyTapVipCard plate = me.getView().findViewById(R.id.vip_namePlate);
        TextView level = (TextView) plate.getChildAt(0);
        // VIP info arrives asynchronously; if V2 never shows within the wait, the assertion below
        // reports it.
        waitFor(() -> "V2".contentEquals(level.getText()));
        assertEquals("the plate shows the level the VIP server keeps", "V2", level.getText().toString());

        // signed out: the server knows no account for the token, the plate shows no level
        // (a signed-in answer the page asked for before may still arrive after the signed-out one: ask again then)
        AccountAgent.reqLogout(app, null);
        // At most three refreshes, each waited on for up to 60 s; the assertion after the loop
        // reports a level that never clears.
        for (int i = 0; i < 3 && level.getText().length() != 0; i++) {
            plate.refresh();
            waitFor(() -> level.getText().length() == 0);
        }
        assertEquals("", level.getText().toString());
    }
}
