/*
 * Collects a phone number or email for account creation inside SmsLoginActivity, asks
 * RegsVerifyCodePresenter to check it for registration, and passes the outcome on through
 * EventBus. onCreateView sets things up in a fixed order: stored values or arguments first, then
 * the views, the presenter, the captcha handler, and the SIM card check, which needs the presenter
 * to exist. If the check fails with code 15007 or 2310003, a captcha dialog is started with
 * mHandler. Its result comes back as message 111 and triggers a second check that carries the
 * captcha result. The presenter calls the View methods below, which toggle the one-key button,
 * offer the login dialog, or show error toasts.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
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
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.PhoneInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.PatternUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view side of RegsVerifyCodeContract. It must be hosted by a SmsLoginActivity,
 * because onAttach and onShowOneKeyBtn cast the host activity to that type.
 */
public class SmsLoginForeignFragment extends BaseCommonFragment implements RegsVerifyCodeContract.View {
    private RegsVerifyCodePresenter mPresenter;
    /**
     * Starts empty and is filled only from shared preferences in sIsExp mode. It is passed
     * unchanged into every checkRegister call.
     */
    private String country = "";
    private Button mNextStepBtn;
    private TextView mTvOneKeyRegs;
    private PhoneInputView mPhoneInputView;
    /**
     * Lets the captcha dialog post its result back to this fragment. onDestroy clears it.
     */
    private WeakHandler<SmsLoginForeignFragment> mHandler;

    private SmsLoginActivity mActivity;
    /**
     * Holds the last prefix picked from the country list. Only setCountryCode writes it.
     */
    private String mobilePrefix;
    /**
     * Read from preferences only in sIsExp mode, otherwise it stays null. Either way it is
     * forwarded to checkRegister.
     */
    private String birthday;
    /**
     * Set by initSp, from preferences in sIsExp mode, or otherwise from the phoneCountryCode
     * argument when one is present.
     */
    private String countryCallingCode;

    public SmsLoginForeignFragment() {
    }

    private void initHandler(){
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<SmsLoginForeignFragment>() {
            @Override
            public void handleMessage(Message msg, SmsLoginForeignFragment outerInstance) {
                // Handles only message code 111; any other code is ignored.
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    // A null result and a failed result both end with only a log line. No new
                    // request is sent and the form stays as it is.
                    if (result != null) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                        if (result.success) {
                            new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000507").statistics();
                            new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000508").statistics();
                            final String captchaResult = result.result;
                            UCLogUtil.d("captch page:" + captchaResult);
                            // Repeats the registration check, this time with the captcha result in
                            // place of the empty string the first attempt sent.
                            sendVerificationCode(captchaResult);
                        } else {
                            UCLogUtil.d(outerInstance.getString(R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(outerInstance.getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new RegsVerifyCodePresenter(this);
    }

    private void initSimCardState() {
        mPresenter.checkSimCardState(BaseApp.mContext, "REGISTER");
    }

    private void initSp() {
        // In sIsExp mode all three values come from stored preferences. Otherwise only
        // countryCallingCode can be set, and only when the arguments carry phoneCountryCode.
        if (UCRuntimeEnvironment.sIsExp) {
            birthday = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_birthday");
            country = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_country");
            countryCallingCode = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_mobilePrefix");
        } else {
            final Bundle args = getArguments();
            if (null != args && args.containsKey("phoneCountryCode")) {
                countryCallingCode = args.getString("phoneCountryCode");
            }
        }
    }

    private void initView(View view) {
        // Relies on mActivity having been set in onAttach, which runs before onCreateView.
        mActivity.setTitle(getString(R.string.create_accoutn));
        mNextStepBtn = (Button) Views.findViewById(view, R.id.fu_btn_bind);
        mTvOneKeyRegs = (TextView) Views.findViewById(view, R.id.tv_onekey_regs);
        mPhoneInputView = (PhoneInputView) Views.findViewById(view, R.id.phoneInputView);

        mNextStepBtn.setOnClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(View v) {
                final String account = mPhoneInputView.getContent().toString();
                if (TextUtils.isEmpty(account)) {
                    CustomToast.showToast(mActivity, getString(R.string.please_input_telphone_or_email_tips));
                    return;
                }
                final String countryCode = mPhoneInputView.getCountryCode().trim();
                // An @ anywhere in the input marks it as an email. It then goes in the email slot
                // with mobile null, and otherwise in the mobile slot with email null. The empty
                // string is the captcha result, because no captcha has been solved at this point.
                if (account.contains("@")) {
                    mPresenter.checkRegister(
                            SmsLoginForeignFragment.this.hashCode(), account, null, countryCode, "", birthday, country);
                } else {
                    mPresenter.checkRegister(
                            SmsLoginForeignFragment.this.hashCode(), null, account, countryCode, "", birthday, country);
                }
            }
        });

        mTvOneKeyRegs.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                // Stops here when showNetWorkErrorToast returns true. Otherwise it logs the
                // statistic and posts a UserSmsEvent of type 7 for whoever subscribes.
                if (showNetWorkErrorToast()) {
                    return;
                }
                //网络ok
                new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000506").statistics();
                EventBus.getDefault().post(new UserSmsEvent(7));
            }
        });

        mPhoneInputView.setSelectCountryViewClickListener(new PhoneInputView.SelectCountryViewClickListener() {
            @Override
            public void onclick(View v) {
                final Intent intent = new Intent(mActivity, SelectCountryAreaCodeActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // onActivityResult matches request code 950 again to read the chosen country.
                startActivityForResult(intent, 950);
                mActivity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
            }
        });

        mPhoneInputView.setTextChangedListener(new PhoneInputView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String targetStr = s.toString();
                // Empty text always disables the button. Text of 6 or more characters enables it
                // if matchMobileSimple accepts it. Anything that fails that test, including all
                // text shorter than 6 characters, is judged by matchEmailSimple alone. So "12345"
                // enables the button only if it passes the email pattern.
                if(!TextUtils.isEmpty(targetStr)){
                    if(targetStr.length() >= 6 && PatternUtils.matchMobileSimple(targetStr)){
                        mNextStepBtn.setEnabled(true);
                    }else{
                        mNextStepBtn.setEnabled(PatternUtils.matchEmailSimple(targetStr));
                    }
                }else{
                    mNextStepBtn.setEnabled(false);
                }

            }
        });
    }

    public static SmsLoginForeignFragment newInstance() {
        return new SmsLoginForeignFragment();
    }

    /**
     * Splits the trimmed input the same way the button handler does, but passes empty strings
     * instead of null for the unused slot.
     */
    private void sendVerificationCode(String captchaResult){
        final String account = mPhoneInputView.getContent().trim();
        String email = "";
        String mobileNum = "";
        if (!TextUtils.isEmpty(account) && account.contains("@")) {
            email = account;
        } else {
            mobileNum = account;
        }
        final String countryCode = mPhoneInputView.getCountryCode().trim();
        mPresenter.checkRegister(this.hashCode(), email, mobileNum, countryCode, captchaResult, birthday, country);
    }

    private void setCountryCode(SupportCountriesProtocol.Country country) {
        // A null pick falls back to DefaultCountryCallCodeLoader.DEFAULT_COUNTRY, so mobilePrefix
        // is never read from a null country.
        country = country != null ? country : DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        mobilePrefix = country.mobilePrefix;
        mPhoneInputView.setCountryCode(mobilePrefix);
    }

    /**
     * Cancel only closes the dialog. The positive button starts UserCenterLoginActivity but does
     * not finish the current activity.
     */
    private void showGotoLoginDialog() {
        String dialogTitle = getString(R.string.you_signin_before_can_goto);
        new AlertDialog
                .Builder(mActivity)
                .setTitle(dialogTitle)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.goto_signin_soon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mActivity, UserCenterLoginActivity.class);
                        startActivity(intent);

                    }
                }).create().show();
    }
    /** -----view------*/

    @Override
    public void checkRegisterFail(PhoneEmailRegsProtocol.PhoneEmailRegsError error) {
        // The keyboard is hidden before the null check, so even a null error closes it.
        Utilities.hideSoftInput(mActivity);
        if (null == error) {
            return;
        }

        // The error code picks one of three outcomes. 1113001 offers the login dialog, 15007 and
        // 2310003 start the captcha flow, and any other code is recorded as a failed result and
        // shown as a toast with the server message.
        if ("1113001".equals(error.code)) {
            //跳转到登录
            showGotoLoginDialog();
        } else if("15007".equals(error.code) || "2310003".equals(error.code)){

            CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(error.errorData.getCaptchaHtml());

            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();

            dialogSize.dialogWidth = DensityUtil.getScreenWidth(mActivity);
            dialogSize.dialogHeight = DensityUtil.getScreenHeight(mActivity);
            // Uses the captcha page's own size and HTML. mHandler is passed so the answer can be
            // posted back, and handleMessage expects it as message 111.
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(mActivity, mHandler, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
        } else {
            StatisticsHelper.StatBuilder builder = new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000505");
            builder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_FAIL);
            builder.statistics();
            CustomToast.showToast(BaseApp.mContext,error.message);
        }
    }

    @Override
    public void checkRegisterSuccess(PhoneEmailRegsProtocol.PhoneEmailRegsResponse result) {
        // Records the same event id as the failure branch of checkRegisterFail, with the result
        // set to success.
        StatisticsHelper.StatBuilder builder = new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000505");
        builder.putInfo(StatisticsHelper.K_RESULT, StatisticsHelper.V_SUCCESS);
        builder.statistics();

        Utilities.hideSoftInput(mActivity);
        final String account = mPhoneInputView.getContent().trim();
        String type;
        if (!TextUtils.isEmpty(account) && account.contains("@")) {
            type = "email";
        } else {
            type = "mobile";
        }

        // Builds an event of type 16 that carries processToken and nextStep from the response,
        // together with the account and the trimmed prefix. result.data must be non-null here. A
        // LoginTypeEvent tagged normalRegister is posted right after it.
        UserSmsEvent userSmsEvent = new UserSmsEvent(16);
        userSmsEvent.data.put("type", type);
        userSmsEvent.data.put("processToken", result.data.getProcessToken());
        userSmsEvent.data.put("account", account);
        userSmsEvent.data.put("nextStep", result.data.getNextStep());
        userSmsEvent.data.put("phoneCountryCode", mPhoneInputView.getCountryCode().trim());
        EventBus.getDefault().post(userSmsEvent);
        EventBus.getDefault().post(new LoginTypeEvent("normalRegister"));

    }

    @Override
    public void setPresenter(RegsVerifyCodeContract.Presenter presenter) {}

    @Override
    public void showLoading(boolean loading, int type) {}

    @Override
    public void hideLoading() {}

    @Override
    public void showError(int type, String message) {
        // The numeric type is appended directly to the text. For example, message "timeout" with
        // type 2 shows "timeout2".
        CustomToast.showToast(getActivity(), message+type);
    }

    @Override
    public void showRetry() {}

    @Override
    public void hideRetry() {}

    @Override
    public void onHideOneKeyBtn() {
        // Presenter callbacks can arrive after the fragment is detached, and the isAdded check
        // skips the view work in that case.
        if (!isAdded()) {
            return;
        }
        mTvOneKeyRegs.setVisibility(View.GONE);
    }

    @Override
    public void onShowOneKeyBtn(int usefulCardNum, int usefulCardIndex) {
        if (!isAdded()) {
            return;
        }
        // Stores the usable SIM card count and index on the host activity before showing the
        // button.
        if (getActivity() != null) {
            ((SmsLoginActivity) getActivity()).setUsefulCardNum(usefulCardNum);
            ((SmsLoginActivity) getActivity()).setUsefulCardIndex(usefulCardIndex);
        }
        mTvOneKeyRegs.setVisibility(View.VISIBLE);
    }

    @Override
    public void verificationCodeSuccess(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeResponse result) {
        //不处理
    }

    @Override
    public void verificationCodeFail(OnekeyTelephoneCodeProtocol.OnekeyTelephoneCodeError error) {
        // Expects a non-null error and passes its code and message to NetErrorUtil.
        NetErrorUtil.showErrorToast(getActivity(), error.code, error.message);
    }

    @Override
    public void smsVerifyCodeSuccess(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponse result) {
        //不处理
    }

    @Override
    public void smsVerifyCodeFail(OnekeySmsVerifyCodeProtocol.OnekeySmsVerifyCodeResponseError error) {
        // Uses getContext where verificationCodeFail uses getActivity. Both hand the code and
        // message to NetErrorUtil.
        NetErrorUtil.showErrorToast(getContext(), error.code, error.message);
    }

    @Override
    public Context getComponentContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 950 updates the prefix. In that case data is used
        // without a null check.
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            final Parcelable object = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            setCountryCode((SupportCountriesProtocol.Country) object);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
         // This cast throws ClassCastException if the fragment is attached to any other activity
         // type.
         mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsLoginForeignFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_foreign_login, container, false);
        // initSp runs before initView so birthday and country are loaded before any click can use
        // them. initPresenter must come before initSimCardState, which calls mPresenter.
        // forceOpenSoftKeyboard needs mPhoneInputView, which initView sets.
        initSp();
        initView(view);
        initPresenter();
        initHandler();
        initSimCardState();
        forceOpenSoftKeyboard(mActivity);
        return view;
    }

    public void forceOpenSoftKeyboard(Context context) {
        // The input gets focus first so the keyboard opened below targets the phone field.
        mPhoneInputView.requestFocusEt();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state. It shows the keyboard implicitly when
        // it is hidden, and hides it when it is showing unless it was forced open.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        if(mHandler != null) {
            // Passing null removes every pending message and callback, so a late captcha result
            // cannot reach a destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected String currentPageId() {
        // Returns null, so no page id is reported for this fragment.
        return null;
    }
}
