/*
 * Forwards the register screen's actions to a QuickRegisterModel it owns, passing the session id
 * and callback through unchanged. The constructor registers itself with the view through
 * setPresenter, so the view holds its presenter as soon as it is built.
 */
package com.platform.usercenter.account.presentation.register;

import android.text.TextUtils;

public class QuickRegisterPresenter implements QuickRegisterContract.IQuickRegisterPresenter {
    private final QuickRegisterModel mModel;

    public QuickRegisterPresenter(QuickRegisterContract.IQuickRegisterView view) {
        mModel = new QuickRegisterModel();
        view.setPresenter(this);
    }

    @Override
    public void checkUser(int sessionId, boolean isEmail, String account, String callingCountryCode,
                          String extraValue, String extraValIdentity, QuickRegisterContract.IQuickRegisterCallback callback) {
        // A null or empty account is dropped with no request and no callback, so the caller sees
        // neither progress nor a result.
        if (!TextUtils.isEmpty(account)) {
            mModel.requestCheckUser(sessionId, isEmail, account, callingCountryCode, extraValue, extraValIdentity, callback);
        }
    }

    @Override
    public void checkSmsCode(int sessionId, boolean isEmail, String smstype, String smsCode, QuickRegisterContract.IQuickRegisterCallback callback) {
        mModel.requestValidateSmsCode(sessionId, isEmail, smstype, smsCode, callback);
    }

    @Override
    public void sendSmsCode(int sessionId, boolean isEmail, String sendSmsType, String smsType, QuickRegisterContract.IQuickRegisterCallback callback) {
        mModel.requestSendSmsCode(sessionId, isEmail, sendSmsType, smsType, callback);
    }

    @Override
    public void setPassword(int sessionId, boolean isEmail, boolean isOneKey, String newAccount, String extra, String password, QuickRegisterContract.IRegisterResultCallback callback) {
        mModel.requestSetPassword(sessionId, isEmail, isOneKey, newAccount, extra, password, callback);
    }

    /**
     * Nothing to release: the model keeps no state between requests.
     */
    @Override
    public void onDestroy() {

    }
}
