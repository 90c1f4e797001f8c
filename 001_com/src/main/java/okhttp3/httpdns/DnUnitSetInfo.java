/*
 * Value object for one host's unit set, its expiry in epoch milliseconds and the aug it belongs
 * to; only aug can change, and it is set after construction.
 */
package okhttp3.httpdns;

/**
 * 域名分集信息
 * 包含：主机名，aug，过期时间，DnUnitSet
 */
public class DnUnitSetInfo {

    public final String dnUnitSet;

    public String aug;

    public final long expiredAt;

    public final String host;

    public DnUnitSetInfo(String dnUnitSet, long expiredAt, String host) {
        this.dnUnitSet = dnUnitSet;
        this.expiredAt = expiredAt;
        this.host = host;
    }

    public void setAug(String aug){
        this.aug = aug;
    }
}
