/*
 * Supplies the HTTP DNS server hosts for a MultiHostReq. The domestic and foreign lists both come
 * from ServerHostManager, seeded with the preset host, and each environment's last-resort host is
 * fixed per method.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.util.List;

import okhttp3.httpdns.server.ServerHostInfo;
import okhttp3.httpdns.server.ServerHostManager;
import okhttp3.httpdns.utils.ApkInfoUtil;

abstract class HttpDnsMultiHostReq<RESULT> extends MultiHostReq<RESULT> {
    // 获取预置的HttpDNS服务域名
    static String getPresetHost() {
        // In the release environment, the preset host depends on the region check: the CN region
        // gets the domestic default and any other region the foreign one. Other environments use
        // the configured HTTP DNS host.
        if (ApiServer.isRlsEnv()) {
            if (ApkInfoUtil.isRegionCN()) {
                return ApiServer.DEFAULT_LAST_HTTP_DNS_HOST;
            }
            return ApiServer.DEFAULT_LAST_HTTP_DNS_HOST_FOREIGN;
        }
        return ApiServer.getHttpDnsHost();
    }

    @Override
    public final List<ServerHostInfo> getHostList(Context context) {
        return ServerHostManager.getServerHostList(context, getPresetHost());
    }

    @Override
    public final List<ServerHostInfo> getHostListForeign(Context context) {
        return getHostList(context);
    }

    @Override
    public final String getLastHost() {
        return ApiServer.DEFAULT_LAST_HTTP_DNS_HOST;
    }

    @Override
    public final String getLastHostForeign() {
        return ApiServer.DEFAULT_LAST_HTTP_DNS_HOST_FOREIGN;
    }

    @Override
    public String getLastHostTest() {
        return ApiServer.getHttpDnsHost();
    }
}
