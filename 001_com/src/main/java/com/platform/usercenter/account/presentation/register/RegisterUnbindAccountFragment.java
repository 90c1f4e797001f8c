/*
 * Shows the account a phone number or email is already bound to during registration, and lets the
 * user log in, unbind it and register, or switch to another method. newInstance packs every input
 * into the arguments bundle, and the private getters read them back. onCreateView wires the views
 * first and then fills them. It uses a RegisterEntity passed in, or, when none was passed, the
 * result of a RegisterGetUnbindAccountProtocol request keyed by the process token. Clicks are
 * forwarded to the hosting activity, which onAttach casts to IRegisterCallback.
 */
package com.platform.usercenter.account.presentation.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.RegisterEntity;
import com.platform.usercenter.account.domain.interactor.register.RegisterGetUnbindAccountProtocol;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.tools.UIUtils;
import com.platform.usercenter.utils.ColorDateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterUnbindAccountFragment extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and the getters below; a key read that was never written
     * yields null for strings and false for booleans.
     */
    public static final String KEY_EXTRA_REGITSER_PROCESSTOKEN = "KEY_EXTRA_REGITSER_PROCESSTOKEN";
    public static final String KEY_EXTRA_REGITSER_REGISTER_ENTITY = "KEY_EXTRA_REGITSER_REGISTER_ENTITY";
    public static final String KEY_EXTRA_REGITSER_IS_EMAIL = "KEY_EXTRA_REGITSER_IS_EMAIL";
    public static final String KEY_EXTRA_REGITSER_COUNTRYCALLINGCODE = "KEY_EXTRA_REGITSER_COUNTRYCALLINGCODE";
    public static final String KEY_EXTRA_REGITSER_REGISTERNAME = "KEY_EXTRA_REGITSER_REGISTERNAME";
    public static final String KEY_EXTRA_REGITSER_IS_ONEKEY = "KEY_EXTRA_REGITSER_IS_ONEKEY";
    /**
     * Set in onAttach and used by onClick, so clicks rely on the fragment having been attached
     * first.
     */
    private IRegisterCallback mCallback;

    /**
     * Every getter dereferences getArguments() directly, so the fragment must be created through
     * newInstance or otherwise given arguments, or these calls throw NullPointerException.
     */
    private String getProcessToken() {
        return getArguments().getString(KEY_EXTRA_REGITSER_PROCESSTOKEN);
    }

    /**
     * Returns null when no entity was passed; initData treats null as the signal to fetch the
     * account from the server instead.
     */
    private RegisterEntity getRegisterEntity() {
        Serializable serializable = getArguments().getSerializable(KEY_EXTRA_REGITSER_REGISTER_ENTITY);
        if (serializable == null) {
            return null;
        }
        return (RegisterEntity) serializable;
    }

    private boolean isEmail() {
        return getArguments().getBoolean(KEY_EXTRA_REGITSER_IS_EMAIL);
    }

    private String getCountryCallingCode() {
        return getArguments().getString(KEY_EXTRA_REGITSER_COUNTRYCALLINGCODE);
    }

    private String getRegisterName() {
        return getArguments().getString(KEY_EXTRA_REGITSER_REGISTERNAME);
    }

    private boolean isOneKey() {
        return getArguments().getBoolean(KEY_EXTRA_REGITSER_IS_ONEKEY);
    }

    // -------------------------------------- UI

    private SuitableFontTextView mTitle;
    private SuitableFontTextView mNickName;
    private SuitableFontTextView mAccount;
    private SuitableFontTextView mRegTime;
    private SuitableFontTextView mUseOther;
    private ImageView mAvatar;

    private void initView(View view) {
        mTitle = (SuitableFontTextView) view.findViewById(R.id.tv_unbind_account_title);
        mNickName = (SuitableFontTextView) view.findViewById(R.id.tv_nick_name);
        mAccount = (SuitableFontTextView) view.findViewById(R.id.tv_account);
        mRegTime = (SuitableFontTextView) view.findViewById(R.id.tv_reg_time);
        mUseOther = (SuitableFontTextView) view.findViewById(R.id.tv_use_other);
        mAvatar = (ImageView) view.findViewById(R.id.user_avatar_img);
        // Only the one-key flow shows the "use other" link and registers its click listener; in
        // the CN region its text is swapped for an alternate string.
        if (isOneKey()) {
            mUseOther.setVisibility(View.VISIBLE);
            mUseOther.setOnClickListener(this);
            if ("CN".equalsIgnoreCase(UCDeviceInfoUtil.getCurRegion())) {
                mUseOther.setText(R.string.uc_register_use_other1);
            }
        } else {
            mUseOther.setVisibility(View.GONE);
        }
        // Both buttons share this fragment's onClick, which dispatches on the view id.
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_register).setOnClickListener(this);

        final View bindBtn = view.findViewById(R.id.btn_register);
        bindBtn.setOnClickListener(this);
    }

    private void initData() {
        // The email title gets no prefix, while the mobile title puts the calling code and a space
        // before the masked number; for example, a calling code of "+86" gives "+86 " followed by
        // the masked number.
        String title = isEmail() ? getString(R.string.uc_quick_reg_unbind_account_title1, getString(R.string.uc_email), "", Utilities.hideEmail(getRegisterName())) : getString(R.string.uc_quick_reg_unbind_account_title1, getString(R.string.uc_mobile), getCountryCallingCode() + " ", Utilities.hideMobile(getRegisterName()));
        mTitle.setText(title);
        RegisterEntity registerEntity = getRegisterEntity();
        // A locally passed entity wins and the early return skips the network request entirely.
        if (registerEntity != null) {
            ColorDateUtils colorDateUtils = new ColorDateUtils(getActivity());
            mNickName.setText(registerEntity.getUserName());
            mAccount.setText(registerEntity.getAccountName());
            // The registration time is taken as epoch milliseconds, and only its year is formatted
            // in the current locale, followed by a localized year label; a 2019 timestamp shows
            // "2019" plus that label.
            mRegTime.setText(new SimpleDateFormat("yyyy", UIUtils.getCurrentLocale(getActivity())).format(new Date(registerEntity.getRegisterTime())) + getString(R.string.date_set_label_year));
            // The default avatar drawable serves as both placeholder and error image, so a missing
            // avatar URL still shows an image.
            GlideManager.getInstance().loadView(getActivity(), registerEntity.getAvatar(), R.drawable.icon_avatar_default, R.drawable.icon_avatar_default, mAvatar);
            return;
        }

        INetResult<CommonResponse<RegisterEntity>> callback = new INetResult<CommonResponse<RegisterEntity>>() {

            @Override
            public void onSuccess(CommonResponse<RegisterEntity> registerEntityResponse) {
                // The isAdded check matters because the response can arrive after the fragment is
                // detached, when getString would throw IllegalStateException; data is assumed
                // non-null whenever isSuccess is true.
                if (registerEntityResponse != null && registerEntityResponse.isSuccess() && isAdded()) {
                    ColorDateUtils colorDateUtils = new ColorDateUtils(getActivity());
                    mNickName.setText(registerEntityResponse.data.getUserName());
                    mAccount.setText(registerEntityResponse.data.getAccountName());
                    mRegTime.setText(new SimpleDateFormat("yyyy", UIUtils.getCurrentLocale(getActivity())).format(new Date(registerEntityResponse.data.getRegisterTime())) + getString(R.string.date_set_label_year));
                    GlideManager.getInstance().loadView(getActivity(), registerEntityResponse.data.getAvatar(), R.drawable.icon_avatar_default, R.drawable.icon_avatar_default, mAvatar);
                }
            }

            @Override
            public void onFail(int errCode) {
                // Failure is only logged, and the views keep whatever the layout shows by default.
                UCLogUtil.e("RegisterGetUnbindAccountProtocol " + errCode);
            }
        };
        RegisterGetUnbindAccountProtocol.Params params = new RegisterGetUnbindAccountProtocol.Params(getProcessToken());
        // The fragment's hashCode is passed as the request's first argument, tying the request to
        // this fragment instance.
        new RegisterGetUnbindAccountProtocol().sendRequestByJson(hashCode(), params, callback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and initView must run before
        // initData because initData writes into the fields initView assigns.
        View view = inflater.inflate(R.layout.fragment_quick_reg_unbind_account, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement IRegisterCallback.
        mCallback = (IRegisterCallback) activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            mCallback.jumpToLogin();
        } else if (id == R.id.btn_register) {
            // Passes the one-key flag so the host can continue in the matching registration flow.
            mCallback.unbindAndRegister(isOneKey());
        } else if (id == R.id.tv_use_other) {
            // Reachable only in one-key mode, since initView registers this listener only there.
            mCallback.jumpToQuickRegister();
        }
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * registerEntity may be null, which makes the fragment fetch the account itself using
     * processToken.
     */
    public static RegisterUnbindAccountFragment newInstance(String processToken, RegisterEntity registerEntity, boolean isEmail, String countryCallingCode, String registerName, boolean isOneKey) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXTRA_REGITSER_PROCESSTOKEN, processToken);
        bundle.putSerializable(KEY_EXTRA_REGITSER_REGISTER_ENTITY, registerEntity);
        bundle.putBoolean(KEY_EXTRA_REGITSER_IS_EMAIL, isEmail);
        bundle.putString(KEY_EXTRA_REGITSER_COUNTRYCALLINGCODE, countryCallingCode);
        bundle.putString(KEY_EXTRA_REGITSER_REGISTERNAME, registerName);
        bundle.putBoolean(KEY_EXTRA_REGITSER_IS_ONEKEY, isOneKey);

        RegisterUnbindAccountFragment fragment = new RegisterUnbindAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
