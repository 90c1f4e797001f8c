/*
 * Pairs the birthday screen with its presenter. The view asks the presenter to submit a birthday
 * along with third-party credentials, and the presenter replies through birthdaySetSuccess or
 * birthdayFail.
 */
package com.platform.usercenter.account.presentation.birthday;

import com.platform.usercenter.account.domain.interactor.birthday.GoogleSetBirtdayProtocol;
import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

public interface GoogleBirthdayContract {
    interface Presenter extends BasePresenter {


        /**
         * The tag identifies the request; GoogleBirthdayActivity passes its own hashCode.
         */
        void setGoogleLoginBirthday(int tag, String birthday, String thirdPartyToken, String thirdPartyType, String thirdPartyId);


    }

    interface View extends BaseView<Presenter> {
        void birthdaySetSuccess(GoogleSetBirtdayProtocol.GoogleSetBirthdayResponse response);

        void birthdayFail(GoogleSetBirtdayProtocol.GoogleBirthdayError error);

    }
}
