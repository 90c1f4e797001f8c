/*
 * Builds a modal confirm/cancel dialog of network-security tips for one CyberPermissionWrapper
 * scene and exposes it to callers as a PopView. Each companion factory makes a fresh instance and
 * calls build. build asks the wrapper for its title and tip text and stores the created dialog in
 * statementDialog, and showPop, dismissPop and isShowingPop all act on that one field. The home
 * factory returns the PopView unshown, so the caller decides when to show it, while the other
 * three show it at once. The two buttons report back to the listener through onConfirm or
 * onCancel.
 */
package com.heytap.smarthome.cyber

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.basic.util.pop.PopView
import com.heytap.smarthome.platform.R

/**
 * DESC:
 * 网安提示的展示.
 */
class CyberSecurityTips : PopView {

    companion object {

        private const val TAG = "CyberSecurityTips"

        /**
         * 首页功能网络安全提示弹框
         */
        @JvmStatic
        fun showHomeTips(context: Context, listener: ICyberSecurityTipsListener?): PopView? {
            return CyberSecurityTips()
                .build(context, CyberPermissionWrapper.HomePermission, listener)
        }

        /**
         *  加设备网络安全提示弹框
         */
        @JvmStatic
        fun showAddDeviceTips(context: Context, listener: ICyberSecurityTipsListener?): Unit? =
            CyberSecurityTips()
                .build(context, CyberPermissionWrapper.AddDevice, listener)?.showPop()

        @JvmStatic
        fun showScanDeviceTips(context: Context, listener: ICyberSecurityTipsListener?): Unit? =
            CyberSecurityTips()
                .build(context, CyberPermissionWrapper.ScanQrCode, listener)?.showPop()


        @JvmStatic
        fun showFamilyTips(context: Context, listener: ICyberSecurityTipsListener?): Unit? =
            CyberSecurityTips()
                .build(context, CyberPermissionWrapper.FamilyLocation, listener)?.showPop()
    }

    private var statementDialog: AlertDialog? = null
    private val permissionArray by lazy { ArrayList<String>() }


    private fun build(
        context: Context,
        wrapper: CyberPermissionWrapper,
        listener: ICyberSecurityTipsListener?
    ): PopView? {
        // A null or empty tip yields null, so no dialog is made, nothing is shown and the listener
        // is never called; the show factories then return null instead of Unit.
        val tip = wrapper.buildTips(context) ?: return null
        if (tip.isEmpty()) {
            return null
        }
        val dialog = NearAlertDialogBuilder(context)
            .setTitle(wrapper.title)
            .setMessage(tip)
            .setPositiveButton(R.string.confirm) { dialog, which ->
                dialog.dismiss()
                // toTypedArray hands the listener a new array built from the current contents of
                // permissionArray.
                listener?.onConfirm(permissionArray.toTypedArray())
            }
            .setNegativeButton(R.string.cancel_x) { dialog, which ->
                dialog.dismiss()
                listener?.onCancel()
            }
            .create()
        // With the back key and outside touches ignored, the dialog closes only through one of its
        // buttons or through dismissPop, and dismissPop calls neither listener method.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        statementDialog = dialog
        return this
    }


    override fun dismissPop() {
        statementDialog?.dismiss()
        // Clearing the reference means later showPop calls on this instance do nothing and
        // isShowingPop reports false, because build runs only once per instance from the
        // factories.
        statementDialog = null
    }

    override fun isShowingPop(): Boolean {
        return statementDialog?.isShowing?:false
    }

    override fun setPopOnDismissListener(listener: PopView.PopOnDismissListener?) {

    }

    override fun showPop() {
        statementDialog?.show()
    }


    interface ICyberSecurityTipsListener {
        fun onConfirm(permissionArray: Array<String>)
        fun onCancel()
    }

    /**
     * Lets a subclass implement only onConfirm, with cancellation ignored.
     */
    abstract class DefaultCyberSecurityTipsListener : ICyberSecurityTipsListener {
        override fun onCancel() {
        }
    }


}
