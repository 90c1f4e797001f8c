/*
 * Caches, per host and aug value, the unit-set string the HTTP DNS servers assign to a host, in a
 * locked map backed by the database. get looks in memory first, then scans the host's database
 * rows and copies a match into memory. request drops the entry and fetches a new one from the
 * servers, while directSave stores a value obtained elsewhere. Both paths write the same key to
 * memory and database, and then DnsManager is told to update that host's DNS list. sRequestingHost
 * keeps at most one fetch per host in flight.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.httpdns.db.DBUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

/**
 * 查询DnUnitSet
 */
class DnUnitSet extends BaseRequest {

    private static final String TAG = "dnUnitSet";
    /**
     * Keyed by createSearchKey(host, aug); get, directSave, remove and requestThread lock on the
     * map itself for each access.
     */
    private static final Map<String, DnUnitSetInfo> sDnUnitSetMap = new HashMap<>();
    /**
     * Hosts with a fetch in progress: added in request, removed in requestThread once the server
     * requests return.
     */
    private static final List<String> sRequestingHost = new ArrayList<>();

    /**
     * True when get finds a non-empty value, which can load that value from the database into
     * memory as a side effect.
     */
    private static boolean contain(Context context, String host) {
        return !StringUtils.isEmpty(get(context, host));
    }

    /**
     * An aug that fails isNonEmpty becomes "-1", so host a.com keys as "a.com#-1" with no aug and
     * as "a.com#x" with aug x.
     */
    private static String createSearchKey(String host, String aug) {
        if (!StringUtils.isNonEmpty(aug)) {
            aug = "-1";
        }
        return host + "#" + aug;
    }


    static void directSave(Context context, String host, String dnUnitSet, long ttl, String type,
        boolean sync) {
        // Rejects a missing host or value and a ttl of zero or less, which would give an entry
        // that is already expired.
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(dnUnitSet) || ttl <= 0) {
            return;
        }
        LogUtil.i(TAG, "directSave. host:%s, dnUnitSet:%s, expiredTime:%d,type:%s , sync:%b", host, dnUnitSet,
            ttl,type, sync);
        // ttl is in seconds and the product is long: ttl 600 gives an expiry 600,000 ms from now.
        DnUnitSetInfo dnUnitSetInfo = new DnUnitSetInfo(dnUnitSet, System.currentTimeMillis() + ttl * 1000, host);

        // The entry is keyed and tagged with the current aug, so after the aug changes get misses
        // it.
        String key = createSearchKey(host, getAug());
        dnUnitSetInfo.setAug(getAug());

        synchronized (sDnUnitSetMap) {
            sDnUnitSetMap.put(key, dnUnitSetInfo);
        }
        DBUtil.updateDnUnitSet(context, host, dnUnitSetInfo);
        // DnsManager is told only after memory and database hold the new value, and the caller's
        // sync flag is passed through.
        DnsManager.getInstance().updateDnsList(host, sync);
    }


    static void dispose() {
        sDnUnitSetMap.clear();
    }

    static String get(Context context, String host) {
        String searhKey = createSearchKey(host, getAug());
        DnUnitSetInfo result;
        synchronized (sDnUnitSetMap) {
            result = sDnUnitSetMap.get(searhKey);
        }
        if (result == null) {
            // On a memory miss, the database rows for this host are scanned and the first one
            // whose host and aug build the same key is taken, so rows saved under another aug are
            // skipped.
            List<DnUnitSetInfo> savedDnUnitSets = DBUtil.getDnUnitSet(context, host);
            if (savedDnUnitSets == null) {
                return null;
            }
            for (DnUnitSetInfo info : savedDnUnitSets) {
                // 取域名和渠道匹配的
                if (info != null && searhKey.equals(createSearchKey(info.host, info.aug))) {
                    result = info;
                    break;
                }
            }
            if (result != null) {
                synchronized (sDnUnitSetMap) {
                    // Cached under its own host and aug, which build searhKey by the match above.
                    sDnUnitSetMap.put(createSearchKey(result.host, result.aug), result);
                }
            }
        }
        return result == null ? null : result.dnUnitSet;
    }

    private static String getAug() {
        return DnsManager.getInstance().getAug();
    }

    /**
     * Clears the memory entry for the current aug and passes null to updateDnUnitSet for the
     * host's database row.
     */
    private static void remove(Context context, String host) {
        synchronized (sDnUnitSetMap) {
            sDnUnitSetMap.remove(createSearchKey(host, getAug()));
        }
        DBUtil.updateDnUnitSet(context, host, null);
    }

    static void request(final Context context, final String host, boolean force, boolean sync) {
        // Without force, a value found in memory or in the database ends the call with no network
        // request.
        if (!force && contain(context, host)) {
            return;
        }
        // The old value is dropped before the connectivity check, so with no network the host is
        // left with no unit set.
        remove(context, host);
        if (!NetHelper.isConnectNet(context)) {
            LogUtil.d(TAG, "request dnUnitSet ignore by net disconnect. host:%s", host);
            return;
        }
        // Check and add happen under one lock, so a second caller for the same host returns at
        // once instead of starting another fetch.
        synchronized (sRequestingHost) {
            if (sRequestingHost.contains(host)) {
                return;
            }
            sRequestingHost.add(host);
        }
        LogUtil.i(TAG, "request dnUnitSet. host:%s, force:%b, sync:%b", host, force, sync);
        // sync waits for the fetch here and updates the DNS list without sync; otherwise the fetch
        // runs on the pool and updates with sync true.
        if (sync) {
            DnUnitSetInfo DnUnitSetInfo = requestThread(context, host);
            if (DnUnitSetInfo != null && !StringUtils.isEmpty(DnUnitSetInfo.dnUnitSet)) {
                DnsManager.getInstance().updateDnsList(host, false);
            }
        } else {
            ThreadPoolUtil.execute(new NamedRunnable("request dnUnitSet") {
                @Override
                protected void execute() {
                    DnUnitSetInfo DnUnitSetInfo = requestThread(context, host);
                    if (DnUnitSetInfo != null && !StringUtils.isEmpty(DnUnitSetInfo.dnUnitSet)) {
                        DnsManager.getInstance().updateDnsList(host, true);
                    }
                }
            });
        }
    }

    /**
     * Runs the per-server request through HttpDnsMultiHostReq, where success means a non-empty
     * unit set, then releases the host from sRequestingHost after the request returns.
     */
    private static DnUnitSetInfo requestThread(final Context context, final String host) {
        final DnUnitSetInfo result = new HttpDnsMultiHostReq<DnUnitSetInfo>() {

            @Override
            public boolean isSuccess(DnUnitSetInfo result) {
                return result != null && result.dnUnitSet != null && result.dnUnitSet.length() > 0;
            }

            @Override
            public DnUnitSetInfo onHostRequest(Context context, String reqHost, String reqExtra) {
                return requestThread(context, reqHost, reqExtra, host);
            }
        }.request(context);
        synchronized (sRequestingHost) {
            sRequestingHost.remove(host);
        }
        return result;
    }

    private static DnUnitSetInfo requestThread(Context context, String reqHost, String reqExtra,
        String host) {
        DnUnitSetInfo result = null;
        LogUtil.i(TAG, "requestDnUnitSetThread reqHost:%s, host:%s", reqHost, host);

        String aug = getAug();

        // Builds the /getSet query from host, region and adg; aug is added only when non-empty,
        // which matches the "-1" key used when there is no aug.
        UrlBuilder builder = UrlBuilder.newBuilder(reqHost + "/getSet")
            .addParam("dn", host)
            .addParam("region", BaseRequest.getRegion())
            .addParam("adg", BaseRequest.getAdg(context));
        if (!StringUtils.isEmpty(aug)) {
            builder.addParam("aug", aug);
        }
        Result httpDnsResult = get(context, TAG, builder.build(), reqExtra);
        if (httpDnsResult.success && httpDnsResult.bodyText != null) {
            // The body has the form "<unitSet>,<ttlSeconds>", e.g. "u1,300" gives unit set u1
            // expiring 300,000 ms from now; a missing or non-numeric second field leaves
            // expireTime at 0.
            String[] dnUnitSetSplited = httpDnsResult.bodyText.split(",");
            int expireTime = 0;
            if (dnUnitSetSplited.length >= 2) {
                try {
                    expireTime = Integer.parseInt(dnUnitSetSplited[1]);
                } catch (NumberFormatException e) {
                    expireTime = 0;
                }
            }
            // An empty first field or a ttl of zero or less counts as an invalid body, and nothing
            // is stored.
            if (dnUnitSetSplited.length >= 2 && !StringUtils.isEmpty(dnUnitSetSplited[0]) && expireTime > 0) {
                LogUtil.i(TAG, "requestDnUnitSetThread success. host:%s, dnUnitSet:%s", host, dnUnitSetSplited[0]);
                result = new DnUnitSetInfo(dnUnitSetSplited[0], System.currentTimeMillis() + expireTime * 1000L, host);
                result.setAug(aug);

                // Stored the same way as in directSave, but updateDnsList is not called here;
                // request calls it for both its sync and async paths.
                String key = createSearchKey(host, aug);
                synchronized (sDnUnitSetMap) {
                    sDnUnitSetMap.put(key, result);
                }
                // save to db
                DBUtil.updateDnUnitSet(context, host, result);
            } else {
                LogUtil.w(TAG, "requestDnUnitSetThread failed! host:%s, body invalid:%s", host, httpDnsResult.bodyText);
            }
        } else {
            LogUtil.w(TAG, "requestDnUnitSetThread failed. host:%s, msg:%s", host, httpDnsResult.msg);
        }
        return result;
    }
}
