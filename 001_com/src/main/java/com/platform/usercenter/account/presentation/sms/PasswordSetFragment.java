/*
 * Set-password screen for the SMS and one-key flows, hosted by SmsLoginActivity. onCreateView
 * reads the process token and mobile from the arguments, shows the masked number, and creates a
 * RegsLoginPresenter. On the next button the password is checked locally and then sent by one of
 * three presenter calls, chosen by the "setPasswordType" preference value. The presenter answers
 * through the RegsLoginContract.View callbacks. Registration successes log statistics and post
 * UserSmsEvent 20. The no-password login posts UserSmsEvent 6. A 1120400 error with a WEBVIEW
 * redirect opens UcLoadingWebActivity.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_login.OnekeyLoginProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_password_login.SmsLoginProtocol;
import com.platform.usercenter.account.domain.interactor.sms_regs_login.OnekeyRegsLoginProtocol;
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
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SuitableFontButton;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PasswordSetFragment extends BaseCommonFragment implements CompoundButton.OnCheckedChangeListener, RegsLoginContract.View {

    public static final String PROCESSTOKEN = "processToken";
    public static final String MOBILE = "mobile";
    public static final String COUNTRYCODE = "countryCallingCode";
    private String processToken;
    private String mobile;
    private String country = "CN";
    /**
     * Replaced from COUNTRYCODE only when sIsExp is set. Otherwise the tips line always shows +86.
     */
    private String mobilePrefix = "+86";
    private String birthday;

    /**
     * Set in onAttach by casting the host, so any other host type throws ClassCastException.
     * initView and the success handlers read it.
     */
    private SmsLoginActivity mActivity;

    private TextView tvTips;
    private PasswordInputViewV3 vPassword;

    private SuitableFontButton tvNext;
    private boolean isHasSecordVerify;

    private RegsLoginPresenter presenter;


    private void initArguments() {
        // Used without a null check, so the fragment must be built with arguments, as newInstance
        // does.
        Bundle bundle = getArguments();
        if (bundle.containsKey(PROCESSTOKEN)) {
            processToken = bundle.getString(PROCESSTOKEN);
        }
        if (bundle.containsKey(MOBILE)) {
            mobile = bundle.getString(MOBILE);
        }
        // Unlike PasswordSetForeignFragment, the calling-code argument is read only inside the
        // sIsExp branch.
        if (UCRuntimeEnvironment.sIsExp) {
            birthday = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_birthday");
            country = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_country");

            if (bundle.containsKey(COUNTRYCODE)) {
                mobilePrefix = bundle.getString(COUNTRYCODE);
            }
        }
    }


    private void initPresenter() {

        presenter = new RegsLoginPresenter(this);
    }


    private void initView(View view) {
        mActivity.setTitle(getString(R.string.regs_set_password));
        tvTips = Views.findViewById(view, R.id.tv_pwd_tips);
        vPassword = Views.findViewById(view, R.id.input_password_layout_1);
        tvNext = Views.findViewById(view, R.id.fragment_register_nextstep_btn);
        String mobileMask = MaskUtil.maskMobile(mobile);
        // The format string gets the prefix and then the masked mobile, e.g. "+86" and the masked
        // number.
        Spanned tipsSpanned = Html.fromHtml(String.format(getString(R.string.register_set_password_tips_content), mobilePrefix, mobileMask));
        tvTips.setText(tipsSpanned);
        tvNext.setEnabled(true);

        Views.setViewClickListener(view, R.id.fragment_register_nextstep_btn, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        });
    }


    public static PasswordSetFragment newInstance(Bundle args) {
        PasswordSetFragment fragment = new PasswordSetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void setPresenter(RegsLoginContract.Presenter presenter) {

    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean unCancelable, int flag) {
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
        CustomToast.showToast(BaseApp.mContext, errorMsg + errorType);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void noPasswordLoginSuccess(OnekeyLoginProtocol.OnekeyLoginResponse response) {
        // Posts code 6, unlike the registration successes, which post 20. The response itself is
        // not read.
        EventBus.getDefault().post(new UserSmsEvent(6));

    }

    @Override
    public void noPasswordLoginFail(OnekeyLoginProtocol.OnekeyLoginError response) {
        if (response != null) {
            // Code 1120400 carries redirect data. Only a WEBVIEW redirect is acted on, by opening
            // UcLoadingWebActivity with the URL under "extra_url". Other redirect types do nothing
            // and show no toast. Every other code shows the server message.
            if ("1120400".equals(response.code)) {
                OnekeyLoginProtocol.OnekeyLoginErrorData data = response.errorData;
                String redirectType = data.getRedirectType();
                String redirectUrl = data.getRedirectUrl();
                if ("WEBVIEW".equals(redirectType)) {
                    Intent intent = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
                    intent.putExtra("extra_url", redirectUrl);
                    mActivity.startActivity(intent);
                }


            } else {
                CustomToast.showToast(BaseApp.mContext, response.message);
            }
        }
    }

    @Override
    public void regsAndLoginSuccess(SmsLoginProtocol.SmsLoginResponse response) {
        // Returns once detached, because the statistics read mActivity and getActivity().
        if (!isAdded()) {
            return;
        }
        // Logs three events: registration with type sms and the IMEI, a second sms event, and one
        // carrying the returned ssoid, which needs response.data.
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000511")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "sms")
                .putInfo(StatisticsHelper.K_IMEI, DeviceContext.getInstance(getActivity()).getImei1())
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000615")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "sms")
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10105800202")
                .putInfo(StatisticsHelper.K_SSOID, response.data.ssoid)
                .statistics();

        EventBus.getDefault().post(new UserSmsEvent(20));

    }

    @Override
    public void regsAndLoginFail(SmsLoginProtocol.SmsLoginError response) {
        if (response != null) {
            CustomToast.showToast(BaseApp.mContext, response.message);
        }
    }

    @Override
    public void onekeyRegsAndLoginSuccess(OnekeyRegsLoginProtocol.OnekeyRegsLoginResponse response) {
        if (!isAdded()) {
            return;
        }
        // Same three events as regsAndLoginSuccess, but with registration type onekey.
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000511")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "onekey")
                .putInfo(StatisticsHelper.K_IMEI, DeviceContext.getInstance(getActivity()).getImei1())
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000615")
                .putInfo(StatisticsHelper.K_SOURCE_TYPE, mActivity.regs_source_type)
                .putInfo(StatisticsHelper.K_REGS_TYPE, "onekey")
                .statistics();
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10105800202")
                .putInfo(StatisticsHelper.K_SSOID, response.data.ssoid)
                .statistics();
        EventBus.getDefault().post(new UserSmsEvent(20));

    }

    @Override
    public void onekeyRegsAndLoginFail(OnekeyRegsLoginProtocol.OnekeyRegsLoginError response) {
        // Expects a non-null response, since its message is read directly for the toast.
        CustomToast.showToast(BaseApp.mContext, response.message);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("PasswordSetFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_set,
                container, false);
        // Arguments must be parsed before initView builds the tips text. The presenter must exist
        // before the next button can call it.
        initArguments();
        initView(view);
        initPresenter();
        return view;
    }

    public void requestSetPassword() {
        boolean hasError = false;
        // Codes 1, 2 and 3 show an empty, length or content toast and stop. Any other code passes.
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
        // The branch is chosen by the "setPasswordType" string in shared preferences. "sms" also
        // sends country and birthday, "onekey" sends birthday only, and "noPassword" passes empty
        // isGuide and rdsInfo arguments. Any other value, including a missing one, sends nothing
        // after the keyboard is hidden.
        String noSecordVerifyType = SPreferenceCommonHelper.getString(BaseApp.mContext, "setPasswordType");
        if ("sms".equals(noSecordVerifyType)) {
            presenter.regsAndLogin(hashCode(), vPassword.getInputContentNoTrim(), country, birthday, processToken);
        } else if ("onekey".equals(noSecordVerifyType)) {
            presenter.onekeyRegsAndLogin(hashCode(), vPassword.getInputContentNoTrim(), birthday, processToken);
        } else if ("noPassword".equals(noSecordVerifyType)) {
            presenter.noPasswordLogin(hashCode(), vPassword.getInputContentNoTrim(), "", "", processToken);
        }
    }


    /**
     * Sends the no-password login again, this time with the isGuide and rdsInfo values from a
     * second verification step, after setting the flag and logging a one-key touch event. It reads
     * the password field, so the view must already exist.
     */
    public void startSecordVerify(String rdsInfo, String isGuide) {
        isHasSecordVerify = true;
        Utilities.hideSoftKeyboard(vPassword);
        StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000611").putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey");
        statBuilder.statistics();
        presenter.noPasswordLogin(hashCode(), vPassword.getInputContentNoTrim(), isGuide, rdsInfo, processToken);
    }

}
