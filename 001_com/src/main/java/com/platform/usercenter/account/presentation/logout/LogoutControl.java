/*
 * Builds and shows a logout confirmation dialog that embeds a password entry view, and forwards
 * its confirm and cancel actions to a LogoutCallBack owner. showLogoutDialog creates the dialog on
 * first use from the activity's strings and the account's display name, then reshows the same
 * dialog on later calls. The owner can read the entered password and run the password and
 * connectivity checks through checkLogoutElement and getPassword. The static createLogoutDialog
 * assembles a CustomAlertDialog and adds each title, message, view and button only when it is
 * supplied.
 */
package com.platform.usercenter.account.presentation.logout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.widget.PasswordInputViewV3;

/**
 * @Description 注销dialog
 */
public class LogoutControl {

    private BaseCommonActivity mActivity;

    /**
     * Created once in the constructor and reused as the dialog's content view, so typed text
     * persists between shows.
     */
    private LogoutDialogView mLogoutView;
    /**
     * Null until the first showLogoutDialog that gets past its guards; reused afterwards.
     */
    private AlertDialog mDialog;

    private LogoutCallBack mLogoutCallBack;
    private final boolean mIsFindPhoneOpen;

    public LogoutControl(BaseCommonActivity context, LogoutCallBack callBack, boolean isFindPhoneOpen) {
        mActivity = context;
        mLogoutCallBack = callBack;

        mLogoutView = new LogoutDialogView(context);
        mLogoutView.setVisibility(View.GONE);
        mIsFindPhoneOpen = isFindPhoneOpen;
    }

    /**
     * Reinstalled on the positive button after each first show; a click only notifies the callback
     * and does no checks itself.
     */
    private DialogInterface.OnClickListener mLogoutSubmitLsn = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mLogoutCallBack != null) {
                mLogoutCallBack.onSubmitLogout();
            }
        }
    };

    /**
     * Returns null for a null context. cancleLsn handles the negative button while cancelLsn
     * handles back or outside cancel, and cancelLsn is attached only when cancelable is true. A
     * non-empty title also sets the has-title flag. A button is added only for non-empty text.
     */
    public static AlertDialog createLogoutDialog(Context context, boolean cancelable, boolean showSoftInput,
                                                 View v, String title, String msg,
                                                 String sBtnText, DialogInterface.OnClickListener listener
            , String cBtnText, DialogInterface.OnClickListener cancleLsn, DialogInterface.OnCancelListener cancelLsn) {
        if (context == null) {
            return null;
        }

        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(context);
        builder.setCancelable(cancelable);
        builder.setIsShowSoftInput(showSoftInput);
        if (cancelable && cancelLsn != null) {
            builder.setOnCancelListener(cancelLsn);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setIsHasTitle(true);
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (v != null) {
            builder.setView(v);
        }
        if (!TextUtils.isEmpty(sBtnText)) {
            builder.setPositiveButton(sBtnText,
                    listener);
        }
        if (!TextUtils.isEmpty(cBtnText)) {
            builder.setNegativeButton(cBtnText,
                    cancleLsn);
        }

        return builder.create();
    }

    private static class LogoutDialogView extends LinearLayout {
        private PasswordInputViewV3 mPasswordText;

        public LogoutDialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public LogoutDialogView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            // Inflates dialog_validate into this layout, which must contain et_password for the
            // lookup below.
            inflate(context, R.layout.dialog_validate, this);

            mPasswordText = Views.findViewById(this, R.id.et_password);
        }
        /**
         * Shows a toast and returns false on empty input; it does not check the password's value.
         */
        public boolean checkPassword() {
            if (TextUtils.isEmpty(mPasswordText.getInputContent())) {
                CustomToast.showToast(getContext(), R.string.dialog_check_pwd_empty_error);
                return false;
            }
            return true;
        }

        public String getPassword() {
            return mPasswordText.getInputContent();
        }

        public void hideSoftKeyboard() {
            Utilities.hideSoftKeyboard(mPasswordText);
        }

        public void setFgtPswClickLsn(View.OnClickListener l) {
            UCLogUtil.e("setFgtPswClickLsn setFgtPswClickLsn");
            Views.setViewClickListener(this, R.id.tv_login_tv_forget_pwd1, l);

        }

        /**
         * Adds rather than replaces a watcher, so each call stacks another one.
         */
        public void setInputTextChangeLsnAfterDialogShow(TextWatcher watcher){
            mPasswordText.addTextChangedListener(watcher);
        }

    }

    /**
     * Looks up the stored account and prefers showUserName, then boundMobile, then boundEmail. It
     * falls back to the given name when none is set or no entity is found, so unlike the refresh
     * screen's version it never returns "" for a non-empty name.
     */
    private String getShowName(String accountName) {
        DBAccountEntity entity = NewDBHandlerHelper.findByName(accountName);
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.showUserName)) {
                accountName = entity.showUserName;
            } else if (!TextUtils.isEmpty(entity.boundMobile)) {
                accountName = entity.boundMobile;
            } else if (!TextUtils.isEmpty(entity.boundEmail)) {
                accountName = entity.boundEmail;
            }
        }
        return accountName;
    }

    /**
     * The password check runs first, so an empty password shows only its own toast, even when
     * offline.
     */
    public boolean checkLogoutElement() {
        if (!mLogoutView.checkPassword()) {
            return false;
        }
        if (!NetInfoHelper.isConnectNet(mActivity)) {
            CustomToast.showToast(mActivity,
                    R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    public String getPassword() {
        return mLogoutView.getPassword();
    }

    /**
     * Dismisses without clearing mDialog, so the next showLogoutDialog reshows the same instance.
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void hideSoftKeyboard() {
        mLogoutView.hideSoftKeyboard();
    }

    public void setFgtPswClickLsn(View.OnClickListener l) {
        mLogoutView.setFgtPswClickLsn(l);
    }
    public void showLogoutDialog(String accountName) {

        // An empty name or a finishing activity shows nothing.
        if (TextUtils.isEmpty(accountName)) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        // The message was built on first creation, so a later call with a different accountName
        // still shows the first account's name.
        if (mDialog != null) {
            mDialog.show();
            return;
        }

        String msg = mActivity.getResources().getString(R.string.logout_without_password, getShowName(accountName));

        // The dialog is cancelable and does not raise the soft keyboard. Both the negative button
        // and a cancel end in onCancleLogout.
        mDialog = createLogoutDialog(mActivity, true, false, mLogoutView,
                mActivity.getString(R.string.user_settings_user_logout_lable), msg, mActivity
                        .getResources().getString(R.string.dialog_logout_title),
                mLogoutSubmitLsn,
                mActivity.getResources().getString(R.string.dialog_tips_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (mLogoutCallBack != null) {
                            mLogoutCallBack.onCancleLogout();
                        }
                    }

                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mLogoutCallBack != null) {
                            mLogoutCallBack.onCancleLogout();
                        }
                    }
                });

        // Checked again after building; if the activity is finishing, mDialog is still kept and a
        // later call would show it through the reuse branch.
        if (!mActivity.isFinishing()) {

            mDialog.show();
            // The submit listener is set again on the shown dialog's positive button, so a click
            // there still reaches onSubmitLogout.
            CustomAlertDialog.resetPositiveBtnClickLsn(mDialog, mLogoutSubmitLsn);

            Button positiveButton = mDialog.getButton(Dialog.BUTTON_POSITIVE);
            if (null != positiveButton && positiveButton.getVisibility() == View.VISIBLE) {
                ColorStateList colorStateList = mActivity.getResources().getColorStateList(R.color.selector_logout_text_color);
                positiveButton.setTextColor(colorStateList);
                // setTextAppearance(int) exists only from API 23 (M); older releases need the
                // overload that takes a Context.
                if (Version.hasM()) {
                    positiveButton.setTextAppearance(R.style.style_text_normal);
                } else {
                    positiveButton.setTextAppearance(mActivity, R.style.style_text_normal);
                }
                positiveButton.setEnabled(true);
            }
            Button negtiveButton = mDialog.getButton(Dialog.BUTTON_NEGATIVE);
            if (null != negtiveButton && negtiveButton.getVisibility() == View.VISIBLE) {
                // Bolds the negative label through its Paint rather than through a typeface.
                negtiveButton.getPaint().setFakeBoldText(true);
            }

        }
    }

    /**
     * onSubmitLogout fires on the positive button. onCancleLogout fires on both the negative
     * button and a dialog cancel.
     */
    public interface LogoutCallBack {
        void onSubmitLogout();

        void onCancleLogout();
    }
}
