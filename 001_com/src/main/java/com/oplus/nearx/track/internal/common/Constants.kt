/*
 * Holds the shared constant tables of the tracking code, grouped into nested objects under one
 * interface so callers write names such as Constants.Time.TIME_1_HOUR. Most groups are
 * compile-time const values: response and record codes, cloud-config code templates with a %s
 * slot, "$"-prefixed field and event names, log tags and failure messages. UploadStrategy is
 * different: it keeps mutable upload and balancing settings, each default paired with lower and
 * upper limits, and it builds on the Time values imported at the top. ThreeBrandBase64Code is the
 * only group whose values come from a function call, base64Decode, run when that object is first
 * used.
 */
package com.oplus.nearx.track.internal.common

import com.oplus.nearx.track.internal.common.Constants.Time.TIME_1_DAY
import com.oplus.nearx.track.internal.common.Constants.Time.TIME_1_HOUR
import com.oplus.nearx.track.internal.common.Constants.Time.TIME_1_WEEK
import com.oplus.nearx.track.internal.common.Constants.Time.TIME_30_SEC
import com.oplus.nearx.track.internal.common.Constants.Time.TIME_5_MIN
import com.oplus.nearx.track.internal.ext.base64Decode

/**
 * The interface declares nothing to implement and serves as a namespace; each nested object is
 * initialized by the JVM on its own first access, not when Constants is referenced.
 */
interface Constants {
    /**
     * HTTP-style result codes; CLIENT_ERROR is 1000, outside the three-digit HTTP status range,
     * which keeps a failure raised on the device apart from any status a server returns.
     */
    object RequestCode {
        /**
         * 请求成功
         */
        const val SUCCESS = 200

        /**
         * 请求失败
         */
        const val HTTP_BAD_REQUEST = 400

        /**
         * none 200
         */
        const val TROUBLE_CODE = 460

        /**
         * 客户端异常
         */
        const val CLIENT_ERROR = 1000
    }

    object TrackSecretMsg {
        const val TOKEN_SIGN = "TOKEN_SIGN_PLACEHOLDER"
    }

    /**
     * Codes here are templates for String.format with a single %s argument, e.g. formatting
     * PRODUCT_ID with 123 gives compass_123 and PRODUCT_ID_TEST gives compass_123_test;
     * GLOBAL_DOMAIN_PRODUCT has no slot and is already complete.
     */
    object CloudConfig {
        /**
         * 事件规则 code
         */
        const val EVENT_RULE_CONFIG_CODE = "BUSINESS_%s_EventRule_V3"

        /**
         * 事件屏蔽 code
         */
        const val BAN_LIST_CONFIG_CODE = "BUSINESS_%s_BanList_V3"

        /**
         * 全球域名下发
         */
        const val GLOBAL_MULTI_DOMAIN = "BUSINESS_%s_DOMAIN"

        /**
         * 测试域名下发
         */
        const val GLOBAL_MULTI_DOMAIN_TEST = "BUSINESS_%s_DOMAIN_TEST"

        /**
         * 全球域名下发中Global-Domain的产品ID
         */
        const val GLOBAL_DOMAIN_PRODUCT = "global-domain_1281"

        /**
         * 产品ID
         */
        const val PRODUCT_ID_PREFIX = "compass_"
        /**
         * PRODUCT_ID_PREFIX equals this template minus its %s, so every id formatted from
         * PRODUCT_ID or PRODUCT_ID_TEST starts with that prefix.
         */
        const val PRODUCT_ID = "compass_%s"
        const val PRODUCT_ID_TEST = "compass_%s_test"

        /**
         * APP Configuration 服务端通用配置
         */
        const val APP_CONFIG_CONFIG_CODE = "BUSINESS_%s_CONFIG"
        /**
         * Differs from APP_CONFIG_CONFIG_CODE only by the _FLEXIBLE suffix; both take the same
         * single %s argument.
         */
        const val APP_FLEXIBLE_CONFIG_CONFIG_CODE = "BUSINESS_%s_CONFIG_FLEXIBLE"

    }

    /**
     * The backslash escapes the dollar sign so Kotlin does not read it as a string template;
     * EVENT_TYPE holds the literal text $preset_event, and the event ids below work the same way.
     */
    object DefaultEvent {
        /**
         * 事件的类型
         */
        const val EVENT_TYPE = "\$preset_event"

        /**
         * 客户端启动
         */
        const val EVENT_ID_CLIENT_START = "\$app_start"

        /**
         * 客户端退出
         */
        const val EVENT_ID_CLIENT_EXIT = "\$app_exit"

        /**
         * 客户端异常
         */
        const val EVENT_ID_EXCEPTION = "\$app_crash"
    }

    /**
     * Each field name is a literal key beginning with $, escaped as \$ for the same template
     * reason as DefaultEvent.
     */
    object HeadFields {
        const val REGION = "\$region"
        const val REGION_MARK = "\$region_mark"
        const val POST_TIME = "\$post_time"
        const val ACCESS = "\$access"
        const val TRACK_TYPE = "\$track_type"
        const val CARRIER = "\$carrier"
        const val BRAND = "\$brand"
        const val PLATFORM  = "\$platform"
        const val MODEL = "\$model"
        const val OS_VERSION = "\$os_version"
        const val ANDROID_VERSION = "\$android_version"

        const val APP_PACKAGE = "\$app_package"
        const val APP_NAME = "\$app_name"
        const val APP_VERSION = "\$app_version"
        const val APP_VERSION_CODE = "\$app_version_code"
        const val CHANNEL = "\$channel"
        const val SDK_VERSION = "\$sdk_version"
        const val APP_UUID = "\$app_uuid"
        const val OUID = "\$ouid"
        const val DUID = "\$duid"
        const val USER_ID = "\$user_id"
        const val EVENT_ACCESS = "\$event_access"

        // add for three
        const val REGION_CODE = "\$region_code"
        const val ROM_VERSION = "\$rom_version"
        const val MULTI_USER = "\$multi_user_id"
        /**
         * HeadFields.CLIENT_ID is "$client_id", while Track.CLIENT_ID below is "client_id" without
         * the $, so the two are distinct keys despite sharing a name.
         */
        const val CLIENT_ID = "\$client_id"
        const val CUSTOM_CLIENT_ID = "\$custom_client_id"
        const val CUSTOM_HEAD = "\$custom_head"
        const val CC_PRODUCT_VERSION = "\$cloud_config_product_version"
        const val APP_ID = "\$app_id"
        const val CLIENT_TYPE = "\$client_type"

        /**
         * SDK自身的包名
         */
        const val SDK_PACKAGE_NAME = "\$sdk_package_name"
    }

    /**
     * Millisecond durations built from one another; the L suffix on the first factors makes every
     * product Long arithmetic. Example: TIME_1_MONTH = 30 × 86,400,000 = 2,592,000,000 ms, above
     * Int.MAX_VALUE (2,147,483,647), so it would overflow as Int.
     */
    object Time {
        const val TIME_30_SEC = 30 * 1000L
        const val TIME_1_MIN = 60 * 1000L
        const val TIME_2_MIN = 2 * TIME_1_MIN
        const val TIME_5_MIN = 5 * TIME_1_MIN
        const val TIME_30_MIN = 30 * TIME_1_MIN
        const val TIME_1_HOUR = 60 * TIME_1_MIN
        const val TIME_2_HOUR = 2 * TIME_1_HOUR
        const val TIME_1_DAY = 24 * TIME_1_HOUR
        /**
         * 7 × 86,400,000 = 604,800,000 ms.
         */
        const val TIME_1_WEEK = 7 * TIME_1_DAY
        const val TIME_1_MONTH = 30 * TIME_1_DAY
    }

    /**
     * 后端业务返回值
     * body 后端返回详情
     * head 后端下发的特征值
     */
    object Track {
        const val BODY = "body"
        const val HEAD = "head"
        const val CLIENT_ID = "client_id"
        const val HEAD_SWITCH = "head_switch"
        const val CUSTOM_CLIENT_ID = "custom_client_id"

        /**
         * 请求事件规则返回的标识
         */
        const val IS_FIRST_REQUEST_EVENT_RULE = "is_first_request_event_rule"

        const val REGION = "region"
        const val USER_ID = "user_id"
        const val SEND_TO_AI = "sendToAI"
        const val INVALID_MODULE_ID = 0L
        const val TRACK_DEBUG_ENV_KEY = "debug.oplus.track.debugenv"
    }

    /**
     * 本地存储
     */
    object SpKey {
        const val IS_TEST_DEVICE = "isTestDevice"
    }

    /**
     * Tags are plain strings compared by text, so each value here is kept distinct; two equal
     * values would be indistinguishable.
     */
    object AutoTestTag {
        const val TRACK_RECORD = "TrackRecord"
        const val TRACK_UPLOAD = "TrackUpload"
        const val DATA_FILTER_BLACKLIST = "DataFilterBlackList"
        const val DATA_FILTER_LIST = "DataFilterList"
        const val TRACK_PROCESS_DATA = "ProcessData"
        const val UPLOAD_TASK_START = "UploadTaskStart"
        const val TRACK_EVENT = "TrackEvent" // 从 TrackAPI 获取的 event
        const val REQUEST_NET = "RequestNet"
        const val REGION = "Region"
        const val GOTO_BACKGROUND = "GotoBackground"
        const val HLOG = "HLog"
        const val REALTIME_DATA_RECEIVER = "RealTimeDataReceiver"
        const val TRACK_BALANCE = "TrackBalance"
        const val GATEWAY_UPDATE = "GatewayUpdate"
    }

    /**
     * Failures are negative, -1xx for filtering and encryption and -2xx for database saving, while
     * success is 200, the same value as RequestCode.SUCCESS.
     */
    object TrackRecordCode {
        const val EVENT_FILTER_FAIL = -100
        const val EVENT_ENCRYPT_FAILED = -101

        const val EVENT_SAVE_DATABASE_FAILED = -200
        const val EVENT_SAVE_DATABASE_SUCCESS = 200
    }

    /**
     * Filtering has three messages (blacklist, whitelist, sample intervals) but TrackRecordCode
     * has one filter code, so among these constants only the message tells those cases apart.
     */
    object TrackRecordFailMsg {

        const val EVENT_FILTERED_BY_BLACK_LIST = "event is filtered by the blacklist"

        const val EVENT_NOT_ON_WHITE_LIST = "event is not on the whitelist"

        const val EVENT_NOT_ON_SAMPLE_INTERVALS = "event is not on the sample intervals"

        const val EVENT_ENCRYPT_FAILED = "event encrypt failed"

        const val EVENT_SAVE_DATABASE_FAILED = "event save database failed"

        const val EVENT_DISABLED_BY_TRACK_TYPE =
            "event is disabled by setTrackTypeEnable"
    }

    /**
     * Unlike the groups above these are properties, not const: a var with private set can be read
     * anywhere but reassigned only from inside this object. Durations are milliseconds taken from
     * Time.
     */
    object UploadStrategy {
        ////////////////////////////////////////////////////////////////////
        //////////////////////// 开关 ////////////////////////////////////////
        ///////////////////////////////////////////////////////////////////

        var ENABLE_FLUSH = true
            private set

        /**
         * ENABLE_HLOG and DISABLE_NET_CONNECT_FLUSH are val, so unlike the switches around them
         * they have no setter at all.
         */
        val ENABLE_HLOG = false

        val DISABLE_NET_CONNECT_FLUSH = false

        var ENABLE_UPLOAD_TRACK = true
            private set

        /**
         * 均衡开关
         */
        var BALANCE_SWITCH = true
            private set


        ////////////////////////////////////////////////////////////////////
        //////////////////////// 常用代码 ////////////////////////////////////
        ///////////////////////////////////////////////////////////////////

        /**
         * 默认的CTA设置是否可以触发ems上报
         */
        var DEFAULT_CTA_ENABLE = true
        /**
         * 触发 flush 的时间间隔
         */
        var UPLOAD_INTERVAL_TIME = TIME_30_SEC / 2
            /**
             * Default is 30,000 / 2 = 15,000 ms, inside the 5,000 to 300,000 ms range given by
             * UPLOAD_INTERVAL_TIME_MIN and _MAX below. DEFAULT_CTA_ENABLE above is the only var in
             * this object with a public setter.
             */
            private set
        /**
         * 触发 flush 数据阈值的数据条数
         */
        var UPLOAD_INTERVAL_COUNT = 100
            /**
             * Default 100 equals UPLOAD_INTERVAL_COUNT_MAX; the minimum is 30.
             */
            private set

        /**
         * 均衡单次发送间隔时间
         */
        var BALANCE_INTERVAL_TIME = TIME_1_HOUR
            private set

        /**
         * 均衡周期类型的发送间隔
         */
        var BALANCE_FLUSH_INTERVAL_TIME = TIME_1_HOUR
            private set
        /**
         * 均衡业务开关
         */
        var BALANCE_HEADER_SWITCH: Long = 0xFFFF0000
            /**
             * 0xFFFF0000 is 4,294,901,760, larger than Int.MAX_VALUE, so it needs the Long type;
             * as a 32-bit pattern its upper 16 bits are set and the lower 16 clear.
             */
            private set

        /**
         * 初始建联时间间隔
         */
        var UPLOAD_HASH_TIME_FROM = TIME_30_SEC / 2
            /**
             * By default the window runs from 15,000 ms to 3,600,000 ms; the start equals
             * UPLOAD_HASH_TIME_MIN and the end is below UPLOAD_HASH_TIME_MAX.
             */
            private set
        var UPLOAD_HASH_TIME_UNTIL = TIME_1_HOUR
            private set
        /**
         * Default 300 sits between HASH_UPLOAD_INTERVAL_COUNT_MIN 100 and
         * HASH_UPLOAD_INTERVAL_COUNT_MAX 500.
         */
        var HASH_UPLOAD_INTERVAL_COUNT = 300
            private set


        ////////////////////////////////////////////////////////////////////
        //////////////////////// 阈值区域 ////////////////////////////////////
        ///////////////////////////////////////////////////////////////////
        /**
         * 各参数的上限
         */
        var UPLOAD_INTERVAL_TIME_MAX = TIME_5_MIN
            private set
        var UPLOAD_INTERVAL_COUNT_MAX = 100
            private set
        /**
         * 86,400,000 / 4 = 21,600,000 ms, six hours.
         */
        var UPLOAD_HASH_TIME_MAX = TIME_1_DAY / 4
            private set
        var HASH_UPLOAD_INTERVAL_COUNT_MAX = 500
            private set
        /**
         * Single balance sends range from 15,000 ms up to one day and periodic balance flushes
         * from 15,000 ms up to one week; both defaults of one hour fall inside.
         */
        var BALANCE_INTERVAL_TIME_MAX = TIME_1_DAY
            private set
        var BALANCE_FLUSH_INTERVAL_TIME_MAX = TIME_1_WEEK
            private set


        /**
         * 各参数的下限
         */
        var UPLOAD_INTERVAL_TIME_MIN = TIME_5_MIN / 60
            /**
             * 300,000 / 60 = 5,000 ms; the Long division is exact here.
             */
            private set
        var UPLOAD_INTERVAL_COUNT_MIN = 30
            private set
        var HASH_UPLOAD_INTERVAL_COUNT_MIN = 100
            private set
        var UPLOAD_HASH_TIME_MIN = TIME_30_SEC / 2
            private set
        var BALANCE_INTERVAL_TIME_MIN = TIME_30_SEC / 2
            private set
        var BALANCE_FLUSH_INTERVAL_TIME_MIN = TIME_30_SEC / 2
            private set


    }

    object CloudCustomKey {
        const val KEY_COLOR_OS_VERSION = "C_OS_VERSION"
    }

    /**
     * Each value is whatever base64Decode returns for its literal, computed during this object's
     * initialization on first access. ONE_LABEL_PROPERTIES and ONE_PARAM_SERVICE_PROPERTIES decode
     * the same input and so hold equal values.
     */
    object ThreeBrandBase64Code {
        val BRAND_O = base64Decode("T1BQTw==")
        val BRAND_R = base64Decode("cmVhbG1l")
        val BRAND_ONE = base64Decode("T25lUGx1cw==")
        val ROM_VERSION = base64Decode("cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t")
        val ROM_VERSION_OPLUS = base64Decode("cm8uYnVpbGQudmVyc2lvbi5vcGx1c3JvbQ==")
        val IS_EUROPE_PROPERTIES =
            base64Decode("b3Bwby5kY3MuZW5hYmxlLmFub255bW91cw==")
        val IS_WX_PROPERTIES = base64Decode("b3Bwby52ZXJzaW9uLmV4cA==")
        val REGION_MASK_PROPERTIES_Q =
            base64Decode("cm8ub3Bwby5yZWdpb25tYXJr")
        val REGION_MASK_PROPERTIES_R =
            base64Decode("cm8udmVuZG9yLm9wbHVzLnJlZ2lvbm1hcms=")
        val REGION_MASK_PROPERTIES_PIPELINE_R =
            base64Decode("cm8ub3BsdXMucGlwZWxpbmUucmVnaW9u")
        val REGION_PROPERTIES =
            base64Decode("cGVyc2lzdC5zeXMub3Bwby5yZWdpb24=")
        val REGION_OPLUS_PROPERTIES =
            base64Decode("cGVyc2lzdC5zeXMub3BsdXMucmVnaW9u")
        val REGION_OEM_PROPERTIES =
            base64Decode("cGVyc2lzdC5zeXMub2VtLnJlZ2lvbg==")
        val ONE_LABEL_PROPERTIES =
            base64Decode("Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=")
        val ONE_PARAM_SERVICE_PROPERTIES =
            base64Decode("Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=")
    }

}
