package com.heytap.smarthome.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.store.StoreNetwork;
import com.heytap.store.sdk.OStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J16, the Mall tab: the store is gated behind the additional-function consent and a usage notice; once the user
 * agrees, the store SDK is started (its channel from the cloud). The tab is opened as the app opens it from a
 * notification (MainActivity, "intent_to_activity_number" 603).
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabJobTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        String host = cloud.server().url("/").toString().replaceAll("/$", "");
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        PrefUtil.setMallKnownClicked(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openMallTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_to_activity_from_where", 101)
                .putExtra("intent_to_activity_number", 603);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void agreeingToTheNoticeStartsTheStoreAndShowsItsHome() throws Exception {
        BasePrefUtil.setPrivacyState("1");
        MainActivity activity = openMallTab();

        assertTrue(activity.mCurFragment instanceof MallNoticeFragment);
        activity.mCurFragment.getView().findViewById(R.id.btn_agree).performClick();
        for (int i = 0; i < 300 && !MallAppManager.getInstance().isMallHome(activity.mCurFragment); i++) {
            Thread.sleep(20);
            idle();
        }

        assertTrue(PrefUtil.isMallKnownClicked());
        assertTrue(MallAppManager.getInstance().isFinishMallInit());
        assertTrue(OStore.getINSTANCE().isInitialized());
        assertTrue(MallAppManager.getInstance().isMallHome(activity.mCurFragment));
    }

    @Test
    public void aBasicFunctionUserIsAskedForTheAdditionalConsentFirst() throws Exception {
        BasePrefUtil.setPrivacyState("2");
        MainActivity activity = openMallTab();

        assertTrue(activity.mCurFragment instanceof MallProtectPolicyFragment);
        activity.mCurFragment.getView().findViewById(R.id.btn_agree).performClick();
        idle();

        assertTrue(PrefUtil.isAdditionalFuncPermitted());
        assertTrue(PrefUtil.isMallKnownClicked());
    }
}
