package com.heytap.smarthome.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.domain.db.IotDbHelper;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.BaseAccountListener;
import com.heytap.smarthome.push.msgreceiver.heytap.HeyTapAppSptMsgReceiveService;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.policy.PolicySettingActivity;
import com.heytap.smarthome.webview.WebViewActivity;
import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A push the cloud sends reaches the app's push service; the app registers the phone for push (UPS, then the
 * cloud), has the cloud confirm the push and shows its notification; a tap goes through BridgeActivity (from 98)
 * to MainJumpUtil, which opens its page (a family invitation by its action, a web page, a page code). A logout the
 * account app forces signs the user out (AccountManager's listeners hear it) and takes the phone off the cloud's
 * push list, so later pushes are no longer shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private CloudStandIn mCloud;
    private Application mApp;

    /**
     * Idles the main looper and polls every 10 ms for up to 60 s; a timeout or interrupt answers
     * false rather than throwing, so callers assert the result.
     */
    private static boolean waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Before
    public void signedInOnAnOppoPhone() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // The UPS HTTP helper reads its push host from this property, so UPS requests reach the
        // same cloud.
        System.setProperty(HeyTapUPSHttpUrlHelper.PUSH_HOST_PROPERTY, host);
        System.setProperty("smarthome.push.opush", "true");
        System.setProperty("smarthome.push.opush.regid", "opush-token-1");
        ShadowBuild.setManufacturer("OPPO");
        PackageInfo info = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("com.oppo.push.app_id", "app-key-1");
        meta.putString("com.oppo.push.app_key", "app-secret-1");
        meta.putString("com.oplus.push.app_secret", "ups-secret-1");
        // A new Bundle replaces whatever metaData the manifest gave, so these three keys are all
        // the app's metadata holds.
        info.applicationInfo.metaData = meta;
        BasePrefUtil.setPrivacyState("1");
        // a fresh install: no push registration kept from before (the database singletons outlive a test's app)
        for (Class<?> c : new Class<?>[]{IotDbProvider.class, IotDbHelper.class}) {
            // Only static fields typed as the class itself are cleared; other statics keep their
            // values.
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Named after the UPS holders, so UpsPushUtil's new instance is made once the UPS managers
        // are made anew.
        pushManagersAnew("com.heytap.smarthome.push.UpsPushUtil$HeyTapPushUtilHolder");
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Cleared so getInstance builds a new AccountManager for this test before signIn, not one
        // an earlier test left.
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
    }

    /**
     * A fresh process: the push managers made by an earlier test (another app, not an OPPO phone) start anew, each
     * made once (the OPush manager's callback keeps the first result callback it is given, so the holders are loaded
     * first: loading UpsPushUtil's holder makes one that inits the UPS manager), with the further holders named.
     */
    public static void pushManagersAnew(String... more) throws Exception {
        List<String> holders = new ArrayList<>(Arrays.asList(
                "com.heytap.ups.storage.HeyTapUPSPreferenceManager$HeyTapUPSPreferenceManagerInstanceHolder",
                "com.heytap.ups.platforms.upsop.HeyTapUPSOPushManager$HeyTapUPSOPushManagerInstanceHolder",
                "com.heytap.ups.HeyTapUPSManager$InstanceHolder"));
        holders.addAll(Arrays.asList(more));
        List<Field> singles = new ArrayList<>();
        for (String holder : holders) {
            // Class.forName loads and initialises every holder before any is set; each holder's
            // first declared field is taken as its instance.
            singles.add(Class.forName(holder).getDeclaredFields()[0]);
        }
        for (Field single : singles) {
            single.setAccessible(true);
            // The instance type needs a no-argument constructor, private allowed; instances are
            // made in list order.
            java.lang.reflect.Constructor<?> make = single.getType().getDeclaredConstructor();
            make.setAccessible(true);
            single.set(null, make.newInstance());
        }
    }

    @After
    public void stop() throws Exception {
        // Cleared so later tests in the same JVM do not read this test's push settings.
        System.clearProperty(HeyTapUPSHttpUrlHelper.PUSH_HOST_PROPERTY);
        System.clearProperty("smarthome.push.opush");
        System.clearProperty("smarthome.push.opush.regid");
        mCloud.shutdown();
    }

    /** The push service hands the app message (type 4103) to the app's service; answers the notification shown. */
    private Notification receive(String push) {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counted before delivery: only a notification added after it is answered, and null if
        // none comes within 60 s.
        int before = shadowOf(nm).getAllNotifications().size();
        deliver(push);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() > before);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.size() > before ? all.get(all.size() - 1) : null;
    }

    private void deliver(String push) {
        Intent message = new Intent("com.heytap.mcs.action.RECEIVE_MCS_MESSAGE").setPackage(mApp.getPackageName())
                .putExtra(DataMessageCallbackService.EXTRA_TYPE, 4103)
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, push);
        // The manifest must route this intent to the app's service; building the service alone
        // would not show that.
        assertEquals(HeyTapAppSptMsgReceiveService.class.getName(),
                mApp.getPackageManager().resolveService(message, 0).serviceInfo.name);
        Robolectric.buildService(HeyTapAppSptMsgReceiveService.class, message).create().startCommand(0, 1);
    }

    /** Taps the notification: its intent starts BridgeActivity; answers the screens opened. */
    private List<Intent> tap(Notification notification) {
        Intent bridge = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertEquals(98, bridge.getIntExtra("jump_bridge_from_where", 0));
        Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        List<Intent> opened = new ArrayList<>();
        waitFor(() -> {
            // Drains every started activity, the main screen among them, so opens can look through
            // all of them.
            for (Intent i = shadowOf(mApp).getNextStartedActivity(); i != null; i = shadowOf(mApp).getNextStartedActivity()) {
                opened.add(i);
            }
            return !opened.isEmpty();
        });
        return opened;
    }

    /** Whether one of the screens opened (the main screen under it aside) is the page. */
    private boolean opens(List<Intent> opened, Class<?> page) {
        for (Intent i : opened) {
            // Each intent is resolved, since some name an action rather than a class, as the
            // invitation does.
            android.content.pm.ResolveInfo info = mApp.getPackageManager().resolveActivity(i, 0);
            if (info != null && page.getName().equals(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject click(int type, String activity, String url, String scheme) {
        JsonObject info = new JsonObject();
        info.addProperty("clickActionType", type);
        info.addProperty("clickActionActivity", activity);
        info.addProperty("clickActionUrl", url);
        info.addProperty("jumpScheme", scheme);
        return info;
    }

    @Test
    public void aPushShowsItsNotificationAndATapOpensItsPage() {
        Notification invite = receive(mCloud.sendPush("Family invitation", "Tester invites you to My home",
                click(3, "heytap.intent.action.homegroupmanageactivity", null, null)));
        assertNotNull("the invitation is shown", invite);
        assertEquals("Family invitation", shadowOf(invite).getContentTitle().toString());
        assertEquals(1, mCloud.pushPhones().size()); // the phone registered for push on its first message
        assertTrue("the invitation opens the homes page", opens(tap(invite), HomeGroupManageActivity.class));
        assertTrue("a web page", opens(tap(receive(mCloud.sendPush("Tips", "Read more",
                click(2, null, "https://example.com/tips", null)))), WebViewActivity.class));
        assertTrue("a page code", opens(tap(receive(mCloud.sendPush("Privacy", "Settings changed",
                click(3, null, null, "iot://ohome/jump_action?fact=4006")))), PolicySettingActivity.class));
    }

    @Test
    public void aForcedLogoutSignsOutAndTakesThePhoneOffThePushList() throws Exception {
        assertNotNull(receive(mCloud.sendPush("Hello", "First", click(2, null, "https://example.com/a", null))));
        assertFalse(mCloud.pushPhones().isEmpty());

        java.util.concurrent.atomic.AtomicBoolean signedOut = new java.util.concurrent.atomic.AtomicBoolean();
        AccountManager.getInstance().registerLoginListener(new BaseAccountListener() {
            @Override
            public void onLogout() {
                signedOut.set(true);
            }
        });
        AccountAgent.reqLogout(mApp, null); // the account app signs the user out and tells the apps
        // Both the unregistering and the listener call are awaited; neither is assumed to come
        // first.
        assertTrue("unregistered", waitFor(() -> mCloud.pushPhones().isEmpty()));
        assertTrue("the app's modules hear the sign-out", waitFor(signedOut::get));

        // a later push: UpsPushUtil keeps it (on an io thread, the main thread not needed) until the cloud confirms it; signed
        // out, the confirm is refused and the push dropped. Once it is dropped, no notification may have come.
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(nm).getAllNotifications().size();
        String push = mCloud.sendPush("Hello", "Second", click(2, null, "https://example.com/b", null));
        String id = com.google.gson.JsonParser.parseString(push).getAsJsonObject().getAsJsonObject("notifiInfo")
                .get("notifyInfoId").getAsString();
        Map<?, ?> kept = keptPushes();
        deliver(push);
        // Sleeps without idling the main looper: the push is kept off the main thread, as said
        // above.
        for (long end = System.currentTimeMillis() + 60000; !kept.containsKey(id) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue("the push is taken", kept.containsKey(id));
        assertTrue("and dropped", waitFor(() -> !kept.containsKey(id)));
        // Same count as before this push: the dropped push showed nothing.
        assertEquals(shown, shadowOf(nm).getAllNotifications().size());
    }

    /** The pushes UpsPushUtil keeps until the cloud confirms them. */
    private static Map<?, ?> keptPushes() throws Exception {
        // Read by its field name; renaming mOPushResponseMap breaks this lookup.
        Field kept = UpsPushUtil.class.getDeclaredField("mOPushResponseMap");
        kept.setAccessible(true);
        return (Map<?, ?>) kept.get(UpsPushUtil.getInstance());
    }
}
