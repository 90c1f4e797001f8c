/*
 * Holds one HTTP DNS service endpoint: scheme, host, port, weight and expiry. Each endpoint is
 * tied to the preset host it resolves and to the carrier it was fetched on. ServerHostManager
 * sorts entries with isMatched, isValid and isExpired, and weight() exposes the weight field to
 * IWeight-based selection.
 */
package okhttp3.httpdns.server;

import okhttp3.httpdns.utils.IWeight;

public class ServerHostInfo implements IWeight {

    private final String carrier;
    public final String presetHost;  // 预置的待解析的dns
    public String scheme; // 服务的scheme
    public String host; // 服务器IP或者host
    public int port; // 端口
    public int weight; // 权重
    public long expiredAt; // 过期时间

    public ServerHostInfo(String presetHost, String carrier) {
        this.presetHost = presetHost;
        this.carrier = carrier;
    }

    /**
     * expiredAt is a wall-clock millisecond time, so an entry whose expiry was never set (0)
     * always counts as expired.
     */
    public boolean isExpired() {
        return expiredAt < System.currentTimeMillis();
    }

    /**
     * Both comparisons ignore case, and a null host or null carrier never matches.
     */
    boolean isMatched(String host, String netCarrier) {
        if (host != null && host.equalsIgnoreCase(presetHost)) {
            if (netCarrier != null && netCarrier.equalsIgnoreCase(carrier)) {
                return true;
            }
        }

        return false;
    }

    public boolean isValid() {
        if (scheme != null && scheme.length() > 0) {
            if (host != null && host.length() > 0) {
                // Parsed entries get port 443 or 80 and weight 1, so a line that parses always
                // passes these checks.
                if (port > 0) {
                    if (weight > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int weight() {
        return weight;
    }
}
