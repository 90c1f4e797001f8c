/*
 * Stores and reads the HTTP DNS cache in a local SQLite database. It holds address entries with
 * their IP lists, a list of host names, per-host dn_unit_set records, allnet results keyed by host
 * and carrier, and server-host entries grouped by preset host. Each public method does its
 * database work while holding DB_LOCK, on the shared handle from DatabaseManager. Each writer runs
 * inside one transaction, so a failed write is rolled back as a whole. Errors inside each method's
 * try block are logged rather than thrown. Readers then return null, false or what they had
 * gathered, and writers leave the data unchanged. Most writes replace data by deleting the
 * matching rows and inserting fresh ones.
 */
package okhttp3.httpdns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.DnsType;
import okhttp3.httpdns.AddressInfo;
import okhttp3.httpdns.DnUnitSetInfo;
import okhttp3.httpdns.DnsInfo;
import okhttp3.httpdns.IpInfo;
import okhttp3.httpdns.server.ServerHostInfo;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;

public class DBUtil {

    private static final String TAG = "db";

    /**
     * Serialises database access across threads. It is package-visible, and updateDnListUnlocked
     * relies on its caller already holding it.
     */
    static final Object DB_LOCK = new Object();

    /**
     * Every method passes its handle here in its finally block, so this is the one place that
     * decides how long the handle lives; it receives null when opening failed.
     */
    private static void closeDatabase(SQLiteDatabase database) {
        // the database is kept open
    }

    /**
     * Null-tolerant close used for cursors in finally blocks; an error from close is swallowed so
     * it cannot replace the method's result.
     */
    private static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Goes through the DatabaseManager singleton for the given context; every caller here holds
     * DB_LOCK while calling it.
     */
    private static SQLiteDatabase openDatabase(Context context) {
        DatabaseManager dm = DatabaseManager.getInstance(context);
        SQLiteDatabase db = dm.openDatabase();
        return db;
    }

    /**
     * Removes one address entry, matched on host, dnsType and carrier. It also removes the IP rows
     * for that host and dnsType under every carrier. Both deletes share one transaction, so either
     * both land or neither does.
     */
    public static void deleteAddressInfo(Context context, AddressInfo ai) {
        LogUtil.i(TAG, "deleteAddressInfo address:%s", ai.toString());
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                // dnsType is stored as its numeric value and is turned into a string to bind as a
                // query argument; a value of 1 binds as "1".
                String[] whereArgs = new String[]{ai.host, ai.dnsType.value() + "",
                    ai.carrier};
                db.beginTransaction();
                db.delete("address_info", "host=? and dnsType=? and carrier=?", whereArgs);
                db.delete("ip_list_info", "host=? and dnsType=?",
                        new String[]{ai.host, ai.dnsType.value() + ""});
                // Without this mark, endTransaction rolls the deletes back, which is what happens
                // when either delete throws.
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.e(TAG, "deleteAddressInfo--Exception");
            } finally {
                // endTransaction runs only if the open succeeded; its own failure is logged and
                // does not escape.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "deleteAddressInfo--endTransaction--Exception:" + e.toString());
                    }
                }
                closeDatabase(db);
            }
        }

    }

    /**
     * Clears both address_info and ip_list_info in one transaction; dn_list, dn_unit_set,
     * allnet_httpdns and server_host are left untouched.
     */
    public static void removeAllAddressInfo(Context context) {
        LogUtil.i(TAG, "removeAllAddressInfo");
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                db.beginTransaction();
                db.delete("address_info", null, null);
                db.delete("ip_list_info", null, null);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.e(TAG, "removeAllAddressInfo--Exception:" + e.toString());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "removeAllAddressInfo--endTransaction--Exception:" + e.toString());
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * Replaces the stored copy of an address entry and its IP list in one transaction. The address
     * row is deleted and reinserted under ai.carrier. Then the stale IP rows are cleared: those of
     * oldCarrier, or of all carriers when oldCarrier is null or empty. Each non-null IpInfo is
     * then written. Any failure rolls the whole replacement back.
     */
    public static void updateAddressInfo(Context context, AddressInfo ai, String oldCarrier) {
        synchronized (DB_LOCK) {
            // The address row holds only the key columns; all IP details go to ip_list_info.
            ContentValues values = new ContentValues();
            values.put("host", ai.host);
            values.put("dnsType", ai.dnsType.value());
            values.put("carrier", ai.carrier);
            SQLiteDatabase db = null;
            try {
                db= openDatabase(context);
                db.beginTransaction();
                // Deleting before inserting keeps a single address row per host, dnsType and
                // carrier when the entry was stored before.
                db.delete("address_info", "host=? and dnsType=? and carrier=?",
                        new String[] {ai.host, ai.dnsType.value() + "", ai.carrier});

                db.insert("address_info", null, values);
                // delete the stored ip list of the old carrier, or of every carrier if none is given
                if (oldCarrier == null || oldCarrier.length() == 0) {
                    // With oldCarrier "" every IP row of the host and dnsType goes, while with
                    // oldCarrier "x" the rows stored under other carriers survive.
                    db.delete("ip_list_info", "host=? and dnsType=?", new String[] {ai.host,
                        ai.dnsType.value() + ""});
                } else {
                    db.delete("ip_list_info", "host=? and dnsType=? and carrier=?", new String[] {
                        ai.host, ai.dnsType.value() + "", oldCarrier});
                }
                // The list is iterated directly, so a null return from getIpInfoList would throw
                // here and roll everything back.
                List<IpInfo> ipInfoList = ai.getIpInfoList();
                for (IpInfo ipInfo : ipInfoList) {
                    if (ipInfo == null) {
                        continue;
                    }
                    // This key comes from each IpInfo rather than from ai. It removes an exact
                    // earlier copy of this row, so the insert below leaves no duplicate.
                    db.delete(
                            "ip_list_info",
                            "host=? and dnsType=? and ip=? and port=? and carrier=? and dn_unit_set=?",
                            new String[] { ipInfo.getHost(), ipInfo.getDnsType() + "",
                                    ipInfo.getIp(), ipInfo.getPort() + "", ipInfo.getCarrier(),
                                    ipInfo.getDnUnitSet() });

                    ContentValues values1 = new ContentValues();
                    values1.put("host", ipInfo.getHost());
                    values1.put("dnsType", ipInfo.getDnsType().value());
                    // ttl, expiredAt and failTime are boxed with Long.valueOf, so these columns
                    // are written through the Long overload of put.
                    values1.put("ttl", Long.valueOf(ipInfo.getTtl()));
                    values1.put("ip", ipInfo.getIp());
                    values1.put("port", ipInfo.getPort());
                    values1.put("dn_unit_set", ipInfo.getDnUnitSet());
                    values1.put("weight", ipInfo.getWeight());
                    values1.put("carrier", ipInfo.getCarrier());
                    values1.put("expiredAt", Long.valueOf(ipInfo.getExpiredAt()));
                    // The failure fields are copied too, so rewriting an IP keeps its recorded
                    // failures.
                    values1.put("failCount", ipInfo.getFailCount());
                    values1.put("failTime", Long.valueOf(ipInfo.getFailTime()));
                    values1.put("failMsg", ipInfo.getFailMsg());
                    db.insert("ip_list_info", null, values1);
                }

                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.e(TAG, "updateAddressInfo--Exception:" + e.toString());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "updateAddressInfo--endTransaction--Exception:" + e.toString());
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * Reads the IP rows of one host, dnsType and carrier on an already open handle. The caller
     * must hold DB_LOCK; here that caller is getAddressInfoList. Returns null when nothing matches
     * or the query fails.
     */
    private static List<IpInfo> getIpInfoListUnlocked(SQLiteDatabase db, String host,
                                                      DnsType dnsType, String carrier) {
        Cursor cursor = null;
        List<IpInfo> list = null;
        try {
            cursor = db.query("ip_list_info", null, "host=? and dnsType=? and carrier=?",
                    new String[] { host, dnsType.value() + "", carrier }, null, null, null);

            // Walking backward from the last row means that, when IpInfo.notInIpList rejects a
            // duplicate, the copy nearer the end of the cursor is the one kept. Rows r1, r2, r3
            // come out as r3, r2, r1.
            if (cursor != null && cursor.moveToLast()) {
                list = new ArrayList<IpInfo>();
                do {
                    IpInfo ipInfo = IpInfo.getIpInfoByCursor(host, dnsType, cursor);
                    if (IpInfo.notInIpList(list, ipInfo)) {
                        list.add(ipInfo);
                    }
                } while (cursor.moveToPrevious());
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getIpInfoListUnlocked:" + e.getMessage());
        } finally {
            // Only the cursor is closed here; the handle belongs to the caller.
            closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Builds one AddressInfo from the ip_list_info rows of the host and dnsType, across all
     * carriers, and leaves the conversion to AddressInfo.createWithCursor. address_info itself is
     * not read. Returns null when the query or the conversion throws.
     */
    public static AddressInfo getAddressInfo(Context context, String host, DnsType dnsType) {
        LogUtil.i(TAG, "getAddressInfo. host:%s, dnsType:%s", host, dnsType);

        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            AddressInfo addressInfo = null;
            try {
                db = openDatabase(context);
                cursor = db.query("ip_list_info", null, "host=? and dnsType=?", new String[] {
                    host, dnsType.value() + "" }, null, null, null);
                addressInfo = AddressInfo.createWithCursor(cursor);
            } catch (Throwable e) {
                LogUtil.e(TAG, "getAddressInfo:" + e.getMessage());
            } finally {
                LogUtil.i(TAG, "getAddressInfo: finish.");
                closeQuietly(cursor);
                closeDatabase(db);
            }
            return addressInfo;
        }
    }

    /**
     * Loads every address entry of one dnsType, each with its IP list for its own carrier. The IP
     * lists are read through getIpInfoListUnlocked on the same handle within the same lock hold.
     * No other method of this class can therefore write between reading an entry and reading its
     * IPs.
     */
    public static List<AddressInfo> getAddressInfoList(Context context, DnsType dnsType) {
        LogUtil.i(TAG, "getAddressInfoList: start.");

        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<AddressInfo> list = null;
            try {
                db = openDatabase(context);
                // The list exists before the query, so no matching rows give an empty list, while
                // a failure anywhere sets it to null and discards partial results.
                list = new ArrayList<AddressInfo>();
                cursor = db.query("address_info", null, "dnsType=?",
                        new String[] { dnsType.value() + "" }, null, null, null);
                // Entries come out last row first.
                if (cursor != null && cursor.moveToLast()) {
                    do {
                        AddressInfo addressInfo = AddressInfo.createWithCursor(cursor);
                        if (addressInfo != null) {
                            String host = addressInfo.host;
                            String carrier = addressInfo.carrier;
                            // An entry with no stored IPs receives null from the helper, not an
                            // empty list.
                            addressInfo.setIpInfoList(
                                    getIpInfoListUnlocked(db, host, dnsType, carrier), null);
                            list.add(addressInfo);
                        }
                    } while (cursor.moveToPrevious());

                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "getAddressInfoList:" + e.getMessage());
                list = null;
            } finally {
                LogUtil.i(TAG, "getAddressInfoList: finish.");
                if (list != null) {
                    LogUtil.d(TAG, "getAddressInfoList size:" + list.size());
                }
                closeQuietly(cursor);
                closeDatabase(db);
            }
            return list;
        }
    }

    /**
     * Returns the stored host names last row first. Returns null when the table has no rows or the
     * query fails.
     */
    public static List<String> getDnList(Context context) {
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<String> list = null;
            try {
                db = openDatabase(context);
                cursor = db.query("dn_list", null, null, null, null, null, null);
                if (cursor != null && cursor.moveToLast()) {
                    list = new ArrayList<String>();
                    do {
                        String host = cursor.getString(cursor.getColumnIndex("host"));
                        list.add(host);
                    } while (cursor.moveToPrevious());
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "getDnList:" + e.getMessage());
            } finally {
                closeQuietly(cursor);
                closeDatabase(db);
            }
            return list;
        }
    }

    /**
     * Reports whether any dn_unit_set row exists for the host. When unit is non-empty, only rows
     * whose aug equals unit count. For host "h", unit "" matches a row with any aug, while unit
     * "u" needs aug "u". A null or empty host answers false without touching the database, and a
     * failed query also answers false.
     */
    public static boolean hasDnUnitSet (Context context, String host, String unit) {
        if (host == null || host.length() == 0) {
            return false;
        }
        // Start time for the cost log written in the finally block.
        long start = System.currentTimeMillis();
        boolean result = false;
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = openDatabase(context);
                if (StringUtils.isNonEmpty(unit)) {
                    cursor = db.query("dn_unit_set", null, "host=? and aug=?", new String[] {
                            host, unit }, null, null, null);
                } else {
                    cursor = db.query("dn_unit_set", null, "host=?", new String[] { host }, null,
                            null, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    result = true;
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "hasDnUnitSet:" + e.getMessage());
            } finally {
                closeQuietly(cursor);
                closeDatabase(db);
                LogUtil.d(TAG, "hasDnUnitSet cost:%d ms",
                        (System.currentTimeMillis() - start));
            }
            return result;
        }
    }

    /**
     * Returns every dn_unit_set row of the host as DnUnitSetInfo objects in cursor order, with aug
     * set on each. Expired rows are included; expiredAt is only copied. Returns null for a null or
     * empty host, for no matching rows, and when the read throws.
     */
    public static List<DnUnitSetInfo> getDnUnitSet(Context context, String host) {
        if (host == null || host.length() == 0) {
            return null;
        }
        long start = System.currentTimeMillis();
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = openDatabase(context);
                cursor = db.query("dn_unit_set", null, "host=?", new String[] {
                        host }, null, null, null);
                List<DnUnitSetInfo> listSet = new ArrayList<DnUnitSetInfo>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String dnUnitSet = cursor.getString(cursor.getColumnIndex("dn_unit_set"));
                        long expiredAt = cursor.getLong(cursor.getColumnIndex("expiredAt"));
                        DnUnitSetInfo unitSetInfo = new DnUnitSetInfo(dnUnitSet, expiredAt, host);
                        String aug = cursor.getString(cursor.getColumnIndex("aug"));
                        unitSetInfo.setAug(aug);
                        listSet.add(unitSetInfo);
                    } while (cursor.moveToNext());
                } else {
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed and the cost is logged on every path.
                    return null;
                }
                return listSet;
            } catch (Throwable e) {
                LogUtil.w(TAG, "getDnUnitSet:" + e.getMessage());
            } finally {
                closeQuietly(cursor);
                closeDatabase(db);
                LogUtil.d(TAG, "getDnUnitSet cost:%d ms",
                        (System.currentTimeMillis() - start));
            }
            return null;
        }
    }

    /**
     * Replaces the rows of one host and aug slot in a transaction. The slot is dnUnitSetInfo.aug
     * when non-empty, otherwise the rows whose aug is empty or null. A row is inserted only if
     * dnUnitSetInfo carries a non-empty dnUnitSet. So aug "a" with dnUnitSet "" deletes the host's
     * "a" row and inserts nothing.
     */
    public static void updateDnUnitSet(Context context, String host, DnUnitSetInfo dnUnitSetInfo) {
        if (host == null || host.length() == 0) {
            return;
        }
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                db.beginTransaction();
                if (dnUnitSetInfo != null && StringUtils.isNonEmpty(dnUnitSetInfo.aug)) {
                    db.delete("dn_unit_set", "host=? and aug=?", new String[] { host, dnUnitSetInfo.aug });
                } else {
                    // Empty and null aug count as one slot; the or clause matches both.
                    db.delete("dn_unit_set", "host=? and (aug='' or aug is null) ", new String[] { host });
                }
                if (dnUnitSetInfo != null && StringUtils.isNonEmpty(dnUnitSetInfo.dnUnitSet)) {
                    ContentValues values = new ContentValues();
                    values.put("host", host);
                    values.put("dn_unit_set", dnUnitSetInfo.dnUnitSet);
                    values.put("expiredAt", dnUnitSetInfo.expiredAt);
                    values.put("aug", dnUnitSetInfo.aug);
                    db.insert("dn_unit_set", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.w(TAG, "updateDnUnitSet e:" + e.getMessage());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * Replaces the whole dn_list table with the non-empty names in list, in one transaction; a
     * null or empty array clears the table. The caller must hold DB_LOCK and pass an open handle.
     * A null handle returns at once.
     */
    static void updateDnListUnlocked(SQLiteDatabase db, String[] list) {
        if (db == null)
            return;
        try {
            db.beginTransaction();
            db.delete("dn_list", null, null);
            if (list != null && list.length > 0) {
                for (String host : list) {
                    // Null and empty names are skipped, so {"a", "", null} stores only "a".
                    if (null != host && host.length() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("host", host);
                        db.insert("dn_list", null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtil.w(TAG, "updateDnList e:" + e.getMessage());
        } finally {
            try {
                // No null check is needed here because a null handle has already returned above.
                db.endTransaction();
            } catch (Throwable e) {
            }
            closeDatabase(db);
        }
    }

    /**
     * DB_LOCK covers both the open and the rewrite. openDatabase sits outside any try, so an error
     * while opening reaches the caller.
     */
    public static void updateDnList (Context context, String[] list) {
        synchronized(DB_LOCK) {
            SQLiteDatabase db = openDatabase(context);
            updateDnListUnlocked(db, list);
        }
    }

    /**
     * Deletes the IP rows of a host and dnsType, for one carrier or for all carriers when carrier
     * is empty. address_info rows are kept, so an address entry may be left with no IP rows.
     */
    public static void removeIpList(Context context, String host, DnsType dnsType, String carrier) {
        LogUtil.i(TAG, "removeIpList host:%s, dnsType:%s, carrier:%s", host, dnsType, carrier);

        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                String whereClause;
                String[] whereArgs;
                if (StringUtils.isEmpty(carrier)) {
                    whereClause = "host=? and dnsType=?";
                    whereArgs = new String[] { host, String.valueOf(dnsType.value()) };
                } else {
                    whereClause = "host=? and dnsType=? and carrier=?";
                    whereArgs = new String[] { host, String.valueOf(dnsType.value()), carrier };
                }
                db.beginTransaction();
                db.delete("ip_list_info", whereClause, whereArgs);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.e(TAG, "removeIpList--Exception");
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "removeIpList--endTransaction--Exception:" + e.toString());
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * Reads the allnet_httpdns rows of a host that have not expired, and groups them by host plus
     * carrier. Rows that the builder rejects are skipped. The map is empty when nothing matches or
     * the query fails. It may hold the rows read so far when a later row throws.
     */
    public static Map<String, List<DnsInfo>> queryAllnetHttpdnsList(Context context, String host) {
        LogUtil.d(TAG, "queryAllnetHttpdnsList. host:%s", host);
        Map<String, List<DnsInfo>> map = new HashMap<String, List<DnsInfo>>();
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = openDatabase(context);
                String where = "host=? and expiredAt > ?";
                // expiredAt is compared with the wall-clock time in milliseconds at the moment the
                // query runs.
                String[] whereArgs = new String[] { host, String.valueOf(System.currentTimeMillis()) };
                cursor = db.query("allnet_httpdns", null, where, whereArgs, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indexes are looked up once, before the loop.
                    int carrierIndex = cursor.getColumnIndex("carrier");
                    int ipIndex = cursor.getColumnIndex("ip");
                    int ttlIndex = cursor.getColumnIndex("ttl");
                    int expiredAtIndex = cursor.getColumnIndex("expiredAt");
                    int weightIndex = cursor.getColumnIndex("weight");

                    do {
                        String carrier = cursor.getString(carrierIndex);
                        DnsInfo.Builder builder = new DnsInfo.Builder()
                                .setDnsType(DnsType.TYPE_HTTP_ALLNET)
                                .setHost(host)
                                .setCarrier(carrier)
                                .setIp(cursor.getString(ipIndex))
                                .setTtl(cursor.getLong(ttlIndex))
                                .setExpiredAt(cursor.getLong(expiredAtIndex))
                                .setWeight(cursor.getInt(weightIndex));
                        // continue inside a do-while jumps to the moveToNext condition, so a
                        // rejected row is skipped without ending the loop.
                        if (!builder.isValid()) {
                            continue;
                        }

                        // The key is plain concatenation: host "a.com" with carrier "x" gives
                        // "a.comx", and a null carrier gives "a.comnull".
                        String key = host + carrier;
                        List<DnsInfo> dnsInfoList = map.get(key);
                        if (dnsInfoList == null) {
                            dnsInfoList = new ArrayList<DnsInfo>();
                            map.put(key, dnsInfoList);
                        }
                        dnsInfoList.add(builder.build());

                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "queryAllnetHttpdnsList--Exception:" + e.toString());
            } finally {
                closeQuietly(cursor);
                closeDatabase(db);
            }
        }
        return map;
    }

    /**
     * 更新 allnet httpdns 数据
     * @param context
     * @param host
     * @param carrier
     * @param dnsInfoList
     */
    public static void updateAllnetHttpdns(Context context, String host, String carrier,
                                           List<DnsInfo> dnsInfoList) {
        // Replaces only the rows of this host and carrier; rows of other carriers stay. A null or
        // empty dnsInfoList just clears that pair, and the delete and all inserts share one
        // transaction.
        LogUtil.d(TAG, "updateAllnetHttpdns host:%s, carrier:%s", host, carrier);
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                db.beginTransaction();
                db.delete("allnet_httpdns", "host=? and carrier=?", new String[] { host, carrier });
                if (dnsInfoList != null && !dnsInfoList.isEmpty()) {
                    for (DnsInfo dnsInfo : dnsInfoList) {
                        ContentValues values = new ContentValues();
                        values.put("host", host);
                        values.put("carrier", carrier);
                        // Entries are stored as given without validation; host and carrier come
                        // from the arguments, not from each DnsInfo.
                        values.put("ip", dnsInfo.ip);
                        values.put("ttl", dnsInfo.ttl);
                        values.put("expiredAt", dnsInfo.expiredAt);
                        values.put("weight", dnsInfo.weight());
                        db.insert("allnet_httpdns", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.w(TAG, "updateAllnetHttpdns--Exception:" + e.toString());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * 查询预解析域名获取后端host的缓存数据
     * @param context
     * @return key:presetHost
     */
    public static Map<String, List<ServerHostInfo>> queryServerHostList(Context context) {
        // Reads every server_host row and groups the entries that isValid accepts by presetHost.
        // The map is empty when the table has no rows or the read fails.
        LogUtil.d(TAG, "queryServerHostList");
        Map<String, List<ServerHostInfo>> serverHostsMap = new HashMap<String, List<ServerHostInfo>>();
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = openDatabase(context);
                cursor = db.query("server_host", null, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int presetHostIdx = cursor.getColumnIndex("presetHost");
                    int carrierIdx = cursor.getColumnIndex("carrier");
                    int schemeIdx = cursor.getColumnIndex("scheme");
                    int hostIdx = cursor.getColumnIndex("host");
                    int portIdx = cursor.getColumnIndex("port");
                    int expiredAtIdx = cursor.getColumnIndex("expiredAt");
                    int weightIdx = cursor.getColumnIndex("weight");

                    do {
                        String presetHost = cursor.getString(presetHostIdx);
                        String carrier = cursor.getString(carrierIdx);
                        ServerHostInfo h = new ServerHostInfo(presetHost, carrier);
                        h.scheme = cursor.getString(schemeIdx);
                        h.host = cursor.getString(hostIdx);
                        h.port = cursor.getInt(portIdx);
                        h.expiredAt = cursor.getLong(expiredAtIdx);
                        h.weight = cursor.getInt(weightIdx);
                        // As in the allnet reader, continue goes on to moveToNext, so an invalid
                        // row is only skipped.
                        if (!h.isValid()) {
                            continue;
                        }

                        // Entries of different carriers for the same presetHost end up in one
                        // list.
                        List<ServerHostInfo> serverHostList = serverHostsMap.get(presetHost);
                        if (serverHostList == null) {
                            serverHostList = new ArrayList<>();
                            serverHostsMap.put(presetHost, serverHostList);
                        }
                        serverHostList.add(h);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "queryServerHostList--Exception:" + e.toString());
            } finally {
                closeQuietly(cursor);
                closeDatabase(db);
            }
        }
        return serverHostsMap;
    }

    /**
     * 更新预解析域名获取后端host的缓存数据
     * @param context
     * @param presetHost
     * @param carrier
     * @param serverHostList
     */
    public static void updateServerHostList(Context context, String presetHost, String carrier,
                                            List<ServerHostInfo> serverHostList) {
        // Deletes the rows of presetHost under every carrier, then stores serverHostList under the
        // single given carrier. A call for one carrier therefore drops the entries saved earlier
        // for another. A null or empty list just clears the presetHost.
        LogUtil.d(TAG, "updateServerHostList presetHost:%s", presetHost);
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                db.beginTransaction();
                db.delete("server_host", "presetHost=?", new String[] { presetHost });
                if (serverHostList != null && !serverHostList.isEmpty()) {
                    for (ServerHostInfo h : serverHostList) {
                        ContentValues values = new ContentValues();
                        values.put("presetHost", presetHost);
                        values.put("carrier", carrier);
                        values.put("scheme", h.scheme);
                        values.put("host", h.host);
                        values.put("port", h.port);
                        values.put("expiredAt", h.expiredAt);
                        values.put("weight", h.weight);
                        db.insert("server_host", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.w(TAG, "updateServerHostList--Exception:" + e.toString());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                    }
                }
                closeDatabase(db);
            }
        }
    }

    /**
     * Writes failCount, failTime and failMsg onto existing ip_list_info rows matched by the
     * six-column key, all in one transaction. Rows that do not exist are not created, and null
     * entries are skipped. A null or empty list returns before taking the lock.
     */
    public static void updateIpFailed(Context context, List<IpInfo> failedInfoList) {
        if (failedInfoList == null || failedInfoList.isEmpty()) return;
        LogUtil.i(TAG, "updateIpFailed.");
        synchronized (DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(context);
                db.beginTransaction();
                for (IpInfo ipInfo : failedInfoList) {
                    if (ipInfo == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("failCount", ipInfo.getFailCount());
                    values.put("failTime", ipInfo.getFailTime());
                    values.put("failMsg", ipInfo.getFailMsg());
                    // The key matches the one updateAddressInfo deletes on. A row written there is
                    // therefore found here as long as the IpInfo's key fields are unchanged.
                    String whereClause = "host=? and dnsType=? and ip=? and port=? and carrier=? and dn_unit_set=?";
                    String[] whereArgs = new String[] {
                            ipInfo.host, ipInfo.dnsType.value() + "", ipInfo.ip,
                            ipInfo.getPort() + "", ipInfo.carrier, ipInfo.getDnUnitSet() };
                    db.update("ip_list_info", values, whereClause, whereArgs);
                }

                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogUtil.e(TAG, "updateIpFailed--Exception:" + e.toString());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Throwable e) {
                    }
                }
                closeDatabase(db);
            }
        }
    }

}
