/*
 * Routes startup work to whichever of the app's processes is running. initProcess first requires
 * stored privacy (CTA) consent, then starts background DUID init. It compares the current process
 * name with the package name and with the package name plus each known suffix, and calls the
 * matching callback on the injected proxy. The main, iot_plugin and ipc processes also refresh the
 * Wi-Fi vendor IE support flag in the background. Per-instance flags keep the ipc and push-service
 * callbacks from running twice. Exceptions are caught and printed rather than thrown.
 */
package com.heytap.smarthome;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ProcessInitializer {

    private static final String TAG = "IotApplication-ProcessInitializer";

    private static final String PROCESS_TAG_IOT_PLUGIN = ":iot_plugin";
    private static final String PROCESS_TAG_IPC = ":ipc";
    private static final String PROCESS_TAG_IPC_PLUGIN = ":ipc_plugin";
    private static final String PROCESS_TAG_UI_PLUGIN = ":uiplugin";
    private static final String PROCESS_TAG_UI_PLUGIN_REMOTE = ":uiplugin_remote";
    private static final String PROCESS_TAG_PUSH_SERVICE = ":pushservice";
    private static final String PROCESS_TAG_SIMPLE = ":simple";
    /**
     * Instance fields, not static: they only guard repeated initProcess calls on the same
     * initializer object.
     */
    private boolean mIsIpcInit = false;
    private boolean mIsPushServiceInit = false;

    /**
     * Receives every per-process callback. The constructor rejects null with a
     * NullPointerException, so it is never null here.
     */
    private final IProcessInitializeProxy initializeProxy;

    public ProcessInitializer(IProcessInitializeProxy proxy) {
        if (proxy == null) {
            throw new NullPointerException("ProcessInitializeProxy not is null.");
        }
        initializeProxy = proxy;
    }

    /**
     * Consent is checked again inside the background task, so DUID init is skipped if the stored
     * CTA permission is false when the task runs.
     */
    private void initOpenIdAsync(final Context iotApplication) {
        //仅仅是获取openID
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (PrefUtil.getPermissionCTA(iotApplication)) {
                    DeviceUtil.initDUID(iotApplication);
                }
            }
        });
    }

    /**
     * Only on a ColorOS ROM. The cached preference is applied at once, then confirmed on an IO
     * thread. The thread polls the busy state up to 5 times, sleeping 2000 ms after each busy
     * result. If all 5 checks are busy, that is about 10 s, and support ends up false; an idle
     * first check sets it true with no wait.
     */
    private void initVendorIESupport(Context context) {
        if (DeviceUtil.isColorOSRom()) {
            boolean supportVendorIE_R = PrefUtil.getRVendorIESupport();
            WifiVendorIEReceiveUtil.setSupportVendorIE(supportVendorIE_R);
            LogUtil.d(TAG, "init-supportVendorIE_R pref=" + supportVendorIE_R);
            Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Integer integer) throws Exception {
                            return new ObservableSource<String>() {
                                @Override
                                public void subscribe(Observer<? super String> observer) {
                                    boolean iotIsBusy = true;
                                    for (int i = 0; i < 5; i++) {
                                        iotIsBusy = VendorIEWifiManager.getInstance().iotConnectScanBusy();
                                        if (!iotIsBusy) {
                                            break;
                                        }
                                        try {
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The result is written both to the live flag and to the
                                    // preference, so the next startup's immediate value at the top
                                    // reflects this check.
                                    WifiVendorIEReceiveUtil.setSupportVendorIE(!iotIsBusy);
                                    LogUtil.d(TAG, "init-supportVendorIE_R busy=" + !iotIsBusy);
                                    PrefUtil.setRVendorIESupport(!iotIsBusy);
                                }
                            };
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe();

        }
    }

    /**
     * Joins the package name and a suffix, e.g. package "a.b" with ":ipc" gives "a.b:ipc", to
     * compare against the running process name.
     */
    private String mergeProcessName(Context context, String processSuffix) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.packageName + processSuffix;
    }

    /**
     * Without consent it returns before doing anything. After the gate ctaPass can only be true,
     * so every proxy callback receives true.
     */
    public void initProcess(Context context) {
        try {
            //未同意隐私协议时不做进程初始化
            boolean ctaPass;
            if (PrefUtil.getPermissionCTA(context)) {
                ctaPass = true;
            } else {
                LogUtil.v(TAG, "onCreate-ctaPass return");
                return;
            }

            initOpenIdAsync(context);
            String iotApplicationName = AppUtil.myProcessName(context);

            // The checks are separate ifs, but the package name and the seven suffixed names are
            // all distinct, so at most one branch matches a given process.
            if (context.getApplicationInfo().packageName.equals(iotApplicationName)) {
                initVendorIESupport(context);
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                LogUtil.d(TAG, "main context =" + AppUtil.getAppContext().toString());
                initializeProxy.onMainProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_IOT_PLUGIN).equals(iotApplicationName)) {
                initVendorIESupport(context);
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                LogUtil.d(TAG, "iot_plugin context =" + AppUtil.getAppContext().toString());
                initializeProxy.onIotPluginProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_IPC).equals(iotApplicationName)) {
                // A second call in the ipc process only logs and returns, so vendor IE and the ipc
                // callback run once per instance.
                if (mIsIpcInit) {
                    LogUtil.d(TAG, "reCreate-process=" + iotApplicationName);
                    return;
                }
                initVendorIESupport(context);
                mIsIpcInit = true;
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                initializeProxy.onIpcProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_IPC_PLUGIN).equals(iotApplicationName)) {
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                initializeProxy.onIpcPluginProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_UI_PLUGIN).equals(iotApplicationName)) {
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                initializeProxy.onHeyPluginProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_UI_PLUGIN_REMOTE).equals(iotApplicationName)) {
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                initializeProxy.onHeyPluginRemoteProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_PUSH_SERVICE).equals(iotApplicationName)) {
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                // The log line comes before the guard, so a repeated call still logs but does not
                // call the proxy again.
                if (mIsPushServiceInit) {
                    return;
                }
                mIsPushServiceInit = true;
                initializeProxy.onPushServiceProcessCreate(ctaPass);
            }

            if (mergeProcessName(context, PROCESS_TAG_SIMPLE).equals(iotApplicationName)) {
                LogUtil.d(TAG, "onCreate-process=" + iotApplicationName);
                initializeProxy.onSimpleProcessCreate(ctaPass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback per process kind. Each receives the consent flag that initProcess checked.
     */
    public interface IProcessInitializeProxy {
        void onMainProcessCreate(boolean ctaIsPass);

        void onIotPluginProcessCreate(boolean ctaIsPass);

        void onIpcProcessCreate(boolean ctaIsPass);

        void onIpcPluginProcessCreate(boolean ctaIsPass);

        void onHeyPluginProcessCreate(boolean ctaIsPass);

        void onHeyPluginRemoteProcessCreate(boolean ctaIsPass);

        void onPushServiceProcessCreate(boolean ctaIsPass);

        void onSimpleProcessCreate(boolean ctaIsPass);
    }
}
