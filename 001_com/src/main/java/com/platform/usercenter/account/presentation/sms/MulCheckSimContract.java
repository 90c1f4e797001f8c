/*
 * Contract for checking SIM card state. The presenter checks using a context and tag, and the view
 * either shows a one-key button for the given SIM count and operator or hides it.
 */
package com.platform.usercenter.account.presentation.sms;

import android.content.Context;

import com.platform.usercenter.presentation.mvp.BasePresenter;
import com.platform.usercenter.presentation.mvp.BaseView;

public interface MulCheckSimContract {


    interface Presenter extends BasePresenter {

        void checkSimCardState(Context context, String tag);
    }

    interface View extends BaseView<Presenter> {

        void onShowOneKeyBtn(int simCount, int finalOperator);

        void onHideOneKeyBtn();

    }


}
