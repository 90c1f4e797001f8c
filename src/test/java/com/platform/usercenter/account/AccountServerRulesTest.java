package com.platform.usercenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.platform.usercenter.account.data.impl.SPAccountDispatcher;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.account.presentation.login.UserLoginContract;
import com.platform.usercenter.account.presentation.login.UserLoginPresenter;
import com.platform.usercenter.account.presentation.sms.RegsVerifyCodeContract;
import com.platform.usercenter.account.presentation.sms.RegsVerifyCodePresenter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.httpurlconnecttion.HttpUrlConnectionProtocol;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * J02's rules on the account server's side, through the login screens' presenters and the usercenter's encrypted
 * protocol: a wrong password, an unknown account and a wrong SMS code are refused with the codes the screens react
 * to; the right password, or the code the server sent to the phone, signs in and stores the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountServerRulesTest {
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

    /** The usercenter library as its login screen starts it (UserCenterLoginActivity.initAccountLibrary). */
    @Before
    public void init() {
        BaseApp.init(RuntimeEnvironment.getApplication());
        if (RequestManager.getRequestProtocol() == null) {
            RequestManager.init(new HttpUrlConnectionProtocol());
            NewDBHandlerHelper.init(new SPAccountDispatcher());
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Logs in as the login screen does; answers "ok:<token>", "fail:<code>" or "net:<code>". */
    private static String login(String mobile, String password) {
        AtomicReference<String> result = new AtomicReference<>();
        UserLoginContract.View view = new UserLoginContract.View() {
            @Override
            public void loginSuccess(LoginResult response) {
                result.set("ok:" + response.token);
            }

            @Override
            public void loginFail(LoginProtocol.LoginResponse response) {
                result.set("fail:" + (response.error == null ? null : response.error.code));
            }

            @Override
            public void googleLoginSuccess(GoogleLoginResult response) {
            }

            @Override
            public void googleLoginFail(GoogleLoginProtocol.GoogleLoginResponse response) {
            }

            @Override
            public void setPresenter(IBasePresenter presenter) {
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void requestFail(int code, String message) {
                result.set("net:" + code);
            }

            @Override
            public void startRequest(boolean cancelable, int requestType) {
            }

            @Override
            public void endRequest() {
            }
        };
        new UserLoginPresenter(view).login(1, "LOGINTYPE_MOBILE",
                GlobalReqPackageManager.getInstance().getReqAppInfo(), mobile, "+86", password, null, null, null);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefusedRightPasswordSignsIn() {
        assertEquals("fail:" + AccountServer.ERR_PASSWORD, login("13800138000", "wrong-one"));
        assertEquals("fail:" + AccountServer.ERR_NOT_EXIST, login("13900000000", "secret123"));
        assertNull(NewDBHandlerHelper.getDefaultAccount());

        String ok = login("13800138000", "secret123");
        assertNotNull(ok);
        assertTrue(ok, ok.startsWith("ok:TOKEN_"));
        assertEquals(sCloud.account().account("13800138000").token, ok.substring(3));
        assertEquals(ok.substring(3), NewDBHandlerHelper.getDefaultAccount().authToken);
    }

    /** The SMS-code login's presenter with a view that records the answers ("sent:<processToken>", "ok", "fail:<code>"). */
    private static RegsVerifyCodePresenter smsPresenter(AtomicReference<String> result) {
        return new RegsVerifyCodePresenter(new RegsVerifyCodeContract.View() {
            @Override
            public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse response) {
                result.set("sent:" + response.data.processToken);
            }

            @Override
            public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError error) {
                result.set("fail:" + (error == null ? null : error.code));
            }

            @Override
            public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response) {
                result.set("ok");
            }

            @Override
            public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error) {
                result.set("fail:" + (error == null ? null : error.code));
            }

            @Override
            public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {
            }

            @Override
            public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError error) {
            }

            @Override
            public void onHideOneKeyBtn() {
            }

            @Override
            public void onShowOneKeyBtn(int validSimNumber, int index) {
            }

            @Override
            public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {
            }

            @Override
            public void showError(int type, String message) {
                result.set("net:" + type);
            }

            @Override
            public void showLoading(boolean isCanCancel, int messageResId) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showRetry() {
            }

            @Override
            public void hideRetry() {
            }
        });
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndSignsInWithTheSentOne() {
        sCloud.account().addAccount("13700137000", "another1");
        AtomicReference<String> result = new AtomicReference<>();
        RegsVerifyCodePresenter presenter = smsPresenter(result);
        presenter.checkVerificationCode(1, null, "13700137000", "+86", "");
        waitFor(() -> result.get() != null);
        assertTrue(result.get(), result.get().startsWith("sent:"));
        String processToken = result.get().substring(5);
        String code = sCloud.account().smsSent("13700137000");
        assertNotNull("the server sent a code to the phone", code);

        result.set(null);
        presenter.setSmsVerifyCodePhone(2, processToken, code.equals("000000") ? "111111" : "000000", null, null);
        waitFor(() -> result.get() != null);
        assertEquals("fail:" + AccountServer.ERR_CODE_WRONG, result.get());

        result.set(null);
        presenter.setSmsVerifyCodePhone(3, processToken, code, null, null);
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertEquals(sCloud.account().account("13700137000").token, NewDBHandlerHelper.getDefaultAccount().authToken);
    }
}
