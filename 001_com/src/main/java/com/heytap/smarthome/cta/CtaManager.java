/*
 * Gates entry to features behind a consent (CTA) screen kept in a lazily created singleton. If
 * consent is already saved and nothing else is needed, the caller's callback runs at once, or
 * after a quick-app version request. Otherwise CtaDialogActivity is started and the callback is
 * queued weakly in mRefListCallback. A later onConfirm(Activity) runs every live queued callback
 * and clears the queue; if none was alive, it opens the backup jump stored by setJumpBackup. The
 * fields are shared, so overlapping showCta calls overwrite each other's enter id, package and
 * callback.
 */
package com.heytap.smarthome.cta;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.domain.net.entity.ConfigNetType;
import com.heytap.smarthome.domain.net.local.RequestQuickAppVersionTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.util.RuntimePermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe:CTA的管理类
 */
public class CtaManager implements CtaCallback {

    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a reference to a partly constructed manager.
     */
    private static volatile CtaManager mInstance;
    /**
     * Callback of the latest device-style showCta, held weakly so the manager does not keep the
     * caller alive; the quick-app listener reads it after the asynchronous request returns.
     */
    private WeakReference<CtaCallback> mRefCtaCallback;
    private String mEnterId;
    /**
     * Callbacks waiting for consent. Because this is a CopyOnWriteArrayList, onConfirm iterates a
     * snapshot, so adding to it while callbacks run cannot throw ConcurrentModificationException.
     */
    private List<WeakReference<CtaCallback>> mRefListCallback = new CopyOnWriteArrayList<WeakReference<CtaCallback>>();
    /**
     * This field, mPkgName and mManufactureCode are written by the device showCta and read back by
     * mQuickAppRequestListener to fill the dialog intent.
     */
    private int mConfigNetWorkType;
    private String mPkgName;
    private String mManufactureCode;
    private int mJumpType; // 跳转到SDK的类型
    private String mPluginPackage; // 要跳转到的插件包名
    private String mJumpData; //原始跳转连接
    private String mJumpPushNoSptData; //原始跳转连接
    private String mJumpFromWhere;//跳转上报id
    /**
     * 记录有没有处理跳转
     */
    private boolean mIsHandledJump = true;
    /**
     * 插件跳转时带给CTA页面的pid
     */
    public String mPid;

    /**
     * 卡片跳转位置
     */
    public int mCardJumpLocation;

    public int getCardJumpLocation() {
        return mCardJumpLocation;
    }

    public void setCardJumpLocation(int cardJumpLocation) {
        this.mCardJumpLocation = cardJumpLocation;
    }

    /**
     * Stores the fallback jump that onConfirm(Activity) opens when no queued callback is alive to
     * handle the confirmation.
     */
    public void setJumpBackup(String originData,String jumpPushNoSptData,String previousFrom) {
        this.mJumpData = originData;
        this.mJumpPushNoSptData = jumpPushNoSptData;
        this.mJumpFromWhere = previousFrom;
    }


    public String getPid() {
        return mPid;
    }

    /**
     * The value is only put into the dialog intent by the device showCta, and only when jumpType
     * is 8.
     */
    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    /**
     * Double-checked locking: the first null test skips the lock on later calls, and the second
     * stops two threads that both passed the first test from each creating an instance.
     */
    public static CtaManager getInstance() {
        if (mInstance == null) {
            synchronized (CtaManager.class) {
                if (mInstance == null) {
                    mInstance = new CtaManager();
                }
            }

        }
        return mInstance;
    }

    private CtaManager() {
    }


    //通知回调，若没有回调处理跳转，则直接执行备份的跳转
    public void onConfirm(Activity activity) {
        // Cleared so that onConfirm() can report, by setting it back to true, whether any live
        // callback actually ran.
        mIsHandledJump = false;
        onConfirm();
        // Example: two callbacks were queued but both owners have been garbage collected, so the
        // flag stays false; with mJumpData non-empty, MainJumpUtil opens the stored jump instead.
        if (!mIsHandledJump) {
            if (!TextUtils.isEmpty(mJumpData) || !TextUtils.isEmpty(mJumpPushNoSptData)) {
                MainJumpUtil.jumpUrlNoCta(activity, mJumpData, mJumpPushNoSptData, mJumpFromWhere);
            }
        }
        // Only mJumpData is reset here; the push data and source id stay until the next
        // setJumpBackup call.
        mJumpData = null;
        // Restored to the default true, so the flag only carries meaning while this method runs.
        mIsHandledJump = true;
    }

    /**
     * 快应用的网络请求回调
     */
    private TransactionUIListener<Boolean> mQuickAppRequestListener = new TransactionUIListener<Boolean>() {
        @Override
        protected void onTransactionSuccessUI(int requestId, int tranType, int transId, Boolean isAllow) {
            // true means the dialog must still be shown, this time with the SDK check forced on;
            // false means the callback can run directly.
            if (isAllow) {
                if (mRefCtaCallback == null) {
                    return;
                }
                // With an empty package or manufacturer code the method returns without showing
                // the dialog and without calling the callback.
                if (TextUtils.isEmpty(mPkgName) || TextUtils.isEmpty(mManufactureCode)) {
                    return;
                }
                // Queued before the activity starts so that a later onConfirm finds it.
                mRefListCallback.add(mRefCtaCallback);
                // Started from the application context rather than an Activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is added below.
                Intent intent = new Intent(AppUtil.getAppContext(), CtaDialogActivity.class);
                intent.putExtra("CtaDialogActivity.needCheckSdk", true);
                intent.putExtra("CtaDialogActivity.pkgName", mPkgName);
                intent.putExtra("CtaDialogActivity.manufactureCode", mManufactureCode);
                intent.putExtra("CtaDialogActivity.configNetType", mConfigNetWorkType);
                intent.putExtra("CtaDialogActivity.enterid", mEnterId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                AppUtil.getAppContext().startActivity(intent);

                EventNotify.getInstance().broadcastState(512);
            } else {
                // No dialog is needed: the launch is recorded and the callback is called directly,
                // bypassing the queue.
                StatisTool.doLaunch(mEnterId);
                if (mRefCtaCallback != null) {
                    CtaCallback ctaCallback = mRefCtaCallback.get();
                    if (ctaCallback != null) {
                        ctaCallback.onConfirm();
                    }
                }
            }
        }
    };

    /**
     * Returns true only when the package is non-empty, SdkManager reports that it needs an SDK,
     * and no SDK config is stored for it yet; each other case logs and returns false.
     */
    public boolean needCheckSdk(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.e("CtaDialogActivity", "needCheckSdk pkgName null");
            return false;
        }
        if (!SdkManager.getInstance().isNeedSdk(pkgName)) {
            LogUtil.d("CtaDialogActivity", "no SDK, so noNeedDown");
            return false;
        }
        // 获取已下载的SDK配置信息
        if (SdkManager.getInstance().getSdkConfig(pkgName) != null) {
            LogUtil.d("CtaDialogActivity", "sdkConfig not null, so noNeedDown");
            return false;
        }

        return true;
    }

    public void showCta(Context context, String enterId, boolean needH5Plugin, CtaCallback callback) {
        mEnterId = enterId;
        //判断是否弹出CTA
        if (!needH5Plugin && PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
            //CTA已同意，直接回调
            StatisTool.doLaunch(mEnterId);
            // On this path callback must not be null, because it is called directly rather than
            // queued.
            callback.onConfirm();
        } else {
            if (callback != null) {
                // A null callback still shows the dialog, but nothing will be notified on
                // confirmation.
                mRefListCallback.add(new WeakReference<CtaCallback>(callback));
            }
            Intent intent = new Intent(context, CtaDialogActivity.class);
            intent.putExtra("CtaDialogActivity.enterid", enterId);
            intent.putExtra("CtaDialogActivity.needH5Plugin", needH5Plugin);
            //不是activity上下文的需要加FLAG_ACTIVITY_NEW_TASK
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }

    }

    public void showCta(Context context, String enterId, int type, String pkgName, String manufactuerCode, int jumpType, String pluginPackage, String deviceId, String deviceName, String ownType, CtaCallback callback) {
        mEnterId = enterId;
        mRefCtaCallback = new WeakReference<>(callback);
        mConfigNetWorkType = type;
        mPkgName = pkgName;
        mManufactureCode = manufactuerCode;
        mJumpType = jumpType;
        mPluginPackage = pluginPackage;
        boolean needCheckSdk;
        // 跳转插件时总是弹出CTA页面
        boolean isPluginJump;
        // jumpType 8 is handled as a plugin jump, which always shows the dialog; its SDK check
        // comes from the plugin package rather than pkgName.
        if (jumpType == 8) {
            needCheckSdk = SdkManager.getInstance().isPluginNeedCheckSdk(mPluginPackage);
            isPluginJump = true;
        } else {
            needCheckSdk = needCheckSdk(pkgName);
            isPluginJump = false;
        }
        // The dialog is skipped only if this is not a plugin jump, no SDK check is needed and
        // consent is saved. A Bluetooth type must also have the adapter on and GPS open, and then
        // needs jumpType 1, an API level below S, or checkNearbyPermissions returning false.
        // Short-circuit evaluation means the adapter is only read for the Bluetooth type. Example:
        // Bluetooth, adapter and GPS on, jumpType 2, API S, checkNearbyPermissions true gives the
        // dialog.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        //判断是否弹出CTA
        if (!isPluginJump && !needCheckSdk && PrefUtil.getPermissionCTA(AppUtil.getAppContext())
                && (type != ConfigNetType.TYPE_BLUETOOTH || (adapter.isEnabled() && WifiUtil.isGpsOpen(AppUtil.getAppContext())))
                && (type != ConfigNetType.TYPE_BLUETOOTH || jumpType == 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !RuntimePermissionUtil.checkNearbyPermissions(context))) {
            //不需要弹出CTA时，直接联网判断是不是快应用
            RequestQuickAppVersionTransaction.extractQuickApp(mQuickAppRequestListener);
        } else {
            if (callback != null) {
                // The same WeakReference object as mRefCtaCallback is queued, so both paths point
                // at one reference.
                mRefListCallback.add(mRefCtaCallback);
            }
            Intent intent = new Intent(context, CtaDialogActivity.class);
            intent.putExtra("CtaDialogActivity.needCheckSdk", needCheckSdk);
            intent.putExtra("CtaDialogActivity.pkgName", pkgName);
            intent.putExtra("CtaDialogActivity.manufactureCode", manufactuerCode);
            intent.putExtra("CtaDialogActivity.configNetType", type);
            intent.putExtra("CtaDialogActivity.enterid", enterId);
            intent.putExtra("CtaDialogActivity.jumpType", mJumpType);
            intent.putExtra("CtaDialogActivity.pluginPackage", mPluginPackage);
            intent.putExtra("CtaDialogActivity.deviceId", deviceId);
            intent.putExtra("CtaDialogActivity.deviceName", deviceName);
            intent.putExtra("CtaDialogActivity.ownType", ownType);
            // The pid is forwarded only for plugin jumps that have a non-empty pid.
            if (mJumpType == 8 && !TextUtils.isEmpty(getPid())) {
                intent.putExtra("CtaDialogActivity.pid", getPid());
            }
            if (!(context instanceof Activity)) { //不是activity上下文的需要加FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

            // The same state broadcast that the quick-app listener sends when it opens the dialog.
            EventNotify.getInstance().broadcastState(512);
        }
    }


    /**
     * Runs each queued callback whose referent is still alive, marks the jump as handled, then
     * clears the whole list so no callback fires twice. Collected references are dropped with it,
     * and a callback queued while this loop runs is removed by the clear without being called.
     */
    @Override
    public void onConfirm() {
        if (!ListUtils.isNullOrEmpty(mRefListCallback)) {
            for (WeakReference<CtaCallback> callbackRef : mRefListCallback) {
                CtaCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onConfirm();
                    mIsHandledJump = true;
                }
            }
            mRefListCallback.clear();
        }
    }

}
