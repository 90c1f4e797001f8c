/*
 * A singleton front door for the app's network calls. Each public request method builds one
 * transaction object, attaches the caller's listener and hands it to a startIOTransaction
 * overload, which queues it on the scheduler's io thread. Which overload runs depends on the
 * argument's static type. A plain BaseTransaction is queued at once. A BaseTokenTransaction first
 * asks AccountManager for the account token, then either runs with that token, runs without one,
 * or reports not-logged-in, depending on the login flag. Alongside this, the class maps a few
 * shared status codes to toasts, and looks up or removes OkHttp cache entries on the shared
 * HttpsManager client.
 */
package com.heytap.smarthome.domain.net;

import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceMacBindRequest;
import com.heytap.iot.smarthome.server.service.bo.approval.DeviceApprovalStartRequest;
import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindRequest;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.bo.request.other.StoreChannelRequest;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.heytap.smarthome.platform.R;

import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 功能：网络请求工具类
 */

public class NetHelper {

    /**
     * volatile is what makes the double-checked locking in getInstance correct: a thread that sees
     * a non-null value also sees the finished constructor.
     */
    private static volatile NetHelper mInstance = null;

    private NetHelper() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static NetHelper getInstance() {
        if (mInstance == null) {
            synchronized (NetHelper.class) {
                if (mInstance == null) {
                    mInstance = new NetHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * These three are public and not final. logPrefix and logTag copy TAG's value when the class
     * initialises, so reassigning TAG later does not change them.
     */
    public static String TAG = "iotnet";
    public static String logPrefix = TAG;
    public static String logTag = TAG;

    /**
     * Server and client status codes, compared against response codes by callers and by
     * showCommonExceptionToast. The transactions below also pass CODE_SUCCESS (0) as the code to
     * notifyFailed when they have no server code to report.
     */
    public static final int CODE_CONNECT_TIMEOUT = 4080; //连接超时
    public static final int CODE_SUCCESS = 0; //请求成功
    public static final int H5_CONNECT_CODE_CONNECTION_RESET = -6; //请求中断
    public static final int H5_CONNECT_CODE_NOT_RESOLVED = -2; //未解析

    public static final int CODE_INVALID_TOKEN = 3158; // sign验证失败，token失效
    public static final int CODE_PARA_ERROR = 3004; // 参数错误
    public static final int CONTROL_OFF_LINE = 604; // 控制中的设备离线

    public static final int CODE_HOME_BEEN_REMOVED = 999801; // 当前家庭被移除
    public static final int CODE_CURRENT_OPERATION_OBJECT_INVALID = 9998;; // 当前操作对象失效
    public static final int CODE_CURRENT_OPERATION_SCENE_INVALID = 9997; // 当前操作场景失效
    public static final int CODE_BEYOND_OVERFLOW = 5004; // 超过上限
    public static final int CODE_RENAME_REPEAT = 4010;; // 重名
    public static final int CODE_NAME_BEYOND_50 = 9010;; // 昵称超过50个字符
    public static final int CODE_POLICY_WORD = 4016; // 敏感词汇
    public static final int CODE_NEW_ROOM_BEYOND = 13000; // 房间数超过上限
    public static final int INVITE_REPEATED = 9000; // 邀请的人已经被邀请
    public static final int CODE_INTERFACE_DOWN_UPGRADE = 5005; //接口即将下线，升级吧
    public static final int CODE_INTERFACE_DOWN_UPGRADE_2 = 5003; //接口即将下线，升级吧
    public static final int CODE_UPDATE_TIME = 412; //过期

    public static final int CODE_CA_CERTIFICATE_NO_ENABLED = 1000; //证书未生效
    public static final int CODE_NETWORK_SECURITY_RISK = 1001; //网络存在安全风险，建议切换更安全的网络

    public static final int CODE_ERROR_SSL = 100; //https 有问题
    public static final int CODE_ERROR_THROWABLE = 101; //网络请求异常
    public static final int CODE_ERROR_NO_RESPONSE = 102; //无响应

    public static final String PAGE_NUMBER = "pageNum";
    public static final String PAGE_SIZE = "size";
    public static final String START = "start";
    public static final String REQUEST_GET_HOME_ID = "homeId";

    public void getTokenVendorIEExternal(String groupCode, String senName,
                                         TransactionListener listener) {
        GetTokenVendorIETransaction baseTransaction = new GetTokenVendorIETransaction(groupCode, senName);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    public void getMatterPaaList(TransactionListener listener) {
        GetMatterPaaListTransaction baseTransaction = new GetMatterPaaListTransaction();
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    /**
     * The transaction is held as BaseTransaction, so the one-argument BaseTransaction overload is
     * chosen at compile time and no account token is fetched. A null listener is simply not set.
     */
    public void sdkCheck(String model, String protocolVersion,
                         TransactionListener listener) {
        BaseTransaction baseTransaction = new SdkRequestTransaction(
                model, protocolVersion);;
        if (listener != null) {
            baseTransaction.setListener(listener);
        }
        startIOTransaction(baseTransaction);
    }

    /**
     * Passing false lets the plugin check run while signed out, without a token, instead of
     * failing with notifyUnLogin.
     */
    public void pluginCheck(String mManufactureCode, int mphoneLinkPlat,
                         String mPid, TransactionListener listener) {
        PluginCheckTransaction baseTransaction = new PluginCheckTransaction(mManufactureCode, mphoneLinkPlat, mPid);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction, false);
    }

    public void deviceApprovalStart(DeviceApprovalStartRequest requestBo, TransactionListener listener) {
        DeviceApprovalStartTransaction baseTransaction = new DeviceApprovalStartTransaction(requestBo);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    /**
     * Discovery also passes false, so the scan lists reach the server whether or not the user is
     * signed in.
     */
    public void deviceDiscovery(Context context, int iot, boolean bleScanStatus, int location,
                                List<WifiScanEntity> list, List<BlueScanEntity> blueScanEntities,
                                List<BlueScanEntity> mesh, List<SSDPScanEntity> lanScanDevices, TransactionListener listener) {
        DeviceDiscoveryTransaction baseTransaction = new DeviceDiscoveryTransaction(context, iot, bleScanStatus, location,
                list, blueScanEntities, mesh, lanScanDevices);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction, false);
    }

    public void deviceBind(DeviceBindRequest requestBo, TransactionListener listener) {
        DeviceBindExternalTransaction baseTransaction = new DeviceBindExternalTransaction(requestBo);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    public void netWorkDeviceBind(String deviceId, String series, String categoryCode,
                                  String manufacturerCode, String ip, String name, TransactionListener listener) {
        NetWorkDeviceBindTransaction baseTransaction = new NetWorkDeviceBindTransaction(deviceId,
                series, categoryCode, manufacturerCode, ip, name);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    public void getRemainList(String homeId, int pageNum, int size, TransactionListener listener) {
        PendingDeviceListTransaction baseTransaction = new PendingDeviceListTransaction(homeId, pageNum, size);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    public void discoveryDeviceMacBind(DeviceMacBindRequest request, TransactionListener listener) {
        DeviceDiscoveryMacBindTransaction baseTransaction = new DeviceDiscoveryMacBindTransaction(request);
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);
    }

    /**
     * The bo decides two things: its priority flag picks the BaseHttpTransaction constructor, and
     * its needLogin flag decides whether a signed-out user still gets the request sent.
     */
    public <T extends BaseResponse> void requestRemoteHttpData
            (TransactionListener listener, TransactionBo transactionBo, Class<T> className) {
        BaseHttpTransaction httpTransaction;
        // needLogin is read before the transaction is built so it can be passed to the token-aware
        // overload.
        boolean needLogin = transactionBo.isNeedLogin();
        if (transactionBo.isPriorityHigh()) {
            httpTransaction = new BaseHttpTransaction<T>(true, transactionBo, className);
        } else {
            httpTransaction = new BaseHttpTransaction<T>(transactionBo, className);
        }
        httpTransaction.setListener(listener);
        startIOTransaction(httpTransaction, needLogin);
    }

    /** Sends the request the bo describes; the listener gets the response body as a string. */
    public void request(TransactionListener listener, TransactionBo transactionBo) {
        // The login requirement comes from the bo, just as in requestRemoteHttpData.
        OkHttpTransaction transaction = new OkHttpTransaction(transactionBo);
        transaction.setListener(listener);
        startIOTransaction(transaction, transactionBo.isNeedLogin());
    }

    /** Sends the request the bo describes; the listener gets the response parsed into the class given. */
    public <T extends AbstractResponse> void requestObject(TransactionListener listener, TransactionBo transactionBo, Class<T> className) {
        ObjectHttpTransaction<T> transaction = new ObjectHttpTransaction<>(transactionBo, className);
        transaction.setListener(listener);
        startIOTransaction(transaction, transactionBo.isNeedLogin());
    }

    /**
     * 处理token失效、系统时间错误、证书相关的common异常
     *
     * @return true表示要拦截操作
     */
    public boolean showCommonExceptionToast(Context context, int statusCode) {
        // An invalid token is tested first and returns false without a toast, so the caller's own
        // failure handling still runs for it.
        if (CODE_INVALID_TOKEN == statusCode) {
            return false;
        }
        // Only three codes show a toast and return true: 412, 1000 and 1001. Any other code, for
        // example 604, returns false and shows nothing.
        if (statusCode == CODE_UPDATE_TIME) {
            ToastUtil.getInstance().showToast(R.string.footer_view_systime_error);
            return true;
        }
        if (statusCode == CODE_CA_CERTIFICATE_NO_ENABLED) {
            ToastUtil.getInstance().showToast(R.string.common_cert_not_exist_error);
            return true;
        }
        if (statusCode == CODE_NETWORK_SECURITY_RISK) {
            ToastUtil.getInstance().showToast(R.string.common_user_cert_error);
            return true;
        }
        return false;
    }
    /**
     * 检查是否有okhttp缓存
     */
    public boolean hasCache(TransactionBo bo) {
        // The URL must be built the same way the real request builds it, because the OkHttp cache
        // is keyed by the exact URL. With a get map the query is appended by generateUrl; without
        // one the bare versioned URL is used.
        String url = null;
        if (bo.getGetMap() != null) {
            url = UrlConfig.generateUrl(UrlConfig.getHttpUrl(bo.getHttpUrl(),
                    bo.isCustomUrlVersion()), bo.getGetMap());
        } else {
            url = UrlConfig.getHttpUrl(bo.getHttpUrl(),
                    bo.isCustomUrlVersion());
        }
        return getInstance().hasOkhttpCache(url);
    }
    public boolean hasOkhttpCache(String url) {
        // Builds a plain GET request for the URL only to serve as the cache lookup key.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        OkHttpClient client = HttpsManager.getInstance().getClient();
        Cache cache = client.cache();
        // OkHttp 3's Cache.get(Request) is not part of its public API, so it is called through
        // reflection. A non-null result means a stored response exists for this URL.
        Object ret = ReflectHelp.invoke(cache, "get",
                new Class[]{Request.class}, new Object[]{request});
        if (ret != null) {
            LogUtil.v(TAG, "hasOkhttpCache-true,url=" + url);
            Response cachedResponse = (Response) ret;
            // The cached Response holds an open snapshot of the cache entry. Closing it at once
            // releases the entry, since only its existence is needed here.
            Util.closeQuietly(cachedResponse);
            return true;
        }
        LogUtil.v(TAG, "hasOkhttpCache-false,url=" + url);
        return false;
    }

    /**
     * Returns early when nothing is cached. Otherwise it calls the cache's non-public
     * remove(Request) through reflection, keyed by a request built from the same URL.
     */
    public void removeOkhttpCache(String url) {
        if (!hasOkhttpCache(url)) {
            return;
        }
        LogUtil.v(TAG, "removeOkhttpCache-true,url=" + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        OkHttpClient client = HttpsManager.getInstance().getClient();
        Cache cache = client.cache();
        ReflectHelp.invoke(cache, "remove",
                new Class[]{Request.class}, new Object[]{request});
    }

    /** Whether the mall tab is open for this user (the mall portal check). */
    public void requestCheckMall(TransactionListener listener) {
        CheckMallPortalTransaction transaction = new CheckMallPortalTransaction();
        transaction.setListener(listener);
        startIOTransaction(transaction, false);
    }

    /** The store's session key for the signed-in account (the mall web pages' cookie). */
    public void requestSessionKey(TransactionListener listener) {
        AccountSessionKeyTransaction transaction = new AccountSessionKeyTransaction();
        // The application context is used rather than any caller's context, so the transaction
        // does not keep an activity alive.
        transaction.setContext(AppUtil.getAppContext());
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    /** The store channel of this package's market. */
    public void requestStoreChannel(StoreChannelRequest request, TransactionListener listener) {
        GetStoreChannelTransaction transaction = new GetStoreChannelTransaction(request);
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    /** The device-share messages of the current home. */
    public void requestSharedMessage(TransactionListener listener) {
        GetSharedMessagesTransaction transaction = new GetSharedMessagesTransaction();
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    /** The number of family invitations not yet answered. */
    public void getUnHandledInvitations(TransactionListener listener) {
        GetUnHandledMsgCountTransaction transaction = new GetUnHandledMsgCountTransaction();
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    /** The app's cloud configuration (discovery timings and switches). */
    public void requestAppConfiguration(TransactionListener listener) {
        InitConfigurationTransaction transaction = new InitConfigurationTransaction();
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    /** The package of the quick-app engine the cloud has the app use. */
    public void requestQuickAppPackage(TransactionListener listener) {
        InitQuickAppPackageTransaction transaction = new InitQuickAppPackageTransaction();
        transaction.setListener(listener);
        startIOTransaction(transaction);
    }

    public void checkWifi(TransactionListener listener) {
        // As in sdkCheck, the BaseTransaction static type sends this to the plain io submit, with
        // no token step.
        BaseTransaction baseTransaction = new CheckWifiPortalTransaction();
        baseTransaction.setListener(listener);
        startIOTransaction(baseTransaction);

    }

    public void quickAppConfig(Context context, TransactionListener listener) {
        QuickAppConfigTransaction baseTransaction = new QuickAppConfigTransaction();
        baseTransaction.setListener(listener);
        // Passes false, so the quick-app config is fetched even when no account is signed in.
        startIOTransaction(baseTransaction, false);
    }

    /**
     * 提交任务，在io线程执行
     */
    public void startIOTransaction(BaseTransaction transaction) {
        // This only queues the work and returns. The transaction runs later on an io-scheduler
        // thread and reports back through its listener.
        SchedluleManager.getInstance().getTransactionManager().
                startTransaction(transaction, SchedluleManager.getInstance().getScheduler().io());
    }

    /**
     * Token lookup goes through an IAccountTokenListener callback. If logged in, the token is set
     * and the transaction is queued. If signed out and isNeedLogin is false, it is queued without
     * a token. Otherwise notifyUnLogin is called and nothing is sent.
     */
    public void startIOTransaction(BaseTokenTransaction baseTransaction, boolean isNeedLogin) {
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                if (accountTokenEntity.isLogin()) {
                    baseTransaction.setToken(accountTokenEntity.getToken());
                    // The cast to BaseTransaction selects the plain overload. Without it, the call
                    // would resolve to the one-argument BaseTokenTransaction overload, which
                    // fetches the token again and rejects signed-out users.
                    startIOTransaction((BaseTransaction) baseTransaction);
                } else {
                    if (!isNeedLogin) {
                        startIOTransaction((BaseTransaction) baseTransaction);
                    } else {
                        baseTransaction.notifyUnLogin();
                    }
                }
            }
        });
    }

    /**
     * 获取token后提交任务，在io线程执行；未登录时通知未登录
     */
    public void startIOTransaction(BaseTokenTransaction baseTransaction) {
        // Behaves like the two-argument overload with isNeedLogin true: a signed-out user gets
        // notifyUnLogin, and a signed-in user's transaction is queued directly on the io
        // scheduler.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                if (accountTokenEntity.isLogin()) {
                    baseTransaction.setToken(accountTokenEntity.getToken());
                    SchedluleManager.getInstance().getTransactionManager().startTransaction(baseTransaction,
                            SchedluleManager.getInstance().getScheduler().io());
                } else {
                    baseTransaction.notifyUnLogin();
                }
            }
        });
    }
}
