package com.platform.usercenter.account.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.IotApplication;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.me.accountsetting.AccountSettingActivity;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.BaseAccountListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.sms.SmsLoginActivity;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.widget.PasswordInputViewV3;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Sign-in through the app's own login screens: a tap on login (AccountManager.startLogin) opens UserCenterLoginActivity;
 * the user signs in with a password, or by an SMS code from the SMS-login screen, against the account server
 * stand-in; the account manager's caller hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginJobTest {
    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty("smarthome.cloud.host", sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
        sCloud.account().addAccount("13800138000", "secret123");
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        sCloud.shutdown();
        System.clearProperty("smarthome.cloud.host");
        System.clearProperty(AccountServer.PUBLIC_KEY_PROPERTY);
    }

    @Before
    public void freshStart() throws Exception {
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        AccountAgent.reqLogout(null, null);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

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

    /** Taps login as a module does; answers the login screen it opened. */
    private static ActivityController<UserCenterLoginActivity> openLogin(AtomicBoolean signedIn) {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().startLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
                signedIn.set(true);
            }

            @Override
            public void onLoginFail() {
            }
        });
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterLoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(UserCenterLoginActivity.class, login).setup();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the login screen to the SMS-code login: the number typed, the server sent a code to it. */
    private static ActivityController<SmsLoginActivity> sendSmsCode(UserCenterLoginActivity login, String mobile) {
        login.findViewById(R.id.tv_login_sms).performClick();
        Intent smsIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), smsIntent.getComponent().getClassName());
        ActivityController<SmsLoginActivity> smsScreen = Robolectric.buildActivity(SmsLoginActivity.class, smsIntent).setup();
        SmsLoginActivity sms = smsScreen.get();
        type(sms, R.id.etInviteAccount1, mobile);
        sms.findViewById(R.id.fu_btn_bind).performClick();
        waitFor(() -> sms.findViewById(R.id.fragment_resend_verifycode_btn) != null);
        assertNotNull("the server sent a code to the phone", sCloud.account().smsSent(mobile));
        return smsScreen;
    }

    /** The alert the screen shows now (not a loading spinner), or null. */
    private static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof NearRotatingSpinnerDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    private static EditText codeField(SmsLoginActivity sms) {
        return (EditText) ((ViewGroup) sms.findViewById(R.id.fragment_resend_verifycode_btn)).getChildAt(0);
    }

    /** The account settings' "logout", tapped (on the page the intent opens, or the page itself without one). */
    private static void signOutInAccountSettings(Intent opened) {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class, opened).setup().get();
        View page = settings.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 2000); // its rows are the settings list's header
        settings.findViewById(R.id.rl_logout_account).performClick();
    }

    /**
     * A tap on the Me tab's header (which ignores taps within 500 ms of the last): the page it opens over the main
     * screen, which the system resolves to that class.
     */
    private static Intent tapTheHeader(ActivityController<MainActivity> main, Class<? extends Activity> page) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.get().findViewById(R.id.ll_header_container).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && page.getName().equals(resolvedPage(opened[0])));
        assertEquals(page.getName(), opened[0] == null ? null : resolvedPage(opened[0]));
        main.pause().stop();
        return opened[0];
    }

    private static String resolvedPage(Intent intent) {
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return page == null ? null : page.activityInfo.name;
    }

    /** A tap on the Me tab's header, signed out: the login screen it opens. */
    private static UserCenterLoginActivity loginFromTheHeader(ActivityController<MainActivity> main) {
        return Robolectric.buildActivity(UserCenterLoginActivity.class, tapTheHeader(main, UserCenterLoginActivity.class))
                .setup().get();
    }

    private static String headerName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.user_name)).getText().toString();
    }

    /**
     * From the app's start, the Me tab's header signs in with a password; signed in, it opens the account settings,
     * which sign out; signed out again, it signs another account in with an SMS code: the app holds that account's
     * token and the header shows its name.
     */
    @Test
    @Config(application = IotApplication.class)
    public void afterASignOutACodeLoginFromTheMeTabSignsTheNewAccountIn() throws Exception {
        // one per process, registered with its application: drop the one an earlier test's application made
        Field statistics = StatisticsUserUtil.class.getDeclaredField("sInstance");
        statistics.setAccessible(true);
        statistics.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        UrlConfig.setCloudHost(System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY));
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY));
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(app, true);
        AccountServer.Account first = sCloud.account().addAccount("15912345678", "secretA1");
        AccountServer.Account second = sCloud.account().addAccount("15800151234", "secretB1");

        Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = start.get();
        main.findViewById(R.id.tab_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_header_container) != null);
        UserCenterLoginActivity login = loginFromTheHeader(start);
        type(login, R.id.multi_autocomple_text, first.mobile);
        type(login, R.id.edit_input_content, "secretA1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        start.restart().resume();
        waitFor(() -> first.userName.equals(headerName(main)));
        assertEquals(first.userName, headerName(main));

        signOutInAccountSettings(tapTheHeader(start, AccountSettingActivity.class));
        assertFalse(AccountAgent.isLogin(app, null));
        assertNull("the sign-out drops the account from the usercenter store", NewDBHandlerHelper.findByName(first.userName));
        shadowOf(Looper.getMainLooper()).idle(); // the logout broadcast reaches the app before the user is back
        start.restart().resume();
        String signIn = main.getString(R.string.me_page_tilte_login_text1_realme);
        waitFor(() -> signIn.equals(headerName(main)));
        assertEquals("the header offers the sign-in again", signIn, headerName(main));

        ActivityController<SmsLoginActivity> smsScreen = sendSmsCode(loginFromTheHeader(start), second.mobile);
        codeField(smsScreen.get()).setText(sCloud.account().smsSent(second.mobile));
        smsScreen.get().findViewById(R.id.fu_btn_bind).performClick();
        waitFor(smsScreen.get()::isFinishing);
        smsScreen.pause().stop().destroy();
        start.restart().resume();
        waitFor(() -> second.userName.equals(headerName(main))
                && second.token.equals(AccountManager.getInstance().getToken()));
        assertEquals(second.token, AccountAgent.getToken(app, null));
        assertEquals(second.token, AccountManager.getInstance().getToken());
        assertEquals(second.userName, headerName(main));
    }

    @Test
    public void passwordLoginThroughTheLoginScreen() {
        AtomicBoolean signedIn = new AtomicBoolean();
        UserCenterLoginActivity login = openLogin(signedIn).get();

        int loginCalls = Collections.frequency(sCloud.account().calls(), "v5.8/login");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("empty fields are refused before any call", login.getString(R.string.activity_login_all_empty),
                ShadowToast.getTextOfLatestToast());
        assertEquals(loginCalls, Collections.frequency(sCloud.account().calls(), "v5.8/login"));

        type(login, R.id.multi_autocomple_text, "13800138000");
        type(login, R.id.edit_input_content, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedIn.get() && login.isFinishing());

        assertTrue("the caller of startLogin hears of the sign-in (server calls " + sCloud.account().calls()
                + ", last toast " + ShadowToast.getTextOfLatestToast() + ")", signedIn.get());
        assertTrue(login.isFinishing());
        assertEquals(sCloud.account().account("13800138000").token,
                AccountAgent.getToken(RuntimeEnvironment.getApplication(), null));
    }

    /** The screen recreated by a rotation goes on with the same sign-in, which still reaches the caller. */
    @Test
    public void aLoginScreenRecreatedByARotationStillSignsIn() {
        AtomicBoolean signedIn = new AtomicBoolean();
        UserCenterLoginActivity login = openLogin(signedIn).recreate().get();
        type(login, R.id.multi_autocomple_text, "13800138000");
        type(login, R.id.edit_input_content, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedIn.get() && login.isFinishing());
        assertTrue("the caller of startLogin hears of the sign-in", signedIn.get());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenSignsIn() throws InterruptedException {
        sCloud.account().addAccount("13700137000", "another1");
        AtomicBoolean signedIn = new AtomicBoolean();
        UserCenterLoginActivity login = openLogin(signedIn).get();

        ActivityController<SmsLoginActivity> smsScreen = sendSmsCode(login, "13700137000");
        SmsLoginActivity sms = smsScreen.get();
        String code = sCloud.account().smsSent("13700137000");

        EditText codeField = codeField(sms);
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        sms.findViewById(R.id.fu_btn_bind).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull("a wrong code is refused with the server's message", ShadowToast.getLatestToast());
        assertFalse(sms.isFinishing());
        assertFalse(signedIn.get());

        Thread.sleep(600); // the user types the code again (the button ignores taps within 500 ms)
        codeField.setText(code);
        sms.findViewById(R.id.fu_btn_bind).performClick();
        waitFor(sms::isFinishing);
        assertTrue(sms.isFinishing());
        smsScreen.pause().stop().destroy();
        waitFor(() -> signedIn.get() && login.isFinishing());
        assertTrue("the SMS sign-in reaches the caller of startLogin", signedIn.get());
        assertTrue(login.isFinishing());
        assertEquals(sCloud.account().account("13700137000").token,
                AccountAgent.getToken(RuntimeEnvironment.getApplication(), null));
    }

    /** The re-sign-in screen's "logout" button signs the expired account out of the usercenter store. */
    @Test
    public void reSignInLogoutClearsTheAccount() {
        AtomicBoolean signedIn = new AtomicBoolean();
        UserCenterLoginActivity login = openLogin(signedIn).get();
        type(login, R.id.multi_autocomple_text, "13800138000");
        type(login, R.id.edit_input_content, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedIn.get() && login.isFinishing());
        assertNotNull(NewDBHandlerHelper.getDefaultAccount());

        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().reLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFail() {
            }
        });
        Intent refreshIntent = shadowOf(app).getNextStartedActivity();
        ShadowDialog.reset();
        UserCenterRefreshActivity refresh = Robolectric.buildActivity(UserCenterRefreshActivity.class, refreshIntent)
                .setup().get();
        waitFor(() -> shownAlert() != null);
        Button logout = shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(refresh.getString(R.string.dialog_logout_title), logout.getText().toString());
        logout.performClick();
        waitFor(refresh::isFinishing);
        assertTrue(refresh.isFinishing());
        assertNull("the expired account is cleared", NewDBHandlerHelper.getDefaultAccount());
    }

    /**
     * A new number registers through the SMS login (the server has no account for it: the app offers the register
     * terms, then the password), the token is renewed by the re-sign-in screen, and signing out from the account
     * settings reaches the modules' account listeners.
     */
    @Test
    public void registerRefreshTheTokenThenSignOutFromAccountSettings() throws InterruptedException {
        AtomicBoolean signedIn = new AtomicBoolean();
        UserCenterLoginActivity login = openLogin(signedIn).get();
        ActivityController<SmsLoginActivity> smsScreen = sendSmsCode(login, "13600136000");
        SmsLoginActivity sms = smsScreen.get();
        codeField(sms).setText(sCloud.account().smsSent("13600136000"));
        sms.findViewById(R.id.fu_btn_bind).performClick();
        waitFor(() -> shownAlert() != null);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "go and register"
        shadowOf(Looper.getMainLooper()).idle();

        sms.findViewById(R.id.menu_right).performClick(); // agrees to the register terms
        shadowOf(Looper.getMainLooper()).idle();
        ((PasswordInputViewV3) sms.findViewById(R.id.input_password_layout_1)).setInputText("newpass123");
        sms.findViewById(R.id.fragment_register_nextstep_btn).performClick();
        waitFor(() -> sms.findViewById(R.id.set_info_done_view) != null);
        assertNotNull("registered: the new account's profile page (server calls " + sCloud.account().calls() + ")",
                sms.findViewById(R.id.set_info_done_view));
        ((NearToolbar) sms.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.cancel, 0); // skips it
        smsScreen.pause().stop().destroy();
        waitFor(signedIn::get);
        assertTrue("the new account is signed in", signedIn.get());
        AccountServer.Account account = sCloud.account().account("13600136000");
        assertEquals(account.token, AccountAgent.getToken(RuntimeEnvironment.getApplication(), null));

        Application app = RuntimeEnvironment.getApplication();
        String oldToken = account.token;
        AtomicBoolean renewed = new AtomicBoolean();
        AccountManager.getInstance().reLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
                renewed.set(true);
            }

            @Override
            public void onLoginFail() {
            }
        });
        Intent refreshIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterRefreshActivity.class.getName(), refreshIntent.getComponent().getClassName());
        ShadowDialog.reset();
        UserCenterRefreshActivity refresh = Robolectric.buildActivity(UserCenterRefreshActivity.class, refreshIntent)
                .setup().get();
        waitFor(() -> shownAlert() != null);
        AlertDialog passwordDialog = shownAlert();
        ((PasswordInputViewV3) passwordDialog.findViewById(R.id.dialog_resignin_et_pwd)).setInputText("newpass123");
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> renewed.get() && refresh.isFinishing());
        assertTrue("the caller of reLogin hears of the renewed sign-in", renewed.get());
        assertTrue(refresh.isFinishing());
        assertFalse(oldToken.equals(account.token));
        assertEquals(account.token, AccountAgent.getToken(app, null));

        AtomicBoolean signedOut = new AtomicBoolean();
        AccountManager.getInstance().registerLoginListener(new BaseAccountListener() {
            @Override
            public void onLogout() {
                signedOut.set(true);
            }
        });
        signOutInAccountSettings(null);
        waitFor(signedOut::get);
        assertTrue("the sign-out reaches the account listeners", signedOut.get());
        assertFalse(AccountAgent.isLogin(app, null));
    }
}
