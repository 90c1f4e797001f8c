/*
 * Shows a non-cancelable progress dialog while a one-key login runs, and times it out after about
 * thirty seconds. On attach, the fragment builds its presenter. The presenter hands itself back
 * through setPresenter and forwards model results to the view methods here, which pass them on to
 * the host activity. When shown, the dialog starts a one-second tick on a weak handler and then
 * asks the presenter to start the login. The cancel button, the back key and the timeout all end
 * in notifyRegFail, which posts an OnekeyFailEvent.
 */
package com.platform.usercenter.account.presentation.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.presentation.event.OnekeyFailEvent;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.dialog.DialogCreator;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginOperateFragment extends DialogFragment implements OneKeyLoginConstract.IOneKeyLoginView {
    /**
     * Static, so one handler is shared by all instances. It is created in onCreateDialog and
     * cleared in onDestroy, and the countdown methods do nothing while it is null.
     */
    private static WeakHandler<OneKeyLoginOperateFragment> mHandler;
    /**
     * Seconds elapsed, one per tick. stopCountDown does not reset it, so continueCountDown resumes
     * from the same count.
     */
    private int mCurCountDown = 0;
    private OneKeyLoginConstract.IOneKeyLoginPresenter mPresenter;
    private OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback mCallBack;
    /**
     * Used as the tick message id, not as a delay; each tick is delayed by 1000 ms.
     */
    private static final int ONEKEY_LOGIN_MAX_MILLS = 30000;

    public static OneKeyLoginOperateFragment getInstance() {
        return new OneKeyLoginOperateFragment();
    }

    /**
     * A manual cancel stops the ticks, dismisses the dialog and tears down the presenter. A
     * timeout only tells the presenter and leaves the dialog up. Both cases post the event.
     */
    private void notifyRegFail(boolean isTimeoutLogin, boolean isManual) {
        if (isManual) {
            stopCountDown();
            dismissAllowingStateLoss();
            mPresenter.onDestroy();
        } else if (isTimeoutLogin) {
            mPresenter.onekeyLoginTimeout();
        }
        EventBus.getDefault().post(new OnekeyFailEvent(isTimeoutLogin, isManual));
    }

    @Override
    public void checkMobileSuccess(String mobile, String token) {
        mCallBack.checkMobileSuccess(mobile, token);
    }

    /**
     * Queues one tick a second from now; each handled tick queues the next one.
     */
    public void continueCountDown() {
        if (null != mHandler) {
            mHandler.sendEmptyMessageDelayed(ONEKEY_LOGIN_MAX_MILLS, 1000);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public int getCurCountDown() {
        return mCurCountDown;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the task callback, otherwise this cast throws
        // ClassCastException.
        mCallBack = (OneKeyLoginConstract.IOneKeyLogModel.IOneKeyTaskCallback) activity;
        // The constructor calls setPresenter on this fragment, so mPresenter is set here even
        // though the object is not kept.
        new OneKeyLoginPresenterImpl(this);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mHandler = new WeakHandler<OneKeyLoginOperateFragment>(this) {
            @Override
            protected void handleMessage(Message msg, @NonNull OneKeyLoginOperateFragment outerClass) {
                if (isAdded()) {
                    if (outerClass == null) return;
                    if (msg.what == ONEKEY_LOGIN_MAX_MILLS) {
                        UCLogUtil.e("mCurCountDown = " + mCurCountDown);
                        // Example: ticks 1 to 29 each queue another tick, while the 30th, about
                        // thirty seconds after show, reports a timeout instead.
                        mCurCountDown += 1;
                        if (mCurCountDown < 30) {
                            continueCountDown();
                        } else {
                            notifyRegFail(true, false);
                        }
                    }
                }
            }
        };
        final NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(getActivity(),
                R.string.quick_register_dialog_loading1, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyRegFail(false, true);
                    }
                });
        // Not cancelable, so back presses and outside touches do not close the dialog; back is
        // handled by the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.cancel), new Message());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog1) {
                // The click listener is replaced after show, so a tap runs notifyRegFail instead
                // of the button's default handling.
                Button button = dialog.getButton(Dialog.BUTTON_POSITIVE);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyRegFail(false, true);
                        }
                    });
                }
                // Ticking starts before the login request, so the timeout also covers the start of
                // the login.
                continueCountDown();
                mPresenter.startOnekeyLogin();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    notifyRegFail(false, true);
                }
                // Returns true for every key, so the dialog consumes all keys, and only the back
                // release acts.
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops queued ticks and clears the static reference, so later countdown calls do
            // nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onRegisterFail(int errCode, String errInfo) {
        mCallBack.registerFail(errCode, errInfo);
    }

    @Override
    public void pauseCountDown() {
        stopCountDown();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Calling show after the host has saved its state throws IllegalStateException. It is
        // caught and printed, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDoubleSimChooseDialog() {
        mCallBack.showDoubleSimChooseDialog();
    }

    public void stopCountDown() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void checkMobileSuccess(String mobile, String token, RegisterEntity data) {
        mCallBack.checkMobileSuccess(mobile, token, data);
    }

    @Override
    public void setPresenter(OneKeyLoginConstract.IOneKeyLoginPresenter presenter) {
        this.mPresenter = presenter;

    }
}
