/*
 * Screen where the user picks a birthday during a third-party sign-in. It sends the chosen date,
 * along with the third-party token, type and id from the intent, through GoogleBirthdayPresenter.
 * The presenter reports back through birthdaySetSuccess or birthdayFail. Code 1111017 carries the
 * missing profile items and sends the user to a password or phone-binding screen; other failures
 * show the server message as a toast.
 */
package com.platform.usercenter.account.presentation.birthday;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.birthday.GoogleSetBirtdayProtocol;
import com.platform.usercenter.account.domain.interactor.login.GoogleLoginProtocol;
import com.platform.usercenter.account.presentation.password.GooglePasswordActivity;
import com.platform.usercenter.account.presentation.telephone.GoogleBindPhoneActivity;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.StatisticsHelper;

import java.util.Calendar;
import java.util.List;

public class GoogleBirthdayActivity extends BaseToolbarActivity implements GoogleBirthdayContract.View {
	/**
	 * The third-party fields stay null when the intent has no "thirdPartyToken" extra, and are
	 * passed to the presenter as they are.
	 */
	private GoogleBirthdayPresenter presenter;
	private String birthday;
	private String thirdPartyToken;
	private String thirdPartyType;
	private String thirdPartyId;

	boolean animModal;

	private void initIntent() {
		Intent intent = getIntent();
		// All three values are read only when the token extra is present; type and id can still be
		// null.
		if (intent.hasExtra("thirdPartyToken")) {
			thirdPartyToken = intent.getStringExtra("thirdPartyToken");
			thirdPartyType = intent.getStringExtra("thirdPartyType");
			thirdPartyId = intent.getStringExtra("thirdPartyId");
		}
	}

	private void initPresenter() {
		presenter = new GoogleBirthdayPresenter(this);
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		Views.findViewById(this, R.id.register_code_tips);
		final NearDatePicker datePicker = (NearDatePicker) Views.findViewById(this, R.id.date_picker);
		// 最大可选日期为当前时间
		datePicker.setMaxDate(System.currentTimeMillis());

		Views.setViewClickListener(this, R.id.activity_reg_birthday_setting_next, new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// Calendar.set takes a zero-based month (0 is January), and the picker's month is
				// passed straight in.
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				// 将所选日期设置为calendar
				Calendar selectCalendar = Calendar.getInstance();
				// The time-of-day fields keep their current values, but only the date part reaches
				// the formatted string.
				selectCalendar.set(year, month, day);
				Calendar minCalendar = Calendar.getInstance();
				minCalendar.setTimeInMillis(System.currentTimeMillis());
				// For example, year 1990, month 4 and day 7 become "1990-05-07". The result is
				// kept in the field because birthdayFail later saves it to preferences.
				birthday = DateFormat.format("yyyy-MM-dd", selectCalendar.getTimeInMillis()).toString();
				// The activity's hashCode serves as the request tag.
				presenter.setGoogleLoginBirthday(GoogleBirthdayActivity.this.hashCode(), birthday,
						thirdPartyToken, thirdPartyType, thirdPartyId);
			}
		});
	}

	private void showAgeUnAvailableDialog(int age) {
		// The age is inserted as a string into the title format; titleText is only shown in the
		// non-sIsExp branch.
		String titleText = String.format(getString(R.string.quick_register_title_birthday_unavailable), age + "");

		String btnNoText = getString(R.string.i_know);

		Dialog alertDlg;
		// In the sIsExp branch a fixed unavailable message takes the place of the formatted title,
		// with an empty string in place of the age message.
		if (UCRuntimeEnvironment.sIsExp) {
			alertDlg = DialogCreator.createSupportMessageDialog(this, true, false, null,
					getString(R.string.quick_register_msg_birthday_unavailable_1), "", btnNoText, null, null, null,
					null);
		} else {
			String msgText = String.format(getString(R.string.quick_register_msg_birthday_unavailable), age + "");

			alertDlg = DialogCreator.createSupportMessageDialog(this, true, false, null, titleText, msgText, btnNoText,
					null, null, null, null);
		}
		alertDlg.show();
	}

	@Override
	public Context getComponentContext() {
		return null;
	}

	@Override
	public void showLoading(boolean dismiss, int loadingMsg) {
		// Both arguments are ignored and the base class's no-argument loading indicator is shown.
		super.showLoading();
	}

	@Override
	public void showError(int account_error, String cloudResultMessage) {

	}

	@Override
	public void showRetry() {

	}

	@Override
	public void hideRetry() {

	}

	@Override
	public void setPresenter(GoogleBirthdayContract.Presenter presenter) {

	}

	@Override
	public void finish() {
		super.finish();
		// The custom transition is applied after super.finish, and only when animModal is set.
		if (animModal) {
			overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
		}
	}

	@Override
	public void birthdaySetSuccess(GoogleSetBirtdayProtocol.GoogleSetBirthdayResponse response) {
		// Only a toast is shown; the screen stays open.
		CustomToast.showToast(BaseApp.mContext, "生日设置成功");

	}

	@Override
	public void birthdayFail(GoogleSetBirtdayProtocol.GoogleBirthdayError error) {
		// A null error, which the presenter passes when the response body is null, returns with no
		// feedback.
		if (error == null) {
			return;
		}
		// Saves the chosen birthday and the process token to shared preferences before moving to
		// the next screen.
		if (error.errorData != null && "1111017".equals(error.code)) {
			SPreferenceCommonHelper.setString(this, "google_birthday", birthday);
			SPreferenceCommonHelper.setString(this, "processToken",error.errorData.getProcessToken());
			List<GoogleLoginProtocol.LoginErrorData.ProfileAbsentBean> profileAbsentList = error.errorData.getProfileAbsent();
			if (error.errorData.isRegistered()) {
				new StatisticsHelper.StatBuilder().
						logTag("101").
						eventId("10105900102").statistics();
			}
			// Routing is a substring search over the JSON of the missing-profile list. "PASSWORD"
			// is checked first, so a list with both items goes to the password screen; with
			// neither, the activity only finishes.
			String content = new Gson().toJson(profileAbsentList);
			UCLogUtil.i("prasejson---"+content);
			if(content.contains("PASSWORD")){
				Intent intent = new Intent(this, GooglePasswordActivity.class);
				intent.putExtra("content",content);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(content.contains("MOBILE")){
				Intent intent = new Intent(this,GoogleBindPhoneActivity.class);
				intent.putExtra("content",content);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		} else if ("2310802".equals(error.code)) {
			new StatisticsHelper.StatBuilder().
					logTag("101").
					eventId("10105900201").statistics();
			CustomToast.showToast(BaseApp.mContext, error.message);
		} else {
			CustomToast.showToast(BaseApp.mContext, error.message);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentResource(R.layout.fragment_quick_register_birthday_setting);
		setTitle(getString(R.string.quick_register_title_birthday_setting));
		// The view is built before the presenter and the intent is read last; this is fine because
		// the extras are only used when the button is clicked.
		initView();
		initPresenter();
		initIntent();
	}
}
