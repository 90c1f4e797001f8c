/*
 * Defines the one-key SMS login contract: error codes, plus the model, its task callback, the view
 * and the presenter. OneKeyRegsDialogFragment implements the view, compares errorCode against
 * several of these constants, and drives the presenter. The task callback and the view declare
 * matching overloads for success and failure.
 */
package com.platform.usercenter.account.presentation.sms;

import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.presentation.ui.mvp.IBaseView;

/**
 * OneKeyRegsDialogFragment handles LOGIN_FAIL_OF_TIMEOUT and LOGIN_FAIL_OF_NONE_NET by name, and
 * matches 881 as a literal.
 */
public interface OneKeySmsLoginConstract {
    /**
     * 登录错误：超时
     */
    int LOGIN_FAIL_OF_TIMEOUT = 840;
    /**
     * 登录错误：短信发送失败或取消
     */
    int LOGIN_FAIL_OF_SMS_FAIL_OR_CANCLE = 881;
    /**
     * 登录错误：已有登录记录，需要登录
     */
    int LOGIN_FAIL_OF_HAD_LOGIN_RECORD_NEED_LOGIN = 31;
    /**
     * 登录错误：已注册，需要登录
     */
    int LOGIN_FAIL_OF_HAD_REGISTERED_NEED_LOGIN = 30;
    /**
     * 登录错误: volley错误
     */
    int LOGIN_FAIL_OF_VOLLEY_ERROR = 902;

    /**
     * 登录错误: 轮询失败
     */
    int LOGIN_FAIL_OF_POLLING_FAIL = 165;
    /**
     * 登录错误:双卡流程错误
     */
    int LOGIN_FAIL_OF_CHECKSIM_ERROR = 227;
    /**
     * 登录错误:没有网络
     */
    int LOGIN_FAIL_OF_NONE_NET = 624;
    /**
     * 登录错误:没有插入卡
     */
    int LOGIN_FAIL_OF_NONE_SIM = 615;
    /**
     * 登录错误：需要用户设置密码
     */
    int LOGIN_FAIL_OF_NEED_SETPWD_BY_FREEPWD = 47;

    /**
     * The model side: it starts the login, checks the account, sends the SMS from a chosen card
     * slot and handles a timeout.
     */
    interface IOneKeyLogModel extends IBaseModel {
        /**
         *
         * @param imeiSolt 设置短信卡卡槽
         */
        void sendSMSMsgByChoose(int imeiSolt);

        void startLogin(String countryCode, String business);

        void regsAccountCheck(String imei);

        void onLoginTimeout();

        int startCheckSimTask(String countryCode, String business);

        /**
         * Two overloads of checkMobileSuccess and of accountCheckSuccess, matching the view's
         * overloads.
         */
        interface IOneKeyTaskCallback extends IBaseModel.IBaseModelCallback {

            void loginSuccess();

            void registerFail(int errorCode, String errorMsg);

            void showDoubleSimChooseDialog();

            void checkMobileSuccess(String content, String mobile, RegisterEntity registerEntity);
            void checkMobileSuccess(String processToken, String maskMobile, String countryCallingCode);
            void accountCheckSuccess(AccountCheckProtocol.AccountCheckData token);
            void accountCheckSuccess(String token);

        }
    }

    /**
     * The view overloads differ by parameter types. The fragment gives real bodies only to the
     * process-token checkMobileSuccess and the AccountCheckData onAccountCheckSuccess.
     */
    interface IOneKeyLoginView extends IBaseView<IOneKeyLoginPresenter> {

        void showDoubleSimChooseDialog();

        void pauseCountDown();

        void onLoginSuccess();

        void onRegisterFail(int errorCode, String errorMsg);
        void checkMobileSuccess(String processToken, String maskMobile, String countryCallingCode);
        void checkMobileSuccess(String content, String mobile, RegisterEntity registerEntity);
        void onAccountCheckSuccess(AccountCheckProtocol.AccountCheckData token);
        void onAccountCheckSuccess(String token);
    }

    interface IOneKeyLoginPresenter extends IBasePresenter {

        /**
         * The fragment calls this from its dialog's show listener, with the country code and the
         * LOGIN or REGISTER type.
         */
        void startOnekeyLogin(String countryCode, String business);

        /**
         * The fragment passes two empty strings for a plain LOGIN, and jsonStr then token after a
         * second verification.
         */
        void onekeyLoginFinal(String token, String userId);

        void chooseSmsSimSolt(int solt);

        /**
         * The fragment calls this when its 30-tick countdown runs out, and onAccountCheck with the
         * process token for REGISTER.
         */
        void onekeyLoginTimeout();
        void onAccountCheck(String imei);
    }
}
