/*
 * Runs the screen where a user types an SMS verification code to log in with a phone number. The
 * process token, mobile number and calling code come from the arguments. The next button submits
 * the typed code through the presenter's setSmsVerifyCodePhone, and the resend button asks the
 * presenter for a new code through checkVerificationCode. A successful code request restarts the
 * 60-second countdown, stores the returned process token and registers an SMS listener keyed by
 * the activity's hash; that listener posts a JSSMSReceiverEvent, which onReceiverSMSCde writes
 * into the input. A request failure can open a captcha activity whose result returns to mHandler
 * and retries the request, and a verify failure can lead to a registration dialog that posts a
 * UserSmsEvent. EventBus registration starts in startTimers and is undone in onDestroy.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.account.mock.AccountInjection;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.NetErrorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsInputVerifyCodeFragment extends BaseCommonFragment implements RegsVerifyCodeContract.View {
    /**
     * Bundle keys that initArguments reads, so a bundle built for newInstance must use these exact
     * keys.
     */
    public static final String PROCESSTOKEN = "processToken";
    public static final String MOBILE = "mobile";
    public static final String COUNTRYCALLINGCODE = "countryCallingCode";
    private TextView tvPhone;
    private TextView tvTitleTips;
    private Button mNextStepBtn;
    private WaitTimeInputView mInputView;
    /**
     * Kept only when the arguments lack this key; a key mapped to null replaces it with null.
     */
    private String countryCallingCode = "+86";
    /**
     * Built in initHandler, handed to the captcha activity in verificationCodeFail, and cleared in
     * onDestroy.
     */
    private WeakHandler<SmsInputVerifyCodeFragment> mHandler;
    private RegsVerifyCodePresenter mPresenter;

    private NearRotatingSpinnerDialog mDialog;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    private SmsLoginActivity mActivity;
    /**
     * processToken starts from the arguments and is overwritten by each successful code request,
     * so a submission always sends the latest token.
     */
    private String processToken, mobile;
    /**
     * Filled only from the error data of the registration-offer failure branch and read by that
     * dialog's positive button.
     */
    private String registerProcessToken;
    /**
     * Set only by startSecordVerify and never reset here, so once true it selects the
     * second-verify statistics for every later success.
     */
    private boolean isHasSecordVerify;

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsInputVerifyCodeFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView reads mobile and countryCallingCode set by initArguments, and
        // its click handlers and startTimers use the presenter and views created before them.
        View view = inflater.inflate(R.layout.fragment_sms_input_verifycode_login, container, false);
        initPresenter();
        initArguments();
        initHandler();
        initView(view);
        return view;
    }

    private void initPresenter() {
        mPresenter = new RegsVerifyCodePresenter(this);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Each key is checked on its own, so a missing key leaves its field at its default: null
        // for the token and mobile, "+86" for the calling code.
        if (bundle != null && bundle.containsKey(PROCESSTOKEN)) {
            this.processToken = bundle.getString(PROCESSTOKEN);
        }
        if (bundle != null && bundle.containsKey(MOBILE)) {
            this.mobile = bundle.getString(MOBILE);
        }
        if (bundle != null && bundle.containsKey(COUNTRYCALLINGCODE)) {
            this.countryCallingCode = bundle.getString(COUNTRYCALLINGCODE);
        }
    }

    private void initHandler() {
        //用来接受验证码验证结果
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<SmsInputVerifyCodeFragment>() {
            @Override
            public void handleMessage(Message msg, SmsInputVerifyCodeFragment outter) {
                // Only message 111 is handled. On success the captcha result string becomes the
                // custom captcha argument of a new code request; a failed or null result is only
                // logged, and nothing is retried.
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = ((UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj);
                    if (result != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                        if (result.success) {
                            String captchVerifyResult = result.result;
                            UCLogUtil.d("captch page:" + captchVerifyResult);
                            sendVerificationCode(captchVerifyResult);
                        } else {
                            UCLogUtil.d(outter.getString(com.platform.usercenter.account.R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(outter.getString(com.platform.usercenter.account.R.string.error_tips_status_error));
                    }
                }
            }
        });
    }

    private void initView(View view) {
        mActivity.setTitle(getString(R.string.input_verification_code));
        tvPhone = Views.findViewById(view, R.id.tv_telphone);
        tvTitleTips = Views.findViewById(view, R.id.tv_input_code_tips);
        // Both placeholders of the tips string are filled with empty strings.
        tvTitleTips.setText(String.format(getString(R.string.login_send_to_tel), "", ""));
        // Shows the calling code next to the masked number, e.g. "+86" followed by the MaskUtil
        // form of the mobile.
        String orgTxt = String.format(getString(R.string.login_telphone), countryCallingCode, MaskUtil.maskMobile(mobile));
        tvPhone.setText(orgTxt);
        mNextStepBtn = Views.findViewById(view, R.id.fu_btn_bind);
        // Submits the typed code with the current processToken and null second-verify parameters;
        // NoDoubleClickListener filters rapid repeat taps.
        Views.setViewClickListener(view, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String inputString = mInputView.getInputEditText();
                mPresenter.setSmsVerifyCodePhone(hashCode(), processToken, inputString, null, null);
            }
        });
        // The next-button listener reads mInputView only when clicked, so assigning it after that
        // listener is set is enough.
        mInputView = Views.findViewById(view, R.id.fragment_resend_verifycode_btn);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.requestInputEditFocus();
        // The first countdown starts as soon as the view is built, without requesting a code; only
        // the resend button triggers a request.
        startTimers();
        mInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain resend passes an empty captcha result; the captcha path passes the real
                // one from the handler.
                sendVerificationCode("");
            }
        });
        mInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                // The button is enabled exactly while the input has at least one character;
                // clearing the input disables it again.
                mNextStepBtn.setEnabled(s.length() > 0);
            }
        });
        View problemView = Views.findViewById(view, R.id.problem_no_receive_code);
        problemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UcLoadingWebActivity.class);
                String bigFont = "";
                // The big-font parameter is appended only when the language tag matches "zh-CN"
                // ignoring case, so "zh-cn" matches but "zh-TW" does not.
                if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
                    bigFont = "&isbigfont=true";
                }
                intent.putExtra("extra_url", UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html?isTranslucentBar=false" + bigFont);
                intent.putExtra("extra_head_view_title", getString(R.string.safe_verification_send_verification_mobile_code_error_title));
                startActivity(intent);
            }
        });
    }

    /**
     * Callers should fill the bundle using the PROCESSTOKEN, MOBILE and COUNTRYCALLINGCODE keys.
     */
    public static SmsInputVerifyCodeFragment newInstance(Bundle bundle) {
        SmsInputVerifyCodeFragment fragment = new SmsInputVerifyCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void sendVerificationCode(String customCaptchaResult) {
        // Requests a new code for mobile and countryCallingCode, keyed by the presenter's hash and
        // with a null first token argument.
        mPresenter.checkVerificationCode(mPresenter.hashCode(), null, mobile, countryCallingCode, customCaptchaResult);
    }

    @Override
    public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void onHideOneKeyBtn() {

    }

    @Override
    public void onShowOneKeyBtn(int widthDp, int heightDp) {

    }

    @Override
    public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse phoneEmailRegsResponse) {

    }

    @Override
    public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError phoneEmailRegsError) {
        // Shows both the error code and message from the registration error.
        NetErrorUtil.showErrorToast(getActivity(), phoneEmailRegsError.code, phoneEmailRegsError.message);
    }

    @Override
    public void showLoading(boolean b, int i) {
        // Builds a new dialog on every call and ignores both parameters; mDialog keeps only the
        // latest one.
        mDialog = createDialog(getActivity(), R.string.onekey_login_dialog_ing, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only when a dialog was created and the fragment still has an activity.
        if (mDialog != null) {
            if (getActivity() != null) {
                mDialog.dismiss();
            }
        }

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(int responseCode, String msg) {
        // The toast text is the message followed directly by the code, e.g. "Failed" and 500 give
        // "Failed500".
        CustomToast.showToast(BaseApp.mContext, msg + responseCode);
    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    public NearRotatingSpinnerDialog createDialog(Context activity, int messageId, DialogInterface.OnCancelListener listener) {
        final NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(activity, messageId, listener);
        // Touching outside does not cancel the dialog; it closes through the cancel button or back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Returns true for every key, so the dialog consumes all key events; back also
            // dismisses it.
            @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse onekeyTelephoneCodeResponse) {
        // Every successful request restarts the countdown, even when data is null and nothing else
        // happens.
        startTimers();
        OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeRusult data = onekeyTelephoneCodeResponse.data;
        if (data != null) {
            this.processToken = data.processToken;
            if (isAdded() && getActivity() != null) {
                int codeLen = data.codeLength;
                // The activity's hash keys the SMS listener; any listener already registered under
                // it is removed before the new one is added, using the code length from the
                // response.
                final int registerHash = getActivity().hashCode();
                DeviceStatusDispatcher.getInstance(getComponentContext()).unRegitserSms(registerHash);
                DeviceStatusDispatcher.getInstance(getComponentContext()).regitserSms(
                        registerHash, codeLen, new DeviceStatusDispatcher.DeviceSmsListener() {
                            @Override
                            public void onSmsRCodeReceive(int hash, String smsRCode) {
                                // The code is forwarded only when the hashes match, but the
                                // listener unregisters after the first SMS either way, so each
                                // request yields at most one auto-filled code.
                                if (hash == registerHash) {
                                    EventBus.getDefault().post(new JSSMSReceiverEvent(hash, smsRCode));
                                }
                                DeviceStatusDispatcher.getInstance(getComponentContext()).unRegitserSms(hash);
                            }
                        });
            }
        }
    }

    @Override
    public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError onekeyTelephoneCodeError) {
        // The exact error code string chooses between opening a captcha page and showing the
        // message with a statistics event; the soft keyboard is hidden in both cases.
        if ("1112604".equals(onekeyTelephoneCodeError.code)) {
            CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(onekeyTelephoneCodeError.errorData.getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.dialogWidth = (DensityUtil.getScreenWidth(mActivity));
            dialogSize.dialogHeight = (DensityUtil.getScreenHeight(mActivity));
            UCVerifyCaptcha ucVerifyCaptcha = UCVerifyCaptcha.getVerifyCaptcha();
            // Passing mHandler makes the captcha result arrive as message 111, handled in
            // initHandler.
            ucVerifyCaptcha.startCaptchaDialogActivity(mActivity, mHandler, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
        } else {
            CustomToast.showToast(BaseApp.mContext, onekeyTelephoneCodeError.message);
            new StatisticsHelper.StatBuilder().
                    logTag("101")
                    .eventId("10106000605").statistics();
        }
        Utilities.hideSoftInput(mActivity);
    }

    @Override
    public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse onekeySmsVerifyCodeResponse) {
        DBAccountEntity accountEntity = AccountInjection.provideRepository().getAccountEntity();
        // Falls back to an empty ssoid when no account entity is stored.
        String ssoid = accountEntity != null ? accountEntity.ssoid : "";
        // The second-verify path logs two events and the normal path logs one; the events after
        // this branch are logged on both paths before the UserSmsEvent is posted.
        if (isHasSecordVerify) {
            new StatisticsHelper.StatBuilder().
                    logTag("101")
                    .eventId("10106000610")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                    .statistics();


            new StatisticsHelper.StatBuilder().
                    logTag("101")
                    .eventId("10106000612")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                    .statistics();

        } else {
            new StatisticsHelper.StatBuilder().
                    logTag("101")
                    .eventId("10106000609")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                    .statistics();
        }
        new StatisticsHelper.StatBuilder().
                logTag("101")
                .eventId("10105800102")
                .putInfo(StatisticsHelper.K_SSOID, ssoid)
                .putInfo("loginType", "sms")
                .statistics();

        new StatisticsHelper.StatBuilder().
                logTag("101")
                .eventId("10106000607")
                .putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS)
                .statistics();
        new StatisticsHelper.StatBuilder().
                logTag("101")
                .eventId("10106000605")
                .statistics();
        new StatisticsHelper.StatBuilder().
                logTag("101")
                .eventId("10106000608")
                .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                .statistics();
        EventBus.getDefault().post(new UserSmsEvent(6));
    }

    @Override
    public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error) {
        // Nothing is shown once the fragment is detached or when no error object is given.
        if (!isAdded()) {
            return;
        }
        if (error == null) {
            return;
        }
        // This branch keeps the process token from the error data so the registration dialog can
        // pass it on.
        if ("3031".equals(error.code)) {
            new StatisticsHelper.StatBuilder().
                    logTag("101").eventId("10106000613").statistics();
            registerProcessToken = error.errorData.getProcessToken();
            showGotoRegsDialog(countryCallingCode, MaskUtil.maskMobile(mobile));
        } else if ("1120202".equals(error.code)) {
            NetErrorUtil.showErrorToast(getActivity(), error.code, error.message);
        } else if ("1120400".equals(error.code)) {
            // Only "WEBVIEW" and "BROWSER" redirect types act; any other type shows nothing.
            String redirectType = error.errorData.getRedirectType();
            if ("WEBVIEW".equals(redirectType)) {
                String redirectUrl = error.errorData.getRedirectUrl();
                Intent GoCaptcha = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
                GoCaptcha.putExtra("extra_url", redirectUrl);
                ((FragmentActivity) mActivity).startActivityForResult(GoCaptcha, 20001);
            } else if ("BROWSER".equals(redirectType)) {
                NetErrorUtil.showErrorToast(getComponentContext(), error.code, error.message);
            }
        } else {
            NetErrorUtil.showErrorToast(getActivity(), error.code, error.message);
        }
    }

    /**
     * Resubmits the current input and processToken with extra verification parameters, and marks
     * the flow as second-verify for the success statistics.
     */
    public void startSecordVerify(String fenParams, String geeTestParams) {
        new StatisticsHelper.StatBuilder().
                logTag("101")
                .eventId("10106000611")
                .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                .statistics();
        this.isHasSecordVerify = true;
        String inputString = mInputView.getInputEditText();
        mPresenter.setSmsVerifyCodePhone(hashCode(), processToken, inputString, fenParams, geeTestParams);
    }

    private void startTimers() {
        // startTimers runs at view creation and after each successful request, and EventBus throws
        // if a subscriber registers twice, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every countdown, first or repeated, lasts 60 units of WaitTimeInputView's timer.
        int waittime = 60;
        mInputView.StartTimer(waittime);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops pending messages so a late captcha result is not handled after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Uses the same activity-hash key that verificationCodeSuccess registered under.
        DeviceStatusDispatcher.getInstance(getComponentContext()).unRegitserSms(getActivity().hashCode());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSMSCde(JSSMSReceiverEvent event) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (event != null) {
            if (getActivity().hashCode() == event.subscribeHash) {
                mInputView.setInputEditText(event.smsCode);
            }
        }
    }

    private void showGotoRegsDialog(String countryCallingCode, String telNumber) {
        // The title shows the calling code and the masked number passed in.
        String title = String.format(getString(R.string.telphone_not_regs_and_goto_regs), countryCallingCode, telNumber);
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.onekey_goto_regs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new StatisticsHelper.StatBuilder().
                                logTag("101").eventId("10106000614").statistics();
                        // The positive button records "sms" as the set-password type, marks the
                        // login source, and posts UserSmsEvent 19 carrying the registration token,
                        // mobile, calling code and a "from" marker for its subscriber.
                        SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                        mActivity.regs_source_type = StatisticsHelper.V_LOGIN;
                        UserSmsEvent event = new UserSmsEvent(19);
                        event.data.put("processToken", registerProcessToken);
                        event.data.put("mobile", mobile);
                        event.data.put("countryCallingCode", countryCallingCode);
                        event.data.put("from", "sms_regs");
                        EventBus.getDefault().post(event);
                    }
                }).create().show();
    }
}
