package com.heytap.nearx.tangramconfig.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens a downloaded config database (the server builds its table hey_config); it creates nothing itself. */
class CloudSQLiteDbHelper(context: Context, name: String, version: Int) : SQLiteOpenHelper(context, name, null, version) {
    /**
     * Left empty: the tables come with the downloaded file, so opening it must neither create nor
     * change them.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
