package com.oplus.nearx.track

import android.app.Application
import android.content.Context
import android.util.Log
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The track (statistics) SDK of one app id: [track] stores an event, and the stored events are uploaded
 * as one JSON batch once [UPLOAD_BATCH_SIZE] are waiting or when [flush] is called, while network requests
 * are enabled ([enableNetRequest]) and an upload url is set ([StaticConfig.Builder.uploadUrl] or the
 * system property "track.upload.url"). Uploaded events are removed; events stay stored when an upload fails.
 */
class TrackApi private constructor(val appId: Long) {

    class StaticConfig private constructor(val region: String, val enableLog: Boolean, val uploadUrl: String?) {
        class Builder(private val region: String) {
            private var enableLog = false
            private var uploadUrl: String? = null
            fun enableLog(enable: Boolean) = apply { enableLog = enable }
            /**
             * Accepted for the builder's interface but not kept. Only region, enableLog and
             * uploadUrl reach StaticConfig.
             */
            fun enableTrackSdkCrash(enable: Boolean) = this
            fun enableTrackInCurrentProcess(enable: Boolean) = this
            fun uploadUrl(url: String?) = apply { uploadUrl = url }
            fun build() = StaticConfig(region, enableLog, uploadUrl)
        }
    }

    class Config private constructor(val appKey: String, val appSecret: String, val channel: String?, val maxCacheSize: Long) {
        class Builder(private val appKey: String, private val appSecret: String) {
            private var channel: String? = null
            /**
             * 64 × 1024 × 1024 = 67,108,864 bytes.
             */
            private var maxCacheSize = 64L * 1024 * 1024
            fun setChannel(channel: String?) = apply { this.channel = channel }
            fun setMaxCacheSize(size: Long) = apply { maxCacheSize = size }
            fun build() = Config(appKey, appSecret, channel, maxCacheSize)
        }
    }

    /** One stored event (a row of the app id's track database). */
    class TrackEventRow {
        /**
         * Rows are uploaded in _id order, and a successful upload deletes every row up to the
         * batch's last _id.
         */
        var _id: Long = 0
        var eventTime: Long = 0
        var domain: String = ""
        var eventKey: String = ""
        var properties: String = "{}"
    }

    private var config: Config? = null
    private var database: TapDatabase? = null
    private var userId: String? = null
    private var customClientId: String? = null

    fun init(config: Config) {
        this.config = config
        val context = appContext ?: throw IllegalStateException("TrackApi.staticInit must be called first")
        // One database file per app id, at version 1. App id 1001 uses track_sqlite_1001.db.
        database = TapDatabase(context, DbConfig("track_sqlite_$appId.db", 1, TrackEventRow::class.java))
    }

    fun getUserId(): String? = userId
    fun setUserId(id: String?) { userId = id }
    fun clearUserId() { userId = null }

    /** The most the stored events may take on disk (the config's, else 64 MB). */
    fun getMaxCacheSize(): Long = config?.maxCacheSize ?: 64L * 1024 * 1024

    fun getCustomClientId(): String? = customClientId
    fun setCustomClientId(id: String?) { customClientId = id }

    /** Stores one event; uploads the waiting batch once it is full. */
    fun track(domain: String, key: String, properties: Map<String, String>?) {
        // Events tracked before init are dropped, not queued.
        val db = database ?: return log("track before init: $domain/$key dropped")
        val row = TrackEventRow().apply {
            eventTime = System.currentTimeMillis()
            this.domain = domain
            eventKey = key
            // Properties are stored as JSON text. A null map is stored as "{}".
            this.properties = JSONObject(properties ?: emptyMap<String, String>()).toString()
        }
        db.doTransaction(object : IDbTransactionCallback {
            override fun onTransaction(db: ITapDatabase): Boolean {
                db.insert(listOf(row), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                return true
            }
        })
        // The count is checked on the caller's thread, and the upload runs on the shared executor.
        // With 45 stored events one upload sends the oldest 20; the rest wait for a later track or
        // flush.
        if (storedCount() >= UPLOAD_BATCH_SIZE) executor.execute { upload() }
    }

    /**
     * 0 before init.
     */
    fun storedCount(): Int = database?.queryDataCount(TrackEventRow::class.java) ?: 0

    /** Uploads what is stored now (in the calling thread). */
    fun flush() {
        // Blocks the calling thread for up to the client's 10 s connect and 10 s read timeouts. It
        // sends at most UPLOAD_BATCH_SIZE events.
        upload()
    }

    /**
     * Synchronized on the instance, so a flush and a background upload of the same app id never
     * send the same rows at once.
     */
    @Synchronized
    private fun upload(): Boolean {
        val db = database ?: return false
        val url = uploadUrl()
        // With uploads disabled or no url, nothing is sent and every row is kept.
        if (!netRequestEnabled || url.isNullOrEmpty()) return false
        // The oldest rows first, at most UPLOAD_BATCH_SIZE of them.
        val rows = db.query(QueryParam(sortOrder = "_id ASC", limit = UPLOAD_BATCH_SIZE.toString()), TrackEventRow::class.java)
        // An empty store counts as a successful upload.
        if (rows.isNullOrEmpty()) return true
        val events = JSONArray()
        rows.forEach {
            events.put(JSONObject().put("domain", it.domain).put("key", it.eventKey).put("time", it.eventTime)
                .put("properties", JSONObject(it.properties)))
        }
        // Missing ids, channel and region are sent as empty strings, so every field is always
        // present.
        val body = JSONObject().put("appId", appId).put("userId", userId ?: "").put("clientId", customClientId ?: "")
            .put("channel", config?.channel ?: "").put("region", staticConfig?.region ?: "").put("events", events)
        return try {
            val request = Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build()
            // use closes the response. A non-2xx status returns false and keeps the rows.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return false
            }
            val last = rows.last()._id
            // Deleting by _id up to the batch's last one spares events stored during the request,
            // since they get higher ids.
            db.delete("_id <= $last", TrackEventRow::class.java)
            log("uploaded ${rows.size} events of app $appId")
            true
        } catch (e: Exception) {
            log("upload failed, events kept: ${e.message}")
            false
        }
    }

    private fun log(msg: String) {
        if (staticConfig?.enableLog == true) Log.d(TAG, msg)
    }

    companion object {
        private const val TAG = "TrackApi"
        const val UPLOAD_BATCH_SIZE = 20

        /**
         * At most one TrackApi per app id. getOrPut hands every caller the same instance.
         */
        private val instances = ConcurrentHashMap<Long, TrackApi>()
        private val enabledTypes = ConcurrentHashMap<Int, Boolean>()
        /**
         * A single thread, so background uploads of all app ids run one at a time.
         */
        private val executor = Executors.newSingleThreadExecutor()
        /**
         * Built on first use and shared by every instance.
         */
        private val client by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        }

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var staticConfig: StaticConfig? = null

        @Volatile
        private var netRequestEnabled = false

        @JvmStatic
        fun staticInitIfUninitialized(application: Application, config: StaticConfig): Boolean {
            // The first call wins. Later calls return false and keep the first context and config.
            if (appContext != null) return false
            appContext = application.applicationContext ?: application
            GlobalConfigHelper.context = appContext!!
            staticConfig = config
            return true
        }

        @JvmStatic
        fun getInstance(appId: Long): TrackApi = instances.getOrPut(appId) { TrackApi(appId) }

        /** While false, events are stored but not uploaded. */
        @JvmStatic
        fun enableNetRequest(enable: Boolean) {
            netRequestEnabled = enable
        }

        @JvmStatic
        fun isNetRequestEnabled(): Boolean = netRequestEnabled

        @JvmStatic
        fun setTrackTypeEnable(type: Int, enable: Boolean) {
            enabledTypes[type] = enable
        }

        @JvmStatic
        fun isTrackTypeEnable(type: Int): Boolean = enabledTypes[type] ?: false

        /**
         * The config's url is taken whenever it is non-null. An empty url there is not replaced by
         * the system property, and uploads then stay off.
         */
        private fun uploadUrl(): String? = staticConfig?.uploadUrl ?: System.getProperty("track.upload.url")
    }
}
