package com.heytap.common.iinterface

/** What the network SDKs read about the host app and device build (served by [com.heytap.common.manager.ApkInfo]). */
interface IApkInfo {
    fun androidVersion(): Int
    fun appVersion(): String
    fun brand(): String
    fun model(): String
    fun packageName(): String
    fun romVersion(): String
    fun versionCode(): Int
}
