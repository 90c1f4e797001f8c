/*
 * Shows the last registration step, where the user picks a password for an account already
 * verified by email or mobile and submits it. newInstance stores the account, calling code,
 * process token and flow flags in the arguments. onCreateView reads them in initData before
 * initView, which needs them to build the tip text. Submitting checks the network and the password
 * locally, then passes everything to the presenter with the host Activity as result callback. In
 * the one-key flow a link lets the user switch to quick registration through that same callback.
 */
package com.platform.usercenter.account.presentation.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.utils.StringUtil;

public class RegisterSetPwdFragment extends BaseCommonFragment implements QuickRegisterContract.IQuickRegisterView, View.OnClickListener {

    /**
     * Only this key is a constant; the other argument keys are written as literals in both
     * newInstance and initData, so a rename must change both places.
     */
    private static final String KEY_EXTRA_REGISTER_FROM_ONEKEY = "EXTRA_REGISTER_FROM_ONEKEY";
    private PasswordInputViewV3 mEditPassword1;
    /**
     * Token from the earlier steps, sent as the extra value of the set-password request.
     */
    private String mProcessToken;
    private String mRegisterName;
    private boolean mIsEmail;
    private String mCallingCountryCode;

    private QuickRegisterContract.IQuickRegisterPresenter mPresenter;

    /**
     * Host Activity, cast in onAttach; it receives both the set-password result and the switch to
     * quick registration.
     */
    private QuickRegisterContract.IRegisterResultCallback mCallback;
    private TextView mSetPwdTips;
    private Button mSubmitBtn;

    /**
     * Keeps the submit button enabled only while the field has text; length and content rules are
     * checked later, on submit.
     */
    private TextWatcherAdapter mTextWatcherPsw = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            String password = mEditPassword1.getInputContent();
            mSubmitBtn.setEnabled(!TextUtils.isEmpty(password));
        }
    };

    private boolean mIsOnekey;

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * Requires the arguments written by newInstance; getArguments() returns null for a fragment
     * created without them.
     */
    private void initData() {
        mProcessToken = getArguments().getString("EXTRA_REGITSER_PROCESSTOKEN");
        mRegisterName = getArguments().getString("EXTRA_REGITSER_NAME");
        mCallingCountryCode = getArguments().getString("EXTRA_REGITSER_COUNTRYCALLINGCODE");
        mIsOnekey = getArguments().getBoolean(KEY_EXTRA_REGISTER_FROM_ONEKEY);
        mIsEmail = getArguments().getBoolean("EXTRA_REGITSER_TYPE_ISEMAIL");
    }

    private void initView(View view) {
        mSubmitBtn = (Button) Views.findViewById(view, R.id.fragment_register_nextstep_btn);
        mSubmitBtn.setOnClickListener(this);
        mEditPassword1 = (PasswordInputViewV3) Views.findViewById(view, R.id.input_password_layout_1);
        mEditPassword1.requestFocus();
        mEditPassword1.addTextChangedListener(mTextWatcherPsw);
        mEditPassword1.setPwdVisibility(true);
        mSetPwdTips = (TextView) Views.findViewById(view, R.id.tv_pwd_tips);
        // showTips and bolder are built from the same pieces so that bolder appears verbatim
        // inside the tip; the email branch passes "" as the prefix, so only the masked address is
        // bold.
        String showTips, bolder;
        if (mIsEmail) {
            showTips = getString(R.string.uc_register_setpwd_tips, "", Utilities.hideEmail(mRegisterName));
            bolder = Utilities.hideEmail(mRegisterName);
        } else if (TextUtils.isEmpty(mCallingCountryCode)) {
            showTips = getString(R.string.uc_register_setpwd_tips,
                    DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix + " ", Utilities.hideMobile(mRegisterName));
            bolder = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix + " " + Utilities.hideMobile(mRegisterName);
        } else {
            showTips = getString(R.string.uc_register_setpwd_tips, mCallingCountryCode.trim() + " ", Utilities.hideMobile(mRegisterName));
            bolder = mCallingCountryCode.trim() + " " + Utilities.hideMobile(mRegisterName);
        }

        // show the masked account in bold inside the tip text
        int boldLength = bolder.length();
        // The span starts where bolder is found and spans its length; SPAN_EXCLUSIVE_INCLUSIVE
        // also bolds text later inserted at its end.
        int startIndex = showTips.indexOf(bolder);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder builder = new SpannableStringBuilder(showTips);
        builder.setSpan(boldSpan, startIndex, startIndex + boldLength,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSetPwdTips.setText(builder);
        TextView tvUseOther = (TextView) Views.findViewById(view, R.id.tv_use_other);

        if (mIsOnekey) {
            // The region check only swaps the link text for CN; the link itself shows in every
            // one-key case.
            if ("CN".equalsIgnoreCase(UCDeviceInfoUtil.getCurRegion())) {
                tvUseOther.setText(R.string.uc_register_use_other1);
            }
            tvUseOther.setVisibility(View.VISIBLE);
            tvUseOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.jumpToQuickRegister();
                    }
                }
            });
        } else {
            tvUseOther.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps all inputs in the arguments bundle, which Android restores when the fragment is
     * recreated; processToken later becomes the request's extra value.
     */
    public static RegisterSetPwdFragment newInstance(boolean isEmail,
                                                     boolean isOnekey, String account, String callingCountryCode, String processToken) {
        Bundle args = new Bundle();
        args.putString("EXTRA_REGITSER_PROCESSTOKEN", processToken);
        args.putString("EXTRA_REGITSER_NAME", account);
        args.putString("EXTRA_REGITSER_COUNTRYCALLINGCODE", callingCountryCode);
        args.putBoolean("EXTRA_REGITSER_TYPE_ISEMAIL", isEmail);
        args.putBoolean(KEY_EXTRA_REGISTER_FROM_ONEKEY, isOnekey);
        RegisterSetPwdFragment fragment = new RegisterSetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Context getContext() {
        // Returns the host Activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host Activity must implement IRegisterResultCallback, or this cast throws
        // ClassCastException.
        mCallback = (QuickRegisterContract.IRegisterResultCallback) activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_register_nextstep_btn) {
            // A true result from showNetWorkErrorToast stops the submit before any password check.
            if (showNetWorkErrorToast()) {
                return;
            }
            requestSetPassword();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_set_password, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on pause and shown again on resume, matching the focus requested
        // on the password field in initView.
        Utilities.hideSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Utilities.showSoftInput(getActivity());
    }

    /**
     * Checks the password locally before submitting: results 1, 2 and 3 each show their own toast
     * and stop, and any other value goes ahead.
     */
    public void requestSetPassword() {
        String password1 = mEditPassword1.getInputContent();
        boolean isParamsLegal = true;
        int checkResult = StringUtil.checkPswIsLegal(password1);
        if (checkResult == 1) {
            isParamsLegal = false;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
        } else if (checkResult == 2) {
            isParamsLegal = false;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
        } else if (checkResult == 3) {
            isParamsLegal = false;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
        }
        if (!isParamsLegal) {
            return;
        }
        // The keyboard closes before sending. This fragment's hashCode() serves as the request
        // tag, and mPresenter must already be set through setPresenter.
        Utilities.hideSoftKeyboard(mEditPassword1);
        mPresenter.setPassword(hashCode(), mIsEmail, mIsOnekey, mRegisterName, mProcessToken, password1, mCallback);
    }

    @Override
    public void setPresenter(QuickRegisterContract.IQuickRegisterPresenter presenter) {
        mPresenter = presenter;
    }


}
