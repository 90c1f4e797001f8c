/*
 * Sets up the store platform modules once per process: the router and image loader, each module's
 * applike onCreate, the context getter, SDK mode, deeplink handling, the RxJava error handler and
 * activity collection. The isInit and isInitSuccess flags work the same way as in SdkInitModel.
 * initSensor is separate from init: SdkInitModel.startSdk calls it from its posted main-thread
 * block. It registers the tracking proxy at index 0, builds its config and then starts
 * StatisticsUtil.
 */
package com.heytap.store.sdk

import android.app.Application
import android.content.Context
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.http.ResponseLoginCheck
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.deeplink.DeeplinkHandlerImpl
import com.heytap.store.homemodule.common.HomeApplike
import com.heytap.store.http.StoreHttpClient
import com.heytap.store.payment.applike.PayAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.track.SAStatisticsConfig
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.trackdomestic.SAStatistics
import com.heytap.store.product.common.applike.ProductAppLike
import com.heytap.store.splash.common.applike.SDKHomeApplike
import com.oppo.store.web.component.applike.WebAppLike
import io.reactivex.plugins.RxJavaPlugins

object StorePlatformInit {

    /**
     * Set before the first step, so a second init call returns even if the first one threw
     * partway.
     */
    var isInit = false
    var isInitSuccess = false

    /**
     * 全量初始化
     */
    fun init(context: Application) {
        if (isInit) {
            return
        }
        isInit = true

        // The router and image loader are set up before any applike onCreate runs.
        initHeytapStoreHTARouter(context)
        initAppLike()

        ContextGetterUtils.init(context)
        AppConfig.getInstance().setSdkEnv(true)

        ActivityStartUtil.setDeeplinkHandler(DeeplinkHandlerImpl())
        ActivityStartUtil.initLinkCommand()

        setRxJavaErrorHandler()

        //CAT模块手动放通
        ActivityCollectionManager.getInstance().init(context)
        ActivityCollectionManager.getInstance().isCatPassed = true
        // Stores the privacy flag as true without waiting for the write to finish.
        SpUtil.putBooleanOnBackground("privacy_statu", true)
        isInitSuccess = true
    }

    /**
     * 初始化各个module的applike类
     */
    private fun initAppLike() {
        // Each applike's onCreate is called in this fixed order on a new instance.
        HomeApplike().onCreate()
        WebAppLike().onCreate()
        PayAppLike().onCreate()
        ProductAppLike().onCreate()
        SDKHomeApplike().onCreate()
    }

    /**
     * 初始化Hotstore路由及图片加载
     * context： Context
     */
    private fun initHeytapStoreHTARouter(context: Application) {

        HTAliasRouter.init(context, true)

        ImageLoader.init(context)
    }


    /**
     * 初始化网络框架
     */
    private fun initNetworkManager(context: Application) {
        val okHttpBuilder = StoreHttpClient.createClient().newBuilder()
        HTStoreFacade.getInstance().networkProxy.init(UrlConfig.ENV.serverApiHost, okHttpBuilder, ResponseLoginCheck)
    }

    /**
     * 初始化rxjava异常捕获
     */
    private fun setRxJavaErrorHandler() {
        // With an empty handler body, errors passed to RxJava's global handler are dropped without
        // logging.
        RxJavaPlugins.setErrorHandler { }
    }

    /**
     * 初始化统计
     */
    fun initSensor(context: Context) {

        // Registered at index 0. The getTrackProxy(0) call below must use the same index, or the
        // safe call skips init without any error.
        HTStoreFacade.getInstance().registerTrackProxy(0, SAStatistics())
        //配置统计上报地址
        val url: String = if (UrlConfig.STATISTICS_IS_DEBUG) {
            "https://sa.shop.example/sa"
        } else {
            "https://sa.shop.example/sa?project=production"
        }

        val saStatisticsConfig: SAStatisticsConfig = SAStatisticsConfig.Builder()
            .context(context)
            .debug(UrlConfig.DEBUG)
            .autoTrackEventType(3)
            .reportEnable(true)
            .enableTrackPush(true)
            .setEnablePageLeave(true)
            .serverURL(url)
            .build()

        // Only the SA config is supplied; the OBus config is explicitly null.
        val statisticsConfig = StatisticsConfig.Builder()
            .setSAStatisticsConfig(saStatisticsConfig)
            .setOBusStaticsConfig(null)
            .build()

        HTStoreFacade.getInstance().getTrackProxy(0)?.init(statisticsConfig)

        // The applicationContext must be an Application instance, or the cast throws
        // ClassCastException.
        StatisticsUtil.initStatistics(context.applicationContext as Application, true)
    }

}
