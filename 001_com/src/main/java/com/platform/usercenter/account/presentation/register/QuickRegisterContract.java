package com.platform.usercenter.account.presentation.register;

import com.platform.usercenter.account.domain.interactor.register.CommonSendSMSCodeProtocol;
import com.platform.usercenter.account.domain.interactor.register.QuickRegisterCheckUserProtocol;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.presentation.ui.mvp.IBaseView;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;

/**
 * 快速注册: 查用户、发/验短信码、设密码 (QuickRegisterPresenter -> QuickRegisterModel -> 回调页面)
 */
public interface QuickRegisterContract {

    /**
     * No methods of its own; the fragments get their presenter through IBaseView's setPresenter.
     */
    interface IQuickRegisterView extends IBaseView<IQuickRegisterPresenter> {
    }

    interface IQuickRegisterPresenter extends IBasePresenter {
        /**
         * sessionId tags the request; the pages pass their hashCode().
         */
        void checkUser(int sessionId, boolean isEmail, String account, String callingCountryCode,
                String extraValue, String extraValIdentity, IQuickRegisterCallback callback);

        void checkSmsCode(int sessionId, boolean isEmail, String smstype, String smsCode,
                IQuickRegisterCallback callback);

        void sendSmsCode(int sessionId, boolean isEmail, String sendSmsType, String smsType,
                IQuickRegisterCallback callback);

        /**
         * Answers only through IRegisterResultCallback, not the full IQuickRegisterCallback.
         */
        void setPassword(int sessionId, boolean isEmail, boolean isOneKey, String newAccount, String extra,
                String password, IRegisterResultCallback callback);
    }

    /** 请求开始、结束与失败 */
    interface IRequestCallback extends IBaseModel.IBaseModelCallback {
        /**
         * Pairs with endRequest, which closes what this opens.
         */
        void startRequest(boolean dismiss, int loadingMsg);

        void endRequest();

        void requestFail(int requestType, String data);
    }

    /**
     * Extends the result callback, so the register host gets both the step answers and the final
     * result.
     */
    interface IQuickRegisterCallback extends IRegisterResultCallback {
        void checkSmsCodeSuccess(CommonResponse checkSms);

        void checkUserSuccess(boolean email, String countrycode, String loginName,
                TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult,
                        QuickRegisterCheckUserProtocol.QuickRegCheckUserError> checkMobile);

        void sendSmsCodeSuccess(String operate,
                CommonResponse<CommonSendSMSCodeProtocol.CommonSendSMSCodeResult> commonSendSMSCode);

        void startCaptchaDialogPage(CaptchaPageResponse dialogInfo);

        void onSwitchLoginType(boolean isEmail);

        /** 无网络时提示并返回 true */
        boolean showNetErrorIfNeed();
    }

    interface IRegisterResultCallback extends IRequestCallback {
        /**
         * The created account arrives as a LoginResult.
         */
        void setpwdSuccess(CommonResponse<LoginResult> response);

        /** 账号已注册过等情况: 回到快速注册的第一步 */
        void jumpToQuickRegister();

        /** 注册并设置完资料 */
        void registerComplete();
    }
}
