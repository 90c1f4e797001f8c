package com.heytap.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.network.application.util.UrlConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not one of the tests: run it by name, -Dtest=StartDriver). Robolectric is the host:
 * with the cloud stand-in running, it starts the launcher the manifest names as Android would, follows the screens
 * the app opens and prints what each shows (ids, texts). A new user: the first start agrees to the privacy consent
 * the launcher shows; then the app is started a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    private static CloudStandIn sCloud;
    private Dialog mLastDialog;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.out.println("cloud calls: " + sCloud.calls());
        sCloud.shutdown();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The network and domain UrlConfig each keep their own host, so both are set.
        UrlConfig.setCloudHost(System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY));
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY));
        System.out.println("application " + app.getClass().getName());
        // The launcher the manifest names, found the way the system finds it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("--- first start");
        // Only the first start's last screen has its tabs walked; the second start is only
        // followed.
        tabs(follow(app, launch, true));
        System.out.println("--- second start");
        follow(app, launch, false);
    }

    /** Opens the activity the intent names, prints it and any dialog it shows, and goes on where the app goes. */
    private Activity follow(Application app, Intent intent, boolean agree) throws Exception {
        Activity activity = null;
        // At most 6 screens, so screens that keep starting one another still end the run.
        for (int step = 0; intent != null && step < 6; step++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return activity;
            }
            Class<? extends Activity> type;
            try {
                // A screen the manifest names but the test classpath lacks ends the walk with a
                // note instead of an exception.
                type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + info.activityInfo.name + " is not in the build");
                return activity;
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the work the screen posted to the main thread, so its layout and any dialog are
            // there to print.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps answering the last dialog on later screens; comparing with
            // mLastDialog keeps one consent dialog from being printed and clicked twice.
            if (dialog != null && dialog != mLastDialog && dialog.isShowing()) {
                mLastDialog = dialog;
                System.out.println("dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
                // On the second start, or when no visible view shows the confirm text, the walk
                // stops at this screen.
                View button = agree ? find(dialog.getWindow().getDecorView(), app.getString(R.string.half_screen_confirm_cta)) : null;
                if (button == null) {
                    return activity;
                }
                System.out.println("click \"" + ((TextView) button).getText() + "\"");
                button.performClick();
            }
            // Null after about 5 s with nothing started, which ends the loop.
            intent = next(activity);
        }
        return activity;
    }

    /** Chooses each item of the main screen's bottom navigation, as a user would, and prints the tab it shows. */
    private static void tabs(Activity main) throws InterruptedException {
        if (!(main instanceof MainActivity)) {
            return;
        }
        System.out.println("DeviceUtil.hasMall() " + com.heytap.smarthome.basic.util.DeviceUtil.hasMall());
        androidx.fragment.app.Fragment before = shownTab((MainActivity) main, null);
        for (int id : new int[] {R.id.tab_scene, R.id.tab_mall, R.id.tab_me, R.id.tab_main}) {
            View item = main.findViewById(id);
            if (item == null) {
                continue;
            }
            System.out.println("tab " + main.getResources().getResourceEntryName(id));
            item.performClick();
            androidx.fragment.app.Fragment shown = null;
            // Up to 200 rounds of 25 ms, about 5 s; the sleep lets background threads move on
            // between idles.
            for (int i = 0; i < 200 && shown == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                shown = shownTab((MainActivity) main, before);
                Thread.sleep(shown == null ? 25 : 0);
            }
            System.out.println("  shows " + (shown == null ? "nothing" : shown.getClass().getName()));
            if (shown != null) {
                print(shown.getView(), "    ");
                before = shown;
            }
        }
    }

    /** The tab's fragment the main screen shows, other than the one given. */
    private static androidx.fragment.app.Fragment shownTab(MainActivity main, androidx.fragment.app.Fragment other) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The previous tab stays attached, so it is excluded to avoid taking it for the new
            // one; isVisible holds only with a view, so getView is not null here.
            if (f != other && f.getId() == R.id.realtabcontent && f.isVisible() && f.getView().isShown()) {
                return f;
            }
        }
        return null;
    }

    /** The next activity the app starts (the consent is stored on an IO thread before the app goes on). */
    private static Intent next(Activity activity) throws InterruptedException {
        // 200 rounds of 25 ms, about 5 s, since the consent is stored off the main thread first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resources, such as generated ones, throw here; the raw number
                // is printed instead.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\"" : "";
        // Views with neither id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The first visible TextView, depth first, whose text equals the given text; null if none.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with any CharSequence, so styled text still matches its plain
        // string.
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
}
