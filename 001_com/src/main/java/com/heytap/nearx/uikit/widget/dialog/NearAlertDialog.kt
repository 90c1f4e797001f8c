/*
 * Bottom-anchored alert dialog whose controller depends on deleteDialogOption: a positive value
 * builds a controller with that option and lets outside touches cancel, while zero or less builds
 * the plain controller and blocks outside cancel. Both the init block and createDialog do this and
 * pin the window to the bottom, filling its width. The nested Builder creates the dialog and
 * copies its stored parameters into the new controller.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

@Deprecated("用 NearAlertDialogBuilder 替换")
open class NearAlertDialog
@JvmOverloads constructor(context: Context, theme: Int = 0, createThemeContextWrapper: Boolean = true, deleteDialogOption: Int = 0) :
    AlertDialog(context, theme, createThemeContextWrapper, deleteDialogOption) {

    init {
        if (deleteDialogOption > 0) {
            mAlert = AlertController(
                getContext(), this, window,
                deleteDialogOption
            )
            setCanceledOnTouchOutside(true)
        } else {

            mAlert = AlertController(
                getContext(), this, window
            )
            setCanceledOnTouchOutside(false)
        }
        val params = window
            ?.attributes
        params?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
    }

    override fun createDialog(deleteDialogOption: Int) {
        if (deleteDialogOption > 0) {
            mAlert = AlertController(
                getContext(), this, window,
                deleteDialogOption
            )
            setCanceledOnTouchOutside(true)
        } else {

            mAlert = AlertController(
                getContext(), this, window
            )
            setCanceledOnTouchOutside(false)
        }
        val params = window
            ?.attributes
        params?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
    }


    // The primary constructor runs first with option 0, and its plain controller is then replaced
    // by a fresh plain one.
    @Deprecated("用 NearAlertDialogBuilder 替换")
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener)
            : this(context) {
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
        mAlert = AlertController(
            context, this, window
        )
    }

    open class Builder : AlertDialog.Builder {
        constructor(context: Context) : super(context)

        constructor(context: Context, nx_theme: Int) : super(context, nx_theme)

        /**
         * Builds the dialog without a theme context wrapper but with the builder's delete option;
         * the key listener is set only when one was supplied, while the cancel and dismiss
         * listeners are set even when null.
         */
        override fun create(): AlertDialog {
            val dialog = NearAlertDialog(
                P.mContext,
                this.mTheme, false, this.mDeleteDialogOption
            )
            P.apply(dialog.mAlert)
            dialog.setCancelable(P.mCancelable)
            dialog.setOnCancelListener(P.mOnCancelListener)
            dialog.setOnDismissListener(P.mOnDismissListener)
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener)
            }
            return dialog
        }
    }
}
