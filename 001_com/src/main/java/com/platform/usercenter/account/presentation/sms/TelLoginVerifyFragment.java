/*
 * Second step of quick login: the code-entry screen, whose tip text, content line and input hint
 * depend on curType (1 phone, 2 email, 3 device login, 4 password). curType is read once while the
 * view is built, so setCurType has to be called before onCreateView. The next, "no code" and
 * "change type" actions post UserSmsEvent 2, 8 and 9 on the EventBus for the host activity to
 * handle. The resend button on the wait-time input goes through sendVerificationCode with an empty
 * captcha page.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.widget.WaitTimeInputView;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速登录第二步输入验证码界面
 *
 */

public class TelLoginVerifyFragment extends BaseCommonFragment {
    //1 手机 2 邮箱 3 设备登录 4 密码
    public static final int TEL_TYPE = 1;
    public static final int EMAIL_TYPE = 2;
    public static final int LOGIN_DEVICE_TYPE = 3;
    public static final int PASSWORD_TYPE = 4;
    /**
     * Defaults to device login when setCurType is not called; only initView reads it.
     */
    private int curType = LOGIN_DEVICE_TYPE;
    private WaitTimeInputView mInputView;
    private Button mNextStepBtn;
    private TextView mTvTelContent, mTvNoCode, mTvChangeType, mTvTips;
    private SmsLoginActivity mActivity;

    public TelLoginVerifyFragment() {

    }

    private void initView(View root) {
        mNextStepBtn = Views.findViewById(root, R.id.fu_btn_bind);
        mInputView = Views.findViewById(root, R.id.fragment_resend_verifycode_btn);
        mTvTelContent = Views.findViewById(root, R.id.tv_input_code_content);
        mTvTips = Views.findViewById(root, R.id.tv_input_code_tips);
        // Phone and password both format a country code and a masked number, but into different
        // templates. Device login leaves the content text as inflated and only recolors it. A
        // value outside 1 to 4 matches no branch, so the layout's own text stays.
        if (curType == TEL_TYPE) {
            Spanned retString = Html.fromHtml(String.format(getString(R.string.regs_tel_input), "+86", "166****666"));
            mTvTips.setText(getString(R.string.regs_ensure_sms_verify_tips));
            mTvTelContent.setText(retString);
        } else if (curType == EMAIL_TYPE) {
            Spanned retString = Html.fromHtml(String.format(getString(R.string.regs_email_input), "38*******66@qq.com"));
            mTvTips.setText(getString(R.string.regs_ensure_sms_verify_tips));
            mTvTelContent.setText(retString);
        } else if (curType == LOGIN_DEVICE_TYPE) {
            mTvTips.setText(getString(R.string.regs_verify_device_input));
            mTvTelContent.setTextColor(getResources().getColor(R.color.NXcolorPrimaryColor));

        } else if (curType == PASSWORD_TYPE) {
            mTvTips.setText(getString(R.string.regs_ensure_verify_tips));
            Spanned retString = Html.fromHtml(String.format(getString(R.string.regs_account_input), "+86", "166****666"));
            mTvTelContent.setText(retString);
            mInputView.setInputHint(getString(R.string.activity_register_password_empty));
        }
        // Numeric input applies to every type, including password, whose hint is set just above.
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode("");
            }
        });
        mInputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                //输入不为空时允许点击
                mNextStepBtn.setEnabled(s.length() > 0);
            }
        });

        mTvNoCode = Views.findViewById(root, R.id.tv_cannot_receive_verifycode);
        mTvChangeType = Views.findViewById(root, R.id.tv_change_verify_type);
        mNextStepBtn.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // Posts event 2 with no payload; the entered code is not attached here.
                EventBus.getDefault().post(new UserSmsEvent(2));
            }
        });

        mTvNoCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new UserSmsEvent(8));
            }
        });

        mTvChangeType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new UserSmsEvent(9));
            }
        });

    }

    public static TelLoginVerifyFragment newInstance() {
        return new TelLoginVerifyFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting fails with a ClassCastException when the host is not a SmsLoginActivity.
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("TelLoginVerifyFragment : onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tel_vevify, container, false);
        initView(root);
        return root;
    }

    public int getCurType() {
        return curType;
    }

    /**
     * Changes only views built afterwards, because initView reads curType once.
     */
    public void setCurType(int curType) {
        this.curType = curType;
    }

    private void sendVerificationCode(String captchaPage) {
    }

    @Override
    protected String currentPageId() {
        return null;
    }
}
