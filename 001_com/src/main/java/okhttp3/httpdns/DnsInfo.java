/*
 * Immutable record of one resolved address for a host: resolver type, carrier, IPv4 text, ttl,
 * absolute expiry, and a weight exposed through IWeight. Instances come from Builder, which
 * defaults to local DNS with weight 1 and can derive the expiry from the ttl.
 */
package okhttp3.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.DnsType;
import okhttp3.httpdns.utils.IWeight;
import okhttp3.httpdns.utils.StringUtils;

public class DnsInfo implements IWeight {
  public final DnsType dnsType;
  public final String host;
  public final long ttl;
  public final String carrier;
  public final String ip;
  public final long expiredAt;
  public final int weight;

  protected DnsInfo(Builder builder) {
    dnsType = builder.dnsType;
    host = builder.host;
    carrier = builder.carrier;
    ip = builder.ip;
    ttl = builder.ttl;
    expiredAt = builder.expiredAt;
    weight = builder.weight;
  }

  public final InetAddress createSocketAddress() {
    try {
      // Builds the InetAddress from the IPv4 text with no DNS lookup, keeping host as its name; if
      // the converted bytes are rejected, the UnknownHostException is caught and null is returned.
      return InetAddress.getByAddress(host, StringUtils.textToNumericFormatV4(ip));
    } catch (UnknownHostException e) {
      return null;
    }
  }

  public String getCarrier() {
    return carrier;
  }

  public DnsType getDnsType() {
    return dnsType;
  }

  public final long getExpiredAt() {
    return expiredAt;
  }

  public String getHost() {
    return host;
  }

  public String getIp() {
    return ip;
  }

  public long getTtl() {return ttl;
  }

  public int getWeight() {
    return weight;
  }

  /**
   * Expired only once the clock passes expiredAt; an expiredAt of 0 always counts as expired.
   */
  public final boolean isExpired() {
    return expiredAt < System.currentTimeMillis();
  }

  /**
   * Unlike Builder.isValid, this ignores expiry; check isExpired for that.
   */
  public boolean isValid() {
    return StringUtils.isNonEmpty(host) && StringUtils.isNonEmpty(ip);
  }

  public String toString() {
    // Calls dnsType.text(), so a null dnsType throws NullPointerException here.
    return String.format(Locale.US, "%s, carrier:%s, %s/%s, ttl:%d, expiredAt:%d, weight:%d",
        dnsType.text(), carrier,
        host, ip, ttl, expiredAt, weight);
  }

  @Override public final int weight() {
    return weight;
  }

  public static class Builder {
    private DnsType dnsType = DnsType.TYPE_LOCAL;
    private String carrier;
    private String host;

    private String ip;
    private long expiredAt;
    private long ttl;
    private int weight = 1;

    public DnsInfo build() {
      return new DnsInfo(this);
    }

    /**
     * Requires an expiry in the future plus a non-empty host and ip, so a builder with neither ttl
     * nor expiry set is invalid.
     */
    public boolean isValid() {
      return expiredAt > System.currentTimeMillis() && StringUtils.isNonEmpty(host)
          && StringUtils.isNonEmpty(ip);
    }

    public Builder setCarrier(String carrier) {
      this.carrier = carrier;
      return this;
    }

    public Builder setDnsType(int type) {
      dnsType = DnsType.typeOf(type);
      return this;
    }

    public Builder setExpiredAt(long expiredAt) {
      this.expiredAt = expiredAt;
      return this;
    }

    public Builder setHost(String host) {
      this.host = host;
      return this;
    }

    public Builder setIp(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder setTtl(long ttl) {
      this.ttl = ttl;
      // The expiry is derived only when it was not set already: ttl 60 gives now + 60,000 ms, a
      // second setTtl keeps the first derived expiry, and setExpiredAt must be called first to
      // override it.
      if (expiredAt <= 0) {
        expiredAt = ttl * 1000 + System.currentTimeMillis();
      }
      return this;
    }

    public Builder setWeight(int weight) {
      this.weight = weight;
      return this;
    }

    public Builder setDnsType(DnsType dnsType) {
      this.dnsType = dnsType;
      return this;
    }
  }
}
