package com.heytap.smarthome.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

/** Width from which the screen counts as large (tablet, unfolded): dialogs sit centred there, at the bottom elsewhere. */
private const val LARGE_SCREEN_WIDTH_DP = 600

/**
 * The system configuration is read on every call, so placement follows the configuration in force
 * at that moment.
 */
private fun isLargeScreen(): Boolean =
    Resources.getSystem().configuration.screenWidthDp >= LARGE_SCREEN_WIDTH_DP

/** Where an edit dialog sits: centred on large screens, at the bottom otherwise. */
val editDialogGravity: Int
    get() = if (isLargeScreen()) Gravity.CENTER else Gravity.BOTTOM

/** The window animation of an edit dialog, matching [editDialogGravity]. */
val editDialogAnimStyle: Int
    get() = if (isLargeScreen()) android.R.style.Animation_Dialog else android.R.style.Animation_InputMethod

/**
 * A dialog that hosts a content view under an optional title and places itself for the screen size
 * (bottom sheet on phones, centred on large screens); [onConfigurationChanged] re-places it after a change.
 */
open class AdaptScreenDialogBuilder(private val mContext: Context) {
    private var mTitle: CharSequence? = null
    private var mContentView: View? = null
    private var mDialog: Dialog? = null

    fun setTitle(resId: Int): AdaptScreenDialogBuilder = setTitle(mContext.getText(resId))

    fun setTitle(title: CharSequence?): AdaptScreenDialogBuilder {
        mTitle = title
        // Dropping the built dialog makes the next show() build one with the new title. A dialog
        // already on screen keeps its old one.
        mDialog = null
        return this
    }

    fun setContentView(view: View?): AdaptScreenDialogBuilder {
        mContentView = view
        // As with setTitle, the next show() builds a new dialog holding this view.
        mDialog = null
        return this
    }

    fun create(): Dialog {
        val dialog = Dialog(mContext)
        // There is no window title. The title is drawn as a TextView instead and is left out when
        // null or empty.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(mContext)
        root.orientation = LinearLayout.VERTICAL
        if (!mTitle.isNullOrEmpty()) {
            val title = TextView(mContext)
            title.text = mTitle
            title.gravity = Gravity.CENTER
            root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        mContentView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            root.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(root)
        place(dialog.window)
        mDialog = dialog
        return dialog
    }

    fun show(): Dialog {
        // The last built dialog is reused. Showing one that is already shown does nothing.
        val dialog = mDialog ?: create()
        if (!dialog.isShowing) {
            dialog.show()
        }
        return dialog
    }

    fun isShowing(): Boolean = mDialog?.isShowing == true

    fun dismiss() {
        mDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun getDialog(): Dialog? = mDialog

    /**
     * Both overloads ignore their argument and re-place the builder's own dialog. Before create()
     * they do nothing.
     */
    fun onConfigurationChanged(window: Window?) {
        place(mDialog?.window)
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        place(mDialog?.window)
    }

    private fun place(window: Window?) {
        window ?: return
        window.setGravity(editDialogGravity)
        window.setWindowAnimations(editDialogAnimStyle)
        // The dialog is full width as a bottom sheet and wraps its content when centred.
        val width = if (editDialogGravity == Gravity.BOTTOM) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
