/*
 * Drives a daily sign-in page: it lays out a month calendar grid, shows cached sign info for a
 * logged-in user, then asks the server for fresh daily sign info and, at most once per activity,
 * for a flip dialog. Server replies arrive in dailySignCallback, which caches them and hands them
 * to bindDailySignInfo to fill the score, rule grid, status line and calendar, and in
 * signCallback, which handles the outcome of startSign. The fields currentDate, userName,
 * userIdHash, captchaResult and lastSignTime are shared between these paths: the server time from
 * the last bind is sent with later requests, and a solved captcha re-enters startSign through
 * CaptchaHandler. setSignResult keeps the activity result extras in step with signState, so the
 * caller learns whether the user signed and for how many credits.
 */
package com.heytap.uccreditlib.internal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.privevik.CalendarAdapter;
import com.privevik.CancelFinishListener;
import com.privevik.ClearFlipDialogTask;
import com.privevik.CloseDialogListener;
import com.privevik.CreditUtils;
import com.privevik.DailySignInfoCallback;
import com.privevik.DialogLinkClickListener;
import com.privevik.DismissClickListener;
import com.privevik.FlipDialogCallback;
import com.privevik.LoginResultHandler;
import com.privevik.ResultCallback;
import com.privevik.ScoreAnimationListener;
import com.privevik.ScrollToTopTask;
import com.privevik.SignGuideAdapter;
import com.privevik.StatusBarPlaceholder;
import com.privevik.UserSignCallback;
import com.privevik.WindowScrollListener;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.heytap.uccreditlib.respository.request.GetDailySignInfoRequest;
import com.heytap.uccreditlib.respository.request.GetFlipDialogRequest;
import com.heytap.uccreditlib.respository.request.UserSignRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;
import com.heytap.uccreditlib.respository.response.UserSignData;
import com.heytap.uccreditlib.router.LinkDataCredit;
import com.heytap.uccreditlib.widget.CustomGridView;
import com.heytap.uccreditlib.widget.ErrorLoadingView;
import com.heytap.uccreditlib.widget.HeadZoomScrollView;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.common.lib.utils.CustomToast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Listens for clicks only on the sign button; every other view click is ignored in onClick.
 */
public class CreditSignMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cells for the calendar grid, in order: the weekday header strings, blank cells for the days
     * before the 1st, then one cell per day of the month. buildCalendar clears and refills this
     * same list rather than replacing it.
     */
    public List<CalendarDay> calendarDays = new ArrayList<>();
    public MenuItem historyMenuItem;
    public TextView monthText;
    /**
     * Day of month of the date last passed to buildCalendar, or of the device clock when that date
     * was null; handed to CalendarAdapter when it is created.
     */
    public int currentDay;
    public CalendarAdapter calendarAdapter;
    public NearRecyclerView calendarView;
    public TextView signStatusTipText;
    public TextView signStatusText;
    public TextView addCreditAnimText;
    public CustomGridView ruleGridView;
    public TextView creditScoreText;
    public TextView creditScoreLabel;
    /**
     * Taken from the last bound sign info and reported as SIGN_CREDIT by setSignResult for any
     * nonzero result.
     */
    public int nextRoundCredit = 0;
    /**
     * 0 is set in onCreate, 1 after a sign succeeds in signCallback, 2 when bound server data says
     * today is already signed; bindDailySignInfo only writes 2 while the value is still 0.
     */
    public int signState = 0;

    /**
     * Server time from the last bound sign info; until one is bound it is null and requests send 0
     * as their time.
     */
    public Date currentDate;

    public Button signButton;
    public ErrorLoadingView loadingErrorView;
    public HeadZoomScrollView scrollView;

    /**
     * Stays empty until a login is known; the cache writes in both callbacks are skipped while it
     * is empty.
     */
    public String userName = "";

    /**
     * MD5 hex of userName, used as the key for the per-user sign info cache in preferences.
     */
    public String userIdHash = "";

    public NearRotatingSpinnerDialog loadingDialog;

    /**
     * Set from a passed captcha and sent with the next sign request; signCallback clears it for
     * any non-null response, so each captcha result is used for one request.
     */
    public String captchaResult = null;

    /**
     * The time sent with the latest sign request; signCallback needs it to record the signed date
     * locally and skips that record when it is 0.
     */
    public long lastSignTime = 0;

    public long totalCredit;

    /**
     * Becomes true once a flip dialog reply with a non-empty ssoid and id arrives, which stops
     * requestFlipDialog from asking again.
     */
    public boolean flipDialogShown = false;
    /**
     * Handed to the captcha dialog; its messages reach CaptchaHandler with this activity as the
     * target, held weakly.
     */
    public WeakHandler<CreditSignMainActivity> captchaHandler = WeakHandlerHelper.getWeakHandler(this, new CaptchaHandler());
    /**
     * 用户签到回调
     */
    public ResultCallback<CreditCoreResponse<UserSignData>> signCallback = new ResultCallback<CreditCoreResponse<UserSignData>>() {
        @Override
        public void onResult(final CreditCoreResponse<UserSignData> response) {

            // A null response gets a toast whose text depends on whether the device is connected
            // at all.
            if (response != null) {
                // The local record needs code 10000, a known user and a sent time. The cached sign
                // info is patched to todayStatus 1 with its currentTime appended to
                // continuousDate, so a later onCreate that binds the cache already shows today as
                // signed.
                if (response.code == 10000 && !TextUtils.isEmpty(userName) && lastSignTime != 0) {
                    try {
                        SPreferenceCommonHelper.setCurDateUserSignedStatus(CreditSignMainActivity.this, lastSignTime, userIdHash);
                        GetDailySignInfoData dailySingInfo = SPreferenceCommonHelper.getSignInfoResult(CreditSignMainActivity.this, userIdHash);
                        if (dailySingInfo != null) {
                            dailySingInfo.todayStatus = 1;
                            dailySingInfo.continuousDate.add(dailySingInfo.currentTime);
                            SPreferenceCommonHelper.setSignInfoResult(CreditSignMainActivity.this, new Gson().toJson(dailySingInfo), userIdHash, lastSignTime);
                        }
                    } catch (Exception e) {
                        // A failed cache write is only logged; the screen update below still runs.
                        e.printStackTrace();
                    }
                }
                captchaResult = null;
                if (response.code == 10000 && null != response.getData()) {
                    // The listener is attached right after starting the fade-in and is given this
                    // activity.
                    Animation creditAnimation = AnimationUtils.loadAnimation(CreditSignMainActivity.this, R.anim.credits_fade_in_fast);
                    addCreditAnimText.startAnimation(creditAnimation);
                    creditAnimation.setAnimationListener(new ScoreAnimationListener(CreditSignMainActivity.this));

                    // SIGN_CREDIT here is the nextRoundCredit field from the last bind, since
                    // updateSignStatus below shows the response's credit without changing the
                    // field.
                    setSignResult(1);
                    // mark today's cell in the adapter as signed
                    List<CalendarDay> adapterDays = calendarAdapter.dayList;
                    // Cells are matched by their text, so only the cell whose text equals the
                    // adapter's current day number changes; blank leading cells have empty text.
                    if (adapterDays != null && adapterDays.size() > 0) {
                        for (int i = 0; i < adapterDays.size(); i++) {
                            CalendarDay day = adapterDays.get(i);
                            if (day.dayText.equals(String.valueOf(calendarAdapter.currentDay))) {
                                day.signedStatus = 1;
                            }
                        }
                    }
                    calendarAdapter.notifyDataSetChanged();
                    // Switches the status line, button and +credit text to the signed state, using
                    // the credit from this response.
                    updateSignStatus(1, response.getData().getNextRoundCredit());
                    StatisticsHelper.onEvent("53102", CreditSignMainActivity.this);
                } else if (response.code == 10102) {
                    // Re-fetches sign info; the early return leaves the loading dialog up for
                    // dailySignCallback, which dismisses it when that reply arrives.
                    requestDailySignInfo();
                    return;
                } else if ((response.code == 10104 || response.code == 10105)) {
                    String msg = response.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        // Codes 10104 and 10105 show a dialog only when the server sent a message,
                        // and only while the activity is active and not finishing; isActive comes
                        // from the base activity.
                        Dialog dialog = new AlertDialog.Builder(CreditSignMainActivity.this)
                                .setTitle(R.string.abnormal_behavior)
                                .setMessage(msg)
                                .setPositiveButton(R.string.get_it, new DismissClickListener(CreditSignMainActivity.this))
                                .create();
                        boolean canShow = isActive && !isFinishing();
                        if (canShow) {
                            dialog.show();
                        }
                    }
                } else if (response.code == 101017) {
                    // Code 101017 opens the captcha dialog only when both the captcha html in the
                    // data and the html of its captcha response are non-empty. The result comes
                    // back to CaptchaHandler as message 111, which stores captchaResult and calls
                    // startSign again.
                    if (null != response.getData() && !TextUtils.isEmpty(response.getData().getCaptchaHtml())) {
                        CaptchaPageResponse captchaPageResponse = response.getData().getCaptchaResponse();
                        if (null != captchaPageResponse && !TextUtils.isEmpty(captchaPageResponse.html)) {
                            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(CreditSignMainActivity.this,
                                    captchaHandler, captchaPageResponse.dialogSize, captchaPageResponse.html, true);
                        }
                    }

                } else {
                    String msg = response.getMessage();
                    // These three codes ask the account agent to sign in again, with
                    // LoginResultHandler receiving the outcome; every other code shows the server
                    // message as a toast.
                    if (response.code == 3031 || response.code == 3040 || response.code == 10202) {
                        AccountAgent.reqReSignin(CreditSignMainActivity.this, new LoginResultHandler(CreditSignMainActivity.this), CreditConstants.APP_CODE);
                    } else {
                        Toast.makeText(CreditSignMainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(CreditSignMainActivity.this, NetInfoHelper.isConnectNet(CreditSignMainActivity.this) ? R.string.dialog_net_error_conncet_failed : R.string.dialog_net_error_none_net, Toast.LENGTH_SHORT).show();
            }
            // A reply can arrive after the activity is destroyed; dismissing the dialog is skipped
            // then.
            if (!CreditSignMainActivity.this.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * 获取签到信息回调
     */

    public ResultCallback<CreditCoreResponse<GetDailySignInfoData>> dailySignCallback = new ResultCallback<CreditCoreResponse<GetDailySignInfoData>>() {
        @Override
        public void onResult(final CreditCoreResponse<GetDailySignInfoData> response) {
            // A null response does nothing except dismiss the loading dialog at the end.
            if (response != null) {
                GetDailySignInfoData dailySingInfo = response.data;
                // The data is cached whenever a user is known and data is non-null, whatever the
                // response code, and is keyed by userIdHash and the server currentTime.
                String dailySignInfoJson = new Gson().toJson(response.data);
                if (!TextUtils.isEmpty(userName) && dailySingInfo != null) {
                    if (dailySingInfo.todayStatus == 1) {
                        //当日签到状态存入本地
                        SPreferenceCommonHelper.setCurDateUserSignedStatus(CreditSignMainActivity.this, dailySingInfo.currentTime, userIdHash);
                    }
                    //缓存签到信息
                    SPreferenceCommonHelper.setSignInfoResult(CreditSignMainActivity.this, dailySignInfoJson, userIdHash, dailySingInfo.currentTime);
                }
                if (response.getCode() == 10000 && null != response.getData()) {
                    // Only code 10000 with data fills the page.
                    bindDailySignInfo(response.data);
                } else if (response.getCode() == 20003) {
                    // Code 20003 turns the page into an error state: the title colour and back
                    // icon switch from the white variants set in onCreate, error type 1 shows with
                    // the server message, and the content is hidden. The history item may still be
                    // null if the menu has not been created yet.
                    toolbar.setTitleTextColor(getResources().getColor(R.color.credits_action_bar_title_text_color));
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.credits_actionbar_back_normal);
                    loadingErrorView.showLoading(false);
                    loadingErrorView.showErrorType(1);
                    loadingErrorView.setMessage(response.getMessage());
                    scrollView.setVisibility(View.GONE);
                    if (null != historyMenuItem) {
                        historyMenuItem.setVisible(false);
                    }
                } else {
                    // Other codes show the server message, if there is one, as a toast.
                    if (!TextUtils.isEmpty(response.message)) {
                        CustomToast.showToast(CreditSignMainActivity.this, response.message);
                    }
                }
            }
            // Dismissed for every reply, including a null one.
            loadingDialog.dismiss();
        }
    };

    public static boolean setFlipDialogShown(CreditSignMainActivity activity, boolean bShow) {
        // Sets the flag on the given activity and returns the new value; used by the flip dialog
        // reply.
        activity.flipDialogShown = bShow;
        return activity.flipDialogShown;
    }

    public static void refreshDailySignInfo(CreditSignMainActivity activity) {
        // Static entry point that lets helpers outside this class re-request sign info for the
        // given activity.
        activity.requestDailySignInfo();
    }

    public final void bindDailySignInfo(GetDailySignInfoData dailySingInfo) {
        // Binding runs in this order: rule grid, score, sign state, currentDate, status line, then
        // calendar.
        if (dailySingInfo == null) {
            return;
        }

        //签到指南部分数据
        boolean bError = bindRuleList(dailySingInfo);
        // A missing or empty rule list stops the whole bind, so score, status and calendar keep
        // whatever they showed before.
        if (bError) {
            return;
        }

        //当前积分
        totalCredit = dailySingInfo.nextRoundCredit + dailySingInfo.amount;
        creditScoreText.setText(String.valueOf(dailySingInfo.amount));

        //再签积分数
        nextRoundCredit = dailySingInfo.nextRoundCredit;

        // A sign made in this session leaves signState at 1, so re-binding server data afterwards
        // does not downgrade the reported result to 2.
        if (dailySingInfo.todayStatus == 1 && this.signState == 0) {
            setSignResult(2);
        }

        //当前时间
        currentDate = new Date(dailySingInfo.currentTime);

        //签到状态&再签积分数
        updateSignStatus(dailySingInfo.todayStatus, dailySingInfo.nextRoundCredit);

        UCLogUtil.i("cur date :" + currentDate.toString());

        List<Long> longContinuousDate = dailySingInfo.continuousDate;
        // Without any continuous dates the calendar is not rebuilt, and the grid keeps the layout
        // built from the device clock in onCreate.
        if (longContinuousDate != null && longContinuousDate.size() > 0) {
            // One Date is reused through setTime for every timestamp.
            Date date = new Date(longContinuousDate.get(0));
            Calendar calendar = Calendar.getInstance();
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(currentDate);
            List<Integer> continuousDateList = new ArrayList<>();
            for (int i = 0; i < longContinuousDate.size(); i++) {
                date.setTime(longContinuousDate.get(i));
                calendar.setTime(date);
                // Only dates in the same year and month as currentDate are kept, as day numbers.
                // For currentDate 15 March and dates 28 Feb, 1 March and 2 March, the list becomes
                // [1, 2]. Both calendars use the device's default time zone.
                if (calendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)
                        && calendar.get(Calendar.MONTH) == curCalendar.get(Calendar.MONTH)) {
                    continuousDateList.add(calendar.get(Calendar.DATE));
                }
            }
            buildCalendar(currentDate, continuousDateList);
            if (calendarDays.size() > 0) {
                // The adapter is given the refilled list and told to redraw.
                calendarAdapter.dayList = calendarDays;
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void requestDailySignInfo() {
        // Without a connection a toast is shown and no request is sent.
        if (!NetInfoHelper.isConnectNet(this)) {
            Toast.makeText(this, R.string.dialog_net_error_none_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // Before the first bind, currentDate is null and the request carries time 0.
        long curTime = (currentDate != null ? currentDate.getTime() : 0);
        String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        // With no token the method returns silently, before any loading dialog is shown.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (!isFinishing()) {
            // The dialog shown here is dismissed by dailySignCallback.
            loadingDialog.show();
        }
        GetDailySignInfoRequest request = new GetDailySignInfoRequest(this, token, curTime, userName);
        // DailySignInfoCallback wraps dailySignCallback for this call.
        CreditUtils.getCreditApi().getDailySignInfo(request).enqueue(new DailySignInfoCallback(dailySignCallback));
    }

    @Override
    public void onClick(View v) {
        // The no-network toast does not end the click; a click on the sign button still reaches
        // startSign, which makes no network check of its own.
        if (!NetInfoHelper.isConnectNet(CreditSignMainActivity.this)) {
            Toast.makeText(CreditSignMainActivity.this, R.string.dialog_net_error_none_net, Toast.LENGTH_SHORT).show();
        }
        if (v.getId() == R.id.activity_credit_main_sign_btn) {
            startSign();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        useFullScreen = true;
        super.onCreate(savedInstanceState);
        UCLogUtil.i("==creditLib sdk==", "CreditSignMainActivity onCreate");
        setContentView(R.layout.credits_activity_credits_sign);
        signButton = (Button) findViewById(R.id.activity_credit_main_sign_btn);
        signButton.setOnClickListener(this);
        signStatusTipText = (TextView) findViewById(R.id.credits_sign_status_tips);
        signStatusText = (TextView) findViewById(R.id.credits_sign_status);
        monthText = (TextView) findViewById(R.id.activity_credit_main_current_month);
        scrollView = (HeadZoomScrollView) findViewById(R.id.activity_credit_main_content);
        creditScoreText = (TextView) findViewById(R.id.credits_score);
        creditScoreLabel = (TextView) findViewById(R.id.credits_score_text);
        addCreditAnimText = (TextView) findViewById(R.id.credites_add_anim);
        ruleGridView = (CustomGridView) findViewById(R.id.credits_sign_guide);
        // The loading dialog can be cancelled with back but not by touching outside it; a cancel
        // goes to CancelFinishListener with this activity.
        loadingDialog = new NearRotatingSpinnerDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setTitle(R.string.loading);
        loadingDialog.setOnCancelListener(new CancelFinishListener(CreditSignMainActivity.this));
        //权益图片
        ImageView headView = (ImageView) findViewById(R.id.image_header);
        scrollView.setZoomView(headView);
        StatusBarPlaceholder statusBar = new StatusBarPlaceholder(CreditSignMainActivity.this);
        Window win = getWindow();
        // The scroll listener is given this activity and its window.
        scrollView.setOnScrollListener(new WindowScrollListener(this, win));

        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.container);
        initToolbar(true, baseLayout, baseLayout);
        CreditUtils.setLightStatusBar(getWindow(), false);

        toolbar.setTitle(getString(R.string.activity_credit_label));
        toolbar.setTitleTextColor(getResources().getColor(R.color.credits_actionbar_back_title_text_selector));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.credits_actionbar_back_white);

        loadingErrorView = (ErrorLoadingView) findViewById(R.id.credits_error_loading_view);
        // Until something changes it, leaving the page reports SIGN_RESULT 0 with SIGN_CREDIT 0.
        setSignResult(0);
        // Builds a placeholder month from the device clock. It must run after monthText is found,
        // because buildCalendar sets its text, and before the adapter is created, because
        // currentDay and calendarDays are passed to it.
        buildCalendar(null, null);
        calendarView = (NearRecyclerView) findViewById(R.id.activity_credit_main_calendar);
        // Seven columns, so each row of the grid holds one week.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        calendarView.setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter(this, calendarDays, currentDay);
        calendarView.setAdapter(calendarAdapter);
        calendarView.setOverScrollEnable(false);
        calendarView.setNestedScrollingEnabled(false);
        scrollView.post(new ScrollToTopTask(CreditSignMainActivity.this));
        // For a logged-in user, cached sign info is bound first so the page has content before the
        // server replies; the flip dialog is requested unless isDialogShown, a base activity
        // field, is set.
        if (AccountAgent.isLogin(this, CreditConstants.APP_CODE)) {
            userName = AccountAgent.getUserName(this, CreditConstants.APP_CODE);
            userIdHash = MD5Util.md5Hex(userName);

            GetDailySignInfoData dailySingInfo = SPreferenceCommonHelper.getSignInfoResult(this, userIdHash);
            if (dailySingInfo != null) {
                bindDailySignInfo(dailySingInfo);
            }
            if (!isDialogShown) {
                requestFlipDialog();
            }
        } else {
            //未登录，需要tips展示，点击行为是startSign
            creditScoreText.setText("--");
            // Logged out, the score shows "--", the status tip asks the user to log in and the
            // signed image is visible; a click on the sign button then goes to the token request
            // in startSign.
            signStatusText.setText(null);
            signStatusTipText.setText(R.string.credits_sign_tips_unlogin);


            ImageView signImg = findViewById(R.id.credits_signed_img);
            signImg.setVisibility(View.VISIBLE);
            // The rule grid can still be filled from an older guide stored in preferences.
            GetDailySignInfoData guideInfo = SPreferenceCommonHelper.getOldSignGuide(this);
            if (guideInfo != null) {
                bindRuleList(guideInfo);
            }
        }

        // Runs for both paths; with no token it returns before sending anything.
        requestDailySignInfo();
        StatisticsHelper.onEvent("53101", this);
        // The navigation icon is tinted white to match the white back indicator set above.
        toolbar.getNavigationIcon().setTint(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.credits_menu_credits_sign, menu);
        // Kept so the 20003 branch of dailySignCallback can hide it.
        historyMenuItem = menu.findItem(R.id.credits_history_menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Both callback fields are cleared before the base class destroys the activity.
        this.dailySignCallback = null;
        this.signCallback = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The history item opens SignRuleActivity; home finishes this page.
        if (R.id.credits_history_menu == id) {
            Intent rulerEntry = new Intent();
            rulerEntry.setClass(CreditSignMainActivity.this, SignRuleActivity.class);
            CreditSignMainActivity.this.startActivity(rulerEntry);
            return false;
        } else if (android.R.id.home == id) {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化签到指南菜单列表
     */
    public final boolean bindRuleList(GetDailySignInfoData dailySingInfo) {
        // Returns true when there are no rules, which bindDailySignInfo treats as a reason to
        // stop. The grid gets one column per rule, so three rules form a single row of three.
        List<GetDailySignInfoData.RuleEntity> data = dailySingInfo.ruleList;
        if (Lists.isNullOrEmpty(data)) {
            return true;
        }
        ruleGridView.setNumColumns(data.size());
        SignGuideAdapter adapter = new SignGuideAdapter(this, data);
        ruleGridView.setAdapter(adapter);
        return false;
    }

    public final void updateSignStatus(int type, int creditAmount) {
        // type 1 shows the signed state with an HTML tip built from creditAmount; any other value
        // shows the unsigned state with creditAmount as plain text.
        if (type == 1) {
            //已签到
            String signedTip = getString(R.string.credits_sign_status_tip_signed, creditAmount);
            signStatusTipText.setText(Html.fromHtml(signedTip));
            signStatusText.setText(null);
            ImageView signImg = findViewById(R.id.credits_signed_img);
            signImg.setVisibility(View.VISIBLE);
            // For creditAmount 5 this text becomes "+5"; it is only set in the signed branch,
            // where signCallback fades it in.
            addCreditAnimText.setText("+" + creditAmount);
            signButton.setText(R.string.activity_credit_signed_in_text);
            // The button is disabled once signed and enabled again only through the unsigned
            // branch.
            signButton.setEnabled(false);

        } else {
            //未签到
            signStatusTipText.setText(R.string.credits_sign_status_tip_unsign);
            signStatusText.setText(String.valueOf(creditAmount));
            ImageView signImg = findViewById(R.id.credits_signed_img);
            signImg.setVisibility(View.INVISIBLE);
            signButton.setText(R.string.activity_credit_sign_in_text);
            signButton.setEnabled(true);
        }
    }

    public final void buildCalendar(Date date, List<Integer> signedDays) {
        // The list is cleared first, so repeated calls do not stack months.
        calendarDays.clear();

        Calendar calendar = Calendar.getInstance();
        // A null date means the device's current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // maxDays and currentDay are read before the day is moved to the 1st, so they refer to the
        // given date.
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        currentDay = calendar.get(Calendar.DATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        monthText.setText(format.format(calendar.getTime()));
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK of the 1st sets the padding: for a month starting on a Wednesday the value
        // is 4, the loop below runs for 1 to 3 and adds three blank cells. A 31-day month then
        // gives 7 headers + 3 blanks + 31 days = 41 cells.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        UCLogUtil.i("dayOfWeek = " + dayOfWeek + ", month = " +
                (calendar.get(Calendar.MONTH) + 1) + " . days = " + maxDays + ". mCurDay = " + currentDay);

        String[] weekStrings = getResources().getStringArray(R.array.week_simple);
        for (int i = 0; i < weekStrings.length; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.dayText = weekStrings[i];
            calendarDays.add(calendarDay);
        }
        // The padding counts from Calendar.SUNDAY, so the first column of each row is Sunday.
        for (int i = Calendar.SUNDAY; i < dayOfWeek; i++) {
            CalendarDay day = new CalendarDay();
            day.dayText = "";
            calendarDays.add(day);
        }

        for (int i = 1; i <= maxDays; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.dayText = String.valueOf(i);
            // A day is marked signed when its number appears in signedDays; duplicates in the list
            // only set the same flag again.
            if (signedDays != null) {
                for (int j = 0; j < signedDays.size(); j++) {
                    if (signedDays.get(j) == i) {
                        calendarDay.signedStatus = 1;
                    }
                }
            }
            calendarDays.add(calendarDay);
        }
    }

    @SuppressLint("HandlerLeak")
    public final void startSign() {
        // A logged-in user with a token gets a sign request; any other case falls through to the
        // token request below.
        if (AccountAgent.isLogin(this, CreditConstants.APP_CODE)) {
            String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
            if (!TextUtils.isEmpty(token)) {
                if (!TextUtils.isEmpty(token)) {
                    // The request carries the current captchaResult, which is null unless a
                    // captcha was just passed, together with the server time and user name.
                    long curTime = (currentDate != null ? currentDate.getTime() : 0L);
                    UserSignRequest request = new UserSignRequest(this, token, captchaResult);
                    request.mCurTime = curTime;
                    request.mUserName = userName;
                    // Saved before sending so signCallback can record the signed date against the
                    // same time.
                    lastSignTime = curTime;
                    if (!isFinishing()) {
                        loadingDialog.show();
                    }
                    // The title switches to the signing text for the duration of the request.
                    loadingDialog.setTitle(R.string.activity_credit_sign_in_loading);
                    CreditUtils.getCreditApi().userSign(request).enqueue(new UserSignCallback(signCallback));
                }
                return;
            }
        }
        // The account agent posts its result to this anonymous handler, created on the calling
        // thread; only result 30001001 with a non-empty auth token updates the user and requests
        // sign info and the flip dialog.
        AccountAgent.reqToken(CreditSignMainActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final UserEntity entity = (UserEntity) msg.obj;
                if (entity != null) {
                    UCLogUtil.i("entity = " + entity.toString());
                    if (30001001 == entity.getResult() && !TextUtils.isEmpty(entity.getAuthToken())) {
                        userName = entity.getUsername();
                        // Both requests below depend on userName and userIdHash being set here
                        // first.
                        userIdHash = MD5Util.md5Hex(userName);
                        requestDailySignInfo();
                        requestFlipDialog();
                    }

                }
            }
        }, CreditConstants.APP_CODE);
    }

    public final void setSignResult(int signResult) {
        // Each call replaces the whole result intent, so only the latest state reaches the caller.
        this.signState = signResult;
        Intent intent = new Intent();
        intent.putExtra("SIGN_RESULT", signResult);
        if (signResult == 0) {
            // SIGN_CREDIT is 0 for result 0 and nextRoundCredit for any other result.
            intent.putExtra("SIGN_CREDIT", 0);
        } else {
            intent.putExtra("SIGN_CREDIT", nextRoundCredit);
        }
        setResult(RESULT_OK, intent);
    }

    public final void requestFlipDialog() {
        // Asked at most once per activity; the flag is set by the first reply that carries an
        // ssoid and id.
        if (flipDialogShown) {
            return;
        }

        String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        String clientId = ClientIdUtils.getClientId(this);
        String model = UCDeviceInfoUtil.getBrand();
        // Stays empty when no interface has a non-loopback IPv4 address or when listing interfaces
        // throws.
        String ip = "";
        try {
            // The labelled break leaves both loops at the first matching address.
            loop:
            for (Enumeration<NetworkInterface> list = NetworkInterface.getNetworkInterfaces(); list.hasMoreElements(); ) {
                NetworkInterface i = list.nextElement();
                for (Enumeration<InetAddress> addrs = i.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress inetAddress = addrs.nextElement();
                    if (inetAddress instanceof Inet4Address) {
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress();
                            break loop;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        String packageName = getPackageName();
        String pageType = "CREDITS_SIGN_PAGE";

        // The request carries the token, device brand, client id, local address, package name and
        // a fixed page type.
        GetFlipDialogRequest request = new GetFlipDialogRequest(token, model, clientId, ip, packageName, pageType);
        ResultCallback<CreditCoreResponse<GetFlipDialogData>> flipDialogCallback = new ResultCallback<CreditCoreResponse<GetFlipDialogData>>() {
            @Override
            public void onResult(final CreditCoreResponse<GetFlipDialogData> response) {
                // Only a reply with data, a non-empty ssoid and a non-empty id counts; it sets the
                // flag even when the dialog below is not shown.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.ssoid) && !TextUtils.isEmpty(response.data.id)) {
                    setFlipDialogShown(CreditSignMainActivity.this, true);
                    GetFlipDialogData data = response.data;
                    // The dialog is shown only when the preference helper returns true for this
                    // dialog's ids and its schedule and frequency fields.
                    if (SPreferenceCommonHelper.isFlipDialogAndSaveTimes(CreditSignMainActivity.this, data.ssoid, data.id, data.fixedPreDay, data.fixedTimes, data.serverTime, data.startTime, data.endTime, data.frequencyType)) {
                        GetFlipDialogData flipDialogData = response.data;
                        String explainText = flipDialogData.content;
                        String sureButtonText = flipDialogData.buttonContent;
                        final LinkDataCredit linkData = flipDialogData.linkInfo;
                        // The activity may be finishing by the time the reply arrives; the dialog
                        // is skipped then.
                        if (!CreditSignMainActivity.this.isFinishing()) {
                            StatisticsHelper.FileDialogView(CreditSignMainActivity.this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreditSignMainActivity.this)
                                    .setMessage("\n" + explainText)
                                    .setNegativeButton(R.string.dialog_tips_cancel, new CloseDialogListener(CreditSignMainActivity.this));

                            // A positive button exists only when the server sent button text; it
                            // opens linkData through DialogLinkClickListener.
                            if (!TextUtils.isEmpty(sureButtonText)) {
                                builder.setPositiveButton(sureButtonText, new DialogLinkClickListener(CreditSignMainActivity.this, linkData));
                            }
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // From API 29, force dark is turned off for the positive button so its
                            // custom colour set below is kept.
                            if (Build.VERSION.SDK_INT >= 29) {
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setForceDarkAllowed(false);
                            }

                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(CreditSignMainActivity.this.getResources().getColor(R.color.credits_color_orange));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(CreditSignMainActivity.this.getResources().getColor(R.color.credits_C21));
                        }

                    }

                    // Runs on a worker thread for every reply that set the flag, whether or not a
                    // dialog was shown.
                    BackgroundExecutor.runOnWorkThread(new ClearFlipDialogTask(CreditSignMainActivity.this, response));
                }
            }

        };

        CreditUtils.getCreditApi().getFlipDialog(request).enqueue(new FlipDialogCallback(flipDialogCallback));
    }

    /**
     * Static and reached through a weak handler, so it holds no strong reference to the activity;
     * the target is null-checked before use.
     */
    public static class CaptchaHandler implements WeakHandlerHelper.IHandler {

        @Override
        public void handleMessage(Message msg, Object target) {
            CreditSignMainActivity activity = (CreditSignMainActivity) target;
            if (null != activity) {
                // result message posted back by the captcha dialog
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    // Only a successful verification stores its result and retries the sign; a
                    // failed one leaves captchaResult unchanged.
                    if (null != verifyResult && verifyResult.success) {
                        activity.captchaResult = verifyResult.result;
                        activity.startSign();
                    }
                }
            }
        }
    }

    /**
     * One grid cell: dayText holds a weekday header, an empty string for padding, or a day number;
     * signedStatus 1 marks a signed day and 0 any other cell.
     */
    public static class CalendarDay {
        public String dayText = "";
        public int signedStatus = 0;
    }
}
