package com.platform.usercenter.account.presentation.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.ui.BaseCommonFragment;

/**
 * 快速注册: 输入发到手机(或邮箱)的验证码; 校验通过后由注册页进入设置密码
 */
public class QuickRegisterCheckSmsCodeFragment extends BaseCommonFragment implements
        QuickRegisterContract.IQuickRegisterView, View.OnClickListener {

    private boolean mIsEmail;
    private String mCountryCode;
    private String mUserName;
    private String mProcessToken;
    private EditText mCodeEdit;

    private QuickRegisterContract.IQuickRegisterPresenter mPresenter;
    private QuickRegisterContract.IQuickRegisterCallback mCallback;

    public static QuickRegisterCheckSmsCodeFragment newInstance(boolean isEmail, String countryCode, String userName,
            String processToken) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView.
        args.putBoolean("EXTRA_REGITSER_TYPE_ISEMAIL", isEmail);
        args.putString("EXTRA_REGITSER_COUNTRYCALLINGCODE", countryCode);
        args.putString("EXTRA_REGITSER_NAME", userName);
        args.putString("EXTRA_REGITSER_PROCESSTOKEN", processToken);
        QuickRegisterCheckSmsCodeFragment fragment = new QuickRegisterCheckSmsCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IQuickRegisterCallback, or this cast throws
        // ClassCastException on attach.
        mCallback = (QuickRegisterContract.IQuickRegisterCallback) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_check_sms_code, container, false);
        // getArguments is non-null only for a fragment made through newInstance.
        mIsEmail = getArguments().getBoolean("EXTRA_REGITSER_TYPE_ISEMAIL");
        mCountryCode = getArguments().getString("EXTRA_REGITSER_COUNTRYCALLINGCODE");
        mUserName = getArguments().getString("EXTRA_REGITSER_NAME");
        mProcessToken = getArguments().getString("EXTRA_REGITSER_PROCESSTOKEN");
        TextView tips = Views.findViewById(view, R.id.tv_sms_code_tips);
        // Only a masked form of the account is shown.
        String account = mIsEmail ? Utilities.hideEmail(mUserName) : Utilities.hideMobile(mUserName);
        tips.setText(getString(R.string.uc_register_code_sent_tips,
                mIsEmail || TextUtils.isEmpty(mCountryCode) ? "" : mCountryCode.trim() + " ", account));
        mCodeEdit = Views.findViewById(view, R.id.et_sms_code);
        Button next = Views.findViewById(view, R.id.btn_check_sms_code);
        next.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_sms_code) {
            // Trimmed, so a code of spaces alone counts as empty.
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                CustomToast.showToast(BaseApp.mContext, R.string.uc_register_code_empty);
                return;
            }
            // Offline: the host shows the message and nothing is sent.
            if (mCallback.showNetErrorIfNeed()) {
                return;
            }
            Utilities.hideSoftKeyboard(mCodeEdit);
            // mPresenter comes from setPresenter, which must have run before the first click.
            mPresenter.checkSmsCode(hashCode(), mIsEmail, mProcessToken, code, mCallback);
        }
    }

    @Override
    public void setPresenter(QuickRegisterContract.IQuickRegisterPresenter presenter) {
        mPresenter = presenter;
    }
}
