/*
 * Exposes the last_user_signin SQLite table through a ContentProvider under a fixed authority.
 * Each public operation first asks UriMatchHelper for a match code: unknown URIs yield 0 or null,
 * a table URI is used as is, and a table/# item URI has its id ANDed into the where clause by
 * appendSelection. Writes go through the table helpers, which run the SQLite call on the lazily
 * opened database from getDatabaseForum2 and notify observers through the ContentResolver.
 * onCreate must run first, because it supplies the open helper that getDatabaseForum2 depends on.
 */
package com.heytap.store.db.manager;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.store.db.entity.Condition;

public class DBContentProvider extends ContentProvider {

    private final static String AUTHORITY = "com.heytap.store.provider.forum2";
    private MySQLiteOpenHelper mSQLiteOpenHelper;
    /**
     * volatile so that a database opened in getDatabaseForum2 is visible to other threads.
     */
    private volatile SQLiteDatabase mDatabase;

    static {
        // Registers the URI patterns once, when the class loads, before any provider method can
        // call matchCode.
        UriMatchHelper.initialize();
    }


    /**
     * 增加条件
     *
     * @param uri       uri
     * @param selection selection
     * @return 查询条件
     */
    private String appendSelection(final Uri uri, final String selection) {
        // parseId reads the last path segment as a number, so a URI ending in /7 gives 7; only
        // item URIs reach here, and their pattern requires a numeric segment.
        long id = ContentUris.parseId(uri);

        String uid = null;
        // With no caller selection the id alone is the filter, e.g. _id=7; otherwise Condition
        // joins the caller's clause and the id with AND.
        if (TextUtils.isEmpty(selection)) {
            uid = "_id=" + id;
        } else {
            Condition where = new Condition(selection);
            where.appendAnd("_id=" + id);
            uid = where.toString();
        }
        return uid;
    }

    private void notifyUriChange(final Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        if (resolver == null) return;
        resolver.notifyChange(uri, null);
    }

    /**
     * 从表中删除数据
     *
     * @param uri       uri
     * @param tableName table name
     * @param where     where
     * @param params    params
     * @return count
     */
    private int tableDeleteRecord(final Uri uri,
                                  final String tableName,
                                  final String where,
                                  final String[] params) {
        SQLiteDatabase db = getDatabaseForum2();
        int count = db.delete(tableName, where, params);
        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            notifyUriChange(uri);
        }
        return count;
    }

    private Uri tableInsertValues(final Uri uri,
                                  final String tableName,
                                  final ContentValues values) {
        if (uri == null) return null;
        SQLiteDatabase db = getDatabaseForum2();

        long rowID = db.insert(tableName, null, values);

        // The new row id is appended to the incoming URI, so inserting row 12 through the table
        // URI yields .../last_user_signin/12, and observers are notified on that item URI.
        Uri newUri = ContentUris.withAppendedId(uri, rowID);
        if (newUri != null) {
            ContentResolver resolver = getContext().getContentResolver();
            if (resolver == null) return newUri;
            resolver.notifyChange(newUri, null);
        }
        return newUri;
    }

    private int tableUpdateValues(final Uri uri,
                                  final String tableName,
                                  final ContentValues values,
                                  final String where,
                                  final String[] params) {
        SQLiteDatabase db = getDatabaseForum2();
        int count = db.update(tableName, values, where, params);
        if (count > 0) {
            notifyUriChange(uri);
        }
        return count;
    }

    /**
     * delete table unified interface
     *
     * @param uri           uri
     * @param selection     conditions
     * @param selectionArgs args
     * @return delete count
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchCode = UriMatchHelper.matchCode(uri);
        // UriMatcher returns NO_MATCH, which is -1, for unrecognised URIs, so nothing is deleted.
        if (matchCode == -1) return 0;
        // An item URI limits the delete to that row on top of the caller's selection; a table URI
        // uses the selection as given, so a null selection deletes every row.
        String where = (matchCode == UriMatchHelper.CODE_ITEM) ? appendSelection(uri, selection) : selection;
        return tableDeleteRecord(uri, UriMatchHelper.lastUserSigninTable, where, selectionArgs);
    }

    /**
     * synchronized so that concurrent first calls open the database only once; requires onCreate
     * to have set mSQLiteOpenHelper.
     */
    public synchronized SQLiteDatabase getDatabaseForum2() {
        if (mDatabase == null) {
            mDatabase = mSQLiteOpenHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        final int matchCode = UriMatchHelper.matchCode(uri);
        if (matchCode == -1) return null;

        // Returns the dir type for the table URI and the item type for a table/# URI.
        String matchGroup = UriMatchHelper.getMimeType(matchCode);
        return matchGroup;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        final int matchCode = UriMatchHelper.matchCode(uri);
        if (matchCode == -1) return null;
        // Both table and item URIs are accepted, and the row always goes into last_user_signin.
        return tableInsertValues(uri, UriMatchHelper.lastUserSigninTable, values);
    }

    @Override
    public boolean onCreate() {
        // Only obtains the helper here; the database itself opens on first use in
        // getDatabaseForum2.
        mSQLiteOpenHelper = MySQLiteOpenHelper.getInstance(getContext().getApplicationContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        final int matchCode = UriMatchHelper.matchCode(uri);
        if (matchCode == -1) return null;
        // The where clause is built from the fixed show_notices = 1 filter, with the row id ANDed
        // in for item URIs; the caller's selection is not part of it.
        String where = (matchCode == UriMatchHelper.CODE_ITEM)
                ? appendSelection(uri, "show_notices = 1")
                : "show_notices = 1";
        SQLiteDatabase db = getDatabaseForum2();
        return db.query(UriMatchHelper.lastUserSigninTable,
                null, where, null, null, null, null);
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        int matchCode = UriMatchHelper.matchCode(uri);
        if (matchCode == -1) return 0;

        String where = (matchCode == UriMatchHelper.CODE_ITEM) ? appendSelection(uri, selection) : selection;
        return tableUpdateValues(uri, UriMatchHelper.lastUserSigninTable, values, where, selectionArgs);
    }

    /**
     * 对应索引
     */
    private static class UriMatchHelper {
        private static final String lastUserSigninTable = "last_user_signin";
        /**
         * NO_MATCH makes match return -1 for any URI not registered below.
         */
        private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        public static final int CODE_DIR = 1;
        public static final int CODE_ITEM = 2;

        private static final String cursorDirType = "vnd.oppo.cursor.dir/LAST_USER_SIGNIN";
        private static final String cursorItemType = "vnd.oppo.cursor.item/LAST_USER_SIGNIN";

        static void initialize() {
            registerUris();
        }

        /**
         * 注册Uri
         */
        private static void registerUris() {
            // The bare table path maps to CODE_DIR, and the table path plus a numeric segment (#)
            // maps to CODE_ITEM.
            uriMatcher.addURI(AUTHORITY, lastUserSigninTable, CODE_DIR);
            uriMatcher.addURI(AUTHORITY, lastUserSigninTable + "/#", CODE_ITEM);
        }

        /**
         * 匹配code
         *
         * @param uri uri
         * @return code
         */
        public static int matchCode(Uri uri) {
            return uriMatcher.match(uri);
        }

        /**
         * 根据 Code 获取Mime
         *
         * @param matchCode code
         * @return mime
         */
        public static String getMimeType(int matchCode) {
            String result = null;
            switch (matchCode) {
                case CODE_DIR:
                    result = cursorDirType;
                    break;
                case CODE_ITEM:
                    result = cursorItemType;
                    break;
                default:
                    break;
            }
            return result;
        }
    }
}
