/*
 * Connects the main process to the in-app plugin-process service and takes the plugin through
 * check-and-download, load and init before commands are sent to it. bindService binds the service,
 * creates the shared callback and starts doActionPluginDownLoad. The check listener then marks the
 * download done, and callRemoteProcessInstallPlugin polls until the service is bound before
 * sending the load command. A successful load runs iotPluginInit, and the plugin's later "init"
 * answer replays the state changes and actions queued so far. Messages coming back from the plugin
 * pass through getOffPluginBus, and flag fields shared by all of these paths gate each step until
 * onDestroy resets them.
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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.process.iotplugin.IotPluginProcessService;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.longconnection.LongConnectFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.plugin.bean.IotPluginSubscribeWrapper;
import com.heytap.smarthome.process.aidl.GetHostMethodBack;
import com.heytap.smarthome.process.aidl.ProcessServiceCall;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;
import com.heytap.smarthome.ui.controller.H5AppEntryController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance. Call init with a listener before
 * bindService, because bind, load and download results reach the caller only through
 * mProcessCommandRef.
 */
public class AppIotPluginProcessManager implements ProcessInterface {

    private static final String TAG = "AppIotPluginProcessManager";
    /**
     * Only the action of the bind intent; the explicit class set in bindService picks the target
     * service.
     */
    private static String EXT_SERVICE_ACTION_IOT_PLUGIN = "com.heytap.smarthome.heyplugin.iotplugin.service";
    private static AppIotPluginProcessManager instance;
    /**
     * Set in onServiceConnected and cleared on disconnect or in onDestroy. Together with
     * mProcessServiceCall it gates the direct remote sends.
     */
    private boolean mIsBound = false;
    private ProcessServiceCall mProcessServiceCall;
    /**
     * Shared callback registered with the service for messages the plugin starts on its own. It is
     * created once in bindService and set to null in onDestroy.
     */
    private ProcessServiceCallBack processServiceCallBackAidl;
    /**
     * Held weakly so this singleton does not keep the listener alive. Each use checks get() for
     * null.
     */
    private WeakReference<ProcessCommandListener> mProcessCommandRef;
    private StateMachine mStateMachine = StateMachine.STATE_ANY;

    private String mPluginPackageName;
    private int mJumpType;
    private int mPageType;
    private String mManufactureCode;
    private String mPid;
    /**
     * Stays -1 until a "process_pid" message with "success" stores the pid carried in its state
     * field.
     */
    private int mRemoteProcessPid = -1;
    /**
     * Makes repeated bindService calls return early until the connection callback clears it.
     */
    private boolean mBinding = false;
    /**
     * Blocks a second download check while one is outstanding. The check listener clears it on
     * success and on failure.
     */
    private boolean mChecking = false;
    /**
     * True while a load command waits for its answer, so the install poll cannot send it twice.
     */
    private boolean mDownAndInstallPluginLoading = false;
    /**
     * Download check passed. The install poll waits for this flag before sending the load command.
     */
    private boolean mDownLoadSuccess = false;
    /**
     * Plugin loaded in the remote process. Direct sends from doAction, syncStateMachine and
     * sendCommand2RemoteIotProcess require it, and without it those calls queue or drop their
     * work.
     */
    private boolean mDownAndInstallPluginSuccess = false;
    /**
     * Set from the plugin's "init" answer. iotPluginInit checks it to decide between starting init
     * and replaying the queues.
     */
    private boolean mPluginInitSuccess = false;
    private PluginDownLoadCheckTransactionListener mPluginDownLoadCheckTransactionListener = null;
    /**
     * State changes requested before the plugin loaded, replayed after init. onDestroy and
     * recoveryProcess set it to null, and init creates it again.
     */
    private List<StateMachine> mCacheNeedSendStateMachine = new ArrayList<>();
    /**
     * Async actions that arrived while the plugin was not loaded, replayed by protectActionSend.
     */
    private List<RetryDoAction> mCacheRetryDoAction = new ArrayList<>();
    /**
     * The one live install poll. A new install call or onDestroy shuts the previous poll down.
     */
    private ScheduledExecutorService mInstallPollExecutor;

    /**
     * Creates the instance on the first call. The re-check inside the lock stops two first calls
     * that race from each building an instance.
     */
    public static AppIotPluginProcessManager getInstance() {
        if (instance == null) {
            synchronized (AppIotPluginProcessManager.class) {
                if (instance == null) {
                    instance = new AppIotPluginProcessManager();
                }
            }
        }
        return instance;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @SuppressLint("LongLogTag")
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the AIDL proxy that every remote call goes through.
            mProcessServiceCall = ProcessServiceCall.Stub.asInterface(service);
            mIsBound = true;
            LogUtil.d(TAG, "onServiceConnected: ");
            if (mProcessServiceCall != null) {
                callBindSuccess();
            }
            // Cleared only after the connection is up, so bindService calls made while binding is
            // in progress return early.
            mBinding = false;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "onServiceDisconnected: ");
            // The service went away, so the progress flags are reset and the next bind goes
            // through check, load and init again.
            mDownLoadSuccess = false;
            mDownAndInstallPluginSuccess = false;
            mPluginInitSuccess = false;
            mIsBound = false;
            mBinding = false;
        }
    };

    /**
     * Registers the shared callback so messages the plugin starts can reach this process, then
     * reports the bind to the listener. A RemoteException during registration is only printed, and
     * the listener is still told.
     */
    @SuppressLint("LongLogTag")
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
            return;
        }
    }

    /**
     * Binds the service if it is not bound; if it is bound with a live proxy, reports processBound
     * instead. It then creates the shared callback once and starts the download check.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void bindService() {
        PrintAndFeedBackLogUtil.d(TAG, "bindService: iot_plugin process  mIsBound = " + mIsBound);
        if (mBinding) {
            PrintAndFeedBackLogUtil.d(TAG, "bindService: 正在执行绑定...");
            return;
        }
        mBinding = true;
        if (!mIsBound) {
            PrintAndFeedBackLogUtil.d(TAG, "new call bindService: ");
            Intent intent = new Intent(EXT_SERVICE_ACTION_IOT_PLUGIN);
            //指定包名
            intent.setClass(AppUtil.getAppContext(), IotPluginProcessService.class);
            // BIND_AUTO_CREATE starts the service if needed. The result arrives later through
            // mServiceConnection, not in this call.
            AppUtil.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            if (null != mProcessServiceCall) {
                if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                    mProcessCommandRef.get().processBound();
                    mBinding = false;
                    PrintAndFeedBackLogUtil.d(TAG, "processBound: ");
                }
            }
        }

        // Built only once and reused across binds, so the registration in callBindSuccess always
        // uses this one object until onDestroy.
        if (processServiceCallBackAidl == null)
            processServiceCallBackAidl = new ProcessServiceCallBack.Stub() {
                @Override
                public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws RemoteException {
                    // Passes a null callback, so getOffPluginBus treats the message as a plugin
                    // request and hands it to messageFromRemote. The listener then also receives
                    // the raw message.
                    getOffPluginBus(state, cmd, cmdBackStr, null, getHostMethodBack);
                    //插件给主进程的消息
                    //got this message  on bus
                    if (null != mProcessCommandRef && null != mProcessCommandRef.get()) {
                        mProcessCommandRef.get().processCallback(state, cmd, cmdBackStr);
                    }
                }
            };
        // Runs even before the connection completes, because the install poll waits for mIsBound
        // before sending anything.
        doActionPluginDownLoad();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void pluginDownLoad(JumpBean jumpBean) {
        this.mPluginPackageName = jumpBean.getPackageName();
        this.mJumpType = jumpBean.getJumpType();
        this.mPageType = jumpBean.getPageType();
        this.mManufactureCode = jumpBean.getManufactureCode();
        this.mPid = jumpBean.getPid();
    }

    @SuppressLint("LongLogTag")
    public void doActionPluginDownLoad() {
        if (mDownAndInstallPluginSuccess) {
            PrintAndFeedBackLogUtil.d(TAG, "doActionPluginDownLoad: 直连已经加载");
            iotPluginInit();
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "doActionPluginDownLoad: 直连插件检测");
            if (mChecking) {
                PrintAndFeedBackLogUtil.d(TAG, "doActionPluginDownLoad: 直连插件检测中...");
                return;
            }
            mChecking = true;
            if (mPluginDownLoadCheckTransactionListener == null) {
                mPluginDownLoadCheckTransactionListener = new PluginDownLoadCheckTransactionListener();
            }
            IotPluginTools.getInstance().checkAndDownLoadPlugin(mPluginDownLoadCheckTransactionListener);
        }
    }

    public boolean getChecking() {
        return mChecking;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void syncStateMachine(StateMachine stateMachine) throws RemoteException {
        if (mProcessServiceCall != null && mDownAndInstallPluginSuccess) {
            mProcessServiceCall.syncStateMachine(stateMachine.ordinal());
        } else {
            if (mCacheNeedSendStateMachine != null) {
                mCacheNeedSendStateMachine.add(stateMachine);
            }
        }
    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack cb) throws RemoteException {
        if (mProcessServiceCall != null) {
            if (cb != null) {
                mProcessServiceCall.registerRemoteCallBack(cb);
            }
        }
    }

    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack cb) throws RemoteException {
        if (mProcessServiceCall != null) {
            if (cb != null) {
                mProcessServiceCall.unRegisterRemoteCallBack(cb);
            }
        }
    }

    /**
     * 在主进程中doAction
     */
    @SuppressLint("LongLogTag")
    @Override
    public void doAction(String action, String json, IQuickAppCallback callback) throws RemoteException {
        if (mProcessServiceCall != null && mIsBound && mDownAndInstallPluginSuccess) {
            mProcessServiceCall.sendMessage2OtherProcess(action, json, new ProcessServiceCallBack.Stub() {
                @Override
                public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws RemoteException {

                    // Passes this request's callback, so getOffPluginBus hands the answer to it
                    // and skips messageFromRemote.
                    getOffPluginBus(state, cmd, cmdBackStr, callback, null);
                    //主进程给插件的消息

                }
            });
        }
        // Queued only while the plugin is not loaded. If the plugin is loaded but the service is
        // not bound, nothing is sent and nothing is queued.
        if (!mDownAndInstallPluginSuccess) {
            PrintAndFeedBackLogUtil.d(TAG, "doAction: H5异步 插件还未加载成功 ！");
            mCacheRetryDoAction.add(new RetryDoAction(action, json, callback));
        }
    }

    /**
     * One deferred async doAction call, held until protectActionSend replays it.
     */
    class RetryDoAction {
        public String action;
        public String json;
        public IQuickAppCallback callback;

        public RetryDoAction(String action, String json, IQuickAppCallback callback) {
            this.action = action;
            this.json = json;
            this.callback = callback;
        }

        @Override
        public String toString() {
            return "RetryDoAction{" +
                    "action='" + action + '\'' +
                    ", json='" + json + '\'' +
                    ", callback=" + callback +
                    '}';
        }
    }

    /**
     * 主进插件的消息
     */
    @SuppressLint("LongLogTag")
    public void getOffPluginBus(int state, String cmd, String cmdBackStr, IQuickAppCallback callback, GetHostMethodBack getHostMethodBack) {
        if (null == callback) {
            messageFromRemote(state, cmd, cmdBackStr, getHostMethodBack);
        }
        if (null != callback) {
            callback.getIotIpcResult(state, cmd, cmdBackStr);
        }
    }

    @SuppressLint("LongLogTag")
    public void messageFromRemote(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) {
        // Host requests answer through getHostMethodBack using their own cmd name. Any cmd not
        // listed here is ignored.
        switch (cmd) {
            case "process_pid":
                if ("success".equals(cmdBackStr)) {
                    mRemoteProcessPid = state;
                }
                break;
            case "init":
                // State 0 counts as a successful init; any other value counts as a failure.
                if (state == 0) {
                    setPluginInitSuccess(true);
                } else {
                    setPluginInitSuccess(false);
                }
                break;
            case "host_getUserToken":
                getHostToken(cmd, getHostMethodBack);
                break;
            case "host_getUserSsoid":
                getHostSsoId(cmd, getHostMethodBack);
                break;
            case "host_subscribe_list":
                // The payload is parsed only when there is someone to answer.
                if (getHostMethodBack != null) {
                    IotPluginSubscribeWrapper message = new Gson().fromJson(cmdBackStr, IotPluginSubscribeWrapper.class);
                    getHostSubscribe(cmd, message.getTag(), message.getTopics(), message.getDeviceId(), getHostMethodBack);
                }
                break;
            case "host_subscribe_s":
                if (getHostMethodBack != null) {
                    IotPluginSubscribeWrapper message = new Gson().fromJson(cmdBackStr, IotPluginSubscribeWrapper.class);
                    // Wraps the single topic in a one-item list so it can use the same subscribe
                    // path as host_subscribe_list.
                    List<String> list = new ArrayList<>();
                    list.add(message.getTopic());
                    getHostSubscribe(cmd, message.getTag(), list, message.getDeviceId(), getHostMethodBack);
                }
                break;
            case "host_unSubscribe":
                getHostUnSubscribe(cmdBackStr);
                break;
            case "host_lcSendMessage":
                if (getHostMethodBack != null) {
                    getHostLcSendMessage(cmd, cmdBackStr, getHostMethodBack);
                }
                break;
            case "host_RecordLogUtil_info":
                // The numbers passed here pick the log level, using the mapping written in
                // getHostRecordLog.
                getHostRecordLog(1, cmdBackStr);
                break;
            case "host_RecordLogUtil_warn":
                getHostRecordLog(2, cmdBackStr);
                break;
            case "host_RecordLogUtil_error":
                getHostRecordLog(3, cmdBackStr);
                break;
            case "host_onLanNetworkPropertiesReported":
                IotPluginTools.getInstance().onLanNetworkPropertiesReported(cmdBackStr);
                break;
        }
    }

    /**
     * Reads log_tag and log_message from the plugin's JSON and logs them at the level given by
     * type. The local TAG hides the class tag, so the plugin's own tag is logged. Bad JSON or a
     * missing key only prints a stack trace, and a type outside 1 to 5 logs nothing.
     */
    public void getHostRecordLog(int type, String cmdBackStr) {
        try {
            JSONObject jsonObject = new JSONObject(cmdBackStr);
            String TAG = jsonObject.getString("log_tag");
            String logMessage = jsonObject.getString("log_message");
            // 1 info, 2 warn, 3 error, 4 debug, 5 verbose
            switch (type) {
                case 1:
                    PrintAndFeedBackLogUtil.i(TAG, logMessage, false);
                    break;

                case 2:
                    PrintAndFeedBackLogUtil.w(TAG, logMessage, false);
                    break;
                case 3:
                    PrintAndFeedBackLogUtil.e(TAG, logMessage, false);
                    break;
                case 4:
                    PrintAndFeedBackLogUtil.d(TAG, logMessage, false);
                    break;
                case 5:
                    PrintAndFeedBackLogUtil.v(TAG, logMessage, false);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getHostLcSendMessage(String getHostMethodName, String param, GetHostMethodBack getHostMethodBack) {
        // Answers 0 when the long connection accepted the message and -1 when it did not, always
        // with an empty payload.
        boolean success = LongConnectFactory.create().sendMessage(param);
        if (getHostMethodBack != null) {
            try {
                getHostMethodBack.getHostMethodBack(success ? 0 : -1, getHostMethodName, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unsubscribes by tag alone. A payload that parses to null is skipped.
     */
    public void getHostUnSubscribe(String cmdBackStr) {
        IotPluginSubscribeWrapper message = new Gson().fromJson(cmdBackStr, IotPluginSubscribeWrapper.class);
        if (message != null) {
            SubscribeFactory.create().unSubscribe(message.getTag());
        }
    }

    /**
     * Subscribes on the host's long connection and relays every connection change and event back
     * to the plugin as Gson JSON. Each relay carries the original command name so the plugin can
     * match it to its request.
     */
    public void getHostSubscribe(String getHostMethodName, String tag, List<String> topics, String deviceId, GetHostMethodBack getHostMethodBack) {
        SubscribeFactory.create().subscribe(tag, topics, deviceId, new SubscribeListener() {
            @Override
            public void onConnectChanged(boolean connect) {
                LogUtil.d(TAG, "getHostSubscribe onConnectChanged  connect = " + connect);
                if (getHostMethodBack != null) {
                    // Only connect is filled in; the other fields of the wrapper keep their
                    // defaults.
                    IotPluginSubscribeWrapper message = new IotPluginSubscribeWrapper();
                    message.connect = connect;
                    try {
                        // 4004: connection state changed
                        getHostMethodBack.getHostMethodBack(4004,
                                getHostMethodName, new Gson().toJson(message));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEvent(String topic, String cid, String eventData) {
                if (getHostMethodBack != null) {
                    IotPluginSubscribeWrapper message = new IotPluginSubscribeWrapper();
                    message.topic = topic;
                    // The cid from the event travels in the deviceId field.
                    message.deviceId = cid;
                    message.data = eventData;
                    try {
                        // 4003: subscribed event
                        getHostMethodBack.getHostMethodBack(4003,
                                getHostMethodName, new Gson().toJson(message));

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getHostToken(String getHostMethodName, GetHostMethodBack getHostMethodBack) {

        // Answers asynchronously once the token arrives: 0 when logged in and -1 otherwise. The
        // token value is passed in both cases.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                try {
                    if (getHostMethodBack != null)
                        getHostMethodBack.getHostMethodBack(accountTokenEntity.isLogin() ? 0 : -1, getHostMethodName, accountTokenEntity.getToken());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Answers at once with code 0 and the current ssoid.
     */
    public void getHostSsoId(String getHostMethodName, GetHostMethodBack getHostMethodBack) {
        if (getHostMethodBack != null) {
            try {
                getHostMethodBack.getHostMethodBack(0, getHostMethodName, AccountManager.getInstance().getSsoId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("LongLogTag")
    public void setPluginInitSuccess(boolean pluginInitSuccess) {
        if (pluginInitSuccess) {
            PrintAndFeedBackLogUtil.d(TAG, "setPluginInitSuccess: 直连插件初始化成功");
            protectStateMachineSend();
            protectActionSend();
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("PluginInitCallback be freed");
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "setPluginInitSuccess: 直连插件初始化失败");
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("The current network cannot be used");
            ToastUtil.getInstance().showToast(R.string.plugin_load_network_fail);
        }
        mPluginInitSuccess = pluginInitSuccess;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void netRetryDownLoadPlugin() {
        LogUtil.d(TAG, "netRetryDownLoadPlugin: ");
        doActionPluginDownLoad();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void init(ProcessCommandListener processCommandListener) {
        LogUtil.d(TAG, "init: ");
        mProcessCommandRef = new WeakReference<>(processCommandListener);
        if (mCacheNeedSendStateMachine == null) {
            mCacheNeedSendStateMachine = new ArrayList<>();
        }
        if (mCacheRetryDoAction == null) {
            mCacheRetryDoAction = new ArrayList<>();
        }
    }

    public boolean getDownAndInstallPluginLoading() {
        return mDownAndInstallPluginLoading;
    }

    public void setDownLoadSuccess(boolean downLoadSuccess) {
        this.mDownLoadSuccess = downLoadSuccess;
    }

    public boolean getDownAndInstallPluginSuccess() {
        return mDownAndInstallPluginSuccess;
    }

    public void setDownAndInstallPluginSuccess(boolean downAndInstallPluginSuccess) {
        this.mDownAndInstallPluginSuccess = downAndInstallPluginSuccess;
    }

    public boolean getPluginInitSuccess() {
        return mPluginInitSuccess;
    }

    @SuppressLint("LongLogTag")
    public void sendCommand2RemoteIotProcess(String cmd, String paramsData, ProcessServiceCallBack iProcessServiceCallBack) {
        if (mProcessServiceCall != null && mIsBound && mDownAndInstallPluginSuccess) {
            try {
                sendMessage2OtherProcess(cmd, paramsData, iProcessServiceCallBack == null ? processServiceCallBackAidl : iProcessServiceCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("LongLogTag")
    public void callRemoteProcessInstallPlugin(H5AppEntryController.InstallH5AppEntryListener onH5InstallListener, ResourceListResponse resourceListResp) {
        String objectParams = resourceListResp != null ? JSON.toJSONString(resourceListResp) : "";
        mDownAndInstallPluginSuccess = false;
        // poll until the plugin download check succeeded, then ask the remote process to load it
        if (mInstallPollExecutor != null) {
            // Stops any earlier poll so only one can send a load command.
            mInstallPollExecutor.shutdownNow();
        }
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        mInstallPollExecutor = scheduledExecutorService;
        // The first run comes after 5 ms, then one every 20 ms. For example, if the bind completes
        // 50 ms after this call, runs at 5, 25 and 45 ms wait, and the run at 65 ms sends the load
        // command.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProcessServiceCall != null && mIsBound && mDownLoadSuccess && !mDownAndInstallPluginLoading) {
                        // Set before the send so a tick already under way cannot send a second
                        // command while shutdown takes effect.
                        mDownAndInstallPluginLoading = true;

                        PrintAndFeedBackLogUtil.d(TAG, "sendMessage2OtherProcess: COMMAND_IOT_PLUGIN_INSTALL");
                        mProcessServiceCall.sendMessage2OtherProcess("cmd_load_iot_plugin", objectParams, new ProcessServiceCallBack.Stub() {
                            @Override
                            public void processCallBack(int statusCode, String message, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws RemoteException {
                                // Cleared on any answer so a later install can poll again.
                                mDownAndInstallPluginLoading = false;
                                if (statusCode == 0) {
                                    PrintAndFeedBackLogUtil.d(TAG, "AppIotPluginProcessManagerapp receive: 直连插件加载成功 ！！ " + "state = " + statusCode + " cmd = " + message + " cmdBackStr = " + cmdBackStr);
                                    mDownAndInstallPluginSuccess = true;
                                    if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                                        mProcessCommandRef.get().pluginDownloadSuccess();
                                    }
                                    if (onH5InstallListener != null) {
                                        onH5InstallListener.onH5CheckedSuccess();
                                    }
                                    // A successful load moves straight on to init.
                                    iotPluginInit();
                                } else {
                                    if (onH5InstallListener != null) {
                                        onH5InstallListener.onH5CheckedFail();
                                    }
                                }
                            }
                        });
                        // One send is enough; the answer arrives through the stub above, so
                        // polling stops.
                        scheduledExecutorService.shutdownNow();
                        PrintAndFeedBackLogUtil.d(TAG, "ScheduledExecutorService: 等待查询结束...");
                    } else {
                        PrintAndFeedBackLogUtil.d(TAG, "ScheduledExecutorService: 等待直连插件检测下载成功成功...");
                    }
                } catch (RemoteException e) {
                    // A failed send stops this poll without retrying, and clears the flag so a
                    // later install can start over.
                    mDownAndInstallPluginLoading = false;
                    scheduledExecutorService.shutdownNow();
                    e.printStackTrace();
                }
            }
        }, 5, 20, TimeUnit.MILLISECONDS);
    }

    @SuppressLint("LongLogTag")
    public void iotPluginInit() {
        if (!mPluginInitSuccess) {
            PrintAndFeedBackLogUtil.d(TAG, "iotPluginInit: 直连插件未初始化成功.....进行初始化");
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("checkLoadPluginSuccess pluginCheckCallback be freed");
            IotPluginTools.getInstance().initConfig();
            IotPluginTools.getInstance().setCardConfig();
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "iotPluginInit: 直连插件已经初始化过");
            // commands kept while the plugin was loaded again go out now: no second init answer will send them
            protectStateMachineSend();
            protectActionSend();
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().pluginDownloadSuccess();
            }
        }
    }

    @Override
    public void unBindService() throws RemoteException {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void sendMessage2OtherProcess(String cmd, String paramsData, ProcessServiceCallBack iProcessServiceCallBack) throws RemoteException {
        if (mProcessServiceCall != null) {
            LogUtil.d(TAG, "curThread=" + Thread.currentThread().getName());
            mProcessServiceCall.sendMessage2OtherProcess(cmd, paramsData, iProcessServiceCallBack);
        }
    }

    @Override
    public String sendMessage2OtherProcessSync(String cmd, String paramsData) throws RemoteException {
        return null;
    }

    @SuppressLint("LongLogTag")
    public void onDestroy() {
        PrintAndFeedBackLogUtil.d(TAG, "onDestroy: ");
        if (mInstallPollExecutor != null) {
            mInstallPollExecutor.shutdownNow();
            mInstallPollExecutor = null;
        }
        if (mIsBound) {
            mIsBound = false;
            //解除广播关联
            try {
                if (mProcessServiceCall != null && processServiceCallBackAidl != null) {
                    mProcessServiceCall.unRegisterRemoteCallBack(processServiceCallBackAidl);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //解绑插件进程服务
            AppUtil.getAppContext().unbindService(mServiceConnection);
            LogUtil.d(TAG, "unBindService");
            if (mProcessCommandRef != null) {
                mProcessCommandRef.clear();
                mProcessCommandRef = null;
            }

            if (mCacheNeedSendStateMachine != null) {
                mCacheNeedSendStateMachine.clear();
                mCacheNeedSendStateMachine = null;
            }

            if (mCacheRetryDoAction != null) {
                mCacheRetryDoAction.clear();
                mCacheRetryDoAction = null;
            }

            processServiceCallBackAidl = null;
            mProcessServiceCall = null;
            mDownLoadSuccess = false;
            mDownAndInstallPluginSuccess = false;
            mPluginInitSuccess = false;
            mDownAndInstallPluginLoading = false;
            mPluginDownLoadCheckTransactionListener = null;
            mBinding = false;
            mChecking = false;
            IotPluginTools.getInstance().onDestroy();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public String doAction(String action, String json) throws RemoteException {
        String res = "false";
        if (mProcessServiceCall != null && mIsBound && mDownAndInstallPluginSuccess) {
            res = mProcessServiceCall.sendMessage2OtherProcessSync(action, json);
        }
        if (!mDownAndInstallPluginSuccess) {
            PrintAndFeedBackLogUtil.d(TAG, "doAction: H5同步 插件还未加载成功 !");
        }
        return res;
    }

    @SuppressLint("LongLogTag")
    public void protectActionSend() {
        LogUtil.d(TAG, "protectActionSend: ");
        if (mCacheRetryDoAction != null && mCacheRetryDoAction.size() > 0) {
            for (RetryDoAction retryDoAction : mCacheRetryDoAction) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doAction(retryDoAction.action, retryDoAction.json, retryDoAction.callback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }, 5);
            }
            mCacheRetryDoAction.clear();
        }
    }

    @SuppressLint("LongLogTag")
    public void protectStateMachineSend() {
        LogUtil.d(TAG, "protectStateMachineSend: ");
        if (mCacheNeedSendStateMachine != null && mCacheNeedSendStateMachine.size() > 0) {
            // The replay checks only the proxy, not the loaded flag. A state is dropped if the
            // proxy is gone by the time its runnable runs.
            for (StateMachine stateMachine : mCacheNeedSendStateMachine) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mProcessServiceCall != null) {
                            try {
                                mProcessServiceCall.syncStateMachine(stateMachine.ordinal());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 5);
            }
            mCacheNeedSendStateMachine.clear();
        }
    }

    @Override
    public void recoveryProcess() throws RemoteException {
        if (mCacheNeedSendStateMachine != null) {
            mCacheNeedSendStateMachine.clear();
            mCacheNeedSendStateMachine = null;
        }
        mBinding = false;
    }

    /**
     * On success, marks the download done, ends the check and starts the install poll with no H5
     * listener. On failure, ends the check and reports pluginDownloadFailed to the listener.
     */
    private class PluginDownLoadCheckTransactionListener implements TransactionListener<ResourceListResponse> {

        @SuppressLint("LongLogTag")
        @Override
        public void onTransactionSucess(int tag, int resultCode, int msgId, ResourceListResponse resourceListResp) {
            PrintAndFeedBackLogUtil.d(TAG, "onTransactionSucess: 插件检测下载成功");
            mDownLoadSuccess = true;
            mChecking = false;
            callRemoteProcessInstallPlugin(null, resourceListResp);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onTransactionFailed(int tag, int resultCode, int msgId, Object data) {
            PrintAndFeedBackLogUtil.d(TAG, "onTransactionFailed: 插件检测下载失败");
            mDownLoadSuccess = false;
            mChecking = false;
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().pluginDownloadFailed();
            }
        }
    }
}
