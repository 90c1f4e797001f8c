/*
 * Runs the screen where the user enters a phone number, requests an SMS code and submits that code
 * to bind the number. Typing a number shows the country-prefix row. The resend button calls
 * sendVerificationCode, which goes through the presenter. On success, a 60-step countdown starts
 * and the activity subscribes to SMS events so the code can be filled in automatically. If the
 * error asks for a captcha, a captcha dialog opens; its result comes back to mHandler as message
 * 111 and the code request is sent again with it. The bind button sends the stored process token
 * and the code; the result either moves on to the login page or opens the resume-binding screen.
 */
package com.platform.usercenter.account.presentation.telephone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.VerificationCode.GoogleTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.telephone.GoogleBindTelephoneProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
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
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.WaitTimeInputView;
import com.platform.usercenter.utils.DensityUtil;
import com.platform.usercenter.utils.PatternUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleBindPhoneActivity extends BaseToolbarActivity implements GoogleTelephoneContract.View {

    private NearEditText etInviteAccount;

    private TextView mCountryCodeTextView;

    private Button mNextStepBtn;

    private String mobilePrefix;

    /**
     * When true, finish() plays the modal exit animation and the toolbar hides its up arrow.
     */
    boolean animModal = false;

    /**
     * Receives the captcha dialog result. It is set to null in onDestroy, and verificationCodeFail
     * checks for null, so no captcha dialog is started once the activity is destroyed.
     */
    private WeakHandler<GoogleBindPhoneActivity> mHandler;

    /**
     * Assigned at the end of onCreate. Every listener set up in initView uses it only after a user
     * action, so it is already set by then.
     */
    public GoogleBindPhonePresenter mPresenter;

    private LinearLayout mSelectCountryView;

    private WaitTimeInputView mInputView;

    /**
     * Handles only message 111, whose obj is the captcha verification result. A successful
     * result's string becomes the captcha parameter for a repeated code request. A failed or null
     * result is only logged, so no request is sent.
     */
    private void initHandler() {
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<GoogleBindPhoneActivity>() {
            @Override
            public void handleMessage(
                    Message msg,
                    GoogleBindPhoneActivity weak) {
                // captcha page callback
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (null != result) {
                        UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                        if (result.success) {
                            String captchaPage = result.result;
                            UCLogUtil.d("captch page:" + captchaPage);
                            sendVerificationCode(captchaPage);
                        } else {
                            UCLogUtil.d(weak.getString(R.string.error_tips_status_error));
                        }
                    } else {
                        UCLogUtil.d(weak.getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
    }


    @SuppressLint("WrongViewCast")
    private void initView() {
        setTitle(getString(R.string.safe_verification_add_info_guide_next_title_bindmobile));
        mNextStepBtn = Views.findViewById(this, R.id.fu_btn_bind);
        mInputView = Views.findViewById(this, R.id.fragment_resend_verifycode_btn);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.setWaitTimeButtonEnabled(false);
        mCountryCodeTextView = findViewById(R.id.tv_country);
        mSelectCountryView = findViewById(R.id.layout_select_country);
        etInviteAccount = findViewById(R.id.etInviteAccount);
        mSelectCountryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoogleBindPhoneActivity.this, SelectCountryAreaCodeActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Request code 950 must match the check in onActivityResult, or the chosen country
                // is ignored.
                startActivityForResult(intent, 950);
                overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                        R.anim.nx_zoom_fade_exit);
            }
        });
        etInviteAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputView.setWaitTimeButtonEnabled(s.length() > 0);
                String phoneNumber = s.toString();
                // The prefix row shows only for input of at least 6 characters that passes
                // matchMobileSimple. For example, "12345" hides the row, and a sixth character
                // that makes the input match shows it again.
                if (!TextUtils.isEmpty(phoneNumber)
                        && phoneNumber.length() >= 6) {
                    if (PatternUtils.matchMobileSimple(phoneNumber)) {
                        // The default prefix is filled in only when the row turns visible, so a
                        // prefix the user picked is not overwritten on every keystroke.
                        if (mSelectCountryView.getVisibility() == View.GONE) {
                            DefaultCountryCallCodeLoader defaultCountryCallCodeLoader =
                                    new DefaultCountryCallCodeLoader(GoogleBindPhoneActivity.this);
                            // Only the label is set here; the mobilePrefix field changes only in
                            // setCountry, so onSaveInstanceState saves whatever setCountry last
                            // stored.
                            SupportCountriesProtocol.Country country = defaultCountryCallCodeLoader.getCountryByArea(
                                    UCDeviceInfoUtil.getCurRegion());
                            mCountryCodeTextView.setText(country.mobilePrefix);
                            mSelectCountryView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mSelectCountryView.setVisibility(View.GONE);
                    }
                } else {
                    mSelectCountryView.setVisibility(View.GONE);
                }
            }
        });

        Views.setViewClickListener(this, R.id.fu_btn_bind, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The bind request carries only the stored process token and the typed code; the
                // number and prefix were sent earlier with the code request.
                String token = SPreferenceCommonHelper.getString(GoogleBindPhoneActivity.this, "processToken");
                String smsCode = mInputView.getInputEditText();
                mPresenter.setBindGooglePhone(GoogleBindPhoneActivity.this.hashCode(), token, smsCode, false);
            }
        });

        Views.setViewClickListener(this, R.id.problem_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(GoogleBindPhoneActivity.this, UcLoadingWebActivity.class);
                // The big-font flag is added only for the language tag zh-CN, giving a URL ending
                // in "isTranslucentBar=false&isbigfont=true"; other tags leave it off.
                String isbigfontStr = "";
                if ("zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
                    isbigfontStr = "&isbigfont=true";
                }
                intent.putExtra("extra_url",
                        UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html?isTranslucentBar=false" + isbigfontStr);
                intent.putExtra("extra_head_view_title",
                        getString(R.string.safe_verification_send_verification_mobile_code_error_title));
                startActivity(intent);
            }
        });

        mInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty captcha parameter marks a plain request; the captcha path in mHandler
                // passes the dialog result instead.
                sendVerificationCode("");
            }
        });

        mInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                mNextStepBtn.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * Reads the process token from shared preferences, the trimmed number, and the prefix exactly
     * as shown in the label, so the label text is what the server receives as the area. The
     * network tag is the presenter's hash code.
     */
    private void sendVerificationCode(String captchaParam) {
        String token = SPreferenceCommonHelper.getString(this, "processToken");
        String mobile = etInviteAccount.getText().toString().trim();
        String mobileArea = mCountryCodeTextView.getText().toString().trim();
        mPresenter.checkVerificationCode(mPresenter.hashCode(), token, mobile, mobileArea, captchaParam);
    }

    /**
     * Writes both the field and the label so that the saved state and the prefix that is sent
     * agree; an empty result falls back to DEFAULT_COUNTRY.
     */
    private void setCountry(SupportCountriesProtocol.Country country) {
        // modify country code
        if (null == country) {
            // no country selected, fall back to the default country code
            country = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }

        this.mobilePrefix = country.mobilePrefix;
        this.mCountryCodeTextView.setText(this.mobilePrefix);
    }

    /**
     * Registers with EventBus only once, because a second code request would otherwise register
     * again and EventBus throws on a duplicate registration. The countdown restarts on every
     * successful request.
     */
    private void startTimers() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInputView.StartTimer(60);
    }

    @Override
    public void bindPhoneFail(GoogleBindTelephoneProtocol.GoogleBindPhoneError error) {
        if (error != null && "1120225".equals(error.code)) {
            String userName = error.errorData.getUserName();
            String accountName = error.errorData.getAccountName();
            long time = error.errorData.getRegisterTime();
            String headIcon = error.errorData.getAvatar();
            Intent intent = new Intent(GoogleBindPhoneActivity.this, GoogleResumeBindPhoneActivity.class);
            // With CLEAR_TOP, an existing instance of the target in the task is reused, and the
            // activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("validateCode", etInviteAccount.getText().toString().trim());
            intent.putExtra("name", userName);
            intent.putExtra("accountName", accountName);
            intent.putExtra("time", time);
            intent.putExtra("headIcon", headIcon);
            startActivity(intent);
        } else if (error != null) {
            CustomToast.showToast(this, error.message);
        }

    }

    @Override
    public void bindPhoneSuccess(GoogleBindTelephoneProtocol.GoogleBindPhoneResponse success) {
        // Records the bind-success event, then opens the login page and closes this screen.
        new StatisticsHelper.StatBuilder().logTag("101")
                                    .eventId("10105900401")
                                    .statistics();
        UserCenterOperateActivity.jumpLoginPage(this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if(animModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter,
                    R.anim.nx_push_down_exit_activitydialog);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 950
                && Activity.RESULT_OK == resultCode) {
            SupportCountriesProtocol.Country country =
                    data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            UCLogUtil.d("country = " + country.toString());
            setCountry(country);
        }
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler and views are set up before the presenter is created, so mHandler exists
        // before any captcha result can arrive.
        setContentResource(R.layout.activity_google_bind_telephone);
        initHandler();
        initView();
        // The presenter constructor calls setPresenter, which does nothing here, so the reference
        // is kept only through this assignment.
        mPresenter = new GoogleBindPhonePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(animModal){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getMenuInflater().inflate(R.menu.menu_google_bindtelephone, menu);
        MenuItem changePasswordMenu = menu.findItem(R.id.google_bindtel_menu);
        changePasswordMenu.setTitle(R.string.activity_boot_guide_skip_next);
        changePasswordMenu.setVisible(true);
        return true;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(
            boolean isCancel, int loadingType) {
        super.showLoading();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getComponentContext() {
        return null;
    }

    @Override
    protected void onNewIntent(
            Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.google_bindtel_menu == item.getItemId()) {
            // Skipping records its own event id and then leaves the same way a successful bind
            // does.
            new StatisticsHelper.StatBuilder().logTag("101")
                    .eventId("10105900402")
                    .statistics();
            UserCenterOperateActivity.jumpLoginPage(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSMSCde(JSSMSReceiverEvent event) {
        mInputView.setInputEditText(event.smsCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The stored value is restored only when the label exists and mobilePrefix is already
        // non-empty at this point.
        if (null != savedInstanceState && null != mCountryCodeTextView &&
                !TextUtils.isEmpty(mobilePrefix)) {
            this.mobilePrefix = savedInstanceState.getString("mobilePrefix");
            this.mCountryCodeTextView.setText(mobilePrefix);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the mobilePrefix
        outState.putString("mobilePrefix", mobilePrefix);
    }

    @Override
    public void setPresenter(GoogleTelephoneContract.Presenter presenter) {
    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    @Override
    public void verificationCodeFail(GoogleTelephoneCodeProtocol.VerificationCodeError error) {
        if (error != null && "1112604".equals(error.code)) { // captcha required
            CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(error.errorData.getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.dialogWidth = DensityUtil.getScreenWidth(GoogleBindPhoneActivity.this);
            dialogSize.dialogHeight = DensityUtil.getScreenHeight(GoogleBindPhoneActivity.this);
            if (null != mHandler) {
                UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(GoogleBindPhoneActivity.this, mHandler,
                        captchaPageResponse.dialogSize, captchaPageResponse.html, true);
            }
        } else if (error != null) {
            CustomToast.showToast(this, error.message);
        }
        Utilities.hideSoftInput(this);
    }

    @Override
    public void verificationCodeSuccess(GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse success) {
        startTimers();
    }
}
