/*
 * Collects a country and a birthday during SMS sign-up and, once the user confirms, checks the age
 * and hands the flow back to the host activity. The country comes from a default loader (only when
 * UCRuntimeEnvironment.sIsExp is set) or from a country-picker activity. The birthday comes from a
 * date-picker dialog. Those callbacks fill the shared fields mobilePrefix, countryCode, curDate
 * and year/month/day, then re-run isEnable to gate the bind button. On click, handler compares the
 * age with the configured legal age and either shows a refusal dialog or saves the choices to
 * preferences and posts a UserSmsEvent on EventBus.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.register.QuickRegisterBirthdaySettingFragment;
import com.platform.usercenter.account.widget.DateChangeView;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.TimeInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeNewActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.SuitableFontButton;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the loader callbacks so the default country can be delivered through the activity's
 * LoaderManager.
 */
public class SmsUserInfoFragment extends BaseCommonFragment implements LoaderManager.LoaderCallbacks<SupportCountriesProtocol.Country> {

    private AlertDialog mBirthdayChangeDialog;
    private DateChangeView mBirthdayPicker;
    private TextView tvCountryResult;
    private TextView tvBirthdayResult;
    private SuitableFontButton tvBind;
    /**
     * Holds the selected country's language value; it is the key used to look up whether a
     * birthday is required.
     */
    private String countryCode;
    private String mobilePrefix;
    /**
     * Formatted birthday text from the picker; it stays null until the dialog is confirmed, which
     * keeps the button disabled in countries that require a birthday.
     */
    private String curDate;
    private String processToken;
    private String mobile;
    private String from;
    private SmsLoginActivity mActivity;
    /**
     * Picker fields read by handler; they stay 0 until a birthday is confirmed.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Only SMS_REGS is compared against the "from" argument; any other value, including null,
     * takes the non-SMS branch in handler.
     */
    public static final String NEWUSER_REGS = "newuser_regs";
    public static final String SMS_REGS = "sms_regs";
    public static final String FRAGMENT_FROM = "from";


    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * Arguments may carry "processToken", "mobile" and "from"; initArugments reads these keys.
     */
    public static SmsUserInfoFragment newInstance(Bundle args) {
        SmsUserInfoFragment fragment = new SmsUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be SmsLoginActivity; any other activity throws
        // ClassCastException here.
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("SmsUserInfoFragment : onAttach()");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regs_write_info, container, false);
        // initView must run before initCountry, because a loader can deliver its result straight
        // away and write to tvCountryResult and tvBind.
        initView(view);
        initArugments();
        initCountry();
        return view;
    }


    ////////////////////////////////////////////初始化数据部分////////////////////////////////////////////////////

    private void initArugments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            processToken = bundle.getString("processToken", null);
            mobile = bundle.getString("mobile", null);
            from = bundle.getString(FRAGMENT_FROM);
        }
    }

    private void initCountry() {
        // Outside the sIsExp environment no default country is loaded, so mobilePrefix stays empty
        // until the user picks one and the button stays disabled.
        if (UCRuntimeEnvironment.sIsExp) {
            // Loader id 0 is registered on the activity's LoaderManager, so an existing loader is
            // reused and its last result is delivered again after recreation.
            getActivity().getSupportLoaderManager().initLoader(0, null, this);//LoaderCallback和activity生命周期一致，可以恢复
            loadFromServer();
        }
    }

    ////////////////////////////////////////////初始化界面部分////////////////////////////////////////////////////


    private void initView(View view) {
        // Runs during onCreateView, so it relies on mActivity having been set in onAttach.
        mActivity.setTitle(getString(R.string.regs_write_user_info));

        ConstraintLayout llCountry = (ConstraintLayout) Views.findViewById(view, R.id.v_parent_country);
        ConstraintLayout llBirthday = (ConstraintLayout) Views.findViewById(view, R.id.v_parent_birthday);
        tvBind = (SuitableFontButton) Views.findViewById(view, R.id.fu_btn_bind);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handler();
            }
        }, tvBind);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, SelectCountryAreaCodeNewActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Request code 950 links this launch to the check in onActivityResult.
                startActivityForResult(intent, 950);
                ((Activity) mActivity).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
            }
        }, llCountry);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty old date is passed every time, so the previously confirmed birthday is
                // not handed back to the picker.
                showBirthdayChangeDialog("");
            }
        }, llBirthday);

        tvCountryResult = (TextView) Views.findViewById(view, R.id.tv_country_result);
        tvBirthdayResult = (TextView) Views.findViewById(view, R.id.tv_birthday_result);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家返回值回调
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            SupportCountriesProtocol.Country bean = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            setCountryCode(bean);
        }
    }

    private void setCountryCode(SupportCountriesProtocol.Country country) {
        // A missing parcel falls back to the default country, so the label and prefix are never
        // left unset.
        if (country == null) {
            country = DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }

        mobilePrefix = country.mobilePrefix;
        countryCode = country.language;
        String countryCodeName = country.name;
        tvCountryResult.setText(countryCodeName);
        tvBind.setEnabled(isEnable());
    }


    /**
     * With no cached register config this returns true, meaning a birthday is required by default.
     */
    public boolean isRequestAgeCountry(String cCountry) {
        RegisterConfigurationsProtocol.RegisterConfigResult resultData = RegisterConfigurationsProtocol.getRegisterConfig();
        if (resultData != null) {
            return resultData.needInstructionsTips(cCountry);
        }
        return true;
    }

    ////////////////////////////////////////////事件处理部分////////////////////////////////////////////////////


    private void showBirthdayChangeDialog(String oldDate) {

        // The dialog and picker are built once and reused, so the picker keeps its last selection
        // between openings.
        if (mBirthdayChangeDialog == null) {
            mBirthdayPicker = new DateChangeView(mActivity);

            View pickers = mBirthdayPicker.findViewById(R.id.pickers);
            // Makes both gradient stops transparent on the picker container, which hides the fade
            // over the wheels.
            if (pickers != null && pickers instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) pickers).setColorsAndPosition(new int[]{Color.TRANSPARENT, Color.TRANSPARENT
                }, new float[]{0.f, 1.f});
            }

            // Caps selection at the current time, so future birthdays cannot be picked in the
            // wheels.
            mBirthdayPicker.setMaxDate(System.currentTimeMillis());

            mBirthdayChangeDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.regs_set_brithday)
                    .setView(mBirthdayPicker)
                    .setNeutralButton(R.string.uc_confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            year = mBirthdayPicker.getYear();
                            month = mBirthdayPicker.getMonth();
                            day = mBirthdayPicker.getDayOfMonth();
                            curDate = mBirthdayPicker.getCurDate();
                            hideAndsaveBirthday(curDate);

                            tvBind.setEnabled(isEnable());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        mBirthdayPicker.setOldDate(oldDate);

        // Guards against showing the same dialog twice when the click fires while it is already
        // open.
        if (!mBirthdayChangeDialog.isShowing()) {
            mBirthdayChangeDialog.show();
        }
    }

    private void hideAndsaveBirthday(String curDate) {
        tvBirthdayResult.setText(curDate);
    }


    /**
     * The button needs a mobile prefix in every case and also a confirmed birthday when the
     * country requires one; for example, an empty curDate with an age-required country gives
     * false.
     */
    private boolean isEnable() {
        boolean enable;
        if (isRequestAgeCountry(countryCode)) {
            enable = TextUtils.isEmpty(mobilePrefix) || TextUtils.isEmpty(curDate) ? false : true;
        } else {
            enable = TextUtils.isEmpty(mobilePrefix) ? false : true;
        }

        return enable;

    }


    /**
     * 根据国家信息查看是否符合要求
     */
    private void handler() {

        Calendar birthDay = Calendar.getInstance();
        // Calendar months start at zero, so the stored picker month is treated as one-based and
        // shifted down by one.
        birthDay.set(year, month - 1, day);

        Calendar now = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        now.setTimeInMillis(currentTime);

        int calculatedAge = TimeInfoHelper.getAge(now, birthDay);
        RegisterConfigurationsProtocol.RegisterConfigResult resultData = RegisterConfigurationsProtocol.getRegisterConfig();
        // A value of -1 stands for "no config", and no computed age is below it, so only a future
        // birthday can then trigger the refusal dialog.
        int differentLegalAge = -1;
        if (resultData != null) {
            differentLegalAge = resultData.getLegalAge(UCDeviceInfoUtil.getCurRegion());
        }

        // Example: with a legal age of 16 for the current region and a computed age of 14, the
        // refusal dialog shows with 16 in its title; at age 16 or above the flow continues.
        if (birthDay.after(now) || calculatedAge < differentLegalAge) {

            showAgeUnAvailableDialog(differentLegalAge);
        } else {
            new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000504").statistics();
            //短信登录逻辑

            SPreferenceCommonHelper.setString(BaseApp.mContext, "onekey_birthday", curDate);
            // The birthday, country and prefix are saved under the onekey_ keys for later steps to
            // read.
            SPreferenceCommonHelper.setString(BaseApp.mContext, "onekey_country", countryCode);
            SPreferenceCommonHelper.setString(BaseApp.mContext, "onekey_mobilePrefix", mobilePrefix);

            // SMS sign-up posts event code 3 with the token, mobile and calling code. Every other
            // origin posts code 15 with no data.
            if (SMS_REGS.equals(from)) {
                SPreferenceCommonHelper.setString(BaseApp.mContext, "setPasswordType", "sms");
                UserSmsEvent event = new UserSmsEvent(3);
                event.data.put("processToken", processToken);
                event.data.put("mobile", mobile);
                // The calling code is read from the host activity only while the fragment is still
                // attached; otherwise the event is sent without it.
                if (getActivity() != null) {
                    event.data.put("countryCallingCode", ((SmsLoginActivity) getActivity()).countryCallingCode);
                }
                EventBus.getDefault().post(event);

            } else {
                UserSmsEvent event = new UserSmsEvent(15);
                EventBus.getDefault().post(event);


            }
        }
    }

    /**
     * 已满法定年龄，确认后发送生日设置事件
     */
    private void showAgeAvailableDialog(int legalAge, String birthday) {

        // The legal age is inserted into the title as a string format argument.
        String title = getString(R.string.quick_register_title_birthday_available, String.valueOf(legalAge));
        String message = getString(R.string.quick_register_msg_birthday_available);
        String positive = getString(R.string.i_know);
        DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, title, message, positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming posts the birthday as a RegBirthdaySettingEvent for its
                        // subscriber to handle.
                        QuickRegisterBirthdaySettingFragment.RegBirthdaySettingEvent event = new QuickRegisterBirthdaySettingFragment.RegBirthdaySettingEvent();
                        event.birthday = birthday;
                        EventBus.getDefault().post(event);
                    }
                }, null, null, null).show();
    }

    /**
     * 未满法定年龄
     */
    private void showAgeUnAvailableDialog(int differentLegalAge) {

        // The legal age is formatted into the title, so a value of -1 would appear as-is.
        String title = String.format(getString(R.string.quick_birthday_unavailable_new),
                differentLegalAge + "");
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setPositiveButton(R.string.i_have_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UCLogUtil.i("goto登录");
                    }
                }).create();

        // Skips showing the dialog once the activity is finishing, since a dialog cannot be
        // attached to a finishing window.
        if (!((Activity) mActivity).isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 从服务端更新数据
     */
    private void loadFromServer() {
        // The request is tagged with this fragment's hashCode, so responses can be matched back to
        // this instance.
        new SupportCountriesProtocol().sendRequestByJson(this.hashCode());
    }


    ////////////////////////////////////////////load部分////////////////////////////////////////////////////

    @Override
    public Loader<SupportCountriesProtocol.Country> onCreateLoader(int id, Bundle args) {
        // Every id gets the same loader type; only id 0 is ever started.
        return new DefaultCountryCallCodeLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<SupportCountriesProtocol.Country> loader, SupportCountriesProtocol.Country country) {
        // Mirrors setCountryCode but without its null fallback, then re-checks the button state.
        mobilePrefix = country.mobilePrefix;
        countryCode = country.language;
        String countryMobilePrefixName = country.name;
        tvCountryResult.setText(countryMobilePrefixName);
        tvBind.setEnabled(isEnable());
    }

    /**
     * No cleanup is needed because no loader data is held beyond the copied strings.
     */
    @Override
    public void onLoaderReset(Loader<SupportCountriesProtocol.Country> loader) {//NOSONAR

    }


}
