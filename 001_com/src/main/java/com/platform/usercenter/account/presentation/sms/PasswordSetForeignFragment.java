/*
 * Set-password screen for registration, hosted by SmsLoginActivity. onCreateView parses the bundle
 * arguments, fills a tips line with the masked email or phone, and creates a NormalRegsPresenter.
 * The next button checks the password locally and, if it passes, sends it with the process token
 * through commitRegs. The presenter reports back through the ForeignCommitRegsContract.View
 * callbacks here: success logs three statistics events and posts UserSmsEvent 20 on the EventBus,
 * and failure shows a toast. Loading-dialog calls reach the host activity only while it exists and
 * is not finishing.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.normal_regs.NormalRegsProtocol;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SuitableFontButton;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PasswordSetForeignFragment extends BaseCommonFragment implements CompoundButton.OnCheckedChangeListener, ForeignCommitRegsContract.View {

    public static final String TYPE = "type";
    public static final String PROCESSTOKEN = "processToken";
    public static final String ACCOUNT = "account";
    public static final String PHONECOUNTRYCODE = "phoneCountryCode";
    private String processToken;
    private String account;
    /**
     * Defaults kept unless initArguments overwrites them. country is replaced from shared
     * preferences whenever sIsExp is set, and mobilePrefix whenever the bundle carries
     * PHONECOUNTRYCODE.
     */
    private String country = "CN";
    private String mobilePrefix = "+86";
    private String type;
    private String birthday;

    private TextView tvTips;
    private PasswordInputViewV3 vPassword;

    private SuitableFontButton tvNext;
    /**
     * Set in onAttach by casting the host, so attaching to any other activity type throws
     * ClassCastException. It must be set before onCreateView, since initView calls setTitle on it.
     */
    private SmsLoginActivity mActivity;


    private NormalRegsPresenter presenter;


    private void initArguments() {
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        Bundle bundle = getArguments();
        if (bundle.containsKey(PROCESSTOKEN)) {
            processToken = bundle.getString(PROCESSTOKEN);
        }
        if (bundle.containsKey(ACCOUNT)) {
            account = bundle.getString(ACCOUNT);
        }
        if (bundle.containsKey(TYPE)) {
            type = bundle.getString(TYPE);
        }
        // In the sIsExp case birthday and country come from shared preferences, not from the
        // arguments.
        if (UCRuntimeEnvironment.sIsExp) {
            birthday = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_birthday");
            country = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_country");
        }
        if (bundle.containsKey(PHONECOUNTRYCODE)) {
            mobilePrefix = bundle.getString(PHONECOUNTRYCODE);
        }
    }


    private void initPresenter() {
        presenter = new NormalRegsPresenter(this);
    }


    private void initView(View view) {

        mActivity.setTitle(getString(R.string.regs_set_password));
        tvTips = Views.findViewById(view, R.id.tv_pwd_tips);
        vPassword = Views.findViewById(view, R.id.input_password_layout_1);
        tvNext = Views.findViewById(view, R.id.fragment_register_nextstep_btn);

        Spanned tipsSpanned;
        // Only the exact type "email" picks the email template. Any other value, including a
        // missing type, is treated as a phone number and shown after the mobile prefix, e.g. "+86"
        // followed by the masked number.
        if ("email".equals(type)) {
            String accountMask = MaskUtil.maskEmail(account);
            tipsSpanned = Html.fromHtml(String.format(getString(R.string.register_set_password_tips_content_email), accountMask));
            tvTips.setText(tipsSpanned);
        } else {
            String accountMask = MaskUtil.maskMobile(account);
            tipsSpanned = Html.fromHtml(String.format(getString(R.string.register_set_password_tips_content), mobilePrefix, accountMask));
            tvTips.setText(tipsSpanned);
        }

        tvNext.setEnabled(true);

        Views.setViewClickListener(view, R.id.fragment_register_nextstep_btn, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });
    }


    /**
     * Attaches the given bundle as arguments. initArguments later reads PROCESSTOKEN, ACCOUNT,
     * TYPE and PHONECOUNTRYCODE from it.
     */
    public static PasswordSetForeignFragment newInstance(Bundle args) {
        PasswordSetForeignFragment fragment = new PasswordSetForeignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void commitRegsFail(NormalRegsProtocol.NormalRegsError response) {
        // Uses the application context, so the toast does not depend on the fragment still being
        // attached.
        CustomToast.showToast(BaseApp.mContext, response.message);
    }

    @Override
    public void commitRegsSuccess(NormalRegsProtocol.NormalRegsResponse response) {
        // Returns early once the fragment is detached, because the statistics below read mActivity
        // and getActivity().
        if (!isAdded()) {
            return;
        }
        // The first event records email or sms according to type. The second always records sms as
        // the registration type. The third needs response.data for the ssoid.
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000615")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "email".equals(type) ? "email" : "sms")
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000511")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "sms")
                .putInfo(StatisticsHelper.K_IMEI, DeviceContext.getInstance(getActivity()).getImei1())
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10105800202")
                .putInfo(StatisticsHelper.K_SSOID, response.data.ssoid)
                .statistics();
        // Posts UserSmsEvent with code 20 for EventBus subscribers. This fragment does no
        // navigation of its own after success.
        EventBus.getDefault().post(new UserSmsEvent(20));
    }

    @Override
    public void setPresenter(ForeignCommitRegsContract.Presenter presenter) {

    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean unCancelable, int flag) {
        // Skips the dialog when the host is gone or finishing. The unCancelable and flag arguments
        // are not used; true and a fixed loading text are passed instead.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showLoadingDialog(true, R.string.quick_register_dialog_loading);
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideLoadingDialog();
        }
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void showError(int errorType, String errorMsg) {
        // The toast text is the message with the numeric type appended directly, e.g. "Network
        // error" and 500 become "Network error500".
        CustomToast.showToast(BaseApp.mContext, errorMsg + errorType);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("PasswordSetForeignFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_set,
                container, false);
        // initView needs the parsed type, account and mobilePrefix, so initArguments must run
        // first. The presenter is created last, but still before any click can call commitRegs.
        initArguments();
        initView(view);
        initPresenter();
        return view;
    }

    public void requestSetPassword() {
        boolean hasError = false;
        // checkPswIsLegal returns a code. Codes 1, 2 and 3 each show a matching toast (empty, bad
        // length, disallowed content) and stop the request. Any other code lets the request go on.
        switch (StringUtil.checkPswIsLegal(vPassword.getInputContentNoTrim())) {
            case 1:
                hasError = true;
                CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
                break;
            case 2:
                hasError = true;
                CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
                break;
            case 3:
                hasError = true;
                CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
                break;
            default:
                break;
        }
        if (hasError) {
            return;
        }
        Utilities.hideSoftKeyboard(vPassword);
        // The fragment's hashCode() is the first argument, followed by the process token and the
        // untrimmed password.
        presenter.commitRegs(hashCode(), processToken, vPassword.getInputContentNoTrim());
    }

}
