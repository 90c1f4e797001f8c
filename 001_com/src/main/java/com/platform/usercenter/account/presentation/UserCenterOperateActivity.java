/*
 * Abstract base activity for account operation screens. On create it sets the layout and copies
 * intent extras into the account repository as entry flags. For SDK callers it forces simple mode
 * and keeps a Messenger, and the notify methods use it to send login or register outcomes back as
 * Message objects carrying a UserEntity. bindScreenPassIfNeeded can ask the server whether a
 * lock-screen password must be bound before it hands off to the notifyUpdate hook that subclasses
 * override.
 */
package com.platform.usercenter.account.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.domain.repository.AccountDataSource;
import com.platform.usercenter.account.mock.AccountInjection;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.domain.interactor.screenpass.BindScreenPassManager;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.eventbus.GoogleTypeEvent;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.ui.IMVPCallback;
import com.platform.usercenter.support.ui.IRequestTaskCallback;
import com.platform.usercenter.support.webview.NewConstants;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.KeyguardUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class UserCenterOperateActivity extends BaseToolbarActivity implements IMVPCallback {
    public static final String KEY_EXTRA_ISEMAIL_FROM_REGISTER_ERROR = "EXTRA_ISEMAIL_FROM_REGISTER_ERROR";
    public static final String KEY_EXTRA_LOGINNAME_FROM_REGISTER_ERROR = "EXTRA_LOGINNAME_FROM_REGISTER_ERROR";
    public static final int REQUEST_CODE_REGISTER = 10;
    public static final int RESULT_CODE_NEED_LOGIN_GUIDE = 61;
    /**
     * notifyLoginSuccess and notifyRegisterSuccess read the username and token from this entity
     * with no null check, so it must be set before either is called.
     */
    protected UserEntity mUserEntity;
    /**
     * Read from the intent only for SDK callers; every notify method does nothing while this is
     * null.
     */
    protected Messenger mRemoteCallback;
    /**
     * Holds the process token from the screen-pass bind check while verification is pending; it is
     * reset to null on each path that finishes without waiting.
     */
    protected String mProcessToken;

    protected AccountDataSource mAccoutRepository;

    /**
     * Static, so one value is shared by every instance and outlives the activity; it is only
     * updated when intent parameters are parsed.
     */
    public static boolean isOneplus = false;

    /**
     * Does not start an activity itself; it only posts a GoogleTypeEvent carrying "1" to the
     * default EventBus, so the jump is made by whichever subscriber handles that event.
     */
    public static void jumpLoginPage(Activity activity) {
        EventBus.getDefault().post(new GoogleTypeEvent("1"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.activity_user_center_operate);
        parseIntentParams();
    }

    private void parseIntentParams() {
        // Fetched before the parse check, so the repository is non-null even when parsing is
        // turned off; bindScreenPassIfNeeded relies on it.
        mAccoutRepository = AccountInjection.provideRepository();
        // Defaults to true, so intents without this extra are parsed; passing false leaves the
        // repository flags and isOneplus as they were.
        boolean parse = getIntent().getBooleanExtra("EXTRA_KEY_PARSE_PARAMS", true);
        if (parse) {
            isOneplus = getIntent().getBooleanExtra("extra_is_show_opnlues_key", false);
            // The same guide extra feeds both simple mode and the from-boot-guide flag; for SDK
            // callers simple mode is overwritten to true a few lines below, so this order matters.
            mAccoutRepository.setSimpleMode(getIntent().getBooleanExtra("extra_activity_from_guide_key", false));
            mAccoutRepository.setBootGuideNextAction(getIntent().getStringExtra("extra_action_bootguide_next_page_key"));
            mAccoutRepository.setFromBootGuide(getIntent().getBooleanExtra("extra_activity_from_guide_key", false));
            mAccoutRepository.setFromOutApp(getIntent().getBooleanExtra("extra_activity_from_outapp_key", false));
            mAccoutRepository.setFromSDK(getIntent().getBooleanExtra("extra_activity_from_sdk_key", false));
            // The VIP flag comes from the intent action rather than from an extra.
            mAccoutRepository.setFromVip(UCHeyTapConstantProvider.isActionFlavor(getIntent().getAction(), NewConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY, "com.usercenter.action.activity.vip.login"));
            if (mAccoutRepository.isFromSDK()) {
                mAccoutRepository.setSimpleMode(true);
                mRemoteCallback = getIntent().getParcelableExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER");
            }
            // May be null; the same string goes to statistics and to the global request-package
            // holder.
            String appInfoStr = getIntent().getStringExtra("extra_action_appinfo_key");
            startStatisticSource(appInfoStr);
            GlobalReqPackageManager.getInstance().setReqAppInfo(appInfoStr);
        }
    }

    /**
     * A null or empty string reports the package as "none". Otherwise the string is parsed with
     * AppInfo.fromJson and its packageName is logged under the package-type key with tag "101".
     */
    public void startStatisticSource(String appStr) {
        String packageName = "none";
        if (!TextUtils.isEmpty(appStr)) {
            AppInfo app = AppInfo.fromJson(appStr);
            packageName = app.packageName;
        }
        new StatisticsHelper.StatBuilder().logTag("101").eventId("10106000501").
                putInfo(StatisticsHelper.K_PACKAGE_TYPE, packageName).statistics();
    }

    /**
     * Sends a message with what 40001000 whose entity holds code 30001001, "success", and the
     * username and token. It then broadcasts an equal entity locally.
     */
    protected void notifyLoginSuccess() {
        if (mRemoteCallback != null) {
            try {
                Message msg = Message.obtain(null, 40001000);
                msg.obj = new UserEntity(30001001,
                        "success",
                        mUserEntity.getUsername(),
                        mUserEntity.getAuthToken());
                mRemoteCallback.send(msg);
                // 同时在本地广播登录结果
                UserEntity userEntity = new UserEntity(30001001,
                        "success",
                        mUserEntity.getUsername(),
                        mUserEntity.getAuthToken());
                // The local broadcast sits in the same try block and behind the null check, so it
                // is skipped when there is no messenger or when send throws.
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                Intent intent =  new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
                intent.putExtra("EXTRA_RESULT_ACCOUNT_ENTITY", userEntity);
                mLocalBroadcastManager.sendBroadcast(intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports code 30004001 as a failure. finish only runs after a successful send, so with no
     * messenger, or on a RemoteException, the activity stays open.
     */
    protected void switchOneplus() {
        if (mRemoteCallback != null) {
            try {
                Message msg = Message.obtain(null, 30004001);
                msg.obj = new UserEntity(30004001,
                        "failed",
                        "", "");
                mRemoteCallback.send(msg);
                finish();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same what value as login success; the outcome is told apart only by entity code
     * 30001002 and the empty name and token.
     */
    protected void notifyLoginFail() {
        if (mRemoteCallback != null) {
            try {
                Message msg = Message.obtain(null, 40001000);
                msg.obj = new UserEntity(30001002,
                        "failed",
                        "", "");
                mRemoteCallback.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Register results use what 30001000 with the same success and failure codes as login, and no
     * local broadcast is sent.
     */
    protected void notifyRegisterSuccess() {
        if (mRemoteCallback != null) {
            try {
                Message msg = Message.obtain(null, 30001000);
                msg.obj = new UserEntity(30001001,
                        "success",
                        mUserEntity.getUsername(),
                        mUserEntity.getAuthToken());
                mRemoteCallback.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    protected void notifyRegisterFail() {
        if (mRemoteCallback != null) {
            try {
                Message msg = Message.obtain(null, 30001000);
                msg.obj = new UserEntity(30001002,
                        "failed",
                        "", "");
                mRemoteCallback.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook for subclasses. It is the end point of bindScreenPassIfNeeded on every path
     * except the one that waits for screen-pass verification.
     */
    protected void notifyUpdate(UserEntity userEntity) {

    }

    /**
     * SDK callers skip the check. Otherwise the server is asked whether the account needs a
     * screen-pass binding, and notifyUpdate is called once the answer needs no further user
     * action.
     */
    protected void bindScreenPassIfNeeded(final UserEntity userEntity, final Activity activity) {
        if (mAccoutRepository.isFromSDK()) {
            notifyUpdate(userEntity);
            return;
        }

        // Applies only when the ROM version code is 10 or higher, or the OS is Android Q or newer;
        // older systems go straight to notifyUpdate.
        if (UCRuntimeEnvironment.mRomVersionCode >= 10 || Version.hasQ()) {
            final DBAccountEntity accountInfo = mAccoutRepository.getAccountEntity();

            // Without a stored account or auth token the check cannot be made, so the flow
            // continues as if nothing had to be bound.
            if (accountInfo == null || TextUtils.isEmpty(accountInfo.authToken)) {
                UCLogUtil.e("authToken is null");
                notifyUpdate(userEntity);
                return;
            }

            IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback = new IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {

                @Override
                public void onResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> commResponse) {
                    // A null, unsuccessful or empty response is treated as nothing to bind.
                    if (commResponse == null || !commResponse.isSuccess() || commResponse.data == null) {
                        mProcessToken = null;
                        notifyUpdate(userEntity);
                        return;
                    }

                    mProcessToken = commResponse.data.processToken;
                    String binded = commResponse.data.binded;
                    String desc = getString(R.string.uc_verify_screen_pass_tips1);
                    // Stays false for any binded value other than "tobind", so already-bound or
                    // unrecognised states finish at once.
                    boolean isInterrupt = false;

                    // 需要绑定时先校验锁屏密码，校验页已打开则等待其结果
                    if ("tobind".equals(binded)) {
                        isInterrupt = KeyguardUtils.verifyScreenPass(activity, desc);
                    }

                    // When verification was started, mProcessToken is kept and notifyUpdate is not
                    // called here.
                    if (!isInterrupt) {
                        mProcessToken = null;
                        notifyUpdate(userEntity);
                    }
                }
            };

            // The callback runs with the server result for the "BIND_SCREEN_PASS" check.
            BindScreenPassManager.getInstance().checkBind(accountInfo.authToken, "BIND_SCREEN_PASS", callback);
        } else {
            notifyUpdate(userEntity);
        }
    }

    @Override
    public void startRequest(boolean dismiss, int loadingMsg) {
        showLoadingDialog(dismiss, loadingMsg);
    }

    /**
     * The message text is dropped; only the fail type is passed to clientFailStatus.
     */
    @Override
    public void requestFail(int failType, String msg) {
        clientFailStatus(failType);
    }

    @Override
    public void endRequest() {
        hideLoadingDialog();
    }
}
