/*
 * Hosts a captcha and reports one outcome to a caller through a Messenger passed in the intent.
 * onCreate reads the callback messenger, the HTML, the dialog type and a home-key flag. If the
 * messenger or HTML is missing it sends a parameter error; otherwise it calls initView, which
 * subclasses override. Cancel results come from the back key, the home key and the up button;
 * check-error and success results come from the captcha listener. Every result goes through
 * sendResult, which posts message 111 and finishes the activity. The home-key helper exists only
 * when the intent asks for it, and it listens only between onStart and onStop.
 */
package com.platform.usercenter.sdk.captcha;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.platform.usercenter.common.helper.HomeKeyDispacherHelper;

public class UCCaptchaVerifyActivity extends AppCompatActivity implements HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    /**
     * ORed into the decor view's system UI visibility in onCreate on API levels above 23.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    private static final String TAG = "UCCaptchaVerifyActivity";
    /**
     * Taken from the intent in onCreate and cleared in onDestroy; while null, sendResult only
     * finishes.
     */
    private Messenger mRemoteMessenger;
    private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;


    /**
     * Default layout: the captcha view fills the width inside a RelativeLayout and reports verify
     * results directly to the send methods.
     */
    protected void initView(String html, int type) {

        RelativeLayout root = new RelativeLayout(UCCaptchaVerifyActivity.this);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View captchaView = UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(UCCaptchaVerifyActivity.this, html, 1920, new UCVerifyCaptcha.UCCaptchaVerifyLisenter() {
            @Override
            public void onVerifyFail() {
                sendFailResult();
            }

            @Override
            public void onVerifySuccess(String message) {
                sendSuccessResult(message);
            }
        });
        root.addView(captchaView);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // The result is sent after the default back handling; sendResult calls finish again.
        super.onBackPressed();
        sendCancelResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > 23) {
            View decor = getWindow().getDecorView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
        }


        try {
            Intent intent = getIntent();
            // Home-key finishing is opt-in; without the extra the helper stays null and onStart
            // and onStop skip it.
            if (intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", false)) {
                mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(this);
            }
            mRemoteMessenger = intent.getParcelableExtra("EXTRA_CALLBACK_MESSENGER");

            String html = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
            int type = intent.getIntExtra("dialog_type", 0);

            //check parms
            if (mRemoteMessenger == null || TextUtils.isEmpty(html)) {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                result.success = false;
                result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
                sendResult(result);
                return;
            }


            initView(html, type);
        } catch (Exception e) {
            // An exception during setup is only logged; this path sends no result.
            Log.e(TAG, e.getMessage());
        }


    }

    @Override
    protected void onDestroy() {

        UCVerifyCaptcha.onDestory();
        // Cleared so that no result is posted during or after destruction.
        mRemoteMessenger = null;
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {
        sendCancelResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button counts as a cancel; the superclass still gets the item.
        if (item.getItemId() == android.R.id.home) {
            sendCancelResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHomeKeyDispatcherHelper != null) {
            // Registered in onStart and unregistered in onStop, so home presses are reported only
            // while the activity is visible.
            mHomeKeyDispatcherHelper.registerHomeKeyPress(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHomeKeyDispatcherHelper != null) {
            mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(this);
        }
    }

    protected void sendCancelResult() {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
        sendResult(result);
    }

    protected void sendFailResult() {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
        sendResult(result);
    }

    protected void sendSuccessResult(String message) {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = true;
        result.result = message;
        sendResult(result);
    }

    /**
     * Each result is posted as message 111 with the result in obj. A failed send is logged, and
     * finish runs in every case, so sending a result always ends the activity.
     */
    protected void sendResult(UCVerifyCaptcha.UCCaptchaVerifyResult result) {
        Message message = Message.obtain();
        message.what = 111;
        message.obj = result;

        try {
            if (mRemoteMessenger != null) {
                mRemoteMessenger.send(message);
            }
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
        }
        finish();
    }

}
