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
    fun getToHomeTimeMulite(): Long

    fun getLeaveHomeTimeMulite(): Long

    fun getToCompanyTimeMulite(): Long

    fun getLeaveCompanyTimeMulite(): Long

    fun getLeaveHomeToCompanyMulite(): Long

    fun getLeaveCompanyToHomeMulite(): Long

    fun getToHomeNearbyTimeMulite(): Long

    fun getToCompanyNearbyTimeMulite(): Long

    fun getLeaveHomeToCompanyNearbyMulite(): Long

    fun getLeaveCompanyToHomeNearbyMulite(): Long
}
