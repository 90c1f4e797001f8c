/*
 * Contract pairing a presenter and a view for the phone or email registration check and a rebind
 * step. The view calls checkRegister or rebind, each tagged with a hashCode. The presenter answers
 * through the matching success or fail callback, carrying the protocol response or error.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.interactor.normal_rebind.NormalRebindProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

public interface PhoneEmailRegsConstract {
    interface Presenter extends BasePresenter {
        void checkRegister(int hashCode, String mobile, String countryCode, String pmAuth, String ssTicket, String extProtected, String accountType);

        void rebind(int hashCode, String popToken);
    }

    interface View extends BaseView<Presenter> {
        void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response);

        void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError response);

        void rebindSuccess(NormalRebindProtocol.NormalRebindResponse response);

        void rebindFail(NormalRebindProtocol.NormalRebindError response);
    }

}
