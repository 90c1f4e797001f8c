package com.heytap.baselib.cloudctrl.database

import kotlin.math.absoluteValue

// Names of a product's config databases: "<moduleId>@<productId>-<conditionKey>_<version>".

/** The database holds a config of this product and process. */
fun String.isProductDatabase(productId: Long, processName: String): Boolean =
    "^\\d+@$productId-${processName.hashCode().absoluteValue}\\w*_\\d+\$".toRegex().matches(this)

/** The database was made for exactly these product conditions ([cacheKey] = "<productId>-<conditionKey>"). */
fun String.isMatchingDatabase(cacheKey: String): Boolean =
    "^\\d+@${Regex.escape(cacheKey)}_\\d+\$".toRegex().matches(this)

/** (module id, version) of a database name. */
fun String.parseDatabaseName(): Pair<Long, Int> = parseDBName()

fun buildDatabaseName(id: Long, version: Int, cacheKey: String): String = buildDbName(id, version, cacheKey)

/**
 * The config server of a region. The setting "heytap.cloudconfig.url" (system property) points it elsewhere,
 * as runs and tests do at the cloud stand-in.
 */
fun resolveConfigUrl(areaCode: AreaCode): String = System.getProperty("heytap.cloudconfig.url") ?: areaCode.configUrl()

/** The check-update url of the test or the release server of [areaCode]. */
fun generateName(useTestEnv: Boolean, areaCode: AreaCode): String = buildCheckUpdateUrl(useTestEnv, areaCode)
