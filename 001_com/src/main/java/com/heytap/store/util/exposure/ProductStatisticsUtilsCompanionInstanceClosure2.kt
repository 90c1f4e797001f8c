package com.heytap.store.util.exposure

// Lazy initializer for the shared ProductStatisticsUtils instance
internal object ProductStatisticsUtilsCompanionInstanceClosure2 : () -> ProductStatisticsUtils {
    /**
     * Every invoke builds a new instance; only a caller that keeps the result shares it.
     */
    override fun invoke(): ProductStatisticsUtils = ProductStatisticsUtils()
}
