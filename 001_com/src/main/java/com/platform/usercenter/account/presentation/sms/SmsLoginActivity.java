/*
 * Hosts a multi-step SMS login and registration flow in one fragment container, where each step is
 * chosen by posting a UserSmsEvent on the default EventBus. onUserSmsEvent maps each switchStep
 * code to a fragment replacement, an activity launch, a finish, or a one-key register/login start.
 * The activity registers on the bus in onCreate before initFragment, because initFragment may post
 * the first step event to itself. One-key flows go from doOneKeyRegisterOrLogin through a confirm
 * dialog and an optional SIM picker to a status-7 OneKeyRegsEvent, which onOneKeyRegsEvent turns
 * into a dialog fragment. Step 19 saves setPswEvent for replay once the terms are agreed, and
 * onDestroy reports the outcome to an outside caller through smsLoginSuccessEvent.
 */
package com.platform.usercenter.account.presentation.sms;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.account.presentation.register.QuickRegSetUserInfoFragment;
import com.platform.usercenter.account.presentation.register.QuickRegisterContract;
import com.platform.usercenter.account.widget.OneKeyLoginDialog;
import com.platform.usercenter.account.widget.PhoneSelDialogView;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.dialog.CustomAlertDialog;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.LoginTypeEvent;
import com.platform.usercenter.support.eventbus.OneKeyRegsEvent;
import com.platform.usercenter.support.eventbus.SmsLoginSuccessEvent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.protocol.ProtocolManager;
import com.platform.usercenter.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.ui.RegitserTermWebFragment;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.NetErrorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsLoginActivity extends BaseModToolbarActivity implements LoginCheckUpSmsContract.View,
        QuickRegisterContract.IRegisterResultCallback {
    /**
     * Request code checked in onActivityResult: a result of -1001 for this code finishes the
     * activity instead of forwarding the result to the fragments.
     */
    public static final int WEB_CODE = 20001;
    /**
     * Intent extra keys read by initIntent; each field keeps its default when its extra is absent.
     */
    public static final String FROM_OUT_CALL = "from_out_call";
    public static final String FROM_OPEN_SDK = "from_open_sdk";
    public static final String GOTOREGS = "gotoregs";


    //用来显示具体内容的fragment
    private SmsLoginFragment smsLoginFragment;
    /**
     * Set only by step 20 and kept so onActivityResult can forward results to it.
     */
    private QuickRegSetUserInfoFragment quickRegSetUserInfoFragment;
    /**
     * Set only by step 11 and kept so onUserVerifyEvent can start a second verification on it.
     */
    private SmsInputVerifyCodeFragment smsInputVerifyCodeFragment;
    /**
     * Set when a status-7 OneKeyRegsEvent arrives; onUserVerifyEvent uses it when no SMS verify
     * fragment is held.
     */
    private OneKeyRegsDialogFragment oneKeyRegsDialogFragment;


    /**
     * Written by step 19 from the event data and read by step 3, so a password step reached
     * through the terms page carries the code captured at step 19.
     */
    public String countryCallingCode; //国家代码

    /**
     * Intent extra key whose int value picks the first step posted by initFragment.
     */
    public static final String SWITCHSTEP = "switchStep";

    /**
     * A value of -1 means no step was requested, so initFragment shows SmsLoginFragment directly.
     */
    private int switchStep = -1;
    /**
     * When true, onDestroy posts a SmsLoginSuccessEvent, and status 5 of OneKeyRegsEvent finishes
     * the activity.
     */
    private boolean fromOutCall;
    private boolean fromOpenSDK;
    /**
     * Stored by doOneKeyRegisterOrLogin and read later by the dialogs and sendStartOneKeyEvent;
     * within this class mType is either "LOGIN" or "REGISTER".
     */
    private String mCountryCode;
    private String mType;
    /**
     * Set through the public setters and read by the confirm dialog, which compares the count with
     * 1 and 2 to decide whether to show the SIM picker.
     */
    private int mUsefulCardNum;
    private int mUsefulCardIndex;
    /**
     * Stays null until step 6 or registerComplete; onDestroy posts it, or posts a false event when
     * it is still null.
     */
    private SmsLoginSuccessEvent smsLoginSuccessEvent;
    /**
     * Filled by onLoginType and added to the statistics sent by registerComplete when it is not
     * empty.
     */
    private String login_type;
    /**
     * Built by step 19 as a step-3 event and replayed, or copied into a step-12 event, once the
     * register terms are accepted.
     */
    private UserSmsEvent setPswEvent;

    /**
     * Starts as V_REGS; the GOTOREGS extra or the go-to-register dialog overwrites it.
     */
    public String regs_source_type = StatisticsHelper.V_REGS;
    public String processToken;
    public String mobile;

    /**
     * initFragment does not use these; doOneKeyRegisterOrLogin turns its SIM check into one of
     * them before comparing, and step 19 passes the true string to the term page lookup.
     */
    private final String STRING_BOOLEAN_TRUE = "true";
    private final String STRING_BOOLEAN_FALSE = "false";

    @Override
    protected void setTitle(String title) {
        // Writes straight to the toolbar, so an empty string clears the visible title.
        mToolbar.setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: the fields read from the intent decide what initFragment posts or shows.
        initIntent();
        initView();
        initFragment();
    }

    @Override
    public void onDestroy() {
        // For an outside caller, the posted event is true only if step 6 or registerComplete ran;
        // any other way out reports false.
        super.onDestroy();
        if(fromOutCall){

            EventBus.getDefault().post(smsLoginSuccessEvent==null?new SmsLoginSuccessEvent(false):smsLoginSuccessEvent);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(SWITCHSTEP)) {
            switchStep = intent.getIntExtra(SWITCHSTEP, -1);
        }
        if (intent.hasExtra(FROM_OUT_CALL)) {
            fromOutCall = intent.getBooleanExtra(FROM_OUT_CALL, false);
        }
        if (intent.hasExtra(FROM_OUT_CALL)) {
            fromOutCall = intent.getBooleanExtra(FROM_OUT_CALL, false);
        }
        if (intent.hasExtra(FROM_OPEN_SDK)) {
            fromOpenSDK = intent.getBooleanExtra(FROM_OPEN_SDK, false);
        }
        if (intent.hasExtra(GOTOREGS)) {
            regs_source_type = intent.getStringExtra(GOTOREGS);
        }
    }


    private void initView() {
        // Sets the toolbar style; the close icon simply finishes the activity.
        setIsTitleCenterStyle(false);
        hideDivider();
        setTitle(getString(R.string.create_accoutn));
        setNavigationIcon(R.drawable.ic_back_close);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Swaps the close icon for a back arrow; the navigation click still finishes the activity.
     */
    public void setArrawDrawable() {
        mToolbar.setNavigationIcon(R.drawable.nx_color_back_arrow_normal);
    }

    private void initFragment() {
        // Step 13 from an outside caller runs a one-key login, so the toolbar title is cleared.
        if(fromOutCall && switchStep == 13){
            setTitle("");
            hideDrawableLeft();
        }

        // A requested step is routed through onUserSmsEvent rather than switched here; MAIN-mode
        // subscribers are called directly when the post comes from the main thread. For step 19
        // the token, mobile and country code come from the intent, and "from" is marked
        // "sms_regs".
        if (switchStep != -1) {
            UserSmsEvent event = new UserSmsEvent(switchStep);
            if (switchStep == 19 && getIntent().hasExtra("processToken")) {
                event.data.put("processToken", getIntent().getStringExtra("processToken"));
                event.data.put("mobile", getIntent().getStringExtra("mobile"));
                event.data.put("countryCallingCode", getIntent().getStringExtra("countryCallingCode"));
                event.data.put("from", "sms_regs");
            }
            EventBus.getDefault().post(event);
            return;
        }


        // Default path: with no requested step, the SMS login fragment is held for result
        // forwarding and shown.
        smsLoginFragment = SmsLoginFragment.newInstance(fromOpenSDK);
        //用来显示具体内容的fragment
        PasswordSetFragment.newInstance(new Bundle());
        CreateCodeFragment.newInstance(new Bundle());
        NoReceiveSmsFragment.newInstance();
        WhyOldAccountFragment.newInstance();
        ForgetPasswordFragment.newInstance();
        ForgetPassword2Fragment.newInstance();
        TelLoginVerifyFragment.newInstance();
        SmsUserInfoFragment.newInstance(new Bundle());
        switchFragment(smsLoginFragment);
    }


    /**
     * Replaces whatever fragment is in R.id.container without adding to the back stack, so back
     * press leaves the activity instead of returning to an earlier step.
     */
    private void switchFragment(Fragment targetFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, targetFragment)
                .commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The WEB_CODE/-1001 pair closes the whole flow; any other result goes to both held
        // fragments that are non-null.
        if(requestCode == WEB_CODE && -1001 == resultCode){
            finish();
            return;
        }
        if (smsLoginFragment != null) {
            smsLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (quickRegSetUserInfoFragment != null) {
            quickRegSetUserInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On agreement, when UCRuntimeEnvironment.sIsExp is set, the saved step-19 data is sent as
     * step 12 (user info); otherwise the saved step-3 event is replayed (password setup). A null
     * event or a refusal finishes the activity. If setPswEvent is null and sIsExp is unset,
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreeRegisterTerm(RegitserTermWebFragment.RegisterTermAgreeEvent event) {
        if (event != null && event.agree) {
            if (UCRuntimeEnvironment.sIsExp) {
                UserSmsEvent event2 = new UserSmsEvent(12);
                if (setPswEvent != null) {
                    event2.data.put("processToken", setPswEvent.data.get("processToken"));
                    event2.data.put("mobile", setPswEvent.data.get("mobile"));
                    event2.data.put("from", setPswEvent.data.get("from"));
                }
                EventBus.getDefault().post(event2);
            } else {
                if (setPswEvent != null) {
                    EventBus.getDefault().post(setPswEvent);
                }
            }
        } else {
            finish();
        }
    }



    /**
     * 处理切换fragment事件消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSmsEvent(UserSmsEvent event) {
        if (event == null) {
            return;
        }
        // Each event gets a fresh Bundle; the event's data map supplies the string values copied
        // into it.
        int switchType = event.switchStep;
        Bundle args = new Bundle();
        switch (switchType) {
            // Step 1 creates a new login fragment; it does not reuse or update smsLoginFragment.
            case 1:
                switchFragment(SmsLoginFragment.newInstance(fromOpenSDK));
                break;
            // Step 2 passes the token, mobile and country code from the event to the code creation
            // screen.
            case 2:
                args.putString("processToken", event.data.get("processToken"));
                args.putString("mobile", event.data.get("mobile"));
                args.putString("countryCallingCode", event.data.get("countryCallingCode"));
                switchFragment(CreateCodeFragment.newInstance(args));
                break;
            // Step 3 takes the country code from the field set by step 19, not from the event, so
            // it is null unless step 19 ran earlier.
            case 3:
                args.putString("countryCallingCode", countryCallingCode);
                args.putString("processToken", event.data.get("processToken"));
                args.putString("mobile", event.data.get("mobile"));
                switchFragment(PasswordSetFragment.newInstance(args));
                break;
            // 默认设置账号
            case 4:
                switchFragment(AccountSetFragment.newInstance());
                break;

            // Step 5 starts another activity by action string and leaves this one open underneath.
            case 5:
                Intent intent = new Intent("com.usercenter.action.activity.CLOUD_GUIDE");
                intent.putExtra("isFromRegister", true);
                startActivity(intent);
                break;

            // Step 6 records success before finishing so onDestroy reports true to an outside
            // caller.
            case 6:
                smsLoginSuccessEvent = new SmsLoginSuccessEvent(true);
                finish();
                break;

            // Step 7 starts one-key registration with an empty country code; step 13 starts
            // one-key login the same way.
            case 7:
                doOneKeyRegisterOrLogin("", "REGISTER");
                break;


            case 10:
                switchFragment(SmsVerifyCodeLoginFragment.newInstance());
                break;
            // Step 11 keeps a reference to the verify fragment for later second-verification
            // requests.
            case 11:
                args.putString("processToken", event.data.get("processToken"));
                args.putString("mobile", event.data.get("mobile"));
                args.putString("countryCallingCode", event.data.get("countryCallingCode"));
                smsInputVerifyCodeFragment = SmsInputVerifyCodeFragment.newInstance(args);
                switchFragment(smsInputVerifyCodeFragment);
                break;

            case 12:

                // Step 12 copies token, mobile and the "from" marker, which is "sms_regs" when it
                // comes through the terms page.
                args.putString("processToken", event.data.get("processToken"));
                args.putString("mobile", event.data.get("mobile"));
                args.putString("from", event.data.get("from"));
                switchFragment(SmsUserInfoFragment.newInstance(args));
                break;

            // Step 19 does not go to the password step yet: it saves a step-3 event and the
            // country code, then shows the register terms page and clears the title. The flow
            // continues in onAgreeRegisterTerm.
            case 19:
                setPswEvent = new UserSmsEvent(3);
                setPswEvent.data.put("processToken", event.data.get("processToken"));
                setPswEvent.data.put("mobile", event.data.get("mobile"));
                setPswEvent.data.put("from", event.data.get("from"));
                countryCallingCode = event.data.get("countryCallingCode");
                switchFragment(RegitserTermWebFragment.newInstance(ProtocolManager.getInstance().getShowRegisterTermPage(STRING_BOOLEAN_TRUE),
                        true));
                setTitle("");
                break;

            // Step 20 marks the source as "sms" and holds the fragment for result forwarding.
            case 20:
                args.putString("from", "sms");
                quickRegSetUserInfoFragment = QuickRegSetUserInfoFragment.newInstance(args);
                switchFragment(quickRegSetUserInfoFragment);
                break;
            // registerTime must be a decimal long string; Long.parseLong throws
            // NumberFormatException for a missing or non-numeric value.
            case 14:
                args.putString("userName", event.data.get("userName"));
                args.putLong("registerTime", Long.parseLong(event.data.get("registerTime")));
                args.putString("countryCallingCode", event.data.get("countryCallingCode"));
                args.putString("processToken", event.data.get("processToken"));
                args.putString("avatar", event.data.get("avatar"));
                args.putString("accountName", event.data.get("accountName"));
                args.putString("redirectUrl", event.data.get("redirectUrl"));
                args.putString("mobile", event.data.get("mobile"));
                // 将页面跳转到 UnbindMobileFragment
                switchFragment(UnbindMobileFragment.newInstance(args));
                break;

                //SmsFragment 中 海外分区一件注册切换
            case 15:
                // Step 15 switches to the foreign one-key login screen.
                switchFragment(SmsLoginForeignFragment.newInstance());
                break;

            // The foreign steps use the keys account, phoneCountryCode, type and nextStep instead
            // of mobile and countryCallingCode.
            case 16:
                Bundle bundle = new Bundle();
                bundle.putString("type", event.data.get("type"));
                bundle.putString("processToken", event.data.get("processToken"));
                bundle.putString("account",event.data.get("account"));
                bundle.putString("nextStep",event.data.get("nextStep"));
                bundle.putString("phoneCountryCode",event.data.get("phoneCountryCode"));
                switchFragment(SmsInputVerifyCodeForeignFragment.newInstance(bundle));
                break;

            // Step 17 leads to the foreign password screen with the same keys as step 16, minus
            // nextStep.
            case 17:
                Bundle bundle2 = new Bundle();
                bundle2.putString("processToken", event.data.get("processToken"));
                bundle2.putString("account", event.data.get("account"));
                bundle2.putString("phoneCountryCode", event.data.get("phoneCountryCode"));
                bundle2.putString("type", event.data.get("type"));
                switchFragment(PasswordSetForeignFragment.newInstance(bundle2));
                break;

            // Step 18 reuses the bundle variable declared in step 16, which is in scope across the
            // switch. It uses the same keys as step 14, and registerTime has the same parsing
            // rule.
            case 18:
                bundle = new Bundle();
                bundle.putString("userName", event.data.get("userName"));
                bundle.putLong("registerTime", Long.parseLong(event.data.get("registerTime")));
                bundle.putString("countryCallingCode", event.data.get("countryCallingCode"));
                bundle.putString("processToken", event.data.get("processToken"));
                bundle.putString("avatar", event.data.get("avatar"));
                bundle.putString("accountName", event.data.get("accountName"));
                bundle.putString("redirectUrl", event.data.get("redirectUrl"));
                bundle.putString("mobile", event.data.get("mobile"));
                switchFragment(UnbindMobileEmailFragment.newInstance(bundle));
                break;

            case 13:
                doOneKeyRegisterOrLogin("", "LOGIN");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginType(LoginTypeEvent recoveryTypeEvent){
        if(recoveryTypeEvent != null){
            login_type = recoveryTypeEvent.getLoginType();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent userLoginVerityEvent){
        if(userLoginVerityEvent == null){
            return;
        }
        if("loginVerify".equals(userLoginVerityEvent.verifyOperateType)){
            if(smsInputVerifyCodeFragment != null && !isFinishing()){
                smsInputVerifyCodeFragment.startSecordVerify(userLoginVerityEvent.processToken,userLoginVerityEvent.ticketNo);
            }else if(oneKeyRegsDialogFragment != null && !isFinishing() ){
                oneKeyRegsDialogFragment.startSecordVerify(userLoginVerityEvent.processToken,userLoginVerityEvent.ticketNo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyRegsEvent(OneKeyRegsEvent event){
        switch (event.status){
            case 6:
                doOneKeyRegisterOrLogin("", "REGISTER");
                break;
            case 5:
                if(fromOutCall && !isFinishing()){

                    finish();
                }
                break;
            case 2:
                sendOneMessageDialog();
                break;
            case 7:
                Object countryCode = event.data.get("countryCode");
                Object type = event.data.get("type");
                Bundle bundle = new Bundle();
                // A null country code becomes an empty string so the dialog fragment always
                // receives a value.
                bundle.putString("countryCode", countryCode != null ? countryCode.toString() : "");
                bundle.putString("type", type.toString());
                oneKeyRegsDialogFragment = OneKeyRegsDialogFragment.getInstance(bundle);
                if(!isFinishing()){
                    oneKeyRegsDialogFragment.show(getSupportFragmentManager(),"dialogFragment");
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void jumpToQuickRegister() {

    }

    @Override
    public void registerComplete() {
        smsLoginSuccessEvent = new SmsLoginSuccessEvent(true);
        if(!TextUtils.isEmpty(login_type)){

            new StatisticsHelper.StatBuilder().logTag("101").eventId("101101").putInfo("loginType",login_type).statistics();

        }
        finish();
    }


    /**
     * Stores the usable card count that the confirm dialog compares with 1 and 2.
     */
    public void setUsefulCardNum(int usefulCardIndex) {
        this.mUsefulCardNum = usefulCardIndex;
    }

    public int getUsefulCardNum() {
        return mUsefulCardNum;
    }

    /**
     * The slot used directly when exactly one card is usable.
     */
    public void setUsefulCardIndex(int usefulCardIndex) {
        this.mUsefulCardIndex = usefulCardIndex;
    }

    public int getUsefulCardIndex() {
        return mUsefulCardIndex;
    }

    @Override
    public void requestFail(int requestType, String data) {

    }

    @Override
    public void loginCheckUpSmsSuccess(OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse response) {

    }

    @Override
    public void loginCheckUpSmsFail(OnekeyRegCheckUpSimAvailProtocol.CheckUpSimError error) {
        NetErrorUtil.showErrorToast(getApplicationContext(), error.code, error.message);
    }


    @Override
    public void endRequest() {

    }


    @Override
    public void startRequest(boolean b, int requestType) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //开始一键注册或者登录
    protected void doOneKeyRegisterOrLogin(String countryCode, String type) {
        // Stored first because the confirm dialog, the SIM picker and sendStartOneKeyEvent read
        // these fields later, after user clicks.
        mCountryCode = countryCode;
        mType = type;
        // 4 表示未检测到可用的 SIM 卡
        if(STRING_BOOLEAN_TRUE.equals(DoubleSimHelper.initIsDoubleTelephone(mContext) != 4
                ? STRING_BOOLEAN_TRUE : STRING_BOOLEAN_FALSE)){
            // Any helper result other than 4 leads to the confirm dialog; 4 leads to the no-SIM
            // notice.
            sendOneMessageDialog();
        }else{
            showNoSimCardDialog();
        }
    }

    //没有sim卡提示dialog
    private void showNoSimCardDialog() {
        // Informational only: the positive button has no listener, so tapping it just closes the
        // dialog.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.uncheck_sim_card))
                .setMessage(getString(R.string.please_insert_sim_card))
                .setPositiveButton(R.string.i_have_know, null)
                .create();
        dialog.show();
    }

    //发送一条信息提示Dialog
    private void sendOneMessageDialog() {
        // The dialog cannot be cancelled; only its buttons close it, and the title depends on
        // whether mType is "LOGIN".
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(this);
        builder.setCancelable(false);
        builder.setIsHasTitle(true);
        if (mType.equals("LOGIN")) {
            builder.setTitle(getString(R.string.onekey_login_location_telphone));
        } else {
            builder.setTitle(getString(R.string.the_phone_onekey_regs));
        }
        builder.setMessage(getString(R.string.will_send_one_message));
        builder.setPositiveButton(getString(R.string.uc_confirm),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the helper returns 1, a single usable card is used directly, while
                        // two or any other count opens the picker. Any other helper result sends
                        // -1 as the slot.
                        if (1 == DoubleSimHelper.initIsDoubleTelephone(getApplicationContext())) {
                            if (mUsefulCardNum == 2) {
                                selectRegsPhone();
                            } else if (mUsefulCardNum == 1) {
                                sendStartOneKeyEvent(mUsefulCardIndex);
                            } else {
                                selectRegsPhone();
                            }
                        } else {
                            sendStartOneKeyEvent(-1);
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.safe_verification_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();

    }

    private void sendStartOneKeyEvent(int index) {
        // The slot is written to a static field before posting, so the one-key flow reads the
        // chosen card. The event then returns to onOneKeyRegsEvent as status 7.
        OneKeySmsLoginModel.SELECTED_SIM_INDEX = index;
        OneKeyRegsEvent event = new OneKeyRegsEvent(7);
        event.data.put("countryCode", mCountryCode);
        event.data.put("type", mType);
        EventBus.getDefault().post(event);
    }

    public List<SubscriptionInfo> getSimInfo() {
        // Returns null below API 22, without READ_PHONE_STATE, or when the subscription list is
        // null; it uses the application context from BaseApp.
        if (Build.VERSION.SDK_INT >= 22) { //首先声明判断，大于5.1才有
            if (ContextCompat.checkSelfPermission(BaseApp.mContext,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            List<SubscriptionInfo> telephoneSim = SubscriptionManager.from(BaseApp.mContext)
                    .getActiveSubscriptionInfoList();
            if (telephoneSim != null) {
                return telephoneSim;
            }
        }
        return null;
    }

    //显示检测到未登录未注册,并让用户选择哪个卡注册
    private void selectRegsPhone() {
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(this);
        builder.setCancelable(false);
        builder.setIsHasTitle(true);
        // This first title is always overwritten below by the LOGIN/REGISTER choice.
        builder.setTitle(getString(R.string.please_select_regs_phone));
        final PhoneSelDialogView phoneSelDialogView = new PhoneSelDialogView(this);
        if (mType.equals("LOGIN")) {
            builder.setTitle(getString(R.string.please_select_login_phone));
        } else {
            builder.setTitle(getString(R.string.please_select_regs_phone));
        }
        // The SIM list may be null, for example when the phone permission is missing.
        phoneSelDialogView.setOperatorsAndPhones(getSimInfo());
        builder.setView(phoneSelDialogView);
        builder.setPositiveButton(getString(R.string.uc_confirm),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog,
                                        int which) {
                        // The slot picked in the view is sent as the one-key SIM index.
                        sendStartOneKeyEvent(phoneSelDialogView.getSelectedIndex());
                    }
                });
        builder.setNegativeButton(getString(R.string.safe_verification_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }


    private void showHasLoginRecordDialog(boolean hasAccount, String mobileCode,
                                         String maskTelphone) {
        // With an account, the masked value goes through hideEmail with an empty prefix; otherwise
        // the country code and a space are prefixed to a hideMobile result.
        String title = hasAccount ? getString(R.string.uc_register_had_login_record1, "", Utilities.hideEmail(maskTelphone))
                : getString(R.string.uc_register_had_login_record1, mobileCode + " ", Utilities.hideMobile(maskTelphone));
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.goto_signin_soon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // Showing a dialog on a finishing activity is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //显示前往登录对话框
    public void showGotoLoginDialog(String mobileCode, String maskTelphone) {
        // The format string receives the country code and masked phone in that order. Confirming
        // opens the main login screen without parsing params and leaves this activity open.
        String title = String.format(getString(R.string.quick_goto_signin), mobileCode, maskTelphone);
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.goto_signin_soon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SmsLoginActivity.this, UserCenterLoginActivity.class);
                        intent.putExtra("EXTRA_KEY_PARSE_PARAMS", false);
                        startActivity(intent);
                    }
                })
                .create();
        dialog.show();
    }

    //提示去注册
    public void showGotoRegsDialog(String mobileCode, String maskTelphone, String processToken) {
        // Confirming logs a statistic, marks the source as login, and posts step 19 with the same
        // keys initFragment uses. This leads to the terms page and then the password or user-info
        // step.
        String title = String.format(getString(R.string.telphone_not_regs_and_goto_regs), mobileCode, maskTelphone);
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.onekey_goto_regs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000614").statistics();
                        regs_source_type = StatisticsHelper.V_LOGIN;
                        UserSmsEvent event2 = new UserSmsEvent(19);
                        event2.data.put("processToken", processToken);
                        event2.data.put("mobile", maskTelphone);
                        event2.data.put("countryCallingCode", mobileCode);
                        event2.data.put("from", "sms_regs");
                        EventBus.getDefault().post(event2);
                    }
                })
                .create();
        dialog.show();
    }

    private void loginDialog() {
        // All three options are made visible, and choosing any one only dismisses the dialog.
        OneKeyLoginDialog dialog = new OneKeyLoginDialog(this);
        dialog.isGoogleVisible(true);
        dialog.isOneKeyVisible(true);
        dialog.isGreenVisible(true);
        dialog.setOnekeyListener(new OneKeyLoginDialog.OnekeyListener() {
            @Override
            public void onekey(int type) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //注册失败弹窗
    private void regsFailDialog() {
        // Informational failure notice; the positive button just closes it.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.regs_fail))
                .setMessage(getString(R.string.send_mes_fail_please_input_telphone))
                .setPositiveButton(R.string.i_have_know, null)
                .create();
        dialog.show();
    }

    private void showProtocolDialog() {
        // Continuing posts step 12 with the saved step-19 data, like the sIsExp branch of
        // onAgreeRegisterTerm; cancel has no action.
        Dialog dialog = DialogCreator.createColorAlerDialog(this, R.string.dialog_title_regitser_term, null, R.string.regs_dialog_long_tips, false, true,
                R.string.dialog_regitser_term_btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserSmsEvent event2 = new UserSmsEvent(12);
                        if (setPswEvent != null) {
                            event2.data.put("processToken", setPswEvent.data.get("processToken"));
                            event2.data.put("mobile", setPswEvent.data.get("mobile"));
                            event2.data.put("from", setPswEvent.data.get("from"));
                        }
                        EventBus.getDefault().post(event2);
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void setpwdSuccess( CommonResponse<LoginResult> response) {

    }

    //检测是不是在欧盟地区
    private boolean checkIsWesternEurope(){
        // True only when UCRuntimeEnvironment.sIsExp is set and a non-null register config
        // requires instruction tips for the current region; a null config gives false.
        if(UCRuntimeEnvironment.sIsExp){
            RegisterConfigurationsProtocol.RegisterConfigResult registerConfigResult = RegisterConfigurationsProtocol.getRegisterConfig();
            if(registerConfigResult != null && registerConfigResult.needInstructionsTips(UCDeviceInfoUtil.getCurRegion())){
                return true;
            }
        }
        return false;
    }
    private void showTermDialog(String countryCode, final String type) {
        // The status-7 event is built first. In a region needing tips it is posted only after the
        // user continues, and cancel drops it. Unlike sendStartOneKeyEvent, this path leaves the
        // static SIM index unchanged.
        OneKeyRegsEvent event = new OneKeyRegsEvent(7);
        event.data.put("countryCode", countryCode);
        event.data.put("type", type);
        if(checkIsWesternEurope()){
            Dialog dialog = DialogCreator.createColorAlerDialog(this, R.string.dialog_title_regitser_term, null, R.string.dialog_message_regitser_term, false, true,
                    R.string.dialog_regitser_term_btn_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(event);
                        }
                    }, R.string.cancel, null);
            if (!isFinishing()) {
                dialog.show();
            }

        }else{
            EventBus.getDefault().post(event);
        }

    }

    public void hideDrawableLeft() {
    }

}
