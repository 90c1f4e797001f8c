/*
 * Creates and migrates the app's SQLite database of eight tables named in IotTables: wifi
 * credentials, bound MACs, scanned devices, advertising, home wifi, random values, card layouts
 * and push info. On a fresh install, onCreate builds every table. On an existing file, onUpgrade
 * adds only the tables missing from the old version, and CREATE TABLE IF NOT EXISTS keeps each
 * step harmless if a table already exists. IotDbProvider obtains the shared instance through
 * getInstance.
 */
package com.heytap.smarthome.domain.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.smarthome.basic.util.LogUtil;

/**
 * Describe: 数据库帮助
 */
public class IotDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, so a new
     * table needs both a create call in onCreate and an "oldVersion <" step with the new number.
     */
    private static final int DB_VERSION = 10;
    public static final String DB_NAME = "com_heytap_smarthome.db";

    private static IotDbHelper instance;

    /**
     * Locks on IotDbProvider.class, the same monitor IotDbProvider.getInstance uses. The Context
     * only matters on the first call; later arguments are ignored.
     */
    public static IotDbHelper getInstance(Context context){
        if (instance == null){
            synchronized (IotDbProvider.class){
                if(instance == null){
                    instance = new IotDbHelper(context);
                }
            }
        }
        return instance;
    }

    public IotDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTableWifi(db);
        createTableBindMac(db);
        createTableScanDevice(db);
        createTableBannerDialog(db);
        createTableHomeWifi(db);
        createTableRandom(db);
        createTableUiCardLayout(db);
        createTablePushInfo(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            createTableBindMac(db);
            createTableScanDevice(db);
        }
        if (oldVersion < 4) {
            createTableBannerDialog(db);
        }
        if (oldVersion < 5){
            createTableHomeWifi(db);
        }
        if (oldVersion < 7){
            createTableRandom(db);
        }
        if (oldVersion < 9){
            createTableUiCardLayout(db);
        }
        if (oldVersion < 10){
            createTablePushInfo(db);
        }

    }



    /**
     * _ID comes from BaseColumns and becomes the autoincrement primary key, the pattern shared by
     * every table here.
     */
    private void createTableWifi(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_WIFI_PWD).append(" (")
                .append(IotTables.WifiColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.WifiColumns.SSID).append(" TEXT,")
                .append(IotTables.WifiColumns.PWD).append(" TEXT")
                .append(")");
        db.execSQL(builder.toString());

    }

    /**
     * TYPE is the only INTEGER data column in this table; the other columns are TEXT.
     */
    private void createTableBindMac(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_BIND_MAC).append(" (")
                .append(IotTables.BindMacColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.BindMacColumns.PKG_NAME).append(" TEXT,")
                .append(IotTables.BindMacColumns.TYPE).append(" INTEGER,")
                .append(IotTables.BindMacColumns.MAC).append(" TEXT,")
                .append(IotTables.BindMacColumns.FROM).append(" TEXT")
                .append(")");
        db.execSQL(builder.toString());

    }

    /**
     * TIME_STAMP is declared BIGINT, which SQLite stores with integer affinity, so long
     * millisecond values fit.
     */
    private void createTableScanDevice(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_SCAN_DEVICE).append(" (")
                .append(IotTables.ScanDeviceRecord._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.ScanDeviceRecord.DEVICE_KEY).append(" TEXT,")
                .append(IotTables.ScanDeviceRecord.TIME_STAMP).append(" BIGINT")
                .append(")");
        db.execSQL(builder.toString());

    }

    /**
     * Builds TABLE_ADVERTISING, holding an advertising id and its show time.
     */
    private void createTableBannerDialog(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_ADVERTISING).append(" ( ")
                .append(IotTables.AdvertisingColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(IotTables.AdvertisingColumns.ADVERTISING_ID).append(" TEXT, ")
                .append(IotTables.AdvertisingColumns.SHOW_TIME).append(" BIGINT ")
                .append(" )");
        db.execSQL(builder.toString());

    }

    private void createTableHomeWifi(SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_HOME_WIFI).append(" (")
                .append(IotTables.HomeWifiColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.HomeWifiColumns.HOME_ID).append(" TEXT,")
                .append(IotTables.HomeWifiColumns.HOME_SSID).append(" TEXT,")
                .append(IotTables.HomeWifiColumns.HOME_PWD).append(" TEXT")
                .append(")");
        db.execSQL(builder.toString());
    }

    /**
     * Added at version 7; the debug log marks when it runs, whether from onCreate or onUpgrade.
     */
    private void createTableRandom(SQLiteDatabase db){
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_RANDOM).append(" (")
                .append(IotTables.RandomColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.RandomColumns.RANDOM).append(" TEXT")
                .append(")");
        db.execSQL(builder.toString());
        LogUtil.d("smarthomedb","createTableRandom");

    }

    /**
     * VERSION is an INTEGER column alongside the TEXT card id and layout, added at schema version
     * 9.
     */
    private void createTableUiCardLayout(SQLiteDatabase db){
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_UICARD_LAYOUT).append(" (")
                .append(IotTables.UiCardLayoutColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.UiCardLayoutColumns.CARD_ID).append(" TEXT,")
                .append(IotTables.UiCardLayoutColumns.LAYOUT).append(" TEXT,")
                .append(IotTables.UiCardLayoutColumns.VERSION).append(" INTEGER")
                .append(")");
        db.execSQL(builder.toString());
        LogUtil.d("smarthomedb","createTableUiCardLayout");

    }

    /**
     * Added at version 10, the current DB_VERSION, holding a register id and the last token.
     */
    private void createTablePushInfo(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(IotTables.TABLE_PUSH_INFO).append(" (")
                .append(IotTables.PushInfoColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(IotTables.PushInfoColumns.REGISTER_ID).append(" TEXT,")
                .append(IotTables.PushInfoColumns.LAST_TOKEN).append(" TEXT")
                .append(")");
        db.execSQL(builder.toString());
        LogUtil.d("smarthomedb","createTablePushInfo");
    }




}
