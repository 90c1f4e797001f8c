/*
 * Wraps the bound Matter device service in a process-wide singleton that turns each app request
 * into a remote call tagged with a packed transaction id, and routes the service's answers back to
 * the caller's MatterCallBack. binderMatterService starts the bind, and onServiceConnected sets
 * mDeviceManager. From then on, each command method registers its callback under a fresh id, arms
 * a per-function timeout on a private handler thread, and calls the service. Results arrive
 * through mIDeviceCallback and callBackMessageToApp, which report state 0, 2 or -1 (-2 comes from
 * a timeout) and drop the entry on final states. For getFeatureMap, getDeviceAttr and
 * controlDevice, a missing connection triggers a delayed rebind, and on the controller page a
 * failed call is cached and replayed after reconnecting. onDestroy unbinds, clears every map and
 * the handler thread, and resets the singleton.
 */
package com.heytap.smarthome.core.matter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.matter.DeviceManager;
import com.oplus.matter.IDeviceCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MatterSdkMessageTool {
    private static final String MATTER_PKG_NAME = "com.oplus.matter";
    /**
     * The intent names this action and restricts resolution to the service package, so bindService
     * reaches only that package's service.
     */
    private static final String MATTER_SERVER_ACTION = "com.oplus.matter.DeviceConnectService";
    private static final String TAG = "MatterSdkMessageTool";
    /**
     * Created lazily by getInstance and reset to null by onDestroy, so the next getInstance after
     * a destroy builds a fresh tool with empty state.
     */
    private static MatterSdkMessageTool instance = null;
    /**
     * Binder lifecycle listener: a connection stores the service proxy and replays cached
     * commands, while a loss clears the proxy and, outside the controller page, fails a pending
     * pairing.
     */
    private final ServiceConnection mMattersConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the DeviceManager proxy; every command method
            // checks this field, so from here on they call the service instead of doing nothing or
            // rebinding.
            MatterSdkMessageTool.this.mDeviceManager = DeviceManager.Stub.asInterface(service);
            // Clearing the flag lets a later bindService call go through again.
            MatterSdkMessageTool.this.mInBinding = false;
            MatterLogUtil.v("MatterSdkMessageTool", "onServiceConnected: ");
            // The listener is held weakly, so it is told only while it is still alive; it receives
            // the app id resolved in binderMatterService.
            if (MatterSdkMessageTool.this.mDeviceManager != null && MatterSdkMessageTool.this.mMatterBinderStateRef != null && MatterSdkMessageTool.this.mMatterBinderStateRef.get() != null) {
                MatterSdkMessageTool.this.mMatterBinderStateRef.get().onServiceConnected(MatterSdkMessageTool.this.mAppId);
            }
            // Commands cached by doReBindService while the service was away are reposted now that
            // the proxy exists.
            if (MatterSdkMessageTool.this.mDeviceManager != null && MatterSdkMessageTool.this.mCacheSendCmdList.size() > 0) {
                MatterSdkMessageTool.this.protectActionSend();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MatterLogUtil.v("MatterSdkMessageTool", "onServiceDisconnected: ");
            MatterSdkMessageTool.this.mInBinding = false;
            // The listener hears of the loss only if a proxy had been set.
            if (MatterSdkMessageTool.this.mDeviceManager != null && MatterSdkMessageTool.this.mMatterBinderStateRef != null && MatterSdkMessageTool.this.mMatterBinderStateRef.get() != null) {
                MatterSdkMessageTool.this.mMatterBinderStateRef.get().onServiceDisconnected();
            }
            // With the proxy gone, every command method skips the service, and the three rebinding
            // commands rebind instead.
            MatterSdkMessageTool.this.mDeviceManager = null;
            // After onDestroy, or while the controller page is shown, a lost connection is not
            // treated as a pairing failure.
            if (!MatterSdkMessageTool.this.mIsOnDestroy && !MatterSdkMessageTool.this.mIsControllerPage) {
                MatterLogUtil.v("MatterSdkMessageTool", "onServiceDisconnected: callBackMessageToApp onCommissioningComplete error");
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("errCode", -1);
                    resultJson.put("errMsg", "onCommissioningComplete error by onServiceDisconnected");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fails the pairing transaction with state -1 and a JSON body whose errCode is -1;
                // -1 marks no pending pairing, and callBackMessageToApp only logs an error for any
                // id it does not hold.
                MatterSdkMessageTool.this.callBackMessageToApp(-1, MatterSdkMessageTool.this.mPairDeviceTransactionId, resultJson.toString());
                // Reset so a second disconnect does not report the same pairing again.
                MatterSdkMessageTool.this.mPairDeviceTransactionId = -1;
            }
        }
    };
    /**
     * Stub the service calls into: sendData is a request from the service to the app and goes to
     * the listener, while the other three map to state 0 (success), 2 (progress) and -1 (error)
     * for callBackMessageToApp.
     */
    public IDeviceCallback mIDeviceCallback = new IDeviceCallback.Stub() {
        public void sendData(int appId, int code, String resultJson) throws RemoteException {
            if (MatterSdkMessageTool.this.mMatterBinderStateRef != null && MatterSdkMessageTool.this.mMatterBinderStateRef.get() != null) {
                // Dropped silently when no live listener is held.
                MatterSdkMessageTool.this.mMatterBinderStateRef.get().useAppFunction(appId, code, resultJson);
            }
        }

        public void onSuccess(int transId, String result) throws RemoteException {
            MatterLogUtil.v("MatterSdkMessageTool", "onSuccess transId=" + transId + " result=" + result);
            MatterSdkMessageTool.this.callBackMessageToApp(0, transId, result);
        }

        public void onProgress(int transId, String result) throws RemoteException {
            MatterLogUtil.v("MatterSdkMessageTool", "onProgress transId=" + transId + " result=" + result);
            MatterSdkMessageTool.this.callBackMessageToApp(2, transId, result);
        }

        public void onError(int transId, String result) throws RemoteException {
            MatterLogUtil.v("MatterSdkMessageTool", "onError transId=" + transId + " result=" + result);
            MatterSdkMessageTool.this.callBackMessageToApp(-1, transId, result);
        }
    };
    /**
     * Resolved from the package name in binderMatterService, with -1 meaning unregistered; it is
     * packed into every transaction id and sent with checkCta, setCtaPass and callback
     * registration.
     */
    private int mAppId = -1;
    /**
     * Counter for the low bits of transaction ids; incrementAndGet makes the first id use 1, and
     * the counter is shared by all commands.
     */
    private AtomicInteger mAtomicTransactionId = new AtomicInteger(0);
    /**
     * Commands waiting for a reconnect, keyed by callback with the request data as value; filled
     * by doReBindService and emptied by protectActionSend.
     */
    private HashMap<MatterCallBack, String> mCacheSendCmdList = new HashMap<>();
    /**
     * Pending requests by transaction id, guarded by this tool's monitor. Entries leave on
     * success, error, timeout, a retry, removeFunCallBack, unsubDeviceStatus or onDestroy.
     */
    private HashMap<Integer, MatterCallBack> mCacheCallBackHashMap = new HashMap<>();
    /**
     * Armed timeout runnables by transaction id, so a reply can cancel the matching one with
     * removeCallbacks.
     */
    private HashMap<Integer, Runnable> mHandlerCmdTimeOut = new HashMap<>();
    /**
     * Set while a bind is outstanding, so repeated rebind attempts do not issue parallel
     * bindService calls; cleared by either connection callback.
     */
    private boolean mInBinding = false;
    /**
     * Set by the caller through setIsControllerPage; it enables caching and retry of commands and
     * suppresses the pairing failure on disconnect.
     */
    private boolean mIsControllerPage = false;
    /**
     * Set by onDestroy; stops pending rebinds and the disconnect pairing failure. A new instance
     * starts with false.
     */
    private boolean mIsOnDestroy = false;
    /**
     * Function names whose commands may be cached during a rebind and replayed; protectActionSend
     * handles exactly these three.
     */
    private List<String> mJudeNeedCacheSendCmdList = Arrays.asList(new String[]{"getFeatureMap", "getDeviceAttr", "controlDevice"});
    private DeviceManager mDeviceManager;
    /**
     * Handler on a private thread that runs timeouts, delayed rebinds and command replays; created
     * lazily by startHandler.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Held weakly so this long-lived singleton does not keep the listener alive; only
     * binderMatterService sets it, and only while it is null.
     */
    private WeakReference<MatterBinderState> mMatterBinderStateRef;
    /**
     * Id of the last pairDevice request, or -1; used to fail the pairing when the service
     * disconnects.
     */
    private int mPairDeviceTransactionId = -1;
    /**
     * Function names that get no timeout; their callbacks stay registered until a final reply,
     * unsubDeviceStatus or onDestroy.
     */
    private List<String> mRemoveTimeoutFunList = Arrays.asList(new String[]{"subDeviceAttr", "subDeviceOnline", "checkCta", "checkPermission"});
    /**
     * Ids of the current attribute and online subscriptions, kept so unsubDeviceStatus can drop
     * their callbacks; -1 when none.
     */
    private int mSubDeviceAttrTransactionId = -1;
    private int mSubDeviceOnlineTransactionId = -1;
    /**
     * Only the first context given to binderMatterService is kept; it is used for binding,
     * unbinding and the package name.
     */
    private Context mAppContext;

    /**
     * Double-checked lazy creation; the class monitor makes two racing first calls share one
     * instance.
     */
    public static MatterSdkMessageTool getInstance() {
        if (instance == null) {
            synchronized (MatterSdkMessageTool.class) {
                if (instance == null) {
                    instance = new MatterSdkMessageTool();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point: keeps the context and listener, resolves the app id, and starts the bind. The
     * connection is reported asynchronously through onServiceConnected, so commands issued right
     * after this call still find no proxy.
     */
    public void binderMatterService(Context context, MatterBinderState matterBinderState) {
        if (this.mAppContext == null) {
            this.mAppContext = context;
            MatterLogUtil.init(context);
        }
        MatterLogUtil.v("MatterSdkMessageTool", "binderMatterService: ");
        if (this.mMatterBinderStateRef == null) {
            this.mMatterBinderStateRef = new WeakReference<>(matterBinderState);
        }
        // Re-resolved on every call from the stored context's package.
        this.mAppId = MatterConstants.getUseAppId(this.mAppContext.getPackageName());
        // An unknown package stops here: the listener is told and forgotten, so the next call
        // stores a new listener, and no bind is made.
        if (this.mAppId == -1) {
            WeakReference<MatterBinderState> stateRef = this.mMatterBinderStateRef;
            if (!(stateRef == null || stateRef.get() == null)) {
                this.mMatterBinderStateRef.get().onErrorAppId("You need to register your app ID !!");
            }
            this.mMatterBinderStateRef = null;
            return;
        }
        bindService();
    }

    /**
     * Tears down everything the singleton holds; afterwards getInstance returns a new tool, so
     * callers must bind again.
     */
    public void onDestroy() {
        MatterLogUtil.v("MatterSdkMessageTool", "onDestroy & unbindMatterService: ");
        // Set first, so a rebind runnable that is already queued does nothing.
        this.mIsOnDestroy = true;
        this.mIsControllerPage = false;
        // Unbinds only when connected; a bind that is still pending is left as is.
        if (!(this.mAppContext == null || this.mDeviceManager == null)) {
            this.mAppContext.unbindService(this.mMattersConnection);
        }
        if (this.mMatterBinderStateRef != null) {
            this.mMatterBinderStateRef.clear();
            this.mMatterBinderStateRef = null;
        }
        // Cleared under the monitor that the other users of these maps take; pending callbacks are
        // dropped without being invoked, and queued timeouts are discarded when the handler thread
        // quits.
        synchronized (this) {
            this.mCacheCallBackHashMap.clear();
            this.mHandlerCmdTimeOut.clear();
        }
        this.mCacheSendCmdList.clear();
        stopHandler();
        this.mDeviceManager = null;
        instance = null;
    }

    /**
     * Issues one bind at a time; flag 1 is Context.BIND_AUTO_CREATE, which starts the service if
     * needed.
     */
    private void bindService() {
        if (this.mInBinding) {
            MatterLogUtil.v("MatterSdkMessageTool", "on binding binderMatterService mInBinding = true");
            return;
        }
        this.mInBinding = true;
        MatterLogUtil.v("MatterSdkMessageTool", "bindService()");
        Intent serverIntent = new Intent();
        serverIntent.setAction(MATTER_SERVER_ACTION);
        serverIntent.setPackage(MATTER_PKG_NAME);
        this.mAppContext.bindService(serverIntent, this.mMattersConnection, 1);
    }

    /**
     * Retries the connection after 50 ms on the handler thread and, on the controller page, keeps
     * the command so protectActionSend can resend it after reconnecting.
     */
    private void doReBindService(final String data, final MatterCallBack matterCallBack) {
        MatterLogUtil.v("MatterSdkMessageTool", "doReBindService()");
        Runnable runnable = new Runnable() {
            public void run() {
                if (!MatterSdkMessageTool.this.mIsOnDestroy) {
                    MatterLogUtil.v("MatterSdkMessageTool", "mIsOnDestroy false  doReBindService()");
                    // Only commands with a non-null callback named getFeatureMap, getDeviceAttr or
                    // controlDevice are kept for replay.
                    if (MatterSdkMessageTool.this.mIsControllerPage && matterCallBack != null && MatterSdkMessageTool.this.mJudeNeedCacheSendCmdList.contains(matterCallBack.funName) && !MatterSdkMessageTool.this.mCacheSendCmdList.containsKey(matterCallBack.funName)) {
                        MatterLogUtil.v("MatterSdkMessageTool", "doReBindService mCacheSendCmdList  matterCallBack.funName = " + matterCallBack.funName + " data = " + data);
                        MatterSdkMessageTool.this.mCacheSendCmdList.put(matterCallBack, data);
                    }
                    // bindService ignores the call while a bind is outstanding, so several failed
                    // commands lead to one bind.
                    MatterSdkMessageTool.this.bindService();
                }
            }
        };
        // The handler may not exist yet if no command has been registered, so it is created before
        // posting.
        startHandler();
        this.mHandler.postDelayed(runnable, 50);
    }

    /**
     * Creates the worker thread only once; stopHandler resets it, so a later call builds a new
     * one.
     */
    private void startHandler() {
        if (this.mHandlerThread == null) {
            MatterLogUtil.v("MatterSdkMessageTool", "startHandler");
            // Priority 0 is the default thread priority.
            this.mHandlerThread = new HandlerThread("MatterCmdTimeOutThread", 0);
            this.mHandlerThread.start();
            this.mHandler = new Handler(this.mHandlerThread.getLooper());
        }
    }

    /**
     * Quitting the looper discards queued timeouts, rebinds and replays.
     */
    private void stopHandler() {
        if (this.mHandlerThread != null) {
            MatterLogUtil.v("MatterSdkMessageTool", "stopHandler");
            this.mHandlerThread.quit();
            this.mHandler.removeCallbacks((Runnable) null);
            this.mHandlerThread = null;
        }
    }

    /**
     * Gives the callback its id and keeps it until a final reply. For example, funName pairDevice
     * waits 90 s, getFeatureMap or getDeviceAttr 10 s and any other name 5 s, while subDeviceAttr,
     * subDeviceOnline, checkCta and checkPermission get no timeout. The choice follows the
     * callback's funName, not which command method called this.
     */
    private synchronized int registerFunCallBack(MatterCallBack matterCallBack) {
        int transactionId = getRequestTransactionId(this.mAppId);
        matterCallBack.transactionId = transactionId;
        MatterLogUtil.d("MatterSdkMessageTool", "registerFunCallBack transactionId=" + transactionId);
        this.mCacheCallBackHashMap.put(transactionId, matterCallBack);
        // The handler must exist before registerCmdTimeOut, which skips arming when it is null.
        startHandler();
        long delayTime = 5000L;
        MatterLogUtil.d("MatterSdkMessageTool", "registerFunCallBack transactionId=" + transactionId + "  timeout=5000  funName=" + matterCallBack.funName);
        if ("pairDevice".equals(matterCallBack.funName)) {
            delayTime = 90000;
        }
        if ("getFeatureMap".equals(matterCallBack.funName) || "getDeviceAttr".equals(matterCallBack.funName)) {
            delayTime = 10000L;
        }
        // Only the latest subscription id is kept; an earlier one is overwritten.
        if ("subDeviceOnline".equals(matterCallBack.funName)) {
            this.mSubDeviceOnlineTransactionId = transactionId;
        }
        if ("subDeviceAttr".equals(matterCallBack.funName)) {
            this.mSubDeviceAttrTransactionId = transactionId;
        }
        if (!this.mRemoveTimeoutFunList.contains(matterCallBack.funName)) {
            registerCmdTimeOut(transactionId, matterCallBack, delayTime);
        }
        return transactionId;
    }

    /**
     * Drops a callback without calling it; its timeout, if armed, stays queued.
     */
    private synchronized void removeFunCallBack(int transactionId) {
        if (this.mCacheCallBackHashMap.containsKey(Integer.valueOf(transactionId))) {
            this.mCacheCallBackHashMap.remove(Integer.valueOf(transactionId));
        }
    }

    /**
     * Arms a one-shot timeout that reports state -2 with a message naming the function, then drops
     * the callback, so a late reply finds no entry and is only logged.
     */
    private void registerCmdTimeOut(final int transactionId, final MatterCallBack matterCallBack, long delayTime) {
        if (this.mHandler != null) {
            Runnable timeoutTask = new Runnable() {
                public void run() {
                    if (matterCallBack != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("registerCmdTimeOut do timeout callback : transactionId = ");
                        sb.append(transactionId);
                        sb.append(" funName = ");
                        sb.append(matterCallBack != null ? matterCallBack.funName : " name null");
                        MatterLogUtil.v("MatterSdkMessageTool", sb.toString());
                        StringBuilder timeoutMessage = new StringBuilder();
                        timeoutMessage.append(" 【  funName = ");
                        timeoutMessage.append(matterCallBack != null ? matterCallBack.funName : "transactionId = " + transactionId + " name null");
                        timeoutMessage.append(" cmd time out !!  】");
                        // Runs on the handler thread before the monitor is taken; the removal
                        // below is then done under it.
                        matterCallBack.callBack(-2, timeoutMessage.toString());
                        synchronized (MatterSdkMessageTool.this) {
                            if (MatterSdkMessageTool.this.mCacheCallBackHashMap != null && MatterSdkMessageTool.this.mCacheCallBackHashMap.containsKey(Integer.valueOf(transactionId))) {
                                MatterSdkMessageTool.this.mCacheCallBackHashMap.remove(Integer.valueOf(transactionId));
                                return;
                            }
                        }
                        return;
                    }
                    MatterLogUtil.v("MatterSdkMessageTool", "registerCmdTimeOut do timeout callback but matterCallBack == null : transactionId = " + transactionId);
                }
            };
            // Stored so callBackMessageToApp and cmdExceptionReCall can cancel it through
            // unregisterCmdTimeOut.
            this.mHandlerCmdTimeOut.put(Integer.valueOf(transactionId), timeoutTask);
            this.mHandler.postDelayed(timeoutTask, delayTime);
            StringBuilder sb = new StringBuilder();
            sb.append("registerCmdTimeOut : transactionId = ");
            sb.append(transactionId);
            sb.append(" funName = ");
            sb.append(matterCallBack != null ? matterCallBack.funName + " time out " + delayTime : transactionId + " time out " + delayTime);
            MatterLogUtil.v("MatterSdkMessageTool", sb.toString());
        }
    }

    /**
     * Cancels a pending timeout; a missing entry, as for a function without a timeout, is ignored.
     */
    private synchronized void unregisterCmdTimeOut(int transactionId, String funName) {
        if (this.mHandler != null && this.mHandlerCmdTimeOut.containsKey(Integer.valueOf(transactionId))) {
            this.mHandler.removeCallbacks(this.mHandlerCmdTimeOut.get(Integer.valueOf(transactionId)));
            this.mHandlerCmdTimeOut.remove(Integer.valueOf(transactionId));
            MatterLogUtil.v("MatterSdkMessageTool", "unregisterCmdTimeOut : transactionId = " + transactionId + " funName = " + funName);
        }
    }

    /**
     * Delivers one state to the registered callback while holding the monitor, on the thread that
     * reports it. States 0 and -1 end the transaction and remove it, while 2 leaves it registered
     * for further reports. Any state cancels the timeout, so after a first progress report the
     * request waits without a deadline.
     */
    private synchronized void callBackMessageToApp(int stateType, int transactionId, String result) {
        if (this.mCacheCallBackHashMap.containsKey(Integer.valueOf(transactionId))) {
            MatterCallBack matterCallBack = this.mCacheCallBackHashMap.get(Integer.valueOf(transactionId));
            MatterLogUtil.v("MatterSdkMessageTool", "callBackMessageToApp matterCallBack name = " + matterCallBack.funName + "  transId = " + transactionId + " stateType = " + stateType + " result = " + result);
            matterCallBack.callBack(stateType, result);
            unregisterCmdTimeOut(transactionId, matterCallBack.funName);
            if (stateType == 0 || stateType == -1) {
                MatterLogUtil.v("MatterSdkMessageTool", "callBackMessageToApp matterCallBack mCacheCallBackHashMap remove  name = " + matterCallBack.funName + " stateType = " + stateType);
                this.mCacheCallBackHashMap.remove(Integer.valueOf(transactionId));
                return;
            }
            return;
        }
        MatterLogUtil.e("MatterSdkMessageTool", "has not transId = " + transactionId + " stateType = " + stateType + " result = " + result);
    }

    /**
     * Recovery for a failed remote call on the controller page: the transaction is abandoned
     * without calling back, and the command is handed to doReBindService for caching and a rebind.
     * Off that page, the callback stays registered and its timeout, if armed, still fires.
     */
    private synchronized void cmdExceptionReCall(String data, int transactionId, MatterCallBack matterCallBack) {
        if (this.mIsControllerPage && this.mCacheCallBackHashMap.containsKey(Integer.valueOf(transactionId))) {
            StringBuilder sb = new StringBuilder();
            sb.append("cmdExceptionReCall data = ");
            sb.append(data);
            sb.append("matterCallBack.funName = ");
            sb.append(matterCallBack != null ? matterCallBack.funName : "");
            MatterLogUtil.v("MatterSdkMessageTool", sb.toString());
            unregisterCmdTimeOut(transactionId, matterCallBack.funName);
            this.mCacheCallBackHashMap.remove(Integer.valueOf(transactionId));
            doReBindService(data, matterCallBack);
        }
    }

    /**
     * Decides whether lost connections and remote failures lead to retries, and whether a
     * disconnect fails a pending pairing.
     */
    public void setIsControllerPage(boolean isControllerPage) {
        this.mIsControllerPage = isControllerPage;
    }

    /**
     * Like most commands, it does nothing while unbound, so the callback is never called; the
     * service gets the app id along with the transaction id.
     */
    public void checkCta(MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "checkCta transactionId = " + transactionId);
                this.mDeviceManager.checkCta(transactionId, this.mAppId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void checkPermission(MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "checkPermission transactionId = " + transactionId);
                this.mDeviceManager.checkPermission(transactionId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers first, so a reply that arrives quickly already finds its callback. A
     * RemoteException is only printed, leaving the callback to its timeout if one was armed.
     */
    public void connectDevice(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "connectDevice transactionId = " + transactionId + " data = " + data);
                this.mDeviceManager.connectDevice(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One of the three commands that recover: when unbound it goes to doReBindService, and a
     * RemoteException goes to cmdExceptionReCall with the id already registered.
     */
    public void controlDevice(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            // Starts at -1 so the catch block has a value to pass on.
            int transactionId = -1;
            try {
                transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "controlDevice transactionId = " + transactionId + "  controlInfo = " + data);
                this.mDeviceManager.controlDevice(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("controlDevice RemoteException e = ");
                sb.append(e.getMessage());
                MatterLogUtil.e("MatterSdkMessageTool", sb.toString());
                cmdExceptionReCall(data, transactionId, matterCallBack);
            }
        } else {
            doReBindService(data, matterCallBack);
        }
    }

    public void disConnectDevice(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "disConnectDevice transactionId = " + transactionId + "  data = " + data);
                this.mDeviceManager.disConnectDevice(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recovers like controlDevice; with funName getDeviceAttr the timeout is 10 s.
     */
    public void getDeviceAttr(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            int transactionId = -1;
            try {
                transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "getAttr transactionId = " + transactionId + "  data = " + data);
                this.mDeviceManager.getDeviceAttr(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("getDeviceAttr RemoteException e = ");
                sb.append(e.getMessage());
                MatterLogUtil.e("MatterSdkMessageTool", sb.toString());
                cmdExceptionReCall(data, transactionId, matterCallBack);
            }
        } else {
            doReBindService(data, matterCallBack);
        }
    }

    public void getDeviceInfo(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "getDeviceInfo transactionId = " + transactionId + " data = " + data);
                this.mDeviceManager.getDeviceInfo(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void getDeviceTypeList(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "getDeviceTypeList transactionId = " + transactionId + " data = " + data);
                this.mDeviceManager.getDeviceTypeList(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recovers like controlDevice; with funName getFeatureMap the timeout is 10 s.
     */
    public void getFeatureMap(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            int transactionId = -1;
            try {
                transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "getFeatureMap transactionId = " + transactionId + "  data = " + data);
                this.mDeviceManager.getFeatureMap(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("getFeatureMap RemoteException e = ");
                sb.append(e.getMessage());
                MatterLogUtil.e("MatterSdkMessageTool", sb.toString());
                cmdExceptionReCall(data, transactionId, matterCallBack);
            }
        } else {
            doReBindService(data, matterCallBack);
        }
    }

    /**
     * Splits a packed id back into flag, app id and counter using arithmetic shifts, which
     * sign-extend each field. For example, 0x83000005 gives tag -2 (top bits 10), app id 3 and
     * counter 5.
     */
    public int[] getMessageFormTransactionId(int transactionId) {
        int[] transactionData = new int[3];
        int tag = transactionId >> 30;
        // Shifting left by 2 drops the top two bits, then >> 26 leaves bits 24 to 29.
        int appId = (transactionId << 2) >> 26;
        // Keeps the low 24 bits, sign-extended from bit 23.
        int mTransactionId = (transactionId << 8) >> 8;
        transactionData[0] = tag;
        transactionData[1] = appId;
        transactionData[2] = mTransactionId;
        MatterLogUtil.v("MatterSdkMessageTool", "getMessageFormTransactionId request = " + tag + " appId = " + appId + " transId = " + mTransactionId);
        return transactionData;
    }

    // Top bit flags a request, the app id is ORed in from bit 24, the counter fills the low bits.
    public int getRequestTransactionId(int appId) {
        // For example, app id 3 and counter 5 give 5 | 0x80000000 | 0x03000000 = 0x83000005, a
        // negative int.
        return (this.mAtomicTransactionId.incrementAndGet() | Integer.MIN_VALUE) | (appId << 24);
    }

    public void injectCertInfo(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "injectCertInfo transactionId = " + transactionId + "  certInfo = " + data);
                this.mDeviceManager.injectCertInfo(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers its id so a disconnect can fail the pairing; with funName pairDevice the timeout
     * is 90 s.
     */
    public void pairDevice(String dataPair, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                this.mPairDeviceTransactionId = registerFunCallBack(matterCallBack);
                StringBuilder sb = new StringBuilder();
                sb.append("pairDevice transactionId = ");
                sb.append(this.mPairDeviceTransactionId);
                sb.append("  dataPair = ");
                sb.append(dataPair);
                MatterLogUtil.v("MatterSdkMessageTool", sb.toString());
                this.mDeviceManager.pairDevice(this.mPairDeviceTransactionId, dataPair);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resends each cached command 10 ms later on the handler thread through its own method, which
     * registers a new transaction id; names outside the three replayable ones are ignored.
     */
    public void protectActionSend() {
        StringBuilder sb = new StringBuilder();
        sb.append("protectActionSend: mCacheSendCmdList mCacheSendCmdList.size() = ");
        sb.append(this.mCacheSendCmdList.size());
        MatterLogUtil.v("MatterSdkMessageTool", sb.toString());
        for (Map.Entry<MatterCallBack, String> stringEntry : this.mCacheSendCmdList.entrySet()) {
            final MatterCallBack callback = stringEntry.getKey();
            final String data = stringEntry.getValue();
            StringBuilder entryLog = new StringBuilder();
            entryLog.append("protectActionSend: callback.funName = ");
            entryLog.append(callback.funName);
            entryLog.append(" data = ");
            entryLog.append(data);
            MatterLogUtil.v("MatterSdkMessageTool", entryLog.toString());
            Runnable runnable = new Runnable() {
                public void run() {
                    String funName = callback.funName;
                    switch (funName) {
                        case "getFeatureMap":
                            MatterSdkMessageTool.this.getFeatureMap(data, callback);
                            return;
                        case "controlDevice":
                            MatterSdkMessageTool.this.controlDevice(data, callback);
                            return;
                        case "getDeviceAttr":
                            MatterSdkMessageTool.this.getDeviceAttr(data, callback);
                            return;
                        default:
                            return;
                    }
                }
            };
            this.mHandler.postDelayed(runnable, 10);
        }
        // Emptied after scheduling; a replay that finds the service gone again may cache itself
        // anew through doReBindService.
        this.mCacheSendCmdList.clear();
    }

    /**
     * Gives the service mIDeviceCallback under this app id; that stub is the path by which
     * onSuccess, onProgress, onError and sendData reach this tool.
     */
    public void registerCallback() {
        if (this.mDeviceManager != null) {
            try {
                MatterLogUtil.v("MatterSdkMessageTool", "registerCallback mAppId = " + this.mAppId);
                this.mDeviceManager.registerCallback(this.mAppId, this.mIDeviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // Answers a call the Matter service made to this app (useAppFunction): an answer carries no request flag.
    public void appCallback(int appId, String data) {
        if (this.mDeviceManager != null) {
            try {
                // For example, app id 3 gives 0x03000000, with the request flag and the counter
                // both zero.
                this.mDeviceManager.sendData(appId << 24, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends free-form data as a request with its own registered transaction id, unlike
     * appCallback.
     */
    public void sendData(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "sendData transactionId = " + transactionId + " data = " + data);
                this.mDeviceManager.sendData(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the app id with the transaction id, like checkCta.
     */
    public void setCtaPass(MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "setCtaPass transactionId = " + transactionId);
                this.mDeviceManager.setCtaPass(transactionId, this.mAppId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its id is recorded when the callback's funName is subDeviceAttr, letting unsubDeviceStatus
     * drop it later.
     */
    public void subDeviceAttr(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "subDevice transactionId = " + transactionId + "  subInfo = " + data);
                this.mDeviceManager.subDeviceAttr(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its id is recorded when the callback's funName is subDeviceOnline, letting unsubDeviceStatus
     * drop it later.
     */
    public void subDeviceOnline(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "subDeviceOnline transactionId = " + transactionId + " data = " + data);
                this.mDeviceManager.subDeviceOnline(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Withdraws the stub given by registerCallback; does nothing while unbound.
     */
    public void unRegisterCallback() {
        if (this.mDeviceManager != null) {
            try {
                MatterLogUtil.v("MatterSdkMessageTool", "unRegisterCallback mAppId = " + this.mAppId);
                this.mDeviceManager.unRegisterCallback(this.mAppId, this.mIDeviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void unpairDevice(String data, MatterCallBack matterCallBack) {
        if (this.mDeviceManager != null) {
            try {
                int transactionId = registerFunCallBack(matterCallBack);
                MatterLogUtil.v("MatterSdkMessageTool", "unpairDevice transactionId = " + transactionId + "  data = " + data);
                this.mDeviceManager.unpairDevice(transactionId, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops both subscription callbacks locally first, so later notifications for them are only
     * logged, then asks the service to unsubscribe.
     */
    public void unsubDeviceStatus(String data, MatterCallBack matterCallBack) {
        MatterLogUtil.v("MatterSdkMessageTool", "unsubDeviceStatus");
        synchronized (this) {
        if (this.mSubDeviceOnlineTransactionId != -1 && this.mCacheCallBackHashMap.containsKey(Integer.valueOf(this.mSubDeviceOnlineTransactionId))) {
            this.mCacheCallBackHashMap.remove(Integer.valueOf(this.mSubDeviceOnlineTransactionId));
            this.mSubDeviceOnlineTransactionId = -1;
        }
        if (this.mSubDeviceAttrTransactionId != -1 && this.mCacheCallBackHashMap.containsKey(Integer.valueOf(this.mSubDeviceAttrTransactionId))) {
            this.mCacheCallBackHashMap.remove(Integer.valueOf(this.mSubDeviceAttrTransactionId));
            this.mSubDeviceAttrTransactionId = -1;
        }
        }
        if (this.mDeviceManager != null) {
            try {
                // Sent with transaction id -1 and no registered callback, so a reply under that id
                // is only logged.
                this.mDeviceManager.unsubDeviceStatus(-1, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
