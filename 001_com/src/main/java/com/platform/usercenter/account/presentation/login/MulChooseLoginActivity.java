/*
 * An activity that implements the login contract view and the login widget callbacks. Every method
 * body shown is empty, so clicks and normal or Google login results reach it and change nothing.
 * getContext returns null, not this activity.
 */
package com.platform.usercenter.account.presentation.login;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.account.widget.LoginView;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.db.model.LoginResult;

public class MulChooseLoginActivity extends UserCenterOperateActivity implements
        UserLoginContract.View, LoginView.Callback {
    @Override
    public Context getContext() {
        return null;
    }

    /**
     * The presenter passed in is not stored, so this view keeps no presenter.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void onLoginBtnClick() {

    }

    @Override
    public void onRegitserBtnClick() {

    }

    @Override
    public void onFindPswBtnClick() {

    }

    /**
     * Failures and successes from both normal and Google login are dropped without any visible
     * reaction.
     */
    @Override
    public void loginFail(LoginProtocol.LoginResponse response) {

    }

    @Override
    public void loginSuccess(LoginResult response) {

    }


    @Override
    public void googleLoginFail(GoogleLoginProtocol.GoogleLoginResponse error) {

    }

    @Override
    public void googleLoginSuccess(GoogleLoginResult response) {

    }

    @Override
    public void onOnplus() {

    }

    @Override
    public void onGoogleClick() {

    }

    @Override
    public void onStartSelectCountryCodePage() {

    }

    @Override
    public void onServerInfoClick() {

    }

    @Override
    public void onPrivacyPolicyTermsClick() {

    }

    @Override
    public void onHelpClick() {

    }

    @Override
    public void onGoogleSignout() {

    }

    /**
     * These two public helpers sit outside both interfaces; their bodies are empty, so calling
     * them shows no dialog.
     */
    public void showGotoLoginDialog(String email, String accountName) {

    }

    public void showGotoRegsDialog(String email, String accountName, String type) {

    }

    @Override
    public void onSmsLogin() {

    }


}
