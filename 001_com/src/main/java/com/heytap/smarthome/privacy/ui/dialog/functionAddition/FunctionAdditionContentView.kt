/*
 * Builds a full-page statement view with a title, privacy policy text that carries links, and
 * agree and disagree buttons. The user's choice goes out as result codes to the callback given at
 * construction: agree sends 1 and disagree sends 2. The view does nothing else with the choice.
 * The constructor stores the callback and the link listener before building the text, because
 * initText passes the listener into the statement text and the button handlers read the callback
 * on each click.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionAddition

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.heytap.smarthome.Constants
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentView
import com.heytap.smarthome.util.AppInformationUtil
import com.heytap.smarthome.util.MultiLanguageUtil

class FunctionAdditionContentView(
    context: Context,
    callbackImpl: IPrivacyDialogContentCallback,
    textClickListener: IPrivacyDialogContentTextClickListener?
) : IPrivacyDialogContentView {
    private val TAG = "FunctionAllContentView.PrivacyManager"
    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mDialogContentTextClickListener: IPrivacyDialogContentTextClickListener? = null
    /**
     * Created once in init before any other use, so getWholeView returns the same statement view
     * every time.
     */
    private var mWholeView: NearFullPageStatement? = null
    private var mPlanCheckBox: NearCheckBox? = null

    override fun getWholeView(): View? {
        return mWholeView
    }

    init {

        mDialogContentCallback = callbackImpl
        mDialogContentTextClickListener = textClickListener
        mWholeView = NearFullPageStatement(context)
        initText(context, mWholeView!!)
        // LinkMovementMethod lets the clickable spans in the statement text receive taps. Without
        // it, the policy links would be drawn but would not respond.
        mWholeView!!.appStatement.movementMethod = LinkMovementMethod.getInstance()
        mWholeView!!.gravity = Gravity.BOTTOM
        initButton(context, mWholeView!!)
    }

    private fun initButton(context: Context, statement: NearFullPageStatement) {
        statement.setButtonText(context.getString(R.string.agree))
        statement.setExitButtonText(context.getString(R.string.cta_disagree))
        statement.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                mDialogContentCallback?.onContentResult(1)
            }

            override fun onExitButtonClick() {
                mDialogContentCallback?.onContentResult(2)
            }
        })
    }

    /**
     * Builds the statement from the additional-policy string with two link text IDs and attaches
     * the listener stored in init to those links. The listener may be null.
     */
    private fun initText(context: Context, statement: NearFullPageStatement) {
        statement.setTitleText(context.getString(R.string.privacy_policy_basic_perms_again_title))
        statement.setAppStatement(
            AppInformationUtil.getStatementSequenceOS12(
                context,
                MultiLanguageUtil.getMultiLanguagePrivacyPolicyAdditional(),
                Constants.TEXT_ID_MORE_USER_POLICY,
                Constants.TEXT_ID_PERSONAL_INFO_POLICY,
                statement.appStatement,
                mDialogContentTextClickListener
            )
        )
    }
}
