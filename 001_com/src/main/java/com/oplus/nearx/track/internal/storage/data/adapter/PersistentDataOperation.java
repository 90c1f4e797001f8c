/*
 * Implements DataOperation for a content provider holding persistent values, using DbParams for
 * the app's package. Delete sends the key as a "remove_key" query parameter. The JSON insert and
 * query recognise only the "activity_started_count" path, and the ContentValues insert reads a
 * "recordCount" value back from the URI the provider returns. Queries give a one-element string
 * array or null.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONObject;

class PersistentDataOperation extends DataOperation {
    private static final String TAG = "PersistentDataOperation";
    /**
     * Used only to recognise the record-count URI in the ContentValues insert.
     */
    private final DbParams mDbParams;

    PersistentDataOperation(Context context) {
        super(context);
        mDbParams = DbParams.getInstance(context.getPackageName());
    }

    /**
     * 按 key 删除持久化数据
     *
     * @param uri 指定数据库
     * @param key 要删除的 key
     */
    @Override
    void deleteData(Uri uri, String key) {
        // Unlike the base class, this has no catch, so provider exceptions reach the caller.
        Uri removeUri = uri.buildUpon().appendQueryParameter("remove_key", key).build();
        contentResolver.delete(removeUri, null, null);
    }

    /**
     * 插入数据
     *
     * @param uri ContentProvider 识别地址
     * @param obj 包含 "value" 字段的数据
     * @return 返回操作的状态码 -1:uri 为空或不支持 。0:其他情况
     */
    @Override
    int insertData(Uri uri, JSONObject obj) {
        return handleInsertUri(uri, obj);
    }

    @Override
    int insertData(Uri uri, ContentValues obj) {
        Uri result = contentResolver.insert(uri, obj);
        // Stays 0 unless the URI string equals the record-count URI exactly and the returned URI
        // carries a parseable recordCount; for example "...?recordCount=42" gives 42, while "abc"
        // is logged and gives 0.
        int count =0;
        if (TextUtils.equals(mDbParams.getRecordCountUri().toString(), uri.toString()) && result != null) {
            String countStr = result.getQueryParameter("recordCount");
            if (!TextUtils.isEmpty(countStr)) {
                try {
                    count=Integer.parseInt(countStr);
                } catch (Exception e) {
                    TrackExtKt.getLogger().d(TAG, "PersistentDataOperation insertData parseInt Exception, count = " + countStr, null);
                }
            }
        }
        return count;
    }

    /**
     * 查询数据
     *
     * @param uri 指定查询的数据库地址
     * @param max 这个参数不适用，传任意int值都可以
     * @return 返回查询的结果集
     */
    @Override
    String[] queryData(Uri uri, int max) {
        // max is ignored; the result comes from the URI path alone.
        return handleQueryUri(uri);
    }

    /**
     * 处理插入类的uri
     *
     * @return 返回操作的状态码 -1:uri 为空或不支持 。0:其他情况
     */
    private int handleInsertUri(Uri uri, JSONObject obj) {
        if (uri == null) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            String path = uri.getPath();
            // An empty path inserts nothing and still returns 0.
            if (!TextUtils.isEmpty(path)) {
                // Drops the leading '/', so "/activity_started_count" becomes
                // "activity_started_count".
                String substring = path.substring(1);
                // c starts at a value other than 0, and only an exact string match after the hash
                // case sets it to 0, so any other path reaches default.
                char c = 65535;
                switch (substring.hashCode()) {
                    case -1437430111:
                        if (substring.equals("activity_started_count")) {
                            c = 0;
                            break;
                        }
                        break;
                    default:
                }
                switch (c) {
                    case 0:
                        // optInt gives 0 when "value" is missing or not numeric; the URI returned
                        // by insert is ignored.
                        contentValues.put("activity_started_count", Integer.valueOf(obj.optInt("value")));
                        contentResolver.insert(uri, contentValues);
                        break;
                    default:
                        // An unknown path returns -1, whereas an exception is logged and falls
                        // through to return 0.
                        return -1;
                }
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().e(TAG, e.toString(), null);
        }
        return 0;
    }

    /**
     * 处理查询类的uri
     */
    private String[] handleQueryUri(Uri uri) {
        Cursor cursor = null;
        try {
            if (uri == null) {
                return null;
            }
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            String substring = path.substring(1);
            cursor = contentResolver.query(uri, null, null, null, null);
            // A null cursor or zero rows gives null, not an empty array.
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            // Only the first row is read.
            cursor.moveToNext();
            char c = 65535;
            switch (substring.hashCode()) {
                case -1437430111:
                    if (substring.equals("activity_started_count")) {
                        c = 0;
                        break;
                    }
                    break;
                default:
            }
            switch (c) {
                case 0:
                    // Reads the first column as an int, so a stored 3 becomes {"3"}.
                    return new String[]{String.valueOf(cursor.getInt(0))};
                default:
                    break;
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().e(TAG, e.toString(), null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached for an unknown path or after an exception; the finally block has already closed
        // the cursor.
        return null;
    }


}
