package com.heytap.smarthome.privacy.abstraction

interface IPrivacyCheckCallback {

    /**
     * 隐私检查结果 (result of the privacy check; negative values are errors)
     */
    fun onCheckResult(type: Int)

}
