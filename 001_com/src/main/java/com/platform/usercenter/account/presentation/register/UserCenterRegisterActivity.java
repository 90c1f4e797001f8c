/*
 * Runs account registration as a chain of fragments in one container. onCreate registers for
 * EventBus, records statistics, picks email or mobile mode from the region and may answer a client
 * Messenger at once. It then opens the terms page by caller type. Agreeing on that page (an
 * EventBus event) leads to either the one-key dialog or the full chain: birthday, user check, code
 * send, code check, and then either password or old-account unbind, followed by user info. Fields
 * such as mProcessToken, mRegisterName, mCountryCallingCode, mNextStep, mIsEmail and mLoginResult
 * carry data from each step to the next. quickRegSucceed builds the UserEntity. onActivityResult
 * (request 6000) and notifyUpdate then deliver the result by caller origin and finish.
 */
package com.platform.usercenter.account.presentation.register;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.register.CommonSendSMSCodeProtocol;
import com.platform.usercenter.account.domain.interactor.register.QuickRegisterCheckUserProtocol;
import com.platform.usercenter.account.presentation.UserCenterOperateActivity;
import com.platform.usercenter.account.presentation.event.OnekeyFailEvent;
import com.platform.usercenter.account.presentation.sms.OneKeySmsLoginModel;
import com.platform.usercenter.account.widget.PhoneSelDialogView;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.domain.interactor.screenpass.BindScreenPassManager;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.JSSMSReceiverEvent;
import com.platform.usercenter.support.eventbus.ProtocolSuccessEvent;
import com.platform.usercenter.support.eventbus.UserLoginSuccessEvent;
import com.platform.usercenter.support.login.ILoginGuide;
import com.platform.usercenter.support.login.LoginGuideManager;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.net.TypeResponse;
import com.platform.usercenter.support.permissions.PermissionDeniedDialogCallback;
import com.platform.usercenter.support.permissions.PermissionsLoader;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.protocol.ProtocolManager;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.IRequestTaskCallback;
import com.platform.usercenter.support.ui.RegitserTermWebFragment;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.NewConstants;
import com.platform.usercenter.support.webview.PackageNameProvider;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.StatisticsHelper.StatBuilder;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.utils.CTALogicControl;
import com.platform.usercenter.utils.CheckSimModel;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.SendBroadCastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :显示注册的入口
 */
public class UserCenterRegisterActivity extends UserCenterOperateActivity implements
OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback,
QuickRegisterContract.IQuickRegisterCallback, IRegisterCallback {
    /**
     * Next step from a successful user check. When it equals "REBIND", a successful code check
     * opens the unbind-old-account page instead of the password page.
     */
    private String mNextStep;
    /**
     * Process token from the user check or the one-key mobile check. It is handed to every later
     * page and used for screen-pass binding in onActivityResult.
     */
    private String mProcessToken;
    /**
     * Account name (email or mobile) being registered. It is filled by the user check or the
     * one-key mobile check and read by the code, password and unbind pages.
     */
    private String mRegisterName;
    /**
     * Calling code for mobile registration. It comes from the checked input only in mobile mode,
     * or from the default country on the one-key paths.
     */
    private String mCountryCallingCode;
    /**
     * Current check-user fragment. Captcha results, code sends and captcha prompts are routed
     * through it, so those paths rely on this page having been shown.
     */
    private QuickRegCheckUserInfoFragment mQuickRegCheckEmailFragment;
    /**
     * Kept so onActivityResult can forward results to the user-info page once it exists.
     */
    private QuickRegSetUserInfoFragment quickRegSetUserInfoFragment;

    private final String STRING_BOOLEAN_TRUE = "true";
    private final String STRING_BOOLEAN_FALSE = "false";
    /**
     * This starting value is replaced in initData from the region and can change later through
     * onSwitchLoginType.
     */
    private boolean mIsEmail = UCRuntimeEnvironment.sIsExp;
    /**
     * Set only when setting the password succeeds. Once set, back press completes the registration
     * instead of offering to cancel it.
     */
    private LoginResult mLoginResult;
    /**
     * Messenger taken from the intent when a result is needed. sendRegisterMsg does nothing while
     * it is null.
     */
    private Messenger mClientMessenger;
    private String mBirthday;
    private OneKeyLoginOperateFragment mOneKeyLoginOperateFragment;
    /**
     * One stat builder shared by the one-key flow. It gets its duration from the remaining
     * countdown when the one-key mobile check succeeds.
     */
    private StatBuilder mOnekeyRegStat = new StatBuilder().logTag("101").eventId("101208");

    /**
     * True while the flow goes through unbinding an existing account (the one-key mobile is
     * already registered, or unbindAndRegister was called); false on the plain password paths.
     */
    private boolean mIsUnbind;
    private void initView() {
        // Each later page sets its own title, so the toolbar starts blank and without a divider.
        hideDivider();
        mToolbar.setTitle("");

    }

    private void initData() {
        // Runs on every launch before any route is chosen, so each start is counted once.
        new StatBuilder().logTag("101").eventId("10105800201").statistics();
        StatisticsHelper.onEventWithSource("33103");
        if (mAccoutRepository.isFromVip()) {
            StatisticsHelper.onEventWithSource("24002");
        }
        // Only the request-code extra 170 turns on need-for-result. If the extra is missing it
        // defaults to 0, which leaves it off.
        mAccoutRepository.setNeedForResult(getIntent().getIntExtra(NewConstants.EXTRA_REQUSTCODE_QUICK_REGISTER_KEY, 0) == 170);
        // Email mode for every region except CN, compared without case: "cn" gives mobile mode,
        // any other region gives email mode.
        mIsEmail = !"CN".equalsIgnoreCase(mAccoutRepository.getCurRegion());
        // Must come after setNeedForResult, because that flag decides whether the client messenger
        // is read at all.
        sendRegisterMsgIfNeeded();
    }

    private void chooseContentView() {
        // SDK callers skip the SIM checks and always get the full flow. Boot-guide callers first
        // see the CTA tip and continue through mPermissionsResultAction. Others choose between
        // one-key and the full flow in doRegister.
        if (mAccoutRepository.isFromSDK()) {
            doQuickRegister();
        } else if (mAccoutRepository.isFromBootGuide()) {
            CTALogicControl.showCTATips(this, mPermissionsResultAction);
        } else {
            doRegister();
        }
    }

    private boolean isDoubleTelePhone() {
        // True only on non-exp builds where both READ_PHONE_STATE and SEND_SMS are granted and a
        // non-empty IMSI can be read. If any check fails, registration falls back to the full
        // flow.
        boolean isDoubleTelephone = !UCRuntimeEnvironment.sIsExp
                && PermissionsManager.getInstance().hasPermission(UserCenterRegisterActivity.this, Manifest.permission.READ_PHONE_STATE)
                && PermissionsManager.getInstance().hasPermission(UserCenterRegisterActivity.this, Manifest.permission.SEND_SMS)
                && !TextUtils.isEmpty(new CheckSimModel(UserCenterRegisterActivity.this).getMobileImsi());
        return isDoubleTelephone;
    }


    /**
     * Callback for the boot-guide CTA tip. Granting stores the no-more-tip flag and goes on to
     * doRegister. Denial finishes the activity, on exp builds only after the denied dialog is
     * cancelled.
     */
    private PermissionsResultAction mPermissionsResultAction = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            UCSPHelper.setBoolean(UserCenterRegisterActivity.this, "privacy_startup_tip_nomore2", true);
            doRegister();

        }

        @Override
        public void onDenied(String permission) {
            if (UCRuntimeEnvironment.sIsExp) {
                PermissionsLoader.getInstance().showDeniedDialog(getSelfContext(), new PermissionDeniedDialogCallback() {
                    @Override
                    public void onCancle() {
                        UserCenterRegisterActivity.this.finish();
                    }
                }, permission);
            } else {
                UserCenterRegisterActivity.this.finish();
            }
        }
    };
    private void doRegister() {
        // With phone permissions and a SIM, one-key is offered. Otherwise the multi-step flow is
        // used.
        if (isDoubleTelePhone()) {
            doOneKeyRegister();
        } else {
            doQuickRegister();
        }
    }

    protected void doOneKeyRegister() {
        // One-key stays enabled unless initIsDoubleTelephone returns 4. The choice is saved in the
        // repository, which onAgreeRegisterTerm and onHomeKeyPress read, and is also passed as a
        // "true"/"false" string to the terms page.
        String isOneKeyEnable = DoubleSimHelper.initIsDoubleTelephone(mContext) != 4 ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE;
        if (STRING_BOOLEAN_TRUE.equals(isOneKeyEnable)) {
            mAccoutRepository.setOneKeyRegister(true);
        } else {
            mAccoutRepository.setOneKeyRegister(false);
        }
        showRegisterTermPage(isOneKeyEnable);
    }

    protected void doQuickRegister() {
        // The activity answers its caller only when started from another app; the SDK path resets
        // this flag here.
        mAccoutRepository.setNeedForResult(mAccoutRepository.isFromOutApp() ? true : false);
        mAccoutRepository.setOneKeyRegister(false);
        // The "false" string picks the non-one-key terms page.
        showRegisterTermPage(STRING_BOOLEAN_FALSE);
    }

    @Override
    protected void handlerServerMessage(Message message) {
        super.handlerServerMessage(message);
        // Message 111 is the captcha outcome. Success re-runs the user check with the captcha
        // result and the saved birthday. Failure is only logged, and the user stays on the check
        // page.
        switch (message.what) {
        case 111:
            // 图形验证码校验结果
            UCVerifyCaptcha.UCCaptchaVerifyResult captchaResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) message.obj;
            if (captchaResult != null) {
                new StatBuilder().logTag("100").eventId("100102").putInfo(StatisticsHelper.K_RESULT_ID, captchaResult.success ? StatisticsHelper.V_SUCCESS : StatisticsHelper.V_FAIL).statistics();
                if (captchaResult.success) {
                    mQuickRegCheckEmailFragment.checkRegisterUser(captchaResult.result,
                            mBirthday);
                }
            }
            break;

        default:
            break;
        }
    }

    private void jumpToQuickRegPage() {
        // Plain fallback to the check-user page, with no existing-record dialog.
        jumpToQuickRegPage(false, null, null);
    }

    private void quickRegSucceed() {
        // Both user name and token are required. If either is empty, nothing more happens, except
        // that SDK callers are told registration failed.
        if (TextUtils.isEmpty(mLoginResult.userName) || TextUtils.isEmpty(mLoginResult.token)) {
            if (mAccoutRepository.isFromSDK()) {
                notifyRegisterFail();
            }
            return;
        }
        // The entity built here is kept in mUserEntity. onActivityResult and notifyUpdate later
        // deliver this same object.
        mUserEntity = new UserEntity(30001001, "success",
                mLoginResult.userName, mLoginResult.token);
        bindScreenPassIfNeeded(mUserEntity, this);
    }

    private void sendRegisterMsgIfNeeded() {
        // Only when a result is needed. If an account is already stored on the device, the client
        // is told at once and the activity finishes before registering anything.
        if (mAccoutRepository.isNeedForResult()) {
            String regsterMsgFromThirdApk = UCHeyTapConstantProvider.getExtraThirdpartRegisterXor8();
            mClientMessenger = getIntent().getParcelableExtra(regsterMsgFromThirdApk);
            if (mClientMessenger != null) {
                if (mAccoutRepository.getAccountEntity() != null) {
                    sendRegisterMsg(new UserEntity(30001006, "usercenter has logined account", "", ""));
                    finish();
                }
            }
        }
    }

    private void setCancelRegisterResultIfNeed() {
        // Tells a waiting client that the user cancelled. Nothing is sent when no result was
        // requested.
        if (mAccoutRepository.isNeedForResult()) {
            UserEntity userTemp = new UserEntity(30001004, "register cancle", "", "");
            sendRegisterMsg(userTemp);
        }
    }

    private void sendRegisterMsg(UserEntity userEntity) {
        // Nothing is sent without a messenger or an entity. The entity travels in a Bundle under
        // the quick-register result key, in a message with what 30001000.
        if (mClientMessenger != null && userEntity != null) {
            Message msg = Message.obtain(null, 30001000);
            Bundle bundle = new Bundle();
            bundle.putParcelable(NewConstants.EXTRA_RESULT_USERCENTER_QUICK_REGISTER, userEntity);
            msg.setData(bundle);
            try {
                // A send failure, such as the client process having died, is printed and ignored,
                // so the flow still finishes.
                mClientMessenger.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setRegisterResultIfNeed(UserEntity userEntity) {
        // The messenger reply depends on need-for-result. The result intent below is always set,
        // so a caller using startActivityForResult gets the entity either way.
        if (mAccoutRepository.isNeedForResult()) {
            sendRegisterMsg(userEntity);
        }
        Intent intent = new Intent();
        intent.putExtra(NewConstants.EXTRA_RESULT_USERCENTER_QUICK_REGISTER, userEntity);
        setResult(RESULT_OK, intent);
    }

    /**
     * 显示取消注册确认框
     */
    private void showCancelRegisterDialog() {
        // Only confirming cancels. It notifies the client, if there is one, and then finishes.
        // Dismissing the dialog leaves the current page as it was.
        DialogCreator.createDeleteAlertDialog(UserCenterRegisterActivity.this, getString(R.string.quick_register_dialog_title_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setCancelRegisterResultIfNeed();
                        finish();
                    }
                }).show();
    }

    /**
     * 请选择注册的手机
     */
    private void selectRegsPhone() {
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(this);
        // Not cancellable, so the user must pick confirm or cancel.
        builder.setCancelable(false);
        builder.setIsHasTitle(true);
        builder.setTitle(getString(R.string.please_select_regs_phone));
        final PhoneSelDialogView phoneSelDialogView = new PhoneSelDialogView(this);
        // getSimInfo returns null below API 22 or without READ_PHONE_STATE, so the view may get
        // null here.
        phoneSelDialogView.setOperatorsAndPhones(getSimInfo());
        builder.setView(phoneSelDialogView);
        builder.setPositiveButton(getString(R.string.uc_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen SIM index is stored in a static field on OneKeySmsLoginModel, where
                // the one-key flow reads it. It must be set before the one-key page opens.
                OneKeySmsLoginModel.SELECTED_SIM_INDEX = phoneSelDialogView.getSelectedIndex();
                showOnekeyRegPage();
            }
        });

        builder.setNegativeButton(getString(R.string.safe_verification_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Cancel only closes the dialog; no one-key page is opened.
            	dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 提示已有登录记录
     *
     * @param userName
     */
    private void showHasLoginRecordDialog(boolean isEmail, String countryCode,
            String userName) {
        String title;
        // An email is masked with an empty prefix. A mobile number gets its calling code and a
        // space, for example "+86 " followed by the masked number.
        if (isEmail) {
            title = getString(R.string.uc_register_had_login_record1, "",
                    Utilities.hideEmail(userName));
        } else {
            title = getString(R.string.uc_register_had_login_record1, countryCode + " ",
                    Utilities.hideMobile(userName));
        }
        int negativeId = R.string.uc_register_use_other;
        // CN region uses a different label for the "use other" button. That button has no
        // listener, so it only closes the dialog.
        if ("CN".equalsIgnoreCase(UCDeviceInfoUtil.getCurRegion())) {
            negativeId = R.string.uc_register_use_other1;
        }
        Dialog dialog = new AlertDialog.Builder(this).setTitle(title)
                        .setNegativeButton(negativeId, null)
                        .setPositiveButton(R.string.dialog_login_tip, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpToLogin();
                            }
                        }).create();
        // Skipped while finishing, so the dialog never attaches to a closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示注册协议页
     */
    private void showRegisterTermPage(String isOneKeyReg) {
        hideDivider();
        // The "true"/"false" string picks which terms page ProtocolManager returns. The user's
        // answer comes back as a RegisterTermAgreeEvent in onAgreeRegisterTerm.
        RegitserTermWebFragment regsterTermFragment = RegitserTermWebFragment
                .newInstance(ProtocolManager.getInstance().
                        getShowRegisterTermPage(isOneKeyReg), true);
        this.showNewFragment(regsterTermFragment, R.id.activity_fragment_frame_layout, null, false);
    }

    /**
     * 一键注册界面
     */
    private void showOnekeyRegPage() {
        // Registers for home-key presses so that onHomeKeyPress can end a one-key run.
        registerHomeKeyPress();
        // Kept in a field so the countdown can be stopped, paused or read by the result callbacks.
        mOneKeyLoginOperateFragment = OneKeyLoginOperateFragment.getInstance();
        mOneKeyLoginOperateFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * 显示完整的注册流程
     */
    private void showQuickRegPage() {
        // Western Europe asks for the birthday first, and onSubmitBirthday then opens the check
        // page. Everywhere else goes straight to the check page, with back allowed.
        if (mAccoutRepository.isWesternEurope()) {
            showRegisterAgeSettingPage();
        } else {
            showQuickRegCheckUserPage(true, false);
        }
    }

    private void showRegisterAgeSettingPage() {
        setTitle(getString(R.string.quick_register_title_birthday_setting));
        // The saved birthday is handed over and then cleared. A new value arrives only through
        // onSubmitBirthday.
        QuickRegisterBirthdaySettingFragment regsterFragmentSetPwd = QuickRegisterBirthdaySettingFragment.newInstance(mBirthday);
        showNewFragment(regsterFragmentSetPwd, R.id.activity_fragment_frame_layout, null, true);
        mBirthday = null;
    }
    /**
     * 显示检查用户信息页
     *
     * @param countrycode
     * @param userName
     */
    private void showQuickRegCheckUserPage(boolean canBack, boolean hasLoginRecord, String countrycode, String userName) {
        // The stat id follows the current email or mobile mode.
        new StatBuilder().logTag("101")
                .eventId(mIsEmail ? "101401" : "101301").statistics();
        // Replaces mQuickRegCheckEmailFragment, so later captcha and code calls reach this new
        // instance.
        mQuickRegCheckEmailFragment = QuickRegCheckUserInfoFragment.newInstance(mBirthday);
        showNewFragment(mQuickRegCheckEmailFragment, R.id.activity_fragment_frame_layout, null,
                canBack);
        // A new presenter is built for the fragment and not kept in this class.
        new QuickRegisterPresenter(mQuickRegCheckEmailFragment);
        setTitle(getResources().getString(R.string.quick_register_title_signup));
        setNavigationIcon(R.drawable.ic_back_arrow_green);
        // The dialog is always built in mobile form (isEmail false), using the given calling code
        // and user name.
        if (hasLoginRecord) {
            showHasLoginRecordDialog(false, countrycode, userName);
        }
    }

    private void showQuickRegCheckUserPage(boolean canBack,
            boolean hasLoginRecord) {
        showQuickRegCheckUserPage(canBack, hasLoginRecord, null, null);
    }

    /**
     * 显示验证短信验证码页
     */
    private void showQuickRegisterCheckSmsCodePage(boolean isEmail, String countryCode, String userName,
            String processToken) {
        // Gets the mode, calling code, name and token saved by checkUserSuccess. The title follows
        // the email or mobile mode.
        QuickRegisterCheckSmsCodeFragment quickRegCheckUserInfoFragment = QuickRegisterCheckSmsCodeFragment.newInstance(isEmail, countryCode, userName, processToken);
        showNewFragment(quickRegCheckUserInfoFragment, R.id.activity_fragment_frame_layout, null, true);
        if (isEmail) {
            setTitle(getString(R.string.eamil_code_check));
        } else {
            setTitle(getString(R.string.mobile_sms_code_check));
        }
        new QuickRegisterPresenter(quickRegCheckUserInfoFragment);
    }
    /**
     * 注册设置密码页
     */
    private void setRegisterPwd(boolean isMobileCheck) {
        // Plain password path, with no old account to unbind.
        mIsUnbind = false;
        setRegsiterBirthdayPwd(isMobileCheck);
    }

    private void setRegsiterBirthdayPwd(boolean isMobileCheck) {
        // Uses the name, calling code and token saved by earlier steps. isMobileCheck is true on
        // the one-key path and false after an SMS code check.
        RegisterSetPwdFragment regsterFragmentSetPwd = RegisterSetPwdFragment.newInstance(mIsEmail, isMobileCheck, mRegisterName, mCountryCallingCode, mProcessToken);
        showNewFragment(regsterFragmentSetPwd, R.id.activity_fragment_frame_layout, null, true);
        new QuickRegisterPresenter(regsterFragmentSetPwd);
        setTitle(getString(R.string.quick_register_title_register_hint));
    }

    private void unbindOldAccount(boolean canBack, RegisterEntity registerEntity) {
        // Gets the saved token, name and calling code plus the server's entity; the entity is null
        // when reached through the REBIND next step.
        RegisterUnbindAccountFragment regsterFragmentSetPwd = RegisterUnbindAccountFragment.newInstance(mProcessToken, registerEntity, mIsEmail, mCountryCallingCode, mRegisterName, canBack);
        showNewFragment(regsterFragmentSetPwd, R.id.activity_fragment_frame_layout, null, true);
        setTitle(getString(R.string.telphone_has_bean_regs_tips));
    }

    @Override
    public void checkSmsCodeSuccess(CommonResponse checkSms) {
        // A null response is ignored. A failure without an error body is reported with client fail
        // status 6.
        if (checkSms == null) {
            return;
        }
        if (checkSms.isSuccess()) {
            if ("REBIND".equals(mNextStep)) {
                unbindOldAccount(false, null);
            } else {
                setRegisterPwd(false);
            }
        } else {
            CommonResponse.ErrorResp error = checkSms.error;
            if (error != null) {
                NetErrorUtil.showErrorToast(this, error.code, error.message);
            } else {
                clientFailStatus(6);
            }
        }
    }

    @Override
    public void checkMobileSuccess(String processToken, String mobile, RegisterEntity registerEntity) {
        // One-key found this mobile already registered. The countdown is stopped and the unbind
        // page opens with back allowed.
        mIsUnbind = true;
        mProcessToken = processToken;
        mRegisterName = mobile;
        mCountryCallingCode = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix;
        stopCountDown();
        unbindOldAccount(true, registerEntity);
    }

    @Override
    public void checkMobileSuccess(String processToken, String mobile) {
        mIsUnbind = false;
        // An empty token or mobile is treated as error 165, which registerFail sends to the full
        // registration page.
        if (TextUtils.isEmpty(processToken) || TextUtils.isEmpty(mobile)) {
            registerFail(165, mobile);
        } else {
            mProcessToken = processToken;
            mRegisterName = mobile;
            mCountryCallingCode = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix;
            // Records the remaining countdown, or -1 if the one-key fragment was never created.
            mOnekeyRegStat.duration((mOneKeyLoginOperateFragment != null) ? mOneKeyLoginOperateFragment.getCurCountDown() : -1L).statistics();
            stopCountDown();
            setRegisterPwd(true);
        }
    }

    private void stopCountDown() {
        if (mOneKeyLoginOperateFragment != null) {
            mOneKeyLoginOperateFragment.stopCountDown();
            // Allowing state loss lets this run after onSaveInstanceState without an
            // IllegalStateException.
            mOneKeyLoginOperateFragment.dismissAllowingStateLoss();
        }
    }

    private void pauseCountDown() {
        if (mOneKeyLoginOperateFragment != null) {
            // Pauses the countdown but leaves the dialog showing.
            mOneKeyLoginOperateFragment.pauseCountDown();
        }
    }

    @Override
    public void registerFail(final int errorCode, final String message) {
        // The error is logged and the countdown stopped before any branch, so every error closes
        // the one-key dialog.
        StatisticsHelper.onKVEnventError("31309", String.valueOf(errorCode));
        stopCountDown();
        switch (errorCode) {
        // 30 and 47: the mobile is already registered. Boot guide shows a toast and finishes.
        // Others get a dialog whose login button returns result 61 with the name and mobile mode.
        case 30:
        case 47:
            final StatBuilder errorDialogStat = new StatBuilder().logTag("101")
                    .eventId("101206");
            if (mAccoutRepository.isFromBootGuide()) {
                CustomToast.showToast(this, R.string.error_current_mobile_had_registered);
                finish();
            } else {
                AlertDialog alertDialog = DialogCreator.createSupportMessageDialog(this,
                        true, false, null, getString(R.string.error_current_mobile_had_registered),
                        null, getResources().getString(R.string.activity_login_button_login),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialogStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_OK).statistics();
                                Intent intent = new Intent();
                                intent.putExtra("EXTRA_LOGINNAME_FROM_REGISTER_ERROR", message);
                                intent.putExtra("EXTRA_ISEMAIL_FROM_REGISTER_ERROR", false);
                                setResult(61, intent);
                                finish();
                            }
                        },
                        getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialogStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_CANCALE).statistics();
                                finish();
                            }
                        },
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                errorDialogStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_CANCALE).statistics();
                                finish();
                            }
                        });
                // Shown only if the activity is still alive. The positive button is made bold only
                // after show, once the buttons exist.
                if(!isFinishing()) {
                    alertDialog.show();
                    alertDialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, -2, 0);
                }
            }
            break;
        // These codes fall back to the full registration page with no extra notice; 615 adds a
        // toast first.
        case 227:
        case 840:
        case 165:
        case 881:
            jumpToQuickRegPage();
            break;
        case 615:
            CustomToast.showToast(UserCenterRegisterActivity.this, R.string.one_key_reg_error_fail_register);
            jumpToQuickRegPage();
            break;
        case 902:
            CustomToast.showToast(UserCenterRegisterActivity.this, R.string.activity_other_error_tips);
            finish();
            break;
        // 31 opens the check page with the existing-record dialog for this number, except under
        // boot guide, which shows a toast and finishes.
        case 31:
            //跳转自主注册手机号码
            if (mAccoutRepository.isFromBootGuide()) {
                CustomToast.showToast(this, R.string.error_current_mobile_had_registered);
                finish();
            } else {
                jumpToQuickRegPage(true, DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix, message);
            }
            break;
        // 624 is logged, reported as client fail status 6, and ends the activity. Unknown codes do
        // nothing beyond stopping the countdown.
        case 624:
            StatisticsHelper.onEvent("31308");
            clientFailStatus(6);
            finish();
            break;
        default:
              break;
        }
    }

    @Override
    public void jumpToLogin() {
        // Only boot-guide and out-app starts open the guide login page with their origin flags.
        // Every caller finishes.
        if (mAccoutRepository.isFromBootGuide() || mAccoutRepository.isFromOutApp()) {
            Intent intent = new Intent();
            if (UCHeyTapConstantProvider.isGreen()) {
                intent.setAction(UCHeyTapConstantProvider.getAtionOpenGuideLogin());
            }
            intent.setAction("com.usercenter.action.activity.open.guide.login");
            intent.putExtra("extra_activity_from_guide_key", mAccoutRepository.isFromBootGuide());
            intent.putExtra("extra_action_bootguide_next_page_key", mAccoutRepository.getBootGuideNextAction());
            intent.putExtra("extra_activity_from_outapp_key", mAccoutRepository.isFromOutApp());
            // The requesting app's info is sent as JSON so the login page can continue for that
            // app.
            intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void jumpToQuickRegister() {
        jumpToQuickRegPage();
    }

    @Override
    public void checkUserSuccess(boolean email, String countrycode, String loginName,
            TypeResponse<QuickRegisterCheckUserProtocol.QuickRegCheckUserResult, QuickRegisterCheckUserProtocol.QuickRegCheckUserError> checkMobile) {
        // On success, the name, token and next step are saved. The calling code is saved only in
        // mobile mode. The code send then starts, and its result comes back in sendSmsCodeSuccess.
        if (checkMobile == null) {
            return;
        }
        if (checkMobile.success) {
            mRegisterName = loginName;
            mProcessToken = checkMobile.data.processToken;
            mNextStep = checkMobile.data.nextStep;
            if (!mIsEmail) {
                mCountryCallingCode = countrycode;
            }
            // Sends the code on the current check fragment, which therefore must still be the one
            // that started the check.
            mQuickRegCheckEmailFragment.startRequestSendSmsCode(mIsEmail, mProcessToken);
        } else {
            QuickRegisterCheckUserProtocol.QuickRegCheckUserError error = checkMobile.error;
            if (error != null) {
                StatisticsHelper.onEventWithSource("32201", error.code);
                // The error checks run in a fixed order, and only the first match acts: captcha
                // now, captcha on next submit, already registered, birthday out of range, existing
                // login record, then a generic toast.
                if (error.needShowCaptchaNow()) {
                    startCaptchaDialogPage(error.getCaptchaHtmlEntity());
                } else if (error.needShowCaptchaBeforeNextSubmit()) {
                    mQuickRegCheckEmailFragment.setNextSubmitCaptcha(error.getCaptchaHtmlEntity());
                    NetErrorUtil.showErrorToast(this, error.code, error.message);
                } else if (error.emailHadRegitsered() || error.mobileHadRegitsered()) {
                    //显示已经注册并跳转登陆的界面
                    final StatBuilder checkUserStat = new StatBuilder().logTag("101")
                            .eventId(email ? "101403" : "101303");
							// The email wording is used when the email is registered; otherwise
							// the mobile wording.
							String showErrorMsg = error.emailHadRegitsered() ?
                            getString(R.string.error_current_email_had_registered) : getString(
                                    R.string.error_input_mobile_had_registered);
                    if (mAccoutRepository.isFromBootGuide()) {
                        CustomToast.showToast(this, showErrorMsg);
                    } else {
                        AlertDialog alertDialog = DialogCreator.createSupportMessageDialog(this,
                                    true, false, null, showErrorMsg, null,
                                    getResources().getString(R.string.activity_login_button_login),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkUserStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_OK).statistics();
                                            // Reads the name back from the fragment's current
                                            // input rather than using this method's argument.
                                            String loginName = mQuickRegCheckEmailFragment.getRegisterName();
                                            Intent intent = new Intent();
                                            intent.putExtra("EXTRA_LOGINNAME_FROM_REGISTER_ERROR", loginName);
                                            intent.putExtra("EXTRA_ISEMAIL_FROM_REGISTER_ERROR", mIsEmail);
                                            setResult(61, intent);
                                            finish();
                                        }
                                    },
                                    getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel only records the choice, and the user stays
                                            // on the check page.
                                            checkUserStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_CANCALE).statistics();
                                        }
                                    },
                                    new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            checkUserStat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_CANCALE).statistics();
                                        }
                                    });
                        if(!isFinishing()) {
                            alertDialog.show();
                            alertDialog.setButtonIsBold(DialogInterface.BUTTON_POSITIVE, -2, 0);
                        }
                    }
                } else if (error.registerBirthOutOfRange()) {
                    NetErrorUtil.showErrorToast(this, error.code, error.message);
                    // A birthday out of range sends the user back to the birthday page. mBirthday
                    // was already cleared there, so a new one must be entered.
                    showRegisterAgeSettingPage();
                } else if (error.emailHadLoginRecord()) {
                    showHasLoginRecordDialog(email, countrycode, loginName);
                } else {
                    NetErrorUtil.showErrorToast(this, error.code, error.message);
                }
            } else {
                // A failure without an error body is reported as client fail status 6.
                clientFailStatus(6);
            }
        }
    }

    @Override
    public void sendSmsCodeSuccess(String operate, CommonResponse<CommonSendSMSCodeProtocol.CommonSendSMSCodeResult> commonSendSMSCode) {
        if (commonSendSMSCode == null) {
            return;
        }
        if (commonSendSMSCode.isSuccess()) {
            if (commonSendSMSCode.data != null) {
                // The SMS listener is keyed by this activity's hash. Removing the old one first
                // keeps a single listener after a resend.
                final int registerHash = this.hashCode();
                DeviceStatusDispatcher.getInstance(UserCenterRegisterActivity.this)
                        .unRegitserSms(registerHash);
                DeviceStatusDispatcher.DeviceSmsListener smsListener = new DeviceStatusDispatcher.DeviceSmsListener() {
                    @Override
                    public void onSmsRCodeReceive(int receiverHash, String message) {
                        // Only an SMS for this key is posted as a JSSMSReceiverEvent. Any received
                        // SMS removes the listener it came for.
                        if (receiverHash == registerHash) {
                            EventBus.getDefault().post(new JSSMSReceiverEvent(hashCode(), message));
                        }
                        DeviceStatusDispatcher.getInstance(UserCenterRegisterActivity.this)
                                .unRegitserSms(receiverHash);
                    }
                };
                DeviceStatusDispatcher.getInstance(UserCenterRegisterActivity.this)
                        .regitserSms(this.hashCode(),
                                commonSendSMSCode.data.sLength, smsListener);
                // After a user check, this opens the code-check page. A resend keeps the current
                // page.
                if ("SENDCODE_TYPE_AFTER_CHECKUSER".equalsIgnoreCase(operate)) {
                    StatisticsHelper.onEventWithSource("32103");
                    showQuickRegisterCheckSmsCodePage(mIsEmail, mCountryCallingCode, mRegisterName, mProcessToken);
                } else if ("SENDCODE_TYPE_REGETCODE".equalsIgnoreCase(operate)) {

                }
            } else {
                // Success without data is treated as client fail status 6.
                clientFailStatus(6);
            }
        } else {
            CommonResponse.ErrorResp error = commonSendSMSCode.error;
            if (error != null) {
                NetErrorUtil.showErrorToast(this, error.code, error.message);
            } else {
                clientFailStatus(6);
            }
        }
    }

    @Override
    public void setpwdSuccess(CommonResponse<LoginResult> setPassWord) {
        if (setPassWord == null) {
            return;
        }
        if (setPassWord.isSuccess()) {
            // Saving the login result means back press now completes the registration instead of
            // cancelling it.
            mLoginResult = setPassWord.data;
            quickRegSetUserInfoFragment = QuickRegSetUserInfoFragment.newInstance();
            showNewFragment(quickRegSetUserInfoFragment, R.id.activity_fragment_frame_layout, null, true);
        } else {
            CommonResponse.ErrorResp error = setPassWord.error;
            if (error != null) {
                NetErrorUtil.showErrorToast(this, error.code, error.message);
            } else {
                clientFailStatus(6);
            }
        }
    }

    public List<SubscriptionInfo> getSimInfo() {
        // Below API 22, or without READ_PHONE_STATE, this returns null instead of a list.
        if (Build.VERSION.SDK_INT >= 22) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            List<SubscriptionInfo> list = subscriptionManager.getActiveSubscriptionInfoList();
            return list != null ? list : null;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6000 is the screen-pass result. Every branch ends in notifyUpdate, directly or from the
        // bind callback, so the registration always finishes.
        if (requestCode == 6000) {
            final StatBuilder stat = new StatBuilder().logTag("102").eventId("102208");
            if (resultCode == RESULT_OK) {
                // Binding needs a process token and a default account with an auth token. If
                // either is missing, binding is skipped and the result is delivered at once.
                if (!TextUtils.isEmpty(mProcessToken)) {
                    IRequestTaskCallback<CommonResponse> callback = new IRequestTaskCallback<CommonResponse>() {

                        @Override
                        public void onResult(CommonResponse response) {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    stat.putInfo(StatisticsHelper.K_RESULT_ID, "ADD_SUCCESS").statistics();
                                    CustomToast.showToast(UserCenterRegisterActivity.this, getString(R.string.uc_verify_screen_pass_binded_tips));
                                } else {
                                    stat.putInfo(StatisticsHelper.K_RESULT_ID, "ADD_FAIL").statistics();
                                }
                            } else {
                                stat.putInfo(StatisticsHelper.K_RESULT_ID, "ADD_FAIL").statistics();
                            }
                            // Runs whatever the bind outcome was; only the toast and stat depend
                            // on success.
                            notifyUpdate(mUserEntity);
                        }
                    };
                    DBAccountEntity dbAccount = NewDBHandlerHelper.getDefaultAccount();
                    if (dbAccount == null || TextUtils.isEmpty(dbAccount.authToken)) {
                        notifyUpdate(mUserEntity);
                        return;
                    }
                    BindScreenPassManager.getInstance().bind(dbAccount.authToken, mProcessToken, callback);
                } else {
                    notifyUpdate(mUserEntity);
                }
            } else {
                stat.putInfo(StatisticsHelper.K_RESULT_ID, StatisticsHelper.V_CANCALE).statistics();
                notifyUpdate(mUserEntity);
            }
        }
        // Every request code is also forwarded to the user-info page once it exists, because that
        // page starts its own activities.
        if (null != quickRegSetUserInfoFragment) {
            quickRegSetUserInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBirthday(QuickRegisterBirthdaySettingFragment.RegBirthdaySettingEvent regBirthdaySettingEvent) {
        // Saves the chosen birthday for the check page and the captcha re-check, then opens the
        // check page with back allowed.
        mBirthday = regBirthdaySettingEvent.birthday;
        showQuickRegCheckUserPage(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnekeyFailEvent(OnekeyFailEvent event) {
        if (event == null) {
            return;
        }
        // Cancel falls back to the full flow. Timeout returns RESULT_CANCELED and finishes. An
        // event with neither flag is ignored.
        if (event.isCancle) {
            jumpToQuickRegPage();
        } else if (event.isTimeout) {
            new StatBuilder().logTag("101").eventId("101207").statistics();
            StatisticsHelper.onEventWithSource("31301", 10001);
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreeRegisterTerm(RegitserTermWebFragment.RegisterTermAgreeEvent regitserTermAgreeEvent) {
        if (regitserTermAgreeEvent != null && regitserTermAgreeEvent.agree) {
            // Only boot-guide starts go on to register here. Other callers post the agreement and
            // finish, so their own flow continues elsewhere.
            if (mAccoutRepository.isFromBootGuide()) {
                if (mAccoutRepository.isOneKeyRegister()) {
                    // A return of 1 from initIsDoubleTelephone asks which SIM to use before the
                    // one-key page opens.
                    if (DoubleSimHelper.initIsDoubleTelephone(getApplicationContext()) == 1) {
                        selectRegsPhone();
                    } else {
                        showOnekeyRegPage();
                    }
                } else {
                    showQuickRegPage();
                }

            } else {
                ProtocolSuccessEvent event = new ProtocolSuccessEvent(true);
                EventBus.getDefault().post(event);
                finish();
            }

        } else {
            // On decline, one-key boot guide sets RESULT_CANCELED, while the full flow notifies a
            // waiting client. Non-boot-guide callers get a ProtocolSuccessEvent(false). All paths
            // finish.
            if (mAccoutRepository.isFromBootGuide()) {
                if (mAccoutRepository.isOneKeyRegister()) {
                    setResult(RESULT_CANCELED, null);
                } else {
                    setCancelRegisterResultIfNeed();
                }
            } else {
                ProtocolSuccessEvent event = new ProtocolSuccessEvent(false);
                EventBus.getDefault().post(event);
            }
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // After the password step, back completes the registration with the saved login result.
        // Before it, back asks whether to cancel.
        if (mLoginResult != null) {
            quickRegSucceed();
        } else {
            showCancelRegisterDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before chooseContentView, so pages it opens can post events here. The check
        // prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        // Still runs if sendRegisterMsgIfNeeded already called finish.
        chooseContentView();
    }

    @Override
    public void onDestroy() {
        // Removes the SMS listener keyed by this activity's hash before teardown.
        DeviceStatusDispatcher.getInstance(UserCenterRegisterActivity.this)
                .unRegitserSms(this.hashCode());
        super.onDestroy();
        // Unregistered only if still registered, so a second unregister call cannot fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unRegisterHomeKeyPress();
    }

    @Override
    protected void notifyUpdate(final UserEntity userEntity) {
        // SDK callers are told of success. Boot guide broadcasts the result to each listed package
        // and moves to the next guide page. Out-app or need-for-result callers get their result.
        // Others post a login event and go to the next page. Every branch finishes.
        if (mAccoutRepository.isFromSDK()) {
            notifyRegisterSuccess();
            EventBus.getDefault().post(new UserLoginSuccessEvent(true));
        } else if (mAccoutRepository.isFromBootGuide()) {
            //发送同步广播
            for (String pkgName : PackageNameProvider.CLOUT_PKG_NAMES) {
                SendBroadCastHelper.sendLoginResultBroadcast(UserCenterRegisterActivity.this, pkgName, userEntity);
            }
            // Older ROM codes (below 6) on versions before Q use the fixed guide page. Otherwise
            // the stored next action is used, or the OcloudPage action if none is stored.
            if (UCRuntimeEnvironment.mRomVersionCode < 6 && !Version.hasQ()) {
                CommonJumpHelper.JumpToGuideNextApp(this, NewConstants.ACTION_FRAGMENT_PAGE_GUIDE, true);
            } else {
                if (!TextUtils.isEmpty(PublicContext.getBootGuideNextAction())) {
                    CommonJumpHelper.JumpToGuideNextApp(this, PublicContext.getBootGuideNextAction(), true);
                } else {
                    CommonJumpHelper.JumpToGuideNextApp(this, "com.usercenter.action.bootreg.OcloudPage", true);
                }

            }
            EventBus.getDefault().post(new UserLoginSuccessEvent(true));
        } else {
            if (mAccoutRepository.isFromOutApp() || mAccoutRepository.isNeedForResult()) {
                // Needs mLoginResult, which is set by setpwdSuccess. The requesting app's package
                // and app code are saved with the new login.
                NewDBHandlerHelper.updateLoginStatus(mLoginResult.userName , GlobalReqPackageManager.getInstance().getPackageName(),GlobalReqPackageManager.getInstance().getAppCode());
                setRegisterResultIfNeed(userEntity);
            } else {
                EventBus.getDefault().post(new UserLoginSuccessEvent(true));
                chooseNextPage();
            }
        }
        finish();
    }

    protected void chooseNextPage() {
        // VIP starts go on to the VIP guide; all others go to the settings guide.
        if (mAccoutRepository.isFromVip()) {
            LoginGuideManager.getInstance().chooseNextPage(this, null, ILoginGuide.GUIDE_WAY.VIP);
        } else {
            LoginGuideManager.getInstance().chooseNextPage(this, null, ILoginGuide.GUIDE_WAY.SETTINGS);
        }
    }

    @Override
    public void registerComplete() {
        // Called when the user-info page finishes; it completes the registration the same way back
        // press does.
        quickRegSucceed();
    }

    public void jumpToQuickRegPage(boolean canBack, String countryCode, String userName) {
        // Clears one-key mode, so onHomeKeyPress no longer finishes the activity. Back is always
        // allowed. The canBack argument is passed as the existing-record flag, so case 31 with
        // true shows that dialog for the given calling code and number.
        mAccoutRepository.setOneKeyRegister(false);
        showQuickRegCheckUserPage(true, canBack, countryCode, userName);

    }

    @Override
    public void startCaptchaDialogPage(CaptchaPageResponse dialogInfo) {
        // Any pending captcha for the next submit is cleared first.
        mQuickRegCheckEmailFragment.setNextSubmitCaptcha(null);
        // A captcha opens only when page HTML is available. mHandler is passed so the outcome can
        // come back through handlerServerMessage, where message 111 is handled.
        if (dialogInfo != null && dialogInfo.pageHtmlAvail()) {
            new StatBuilder().logTag("100").eventId("100101").putInfo(StatisticsHelper.K_CAPTCHA_SOURCE, mIsEmail ? "REGISTER_EMAIL" : "REGISTER_MOBILE").statistics();
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(this, mHandler, dialogInfo.dialogSize, dialogInfo.html, true);
        }
    }

    @Override
    public void showDoubleSimChooseDialog() {
    }

    @Override
    public void onSwitchLoginType(boolean isEmail) {
        // Switching between email and mobile mode changes the stats, titles and page arguments
        // used by later steps.
        mIsEmail = isEmail;
    }

    @Override
    public boolean showNetErrorIfNeed() {
        // Returning false always leaves network error display to each page.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow runs the same completion-or-cancel logic as back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        // A home-key press ends the activity only in one-key mode.
        if (mAccoutRepository.isOneKeyRegister()) {
            finish();
        }
    }




    @Override
    public void unbindAndRegister(boolean isSkipCaptcha) {
        // Marks the unbind path, then reuses the password page. isSkipCaptcha is passed as its
        // isMobileCheck flag.
        mIsUnbind = true;
        setRegsiterBirthdayPwd(isSkipCaptcha);
    }
}
