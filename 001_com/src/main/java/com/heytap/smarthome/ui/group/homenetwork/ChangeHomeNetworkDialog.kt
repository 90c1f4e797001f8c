/*
 * Shows a bottom-anchored dialog that asks for the password of the given network name and passes
 * the typed text to a callback on confirm. buildDialog inflates the layout and stores its input
 * field in editText. show builds and displays the dialog, links the input to the confirm button,
 * and can focus the field and raise the keyboard. editText is shared between the two methods and
 * lives only from building to dismissal.
 */
package com.heytap.smarthome.ui.group.homenetwork

import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.nearx.uikit.widget.edittext.NearInputView
import com.heytap.smarthome.mainrouter.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChangeHomeNetworkDialog {

    /**
     * Assigned in buildDialog and reset to null on dismiss, so it refers only to the input of the
     * dialog being shown.
     */
    private var editText: NearEditText? = null


    private fun buildDialog(
        context: Context,
        ssid: String,
        callback: (String) -> Unit
    ): NearAlertDialogBuilder {

        val view: View = LayoutInflater.from(context)
            .inflate(
                R.layout.nx_single_edit_bottom_alert_dialog_layout, null
            )
        view.findViewById<NearToolbar>(R.id.toolbar)?.setTitle(R.string.input_pass_title)

        val message = context.getString(R.string.home_network_enter_pwd, ssid)
        view.findViewById<TextView>(R.id.message)?.text = message
        // If either lookup fails, editText stays null and every later safe call on it does
        // nothing.
        editText = view.findViewById<NearInputView>(R.id.nearInputView)?.editText

        val builder: NearAlertDialogBuilder = NearAlertDialogBuilder(context)
        builder.setView(view).setPositiveButton(
            R.string.confirm
        ) { di, i ->
            callback.invoke(editText?.editableText.toString())
            // Dismiss runs after the callback because the dismiss listener nulls editText, which
            // the callback must read first.
            di.dismiss()

            SensorsDataAutoTrackHelper.trackDialog(di, i)
        }.setNegativeButton(
            R.string.cancel_x
        ) { di, i ->
            di.dismiss()

            SensorsDataAutoTrackHelper.trackDialog(di, i)
        }

        builder.setWindowGravity(Gravity.BOTTOM)
        // Clearing here ends the shared state, so editText reads null once the dialog is gone.
        builder.setOnDismissListener {
            editText = null
        }
        return builder
    }

    fun show(
        context: Context,
        ssid: String,
        isAutoShowKeyboard: Boolean,
        callback: (String) -> Unit
    ) {
        // buildDialog has to run first, because it is what assigns editText for the watcher and
        // focus code below.
        val dialog = buildDialog(context, ssid, callback).show()
        editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing "a" enables confirm, and deleting back to empty disables it again.
                dialog.getButton(BUTTON_POSITIVE).isEnabled =
                    editText?.text?.isNotEmpty() == true
            }
        })

        // 需要自动展开键盘
        if (isAutoShowKeyboard) {
            editText?.apply {
                isFocusable = true
                requestFocus()
            }
            // Together with the focus request above, this keeps the soft keyboard open once the
            // window has focus.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    companion object {
        @JvmStatic
        fun showChangePassword(
            mContext: Context,
            isAutoShowKeyboard: Boolean,
            ssid: String,
            callback: (String) -> Unit
        ) {
            // The flag and network name are forwarded in show's parameter order, which differs
            // from this method's order.
            ChangeHomeNetworkDialog().show(mContext, ssid, isAutoShowKeyboard, callback)
        }
    }
}
