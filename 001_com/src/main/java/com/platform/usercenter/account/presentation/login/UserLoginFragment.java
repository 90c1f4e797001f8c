/*
 * Drives the account login screen: it fills a login form widget, loads a default country calling
 * code through a loader, and on submit picks mobile or email from the typed name before asking the
 * presenter to log in. The presenter answers through the view contract methods, which either
 * forward to the host login activity or handle errors here with captcha dialogs, guide dialogs,
 * toasts and a failure counter. A captcha entity can be parked on the form view's tag so the next
 * submit shows the captcha first. A passed captcha or a verify event re-enters the same login path
 * with extra tokens.
 */
package com.platform.usercenter.account.presentation.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.account.mock.AccountInjection;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.account.widget.LoginView;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.CreditsNetErrorUtils;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.db.model.GoogleLoginResult;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.GoogleAuthorizationEvent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.utils.PatternUtils;
import com.platform.usercenter.utils.SoftKeyBoardListener;
import com.platform.usercenter.utils.TranslucentBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录逻辑页面
 */
public class UserLoginFragment extends BaseCommonFragment implements UserLoginContract.View, LoginView.Callback, LoaderManager.LoaderCallbacks<SupportCountriesProtocol.Country> {

    /**
     * Counts failures whose code is 3005, 3008 or 3031. Only the count reaching exactly 3 shows
     * the more-errors dialog; every other count shows a toast.
     */
    private int errorTime = 0;
    /**
     * Window decor view, taken lazily from the activity in addOnGlobalLayoutListener;
     * onDestroyView also uses it to remove the layout listener.
     */
    private View mDecorView;
    /**
     * Built once and reused, so each onResume adds this same instance to the decor view's tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Bottom edge of the visible window frame from the last layout pass; 0 until the first pass.
     */
    private int mVisibleDisplayHeight = 0;
    /**
     * Usable app screen height in pixels (the y of the usable size), captured once in initView.
     */
    private int mScreenUsableHeight = 0;
    private LoginView mLoginView;
    /**
     * Created in initView, attached with a change listener in onResume and cancelled in onPause.
     */
    private SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * Obtained from AccountInjection in onCreateView, so it exists before initView and before any
     * login or Google login call.
     */
    private UserLoginContract.Presenter mPresenter;
    /**
     * Null until the loader finishes, the user picks a country, or getSelectCountryCode falls back
     * to the default.
     */
    private SupportCountriesProtocol.Country mSelectCountry;
    /**
     * Host activity captured in onAttach; most view callbacks forward to it and do nothing while
     * it is null.
     */
    private UserCenterLoginActivity mCallback;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static UserLoginFragment newInstance() {
        Bundle args = new Bundle();
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every onResume. It only acts when the transparent status bar check passes and the
     * activity is not in multi-window mode; otherwise no layout listener is added.
     */
    private void addOnGlobalLayoutListener(final Activity activity) {
        if (isSupportTransparentStatusBar() && !isInMultiWindowMode()) {
            if (mDecorView == null && activity.getWindow() != null) {
                mDecorView = activity.getWindow().getDecorView();
            }
            if (mOnGlobalLayoutListener == null) {
                // 记录窗口可见区域底部位置的变化
                mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        mDecorView.getWindowVisibleDisplayFrame(rect);
                        // Skips the write when the bottom edge has not moved. When the keyboard
                        // covers part of the window, rect.bottom shrinks and the new value is
                        // stored.
                        if (mVisibleDisplayHeight == rect.bottom) {
                            return;
                        }
                        mVisibleDisplayHeight = rect.bottom;
                    }
                };
            }
            // Either value can still be null if the activity had no window, so the listener is
            // only added when both exist.
            if (mDecorView != null && mOnGlobalLayoutListener != null) {
                mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
    }

    /**
     * Caches the default country when none is selected, so the field and the returned prefix stay
     * consistent for later calls.
     */
    private String getSelectCountryCode() {
        if (null == mSelectCountry) {
            mSelectCountry = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }
        return mSelectCountry.mobilePrefix;
    }

    /**
     * Needs mLoginView already assigned; onViewCreated sets it before calling here.
     */
    private void initView(View view) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //按当前登录类型切换登录方式
        mLoginView.switch2EmailLogin(getCurLoginType());
        mLoginView.setOnpluesVisible(UserCenterOperateActivity.isOneplus);
        mSoftKeyBoardListener = new SoftKeyBoardListener(getActivity());
        mLoginView.setLoginLsn(this);
        mLoginView.accountFocus();
        // Posted so it runs after the view is attached; in the exp build, for the Western Europe
        // check, the helper view is hidden.
        mLoginView.post(new Runnable() {
            @Override
            public void run() {
                if (UCRuntimeEnvironment.sIsExp && RegisterConfigurationsProtocol.checkIsWesternEurope()) {
                    mLoginView.setHelperViewVisibility(View.GONE);
                }
            }
        });
        mScreenUsableHeight = TranslucentBarUtil.getAppUsableScreenSize(BaseApp.mContext).y;

        // Loader id 0 delivers the default country to onLoadFinished, which calls setCountry.
        // onDestroyView destroys the same id.
        getLoaderManager().initLoader(0, null, this);
    }

    private boolean isInMultiWindowMode() {
        // The hasN check comes first, so isInMultiWindowMode is only called where the platform
        // provides it.
        return (Version.hasN() && getActivity().isInMultiWindowMode());
    }

    private boolean isSupportTransparentStatusBar() {
        return Version.hasL_MR1();
    }

    /**
     * Plain submit with no captcha result, process token or ticket.
     */
    private void login() {
        login(null, null, null);
    }

    /**
     * A null country becomes the default. The view and mSelectCountry are updated together so the
     * shown prefix matches the one sent at login.
     */
    private void setCountry(SupportCountriesProtocol.Country country) {
        if (null == country) {
            country = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }

        mLoginView.setCountryCode(country);
        mSelectCountry = country;
    }

    /**
     * Shown on the third counted credential failure. It has one confirm button and no listeners.
     */
    private void showLoginErrorDialog() {
        DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, getString(R.string.activity_login_more_error_title),
                getString(R.string.activity_login_more_error_tips), getString(R.string.dialog_bind_email_success_bt_sure),
                null, null, null, null);
    }

    /**
     * 显示验证码对话框
     */
    private void startCaptchaDialogPage(CaptchaPageResponse entity) {
        // Clears the parked captcha so it is used once. If the entity is null or has no page HTML,
        // nothing is shown and the next submit goes straight to login.
        mLoginView.setTag(null);
        if (entity != null && entity.pageHtmlAvail()) {

            //统计验证码弹窗率
            new StatisticsHelper.StatBuilder().logTag("100").eventId("100101").putInfo(StatisticsHelper.K_CAPTCHA_SOURCE, LoginView.KEY_LOGINTYPE_EMAIL.equals(this.getCurLoginType()) ? "LOGIN_EMAIL" : "LOGIN_MOBILE").statistics();

            // The verify result is handled as message 111 in handlerServerMessage.
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(getActivity(),
                    mHandler, entity.dialogSize, entity.html, true);
        }
    }

    @Override
    protected String currentPageId() {
        // getCurLoginType only yields mobile or email, so the final return covers any other value.
        String curLoginType = getCurLoginType();
        if (LoginView.KEY_LOGINTYPE_MOBILE.equals(curLoginType)) {
            return StatisticsHelper.V_PAGE_LOGIN_MOBILE;
        } else if (LoginView.KEY_LOGINTYPE_EMAIL.equals(curLoginType)) {
            return StatisticsHelper.V_PAGE_LOGIN_EMAIL;
        }
        return StatisticsHelper.V_PAGE_LOGIN_MOBILE;
    }

    @Override
    public void endRequest() {
        if (mCallback != null) {
            mCallback.endRequest();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Email in the exp build, mobile otherwise. The login request itself decides its type from the
     * typed name in login(…).
     */
    protected String getCurLoginType() {
        return (UCRuntimeEnvironment.sIsExp) ? LoginView.KEY_LOGINTYPE_EMAIL : LoginView.KEY_LOGINTYPE_MOBILE;
    }

    @Override
    public void googleLoginFail(GoogleLoginProtocol.GoogleLoginResponse info) {
        if(mCallback != null){
            mCallback.googleLoginFail(info);
        }
    }

    @Override
    public void googleLoginSuccess(GoogleLoginResult loginResult) {
        if(mCallback != null){
            mCallback.googleLoginSuccess(loginResult);
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        switch (msg.what) {
            // A passed captcha resubmits with its result. A failed one is only counted in
            // statistics, and the user must press login again.
            case 111: {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                if (result != null) {

                    UCLogUtil.i("UCCaptchaVerifyResult = " + result.toString());

                    //统计验证码正确率
                    new StatisticsHelper.StatBuilder().logTag("100").eventId("100102").putInfo(StatisticsHelper.K_RESULT_ID, result.success ? StatisticsHelper.V_SUCCESS : StatisticsHelper.V_FAIL).statistics();

                    if (result.success) {
                        login(result.result, null, null);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void loginFail(LoginProtocol.LoginResponse info) {

        // Skips all UI work if the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }
        // With no response or no error object, the host gets client fail status 6.
        if (null == info) {
            if (mCallback != null) {
                mCallback.clientFailStatus(6);
                return;
            }
        }

        final LoginProtocol.LoginError error = info.error;
        if (null == error) {
            if (mCallback != null) {
                mCallback.clientFailStatus(6);
                return;
            }
        }

        final String errorMsg = error.message;

        // Checks run in this order and the first match wins. For example, an error needing the
        // captcha now never reaches the password guides.
        if (error.needShowCaptchaNow()) {
            startCaptchaDialogPage(error.getCaptchaHtmlEntity());
        } else if (error.needShowCaptchaBeforeNextSubmit()) {
            // Parks the captcha on the form's tag; onLoginBtnClick then shows it before the next
            // request.
            mLoginView.setTag(error.getCaptchaHtmlEntity());
            CustomToast.showToast(BaseApp.mContext, errorMsg);
        } else if (error.needJumpWebView()) {
            final Intent intent = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
            // Opens the in-app web page with the server's redirect URL.
            intent.putExtra("extra_url", error.errorData.redirectUrl);
            startActivity(intent);
        } else if (error.needJumpBrowser()) {
            // An empty string stands in for the redirect URL when the error has no data.
            showNetErrorToast(error.code, errorMsg, error.errorData != null ? error.errorData.redirectUrl : "");
        } else if (error.needShowFreePwdGuide() || error.needShowErrorPwdGuide()) {
            final String title;
            final String cancel;
            String positive;
            // The event id depends on which guide is shown. It is copied to a final local so the
            // anonymous dialog listeners can use it.
            StatisticsHelper.StatBuilder builder = new StatisticsHelper.StatBuilder().logTag("101").eventId(error.needShowErrorPwdGuide() ? "101102" : "101103");

            final StatisticsHelper.StatBuilder statBuilder = builder;
            if (error.needShowFreePwdGuide()) {
                title = getResources().getString(R.string.error_login_guide_need_set_password);
                positive = getResources().getString(R.string.error_login_guide_set_password);
            } else {
                title = getResources().getString(R.string.error_login_guide_password_error);
                positive = getResources().getString(R.string.login_forget_password);
            }
            cancel = getResources().getString(R.string.activity_login_more_error_sure);

            // Cancel and back-dismiss both log cancel; the positive button logs OK and opens
            // find-password through the host.
            AlertDialog dialog = DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, title, null, cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_CANCALE).statistics();
                            dialog.dismiss();
                        }
                    }
                    , positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_OK).statistics();
                            onFindPswBtnClick();
                            dialog.dismiss();
                        }
                    }
                    ,new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_CANCALE).statistics();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            // Sets the positive button bold after show.
            dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, -2, 0);

        } else if (error.needShowAccountNotExistGuide()) {
            final StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder().logTag("101").eventId("101104");

            boolean isEmailLogin = LoginView.KEY_LOGINTYPE_EMAIL.equals(getCurLoginType());
            if (isEmailLogin && !UCRuntimeEnvironment.sIsExp) {
                CustomToast.showToast(getActivity(), R.string.error_login_guide_email_no_exist);
            } else {

                // Title depends on the login type; the positive button sends the user to
                // registration through the host.
                String title = isEmailLogin ? getResources().getString(R.string.error_login_guide_email_no_exist) : getResources().getString(R.string.error_login_guide_mobile_no_exist);

                AlertDialog dialog = DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, title, null, getResources().getString(R.string.activity_login_more_error_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_CANCALE).statistics();
                            }
                        }, getResources().getString(R.string.activity_login_button_register), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_OK).statistics();
                                onRegitserBtnClick();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                statBuilder.putInfo(StatisticsHelper.K_RESULT_ID,StatisticsHelper.V_CANCALE).statistics();
                            }
                        });

                dialog.show();
                dialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, -2, 0);
            }
        } else {
            // The string code is parsed to an int. For example, "3008" becomes 3008, which shows
            // the wrong-password toast unless it is the third counted failure.
            int errorCode = Utilities.getInt(error.code);
            switch (errorCode) {
                case 3005:
                case 3008:
                case 3031:
                    errorTime++;
                    // Example: three counted failures give toast, toast, then the dialog; a fourth
                    // gives a toast again. Every branch clears the password and refocuses it.
                    if (errorTime == 3) {
                        showLoginErrorDialog();
                        mLoginView.pswClear();
                        mLoginView.pswFocus();
                    } else {
                        mLoginView.pswClear();
                        mLoginView.pswFocus();
                        if (errorCode == 3008) {
                            CustomToast.showToast(getActivity(), R.string.activity_login_account_pwd_error);
                        } else {
                            CustomToast.showToast(getActivity(), R.string.activity_login_account_not_exist);
                        }
                    }
                    break;
                default:
                    // Codes outside the counted set go to the shared network error toast.
                    showNetErrorToast(error.code, errorMsg, error.errorData != null ? error.errorData.redirectUrl : "");
                    break;
            }
        }
    }

    @Override
    public void loginSuccess(LoginResult result) {
        // A null or unavailable result is dropped silently. Success is logged before the attached
        // check, so it is counted even if the fragment has been detached.
        if (null == result) {
            return;
        }

        if (result.checkLoginResultAvail()) {
            //统计登录成功率
            StatisticsHelper.onEventWithSource("33102");
            //统计登录百分率
            StatisticsHelper.onEventWithSource("24001");

            if (isAdded()) {
                if (mCallback != null) {
                    mCallback.loginSuccess(result);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 950 is the request code used by onStartSelectCountryCodePage. A successful result is
        // expected to carry the chosen country under "EXTRA_SELECT_COUNTRYCODE".
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            UCLogUtil.d("country = " + country.toString());
            setCountry(country);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a UserCenterLoginActivity, or this cast throws ClassCastException.
        mCallback = (UserCenterLoginActivity) activity;
    }

    @Override
    public Loader<SupportCountriesProtocol.Country> onCreateLoader(int id, Bundle args) {
        // Uses the application context, so the loader does not keep the activity alive.
        return new DefaultCountryCallCodeLoader(BaseApp.mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The presenter gets this fragment as its view.
        mPresenter = AccountInjection.provideLoginPresenter(this);

        // Guarded so the fragment is not registered twice when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.widget_login_page, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {
        // Undoes what view setup added: bus registration, loader 0 and the decor layout listener.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getLoaderManager().destroyLoader(0);
        if (mDecorView != null && mOnGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onFindPswBtnClick() {
        if (mCallback != null) {
            mCallback.onFindPswBtnClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleAuthorizationEvent(GoogleAuthorizationEvent event) {
        // Ignores a null event; otherwise passes the third-party token and profile fields to the
        // presenter's Google login.
        if (event == null) {
            return;
        }
        mPresenter.googleLogin(event.reqHashCode, event.thirdPartyToken,
                event.thirdPartyType, event.thirdPartyId,
                event.loginUsername, event.birthday);
    }

    @Override
    public void onGoogleClick() {
        if(mCallback != null){
            mCallback.onGoogleClick();
        }
    }

    @Override
    public void onGoogleSignout() {
        if(mCallback != null){
            mCallback.onGoogleSignout();
        }
    }

    @Override
    public void onHelpClick() {
        if(mCallback != null){
            mCallback.onHelpClick();
        }
    }

    @Override
    public void onLoginBtnClick() {

        // Logs two click statistics before deciding between captcha and login.
        new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000602").statistics();
        //点击登录
        new StatisticsHelper.StatBuilder().logTag("101").eventId("10105800101").putInfo("loginType", UCHeyTapConstantProvider.getStringLogin()).statistics();

        // The tag holds a captcha only if loginFail parked one; startCaptchaDialogPage clears it
        // again.
        final CaptchaPageResponse entity = (CaptchaPageResponse) mLoginView.getTag();
        if (entity != null) {
            startCaptchaDialogPage(entity);
        } else {
            login();
        }
    }

    @Override
    public void onOnplus() {
        if (mCallback != null) {
            mCallback.onOnplus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and cancels keyboard tracking while paused; onResume attaches it
        // again.
        Utilities.hideSoftInput(getActivity());
        SoftKeyBoardListener.setCancelListener(mSoftKeyBoardListener);
    }

    @Override
    public void onPrivacyPolicyTermsClick() {
        if(mCallback != null){
            mCallback.onPrivacyPolicyTermsClick();
        }
    }

    @Override
    public void onRegitserBtnClick() {
        if (mCallback != null) {
            mCallback.onRegitserBtnClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout tracking and keyboard listening are set up again on every resume.
        addOnGlobalLayoutListener(getActivity());
        SoftKeyBoardListener.setListener(mSoftKeyBoardListener,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardHide(int height) {
                        UCLogUtil.d("soft input hide");
                        // Restores the terms view 20 ms after the keyboard hides, so it is not
                        // shown while the layout is still changing.
                        mLoginView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoginView.setTermViewVisibility(View.VISIBLE);
                            }
                        }, 20);
                    }

                    @Override
                    public void keyBoardShow(int height) {
                        UCLogUtil.d("soft input show, height is: " + height);
                        // The terms view is hidden at once when the keyboard appears; the delayed
                        // task only logs whether the account field has focus.
                        mLoginView.setTermViewVisibility(View.GONE);
                        mLoginView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                UCLogUtil.d("soft input account focus:" + mLoginView.isAccountViewFocused());
                            }
                        }, 20);
                    }
                });
    }

    @Override
    public void onServerInfoClick() {
        if (mCallback != null) {
            mCallback.onServerInfoClick();
        }
    }

    @Override
    public void onSmsLogin() {
        if (mCallback != null) {
            mCallback.onSmsLogin();
        }
    }

    @Override
    public void onStartSelectCountryCodePage() {
        Intent intent = new Intent(getActivity(), SelectCountryAreaCodeActivity.class);
        // Asks the picker to open as a modal; the result returns to onActivityResult with code
        // 950.
        intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
        startActivityForResult(intent, 950);
        // Swaps in the picker's enter and exit animations after starting it.
        getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        if (event == null) {
            return;
        }
        // Only the "loginVerify" operation with both account and password filled resubmits,
        // carrying the event's process token and ticket number.
        if ("loginVerify".equals(event.verifyOperateType)) {
            if (mLoginView != null && !TextUtils.isEmpty(mLoginView.getUserName()) && !TextUtils.isEmpty(mLoginView.getPassword())) {
                login(null, event.processToken, event.ticketNo);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super and initView because initView and later callbacks use it.
        mLoginView = view.findViewById(R.id.login_view);
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void requestFail(int errorCode, String errorMsg) {
        if (mCallback != null) {
            mCallback.requestFail(errorCode, errorMsg);
        }
    }

    /**
     * Protected so a subclass can change how server errors are shown.
     */
    protected void showNetErrorToast(String code, String errorMsg, String redirectUrl) {
        CreditsNetErrorUtils.showErrorToast(BaseApp.mContext, code, errorMsg,redirectUrl);
    }

    /**
     * Does nothing; the presenter comes from AccountInjection instead.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void startRequest(boolean showDialog, int requestType) {
        if (mCallback != null) {
            mCallback.startRequest(showDialog, requestType);
        }
    }

    private void login(String captchaResult, String processToken, String ticketNo) {
        // Stops here if the form check fails, before the keyboard is hidden or any request is
        // sent.
        if (!mLoginView.checkLoginElement()) {
            return;
        }

        //隐藏输入法
        Utilities.hideSoftInput(getActivity());

        String loginName = mLoginView.getUserName().trim();
        // A name that passes the simple mobile pattern is sent as mobile; any other name is sent
        // as email. The type is stored on both the view and the host.
        String loginType = PatternUtils.matchMobileSimple(loginName) ? LoginView.KEY_LOGINTYPE_MOBILE : LoginView.KEY_LOGINTYPE_EMAIL;
        mLoginView.setCurLoginType(loginType);
        mCallback.curLoginType = loginType;

        // hashCode() is passed as this fragment's request id, with the selected country prefix,
        // which falls back to the default when none is chosen.
        mPresenter.login(hashCode(), loginType, GlobalReqPackageManager.getInstance().getReqAppInfo(),
                loginName, getSelectCountryCode(), mLoginView.getPassword(), captchaResult, processToken, ticketNo);
    }

    @Override
    public void onLoadFinished(Loader<SupportCountriesProtocol.Country> loader, SupportCountriesProtocol.Country data) {
        // The loaded country may be null; setCountry then uses the default.
        setCountry(data);
    }

    /**
     * Nothing is held from the loader, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<SupportCountriesProtocol.Country> loader) {

    }
}
