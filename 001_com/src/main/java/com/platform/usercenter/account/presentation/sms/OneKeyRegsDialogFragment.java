/*
 * Shows a non-cancelable progress dialog while a one-key SMS login or registration runs, then
 * routes the outcome to the hosting SmsLoginActivity, EventBus events, statistics and toasts. The
 * "type" argument, kept in business, picks the LOGIN or REGISTER path, and showing the dialog
 * starts both a one-second tick timer and the presenter's flow. The presenter calls back into the
 * view methods here: a success or account-check result posts a UserSmsEvent, and onRegisterFail
 * picks a follow-up dialog, web page, alert or toast by error code. The cancel button, the back
 * key and the 30-tick timeout all go through notifyRegFail, which posts OneKeyRegsEvent(5).
 */
package com.platform.usercenter.account.presentation.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol;
import com.platform.usercenter.account.mock.AccountInjection;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.OneKeyRegsEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.utils.MaskUtil;

import org.greenrobot.eventbus.EventBus;

public class OneKeyRegsDialogFragment extends DialogFragment implements OneKeySmsLoginConstract.IOneKeyLoginView {
    // 一键登陆最大超时时间（ms）
    private static final int ONEKEY_LOGIN_MAX_MILLS = 30 * 1000;
    // 当前倒计时
    private int mCurCountDown = 0;
    /**
     * Posts the countdown ticks. It is created in onCreateDialog and set to null in onDestroy,
     * after which continueCountDown and stopCountDown do nothing.
     */
    private WeakHandler<OneKeyRegsDialogFragment> mHandler;

    /**
     * Built in onAttach with this fragment as its view, so it exists before onCreateDialog and the
     * show listener use it.
     */
    private OneKeySmsLoginPresenterImpl presenter;
    private SmsLoginActivity mActivity;
    private String countryCode;
    private String business;
    private boolean isPause = false;
    private LoginCheckUpSmsContract.View mCallBack;
    private String imsis;
    /**
     * Saved by checkMobileSuccess and passed, with countryCode, to showGotoRegsDialog when an
     * error message has no comma-separated parts.
     */
    private String processToken;
    private String maskMobile;
    /**
     * Set only by startSecordVerify and not reset in this class; it decides which statistics
     * events onLoginSuccess logs.
     */
    private boolean isHasSecordVerify;

    /**
     * The bundle should carry "countryCode" and "type", which initArumgents reads when the dialog
     * is created.
     */
    public static OneKeyRegsDialogFragment getInstance(Bundle bundle) {
        OneKeyRegsDialogFragment oneKeyRegsDialogFragment = new OneKeyRegsDialogFragment();
        oneKeyRegsDialogFragment.setArguments(bundle);
        return oneKeyRegsDialogFragment;
    }

    /**
     * In sIsExp mode the stored "onekey_country" preference replaces any countryCode argument. If
     * there are no arguments, business stays null, so checkMobileSuccess takes neither branch and
     * the dialog shows the login text.
     */
    private void initArumgents() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("countryCode")) {
                countryCode = arguments.getString("countryCode");
            }
        }

        if (UCRuntimeEnvironment.sIsExp) {
            countryCode = SPreferenceCommonHelper.getString(BaseApp.mContext, "onekey_country");
        }
        if (arguments != null) {
            business = arguments.getString("type");
        }
    }

    /**
     * A cancel stops the ticks, dismisses and destroys the presenter. A timeout stops the ticks
     * and tells the presenter, but leaves the dialog open. Either way, and even with both flags
     * false, OneKeyRegsEvent(5) is posted.
     */
    private void notifyRegFail(boolean isTimeOut, boolean isCancel) {
        if (isCancel) {
            stopCountDown();
            dismissAllowingStateLoss();
            presenter.onDestroy();
        }
        if (isTimeOut) {
            stopCountDown();
            presenter.onekeyLoginTimeout();
        }
        EventBus.getDefault().post(new OneKeyRegsEvent(5));
    }

    /**
     * Shows only while the activity exists and is not finishing. The acknowledge button has a null
     * listener, so it just closes the alert.
     */
    private void regsFailDialog(int one, int second) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity()).setTitle(getString(one)).
                    setMessage(
                            getString(second)).setPositiveButton(R.string.i_have_know,
                    null).create().show();
        }
    }

    @Override
    public void checkMobileSuccess(String processToken, String maskMobile, String countryCallingCode) {
        this.processToken = processToken;
        this.maskMobile = maskMobile;
        if ("LOGIN".equals(business)) {
            presenter.onekeyLoginFinal("", "");
        } else if ("REGISTER".equals(business)) {
            if (getActivity() != null) {
                ((SmsLoginActivity) getActivity()).countryCallingCode = countryCallingCode;
            }
            presenter.onAccountCheck(processToken);
        }
    }

    /**
     * Schedules one tick a second later. The constant 30000 is used only as the message code that
     * the handler matches. Each tick schedules the next, so one tick is pending at a time.
     */
    public void continueCountDown() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(ONEKEY_LOGIN_MAX_MILLS, 1000L);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public Context getContext() {
        return BaseApp.mContext;
    }

    /**
     * Ticks counted since the dialog was shown, from 0 up to 30 when the timeout fires.
     */
    public int getCurCountDown() {
        return mCurCountDown;
    }

    @Override
    public void onAccountCheckSuccess(AccountCheckProtocol.AccountCheckData data) {
        dismiss();
        if (data.getNextStep().equals("REBIND")) {
            SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "onekey");
            AccountCheckProtocol.AccountCheckData.UnbindAccountBean unbindAccount = data.getUnbindAccount();
            if (unbindAccount != null) {
                UserSmsEvent userSmsEvent = new UserSmsEvent(14);
                userSmsEvent.data.put("userName", unbindAccount.getUserName());
                userSmsEvent.data.put("registerTime", unbindAccount.getRegisterTime() + "");
                userSmsEvent.data.put("countryCallingCode", data.getCountryCallingCode());
                userSmsEvent.data.put("processToken", data.getProcessToken());
                userSmsEvent.data.put("avatar", unbindAccount.getAvatar());
                userSmsEvent.data.put("accountName", unbindAccount.getAccountName());
                userSmsEvent.data.put("redirectUrl", unbindAccount.getRedirectUrl());
                userSmsEvent.data.put("mobile", data.getMobile());
                EventBus.getDefault().post(userSmsEvent);
            }
        } else {
            new StatisticsHelper.StatBuilder().logTag("101").
                    eventId("10106000510").statistics();
            SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "onekey");
            UserSmsEvent accountCheckEvent = new UserSmsEvent(3);
            accountCheckEvent.data.put("processToken", data.getProcessToken());
            accountCheckEvent.data.put("mobile", data.getMobile());
            EventBus.getDefault().post(accountCheckEvent);
        }
    }

    @Override
    public void onAccountCheckSuccess(String token) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        mCallBack = (LoginCheckUpSmsContract.View) activity;
        presenter = new OneKeySmsLoginPresenterImpl(this);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initArumgents();
        // Ticks that arrive after the fragment is detached or the reference is gone are dropped,
        // and other message codes are ignored.
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<OneKeyRegsDialogFragment>() {
            @Override
            public void handleMessage(Message msg, OneKeyRegsDialogFragment reference) {
                if (!isAdded()) {
                    return;
                }
                if (reference == null) {
                    return;
                }
                // Trace: the first tick raises the count from 0 to 1 and schedules the next one.
                // The tick that raises it from 29 to 30 fails the check and reports a timeout,
                // about 30 seconds after the show.
                if (msg.what == ONEKEY_LOGIN_MAX_MILLS) {
                    UCLogUtil.e("mCurCountDown = " + mCurCountDown);
                    mCurCountDown++;
                    if (mCurCountDown < 30) {
                        continueCountDown();
                    } else {
                        notifyRegFail(true, false);
                    }
                }
            }
        });
        // REGISTER shows the registering text, and any other business value shows the login text.
        NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(getActivity(),
                "REGISTER".equals(business) ? R.string.regs_dialog_ing : R.string.onekey_login_dialog_ing,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyRegFail(false, true);
                    }
                });
        // With both set, outside touches and the default back handling cannot close the dialog, so
        // every cancel goes through notifyRegFail.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The button is added with an empty Message. Its real click listener is attached in
        // onShow, because getButton returns the view only once the dialog is shown.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel),
                new Message());

        // The tick is scheduled before the presenter starts, so the timeout covers the whole
        // attempt. Each show starts a new attempt.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyRegFail(false, true);
                        }
                    });
                }
                continueCountDown();
                presenter.startOnekeyLogin(countryCode, business);
            }
        });
        // Returning true consumes every key. Back cancels only on ACTION_UP, so one press does not
        // cancel twice through the down and up events.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    notifyRegFail(false, true);
                }
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // 清空消息队列
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onLoginSuccess() {
        DBAccountEntity entity = AccountInjection.provideRepository().getAccountEntity();
        String ssoId = entity.ssoid;
        if ("LOGIN".equals(business)) {
            new StatisticsHelper.StatBuilder().logTag("101").
                    eventId("10105800102").
                    putInfo("loginType", "onekey").
                    putInfo(StatisticsHelper.K_SSOID, entity.ssoid).
                    statistics();
        }

        new StatisticsHelper.StatBuilder().logTag("101")
                .eventId("10106000608")
                .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                .statistics();

        if (isHasSecordVerify) {
            new StatisticsHelper.StatBuilder().logTag("101")
                    .eventId("10106000610")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                    .statistics();

            new StatisticsHelper.StatBuilder().logTag("101")
                    .eventId("10106000612")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                    .statistics();
        } else {
            new StatisticsHelper.StatBuilder().logTag("101")
                    .eventId("10106000609")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                    .statistics();
        }
        UserSmsEvent loginSuccessEvent = new UserSmsEvent(6);
        EventBus.getDefault().post(loginSuccessEvent);
    }

    @Override
    public void onRegisterFail(int errorCode, String errorMsg) {
        if (!isAdded()) {
            return;
        }
        if (1113001 == errorCode) {
            //已注册用户，跳转密码登录
            dismiss();
            // The first part goes through unchanged and the second is masked before the
            // go-to-login dialog shows it.
            String[] result_mobile = errorMsg.split(",");
            String mobile = MaskUtil.maskMobile(result_mobile[1]);
            mActivity.showGotoLoginDialog(result_mobile[0], mobile);
        } else if (3031 == errorCode) {
            //免密码注册冲突，跳转设置密码
            dismiss();
            new StatisticsHelper.StatBuilder().logTag("101").
                    eventId("10106000613").statistics();
            if (mActivity != null && !mActivity.isFinishing()) {
                SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                // With commas, the message must hold three parts, for example "a,b,c" becomes
                // showGotoRegsDialog("a", "b", "c"). Without commas, the saved countryCode,
                // maskMobile and processToken are used.
                if (errorMsg.contains(",")) {
                    String[] result_mobile = errorMsg.split(",");
                    mActivity.showGotoRegsDialog(result_mobile[0], result_mobile[1], result_mobile[2]);
                } else {
                    mActivity.showGotoRegsDialog(countryCode, maskMobile, processToken);
                }
            }
        } else if (1120400 == errorCode) {
            //二次验证（站外）
            new StatisticsHelper.StatBuilder().logTag("101")
                    .eventId("10106000611")
                    .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                    .statistics();
            // Only when the first part is "WEBVIEW" does it open the web activity with the second
            // part as its URL and dismiss. Otherwise the dialog stays open.
            String[] result_mobile = errorMsg.split(",");
            if ("WEBVIEW".equals(result_mobile[0])) {
                String mobile = result_mobile[1];//登录跳转外链
                Intent intent = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
                intent.putExtra("extra_url", mobile);
                mActivity.startActivity(intent);
                dismiss();
            }
        } else if (OneKeySmsLoginConstract.LOGIN_FAIL_OF_TIMEOUT == errorCode) {
            // The timeout code, -1 and 881 all show the same failure alert, titled for login or
            // registration by business.
            regsFailDialog(business.equals("LOGIN") ? R.string.login_fail :
                            R.string.regs_fail,
                    R.string.send_mes_fail_please_input_telphone);
            dismiss();
        } else if (-1 == errorCode) {
            // 无上述注册原因
            regsFailDialog(business.equals("LOGIN") ? R.string.login_fail :
                            R.string.regs_fail,
                    R.string.send_mes_fail_please_input_telphone);
            dismiss();
        } else if (1110601 == errorCode) {
            // This code leads to the same set-password dialog as 3031, but without the statistics
            // event. Here the dialog is dismissed even when the activity is finishing.
            if (mActivity != null && !mActivity.isFinishing()) {
                SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                if (errorMsg.contains(",")) {
                    String[] result_mobile = errorMsg.split(",");
                    mActivity.showGotoRegsDialog(result_mobile[0], result_mobile[1], result_mobile[2]);
                } else {
                    mActivity.showGotoRegsDialog(countryCode, maskMobile, processToken);
                }
            }
            dismiss();
        } else if (881 == errorCode) {
            regsFailDialog(business.equals("LOGIN") ? R.string.login_fail :
                            R.string.regs_fail,
                    R.string.send_mes_fail_please_input_telphone);
            dismiss();
        } else if (5001 == errorCode) {
            // Shows the server's message as given.
            CustomToast.showToast(BaseApp.mContext,errorMsg);
            dismiss();
        } else if (OneKeySmsLoginConstract.LOGIN_FAIL_OF_NONE_NET == errorCode) {
            //当前网络异常，请稍后重试
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_no_connect);
            dismiss();
        } else {
            // Any unmatched code shows errorMsg as a toast.
            CustomToast.showToast(BaseApp.mContext, errorMsg);
            dismiss();
        }
    }

    @Override
    public void checkMobileSuccess(String content, String mobile, RegisterEntity registerEntity) {

    }

    @Override
    public void pauseCountDown() {

    }

    @Override
    public void setPresenter(OneKeySmsLoginConstract.IOneKeyLoginPresenter presenter) {

    }

    @Override
    public void showDoubleSimChooseDialog() {

    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    /**
     * Marks the attempt as second-verified, so onLoginSuccess logs the second-verification events.
     * It then passes jsonStr and token, in that order, to the final login step.
     */
    public void startSecordVerify(String token, String jsonStr) {
        isHasSecordVerify = true;
        new StatisticsHelper.StatBuilder().logTag("101")
                .eventId("10106000611")
                .putInfo(StatisticsHelper.K_TOUCH_TYPE, "onekey")
                .statistics();
        presenter.onekeyLoginFinal(jsonStr, token);
    }

    /**
     * Clears pending ticks but keeps mCurCountDown, so a later continueCountDown resumes from the
     * current count.
     */
    public void stopCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
