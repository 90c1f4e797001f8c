package com.heytap.smarthome.basic.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * A content provider over one SQLite database: the first path segment of the uri
 * ("content://authority/table") names the table. Used both as a registered provider and directly,
 * through the subclasses' getInstance(context).
 */
public abstract class BaseDBProvider extends ContentProvider {

    private Context mContext;
    private String mAuthority;
    private String[] mTables;

    public BaseDBProvider() {
    }

    public BaseDBProvider(Context context, String authority, String[] tables) {
        // Keeps the application context, so a long-lived instance does not hold an activity. It
        // falls back to the given context when that has none.
        mContext = context != null ? context.getApplicationContext() : null;
        if (mContext == null) {
            mContext = context;
        }
        mAuthority = authority;
        mTables = tables;
    }

    public abstract SQLiteOpenHelper getSQLiteOpenHelper();

    public Context getSQLiteContext() {
        // Uses the constructor's context when given; when the system built the provider with the
        // no-argument constructor, getContext().
        return mContext != null ? mContext : getContext();
    }

    public String getAuthority() {
        return mAuthority;
    }

    @Override
    public boolean onCreate() {
        // The helper opens the database on the first getReadable/WritableDatabase call, so
        // creation does no work.
        return true;
    }

    protected String getTable(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A uri without a path names no table.
        if (segments == null || segments.isEmpty()) {
            throw new IllegalArgumentException("no table in uri " + uri);
        }
        String table = segments.get(0);
        // A null list accepts any first segment as the table name. With a list, only listed names
        // pass.
        if (mTables != null) {
            boolean known = false;
            for (String t : mTables) {
                if (t.equals(table)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                throw new IllegalArgumentException("unknown table in uri " + uri);
            }
        }
        return table;
    }

    private String withId(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1 && TextUtils.isDigitsOnly(segments.get(1))) {
            String byId = "_id=" + segments.get(1);
            return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    private void notifyChange(Uri uri) {
        Context context = getSQLiteContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getSQLiteOpenHelper().getReadableDatabase();
        return db.query(getTable(uri), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Every table reports a directory type, even when the uri carries an id.
        return "vnd.android.cursor.dir/" + getTable(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getSQLiteOpenHelper().getWritableDatabase();
        long id = db.insert(getTable(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; then there is no notification and the
        // result is null.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = getSQLiteOpenHelper().getWritableDatabase();
        String table = getTable(uri);
        int count = 0;
        // One transaction for all rows, and one notification. Failed rows are skipped and not
        // counted, and the others still commit.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(table, null, v) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are told only when rows were actually written.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getSQLiteOpenHelper().getWritableDatabase();
        int count = db.delete(getTable(uri), withId(uri, selection), selectionArgs);
        // No notification when nothing matched.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getSQLiteOpenHelper().getWritableDatabase();
        int count = db.update(getTable(uri), values, withId(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
