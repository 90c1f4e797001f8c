/*
 * Runs the phone-number registration screen. The user types a number, and the Next button asks
 * RegsVerifyCodePresenter to check it. The presenter answers through the
 * RegsVerifyCodeContract.View callbacks below, which pass results on by posting UserSmsEvent and
 * LoginTypeEvent on the default EventBus. When the check fails with certain codes, a captcha
 * dialog is opened with this fragment's WeakHandler, and a successful captcha result runs the
 * check again with the captcha string. The chosen country comes back through onActivityResult and
 * updates both the calling code shown in the input and the countryCode field sent with every
 * check. onAttach must run before onCreateView, because view setup reads mActivity.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_sms_verifycode.OnekeySmsVerifyCodeProtocol;
import com.platform.usercenter.account.domain.interactor.onekey_verification_code.OnekeyTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.phone_email_regs.PhoneEmailRegsProtocol;
import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.eventbus.LoginTypeEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.NetErrorUtil;

import org.greenrobot.eventbus.EventBus;

public class SmsLoginFragment extends BaseCommonFragment implements RegsVerifyCodeContract.View {
    /**
     * Argument key written by newInstance and read by isFromOpenSDK; when it is true, the one-key
     * registration link is kept hidden.
     */
    public static final String FROM_OPEN_SDK = "from_open_sdk";
    private RegsVerifyCodePresenter mPresenter;
    private PhoneInputView mPhoneInputView;
    private Button mNextStepBtn;
    private TextView mTvOneKeyRegs;
    /**
     * Sent as the last argument of every checkRegister call; it starts as "CN" and is replaced by
     * the selected country's language field in setCountryCode.
     */
    private String countryCode = "CN";
    /**
     * Set in onAttach by casting the host, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    private SmsLoginActivity mActivity;
    private String mobilePrefix;

    /**
     * Handed to the captcha dialog so its result can come back here; onDestroy nulls it, after
     * which verificationCodeFail does nothing.
     */
    private WeakHandler<SmsLoginFragment> mHandler;

    /**
     * Builds the weak-reference handler that receives captcha results; it must exist before a
     * check can fail with a captcha code, which onCreateView ensures by calling it before any user
     * tap.
     */
    private void initHandler() {

        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<SmsLoginFragment>() {
            @Override
            public void handleMessage(Message msg, SmsLoginFragment referenceObj) {
                // Only messages with what 111 are handled, and obj is cast to
                // UCCaptchaVerifyResult; a null or unsuccessful result is only logged, so no new
                // check is sent.
                if (msg.what == 111) {
                    final UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (verifyResult != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + verifyResult.toString());
                        if (verifyResult.success) {
                            new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000508").statistics();
                            String captcha = verifyResult.result;
                            UCLogUtil.d("captch page:" + captcha);
                            // Repeats the registration check with the captcha text as the fifth
                            // argument; it goes through the outer fragment, not referenceObj.
                            sendVerificationCode(captcha);
                        } else {
                            UCLogUtil.d(referenceObj.getString(R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(referenceObj.getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new RegsVerifyCodePresenter(this);

    }


    /**
     * Uses mPresenter, so in onCreateView it must come after initPresenter.
     */
    private void initSimCardState() {
        mPresenter.checkSimCardState(BaseApp.mContext, "REGISTER");
    }

    /**
     * Finds the widgets and wires the Next button, the one-key link, country picking and text
     * watching; the click listeners read mPresenter only when tapped, so creating the presenter
     * after this call is fine.
     */
    private void initView(View fragmentView) {
        mActivity.setTitle(getString(R.string.create_accoutn));

        mNextStepBtn = (Button) Views.findViewById(fragmentView, R.id.fu_btn_bind);
        mTvOneKeyRegs = (TextView) Views.findViewById(fragmentView, R.id.tv_onekey_regs);
        mPhoneInputView = (PhoneInputView) Views.findViewById(fragmentView, R.id.phoneInputView);

        mNextStepBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String phone = mPhoneInputView.getContent();
                String countryCallingCode = mPhoneInputView.getCountryCode().trim();
                // An empty calling code falls back to "+86" only on this path;
                // sendVerificationCode passes the trimmed code unchanged.
                if (TextUtils.isEmpty(countryCallingCode)) {
                    countryCallingCode = "+86";
                }
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000505")
                        .putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS)
                        .statistics();
                // The first attempt sends an empty captcha; the phone text is sent untrimmed here,
                // unlike in sendVerificationCode.
                mPresenter.checkRegister(SmsLoginFragment.this.hashCode(), null, phone, countryCallingCode, "", "", countryCode);

            }
        });

        mTvOneKeyRegs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When showNetWorkErrorToast returns true, the tap stops here, with no statistics
                // and no events.
                if (showNetWorkErrorToast()) {
                    return;
                }
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000506")
                        .statistics();
                // Switches the flow by events instead of calling the activity directly; the number
                // passed to UserSmsEvent is the only thing that separates this event from the
                // others posted below.
                EventBus.getDefault().post(new UserSmsEvent(7));
                EventBus.getDefault().post(new LoginTypeEvent("onekeyRegister"));
            }
        });

        mPhoneInputView.setSelectCountryViewClickListener(new PhoneInputView.SelectCountryViewClickListener() {
            @Override
            public void onclick(View v) {
                Intent intent = new Intent(mActivity, SelectCountryAreaCodeActivity.class);
                // Dialog 样式打开 国家选择页面
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Request code 950 is the one onActivityResult matches to read the chosen country.
                SmsLoginFragment.this.startActivityForResult(intent, 950);
                ((Activity) mActivity).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
            }
        });

        if (!UCRuntimeEnvironment.sIsExp) {
            // 国内版禁止选择区域
            mPhoneInputView.setRegoinClickable(false);
        }

        mPhoneInputView.setTextChangedListener(new PhoneInputView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled only while the input holds at least one character; before the
                // first edit, its state is whatever the layout sets.
                mNextStepBtn.setEnabled(editable.length() > 0);
            }
        });

        if (isFromOpenSDK()) {
            // 从开放定制SDK 过来的入口，屏蔽一键注册按钮
            mTvOneKeyRegs.setVisibility(View.GONE);
        }

    }

    /**
     * Factory that stores the open-SDK flag in the arguments, so the flag survives fragment
     * re-creation and is read later by isFromOpenSDK.
     */
    public static SmsLoginFragment newInstance(boolean fromOpenSdk) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_OPEN_SDK, fromOpenSdk);
        SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
        smsLoginFragment.setArguments(args);
        return smsLoginFragment;
    }


    /**
     * Used only after a successful captcha; it runs checkRegister again with the same number and
     * country plus the captcha, rather than calling a separate code-sending request.
     */
    private void sendVerificationCode(String captcha) {
        String phone = mPhoneInputView.getContent().trim();
        String countryCallingCode = mPhoneInputView.getCountryCode().trim();
        mPresenter.checkRegister(hashCode(), null, phone, countryCallingCode, captcha, "", countryCode);
    }

    private void setCountryCode(SupportCountriesProtocol.Country country) {
        // A null country, such as a missing extra, falls back to DEFAULT_COUNTRY, so both fields
        // are always set.
        if (country == null) {
            country = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }
        mobilePrefix = country.mobilePrefix;
        countryCode = country.language;
        // The prefix shown in the input is what later checks read back through getCountryCode.
        mPhoneInputView.setCountryCode(mobilePrefix);
    }

    @Override
    public void showError(int code, String error) {
        // The message and code are joined with no separator; for example, "Failed" and 500 show as
        // "Failed500".
        CustomToast.showToast(BaseApp.mContext, error + code);
    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * False when no arguments were set, which is the case when the fragment is built without
     * newInstance.
     */
    public boolean isFromOpenSDK() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean(FROM_OPEN_SDK);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 950:
                // Any result other than RESULT_OK, such as the user backing out, leaves the
                // current country unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    setCountryCode(country);
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsLoginFragment : onAttach()");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView needs mActivity from onAttach, initSimCardState needs the
        // presenter, and presenter callbacks that change mTvOneKeyRegs need initView to have run.
        View view = inflater.inflate(R.layout.fragment_sms_login, container, false);
        initView(view);
        initPresenter();
        initHandler();
        initSimCardState();
        return view;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            //消息处理,一定要做释放和空判断处理
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the field also turns later captcha handling in verificationCodeFail into a
            // no-op.
            mHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse response) {
        // Posts the processToken with the untrimmed mobile text and the trimmed calling code, for
        // the next step to use.
        UserSmsEvent event = new UserSmsEvent(2);
        String phone = mPhoneInputView.getContent();
        String countryCallingCode = mPhoneInputView.getCountryCode().trim();
        event.data.put("processToken", response.data.processToken);
        event.data.put("mobile", phone);
        event.data.put("countryCallingCode", countryCallingCode);
        EventBus.getDefault().post(event);
    }

    @Override
    public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError error) {
        // A null error is ignored, and so is any error after onDestroy has cleared mHandler.
        if (error == null) {
            return;
        }
        if (mHandler != null) {
            // Code 1112604 opens the captcha dialog; every other code shows its message, but only
            // while the activity is present and not finishing.
            if ("1112604".equals(error.code)) {

                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000507")
                        .statistics();
                // The dialog size passed on comes from the parsed captcha page.
                CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(error.errorData.getCaptchaHtml());
                CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
                dialogSize.dialogWidth = DensityUtil.getScreenWidth(mActivity);
                dialogSize.dialogHeight = DensityUtil.getScreenHeight(mActivity);
                UCVerifyCaptcha
                        .getVerifyCaptcha()
                        .startCaptchaDialogActivity(mActivity, mHandler, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
            } else {
                if (mActivity != null && !mActivity.isFinishing()) {
                    CustomToast.showToast(BaseApp.mContext, error.message);
                }
            }
        }
    }

    @Override
    public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse response) {
        Utilities.hideSoftInput(mActivity);
        String phone = mPhoneInputView.getContent().trim();
        UserSmsEvent event = new UserSmsEvent(16);
        event.data.put("type", "mobile");
        event.data.put("processToken", response.data.getProcessToken());
        event.data.put("account", phone);
        event.data.put("nextStep", response.data.getNextStep());
        event.data.put("phoneCountryCode", mPhoneInputView.getCountryCode().trim());
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new LoginTypeEvent("normalRegister"));

    }

    @Override
    public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError e) {
        // The keyboard is hidden even when e is null.
        Utilities.hideSoftInput(mActivity);
        if (e == null) {
            return;
        }
        // Code 1113001 offers to go to sign-in for that number; 15007 and 2310003 open the captcha
        // dialog; any other code shows e.message as a toast.
        if ("1113001".equals(e.code)) {
            new StatisticsHelper.StatBuilder()
                    .logTag("101")
                    .eventId("10106000608")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "sms")
                    .statistics();
            showGotoLoginDialog(mPhoneInputView.getCountryCode().trim(), mPhoneInputView.getContent().trim());
        } else if ("15007".equals(e.code) || "2310003".equals(e.code)) {
            new StatisticsHelper.StatBuilder()
                    .logTag("101")
                    .eventId("10106000507")
                    .statistics();
            CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(e.errorData.getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.dialogWidth = DensityUtil.getScreenWidth(mActivity);
            dialogSize.dialogHeight = DensityUtil.getScreenHeight(mActivity);
            UCVerifyCaptcha
                    .getVerifyCaptcha()
                    .startCaptchaDialogActivity(mActivity, mHandler, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
        } else {
            CustomToast.showToast(BaseApp.mContext, e.message);
        }
    }

    /**
     * The presenter is created in initPresenter, so a presenter passed in here is ignored; the
     * loading and retry callbacks below are also left empty.
     */
    @Override
    public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void showLoading(boolean pullToRefresh, int what) {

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
    public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse response) {
        // Only signals the result; the response content is not forwarded.
        EventBus.getDefault().post(new UserSmsEvent(6));
    }

    @Override
    public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error) {
        NetErrorUtil.showErrorToast(getContext(), error.code, error.message);
    }

    /**
     * 显示快捷登录dialog：提示用户去登录
     */
    public void showGotoLoginDialog(String countryCallingCode, String mobile) {
        // The quick_goto_signin string receives the calling code and the mobile as its two format
        // arguments, in that order.
        String content = String.format(getString(R.string.quick_goto_signin), countryCallingCode, mobile);

        // 点击登录
        DialogInterface.OnClickListener gotoSignIn = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseCommonActivity) mActivity).finish();
                Intent intent = new Intent(mActivity, UserCenterLoginActivity.class);
                intent.putExtra("EXTRA_KEY_PARSE_PARAMS", false);
                startActivity(intent);
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                // 标题
                .setTitle(content)
                // 负面按钮
                .setNegativeButton(R.string.cancel, null)
                // 正面按钮
                .setPositiveButton(R.string.goto_signin_soon, gotoSignIn)
                .create();

        dialog.show();
    }

    @Override
    public void onShowOneKeyBtn(int usefulCardNum, int usefulCardIndex) {
        // Presenter callbacks can arrive after the fragment is detached; this guard keeps them
        // from touching the activity or views.
        if (!isAdded()) {
            // 未附加到Activity时不操作界面
            return;
        }
        // Stores the usable SIM count and index on the host activity for later steps.
        if (getActivity() != null) {
            ((SmsLoginActivity) getActivity()).setUsefulCardNum(usefulCardNum);
            ((SmsLoginActivity) getActivity()).setUsefulCardIndex(usefulCardIndex);
        }
        // The one-key link is shown only outside the open-SDK entry, which keeps the rule set in
        // initView.
        if (!isFromOpenSDK()) {
            mTvOneKeyRegs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideOneKeyBtn() {
        if (!isAdded()) {
            // 未附加到Activity时不操作界面
            return;
        }
        // Hidden in every case, whatever the open-SDK flag.
        mTvOneKeyRegs.setVisibility(View.GONE);
    }
}
