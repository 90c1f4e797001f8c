/*
 * Shows a notice that the phone number or email the user entered already belongs to another
 * account, and offers three ways on from it. onAttach keeps the host SmsLoginActivity.
 * onCreateView inflates the layout, copies the argument bundle into fields through initIntent,
 * then binds those fields to views in initView. The type field is set while the title is built and
 * read later by the "bind other" click handler. That handler posts a UserSmsEvent with code 17 on
 * the default EventBus, so whichever subscriber handles that code drives the next step.
 */
package com.platform.usercenter.account.presentation.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.utils.ColorDateUtils;
import com.platform.usercenter.utils.MaskUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UnbindMobileEmailFragment extends BaseCommonFragment {

    private SuitableFontTextView mTitle;
    private SuitableFontTextView mNickName;
    private SuitableFontTextView mAccount;
    private SuitableFontTextView mRegTime;
    private NearButton mResumeBind;
    private NearButton mBindOtherPhone;
    private ImageView mAvatar;
    private SmsLoginActivity mActivity;
    private TextView mTvBottom;
    private String countryCallingCode;
    private String userName;
    private long registerTime;
    private String processToken;
    private String avatar;
    private String accountName;
    private String redirectUrl;
    private String mobileOrEmail;
    private String type;


    public UnbindMobileEmailFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the bundle given to newInstance. Every field is filled only when the key "userName" is
     * present; otherwise the strings stay null and registerTime stays 0.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("userName")) {
            userName = bundle.getString("userName");
            registerTime = bundle.getLong("registerTime", 0);
            countryCallingCode = bundle.getString("countryCallingCode");
            processToken = bundle.getString("processToken");
            avatar = bundle.getString("avatar");
            accountName = bundle.getString("accountName");
            redirectUrl = bundle.getString("redirectUrl");
            // The "mobile" key may hold either a phone number or an email address; initView tells
            // them apart by looking for "@".
            mobileOrEmail = bundle.getString("mobile");
        }

    }

    @SuppressLint({"WrongViewCast", "NewApi"})
    private void initView(View view) {
        mActivity.setTitle(getString(R.string.telphone_has_bean_regs_tips));
        mTitle = view.findViewById(R.id.tv_unbind_account_title);
        mTvBottom = view.findViewById(R.id.tvBottomText);
        mNickName = view.findViewById(R.id.tv_nick_name);
        mAccount = view.findViewById(R.id.tv_account);
        mRegTime = view.findViewById(R.id.tv_reg_time);
        mAvatar = view.findViewById(R.id.user_avatar_img);
        mResumeBind = view.findViewById(R.id.btn_login);
        mBindOtherPhone = view.findViewById(R.id.btn_register);
        String title;
        if (!TextUtils.isEmpty(mobileOrEmail) && mobileOrEmail.contains("@")) {
            type = "email";
            title = String.format(getString(R.string.email_has_bean_regs_long_tips), MaskUtil.maskEmail(mobileOrEmail));
            mTitle.setText(title);
        } else {
            type = "mobile";
            title = String.format(getString(R.string.telphone_has_bean_regs_long_tips), countryCallingCode, accountName);
            mTitle.setText(title);
        }

        // Returns to the login screen. FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities
        // above an existing login activity in the task rather than stacking a new one on top.
        mResumeBind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, UserCenterLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        mTvBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With a null or empty redirectUrl, tapping the bottom text does nothing.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    UcLoadingWebActivity.startCustomPage(mActivity, redirectUrl);
                }
            }
        });

        mBindOtherPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Code 17 carries the token, the raw account, the country code and the type chosen
                // in initView, so the receiver can continue with either email or mobile.
                UserSmsEvent userSmsEvent = new UserSmsEvent(17);
                userSmsEvent.data.put("processToken", processToken);
                userSmsEvent.data.put("account", mobileOrEmail);
                userSmsEvent.data.put("phoneCountryCode", countryCallingCode);
                userSmsEvent.data.put("type", type);
                EventBus.getDefault().post(userSmsEvent);
            }
        });

        new ColorDateUtils(mActivity);
        mNickName.setText(userName);
        // Joins the code and the name with one space, so "+86" and "abc" become "+86 abc". This
        // happens in both the email and the mobile case.
        mAccount.setText(countryCallingCode + " " + accountName);
        // Only the registration year is shown, followed by the localized year label. registerTime
        // is taken as epoch milliseconds, so the default 0 shows 1970, or 1969 in time zones
        // behind UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        mRegTime.setText(formatter.format(new Date(registerTime)) + getString(R.string.date_set_label_year));
        // The default avatar serves both as the placeholder while the image loads and as the
        // fallback if it fails, so the image view always shows something.
        GlideManager.getInstance().loadView(mActivity, avatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default, mAvatar);
    }


    /**
     * Storing the bundle as fragment arguments lets it survive recreation. initIntent expects the
     * keys userName, registerTime, countryCallingCode, processToken, avatar, accountName,
     * redirectUrl and mobile.
     */
    public static UnbindMobileEmailFragment newInstance(Bundle extras) {
        UnbindMobileEmailFragment fragment = new UnbindMobileEmailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an SmsLoginActivity; any other activity makes this cast throw
        // ClassCastException. initView uses it for the title and as the context.
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("UnbindMobileEmailFragment : onAttach()");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onekey_reg_unbind_account, container, false);
        // initIntent must run before initView, because initView reads the fields it fills.
        initIntent();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
