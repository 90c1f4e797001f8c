package com.heytap.nearx.tangramconfig.device

/** The build a product's configs are matched to: channel, build number, region and extra match conditions. */
class ApkBuildInfo @JvmOverloads constructor(
    private val channelId: String = "",
    private val buildNo: String = "",
    private val region: String = "",
    private val adg: Int = 0,
    private val customParams: Map<String, String> = emptyMap(),
    private val brand: String = ""
) {
    fun getChannelId(): String = channelId

    fun getBuildNo(): String = buildNo

    fun getRegion(): String = region

    fun getAdg(): Int = adg

    fun getCustomParams(): Map<String, String> = customParams

    fun getBrand(): String = brand

    /**
     * The key leaves out adg, custom params and brand, so two builds that differ only in those
     * share one key.
     */
    fun buildKey(productId: String): BuildKey = BuildKey(productId, region, channelId, buildNo)
}
