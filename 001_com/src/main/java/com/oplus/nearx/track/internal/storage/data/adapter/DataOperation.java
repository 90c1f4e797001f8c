package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONObject;

/**
 * Base for storage operations through a ContentResolver. Deleting and counting are shared;
 * subclasses define insert and query.
 */
abstract class DataOperation {
    private static final String TAG = "DataOperation";
    ContentResolver contentResolver;

    DataOperation(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * 删除数据库数据，id 为 "DB_DELETE_ALL" 时删除全部，否则删除 _id 不大于 id 的数据
     *
     * @param uri 指定数据库
     * @param id  删除的最大 _id
     */
    void deleteData(Uri uri, String id) {
        try {
            if ("DB_DELETE_ALL".equals(id)) {
                contentResolver.delete(uri, null, null);
            } else {
                // The id is bound as an argument, so every row with _id up to and including it is
                // removed; "120" deletes _id 1 to 120. Failures are only logged.
                contentResolver.delete(uri, BaseColumns._ID + " <= ?", new String[]{id});
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().e(TAG, e.toString(), null);
        }
    }

    /**
     * 查询游标对象的数据数量
     *
     * @param uri 指定要查询的数据库地址
     * @return 数量结果
     */
    int queryDataCount(Uri uri) {
        return queryDataCount(uri, null, null, null, null);
    }

    /**
     * 查询游标对象的数据数量，查询失败时返回 0
     */
    int queryDataCount(Uri uri, String[] projection, String selection,
                       String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    uri, projection, selection, selectionArgs, sortOrder);
            // A null cursor counts as zero rows, the same result as a failed query.
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (Exception e) {
            TrackExtKt.getLogger().e(TAG, e.toString(), null);
        } finally {
            // Closed in finally, so the cursor is released on every path, including the early
            // return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 插入数据
     *
     * @param uri ContentProvider 识别地址
     * @param obj 要插入的数据
     * @return 返回操作的状态码
     */
    abstract int insertData(Uri uri, JSONObject obj);

    /**
     * 插入数据
     *
     * @param uri ContentProvider 识别地址
     * @param obj 要插入的数据
     * @return 返回操作的状态码
     */
    abstract int insertData(Uri uri, ContentValues obj);

    /**
     * 查询数据
     *
     * @param uri 指定查询的数据库地址
     * @param max 查询条件
     * @return 返回查询的结果集
     */
    abstract String[] queryData(Uri uri, int max);
}
