package com.platform.usercenter.account.presentation.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.modify.UpdateLoginPasswdProtocol;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.utils.StringUtil;

/**
 * 修改登录密码: 身份校验通过后(流程 token)输入新密码, 提交 v5.6 的修改密码
 */
public class ModifyUserPwdActivity extends BaseModToolbarActivity {
    public static final String EXTRA_PAGE_VERSION = "extra_page_version";
    public static final String VALUE_PAGE_VERSION_5_6 = "5.6";
    public static final String EXTRA_PROCESS_TOKEN = "extra_process_token";
    public static final String EXTRA_SECRET_KEY = "extra_secret_key";

    private EditText mNewPassword;
    private String mProcessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.activity_modify_user_pwd);
        setTitle(getString(R.string.modify_user_pwd_title));
        // The token from the identity check that opened this screen; sent as it is, even when
        // null.
        mProcessToken = getIntent().getStringExtra(EXTRA_PROCESS_TOKEN);
        mNewPassword = Views.findViewById(this, R.id.et_new_password);
        Button confirm = Views.findViewById(this, R.id.btn_modify_pwd_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String password = mNewPassword.getText().toString();
        // 1 empty, 2 wrong length, 3 against the password rules; any other value passes.
        int checkResult = StringUtil.checkPswIsLegal(password);
        if (checkResult == 1) {
            CustomToast.showToast(this, R.string.quick_register_set_psw_empty);
            return;
        } else if (checkResult == 2) {
            CustomToast.showToast(this, R.string.quick_register_set_psw_length_error);
            return;
        } else if (checkResult == 3) {
            CustomToast.showToast(this, R.string.quick_register_set_psw_error);
            return;
        }
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        // Needs a signed-in account with a token. The network check comes last, so its toast shows
        // only when there is an account to change.
        if (account == null || TextUtils.isEmpty(account.authToken) || showNetErrorToast()) {
            return;
        }
        // The keyboard is hidden and the loading shown before the request; both answers hide the
        // loading again.
        Utilities.hideSoftKeyboard(mNewPassword);
        showLoadingDialog(false);
        new UpdateLoginPasswdProtocol().sendRequestByJson(hashCode(),
                new UpdateLoginPasswdProtocol.Param(account.authToken, password, mProcessToken, null),
                new INetResult<CommonResponse<UpdateLoginPasswdProtocol.Result>>() {
                    @Override
                    public void onSuccess(CommonResponse<UpdateLoginPasswdProtocol.Result> response) {
                        hideLoadingDialog();
                        // Success closes the screen with RESULT_OK; a server error shows its
                        // message; anything else falls back to the fixed failure status.
                        if (response != null && response.isSuccess()) {
                            CustomToast.showToast(ModifyUserPwdActivity.this, R.string.modify_user_pwd_success);
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null && response.error != null) {
                            CustomToast.showToast(ModifyUserPwdActivity.this, response.error.message);
                        } else {
                            clientFailStatus(6);
                        }
                    }

                    @Override
                    public void onFail(int failCode) {
                        hideLoadingDialog();
                        // The failure code is passed on unchanged.
                        clientFailStatus(failCode);
                    }
                });
    }
}
