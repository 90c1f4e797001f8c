/*
 * Shares one writable SQLiteDatabase from DBHelper across callers, opening it lazily and closing
 * it on demand. Both methods hold DBUtil.DB_LOCK, so an open cannot race a close. After
 * closeDatabase, the next openDatabase reopens the database.
 */
package okhttp3.httpdns.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.Locale;

import okhttp3.httpdns.utils.LogUtil;

/**
 * 数据库管理类
 */
public class DatabaseManager {
    private static final String TAG = "db";
    private static DatabaseManager sInstance;
    private final SQLiteOpenHelper mDBHelper;
    /**
     * Null until the first open and again after a close; read and written only under
     * DBUtil.DB_LOCK.
     */
    private SQLiteDatabase mDatabase;

    private DatabaseManager(Context context) {
        mDBHelper = DBHelper.getInstance(context);
    }

    public static DatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseManager(context);
                }
            }
        }
        return sInstance;
    }

    public void closeDatabase() {
        synchronized (DBUtil.DB_LOCK) {
            try {
                if (mDatabase != null && mDatabase.isOpen()) {
                    mDatabase.close();
                    mDatabase = null;
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "closeDatabase--Exception");
            }
        }
    }

    /**
     * Reopens only when the field is null or closed, and enables write-ahead logging on each fresh
     * open. If opening throws, the error is logged and the field's current value is returned,
     * which is null on a first open, so callers must check for null.
     */
    public SQLiteDatabase openDatabase() {
        synchronized (DBUtil.DB_LOCK) {
            try {
                if (mDatabase == null || !mDatabase.isOpen()) {
                    mDatabase = mDBHelper.getWritableDatabase();
                    mDatabase.setLocale(Locale.getDefault());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mDatabase.enableWriteAheadLogging();
                    }
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "openDatabase--Exception");
            }
            return mDatabase;
        }
    }

}
