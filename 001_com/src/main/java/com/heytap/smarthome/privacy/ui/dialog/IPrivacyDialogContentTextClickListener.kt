/*
 * Listener interface with one method that receives the Int id of clicked text.
 */
package com.heytap.smarthome.privacy.ui.dialog

interface IPrivacyDialogContentTextClickListener {

    /**
     * 文本区域的点击事件监听
     * @param textId:文本对应的id
     */
    fun onTextClick(textId: Int)

}
