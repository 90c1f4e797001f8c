/*
 * Central names for the SQLite schema: the table names, column names and WHERE templates that
 * DBHelper uses to create tables and that selections can reuse. The ip_info table and the table
 * named from Constants.utf8 are the pre-version-5 tables, which DBHelper drops on upgrade to
 * version 5 and on downgrade.
 */
package okhttp3.httpdns.db;

import okhttp3.httpdns.Constants;

public interface DBConstants {

    String TABLE_ADDRESS_INFO = "address_info";
    String TABLE_IP_INFO_OLD = "ip_info";
    /**
     * The name is built at class load from Constants.utf8 plus "_set" and is kept only so DBHelper
     * can drop that table.
     */
    String TABLE_DN_UNIT_SET_OLD = Constants.utf8(Constants.WHO_IS_YOUR_LOWER) + "_set";

    String TABLE_DN_LIST = "dn_list";
    String TABLE_DN_UNIT_SET = "dn_unit_set";
    String TABLE_IP_INFO = "ip_list_info";

    String TABLE_SERVER_HOST = "server_host";
    String TABLE_ALLNET_HTTPDNS = "allnet_httpdns";

    interface Columns {
        String COL_ID = "_id";

        String HOST = "host";
        String DNS_TYPE = "dnsType";
        String CARRIER = "carrier";
        String TIMESTAMP = "timestamp";

        String TTL = "ttl";
        String IP = "ip";
        String WEIGHT = "weight";
        String DN_UNIT_SET = "dn_unit_set";
        String FAIL_COUNT = "failCount";
        String FAIL_TIME = "failTime";
        String FAIL_MSG = "failMsg";
        String EXPIRED_AT = "expiredAt";
        String PORT = "port";
        String AUG = "aug";
        String SCHEME = "scheme";
        String PRESET_HOST = "presetHost";
    }


    // where clause.
    String WHERE_DNSTYPE = "dnsType=?";
    /**
     * Each ? is bound positionally from the selection arguments, so values must follow the column
     * order of the template.
     */
    String WHERE_HOST = "host=?";
    String WHERE_HOST_DNSTYPE = "host=? and dnsType=?";
    String WHERE_HOST_CARRIER = "host=? and carrier=?";
    String WHERE_HOST_DNSTYPE_CARRIER = "host=? and dnsType=? and carrier=?";
    String WHERE_HOST_DNSTYPE_IP_PORT = "host=? and dnsType=? and ip=? and port=?";
    String WHERE_HOST_DNSTYPE_IP_PORT_CARRIER_DNUNITSET = "host=? and dnsType=? and ip=? and port=? and carrier=? and dn_unit_set=?";
    String WHERE_HOST_ATTACH = "host=? and aug=?";
    /**
     * Matches both an empty aug and a NULL aug, since an SQL equality test never matches NULL.
     */
    String WHERE_HOST_EMPTY_ATTACH = "host=? and (aug='' or aug is null) ";
    String WHERE_HOST_NOT_EXPIRED_AT = "host=? and expiredAt > ?";
    String WHERE_PRESET_HOST = "presetHost=?";

}
