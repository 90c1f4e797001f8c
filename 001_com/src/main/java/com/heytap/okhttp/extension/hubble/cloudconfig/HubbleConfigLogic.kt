/*
 * Supplies the delay, time-slice, bandwidth, cache-size and report-interval thresholds, each taken
 * from a config entity and replaced by the companion default when no entity exists or the value is
 * zero or negative. The entity is loaded lazily from shared preferences, stored as text and parsed
 * with JSONObject, and then kept in a field that later getters reuse. setCloudConfigCtrl acts once
 * per instance: it warms that field and subscribes to HubbleConfigService. Each emitted entity
 * replaces the field, pushes the open flag to WeakNetDetectManager and is written back to
 * preferences, so a later instance can start from it.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import org.json.JSONObject

class HubbleConfigLogic {

    private val TAG = HubbleConfigLogic::class.java.simpleName
    /**
     * Volatile so the unlocked check in setCloudConfigCtrl sees a true written inside the
     * synchronized block.
     */
    @Volatile
    private var hasInit = false
    /**
     * Once non-null, loadData returns it without touching preferences; only the subscription
     * replaces it.
     */
    private var hubbleConfigEntity: HubbleConfigEntity?=null

    /**
     * Passed as both the first and the second string argument to SpUtil, and as the name that
     * saveCache clears.
     */
    private var HubbleConfig="HubbleConfig"

    /**
     * A null serviceCenter or an already cached entity short-circuits, so a null center returns
     * whatever is cached, possibly null.
     */
    private  fun loadData(serviceCenter: HeyCenter?): HubbleConfigEntity? {
        if(serviceCenter==null || hubbleConfigEntity!=null) return hubbleConfigEntity
        var hubbleCloudConfigStr: String? = SpUtil.getString(serviceCenter.context,HubbleConfig,HubbleConfig,"")
        if(hubbleCloudConfigStr.isNullOrEmpty()){
            // Left null, so every later getter call reads preferences again until an entity is
            // cached.
            hubbleConfigEntity=null
        }else{
            try{
                val jsonObject= JSONObject(hubbleCloudConfigStr)
                hubbleConfigEntity = HubbleConfigEntity.json2Entry(jsonObject)
            }catch (e:Exception){
                serviceCenter.logger.d(TAG, "HubbleConfigLogic:loadData" + e.message)
            }
        }
        return hubbleConfigEntity
    }

    /**
     * 是否开启Hubble，目前固定为关闭
     */
    fun isHubbleOpen(serviceCenter: HeyCenter?): Boolean {
        // Returns the constant no matter what is passed or what the loaded entity says.
        return HUBBLE_REPORT_IS_OPEN
    }

    /**
     * 获取dns延迟阈值配置
     *
     */
    fun getDnsDelayConfig(serviceCenter: HeyCenter?): Long {
        var dnsDelayConfig: Long = DNS_DELAY_DEFAULT
        val hubbleCloudConfigEntity=loadData(serviceCenter);
        if(hubbleCloudConfigEntity !=null){
            dnsDelayConfig=hubbleCloudConfigEntity.dnsDelay.toLong()
            // Zero or negative values fall back, e.g. a stored dnsDelay of 0 gives 348 while 500
            // gives 500.
            if (dnsDelayConfig<=0) dnsDelayConfig=DNS_DELAY_DEFAULT

        }
        return dnsDelayConfig
    }

    /**
     * 获取connect延迟阈值配置
     *
     */
    fun getConnectDelayConfig(serviceCenter: HeyCenter?): Long {
        var connectDelayConfig: Long = CONNECT_DELAY_DEFAULT
        val hubbleCloudConfigEntity=loadData(serviceCenter);
        if(hubbleCloudConfigEntity !=null){
            connectDelayConfig=hubbleCloudConfigEntity.connectDelay.toLong()
            if (connectDelayConfig<=0) connectDelayConfig=CONNECT_DELAY_DEFAULT
        }
        return connectDelayConfig

    }

    /**
     * 获取response header延迟阈值配置
     *
     */
    fun getHeaderDelayConfig(serviceCenter: HeyCenter?): Long {
        var headerDelayConfig: Long = HEADER_DELAY_DEFAULT
        val hubbleCloudConfigEntity=loadData(serviceCenter);
        if(hubbleCloudConfigEntity !=null){
            headerDelayConfig=hubbleCloudConfigEntity.headerDelay.toLong()
            if (headerDelayConfig<=0) headerDelayConfig=HEADER_DELAY_DEFAULT
        }
        return headerDelayConfig
    }

    /**
     * 获取配置进行带宽计算时的时间间隔
     *
     */
    fun getTimeSliceConfig(serviceCenter: HeyCenter?): Int {
        var timeSliceConfig: Int = TIME_SLICE_DEFAULT
        val hubbleCloudConfigEntity=loadData(serviceCenter);
        if(hubbleCloudConfigEntity !=null){
            timeSliceConfig=hubbleCloudConfigEntity.timeSlice.toInt()
            if (timeSliceConfig<=0) timeSliceConfig=TIME_SLICE_DEFAULT
        }
        return timeSliceConfig
    }

    /**
     * 获取配置数据条数触发上报机制的最小条数
     */
    fun getHubbleCacheMinSize(serviceCenter: HeyCenter?): Int {
        var hubbleCacheMinSizeConfig: Int = HUBBLE_CACHE_MIN_SIZE_DEFAULT
        val hubbleCloudConfigEntity=loadData(serviceCenter);
        if(hubbleCloudConfigEntity !=null){
            hubbleCacheMinSizeConfig=hubbleCloudConfigEntity.dbCacheMinSize.toInt()
            if (hubbleCacheMinSizeConfig<=0) hubbleCacheMinSizeConfig=HUBBLE_CACHE_MIN_SIZE_DEFAULT
        }
        return hubbleCacheMinSizeConfig
    }

    /**
     * 获取定时上报时间间隔
     */
    fun getReportIntervalTime(serviceCenter: HeyCenter?): Long {
        var reportIntervaTimeConfig: Long = HUBBLE_REPORT_INTERVAL_DEFAULT
        val hubbleCloudConfigEntity= loadData(serviceCenter)
        if(hubbleCloudConfigEntity !=null){
            reportIntervaTimeConfig=hubbleCloudConfigEntity.reportInterval.toLong()
            if(reportIntervaTimeConfig<=0) reportIntervaTimeConfig=HUBBLE_REPORT_INTERVAL_DEFAULT;
        }
        return reportIntervaTimeConfig
    }

    /**
     * 获取云端配置的带宽临界点
     *
     */
    fun getBandWidthConfig(serviceCenter: HeyCenter?): Float {
        var bandWidthConfig: Float = BAND_WIDTH_DEFAULT
        val hubbleCloudConfigEntity= loadData(serviceCenter)
        if(hubbleCloudConfigEntity !=null){
            bandWidthConfig=hubbleCloudConfigEntity.bandWidth.toFloat()
            // The comparison is done on the Double value; for example, -0.5 falls back to 0.2.
            if (bandWidthConfig.toDouble() <=0) bandWidthConfig=BAND_WIDTH_DEFAULT
        }
        return bandWidthConfig
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, serviceCenter: HeyCenter) {
        // Double-checked locking makes only the first call per instance subscribe; later calls
        // return at once, even with a different ctrl.
        if (hasInit) return
        synchronized(this) {
            if (hasInit) return
            // Runs before the subscription, so the cached entity is in place before any cloud
            // value arrives.
            loadData(serviceCenter)
            hasInit = true
        }
        cloudConfigCtrl.create(HubbleConfigService::class.java).getHubbleConfig()
            .subscribe { hubbleConfigEntityTemp ->
                try {
                    // From here on, every getter returns the cloud values instead of the ones read
                    // from preferences.
                    hubbleConfigEntity = hubbleConfigEntityTemp
                    // Passes isHubbleOpen, which is the constant, not the entity's isOpen.
                    WeakNetDetectManager.getInstance(serviceCenter.logger)
						?.setHubbleOpen(isHubbleOpen(serviceCenter))
                    serviceCenter.logger.d(
                        "HubbleLog",
                        "CloudConfig#HubbleConfigEntity: isOpen = ${hubbleConfigEntity?.isOpen}，" +
                            " connectDelay = ${hubbleConfigEntity?.connectDelay}"
                    )
                    // Persists the new entity so loadData on a fresh instance can read it back.
                    serviceCenter?.let { saveCache(it.context,hubbleConfigEntity) }
                }catch (e:Exception){
                    serviceCenter.logger.d(TAG, "HubbleConfigLogic:setCloudConfigCtrl" + e.message)
                }
            }
    }

    /**
     * A null context does nothing, and a null entity clears the stored config. The round trip
     * relies on toString producing JSON that json2Entry can parse.
     */
    private fun saveCache(context: Context?, hubbleConfigEntity: HubbleConfigEntity?) {
        context ?: return
        if (hubbleConfigEntity != null) {
            SpUtil.save(context,HubbleConfig,HubbleConfig, hubbleConfigEntity.toString())
        } else {
            SpUtil.clear(context,HubbleConfig);
        }
    }

    /**
     * Fallbacks used by the getters when no usable cloud or cached value exists.
     */
    companion object {
        //dns
        const val DNS_DELAY_DEFAULT: Long = 348

        //connect
        const val CONNECT_DELAY_DEFAULT: Long = 745

        //responseheader
        const val HEADER_DELAY_DEFAULT: Long = 728

        //时间间隔
        const val TIME_SLICE_DEFAULT = 5

        //带宽临界点
        const val BAND_WIDTH_DEFAULT = 0.2f

        // 判断本地库插入数据达到上报最小条数
        const val HUBBLE_CACHE_MIN_SIZE_DEFAULT = 100

        // 定时上报时间间隔
        const val HUBBLE_REPORT_INTERVAL_DEFAULT: Long = 10

        // 是否开启Hubble的状态
        const val HUBBLE_REPORT_IS_OPEN = false
    }
}
