/*
 * Lets the launcher learn when privacy consent handling has finished.
 */
package com.heytap.smarthome.privacy.ui.launcher

interface ILauncherPrivacyCallback {
    /**
     * ok点击: 隐私弹框已经消失,走下一个动效.
     */
    open fun onClickAfterPrivacy(isClicked: Boolean)
}
