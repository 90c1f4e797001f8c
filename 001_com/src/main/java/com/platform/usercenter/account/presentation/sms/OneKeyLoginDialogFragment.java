/*
 * Modal progress dialog that runs one-key login or registration and a 30-second timeout. onAttach
 * ties it to MulChooseLoginActivity and creates the presenter; onCreateDialog reads the arguments
 * and builds the handler and dialog, and only when the dialog is shown does it start the countdown
 * and the presenter's login. The presenter reports back through the view methods: a mobile check
 * then leads to the final login step or an account check, and failures are sorted by error code
 * into dialogs, a web page or a failure notice. Cancelling, the back key, the cancel button and
 * the timeout all go through notifyRegFail, which posts OneKeyRegsEvent(5) and notifies the host's
 * callback.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.callback.IOnekeyLogin;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.onekey_account_check.AccountCheckProtocol;
import com.platform.usercenter.account.presentation.login.MulChooseLoginActivity;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.OneKeyRegsEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.utils.MaskUtil;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginDialogFragment extends DialogFragment implements OneKeySmsLoginConstract.IOneKeyLoginView{
    public static final String TAG =  OneKeyLoginDialogFragment.class.getSimpleName();
    private MulChooseLoginActivity mActivity;
    private OneKeySmsLoginPresenterImpl presenter;
    private IOnekeyLogin mCallBack;
    private WeakHandler< OneKeyLoginDialogFragment> mHandler;

    /**
     * Holds 30000, which serves both as the message 'what' for countdown ticks and, divided by
     * 1000, as the limit of 30 one-second ticks.
     */
    private static final int ONEKEY_LOGIN_MAX_MILLS =2 * 15 * 1000;
    /**
     * Counts ticks handled since the countdown began.
     */
    private int mCurCountDown =0;
    /**
     * While true, a tick is ignored and posts no next tick, so the countdown stops until
     * continueCountDown is called again.
     */
    private boolean isPause = false;
    /**
     * Taken from the "countryCode" argument; in the export build it is replaced by the saved
     * "onekey_country" preference.
     */
    private String countryCode;
    /**
     * Holds "LOGIN" or "REGISTER" from the "type" argument, which picks the dialog text and the
     * step taken after a successful mobile check.
     */
    private String business;
    private String processToken;
    private String maskMobile;
    private String imsis;

    public static OneKeyLoginDialogFragment getInstance(  Bundle bundle){


        OneKeyLoginDialogFragment fragment =  new OneKeyLoginDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs first in onCreateDialog, so countryCode and business are set before the dialog text is
     * chosen and before the presenter starts login.
     */
    private void initArumgents(){
        Bundle arguments = getArguments();
        if ( arguments != null  && arguments.containsKey("countryCode")  ) {
            countryCode = arguments.getString("countryCode");
        }
        if(UCRuntimeEnvironment.sIsExp){
            countryCode = SPreferenceCommonHelper.getString(BaseApp.mContext,"onekey_country");
        }
        business =  arguments.getString("type");
    }

    private void loginFailDialog(int title, int message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(title))
                    .setMessage(getString(message))
                    .setPositiveButton(R.string.i_have_know, null)
                    .create().show();
        }
    }

    /**
     * isCancel stops the countdown, dismisses the dialog and releases the presenter; isTimeOut
     * stops the countdown and tells the presenter login timed out. In every case
     * OneKeyRegsEvent(5) is posted, and the host callback is called only while the activity is not
     * finishing.
     */
    private void notifyRegFail(boolean isTimeOut , boolean isCancel){
        if(isCancel){
            stopCountDown();
            dismissAllowingStateLoss();
            presenter.onDestroy();
        }
        if(isTimeOut) {
            stopCountDown();
            presenter.onekeyLoginTimeout();
        }
        EventBus.getDefault().post(new OneKeyRegsEvent(5));
        if(mCallBack!= null && mActivity!=null && !mActivity.isFinishing()){
            mCallBack.onekeyLoginFail();
        }
    }

    /**
     * Dismisses only while the host activity is set and not finishing.
     */
    private void safeDismissDialog(){
        if(mActivity!= null && !mActivity.isFinishing()){
            dismiss();
        }
    }

    /**
     * Shows the toast with the application context, and only while the host activity is not
     * finishing.
     */
    private void safeToast(String message){
        if(mActivity!= null && !mActivity.isFinishing()){
            CustomToast.showToast(BaseApp.mContext, message);
        }
    }

    /**
     * Saves the token and masked number for later use, for example by the 3031 branch of
     * onRegisterFail. LOGIN goes straight to the final login step with empty codes, REGISTER runs
     * an account check, and any other business does nothing.
     */
    @Override
    public void checkMobileSuccess(String processToken, String maskMobile, String imsis) {
        this.processToken = processToken;
        this.maskMobile = maskMobile;
        if("LOGIN".equals(business)){
            presenter.onekeyLoginFinal("", "");
        }else if("REGISTER".equals(business)){
            presenter.onAccountCheck(processToken);
        }
    }

    @Override
    public void checkMobileSuccess(String processToken, String maskMobile, RegisterEntity url) {

    }

    @Override
    public void onAccountCheckSuccess(String processToken) {

    }
    @Override
    public void onAccountCheckSuccess(AccountCheckProtocol.AccountCheckData accountCheckData) {
        dismiss();
                if(accountCheckData.getNextStep().equals("REBIND")){
                    SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "onekey");
                    UserSmsEvent onkeyRegisgrationEvent = new UserSmsEvent(14);
                    onkeyRegisgrationEvent.data.put("userName", accountCheckData.getUnbindAccount().getUserName());
                    onkeyRegisgrationEvent.data.put("registerTime", accountCheckData.getUnbindAccount().getRegisterTime() + "");
                    onkeyRegisgrationEvent.data.put("countryCallingCode", accountCheckData.getCountryCallingCode());
                    onkeyRegisgrationEvent.data.put("processToken", accountCheckData.getProcessToken());
                    onkeyRegisgrationEvent.data.put("avatar", accountCheckData.getUnbindAccount().getAvatar());
                    onkeyRegisgrationEvent.data.put("accountName", accountCheckData.getUnbindAccount().getAccountName());
                    onkeyRegisgrationEvent.data.put("redirectUrl", accountCheckData.getUnbindAccount().getRedirectUrl());
                    onkeyRegisgrationEvent.data.put("mobile", accountCheckData.getMobile());
                    EventBus.getDefault().post(onkeyRegisgrationEvent);
                }else {
                    new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000510").statistics();
                    SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "onekey");
                    UserSmsEvent onkeyRegisgrationEvent = new UserSmsEvent(3);
                    onkeyRegisgrationEvent.data.put("processToken", accountCheckData.getProcessToken());
                    onkeyRegisgrationEvent.data.put("mobile", accountCheckData.getMobile());
                    EventBus.getDefault().post(onkeyRegisgrationEvent);
                }


    }

    @Override
    public void onRegisterFail(int errorCode, String message) {
        // Responses that arrive after the activity is finishing or the fragment is detached are
        // ignored.
        if(mActivity!= null && !mActivity.isFinishing() && !isDetached()){
            if(1113001 == errorCode){//  有账户绑定，跳转登录
                safeDismissDialog();
                    // Here the message is read as "country,mobile"; the mobile part is masked
                    // before the login dialog is shown.
                    String[] split = message.split(",");
                    String maskmobile = MaskUtil.maskMobile(split[1]);
                    mActivity.showGotoLoginDialog(split[0], maskmobile);

            }else if( 3031 == errorCode  ){//  该用户未绑定，跳转注册
                safeDismissDialog();
                new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000613").statistics();

                if(mActivity!= null && !mActivity.isFinishing()) {
                    SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                    // A comma-separated message gives country, mobile and token in that order;
                    // otherwise the values saved in checkMobileSuccess are used.
                    if (message.contains(",")) {
                        String[] countryMobile = message.split(",");
                        mActivity.showGotoRegsDialog(countryMobile[0], countryMobile[1], countryMobile[2]);
                    } else
                        mActivity.showGotoRegsDialog(countryCode, maskMobile, processToken);
                }

            }else if( 1120400 == errorCode  ){
                safeDismissDialog();
                // A message such as "WEBVIEW,<url>" opens that URL in the loading web activity for
                // result code 20001; any other first part only dismisses the dialog.
                String[] split = message.split(",");
                if ("WEBVIEW".equals(split[0])) {
                    String url = split[1];
                    Intent intent = new Intent(BaseApp.mContext, UcLoadingWebActivity.class);
                    intent.putExtra("extra_url", url);
                    ((FragmentActivity) mActivity).startActivityForResult(intent, 20001);
                }
            }else if(840 == errorCode ){//  一键登录 第一步异常或者超时
                safeToast(BaseApp.mContext.getString(R.string.login_fail));
                // The timeout path stops the countdown and informs the presenter, but it leaves
                // the dialog for the presenter or host to close.
                notifyRegFail(true, false);
            }else if(-1 == errorCode){//  未知异常
                safeToast(BaseApp.mContext.getString(R.string.login_fail));
                stopCountDown();
                dismiss();
                notifyRegFail(false, false);
            }else if( 881== errorCode){
                safeToast(BaseApp.mContext.getString(R.string.login_fail));
                dismiss();
                notifyRegFail(false, false);
            }else {
                // For any other code, the server message itself is shown before the dialog is
                // closed.
                safeToast(message);
                stopCountDown();
                dismiss();
                notifyRegFail(false, false);
            }
        }
    }

    /**
     * Posts the next tick one second later, with what set to ONEKEY_LOGIN_MAX_MILLS, which the
     * handler checks for. Once onDestroy has cleared the handler this does nothing.
     */
    public void continueCountDown(){
        if(mHandler!= null)
        mHandler.sendEmptyMessageDelayed(ONEKEY_LOGIN_MAX_MILLS,1000);
    }

    public void stopCountDown(){
        if(mHandler!=null){
            // Passing null removes every pending tick and callback on the handler.
            mHandler.removeCallbacksAndMessages(null);//stop countdown
        }
    }

    /**
     * pause and resume only toggle the flag; resume does not post a new tick.
     */
    public void pause(){
        isPause = true;
    }

    public void resume(){
        isPause = false;
    }




    @Override
    public void dismiss() {
       // Every dismiss, including those from the presenter, uses dismissAllowingStateLoss, so
       // closing after the activity has saved its state does not throw.
       dismissAllowingStateLoss();

    }

    @Override
    public Context getContext() {
        // Always gives the application context, so callers get it even before attach or after
        // detach.
        return BaseApp.mContext;
    }

    @Override
    public void pauseCountDown() {

    }

    @Override
    public void setPresenter(OneKeySmsLoginConstract.IOneKeyLoginPresenter presenter) {

    }

    @Override
    public void onLoginSuccess() {

        if(mCallBack!= null && mActivity!=null && !mActivity.isFinishing()){
            mCallBack.onekeyLoginSuccess();
        }

    }

    /**
     * Runs the final login step with the auth code and process token from a second verification.
     */
    public void startSecordVerify(String processToken, String authcode) {
        presenter.onekeyLoginFinal(authcode,processToken);

    }

    @Override
    public void showDoubleSimChooseDialog() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts require a host that is a MulChooseLoginActivity implementing IOnekeyLogin.
        // The presenter is created here, so it exists before onCreateDialog and the show listener
        // use it.
        mActivity = (MulChooseLoginActivity)activity;
        mCallBack = (IOnekeyLogin)mActivity;
        presenter = new OneKeySmsLoginPresenterImpl(this);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initArumgents();

        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler< OneKeyLoginDialogFragment>() {
            @Override
            public void handleMessage(Message msg, OneKeyLoginDialogFragment owner) {
                // Ticks that arrive after the fragment is no longer added are dropped.
                if(!isAdded()) return;
                if(owner == null) return;
                if( msg.what == ONEKEY_LOGIN_MAX_MILLS) {
                    if (!isPause) {
                        UCLogUtil.e("mCurCountDown = " +  mCurCountDown);
                        mCurCountDown = mCurCountDown + 1;
                        // Each tick raises the count by one; ticks 1 to 29 post the next tick, and
                        // the 30th reaches 30, which is not below 30000/1000, so the login times
                        // out after about 30 seconds.
                        if (mCurCountDown < ONEKEY_LOGIN_MAX_MILLS /1000) {
                            continueCountDown();
                        } else {
                            notifyRegFail(true,false);
                        }
                    }
                }
            }
        });
        NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(getActivity(), "REGISTER".equals(business) ?  R.string.regs_dialog_ing : R.string.onekey_login_dialog_ing, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                notifyRegFail(false,true);
            }
        });
        // The dialog cannot be dismissed by touch or by the system cancel, so closing goes through
        // the paths that call notifyRegFail.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // An empty Message gives the dialog a cancel button; its real click handling is attached
        // in onShow.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, BaseApp.mContext.getString(R.string.cancel), new Message());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton is read only after the dialog is shown, when the button view exists.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyRegFail(false,true);
                        }
                    });
                }
                // The countdown and the presenter's login start only once the dialog is visible.
                continueCountDown();
                presenter.startOnekeyLogin(OneKeyLoginDialogFragment.this.countryCode, OneKeyLoginDialogFragment.this.business);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    notifyRegFail(false,true);
                }
                // Consuming every key keeps the back key from closing the dialog itself; its
                // release is treated as a cancel.
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending ticks and nulling the handler stops later ticks, and continueCountDown
        // and stopCountDown then do nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
