/*
 * Fetches a host's address list from an HTTP DNS server and turns the text reply into IpInfo
 * entries. The public requestHttpDns runs the query through HttpDnsMultiHostReq, which calls the
 * private overload with a server host; that overload builds the "/d" URL, performs the GET and
 * parses the reply line by line.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.DnsType;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;

class HttpDnsRequest extends BaseRequest {
    private static final String TAG = "HttpDns";

    private static List<IpInfo> parseDnsList(String host, String carrier, String dnsList) {
        if (StringUtils.isEmpty(dnsList)) {
            LogUtil.d(TAG, "parseDnsList body is empty.");
            return null;
        }
        // The reply holds one address per line, with either "\n" or "\r\n" line endings;
        // unparseable lines are skipped, so the list can be empty but is not null.
        String[] split = dnsList.split("\\r?\\n");
        List<IpInfo> ipInfoList = new ArrayList<>();
        for (String dns : split) {
            IpInfo ipInfo = parseIpInfo(host, carrier, dns);
            if (ipInfo != null) {
                ipInfoList.add(ipInfo);
            }
        }
        return ipInfoList;
    }

    /**
     * 解析一行dns内容
     * 格式: IP,端口,TTL,权重,(未使用),dnUnitSet
     */
    private static IpInfo parseIpInfo(String host, String carrier, String dns) {
        if (StringUtils.isEmpty(dns)) {
            LogUtil.d(TAG, "parseIpInfo empty line.");
            return null;
        }
        dns = dns.trim();
        String[] infos = dns.split(",");
        // A line made only of commas, such as ",,,", splits to no fields.
        if (infos.length <= 0) {
            return null;
        }
        if (infos.length >= 5) {
            try {
                IpInfo.Builder builder = new IpInfo.Builder();
                IpInfo ipInfo = builder.setDnsType(DnsType.TYPE_HTTP)
                        .setHost(host)
                        .setCarrier(carrier)
                        .setIp(infos[0])
                        .setTtl(StringUtils.parseLong(infos[2]))
                        .setWeight(Integer.parseInt(infos[3]))
                        .setDnUnitSet(infos.length > 5 ? infos[5] : "")
                        .setPort(Integer.parseInt(infos[1]))
                        .build();
                LogUtil.d(TAG, "parseIpInfo--line:%s, info:%s", dns, ipInfo.toString());
                return ipInfo;
            } catch (Throwable ex) {
                LogUtil.e(TAG, "parseIpInfo--Exception:" + ex.getMessage());
            }
            return null;
        } else {
            // 字段不足时只取IP, 使用默认TTL
            if (infos[0] == null || infos[0].length() == 0) {
                return null;
            }
            IpInfo.Builder builder = new IpInfo.Builder();
            IpInfo ipInfo = builder.setDnsType(DnsType.TYPE_HTTP)
                    .setHost(host)
                    .setCarrier(carrier)
                    .setIp(infos[0])
                    .setTtl(3600)
                    .build();
            return ipInfo;
        }
    }

    static List<IpInfo> requestHttpDns(final Context context, final String host, final String carrier, final boolean enableDnUnitSet) {
        return new HttpDnsMultiHostReq<List<IpInfo>>() {
            @Override
            public boolean isSuccess(List<IpInfo> ipInfoList) {
                // An empty list counts as a failure, the same as null.
                return ipInfoList != null && !ipInfoList.isEmpty();
            }

            @Override
            public List<IpInfo> onHostRequest(Context context, String reqHost, String h) {
                return requestHttpDns(context, reqHost, h, host, carrier, enableDnUnitSet);
            }
        }.request(context);
    }

    private static List<IpInfo> requestHttpDns(Context context, String reqHost, String h, String host, String carrier, boolean enableDnUnitSet) {
        LogUtil.i(TAG, "requestHttpDns. reqHost:%s, host:%s", reqHost, host);
        // With unit sets on, a host whose unit set is unknown gets no request at all.
        if (StringUtils.isEmpty(reqHost) || StringUtils.isEmpty(host)) {
            return null;
        }
        UrlBuilder urlBuilder = new UrlBuilder(reqHost + "/d");
        urlBuilder.addParam("_t", System.currentTimeMillis())
                .addParam("dn", host)
                .addParam("region", getRegion());
        if (enableDnUnitSet) {
            String dnUnitSet = DnUnitSet.get(context, host);
            if (StringUtils.isEmpty(dnUnitSet)) {
                LogUtil.d(TAG, "requestHttpDns. ignore for dnUnitSet is null and enable Unit Set is true");
                return null;
            }
            urlBuilder.addParam("set", dnUnitSet);
        }
        String reqUrl = urlBuilder.build();
        // The server host value h is passed along with the URL for the GET.
        Result result = get(context, TAG, reqUrl, h);
        if (result.success) {
            // On success, pooled connections for the host are evicted before the new list is
            // parsed and returned.
            if (DnsManager.getInstance().mConnectionPool != null) {
                DnsManager.getInstance().mConnectionPool.evict(host);
            }
            return parseDnsList(host, carrier, result.bodyText);
        }
        LogUtil.w(TAG, "requestHttpDns failed. msg:%s", result.msg);
        return null;
    }
}
