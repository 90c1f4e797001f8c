/*
 * Holds the resolved addresses for one host, keyed by host plus carrier name. Lookups are served
 * from memory first, then the database on first use, then the server. Calls on the same instance
 * run one at a time under its monitor, while a separate lock counts calls in flight so the owner
 * can tell when the sub is idle and may be released. Server answers replace the memory entry and
 * are written to the database on a single background executor.
 */
package okhttp3.httpdns.allnet;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.httpdns.DnsInfo;
import okhttp3.httpdns.db.DBUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

class AllnetHttpdnsSub {

    private static String TAG = AllnetHttpdns.TAG + ".Sub";

    private final String mHost;

    private final Object COUNT_LOCK = new Object();

    /**
     * Number of callers inside getDnsListLocked, including those still waiting for the monitor. It
     * is guarded by COUNT_LOCK, not by this.
     */
    private int mWorkCount = 0;

    private boolean mInited = false;

    private final Map<String, List<DnsInfo>> mMap = new HashMap<>();

    /**
     * Time of the last server query, used to allow at most one query per 60 seconds for this
     * instance.
     */
    private long mLastReqTime = 0;

    AllnetHttpdnsSub(String host) {
        this.mHost = host;
    }

    List<DnsInfo> getDnsListLocked(Context context, String url, boolean onlyCache,
            String appId, String appSecret) {
        // The count is raised before waiting for the monitor and lowered in finally, so a lookup
        // that throws still leaves the sub marked idle.
        synchronized (COUNT_LOCK) {
            mWorkCount++;
        }
        try {
            synchronized (this) {
                LogUtil.d(TAG, "getDnsListImpl. start url:%s, onlyCache:%b", url, onlyCache);
                List<DnsInfo> list = getDnsListImpl(context, url, onlyCache, appId, appSecret);
                LogUtil.d(TAG, "getDnsListImpl. over. url:%s, onlyCache:%b", url, onlyCache);
                return list;
            }
        } finally {
            synchronized (COUNT_LOCK) {
                mWorkCount--;
            }
        }
    }

    boolean isWorking() {
        synchronized (COUNT_LOCK) {
            return mWorkCount > 0;
        }
    }

    void release() {
        mMap.clear();
    }

    private List<DnsInfo> getDnsListImpl(final Context context, String url, boolean onlyCache,
            String appId, String appSecret) {
        String carrier = NetHelper.getCarrierName(context);
        // The database is read once per instance. mInited is set before the query, so an empty
        // read is not repeated.
        if (!mInited) {
            mInited = true;
            LogUtil.d(TAG, "getDnsListImpl. read from db. host:%s, carrier:%s", mHost, carrier);
            Map<String, List<DnsInfo>> map = DBUtil.queryAllnetHttpdnsList(context, mHost);
            if (map != null && !map.isEmpty()) {
                mMap.putAll(map);
            }
        }
        LogUtil.d(TAG, "getDnsListImpl. read from ram. host:%s, carrier:%s", mHost, carrier);
        List<DnsInfo> list = mMap.get(mHost + carrier);
        if (list != null && !list.isEmpty()) {
            LogUtil.d(TAG, "getDnsListImpl. got ram cache for host:%s, carrier:%s", mHost, carrier);
            return list;
        }
        if (onlyCache) {
            LogUtil.d(TAG, "getDnsListImpl. return for only cache. host:%s, carrier:%s", mHost, carrier);
            return null;
        }
        // Throttle: with no cache, a network lookup within 60 seconds of the last one returns null
        // instead of querying. For example, a query at t=0 followed by a call at t=45s yields
        // null. The time is recorded whether or not the query returned anything.
        if (System.currentTimeMillis() - mLastReqTime < 60 * 1000) {
            LogUtil.d(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:%s, carrier:%s", mHost, carrier);
            return null;
        }
        LogUtil.d(TAG, "getDnsListImpl. request from server. host:%s, carrier:%s", mHost, carrier);
        AllnetHttpdnsRequest.Params params = new AllnetHttpdnsRequest.Params();
        params.carrier = carrier;
        params.host = mHost;
        params.url = url;
        params.appId = appId;
        params.appSecret = appSecret;
        List<DnsInfo> serverList = AllnetHttpdnsRequest.requestAllnetHttpdns(context, params);
        mLastReqTime = System.currentTimeMillis();
        if (serverList != null && !serverList.isEmpty()) {
            LogUtil.d(TAG, "getDnsListImpl. store to ram. host:%s, carrier:%s", mHost, carrier);
            // The cached list object is reused and cleared when present, so each key keeps one
            // list. The caller gets a read-only view of the server list itself.
            if (list == null) {
                list = new ArrayList<>();
                mMap.put(mHost + carrier, list);
            }
            list.clear();
            list.addAll(serverList);
            LogUtil.d(TAG, "getDnsListImpl. store to db. host:%s, carrier:%s", mHost, carrier);
            ThreadPoolUtil.executeSingle(new NamedRunnable("storeAllnetHttpdnsToDb") {
                @Override
                protected void execute() {
                    // 写入db
                    DBUtil.updateAllnetHttpdns(context, mHost, carrier, serverList);
                }
            });
        }
        return serverList != null ? Collections.unmodifiableList(serverList) : null;
    }

}
