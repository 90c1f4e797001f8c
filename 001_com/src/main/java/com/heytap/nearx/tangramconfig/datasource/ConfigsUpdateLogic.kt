/*
 * Runs the configuration update flow for one product. It builds a check request from the versions
 * stored on the device, asks either a kit channel or the server which configuration items changed,
 * and then downloads, verifies, stores or deletes each item. Along the way it reports failures,
 * progress and completion to the state listener and the controller. requestUpdateConfigs is the
 * entry point and moves the work onto the IO scheduler. It prefers syncRemoteKitConfigs when kit
 * mode can be used, and that path can fall back to doCheckUpdateV3, the server path; per-item work
 * runs through loadAllKitSource/loadKitConfig for kit results and
 * loadAllUpdateSourceV3/downloadConfigV3 for server results. Shared state is the set of codes
 * being checked with its 15-second window, the loading list guarded by a private lock, and a list
 * of network outcome codes that downloads fill and the server path reads and then clears.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.text.TextUtils
import com.heytap.baselib.utils.SecurityUtils
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.task.ContentHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.env.InnerEnv
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okio.buffer
import okio.sink
import okio.source

/**
 * Every collaborator arrives through the constructor. requestV3 sends the check request, and
 * dirConfig reads and writes local versions, paths and the product version. signatureKey is handed
 * to signature verification and to the download tasks. iLogic creates per-item task statistics and
 * receives custom events and unexpected exceptions.
 */
class ConfigsUpdateLogic(
    private val requestV3: CheckUpdateRequestV5,
    private val dirConfig: DirConfig,
    private val controller: TangramConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: IRetryPolicy,
    private val signatureKey: String,
    private val iLogic: ILogic
) {
    /**
     * Holds the config codes whose download or kit load has started. Codes are added under lock
     * just before loading, and callConfigItemLoaded removes them under the same lock.
     */
    private val loadingList = CopyOnWriteArrayList<String?>()
    /**
     * A zero-length array used only as a monitor object, which keeps additions to and removals
     * from loadingList serialized.
     */
    private val lock = ByteArray(0)
    /**
     * Holds the codes that are part of a server check request still in flight. doCheckUpdateV3
     * reads and changes it inside synchronized blocks on the set itself, so two overlapping calls
     * do not request the same code twice.
     */
    private val isCheckingModuleList = CopyOnWriteArraySet<String?>()

    /**
     * Wall-clock millis of the last check that doCheckUpdateV3 let through. If a call finds every
     * requested code already in flight and fewer than 15000 ms have passed since this value, it
     * skips the request.
     */
    private var checkModuleListTimeOut: Long = 0L

    private val logger = controller.logger

    /**
     * Reports error step -8 for an item the server deleted, disabled or whose delivery conditions
     * changed. The message carries the given cached version, and a null item type is reported as
     * type 0.
     */
    private fun callOnItemDeleteAndEmergenceV3(
        updateConfigItem: UpdateConfigItem,
        configCacheVersion: Int
    ) {
        val configId = updateConfigItem.config_code
        val msg = "后台已删除停用配置或者下发条件发生变更，配置项code [" + configId +
                "]，配置项Version [" + configCacheVersion +
                "]，请检查对应配置项是否正确！！"

        if (null == updateConfigItem.type) {
            stateListener.onConfigLoadFailed(
                0, configId, -8,
                IllegalArgumentException(msg)
            )
        } else {
            stateListener.onConfigLoadFailed(
                updateConfigItem.type,
                configId, -8,
                IllegalArgumentException(msg)
            )
        }
    }

    /**
     * Reports error step -5 for an item whose local copy is already at the server's version, or
     * newer for non-plugin types, so nothing is downloaded.
     */
    private fun callOnItemExistsV3(updateConfigItem: UpdateConfigItem) {
        stateListener.onConfigLoadFailed(
            updateConfigItem.type,
            updateConfigItem.config_code, -5,
            IllegalArgumentException("配置项已存在。")
        )
    }

    /**
     * The retry policy is told once, with the current millis as a string. Then each item in the
     * list gets error step -101 with type 0. An empty list therefore only notifies the retry
     * policy.
     */
    private fun callOnItemLoadingFailed(checkUpdateList: List<CheckUpdateConfigItem>) {
        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        for (checkUpdateConfigItem in checkUpdateList) {
            stateListener.onConfigLoadFailed(
                0, checkUpdateConfigItem.config_code, -101,
                IllegalStateException("配置项 ：" + checkUpdateConfigItem.config_code + " 请求检查更新出错.....")
            )
        }
    }

    /**
     * Logs a warning and reports error step -2 for a product id or config code the server does not
     * accept. A null type is reported as 0.
     */
    private fun callOnItemUnavailable(configId: String, configType: Int?) {
        val msg = "非法的产品id 或 配置项code [" + configId +
                "]，请检查配置后台对应配置项是否正确！！"
        logger.w("DataSource", msg)
        stateListener.onConfigLoadFailed(configType
            ?: 0, configId, -2, IllegalArgumentException(msg))
    }

    /**
     * Verifies a signed kit file and extracts its payload into a temp_config file. Returns that
     * path, or an empty string when the path is null, the signature fails or any step throws. The
     * header is read in this order: two skipped shorts, the int totalSize, the short keySize,
     * keySize skipped bytes, the int passed to filePath as the version, and one skipped byte.
     * After that comes the signature, then the data up to the end. On success the source file is
     * deleted; on failure it is left in place.
     */
    private fun checkAndCopyFile(filePath: String?, configId: String?): String {
        try {
            filePath?.apply {
                val buffer = toBuffer(toSource(File(this)))
                buffer.readShort()
                buffer.readShort()
                val totalSize = buffer.readInt().toInt()
                val keySize = buffer.readShort().toInt()
                buffer.readByteArray(keySize.toLong())
                val salt = buffer.readInt()
                buffer.readByte()
                // totalSize counts everything from the keySize short through the signature, so the
                // signature length is totalSize minus 2 (keySize short), keySize, 4 (int) and 1
                // (byte). For example, totalSize 80 and keySize 8 give 80 - 2 - 8 - 4 - 1 = 65
                // signature bytes.
                val signatureSize = buffer.readByteArray((totalSize - 2 - keySize - 4 - 1).toLong())
                val dataSize = buffer.readByteArray()
                buffer.close()
                val arrIsVerified = SecurityUtils.ECDSA.verify(dataSize, signatureSize, signatureKey)
                if (!arrIsVerified) return ""
                var destPath: String? = null
                // When configId is null, destPath stays null and the File constructor on the next
                // line throws. The catch below then makes the result an empty string.
                configId?.apply {
                    destPath = dirConfig.filePath(
                        this,
                        salt.toInt(),
                        endfix = "temp_config"
                    )
                }
                val file = toBuffer(toSink(File(destPath)))
                file.write(dataSize)
                file.flush()
                file.close()
                // The source file is removed only after the payload has been flushed and closed at
                // the new path.
                File(this).delete()
                return destPath ?: ""
            }
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * Returns false at the first non-empty key whose configMaxVersion equals Int.MIN_VALUE, which
     * the code treats as no local copy. Null or empty keys are skipped, so an empty list or a list
     * of blanks yields true.
     */
    private fun checkConfigList(keyList: List<String?>): Boolean {
        for (key in keyList) {
            if (key.isNullOrEmpty() || dirConfig.configMaxVersion(key) != Int.MIN_VALUE) {
                continue
            }
            print("checkConfigList 本地没有的配置configcode : $key")
            return false
        }
        return true
    }

    /**
     * Checks that every requested code appears in the response items. At the first code that is
     * missing it reports error step -11, with both code lists and the response data in the
     * message, and returns false. A null or empty item list counts as a match and returns true.
     */
    private fun checkResponseConfigCodeV3(
        willCheckList: List<CheckUpdateConfigItem>,
        responseV3: CheckUpdateConfigResponse
    ): Boolean {
        val configCodesFromResponse = CopyOnWriteArrayList<String?>()
        if (null != responseV3.item && responseV3.item.isNotEmpty()) {
            for (updateConfigItem in responseV3.item) {
                configCodesFromResponse.add(updateConfigItem.config_code)
            }

            for (checkUpdateConfigItem in willCheckList) {
                if (!configCodesFromResponse.contains(checkUpdateConfigItem.config_code)) {
                    stateListener.onConfigLoadFailed(
                        0, checkUpdateConfigItem.config_code,
                        -11,
                        IllegalStateException(
                            "response config_code:" + configCodesFromResponse +
                                    " no match request config_code:" + checkUpdateConfigItem.config_code +
                                    ", response data:" + responseV3.item
                        )
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Reads the stored maximum version, which requestUpdateConfigs sends as the request's
     * config_version.
     */
    private fun configMaxVersion(configId: String): Int {
        return dirConfig.configMaxVersion(configId)
    }

    /**
     * Reads the stored item version, which requestUpdateConfigs sends as the request's version and
     * the load methods compare against the server's version.
     */
    private fun configVersion(configId: String): Int {
        return dirConfig.configVersion(configId)
    }

    /**
     * Copies a kit-provided file byte for byte into the temp_file path built from the config id
     * and its version, then returns that path. A null configData, id or version throws at the
     * non-null assertions; loadKitConfig calls this inside its try block. The use blocks close
     * both streams even if the copy fails.
     */
    private fun copyKitToLocal(
        filePath: String?, configData: ConfigData?
    ): String {
        val configId = configData?.configId
        val salt = configData?.configVersion
        val sDestPath = dirConfig.filePath(
            configId!!,
            salt!!,
            endfix = "temp_file"
        )
        print("copyKitToLocal " + filePath)
        val destFile = File(sDestPath)
        File(filePath).source().buffer().use { input ->
            destFile.sink().buffer().use { output ->
                output.writeAll(input)
            }
        }
        print("copyKitToLocal " + destFile.name)
        return sDestPath
    }

    /**
     * Collects the config codes of the given items in order, keeping duplicates and null codes. A
     * null or empty input gives a new empty list.
     */
    private fun cvtItemList2List(updateList: List<UpdateConfigItem>?): List<String?> {
        if (updateList.isNullOrEmpty().not()) {
            val itemList = ArrayList<String?>(updateList!!.size)
            for (updateConfigItem in updateList) {
                itemList.add(updateConfigItem.config_code)
            }
            return itemList
        }
        return ArrayList()
    }

    /**
     * Collects the codes of kit items, skipping any item without an updateConfigItem or without a
     * code. An empty input, or an exception while collecting, gives an empty list.
     */
    private fun cvtReItemList2List(updateList: List<RemoteKitItem>): List<String?> {
        if (updateList.isNotEmpty()) {
            try {
                val itemList = ArrayList<String?>()
                for (kItem in updateList) {
                    kItem.updateConfigItem?.apply {
                        this.config_code?.apply {
                            itemList.add(this)
                        }
                    }
                }
                return itemList
            } catch (t: Throwable) {
            }
            return ArrayList()
        }
        return ArrayList()
    }

    /**
     * Server path. It picks the codes not already in flight, builds the product URL and sends one
     * request. It then takes the first product of the response and branches: items to load, items
     * that cannot be used, or nothing to update. Whatever happens, the finally block sets
     * controller progress to 100 and releases keyList from configKeysMgr, even after the early
     * returns inside the try.
     */
    private fun doCheckUpdateV3(
        context: Context,
        checkUpdateList: MutableList<CheckUpdateConfigItem>,
        productId: String,
        keyList: MutableList<String>
    ) {
        try {
            print("doCheckUpdateV3 will checking $checkUpdateList")
            print("doCheckUpdateV3 will checking $keyList")
            if (controller.isNetworkAvailable()) {
                print("doCheckUpdateV3 will checking under network is OK !")
                // Only items whose codes are not being checked by another call are sent. They are
                // marked as in flight before the request, so concurrent callers skip them.
                var willCheckList = ArrayList<CheckUpdateConfigItem>()
                synchronized(isCheckingModuleList) {
                    for (checkUpdateConfigItem in checkUpdateList) {
                        if (!isCheckingModuleList.contains(checkUpdateConfigItem.config_code)) {
                            willCheckList.add(checkUpdateConfigItem)
                        }
                    }

                    // A request goes out when there is something new to check or when more than 15
                    // s have passed since the last accepted check. For example, if every code is
                    // already in flight and the last check was 10 s ago, the method returns. If
                    // the last check was 20 s ago, it continues even with an empty willCheckList.
                    val isCheckTimeout = System.currentTimeMillis() - checkModuleListTimeOut > 1000 * 15
                    if (willCheckList.isEmpty() && !isCheckTimeout) {
                        return
                    } else {
                        checkModuleListTimeOut = System.currentTimeMillis()
                    }

                    val willCheckStringList = ArrayList<String?>(willCheckList.size)
                    for (checkUpdateConfigItem in willCheckList) {
                        val checkingConfig = checkUpdateConfigItem.config_code
                        // The listener hears onConfigVersionChecking for each code while the lock
                        // is still held, before any network call.
                        stateListener.onConfigVersionChecking(checkingConfig)
                        willCheckStringList.add(checkingConfig)
                    }
                    isCheckingModuleList.addAll(willCheckStringList)
                }

                print("will checking $willCheckList", "RequestV3")
                val baseUrl = areaHost.getConfigUpdateUrl()
                print("will url $baseUrl", "RequestV3")
                // The base URL is used as the template when it already contains the check-update
                // path; otherwise the path is appended. In both cases the template is formatted by
                // InnerEnv with productId followed by a slash.
                val singleProductUrls = if (baseUrl.contains("/v5/sdk/%scheckUpdate")) {
                    InnerEnv.getSingleProductConfigUpdateUrls(baseUrl, productId + "/")
                } else {
                    val updatedUrl =
                        baseUrl + "/v5/sdk/%scheckUpdate"
                    print("will add url $updatedUrl", "RequestV3")
                    InnerEnv.getSingleProductConfigUpdateUrls(updatedUrl, productId + "/")
                }
                print("++ will url : $singleProductUrls", "RequestV3")

                // The request runs outside the synchronized block, so other callers can register
                // different codes while it is pending.
                val batchResponse = requestV3.requestUpdateConfig(
                    singleProductUrls,
                    willCheckList,
                    dirConfig.dimen()
                )

                // The codes of this request are released from the in-flight set once the request
                // returns, whatever the response is.
                synchronized(isCheckingModuleList) {
                    val willCheckStringList = ArrayList<String?>(willCheckList.size)
                    for (checkUpdateConfigItem in willCheckList) {
                        willCheckStringList.add(checkUpdateConfigItem.config_code)
                    }

                    isCheckingModuleList.removeAll(willCheckStringList)
                }
                // A null response only sets controller progress to 100; no per-item failure is
                // reported here.
                if (batchResponse == null) {
                    print(
                        "batchResponse is null , update exception : $willCheckList",
                        "Request"
                    )
                    controller.updateProgress(100)
                    return
                }
                val code = batchResponse.error_code
                var firstProconfig: CheckUpdateConfigResponse? =null
                // Only the first product entry is used, and only when the response code is 200 and
                // the product list is not empty.
                if (code == 200 && batchResponse.product != null && batchResponse.product.size>0) {
                    firstProconfig = batchResponse.product.get(0)
                }
                if (null == firstProconfig ) {
                    // Code 200 with no product means every local config is current. The update
                    // listener gets a noneedupdate record, and progress is set to 100 for keyList.
                    if (batchResponse.error_code == 200) {
                        print(
                            "batchResponse local configs is newest, nothing configs $willCheckList need to update !",
                            "Request"
                        )
                        controller.innerConfigUpdateListener.onConfigUpdateAfter(ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
                        updateProgress(CheckupdateInfo(keyList,  100), ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
                        return
                    }
                }
                // Reached only when the response code is not 200 and no product was taken. Each
                // checked item is reported as failed (step -101), and the retry policy is
                // notified.
                if (firstProconfig == null) {
                    print(
                        "responseV3 is null , can not update configs : $willCheckList",
                        "Request"
                    )
                    callOnItemLoadingFailed(willCheckList)
                    updateProgress(CheckupdateInfo(keyList,  100), ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
                    return
                }

                if (null != firstProconfig.item && firstProconfig.item.isNotEmpty()) {
                    // A positive product_version means the items can be used. Progress 4 is
                    // published first, then every item is loaded.
                    if (null != firstProconfig.product_version && firstProconfig.product_version.toInt() > 0) {
                        updateProgress(CheckupdateInfo(firstProconfig.product_version.toInt(), productId, keyList, cvtItemList2List(firstProconfig.item), 4), ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
                        // After a full success the product version is stored, the network change
                        // state is reset to -1, progress goes to 100 and the retry policy records
                        // success.
                        if (loadAllUpdateSourceV3(keyList, context, firstProconfig.item, productId, firstProconfig)) {
                            dirConfig.updateProductVersion(firstProconfig.product_version.toInt())
                            dirConfig.netWorkChangeState = -1
                            updateProgress(CheckupdateInfo(firstProconfig.product_version.toInt(), productId, keyList, cvtItemList2List(firstProconfig.item), 100), ConfigVersionInfo("updatefinish", -1, 0, 0, 0))
                            iRetryPolicy.onRetrySuccess()
                        } else {
                            // After a partial failure, state 1 means at least one download
                            // recorded code 1, meaning an item required Wi-Fi and was not
                            // downloaded over it. Otherwise the state is 0. The codes are cleared
                            // so the next check starts empty. The retry policy hears of the
                            // failure unless the state is 1 and the network change setting is on.
                            when (networkChangeCodes.contains(1)) {
                                true -> {
                                    dirConfig.netWorkChangeState = 1
                                }
                                else -> {
                                    dirConfig.netWorkChangeState = 0
                                }
                            }
                            networkChangeCodes.clear()
                            if (!(dirConfig.netWorkChangeState  == 1 && dirConfig.getNetWorkChangeSettingState())) {
                                iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                            }
                        }
                        // Runs after both the success and the failure branch.
                        dirConfig.clearOtherConditionsConfig()
                    } else { //this all configs can not be used in the condition
                        // With a missing or non-positive product_version, only items whose version
                        // is 0 or lower are reported, each as unavailable (step -2). Items with
                        // positive versions are neither loaded nor reported.
                        print("unavailable checkUpdate Request, maxVersion is 0", "Request")
                        val unavailableConfigs = arrayListOf<UpdateConfigItem?>()
                        firstProconfig.item?.forEach {
                            if (it.version <= 0) {
                                unavailableConfigs.add(it)
                            }
                        }
                        unavailableConfigs.forEach {
                            callOnItemUnavailable(it!!.config_code, it.type)
                        }
                    }
                } else {
                    // An empty item list is treated as a failed load for all checked items. A
                    // positive product version is still stored, and progress 100 is published.
                    print(
                        "config update list is empty, need not to pull new configs",
                        "Request"
                    )
                    callOnItemLoadingFailed(willCheckList)
                    if (null != firstProconfig.product_version && firstProconfig.product_version.toInt() > 0) {
                        dirConfig.updateProductVersion(firstProconfig.product_version.toInt())
                    }
                    updateProgress(CheckupdateInfo(firstProconfig.product_version.toInt(), productId, keyList, cvtItemList2List(firstProconfig.item), 100))
                }
            } else {
                // Network unavailable: no request is made and progress is simply completed.
                print("business forbid network using !")
                controller.updateProgress(100)
            }
        } catch (e: Throwable) {
            // Any exception completes progress with a noneedupdate record and is passed to iLogic.
            // The message becomes an empty string when the throwable has none.
            updateProgress(CheckupdateInfo(keyList,  100), ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
            print("checkUpdateRequest failed exist exception !", "Request")
            iLogic.onUnexpectedException(e.message ?: "", e)
        } finally {
            print("checkUpdateRequest end !")
            controller.updateProgress(100)
            configKeysMgr.clearConfigKey(keyList)
        }
    }

    /**
     * Downloads one server item and hands the verified data to the storage task for its type. It
     * records the outcome in dirConfig and notifies the listeners. Returns true only when the task
     * statistics report success without an exception escaping. Both the success and the failure
     * branch log the statistics map as a custom event.
     */
    private fun downloadConfigV3(
        context: Context,
        config: UpdateConfigItem,
        responseV3: CheckUpdateConfigResponse?
    ): Boolean {
        val type = DeviceInfo.getNetworkType(context)
        var success = true
        var downloadRet: SourceDownRet? = null
        val stat = iLogic.newStat(config)
        val tag = "Down[" + config.config_code + "]"
        print(
            "检查网络状态: 当前为「" +
                    (if (config.download_under_wifi == null || config.download_under_wifi != 1) "有网络均可下载"
                    else "仅Wifi下载") + "」",
            tag
        )
        // The condition reduces to "item requires Wi-Fi and the current network type is not WIFI".
        // For example, download_under_wifi 1 on a network of type 4G records network code 1 and
        // step -12, reports the failure and returns false without downloading.
        if (config.download_under_wifi != null && config.download_under_wifi == 1
            && (config.download_under_wifi == null || config.download_under_wifi != 1 || type != "WIFI")
        ) {
            networkChangeCodes.add(1)
            stat.taskStep = -12
            stateListener.onConfigLoadFailed(
                config.type, config.config_code, stat.taskStep,
                IllegalStateException("当前设备网络类型 [" + type + "] 与下载配置项：" + config.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络...")
            )
            // The version reported to the update listener is config_version when version is
            // positive and version itself otherwise. responseV3 must be non-null here.
            controller.innerConfigUpdateListener.onConfigUpdateFailed(ConfigVersionInfo(config.config_code, config.type.toInt(), config.version.toInt(), if (config.version.toInt() > 0) config.config_version.toInt() else config.version.toInt(), responseV3!!.product_version.toInt(), "当前设备网络类型 [" + type + "] 与下载配置项：" + config.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."))
            return false
        }
        try {
            run {
                // Items without inline content are fetched over HTTP, using the retry policy's
                // retry time. Items that carry content are processed by ContentHandleCloudTask
                // with no download.
                if (null == config.content) {
                    val task = NetSourceDownCloudTask(
                        dirConfig,
                        httpClient,
                        stat,
                        config,
                        signatureKey,
                        iRetryPolicy.getRetryTime().toInt()
                    )
                    downloadRet = task.execute()
                } else {
                    val task = ContentHandleCloudTask(
                        dirConfig,
                        stat,
                        config,
                        signatureKey)
                    downloadRet = task.execute()
                }
                if (downloadRet!!.isDataValid) {
                    print(
                        "配置项 [" + downloadRet!!.updateConfig?.configId + "]下载校验成功，文件目录为: " + downloadRet!!.tempConfigFile,
                        tag)
                    // Type 2 is stored as files, type 1 in the database and type 3 in the plugin
                    // package directory. Any other or null type is only logged, and the outcome
                    // then depends on stat alone.
                    if (config.type != null && config.type.toInt() == 2) {
                        print("解压配置项[" + downloadRet!!.updateConfig?.configId + "] 并存放至文件目录", tag)
                        FileHandleCloudTask(
                            dirConfig,
                            downloadRet!!,
                            stat
                        ).execute()
                    } else if (config.type != null && config.type.toInt() == 1) {
                        print("解压配置项[" + downloadRet!!.updateConfig?.configId + "] 并存放至 数据库", tag)
                        DatabaseHandleCloudTask(
                            dirConfig,
                            downloadRet!!,
                            stat
                        ).execute()
                    } else if (config.type != null && config.type.toInt() == 3) {
                        print("解压配置项[" + downloadRet!!.updateConfig?.configId + "] 存放至插件包目录", tag)
                        PluginFileHandlerCloudTask(
                            dirConfig,
                            downloadRet!!,
                            stat
                        ).execute()
                    } else {
                        print("未知的配置项" + downloadRet!!.updateConfig?.configId + "]，解压失败", tag)
                    }
                } else {
                    print("配置项 [" + downloadRet!!.updateConfig?.configId + "] 下载失败...", tag)
                }
            }
        } catch (t: Throwable) {
            // stat records the exception first, and the same success/failure bookkeeping as the
            // normal path then runs in the finally block. The method still returns false even when
            // stat reports success.
            try {
                stat.onException(t)
            } finally {
                if (stat.isSuccess) {
                    print(
                        "cloudConfig:[" + config.config_code + "].... 下载成功了, 更新configcode:" + config.config_code +
                                "的config_max_version:" + config.version, tag
                    )
                    // For example, version 3 with config_version 7 stores 7 as the max version,
                    // and version -1 stores -1.
                    dirConfig.updateConfigMaxVersion(config.config_code, if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()})
                    controller.innerConfigUpdateListener.onConfigUpdateAfter(ConfigVersionInfo(config.config_code, config.type.toInt(), config.version.toInt(), if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()}, responseV3!!.product_version.toInt()))
                } else {
                    stateListener.onConfigLoadFailed(
                        config.type, config.config_code, stat.taskStep,
                        IllegalStateException("下载失败异常配置项：" + config.config_code + ", 错误信息 ：message-> " + stat.errorMessage)
                    )
                    controller.innerConfigUpdateListener.onConfigUpdateFailed(ConfigVersionInfo(config.config_code, config.type.toInt(), config.version.toInt(), if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()}, responseV3!!.product_version.toInt(), "下载失败异常配置项：" + config.config_code + ", 错误信息 ：message-> " +stat.errorMessage))
                    success = false
                    val typeNew = DeviceInfo.getNetworkType(context)
                    print(
                        "cloudConfig:[" + config.config_code + "].... 下载失败了,当前网络状态：" + typeNew,
                        tag
                    )
                    // After a failed download, an UNKNOWN network type adds code 0. A WIFI network
                    // for an item that requires Wi-Fi adds code 1, which doCheckUpdateV3 later
                    // reads to choose the network change state.
                    if (typeNew == "UNKNOWN") {
                        networkChangeCodes.add(0)
                    }
                    if (typeNew == "WIFI") {
                        if (config.download_under_wifi != null &&
                            config.download_under_wifi == 1
                        ) {
                            networkChangeCodes.add(1)
                        }
                    }
                }
                val map: Map<String, String>? = stat.toMap(context)
                map?.let { iLogic.recordCustomEvent(context, "10010", "10011", it) }
            }
            return false
        }

        // Same bookkeeping as the exception path: success updates the stored max version and
        // notifies onConfigUpdateAfter, and failure reports the task step and error message and
        // records network codes.
        if (stat.isSuccess) {
            print(
                "cloudConfig:[" + config.config_code + "].... 下载成功了, 更新configcode:" + config.config_code +
                        "的config_max_version:" + config.version, tag
            )
            dirConfig.updateConfigMaxVersion(config.config_code, if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()})
            controller.innerConfigUpdateListener.onConfigUpdateAfter(ConfigVersionInfo(config.config_code, config.type.toInt(), config.version.toInt(), if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()}, responseV3!!.product_version.toInt()))
        } else {
            stateListener.onConfigLoadFailed(
                config.type, config.config_code, stat.taskStep,
                IllegalStateException("下载失败异常配置项：" + config.config_code + ", 错误信息 ：message-> " + stat.errorMessage)
            )
            controller.innerConfigUpdateListener.onConfigUpdateFailed(ConfigVersionInfo(config.config_code, config.type.toInt(), config.version.toInt(), if (config.version.toInt()>0) {config.config_version.toInt()} else {config.version.toInt()}, responseV3!!.product_version.toInt(), "下载失败异常配置项：" + config.config_code + ", 错误信息 ：message-> " +stat.errorMessage))
            success = false
            val typeNew = DeviceInfo.getNetworkType(context)
            print(
                "cloudConfig:[" + config.config_code + "].... 下载失败了,当前网络状态：" + typeNew,
                tag
            )
            if (typeNew == "UNKNOWN") {
                networkChangeCodes.add(0)
            }
            if (typeNew == "WIFI") {
                if (config.download_under_wifi != null &&
                    config.download_under_wifi == 1
                ) {
                    networkChangeCodes.add(1)
                }
            }

        }
        // The statistics map is sent as a custom event whether the item succeeded or failed,
        // unless toMap returns null.
        val map: Map<String, String>? = stat.toMap(context)
        map?.let { iLogic.recordCustomEvent(context, "10010", "10011", it) }

        return success
    }

    /**
     * Kit counterpart of loadAllUpdateSourceV3. Items come from the kit with their downloaded data
     * already attached and are stored through loadKitConfig instead of being downloaded. There is
     * no per-item try here, so an item with a null updateConfigItem or code throws out of the
     * whole loop. Returns true only when every item that needed loading succeeded.
     */
    private fun loadAllKitSource(
        keyList: MutableList<String>,
        context: Context, configList: List<RemoteKitItem>,
        productId: String, productVersion: Int
    )
            : Boolean {
        var success = true
        val totalKits = configList.size
        var kitLoadedPercent = 0
        for (configRes in configList) {
            val version = configRes.updateConfigItem?.version ?: 0
            // The cached version is read before any branch and compared against the kit's version
            // for this item.
            val configCacheVersion = configVersion(configRes.updateConfigItem?.config_code!!)
            print("loadAllKitSource config code : " + configRes.updateConfigItem?.config_code)
            print("loadAllKitSource local configCacheVersion : $configCacheVersion")
            print("loadAllKitSource kit : " + configRes.updateConfigItem?.config_version)
            // Every item counts toward progress whichever branch it takes, so the percentage
            // reaches the last item even when some are skipped.
            kitLoadedPercent++
            if (version > 0) {
                // Equal versions with no inline content mean the local copy is current. A local
                // version newer than the kit's is reported as deleted for plugins (type 3) and as
                // existing for other types.
                if (configCacheVersion == version && configRes.updateConfigItem?.content == null ) {
                    configRes.updateConfigItem?.apply {
                        callOnItemExistsV3(this)
                    }
                } else if (configCacheVersion > version) {
                    if (configRes.updateConfigItem?.type == 3) {
                        configRes.updateConfigItem?.apply {
                            callOnItemDeleteAndEmergenceV3(this, configCacheVersion)
                        }
                    } else {
                        configRes.updateConfigItem?.apply {
                            callOnItemExistsV3(this)
                        }
                    }
                } else {
                    print(
                        "start download ConfigItem: " + configRes,
                        "Down[" + configRes.updateConfigItem!!.config_code + "]"
                    )
                    stateListener.onConfigNewVersion(
                        configRes.updateConfigItem?.type!!,
                        configRes.updateConfigItem?.config_code!!,
                        version
                    )
                    // The code is put in loadingList before loading, and callConfigItemLoaded
                    // removes it later.
                    synchronized(lock) {
                        loadingList.add(configRes.updateConfigItem!!.config_code!!)
                    }
                    // The non-short-circuit and makes every remaining item load even after one
                    // fails, while success stays false once any load fails.
                    success = loadKitConfig(context, configRes, productVersion) and success
                }
            } else if (version == -1) {
                var deletePath: String? = null
                var realType: Int
                if (configRes.updateConfigItem?.type == 3) {
                    configRes.updateConfigItem?.apply {
                        callOnItemDeleteAndEmergenceV3(
                            this,
                            configCacheVersion
                        )
                    }
                } else {
                    val configCode = configRes.updateConfigItem?.config_code!!
                    if (configRes.updateConfigItem?.type == null) {
                        // 未下发类型时，依次查找本地已存在的数据库、文件类型配置
                        deletePath = dirConfig.filePath(
                            configCode,
                            configVersion(configCode),
                            1
                        )
                        realType =
                            if (File(deletePath).exists()) 1
                            else {
                                deletePath = dirConfig.filePath(
                                    configCode,
                                    configVersion(configCode),
                                    2
                                )
                                if (File(deletePath).exists())
                                    2
                                else
                                    3
                            }
                    } else
                        realType = configRes.updateConfigItem?.type!!
                    deletePath = dirConfig.filePath(
                        configCode,
                        configVersion(configCode),
                        realType
                    )
                    val deleteFile = File(deletePath!!)
                    if (deleteFile.exists()) {
                        dirConfig.clearConfig(
                            configCode,
                            realType,
                            deleteFile
                        )
                        print("start delete local ConfigItem: " + deleteFile, "Clean")

                        // sourceDownRet must be non-null here. The listener receives its
                        // updateConfig with the path of the deleted file.
                        configRes.sourceDownRet!!.updateConfig?.let {
                            stateListener.onConfigUpdated(it, deleteFile.path)
                        }

                    } else {
                        print("unavailable module was found " + configCode, "Clean")
                        configRes.updateConfigItem?.apply {
                            // The server version (-1) is passed as the cached version in the
                            // failure message when no local file exists.
                            callOnItemDeleteAndEmergenceV3(this, version)
                        }
                    }
                }
            } else if (version == -2) {
                // Version -2 marks an unusable code and is reported as type 0. Version 0 means the
                // item is disabled and is reported as step -3. Any other value of 0 or lower falls
                // through to the progress update only.
                callOnItemUnavailable(configRes.updateConfigItem!!.config_code!!, 0)
            } else if (version == 0) {
                val msg = "后台已停用配置，配置项code [" + configRes.updateConfigItem!!.config_code!! +
                        "]，请检查对应配置项是否正确！！"
                logger.w("DataSource", msg)
                stateListener.onConfigLoadFailed(
                    0, configRes.updateConfigItem?.config_code!!, -3,
                    IllegalArgumentException(msg)
                )
            }
            // Progress is the share of items processed, held between 5 and 99 so that only the
            // final report reaches 100. For example, 4 items give 25, 50, 75, then 99; with 30
            // items, the first gives 3.33, raised to 5.
            var realPercent = kitLoadedPercent.toFloat() / totalKits * 100
            if (realPercent < 5f) {
                realPercent = 5f
            }
            if (realPercent >= 100) {
                realPercent = 99.0f
            }
            // A failure while building the progress record, such as a missing field, is only
            // logged and does not stop the loop.
            try {
                print(
                    "start update progress percent : $realPercent",
                    "Down[" + configRes.updateConfigItem?.config_code + "]"
                )
                updateProgress(CheckupdateInfo(productVersion, productId, keyList, cvtReItemList2List(configList), realPercent.toInt()), ConfigVersionInfo(configRes.updateConfigItem?.config_code!!, if (configRes.updateConfigItem?.type!! == null) 0 else configRes.updateConfigItem?.type!!.toInt(), configRes.updateConfigItem?.version!!, if (configRes.updateConfigItem?.version!! > 0) { configRes.updateConfigItem?.config_version!! } else { configRes.updateConfigItem?.version!! }, productVersion))
            } catch (t: Throwable) {
                print(
                    "start update progress throwable : $t",
                    "Down[" + configRes.updateConfigItem?.config_code + "]"
                )
            }
        }
        // The last successful check time is stored only when every item succeeded, under productId
        // followed by "-lastCheckUpdateTime"; product p1, for example, uses
        // "p1-lastCheckUpdateTime".
        if (success) {
            val updateCheckSuccessTime = System.currentTimeMillis();
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP(
                productId + "-lastCheckUpdateTime",
                updateCheckSuccessTime
            )
        }
        return success
    }

    /**
     * Applies the server's item list. Depending on how the server version compares with the cached
     * one, each item is skipped, reported, downloaded through downloadConfigV3, or removed
     * locally, and progress is published per item. Returns true only when every download attempted
     * succeeded. Items with a null version are dropped up front, and an item whose fields throw
     * while read is skipped without counting toward progress.
     */
    private fun loadAllUpdateSourceV3(
        keyList: MutableList<String>,
        context: Context,
        configList: MutableList<UpdateConfigItem>,
        productId: String,
        responseV3: CheckUpdateConfigResponse
    )
            : Boolean {
        var success = true
        val totalKits = configList.size
        var kitLoadedPercent = 0

        val resultList = mutableListOf<UpdateConfigItem>()
        for (config in configList) {
            try {
                if (config.version != null) {
                    resultList.add(config)
                }
            } catch (t: Throwable) {
                continue
            }

        }
        for (config in resultList) {
            var version = 0
            var configCacheVersion = 0
            try {
                version = config.version ?: 0
                // The cached version is read before the writes below. The -1 branch therefore
                // still finds the local file under its old version.
                configCacheVersion = configVersion(config.config_code)
                // For a version of 0 or lower, the server's value is stored as both the max
                // version and the version before the branch runs. A later request then sends these
                // values.
                if(version<=0){
                    dirConfig.updateConfigMaxVersion(config.config_code, config.version)
                    dirConfig.updateConfigVersion(config.config_code, config.version)
                }
            } catch (t: Throwable) {
                continue
            }

            kitLoadedPercent++
            if (version > 0) {
                // Same comparison as the kit path: current local copies are reported as existing,
                // and an older server version is reported as deleted for plugins and as existing
                // otherwise.
                if (configCacheVersion == version && config.content == null) {
                    callOnItemExistsV3(config)
                } else if (configCacheVersion > version) {
                    if (config.type == 3) {
                        callOnItemDeleteAndEmergenceV3(config, configCacheVersion)
                    } else {
                        callOnItemExistsV3(config)
                    }
                } else {
                    print(
                        "start download ConfigItem: " + config,
                        "Down[" + config.config_code + "]"
                    )
                    stateListener.onConfigNewVersion(config.type, config.config_code, version)
                    synchronized(lock) {
                        loadingList.add(config.config_code)
                    }
                    // The non-short-circuit and downloads every remaining item even after a
                    // failure, and the first failure keeps success false.
                    success = downloadConfigV3(context, config, responseV3) and success
                }
            } else if (version == -1) {
                var deletePath: String? = null
                var realType: Int
                if (config.type == 3) {
                    callOnItemDeleteAndEmergenceV3(config, configCacheVersion)
                } else {
                    if (config.type == null) {
                        // 未下发类型时，依次查找本地已存在的数据库、文件类型配置
                        deletePath = dirConfig.filePath(
                            config.config_code,
                            configCacheVersion,
                            1
                        )
                        realType =
                            if (File(deletePath).exists()) 1
                            else {
                                deletePath = dirConfig.filePath(
                                    config.config_code,
                                    configCacheVersion,
                                    2
                                )
                                if (File(deletePath).exists())
                                    2
                                else
                                    3
                            }
                    } else realType = config.type
                    deletePath = dirConfig.filePath(
                        config.config_code,
                        configCacheVersion,
                        realType
                    )
                    val deleteFile = File(deletePath!!)
                    if (deleteFile.exists()) {
                        dirConfig.clearConfig(
                            config.config_code,
                            realType,
                            deleteFile
                        )
                        print("start delete local ConfigItem: " + deleteFile, "Clean")
                        stateListener.onConfigUpdated(
                            realType,
                            config.config_code, version, deleteFile.path
                        )
                    } else {
                        print("unavailable module was found " + config.config_code, "Clean")
                        callOnItemDeleteAndEmergenceV3(config, version)
                    }
                }
            } else if (version == -2) {
                callOnItemUnavailable(config.config_code, config.type)
            } else if (version == 0) {
                val msg = "后台已停用配置，配置项code [" + config.config_code +
                        "]，请检查对应配置项是否正确！！"
                logger.w("DataSource", msg)
                stateListener.onConfigLoadFailed(
                    config.type ?: 0,
                    config.config_code, -3, IllegalArgumentException(msg)
                )
            }
            // Same 5 to 99 clamp as the kit path, using the count of items that reached the
            // branch, not the size of the filtered list.
            var realPercent = kitLoadedPercent.toFloat() / totalKits * 100
            if (realPercent < 5f) {
                realPercent = 5f
            }
            if (realPercent >= 100) {
                realPercent = 99.0f
            }
            try {
                print(
                    "start update progress percent : $realPercent",
                    "Down[" + config.config_code + "]"
                )
                // The progress record lists every code in the response, and the per-item record
                // uses config_version only for positive versions.
                updateProgress(CheckupdateInfo(responseV3.product_version.toInt(), productId, keyList, cvtItemList2List(responseV3.item), realPercent.toInt()), ConfigVersionInfo(config.config_code, if (config.type == null) 0 else config.type.toInt(), config.version.toInt(), if (config.version.toInt() > 0) { config.config_version.toInt() } else { config.version.toInt() }, responseV3.product_version.toInt()))
            } catch (t: Throwable) {
                print(
                    "start update progress throwable : $t",
                    "Down[" + config.config_code + "]"
                )
            }
        }
        // The success timestamp is written only when all attempted downloads succeeded, under the
        // same per-product key as the kit path.
        if (success) {
            val updateCheckSuccessTime = System.currentTimeMillis();
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP(
                productId + "-lastCheckUpdateTime",
                updateCheckSuccessTime
            )
        }
        return success
    }

    /**
     * Stores one kit item. Its file is first made local: a signed file is verified and extracted
     * by checkAndCopyFile when the item has no inline content, and otherwise copied by
     * copyKitToLocal. The file then goes to the storage task for its type. With no
     * updateConfigItem there is no stat, so nothing is recorded and true is returned unless an
     * exception occurs. Any exception returns false after the stat bookkeeping.
     */
    private fun loadKitConfig(
        context: Context, config: RemoteKitItem,
        productVersion: Int
    ): Boolean {
        var success = true

        val stat: TaskStat? = config.updateConfigItem?.let {
            iLogic.newStat(it)
        }
        val tag = "KitLoad[" + config.updateConfigItem?.config_code + "]"
        try {
            config.sourceDownRet?.apply {
                print(
                    "解压配置项00[" + this.updateConfig?.configId
                            + "] "
                            + "并存放至 数据库", tag
                )
            }
            print(
                "解压配置项tempConfigFile : [" + config.sourceDownRet?.tempConfigFile
                        + "] "
                        + "并存放至 数据库", tag
            )
            print("配置项downloadRet :  [" + config.sourceDownRet + "]", tag)
            print("配置项downloadRet kit文件路径:  [" + config.sourceDownRet?.tempConfigFile + "]", tag)
            // An empty content string selects the signed-file route, and any other content selects
            // a plain copy. Either way tempConfigFile is replaced by the new path, or by an empty
            // string when verification fails.
            if (TextUtils.isEmpty(config.sourceDownRet?.updateConfig?.content)) {
                config.sourceDownRet?.apply {
                    this.tempConfigFile = checkAndCopyFile(
                        this.tempConfigFile,
                        this.updateConfig?.configId
                    )
                }
            } else {
                config.sourceDownRet?.apply {
                    this.tempConfigFile = copyKitToLocal(
                        this.tempConfigFile,
                        this.updateConfig
                    )
                }
            }
            // An empty path is only logged. Whether the item is stored still depends on
            // isDataValid of the download result.
            if (config.sourceDownRet?.tempConfigFile.isNullOrEmpty()) {
                print("校验配置文件结果 :  [" + config.sourceDownRet?.tempConfigFile + "] 失败", tag)
            }
            config.sourceDownRet?.apply {
                if (this.isDataValid) {
                    print("配置项 [" + this.updateConfig?.configId + "]下载校验成功，文件目录为: " + this.tempConfigFile, tag)
                    print("配置项downloadRet :  [$this]", tag)
                    // Type 2 goes to files, type 1 to the database and type 3 to the plugin
                    // directory. Other types are only logged.
                    if (config.updateConfigItem?.type != null && config.updateConfigItem?.type!!.toInt() == 2) {
                        print("开始解压配置项[" + this.updateConfig?.configId + "] 并存放至文件目录", tag)
                        FileHandleCloudTask(dirConfig, this, stat).execute()
                    } else if (config.updateConfigItem?.type != null && config.updateConfigItem?.type!!.toInt() == 1) {
                        print("开始解压配置项[" + this.updateConfig?.configId + "] 并存放至 数据库", tag)
                        print(
                            "开始解压配置项tempConfigFile+[" + this.tempConfigFile
                                    + "] "
                                    + "并存放至 数据库", tag
                        )
                        DatabaseHandleCloudTask(dirConfig, this, stat).execute()
                    } else if (config.updateConfigItem?.type != null && config.updateConfigItem?.type!!.toInt() == 3) {
                        print("开始解压配置项[" + this.updateConfig?.configId + "] 存放至插件包目录", tag)
                        PluginFileHandlerCloudTask(dirConfig, this, stat).execute()
                    } else {
                        print("未知的配置项" + this.updateConfig?.configId + "]，解压失败", tag)
                    }
                } else {
                    print("配置项 [" + this.updateConfig?.configId + "] 下载失败...", tag)
                }
            }
        } catch (t: Throwable) {
            // With a stat present, the exception is recorded and the normal success/failure
            // bookkeeping runs in the finally block. The method returns false even if stat still
            // reports success.
            if (stat != null) {
                try {
                    stat.onException(t)
                } finally {
                    if (stat.isSuccess) {
                        dirConfig.updateConfigMaxVersion(
                            config.updateConfigItem!!.config_code,
                            if (config.updateConfigItem!!.version > 0) { config.updateConfigItem!!.config_version } else { config.updateConfigItem!!.version }
                        )
                        controller.innerConfigUpdateListener.onConfigUpdateAfter(ConfigVersionInfo(config.updateConfigItem!!.config_code, config.updateConfigItem!!.type.toInt(), config.updateConfigItem!!.version.toInt(), if (config.updateConfigItem!!.version > 0) { config.updateConfigItem!!.config_version.toInt() } else { config.updateConfigItem!!.version.toInt() }, productVersion))
                    } else {
                        stateListener.onConfigLoadFailed(
                            config.updateConfigItem?.type!!.toInt(),
                            config.updateConfigItem?.config_code!!, stat.taskStep,
                            IllegalStateException(
                                "下载失败异常配置项：" + config.updateConfigItem?.config_code + ", " +
                                        "错误信息 ：message-> " + stat.errorMessage
                            )
                        )
                        success = false
                    }
                    val map:Map<String, String>? = stat.toMap(context)
                    map?.let { iLogic.recordCustomEvent(context, "10010", "10011", it) }
                }
            }
            return false
        }
        // Success stores config_version as the max version for positive versions, or the version
        // itself otherwise, and notifies onConfigUpdateAfter. Failure reports the task step and
        // error message. Both log the statistics event.
        if (stat != null) {
            if (stat.isSuccess) {
                dirConfig.updateConfigMaxVersion(
                    config.updateConfigItem!!.config_code,
                    if (config.updateConfigItem!!.version > 0) { config.updateConfigItem!!.config_version } else { config.updateConfigItem!!.version }
                )
                controller.innerConfigUpdateListener.onConfigUpdateAfter(ConfigVersionInfo(config.updateConfigItem!!.config_code, config.updateConfigItem!!.type.toInt(), config.updateConfigItem!!.version.toInt(), if (config.updateConfigItem!!.version > 0) { config.updateConfigItem!!.config_version.toInt() } else { config.updateConfigItem!!.version.toInt() }, productVersion))
            } else {
                stateListener.onConfigLoadFailed(
                    config.updateConfigItem?.type!!.toInt(),
                    config.updateConfigItem?.config_code!!, stat.taskStep,
                    IllegalStateException(
                        "下载失败异常配置项：" + config.updateConfigItem?.config_code + ", " +
                                "错误信息 ：message-> " + stat.errorMessage
                    )
                )
                success = false
            }
            val map:Map<String, String>? = stat.toMap(context)
            map?.let { iLogic.recordCustomEvent(context, "10010", "10011", it) }
        }

        return success
    }

    /**
     * Writes a debug log line, using the tag DataSource when no tag is given.
     */
    private fun print(message: Any?, tag: String = "DataSource") {
        logger.d(tag, message.toString())
    }

    /**
     * Sends progress to the controller's inner update listener. When no per-item record is passed,
     * the default ConfigVersionInfo(false, "") is sent.
     */
    private fun updateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo = ConfigVersionInfo(false, "")) {
        controller.innerConfigUpdateListener?.onConfigUpdateProgress(
            checkupdateInfo,
            configVersionInfo
        )
    }

    /**
     * Removes the code from loadingList under the shared lock. configType and version are accepted
     * but not used.
     */
    fun callConfigItemLoaded(configId: String, configType: Int, version: Int) {
        synchronized(lock, {
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
        })
    }

    /**
     * Empties both tracking collections without taking either lock.
     */
    fun clear() {
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * Filters the keys to check in requestUpdateConfigs and releases them when a check ends, both
     * in doCheckUpdateV3's finally block and at the end of the kit callback.
     */
    private val configKeysMgr: ConfigKeysList = ConfigKeysList(controller)

    /**
     * Network outcome codes from failed or blocked downloads: 1 for Wi-Fi related cases, 0 for an
     * unknown network. doCheckUpdateV3 reads them after a failed load and then clears them.
     */
    private val networkChangeCodes = CopyOnWriteArrayList<Int>()

    /**
     * Returns true at once and does the work on the IO scheduler. The key list is extended with
     * the controller's extra configs, and a request item carrying the stored max version and
     * version is built for every non-empty key. The work then goes to the kit path or the server
     * path. An empty update URL reports all items as failed and completes progress.
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyOrigList: List<String>,
        sync: Boolean = true,
        syncConfig: Boolean = true
    ): Boolean {
        Scheduler.executeIO {
            var keyOrigs = keyOrigList
            try {
                val extConfigs = controller.getExtConfigs()
                if (null != extConfigs && extConfigs.isNotEmpty()) {
                    // The extra configs are appended only when the keys do not already contain all
                    // of them. Appending uses list plus, so overlaps repeat: keys [a] with extras
                    // [a, b] give [a, a, b]. An exception while reading the extras leaves the keys
                    // unchanged.
                    if (!keyOrigs.containsAll(controller.getExtConfigs())) {
                        print("requestUpdateConfigs will checking keyList  $keyOrigs")
                        keyOrigs = (keyOrigs + controller.getExtConfigs())
                        print("requestUpdateConfigs will checking keyList  $keyOrigs")
                    }
                }
            } catch (t: Throwable) {
            }

            val configKeys = mutableListOf<String>()
            keyOrigs.forEach {
                if (it.isNotEmpty()) {
                    configKeys.add(it)
                }
            }
            var configs = mutableListOf<CheckUpdateConfigItem>()
            for (configKey in configKeys) {
                val builder = CheckUpdateConfigItem.Builder()
                builder.config_code = configKey
                builder.config_version = configMaxVersion(configKey)
                builder.version = configVersion(configKey)
                configs.add(builder.build())
            }

            val url = areaHost.getConfigUpdateUrl()
            if (url.isNullOrEmpty()) {
                stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context))
                callOnItemLoadingFailed(configs)
                controller.updateProgress(100)
            } else {
                // Only the filtered keys are passed on as keyList. The request items in configs
                // are still built from every non-empty key. An empty filter result completes
                // progress and leaves the task.
                val willCheckKeyList = configKeysMgr.filterConfigKey(keyOrigs)
                if (willCheckKeyList.isNullOrEmpty()) {
                    controller.updateProgress(100)
                    return@executeIO
                }

                if (controller.kitHelper.canUseKitMode()) {
                    print("requestUpdateConfigs 优先kit模式获取配置 ... ...")

                    print("requestUpdateConfigs will checking configList  $configs")
                    print("requestUpdateConfigs will checking productId  $productId")
                    print("requestUpdateConfigs will checking keyList  $willCheckKeyList")

                    // In kit mode the kit is asked to check for updates only when syncConfig is
                    // true. Progress 2 is published before syncing.
                    if (syncConfig)
                        controller.kitHelper.checkUpdate()
                    updateProgress(CheckupdateInfo(willCheckKeyList, 2))
                    syncRemoteKitConfigs(context, productId, willCheckKeyList, configs)
                } else {
                    print("requestUpdateConfigs 优先SDK模式获取配置 $sync... ...")
                    // In SDK mode nothing is checked unless sync is true.
                    if (sync) {
                        // 从服务器升级配置列表
                        doCheckUpdateV3(context, configs, productId, willCheckKeyList)
                    }
                }
            }
            // The controller's running flag is replaced with a new false flag after either path
            // returns.
            controller.isTaskRunning = AtomicBoolean(false)
        }
        return true
    }

    /**
     * Asks the kit over IPC for the configs in keyList and handles the answer in a callback. Items
     * the kit returns are loaded. If any key the kit did not return has no local copy and kit mode
     * is not forced, the method falls back to a full server check. A null JSON condition skips the
     * kit request, but syncStrategyConfig still runs. An exception while starting the request is
     * only logged.
     */
    fun syncRemoteKitConfigs(
        context: Context, productId: String,
        keyList: MutableList<String>,
        checkUpdateList: MutableList<CheckUpdateConfigItem>
    ) {
        try {
            var jsonString = controller.kitHelper.convConditionToJson(keyList, productId)
            jsonString?.apply {
                KitSdk.getConfigData(context, this@apply, object : DataCallback<ConfigIpcResponse> {
                    override fun callback(result: ConfigIpcResponse?) {
                        print("syncRemoteKitConfigs will checking keyList : $keyList")
                        print("syncRemoteKitConfigs will checking result : $result")
                        val itemList: List<RemoteKitItem>? = result?.let {
                            controller.kitHelper.convKitItems(it, keyList)
                        }
                        print("syncRemoteKitConfigs will checking itemList : $itemList")
                        // A non-null item list means the kit answered. keyList is a non-null
                        // parameter, so only the item list decides this branch.
                        if (itemList != null && keyList != null) {
                            if (itemList.isNotEmpty()) {
                                print("syncRemoteKitConfigs 开始加载kit模式下的配置 : $itemList")
                                // On a full load, the kit's product max version is stored and
                                // final progress is published. A null productMaxVersion throws at
                                // the non-null assertion.
                                if (loadAllKitSource(
                                        keyList,
                                        context,
                                        itemList,
                                        productId,
                                        result?.productMaxVersion!!.toInt()
                                    )
                                ) {
                                    result?.productMaxVersion?.apply {
                                        dirConfig.updateProductVersion(this.toInt())
                                    }
                                    try {
                                        updateProgress(CheckupdateInfo(result?.productMaxVersion!!.toInt(), productId, keyList, cvtReItemList2List(itemList), 100), ConfigVersionInfo("updatefinish", -1, 0, 0, 0))
                                    } catch (t: Throwable) {
                                    }
                                }
                            }
                            try {
                                val feedBackList = CopyOnWriteArrayList<String?>()
                                print("syncRemoteKitConfigs kit反馈的配置列表 : $feedBackList ")
                                val feedBackDownList = ArrayList<RemoteKitItem>()
                                for (kItem in itemList) {
                                    if (kItem.updateConfigItem?.config_code.isNullOrEmpty().not()) {
                                        feedBackDownList.add(kItem)
                                    }
                                }
                                for (kItem in feedBackDownList) {
                                    feedBackList.add(kItem.updateConfigItem?.config_code!!)
                                }
                                // Kotlin list minus removes every occurrence of each returned
                                // code. For example, keys [a, b, c] with kit items for [a] leave
                                // [b, c]. If b has no local max version and kit mode is not
                                // forced, the server is asked about all of checkUpdateList.
                                val leftKeyList = (keyList - feedBackList).toMutableList()
                                if (leftKeyList.isNotEmpty() && !checkConfigList(leftKeyList) && sdkCheckUpdate()) {
                                    doCheckUpdateV3(
                                        context,
                                        checkUpdateList,
                                        productId,
                                        keyList
                                    )
                                } else {
                                    print("syncRemoteKitConfigs keyList : $leftKeyList 剩余的配置都存在或者更新过")
                                }
                            } catch (t: Throwable) {
                            }
                        } else {
                            // kit 未返回可用配置
                            if (sdkCheckUpdate() && !checkConfigList(keyList)) {
                                doCheckUpdateV3(context, checkUpdateList, productId, keyList)
                            }
                        }
                        // The keys are released at the end of every callback, whether or not a
                        // server check ran.
                        configKeysMgr.clearConfigKey(keyList)
                    }
                })
            }
            controller.kitHelper.syncStrategyConfig()
        } catch (t: Throwable) {
            print("syncRemoteKitConfigs 发起同步失败")
        }
    }

    /**
     * The server fallback is allowed only when the kit helper does not force kit mode.
     */
    private fun sdkCheckUpdate(): Boolean {
        val forceKitMode = controller.kitHelper.isForceKitMode()
        print("isForceKitMode $forceKitMode")
        return !forceKitMode
    }
}
