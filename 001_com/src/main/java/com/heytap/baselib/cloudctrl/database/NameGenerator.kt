/*
 * Builds and parses database names of the form id@paramsMd5_version, where paramsMd5 comes from
 * genMD5, checks names against product and module patterns, and picks the check-update URL,
 * reading test settings through TestEnv directly or by reflection.
 */
package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.env.TestEnv

/**
 * 数据库名称的正则匹配模式
 */
val dbNamePattern = "^\\d+@\\d+-\\w+_\\d+\$".toRegex()

/**
 * 最大重试次数 200
 */
const val MAX_RETRY_COUNT = 200

//_*******************************************************************************
// data parse

/**
 * 解析数据库名称【$id@$paramsMd5_$version】,返回pair, id version
 */
fun String.parseDBName(): Pair<Long, Int> {
    // Splitting on underscore and then on the at-sign gives the id and the version, e.g.
    // "12@abc_3" yields Pair(12, 3); missing parts or non-numeric text throw.
    val attr = split("_")
    return Pair(attr[0].split("@")[0].toLong(), attr[1].toInt())
}

private val testEnv by lazy {
    Class.forName("com.heytap.env.TestEnv")
}

/**
 * Reads a static field of TestEnv by reflection; a null value or any exception, including a
 * missing class or field, gives an empty string.
 */
internal fun readStaticField(fieldName: String): String {
    return try {
        (testEnv.getDeclaredField(fieldName)?.run {
            isAccessible = true
            get(null)?.toString() ?: ""
        } ?: "")
    } catch (e: Exception) {
        ""
    }
}


fun buildCheckUpdateUrl(useTestEnv: Boolean, areaCode: AreaCode = AreaCode.CN): String {
    // Test mode takes the TestEnv base URL and ignores areaCode.
    return if (useTestEnv) {
        TestEnv.cloudConfigUrl() + "/checkUpdate"
    } else {
        resolveConfigUrl(areaCode) + "/checkUpdate"
    }
}

/**
 * 校验db匹配当前[productId]
 */
fun String.matchProduct(productId: Long, processName: String): Boolean {
    return "^\\d+@$productId-${processName.hashCode()}\\w+_\\d+\$".toRegex().matches(this)
}

/**
 * 校验db匹配当前[模块条件]
 */
fun String.matchModule(paramsMd5: String): Boolean {
    return "^\\d+@$paramsMd5+_\\d+\$".toRegex().matches(this)
}

//_*******************************************************************************
// data construct
/**
 * 生成匹配条件的md5
 */
fun MatchConditions.genMD5(): String {
    // The prefix is the decimal hash code of conditionKey(), followed by the md5 of the full
    // toString().
    return "${conditionKey().hashCode()}${md5(this@genMD5.toString())}"
}

/**
 * 构建数据库名
 */
fun buildDbName(id: Long, version: Int, paramsMd5: String): String {
    return "${id}@${paramsMd5}_${version}"
}

/**
 * 构建数据库名
 */
fun UpdateConfigItem.databaseName(paramsMd5: String): String {
    // A null id or version is written as 0.
    return buildDbName(id ?: 0L, version ?: 0, paramsMd5)
}
