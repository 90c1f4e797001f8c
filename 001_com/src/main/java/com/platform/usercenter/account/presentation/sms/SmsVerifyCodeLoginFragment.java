/*
 * First step of the SMS quick-login flow: the user enters a phone number, optionally picks a
 * country code, and asks the presenter to send a verification code. The presenter answers through
 * the view callbacks below. On success, an SMS listener keyed by the host activity's hash is
 * registered, and a UserSmsEvent(11) carrying the process token and number is posted for the
 * activity to move on. When the failure code is "1112604", a captcha dialog is shown instead; its
 * result comes back on mHandler as message 111 and triggers a second send that carries the captcha
 * page. A SIM-state check at view creation decides whether the one-key login link is shown.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.NetErrorUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速登录第一步页面
 *
 */
public class SmsVerifyCodeLoginFragment extends BaseCommonFragment implements RegsVerifyCodeContract.View {
    /**
     * Source of the phone number and country code; both are read again at every send rather than
     * cached.
     */
    private PhoneInputView mPhoneInputView;

    private Button mNextStepBtn;
    private RegsVerifyCodePresenter mPresenter;
    /**
     * Set by the cast in onAttach, so any host that is not a SmsLoginActivity fails there with a
     * ClassCastException.
     */
    private SmsLoginActivity mActivity;
    private TextView mTvOneKeyLogin;
    /**
     * Receives the captcha dialog result. It is nulled in onDestroy, after which
     * verificationCodeFail returns without doing anything.
     */
    private WeakHandler<SmsVerifyCodeLoginFragment> mHandler;
    /**
     * Written only by setCountryCode; the send paths read the country code from mPhoneInputView
     * instead.
     */
    private String mobilePrefix;

    public SmsVerifyCodeLoginFragment() {
    }

    /**
     * Only message 111 is handled. A successful result passes its page string to
     * sendVerificationCode to retry the send; a failed or null result is only logged.
     */
    private void initHandler() {
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<SmsVerifyCodeLoginFragment>() {

            @Override
            public void handleMessage(Message msg, SmsVerifyCodeLoginFragment fragment) {
                switch (msg.what) {
                    // 图形验证码校验结果
                    case 111:
                        UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                        if (result != null) {
                            UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                            if (result.success) {
                                String captchaPage = result.result;
                                UCLogUtil.d("captch page:" + captchaPage);
                                sendVerificationCode(captchaPage);
                            } else {
                                UCLogUtil.d(BaseApp.mContext.getString(R.string.error_tips_status_error));
                            }
                        } else {
                            UCLogUtil.d(BaseApp.mContext.getString(R.string.error_tips_status_error));
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new RegsVerifyCodePresenter(this);
    }

    private void initSimCardState() {
        mPresenter.checkSimCardState(BaseApp.mContext, "LOGIN");
    }

    /**
     * Uses mActivity for the title, so this must run after onAttach.
     */
    private void initView(View root) {
        mNextStepBtn = Views.findViewById(root, R.id.fu_btn_bind);
        mTvOneKeyLogin = Views.findViewById(root, R.id.tv_onekey_login);
        mPhoneInputView = Views.findViewById(root, R.id.phoneInputView);
        mNextStepBtn.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                String phone = mPhoneInputView.getContent().toString();
                String countryCode = mPhoneInputView.getCountryCode().trim();
                // A blank or whitespace-only country code falls back to "+86", so the presenter
                // always receives a non-empty code from this button.
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = "+86";
                }
                // The first attempt sends an empty captcha page; a page is supplied only on the
                // retry in sendVerificationCode.
                mPresenter.checkVerificationCode(SmsVerifyCodeLoginFragment.this.hashCode(), null, phone, countryCode, "");

            }
        });

        // Logs three statistics events and then posts UserSmsEvent(13) for the activity to start
        // one-key login; nothing here waits for that flow.
        mTvOneKeyLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000604")
                        .statistics();
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000606")
                        .statistics();
                //一键登录点击
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10105800101")
                        .putInfo("loginType", "onekey")
                        .statistics();
                EventBus.getDefault().post(new UserSmsEvent(13));
            }
        });

        // Opens the country picker modally with request code 950, which onActivityResult matches
        // to apply the chosen country.
        mPhoneInputView.setSelectCountryViewClickListener(new PhoneInputView.SelectCountryViewClickListener() {
            @Override
            public void onclick(View v) {
                Intent intent = new Intent(mActivity, SelectCountryAreaCodeActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                startActivityForResult(intent, 950);
                mActivity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
            }
        });

        // When sIsExp is false the region selector cannot be tapped, so the picker above cannot be
        // opened.
        if (!UCRuntimeEnvironment.sIsExp) {
            mPhoneInputView.setRegoinClickable(false);
        }

        mPhoneInputView.setTextChangedListener(new PhoneInputView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next button stays disabled while the number field is empty.
                mNextStepBtn.setEnabled(s.length() > 0);
            }
        });
        mActivity.setTitle(getString(R.string.login_by_sms));
    }

    public static SmsVerifyCodeLoginFragment newInstance() {
        return new SmsVerifyCodeLoginFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsVerifyCodeLoginFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView needs mActivity, initSimCardState needs mPresenter, and mHandler
        // must exist before a failed send can start the captcha dialog.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_sms_verifycode_login, container, false);
        initView(root);
        initPresenter();
        initHandler();
        initSimCardState();
        return root;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Removes the SMS listener registered in verificationCodeSuccess, which uses the same
        // activity-hash key.
        DeviceStatusDispatcher.getInstance(getComponentContext()).unRegitserSms(getActivity().hashCode());
        super.onDestroy();
    }

    @Override
    public void onShowOneKeyBtn(int usefulCardNum, int usefulCardIndex) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() != null) {
            ((SmsLoginActivity) getActivity()).setUsefulCardNum(usefulCardNum);
            ((SmsLoginActivity) getActivity()).setUsefulCardIndex(usefulCardIndex);
        }
        mTvOneKeyLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideOneKeyBtn() {
        if (!isAdded()) {
            return;
        }
        mTvOneKeyLogin.setVisibility(View.GONE);
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // The code is appended straight after the message, e.g. "Network error" with 500 shows
        // "Network error500".
        CustomToast.showToast(getActivity(), errorMessage + errorCode);
    }

    @Override
    public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error) {
        NetErrorUtil.showErrorToast(getContext(),error.code,error.message);
    }

    @Override
    public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response) {
        EventBus.getDefault().post(new UserSmsEvent(6));
    }

    @Override
    public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError ex) {
        if (ex == null || mHandler == null) {
            return;
        }
        String status = ex.code;
        if ("1112604".equals(status)) {
            // The dialog is started with the size and html parsed from the server's captcha data,
            // and it reports back through mHandler as message 111.
            CaptchaPageResponse response = CaptchaPageResponse.parserJson(ex.errorData.getCaptchaHtml());
            CaptchaPageResponse.DialogSize size = new CaptchaPageResponse.DialogSize();
            size.dialogWidth = DensityUtil.getScreenWidth(mActivity);
            size.dialogHeight = DensityUtil.getScreenHeight(mActivity);
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(mActivity, mHandler, response.dialogSize, response.html, true);
        } else {
            if (mActivity != null && !mActivity.isFinishing()) {
                CustomToast.showToast(mActivity, ex.message);
            }
            //短信发送失败
            new StatisticsHelper.StatBuilder()
                    .logTag("101")
                    .eventId("10106000605")
                    .statistics();
        }
    }

    @Override
    public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse response) {
        //短信发送成功
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10106000605")
                .statistics();

        OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeRusult result = response.data;
        if (result != null) {
            if (isAdded() && getActivity() != null) {
                int codeLength = result.codeLength;
                // The activity hash is the registration key. Any earlier listener under that key
                // is removed first, so a resend leaves only one listener.
                int registerHash = getActivity().hashCode();
                DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                DeviceStatusDispatcher.DeviceSmsListener listener = new DeviceStatusDispatcher.DeviceSmsListener() {
                    @Override
                    public void onSmsRCodeReceive(int tag, String verityCode) {
                        // A code is forwarded as JSSMSReceiverEvent only for a matching tag, and
                        // the tag is unregistered after the first SMS, so each registration
                        // delivers at most once.
                        if (tag == registerHash) {
                            EventBus.getDefault().post(new JSSMSReceiverEvent(tag, verityCode));
                        }
                        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(tag);
                    }
                };
                DeviceStatusDispatcher.getInstance(getContext()).regitserSms(registerHash, codeLength, listener);
            }

            // Runs even if the fragment is not added. The number and country code are saved to
            // preferences as regs_mobile and regs_countryCallingCode and also put in the event for
            // the next step.
            UserSmsEvent event = new UserSmsEvent(11);
            String phone = mPhoneInputView.getContent();
            String countryCode = mPhoneInputView.getCountryCode().trim();
            event.data.put("processToken", result.processToken);
            SPreferenceCommonHelper.setString(mActivity, "regs_mobile", phone);
            SPreferenceCommonHelper.setString(mActivity, "regs_countryCallingCode", countryCode);
            event.data.put("mobile", phone);
            event.data.put("countryCallingCode", countryCode);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void showLoading(boolean pullToRefresh, int msg) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {

    }

    @Override
    public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError ex) {
        NetErrorUtil.showErrorToast(getContext(),ex.code,ex.message);
    }

    /**
     * Retry after a captcha. It re-reads the trimmed number and country code and passes the
     * captcha page to the presenter.
     */
    private void sendVerificationCode(String captchaPage) {
        String phone = mPhoneInputView.getContent().trim();
        String countryCode = mPhoneInputView.getCountryCode().trim();
        mPresenter.checkVerificationCode(mPresenter.hashCode(), null, phone, countryCode, captchaPage);
    }

    private void setCountryCode(SupportCountriesProtocol.Country country) {
        // A null selection is replaced by DEFAULT_COUNTRY, so the input view always gets a prefix.
        if (country == null) {
            country = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }
        mobilePrefix = country.mobilePrefix;
        mPhoneInputView.setCountryCode(country.mobilePrefix);
    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the request code is 950 and the result is RESULT_OK; data is
        // read without a null check.
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            setCountryCode(country);
        }
    }

    @Override
    protected String currentPageId() {
        return null;
    }

}
