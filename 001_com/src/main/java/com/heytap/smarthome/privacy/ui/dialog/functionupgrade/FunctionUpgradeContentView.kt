/*
 * Builds the full-page privacy-policy-update statement and turns its button taps into result codes
 * for an IPrivacyDialogContentCallback. The constructor fills in the title and statement text,
 * makes the statement's links tappable, anchors the content to the bottom and then wires the
 * buttons. The user experience plan checkbox is looked up only when DeviceUtil.isOtherBrand() is
 * true. Otherwise mPlanCheckBox stays null and every confirm reports 4. getWholeView returns the
 * prepared view to whatever hosts the dialog.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionupgrade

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
import com.heytap.smarthome.util.MultiLanguageUtil

class FunctionUpgradeContentView(context: Context,
                                 callbackImpl: IPrivacyDialogContentCallback,
                                 textClickListener: IPrivacyDialogContentTextClickListener?) : IPrivacyDialogContentView {
    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mWholeView: NearFullPageStatement? = null
    private var mPlanCheckBox: NearCheckBox? = null
    private var mDialogContentTextClickListener: IPrivacyDialogContentTextClickListener? = null

    init {
        mDialogContentCallback = callbackImpl
        // This must be assigned before initText runs, because initText passes the listener into
        // the statement and the plan spans.
        mDialogContentTextClickListener = textClickListener
        mWholeView = NearFullPageStatement(context)
        val wholeView = mWholeView
        initText(context, wholeView)
        // LinkMovementMethod lets the clickable spans in the statement text respond to taps.
        wholeView!!.getAppStatement().movementMethod = LinkMovementMethod.getInstance()
        wholeView!!.gravity = Gravity.BOTTOM
        initButton(context, wholeView)
    }

    private fun initButton(context: Context, wholeView: NearFullPageStatement) {
        wholeView.setButtonText(context.getString(R.string.half_screen_confirm_cta))
        wholeView.setExitButtonText(context.getString(R.string.cta_disagree))
        wholeView.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            // One confirm tap produces two callbacks: 1 first, then 3 if the plan box exists and
            // is checked, otherwise 4. For example, when isOtherBrand() is false the box is never
            // looked up, so the sequence is 1 followed by 4.
            override fun onBottomButtonClick() {
                mDialogContentCallback?.onContentResult(1)
                if (mPlanCheckBox != null && mPlanCheckBox!!.isChecked) {
                    mDialogContentCallback?.onContentResult(3)
                } else {
                    mDialogContentCallback?.onContentResult(4)
                }
            }

            override fun onExitButtonClick() {
                mDialogContentCallback?.onContentResult(2)
            }
        })
    }


    /**
     * Builds the statement body from the multi-language policy-update text and two Constants text
     * ids. It passes in the statement TextView and the click listener, so link taps reach that
     * listener.
     */
    private fun initText(context: Context, wholeView: NearFullPageStatement?) {
        wholeView!!.setTitleText(context.getString(R.string.privacy_policy_update_title))
        wholeView!!.setAppStatement(AppInformationUtil.getStatementSequenceOS12(context, MultiLanguageUtil.getMultiLanguagePrivacyPolicyUpdate(),
                Constants.TEXT_ID_MORE_USER_POLICY, Constants.TEXT_ID_PERSONAL_INFO_POLICY, wholeView!!.getAppStatement(),
                mDialogContentTextClickListener))
        // The plan container is looked up on every brand and only its visibility differs, so the
        // layout must contain this id.
        val planContainer: View = wholeView.findViewById(R.id.user_experience_plan_content)
        if (DeviceUtil.isOtherBrand()) {
            planContainer.visibility = View.VISIBLE
            mPlanCheckBox = wholeView.findViewById<View>(R.id.user_experience_plan_checkbox) as NearCheckBox
            // The box always starts unchecked, so the plan is joined only if the user taps it
            // before confirming.
            mPlanCheckBox!!.isChecked = false
            val planTextView: TextView = wholeView.findViewById<View>(R.id.user_experience_plan_des) as TextView
            planTextView.text = DialogUtil.getUserExperiencePlanSpannable(context,
                    R.string.join_user_experience_plan_des,
                    Constants.TEXT_ID_USER_EXPERIENCE,
                    planTextView, mDialogContentTextClickListener)
            // A transparent highlight colour hides the tap highlight on the link span, and the
            // line below makes that span tappable.
            planTextView.highlightColor = context.resources.getColor(R.color.transparent)
            planTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            planContainer.visibility = View.GONE
        }
    }

    /**
     * Returns the statement created in init. The field is never cleared, so it is non-null after
     * construction despite its nullable type.
     */
    override fun getWholeView(): View? {
        return mWholeView
    }

}
