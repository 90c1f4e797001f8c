package com.heytap.smarthome.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.StoreServer;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.store.StoreNetwork;
import com.heytap.store.home.StoreHomeFragment;
import com.heytap.store.product.productdetail.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mall tab: the store is gated behind the additional-function consent and a usage notice; once the user
 * agrees, the store SDK is started (its channel from the cloud) and the store home shows the modules of the store server
 * (the cloud stand-in): its banner and its products; a product opens its page. The tab is opened as the app opens it from a
 * notification (MainActivity, "intent_to_activity_number" 603).
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabJobTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        // url("/") ends in a slash; it is stripped so the host can be joined to paths that begin
        // with one.
        String host = cloud.server().url("/").toString().replaceAll("/$", "");
        // The network layer and the domain layer each keep their own host, so both are pointed at
        // this server.
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Every test starts before the notice is agreed to; the first test checks that agreeing
        // sets this flag.
        PrefUtil.setMallKnownClicked(RuntimeEnvironment.getApplication(), false);
        // the user agreed to the privacy policy that is the latest (else a privacy-version check of the start drops
        // the consent to "3", the policy-update state)
        PrefUtil.setPrivacyPolicyAgreeVersion(UrlConfig.URL_POLICY_VERSION);
        cloud.setPrivacyPolicyVersion(UrlConfig.URL_POLICY_VERSION);
    }

    @After
    public void tearDown() throws Exception {
        // Each setUp makes a new server, so each test shuts its own down.
        cloud.shutdown();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due; callers loop over it while
        // background work posts more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openMallTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_to_activity_from_where", 101)
                .putExtra("intent_to_activity_number", 603);
        // setup() takes the activity through create, start and resume; the idle then runs the
        // fragment work it posted, so mCurFragment is set on return.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static StoreHomeFragment findStoreHome(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof StoreHomeFragment) return (StoreHomeFragment) f;
            // A fragment's child manager can only be asked for once the fragment is attached, so
            // detached fragments are not searched. The search is depth-first and returns the first
            // match.
            if (f.isAdded()) {
                StoreHomeFragment inner = findStoreHome(f.getChildFragmentManager().getFragments());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        // Only visible text counts, so hidden placeholders cannot satisfy the wait or the
        // catalogue check.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void agreeingToTheNoticeShowsTheStoreHomeWithTheServersProducts() throws Exception {
        BasePrefUtil.setPrivacyState("1");
        MainActivity activity = openMallTab();

        assertTrue(activity.mCurFragment instanceof MallNoticeFragment);
        activity.mCurFragment.getView().findViewById(R.id.btn_agree).performClick();

        List<String> shown = new ArrayList<>();
        // The store loads off the main thread, so this polls for up to 60 s. The list is re-read
        // on every pass, so shown holds only the latest texts. On timeout the catalogue asserts
        // below fail and print what was shown.
        for (long end = System.currentTimeMillis() + 60000; !shown.contains("Smart Plug") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            StoreHomeFragment home = findStoreHome(activity.getSupportFragmentManager().getFragments());
            View list = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.id_recommend_goods);
            shown.clear();
            if (list != null) texts(list, shown);
        }

        assertTrue(PrefUtil.isMallKnownClicked());
        // The store home must have asked the server for this product path.
        assertTrue(cloud.calls().contains("/goods/v1/products/800016"));
        for (StoreServer.Product p : cloud.store().catalogue()) {
            assertTrue(p.title + " in " + shown, shown.contains(p.title));
        }

        // a product opens its page: the store's product link, which the store router routes to the product module
        View list = findStoreHome(activity.getSupportFragmentManager().getFragments()).getView()
                .findViewById(R.id.id_recommend_goods);
        // If no clickable ancestor carries that text, tappable returns null and this throws.
        tappable(list, "Smart Door Lock").performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1003", product.getStringExtra("skuId"));
    }

    @Test
    public void aProductCardShowsALabelOfAKindItHasNoStyleFor() {
        com.heytap.store.widget.DiscountLabelLayout labels =
                new com.heytap.store.widget.DiscountLabelLayout(RuntimeEnvironment.getApplication());
        // The label must still show its text even though its kind has no style.
        labels.updateLabels(java.util.Collections.singletonList(new kotlin.Pair<>(0, "New arrival")));
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));

        List<String> shown = new ArrayList<>();
        texts(labels, shown);
        assertEquals(java.util.Collections.singletonList("New arrival"), shown);
    }

    /** The view a tap on the text lands on (the text's nearest ancestor with a click listener). */
    private static View tappable(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Walks from the text up through its parents, itself included, and stops where a
            // parent is not a View. The first view with a click listener is the one a tap reaches.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        // Children are searched depth-first and the first hit wins. Null means no such text, or no
        // clickable ancestor for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aBasicFunctionUserIsAskedForTheAdditionalConsentFirst() throws Exception {
        // With this privacy state the tab opens the additional-consent page, not the notice.
        BasePrefUtil.setPrivacyState("2");
        MainActivity activity = openMallTab();

        assertTrue(activity.mCurFragment instanceof MallProtectPolicyFragment);
        activity.mCurFragment.getView().findViewById(R.id.btn_agree).performClick();
        idle();

        // One agree on that page grants the additional consent and also counts as knowing the
        // mall.
        assertTrue(PrefUtil.isAdditionalFuncPermitted());
        assertTrue(PrefUtil.isMallKnownClicked());
    }
}
