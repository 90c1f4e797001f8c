package com.heytap.smarthome.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.core.DeviceCardTest;
import com.heytap.smarthome.domain.db.util.DbPushInfoUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.ipc.halfcreen.DeviceControlPluginDownloadActivity;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.telephone.service.FloatWindowService;
import com.heytap.smarthome.telephone.window.FloatWindowManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The TelPhone push of a camera's one-touch call, confirmed with the cloud, is handed on by UpsPushUtil as the
 * action heytap.intent.action.TelPhoneActivity with the call's data, which opens the incoming-call screen; answering tells
 * the cloud and opens the camera's live page through its plugin; hanging up tells the cloud and closes the screen;
 * a call that expires closes unanswered; while it rings in the background, the floating window and a notification
 * bring it back.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private CloudStandIn mCloud;
    private Application mApp;
    private String mCamera;

    /**
     * Unlike the other tests' waits, this one returns quietly on timeout or interrupt; callers
     * assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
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
    public void signedInWithACamera() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        // Clearing the AccountManager singleton makes each test build it anew with the sign-in
        // below.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        String home = mCloud.addHome("My home", "13800138000");
        mCamera = mCloud.addDevice(home, null, "Door camera", "camera", true);
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    /** The next activity the app starts whose class name starts with the prefix (others are passed over). */
    private Intent started(String classPrefix) {
        // A one-element array lets the lambda hand back what it found.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll consumes one started activity, so those that do not match are gone for
            // later calls.
            Intent next = shadowOf(mApp).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith(classPrefix)) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // Because waitFor does not fail on timeout, this assertion names the class that never
        // started.
        assertTrue("no " + classPrefix + " started", found[0] != null);
        return found[0];
    }

    private TelPhoneActivity ring(String callData) {
        return ringing(callData).get();
    }

    private ActivityController<TelPhoneActivity> ringing(String callData) {
        Intent push = new Intent("heytap.intent.action.TelPhoneActivity").setPackage(mApp.getPackageName())
                .putExtra("intent_to_activity_data", callData);
        // Resolving the action checks that the manifest maps it to TelPhoneActivity, which
        // buildActivity below would not, since it names the class itself.
        ResolveInfo info = mApp.getPackageManager().resolveActivity(push, 0);
        assertEquals(TelPhoneActivity.class.getName(), info.activityInfo.name);
        ActivityController<TelPhoneActivity> screen = Robolectric.buildActivity(TelPhoneActivity.class, push).setup();
        // Idling runs what setup posted before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void thePushOfACallOpensTheCallScreen() {
        DbPushInfoUtil.getOrUpdatePushInfo(mApp, "ups-registration-1", "push-token-1"); // registered for push earlier
        String replyId = mCloud.plugins().ringCall(mCamera, 60000);
        UpsPushUtil.getInstance().dispatchPushMessage(UpsPushUtil.PUSH_TYPE_SPT_MSG, mCloud.plugins().callPush(replyId));
        Intent call = null;
        // getNextStartedActivity consumes, so the loop stops at the first activity started after
        // the push.
        for (long end = System.currentTimeMillis() + 60000; call == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            call = shadowOf(mApp).getNextStartedActivity();
        }
        assertEquals("heytap.intent.action.TelPhoneActivity", call.getAction());
        assertEquals(mCloud.plugins().callData(replyId), call.getStringExtra("intent_to_activity_data"));
    }

    /**
     * The camera's HeyPlugin is not on the phone: answering has the cloud's plugin (/sdk/latest) downloaded while the
     * download page follows it, and the page opens the live page once it is in (the plugin loader's host as in
     * DeviceCardTest). The page follows a running download, so its file is held until the page is up (on a phone the
     * page opens long before a plugin of some megabytes is in; here Robolectric opens it only when the test builds it).
     */
    @Test
    public void answeringOpensTheCameraAndHangingUpCloses() throws Exception {
        String pkg = "com.heytap.smarthome.vendor.camera"; // what the call names (the camera's package)
        byte[] apk = DeviceCardTest.heyPluginApk(pkg, DeviceCardTest.CameraLivePage.class);
        mCloud.plugins().putVendorPlugin("heytap", pkg, 5, apk, DeviceCardTest.md5(apk));
        CountDownLatch pageUp = new CountDownLatch(1);
        // The cloud holds the plugin file until pageUp is counted down, so the download is still
        // running when the page starts following it.
        mCloud.plugins().holdFiles(pageUp);
        // An empty subclass gives the plugin loader a class loader of its own that delegates to
        // the app's.
        ClassLoader hostLoader = new ClassLoader(mApp.getClassLoader()) { };
        PluginManager.getInstance().init(new ContextWrapper(mApp) {
            @Override
            public ClassLoader getClassLoader() {
                return hostLoader;
            }

            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself keeps the plugin manager on the wrapper's class
                // loader instead of the application's.
                return this;
            }
        });
        try {
            String replyId = mCloud.plugins().ringCall(mCamera, 60000);
            TelPhoneActivity screen = ring(mCloud.plugins().callData(replyId));
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.tel_phone_answer).performClick();
            Intent download = started(DeviceControlPluginDownloadActivity.class.getName());
            assertEquals("accepted", mCloud.plugins().callState(replyId));
            assertTrue(screen.isFinishing());
            assertEquals(mCamera, ((JumpCameraPara) download.getSerializableExtra("DeviceControlPluginDown")).getDeviceId());
            DeviceControlPluginDownloadActivity page = Robolectric.buildActivity(DeviceControlPluginDownloadActivity.class,
                    download).setup().get();
            // Only now is the held plugin file released.
            pageUp.countDown();
            Intent live = started("com.heytap.smarthome.heyplugin.AP$");
            assertTrue(page.isFinishing());
            // The plugin file is downloaded exactly once.
            assertEquals(1, mCloud.plugins().downloads("plugin.apk"));
            assertEquals(DeviceCardTest.CameraLivePage.class.getName(), live.getStringExtra("target.activity"));
            assertEquals(mCamera, live.getStringExtra("did"));
        } finally {
            // The plugin manager goes back to the plain application so later tests do not inherit
            // the wrapped context.
            PluginManager.getInstance().init(mApp);
        }

        String second = mCloud.plugins().ringCall(mCamera, 60000);
        TelPhoneActivity again = ring(mCloud.plugins().callData(second));
        again.findViewById(R.id.tel_phone_hang_up).performClick();
        // The hang-up reaches the cloud asynchronously, so the test waits for the state to leave
        // ringing.
        waitFor(() -> !"ringing".equals(mCloud.plugins().callState(second)));
        assertEquals("rejected", mCloud.plugins().callState(second));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aCallThatExpiresClosesUnanswered() {
        // A negative lifetime makes the call already expired when the screen opens.
        String replyId = mCloud.plugins().ringCall(mCamera, -1000);
        TelPhoneActivity screen = ring(mCloud.plugins().callData(replyId));
        assertTrue(screen.isFinishing());
        // The expired call closes without telling the cloud, so its state stays ringing.
        assertEquals("ringing", mCloud.plugins().callState(replyId));
    }

    @Test
    public void inTheBackgroundTheFloatingWindowBringsTheCallBack() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get(); // the system's part
        // Binding to FloatWindowService is routed to the instance built above.
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, FloatWindowService.class),
                service.onBind(null));
        ActivityController<TelPhoneActivity> call = ringing(mCloud.plugins().callData(mCloud.plugins().ringCall(mCamera, 60000)));
        // Pausing and stopping the ringing screen sends it to the background, which shows the
        // floating window and a notification.
        call.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatWindowManager.getInstance().isShowing());
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // The floating window is picked out among the window manager's views by the dot view it
        // holds.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(v -> v.findViewById(R.id.phone_window_dot) != null).findFirst().get();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, not a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TelPhoneActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        // Once the screen is back in front, the window is hidden and the notification removed.
        call.restart().resume();
        assertFalse(FloatWindowManager.getInstance().isShowing());
        assertEquals(0, shadowOf(notifications).size());
    }
}
