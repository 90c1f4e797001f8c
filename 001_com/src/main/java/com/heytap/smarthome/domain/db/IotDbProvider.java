/*
 * A content provider for the IotTables authority and table list, backed by the IotDbHelper
 * singleton created from getSQLiteContext(). getInstance() builds one lazily under a class lock
 * for in-process callers, while the public no-argument constructor lets the platform instantiate
 * it.
 */
package com.heytap.smarthome.domain.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.heytap.smarthome.basic.provider.BaseDBProvider;

/***
 * Describe:自定义ContentProvider，继承自BaseDBProvider
 *
 */
public class IotDbProvider extends BaseDBProvider {

    private static IotDbProvider mDBProvider;

    public static IotDbProvider  getInstance(Context context){
        if(mDBProvider == null){
            synchronized (IotDbProvider.class){
                if(mDBProvider == null){
                    mDBProvider = new IotDbProvider(context);
                }
            }
        }
        return mDBProvider;
    }

    private IotDbProvider(Context context){

        super(context,IotTables.AUTHORITY,IotTables.TableNames);

    }

    public IotDbProvider() {
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return IotDbHelper.getInstance(getSQLiteContext());
    }

}
