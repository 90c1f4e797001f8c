/*
 * Runs the confirm-logout flow for one signed-in account: it reads the user name and flags from
 * the launching Intent and asks the find-phone proxy whether a password check is needed. The
 * proxy's answer builds a LogoutControl dialog. Submitting either sends a logout request at once,
 * or runs a chain: verify the password, get a ticket, tell find-phone to close, then log out with
 * the ticket. Results go out as a local broadcast carrying a UserEntity (30001001 for success,
 * 30001004 for cancel). The dialog's forgot-password link starts either a lock-screen check, whose
 * result comes back in onActivityResult, or a security-page request.
 */
package com.platform.usercenter.account.presentation.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.account.presentation.modify.ModifyUserPwdActivity;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.account.ultro.proxy.IFindPhoneLogoutProxy;
import com.platform.usercenter.account.ultro.proxy.SDKLogoutResultProxy;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.HmacHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.RedDotUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.domain.interactor.screenpass.BindScreenPassModel;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.ErrorStringProvider;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.security.SecurityJumpHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.IRequestTaskCallback;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.NewConstants;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.ultro.proxy.ProxyFactoryManager;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.utils.NetErrorUtil;

public class LogoutDialogActivity extends BaseCommonActivity {
    /**
     * Comes from the "activity_extra_key_username" extra; it is used to look up the account token
     * and is passed to each re-shown dialog.
     */
    private String mCurUserName;
    private LogoutControl mLogoutControl;
    /**
     * Forwarded to both logout protocols and to logoutAndClear when the login status turns out to
     * be invalid.
     */
    private boolean mIsCloudCleanData;
    /**
     * True when launched with "extra_activity_from_sdk_key"; it switches token-expiry handling to
     * a local logout and skips the red-dot reset.
     */
    private boolean mIsFromSDK;
    /**
     * Set from a successful bind check; when both this and mPasskey are non-empty after a
     * successful lock-screen check, the fast password-change page opens instead of the security
     * page.
     */
    private String mProcessToken;
    private String mPasskey;
    /**
     * Created in initData and released and nulled in onDestroy; it drives both the first check and
     * the password verification.
     */
    private IFindPhoneLogoutProxy mFindPhoneLogoutControl;

    /**
     * Attached to LogoutControl as the forgot-password listener once the control exists; the
     * keyboard is hidden first so it does not cover the next page.
     */
    private final View.OnClickListener mFgtClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLogoutControl.hideSoftKeyboard();
            // The old flow is used only when both tests hold: ROM code 9 on Android P goes to the
            // old flow, while ROM 9 on Android Q, or ROM 10 on any version, tries the lock-screen
            // check.
            if (UCRuntimeEnvironment.mRomVersionCode < 10 && !Version.hasQ()) {
                // 低版本ROM且非Android Q时，不使用锁屏密码验证功能
                execOldVerifyProcess();
            } else {
                // ROM 10 及以上或 Android Q
                verifyScreenPassIfNeeded();
            }
        }
    };

    /**
     * 是否需要验证安全校验
     */
    private void verifyScreenPassIfNeeded() {
        // The bind check needs the default account's auth token, so without an account or token
        // the code falls back to the security-page flow.
        DBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity == null || TextUtils.isEmpty(accountEntity.authToken)) {
            execOldVerifyProcess();
            return;
        }

        IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback
                = new IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {

            @Override
            public void onResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> resp) {
                if (resp != null) {
                    if (resp.isSuccess() && resp.data != null) {
                        CheckBindScreenPassProtocol.CheckBindScreenPassResult result = resp.data;
                        // Both values are stored before the bind state is checked, so
                        // onActivityResult can later choose between the fast and the normal
                        // password-change path.
                        mProcessToken = result.processToken;
                        mPasskey = resp.data.passkey;
                        if ("binded".equals(resp.data.binded)) {
                            String tips = getString(R.string.uc_verify_screen_pass_tips2);
                            // verifyScreenPass returning false means the lock-screen prompt could
                            // not be started, so the security-page flow is used instead.
                            if (!KeyguardUtils.verifyScreenPass(LogoutDialogActivity.this, tips)) {
                                // 无法发起锁屏密码验证时，走旧流程
                                execOldVerifyProcess();
                            }
                        } else {
                            // 已登录账号未绑定锁屏密码
                            execOldVerifyProcess();
                        }
                        // Returning here keeps a successful response from also reaching the
                        // fallback at the end of the method.
                        return;
                    }
                    // A failed response with an error records the error code under event 102107
                    // and then still falls through to the fallback.
                    if (resp.error != null) {
                        new StatisticsHelper.StatBuilder().logTag("102")
                                .eventId("102107")
                                .putInfo(StatisticsHelper.K_VERIFY_SCENES, "RESET_PASSWORD_LOGIN")
                                .putInfo(StatisticsHelper.K_FAIL_ID, resp.error.code)
                                .statistics();
                    }
                }

                // Reached for a null response, a failed response, or a success whose data is null;
                // each of these uses the security-page flow.
                execOldVerifyProcess();
            }
        };
        // The bind check is made for the "RESET_PASSWD" scene using the default account's token,
        // not the token of mCurUserName.
        BindScreenPassModel.checkBindScreenPass(accountEntity.authToken, "RESET_PASSWD", callback);
    }

    /**
     * Requests the security page for "findPassword" with the current user's token; the callbacks
     * show the loading dialog when the request starts and hide it when it ends.
     */
    private void execOldVerifyProcess() {
        SecurityJumpHelper.requestSecurityUrl(getSelfContext(),
                false,
                new SecurityJumpHelper.SecurityJumpCallback() {

                    @Override
                    public void onDealOthers(String code, String message) {
                        hideLoadingDialog();
                        // An invalid login status clears the local account, passing the clean-data
                        // flag, and closes this screen rather than showing a message.
                        if (NetErrorUtil.isLoginStatusInvalidate(code)) {
                            ProxyFactoryManager.getInstance().provideLogoutAndClearProxy()
                                    .logoutAndClear(getApplicationContext(), mIsCloudCleanData);
                            finish();
                        } else if (!TextUtils.isEmpty(message)) {
                            CustomToast.showToast(getSelfContext(), message);
                        } else {
                            // With neither a login-status code nor a server message, a generic
                            // client failure with status 6 is reported.
                            clientFailStatus(6);
                        }
                    }

                    @Override
                    public void onFinishReq() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNetFail(int code) {
                        clientFailStatus(code);
                    }

                    @Override
                    public void onStartReq() {
                        showLoadingDialog(false);
                    }
                },
                NewDBHandlerHelper.getTokenByName(mCurUserName),
                "findPassword", false, 652, false);
    }

    @Override
    protected String currentPageId() {
        return StatisticsHelper.V_PAGE_MODIFY_LOGOUT;
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // These are the same codes that are broadcast as UserEntity results: 30001001 re-shows the
        // dialog and 30001004 closes the screen.
        switch (msg.what) {
            // 重新显示注销弹框
            case 30001001:
                // The null check is needed because mLogoutControl exists only after the find-phone
                // check has answered.
                if (mLogoutControl != null) {
                    mLogoutControl.showLogoutDialog(mCurUserName);
                }
                break;
            // 取消注销
            case 30001004:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Reads the launch extras; the clean-data and SDK flags default to false when missing.
     */
    private void initData() {
        mCurUserName = getIntent().getStringExtra("activity_extra_key_username");
        mIsCloudCleanData = getIntent().getBooleanExtra("activity_extra_key_flag_clean_data", false);
        mIsFromSDK = getIntent().getBooleanExtra("extra_activity_from_sdk_key", false);
        if (TextUtils.isEmpty(mCurUserName) || !NewDBHandlerHelper.isUserLogin(mCurUserName)) {
            finish();
        }

        // The proxy reports through this callback: loading() while it checks, then isNeedVerifyPwd
        // once with the answer.
        IFindPhoneLogoutProxy.FindPhoneStatusCallback callback = new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {
            @Override
            public void loading() {
                showLoadingDialog(false);
            }

            @Override
            public void isNeedVerifyPwd(boolean isNeedVerifyPwd) {
                // Posting through mHandler runs dialog creation on the handler's looper whatever
                // thread the proxy calls back on, and onDestroy can drop it if the screen is
                // already gone.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // This is the only place mLogoutControl is assigned, so every later use of
                        // it depends on this callback having run; the verify flag is fixed into
                        // the logout callback here.
                        mLogoutControl = new LogoutControl(LogoutDialogActivity.this, getLogoutCallback(isNeedVerifyPwd), isNeedVerifyPwd);
                        mLogoutControl.setFgtPswClickLsn(mFgtClickListener);
                        mLogoutControl.showLogoutDialog(mCurUserName);
                    }
                });
            }
        };
        mFindPhoneLogoutControl = AccountProxyFactoryManager.getInstance().provideFindPhoneLogoutProxy(callback);
        // The check runs asynchronously, and the dialog first appears when isNeedVerifyPwd is
        // called.
        mFindPhoneLogoutControl.checkFindPhoneIsOpen(this);
    }

    private LogoutControl.LogoutCallBack getLogoutCallback(boolean isNeedVerifyPwd) {
        return new LogoutControl.LogoutCallBack() {
            @Override
            public void onCancleLogout() {
                cancelLogout();
            }

            @Override
            public void onSubmitLogout() {
                Utilities.hideSoftInput(getSelfContext());
                // With verification, the typed password goes to the find-phone proxy first;
                // without it, success is handled locally and the plain logout request is then sent
                // with whatever password the dialog holds.
                if (isNeedVerifyPwd) {
                    requestVerifyPwd();
                } else {
                    dealLogoutSuccess();
                    requestLogout();
                }
            }

        };
    }

    /**
     * Tells listeners the logout was cancelled through the same broadcast action used for success,
     * using code 30001004, then closes the screen.
     */
    private void cancelLogout() {
        // 取消
        UserEntity entity = new UserEntity(30001004, "cancle", "", "");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        intent.putExtra("EXTRA_RESULT_ACCOUNT_ENTITY", entity);
        manager.sendBroadcast(intent);

        finish();
    }

    private void requestLogout() {
        // The request carries the account token and the password typed into the dialog; the
        // protocol also gets the user name and the clean-data flag.
        LogoutProtocolV5.LogoutParam logoutParam = new LogoutProtocolV5.LogoutParam(NewDBHandlerHelper.getTokenByName(mCurUserName), mLogoutControl.getPassword());
        LogoutProtocolV5 protocol = new LogoutProtocolV5();
        protocol.mLogoutName = mCurUserName;
        protocol.mIsCloudCleanData = this.mIsCloudCleanData;
        requestLogout(protocol, logoutParam);
    }

    private void requestLogoutAfterVerifyPwd(String ticketNo) {
        // This variant sends only the ticket from password verification, with no token or
        // password.
        LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam logoutParam = new LogoutAfterVerifyPwdProtocol.LogoutAfterVerifyPwdParam(ticketNo);
        LogoutAfterVerifyPwdProtocol protocol = new LogoutAfterVerifyPwdProtocol();
        protocol.mLogoutName = mCurUserName;
        protocol.mIsCloudCleanData = this.mIsCloudCleanData;
        requestLogoutAfterVerifyPwd(protocol, logoutParam);
    }

    private void requestLogout(SecurityProtocol<CommonResponse<LogoutProtocolV5.LogoutResult>> protocol, INetParam netParam) {
        // 隐藏密码输入框
        mLogoutControl.hideDialog();
        INetResult<CommonResponse<LogoutProtocolV5.LogoutResult>> callback = new INetResult<CommonResponse<LogoutProtocolV5.LogoutResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutProtocolV5.LogoutResult> commonResponse) {

            }

            @Override
            public void onFail(int statusCode) {
            }
        };
        // The request is tagged with this activity's hashCode, the same tag used for the
        // verify-password request.
        protocol.sendRequestByJson(hashCode(), netParam, callback);
    }

    private void requestLogoutAfterVerifyPwd(SecurityProtocol<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>> protocol, INetParam netParam) {
        // 隐藏密码输入框
        mLogoutControl.hideDialog();
        // 显示进度框
        showLoadingDialog(true, R.string.progress_title_logout);
        INetResult<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>> callback = new INetResult<CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> commonResponse) {
                hideLoadingDialog();
                if (commonResponse != null) {
                    // A non-null response is passed on whether or not it succeeded;
                    // verifyFindPhoneLogoutResult sorts out success from failure.
                    verifyFindPhoneLogoutResult(commonResponse);
                } else {
                    CustomToast.showToast(getSelfContext(), R.string.dialog_net_error_title);
                    mLogoutControl.showLogoutDialog(mCurUserName);
                }
            }

            @Override
            public void onFail(int statusCode) {
                clientFailStatus(statusCode);
                mLogoutControl.showLogoutDialog(mCurUserName);
            }
        };
        protocol.sendRequestByJson(hashCode(), netParam, callback);
    }

    private void requestVerifyPwd() {
        // 隐藏密码输入框
        mLogoutControl.hideDialog();
        // 显示进度框
        showLoadingDialog(true, R.string.progress_title_validate);
        INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> callback = new INetResult<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {

            @Override
            public void onSuccess(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> commonResponse) {
                // A null response closes the whole screen, unlike the other failures here, which
                // re-show the dialog.
                if (commonResponse == null) {
                    hideLoadingDialog();
                    CustomToast.showToast(getSelfContext(), R.string.dialog_net_error_title);
                    finish();
                    return;
                }
                // Continuing needs a successful response, non-null data, and a ticket that passes
                // checkTicketAvail.
                if (commonResponse.isSuccess() && commonResponse.data != null && commonResponse.data.checkTicketAvail()) {
                    String ticketNo = commonResponse.data.ticketNo;
                    notifyFindPhoneClose(ticketNo);
                    return;
                }
                hideLoadingDialog();
                if (commonResponse.error != null) {
                    String errorCode = commonResponse.error.code;
                    // Codes 3040 and 3031 mean the token has expired; they are compared as strings
                    // ignoring case, so an error code "3031" leads to re-signin rather than a
                    // toast.
                    if (String.valueOf(3040).equalsIgnoreCase(errorCode)
                            || String.valueOf(3031).equalsIgnoreCase(errorCode)) {
                        // token过期，则提示用户过期，跳转登录
                        mLogoutControl.hideDialog();
                        CommonJumpHelper.jumpToReSignin(LogoutDialogActivity.this, mCurUserName, mHandler);
                    } else {
                        CustomToast.showToast(mContext, commonResponse.error.message);
                    }
                } else {
                    CustomToast.showToast(getSelfContext(), R.string.dialog_net_error_title);
                }
                // 恢复密码输入框（密码错误的情况）
                mLogoutControl.showLogoutDialog(mCurUserName);
            }

            @Override
            public void onFail(int statusCode) {
                clientFailStatus(statusCode);
                // 恢复密码输入框（网络状况不好的情况）
                mLogoutControl.showLogoutDialog(mCurUserName);
            }
        };
        // The password check is sent through the find-phone proxy with the current token and typed
        // password, tagged with this activity's hashCode.
        mFindPhoneLogoutControl.requestVerifyLogoutPwd(this.hashCode(), NewDBHandlerHelper.getTokenByName(mCurUserName), mLogoutControl.getPassword(), callback);
    }

    /**
     * Only after find-phone accepts the ticket is the ticket-based logout sent; a refusal shows an
     * error, hides the progress dialog and re-shows the logout dialog.
     */
    private void notifyFindPhoneClose(final String ticketNo) {
        IFindPhoneLogoutProxy.FindPhoneLogoutCallback callback = new IFindPhoneLogoutProxy.FindPhoneLogoutCallback() {
            @Override
            public void isLogoutSuccess(boolean isSuccess) {
                // The result is posted to mHandler so the follow-up request or the UI changes run
                // on the handler's looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            requestLogoutAfterVerifyPwd(ticketNo);
                        } else {
                            CustomToast.showToast(mContext, R.string.dialog_logout_fail_of_findphone_error);
                            hideLoadingDialog();
                            mLogoutControl.showLogoutDialog(mCurUserName);
                        }
                    }
                });
            }
        };
        mFindPhoneLogoutControl.notifyFindPhoneClose(mContext, ticketNo, callback);
    }

    /**
     * Handles the ticket-based logout response: success reports event 102205 as a success and
     * finishes through dealLogoutSuccess. A failure with an error records its code and maps it
     * through dealLogoutFailed, and any failure re-shows the dialog.
     */
    public void verifyFindPhoneLogoutResult(CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> commonResponse) {
        hideLoadingDialog();
        StatisticsHelper.StatBuilder statistics = new StatisticsHelper.StatBuilder().logTag("102").eventId("102205");
        if (commonResponse.isSuccess()) {
            statistics.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS);
            statistics.statistics();
            dealLogoutSuccess();
        } else {
            if (commonResponse.error != null) {
                statistics.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).putInfo(StatisticsHelper.K_FAIL_ID, commonResponse.getCode());
                statistics.statistics();
                // The code string is converted with Utilities.getInt; for example, an error code
                // "3008" becomes 3008 and shows the centered wrong-password toast.
                dealLogoutFailed(Utilities.getInt(commonResponse.getCode()), commonResponse.getMessage());
            } else {
                // A failure with no error object gets the generic server-error text instead of a
                // mapped message.
                CustomToast.showToast(this, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
            }
            mLogoutControl.showLogoutDialog(mCurUserName);
        }
    }

    /**
     * Same decision logic as verifyFindPhoneLogoutResult, applied to the LogoutProtocolV5 result
     * type.
     */
    public void verifyResult(CommonResponse<LogoutProtocolV5.LogoutResult> commonResponse) {
        hideLoadingDialog();
        StatisticsHelper.StatBuilder statistics = new StatisticsHelper.StatBuilder().logTag("102").eventId("102205");
        if (commonResponse.isSuccess()) {
            statistics.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS);
            statistics.statistics();
            dealLogoutSuccess();
        } else {
            if (commonResponse.error != null) {
                statistics.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL).putInfo(StatisticsHelper.K_FAIL_ID, commonResponse.getCode());
                statistics.statistics();
                dealLogoutFailed(Utilities.getInt(commonResponse.getCode()), commonResponse.getMessage());
            } else {
                CustomToast.showToast(this, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
            }
            mLogoutControl.showLogoutDialog(mCurUserName);
        }
    }

    /**
     * 注销账号被服务器拒绝
     */
    private void dealLogoutFailed(int code, String errorMsg) {
        // 3031 and 3040 mean an expired token, 3008 a wrong password, 5001 a server error and 1504
        // a bad password format; any other code uses the server message, or ErrorStringProvider
        // when the message is empty.
        switch (code) {
            case 3031:
            case 3040:
                //  token过期，则提示用户过期，跳转登录
                mLogoutControl.hideDialog();
                // SDK callers get a local logout and clear, while in-app callers are sent to sign
                // in again for this user.
                if (mIsFromSDK) {
                    ProxyFactoryManager.getInstance().provideLogoutAndClearProxy().logoutAndClear(this);
                } else {
                    CommonJumpHelper.jumpToReSignin(this, mCurUserName, mHandler);
                }
                break;
            case 3008:
                CustomToast.showToast(this, Gravity.CENTER, R.string.dialog_check_password_pwd_error);
                break;
            case 5001:
                CustomToast.showToast(this, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
                break;
            case 1504:
                // 密码格式错误
                CustomToast.showToast(this, R.string.dialog_check_password_pwd_format_error);
                break;
            default:
                if (!TextUtils.isEmpty(errorMsg)) {
                    CustomToast.showToast(this, errorMsg);
                } else {
                    CustomToast.showToast(mContext, ErrorStringProvider.getErrorMsg(this, code, errorMsg));
                }
                break;
        }
    }

    /**
     * 注销账号成功
     */
    private void dealLogoutSuccess() {
        // Hides the dialog, shows the success toast, and resets the red dot only for in-app
        // callers. It then records success for the user through SDKLogoutResultProxy, broadcasts
        // code 30001001 and closes the screen.
        mLogoutControl.hideDialog();
        CustomToast.showToast(this, R.string.dialog_logout_success);
        if (!mIsFromSDK) {
            RedDotUtil.update(this, 0);
        }
        // A response is built locally with only the success flag set, so the database write does
        // not depend on any server reply.
        CommonResponse<LogoutProtocolV5.LogoutResult> commonResponse = new CommonResponse<>();
        commonResponse.setSuccess(true);
        SDKLogoutResultProxy.getInstance().writeToDatabase(this, commonResponse, mCurUserName, false);
        // 广播通知注销完成
        UserEntity entity = new UserEntity(30001001, "success", "", "");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        intent.putExtra("EXTRA_RESULT_ACCOUNT_ENTITY", entity);
        manager.sendBroadcast(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Runs on every resume, not just at creation. The value computed from the fixed string and
        // the user-center package name must equal the Intent's "packageTag" extra, and a missing
        // extra also fails the check and closes the screen.
        if (!HmacHelper.hmacSign("hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo",
                PublicContext.USERCENTRT_PKG_NAGE).equals(intent.getStringExtra("packageTag"))) {//验签数据
            finish();
        }
    }

    @Override
    protected void onTaskCancel(int taskId) {
        super.onTaskCancel(taskId);
        // Only task 1 is handled: re-showing the dialog after a cancelled task lets the user try
        // again.
        switch (taskId) {
            case 1:
                // 任务取消后重新显示注销弹框
                mLogoutControl.showLogoutDialog(mCurUserName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder()
                .logTag("102")
                .eventId("102107");
        // Request 6000 carries the lock-screen check result; it is recorded under event 102107
        // with the RESET_PASSWORD_LOGIN scene for both success and failure.
        switch (requestCode) {
            case 6000:
                if (resultCode == RESULT_OK) {
                    // 验证成功
                    statBuilder.putInfo(StatisticsHelper.K_VERIFY_SCENES, "RESET_PASSWORD_LOGIN")
                            .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_SUCCESS)
                            .statistics();

                    // Both values come from the earlier bind check; if either is empty, a
                    // successful lock-screen check still goes through the security-page flow.
                    if (!TextUtils.isEmpty(mProcessToken) && !TextUtils.isEmpty(mPasskey)) {
                        // 极速修改密码，5.6页面
                        launchModifyUserPwdActivityV5_6();
                    } else {
                        // 普通修改密码（有验证）
                        execOldVerifyProcess();
                    }

                } else {
                    // 验证失败
                    statBuilder.putInfo(StatisticsHelper.K_VERIFY_SCENES, "RESET_PASSWORD_LOGIN")
                            .putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_FAIL)
                            .statistics();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the password-change page in its 5.6 version, passing the user name, process token and
     * passkey; this activity is not finished, so it is still there when the user comes back.
     */
    private void launchModifyUserPwdActivityV5_6() {
        StatisticsHelper.onEvent("42202");
        StatisticsHelper.onEvent("43101");

        Intent intent = new Intent(this, ModifyUserPwdActivity.class);
        intent.putExtra("activity_extra_key_username", mCurUserName);
        intent.putExtra(ModifyUserPwdActivity.EXTRA_PAGE_VERSION, ModifyUserPwdActivity.VALUE_PAGE_VERSION_5_6);
        intent.putExtra(ModifyUserPwdActivity.EXTRA_PROCESS_TOKEN, mProcessToken);
        intent.putExtra(ModifyUserPwdActivity.EXTRA_SECRET_KEY, mPasskey);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Cancelling first sends the 30001004 broadcast and calls finish before the default back
        // handling runs.
        cancelLogout();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every close path, including the ones inside callbacks, goes through here, so the current
        // dialog and the loading dialog are removed before the activity finishes.
        removeMyCurrentdialog();
        hideLoadingDialog();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The find-phone proxy is released first and the field is nulled, so later null checks can
        // tell it is gone.
        if (mFindPhoneLogoutControl != null) {
            mFindPhoneLogoutControl.onDestory(getSelfContext());
            mFindPhoneLogoutControl = null;
        }
        super.onDestroy();
        if (mHandler != null) {
            // Passing null drops all pending posts, including queued dialog-building or follow-up
            // Runnables from the proxy callbacks, so they do not run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLogoutControl != null) {
            mLogoutControl.hideDialog();
        }
    }
}
