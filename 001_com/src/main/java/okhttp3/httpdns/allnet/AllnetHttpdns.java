/*
 * Process-wide entry point for all-net HTTP DNS lookups, active only where the region check
 * passes; elsewhere every public method returns at once with null, 0 or nothing. initAllnetHttpdns
 * must run first, since lookups and reports are ignored while the singleton is absent. Each lookup
 * is routed to a per-host AllnetHttpdnsSub held in a shared map, and the sub is dropped once no
 * call is still inside it. Connection results go to an optional per-call callback and an optional
 * global one, on a pool thread.
 */
package okhttp3.httpdns.allnet;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.httpdns.DnsInfo;
import okhttp3.httpdns.utils.ApkInfoUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

public class AllnetHttpdns {

    static final String TAG = "AllnetHttpdns";

    private static AllnetHttpdns sInstance = null;

    /**
     * 初始化单例，仅在支持的地区生效
     */
    public static void initAllnetHttpdns(Context context, String appId, String appSecret) {
        if (!isAllnetHttpdnsSupport()) {
            return;
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each constructing one. Later calls with other
        // ids or secrets are ignored.
        if (sInstance == null) {
            synchronized (AllnetHttpdns.class) {
                if (sInstance == null) {
                    sInstance = new AllnetHttpdns(context, appId, appSecret);
                }
            }
        }
    }

    /**
     * 能否获取到对应url的域名列表
     *
     * @param url 要请求的url
     * @param onlyCache 是否仅仅查询缓存结果
     *
     * @return Null if error, otherwise list of DnsInfo
     */
    public static List<DnsInfo> getDnsList(String host, String url, boolean onlyCache) {
        if (!isAllnetHttpdnsSupport()) {
            return null;
        }
        if (StringUtils.isEmpty(host)) {
            LogUtil.v(TAG, "ignore empty host. url:%s", url);
            return null;
        }
        if (sInstance == null) {
            LogUtil.v(TAG, "allnet httpdns not inited. ignore host:%s", host);
            return null;
        }
        if (!sInstance.mGlobalEnabled) {
            LogUtil.v(TAG, "allnet global disabled. ignore host:%s", host);
            return null;
        }
        // Literal IP addresses need no resolving, so they are refused before any sub is created.
        if (StringUtils.isIp(host)) {
            LogUtil.v(TAG, "ignore ip. host(%s)", host);
            return null;
        }
        return sInstance.getDnsListInner(host, url, onlyCache);
    }

    /**
     * 设置全局开启关闭
     */
    public static void setGlobalEnabled(boolean enabled) {
        if (!isAllnetHttpdnsSupport()) {
            return;
        }
        if (sInstance != null) {
            sInstance.mGlobalEnabled = enabled;
        }
    }

    /**
     * 设置全局 callback
     */
    public static void setGlobalCallback(IAllnetHttpdnsCallback cb) {
        if (!isAllnetHttpdnsSupport()) {
            return;
        }
        if (sInstance != null) {
            sInstance.mGlobalCallback = cb;
        }
    }

    /**
     * 获取最大重试次数，如果为0表示不重试
     */
    public static int getMaxRetryTimes() {
        if (!isAllnetHttpdnsSupport()) {
            return 0;
        }
        // Retries are allowed only while the singleton exists and is enabled; before init or with
        // the global switch off the answer is 0.
        if (sInstance != null && sInstance.mGlobalEnabled) {
            // 只重试一次
            return 1;
        }
        return 0;
    }

    /**
     * 上报请求情况
     *
     * @param url 实际连接的URL
     * @param ip 实际连接的IP
     * @param isConnect 连接是否成功
     * @param isReadOK 连接成功的情况下，读数据是否成功
     * @param errorMsg 如果失败，错误信息
     */
    public static void reportAllnetHttpdnsResult(final IAllnetHttpdnsCallback privateCallback,
            final String url, final String ip, final boolean isConnect, final boolean isReadOK,
                                                 final String errorMsg) {
        if (!isAllnetHttpdnsSupport()) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (sInstance == null) {
            LogUtil.v(TAG, "allnet httpdns not inited. ignore host:%s", url);
            return;
        }
        sInstance.reportAllnetHttpdnsResultInner(privateCallback,
                url, ip, isConnect, isReadOK, errorMsg);
    }

    private static boolean isAllnetHttpdnsSupport() {
        return ApkInfoUtil.isRegionCN();
    }

    private final Context mAppContext;
    private final String mAppId;
    private final String mAppSecret;

    private final Map<String, AllnetHttpdnsSub> mSubMap = new HashMap<>();

    private boolean mGlobalEnabled = true;

    private IAllnetHttpdnsCallback mGlobalCallback = null;

    /**
     * Keeps the application context rather than the caller's. An empty appId or appSecret throws
     * from here, so sInstance stays null and a later init call can try again.
     */
    private AllnetHttpdns(Context context, String appId, String appSecret) {
        this.mAppContext = context.getApplicationContext();
        this.mAppId = appId;
        this.mAppSecret = appSecret;
        if (StringUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId cannot be null");
        }
        if (StringUtils.isEmpty(appSecret)) {
            throw new IllegalArgumentException("appSecret cannot be null");
        }
        LogUtil.d(TAG, "init. appId:%s", appId);
    }

    private List<DnsInfo> getDnsListInner(String host, String url, boolean onlyCache) {
        if (!mGlobalEnabled) {
            return null;
        }
        // The map lock is held only to find or create the sub. The possibly slow lookup runs
        // outside it, so other hosts are not blocked, while calls for the same host wait on each
        // other inside the sub.
        AllnetHttpdnsSub sub;
        synchronized (mSubMap) {
            if (mSubMap.containsKey(host)) {
                sub = mSubMap.get(host);
                LogUtil.d(TAG, "get exist sub(%s)", host);
            } else {
                sub = new AllnetHttpdnsSub(host);
                mSubMap.put(host, sub);
                LogUtil.d(TAG, "create sub(%s)", host);
            }
        }
        List<DnsInfo> list = sub.getDnsListLocked(mAppContext, url, onlyCache, mAppId, mAppSecret);
        // After the lookup, under the same lock, a sub with no call in flight is cleared and
        // removed. The next lookup for this host then creates a new sub that reads the database
        // again. A sub still used by another thread stays in the map.
        synchronized (mSubMap) {
            if (!sub.isWorking()) {
                sub.release();
                mSubMap.remove(host);
                LogUtil.d(TAG, "sub(%s) release", host);
            } else {
                LogUtil.d(TAG, "sub(%s) still working...", host);
            }
        }
        return list;
    }

    private void reportAllnetHttpdnsResultInner(final IAllnetHttpdnsCallback privateCallback,
            final String url, final String ip, final boolean isConnect, final boolean isReadOK, final String errorMsg) {
        // Nothing is queued when neither callback is set. The global callback is read when the
        // task runs, so one set in between is the one invoked.
        if (privateCallback != null || mGlobalCallback != null) {
            ThreadPoolUtil.execute(new NamedRunnable("reportAllnetHttpdns") {
                @Override
                protected void execute() {
                    if (privateCallback != null) {
                        privateCallback.onAllnetHttpdnsStat(mAppContext, url, ip, isConnect, isReadOK, errorMsg);
                    }
                    if (mGlobalCallback != null) {
                        mGlobalCallback.onAllnetHttpdnsStat(mAppContext, url, ip, isConnect, isReadOK, errorMsg);
                    }
                }
            });
        }
    }

}
