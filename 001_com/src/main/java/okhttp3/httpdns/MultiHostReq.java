/*
 * Sends a request to a set of server hosts, trying them in weighted random order until one
 * succeeds, then falls back to a single last-resort host. Subclasses supply the domestic and
 * foreign host lists, with region choosing between them. They also supply the last-resort hosts
 * for release and test setups, perform each request and judge success.
 */
package okhttp3.httpdns;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.httpdns.server.ServerHostInfo;
import okhttp3.httpdns.utils.ApkInfoUtil;
import okhttp3.httpdns.utils.MathUtils;
import okhttp3.httpdns.utils.StringUtils;

public abstract class MultiHostReq<RESULT> extends ApiServer {

    private static String[] createRealHost(ServerHostInfo hostInfo) {
        String[] array = null;
        if (hostInfo != null && !TextUtils.isEmpty(hostInfo.host)) {
            if (StringUtils.isIp(hostInfo.host)) {
                HttpUrl urlSetObj = HttpUrl.parse(hostInfo.presetHost);
                if (urlSetObj != null) {
                    array = new String[2];
                    int port = "https".equals(hostInfo.scheme) ? 443 : 80;
                    array[0] = String.format(Locale.US, "%s://%s:%d", hostInfo.scheme, hostInfo.host, port);
                    array[1] = urlSetObj.host();
                }
            } else {
                array = new String[2];
                array[0] = String.format(Locale.US, "%s://%s", hostInfo.scheme, hostInfo.host);
                array[1] = null;
            }
        }
        return array;
    }

    /**
     * 实际执行的方法
     * @param ctx context.
     * @return response.
     */
    public final RESULT request(Context ctx) {
        final List<ServerHostInfo> list = getHostListInner(ctx);
        RESULT response = null;
        String[] realHost;

        // 正常执行流程
        if (list != null) {
            // Works on a copy so removing tried hosts leaves the subclass's list intact.
            List<ServerHostInfo> execList = new ArrayList<>(list);
            while (execList.size() > 0) {
                ServerHostInfo hostInfo = MathUtils.randomByWeight(execList);
                // Removing the chosen host means each host is tried at most once.
                execList.remove(hostInfo);
                realHost = createRealHost(hostInfo);

                if (realHost != null) {
                    response = onHostRequest(ctx, realHost[0], realHost[1]);
                    if (isSuccess(response)) {
                        return response;
                    }
                }
            }
        }

        // try last host.
        final String lastHost = getLastHostInner();
        if (lastHost != null && lastHost.length() > 0) {
            response = onHostRequest(ctx, lastHost, null);
        }

        return response;
    }

    public abstract List<ServerHostInfo> getHostList(Context ctx);

    public abstract List<ServerHostInfo> getHostListForeign(Context ctx);

    public abstract RESULT onHostRequest(Context ctx, String url, String hostPreset);

    public abstract boolean isSuccess(RESULT result);

    public abstract String getLastHost();

    public abstract String getLastHostForeign();

    public abstract String getLastHostTest();

    private String getLastHostInner() {
        // Outside the release environment the test host is used regardless of region.
        if (isRlsEnv()) {
            if (ApkInfoUtil.isRegionCN()) {
                return getLastHost();
            } else {
                return getLastHostForeign();
            }
        } else {
            return getLastHostTest();
        }
    }

    private List<ServerHostInfo> getHostListInner(Context ctx) {
        if (ApkInfoUtil.isRegionCN()) {
            return getHostList(ctx);
        } else {
            return getHostListForeign(ctx);
        }
    }
}
