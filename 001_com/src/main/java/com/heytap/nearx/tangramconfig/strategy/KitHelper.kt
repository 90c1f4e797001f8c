/*
 * Connects a config controller to an external kit service through KitSdk: it decides whether kit
 * mode can be used, sends the current match conditions and product version as JSON, and turns the
 * kit's replies into local items. Most public calls go through isInitialized() first, which calls
 * init() again each time the flag is still false, so callers need not call init() themselves.
 * Gateway replies are checked against the local product version before the caller's callback runs,
 * and ConfigIpcResponse data is filtered by convKitItems into RemoteKitItem lists.
 * loadRemoteConfigs writes downloaded configs through database or file tasks and then records
 * versions in the shared DirConfig.
 */
package com.heytap.nearx.tangramconfig.strategy

import android.os.Build
import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CallbackManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.RemoteKitItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo
import com.heytap.nearx.tangramconfig.kit.bean.IpcConfigData
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.text.Charsets
import okio.Buffer
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no config data of its own; it reads and updates the controller's DirConfig and reaches the
 * kit only through KitSdk and StrategyHelper.
 */
class KitHelper(
    val controller: TangramConfigCtrl,

    val dirConfig: DirConfig
) {

    private val TAG = "CloudConfig-KitHelper"

    /**
     * logger, dataSourceManager and context are read from the controller once, when the object is
     * built, and are not refreshed later.
     */
    private val logger: Logger = controller.logger
    private val dataSourceManager = controller.dataSourceManager
    private val context = controller.context
    /**
     * Becomes true only after init() finds the kit reachable, and nothing here sets it back to
     * false.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Recomputed on every read, because the AreaHost component is looked up each time.
     */
    private val host: String
        get() {

            val host = controller.getComponent(AreaHost::class.java)

            return if (null != host) {
                val pattern = Pattern.compile("https?://([^/:]*)")
                val matcher = pattern.matcher(host.getConfigUpdateUrl())
                if (matcher.find()) {
                    matcher.group(0)
                } else ""
            } else {
                ""
            }
        }

    /**
     * All three checks must pass: the kit must support cloud control, the device must not be in
     * boot time, and the kit version must be supported.
     */
    private fun isCanAccessKit(): Boolean {
        return (KitSdk.isMspSupportCloudCtrl(context)
                && !AppInfoUtil.inBootTime()
                && StrategyHelper.mspVersionCanSupport(context))
    }


    private fun print(`object`: Any, tag: String = "DataSource") {
        logger.d(tag, `object`.toString())
    }

    /**
     * Returns null for both null and empty input; any other input is encoded as UTF-8 bytes.
     */
    private fun stringToByteString(str: String?): ByteString? {
        if (TextUtils.isEmpty(str)) {
            return null
        }
        val buffer = Buffer()
        buffer.writeString(str!!, Charsets.UTF_8)
        return buffer.readByteString()
    }

    /**
     * Calling this may run init() as a side effect, through isInitialized().
     */
    fun canUseKitMode(): Boolean {
        return isInitialized() && StrategyHelper.getSupportKitMode(context)
    }

    /**
     * The kit's callback only logs its result. The strategy sync below runs as soon as the request
     * has been handed to KitSdk, not after the callback.
     */
    fun checkUpdate() {
        if (!isInitialized()) return

        val jsonStr = convConditionToJson()
        // An empty string here covers the case where convConditionToJson returns early.
        if (TextUtils.isEmpty(jsonStr)) {
            return
        }

        KitSdk.checkUpdateConfig(context, jsonStr, object : DataCallback<Boolean> {
            override fun callback(result: Boolean?) {
                print("kit侧反馈了checkUpdateConfig result : $result", "checkUpdateConfig")
            }

        })

        StrategyHelper.syncStrategyConfig(
            context,
            controller.productId,
            host
        )
    }

    @Throws(IOException::class)
    fun loadRemoteConfigs(
        configData: ConfigData,
        downloadRet: SourceDownRet?,
        stat: TaskStat?
    ) {
        val configType = configData.configType

        // Type 1 goes to the database task and type 2 to the file task. Any other type runs no
        // task but still gets the version updates below. downloadRet is forced non-null only
        // inside the two branches.
        when (configType) {
            1 -> {
                val dbTask = DatabaseHandleCloudTask(dirConfig, downloadRet!!, stat)
                dbTask.execute()
            }
            2 -> {
                val fileTask = FileHandleCloudTask(dirConfig, downloadRet!!, stat)
                fileTask.execute()
            }
        }

        // The same configId is updated twice, first with configVersion and then with
        // configMaxVersion, and the calls happen in that order.
        dirConfig.updateConfigVersion(configData.configId, configData.configVersion)
        dirConfig.updateConfigVersion(configData.configId, configData.configMaxVersion)
        dirConfig.clearOtherConditionsConfig()
    }

    @Throws(IOException::class)
    fun loadRemoteConfigs(configData: ConfigData, downloadRet: SourceDownRet?) {
        val configType = configData.configType
        dataSourceManager?.stateListener?.onConfigNewVersion(
            configType,
            configData.configId!!,
            configData.configVersion
        )

        when (configType) {
            1 -> {
                val dbTask = DatabaseHandleCloudTask(dirConfig, downloadRet!!, null)
                dbTask.execute()
            }
            2 -> {
                val fileTask = FileHandleCloudTask(dirConfig, downloadRet!!, null)
                fileTask.execute()
            }
        }

        dirConfig.updateConfigVersion(configData.configId, configData.configVersion)
        dirConfig.updateConfigVersion(configData.configId, configData.configMaxVersion)
        // Local configs are validated after both version updates and before other-condition
        // configs are cleared.
        dataSourceManager?.validateLocalConfigs()
        dirConfig.clearOtherConditionsConfig()
    }

    /**
     * Asks the kit gateway for the newest product version. dataCallback receives
     * "productId:maxVersion" only when the kit reports a higher version than DirConfig holds for
     * this same product.
     */
    fun notifyProductUpdated(maxVersion: Int, dataCallback: DataCallback<String>?) {
        if (!isInitialized()) return

        val gatewayInfo = GatewayIpcInfo()

        gatewayInfo.productId = dirConfig.getProductId()
        gatewayInfo.productMaxVersion = maxVersion

        print("gateway notifytation : $gatewayInfo", TAG)

        // Both extra parameters are added after the first log line, so that line does not show
        // them.
        gatewayInfo.extraParmaMap.put("hostUrl", host)
        gatewayInfo.extraParmaMap.put("SdkVersionCode", "1211")

        print("gatewayUpdate gatewayInfo : ${gatewayInfo.extraParmaMap} --- ", TAG)

        KitSdk.gatewayUpdate(context, gatewayInfo, object : DataCallback<String> {
            override fun callback(arg: String?) {
                // A null or empty reply is ignored without logging.
                if (null == arg || arg.length == 0) {
                    return
                }
                print("gatewayUpdate result : $arg", TAG)

                // The JSON parse is not wrapped in a try here, so a malformed reply throws out of
                // this callback.
                val o = JSONObject(arg)
                val productId = o.optString("productId")
                val productMaxVersion = o.optInt("productMaxVersion")

                print(
                    "gatewayUpdate productId : $productId --- productMaxVersion : $productMaxVersion",
                    TAG
                )
                print(
                    "gatewayUpdate productId : $productId --- local productMaxVersion : ${dirConfig.productVersion()}",
                    TAG
                )

                // optString gives "" and optInt gives 0 for missing keys, so a reply without these
                // fields stops here.
                if (null == productId || productId.isEmpty() || productMaxVersion <= 0) {
                    print("gatewayUpdate 产品id为空，或者产品最大版本非法", TAG)
                    return
                }

                if (productId != dirConfig.getProductId()) {
                    print("gatewayUpdate 产品ID不符合当前云控实例对应的产品ID", TAG)
                    return
                }

                // Example: the kit reports 5 and the local version is 3, so the callback receives
                // "p:5". If the local version is 5, nothing is sent.
                if (productMaxVersion > dirConfig.productVersion()) {
                    dataCallback?.callback(productId + ":" + productMaxVersion)
                }

            }

        })


    }

    /**
     * Builds the request body with these top-level keys: ProductId, ProductMaxVersion, spkey, an
     * optional ConfigCode array, MatchConditions, CommonSystemCondition and ExtraParams. With
     * Android's JSONObject, putting a null value removes the key, so missing conditions are left
     * out rather than sent as null.
     */
    fun convConditionToJson(): String? {

        if (null == dirConfig) {
            return ""
        }
        val matchcondition = dirConfig.matchConditions
        val jo = JSONObject()
        try {
            jo.put("ProductId", dirConfig.getProductId())
            jo.put(
                "ProductMaxVersion",
                dirConfig.productVersion()
            )
            jo.put(
                "spkey",
                dirConfig.sharePreferenceKey
            )

            // The config codes come from the state listener's checking list. The array is added
            // only when that list is non-empty. dataSourceManager must be non-null here, or the !!
            // throws.
            val list: List<String>? = dataSourceManager!!.getStateListener().checkingList()
            if (null != list && !list.isEmpty()) {
                val jaConfigCode = JSONArray()
                for (configCode in list) {
                    jaConfigCode.put(configCode)
                }
                jo.put("ConfigCode", jaConfigCode)
            }


            val matchCond = JSONObject()

            // matchConditions must be non-null, or this !! throws before any match field is
            // written. The safe calls that follow never see null.
            matchCond.put("processName", matchcondition!!.processName)//processName
            matchCond.put("regionCode", matchcondition?.regionCode)//   regionCode
            matchCond.put("package_name", matchcondition?.package_name)//  package_name
            matchCond.put("version_code", matchcondition?.version_code)//  version_code
            matchCond.put("build_number", matchcondition?.build_number)//  build_number
            matchCond.put("channel_id", matchcondition?.channel_id)//      channel_id


            matchCond.put("platform_brand", matchcondition?.platform_brand)//platform_brand
            matchCond.put(
                "platform_android_version",
                matchcondition?.platform_android_version
            )  //platform_android_version
            matchCond.put(
                "platform_os_version",
                matchcondition?.platform_os_version
            )//   platform_os_version
            matchCond.put("model", matchcondition?.model)//  model
            matchCond.put("adg", matchcondition?.adg)//  adg
            matchCond.put("preview", matchcondition?.preview)//   preview

            matchCond.put("width", matchcondition?.resolution_width)//   resolution_width
            matchCond.put("height", matchcondition?.resolution_height)//   resolution_height

            matchCond.put("versionName", matchcondition?.versionName)//versionName

            // Custom condition entries are copied one by one into a nested CustomMap object, and
            // each pair is also printed to standard output.
            val map = matchcondition?.map
            if (map != null && !map.isEmpty()) {
                val customMap = JSONObject()
                val keys = map.keys
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val s = "Key = $key, Value = " + map[key]
                    println(s)
                    customMap.put(key, map[key])
                }

                matchCond.put("CustomMap", customMap)
            }


            jo.put("MatchConditions", matchCond)


            //common system

            val systemCondition = JSONObject()
            // Each device ID is added only when an idProvider exists and returns a non-null value.
            systemCondition.put("imei", controller?.idProvider?.getImei())
            systemCondition.put("ouid", controller?.idProvider?.getOuid())
            systemCondition.put("guid", controller?.idProvider?.getGuid())
            systemCondition.put("duid", controller?.idProvider?.getDuid())

            systemCondition.put(
                "android_version",
                Build.VERSION.RELEASE
            )//android_version
            systemCondition.put(
                "platform_brand",
                matchcondition?.platform_brand
            )//platform_brand
            systemCondition.put("model", matchcondition?.model)//model
            systemCondition.put("os_version", controller.getOSVersion())//os_version

            jo.put("CommonSystemCondition", systemCondition)//CommonSystemCondition

            val extraParams = JSONObject()
            extraParams.put("SdkVersionCode", 1211L)
            extraParams.put("hostUrl", host)
            jo.put("ExtraParams", extraParams)

            

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        print("current cloudconfig condition : $jo", TAG)
        return jo.toString()
    }

    /**
     * Same payload as the no-argument version, except that ProductId comes from the argument and
     * the ConfigCode array comes from configIdList instead of the state listener. Here
     * MatchConditions is added after ExtraParams.
     */
    fun convConditionToJson(configIdList: List<String>?, productId: String): String? {

        if (null == dirConfig) {
            return ""
        }

        val matchcondition = dirConfig.matchConditions
        val jo = JSONObject()
        try {
            jo.put("ProductId", productId)
            jo.put(
                "ProductMaxVersion",
                dirConfig.productVersion()
            )
            jo.put(
                "spkey",
                dirConfig.sharePreferenceKey
            )

            // A null or empty configIdList leaves out ConfigCode entirely.
            if (null != configIdList && !configIdList.isEmpty()) {
                val jaConfigCode = JSONArray()
                for (configCode in configIdList) {
                    jaConfigCode.put(configCode)
                }
                jo.put("ConfigCode", jaConfigCode)
            }


            val matchCond = JSONObject()

            matchCond.put("processName", matchcondition!!.processName)//processName
            matchCond.put("regionCode", matchcondition?.regionCode)//   regionCode
            matchCond.put("package_name", matchcondition?.package_name)//  package_name
            matchCond.put("version_code", matchcondition?.version_code)//  version_code
            matchCond.put("build_number", matchcondition?.build_number)//  build_number
            matchCond.put("channel_id", matchcondition?.channel_id)//      channel_id


            matchCond.put("platform_brand", matchcondition?.platform_brand)//platform_brand
            matchCond.put(
                "platform_android_version",
                matchcondition?.platform_android_version
            )  //platform_android_version
            matchCond.put(
                "platform_os_version",
                matchcondition?.platform_os_version
            )//   platform_os_version
            matchCond.put("model", matchcondition?.model)//  model
            matchCond.put("adg", matchcondition?.adg)//  adg
            matchCond.put("preview", matchcondition?.preview)//   preview

            matchCond.put("width", matchcondition?.resolution_width)//   resolution_width
            matchCond.put("height", matchcondition?.resolution_height)//   resolution_height

            matchCond.put("versionName", matchcondition?.versionName)//versionName

            val map = matchcondition?.map
            if (map != null && !map.isEmpty()) {
                val customMap = JSONObject()
                val keys = map.keys
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val s = "Key = $key, Value = " + map[key]
                    println(s)
                    customMap.put(key, map[key])
                }

                matchCond.put("CustomMap", customMap)
            }


            //common system

            val systemCondition = JSONObject()
            systemCondition.put("imei", controller?.idProvider?.getImei())
            systemCondition.put("ouid", controller?.idProvider?.getOuid())
            systemCondition.put("guid", controller?.idProvider?.getGuid())
            systemCondition.put("duid", controller?.idProvider?.getDuid())

            systemCondition.put(
                "android_version",
                Build.VERSION.RELEASE
            )//android_version
            systemCondition.put(
                "platform_brand",
                matchcondition?.platform_brand
            )//platform_brand
            systemCondition.put("model", matchcondition?.model)//model
            systemCondition.put("os_version", controller.getOSVersion())//os_version

            jo.put("CommonSystemCondition", systemCondition)//CommonSystemCondition

            val extraParams = JSONObject()
            extraParams.put("SdkVersionCode", 1211L)
            extraParams.put("hostUrl", host)
            jo.put("ExtraParams", extraParams)

            // Added last, so a JSONException in the system or extra sections leaves
            // MatchConditions out of the result.
            jo.put("MatchConditions", matchCond)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        print("current cloudconfig condition : $jo", TAG)
        return jo.toString()
    }

    /**
     * KitSPUtils is initialized on every call, even when the kit is not reachable.
     */
    fun init() {
        KitSPUtils.init(controller.context)

        if (isCanAccessKit()) {
            // The result of compareAndSet is not checked, so each call where access passes runs
            // initKitMode and registers with CallbackManager again.
            isInitialized.compareAndSet(false, true)
            StrategyHelper.initKitMode(
                context,
                controller.productId,
                host
            )

            
            CallbackManager.getInstance().register(context, controller.productId, controller)
        }
    }

    /**
     * Returns false when kit mode cannot be initialized; otherwise StrategyHelper decides.
     */
    fun isForceKitMode(): Boolean {
        var isForce = false
        if (isInitialized()) {
            isForce = StrategyHelper.isForceKitMode(context)
            print("固定kit模式 : $isForce", TAG)
        }

        return isForce
    }

    /**
     * Each call made while the flag is false logs and retries init(), so a kit that becomes
     * reachable later is picked up on the next gated call.
     */
    internal fun isInitialized(): Boolean {
        if (isInitialized.get()) {
            return true
        }

        print("kit mode not initialized !!!", TAG)

        init()

        return isInitialized.get()
    }

    /**
     * Does nothing if the kit is not reachable; the host may be an empty string if no AreaHost
     * matches.
     */
    fun syncStrategyConfig() {
        if (!isInitialized()) return

        StrategyHelper.syncStrategyConfig(context, controller.productId, host)
    }

    fun updateProductVersion(productVersion: Int) {
        dirConfig.updateProductVersion(productVersion)
    }

    /**
     * Returns an empty list, never null, when the reply is for another product (compared ignoring
     * case), has max version 0, is older than the local version, or has no configDatas.
     * productMaxVersion must be non-null, or the !! throws.
     */
    fun convKitItems(ipcResp: ConfigIpcResponse, keyList: List<String>): List<RemoteKitItem>? {
        var remoteKitItems = listOf<RemoteKitItem>()

        if (!dirConfig.getProductId().equals(ipcResp.productId, ignoreCase = true)) {
            print("kit侧反馈了不同的productid配置", "convKitItems")
            return remoteKitItems
        }

        if (ipcResp.productMaxVersion!!.toInt() == 0) {
            print("kit侧反馈的配置版本为0", "convKitItems")
            return remoteKitItems
        }

        // An equal version passes, because only a strictly lower remote version is rejected.
        if (dirConfig.productVersion() > ipcResp.productMaxVersion!!) {
            print("kit侧反馈的配置版本低于本地的版本", "convKitItems")
            return remoteKitItems
        }


        if (ipcResp.configDatas == null) {
            print("kit侧反馈的configDatas配置为null", "convKitItems")
            return remoteKitItems
        }


        for (configData: IpcConfigData in ipcResp.configDatas!!) {
            val kitItem = RemoteKitItem()

            val configCode = configData.configCode

            if (null != configCode) {
                dirConfig.configVersion(configCode)
            }

            val content = configData.content

            // A ConfigData is built only when both code and content are present. Otherwise the
            // SourceDownRet below carries a null ConfigData and only the URL.
            val localBean: ConfigData? = if (null != configCode && null != content) {
                ConfigData(
                    configCode,
                    configData.fileType,
                    configData.versionCode,
                    configData.configMaxVersion,
                    content
                )
            } else null

            kitItem.setSourceDownRet(
                SourceDownRet(
                    true,
                    configData.configUrl,
                    localBean
                )
            )

            // The content is passed as UTF-8 bytes; an empty content becomes null, the same as a
            // missing one.
            kitItem.setUpdateConfigItem(
                UpdateConfigItem(
                    configCode,
                    configData.versionCode,
                    "",
                    "",
                    0,
                    configData.fileType,
                    0,
                    configData.configMaxVersion,
                    if (null != content) stringToByteString(content) else null
                )
            )

            // Only items whose configCode is in keyList are kept, so an empty keyList gives an
            // empty result. Example: keyList ["a"] with codes a and b returns only a. Each plus
            // call builds a new list.
            if (keyList != null && !keyList.isEmpty() && keyList.contains(configCode)) {
                remoteKitItems = remoteKitItems.plus(kitItem)
            }
        }

        return remoteKitItems
    }
}
