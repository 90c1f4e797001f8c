package com.platform.usercenter.account.presentation.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.data.impl.SPAccountDispatcher;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.account.presentation.register.UserCenterRegisterActivity;
import com.platform.usercenter.account.presentation.sms.SmsLoginActivity;
import com.platform.usercenter.account.ultro.ProtocolHelper;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.eventbus.SmsLoginSuccessEvent;
import com.platform.usercenter.support.eventbus.UserLoginSuccessEvent;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.httpurlconnecttion.HttpUrlConnectionProtocol;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.protocol.ProtocolManager;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The account login screen: hosts {@link UserLoginFragment} (account name + password), opens the SMS-code login
 * ({@link SmsLoginActivity}) and the register screen ({@link UserCenterRegisterActivity}). The login protocols
 * store a signed-in account in the usercenter database; once a login or register succeeds, this screen hands the
 * account to the account service and to the SDK caller, then closes.
 */
public class UserCenterLoginActivity extends UserCenterOperateActivity {

    /** The login type of the current attempt (LoginView.KEY_LOGINTYPE_MOBILE / _EMAIL). */
    public String curLoginType;
    private boolean mDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initAccountLibrary(this);
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideDivider();
        setTitle(getString(R.string.activity_login_button_login));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_fragment_frame_layout, UserLoginFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!mDone && !isChangingConfigurations()) {
            notifyLoginFail();
            AccountSdk.cancelLogin();
        }
        super.onDestroy();
    }

    /**
     * The usercenter library this screen and its protocols run on (what SDKAccountAgentWrapper.init does in the
     * account SDK): its context, the http stack, the account database, the addresses of its terms pages.
     */
    public static synchronized void initAccountLibrary(Context context) {
        BaseApp.init(context);
        UCRuntimeEnvironment.init(BaseApp.mContext);
        if (RequestManager.getRequestProtocol() == null) {
            RequestManager.init(new HttpUrlConnectionProtocol());
            NewDBHandlerHelper.init(new SPAccountDispatcher());
            ProtocolManager.getInstance().setInstall(new ProtocolHelper());
        }
    }

    /** The login protocol accepted the credentials and stored the account. */
    public void loginSuccess(LoginResult result) {
        if (result == null || !result.checkLoginResultAvail()) {
            return;
        }
        mUserEntity = new UserEntity(30001001, "success", result.userName, result.token);
        bindScreenPassIfNeeded(mUserEntity, this);
    }

    @Override
    protected void notifyUpdate(UserEntity userEntity) {
        DBAccountEntity account = lastStoredAccount();
        if (account == null || TextUtils.isEmpty(account.authToken)) {
            return;
        }
        mDone = true;
        AccountAgent.signIn(account.showUserName, account.accountName, account.boundMobile, account.ssoid,
                account.authToken);
        notifyLoginSuccess();
        EventBus.getDefault().post(new UserLoginSuccessEvent(false));
        setResult(RESULT_OK);
        finish();
    }

    /** The SMS-code login (opened from here) closed: signed in or not. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsLoginResult(SmsLoginSuccessEvent event) {
        if (event != null && event.success) {
            finishSignedIn();
        }
    }

    /** A register opened from here signed the new account in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterResult(UserLoginSuccessEvent event) {
        if (event != null && event.isFromRegister()) {
            finishSignedIn();
        }
    }

    private void finishSignedIn() {
        DBAccountEntity account = lastStoredAccount();
        if (account != null && !TextUtils.isEmpty(account.authToken)) {
            mUserEntity = new UserEntity(30001001, "success", account.accountName, account.authToken);
            notifyUpdate(mUserEntity);
        }
    }

    /** The account the login just stored: the account store puts each stored account last. */
    private static DBAccountEntity lastStoredAccount() {
        List<DBAccountEntity> accounts = NewDBHandlerHelper.queryAllAccount();
        return accounts == null || accounts.isEmpty() ? null : accounts.get(accounts.size() - 1);
    }

    public void googleLoginSuccess(GoogleLoginResult result) {
        if (result != null) {
            loginSuccess(result.copy());
        }
    }

    public void googleLoginFail(GoogleLoginProtocol.GoogleLoginResponse response) {
        String msg = response == null || response.error == null ? null : response.error.message;
        if (TextUtils.isEmpty(msg)) {
            clientFailStatus(6);
        } else {
            CustomToast.showToast(this, msg);
        }
    }

    public void onSmsLogin() {
        Intent intent = new Intent(this, SmsLoginActivity.class);
        intent.putExtra(SmsLoginActivity.SWITCHSTEP, 10);
        intent.putExtra(SmsLoginActivity.FROM_OUT_CALL, true);
        startActivity(intent);
    }

    public void onRegitserBtnClick() {
        startActivity(new Intent(this, UserCenterRegisterActivity.class));
    }

    public void onFindPswBtnClick() {
        // without the password an account signs in with a code sent to its mobile
        onSmsLogin();
    }

    public void onOnplus() {
        switchOneplus();
    }

    public void onGoogleClick() {
        // Google sign-in is offered only in the export build (UCRuntimeEnvironment.sIsExp)
    }

    public void onGoogleSignout() {
    }

    public void onHelpClick() {
        UcLoadingWebActivity.startCustomPage(this, UCURLProvider.getUserCenterDoc());
    }

    public void onServerInfoClick() {
        UcLoadingWebActivity.startCustomPage(this, UCURLProvider.getUserCenterDoc());
    }

    public void onPrivacyPolicyTermsClick() {
        UcLoadingWebActivity.startCustomPage(this, UCURLProvider.getUserCenterDoc());
    }
}
