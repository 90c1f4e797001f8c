package com.heytap.smarthome.me.accountauthorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.plugin.AccountPlugin;
import com.platform.oms.oauth.AuthCenterDialogActivity;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadService;
import com.platform.oms.net.RetrofitHelper;
import com.platform.oms.ui.CenterDialogWebFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.me.jump.MeJumpUtil;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The Me page's brand-account authorisations list the brands from the cloud with whether each account is
 * linked; an unlinked one opens its relate page, whose end marks it linked; unlinking a linked brand, confirmed twice,
 * unlinks it on the cloud and the row shows it unlinked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountAuthJobTest {
    private CloudStandIn mCloud;
    private String mHost;

    static void waitFor(BooleanSupplier done) {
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
    public void signedIn() throws Exception {
        AccountSdk.cancelLogin(); // a login left open by an earlier class: this sign-in must not answer it
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        mHost = host;
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("smarthome.cloud.host");
        AccountAgent.reqLogout(null, null); // the next class starts signed out
        mCloud.shutdown();
    }

    /** A row's status, looked up anew each time (the list is the page's fragment's, shown once it is attached). */
    private static String status(AccountAuthManageActivity page, int position) {
        RecyclerView list = page.findViewById(R.id.list_view);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.bind_status)).getText().toString();
    }

    /** The OAuth server's Retrofit is made once a process with the host of the time: made again for this stand-in. */
    static void omsAt(String host) throws Exception {
        System.setProperty("smarthome.cloud.host", host);
        Field retrofit = RetrofitHelper.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(RetrofitHelper.getInstance(), null);
        java.lang.reflect.Method make = RetrofitHelper.class.getDeclaredMethod("getRetrofit");
        make.setAccessible(true);
        make.invoke(RetrofitHelper.getInstance());
    }

    private static WebView consentPage(AuthCenterDialogActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CenterDialogWebFragment) {
                return ((CenterDialogWebFragment) f).getWebView();
            }
        }
        return null;
    }

    @Test
    public void linkedBrandListedThenUnlinked() {
        mCloud.brandAccounts().addBrand("midea", "Midea");
        mCloud.brandAccounts().addBrand("gree", "Gree");
        mCloud.brandAccounts().link("midea");

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeJumpUtil.jumpAccountAuthManageActivity(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        assertEquals(AccountAuthManageActivity.class.getName(), intent.getComponent().getClassName());
        AccountAuthManageActivity page = Robolectric.buildActivity(AccountAuthManageActivity.class, intent).setup().get();

        waitFor(() -> status(page, 1) != null);
        RecyclerView list = page.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.bind_ok), status(page, 0));
        assertEquals(page.getString(R.string.bind_no), status(page, 1));

        // an unlinked brand opens its relate page (H5, for a result); the page's end (setIsAuthorize) marks it linked
        SmartRouter.getInstance().registerComponent("smartmain");
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_out).performClick();
        Intent relate = next(() -> {
            ShadowActivity.IntentForResult r = shadowOf(page).getNextStartedActivityForResult();
            return r == null ? null : r.intent;
        }, CoreBusCenterActivity.class);
        assertTrue(relate.getStringExtra(Constants.EXTRA_KEY_URL).startsWith(mHost + "/h5/relate?brand=gree"));
        shadowOf(page).receiveResult(relate, 1, new Intent().putExtra("isAuth", true));
        waitFor(() -> page.getString(R.string.bind_ok).equals(status(page, 1)));
        assertEquals(page.getString(R.string.bind_ok), status(page, 1));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_out).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choices.getListView();
        items.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != choices);
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        waitFor(() -> !mCloud.brandAccounts().isLinked("midea")
                && page.getString(R.string.bind_no).equals(status(page, 0)));
        assertFalse("the cloud unlinked the brand's account", mCloud.brandAccounts().isLinked("midea"));
        assertEquals(page.getString(R.string.bind_no), status(page, 0));
    }

    /**
     * The brand's relate page asks the JS bridge for a HeyTap authorization code: the OAuth pre-load service asks the
     * account's OAuth server, which answers its consent page for an app not yet allowed; the service opens it as the
     * request's display says (popup: the centre dialog), and the page's Allow hands the code back through the JS bridge
     * (onFinish): granted for the signed-in account (what the brand redeems).
     */
    @Test
    public void brandPageGetsAnAuthCodeThroughTheOAuthPages() throws Exception {
        signInAtOms("13900139000");

        String code = codeThroughTheOAuthPages(mCloud, "midea-client");
        assertEquals("13900139000", mCloud.oauth().accountOfCode(code));
    }

    /** The OMS hosts point at the stand-in, and the phone's account is signed in there (the manager reads it anew). */
    private void signInAtOms(String phone) throws Exception {
        omsAt(mHost);
        mCloud.account().addAccount(phone, "secret1");
        AccountAgent.signIn(phone, "Tester", phone, mCloud.account().account(phone).ssoid, mCloud.account().signIn(phone));
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The next intent the source gives of the class (others passed over), once one comes. */
    private static Intent next(java.util.function.Supplier<Intent> source, Class<?> type) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            for (Intent i = source.get(); i != null; i = found.get() == null ? source.get() : null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found.set(i);
                }
            }
            return found.get() != null;
        });
        assertTrue("opened " + type.getSimpleName(), found.get() != null);
        return found.get();
    }

    private static CompletionHandler into(AtomicReference<AsynResultBean> answer) {
        return new CompletionHandler() {
            @Override
            public void complete(AsynResultBean result) {
                answer.set(result);
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(AsynResultBean value) {
            }
        };
    }

    /**
     * What the brand's relate page does for a HeyTap authorization code: asks the JS bridge, whose OAuth pages
     * show the consent (popup), and the page's Allow hands the code back; answers the code.
     */
    static String codeThroughTheOAuthPages(CloudStandIn cloud, String clientId) throws Exception {
        AtomicReference<AsynResultBean> answer = new AtomicReference<>();
        WebView web = consentPageAsked(clientId, answer);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("popup", url.getQueryParameter("display"));
        assertTrue(answer.get() == null);

        // the page's Allow: the server grants the code, the page hands it back to the app through the JS bridge
        String granted = cloud.oauth().allow(url.getQueryParameter("processSessionId"));
        JSONObject operate = new JSONObject().put("operateSuccess", true).put("operateType", "authentication")
                .put("operateResult", granted);
        String finish = "rainbow://JSCommondMethod:1/onFinish?"
                + Uri.encode(new JSONObject().put("needResult", true).put("operate", operate.toString()).toString());
        prompt(web, url.toString(), finish);

        waitFor(() -> answer.get() != null);
        assertEquals(1, answer.get().getCode());
        return ((com.google.gson.JsonObject) answer.get().getData()).get("code").getAsString();
    }

    /** A brand page asks the JS bridge for a code; answers the consent page the OAuth pages show, once it loaded. */
    private static WebView consentPageAsked(String clientId, AtomicReference<AsynResultBean> answer) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountPlugin bridge = (AccountPlugin) AccountPlugin.getInstance(page);
        bridge.getAuthCode("{\"clientId\":\"" + clientId + "\"}", into(answer));
        bridge.onDestroy();
        Intent started = next(() -> shadowOf(app).getNextStartedService(), OMSOAuthPreLoadService.class);
        Robolectric.buildService(OMSOAuthPreLoadService.class, started).create().startCommand(0, 1);

        Intent opened = next(() -> shadowOf(app).getNextStartedActivity(), AuthCenterDialogActivity.class);
        AuthCenterDialogActivity consent = Robolectric.buildActivity(AuthCenterDialogActivity.class, opened)
                .setup().get();
        AtomicReference<WebView> web = new AtomicReference<>();
        waitFor(() -> web.updateAndGet(w -> w != null ? w : consentPage(consent)) != null
                && shadowOf(web.get()).getLastLoadedUrl() != null);
        return web.get();
    }

    /** The page at url sends a JS bridge message through prompt(). */
    private static void prompt(WebView web, String url, String message) {
        JsResult.ResultReceiver receiver = (JsResult.ResultReceiver) Proxy.newProxyInstance(
                AccountAuthJobTest.class.getClassLoader(), new Class<?>[]{JsResult.ResultReceiver.class}, (p, m, a) -> null);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, message, "",
                ReflectionHelpers.callConstructor(JsPromptResult.class,
                        ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver)));
    }

    /**
     * The consent page asks the JS bridge for a public static method of its bridge class that is not marked for
     * pages (onDomLoadFinish): the bridge runs nothing, so no answer is loaded into the page.
     */
    @Test
    public void consentPageGetsNoAnswerFromAMethodNotMarkedForPages() throws Exception {
        signInAtOms("13900139003");

        WebView web = consentPageAsked("midea-client", new AtomicReference<>());
        String shown = shadowOf(web).getLastLoadedUrl();
        prompt(web, shown, "rainbow://JSCommondMethod:2/onDomLoadFinish?" + Uri.encode("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Two brand pages ask for codes at once: the service, started for each while the first is still asking, opens
     * each page's consent for that page's own request (the code goes back to the page that asked).
     */
    @Test
    public void twoBrandPagesAskingAtOnceEachGetTheirOwnConsent() throws Exception {
        signInAtOms("13900139002");

        Application app = RuntimeEnvironment.getApplication();
        AccountPlugin bridge = (AccountPlugin) AccountPlugin.getInstance(
                Robolectric.buildActivity(FragmentActivity.class).setup().get());
        bridge.getAuthCode("{\"clientId\":\"midea-client\"}", into(new AtomicReference<>()));
        bridge.getAuthCode("{\"clientId\":\"gree-client\"}", into(new AtomicReference<>()));
        bridge.onDestroy();
        Intent first = next(() -> shadowOf(app).getNextStartedService(), OMSOAuthPreLoadService.class);
        Intent second = next(() -> shadowOf(app).getNextStartedService(), OMSOAuthPreLoadService.class);
        Robolectric.buildService(OMSOAuthPreLoadService.class, first).create().startCommand(0, 1)
                .withIntent(second).startCommand(0, 2);

        Set<String> clients = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            Intent opened = next(() -> shadowOf(app).getNextStartedActivity(), AuthCenterDialogActivity.class);
            clients.add(((OMSOAuthRequest) opened.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY")).appId);
        }
        assertEquals(new HashSet<>(Arrays.asList("midea-client", "gree-client")), clients);
    }

    /**
     * A brand page with its own consent (scope customizeauthurl, display none) asks for a code: no OAuth page opens;
     * the server's consent session comes back and the app posts the decision for it, which grants the code.
     */
    @Test
    public void brandPageWithItsOwnConsentGetsTheCodeByDecision() throws Exception {
        signInAtOms("13900139001");

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<AsynResultBean> answer = new AtomicReference<>();
        AccountPlugin bridge = (AccountPlugin) AccountPlugin.getInstance(page);
        bridge.getScopeAuthCode("{\"clientId\":\"gree-client\",\"scope\":\"phone customizeauthurl openid\"}",
                into(answer));
        bridge.onDestroy();

        waitFor(() -> answer.get() != null);
        assertEquals(1, answer.get().getCode());
        assertTrue(mCloud.calls().contains("/oms/api/oauth2/mobile/app/v1.3/authorize/decision"));
        assertTrue("no OAuth page opened", shadowOf(app).getNextStartedActivity() == null);
        String code = ((com.google.gson.JsonObject) answer.get().getData()).get("code").getAsString();
        assertEquals("13900139001", mCloud.oauth().accountOfCode(code));
    }
}
