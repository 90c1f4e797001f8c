/*
 * Process-wide store for statistic events, backed by two SQLite databases that the constructor
 * opens once: one for full event rows and one for per-event-id counts. Callers obtain it through
 * getInstance, append events with addEvent and read the oldest rows for a label with getEvents.
 * They then remove those same oldest rows with clearEvents or clearEvents2, since reads and
 * deletes both order by ascending id. The upload policies use getEventsSize and getOlderEventTime
 * to decide when to upload and how much. Label queries swallow errors and fall back to an empty
 * list, 0 or -1.
 */
package com.nearme.finshellstatistic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nearme.finshellstatistic.bean.EventIdCount;
import com.nearme.finshellstatistic.bean.StatisticsEventBean;

import java.util.ArrayList;
import java.util.List;

public class StatisticSQLiteDB {

    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static StatisticSQLiteDB sqliteDB;

    private SQLiteDatabase eventDB;

    private SQLiteDatabase eventCountDB;

    private static String TAG = StatisticSQLiteDB.class.getSimpleName();

    public static final String DB_NAME = "SQLite_statistic_event";

    /**
     * Both helpers share this value, so raising it makes each helper drop and recreate its table,
     * discarding stored events and counts.
     */
    public static final int VERSION = 6;

    private StatisticSQLiteDB(Context context) {
        // The two helpers use distinct file names, DB_NAME and DB_NAME + "_count", so events and
        // counts live in separate databases.
        DBOpenHelper dbHelper = new DBOpenHelper(context,DB_NAME,null,VERSION);
        EventCountDBOpenHelper eventCountDBOpenHelper = new EventCountDBOpenHelper(context,DB_NAME + "_count",null,VERSION);

        // Opening writable connections here creates or upgrades both tables on the first
        // getInstance call. That call therefore does disk work and can throw if a database cannot
        // be opened.
        eventDB = dbHelper.getWritableDatabase();
        eventCountDB = eventCountDBOpenHelper.getWritableDatabase();
    }

    public synchronized static StatisticSQLiteDB getInstance(Context context) {
        // Only the first caller's context is used; once the instance exists, later contexts are
        // ignored.
        if (sqliteDB == null) {
            sqliteDB = new StatisticSQLiteDB(context);
        }
        return sqliteDB;
    }


    /**
     * Copies each bean field into its matching column. The id is left out so SQLite assigns the
     * next autoincrement value, and later reads and deletes depend on that order.
     */
    public void addEvent(StatisticsEventBean eventBean) {

        ContentValues values = new ContentValues();
        values.put("ssid", eventBean.getSsid());
        values.put("bssid", eventBean.getBssid());
        values.put("lat", eventBean.getLat());
        values.put("lng", eventBean.getLng());
        values.put("lbs", eventBean.getLbs());
        values.put("chan", eventBean.getChan());
        values.put("schan", eventBean.getSchan());
        values.put("ctype", eventBean.getCtype());
        values.put("cver", eventBean.getCver());
        values.put("appver", eventBean.getAppver());
        values.put("sysid", eventBean.getSysid());
        values.put("eventid", eventBean.getEventid());
        values.put("clttime", eventBean.getClttime());
        values.put("uid", eventBean.getUid());
        values.put("ssoid", eventBean.getSsoid());
        values.put("detail", eventBean.getDetail());
        values.put("region", eventBean.getRegion());
        values.put("countrycode", eventBean.getCountryCode());
        values.put("label", eventBean.getLabel());

        // insert returns -1 on failure instead of throwing, and the result is not checked, so a
        // failed insert goes unnoticed.
        eventDB.insert(DBOpenHelper.tableName, null, values);

    }


    /**
     * Empties the whole table for every label and sysid, not just one; always returns true.
     */
    public boolean clearAllEvents(){
        eventDB.execSQL("delete from "+DBOpenHelper.tableName);
        return true;
    }

    /**
     * Deletes the oldest amount rows with this label, by ascending id. Example: rows with ids 5,
     * 7, 9 and 12 and an amount of 3 remove 5, 7 and 9, leaving 12. Always returns true; errors
     * from execSQL propagate to the caller.
     */
    public boolean clearEvents(String label,int amount){
        String sql = "delete from " + DBOpenHelper.tableName + " where id in (" +
                "select id from "+DBOpenHelper.tableName+ " where label = ?"+
                " order by id asc limit "+amount+")";
        eventDB.execSQL(sql, new Object[]{label});
        return true;
    }


    /**
     * Same oldest-first delete as clearEvents, but it selects rows by sysid instead of label.
     */
    public boolean clearEvents2(String sysId,int amount){
        String sql = "delete from " + DBOpenHelper.tableName + " where id in (" +
                "select id from "+DBOpenHelper.tableName+ " where sysid = ?"+
                " order by id asc limit "+amount+")";
        eventDB.execSQL(sql, new Object[]{sysId});
        return true;
    }

    /**
     * Increments an existing count row for this label and event id; a stored count of 4 becomes 5.
     * If no row exists, getEventIdCount returns -1 and nothing is written, because no row is
     * inserted here.
     */
    public void eventIdCountAdd(String label,String eventId){
        long currentCount = getEventIdCount(label,eventId);
        if(currentCount>=0){
            ContentValues values = new ContentValues();
            values.put("count",currentCount + 1);
            String whereArgs[] = {label,eventId};
            // Update failures are printed and dropped, so the count can stay unchanged without the
            // caller knowing.
            try{
                eventCountDB.update(EventCountDBOpenHelper.tableName,values,"label = ? and eventid = ?",whereArgs);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the count column for the matching label and event id, or -1 when no row matches or
     * the query fails. If several rows match, the last one read wins.
     */
    public long getEventIdCount(String label,String eventId){

        Cursor cursor = null;
        long count = -1;
        try{

            String selectionArgs[] = {label,eventId};
            cursor = eventCountDB.query(EventCountDBOpenHelper.tableName, null, "label = ? and eventid = ?", selectionArgs, null, null, null, null);
            while(cursor.moveToNext()){
                //key
                long id = cursor.getLong(0);
                //eventid
                String eventid = cursor.getString(1);
                //count
                count = cursor.getLong(2);
            }

        }catch (Exception e){
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return count;
    }


    /**
     * @param label
     * @return key eventid count
     */
    public List<EventIdCount> getEventIddCount(String label){
        // Builds one EventIdCount per count row with this label, in table order. It returns an
        // empty list when nothing matches or any error occurs.
        List<EventIdCount> countList = new ArrayList<EventIdCount>();
        Cursor cursor = null;
        try{
            String selectionArgs[] = {label};
            cursor = eventCountDB.query(EventCountDBOpenHelper.tableName, null, "label = ?", selectionArgs, null, null, null, null);
            while(cursor.moveToNext()){
                //key
                long id = cursor.getLong(0);
                //eventid
                String eventid = cursor.getString(1);
                //count
                long count = cursor.getLong(2);
                //label
                String countrycode = cursor.getString(3);

                EventIdCount eventIdCount = new EventIdCount();
                eventIdCount.setCountryCode(countrycode);
                eventIdCount.setEventId(eventid);
                eventIdCount.setCount(count);
                countList.add(eventIdCount);
            }

        }catch (Exception e){
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return countList;
    }

    /**
     * Returns up to limit rows with this label, oldest id first. The limit is passed as SQL LIMIT
     * text, and a null limit returns all matching rows. On any error it returns the rows read so
     * far, which may be none.
     */
    public List<StatisticsEventBean> getEvents(String label,String limit){

        List<StatisticsEventBean> events = new ArrayList<StatisticsEventBean>();
        Cursor cursor = null;
        try{
            String selectionArgs[] = {label};
            cursor = eventDB.query(DBOpenHelper.tableName, null, "label = ?", selectionArgs, null, null, "id asc", limit);
            // Reads columns by position in DBOpenHelper's schema order; clttime is read as a long
            // at index 13.
            while(cursor.moveToNext()){
                //key
                long id = cursor.getLong(0);
                //ssid
                String ssid = cursor.getString(1);
                //bssid
                String bssid = cursor.getString(2);
                //lat
                String lat = cursor.getString(3);
                //lng
                String lng = cursor.getString(4);
                //lbs
                String lbs = cursor.getString(5);
                //chan
                String chan = cursor.getString(6);
                //schan
                String schan = cursor.getString(7);
                //ctype
                String ctype = cursor.getString(8);
                //cver
                String cver = cursor.getString(9);
                //appver
                String appver = cursor.getString(10);
                //sysid
                String sysid = cursor.getString(11);
                //eventid
                String eventid = cursor.getString(12);
                //clttime
                long clttime = cursor.getLong(13);
                //uid
                String uid = cursor.getString(14);
                //ssoid
                String ssoid = cursor.getString(15);
                //detail
                String detail = cursor.getString(16);
                //region
                String region = cursor.getString(17);
                //countrycode
                String countrycode = cursor.getString(18);
                //label
                String lable = cursor.getString(19);

                StatisticsEventBean eventBean = new StatisticsEventBean();
                eventBean.setId(id);
                eventBean.setSsid(ssid);
                eventBean.setBssid(bssid);
                eventBean.setLat(lat);
                eventBean.setLng(lng);
                eventBean.setLbs(lbs);
                eventBean.setChan(chan);
                eventBean.setSchan(schan);
                eventBean.setCtype(ctype);
                eventBean.setCver(cver);
                eventBean.setAppver(appver);
                eventBean.setSysid(sysid);
                eventBean.setEventid(eventid);
                eventBean.setClttime(clttime);
                eventBean.setUid(uid);
                eventBean.setSsoid(ssoid);
                eventBean.setDetail(detail);
                eventBean.setRegion(region);
                eventBean.setCountryCode(countrycode);
                eventBean.setLabel(lable);
                events.add(eventBean);
            }

        }catch (Throwable e){
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return events;
    }


    /**
     * Counts rows with this label using count(*). It returns 0 when the query fails, so callers
     * cannot tell a failure from an empty label.
     */
    public int getEventsSize(String label){

        int size = 0;
        Cursor cursor = null;

        try{
            String columns[] = {"count(*)"};
            String selectionArgs[] = {label};
            cursor = eventDB.query(DBOpenHelper.tableName,columns,"label = ?",selectionArgs,null,null,null,null);
            cursor.moveToFirst();
            size = cursor.getInt(0);
        }catch (Throwable e){
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return size;
    }

    /**
     * Returns the clttime of the lowest-id row with this label. With no such row, moveToFirst
     * returns false, the getLong read throws and is caught, and 0 is returned.
     */
    public long getOlderEventTime(String label){
        long time = 0;
        Cursor cursor = null;
        try{
            String selectionArgs[] = {label};
            cursor = eventDB.query(DBOpenHelper.tableName, null, "label = ?", selectionArgs, null, null, "id asc", "1");
            cursor.moveToFirst();
            //clttime
            time = cursor.getLong(13);
        }catch (Throwable e){
        }finally {
            if(cursor!=null) {
                cursor.close();
            }
        }
        return time;
    }



    /**
     * Counts all rows regardless of label. Unlike the labelled overload it has no error handling,
     * so query failures reach the caller.
     */
    public int getEventsSize(){
        String columns[] = {"count(*)"};
        Cursor cursor = eventDB.query(DBOpenHelper.tableName,columns,null,null,null,null,null,null);
        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
        return size;
    }




}
