/*
 * Drives the screen where the user types a verification code sent to a phone or email in the SMS
 * login flow. onCreateView reads the arguments, builds the presenter and handler, then initView
 * asks for a code, starts a 60-second resend countdown and subscribes to EventBus. After a send
 * succeeds, a device SMS listener keyed by this fragment's hashCode reposts the incoming code as a
 * JSSMSReceiverEvent, and that event fills the input field. The next button asks the presenter to
 * check the code. On success the fragment either rebinds through the presenter or posts a register
 * event, and a rebind success posts the account details as another UserSmsEvent.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.normal_rebind.NormalRebindProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeCheckProtocol;
import com.platform.usercenter.account.domain.interactor.verifycode_send_check.VerifyCodeSendProtocol;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.NetErrorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View of SendCheckVerifyCodeConstract: the presenter built in initPresenter reports
 * back through the send, check and rebind success and failure callbacks below.
 */
public class SmsInputVerifyCodeForeignFragment extends BaseCommonFragment implements SendCheckVerifyCodeConstract.View {

    private WaitTimeInputView mInputView;
    private VerifyCodeSendCheckPresenter mPresenter;
    private Button mNextStepBtn;
    private TextView tvTitleTips, tvPhoneTips,tvNoReceiveCode;
    /**
     * Filled from the fragment arguments; processToken is passed to every presenter call and
     * placed in every posted UserSmsEvent, so it must be present before initView runs.
     */
    private String type, account, processToken, nextStep;
    private boolean isMobile;
    /**
     * Stays "+86" unless the arguments carry a non-empty phoneCountryCode.
     */
    private String mPhoneCountryCode = "+86";
    /**
     * Assigned in onAttach by a cast, so the hosting activity must be an SmsLoginActivity.
     */
    private SmsLoginActivity mActivity;
    /**
     * Created in initHandler and cleared in onDestroy, where its pending messages are removed.
     */
    private WeakHandler<SmsInputVerifyCodeForeignFragment> mHandler;

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getString("type");
        }
        if (bundle != null && bundle.containsKey("processToken")) {
            processToken = bundle.getString("processToken");
        }
        if (bundle != null && bundle.containsKey("account")) {
            account = bundle.getString("account");
        }
        if (bundle != null && bundle.containsKey("nextStep")) {
            nextStep = bundle.getString("nextStep");
        }
        if (bundle != null && bundle.containsKey("phoneCountryCode")) {
            // An empty value falls back to the default, so phoneCountryCode "" gives "+86" while
            // "+44" is kept as is.
            mPhoneCountryCode = TextUtils.isEmpty(bundle.getString("phoneCountryCode")) ? "+86" : bundle.getString("phoneCountryCode");
        }
    }

    private void initHandler() {
        // Only messages with what == 111 are handled, and msg.obj is expected to be a
        // UCCaptchaVerifyResult.
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<SmsInputVerifyCodeForeignFragment>() {
            @Override
            public void handleMessage(Message msg, SmsInputVerifyCodeForeignFragment smsInputVerifyCodeFragment) {
                // captcha verification result
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (result != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                        // Only a successful captcha result triggers a new code request; a failed
                        // or null result is just logged.
                        if (result.success) { //成功
                            String captcha = result.result;
                            UCLogUtil.d("captch page:" + captcha);
                            sendVerificationCode(captcha);
                        } else {
                            UCLogUtil.d(smsInputVerifyCodeFragment.getString(R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(smsInputVerifyCodeFragment.getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new VerifyCodeSendCheckPresenter(this);
    }

    private void initView(View mRootView) {
        // Runs from onCreateView, so it relies on mActivity from onAttach and on the fields set by
        // initArguments.
        mActivity.setTitle(getString(R.string.input_verification_code));
        tvTitleTips = (TextView) Views.findViewById(mRootView, R.id.tv_input_code_tips);
        tvPhoneTips = (TextView) Views.findViewById(mRootView, R.id.tv_telphone);
        tvNoReceiveCode = (TextView) Views.findViewById(mRootView, R.id.problem_no_receive_code);
        // Only type "mobile" shows the masked number after the country code; any other type is
        // treated as email and shows the masked address with an empty second argument.
        if ("mobile".equals(type)) {
            tvTitleTips.setText(String.format(getString(R.string.login_send_to_tel), "", ""));
            tvPhoneTips.setText(String.format(getString(R.string.login_telphone), mPhoneCountryCode, MaskUtil.maskMobile(account)));
            isMobile = true;
        } else {
            tvTitleTips.setText(String.format(getString(R.string.login_send_to_email_ex), ""));
            tvPhoneTips.setText(String.format(getString(R.string.login_telphone), MaskUtil.maskEmail(account), ""));
            isMobile = false;
        }
        mNextStepBtn = (Button) Views.findViewById(mRootView, R.id.fu_btn_bind);
        Views.setViewClickListener(mRootView, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String code = mInputView.getInputEditText();
                // The fragment's hashCode is passed as the request identifier, the same value used
                // to match SMS events later.
                mPresenter.checkVerifyCodeRegister(SmsInputVerifyCodeForeignFragment.this.hashCode(), processToken, code);
            }
        });
        Views.setViewClickListener(mRootView, R.id.problem_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, UcLoadingWebActivity.class);
                String param = "";
                // The big-font parameter is appended only when the device language tag is zh-CN,
                // compared without regard to case.
                if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
                    param = "&isbigfont=true";
                }
                intent.putExtra("extra_url", UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html?isTranslucentBar=false" + param);
                intent.putExtra("extra_head_view_title", getString(R.string.safe_verification_send_verification_mobile_code_error_title));
                startActivity(intent);
            }
        });

        mInputView = (WaitTimeInputView) Views.findViewById(mRootView, R.id.fragment_resend_verifycode_btn);
        // 纯数字
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.requestInputEditFocus();
        // The countdown and the EventBus subscription start before the first code request, so the
        // resend button is locked while that request is in flight.
        startTimers();
        mPresenter.sendVerifyCodeRegister(this.hashCode(), null, null, processToken);
        // Tapping resend after the countdown requests a new code with an empty captcha.
        mInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerificationCode("");
            }
        });
        mInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                // The next button is enabled only while the input holds at least one character.
                mNextStepBtn.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * Use this factory so the Bundle keys read in initArguments are present.
     */
    public static SmsInputVerifyCodeForeignFragment newInstance(Bundle bundle) {

        SmsInputVerifyCodeForeignFragment fragment = new SmsInputVerifyCodeForeignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void sendVerificationCode(String captcha) {
        mPresenter.sendVerifyCodeRegister(this.hashCode(), null, null, processToken);
    }

    /**
     * Positive button stores "sms" as the password type in shared preferences and posts
     * UserSmsEvent 3 with processToken and the given phone number, leaving navigation to the
     * event's subscriber.
     */
    private void showGotoRegsDialog(String code, String telphone) {
        String tips = String.format(getString(R.string.telphone_not_regs_and_goto_regs), code, telphone);
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(tips)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.onekey_goto_regs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                        UserSmsEvent userSmsEvent = new UserSmsEvent(3);
                        userSmsEvent.data.put("processToken", processToken);
                        userSmsEvent.data.put("mobile", telphone);
                        org.greenrobot.eventbus.EventBus.getDefault().post(userSmsEvent);
                    }
                }).create();
        dialog.show();
    }

    private void startTimers() {
        // EventBus throws if the same subscriber registers twice, and this method also runs on
        // every successful send, so registration is guarded.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // Restarts the resend countdown at 60 seconds.
        mInputView.StartTimer(60);
    }

    @Override
    public void checkVerifyCodeRegisterFail(VerifyCodeCheckProtocol.VerifyCodeCheckError errorInfo) {
        // Skips the toast when the activity is gone or finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            NetErrorUtil.showErrorToast(BaseApp.mContext, errorInfo.code, errorInfo.message);
        }
    }

    @Override
    public void checkVerifyCodeRegisterSuccess(VerifyCodeCheckProtocol.VerifyCodeCheckResponse response) {
        new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000509").statistics();
        // Only "REBIND" and "REGISTER" lead anywhere; any other nextStep just logs the statistic.
        if ("REBIND".equals(nextStep)) {
            mPresenter.rebind(SmsInputVerifyCodeForeignFragment.this.hashCode(), processToken);
        } else if ("REGISTER".equals(nextStep)) {
            // Carries everything the next step needs, including the resolved country code, in
            // UserSmsEvent 17.
            UserSmsEvent userSmsEvent = new UserSmsEvent(17);
            userSmsEvent.data.put("processToken", processToken);
            userSmsEvent.data.put("account", account);
            userSmsEvent.data.put("type", type);
            userSmsEvent.data.put("phoneCountryCode", mPhoneCountryCode);
            org.greenrobot.eventbus.EventBus.getDefault().post(userSmsEvent);
        }
    }

    @Override
    public Context getComponentContext() {
        return this.getActivity();
    }

    /**
     * Returns the host activity, so it is null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void setPresenter(SendCheckVerifyCodeConstract.Presenter presenter) {

    }

    @Override
    public void showError(int code, String message) {
        // The code is appended directly to the message, so "Failed" with code 500 shows
        // "Failed500".
        CustomToast.showToast(BaseApp.mContext, message + code);
    }

    @Override
    public void showLoading(boolean show, int titleCode) {

    }

    @Override
    public void showRetry() {

    }

    /**
     * 开始验证
     */
    public void startSecordVerify(String nc_token, String scene) {
        mInputView.getInputEditText();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsInputVerifyCodeForeignFragment : onAttach()");

    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments and presenter must be ready before initView, which reads type and processToken
        // and immediately sends a code request.
        View views = inflater.inflate(R.layout.fragment_sms_input_verifycode_foreign_login, container, false);
        initArguments();
        initPresenter();
        initHandler();
        initView(views);
        UCLogUtil.i("gyq", "smsinputverifycode");
        return views;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Drops any SMS listener still registered under this fragment's hashCode.
        DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(hashCode());
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 接收到短信事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSMSCde(JSSMSReceiverEvent smsReceiverEvent) {
        // Events that arrive after the fragment is detached are ignored.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Only an event carrying this fragment's hashCode fills the field, so other pages' SMS
        // codes are not applied here.
        if (smsReceiverEvent == null || SmsInputVerifyCodeForeignFragment.this.hashCode() != smsReceiverEvent.subscribeHash) {
            return;
        }
        mInputView.setInputEditText(smsReceiverEvent.smsCode);

    }

    @Override
    public void rebindFail(NormalRebindProtocol.NormalRebindError errorInfo) {
        NetErrorUtil.showErrorToast(getActivity(), errorInfo.code, errorInfo.message);
    }

    @Override
    public void rebindSuccess(NormalRebindProtocol.NormalRebindResponse successResponse) {
        NormalRebindProtocol.NormalRebindResult result = successResponse.data;
        // Posts UserSmsEvent 18 only when the response has result data.
        if (successResponse != null && result != null) {
            UserSmsEvent userSmsEvent = new UserSmsEvent(18);
            userSmsEvent.data.put("userName", result.getUserName());
            userSmsEvent.data.put("registerTime", "" + result.getRegisterTime());
            userSmsEvent.data.put("countryCallingCode", result.getCountryCallingCode());
            userSmsEvent.data.put("processToken", processToken);
            userSmsEvent.data.put("avatar", result.getAvatar());
            userSmsEvent.data.put("accountName", result.getAccountName());
            userSmsEvent.data.put("redirectUrl", result.getRedirectUrl());
            // Uses the email in place of the mobile when the mobile is empty, so an email-only
            // account still fills the "mobile" key.
            userSmsEvent.data.put("mobile", TextUtils.isEmpty(result.getMobile()) ? result.getEmail() : result.getMobile());
            org.greenrobot.eventbus.EventBus.getDefault().post(userSmsEvent);
        }
    }

    @Override
    public void sendVerifyCodeRegisterFail(VerifyCodeSendProtocol.VerifyCodeSendError errorInfo) {
        // A null error shows nothing.
        if (errorInfo != null) {
            CustomToast.showToast(BaseApp.mContext, errorInfo.message);
        }
    }

    @Override
    public void sendVerifyCodeRegisterSuccess(VerifyCodeSendProtocol.VerifyCodeSendResponse sendCodeBean) {
        // Each successful send restarts the 60-second countdown and makes sure the EventBus
        // subscription is in place.
        startTimers();
        VerifyCodeSendProtocol.VerifyCodeSendResult result = sendCodeBean.data;
        if (result != null) {
            // Stops before touching the dispatcher if the fragment has been detached since the
            // request started.
            if (!isAdded() || getActivity() == null) {
                return;
            }
            final int sLeng = result.getsLength();
            final int registerHash = SmsInputVerifyCodeForeignFragment.this.hashCode();
            // Removes any earlier listener under the same hash, so repeated resends leave one SMS
            // listener for this fragment.
            DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
            DeviceStatusDispatcher.DeviceSmsListener deviceSmsListener = new DeviceStatusDispatcher.DeviceSmsListener() {
                @Override
                public void onSmsRCodeReceive(int subscribeActivityHashCode, String smsCode) {
                    if (subscribeActivityHashCode == registerHash) {
                        // Bridges the device callback to EventBus, where onReceiverSMSCde applies
                        // the code on the main thread.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new JSSMSReceiverEvent(subscribeActivityHashCode, smsCode));
                    }
                    //无论是否本page,都移除
                    DeviceStatusDispatcher.getInstance(getContext()).unRegitserSms(registerHash);
                }

            };
            // Registers under this fragment's hashCode with the sLength value from the send
            // result; the listener removes itself after the first SMS it receives.
            DeviceStatusDispatcher.getInstance(getContext()).regitserSms(registerHash, sLeng, deviceSmsListener);

        }
    }

}
