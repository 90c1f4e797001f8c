package com.heytap.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.module.IActivityPopTaskManager;
import com.heytap.smarthome.basic.module.IAppMode;
import com.heytap.smarthome.basic.module.IPrivacyAfterInit;
import com.heytap.smarthome.basic.module.IStatisticsCallback;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.heytap.smarthome.routerbase.IPlatformInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * J01, the start: the launcher's privacy consent (LauncherActivity, LauncherPrivacyPresenter, the privacy
 * dialogs, PrivacyManager recording the consent with the cloud stand-in). IotApplication needs the whole app
 * (MainActivity and its tabs, the jump tables) and is not in the build yet, so the launcher runs here under a
 * small application that does what IotApplication does for it: the schedulers, the activity stack, and opening
 * the main screen by the action the manifest gives MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherActivityTest.App.class)
public class LauncherActivityTest {

    public static class App extends PlatformApplication {
        final IotApplicationLifecycleHandler lifecycle = new IotApplicationLifecycleHandler(this);
        boolean initAfterCta;

        @Override
        public void onCreate() {
            super.onCreate();
            SchedluleManager.getInstance().init();
            registerActivityLifecycleCallbacks(lifecycle);
        }

        @Override
        public IAppMode getIAppMode() {
            return new IAppMode() {
                @Override
                public void jumpMainActivity(Context context) {
                    jumpMainActivity(context, false);
                }

                @Override
                public void jumpMainActivity(Context context, boolean isFromNotify) {
                    context.startActivity(getMainFragmentTag(context));
                }

                @Override
                public Intent getMainFragmentTag(Context context) {
                    return new Intent("heytap.intent.action.mainactivity").setPackage(context.getPackageName());
                }

                @Override
                public void jumpDynamicActivity(Activity activity) {
                }

                @Override
                public void handleQuickApp(Activity activity, String data) {
                }

                @Override
                public void JsBridgeInterfaceStatisticsComm(String data) {
                }

                @Override
                public void JsBridgeInterfaceRecordExitStatistics() {
                }
            };
        }

        @Override
        public void exitToBackgroundInRecents() {
            lifecycle.exitToBackgroundInRecents();
        }

        @Override
        public void exitApp() {
            lifecycle.exitApp();
        }

        @Override
        public void exitToBackgroundNotInRecents() {
            lifecycle.exitToBackgroundNotInRecents(this);
        }

        @Override
        public void initAfterCtaAndForeground() {
            initAfterCta = true;
        }

        @Override
        public List<WeakReference<Activity>> getActivityStackList() {
            return lifecycle.getActivityStackList();
        }

        @Override
        public int getActivityCount() {
            return lifecycle.getActivityCount();
        }

        @Override
        public IPlatformInterface getPlatformModuleHandler() {
            return null;
        }

        @Override
        public IStatisticsCallback getStatisticsHandler() {
            return null;
        }

        @Override
        public IActivityPopTaskManager getActivityPopTaskManager() {
            return null;
        }

        @Override
        public String getSdkSupportVersion(String deviceTypeId) {
            return null;
        }

        @Override
        public int getAppIcLauncher() {
            return 0;
        }

        @Override
        public void jumpBridgeActivityForUps(int from, Notification.Builder builder, String action, int id) {
        }

        @Override
        public boolean dispatchJumpAction(Activity activity, String notificationId, String action) {
            return false;
        }

        @Override
        public boolean isAppInBackground() {
            return false;
        }

        @Override
        public IPrivacyAfterInit getPrivacyAfterInit() {
            return null;
        }
    }

    private CloudStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudStandIn();
        UrlConfig.setCloudHost(mCloud.start());
    }

    @After
    public void tearDown() throws Exception {
        mCloud.shutdown();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheMainScreen() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("a first start shows the privacy consent", consent);
        assertTrue(consent.isShowing());
        assertNotNull(find(consent.getWindow().getDecorView(), text(R.string.privacy_policy_full_perms_cta_title)));

        find(consent.getWindow().getDecorView(), text(R.string.half_screen_confirm_cta)).performClick();
        Intent main = awaitStarted(launcher.get());

        assertEquals("heytap.intent.action.mainactivity", main.getAction());
        assertTrue(launcher.get().isFinishing());
        assertEquals("1", BasePrefUtil.getPrivacyState());
        assertTrue(PrefUtil.getPermissionCTA(launcher.get()));
        assertTrue(((App) launcher.get().getApplication()).initAfterCta);
        awaitRecord();
        JsonObject record = mCloud.privacyRecords().get(0);
        assertEquals(1, record.get("action").getAsInt());
        assertEquals("privacy.cn", record.get("agreementName").getAsString());
    }

    @Test
    public void decliningBothConsentsLeavesTheApp() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog full = ShadowDialog.getLatestDialog();
        find(full.getWindow().getDecorView(), text(R.string.cta_disagree)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog basic = ShadowDialog.getLatestDialog();
        assertTrue("declining the full consent offers the basic one", basic != full && basic.isShowing());
        assertNotNull(find(basic.getWindow().getDecorView(), text(R.string.privacy_policy_basic_perms_cta_title)));
        find(basic.getWindow().getDecorView(), text(R.string.force_exit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.get().isFinishing());
        assertNull(shadowOf(launcher.get().getApplication()).getNextStartedActivity());
        assertEquals("0", BasePrefUtil.getPrivacyState());
        assertEquals(1, PrefUtil.getCtaRefuseCount(launcher.get()));
    }

    @Test
    public void aLaterStartSkipsTheConsent() {
        BasePrefUtil.setPrivacyState("1");
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();

        assertNull(ShadowDialog.getLatestDialog());
        Intent main = shadowOf(launcher.get().getApplication()).getNextStartedActivity();
        assertEquals("heytap.intent.action.mainactivity", main.getAction());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void aNewerPolicyVersionAsksForTheUpdatedConsent() {
        BasePrefUtil.setPrivacyState("3");
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertNotNull(find(update.getWindow().getDecorView(), text(R.string.privacy_policy_update_title)));
    }

    private static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The consent is stored on an IO thread, then the main screen opens from the main thread. */
    private static Intent awaitStarted(Activity activity) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        throw new AssertionError("the main screen did not open");
    }

    private void awaitRecord() {
        for (int i = 0; i < 200 && mCloud.privacyRecords().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertFalse("the consent is recorded with the cloud", mCloud.privacyRecords().isEmpty());
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
