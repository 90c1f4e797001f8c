/*
 * Lets the user pick a birthday during quick registration and checks it against the current
 * region's legal age before passing it on. The picker is capped at the current time and prefilled
 * from the last birthday given as an argument. On next, the age from TimeInfoHelper is compared
 * with the legal age from RegisterConfigurationsProtocol; a future date or a lower age shows the
 * unavailable dialog, otherwise the date as yyyy-MM-dd goes out in a RegBirthdaySettingEvent on
 * the default EventBus, directly when sIsExp is set and from the confirmation dialog's button
 * otherwise.
 */
package com.platform.usercenter.account.presentation.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.account.R;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.TimeInfoHelper;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.ui.BaseCommonFragment;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class QuickRegisterBirthdaySettingFragment extends BaseCommonFragment {
    /**
     * Argument key for the previously chosen birthday, parsed below with the pattern yyyy-MM-dd.
     */
    private static final String KEY_BIRTHDAY_LAST_SET = "BIRTHDAY_LAST_SET";

    public static QuickRegisterBirthdaySettingFragment newInstance(String lastSetBirthday) {
        Bundle args = new Bundle();
        args.putString(KEY_BIRTHDAY_LAST_SET, lastSetBirthday);
        QuickRegisterBirthdaySettingFragment fragment = new QuickRegisterBirthdaySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context, so container must be non-null here.
        View resultView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_quick_register_birthday_setting, container, false);
        View registerCodeTips = Views.findViewById(resultView, R.id.register_code_tips);
        if (UCRuntimeEnvironment.sIsExp) {
            // INVISIBLE keeps the tip's layout space, so the rest of the screen keeps its position
            // in both modes.
            registerCodeTips.setVisibility(View.INVISIBLE);
        } else {
            registerCodeTips.setVisibility(View.VISIBLE);
        }
        final NearDatePicker datePicker = (NearDatePicker) Views.findViewById(resultView, R.id.date_picker);
        // Caps the picker at the current instant; the click handler still rejects a date after
        // now.
        datePicker.setMaxDate(System.currentTimeMillis());
        String birthday = getArguments().getString(KEY_BIRTHDAY_LAST_SET);
        if (!TextUtils.isEmpty(birthday)) {
            long time = TimeInfoHelper.date2Mills(birthday, "yyyy-MM-dd");
            // Only a positive parsed time is applied; otherwise the picker keeps its default date.
            if (time > 0) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(time);
                // Passes Calendar's zero-based month straight through, and the click handler feeds
                // getMonth back into Calendar.set the same way.
                datePicker.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE), null);
            }
        }
        Views.setViewClickListener(resultView, R.id.activity_reg_birthday_setting_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar choosedCalendar = Calendar.getInstance();
                // set keeps the current time of day, and this calendar is built before
                // currentCalendar, so choosing today does not count as after now.
                choosedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(System.currentTimeMillis());
                int year = TimeInfoHelper.getAge(currentCalendar, choosedCalendar);
                RegisterConfigurationsProtocol.RegisterConfigResult config = RegisterConfigurationsProtocol.getRegisterConfig();
                // With no config, legalAge stays -1, so the age test cannot fail for any age of
                // zero or more and only a future date is refused.
                int legalAge = -1;
                if (config != null) {
                    legalAge = config.getLegalAge(UCDeviceInfoUtil.getCurRegion());
                }
                if (choosedCalendar.after(currentCalendar) || year < legalAge) {
                    showAgeUnAvailableDialog(legalAge);
                } else {
                    // Pads month and day to two digits, the same pattern used to parse the
                    // birthday argument.
                    String birthdayResult = DateFormat.format("yyyy-MM-dd", choosedCalendar.getTimeInMillis()).toString();
                    if (UCRuntimeEnvironment.sIsExp) {
                        RegBirthdaySettingEvent event = new RegBirthdaySettingEvent();
                        event.birthday = birthdayResult;
                        EventBus.getDefault().post(event);
                    } else {
                        showAgeAvailableDialog(legalAge, birthdayResult);
                    }
                }
            }
        });
        return resultView;
    }

    /**
     * Used when sIsExp is not set; the event is posted only from the button listener, and the
     * title shows legalAge as text.
     */
    private void showAgeAvailableDialog(int legalAge, final String birthday) {
        String title = getString(R.string.quick_register_title_birthday_available, legalAge + "");
        String message = getString(R.string.quick_register_msg_birthday_available);
        String btnText = getString(R.string.i_know);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RegBirthdaySettingEvent event = new RegBirthdaySettingEvent();
                event.birthday = birthday;
                EventBus.getDefault().post(event);
            }
        };
        DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, title, message, btnText, listener, null, null, null).show();

    }

    private void showAgeUnAvailableDialog(int legalAge) {
        String title = getString(R.string.quick_register_title_birthday_unavailable, legalAge + "");
        String btnText = getString(R.string.i_know);
        // In sIsExp mode the explanation is passed in the title position with an empty message, so
        // the title built above is not shown.
        if (UCRuntimeEnvironment.sIsExp) {
            String message = getString(R.string.quick_register_msg_birthday_unavailable_1);
            DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, message, "", btnText, null, null, null, null).show();
        } else {
            String message = getString(R.string.quick_register_msg_birthday_unavailable, legalAge + "");
            DialogCreator.createSupportMessageDialog(getActivity(), true, false, null, title, message, btnText, null, null, null, null).show();
        }
    }

    @Keep
    public static class RegBirthdaySettingEvent {
        public String birthday;
    }

    @Override
    protected String currentPageId() {
        return null;
    }
}
