/*
 * Builds the full-page basic-function privacy statement and reports the user's choices to an
 * IPrivacyDialogContentCallback as numeric codes. The init block creates the
 * NearFullPageStatement, fills in its title, linked statement text and optional user experience
 * plan row, then wires up the two buttons. getWholeView hands the finished view to whoever shows
 * it. The plan checkbox is set up in initText and read only when the bottom button is pressed, so
 * that field is the state the two steps share.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionbasic

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.heytap.smarthome.Constants
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentView
import com.heytap.smarthome.util.AppInformationUtil
import com.heytap.smarthome.util.DialogUtil

class FunctionBasicContentView(
        context: Context,
        callbackImpl: IPrivacyDialogContentCallback,
        textClickListener: IPrivacyDialogContentTextClickListener?
) : IPrivacyDialogContentView {

    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mDialogContentTextClickListener: IPrivacyDialogContentTextClickListener? = null

    private var mWholeView: NearFullPageStatement? = null

    /**
     * Stays null when the plan row is hidden, and the bottom-button handler treats that the same
     * as unchecked.
     */
    private var mPlanCheckBox: NearCheckBox? = null

    override fun getWholeView(): View? {
        return mWholeView
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields must
     * stay declared above this block. A field moved below it would be reset to its initializer
     * after init had already set it.
     */
    init {
        mDialogContentCallback = callbackImpl
        // Must be set before initText runs, because initText passes this listener into the
        // statement and plan text builders.
        mDialogContentTextClickListener = textClickListener

        val wholeView = NearFullPageStatement(context)
        mWholeView = wholeView
        initText(context, wholeView)

        // LinkMovementMethod lets the clickable spans in the statement text react to taps.
        wholeView.appStatement.movementMethod = LinkMovementMethod.getInstance()

        wholeView.gravity = Gravity.BOTTOM
        initButton(context, wholeView)
    }

    private fun initButton(context: Context, wholeView: NearFullPageStatement) {
        wholeView.setButtonText(context.getString(R.string.first_enter_navigation_button))

        wholeView.setExitButtonText(context.getString(R.string.force_exit))

        wholeView.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                // Code 1 is always sent before the plan code, so the agree handling runs before
                // the plan preference is written. When there is no checkbox, code 4 is sent.
                mDialogContentCallback.apply {
                    this?.onContentResult(1)
                    if (null != mPlanCheckBox && mPlanCheckBox!!.isChecked) this?.onContentResult(3)
                    else this?.onContentResult(4)
                }
            }

            override fun onExitButtonClick() {
                mDialogContentCallback?.onContentResult(2)
            }
        })
    }

    private fun initText(context: Context, wholeView: NearFullPageStatement) {
        wholeView.setTitleText(context.getString(R.string.privacy_policy_basic_perms_cta_title))

        wholeView.setAppStatement(AppInformationUtil.getStatementSequenceOS12(
                context,
                R.string.privacy_policy_cta_basic_func_desc,
                Constants.TEXT_ID_MORE_USER_POLICY,
                Constants.TEXT_ID_PERSONAL_INFO_POLICY,
                wholeView.appStatement,
                mDialogContentTextClickListener
        ))

        val planLayout = wholeView.findViewById<View>(R.id.user_experience_plan_content)
        // The plan row is shown only when DeviceUtil.isOtherBrand() is true, and its checkbox then
        // starts unchecked.
        if (!DeviceUtil.isOtherBrand()) planLayout.visibility = View.GONE
        else {
            planLayout.visibility = View.VISIBLE
            mPlanCheckBox = wholeView.findViewById<NearCheckBox>(R.id.user_experience_plan_checkbox)
            mPlanCheckBox!!.isChecked = false

            val planText: TextView = wholeView.findViewById(R.id.user_experience_plan_des)
            planText.text = DialogUtil.getUserExperiencePlanSpannable(
                    context,
                    R.string.join_user_experience_plan_des,
                    Constants.TEXT_ID_USER_EXPERIENCE,
                    planText,
                    mDialogContentTextClickListener
            )
            // A transparent highlight colour keeps a tapped link from being shaded.
            planText.highlightColor = context.resources.getColor(R.color.transparent)
            planText.movementMethod = LinkMovementMethod.getInstance()
        }

    }
}
