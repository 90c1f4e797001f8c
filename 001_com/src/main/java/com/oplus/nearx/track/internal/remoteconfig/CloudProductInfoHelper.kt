/*
 * Builds the CloudProductInfo descriptor (app id, product id, config code) for each remote config
 * an app reads. Most builders use "compass_<appId>" as the product id, or "compass_<appId>_test"
 * when isTest is set, and fill the config code from a BUSINESS_ template. Global config uses a
 * fixed product id and domain config uses GLOBAL_DOMAIN_ID.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudProductInfo

object CloudProductInfoHelper {

    const val COMPASS_PREFIX = "compass_"

    const val COMPASS_FORMAT = "compass_%s"

    const val COMPASS_TEST_FORMAT = "compass_%s_test"

    const val EVENT_RULE_FORMAT = "BUSINESS_%s_EventRule_V3"

    const val BAN_LIST_FORMAT = "BUSINESS_%s_BanList_V3"

    const val CONFIG_FORMAT = "BUSINESS_%s_CONFIG"

    const val DOMAIN_FORMAT = "BUSINESS_%s_DOMAIN"

    const val DOMAIN_TEST_FORMAT = "BUSINESS_%s_DOMAIN_TEST"

    const val GLOBAL_DOMAIN_ID = "global-domain_1281"

    /**
     * Example: appId 123 with isTest true gives product id "compass_123_test" and config code
     * "BUSINESS_123_CONFIG".
     */
    fun buildConfigInfo(appId: Long, isTest: Boolean = false) =
        CloudProductInfo(
            appId,
            if (isTest) COMPASS_TEST_FORMAT.format(appId) else COMPASS_FORMAT.format(appId),
            CONFIG_FORMAT.format(appId)
        )

    fun buildBanListInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        return CloudProductInfo(
            appId,
            if (isTest) COMPASS_TEST_FORMAT.format(appId) else COMPASS_FORMAT.format(appId),
            BAN_LIST_FORMAT.format(appId)
        )
    }

    fun buildEventRuleInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        return CloudProductInfo(
            appId,
            if (isTest) COMPASS_TEST_FORMAT.format(appId) else COMPASS_FORMAT.format(appId),
            EVENT_RULE_FORMAT.format(appId)
        )
    }

    /**
     * appId is only carried along here, and isTest switches only the config code, so every app
     * gets the same product and code.
     */
    fun buildGlobalConfigInfo(appId: Long, isTest: Boolean = false): CloudProductInfo =
        CloudProductInfo(
            appId,
            "50351",
            if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"
        )


    /**
     * Unlike the compass builders, the test flag changes the config code here and leaves the
     * product id alone.
     */
    fun buildDomainInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        return CloudProductInfo(
            appId,
            GLOBAL_DOMAIN_ID,
            if (isTest) DOMAIN_TEST_FORMAT.format(appId) else DOMAIN_FORMAT.format(appId)
        )
    }
}
