/*
 * Lets the user enter an email address or mobile number for quick registration, pick the mobile
 * country code and accept the terms before submitting. The input field reports login-type changes
 * through onChange and text completion through onComplete. The country code comes from a loader
 * started in initView, or from a selection screen whose result arrives in onActivityResult. Submit
 * is enabled only while the field has text and the agreement box is checked. On submit, the
 * fragment either opens a captcha page stored with setNextSubmitCaptcha or calls the presenter's
 * checkUser with the host activity as callback.
 */
package com.platform.usercenter.account.presentation.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.MultiAutoRecognitionTextView;
import com.platform.usercenter.utils.MobileNumberProvider;

import java.util.Locale;

public class QuickRegCheckUserInfoFragment extends BaseCommonFragment implements View.OnClickListener,
        QuickRegisterContract.IQuickRegisterView,
        LoaderManager.LoaderCallbacks<SupportCountriesProtocol.Country>,
        MultiAutoRecognitionTextView.OnLoginTypeChangeListener {
    /**
     * Argument key for the birthday. An empty or missing value shows the terms text, while any
     * other value marks the terms as accepted.
     */
    protected static final String KEY_EXP_BIRTHDAY = "EXP_BIRTHDAY";
    protected MultiAutoRecognitionTextView mRegisterName;
    private Button mSubmit;

    private SupportCountriesProtocol.Country mSelectCountry;

    private QuickRegisterContract.IQuickRegisterPresenter mPresenter;
    private QuickRegisterContract.IQuickRegisterCallback mCallback;
    protected String mBirthday;
    /**
     * Starts as email and is updated by onChange; checkRegisterUser uses it to choose between the
     * email request and the mobile request.
     */
    private String mLoginType = "TYPE_EMAIL";
    private CheckBox mAgreed;

    /**
     * onCreateView reads the birthday from the arguments set here, so instances should come from
     * this factory.
     */
    public static QuickRegCheckUserInfoFragment newInstance(String birthday) {
        Bundle args = new Bundle();
        args.putString(KEY_EXP_BIRTHDAY, birthday);
        QuickRegCheckUserInfoFragment fragment = new QuickRegCheckUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns "" on a dual-SIM device and an empty local number unchanged. It returns null when no
     * country with a prefix matches the current region, and otherwise the number without its
     * calling code. Example: prefix "+33" and number "+33612345678" give "33612345678", then
     * "612345678".
     */
    private String filterMobileNum() {
        //判断是否是双卡
        if (DoubleSimHelper.initIsDoubleTelephone(getActivity()) == 1) {
            return "";
        }
        String localLine1Number = null;
        localLine1Number = MobileNumberProvider.getLocalPhoneNO(getContext());
        if (!TextUtils.isEmpty(localLine1Number)) {
            DefaultCountryCallCodeLoader loader = new DefaultCountryCallCodeLoader(getContext());
            SupportCountriesProtocol.Country country = loader.getCountryByArea(UCDeviceInfoUtil.getCurRegion());

            if (country != null && !TextUtils.isEmpty(country.mobilePrefix)) {
                // strip the country calling code from the local number
                if (localLine1Number.startsWith("+")) {
                    localLine1Number = localLine1Number.substring(1);
                }
                // Drops the first character of the prefix, taken to be "+". replaceFirst below
                // treats preCode as a regular expression, which matches digits literally.
                String preCode = country.mobilePrefix.substring(1);
                if (localLine1Number.startsWith(preCode)) {
                    localLine1Number = localLine1Number.replaceFirst(preCode, "");
                }
            } else {
                localLine1Number = null;
            }
        }

        return localLine1Number;
    }

    private void setCountryCode(SupportCountriesProtocol.Country countryCode) {
        // A null country is ignored, so the previous selection and the shown code stay.
        if (null != countryCode) {
            mSelectCountry = countryCode;
            mRegisterName.setCountryCodeText(String.format(Locale.US, "%s", countryCode.mobilePrefix));
        }
    }

    private void startSelectCodeActivity() {
        Intent intent = new Intent(getActivity(),SelectCountryAreaCodeActivity.class);
        // The request code 950 is matched in onActivityResult.
        startActivityForResult(intent, 950);
        getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
    }

    public void checkRegisterUser(String captchaSolution, String birthday) {
        String username = mRegisterName.getText().trim();
        // An empty or whitespace-only name clears the field, refocuses it and shows a toast,
        // without sending any request.
        if (TextUtils.isEmpty(username)) {
            mRegisterName.setText(null);
            mRegisterName.requestFocus();
            CustomToast.showToast(BaseApp.mContext, R.string.activity_register_mobile_empty);
            return;
        }
        StatisticsHelper.onEvent("32102");
        if ("TYPE_EMAIL".equals(mLoginType)) {
            startRequestCheckUser(true, username, null, captchaSolution, birthday);
        } else {
            // Mobile requests read mSelectCountry, which is set only by the loader result or by
            // the selection screen.
            startRequestCheckUser(false, username, mSelectCountry.mobilePrefix, captchaSolution, birthday);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public String getRegisterName() {
        return mRegisterName.getText().trim();
    }

    protected void initView(View view) {
        mRegisterName = Views.findViewById(view, R.id.activity_reg_check_mobile_et_mobile);
        mSubmit = Views.findViewById(view, R.id.activity_reg_check_mobile_btn_send);
        mAgreed = Views.findViewById(view, R.id.cb_agreed);
        // Submit is enabled only when the box is checked and the field has text; onComplete and
        // the check after the prefill below apply the same rule.
        mAgreed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !TextUtils.isEmpty(mRegisterName.getText())) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });

        View llTerm = Views.findViewById(view, R.id.ll_term);
        TextView tvTerm = Views.findViewById(view, R.id.activity_reg_check_mobile_tv_terms);

        if (TextUtils.isEmpty(mBirthday)) {
            String registerTitle = getString(R.string.activity_registration_title);
            String regTerm = getString(R.string.uc_privacy_term);

            // Both inserted strings must appear verbatim in the formatted text; otherwise indexOf
            // returns -1 and setSpan rejects the range.
            String content = getString(R.string.activity_register_label_terms_first2, registerTitle, regTerm);
            int regTermStart = content.indexOf(regTerm);
            int regTermLen = regTerm.length();
            int userTitleStart = content.indexOf(registerTitle);
            int userTitleLen = registerTitle.length();
            final SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            NearClickableSpan userTitleClickable = new NearClickableSpan(getContext()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.NXcolorPrimaryColor));
                }
            };
            userTitleClickable.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    ModeMenuContainerActivity.startPrivacyTermPage(getActivity());
                    getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                }
            });

            NearClickableSpan regTermClickable = new NearClickableSpan(getContext()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.NXcolorPrimaryColor));
                }
            };
            regTermClickable.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    ModeMenuContainerActivity.startUserTermPage(getContext());
                    getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                }
            });

            spannableString.setSpan(userTitleClickable, regTermStart, regTermStart + regTermLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(regTermClickable, userTitleStart, userTitleStart + userTitleLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTerm.setText(spannableString);
            // Without LinkMovementMethod the spans are drawn but do not receive taps.
            tvTerm.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // With a birthday set, the terms count as accepted. INVISIBLE hides the row but keeps
            // its space in the layout.
            mAgreed.setChecked(true);
            llTerm.setVisibility(View.INVISIBLE);
        }

        mRegisterName.requestFocus();
        mSubmit.setOnClickListener(this);
        // onClick handles the field's id by opening the country selection screen.
        mRegisterName.setSelectCountryListener(this);
        mRegisterName.setOnCompleteCallBack(new MultiAutoRecognitionTextView.onCompleteCallback() {

            @Override
            public void onComplete(boolean isTypeChanged, String text) {
                if (!TextUtils.isEmpty(text) && mAgreed.isChecked()) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });
        mRegisterName.setOnLoginTypeChangeListener(this);
        // Prefills the SIM number, which can be null or "" as filterMobileNum returns it.
        mRegisterName.setText(filterMobileNum());
        if (!TextUtils.isEmpty(mRegisterName.getText()) && mAgreed.isChecked()) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
        // Loader id 0 loads the default country code, which onLoadFinished applies.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 950:
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK replaces the country, so a cancelled selection keeps the
                    // current one.
                    SupportCountriesProtocol.Country countryCode = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    setCountryCode(countryCode);
                }
                break;
            default:
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallback = (QuickRegisterContract.IQuickRegisterCallback) activity;
    }

    @Override
    public void onChange(String loginType) {
        // Stored for checkRegisterUser; the host is told true for email and false for any other
        // type.
        mLoginType = loginType;
        if ("TYPE_EMAIL".equals(loginType)) {
            mCallback.onSwitchLoginType(true);
        } else {
            mCallback.onSwitchLoginType(false);
        }
    }

    @Override
    public void onClick(View v) {
        Utilities.hideSoftKeyboard(v);
        switch (v.getId()) {
            case R.id.activity_reg_check_mobile_et_mobile:
                startSelectCodeActivity();
                break;
            case R.id.activity_reg_check_mobile_btn_send:
                // Stops here when the host reports a network error, leaving any stored captcha in
                // place.
                if (mCallback.showNetErrorIfNeed()) {
                    return;
                }

                // A stored CaptchaPageResponse sends the submit to the captcha page; without one,
                // the check runs directly with no captcha solution.
                if (mSubmit.getTag() != null) {
                    mCallback.startCaptchaDialogPage((CaptchaPageResponse) mSubmit.getTag());
                } else {
                    checkRegisterUser(null, mBirthday);
                }
                break;
        }
    }

    @Override
    public Loader<SupportCountriesProtocol.Country> onCreateLoader(int id, Bundle args) {
        return new DefaultCountryCallCodeLoader(BaseApp.mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_reg_check_userinfo, container, false);
        // mBirthday must be read before initView, which branches on it.
        mBirthday = getArguments().getString(KEY_EXP_BIRTHDAY);
        initView(view);
        return view;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<SupportCountriesProtocol.Country> loader, SupportCountriesProtocol.Country data) {
        // A null result falls back to DEFAULT_COUNTRY, so the field still gets a code after
        // loading.
        setCountryCode((null == data) ? DefaultCountryCallCodeLoader.DEFAULT_COUNTRY : data);
    }

    @Override
    public void onLoaderReset(Loader<SupportCountriesProtocol.Country> loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Utilities.hideSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown on resume and hidden on pause, matching the focus that initView
        // requests on the field.
        Utilities.showSoftInput(getActivity());
    }

    public void setNextSubmitCaptcha(CaptchaPageResponse captchaPageResponse) {
        // onClick reads this tag; passing null returns submit to the direct check.
        mSubmit.setTag(captchaPageResponse);
    }

    @Override
    public void setPresenter(QuickRegisterContract.IQuickRegisterPresenter presenter) {
        this.mPresenter = presenter;

    }

    protected void startRequestCheckUser(boolean isEmailAccount, String username, String mobileCode, String captchaSolution, String birthday) {
        // mPresenter must already be set through setPresenter, and the host activity is passed as
        // the callback for the result.
        mPresenter.checkUser(hashCode(), isEmailAccount, username, mobileCode, captchaSolution, birthday, mCallback);
    }

    public void startRequestSendSmsCode(boolean isEmailAccount, String userName) {
        // The send type is fixed to the after-check-user value.
        mPresenter.sendSmsCode(hashCode(), isEmailAccount, "SENDCODE_TYPE_AFTER_CHECKUSER", userName, mCallback);
    }
}
