/*
 * Contract for submitting overseas registration details. The presenter's commitRegs takes a
 * request hash, nickname and address, and reports back through the view's failure or success
 * callback.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_regs.NormalRegsProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

/**
 * 海外提交注册信息
 */
public interface ForeignCommitRegsContract {

    interface View extends BaseView<Presenter> {

        void commitRegsFail(NormalRegsProtocol.NormalRegsError error);

        void commitRegsSuccess(NormalRegsProtocol.NormalRegsResponse response);


    }

    interface Presenter extends BasePresenter {

        void commitRegs(int requestHash, String nickname, String address);
    }
}
