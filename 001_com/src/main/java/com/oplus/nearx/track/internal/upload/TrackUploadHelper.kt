/*
 * Maps a data type to an upload host and a backup domain; both methods return an empty string for
 * any data type other than BIZ or TECH.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

/**
 * 上传辅助类
 */
object TrackUploadHelper {

    /**
     * Reads the host from the config instance passed in, so callers with different configs can get
     * different hosts; getBackupHost always reads the global RemoteGlobalConfigManager.
     */
    fun getUploadHost(dataType: Int, remoteConfigManager: IRemoteConfig): String {
        return when {
            dataType == DataType.BIZ.value() -> {
                remoteConfigManager.bziUploadHost
            }
            dataType == DataType.TECH.value() -> {
                remoteConfigManager.techUploadHost
            }
            else -> {
                ""
            }
        }
    }

    fun getBackupHost(dataType: Int): String {
        return when {
            dataType == DataType.BIZ.value() -> {
                RemoteGlobalConfigManager.bizBackupDomain
            }
            dataType == DataType.TECH.value() -> {
                RemoteGlobalConfigManager.techBackUpDomain
            }
            else -> {
                ""
            }
        }
    }

}
