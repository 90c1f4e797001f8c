/*
 * Names the networking database's content authority, tables and random column, used by the
 * provider, the helper and HeaderRandomUtil.
 */
package com.heytap.smarthome.network.application.util;

import android.net.Uri;
import android.provider.BaseColumns;

import com.heytap.smarthome.basic.util.AppUtil;

public class IotTables {

    /**
     * Computed when the class loads, so AppUtil's app context must already be set by then.
     */
    public static final String AUTHORITY = AppUtil.getAppContext().getPackageName() + ".net";

    // 请求包头的Random字段
    public static final String TABLE_RANDOM = "table_random";

    /**
     * Handed to IotDbProvider as the list of tables it serves.
     */
    public static final String[] TableNames = new String[]{
            IotTables.TABLE_RANDOM
    };

    /**
     * Random字段 内部列
     */
    public static final class RandomColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + IotTables.AUTHORITY + "/" + IotTables.TABLE_RANDOM);

        public static final String RANDOM = "random";
    }

}
