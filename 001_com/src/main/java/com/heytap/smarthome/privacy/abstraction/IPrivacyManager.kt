/*
 * Contract for the privacy library: foreground and background notifications, data clearing, three
 * privacy-check entry points that each take a nullable IPrivacyCheckCallback, a content request
 * taking a nullable IPrivacyContentCallback, and record uploads keyed by an Int action.
 */
package com.heytap.smarthome.privacy.abstraction

/**
 * 隐私库接口
 */
interface IPrivacyManager {


    fun enterApplicationBackGround()

    fun enterApplicationForeGround()

    fun setPrivacyCheck(privacyCheckCallback: IPrivacyCheckCallback?)

    /**
     * 清除数据
     */
    fun clearData()


    /**
     * 开始检查隐私政策
     */
    fun startCheckPrivacy(privacyCheckCallback: IPrivacyCheckCallback?)

    fun startCheckPrivacyQuick(privacyCheckCallback: IPrivacyCheckCallback?)



    fun startCheckPrivacyVersion(privacyCheckCallback: IPrivacyCheckCallback?)

    /**
     * 请求隐私政策内容
     */
    fun requestPrivacyContent(privacyContextCallback: IPrivacyContentCallback?)

    /**
     * 上传隐私记录
     */
    fun uploadPrivacyRecord(action: Int)

    /**
     * Unlike the other callback parameters here, this upload callback is non-null.
     */
    fun uploadPrivacyRecord(action: Int, iPrivacyUploadCallback: IPrivacyUploadCallback)


}
