/*
 * Runs a re-sign-in flow for a stored account whose token has to be refreshed.
 * prepareRefreshAccount first checks the stored token with the server. Whatever the outcome, it
 * then shows one password dialog, which is created lazily and reused. The server's reply can
 * replace the user name, the display name and the dialog title. Submitting sends the password with
 * the stored token through clickResignin, and verifyResult either finishes the activity or shows
 * the dialog again. Cancelling logs out and clears stored data. Both the success and the cancel
 * outcome can be reported to the caller through an optional Messenger as message 20001000 carrying
 * a UserEntity.
 */
package com.platform.usercenter.account.presentation.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.login.RefreshTokenProtocolV5;
import com.platform.usercenter.account.domain.interactor.login.TokenIllegalRefreshAccountProtocol;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.security.SecurityJumpHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.ultro.proxy.ProxyFactoryManager;
import com.platform.usercenter.utils.NetErrorUtil;

public class RefreshTokenControl {
    /**
     * Built on the first showResignInDialog call and reused afterwards; hideResignInDialog only
     * dismisses it and never clears the field.
     */
    private AlertDialog mRefreshTokenDialog;
    private RefreshTokenView mRefreshTokenView;
    /**
     * App info of the requesting app, read once from the global manager and sent with the password
     * refresh request.
     */
    private final AppInfo mReqAppInfo;
    /**
     * Name used to look up the stored token; overwritten by the server's userName after the token
     * check, and clickResignin sends nothing while it is empty.
     */
    private String mReqUserName;
    private String mShowName;
    /**
     * Applied to the dialog every time it is shown; it starts as the resign-in tip formatted with
     * mShowName and may be replaced by the server's expiredMessage.
     */
    private String mDialogTitle;

    private BaseCommonActivity mActivity;
    /**
     * Optional; when null, no result is sent anywhere.
     */
    private final Messenger mOuterMessenger;

    public RefreshTokenControl(BaseCommonActivity activity, String showName, String reuUserName, Messenger outerMessenger) {
        mActivity = activity;
        mReqUserName = reuUserName;
        mShowName = showName;
        mReqAppInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        mRefreshTokenView = new RefreshTokenView(mActivity);
        mOuterMessenger = outerMessenger;
        mDialogTitle = getResources().getString(R.string.dialog_resignin_tips, mShowName);
        // The forgot-password link is made visible and wired only when a non-empty showName was
        // given; otherwise it keeps the layout's own visibility.
        if (!TextUtils.isEmpty(showName)) {
            setFgtPswClickLsn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecurityJumpHelper.requestSecurityUrl(mActivity, new SecurityJumpHelper.SecurityJumpCallback() {

                        @Override
                        public void onDealOthers(String errorCode, String errorMsg) {
                            // When the server message is non-empty it is shown together with its
                            // code; otherwise the failure goes to clientFailStatus with code 6.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                NetErrorUtil.showErrorToast(mActivity, errorCode, errorMsg);
                            } else {
                                mActivity.clientFailStatus(6);
                            }
                        }

                        @Override
                        public void onFinishReq() {
                            mActivity.hideLoadingDialog();
                        }

                        @Override
                        public void onNetFail(int netCode) {
                            mActivity.clientFailStatus(netCode);
                        }

                        @Override
                        public void onStartReq() {
                            mActivity.showLoadingDialog(false);
                        }
                    }, null, "unLoginFindPassword");
                    mActivity.showLoadingDialog(false);
                }
            });
        }
    }

    /**
     * Public entry point; the dialog appears only after the token-check request calls back, on
     * success or failure.
     */
    public void checkAndShowRefreshDialog() {
        prepareRefreshAccount();
    }

    /**
     * Positive-button handler: an empty password, or showNetErrorToast returning true, leaves the
     * dialog open and sends nothing; otherwise the dialog closes and the password is submitted.
     */
    private DialogInterface.OnClickListener mSubmitClickLsn = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!mRefreshTokenView.checkPasswordAvalable()) {
                return;
            }
            hideResignInDialog();
            clickResignin();
        }
    };

    private DialogInterface.OnClickListener mLogoutClickLsn = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clickCancel();
        }
    };


    /**
     * Cancel path: logs out with clearAll true, reports 30001004 (sent as "cancel") to the outer
     * messenger if one is set, then finishes the activity.
     */
    public void clickCancel() {
        hideResignInDialog();
        callbackAndExit(true);
    }

    private void callbackAndExit(boolean clearAll) {
        cleanLoginAccount(clearAll);
        sendValidateResultIfNeed(30001004);
        mActivity.finish();
    }

    private void cleanLoginAccount(boolean isClearDB) {
        ProxyFactoryManager.getInstance().provideLogoutAndClearProxy().logoutAndClear(mActivity, isClearDB);
    }

    /**
     * An empty mReqUserName returns silently, so neither the dialog nor a loading indicator is
     * shown.
     */
    private void clickResignin() {
        if (TextUtils.isEmpty(mReqUserName)) {
            return;
        }
        mActivity.hideLoadingDialog();
        // The password is read before hiding the dialog; the field keeps its text, so a re-shown
        // dialog still holds what the user typed.
        String password = mRefreshTokenView.getPassword();
        hideResignInDialog();
        mActivity.showLoadingDialog(false, R.string.progress_title_login);
        // The token is looked up by the current mReqUserName, which may already be the
        // server-supplied name from the token check.
        RefreshTokenProtocolV5.RefreshTokenProtocolParamV5 param = new RefreshTokenProtocolV5.RefreshTokenProtocolParamV5(NewDBHandlerHelper.getTokenByName(mReqUserName), password);
        // hashCode() serves as this instance's request tag; on failure, or on a null response, the
        // dialog is shown again so the user can retry.
        new RefreshTokenProtocolV5(true).sendRequestByJson(hashCode(), param, mReqAppInfo, new INetResult<CommonResponse<LoginResult>>() {
            @Override
            public void onFail(int errorCode) {
                mActivity.hideLoadingDialog();
                mActivity.clientFailStatus(errorCode);
                showResignInDialog();
            }

            @Override
            public void onSuccess(CommonResponse<LoginResult> response) {
                mActivity.hideLoadingDialog();
                if (response != null) {
                    verifyResult(response);
                } else {
                    CustomToast.showToast(mActivity, R.string.dialog_net_error_title);
                    showResignInDialog();
                }
            }
        });
    }

    /**
     * Sends the token check first and only then shows the loading dialog; each callback hides it
     * and ends in showResignInDialog.
     */
    private void prepareRefreshAccount() {
        final SecurityProtocol<CommonResponse<TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult>> protocol = new TokenIllegalRefreshAccountProtocol();
        TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshParam param = new TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshParam(NewDBHandlerHelper.getTokenByName(mReqUserName));
        INetResult<CommonResponse<TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult>> netResult = new INetResult<CommonResponse<TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult>>() {
            @Override
            public void onFail(int errorCode) {
                if (mActivity != null) {
                    mActivity.hideLoadingDialog();
                }
                showResignInDialog();
            }

            @Override
            public void onSuccess(CommonResponse<TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult> resultCommonResponse) {
                if (mActivity != null) {
                    mActivity.hideLoadingDialog();
                }
                // Only a successful response with non-null data changes any state. Title
                // precedence: a non-empty expiredMessage wins; otherwise a non-empty showName
                // gives the formatted tip; otherwise the previous title stays.
                if (resultCommonResponse != null && resultCommonResponse.isSuccess()) {
                    TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult result = resultCommonResponse.data;
                    if (result != null) {
                        mReqUserName = result.userName;
                        mShowName = result.showName;
                        if (!TextUtils.isEmpty(result.expiredMessage)) {
                            mDialogTitle = result.expiredMessage;
                        } else {
                            if (!TextUtils.isEmpty(mShowName)) {
                                mDialogTitle = getResources().getString(R.string.dialog_resignin_tips, mShowName);
                            }
                        }
                        showResignInDialog();
                    } else {
                        showResignInDialog();
                    }
                } else {
                    showResignInDialog();
                }
            }
        };
        protocol.sendRequestByJson(hashCode(), param, netResult);
        if (mActivity != null) {
            mActivity.showLoadingDialog(false);
        }
    }

    public void setFgtPswClickLsn(View.OnClickListener mUnLoginFindPswClickListener) {
        mRefreshTokenView.setFgtPswClickLsn(mUnLoginFindPswClickListener);
    }

    /**
     * Resources come from the activity, so a null mActivity would throw here, including in the
     * constructor.
     */
    private Resources getResources() {
        return ((AppCompatActivity)mActivity).getResources();
    }


    /**
     * Success needs both isSuccess() and non-null data; it reports 30001001, shows a toast and
     * finishes. On failure with an error body, code "3005" shows the account-missing toast and
     * finishes, and any other code is shown with its message. Without an error body,
     * clientFailStatus(6) is used. The final showResignInDialog is skipped when finish() was
     * already called, because that method checks isFinishing.
     */
    public void verifyResult(CommonResponse<LoginResult> response) {
        if (response == null) {
            return;
        }
        boolean isSuccess;
        // These defaults are replaced only when the response carries an error body.
        String code = "-99";
        String msg = "";
        LoginResult result = response.data;
        if (response.isSuccess() && result != null) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        if (isSuccess) {
            sendValidateResultIfNeed(30001001);
            CustomToast.showToast(mActivity, R.string.dialog_check_validate_success);
            mActivity.finish();
        } else {
            if (response.error != null) {
                code = response.getCode();
                msg = response.getMessage();
                if ("3005".equalsIgnoreCase(code)) {
                    CustomToast.showToast(mActivity, R.string.activity_login_account_not_exist);
                    mActivity.finish();
                } else {
                    NetErrorUtil.showErrorToast(mActivity, code, msg);
                }
            } else {
                mActivity.clientFailStatus(6);
            }
            showResignInDialog();
        }
    }

    /**
     * Does nothing without an outer messenger. Code 30001001 sends the default account's name and
     * token when one exists; otherwise it sends "cancel" with empty strings but keeps the success
     * code. Code 30001004 sends "cancel". Any other code sends the message with a null obj. A
     * RemoteException from send is printed and not rethrown.
     */
    private void sendValidateResultIfNeed(int resultCode) {
        if (mOuterMessenger != null) {
            Message msg = Message.obtain(null, 20001000);
            if (resultCode == 30001001) {
                DBAccountEntity info = NewDBHandlerHelper.getDefaultAccount();
                if (info != null) {
                    msg.obj = new UserEntity(resultCode, "success", info.accountName, info.authToken);
                } else {
                    msg.obj = new UserEntity(resultCode, "cancel", "", "");
                }
            } else if (resultCode == 30001004) {
                msg.obj = new UserEntity(resultCode, "cancel", "", "");
            }
            try {
                mOuterMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner, non-static view, because it reads mActivity and mShowName from the enclosing
     * controller; it holds the password field and the forgot-password link of the inflated layout.
     */
    private final class RefreshTokenView extends LinearLayout {

        private PasswordInputViewV3 mPasswordText;

        public RefreshTokenView(Context context) {
            super(context);
            init(context);
        }

        public RefreshTokenView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            // Inflates dialog_resignin straight into this LinearLayout, so the password field
            // lookup just below finds its child.
            View.inflate(context, R.layout.dialog_resignin, RefreshTokenView.this);
            mPasswordText = (PasswordInputViewV3) Views.findViewById(this, R.id.dialog_resignin_et_pwd);
        }

        /**
         * Checks run in order: empty password first (toast and refocus), then the network toast
         * check. The soft keyboard is hidden only when both pass.
         */
        public boolean checkPasswordAvalable() {
            if (TextUtils.isEmpty(getPassword())) {
                CustomToast.showToast(getContext(), R.string.dialog_check_password_hint_validate);
                mPasswordText.requestFocus();
                return false;
            }
            if (mActivity.showNetErrorToast()) {
                return false;
            }
            Utilities.hideSoftKeyboard(mPasswordText);
            return true;
        }


        public AlertDialog createReSignInDialog(RefreshTokenView customDialogView, DialogInterface.OnClickListener onSubmitClick, DialogInterface.OnClickListener onCancleClick) {
            customDialogView.setTopPswHint(R.string.dialog_check_password_hint_validate);
            // This title uses mShowName as it was at creation time; showResignInDialog sets
            // mDialogTitle over it on every show.
            String title = getResources().getString(R.string.dialog_resignin_tips, mShowName);

            AlertDialog pswDialog = DialogCreator.createSupportMessageDialog(mActivity, false, true, customDialogView, title, "", ((Activity) mActivity).getString(R.string.dialog_login_tab_title), onSubmitClick, ((Activity) mActivity).getString(R.string.dialog_tips_cancel),
                    onCancleClick, null);
            // Taps outside the dialog do not dismiss it, so the user must choose submit or cancel.
            pswDialog.setCanceledOnTouchOutside(false);
            return pswDialog;
        }

        public String getPassword() {
            return mPasswordText.getInputContent();
        }

        public void setFgtPswClickLsn(View.OnClickListener click) {
            TextView findpswTipText = (TextView) Views.findViewById(this, R.id.tv_login_tv_forget_pwd);
            findpswTipText.setVisibility(View.VISIBLE);
            findpswTipText.setOnClickListener(click);

        }


        public void setInputTextChangeLsnAfterDialogShow(TextWatcher textWatcher) {
            mPasswordText.addTextChangedListener(textWatcher);
        }

        public void setPswHint(int hint) {
            mPasswordText.setInputHint(hint);
        }

        public void setTopPswHint(int hint) {
            // Clears the inline hint so that only the top hint is shown.
            mPasswordText.setInputHint("");
            mPasswordText.setTopHint(hint);
        }
    }

    private AlertDialog createReSignInDialog(RefreshTokenView customDialogView, DialogInterface.OnClickListener onSubmitClick) {
        return mRefreshTokenView.createReSignInDialog(customDialogView, onSubmitClick, mLogoutClickLsn);
    }

    /**
     * Shows the dialog only while the activity is not finishing and the dialog is not already
     * visible. In either of those cases, only the title is updated.
     */
    private void showResignInDialog() {
        if (mRefreshTokenDialog == null) {
            mRefreshTokenDialog = createReSignInDialog(mRefreshTokenView, mSubmitClickLsn);
        }
        mRefreshTokenDialog.setTitle(mDialogTitle);

        if (!((AppCompatActivity) mActivity).isFinishing() && !mRefreshTokenDialog.isShowing()) {
            mRefreshTokenDialog.show();
            // The positive listener is reapplied through CustomAlertDialog after show() on every
            // display.
            CustomAlertDialog.resetPositiveBtnClickLsn(mRefreshTokenDialog, mSubmitClickLsn);
            final Button btn = mRefreshTokenDialog.getButton(Dialog.BUTTON_POSITIVE);
            if (btn != null && btn.getVisibility() == View.VISIBLE) {
                // The submit button starts enabled only when the field already holds text; the
                // watcher added below then keeps it in step with each edit.
                if (TextUtils.isEmpty(mRefreshTokenView.getPassword())) {
                    btn.setEnabled(false);
                } else {
                    btn.setEnabled(true);
                }
            }

            Button cancelBtn = mRefreshTokenDialog.getButton(Dialog.BUTTON_NEGATIVE);

            if (btn != null && btn.getVisibility() == View.VISIBLE) {
                // Relabels the negative button with the logout text; its handler is still
                // mLogoutClickLsn.
                cancelBtn.setText(R.string.dialog_logout_title);
                mRefreshTokenView.setInputTextChangeLsnAfterDialogShow(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        btn.setEnabled(hasEditable(editable));
                    }
                });
            }
        }
    }

    /**
     * Package-private; does nothing if the dialog was never created or is already hidden.
     */
    void hideResignInDialog() {
        if (mRefreshTokenDialog != null && mRefreshTokenDialog.isShowing()) {
            mRefreshTokenDialog.dismiss();
        }
    }

}
