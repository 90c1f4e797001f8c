/*
 * Builds a full-page statement that asks whether to withdraw privacy consent, and reports the
 * user's choice to the supplied callback. The constructor fills in the title, the linked body text
 * and the two button labels. getWholeView returns the finished view so a dialog can show it. The
 * bottom button sends result code 2 and the exit button sends code 1.
 * FunctionWithdrawPrivacyContentCallbackWrapper treats these codes as keeping consent for now, and
 * as withdrawing and quitting.
 */
package com.heytap.smarthome.privacy.ui.dialog.revertprivacy

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View

import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.heytap.smarthome.Constants
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentView
import com.heytap.smarthome.util.AppInformationUtil

class FunctionWithdrawPrivacyContentView(
    context: Context,
    callbackImpl: IPrivacyDialogContentCallback,
    textClickListener: IPrivacyDialogContentTextClickListener?,
) :
    IPrivacyDialogContentView {
    private val TAG = "FunctionAllContentView.PrivacyManager"
    private var statement: NearFullPageStatement? = null
    private var callback: IPrivacyDialogContentCallback? = null
    private var textClickListener: IPrivacyDialogContentTextClickListener? = null

    init {
        // Both fields are set before setStatementText runs, because that method passes
        // textClickListener into the built text. If they were set later, the links would get null.
        this.callback = callbackImpl
        this.textClickListener = textClickListener
        statement = NearFullPageStatement(context)
        setStatementText(context, statement!!)
        // LinkMovementMethod lets the link spans in the statement text respond to taps.
        statement!!.appStatement.movementMethod = LinkMovementMethod.getInstance()
        statement!!.gravity = Gravity.BOTTOM
        setButtonText(context, statement!!)
    }

    private fun setStatementText(context: Context, statement: NearFullPageStatement) {
        val title = context.getString(R.string.withdraw_pipp_agree_title)
        statement.setTitleText(title)
        statement.setAppStatement(
            AppInformationUtil.buildStatementText(
                context,
                R.string.withdraw_pipp_agree_content,
                Constants.STATEMENT_LINK_PRIMARY,
                Constants.STATEMENT_LINK_SECONDARY,
                statement.appStatement,
                textClickListener
            )
        )
    }

    private fun setButtonText(context: Context, statement: NearFullPageStatement) {
        statement.setButtonText(context.getString(R.string.not_withdraw_now))
        statement.setExitButtonText(context.getString(R.string.withdraw_and_quit))
        statement.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                // Code 2 means the user chose not to withdraw now.
                callback?.onContentResult(2)
            }

            override fun onExitButtonClick() {
                // Code 1 means the user chose to withdraw and quit.
                callback?.onContentResult(1)
            }
        })
    }

    override fun getWholeView(): View? {
        return statement
    }
}
