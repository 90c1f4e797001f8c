/*
 * Creates and versions a small table that keeps a count per event id and label, in a database
 * separate from the events table. StatisticSQLiteDB reads these counts by column index and updates
 * them in place.
 */
package com.nearme.finshellstatistic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nearme.finshellstatistic.StatisticLog;

public class EventCountDBOpenHelper extends SQLiteOpenHelper {

    public EventCountDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

    public static final String tableName = "t_statistic_event_count";
    /**
     * Positions matter: id is 0, eventid 1, count 2 and label 3, because StatisticSQLiteDB reads
     * them by index.
     */
    public static final String CREATE_STATISTIC_TABLE = "create table " +tableName+" (" +
            "id integer primary key autoincrement, " +
            "eventid text, " +
            "count integer, " +
            "label text)";

    public static final String DROP_STATISTIC_TABLE = "drop table "+tableName;

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STATISTIC_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StatisticLog.Log("oldVersion:"+oldVersion+"---"+"newVersion:"+newVersion);
        // A version change drops the table, which resets every stored count.
        if(newVersion!=oldVersion){
            db.execSQL(DROP_STATISTIC_TABLE);
            db.execSQL(CREATE_STATISTIC_TABLE);
        }
    }


}
