/*
 * Submits a normal registration with an account and password and reports the result to the view.
 * commitRegs sends the request, then shows loading; both callbacks hide loading before passing a
 * success or an error to the view.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_regs.NormalRegsProtocol;
import com.platform.usercenter.support.network.INetResult;

public class NormalRegsPresenter implements ForeignCommitRegsContract.Presenter{

    private  final ForeignCommitRegsContract.View mView;


    public NormalRegsPresenter(ForeignCommitRegsContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void commitRegs(int hashCode,String account, String password) {
        NormalRegsProtocol.NormalRegsParam param = new NormalRegsProtocol.NormalRegsParam(account,password);
        INetResult<NormalRegsProtocol.NormalRegsResponse> listener = new INetResult<NormalRegsProtocol.NormalRegsResponse>() {

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                // A network failure has no server error object, so one is built whose code is the
                // numeric error code as a string.
                NormalRegsProtocol.NormalRegsError error = new NormalRegsProtocol.NormalRegsError();
                error.code  = "" + errorCode;
                mView.commitRegsFail(error);
            }

            @Override
            public void onSuccess(NormalRegsProtocol.NormalRegsResponse regsResponse) {
                mView.hideLoading();
                // A null response is reported as a failure with a null error, so commitRegsFail
                // must accept null.
                if(regsResponse != null) {
                    if(regsResponse.loginSuccess()) {

                        mView.commitRegsSuccess(regsResponse);

                    }else {
                        mView.commitRegsFail(regsResponse.error);
                    }
                }else {
                    mView.commitRegsFail(null);
                }

            }
        };
        new NormalRegsProtocol().sendRequestByJson(hashCode, param,listener);
        mView.showLoading(false,0);
    }

}
