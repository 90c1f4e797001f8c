/*
 * Holds string constants; interface fields are implicitly public static final, so other classes
 * can use these literal keys by name.
 */
package okhttp3.httpdns;

public interface OKHttpFields {
    String HEYTAP_RETRY_IP = "TAP-RETRY-IP";
    String HEYTAP_GSLB = "TAP-GSLB";
    String GSLB_OKHTTP = "GSLB-OKHTTP";
    String LAST_IP = "Last-Ip";
    String DN_UNIT_SET = "TAP-SET";
    String LOCAL_DNS = "LOCAL-DNS";
    String TRACE_ID = "traceId";
    String MAX_RETRY = "MAX-RETRY";
    String HTTPDNS_SIGNATURE = "httpdns-signature";
    String LEVEL = "level";
}
