package com.heytap.smarthome.me.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.me.more.MeMoreActivity;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.policy.UserExperiencePlanActivity;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Privacy: from the settings page the privacy page opens; withdrawing the consent there records it on the
 * cloud (stand-in), resets the consent so the next start asks again, and leaves the app for the home screen. The
 * personalised service switch is kept on the cloud. The page's user-experience text links the plan's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobTest {

    private CloudStandIn mCloud;
    private boolean mCtaPass;

    /**
     * Polls the condition and runs the main looper's pending work between checks, so posted
     * callbacks and answers get delivered. It gives up without failing after 60 seconds, so the
     * assertions that follow report the failure. An interrupt ends the wait early.
     */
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

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * Returns null when nothing matches, so the caller's performClick then throws.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void consented() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        BasePrefUtil.setPrivacyState("1");
        // Kept so stop() restores whatever consent state was there before this test.
        mCtaPass = AppUtil.isCtaPass();
        AppUtil.setCtaStatus(true); // the launcher's consent passed
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @After
    public void stop() throws Exception {
        AppUtil.setCtaStatus(mCtaPass);
        // Signs out in case the test signed in, so the next test starts signed out.
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    /** The settings page's privacy item opens the privacy page. */
    private static PrivacyActivity openPrivacyPage() {
        MeMoreActivity settings = Robolectric.buildActivity(MeMoreActivity.class).setup().get();
        // The privacy item may only exist once the settings page has loaded.
        waitFor(() -> settings.findViewById(R.id.privacy_layout) != null);
        settings.findViewById(R.id.privacy_layout).performClick();
        // The click only records the intent. The privacy page is built from that same intent, so
        // it gets whatever the settings page put in it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
    }

    @Test
    public void withdrawingTheConsentRecordsItAndLeaves() {
        PrivacyActivity page = openPrivacyPage();
        waitFor(() -> page.findViewById(R.id.withdraw_pipp_agree) != null);
        // A second of looper time passes before the tap, so the tap is not taken for part of a
        // double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.withdraw_pipp_agree).performClick();
        // The withdraw tap shows a confirmation, taken here as the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), page.getString(R.string.withdraw_and_quit)).performClick();

        // the answer resets the consent; the dialog's end resets the privacy state and leaves
        waitFor(() -> !mCloud.privacyRecords().isEmpty() && !AppUtil.isCtaPass() && "0".equals(BasePrefUtil.getPrivacyState()));
        // Exactly one record: a repeated tap or a retried request would show up here as two.
        List<JsonObject> records = mCloud.privacyRecords();
        assertEquals(1, records.size());
        assertEquals(-1, records.get(0).get("action").getAsInt());
        assertFalse(dialog.isShowing());
        assertEquals("the next start asks for the consent again", "0", BasePrefUtil.getPrivacyState());
        assertFalse(AppUtil.isCtaPass());
        // Leaving means starting the home screen, not just finishing the page.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** The privacy page's user-experience text links the plan; tapping the link opens the plan's page. */
    @Test
    public void theUserExperiencePlansLinkOpensThePlan() {
        PrivacyActivity page = openPrivacyPage();
        waitFor(() -> page.findViewById(R.id.me_more_experience_desc) != null);
        TextView desc = page.findViewById(R.id.me_more_experience_desc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(page.getString(R.string.me_policy_user_expreience_plan),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(desc);
        Intent plan = shadowOf(page).getNextStartedActivity();
        assertEquals(UserExperiencePlanActivity.class.getName(), plan.getComponent().getClassName());
    }

    private static NearSwitch personalized(PrivacyActivity page) {
        return page.findViewById(R.id.me_more_personalized_adv_switch);
    }

    /** Signed in, the personalised service switch is turned off on the cloud, which a new install's page then shows. */
    @Test
    public void thePersonalisedServiceSwitchIsKeptOnTheCloud() throws Exception {
        // Drops the AccountManager singleton, so it is rebuilt for the account signed in next
        // rather than keeping an earlier test's state.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.setPersonalizedSwitchStatus(app, false);   // kept off: the switch turns on with the cloud's answer only
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, new Intent(app, PrivacyActivity.class)).setup().get();
        // The pref says off, so a checked switch proves the page applied the cloud's answer.
        waitFor(() -> mCloud.calls().contains("/personal/setting_button") && personalized(page) != null
                && personalized(page).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the page's taps are a double-click apart
        page.findViewById(R.id.me_more_personalized_adv_layout).performClick();
        // isLoading must clear too, because the switch waits for the cloud to answer the change.
        waitFor(() -> !mCloud.personalized() && !personalized(page).isLoading());
        assertFalse(mCloud.personalized());
        assertFalse(personalized(page).isChecked());

        PrefUtil.setPersonalizedSwitchStatus(app, true);   // a new install: on until the cloud says otherwise
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class, new Intent(app, PrivacyActivity.class)).setup().get();
        // This time the pref says on, so only the value kept on the cloud can show the switch off.
        waitFor(() -> personalized(again) != null && !personalized(again).isChecked());
        assertFalse(personalized(again).isChecked());
        AccountAgent.reqLogout(null, null);
    }
}
