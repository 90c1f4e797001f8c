/*
 * Fixes the fallback hosts of these MultiHostReq subclasses to ApiServer's snake hosts and returns
 * null for both host lists. Every override here except getLastHostTest is final, so among these
 * methods subclasses can change only the test host.
 */
package okhttp3.httpdns.trace;

import android.content.Context;

import java.util.List;

import okhttp3.httpdns.ApiServer;
import okhttp3.httpdns.MultiHostReq;
import okhttp3.httpdns.server.ServerHostInfo;

abstract class SnakeMultiHostReq<RESULT> extends MultiHostReq<RESULT> {

    @Override
    public final String getLastHost() {
        return ApiServer.DEFAULT_SNAKE_HOST;
    }

    @Override
    public final String getLastHostForeign() {
        return ApiServer.DEFAULT_SNAKE_HOST_FOREIGN;
    }

    @Override
    public String getLastHostTest() {
        return ApiServer.getSnakeHost();
    }

    @Override
    public final List<ServerHostInfo> getHostList(final Context context) {
        return null;
    }

    @Override
    public final List<ServerHostInfo> getHostListForeign(final Context context) {
        return null;
    }

}
