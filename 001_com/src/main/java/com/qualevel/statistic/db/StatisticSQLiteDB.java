/*
 * Singleton wrapper over two SQLite files. Events are stored one per row in t_statistic_event of
 * DB_NAME, and per-label event counters in t_statistic_event_count of a second file. Event rows
 * are inserted, paged in id order by label, counted, and deleted oldest-first by count, by id list
 * or all at once. detail is encrypted by SecurityKeysHelper on write and decrypted on read. The
 * readers access columns by position, so they depend on the column order the open helpers create.
 */
package com.qualevel.statistic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qualevel.statistic.StatisticLog;
import com.qualevel.statistic.bean.EventIdCount;
import com.qualevel.statistic.bean.StatisticsEventBean;
import com.qualevel.statistic.util.SecurityKeysHelper;

import java.util.ArrayList;
import java.util.List;

public class StatisticSQLiteDB {
    private static String TAG = "StatisticSQLiteDB";
    /**
     * 数据库名
     */
    public static final String DB_NAME = "SQLite_statistic_event.db";
    /**
     * 数据库版本
     */
    public static final int VERSION = 6;
    /**
     * Created on the first getInstance call, which keeps the context passed to that call.
     */
    private static StatisticSQLiteDB sqliteDB;
    private SQLiteDatabase eventCountDB;
    private SQLiteDatabase eventDB;

    // 将构造方法私有化
    // 获取数据库实例
    private StatisticSQLiteDB(Context context) {

        // Both helpers get the same VERSION, so changing it triggers each helper's upgrade path;
        // opening writable here makes the first getInstance do disk work.
        DBOpenHelper dbHelper = new DBOpenHelper(context, DB_NAME, null, VERSION);
        EventCountDBOpenHelper eventCountDBOpenHelper = new EventCountDBOpenHelper(context, "SQLite_statistic_event_count.db", null,
                VERSION);
        eventDB = dbHelper.getWritableDatabase();
        eventCountDB = eventCountDBOpenHelper.getWritableDatabase();
    }

    /**
     * The synchronized method ensures only one instance is built, even when several threads call
     * it at once.
     */
    public synchronized static StatisticSQLiteDB getInstance(Context context) {
        if (sqliteDB == null) {
            sqliteDB = new StatisticSQLiteDB(context);
        }
        return sqliteDB;
    }

    // 往数据库中添加事件
    public void addEvent(StatisticsEventBean event) {
        ContentValues values = new ContentValues();
        values.put("ssid", event.getSsid());
        values.put("bssid", event.getBssid());
        values.put("lat", event.getLat());
        values.put("lng", event.getLng());
        values.put("lbs", event.getLbs());
        values.put("chan", event.getChan());
        values.put("schan", event.getSchan());
        values.put("ctype", event.getCtype());
        values.put("cver", event.getCver());
        values.put("appver", event.getAppver());
        values.put("sysid", event.getSysid());
        values.put("eventid", event.getEventid());
        values.put("clttime", event.getClttime());
        values.put("uid", event.getUid());
        values.put("ssoid", event.getSsoid());
        String detail = event.getDetail();
        // A null or empty detail is left out of the insert, so that column keeps its table
        // default.
        if (!TextUtils.isEmpty(detail)) {
            values.put("detail", SecurityKeysHelper.encrypt(detail));
        }
        values.put("region", event.getRegion());
        values.put("countrycode", event.getCountryCode());
        values.put("label", event.getLabel());
        eventDB.insert("t_statistic_event", null, values);
    }


    /**
     * Removes every event row of every label; the counter database is not touched.
     */
    public boolean clearAllEvents() {
        String sql = "delete from t_statistic_event";
        eventDB.execSQL(sql);
        return true;
    }

    /**
     * 从数据库中清除数量为size数量的事件数据
     *
     */
    public boolean clearEvents(String label, int size) {

        // Deletes the size oldest rows of the label by id; for example, with 120 rows and size 50,
        // the first 50 ids go and 70 remain.
        String sql = " delete from t_statistic_event where id in (select id from "
                + "t_statistic_event where label = ? order by id asc  limit " + size + ")";
        eventDB.execSQL(sql, new Object[]{label});
        return true;
    }

    /**
     * 从数据库中清除数量为size数量的事件数据
     *
     */
    public boolean clearEvents2(String sysid, int size) {

        // Same oldest-first deletion as clearEvents, selected by sysid instead of label.
        String sql = " delete from t_statistic_event where id in (select id from "
                + "t_statistic_event where sysid = ? order by id asc  limit " + size + ")";
        eventDB.execSQL(sql, new Object[]{sysid});
        return true;
    }

    /**
     * 清除 id 在 此集合当中的所有event 事件
     *
     */
    public boolean clearEventsByIds(String label, List<Long> ids) {

        // Rows are matched by id alone, whatever their label; for example, ids [3, 7, 9] produce
        // "id in (3,7,9)".
        String sql = " delete from t_statistic_event where id in ("
                + TextUtils.join(",", ids)
                + ")";
        eventDB.execSQL(sql);
        return true;
    }

    // 更新eventCount数据库中event 的数量
    public void eventIdCountAdd(String label, String eventId) {
        // This is read-then-update: a missing counter row reads as -1 and is left absent, because
        // this method never inserts.
        long eventIdCount = getEventIdCount(label, eventId);
        if (eventIdCount >= 0) {
            ContentValues values = new ContentValues();
            values.put("count", eventIdCount + 1);
            String[] args = {
                    label, eventId
            };
            try {
                eventCountDB.update("t_statistic_event_count", values, "label = ? and eventid = ?", args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getEventIdCount(String label, String eventId) {
        // -1 stands for "no row or query failed"; if several rows match, the last one's column 2
        // wins.
        long eventIdCount = -1;
        // 读取Cursor中的数据
        Cursor cursor = null;
        try {
            String[] args = {
                    label, eventId
            };
            cursor = eventCountDB.query("t_statistic_event_count", null, "label = ? and eventid = ?", args, null, null,
                    null, null);
            while (cursor.moveToNext()) {
               long id = cursor.getLong(0);
                String eveId = cursor.getString(1);
                long countA = cursor.getLong(2);
                eventIdCount = countA;
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventIdCount;
    }
    /**
     * Builds one EventIdCount per counter row of the label, reading event id, count and country
     * code from columns 1 to 3; a failure returns the rows collected so far.
     */
    public List<EventIdCount> getEventIddCount(String label) {
        List<EventIdCount> eventContacts = new ArrayList<EventIdCount>();
        Cursor cursor = null;
        try {
            String[] args = {label};
            cursor =eventCountDB.query("t_statistic_event_count", null, "label = ?",
                    args, null, null, null, null);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String eventId_1 = cursor.getString(1);
                long count = cursor.getLong(2);
                String countryCode = cursor.getString(3);
                EventIdCount eventIdCount = new EventIdCount();
                eventIdCount.setCountryCode(countryCode);
                eventIdCount.setEventId(eventId_1);
                eventIdCount.setCount(count);
                eventContacts.add(eventIdCount);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventContacts;
    }
    // 从数据库中获取n条上传事件数据
    public List<StatisticsEventBean> getEvents(String label, String pageSize, String pageOffset) {
        List<StatisticsEventBean> eventBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] args = {label};
            // Builds the LIMIT clause; for example, pageSize "20" and pageOffset "40" give "20
            // OFFSET 40", which is rows 41 to 60 in id order.
            String limit = pageSize + " OFFSET " + pageOffset;
            StatisticLog.Log("limit:" + pageSize + "\t pageOffset：" + pageOffset);
            cursor = eventDB.query("t_statistic_event", null, "label = ?", args, null, null, "id asc", limit);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String ssid = cursor.getString(1);
                String bssid = cursor.getString(2);
                String lat = cursor.getString(3);
                String lng = cursor.getString(4);
                String lbs = cursor.getString(5);
                String chan = cursor.getString(6);
                String schan = cursor.getString(7);
                String ctype = cursor.getString(8);
                String ver = cursor.getString(9);
                String appver = cursor.getString(10);
                String sysid = cursor.getString(11);
                String event_id = cursor.getString(12);
                long cttime = cursor.getLong(13);
                String uid = cursor.getString(14);
                String ssoid = cursor.getString(15);
                String detail = cursor.getString(16);
                String region = cursor.getString(17);
                String countryCode = cursor.getString(18);

                String label1 = cursor.getString(19);

                StatisticsEventBean statisticsEventBean = new StatisticsEventBean();
                statisticsEventBean.setId(id);
                statisticsEventBean.setSsid(ssid);
                statisticsEventBean.setBssid(bssid);
                statisticsEventBean.setLat(lat);
                statisticsEventBean.setLng(lng);
                statisticsEventBean.setLbs(lbs);
                statisticsEventBean.setChan(chan);
                statisticsEventBean.setSchan(schan);
                statisticsEventBean.setCtype(ctype);
                statisticsEventBean.setCver(ver);
                statisticsEventBean.setAppver(appver);
                statisticsEventBean.setSysid(sysid);
                statisticsEventBean.setEventid(event_id);
                statisticsEventBean.setClttime(cttime);
                statisticsEventBean.setUid(uid);
                statisticsEventBean.setSsoid(ssoid);
                // The stored ciphertext is decrypted before it reaches the bean.
                statisticsEventBean.setDetail(SecurityKeysHelper.decrypt(detail));
                statisticsEventBean.setRegion(region);
                statisticsEventBean.setCountryCode(countryCode);
                statisticsEventBean.setLabel(label1);
                eventBeans.add(statisticsEventBean);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventBeans;
    }


    // 获取数据库中事件数据的个数
    public int getEventsSize(String label) {
        Cursor cursor = null;
        try {
            String[] coulums = {
                    "count(*)"
            };
            String[] args = {label};
            cursor = eventDB.query("t_statistic_event", coulums, "label = ?", args, null, null, null, null);
            // count(*) always yields exactly one row; any failure falls through to 0.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }


    // 获取 label 的最老的数据的时间
    public long getOlderEventTime(String label) {
        Cursor cursor = null;
        try {
            String[] args = {label};
            // Picks the row with the lowest id; column 13 is clttime, as in getEvents. An empty
            // table makes getLong throw, and 0 is returned.
            cursor = eventDB.query("t_statistic_event", null, "label = ?", args, null, null, "id asc", "1");
            cursor.moveToFirst();
            return cursor.getLong(13);
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    // 获取数据库中所有事件数据的个数
    public int getEventsSize() {
        Cursor cursor = null;
        String[] coulums = {
                "count(*)"
        };
        cursor = eventDB.query("t_statistic_event", coulums, null, null, null, null, null, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
