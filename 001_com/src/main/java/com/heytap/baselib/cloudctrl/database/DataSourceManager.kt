/*
 * Keeps one product's downloaded config databases in step with a remote update service, for one
 * set of device match conditions. A check request is built from the cached ids and their stored
 * versions, plus any requested ids at version 0. Each returned item is downloaded, unpacked into
 * the app's databases directory, or deleted, according to its version sign. Shared preferences act
 * as the shared ledger: each item id maps to its local version, and the key built from the product
 * id and conditions maps to the product version. loadLocalDatabases fills the cached id list from
 * disk, and later update passes compare against that list.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.request.CheckUpdateRequest
import com.heytap.env.TestEnv
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The constructor is private, so instances come only from create in the companion, which always
 * passes an explicit update URL.
 */
class DataSourceManager private constructor(private val controller: ICloudConfigCtrl,
                                            private val productId: Long,
                                            private val updateUrl: String = "",
                                            private val matchConditions: MatchConditions) {

    private val logger = controller.logger()
    private var enabled = true
    // 需要保证如下三个产品参数全部匹配的动态配置
    private val cachedIds = ArrayList<Long>()
    // 当前产品参数对应的唯一key
    private val cacheKey = "$productId-${matchConditions.conditionKey()}"
    /**
     * Ids whose download has started but whose result has not arrived; it is only touched under
     * lock, and emptying it is one of the two conditions for reporting an update as finished.
     */
    private val downloadingIds: MutableList<Long> = ArrayList()
    private val lock = ByteArray(0)
    /**
     * Ids with a check request in flight, so overlapping calls to doCheckUpdate do not ask for the
     * same id twice.
     */
    private val checkingIds = CopyOnWriteArraySet<Long?>()
    /**
     * Holds the product max version from the latest response; it is written to preferences only
     * after all items in that response have been processed.
     */
    private var productVersion = 0
    private var updateCallback: ((List<UpdateConfigItem>) -> Unit)? = null
    // 同一个进程相似条件的动态化数据库缓存列表，等待更新时清理
    private val otherSourceNames: MutableList<String> = ArrayList()


    /**
     * Lazy so that the Runnable can refer to itself and unregister itself from LogicDispatcher
     * after notifying the controller.
     */
    private val onLogicTaskFinished: Runnable by lazy {
        Runnable {
            controller.notifyUpdateFinished()
            LogicDispatcher.instance.unregister(onLogicTaskFinished)
            logMessage("> initialize work has done! ", "CloudController($productId)")
        }
    }

    /**
     * Shared by every download in updateLocalConfigs: on success the result is the unpacked
     * database path, which is parsed into an (id, version) pair.
     */
    private val callback: Callback<String> by lazy {
        object : Callback<String> {
            override fun onSuccess(result: Result<String>) {
                // The stored version and the update notice are recorded only when the unpacked
                // name matches this manager's cacheKey; the success log is written either way.
                if (result.value.isMatchingDatabase(cacheKey)) {
                    val dbNameInfo = result.value.parseDatabaseName()
                    controller.preferences().edit()
                            .putInt(dbNameInfo.first.toString(), dbNameInfo.second)
                            .apply()
                    onConfigResult(dbNameInfo.first, dbNameInfo.second, result.value)
                }
                logMessage("succ load database target file is : ${result.value}",
                        "DataSourceManager($productId)")
            }

            override fun onFailure(t: Throwable) {
                logMessage("on database unzip failure: $t",
                        "Failed($productId)")
            }
        }
    }

    /**
     * The synchronized block picks the ids not already being checked and claims them in one step.
     * If every id is already in flight, the method returns before any request is made.
     */
    private fun doCheckUpdate(context: Context, configs: List<CheckUpdateConfigItem>) {
        try {
            val willCheckList = synchronized(checkingIds) {
                val uncheckList = configs.filter { !checkingIds.contains(it.id) }
                if (uncheckList.isEmpty()) return
                checkingIds.addAll(uncheckList.map { it.id })
                uncheckList
            }

            logMessage("will $willCheckList", "DataSourceManager($productId)")
            CheckUpdateRequest(controller.httpClient(), logger, updateUrl, productId,
                    willCheckList, matchConditions)
                    .requestUpdateConfig()
                    .observeOn(Scheduler.io())
                    .subscribe { response ->
                        checkingIds.removeAll(willCheckList.map { it.id })
                        // An error code of 200 with a non-empty item list is the only case that
                        // downloads or deletes anything; every other case just stores the version
                        // or reports failure.
                        if (response.error_code == 200 && !response.item_list.isNullOrEmpty()) {
                            if (response.product_max_version != null &&
                                    response.product_max_version > 0) {
                                // The finish Runnable is registered before the items are
                                // processed, so it is already queued while the downloads run.
                                LogicDispatcher.instance.register(onLogicTaskFinished) // 注册到缓存队列等待回调
                                // The product version is saved only when updateLocalConfigs
                                // returns true, meaning no download failed. After a failure the
                                // old version stays stored, and the next request sends that older
                                // version again.
                                if (updateLocalConfigs(context, response.item_list)) {
                                    response.product_max_version?.let {
                                        productVersion = it
                                        saveProductVersion(controller.preferences())
                                    }
                                }
                                // Runs after the local configs change, because it only deletes
                                // other-condition databases whose id is now in cachedIds.
                                deleteOtherSources(context)                                  // delete other source
                            } else {
                                logMessage("unavailable checkUpdate Request, maxVersion is 0",
                                        "Request($productId)")
                                controller.notifyUpdateFinished()
                            }

                            if (controller.debuggable()) {
                                // debuggable only: report the updated items
                                updateCallback?.invoke(response.item_list)
                            }
                            enabled = false
                        } else {
                            // nothing to update: on success still store productVersion
                            if (response.error_code == 200) {
                                logMessage("config update list is empty, need not to pull new configs",
                                        "Request($productId)")
                                response.product_max_version?.let {
                                    productVersion = it
                                    saveProductVersion(controller.preferences())
                                }
                            } else {
                                logMessage("request failed, errorCode is ${response.error_code}. " +
                                        "please check network , request params or server response",
                                        "Request($productId)")
                                controller.notifyUpdateFinished()
                            }
                            enabled = false
                        }
                    }
        } catch (e: Exception) {
            logMessage("checkUpdateRequest failed, reason is $e",
                    "Request($productId)")
        }
    }

    private fun updateLocalConfigs(context: Context,
                                   configSrcList: List<UpdateConfigItem>): Boolean {
        // It starts true and is set to false on any failed download, so true means no item in the
        // list failed.
        var hasRequestException = true
        loop@ for (configSrc in configSrcList) {
            when {
                // Null and 0 are tested first, so the later branches can dereference version with
                // !! without a null check.
                configSrc.version == null || configSrc.version == 0 -> {
                    continue@loop
                }
                configSrc.version!! > 0 -> {
                    // 下载新版本的configItem
                    if (!cachedIds.contains(configSrc.id!!) ||
                            getLocalVersion(configSrc.id!!) < configSrc.version!!) {
                        logMessage("start download ConfigItem: $configSrc",
                                "Load($productId)")
                        // Adding to downloadingIds under lock before the download begins stops
                        // onConfigResult from seeing an empty list too early and reporting the
                        // update as finished.
                        synchronized(lock) {
                            downloadingIds.add(configSrc.id!!)
                        }

                        try {
                            // 1. 下载远程数据源
                            val targetFilePath =
                                    NetSourceDownCloudTask(
                                            context,
                                            controller.httpClient(),
                                            configSrc,
                                            if (controller.debuggable()) TestEnv.cloudConfigSignatureKey()
                                            else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da").execute()
                            // Only a valid file is unpacked. executeBlocking makes the unpack
                            // finish before the callback runs and before the next item starts.
                            if (targetFilePath.isDbValid) {
                                // 2. 保存成功，触发database解压，并且copy到databases目录下面
                                logMessage("unzip ConfigItem and copy to database dir: $targetFilePath",
                                        "Down($productId)")
                                val dbFilePath = DatabaseHandleCloudTask(context,
                                        targetFilePath,
                                        cacheKey).executeBlocking()
                                callback.onSuccess(Result(dbFilePath))
                            } else {
                                callback.onFailure(RuntimeException(
                                        "exception throw when download target configItem.. $configSrc"))
                                hasRequestException = false
                            }
                        } catch (e: Throwable) {
                            callback.onFailure(RuntimeException(
                                    "exception throw when download target configItem.." +
                                            "$configSrc, message-> $e"))
                            hasRequestException = false
                        }

                        // The id is recorded as cached whether the download succeeded or failed.
                        // The stored version changes only in the success callback, so the version
                        // check on a later pass still compares against the older value.
                        cachedIds.add(configSrc.id!!)
                    } else {
                        logMessage("local configItem has already cached $configSrc",
                                "Load($productId)")
                    }
                }
                // A negative version removes the item. The file name is rebuilt from the id and
                // the version stored for it, then the database and its preference entry are both
                // deleted.
                configSrc.version!! < 0 -> {
                    // 卸载旧版本的configItem，清理data数据源
                    if (cachedIds.contains(configSrc.id!!)) {
                        val removeDbFileName = buildDatabaseName(configSrc.id!!,
                                getLocalVersion(configSrc.id!!),
                                cacheKey)
                        context.deleteDatabase(removeDbFileName)
                        controller.preferences().edit()
                                .remove(configSrc.id.toString())
                                .apply()
                        cachedIds.remove(configSrc.id!!)
                        logMessage("start delete local ConfigItem: $removeDbFileName",
                                "Clean($productId)")
                    } else {
                        logMessage("unavailable module was found ${configSrc.id}",
                                "Clean($productId)")
                    }
                }
            }
        }
        return hasRequestException
    }

    // 根据本地缓存与请求的key构造检查列表，并请求更新
    private fun requestUpdateConfigs(context: Context,
                                     keyList: List<Long>) {
        // The cached ids are read in the map step, so the check list reflects cachedIds at the
        // moment the callable runs rather than when requestUpdate was called.
        Observable.fromCallable { keyList }
                .subscribeOn(Scheduler.io())
                .map { _ ->
                    val allIdInfos = cachedIds.map {
                        CheckUpdateConfigItem(id = it, version = getLocalVersion(it))
                    }.toMutableList()

                    // keys not cached locally are requested with version 0
                    keyList.filter { it > 0 }.filter { !cachedIds.contains(it) }
                            .forEach { allIdInfos.add(CheckUpdateConfigItem(id = it, version = 0)) }
                    allIdInfos
                }
                .subscribe { checkConfigList ->
                    doCheckUpdate(context, checkConfigList)
                }
    }

    fun getStoredProductVersion(): Int {
        // Defaults to 0 when no product version has been saved under cacheKey.
        return controller.preferences().getInt(cacheKey, 0)
    }

    // returns false when there is nothing to request
    fun requestUpdate(context: Context, keyList: List<Long>): Boolean {
        logMessage("start request update configs $keyList", "Request($productId)")
        if (keyList.isEmpty()) {
            return false
        }
        requestUpdateConfigs(context, keyList)
        return true
    }

    // 从context的database目录下面获取本地已经存在的数据库信息
    fun loadLocalDatabases(context: Context): Map<Long, Int> {
        logMessage("checkout local database and do merge when duplicated ... " +
                "processName -> ${matchConditions.processName}, params: $cacheKey",
                "DataSource($productId)")
        // Every database of the app is scanned, then narrowed to this product and process name
        // before cacheKey is checked.
        val databaseList = context.databaseList()
        if (databaseList.isNullOrEmpty()) {
            logMessage("database is null or empty", "DataSource($productId)")
            return linkedMapOf()
        }

        val updateDatabaseInfos = linkedMapOf<Long, Int>()
        val updateDatabaseList = ArrayList<String>()
        // 1. 本地数据库寻找符合条件的动态数据源文件，并读取版本号
        databaseList.filter { it.isProductDatabase(productId, matchConditions.processName) }
                .forEach {
                    updateDatabaseList.add(it)
                }


        // 2. 若存在当前产品参数符合唯一键的数据源，则进行遍历处理，校验同一个id的最高
        // 版本、删除掉无用的数据源。
        updateDatabaseList.forEach { database ->
            if (database.isMatchingDatabase(cacheKey)) {
                val dbNameInfo = database.parseDatabaseName()

                // When the same id appears twice, the higher version wins and the other file is
                // deleted, so at most one database per id survives for this cacheKey.
                if (!updateDatabaseInfos.containsKey(dbNameInfo.first)) {
                    updateDatabaseInfos[dbNameInfo.first] = dbNameInfo.second
                } else {
                    if (updateDatabaseInfos[dbNameInfo.first]!! < dbNameInfo.second) {
                        // The name of the kept lower version is rebuilt by cutting the trailing
                        // version digits and appending the stored one. For example, a name ending
                        // "-5" with 3 stored becomes the same prefix ending "-3", and that older
                        // file is deleted.
                        val removeDatabase =
                                database.substring(0,
                                        database.length - dbNameInfo.second.toString().length) +
                                        "${updateDatabaseInfos[dbNameInfo.first]}"
                        logMessage("delete old data source: $removeDatabase", "DataSource($productId)")
                        context.deleteDatabase(removeDatabase)

                        updateDatabaseInfos[dbNameInfo.first] = dbNameInfo.second
                    } else if (updateDatabaseInfos[dbNameInfo.first] != dbNameInfo.second) {
                        logMessage("delete old data source: $database", "DataSource($productId)")
                        context.deleteDatabase(database)
                    }
                }
                if (!cachedIds.contains(dbNameInfo.first)) {
                    cachedIds.add(dbNameInfo.first)
                    val preferences = controller.preferences()
                    // The preference is raised to the on-disk version only when it is not already
                    // higher; the default 0 means an id with no stored entry is always written.
                    if (preferences.getInt(dbNameInfo.first.toString(), 0) <= dbNameInfo.second) {
                        preferences.edit()
                                .putInt(dbNameInfo.first.toString(), dbNameInfo.second)
                                .apply()
                    }
                }
            } else {
                otherSourceNames.add(database)
            }
        }

        logMessage("clean old cloud config and rest is $cachedIds", "DataSource($productId)")
        // Builds the returned map by looking up each cached id in the versions found on disk
        // during this scan.
        return cachedIds.associate { Pair(it, updateDatabaseInfos[it]!!) }
    }

    private fun deleteOtherSources(context: Context) {
        // filter produces a separate list, so removing entries from otherSourceNames inside
        // forEach does not disturb the iteration.
        otherSourceNames.filter {
            cachedIds.contains(it.parseDatabaseName().first) &&
                    context.getDatabasePath(it).exists()
        }.forEach {
            logMessage("delete other conditions data source: $it",
                    "DataSource($productId)")
            context.deleteDatabase(it)
            otherSourceNames.remove(it)
        }
    }

    private fun getLocalVersion(id: Long): Int {
        // Returns 0 when no version is stored, which the update check treats as not yet
        // downloaded.
        return controller.preferences().getInt(id.toString(), 0)
    }

    // 返回当前产品参数对应的唯一key；若本地没有该id的版本且不在等待队列中，则去请求远程更新。
    fun ensureCachedConfig(context: Context, id: Long): String {
        val dualListKey = cacheKey
        // The default -1 tells "never stored" apart from a stored 0. Only an id with no stored
        // entry, and not already waiting in LogicDispatcher, triggers a check at version 0.
        if (controller.preferences().getInt(id.toString(), -1) < 0 &&
                // 如果是处于等待缓存中，则不用主动添加到更新队列，等待key值的更新回调即可
                !LogicDispatcher.instance.isWaiting(id.toString())) {
            doCheckUpdate(context, listOf(CheckUpdateConfigItem(id = id, version = 0)))
        }
        // The key is returned at once; any update check runs in the background and does not delay
        // the return.
        return dualListKey
    }

    // 清理所有缓存
    fun reset() {
        // The three lists are cleared, but the versions stored in preferences and otherSourceNames
        // are kept.
        cachedIds.clear()
        downloadingIds.clear()
        checkingIds.clear()
    }

    private fun onConfigResult(id: Long, version: Int, result: String) {
        // The controller is notified before the bookkeeping, so each successful item is reported
        // even when more downloads remain.
        controller.notifyConfigUpdated(id, version, result)
        synchronized(lock) {
            logMessage("config list is $downloadingIds, and productVersion is $productVersion",
                    "CloudController($productId)")
            if (downloadingIds.contains(id)) {
                downloadingIds.remove(id)
            }

            // Completion is reported only when the last pending download arrives and the stored
            // product version is still below the new one. That holds during a pass because
            // saveProductVersion runs only after updateLocalConfigs returns.
            if (downloadingIds.isEmpty() && getStoredProductVersion() < productVersion) {
                controller.notifyUpdateFinished()
            }
        }
    }

    /**
     * The tag defaults to the manager's own tag, and msg is turned into text through a string
     * template, so any object can be logged.
     */
    private fun logMessage(msg: Any, tag: String = "DataSourceManager($productId)") {
        logger.log(tag, "$msg")
    }

    private fun saveProductVersion(preferences: SharedPreferences) {
        // Stored under cacheKey, which getStoredProductVersion reads back with a default of 0.
        preferences.edit()
                .putInt(cacheKey, productVersion)
                .apply()
        logMessage("update productVersion $cacheKey-> $productVersion",
                "DataSource($productId)")
    }

    companion object {
        fun create(controller: ICloudConfigCtrl,
                   productId: Long,
                   configUpdateUrl: String,
                   matchConditions: MatchConditions): DataSourceManager {
            return DataSourceManager(controller, productId, configUpdateUrl, matchConditions)
        }
    }
}
