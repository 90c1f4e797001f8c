/*
 * Owns the versioned SQLite schema behind SQLiteOpenHelper. A fresh database runs every upgrade
 * step from version 1 to 5 in order, so creation and upgrade share one path. A downgrade drops the
 * data tables, clears the DnsManager config preferences and rebuilds everything. Each create
 * helper drops its table first, so a step can run again without a "table already exists" error.
 * These callbacks fire when DatabaseManager first asks the helper for a writable database.
 */
package okhttp3.httpdns.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Locale;

import okhttp3.httpdns.DnsManager;
import okhttp3.httpdns.ProcessProperties;
import okhttp3.httpdns.db.DBConstants.Columns;
import okhttp3.httpdns.utils.LogUtil;

/**
 * SQLiteOpenHelper子类
 */

public class DBHelper extends SQLiteOpenHelper {

    /**
     * 初始化DB版本号
     */
    private static final int DB_INIT_VERSION = 1;
    /**
     * 数据库最新版本号
     */
    private static final int DB_VERSION = 5;
    /**
     * Each constant is the version that one onUpgradeTo step moves to; a version without a case
     * adds nothing to the schema.
     */
    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;
    private static final int VERSION_4 = 4;
    private static final int VERSION_5 = 5;

    private static DBHelper sInstance;

    /**
     * The database name comes from ProcessProperties, and DB_VERSION is compared with the stored
     * version to choose onCreate, onUpgrade or onDowngrade.
     */
    private DBHelper(Context context) {
        super(context, ProcessProperties.getDbName(), null, DB_VERSION);
    }

    /**
     * Lazy double-checked creation: only the first caller's context is used, and contexts passed
     * later are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Seeds dn_list with DnsManager's built-in host list, writing on the db handed to the
     * callback; a null or empty list leaves the table empty.
     */
    private void initDefDnList(SQLiteDatabase db) {
        List<String> list = DnsManager.getInstance().getInnerDnList();
        if (list != null && !list.isEmpty()) {
            DBUtil.updateDnListUnlocked(db, list.toArray(new String[list.size()]));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Clears the stored config preferences so they start empty along with the new tables.
        DnsManager.getInstance().config().edit().clear().apply();
        // Passing DB_INIT_VERSION - 1 = 0 makes onUpgrade visit i = 1, 2, 3, 4, 5, so a new
        // database gets every table.
        onUpgrade(db, DB_INIT_VERSION - 1, DB_VERSION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the data tables, including both pre-version-5 names. server_host and
        // allnet_httpdns are not dropped here, but their create helpers drop them before
        // recreating them.
        dropTable(db, DBConstants.TABLE_DN_LIST);
        dropTable(db, DBConstants.TABLE_DN_UNIT_SET);
        dropTable(db, DBConstants.TABLE_ADDRESS_INFO);
        dropTable(db, DBConstants.TABLE_IP_INFO);
        dropTable(db, DBConstants.TABLE_IP_INFO_OLD);
        dropTable(db, DBConstants.TABLE_DN_UNIT_SET_OLD);

        DnsManager.getInstance().config().edit().clear().apply();
        // onCreate clears the config again and reruns all steps from version 1.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("DBHelper", "onUpgrade ver(%d -> %d)", oldVersion, newVersion);
        // Runs each step after oldVersion up to newVersion. For example, 2 -> 5 runs steps 3, 4
        // and 5, and equal versions run none.
        for (int i = (oldVersion + 1); i <= newVersion; i++) {
            onUpgradeTo(db, i);
        }
    }

    private void onUpgradeTo(SQLiteDatabase db, int nextVersion) {
        switch (nextVersion) {
            case VERSION_1:
                // dn_list must exist before initDefDnList writes the default hosts into it.
                createTableDnList(db);
                initDefDnList(db);
                createTableAddressInfo(db);
                break;
            case VERSION_2:
                createTableServerHost(db);
                break;
            case VERSION_3:
                // Version 3 makes no schema change, so the loop just passes through it.
                break;
            case VERSION_4:
                createTableAllnetHttpdns(db);
                break;
            case VERSION_5:
                // Version 5 removes the old ip_info and old unit-set tables and creates
                // dn_unit_set and ip_list_info in their place; old rows are not copied over.
                dropTable(db, DBConstants.TABLE_IP_INFO_OLD);
                dropTable(db, DBConstants.TABLE_DN_UNIT_SET_OLD);
                createTableDnUnitSet(db);
                createTableIpInfo(db);
                break;
            default:
                break;
        }
    }


    private void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        // Locale.US keeps the formatted SQL independent of the device locale.
        String sql = String.format(Locale.US, "ALTER TABLE %s ADD COLUMN %s %s", tableName, columnName, columnType);
        db.execSQL(sql);
    }

    private void createTableDnList(SQLiteDatabase db) {
        // Dropping first makes the step repeatable, for example when onDowngrade rebuilds through
        // onCreate.
        dropTable(db, DBConstants.TABLE_DN_LIST);
        db.execSQL(
                "CREATE TABLE " + DBConstants.TABLE_DN_LIST + " ("
                        + Columns.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + Columns.HOST + " TEXT);");
    }

    private void createTableDnUnitSet(SQLiteDatabase db) {
        dropTable(db, DBConstants.TABLE_DN_UNIT_SET);
        db.execSQL(
                "CREATE TABLE " + DBConstants.TABLE_DN_UNIT_SET + " ("
                        + Columns.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + Columns.HOST + " TEXT,"
                        + Columns.DN_UNIT_SET + " TEXT,"
                        + Columns.EXPIRED_AT + " LONG,"
                        + Columns.AUG + " TEXT);");
    }

    private void createTableIpInfo(SQLiteDatabase db) {
        dropTable(db, DBConstants.TABLE_IP_INFO);
        // One row per resolved address of a host and dnsType. It carries the port, weight,
        // carrier, unit set, failure counters and expiry that the WHERE_HOST_DNSTYPE_IP_PORT
        // templates select on.
        db.execSQL(
                "CREATE TABLE " + DBConstants.TABLE_IP_INFO + " ("
                        + Columns.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + Columns.HOST + " TEXT,"
                        + Columns.DNS_TYPE + " INTEGER,"
                        + Columns.TTL + " LONG,"
                        + Columns.IP + " TEXT,"
                        + Columns.PORT + " INTEGER,"
                        + Columns.WEIGHT + " INTEGER,"
                        + Columns.DN_UNIT_SET + " TEXT,"
                        + Columns.CARRIER + " TEXT,"
                        + Columns.FAIL_COUNT + " INTEGER,"
                        + Columns.FAIL_TIME + " LONG,"
                        + Columns.FAIL_MSG + " TEXT,"
                        + Columns.EXPIRED_AT + " LONG);"
        );
    }

    /**
     * 创建解析地址信息表
     */
    private void createTableAddressInfo(SQLiteDatabase db) {
        dropTable(db, DBConstants.TABLE_ADDRESS_INFO);
        db.execSQL(
                "CREATE TABLE " + DBConstants.TABLE_ADDRESS_INFO + " ("
                        + Columns.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + Columns.HOST + " TEXT,"
                        + Columns.DNS_TYPE + " INTEGER,"
                        + Columns.CARRIER + " TEXT,"
                        + Columns.TIMESTAMP + " LONG);");
    }

    private void createTableAllnetHttpdns(SQLiteDatabase db) {
        dropTable(db, DBConstants.TABLE_ALLNET_HTTPDNS);
        db.execSQL("CREATE TABLE "
                + DBConstants.TABLE_ALLNET_HTTPDNS
                + " ("
                + Columns.COL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Columns.HOST + " TEXT,"
                + Columns.CARRIER + " TEXT,"
                + Columns.IP + " TEXT,"
                + Columns.TTL + " LONG,"
                + Columns.EXPIRED_AT + " LONG,"
                + Columns.WEIGHT + " INTEGER);");
    }

    private void createTableServerHost(SQLiteDatabase db) {
        dropTable(db, DBConstants.TABLE_SERVER_HOST);
        db.execSQL("CREATE TABLE "
                + DBConstants.TABLE_SERVER_HOST
                + " ("
                + Columns.COL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Columns.PRESET_HOST + " TEXT,"
                + Columns.CARRIER + " TEXT,"
                + Columns.SCHEME + " TEXT,"
                + Columns.HOST + " TEXT,"
                + Columns.PORT + " INTEGER,"
                + Columns.EXPIRED_AT + " LONG,"
                + Columns.WEIGHT + " INTEGER);");
    }
}
