/*
 * Base for all-net HTTP DNS requests that go through the multi-host request flow. It supplies no
 * host lists and fixes the fallback hosts: the domestic default, the foreign default, or the
 * configurable test host from ApiServer.
 */
package okhttp3.httpdns.allnet;

import android.content.Context;

import java.util.List;

import okhttp3.httpdns.ApiServer;
import okhttp3.httpdns.MultiHostReq;
import okhttp3.httpdns.server.ServerHostInfo;
import okhttp3.httpdns.utils.ApkInfoUtil;

abstract class AllnetHttpDnsMultiHostReq<RESULT> extends MultiHostReq<RESULT> {

    /**
     * Picks the starting host. In the release environment the region check chooses the domestic or
     * the foreign default; otherwise the configurable host from ApiServer is used.
     */
    static String getPresetHost() {
        if (ApiServer.isRlsEnv()) {
            if (ApkInfoUtil.isRegionCN()) {
                return ApiServer.DEFAULT_ALLNET_HTTPDNS_HOST;
            } else {
                return ApiServer.DEFAULT_ALLNET_HTTPDNS_HOST_FOREIGN;
            }
        } else {
            return ApiServer.getAllnetHttpDnsHost();
        }
    }

    @Override
    public final List<ServerHostInfo> getHostList(Context context) {
        return null;
    }

    @Override
    public final String getLastHost() {
        return ApiServer.DEFAULT_ALLNET_HTTPDNS_HOST;
    }

    @Override
    public final List<ServerHostInfo> getHostListForeign(Context context) {
        return null;
    }

    @Override
    public final String getLastHostForeign() {
        return ApiServer.DEFAULT_ALLNET_HTTPDNS_HOST_FOREIGN;
    }

    @Override
    public String getLastHostTest() {
        return ApiServer.getAllnetHttpDnsHost();
    }

}
