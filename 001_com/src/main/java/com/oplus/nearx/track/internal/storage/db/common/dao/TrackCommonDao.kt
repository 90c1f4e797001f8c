package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/**
 * Storage for each app's configuration and the list of known app ids. TrackCommonDaoProviderImpl
 * implements it over a content provider, where failures come back as null or are ignored.
 */
interface TrackCommonDao {

    /**
     * Retrieve the AppConfig record of the given application.
     *
     * @param appId Unique Identifier of the Application.
     * @return AppConfig Object, if present, else null.
     */
    fun queryAppConfig(appId: Long): AppConfig?

    /**
     * Retrieve the list of AppId records.
     */
    fun queryAppIds(): Array<Long>?

    /**
     * Save the AppConfig information.
     *
     * @param appConfig Configuration of the Application.
     */
    fun saveAppConfig(appConfig: AppConfig)

    /**
     * Save the AppIDs.
     *
     * @param appIds List of AppIDs.
     */
    fun saveAppIds(appIds: AppIds)

    /**
     * Save the CustomHeads data.
     *
     * @param appConfig Configuration of the Application.
     */
    fun saveCustomHead(appConfig: AppConfig)
}
