/*
 * Singleton that connects an HTTP-based DNS resolver to OkHttp's DnsHelper hooks. It resolves
 * hosts through HttpDns and adds routing headers to requests for listed domains. It also feeds
 * socket and response outcomes back, so cached IPs are marked as working or failed. All state
 * lives in the one instance: the application context, the HttpDns and HttpDnsX resolvers, a config
 * store and a trace helper. init must run first, because nearly every hook returns early while
 * mHttpDns is null, and dispose sets it back to null; only hosts for which DnList.inDnList is true
 * get headers, retries or result marking.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.DnsHelper;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.httpdns.db.DBUtil;
import okhttp3.httpdns.server.ServerHostManager;
import okhttp3.httpdns.trace.AppTrace;
import okhttp3.httpdns.trace.AppTraceSegment;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.MathUtils;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;
import okhttp3.internal.Util;

public class DnsManager implements DnsHelper {
    private static final String TAG = "DnsManager";
    public static final int DNS_MODE_HTTP_LOCAL = 0;
    public static final int DNS_MODE_LOCAL = 1;
    public static final int DNS_MODE_HTTP = 2;
    /**
     * Also serves as the "initialized" flag: isInited, inDnList and the early returns in the hooks
     * all test it for null.
     */
    private HttpDns mHttpDns;
    private HttpDnsX mDnsX;
    private Context mAppContext;
    private AppTrace mTrace;
    private OkHttpClient mClient;
    
    /**
     * Taken when the singleton is built, but it only gets its context in setContext.
     */
    private final ConfigImpl mConfig = ConfigImpl.getInstance();
    private List<String> mInnerDnList;
    private DnUnitSetInfoCallback mDnUnitSetInfoCallback;
    
    ConnectionPool mConnectionPool;
    
    private DnsManager() {
    }
    
    /**
     * Holder idiom: the JVM runs this class's initializer once, on the first getInstance call, so
     * creation is lazy and happens only once.
     */
    private static class InstanceHolder {
        static DnsManager ourInstance = new DnsManager();
    }
    
    public static DnsManager getInstance() {
        return InstanceHolder.ourInstance;
    }
    
    public IConfig config() {
        return mConfig;
    }
    
    public int getMaxRetryTimes(HttpUrl url) {
        if (mHttpDns == null) {
            return 0;
        }
        
        boolean canRetry = DnList.inDnList(url.host()) && !Util.verifyAsIpAddress(url.host());
        return canRetry ? 1 : 0;
    }
    
    public void setDnSetInfoCallback(DnUnitSetInfoCallback callback) {
        mDnUnitSetInfoCallback = callback;
    }
    
    public String getSsoId() {
        if (mDnUnitSetInfoCallback != null) {
            return mDnUnitSetInfoCallback.getSsoId();
        }
        
        return null;
    }
    
    /**
     * Returns an empty string when there is no callback or the id is blank. Otherwise it returns
     * |hashCode| mod 100000 as text; for example, hashCode -123456 gives "23456".
     */
    public String getAug() {
        String ssoId = getSsoId();
        String aug = "";
        if (ssoId != null && !ssoId.trim().isEmpty()) {
            aug = String.valueOf(Math.abs(ssoId.hashCode()) % 100000L);
        }
        
        return aug;
    }
    
    /**
     * Runs only while mHttpDns is null, so repeat calls do nothing. setContext goes first because
     * DnList, HttpDns and HttpDnsX all take mAppContext.
     */
    public DnsManager init(Context context) {
        if (mHttpDns == null) {
            LogUtil.d(TAG, "init");
            setContext(context);
            DnList.init(mAppContext);
            
            mHttpDns = new HttpDns(mAppContext);
            ServerHostManager.init(context);
            mDnsX = new HttpDnsX(mAppContext);
        }
        return this;
    }
    
    /**
     * Only the first context is kept, stored as its application context; later calls, even with a
     * different context, change nothing.
     */
    public DnsManager setContext(Context context) {
        if (mAppContext == null) {
            LogUtil.d(TAG, "setContext");
            mAppContext = context.getApplicationContext();
            mConfig.init(mAppContext);
            mTrace = new AppTrace(context);
        }
        return this;
    }
    
    public Context getContext() {
        return mAppContext;
    }
    
    public boolean isInited() {
        return mHttpDns != null;
    }
    
    /**
     * Leaves mAppContext, mDnsX and mTrace as they are, so afterwards isInited is false while dnsX
     * and tracing keep working.
     */
    public void dispose() {
        DnList.dispose();
        DnUnitSet.dispose();
        ServerHostManager.dispose();
        if (mHttpDns != null) {
            mHttpDns.dispose();
            mHttpDns = null;
        }
    }
    
    /**
     * 修改服务的环境地址
     */
    public void setApiEnv(ApiEnv env) {
        LogUtil.i(TAG, "setApiEnv %s", env);
        if (mAppContext != null) {
            ApiServer.setEnv(mAppContext, env);
        }
    }

    public void setConnectionPool(ConnectionPool connectionPool) {
        this.mConnectionPool = connectionPool;
    }

    /**
     * Asks DnList to refresh on every lookup, then delegates. Returns null rather than an empty
     * list when init has not run, so callers must handle null.
     */
    public List<InetAddress> lookup(String hostname, int port) {
        DnList.requestDnList(this.mAppContext,false,false);
        List<InetAddress> dnsList = null;
        if (this.mHttpDns != null) {
            LogUtil.d(TAG, "lookup. hostname:%s, port:%d", hostname, port);
            dnsList = this.mHttpDns.lookup(hostname, port);
        }
        return dnsList;
    }

    /**
     * TAP-GSLB commands from the server are applied for any host, before the domain-list check.
     * Without a response, code stays -99 and address stays null, so nothing is marked.
     */
    @Override
    public void reportNetworkResponse(HttpUrl url, Response response,
                                      String message) {
        if (mHttpDns == null) {
            return;
        }

        InetSocketAddress address = null;
        int code = -99;
        String tempMsg = message;

        // When a response exists, its own message replaces the caller's message for marking; the
        // log below still prints the caller's message.
        if (response != null) {
            address = response.socketAddress();
            code = response.code();
            tempMsg = response.message();
        }

        String gslbCmd = "";
        if (response != null) {
            gslbCmd = response.header("TAP-GSLB");
        }

        // 处理服务端的 header 指令
        if (StringUtils.isNonEmpty(gslbCmd)) {
            GslbCmd.handleGslbCommand(mAppContext, url, gslbCmd, mConfig);
        }

        boolean inDnList = DnList.inDnList(url.host());
        LogUtil.i(TAG, "reportNetworkResponse. inDnList:%b, url:%s, address:%s, code:%d, msg:%s", inDnList,
                url.toString(), address, code, message);

        // Results are recorded only for listed hosts that have a real socket address and a
        // positive status code.
        if (!inDnList || address == null || code <= 0) {
            return;
        }

        String host = url.host();
        boolean success = true;
        // Only 399 and 501–504 count as failures; everything else is marked a success, for example
        // 404 or 500.
        switch (code) {
            case 501:
            case 503:
            case 504:
            case 502:
            case 399:
                success = false;
                break;

            default:
                break;
        }

        markSocketResult(host, address, success, tempMsg);
    }

    /**
     * Failures are ignored while the device has no network, so being offline does not count
     * against an IP.
     */
    @Override
    public void onConnectSocketFailed(String url, InetSocketAddress address,
                                      String errMsg) {
        if (mAppContext == null || mHttpDns == null || address == null) {
            return;
        }
        boolean inDnList = DnList.inDnList(url);

        LogUtil.i(TAG, "connectSocket failed. inDnList:%b, host:%s, address:%s, msg:%s", inDnList, url, address,
                errMsg);

        if (!inDnList) {
            return;
        }

        if (!NetHelper.isConnectNet(mAppContext)) {
            return;
        }

        markSocketResult(url, address, false, errMsg);
    }
    
    /**
     * Only logs; successes are marked through reportNetworkResponse instead.
     */
    @Override
    public void onConnectSocketSuccess(String url, InetSocketAddress address) {
        if (mHttpDns == null || address == null) {
            return;
        }
        
        boolean inDnList = DnList.inDnList(url);
        LogUtil.i(TAG, "connectSocket success. inDnList:%b, host:%s, address:%s", inDnList, url, address);
    }

    /**
     * Returns true only when it adds the host to the domain list, and false when the host is
     * already listed.
     */
    @Override
    public boolean updateDnList(HttpUrl url, Response response) {
        if (DnList.inDnList(url.host())) {
            return false;
        }

        List<String> addedList = new ArrayList<>();
        addedList.add(url.host());

        DnList.addDnList(mAppContext, addedList);
        return true;
    }

    public void setInnerDnList(List<String> dnList) {
        mInnerDnList = dnList;
    }

    /**
     * Adds only the TAP-SET header, and only for listed hosts that have a set code.
     */
    public void setDnUnitSetHeader(HttpUrl url, Request.Builder builder) {
        if (mHttpDns == null || mAppContext == null) {
            return;
        }

        boolean inDnList = DnList.inDnList(url.host());
        if (!inDnList) {
            return;
        }

        String host = url.host();
        String dnsSetCode = DnUnitSet.get(mAppContext, host);
        if (StringUtils.isNonEmpty(dnsSetCode)) {
            builder.header("TAP-SET", dnsSetCode);
        }
    }


    /**
     * Rebuilds the routing headers for a request to a listed host. The four headers are removed
     * first, so values copied from the original request never survive next to the new ones.
     */
    @Override
    public void checkSpecialHeader(HttpUrl url, Request originalRequest,
                                   Request.Builder builder) {
        if (mHttpDns == null || mAppContext == null) {
            return;
        }

        boolean inDnList = DnList.inDnList(url.host());
        if (!inDnList) {
            return;
        }

        long gslbCmdVerHost = mConfig.getLong("gslb_cmd_ver_host_" + url.host());
        long gslbCmdVerGlobal = mConfig.getLong("gslb_cmd_ver_global");

        builder.removeHeader("TAP-SET")
                .removeHeader("MAX-RETRY")
                .removeHeader("TAP-GSLB")
                .removeHeader("LOCAL-DNS");

        // 添加闭环url的特定header
        String dnsSetCode = DnUnitSet.get(mAppContext, url.host());
        if (StringUtils.isNonEmpty(dnsSetCode)) {
            builder.header("TAP-SET", dnsSetCode);
        }

        // On a retry, the server learns the previous IP and the IP chosen from its earlier
        // TAP-RETRY-IP answer.
        if (originalRequest.hasRetryIp()) {
            builder.header("MAX-RETRY", "TRUE");
            builder.header("Last-Ip", originalRequest.getLastIp());
            builder.header("TAP-RETRY-IP", originalRequest.getRetryIp());
        }

        // Always sent as "hostVersion,globalVersion", with values at or below zero sent as 0; for
        // example, an unset host version and global version 7 give "0,7".
        builder.header("TAP-GSLB",
                String.format(Locale.US, "%d,%d",
                        gslbCmdVerHost > 0 ? gslbCmdVerHost : 0,
                        gslbCmdVerGlobal > 0 ? gslbCmdVerGlobal : 0));

        if (forceLocalDns(url.host())) {
            builder.header("LOCAL-DNS", "1");
        }
    }

    /**
     * 判断是否强制服务端使用本地 dns 解析
     *
     * @param host 域名
     * @return 是否强制服务端使用本地 dns 解析
     */
    boolean forceLocalDns(String host) {
        boolean force = mConfig.getBoolean("gslb_force_local_dns_" + host, false);
        return force;
    }

    /**
     * 更新域名的解析结果
     */
    void updateDnsList(String host, boolean force) {
        if (mHttpDns != null) {
            AddressInfo info = mHttpDns.getAddressInfo(host, NetHelper.getCarrier(mAppContext));
            String carrierName = NetHelper.getCarrierName(mAppContext);

            mHttpDns.updateDnsList(info, host, carrierName, false, force);
        }
    }
    
    /**
     * The one shared instance is reconfigured on each call, so the timeout passed last applies to
     * every holder of the returned Dns.
     */
    public Dns dnsX(long timeoutMills) {
        if (mDnsX != null) {
            mDnsX.setExpire(timeoutMills);
            
            return mDnsX;
        }
        
        // Creates the resolver under the class lock, with a second null check, when init has not
        // built it yet.
        if (mDnsX == null) {
            synchronized (DnsManager.class) {
                if (mDnsX == null) {
                    mDnsX = new HttpDnsX(mAppContext);
                    mDnsX.setExpire(timeoutMills);
                }
            }
        }
        
        return mDnsX;
    }

    /**
     * Created on first use and reused afterwards.
     */
    OkHttpClient httpClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        
        return mClient;
    }
    
    /**
     * false 表示已经关闭闭环
     */
    public boolean isEnableDnUniset() {
        // Reports enabled before init, since there is nothing to query yet.
        if (mHttpDns == null) {
            return true;
        }
        
        return mHttpDns.isEnableDnUnitSet();
    }
    
    /**
     * Unlike most methods, this one throws instead of silently doing nothing when init has not
     * run.
     */
    public void disableDnUnitSet() {
        if (mHttpDns == null) {
            throw new RuntimeException("please init the dnsmanager before close the domain unit set");
        }
        
        mHttpDns.closeDnUnitSet();
    }

    /**
     * Always false before init, even for hosts that DnList already knows.
     */
    public boolean inDnList(String hostname) {
        return mHttpDns != null && DnList.inDnList(hostname);
    }
    
    /**
     * Defaults to 0 ms when the config has no value.
     */
    public long getRetrySleepTimeMillis() {
        return mConfig.getLong("retry_interval_time", 0L);
    }

    /**
     * 设置是否强制本地 apptrace
     *
     * @param forceAppTrace true 表示启用
     */
    public void setForceAppTrace(boolean forceAppTrace) {
        if (mTrace != null) {
            mTrace.setForceAppTrace(forceAppTrace);
        }
    }

    /**
     * 是否强制本地 apptrace
     *
     * @return true： 强制使用本地 apptrace
     */
    public boolean isForceAppTrace() {
        if (mTrace != null) {
            return mTrace.isForceAppTrace();
        }

        return false;
    }

    public AppTraceSegment startAppTrace(Request request, Request.Builder builder) {
        if (mTrace != null) {
            return mTrace.startAppTrace(request, builder);
        }

        return null;
    }

    public void stopAppTrace(AppTraceSegment segment, Response response,
                             String errorMessage) {
        if (mTrace != null) {
            mTrace.stopAppTrace(segment, response, errorMessage);
        }
    }

    public List<String> getInnerDnList() {
        return mInnerDnList;
    }

    /**
     * 根据 socket 连接结果标记
     */
    private void markSocketResult(String host, InetSocketAddress address, boolean isSuccess, String msg) {
        String dnsSet = DnUnitSet.get(mAppContext, host);
        if (StringUtils.isEmpty(dnsSet)) {
            return;
        }

        String carrier = NetHelper.getCarrierName(mAppContext);
        AddressInfo addressInfo = mHttpDns.getAddressInfo(host, carrier);
        boolean changed = false;
        boolean needDbUpdate = false;
        List<IpInfo> ipList = null;
        // HttpDns guards its address info with this same lock, so marking cannot interleave with
        // its own reads and writes.
        synchronized (HttpDns.ADDRESS_INFO_LOCK) {
            ipList = addressInfo.getIpInfoList(address.getAddress().getHostAddress(), address.getPort(), dnsSet, carrier);
            if (ipList == null || ipList.isEmpty()) {
                // 不做处理
            } else if (isSuccess) {
                // On success, the first matching entry becomes the most recently used IP. The
                // database is written only if a markSuccess call reports a change.
                addressInfo.setLatelyIpInfo(ipList.get(0));
                for (IpInfo info : ipList) {
                    if (info == null) {
                        continue;
                    }

                    needDbUpdate |= info.markSuccess();
                }
            } else {
                for (IpInfo info : ipList) {
                    if (info == null) {
                        continue;
                    }

                    // On failure, each entry gets one failure at the current time; the database is
                    // always written. If no address is left usable, a refresh is requested.
                    info.markFailed(1, System.currentTimeMillis(), msg);
                }

                needDbUpdate = true;
                if (!addressInfo.isAddressAvailable()) {
                    changed = true;
                }
            }
        }

        // The refresh runs after the lock is released, so the update is not done while holding
        // ADDRESS_INFO_LOCK.
        if (changed) {
            mHttpDns.updateDnsList(addressInfo, host, carrier, false, false);
        }

        // The same list is written on a worker thread for both successes and failures, so the
        // caller's thread does not wait on the database.
        if (needDbUpdate) {
            final List<IpInfo> finalIpList = ipList;
            ThreadPoolUtil.execute(new NamedRunnable("handleRequestResult") {
                @Override
                public void execute() {
                    DBUtil.updateIpFailed(mAppContext, finalIpList);
                }
            });
        }
    }

    /**
     * Only failed responses from listed hosts can name a retry IP. The server sends candidates in
     * TAP-RETRY-IP as a comma-separated list, and one of them is picked at random.
     */
    @Override
    public String getRetryIp(HttpUrl url, Response response) {
        if (mHttpDns == null || response == null) {
            return null;
        }

        boolean inDnList = DnList.inDnList(url.host());
        if (!inDnList) {
            return null;
        }

        boolean isSuccess = response.isSuccessful();
        if (isSuccess) {
            return null;
        }

        String headerName = "TAP-RETRY-IP";
        String maxRetryIp = response.header(headerName);
        if (StringUtils.isEmpty(maxRetryIp)) {
            LogUtil.i(TAG, "getRetryIp. url:%s, %s is null", url.toString(), headerName);
            return null;
        }

        String[] retryIps = maxRetryIp.split(",");

        // 过滤非ip数据
        List<String> ipList = new ArrayList<>();
        for (String ip : retryIps) {
            // isIp checks each piece before it is trimmed, and trimming happens after; a piece
            // with surrounding spaces is kept only if isIp accepts it as it is.
            if (!StringUtils.isIp(ip)) {
                continue;
            }

            ip = ip.trim();
            if (!StringUtils.isNonEmpty(ip)) {
                continue;
            }

            ipList.add(ip);
        }

        if (ipList.isEmpty()) {
            LogUtil.i(TAG, "getRetryIp. url:%s, %s:%s. No valid ip.", url.toString(), headerName, maxRetryIp);
            return null;
        }

        // The result is used as a list index, so MathUtils.random(n) must return a value from 0 to
        // n-1; with one valid IP, that IP is always chosen.
        int randomIndex = MathUtils.random(ipList.size());
        String finalIp = ipList.get(randomIndex);
        LogUtil.i(TAG, "getRetryIp. url:%s, ips:%s, finalIp:%s", url.toString(), maxRetryIp, finalIp);
        return finalIp;
    }

    /**
     * 是否采样
     */
    public boolean isSampled(String url) {
        if (mTrace != null) {
            return mTrace.isSampled(url);
        }
        return false;
    }
}
