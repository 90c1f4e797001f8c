/*
 * Checks the server for newer versions of a product's configuration items, then downloads, stores
 * or deletes them and reports each outcome through the state listener. requestUpdateConfigs queues
 * work on an IO thread that builds one request item per non-empty key with its local version;
 * doCheckUpdate sends those items to the check-update URL, validates the response and passes its
 * item list to loadAllUpdateSource. loadAllUpdateSource decides for each item whether to download
 * it, skip it, delete it or reject it, and calls downloadConfig to run the network task and then a
 * file, database or plugin task chosen by item type. After the pass, doCheckUpdate updates the
 * product version, the network-change state and the retry policy according to whether every
 * download succeeded. isCheckingModuleList stops concurrent checks from requesting the same code
 * twice, and networkChangeCodes carries the network conditions seen during downloads back to
 * doCheckUpdate.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.net.ICloudHttpClient
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 管理拉取更新逻辑，统一与服务端交互
 *
 */
class ConfigsUpdateLogic(
    private val dirConfig: DirConfig,
    private val controller: CloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: IRetryPolicy,
    private val checkUpdateRequest: CheckUpdateRequest,
    private val signatureKey: String,
    private val iLogic: ILogic
) {

    /**
     * 维护本次 执行下载的任务列表cfgItem
     */
    private val loadingList = CopyOnWriteArrayList<String>()
    /**
     * 控制多线程同步
     */
    private val lock = ByteArray(0)
    /**
     * 正在检查版本列表 @see [doCheckUpdate]
     */
    private val isCheckingModuleList = CopyOnWriteArraySet<String?>()
    /**
     * 保存网络抖动的节点
     */
    private val networkChangeCodes = CopyOnWriteArrayList<Int>()

    /**
     * All print output and warnings in this class go through the controller's logger.
     */
    private val logger = controller.logger

    /**
     * 通知回调处理逻辑控制类：
     */
    /**
     * 后台删除或者发生向前兼容逻辑，对于此类配置型
     *
     * @param configVersion 本地对应配置项version，如果没有则为 -1
     */
    private fun callOnItemDeleteAndEmergence(
        configItem: UpdateConfigItem,
        configVersion: Int
    ) {
        // The version in the message is whatever the caller passes: loadAllUpdateSource passes the
        // local version in some branches, but -1 (the server value) when no local file exists; the
        // listener gets error code -8.
        val errMessage =
            "后台已删除停用配置或者下发条件发生变更" + "，配置项code [" + configItem.config_code!! + "]，" +
                    "配置项Version [" + configVersion + "]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(
            configItem.type!!,
            configItem.config_code!!, -8,
            IllegalArgumentException(errMessage)
        )
    }

    /**
     * 触发条件：当前配置项已存在, 即本地配置版本 >= 当前版本
     */
    private fun callOnItemExists(configItem: UpdateConfigItem) {
        // Reports code -5. loadAllUpdateSource calls it when the local version equals the server
        // version, and also when the local version is newer for any type other than 3.
        stateListener.onConfigLoadFailed(
            configItem.type!!, configItem.config_code!!,
            -5,
            IllegalArgumentException("配置项已存在。")
        )
    }

    /**
     * 触发条件：假设需要更新的配置项不存在或者更新失败或者发生exception，不在 update_list 中展示
     */
    private fun callOnItemLoadingFailed(configItemRequestList: List<CheckUpdateConfigItem>) {
        // The retry policy is notified once per call, with the current time as a string, before
        // any per-item failures are reported.
        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        for (cfgItem in configItemRequestList) {
            // Request items carry no type, so every requested code is reported with type 0 and
            // code -101.
            stateListener.onConfigLoadFailed(
                0, cfgItem.config_code!!,
                -101,
                IllegalStateException("配置项 ：" + cfgItem.config_code + " 请求检查更新出错.....")
            )
        }
    }

    /**
     * 触发条件：产品id非法/配置项停用
     */
    private fun callOnItemUnavailable(configCode: String, configType: Int?) {
        // Type falls back to 0 when the server item has none; the listener gets code -2.
        val errMessage = "非法的产品id 或 配置项code [$configCode]，请检查配置后台对应配置项是否正确！！"
        logger.w("DataSource", errMessage)
        stateListener.onConfigLoadFailed(
            configType ?: 0, configCode,
            -2,
            IllegalArgumentException(errMessage)
        )
    }

    /**
     * Returns false at the first requested code that is missing from the response, after reporting
     * only that code with -11. A null or empty item_list passes and returns true, and the caller
     * then handles it as the empty case. Example: request [a, b], response [a] gives a report for
     * b and false.
     */
    private fun checkResponseConfigCode(
        willCheckUpdateList: List<CheckUpdateConfigItem>,
        checkUpdateConfigResponse: CheckUpdateConfigResponse
    ): Boolean {
        val configCodeRespList = CopyOnWriteArrayList<String>()
        val configUpdateList = checkUpdateConfigResponse.item_list
        if (configUpdateList != null && configUpdateList.isNotEmpty()) {
            for (updateConfig in checkUpdateConfigResponse.item_list!!) {
                // A response item with a null config_code throws here; the exception is caught by
                // doCheckUpdate's catch block.
                configCodeRespList.add(updateConfig.config_code!!)
            }
            for (checkConfigItem in willCheckUpdateList) {
                if (configCodeRespList.contains(checkConfigItem.config_code)) {
                    continue
                }
                // 如果这个config_code的请求，在响应的结果中不存在，我们认为是 err
                stateListener.onConfigLoadFailed(
                    0, checkConfigItem.config_code!!,
                    -11,
                    IllegalStateException(
                        "response config_code:" + configCodeRespList +
                                " no match request config_code:" + checkConfigItem.config_code +
                                ", response data:" + checkUpdateConfigResponse.item_list
                    )
                )
                return false
            }
        }
        return true
    }

    private fun configVersion(configCode: String): Int {
        return dirConfig.configVersion(configCode)
    }

    /**
     * Runs one check-update round for the given items. Any Exception thrown inside is logged and
     * passed to iLogic.onUnexpectedException, so it never reaches the IO scheduler.
     */
    private fun doCheckUpdate(
        context: Context,
        configUpdateList: List<CheckUpdateConfigItem>,
        productId: String
    ) {
        try {
            //更新配置项
            val willUpdateList = mutableListOf<CheckUpdateConfigItem>()
            // Filtering and marking happen under one lock so two concurrent calls cannot both
            // claim a code. Example: while thread A checks [a, b], a call for [b, c] requests only
            // [c], and a call for [a] returns without requesting.
            synchronized(isCheckingModuleList) {
                //需要更新的列表
                for (waitUpdateBean in configUpdateList) {
                    if (!isCheckingModuleList.contains(waitUpdateBean.config_code)) {
                        willUpdateList.add(waitUpdateBean)
                    }
                }
                //如何不存在，则直接退出
                if (willUpdateList.isEmpty()) return

                //存在则将更新的模块放入到要请求更新列表中
                isCheckingModuleList.addAll(willUpdateList.map {
                    //通知正在检查更新
                    stateListener.onConfigVersionChecking(it.config_code.toString())
                    // The code itself is what goes into the set; the listener receives
                    // config_code.toString(), which is "null" for a null code.
                    it.config_code
                })
            }

            print("will checking $willUpdateList", TAG_REQUEST)
            // If the configured URL lacks "/v2/checkUpdate", "/v2/<productId>/checkUpdate" is
            // appended. For example, host + "" with product p1 becomes host +
            // "/v2/p1/checkUpdate".
            var requestCheckUpdateUrl = areaHost.getConfigUpdateUrl()
            if (!requestCheckUpdateUrl.contains("/v2/checkUpdate")) {
                //默认使用 v2 接口
                requestCheckUpdateUrl += "/v2/$productId/checkUpdate"
            }
            //发送请求
            val checkUpdateResponse = try {
                // The finally block unmarks the codes even when the request throws. Without it
                // those codes would stay in isCheckingModuleList, and every later check would skip
                // them.
                checkUpdateRequest.requestUpdateConfig(
                    requestCheckUpdateUrl, willUpdateList, dirConfig.dimen()
                )
            } finally {
                //请求完成，从列表中移除
                synchronized(isCheckingModuleList) {
                    isCheckingModuleList.removeAll(willUpdateList.map {
                        it.config_code
                    })
                }
            }

            //检测防止服务端返回的数据丢失
            if (!checkResponseConfigCode(willUpdateList, checkUpdateResponse)) {
                return
            }

            //检测错误码
            val errorCode = checkUpdateResponse.error_code
            // A missing or non-200 error code marks every requested item as failed and notifies
            // the retry policy.
            if (errorCode == null || errorCode != 200) {
                print(
                    "request failed, errorCode is " + checkUpdateResponse.error_code +
                            ". please check network , request params or server response",
                    TAG_REQUEST
                )
                callOnItemLoadingFailed(willUpdateList)
                return
            }

            //检查配置项不可用
            val configUpdateList = checkUpdateResponse.item_list
            // 这里的 等同于配置项已存在
            if (configUpdateList == null || configUpdateList.isEmpty()) {
                // can't remove
                print("config update list is empty, need not to pull new configs", TAG_REQUEST)
                // An empty list is still reported as a failure. The product version is advanced
                // anyway when product_max_version is positive, so the next request starts from
                // that version.
                callOnItemLoadingFailed(willUpdateList)
                // 即使 config_update_list 为空，也要重置更新状态和教本地产品版本更新到 max_version
                // 后台有配置项信息，发生更新操作时，无论判断发生异常或者其他。这里均破除阻碍，重新更新产品版本号
                if (checkUpdateResponse.product_max_version != null) {
                    val maxVersion = checkUpdateResponse.product_max_version!!
                    if (maxVersion > 0) {
                        dirConfig.updateProductVersion(maxVersion)
                    }
                }
                return
            }

            val maxVersion = checkUpdateResponse.product_max_version
            // With no usable product version, only items whose version is 0 or less are reported
            // unavailable (code -2). Items with a positive version are neither downloaded nor
            // reported. A null item version throws and is caught below.
            if (maxVersion == null || maxVersion <= 0) {
                print("unavailable checkUpdate Request, maxVersion is 0", TAG_REQUEST)
                //版本号不可用, 检查配置项不可用
                val ls = arrayListOf<UpdateConfigItem>()
                for (updateConfig in configUpdateList) {
                    if (updateConfig.version!! <= 0) {
                        //当前 item 不可用
                        ls.add(updateConfig)
                    }
                }
                for (updateConfig in ls) {
                    callOnItemUnavailable(updateConfig.config_code!!, updateConfig.type)
                }
                return
            }

            //请求配置 更新
            networkChangeCodes.clear()
            // On full success the product version is stored, the network-change state is reset to
            // -1 and the retry policy is told of success. Otherwise the state becomes 1 if any
            // download recorded the WIFI code, else 0.
            if (loadAllUpdateSource(context, configUpdateList, productId)) {
                val maxVersion = checkUpdateResponse.product_max_version
                dirConfig.updateProductVersion(maxVersion!!)
                dirConfig.netWorkChangeState = -1
                iRetryPolicy.onRetrySuccess()
            } else  { //设置网络状态变化状态值
                if (networkChangeCodes.contains(NETWORK_CODE_WIFI)) {//设置网络抖动状态为发生抖动
                    dirConfig.netWorkChangeState = 1
                }
                else {
                    dirConfig.netWorkChangeState = 0
                }

                //网络抖动不走重试
                val netWorkChangeState = dirConfig.netWorkChangeState
                val netWorkChangeSettingState =
                    dirConfig.netWorkChangeSettingState
                // Retry is skipped only when the state is 1 and netWorkChangeSettingState is true;
                // every other combination calls onCheckUpdateFailed.
                if (netWorkChangeState != 1
                    || !netWorkChangeSettingState
                ) {
                    // 重试
                    iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                }
            }
            // 无论如何都不照应前置等级
            dirConfig.clearOtherConditionsConfig()
        } catch (e: Exception) {
            // Reached for request failures as well as any runtime error during validation,
            // download or storage.
            print("checkUpdateRequest failed, reason is $e", TAG_REQUEST)
            iLogic.onUnexpectedException(e.message ?: "", e)
            return
        }
    }

    /**
     * 处理单个配置的下载
     */
    private fun downloadConfig(
        context: Context,
        config: UpdateConfigItem
    ): Boolean {
        var isSuccess = false

        // Read once, before downloading, to apply the item's wifi-only rule.
        val networkType = DeviceInfo.getNetworkType(context)
        // 产品侧需要进行各种统计操作，统计下载中的时长等云端配置化耗时
        val stat = iLogic.newStat(config)
        val simpleTag = "Down[${config.config_code}]"
        print(
            "检查网络状态: 当前为「${if (config.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载"}」",
            simpleTag
        )

        //检测配置项下载模式是否发生变化
        if (config.download_under_wifi == 1 && (networkType != "WIFI")){
            // A wifi-only item on a non-wifi network records the WIFI code, which makes
            // doCheckUpdate set state 1. It is reported with -12 and skipped without downloading;
            // this early return bypasses the finally block, so no stat event is recorded.
            networkChangeCodes.add(NETWORK_CODE_WIFI)
            val errorMessage = "当前设备网络类型 [" + networkType + "] " +
                    "与下载配置项：" + config.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."
            stat.taskStep = -12
            stateListener.onConfigLoadFailed(
                config.type!!,
                config.config_code!!, stat.taskStep,
                IllegalStateException(errorMessage)
            )
            return false
        }

        // The download task receives the policy's retry time converted to Int.
        try {
            //下载更新配置
            val updateConfigModel = NetSourceDownCloudTask(
                dirConfig, httpClient, stat, config, signatureKey,
                iRetryPolicy.getRetryTime().toInt()
            ).execute()

            // When the data is invalid, this branch only logs. Success is decided later from stat,
            // so the failure report depends on the task having updated stat.
            if (updateConfigModel.isDataValid) {
                print(
                    "配置项 ["
                            + updateConfigModel.updateConfig?.configId + "]下载校验成功，文件目录为: "
                            + updateConfigModel.tempConfigFile,
                    simpleTag
                )
                // Type 2 goes to the file directory, 1 to the database and 3 to the plugin
                // directory. Other types are only logged, and their result again rests on stat.
                when (config.type) {
                    2 -> {
                        print("解压配置项[${updateConfigModel.updateConfig?.configId}] 并存放至文件目录", simpleTag)
                        FileHandleCloudTask(dirConfig, updateConfigModel, stat).execute()
                    }
                    1 -> {
                        print("解压配置项[${updateConfigModel.updateConfig?.configId}] 并存放至 数据库", simpleTag)
                        DatabaseHandleCloudTask(dirConfig, updateConfigModel, stat).execute()
                    }
                    3 -> {
                        print("解压配置项[${updateConfigModel.updateConfig?.configId}] 存放至插件包目录", simpleTag)
                        PluginFileHandlerCloudTask(dirConfig,updateConfigModel, stat).execute()
                    }
                    else -> {
                        print("未知的配置项${updateConfigModel.updateConfig?.configId}]，解压失败", simpleTag)
                    }
                }

            } else {
                print(
                    "配置项 ["
                            + updateConfigModel.updateConfig?.configId + "] 下载失败...",
                    simpleTag
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable lets Errors from the tasks also be recorded on stat and handled
            // by the finally block instead of escaping.
            stat.onException(e)
        } finally {
            // The result comes solely from stat.isSuccess, whichever path led here.
            if (stat.isSuccess) {
                isSuccess = true
            } else {
                // 记录异常信息，下载失败
                val errorMessage = "下载失败异常配置项：" + config.config_code +
                        ", 错误信息 ：message-> " + stat.errorMessage
                stateListener.onConfigLoadFailed(
                    config.type!!, config.config_code!!,
                    stat.taskStep, IllegalStateException(errorMessage)
                )
                //设置网络状态
                val nowNetState = DeviceInfo.getNetworkType(context)
                print("cloudConfig:[${config.config_code!!}].... 下载失败了,当前网络状态：$nowNetState", simpleTag)
                if (nowNetState == "UNKNOWN") {
                    networkChangeCodes.add(NETWORK_CODE_UNKNOWN)
                }

                if (nowNetState == "WIFI" && (config.download_under_wifi == 1)){
                    networkChangeCodes.add(NETWORK_CODE_WIFI)
                }
            }
            //品恩统计
            val unexpectedResult = stat.toMap(context)
            if (unexpectedResult != null) {
                iLogic.recordCustomEvent(
                    context,
                    "10010", "10011",
                    unexpectedResult
                )
            }
        }
        return isSuccess
    }

    /**
     * 拉取产品下所有配置项更新。控制是否需要回调 Managerr 类的下载相关监听事件。
     * 分四种场景。
     * 1、 正常更新配置项，需要请求下载服务；
     * 2、正常更新配置项，但是本地已存在当前配置，不需要请求网络；
     * 3、 后台可能已删除或者有前向兼容，需要回调 DELETE 事件
     * 4、 配置项不可用（无效/名字为空等）
     */
    private fun loadAllUpdateSource(
        context: Context,
        updateConfigList: List<UpdateConfigItem>,
        productId: String
    ): Boolean {
        // Starts true and is ANDed with each download result, so one failed download makes it
        // false. Items that are not downloaded leave it unchanged. Example: downloads returning
        // true, false, true end as false.
        var isNeedRetry = true
        for (configItem in updateConfigList) {
            //配置项最大版本号
            val netMaxVersion = configItem.version ?: 0
            //配置项配置code
            val code = configItem.config_code!!
            //本地配置项版本号 -1 为无
            val localVersion = configVersion(code)

            //>0 ----> 存在更新配置项
            if (netMaxVersion > 0) {
                //相同版本值处理
                if (localVersion == netMaxVersion) {
                    callOnItemExists(configItem)
                } else if (localVersion > netMaxVersion) {
                    //这种情况  认为云端配置数据异常
                    if (configItem.type != 3) {
                        //本地版本高于网络版本
                        //构造器中在这种前置条件下，本地本地版本不发生变化(向后兼容策略)
                        //这里直接返回即可，维持兼容
                        //符合下发条件，但是本地版本更高
                        callOnItemExists(configItem)
                    } else {
                        callOnItemDeleteAndEmergence(configItem, localVersion)
                    }
                } else {//本地版本小于网络版本
                    print("start download ConfigItem: $configItem", "Down[${configItem.config_code}]")
                    //正在请求下载
                    stateListener.onConfigNewVersion(
                        configItem.type!!,
                        configItem.config_code!!, netMaxVersion
                    )
                    //添加到下载队列
                    synchronized(lock) {
                        // The lock pairs this add with the contains/remove check in
                        // callConfigItemLoaded.
                        loadingList.add(configItem.config_code!!)
                    }
                    // The non-short-circuit "and" still calls downloadConfig after an earlier
                    // failure, so every pending item is attempted.
                    isNeedRetry = isNeedRetry and downloadConfig(context, configItem)
                }
            }
            // == -1 ---需要删除
            else if (netMaxVersion == -1) {
                // 兼容目标为删除的类别
                if (configItem.type == 3) {//符合删除条件,但是修改为 删除/停用
                    // For type 3, a -1 version is reported through the delete/emergence callback
                    // instead of deleting local data.
                    callOnItemDeleteAndEmergence(configItem, localVersion)
                } else {
                    // The path is built from the current local version. Data is cleared only when
                    // that path exists on disk.
                    val configDir =
                        dirConfig.filePath(
                            code, configVersion(code),
                            configItem.type!!
                        )

                    val configFile = File(configDir)
                    if (configFile.exists()) {
                        //本地存在配置
                        dirConfig.clearConfig(code, configItem.type!!, configFile)
                        print("start delete local ConfigItem: $configFile","Clean")
                        // The listener receives version -1 and the removed path, which signals a
                        // deletion rather than a new version.
                        stateListener.onConfigUpdated(
                            configItem.type!!,
                            configItem.config_code!!, netMaxVersion,
                            configFile.path
                        )
                    } else {
                        // 不会下发不可用的配置项，此时为异常数据
                        // 后台配置出错的可能
                        print("unavailable module was found $code","Clean")
                        // 本地没有配置项为 | 无法更新配置项信息
                        callOnItemDeleteAndEmergence(configItem, netMaxVersion)
                    }
                }
            } else if (netMaxVersion == -2) {
                // 不可用
                callOnItemUnavailable(configItem.config_code!!, configItem.type)
            } else if (netMaxVersion == 0) {
                // 配置项停用
                val errMessage =
                    "后台已停用配置，配置项code [" + configItem.config_code!! + "]，请检查对应配置项是否正确！！"
                logger.w("DataSource", errMessage)
                stateListener.onConfigLoadFailed(
                    configItem.type ?: 0, configItem.config_code!!,
                    -3,
                    IllegalArgumentException(errMessage)
                )
            }
        }
        // The last check time is saved under "<productId>-lastCheckUpdateTime" only when every
        // attempted download succeeded.
        if (isNeedRetry) {
            // Set at last time
            val finalLookUpdateTime = System.currentTimeMillis()
            controller.discreteTimeManager
                .updateLastCheckUpdateTimeWithSP(productId + "-lastCheckUpdateTime", finalLookUpdateTime)
        }
        return isNeedRetry
    }

    /**
     * 打印日志
     *
     * @param value 打印的值
     * @param tag 标签 默认为 DataSource
     */
    private fun print(value: Any?, tag: String = TAG) {
        // A null value is logged as "null".
        logger.d(tag, value.toString())
    }

    /**
     * Removes configId from the download list under the same lock used when adding it.
     */
    fun callConfigItemLoaded(configId: String, configType: Int, version: Int) {
        synchronized(lock) {
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
        }
    }

    /**
     * 清理资源和缓存
     */
    fun clear() {
        // Empties both collections without taking either lock; a code that is still being checked
        // may then be requested again by a concurrent call.
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * 在IO线程中异步检查更新
     *
     * @return 始终为 true
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyList: List<String>
    ): Boolean {
        // Returns true at once; all work runs on an IO thread. The controller's taskRunning flag
        // is replaced with a false AtomicBoolean after either branch finishes.
        Scheduler.executeIO(Runnable {

            //验证Key list信息
            val verifArr = arrayListOf<String>()
            for (key in keyList) {
                // Empty keys are dropped; duplicate keys are kept and each becomes its own request
                // item.
                if (key.isNotEmpty()) {
                    verifArr.add(key)
                }
            }

            //configItemList
            val configItemList = arrayListOf<CheckUpdateConfigItem>()
            for (key in verifArr) {
                val localVersion = configVersion(key)
                configItemList.add(
                    CheckUpdateConfigItem(key, localVersion)
                )
            }

            // With no update URL, no request is made. The current network type is reported, and
            // every item is failed through callOnItemLoadingFailed.
            if (areaHost.getConfigUpdateUrl() == null
                || areaHost.getConfigUpdateUrl().isEmpty()) {
                // 更新地区为空，不更新，本地未初始化成功
                val netStateAgain = DeviceInfo.getNetworkType(context)
                stateListener.onNetStateChanged(netStateAgain)
                callOnItemLoadingFailed(configItemList)
            } else {
                doCheckUpdate(context, configItemList, productId)
            }

            //本次任务结束，重置运行状态
            controller.taskRunning = AtomicBoolean(false)
        })
        return true
    }

    /**
     * WIFI (1) and UNKNOWN (0) are the values stored in networkChangeCodes; doCheckUpdate examines
     * only the WIFI value.
     */
    companion object {
        /**
         * 网络类型-仅wifi
         */
        private const val NETWORK_CODE_WIFI = 1
        /**
         * 网络类型-无网络
         */
        private const val NETWORK_CODE_UNKNOWN = 0
        /**
         * 打印tag
         */
        private const val TAG = "DataSource"
        /**
         * 打印TAG请求
         */
        private val TAG_REQUEST = "Request"
    }
}
