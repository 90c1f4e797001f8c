/*
 * Declares ten save-or-update operations, one for each location trigger: arriving at or leaving
 * home or the company, the two commutes between them, and nearby variants of four of these. It
 * also declares ten read-only Long properties, one for each trigger, which implementers must
 * supply.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore

interface LocationSceneTriggerHandler {
    fun saveOrUpdateToHome()

    fun saveOrUpdateLeaveHome()

    fun saveOrUpdateToCompany()

    fun saveOrUpdateLeaveCompany()

    fun saveOrupdateLeaveHomeToCompany()

    fun saveOrupdateLeaveCompanyToHome()

    fun saveOrUpdateToHomeNearby()

    fun saveOrUpdateToCompanyNearby()

    fun saveOrupdateLeaveHomeToCompanyNearby()

    fun saveOrUpdateLeaveCompanyToHomeNearby()

    //get方法
    val toHomeTimeMulite: Long

    val leaveHomeTimeMulite: Long

    val toCompanyTimeMulite: Long

    val leaveCompanyTimeMulite: Long

    val leaveHomeToCompanyMulite: Long

    val leaveCompanyToHomeMulite: Long

    val toHomeNearbyTimeMulite: Long

    val toCompanyNearbyTimeMulite: Long

    val leaveHomeToCompanyNearbyMulite: Long

    val leaveCompanyToHomeNearbyMulite: Long
}
