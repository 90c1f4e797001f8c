/*
 * Sends SDK requests to a separate MSP app and returns parsed responses through
 * BaseSdkAgent.notifyInnerCallback. execute moves the work to ThreadExecutor. dispatchRequest then
 * either connects or, when the app is missing, records key path 4 and shows a download dialog on
 * the main thread. connect takes the AIDL binder path only for silent-mode requests with an
 * obtainable binder; otherwise it uses the intent path through IpcConnectionManager. The AIDL path
 * validates version strings, serializes the request to JSON and optionally pings the binder with a
 * timeout, and its callback handles success, intent fallback and one delayed retry.
 */
package com.heytap.msp.sdk.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.heytap.msp.IBizBinder;
import com.heytap.msp.IBizBinderCallback;
import com.heytap.msp.IpcRequest;
import com.heytap.msp.IpcResponse;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.bean.StatisticsInfo;
import com.heytap.msp.sdk.InstallAppReceiver;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.interfaces.IBizAgent;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.dialog.DialogHelper;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.KeyPath;
import com.heytap.msp.sdk.common.utils.SdkUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK core
 */
public class BizAgentImpl implements IBizAgent {
    private static final String TAG = "BizAgentImpl";

    private long lastRequestTime = 0;

    /**
     * Created and registered in registerPackageReceiver, so it stays null until initOnSubThread
     * runs; the receiver setters below check for that and do nothing while it is null.
     */
    private InstallAppReceiver packageReceiver;

    private volatile boolean sdkReady = false;

    private Context context;

    private KeyPath keyPath;

    private IMspStatistics statistics;

    /**
     * statistics may be null, in which case recordStatistics reports nothing. The KeyPath instance
     * is created here and shared by onKeyPath and recordStatistics.
     */
    public BizAgentImpl(Context context, IMspStatistics statistics) {
        this.context = context;
        this.keyPath = new KeyPath();
        this.statistics = statistics;
    }

    @Override
    public void initOnSubThread() {
        MspLog.d(TAG, "initOnSubThread");
        tryToStartMspService();
        registerPackageReceiver();
    }

    public void tryToStartMspService() {
        MspLog.d(TAG, "tryToStartMspService");
        // Pre-starting needs both the installed app and the SDK metadata flag. If either is false
        // the code calls findProvider instead, and any Throwable from it is only logged so
        // initialization continues.
        boolean installApp = SdkUtil.isInstallApp(context);
        if (installApp && BaseSdkAgent.getInstance().isNeedPrestartAppBySdkMeta()) {
            MspLog.d(TAG, "MSP APK exist");
            preStartMspApp();
        } else {
            MspLog.d(TAG, "findProvider");
            try {
                BaseSdkAgent.getInstance().findProvider();
            } catch (Throwable e) {
                MspLog.e(TAG, "asyncInitOther: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isInstallAppCustom(Context context) {
        return SdkUtil.isInstallAppCustom(context);
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private void registerPackageReceiver() {
        MspLog.d(TAG, "registerReceiver");
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            // The field is assigned before registration, so if registerReceiver throws it still
            // holds a receiver that was never registered; the catch below only logs.
            packageReceiver = new InstallAppReceiver();
            // From Android 13 (TIRAMISU) a runtime-registered receiver must declare whether it is
            // exported, so the three-argument overload with RECEIVER_EXPORTED is used there; older
            // releases take the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(packageReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(packageReceiver, intentFilter);
            }
        } catch (Throwable e) {
            MspLog.e(TAG, "registerReceiver", e);
        }
    }

    public void unregisterPackageReceiver() {
        // Any Throwable is swallowed, so calling this twice, after a failed registration or before
        // registration, ends only in the caught exception.
        try {
            context.unregisterReceiver(packageReceiver);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 预启动MSP
     */
    private void preStartMspApp() {
        // useApp defaults to true, so on devices where isOwnBrand is false the app is always
        // pre-started. Own-brand devices pre-start only when hasUseAppBiz reports true.
        boolean useApp = true;
        // 只有自有品牌才需要做判断
        if (DeviceUtils.isOwnBrand()) {
            useApp = BaseSdkAgent.getInstance().hasUseAppBiz();
        }
        MspLog.d(TAG, "useApp = " + useApp);
        if (useApp) {
            MspLog.d(TAG, "MSP APP pre start");
            IpcConnectionManager.getInstance().startMspApp();
        }
    }

    @Override
    public <T extends Response> void execute(Request request, Class<T> responseType) {
        // Returns at once; the install check, the connection and any callback all happen on a
        // ThreadExecutor thread.
        MspLog.d(TAG, "execute()");
        Runnable runnable = () -> dispatchRequest(request, responseType);
        ThreadExecutor.getInstance().execute(runnable);
    }

    /**
     * Installation is checked here with isInstallAppCustom, not the isInstallApp check used at
     * startup. When the app is missing, the request is recorded under key path type 4 before the
     * user is prompted to download.
     */
    private void dispatchRequest(Request request, Class responseType) {
        // 判断是否安装MSP APP
        if (SdkUtil.isInstallAppCustom(context)) {
            connect(request, responseType);
        } else {
            // 走本地兜底
            BaseSdkAgent.getInstance().onKeyPath(4, request);
            // The dialog is UI work, so it must run on the main looper. A caller already on the
            // main thread shows it directly; otherwise the call is posted to a main-thread
            // Handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                promptDownload(request);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        promptDownload(request);
                    }
                });
            }
        }
    }

    /**
     * 是否需要下载
     *
     * @param request 请求参数
     */
    private void promptDownload(Request request) {
        // The dialog is tied to the activity ActivityLifeCallBack currently tracks and to the
        // request's bizNo, and this agent is passed in with them.
        MspLog.d(TAG, "needDownload prepare call DialogHelper show");
        // 初始化弹窗
        DialogHelper dialogHelper = new DialogHelper(context, ActivityLifeCallBack.getInstance().getActivity(),
                this, request.getBaseRequest().getBizNo());
        // 弹窗提示更新
        dialogHelper.showDownloadDialog(request);
    }

    @Override
    public Activity getTopActivity() {
        return ActivityLifeCallBack.getInstance().getActivity();
    }

    private <T extends Response> void connect(final Request request, final Class<T> responseType) {
        MspLog.d("IpcConnectionManager", "connect2() request:" + request.toString());

        // support silent access ipc
        if (request.getBizRequest() != null && request.getBizRequest().isSilentMode()) {
            // Requests without a BizRequest, or not in silent mode, always take the intent path.
            // For silent ones, a missing binder triggers bindService(false), and the request falls
            // back to intents only if that still yields null. connectAppUseAidl looks the binder
            // up again itself rather than receiving this one.
            IBizBinder bizBinder = IpcConnectionManager.getInstance().getBinder();
            if (bizBinder == null) {
                bizBinder = IpcConnectionManager.getInstance().bindService(false);
            }
            if (bizBinder != null) {
                connectAppUseAidl(request, responseType);
            } else {
                MspLog.d("IpcConnectionManager", "binder is null, use intent");
                connectUseIntent2(request, responseType);
            }
        } else {
            connectUseIntent2(request, responseType);
        }
    }

    private <T extends Response>  void connectUseIntent2(final Request request, final Class<T> responseType) {
        MspLog.d(TAG, "connectUseIntent()");
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs as a separate ThreadExecutor task, so appId and package name are stamped on
                // the request just before IpcConnectionManager sends it by intent.
                request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                IpcConnectionManager.getInstance().connectUseIntent(request, responseType);
            }
        });
    }

    @Override
    public <T extends Response> void connectAppUseAidl(final Request request, final Class<T> responseType) {
        Runnable runnable = new Runnable() {
            private static String requestLog(Request request) {
                return "connectUseAIDL() request:" + request.toString();
            }

            @Override
            public void run() {
                MspLog.d(TAG, () -> requestLog(request));
                // Use AIDL to initiate communication
                IpcRequest data = new IpcRequest();

                // Validate the version formats of the request
                if (!request.getBaseRequest().getSdkVersion().matches("^(\\d)+(\\.\\d+){1,3}$")
                        || !request.getBizRequest().getAppMinVersion().matches("^(\\d)+(\\.\\d+){1,3}$")
                        || !request.getBizRequest().getModuleMinVersion().matches("^(\\d)+(\\.\\d+){1,3}$")) {
                    String exceptionStr = "Version format error for the request parameter";
                    MspLog.e(TAG, exceptionStr);
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(
                            30503, exceptionStr, responseType));
                } else {
                    // appId and package name are set before serializing, so they are part of the
                    // JSON. The IpcRequest carries the request's concrete class name beside that
                    // JSON, and the binder callback uses both to rebuild the same Request when it
                    // falls back to intents.
                    request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                    request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                    data.setClassName(request.getClass().getName());
                    String content = JsonUtil.beanToJson(request);

                    MspLog.d(TAG, content);

                    data.setData(content);
                    try {
                        // executeBinder throws RemoteException for binder failures and also when
                        // no usable binder is found: no binder at all, or a null result from
                        // rebinding after a ping timeout. Either way the caller gets code 10502
                        // with the exception message.
                        executeBinder(request.getRequestId(), data, responseType);
                    } catch (RemoteException e) {
                        MspLog.e(TAG, "connectAppUseAidl: " + e.getMessage());
                        MspLog.e(TAG, "AIDL remote exception:" + e.getMessage());
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(
                                10502, "AIDL remote exception:"
                                        + e.getMessage(), responseType));
                    }
                }
            }
        };

        ThreadExecutor.getInstance().execute(runnable);
    }

    private <U extends IInterface, T extends Response> void executeBinder(String requestId, IpcRequest ipcRequest, Class<T> responseType) throws RemoteException {
        IpcConnectionManager manager = IpcConnectionManager.getInstance();
        IBizBinder bizBinder = manager.getBinder();
        if (bizBinder == null) {
            MspLog.iIgnore(TAG, "binder is null");
            throw new RemoteException("binder is null");
        }
        // The single-element array lets the anonymous callback hand a binder back, since locals
        // captured by inner classes must be effectively final. pingBinderWithTimeout invokes the
        // callback before it returns, so arr[0] is already set when it is checked below.
        IBizBinder[] arr = new IBizBinder[]{null};
        // Pinging depends on the device brand. Without a ping, arr[0] stays null and the binder is
        // read from the manager again below.
        final boolean pingBinder = manager.needPingBinder(DeviceUtils.getDeviceBrand());
        if (pingBinder) {

            pingBinderWithTimeout(bizBinder, new PingBinderCallBack() {
                @Override
                public void onPinged(IBizBinder pingedBinder) {
                    arr[0] = pingedBinder;
                }
            });

            // After a ping, arr[0] is null only when a timeout led to rebindService(false) and
            // that call returned null.
            if (arr[0] == null) {
                MspLog.iIgnore(TAG, "binder is null");
                throw new RemoteException("binder is null");
            }
        }
        IBizBinder reBinder = arr[0];
        if (reBinder == null) {
            reBinder = IpcConnectionManager.getInstance().getBinder();
        }
        // An effectively final copy, so the 20003 retry inside the callback can reuse the same
        // binder.
        IBizBinder finalReBinder = reBinder;

        reBinder.execute(ipcRequest, new IBizBinderCallback.Stub() { // binder callback
            private static String responseLog(Response response) {
                return "response data:" + (response == null ? "null" : response.toString());
            }

            @Override
            public void call(IpcResponse info) {
                MspLog.d(TAG, () -> ipcResponseLog(info));
                // A null IpcResponse is delivered as a null result and returns early. It is the
                // only path that skips the updateState call at the end.
                if (info == null) {
                    BaseSdkAgent.getInstance().notifyInnerCallback(requestId, null);
                    return;
                }
                if (info.getCode() != 0) {
                    // Code 20006 abandons the binder path for this request. The stored JSON is
                    // turned back into a Request of its recorded class and resent through
                    // connectUseIntent2. The parsed response is only logged, and if the class
                    // cannot be loaded that error is only logged and no callback is notified from
                    // here.
                    if (20006 == info.getCode()) {
                        Response response = JsonUtil.jsonToBean(info.getData(), responseType);
                        MspLog.d(TAG, () -> responseLog(response));
                        try {
                            Class<?> aClass = Class.forName(ipcRequest.getClassName());
                            Request jsonToBean = (Request) JsonUtil.jsonToBean(ipcRequest.getData(), aClass);
                            MspLog.d(TAG, "IpcResponse code = 2006 connectAppUseIntent");
                            connectUseIntent2(jsonToBean, responseType);
                        } catch (ClassNotFoundException e) {
                            MspLog.e(TAG, "ClassNotFoundException ClassName:" + ipcRequest.getClassName());
                        }
                    } else {
                        MspLog.d(TAG, () -> fetchFailMessage());
                        MspLog.d(TAG, () -> resultMessage(info, responseType));
                        if (info.getCode() == 20003) {
                            // Code 20003 gets exactly one retry: the thread sleeps 1000 ms, then
                            // the same IpcRequest is executed on finalReBinder. The retry's
                            // callback parses and delivers whatever comes back, with no further
                            // code checks. If the sleep is interrupted, the interrupt flag is
                            // restored and the first response is delivered instead; any other
                            // exception also delivers the first response.
                            try {
                                // Retry once after a short delay
                                Thread.sleep(1000);
                                finalReBinder.execute(ipcRequest, new IBizBinderCallback.Stub() {
                                    private static String responseLog(Response response) {
                                        return "response data:" + (response == null ? "null" : response.toString());
                                    }

                                    @Override
                                    public void call(IpcResponse info) {
                                        Response jsonToBean = (Response) JsonUtil.jsonToBean(info.getData(), responseType);
                                        MspLog.d(TAG, () -> responseLog(jsonToBean));
                                        BaseSdkAgent.getInstance().notifyInnerCallback(requestId, jsonToBean);
                                    }
                                });
                            } catch (InterruptedException e) {
                                MspLog.e(TAG, "exeBinder: Interrupted! " + e.getMessage());
                                Thread.currentThread().interrupt();
                                BaseSdkAgent.getInstance().notifyInnerCallback(requestId,
                                        (Response) JsonUtil.jsonToBean(info.getData(), responseType));
                            } catch (Exception e) {
                                MspLog.e(TAG, "exeBinder: " + e.getMessage());
                                BaseSdkAgent.getInstance().notifyInnerCallback(requestId,
                                        (Response) JsonUtil.jsonToBean(info.getData(), responseType));
                            }
                        } else {
                            // Any other nonzero code is not retried. Its data is parsed into
                            // responseType and delivered as the result, so the caller sees the
                            // failure inside the response object.
                            Response jsonToBean = (Response) JsonUtil.jsonToBean(info.getData(), responseType);
                            MspLog.d(TAG, () -> responseDataLog(jsonToBean));
                            BaseSdkAgent.getInstance().notifyInnerCallback(requestId, jsonToBean);
                        }
                    }
                } else {
                    MspLog.d(TAG, "fetch remote result success");
                    // Code 0 delivers the parsed data directly.
                    BaseSdkAgent.getInstance().notifyInnerCallback(requestId, JsonUtil.jsonToBean(info.getData(), responseType));
                }
                 // updateState(0, 0) runs after every branch except the null response, including
                 // after the 20006 handoff and after the 20003 retry has been issued.
                 IpcConnectionManager.getInstance().updateState(0, 0);
            }

            private String fetchFailMessage() {
                return "fetch remote result fail";
            }

            private String resultMessage(IpcResponse info, Class<T> responseType) {
                return "result:" + info.getData() + ",responseType:" + responseType.getName();
            }

            private String responseDataLog(Response jsonToBean) {
                return "response data:" + (jsonToBean == null ? "null" : jsonToBean.toString());
            }

            private static String ipcResponseLog(IpcResponse info) {
                return "IpcResponse:" + (info == null ? "null" : info.toString());
            }
        });
    }

    @NonNull
    private void pingBinderWithTimeout(IBizBinder finalReBinder, final PingBinderCallBack callBack) {

        // The latch and flag put a 2000 ms limit on pingBinder: isTimeout starts true, and only
        // the ping task clears it, just before counting down. If await returns after 2000 ms with
        // the flag still true, the binder is treated as dead and rebindService(false) supplies the
        // binder passed to the callback, which may be null. An interrupt leaves the original
        // binder in place.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicBoolean isTimeout = new AtomicBoolean(true);

        IBizBinder resultBinder = finalReBinder;

        ThreadExecutor.getInstance().execute(
                () -> pingBinderAsync(finalReBinder, isTimeout, countDownLatch));

        try {
            countDownLatch.await(2000, TimeUnit.MILLISECONDS);

            if (isTimeout.get()) {

                // The ping timed out, so the binder is treated as dead
                resultBinder = IpcConnectionManager.getInstance().rebindService(false);
            }
        } catch (InterruptedException e) {
            MspLog.e(TAG, e.getMessage());
        }
        callBack.onPinged(resultBinder);
    }

    private static void pingBinderAsync(IBizBinder finalReBinder, AtomicBoolean isTimeout, CountDownLatch countDownLatch) {
        // isTimeout is cleared only after pingBinder returns, so a ping that blocks past the wait
        // counts as a timeout even if it finishes later.
        finalReBinder.asBinder().pingBinder();
        // The ping returned in time
        isTimeout.set(false);

        countDownLatch.countDown();
    }

    interface PingBinderCallBack {
        void onPinged(IBizBinder newBinder);
    }

    @Override
    public void onKeyPath(int type, Request request, Object... params) {
        // keyPath is updated first; recordStatistics then reads its info cache for type 3 costs.
        keyPath.onKeyPath(type, request, params);

        recordStatistics(type, request, params);
    }

    @Override
    public void syncMspVersionInfo() {
        IpcConnectionManager.getInstance().syncMspVersionInfo();

    }

    /**
     * Only key-path types 1 and 3 build a StatisticsInfo; every other type returns without calling
     * onStatistics. Any exception while filling fields, such as a missing params entry, a wrong
     * cast or a null request part, is swallowed, so a partly filled record is still reported.
     */
    private void recordStatistics(int type, Request request, Object... params) {
        if (statistics != null) {
            StatisticsInfo info;
            switch (type) {
                case 1:
                    info = new StatisticsInfo();
                    try {
                        String requestId = request.getRequestId();
                        // For type 1 the first extra parameter must be the method name as a
                        // String.
                        String methodName = (String) params[0];
                        info.traceId = request.getBaseRequest().getTraceId();
                        info.requestId = requestId;
                        info.methodName = methodName;
                        info.baseSdkVersion = request.getBaseRequest().getBaseSdkVersion();
                        info.bizSdkVersion = request.getBaseRequest().getSdkVersion();
                        info.serviceId = request.getBaseRequest().getBizNo();
                    } catch (Exception e) {
                        // ignore
                    }
                    break;
                case 3:
                    info = new StatisticsInfo();
                    try {
                        BizRequest bizRequest = request.getBizRequest();
                        String requestId1 = request.getRequestId();
                        String methodName1 = bizRequest.getMethodName();
                        // For type 3 the first extra parameter is the BizResponse; if it is null,
                        // resultCode and reason keep their defaults.
                        BizResponse callback = (BizResponse) params[0];
                        info.traceId = request.getBaseRequest().getTraceId();
                        info.methodName = methodName1;
                        info.requestId = request.getRequestId();
                        info.baseSdkVersion = request.getBaseRequest().getBaseSdkVersion();
                        info.bizSdkVersion = request.getBaseRequest().getSdkVersion();
                        info.serviceId = request.getBaseRequest().getBizNo();
                        if (callback != null) {
                            info.resultCode = callback.getCode();
                            info.reason = callback.getMessage();
                        }
                        // reqCost is the time since the request's cached start: for example,
                        // reqStartTime 1000 and a current time of 1450 give 450 ms. With no cache
                        // entry for the request id, reqCost keeps its default.
                        KeyPath.KeyPathInfo cacheInfo = keyPath.getInfoCache().get(requestId1);
                        if (cacheInfo != null) {
                            info.reqCost = System.currentTimeMillis() - cacheInfo.reqStartTime;
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    break;
                default:
                    return;
            }
            statistics.onStatistics(info);
        }
    }

    public void setReceiverEnabled(boolean enabled) {
        if (packageReceiver != null) {
            // The flag is passed straight to setSilent on the receiver. Before initOnSubThread
            // there is no receiver, and the call does nothing.
            packageReceiver.setSilent(enabled);
        }
    }

    public void dispatchToPackageReceiver(Request request) {
        if (packageReceiver != null) {
            // Hands the request to the receiver; does nothing before the receiver is created.
            packageReceiver.setRequest(request);
        }
    }

    @Override
    public boolean hasBinder() {
        // True only while IpcConnectionManager holds a binder; no bind is attempted here.
        return IpcConnectionManager.getInstance().getBinder() != null;
    }

    @Override
    public void destroy() {
        // Unregisters the receiver before calling release on the shared IpcConnectionManager.
        unregisterPackageReceiver();
        IpcConnectionManager.getInstance().release();
    }

}
