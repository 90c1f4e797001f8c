package com.heytap.smarthome.privacy.ui.dialog

interface IPrivacyDialogContentCallback {

    /**
     * 隐私弹框内容的操作结果 (what the user did in a privacy dialog:
     * 1 agree, 2 decline, 3/4 user-experience plan on/off, 5 the dialog is gone after agreeing)
     */
    fun onContentResult(type: Int)

}
