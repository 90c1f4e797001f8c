/*
 * Builds the full-page statement that asks the user to confirm withdrawing privacy consent and
 * maps its two buttons to result codes for the supplied callback. Construction follows the same
 * order as the function upgrade view: text, tappable links, bottom gravity, then buttons. There is
 * no plan checkbox, so only codes 1 and 2 are ever sent.
 */
package com.heytap.smarthome.privacy.ui.dialog.withdrawprivacy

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

class FunctionWithdrawPrivacyContentView(context: Context,
                                         callbackImpl: IPrivacyDialogContentCallback,
                                         textClickListener: IPrivacyDialogContentTextClickListener?) : IPrivacyDialogContentView {
    private val TAG: String = "FunctionAllContentView.PrivacyManager"
    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mWholeView: NearFullPageStatement? = null
    private var mDialogContentTextClickListener: IPrivacyDialogContentTextClickListener? = null

    init {
        mDialogContentCallback = callbackImpl
        mDialogContentTextClickListener = textClickListener
        mWholeView = NearFullPageStatement(context)
        val wholeView = mWholeView
        initText(context, wholeView)
        wholeView!!.getAppStatement().movementMethod = LinkMovementMethod.getInstance()
        wholeView!!.gravity = Gravity.BOTTOM
        initButton(context, wholeView)
    }

    /**
     * The roles are reversed compared with the upgrade view: the main button keeps consent and the
     * exit button withdraws it.
     */
    private fun initButton(context: Context, wholeView: NearFullPageStatement) {
        wholeView.setButtonText(context.getString(R.string.not_withdraw_now))
        wholeView.setExitButtonText(context.getString(R.string.withdraw_and_quit))
        wholeView.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                // Reports 2, which the withdraw wrapper handles by calling only its negative hook.
                mDialogContentCallback?.onContentResult(2)
            }

            override fun onExitButtonClick() {
                // Reports 1, the code that makes the withdraw wrapper upload the withdrawal
                // record.
                mDialogContentCallback?.onContentResult(1)
            }
        })
    }

    /**
     * Unlike the upgrade view, the body comes from a fixed string resource, and the first link id
     * is the data-subject-rights text rather than the user policy.
     */
    private fun initText(context: Context, wholeView: NearFullPageStatement?) {
        wholeView!!.setTitleText(context.getString(R.string.withdraw_pipp_agree_title))
        wholeView!!.setAppStatement(AppInformationUtil.getStatementSequenceOS12(context, R.string.withdraw_pipp_agree_content,
                Constants.TEXT_ID_DATA_SUBJECT_RIGHTS_PLATFORM, Constants.TEXT_ID_PERSONAL_INFO_POLICY, wholeView!!.getAppStatement(),
                mDialogContentTextClickListener))
    }

    /**
     * Returns the statement created in init. It is never cleared, so it is non-null once
     * construction finishes.
     */
    override fun getWholeView(): View? {
        return mWholeView
    }

}
