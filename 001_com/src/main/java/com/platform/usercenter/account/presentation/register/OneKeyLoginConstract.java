/*
 * Groups the one-key login screen's view, presenter and model interfaces with the numeric failure
 * codes they use. The model's IOneKeyTaskCallback declares the same success, failure and dual-SIM
 * methods as the view, so a presenter can forward each model result to the view one to one. The
 * view adds pauseCountDown. The codes are interface constants, so any implementing type can refer
 * to them unqualified.
 */
package com.platform.usercenter.account.presentation.register;

import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.presentation.ui.mvp.IBaseModel;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.presentation.ui.mvp.IBaseView;

public interface OneKeyLoginConstract {

    int LOGIN_FAIL_OF_TIMEOUT = 840;//手机网络环境未达到一键登录要求或超时
    int LOGIN_FAIL_OF_SMS_FAIL_OR_CANCLE = 881;//短信发送失败或取消
    int LOGIN_FAIL_OF_POLLING_FAIL = 165;
    int LOGIN_FAIL_OF_NONE_SIM = 615;//没有SIM卡
    int LOGIN_FAIL_OF_CHECKSIM_ERROR = 227;
    int LOGIN_FAIL_OF_NONE_NET = 624;//无网络
    int LOGIN_FAIL_OF_VOLLEY_ERROR = 902;
    int LOGIN_FAIL_OF_NEED_SETPWD_BY_FREEPWD = 47;//免密注册的用户，需要创建密码
    int LOGIN_FAIL_OF_HAD_LOGIN_RECORD_NEED_LOGIN = 31; //已经有账号登录记录，弹去登录页面
    int LOGIN_FAIL_OF_HAD_REGISTERED_NEED_LOGIN = 30; //已经注册过，弹去登录页面

    interface IOneKeyLoginView extends IBaseView<IOneKeyLoginPresenter> {
        void checkMobileSuccess(String sign, String userName);

        /**
         * Same as the two-argument form plus a RegisterEntity; both overloads appear on the view
         * and on IOneKeyTaskCallback.
         */
        void checkMobileSuccess(String sign, String userName, RegisterEntity entity);

        void onRegisterFail(int errorCode, String errorMessage);

        void showDoubleSimChooseDialog();

        void pauseCountDown();
    }

    interface IOneKeyLoginPresenter extends IBasePresenter {
        void chooseSmsSimSolt(int simSolt);

        void startOnekeyLogin();

        void onekeyLoginTimeout();//一键登录超时
    }

    interface IOneKeyLogModel extends IBaseModel {
        void onLoginTimeout();

        /**
         * 检查手机SIM卡
         */
        int startCheckSimTask();

        /**
         * 用所选SIM卡发短信校验一键登录
         */
        void sendSMSMsgByChoose(int simsolt);

        interface IOneKeyTaskCallback extends IBaseModel.IBaseModelCallback {
            void checkMobileSuccess(String sign, String userName, RegisterEntity entity);

            void checkMobileSuccess(String sign, String userName);

            void registerFail(int errorCode, String errorMessage);

            void showDoubleSimChooseDialog();
        }
    }
}
