/*
 * Sits between the one-key login view and OneKeyLoginModel. Its constructor registers itself with
 * the view, builds the model from the view's context and gives the model a callback that forwards
 * each result straight to the view. The remaining methods pass view requests down to the model.
 */
package com.platform.usercenter.account.presentation.register;

import com.platform.usercenter.account.domain.RegisterEntity;

public class OneKeyLoginPresenterImpl implements OneKeyLoginConstract.IOneKeyLoginPresenter {
    private final OneKeyLoginConstract.IOneKeyLoginView mView;
    private final OneKeyLoginConstract.IOneKeyLogModel mModel;

    public OneKeyLoginPresenterImpl(OneKeyLoginConstract.IOneKeyLoginView view) {
        this.mView = view;
        mView.setPresenter(this);
        mModel = new OneKeyLoginModel(mView.getContext());
        mModel.register(getTaskCallback());
    }

    private OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback getTaskCallback() {
        return new OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback() {
            @Override
            public void checkMobileSuccess(String userName, String areaCode) {
                mView.checkMobileSuccess(userName, areaCode);
            }

            @Override
            public void registerFail(int errCode, String errInfo) {
                mView.onRegisterFail(errCode, errInfo);
            }

            @Override
            public void showDoubleSimChooseDialog() {
                mView.showDoubleSimChooseDialog();
            }

            @Override
            public void checkMobileSuccess(String userName, String areaCode, RegisterEntity data) {
                mView.checkMobileSuccess(userName, areaCode, data);
            }
        };
    }

    @Override
    public void chooseSmsSimSolt(int simSlot) {
        mModel.sendSMSMsgByChoose(simSlot);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    @Override
    public void onekeyLoginTimeout() {
        mModel.onLoginTimeout();
    }

    @Override
    public void startOnekeyLogin() {
        // A result below 1 sends the view error 902 with no message; for example, a result of 0
        // gives onRegisterFail(902, null).
        int results = mModel.startCheckSimTask();
        if (results < 1) {
            mView.onRegisterFail(902, null);
        }
    }
}
