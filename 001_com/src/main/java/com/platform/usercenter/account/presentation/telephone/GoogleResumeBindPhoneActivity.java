/*
 * Shows the profile of an account that already holds the chosen phone number: its nickname,
 * account name, registration date and avatar, all taken from the launching intent. It then lets
 * the user either continue binding through GoogleBindPhonePresenter, or go back to
 * GoogleBindPhoneActivity to pick another number. The presenter reports the outcome through
 * bindPhoneSuccess or bindPhoneFail. On success the user is sent to the login page; on failure the
 * user is returned to the number picker. onCreate sets the layout, reads the extras, fills the
 * views, and only then creates the presenter, which the click handlers read when a button is
 * pressed.
 */
package com.platform.usercenter.account.presentation.telephone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.VerificationCode.GoogleTelephoneCodeProtocol;
import com.platform.usercenter.account.domain.interactor.telephone.GoogleBindTelephoneProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.utils.ColorDateUtils;

import java.util.Date;

public class GoogleResumeBindPhoneActivity extends BaseToolbarActivity implements GoogleTelephoneContract.View {

    private SuitableFontTextView mAccount, mNickName, mRegTime, mTitle;
    private ImageView mAvatar;
    private NearButton mResumeBind;
    private NearButton mBindOtherPhone;
    /**
     * Verification value from the intent; it is passed as the validate argument when binding
     * continues.
     */
    private String validateCode;

    /**
     * Only read in finish; it defaults to false, in which case the default exit transition is
     * kept.
     */
    boolean animModal;
    /**
     * Created after initView; the button listeners look it up only at click time, so it is set
     * before any click can use it.
     */
    public GoogleBindPhonePresenter mPresenter;

    private String name;
    private String headIcon;
    private String email;
    /**
     * Boxed so initView can tell "not read" apart from a value: it stays null when the intent has
     * no "name" extra.
     */
    private Long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView runs findViewById on it.
        setContentResource(R.layout.fragment_quick_reg_unbind_account);
        // Extras are read before initView because initView copies them straight into the views.
        initIntent();
        initView();
        mPresenter = new GoogleBindPhonePresenter(this);
    }

    private void initIntent(){
        Intent intent = getIntent();
        // All five extras are read only when "name" is present; otherwise every field stays null
        // and the date row is left unset.
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
            email = intent.getStringExtra("accountName");
            // A missing "time" extra yields 0, which initView formats as the epoch date.
            time = intent.getLongExtra("time",0);
            headIcon = intent.getStringExtra("headIcon");
            validateCode = intent.getStringExtra("validateCode");
        }
    }

    /**
     * Looks up the views, relabels the shared layout's title and two buttons for this screen,
     * wires their clicks, and fills the profile from the fields read in initIntent.
     */
    @SuppressLint({"WrongViewCast", "NewApi"})
    private void initView() {
        String toolbarTex = getString(R.string.safe_verification_add_info_guide_next_title_bindmobile);
        setTitle(toolbarTex);
        mTitle = findViewById(R.id.tv_unbind_account_title);
        mNickName = findViewById(R.id.tv_nick_name);
        mAccount = findViewById(R.id.tv_account);
        mRegTime = findViewById(R.id.tv_reg_time);

        mAvatar = (ImageView) findViewById(R.id.user_avatar_img);
        mResumeBind = findViewById(R.id.btn_login);
        mBindOtherPhone = findViewById(R.id.btn_register);

        mTitle.setText(R.string.google_bind_telephone_repeat);
        mResumeBind.setText(R.string.google_login_continue_bind);
        mResumeBind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The process token is read from shared preferences under "processToken" and sent
                // as the presenter's head token.
                String tokenId = SPreferenceCommonHelper.getString(GoogleResumeBindPhoneActivity.this,"processToken");
                // The activity's hashCode serves as the request id, and true requests that the
                // accounts be merged.
                mPresenter.setBindGooglePhone(GoogleResumeBindPhoneActivity.this.hashCode(),tokenId,validateCode,true);
            }
        });
        mBindOtherPhone.setText(R.string.google_login_bind_other_telephone);
        mBindOtherPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //重新选择绑定的手机号
                Intent intent = new Intent(GoogleResumeBindPhoneActivity.this,GoogleBindPhoneActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                // GoogleBindPhoneActivity in the task, this one included, instead of stacking a
                // second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ColorDateUtils colorDateUtils = new ColorDateUtils(this);
        mNickName.setText(name);
        mAccount.setText(email);
        // Guards the Date constructor, which cannot take a null Long when it is unboxed.
        if (time != null){
            mRegTime.setText(colorDateUtils.getYMDDate(new Date(time), false));
        }
        // The default avatar serves as both the placeholder and the error image, so a null or
        // failing headIcon still shows an avatar.
        GlideManager.getInstance().loadView(this, headIcon, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default, mAvatar);
    }

    @Override
    public void verificationCodeSuccess(GoogleTelephoneCodeProtocol.TelephoneVerificationCodeResponse telephoneVerificationCodeResponse) {

    }

    @Override
    public void verificationCodeFail(GoogleTelephoneCodeProtocol.VerificationCodeError verificationCodeError) {

    }

    @Override
    public void bindPhoneSuccess(GoogleBindTelephoneProtocol.GoogleBindPhoneResponse data) {
        // The statistics event is logged before navigation, so it is recorded even though this
        // screen finishes right after.
        new StatisticsHelper.StatBuilder()
                .logTag("101")
                .eventId("10105900401")
                .statistics();

        UserCenterOperateActivity.jumpLoginPage(this);
        // Finishing removes this screen, so Back from the login page does not return to it.
        finish();
    }

    @Override
    public void bindPhoneFail(GoogleBindTelephoneProtocol.GoogleBindPhoneError httpError) {
        // The toast needs a non-null error, but the return to the number picker below happens in
        // every case.
        if (httpError != null) {
            CustomToast.showToast(BaseApp.mContext, httpError.message);
        }
        Intent intent = new Intent(GoogleResumeBindPhoneActivity.this,GoogleBindPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public Context getComponentContext() {
        return null;
    }

    @Override
    public void finish() {
        // overridePendingTransition has to be called right after super.finish for the custom exit
        // animation to apply.
        super.finish();
        if (animModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    @Override
    public void setPresenter(GoogleTelephoneContract.Presenter presenter) {

    }

    @Override
    public void showLoading(boolean userVisibleHint, int requestId) {
        // Both arguments are ignored; the base class's plain loading indicator is shown.
        super.showLoading();
    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showError(int requestId, String errseorMsg) {

    }
}
