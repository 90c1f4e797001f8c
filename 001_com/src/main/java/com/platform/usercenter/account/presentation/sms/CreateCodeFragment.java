/*
 * Runs the SMS verification-code screen for the mobile number and calling code passed in its
 * arguments, and starts a 60-second countdown as soon as the view is built. The next-step button
 * sends the typed code with the process token to the presenter. The wait-time button asks the
 * presenter to send a new code. If the server answers that a picture captcha is needed, a captcha
 * dialog opens; its result comes back through the weak handler and triggers another send carrying
 * that result. After a successful send, the fragment stores the new process token and registers an
 * SMS listener keyed by its own hash code. A received code is posted over EventBus and written
 * into the input box only when the event's hash matches. onDestroy clears pending handler
 * messages, the SMS listener and the EventBus registration.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.account.mock.AccountInjection;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.NetErrorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateCodeFragment extends BaseCommonFragment implements
        RegsVerifyCodeContract.View {

    /**
     * 要发送的电话号码
     */
    public static final String MOBILE = "mobile";

    /**
     * Argument key for the country calling code, which is shown before the number and sent with
     * each code request.
     */
    public static final String COUNTRYCALLINGCODE = "countryCallingCode";

    /**
     * 流程处理的token
     */
    public static final String PROCESSTOKEN = "processToken";
    /**
     * Enabled only while the input box holds at least one character, as set by the text-change
     * listener in initView.
     */
    private Button mNextStepBtn;

    /**
     * 可倒计时的验证码输入框
     */
    private WaitTimeInputView mInputView;

    private TextView tvTelContent;

    private TextView tvTitleTips;
    /**
     * Set in onAttach by casting the host activity, so this fragment must be attached to
     * SmsLoginActivity; the title, captcha dialog and toasts all use it.
     */
    private SmsLoginActivity mActivity;

    private String mobile;

    private String countryCallingCode;


    private RegsVerifyCodePresenter mPresenter;


    /**
     * Receives the captcha dialog's result. It is nulled in onDestroy, after which
     * verificationCodeFail no longer opens the dialog.
     */
    private WeakHandler<CreateCodeFragment> mHandler;

    /**
     * Starts from the arguments and is replaced by the token from each successful send, so the
     * next-step button submits the most recent token.
     */
    private String processToken;

    /**
     * Each key is read only when present, so a missing key, or a null bundle, leaves that field
     * null.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(PROCESSTOKEN)) {
            processToken = bundle.getString(PROCESSTOKEN);
        }
        if (bundle != null && bundle.containsKey(MOBILE)) {
            mobile = bundle.getString(MOBILE);
        }

        if (bundle != null && bundle.containsKey(COUNTRYCALLINGCODE)) {
            countryCallingCode = bundle.getString(COUNTRYCALLINGCODE);
        }
    }

    private void initHandler() {
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<CreateCodeFragment>() {
            @Override
            public void handleMessage(Message msg, CreateCodeFragment weakRef) {
                // A successful captcha passes its result string to sendVerificationCode to request
                // the SMS again. A failed or null result is only logged, so no new code is
                // requested.
                switch (msg.what) {
                    // 验证码校验结果
                    case 111:
                        UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                        if (captchaVerifyResult != null) {
                            UCLogUtil.i("UCCaptchaVerifyResult = " + captchaVerifyResult.toString());
                            if (captchaVerifyResult.success) {
                                String result = captchaVerifyResult.result;
                                UCLogUtil.d("captch page:" + result);
                                sendVerificationCode(result);
                            } else {
                                UCLogUtil.d(weakRef.getString(R.string.error_tips_status_error));
                            }
                        } else {
                            UCLogUtil.d(weakRef.getString(R.string.error_tips_status_error));
                        }
                        break;
                }
            }
        });
    }


    private void initPresenter() {
        mPresenter = new RegsVerifyCodePresenter(this);
    }

    private void initView(View view) {
        mActivity.setTitle(getString(R.string.input_verification_code));
        tvTitleTips = Views.findViewById(view, R.id.tv_input_code_tips);
        tvTelContent = Views.findViewById(view, R.id.tv_input_code_content);
        // Fills the calling code and number into the login_telphone format, so initArguments must
        // have run before this.
        String mContent = String.format(getString(R.string.login_telphone), countryCallingCode, mobile);
        tvTelContent.setText(mContent);

        mNextStepBtn = Views.findViewById(view, R.id.fu_btn_bind);
        Views.setViewClickListener(view, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String code = mInputView.getInputEditText();
                // Submits the typed code with the current process token; the request hash is this
                // fragment's hash code and the last two arguments are null.
                mPresenter.setSmsVerifyCodePhone(CreateCodeFragment.this.hashCode(), processToken, code, null, null);
            }
        });

        mInputView =
                Views.findViewById(view, R.id.fragment_resend_verifycode_btn);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.requestInputEditFocus();
        // The countdown starts here without sending any code; a code is only requested through the
        // wait-time button or after a captcha.
        startTimers();
        mInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty captcha result means a plain send; a captcha-required answer comes back
                // through verificationCodeFail.
                sendVerificationCode("");
            }
        });

        mInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            // 输入框内容发生改变
            @Override
            public void onTextChanged(Editable s) {
                // For example, typing "1" enables the button and deleting it disables it again.
                mNextStepBtn.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * Expects a bundle keyed by MOBILE, COUNTRYCALLINGCODE and PROCESSTOKEN; the values are read
     * later, in onCreateView.
     */
    public static CreateCodeFragment newInstance(Bundle args) {
        CreateCodeFragment fragment = new CreateCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_code, container, false);
        // Order matters: arguments are read before initView formats them, and the handler exists
        // before any captcha dialog can be opened. The presenter is created last, after the click
        // listeners are already set.
        initArguments();
        initHandler();
        initView(view);
        initPresenter();
        return view;
    }


    private void sendVerificationCode(String captchaCodeResult) {
        // The request hash here is the presenter's hash code, unlike the next-step path, which
        // passes the fragment's; the process token argument is null.
        mPresenter.checkVerificationCode(mPresenter.hashCode(), null, this.mobile, this.countryCallingCode, captchaCodeResult);
    }


    private void startTimers() {
        // The isRegistered check lets this run again after each successful send without
        // registering twice. Each call restarts the countdown at 60.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInputView.StartTimer(60);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("CreateCodeFragment : onAttach()");
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Drops the SMS listener that verificationCodeSuccess registered under this fragment's
        // hash code.
        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(hashCode());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSMSCde(JSSMSReceiverEvent jsEvent) {
        // The hash check ignores SMS events meant for another subscriber. The isAdded and activity
        // checks skip events that arrive after the fragment is detached.
        if (isAdded() && getActivity() != null && jsEvent != null && hashCode() == jsEvent.subscribeHash) {
            mInputView.setInputEditText(jsEvent.smsCode);
        }
    }

    @Override
    public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError response) {
        NetErrorUtil.showErrorToast(getContext(), response.code, response.message);
    }

    @Override
    public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response) {
        String ssoid = AccountInjection.provideRepository().getAccountEntity().ssoid;
        new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000609")
                .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms").statistics();
        // Posts a UserSmsEvent so other EventBus subscribers can react to the verified code.
        EventBus.getDefault().post(new UserSmsEvent(6));
    }


    @Override
    public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError response) {
        NetErrorUtil.showErrorToast(getActivity(), response.code, response.message);
    }


    @Override
    public void showError(int requestHash, String errorCode) {

    }

    @Override
    public void showLoading(boolean pullToRefresh, int requestHash) {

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
    public void onHideOneKeyBtn() {

    }

    @Override
    public void onShowOneKeyBtn(int simCount, int operator) {

    }

    @Override
    public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError response) {
        // For this code, the captcha HTML in the error data is parsed and shown in a dialog whose
        // result arrives at mHandler. Any other code shows the server message as a toast.
        if ("1112604".equals(response.code)) {
            // 需要图形验证码校验
            CaptchaPageResponse captchaPageRequest = CaptchaPageResponse.parserJson(response.errorData.getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.dialogWidth = DensityUtil.getScreenWidth(mActivity);
            dialogSize.dialogHeight = DensityUtil.getScreenHeight(mActivity);
            // The dialog opens only while mHandler exists, so no captcha is shown once onDestroy
            // has nulled it.
            if (mHandler != null) {
                UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(mActivity,
                        mHandler, captchaPageRequest.dialogSize, captchaPageRequest.html, true);
            }

        } else {
            CustomToast.showToast(mActivity, response.message);
        }
        // The soft keyboard is hidden in both branches.
        Utilities.hideSoftInput(mActivity);
    }

    @Override
    public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse bean) {
        // Restarts the countdown and EventBus registration for the newly sent code.
        startTimers();
        OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeRusult result = bean.data;
        if (result != null) {
            // The next-step button submits this token from now on.
            processToken = result.processToken;
            if (this.isAdded() && this.getActivity() != null) {
                int smsLength = result.codeLength;
                final int registerHash = this.hashCode();
                // Removes any listener left from an earlier send before a new one is registered
                // under the same hash.
                DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                // 注册短信验证码监听
                DeviceStatusDispatcher.DeviceSmsListener smsListener = new DeviceStatusDispatcher.DeviceSmsListener() {
                    @Override
                    public void onSmsRCodeReceive(int hashCode, String sms) {
                        if (hashCode == registerHash) {
                            EventBus.getDefault().post(new JSSMSReceiverEvent(hashCode, sms));
                        }
                        // The listener unregisters itself after the first SMS it receives, whether
                        // or not the hash matched.
                        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                    }
                };
                DeviceStatusDispatcher.getInstance(getContext()).regitserSms(registerHash, smsLength, smsListener);
            }
        }
    }

    @Override
    public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {

    }

    @Override
    protected String currentPageId() {
        return null;
    }
}
