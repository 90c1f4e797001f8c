/*
 * Receives per-request connection and read results reported through AllnetHttpdns.
 */
package okhttp3.httpdns.allnet;

import android.content.Context;

public interface IAllnetHttpdnsCallback {

    void onAllnetHttpdnsStat(Context context, final String url, final String ip,
            boolean isConnect, boolean isReadOK, String errorMsg);

}
