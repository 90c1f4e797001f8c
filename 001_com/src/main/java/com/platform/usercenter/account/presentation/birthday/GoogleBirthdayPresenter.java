/*
 * Builds a SetBirthdayParam, sends it as a JSON request through GoogleSetBirtdayProtocol, and maps
 * the result onto the view. Each callback path hides loading and then calls exactly one of
 * birthdaySetSuccess or birthdayFail. The lifecycle methods do nothing.
 */
package com.platform.usercenter.account.presentation.birthday;

import com.platform.usercenter.account.domain.interactor.birthday.GoogleSetBirtdayProtocol;
import com.platform.usercenter.support.network.INetResult;

public class GoogleBirthdayPresenter implements GoogleBirthdayContract.Presenter {
    private final GoogleBirthdayContract.View mView;

    public GoogleBirthdayPresenter(GoogleBirthdayContract.View view) {
        mView = view;
        // GoogleBirthdayActivity's setPresenter is empty; the activity keeps the instance it
        // created itself.
        view.setPresenter(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setGoogleLoginBirthday(int tag,String birthday,
                                      String thirdPartyToken, String thirdPartyType, String thirdPartyId){

        GoogleSetBirtdayProtocol.SetBirthdayParam setBirthdayParam = new GoogleSetBirtdayProtocol.SetBirthdayParam(
                birthday, thirdPartyToken, thirdPartyType, thirdPartyId);
        INetResult mLayerResult = new INetResult<GoogleSetBirtdayProtocol.GoogleSetBirthdayResponse>() {

            @Override
            public void onFail(int code) {

                mView.hideLoading();
                GoogleSetBirtdayProtocol.GoogleBirthdayError googleBirthdayError = new GoogleSetBirtdayProtocol.GoogleBirthdayError();
                // Only the code is filled in, for example 500 becomes "500". The message stays
                // unset, so the activity falls through to its default branch.
                googleBirthdayError.code = ""+code;
                mView.birthdayFail(googleBirthdayError);
            }

            @Override
            public void onSuccess(GoogleSetBirtdayProtocol.GoogleSetBirthdayResponse bean) {

                mView.hideLoading();
                if (bean != null) {
                    if (bean.loginSuccess()) {
                        mView.birthdaySetSuccess(bean);
                    } else {
                        // A response that is not a login success passes its own error object,
                        // which may carry code 1111017 and the missing-profile data.
                        mView.birthdayFail(bean.error);
                    }
                } else {
                    mView.birthdayFail(null);
                }
            }
        };

        new GoogleSetBirtdayProtocol().sendRequestByJson(tag, setBirthdayParam,
                mLayerResult);
        // Loading is shown after the request is dispatched; both callbacks hide it.
        mView.showLoading(false, 0);

    }

}
