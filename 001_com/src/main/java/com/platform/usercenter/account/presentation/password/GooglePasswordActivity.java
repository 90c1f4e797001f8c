/*
 * Lets the user set a password after a Google sign-in step. It shows the masked email and avatar
 * stored in shared preferences, checks the typed password locally, and hands it with the stored
 * process token to GooglePasswordPresenter. onCreate must run initView before initIntent, because
 * initIntent writes into the views that initView looks up. The presenter answers through
 * passwordFail or passwordSetSuccess. On success the screen closes and either the phone-binding
 * screen or the login page opens, depending on the "content" extra.
 */
package com.platform.usercenter.account.presentation.password;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.password.GoogleSetPasswordProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.account.presentation.telephone.GoogleBindPhoneActivity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SuitableFontButton;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.support.widget.ViewExt;
import com.platform.usercenter.utils.MaskUtil;
import com.platform.usercenter.utils.StringUtil;

public class GooglePasswordActivity extends BaseToolbarActivity implements GooglePasswordContract.View {


    private ImageView ivHead;
    private TextView tvEmail;
    private PasswordInputViewV3 vPassword;
    private SuitableFontButton vSubmit;
    /**
     * Read from shared preferences rather than the intent, and sent unchanged with every password
     * request.
     */
    private String processToken;
    private String email;
    private String photoUrl;
    /**
     * Optional intent extra; when it contains "MOBILE", a successful password set continues to
     * phone binding instead of the login page.
     */
    private String content;
    public GooglePasswordPresenter mPresenter;

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("content")) {
            this.content = intent.getStringExtra("content");
        }
        this.processToken = SPreferenceCommonHelper.getString(this, "processToken");
        this.email = SPreferenceCommonHelper.getString(this, "google_email");
        this.photoUrl = SPreferenceCommonHelper.getString(this, "google_photoUrl");
        // Only the masked form is displayed; the raw address stays in the field.
        String maskedEmail = MaskUtil.maskEmail(this.email);
        tvEmail.setText(maskedEmail);
        ViewExt.setCircularImage(ivHead, this.photoUrl);
    }


    @SuppressLint("WrongViewCast")
    private void initView() {
        ivHead = findViewById(R.id.user_avatar_img);
        tvEmail = findViewById(R.id.tv_google_email);
        vSubmit = findViewById(R.id.set_info_done_view);
        vPassword = findViewById(R.id.input_password_layout_1);
        vPassword.requestFocus();
        vPassword.addTextChangedListener(mTextWatcherPsw);
        vPassword.setPwdVisibility(true);
        // Submit goes through requestSetPassword, which validates before any network call is made.
        Views.setViewClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(View v) {
                requestSetPassword();
            }
        }, vSubmit);
    }

    private TextWatcherAdapter mTextWatcherPsw = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            String psw = vPassword.getInputContent();
            // Only emptiness is checked here; the length and character rules are applied later in
            // requestSetPassword.
            vSubmit.setEnabled(!TextUtils.isEmpty(psw));
        }
    };


    @Override
    public void setPresenter(GooglePasswordContract.Presenter presenter) {

    }

    /**
     * When true, finish adds a dialog-style exit animation and onCreateOptionsMenu hides the up
     * button.
     */
    boolean animModal;

    @Override
    public void finish() {
        super.finish();
        // The transition override comes right after super.finish so that it applies to this
        // activity's exit.
        if (animModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.activity_google_set_password);
        setTitle(getString(R.string.quick_register_title_register_hint));
        initView();
        // Must follow initView, since tvEmail and ivHead are null until they are found.
        initIntent();
        // The presenter's constructor calls setPresenter, which is empty here, so the reference is
        // held only in mPresenter.
        mPresenter = new GooglePasswordPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (animModal) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getMenuInflater().inflate(R.menu.menu_google_bindtelephone, menu);
        menu.findItem(R.id.google_bindtel_menu);
        return true;
    }

    @Override
    public void passwordFail(CommonResponse.ErrorResp error) {
        // A null error, which the presenter sends when the response body is null, produces no
        // toast.
        if (error == null) {
            return;
        }
        // Errors built in the presenter's onFail carry only a status code, so message is unset for
        // them.
        CustomToast.showToast(this, error.message);
    }

    @Override
    public void passwordSetSuccess(GoogleSetPasswordProtocol.GoogleSetPasswordResponse data) {
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10105900301")
                .statistics();
        // Example: content "BIND_MOBILE" leads to phone binding; null or "EMAIL" leads to the
        // login page.
        if (content != null && content.contains("MOBILE")) {
            Intent intent = new Intent(this, GoogleBindPhoneActivity.class);
            // CLEAR_TOP reuses an existing phone-binding activity in the task and drops the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            UserCenterOperateActivity.jumpLoginPage(this);
            finish();
        }
    }

    @Override
    public void showLoading(boolean b, int i) {
        super.showLoading();
    }

    @Override
    public Context getComponentContext() {
        return null;
    }

    @Override
    public void showError(int i, String s) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    public void requestSetPassword() {
        // The untrimmed text is both validated and sent, so leading or trailing spaces count
        // toward the length and character checks.
        String password = vPassword.getInputContentNoTrim();
        // 1: empty, 2: wrong length, 3: illegal characters
        int pswCheckResult = StringUtil.checkPswIsLegal(password);
        // Any result other than 1, 2 or 3 is treated as a valid password.
        boolean needReturn = false;
        if (pswCheckResult == 1) {
            needReturn = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_empty);
        } else if (pswCheckResult == 2) {
            needReturn = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_length_error);
        } else if (pswCheckResult == 3) {
            needReturn = true;
            CustomToast.showToast(BaseApp.mContext, R.string.quick_register_set_psw_error);
        }
        if (needReturn) {
            return;
        }
        // The keyboard is hidden only once validation passes, so after a failed check it stays up
        // for correction.
        Utilities.hideSoftKeyboard(vPassword);
        // The activity's hashCode is passed as the request's hashcode argument.
        mPresenter.setGoogleLoginPassword(hashCode(), vPassword.getInputContentNoTrim(), processToken);
    }
}
