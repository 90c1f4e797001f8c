/*
 * Resolves host names for OkHttp through an HTTP-based DNS service and falls back to the system
 * resolver when it cannot. lookup first checks the domain list, refreshing it once if the host is
 * missing, and honors a force-local-DNS rule. It then refreshes the server hosts and resolves for
 * the current carrier through getDnsListInnerSync. That method serves unexpired cached entries for
 * the same carrier, or requests fresh ones, rewrites their expiry and caches them in mCacheMap
 * keyed by host. An empty result ends in Dns.SYSTEM.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;
import okhttp3.DnsType;
import okhttp3.httpdns.server.ServerHostManager;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;

public class HttpDnsX implements Dns {
    private static final String TAG = "HttpDnsX";

    private Context mContext;
    /**
     * Keyed by host only, so each host holds addresses for one carrier at a time; a lookup under
     * another carrier replaces the entry.
     */
    private ConcurrentHashMap<String, AddressInfo> mCacheMap = new ConcurrentHashMap<>();
    /**
     * Upper bound in milliseconds on how long fetched addresses stay cached, whatever expiry the
     * server reports; defaults to 3000.
     */
    private long expireMillionTime = 3 * 1000L;

    public HttpDnsX(Context context) {
        if (context == null) {
            throw new RuntimeException("Http Dns X must contain the application context");
        }
        // Only the application context is kept, so the resolver does not hold on to the caller's
        // Activity.
        this.mContext = context.getApplicationContext();
    }

    private List<InetAddress> getDnsListInnerSync(String host, String carrier) {
        List<IpInfo> list = new ArrayList<>();
        // A cached entry counts only when its carrier equals the current one; otherwise the list
        // stays empty and a fresh request follows.
        if (mCacheMap.containsKey(host)) {
            AddressInfo address = mCacheMap.get(host);
            String carrierStr = address.carrier;
            if (carrierStr != null && carrierStr.equals(carrier)) {
                List<IpInfo> cacheList = address.getIpInfoList();
                if (cacheList != null) {
                    for (IpInfo ipInfo: cacheList) {
                        // Expired addresses are dropped one by one; if all have expired the list
                        // is empty and the server is asked again.
                        if (ipInfo.expiredAt > System.currentTimeMillis()) {
                            list.add(ipInfo);
                        }
                    }
                }
            }
        }

        if (list.isEmpty()) {
            List<IpInfo> requestList = HttpDnsRequest.requestHttpDns(mContext, host, carrier, false);
            if (requestList != null) {
                for (IpInfo ipInfo: requestList) {
                    IpInfo.Builder builder = new IpInfo.Builder();

                    // cap the server expiry at the local expire window
                    long expire = System.currentTimeMillis() + expireMillionTime;
                    // With a 3000 ms window at time T, a server expiry of T+60000 becomes T+3000,
                    // while a server expiry of T+1000 is kept as is.
                    if (expire <= ipInfo.expiredAt) {
                        expire = System.currentTimeMillis() + expireMillionTime;
                    } else {
                        expire = ipInfo.expiredAt;
                    }

                    builder
                            .setCarrier(carrier)
                            .setDnsType(DnsType.TYPE_HTTP)
                            .setExpiredAt(expire)
                            .setHost(host)
                            .setIp(ipInfo.ip)
                            .setTtl(ipInfo.ttl)
                            .setWeight(ipInfo.weight)
                            .setPort(ipInfo.port);
                    list.add(builder.build());
                }
                AddressInfo address = new AddressInfo(host, DnsType.TYPE_HTTP, carrier);
                address.setIpInfoList(list, carrier);
                // Replaces any older entry for the host, including one stored under a different
                // carrier.
                mCacheMap.put(host, address);

                LogUtil.d(TAG, "lookup. address[%s for server success.", host);
            } else {
                LogUtil.d(TAG, "lookup. address[%s for server fail.", host);
            }
        } else {
            LogUtil.d(TAG, "lookup. address[%s for cache hit.", host);
        }


        List<InetAddress> inetAddressList = new ArrayList<>();
        for (IpInfo ipInfo : list) {
            inetAddressList.add(ipInfo.createSocketAddress());
        }
        return inetAddressList;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (!DnList.inDnList(host)) {
            // Hosts not yet on the list trigger one list refresh before the check is repeated.
            DnList.requestDnList(mContext, true, true);
        }

        if (!DnList.inDnList(host)) {
            LogUtil.d(TAG, "lookup. ignore address[%s] for not in dn list", host);
            return okhttp3.Dns.SYSTEM.lookup(host);
        } else if (DnsManager.getInstance().forceLocalDns(host)) {
            LogUtil.d(TAG, "lookup. ignore address[%s for force local dns.", host);
            return okhttp3.Dns.SYSTEM.lookup(host);
        }

        ServerHostManager.checkUpdateServerHost(mContext, HttpDnsMultiHostReq.getPresetHost());

        String carrier = NetHelper.getCarrierName(mContext);
        List<InetAddress> inetAddressList = getDnsListInnerSync(host, carrier);
        // Server failure or an empty answer falls back to the system resolver, which throws
        // UnknownHostException if it cannot resolve either.
        if (inetAddressList == null || inetAddressList.isEmpty()) {
            return Dns.SYSTEM.lookup(host);
        }

        return inetAddressList;
    }

    public void setExpire(long expire) {
        // Zero or negative values restore the 3000 ms default instead of disabling the cache.
        if (expire <= 0) {
            expire = 3 * 1000L;
        }
        expireMillionTime = expire;
    }
}
