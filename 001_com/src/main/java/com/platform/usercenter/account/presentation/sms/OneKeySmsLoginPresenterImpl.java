/*
 * Presenter for one-key SMS login, placed between a view and an OneKeySmsLoginModel. The
 * constructor links both sides: it hands itself to the view, builds the model from the view's
 * context, and registers an anonymous callback whose every method passes the model's result
 * straight to the matching view method. View-driven calls (start, SIM slot choice, account check,
 * final login, timeout, destroy) go straight down to the model.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol;

public class OneKeySmsLoginPresenterImpl implements OneKeySmsLoginConstract.IOneKeyLoginPresenter {
    private final OneKeySmsLoginConstract.IOneKeyLoginView mView;
    private final OneKeySmsLoginConstract.IOneKeyLogModel mModel;
    /**
     * Recorded by startOnekeyLogin. No other member of this class reads it.
     */
    private String business;

    public OneKeySmsLoginPresenterImpl(OneKeySmsLoginConstract.IOneKeyLoginView view) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.mModel = new OneKeySmsLoginModel(this.mView.getContext());
        // Registration happens in the constructor, so the model already holds a callback before
        // any start or check call can reach it.
        this.mModel.register(getTaskCallback());
    }

    private OneKeySmsLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback getTaskCallback() {
        return new OneKeySmsLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback() {

            @Override
            public void accountCheckSuccess(AccountCheckProtocol.AccountCheckData accountCheckData) {
                mView.onAccountCheckSuccess(accountCheckData);
            }

            @Override
            public void checkMobileSuccess(String mobile, String country, RegisterEntity registerEntity) {
                mView.checkMobileSuccess(mobile, country, registerEntity);
            }

            @Override
            public void checkMobileSuccess(String mobile, String country, String onekeyToken) {
                mView.checkMobileSuccess(mobile, country, onekeyToken);
            }

            @Override
            public void loginSuccess() {
                mView.onLoginSuccess();
            }

            @Override
            public void registerFail(int errorType, String requestId) {
                mView.onRegisterFail(errorType, requestId);
            }

            @Override
            public void showDoubleSimChooseDialog() {
                mView.showDoubleSimChooseDialog();
            }

            @Override
            public void accountCheckSuccess(String accountCheck) {
                mView.onAccountCheckSuccess(accountCheck);
            }
        };
    }

    @Override
    public void startOnekeyLogin(String token, String business) {
        this.business = business;
        int result = mModel.startCheckSimTask(token, business);
        // A result below 1 (zero or negative) means the model did not start the check task. The
        // view then gets the same onRegisterFail path that the model callback uses, with error
        // type 902 and no request id.
        if (result < 1) {
            //new task callback fail
            mView.onRegisterFail(902, null);
        }
    }

    @Override
    public void chooseSmsSimSolt(int soltSim) {
        mModel.sendSMSMsgByChoose(soltSim);
    }

    @Override
    public void onAccountCheck(String account) {
        mModel.regsAccountCheck(account);
    }


    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    @Override
    public void onekeyLoginFinal(String token, String mobile) {
        mModel.startLogin(token, mobile);
    }

    @Override
    public void onekeyLoginTimeout() {
        mModel.onLoginTimeout();
    }

}
