/*
 * Holds the string keys used for the shared config store, their default values, and two raw byte
 * arrays that are meant to be read as text through utf8.
 */
package okhttp3.httpdns;

import java.nio.charset.Charset;

public class Constants {

    /* config constants */
    static final String KEY_CONFIG_VERSION = "config_version";
    public static final String KEY_TRACE_UPLOAD_URL = "trace_upload_url";
    public static final String KEY_TRACE_SIMPLE ="trace_simple";
    public static final String KEY_TRACE_EXPIRED_AT = "trace_expired_at";

    static final String KEY_DN_LIST_PULLED = "dn_list_pulled";
    static final String KEY_DN_LIST_PULL_TIME = "dn_list_pull_time";

    public static final String KEY_SERVER_HOST_EXPIRED_AT = "server_host.expired_at";

    static final String KEY_RETRY_TIMES = "retry_times";
    static final String KEY_RETRY_INTERVAL_TIME = "retry_interval_time";

    static final String KEY_GSLB_CMD_VER_GLOBAL = "gslb_cmd_ver_global";
    /**
     * The trailing underscore, which KEY_GSLB_FORCE_LOCAL_DNS also has, sets these apart from
     * whole keys such as the global one; they read as prefixes that take a suffix.
     */
    static final String KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_";
    static final String KEY_GSLB_CMD_VER_GLOBAL_EXEC_TIME = "gslb_cmd_ver_global_exec_time";

    /**
     * 强制使用LocalDns
     */
    static final String KEY_GSLB_FORCE_LOCAL_DNS = "gslb_force_local_dns_";

    /* default values */
    static final int DEFAULT_RETRY_TIMES = 1;
    static final long DEFAULT_RETRY_INTERVAL_TIME = 0;

    /**
     * Kept as raw byte values; turn them into text with utf8 rather than printing the arrays.
     */
    public static final byte[] OS_NAME = {0x43, 0x6f, 0x6c, 0x6f, 0x72, 0x4f, 0x53};
    public static final byte[] WHO_IS_YOUR_LOWER = {0x6f, 0x70, 0x70, 0x6f};

    /**
     * Decodes the bytes as UTF-8 on each call, with a charset lookup by name each time; a null
     * source throws NullPointerException.
     */
    public static final String utf8(byte[] source) {
        return new String(source, Charset.forName("utf-8"));
    }

}
