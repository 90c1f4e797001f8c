/*
 * Builds the password login form: an account field with auto-recognition and a history drop-down,
 * a password field, a login button, and links for registration, password recovery, SMS, help,
 * Google, terms and server info. Every user action goes to the single Callback given through
 * setLoginLsn. That callback must be set before the user can interact, because none of the
 * handlers check it for null. The help and Google entries are shown or hidden in init from the
 * runtime flags, and setTermViewVisibility reapplies those rules. checkLoginElement validates the
 * typed values in a fixed order before the host reads them through getUserName and getPassword.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.widget.MultiAutoRecognitionTextView2;
import com.platform.usercenter.support.widget.PasswordInputViewV2;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.ultro.PublicContext;

import java.util.Locale;

@Keep
public class LoginView extends RelativeLayout implements View.OnClickListener {

    private MultiAutoRecognitionTextView2 mEditAccount;     //用户名输入框
    private PasswordInputViewV2 mPswEditView;              //密码输入框
    private Button mLoginBtn;                          //登陆按钮
    private LinearLayout mIvGoogleLogin;
    private View mHelpView;
    private View mFooterLayout;
    private TextView mSmsLogin;
    /**
     * Receives every forwarded action; it is set through setLoginLsn.
     */
    private Callback mLoginLsn;
    /**
     * Holds KEY_LOGINTYPE_EMAIL or KEY_LOGINTYPE_MOBILE when set by the recognition listener, or
     * any string a caller passes to setCurLoginType or switch2EmailLogin. It is null until one of
     * these runs.
     */
    private String mCurLoginType;           //当前登录方式
    private TextView mServerInfor;
    public static String KEY_LOGINTYPE_EMAIL = "LOGINTYPE_EMAIL";
    public static String KEY_LOGINTYPE_MOBILE = "LOGINTYPE_MOBILE";

    /**
     * Called from every constructor after the parent is built. It inflates the layout into this
     * view and caches the children, so the view fields are null until it runs.
     */
    private void init(Context context) {
        inflate(context, R.layout.widget_login_view_new, this);
        mFooterLayout = Views.findViewById(this, R.id.layout_footer);
        mIvGoogleLogin = Views.findViewById(this, R.id.llGoogleContainer);
        mHelpView = Views.findViewById(this, R.id.smart_help);
        mLoginBtn = Views.findViewById(this,R.id.btn_login);
        mSmsLogin = Views.findViewById(this,R.id.tv_login_sms);
        tvOnplues = Views.findViewById(this,R.id.tvOnplues);
        mPswEditView = Views.findViewById(this,R.id.input_password_layout);
        mServerInfor = Views.findViewById(this, R.id.tv_login_server_info);

        // Simple mode hides the SMS, help and Google entries. The next block can hide more views
        // but never shows any of these again.
        if (PublicContext.isSimpleMode()) {
            mSmsLogin.setVisibility(GONE);
            mHelpView.setVisibility(GONE);
            mIvGoogleLogin.setVisibility(GONE);
        }

        // Help and Google sign-in exclude each other by mode: the sIsExp flag keeps Google and
        // drops help, otherwise the reverse.
        if (UCRuntimeEnvironment.sIsExp) {
            mHelpView.setVisibility(GONE);
        } else {
            mIvGoogleLogin.setVisibility(GONE);
        }

        // The brand passed into the server-info string comes from the first matching flag, orange
        // before red, with green as the default.
        if (UCRuntimeEnvironment.isOrange) {
            mServerInfor.setText(context.getString(R.string.login_server_info, UCHeyTapCommonProvider.getBrandOrange()));
        } else if (UCRuntimeEnvironment.isRed) {
            mServerInfor.setText(context.getString(R.string.login_server_info, UCHeyTapCommonProvider.getBrandRedUppercase()));
        } else {
            mServerInfor.setText(context.getString(R.string.login_server_info, UCHeyTapCommonProvider.getBrandGreenUppercase()));
        }

        mPswEditView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Pressing the keyboard's done action in the password field acts like tapping the login
        // button. Other actions return false so default handling still applies.
        mPswEditView.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    mLoginLsn.onLoginBtnClick();
                    return true;
                }
                return false;
            }
        });

        ListView filterListView = Views.findViewById(this, R.id.multi_filter_list);
        mEditAccount = Views.findViewById(this, R.id.input_username_layout_new);
        mEditAccount.setFilterListView(filterListView);
        mEditAccount.setSelectCountryListener(this);
        // When the account view reports completion, focus moves to the password field. The login
        // button is enabled only while the reported name is non-empty.
        mEditAccount.setOnCompleteCallBack(new MultiAutoRecognitionTextView2.onCompleteCallback() {
            @Override
            public void onComplete(boolean complete, String name) {
                if (complete) {
                    mPswEditView.inputFocus();
                    mPswEditView.setSelected(true);
                }
                mLoginBtn.setEnabled(!TextUtils.isEmpty(name));
            }

        });

        // Removes the button's press animation, only on API levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            mLoginBtn.setStateListAnimator(null);
        }

        // Maps the recognition view's type strings to this class's keys; any other type leaves the
        // current login type unchanged.
        mEditAccount.setOnLoginTypeChangeListener(new MultiAutoRecognitionTextView2.OnLoginTypeChangeListener() {
            @Override
            public void onChange(String type) {
                if ("TYPE_MOBILE".equals(type)) {
                    setCurLoginType(KEY_LOGINTYPE_MOBILE);
                } else if ("TYPE_EMAIL".equals(type)) {
                    setCurLoginType(KEY_LOGINTYPE_EMAIL);
                }
            }
        });

        // The listener sits on this layout, so v is this view. It asks the account view to hide
        // its drop-down, and returns false so the touch still reaches normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != mEditAccount) {
                    mEditAccount.checkToHideList(v);
                }
                return false;
            }
        });

        // These two links and the three set below route through onClick, which dispatches by view
        // id.
        Views.setViewClickListener(this, R.id.btn_regitser, this);
        Views.setViewClickListener(this, R.id.tv_login_tv_forget_pwd, this);

        Views.findViewById(this,R.id.check_mobile_tv_terms).setOnClickListener(this);
        Views.findViewById(this,R.id.smart_help).setOnClickListener(this);
        Views.findViewById(this,R.id.tv_login_sms).setOnClickListener(this);

        // Google and the tvOnplues entry bypass onClick and call the callback directly, with the
        // double-click guard dropping repeated taps.
        Views.findViewById(this,R.id.llGoogleContainer).setOnClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(final View v) {
                mLoginLsn.onGoogleClick();
            }
        });

        Views.findViewById(this,R.id.tvOnplues).setOnClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(final View v) {
                mLoginLsn.onOnplus();
            }
        });

        // tv_name has no field of its own; its click reaches onGoogleSignout through onClick.
        Views.findViewById(this,R.id.tv_name).setOnClickListener(this);

        mLoginBtn.setOnClickListener(this);
        mServerInfor.setOnClickListener(this);

        // The placeholder hint is stored in the password view's tag and is cast to String. It is
        // shown only while the field is focused and empty, and cleared when focus is lost.
        mPswEditView.setInputViewOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPswEditView.getInputContent().length() == 0) {
                        mPswEditView.setInputHint((String) mPswEditView.getTag());
                    }
                } else {
                    mPswEditView.setInputHint("");
                }
            }
        });

        // Keeps the hint in step with typing: it returns when a focused field is emptied and
        // disappears as soon as any character is entered.
        mPswEditView.addPswTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                if (mPswEditView.isInputFocus() && TextUtils.isEmpty(psw)) {
                    mPswEditView.setInputHint((String) mPswEditView.getTag());
                } else {
                    mPswEditView.setInputHint("");
                }
            }
        });
    }


    /**
     * Assigned in init like the other cached children.
     */
    private TextView tvOnplues;
    public void setOnpluesVisible(boolean b) {
        tvOnplues.setVisibility(b?VISIBLE:GONE);
    }

    public void setHelperViewVisibility(int visibility) {
        mHelpView.setVisibility(visibility);
    }

    public LoginView(Context context) {
        super(context);
        init(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Host-side handlers for each entry on the form. Each is called from a click or editor action,
     * so it runs on the UI thread.
     */
    public interface Callback {
        /**
         * 登陆按钮点击事件
         */
        void onLoginBtnClick();

        /**
         * 注册按钮点击事件
         */
        void onRegitserBtnClick();

        /**
         * 忘记密码按钮点击事件
         */
        void onFindPswBtnClick();

        /**
         * on select country code page
         */
        void onStartSelectCountryCodePage();

        /**
         * privacy policy terms
         */
        void onPrivacyPolicyTermsClick();

        void onGoogleClick();

        void onOnplus();

        void onGoogleSignout();

        void onHelpClick();

        void onSmsLogin();

        void onServerInfoClick();
    }

    /**
     * 设置登录接口监听
     */
    public void setLoginLsn(Callback lsn) {
        this.mLoginLsn = lsn;
    }

    /**
     * 显示用户账号的输入历史记录
     */
    private void showLoginRecord() {
        // Reads the stored account history on each call and gives the account view the limited
        // list for its drop-down. The mobile and email variants below do the same with filtered
        // lists.
        AccountList accounts = UCSPHelper.getAccountList(getContext());
        mEditAccount.setAdapter(accounts.getLimitAccountList());
    }

    /**
     * 显示用户手机的输入历史记录
     */
    private void showMobileRecord() {
        AccountList accounts = UCSPHelper.getAccountList(getContext());
        mEditAccount.setAdapter(accounts.getMobileAccount());
    }

    private void showEmailRecord() {
        AccountList accounts = UCSPHelper.getAccountList(getContext());
        mEditAccount.setAdapter(accounts.getEmailAccount());
    }

    /**
     * Applies the requested visibility to the Google entry and the footer, then re-hides Google
     * under the same simple-mode and non-sIsExp rules as init. A caller therefore cannot show it
     * where init would not.
     */
    public void setTermViewVisibility(int visibility) {
        mIvGoogleLogin.setVisibility(visibility);
        mFooterLayout.setVisibility(visibility);
        if (PublicContext.isSimpleMode()) {
            mIvGoogleLogin.setVisibility(GONE);
        }
        if (!UCRuntimeEnvironment.sIsExp) {
            mIvGoogleLogin.setVisibility(GONE);
        }
    }

    public void setPassword(String password) {
        mPswEditView.setInputText(password);
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches by id and ignores any id not listed. The input_username_layout_new branch
        // serves the account view, which was given this class as its country-select listener.
        int id = view.getId();
        if (id == R.id.btn_regitser) {
            mLoginLsn.onRegitserBtnClick();
        } else if (id == R.id.btn_login) {
            mLoginLsn.onLoginBtnClick();
        } else if (id == R.id.tv_login_tv_forget_pwd) {
            mLoginLsn.onFindPswBtnClick();
        } else if (id == R.id.input_username_layout_new) {
            mLoginLsn.onStartSelectCountryCodePage();
        } else if (id == R.id.check_mobile_tv_terms) {
            mLoginLsn.onPrivacyPolicyTermsClick();
        } else if (id == R.id.llGoogleContainer) {
            mLoginLsn.onGoogleClick();
        } else if (id == R.id.tv_name) {
            mLoginLsn.onGoogleSignout();
        } else if(id == R.id.smart_help) {
            mLoginLsn.onHelpClick();
        } else if(id == R.id.tv_login_sms) {
            mLoginLsn.onSmsLogin();
        } else if(id == R.id.tv_login_server_info) {
            mLoginLsn.onServerInfoClick();
        }
    }



    /**
     * 弹出Toast
     *
     * @param msgId
     */
    private void showToast(int msgId) {
        CustomToast.showToast(getContext(), msgId);
    }

    /**
     * 切换登录方式
     *
     * @param loginType
     */
    public void switch2EmailLogin(String loginType) {
        // Stores the given type as is, without checking it, and loads the full limited account
        // history rather than an email-only one.
        setCurLoginType(loginType);
        showLoginRecord();
    }

    /**
     * 用户账号框输入获取焦点
     */
    public void accountFocus() {
        // Moving focus back to the account also clears the password, so it is not left paired with
        // a different account.
        mEditAccount.requestInputFoucus();
        pswClear();
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and, for field
     * errors, focuses the field: both empty, then account empty, then password empty, then
     * password length, then network. Example: "abc12" (5 chars) fails the length check, while
     * "abc123" (6 chars) goes on to the network check; 16 chars pass and 17 fail.
     */
    public boolean checkLoginElement() {
        String name = mEditAccount.getText();
        String psw = mPswEditView.getInputContent();

        // Both fields empty gets its own message before the separate account check runs.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(psw)){
            showToast(R.string.activity_login_all_empty);
            mEditAccount.requestInputFoucus();
            return false;
        }
        if (!checkUsernameAvail()){
            return false;
        }

        if (TextUtils.isEmpty(psw)) {
            showToast(R.string.activity_register_password_empty);
            mPswEditView.inputFocus();
            return false;
        } else if (psw.length() < 6 || psw.length() > 16) {
            showToast(R.string.activity_login_accountpwd_format_error);
            mPswEditView.inputFocus();
            return false;
        }

        // Connectivity is checked last, so an offline user only sees this message once the fields
        // are valid.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showToast(R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    public boolean checkUsernameAvail() {
        String name = mEditAccount.getText();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.activity_login_accountname_empty);
            mEditAccount.requestInputFoucus();
            return false;
        }
        return true;
    }

    public String getUserName() {
        return mEditAccount.getText();
    }

    public String getPassword() {
        return mPswEditView.getInputContent();
    }


    /**
     * 获取用户账号框是否获取焦点
     *
     * @return
     */
    public boolean isAccountViewFocused() {
        return mEditAccount.isAccountViewFocused();
    }

    /**
     * 设置国家码定位
     */
    public void setCountryCode(SupportCountriesProtocol.Country mCountry) {
        // "%s" with Locale.US turns the prefix into its plain string form, or "null" when the
        // prefix is null.
        this.mEditAccount.setCountryCodeText(String.format(Locale.US, "%s", mCountry.mobilePrefix));
    }


    public void setUserName(String userName) {
        mEditAccount.setText(userName);
    }

    /**
     * 清空密码输入框
     */
    public void pswClear() {
        mPswEditView.clearContent();
    }

    /**
     * 密码输入框获取焦点
     */
    public void pswFocus() {
        mPswEditView.requestFocus();
    }


    public void setCurLoginType(String mCurLoginType) {
        this.mCurLoginType = mCurLoginType;
    }

    public String getCurLoginType() {
        return mCurLoginType;
    }

    /**
     * Returns 0 until the button has been laid out.
     */
    public int getLoginBtnHeight() {
        return mLoginBtn.getHeight();
    }

    /**
     * Returns only the vertical screen coordinate of the button's top edge.
     */
    public int getLoginBtnLocationOnScreen() {
        int[] pos = new int[2];
        mLoginBtn.getLocationOnScreen(pos);
        return pos[1];
    }

}
