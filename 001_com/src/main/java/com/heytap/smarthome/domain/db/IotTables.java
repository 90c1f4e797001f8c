package com.heytap.smarthome.domain.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 *  客户端数据库的表定义
 */
public class IotTables {

    /**
     * Equals the app's package name, read when this class is first initialized, so
     * AppUtil.getAppContext() must already return a context before any constant here is touched.
     * Each nested CONTENT_URI is built from this value at that moment.
     */
    public static final String AUTHORITY = AppUtil.getAppContext().getPackageName();

    /**
     * wifi表名
     */
    public static final String TABLE_WIFI_PWD = "table_wifi_ssid";

    /**
     * 绑定Mac地址与手机包名的表名
     */
    public static final String TABLE_BIND_MAC = "table_bind_mac";

    /**
     * 扫描到的设备记录
     */
    public static final String TABLE_SCAN_DEVICE = "table_scan_device";

    /**
     * banner弹窗
     */
    public static final String TABLE_ADVERTISING = "table_advertising";

    /**
     * 家庭wifi配置
     */
    public static final String TABLE_HOME_WIFI = "table_home_wifi";

    /**
     * Wifi随机数表
     */
    public static final String TABLE_RANDOM = "table_random";

    /**
     * 卡片动态布局
     */
    public static final String TABLE_UICARD_LAYOUT = "table_uicardlayout";

    /**
     * The push-info table, listed in TableNames with the other seven and created by IotDbHelper
     * both in onCreate and, for databases below version 10, in onUpgrade.
     */
    public static final String TABLE_PUSH_INFO="table_push_info";

    /**
     * 所有表名
     */
    public static final String[] TableNames = new String[]{
            TABLE_WIFI_PWD,
            TABLE_BIND_MAC,
            TABLE_SCAN_DEVICE,
            TABLE_ADVERTISING,
            TABLE_HOME_WIFI,
            TABLE_RANDOM,
            TABLE_UICARD_LAYOUT,
            TABLE_PUSH_INFO
    };

    /**
     定义wifi字段
     */
    public static final class WifiColumns implements BaseColumns{

        /**
         * wifi ssid字段名
         */
        public static final String SSID = "ssid";

        /**
         * wifi pwd字段名
         */
        public static final String PWD = "pwd";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_WIFI_PWD);

    }


    /**
     * 定义mac字段
     */
    public static final class BindMacColumns implements BaseColumns {

        /**
         * 包名
         */
        public static final String PKG_NAME = "pkgname";

        /**
         * 产品mac字段
         */
        public static final String MAC = "mac";

        /**
         * 绑定来源
         */
        public static final String FROM = "launch_from";

        /**
         * 绑定类型，快应用绑定和本地绑定
         */
        public static final String TYPE = "type";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_BIND_MAC);

    }

    /**
     * 扫描设备记录表
     */
    public static final class ScanDeviceRecord implements BaseColumns {

        /**
         * 设备key统一标识
         */
        public static final String DEVICE_KEY = "deviceKey";

        /**
         * 时间戳
         */
        public static final String TIME_STAMP = "timeStamp";


        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_SCAN_DEVICE);

    }

    /**
     * banner弹窗
     */
    public static final class AdvertisingColumns implements BaseColumns {

        /**
         * id
         */
        public static final String ADVERTISING_ID = "advertisingId";

        /**
         * 展示时间
         */
        public static final String SHOW_TIME = "showTime";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_ADVERTISING);

    }

    /**
     * 家庭WIFi记录表
     */
    public static final class HomeWifiColumns implements BaseColumns {

        /**
         * id
         */
        public static final String HOME_ID = "home_id";

        /**
         * ssid
         */
        public static final String HOME_SSID = "home_ssid";

        /**
         * pwd
         */
        public static final String HOME_PWD = "home_pwd";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_HOME_WIFI);

    }

    /**
     * Wifi随机数表
     */
    public static final class RandomColumns implements BaseColumns {

        /**
         * random
         */
        public static final String RANDOM = "random";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_RANDOM);

    }

    /**
     * 卡片动态布局记录表
     */
    public static final class UiCardLayoutColumns implements BaseColumns{

        /**
         * cardID
         */
        public static final String CARD_ID = "cardid";

        /**
         * 布局信息
         */
        public static final String LAYOUT = "layout";

        /**
         * 记录每个卡片最新的version
         */
        public static final String VERSION = "version";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_UICARD_LAYOUT);

    }

    /**
     * push info record table
     */

    public static final class PushInfoColumns implements BaseColumns{
        /**
         * register id
         */
        public static final String REGISTER_ID = "register_id";
        /**
         * last get push token
         */
        public static final String LAST_TOKEN = "last_token";

        /**
         * 内容提供器的访问地址
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_PUSH_INFO);

    }



}
