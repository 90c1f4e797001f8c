/*
 * Shows a non-cancelable progress dialog during one-key login and runs a 30-second timeout on a
 * weak handler. Each tick is one message delayed by 1000 ms. After 30 ticks the handler posts
 * OnekeyFailEvent(true, false) on the default EventBus, while the cancel button or the back key
 * posts OnekeyFailEvent(false, true). The count starts when the dialog is shown. pauseCountDown
 * and stopCountDown drop pending ticks but keep mCurCountDown, so a later continueCountDown
 * resumes from that count.
 */
package com.platform.usercenter.account.presentation.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.event.OnekeyFailEvent;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.support.dialog.DialogCreator;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginDialogFragment extends DialogFragment {
    /**
     * Serves both as the timeout length and as the message code; 30 * 1000 / 1000 gives the
     * 30-tick limit.
     */
    private static final int ONEKEY_LOGIN_MAX_MILLS = 30 * 1000;

    /**
     * Static, so one handler is shared by all instances: creating a second dialog replaces it, and
     * destroying either one clears it.
     */
    private static WeakHandler<OneKeyLoginDialogFragment> mHandler;

    /**
     * Ticks elapsed, one per second; only ever incremented, never reset within an instance.
     */
    private int mCurCountDown = 0;

    public static OneKeyLoginDialogFragment getInstance() {
        return new OneKeyLoginDialogFragment();
    }

    public void continueCountDown() {
        if (mHandler != null) {
            // The what value is ONEKEY_LOGIN_MAX_MILLS and 1000 is the delay in milliseconds, so
            // each call schedules one tick a second later.
            mHandler.sendEmptyMessageDelayed(ONEKEY_LOGIN_MAX_MILLS, 1000);
        }
    }

    public int getCurCountDown() {
        return mCurCountDown;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //设置超时计时器
        mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<OneKeyLoginDialogFragment>() {
            @Override
            public void handleMessage(Message message, OneKeyLoginDialogFragment oneKeyLoginDialogFragment) {
                // isAdded refers to the fragment that created this handler; it is checked before
                // the weakly held instance.
                if (!isAdded()) {
                    return;
                }
                if (oneKeyLoginDialogFragment == null) {
                    return;
                }
                if (message.what == ONEKEY_LOGIN_MAX_MILLS) {
                    UCLogUtil.e("mCurCountDown = " + mCurCountDown);
                    mCurCountDown++;
                    // Example: the 29th tick makes the count 29, still below 30, so another tick
                    // is scheduled. The 30th tick makes it 30 and posts the timeout event, with no
                    // further tick.
                    if (mCurCountDown < ONEKEY_LOGIN_MAX_MILLS / 1000) {
                        continueCountDown();
                    } else {
                        EventBus.getDefault().post(new OnekeyFailEvent(true, false));
                    }
                }
            }
        });

        final NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(getActivity(), R.string.quick_register_dialog_loading1, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new OnekeyFailEvent(false, true));
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and normal cancel are both blocked, so closing by the user goes through
        // the button and key listeners below.
        dialog.setCancelable(false);//不可通过常规方式关闭
        // An empty Message is set as the button's action; the real click handling is attached in
        // onShow, where the button is looked up after the dialog is shown.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new Message());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                final Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (btn != null && btn.getVisibility() == View.VISIBLE) {
                    // This listener only posts the event; nothing here dismisses the dialog.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new OnekeyFailEvent(false, true));
                        }
                    });
                }
                // The timeout starts only once the dialog is visible, not when the fragment is
                // created.
                continueCountDown();//开始超时计时
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back posts the event, so one press posts once rather than on
                // both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    EventBus.getDefault().post(new OnekeyFailEvent(false, true));
                }
                // Returning true for every key consumes all key events, so Back never reaches the
                // dialog's default handling.
                return true;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes pending ticks before dropping the reference, so no tick fires after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void pauseCountDown() {
        // Same as stopCountDown; mCurCountDown is kept, so resuming continues the count rather
        // than restarting it.
        stopCountDown();
    }

    public void stopCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
