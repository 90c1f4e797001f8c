/*
 * Keeps one shared connection to IPCProcessService, which runs in another process, and tracks
 * whether the plugin it needs is ready. init stores the listener weakly, bindService starts an
 * asynchronous bind, and onServiceConnected registers the callback stub, tells the listener and
 * flushes queued actions. pluginDownLoad stores the jump data and then either reports the plugin
 * as ready or runs a cloud check that may download it through IpcCloudDeviceCheckPluginListener.
 * doAction forwards a call only once the service is bound and the plugin is ready; otherwise it
 * queues the call in mCacheRetryDoAction. unBindService resets this state, so init must be called
 * again afterwards.
 */
package com.heytap.smarthome.core.manager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.process.ipc.IPCProcessService;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.process.aidl.GetHostMethodBack;
import com.heytap.smarthome.process.aidl.ProcessServiceCall;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * IPC 进程管理类
 *
 * @name AppIpcProcessManager
 */
public class AppIpcProcessManager implements ProcessInterface {

    private static final String TAG = "AppIpcProcessManager";
    /**
     * Used as the intent action; setClass also names IPCProcessService, so the bind targets that
     * class.
     */
    private static String EXT_SERVICE_ACTION_IPC = "com.heytap.smarthome.heyplugin.ipc.service";
    private static AppIpcProcessManager instance;
    private ProcessServiceCall mProcessServiceCall;
    private H5CloudDeviceController mCloudDeviceController;
    private int mJumpType;
    private StateMachine mStateMachine = StateMachine.STATE_ANY;

    /**
     * Every caller gets the same instance, so all binding, download and queue state below is
     * shared process-wide.
     */
    public static AppIpcProcessManager getInstance() {
        if (instance == null) {
            synchronized (AppIpcProcessManager.class) {
                if (instance == null) {
                    instance = new AppIpcProcessManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set in onServiceConnected and cleared only in unBindService; a disconnect leaves it true.
     */
    private boolean mIsBound = false;
    /**
     * Filled from a "process_pid"/"success" callback, where the pid arrives in the state argument;
     * -1 means no pid is known yet.
     */
    private int mRemoteProcessPid = -1;                                      //远程进程的pid
    /**
     * Gate for forwarding actions; it becomes true after a cloud check or download succeeds, in
     * the direct-success branch, or through setDownLoadSuccess.
     */
    private boolean mDownLoadSuccess = false;
    private boolean mFormAuthorization = false;
    /**
     * Stops overlapping bind requests; cleared on connect, on disconnect, or when the
     * already-bound path reports at once.
     */
    private boolean mBinding = false;
    private String mPluginPackageName;
    private List<RetryDate> mCacheRetryDoAction = new ArrayList<>();
    private IpcCloudDeviceCheckPluginListener mIpcCloudDeviceCheckPluginListener;
    /**
     * Held weakly, so this singleton does not keep the listener alive; every use checks get() for
     * null.
     */
    private WeakReference<ProcessCommandListener> mProcessCommandRef;


    @Override
    public void init(ProcessCommandListener listener) {
        // Replaces any earlier listener; the list is rebuilt because unBindService sets it to
        // null.
        mProcessCommandRef = new WeakReference<>(listener);

        if (mCacheRetryDoAction == null) {
            mCacheRetryDoAction = new ArrayList<>();
        }

    }

    @Override
    public void bindService() {
        LogUtil.d(TAG, "bindService: IPC process"
                + "  mIsBound = " + mIsBound
        );

        if (mBinding) {
            return;
        }
        mBinding = true;

        if (!mIsBound) {
            LogUtil.d(TAG, "new call bindService: ");
            Intent intent = new Intent(EXT_SERVICE_ACTION_IPC);
            intent.setClass(AppUtil.getAppContext(), IPCProcessService.class);
            // BIND_AUTO_CREATE starts the service if needed; the result comes later, in
            // mServiceConnection.
            AppUtil.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);  //跨进程绑定服务
        } else if (mProcessServiceCall != null && mProcessCommandRef != null && mProcessCommandRef.get() != null) {
            mProcessCommandRef.get().processBound();
            mBinding = false;
            LogUtil.d(TAG, "processBound: ");
        }

        // Built once per bind cycle and reused until unBindService clears it; callBindSuccess
        // registers it only if it exists.
        if (processServiceCallBackAidl == null) {
            processServiceCallBackAidl = new ProcessServiceCallBack.Stub() {
                @Override
                public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws RemoteException {
                    LogUtil.d(TAG, "AppIpcProcessManager" +
                            "app receive: state = " + state + " cmd = " + cmd + " cmdBackStr = " + cmdBackStr);
                    // Only this command and result pair is treated as a pid report; every callback
                    // is still forwarded to the listener.
                    if ("process_pid".equals(cmd) && "success".equals(cmdBackStr)) {
                        mRemoteProcessPid = state;
                    }

                    if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                        mProcessCommandRef.get().processCallback(state, cmd, cmdBackStr);
                    }
                }
            };
        }

    }

    private ProcessServiceCallBack processServiceCallBackAidl;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder as a proxy for calls into the service process.
            mProcessServiceCall = ProcessServiceCall.Stub.asInterface(service);
            mIsBound = true;
            LogUtil.d(TAG, "onServiceConnected: ");
            if (mProcessServiceCall != null) {
                callBindSuccess();
            }
            // Flushing queued actions here covers the case where the plugin became ready before
            // the bind finished.
            mBinding = false;

            //绑定成功后发送缓存的 Action
            protectActionSend();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "onServiceDisconnected: ");
            // Only the bind guard is reset; the stale proxy and mIsBound stay set.
            mBinding = false;
        }
    };

    /**
     * Registers the shared stub so the remote process can push events to processCallBack, then
     * notifies the listener; a RemoteException is only printed and does not stop that
     * notification.
     */
    public void callBindSuccess() {
        LogUtil.d(TAG, "callBindSuccess: ");
        try {
            if (mProcessServiceCall != null && processServiceCallBackAidl != null) {
                mProcessServiceCall.registerRemoteCallBack(processServiceCallBackAidl);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
            mProcessCommandRef.get().processBindSuccess();
        }
    }

    /**
     * Runs from both onServiceConnected and nextCloudDeviceNoNeedDownload, so whichever of bind
     * and download finishes second sends the queue. Each entry is posted to the main looper with a
     * 5 ms delay, and the list is cleared right after posting. Each runnable keeps its own entry,
     * and because doAction checks the gate again, an entry is queued again if the state changed
     * before it runs.
     */
    @SuppressLint("LongLogTag")
    public void protectActionSend() {
        if (mCacheRetryDoAction != null
                && mCacheRetryDoAction.size() > 0
                && mProcessServiceCall != null
                && mIsBound && mDownLoadSuccess) {

            for (RetryDate retryDoAction : mCacheRetryDoAction) {
                LogUtil.d(TAG, "protectActionSend: " + "Action" + "保护发送 RetryDoAction = " + retryDoAction.toString());

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty stored package name falls back to mPluginPackageName as it
                            // stands when the runnable runs.
                            doAction(TextUtils.isEmpty(retryDoAction.pkgName) ? mPluginPackageName : retryDoAction.pkgName, retryDoAction.json, retryDoAction.callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5);

            }

            mCacheRetryDoAction.clear();
        }
    }

    /**
     * Takes results from H5CloudDeviceController, updates the shared download state and passes
     * each outcome on to the process command listener.
     */
    public class IpcCloudDeviceCheckPluginListener implements H5CloudDeviceController.H5CloudDeviceCheckPluginListener {

        private SdkDownloadController mSdkDownloadController;

        @Override
        public void nextCloudDeviceNoNeedDownload(String pluginPackageName) {
            // Set before protectActionSend, whose gate requires it.
            mDownLoadSuccess = true;
            mPluginPackageName = pluginPackageName;   //云服务器下载获取

            protectActionSend();

            LogUtil.d(TAG, "nextCloudDeviceNoNeedDownload: pluginPackageName = " + pluginPackageName);
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().pluginDownloadSuccess(pluginPackageName);
            }

        }

        @Override
        public void nextCloudDevicePluginDownload(PluginResponseWrapper responseWrapper) {
            LogUtil.d(TAG, "nextCloudDevicePluginDownload: ");
            // A new controller for each request; success goes through the outer listener field, so
            // after unBindService sets that field to null, a late success is dropped.
            mSdkDownloadController = new SdkDownloadController(new SdkDownloadController.SdkDownCallback() {
                @Override
                public void onSdkDownSuccess(String pkgName) {
                    LogUtil.d(TAG, "onSdkDownSuccess: pkgName = " + pkgName);
                    if (mIpcCloudDeviceCheckPluginListener != null) {
                        mIpcCloudDeviceCheckPluginListener.nextCloudDeviceNoNeedDownload(pkgName);
                    }
                }

                @Override
                public void onSdkDownFail(int downLoadScene) {
                    ToastUtil.getInstance().showToast(R.string.upgrade_dialog_download_fail);
                    // Failure shows a toast and then reports through the same path as a failed
                    // plugin request.
                    IpcCloudDeviceCheckPluginListener.this.onPluginRequestFail();
                }

                @Override
                public void onProgress(int progress) {
                    if (mIpcCloudDeviceCheckPluginListener != null) {
                        mIpcCloudDeviceCheckPluginListener.downLoadProgress(progress);
                    }
                }
            });

            // With no check response, nothing is downloaded and no callback is made.
            if (responseWrapper != null && responseWrapper.getPluginCheckResponse() != null) {
                mPluginPackageName = responseWrapper.getPluginCheckResponse().getPackageName();

                PluginCheckResponse response = responseWrapper.getPluginCheckResponse();
                StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(response.getDownloadUrl(),
                        4, response.getManufacturerCode(), response.getPackageName());

                mSdkDownloadController.startDownloadSdk(mJumpType, response.getPackageName(), response.getProtocolVersion(),
                        response.getVersion(), response.getDownloadUrl(), response.getFileLength().intValue(), response.getMd5()
                );
            }

        }

        @Override
        public void onPluginRequestFail() {
            LogUtil.d(TAG, "onPluginRequestFail: ");
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().pluginDownloadFailed();
            }
        }

        public void downLoadProgress(int progress) {
            LogUtil.d(TAG, "downLoadProgress: ");
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().pluginDownloadProgress(progress);
            }
        }

        /**
         * Stops any download and clears the ready flag, so the next doAction is queued.
         */
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            if (mSdkDownloadController != null) {
                mSdkDownloadController.onDestroy();
                mSdkDownloadController = null;
            }
            mDownLoadSuccess = false;
        }
    }

    private int mPageType;
    private int mNetwork;
    private String mPid;
    private String mManufactureCode;

    /**
     * Picks one of three paths. If the plugin is already ready, it reports success. Because &&
     * binds tighter than ||, the second test is (pageType 1 and network not 2) or
     * fromAuthorization. For example, pageType 1 with network 0 reports success with no download,
     * while pageType 1 with network 2 and no authorization goes on to the cloud check.
     */
    public void doActionPluginDownLoad() {
        if (mDownLoadSuccess) {
            Log.d(TAG, "doActionPluginDownLoad: 云云插件已下载; " + "mPluginPackageName=" + mPluginPackageName);
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                if (!TextUtils.isEmpty(mPluginPackageName)) {
                    mProcessCommandRef.get().pluginDownloadSuccess(mPluginPackageName);
                } else {
                    // An empty package name uses the variant without arguments.
                    mProcessCommandRef.get().pluginDownloadSuccess();
                }
            }
        } else if (mPageType == 1 && mNetwork != 2 || mFormAuthorization) {   //引用方式直接回调
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                // The flag is set only when a listener is present, and the queue is not flushed
                // here.
                mDownLoadSuccess = true;
                LogUtil.d(TAG, "doActionPluginDownLoad mPageType = " + mPageType);
                mProcessCommandRef.get().pluginDownloadSuccess(mPluginPackageName);
            }
        } else {
            // Both objects are created on first use and reused by later checks.
            if (mIpcCloudDeviceCheckPluginListener == null) {
                mIpcCloudDeviceCheckPluginListener = new IpcCloudDeviceCheckPluginListener();
            }
            if (mCloudDeviceController == null) {
                mCloudDeviceController = new H5CloudDeviceController(mIpcCloudDeviceCheckPluginListener);
            }
            LogUtil.d(TAG, "doActionPluginDownLoad: checkCloudPluginSdk");
            mCloudDeviceController.checkCloudPluginSdk(mManufactureCode, mPluginPackageName, mJumpType, mPid);
        }
    }

    @Override
    public void pluginDownLoad(JumpBean jumpBean) {
        // Each call overwrites all stored jump fields, which netRetryDownLoadPlugin and
        // rePluginDownLoad reuse later.
        mPluginPackageName = jumpBean.getPackageName();
        mJumpType = jumpBean.getJumpType();
        mPageType = jumpBean.getPageType();
        mManufactureCode = jumpBean.getManufactureCode();
        mPid = jumpBean.getPid();
        mFormAuthorization = jumpBean.getFormAuthorization();
        mNetwork = jumpBean.getNetwork();
        LogUtil.d(TAG, "pluginDownLoad: mJumpBean = " + jumpBean.toString());
        doActionPluginDownLoad();
    }

    @Override
    public void netRetryDownLoadPlugin() {
        Log.d(TAG, "netRetryDownLoadPlugin: ");
        doActionPluginDownLoad();
    }


    /**
     * Calls that arrive early are queued with their callback and sent by protectActionSend once
     * both conditions hold.
     */
    @Override
    public void doAction(String pkgName, String json, IQuickAppCallback callback) throws RemoteException {
        LogUtil.d(TAG, "doAction: pkgName = " + pkgName + " json = " + json);
        if (mProcessServiceCall != null && mIsBound && mDownLoadSuccess) {
            retryDoAction(pkgName, json, callback);
        } else {
            LogUtil.d(TAG, "进程还未绑定 || 插件还未下载成功  pkgName = " + pkgName + " json = " + json);
            mCacheRetryDoAction.add(new RetryDate(pkgName, json, callback));
        }
    }

    /**
     * Each call gets its own stub that relays state, cmd and result to the caller's callback. The
     * proxy must be set, because it is not checked here.
     */
    public void retryDoAction(String pkgName, String json, IQuickAppCallback callback) throws RemoteException {
        mProcessServiceCall.doAction(pkgName, json, new ProcessServiceCallBack.Stub() {
            @Override
            public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws RemoteException {
                LogUtil.d(TAG, "retryDoAction processCallBack = " + state + " cmd = " + cmd + " cmdBackStr = " + cmdBackStr);
                if (callback != null) {
                    callback.getIotIpcResult(state, cmd, cmdBackStr);
                }
            }
        });
    }


    @Override
    public String doAction(String pkgName, String json) throws RemoteException {
        return null;
    }

    @Override
    public String sendMessage2OtherProcessSync(String action, String params) throws RemoteException {
        return null;
    }

    @Override
    public void syncStateMachine(StateMachine stateMachine) throws RemoteException {
        // Only the ordinal crosses the process boundary, so both sides must share the enum order.
        LogUtil.d(TAG, "syncStateMachine: mStateMachine " + stateMachine.ordinal() + "  " + stateMachine);
        if (mProcessServiceCall != null) {
            mProcessServiceCall.syncStateMachine(stateMachine.ordinal());
        } else {
            LogUtil.d(TAG, "IPC Service " + "mProcessServiceCall not init !!");
        }
    }

    /**
     * When there is no proxy, the message is dropped and the callback is never called.
     */
    @Override
    public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack) throws RemoteException {
        if (mProcessServiceCall != null) {
            LogUtil.d(TAG, "sendMessage2OtherProcess: action = " + action + " params = " + params);
            mProcessServiceCall.sendMessage2OtherProcess(action, params, processServiceCallBack);
        }
    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {
        if (mProcessServiceCall != null && processServiceCallBack != null) {
            mProcessServiceCall.registerRemoteCallBack(processServiceCallBack);
        }
    }

    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {
        if (mProcessServiceCall != null && processServiceCallBack != null) {
            mProcessServiceCall.unRegisterRemoteCallBack(processServiceCallBack);
        }
    }

    /**
     * Runs only while bound. The callback is unregistered before the proxy is cleared, and the
     * listener, download listener and queue are all released.
     */
    @Override
    public void unBindService() throws RemoteException {
        LogUtil.d(TAG, "unBindService");
        if (mIsBound) {
            mIsBound = false;
            mBinding = false;
            mDownLoadSuccess = false;
            if (mProcessServiceCall != null && processServiceCallBackAidl != null) {
                mProcessServiceCall.unRegisterRemoteCallBack(processServiceCallBackAidl);
                mProcessServiceCall = null;
            }
            // Cleared so the next bindService builds a new stub.
            processServiceCallBackAidl = null;
            AppUtil.getAppContext().unbindService(mServiceConnection);
            if (mProcessCommandRef != null) {
                mProcessCommandRef.clear();
                mProcessCommandRef = null;
            }
            if (mIpcCloudDeviceCheckPluginListener != null) {
                mIpcCloudDeviceCheckPluginListener.onDestroy();
                mIpcCloudDeviceCheckPluginListener = null;
            }
            if (mCacheRetryDoAction != null) {
                mCacheRetryDoAction.clear();
                mCacheRetryDoAction = null;
            }
        }
    }

    /**
     * Kills the remote process only when its pid has been reported; the stored pid is not reset
     * afterwards.
     */
    @Override
    public void recoveryProcess() throws RemoteException {
        LogUtil.d(TAG, "recoveryProcess: ");

        if (mRemoteProcessPid != -1) {
            LogUtil.d(TAG, "android.os.Process.killProcess: pid = " + mRemoteProcessPid);
            android.os.Process.killProcess(mRemoteProcessPid);
        }
    }

    public void rePluginDownLoad() {
        doActionPluginDownLoad();
    }

    /**
     * A queued doAction request; an empty pkgName is filled in when the request is sent.
     */
    class RetryDate {
        String pkgName;
        String json;
        IQuickAppCallback callback;

        public RetryDate(String pkgName, String json, IQuickAppCallback callback) {
            this.pkgName = pkgName;
            this.json = json;
            this.callback = callback;
        }

        @Override
        public String toString() {
            return "RetryDate{" +
                    "pkgName='" + pkgName + '\'' +
                    ", json='" + json + '\'' +
                    ", callback=" + callback +
                    '}';
        }
    }

    /**
     * Sets the ready flag directly without flushing the queue; queued actions wait for the next
     * connect or download success.
     */
    public void setDownLoadSuccess(boolean downLoadSuccess) {
        mDownLoadSuccess = downLoadSuccess;
    }
}
