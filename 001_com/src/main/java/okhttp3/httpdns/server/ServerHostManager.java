/*
 * Keeps a process-wide cache of HTTP DNS service endpoints per preset host. init loads the cache
 * from the database, and it is refreshed from the server-list endpoint. getServerHostList returns
 * matching, unexpired entries from the cache; when none are fresh, it starts one background update
 * per host (tracked in sUpdatingHost) and meanwhile returns any expired entries. The update parses
 * the response lines, replaces that host's list, stores the earliest expiry in config as the next
 * check time and saves the list to the database. checkUpdateServerHost starts the same path once
 * that stored check time has passed.
 */
package okhttp3.httpdns.server;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.httpdns.ApiServer;
import okhttp3.httpdns.BaseRequest;
import okhttp3.httpdns.DnsManager;
import okhttp3.httpdns.ListResult;
import okhttp3.httpdns.db.DBUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

public class ServerHostManager extends BaseRequest {

    private static final String TAG = "ServerHost";
    /**
     * Keyed by preset host. Every access in this class synchronizes on the map itself, because
     * init and updates write to it from pool threads while callers read.
     */
    private static final Map<String, List<ServerHostInfo>> sServerHostMap = new HashMap<>();
    /**
     * Preset hosts whose update is in flight; the add in getServerHostList and the remove in the
     * update task both hold this list's lock.
     */
    private static final List<String> sUpdatingHost = new ArrayList<>();

    // 检查是否过期，过期则推迟下次检查时间并更新列表
    public static void checkUpdateServerHost(Context context, String host) {
        long expiredTime = DnsManager.getInstance().config().getLong("server_host.expired_at");
        long now = System.currentTimeMillis();
        // The check time is pushed 300000 ms (five minutes) ahead before fetching, so calls within
        // that window do not fetch again. A successful update later overwrites it with the
        // earliest cached expiry.
        if (expiredTime < now) {
            DnsManager.getInstance().config().edit().putLong("server_host.expired_at", now + 300000L).apply();
            getServerHostList(context, host);
        }
    }

    /**
     * After this, the cache stays empty until init or a later update refills it.
     */
    public static void dispose() {
        synchronized (sServerHostMap) {
            sServerHostMap.clear();
        }
        sUpdatingHost.clear();
    }

    public static List<ServerHostInfo> getServerHostList(final Context context, String host) {
        // A null or empty host returns null without touching the cache or starting an update.
        if (host == null || host.length() == 0) return null;

        String carrier = NetHelper.getCarrierName(context);
        ListResult<ServerHostInfo> res;
        synchronized (sServerHostMap) {
            // selectValidIps also deletes invalid entries from the cached list, so it must run
            // under the map lock.
            res = selectValidIps(context, host, carrier, sServerHostMap.get(host));
        }

        LogUtil.d(TAG, "getServerHostList. result:(%s)", res);
        if (res.expired || res.list == null || res.list.isEmpty()) {
            synchronized (sUpdatingHost) {
                // An update for this host is already running, so the caller gets null here even
                // when expired entries are available.
                if(sUpdatingHost.contains(host)){
                    return null;
                }
                sUpdatingHost.add(host);
                // updateServerHost only queues a task, so the lock is held briefly; that task
                // takes the host out of sUpdatingHost when it finishes.
                updateServerHost(context, host, carrier);
            }

            // When the refresh was triggered only by expiry, the expired entries are still
            // returned below.
            if (res.list == null || res.list.isEmpty()) {
                return null;
            }
        }

        return res.list;
    }

    public static void init(final Context context) {
        // Loads stored lists off the caller's thread; putAll overwrites any host key that is
        // already cached.
        ThreadPoolUtil.executeSingle(new NamedRunnable("initServerHost") {
            @Override
            protected void execute() {
                Map<String, List<ServerHostInfo>> map = DBUtil.queryServerHostList(context);
                if (map == null || map.isEmpty()) return;

                synchronized (sServerHostMap) {
                    sServerHostMap.putAll(map);
                }
            }
        });
    }

    // 逗号分隔，第一位是服务IP或者host，第二位是有效时间，第三位表示是否是https
    private static ServerHostInfo parseServerHostLine(String presetHost, String carrier, String line) {
        // Example: "example.host,600,1" gives host example.host, expiry now + 600000 ms, scheme
        // https, port 443 and weight 1. "example.host,600" is rejected for having only two fields,
        // and zero or non-numeric seconds also return null.
        if (StringUtils.isEmpty(line)) return null;

        String[] ps = line.split(",");
        // Any fields after the third are ignored.
        if (ps.length < 3) return null;

        ServerHostInfo info = new ServerHostInfo(presetHost, carrier);
        info.host = ps[0];

        try {
            int expiredTimeSeconds = Integer.parseInt(ps[1]); // 单位秒
            if (expiredTimeSeconds <= 0) return null;
            info.expiredAt = System.currentTimeMillis() + expiredTimeSeconds * 1000;

            final int isHttps = Integer.parseInt(ps[2]); // 1-https
            // Any flag value other than 1 gives http.
            info.scheme = (isHttps == 1) ? "https" : "http";
        } catch (Throwable t) {
            return null;
        }

        // The port is derived only from the scheme; the line carries no port field.
        info.port = "https".equals(info.scheme) ? 443 : 80;
        info.weight = 1;

        return info;
    }

    /**
     * Sorts entries matching both host and carrier into three groups. Invalid entries are removed
     * from the passed (cached) list, expired entries are kept aside, and fresh entries are
     * returned with expired false. With no fresh entry, the expired list (possibly empty) is
     * returned with expired true. Example: one fresh and two expired entries give a one-item list
     * with expired false. A null or empty input returns the new ListResult untouched.
     */
    private static ListResult<ServerHostInfo> selectValidIps(Context context, String host, String carrier, final List<ServerHostInfo> ips) {
        ListResult<ServerHostInfo> res = new ListResult<>();
        if (ips == null || ips.isEmpty()) return res;

        List<ServerHostInfo> validIps = new ArrayList<>();
        List<ServerHostInfo> expiredIps = new ArrayList<>();
        List<ServerHostInfo> retryIps = new ArrayList<>();

        for (ServerHostInfo ip : ips) {
            if (ip == null) continue;

            if (!ip.isMatched(host, carrier)) continue;

            if (!ip.isValid()) {
                retryIps.add(ip);
                continue;
            }

            if (ip.isExpired()) {
                expiredIps.add(ip);
                continue;
            }

            validIps.add(ip);
        }

        // Removal happens after the loop, because removing while iterating over ips would throw
        // ConcurrentModificationException.
        for (ServerHostInfo ip : retryIps) {
            ips.remove(ip);
        }

        if (!validIps.isEmpty()) {
            res.list = validIps;
            res.expired = false;
        } else {
            res.list = expiredIps;
            res.expired = true;
        }

        return res;
    }

    // 更新server host记录
    private static void updateServerHost(final Context context, final String presetHost, final String carrier) {
        // The host is removed from sUpdatingHost once the fetch returns, whether it succeeded or
        // not, so a later call can try again.
        ThreadPoolUtil.execute(new NamedRunnable("updateServerHost") {
            @Override
            protected void execute() {
                updateServerHostThread(context, presetHost, carrier);
                synchronized (sUpdatingHost) {
                    sUpdatingHost.remove(presetHost);
                }
            }
        });
    }

    private static void updateServerHostThread(final Context context, final String presetHost, final String carrier) {
        String httpDnsHost = ApiServer.getHttpDnsHost();
        // The response body is plain text with one endpoint per line; presetHost and carrier are
        // not sent and only label the parsed entries.
        String strUrl = httpDnsHost + "/getHttpDnsServerList?region="+getRegion();

        Result res = get(context, TAG, strUrl, null);
        if (res.success) {
            if (StringUtils.isNonEmpty(res.bodyText)) {
                LogUtil.i(TAG, "updateServerHostThread success.");
                List<ServerHostInfo> result = new ArrayList<>();
                // Accepts both LF and CRLF line endings.
                String[] lines = res.bodyText.split("\\r?\\n");
                // 0 means no entry has been seen yet; the variable then tracks the earliest expiry
                // among the new entries.
                long minExpiredTimePerHost = 0;
                for (String line : lines) {
                    ServerHostInfo info = parseServerHostLine(presetHost, carrier, line);
                    if (info != null && info.isValid()) {
                        if (minExpiredTimePerHost == 0 || minExpiredTimePerHost > info.expiredAt) {
                            minExpiredTimePerHost = info.expiredAt;
                        }
                        result.add(info);
                    }
                }

                if (!result.isEmpty()) {
                    long minExpiredTime = minExpiredTimePerHost;
                    synchronized (sServerHostMap) {
                        // Replaces the host's whole list, including entries cached earlier for
                        // other carriers.
                        sServerHostMap.put(presetHost, result);

                        // The earliest expiry across the whole cache becomes the next check time.
                        // Any already-expired entry pushes that time into the past, so the next
                        // checkUpdateServerHost call fetches again.
                        Set<Map.Entry<String, List<ServerHostInfo>>> entrySet = sServerHostMap.entrySet();
                        for (Map.Entry<String, List<ServerHostInfo>> entry : entrySet) {
                            if (entry == null) continue;

                            List<ServerHostInfo> ips = entry.getValue();
                            if (ips == null) continue;

                            for (ServerHostInfo info : ips) {
                                if (info == null) continue;

                                if (minExpiredTime == 0 || minExpiredTime > info.expiredAt) {
                                    minExpiredTime = info.expiredAt;
                                }
                            }
                        }
                    }

                    DnsManager.getInstance().config().edit().putLong("server_host.expired_at", minExpiredTime).apply();
                    // The database write is queued only after the cache has been updated; result
                    // is not changed after this point.
                    ThreadPoolUtil.executeSingle(new NamedRunnable("saveServerHostToDB") {
                        @Override
                        protected void execute() {
                            DBUtil.updateServerHostList(context, presetHost, carrier, result);
                        }
                    });
                }
            } else {
                // A failed or empty response leaves both the cache and the five-minute check time
                // set by the caller unchanged.
                LogUtil.i(TAG, "updateServerHostThread success but body empty. msg:%s", res.msg);
            }
        } else {
            LogUtil.w(TAG, "updateServerHostThread failed. msg:%s", res.msg);
        }

    }

}
