/*
 * Builds a full-page privacy statement with a title, policy text with links, and agree and
 * disagree buttons. When DeviceUtil.isOtherBrand() is true, it also shows a user experience plan
 * checkbox with its own linked description. Choices go out as result codes to the callback given
 * at construction. Disagree sends 2. Agree sends 1, then 3 if the checkbox exists and is checked,
 * or 4 otherwise. The checkbox is looked up only in initText, and its state is read at click time.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionall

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

class FunctionAllContentView(
    context: Context,
    callbackImpl: IPrivacyDialogContentCallback,
    textClickListener: IPrivacyDialogContentTextClickListener?
) : IPrivacyDialogContentView {
    private val TAG = "FunctionAllContentView.PrivacyManager"
    private var mDialogContentCallback: IPrivacyDialogContentCallback? = null
    private var mDialogContentTextClickListener: IPrivacyDialogContentTextClickListener? = null
    private var mWholeView: NearFullPageStatement? = null
    /**
     * Stays null when DeviceUtil.isOtherBrand() is false, because the checkbox is only looked up
     * in that branch. In that case the agree handler always reports 4.
     */
    private var mPlanCheckBox: NearCheckBox? = null

    override fun getWholeView(): View? {
        return mWholeView
    }

    init {

        mDialogContentCallback = callbackImpl
        mDialogContentTextClickListener = textClickListener
        mWholeView = NearFullPageStatement(context)
        initText(context, mWholeView!!)
        // Needed so the policy links in the statement respond to taps.
        mWholeView!!.appStatement.movementMethod = LinkMovementMethod.getInstance()
        mWholeView!!.gravity = Gravity.BOTTOM
        initButton(context, mWholeView!!)
    }

    private fun initButton(context: Context, statement: NearFullPageStatement) {
        statement.setButtonText(context.getString(R.string.half_screen_confirm_cta))
        statement.setExitButtonText(context.getString(R.string.cta_disagree))
        statement.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            // Code 1 is sent before the plan result, so the receiver handles agreement before the
            // plan flag. For example, with the checkbox ticked the callback gets 1 and then 3.
            override fun onBottomButtonClick() {
                // 点击正向按钮处理功能
                mDialogContentCallback?.onContentResult(1)
                //处理用户体验计划按钮状态
                if (mPlanCheckBox != null && mPlanCheckBox!!.isChecked) {
                    //用户点击加入
                    mDialogContentCallback?.onContentResult(3)
                } else {
                    //用户不点击加入
                    mDialogContentCallback?.onContentResult(4);
                }
            }

            override fun onExitButtonClick() {
                mDialogContentCallback?.onContentResult(2)
            }
        })
    }

    private fun initText(context: Context, statement: NearFullPageStatement) {
        statement.setTitleText(context.getString(R.string.privacy_policy_full_perms_cta_title));
        statement.setAppStatement(
            AppInformationUtil.getStatementSequenceOS12(
                context,
                MultiLanguageUtil.getMultiLanguagePrivacyPolicyCtaFullFuncContent(),
                Constants.TEXT_ID_MORE_USER_POLICY,
                Constants.TEXT_ID_PERSONAL_INFO_POLICY,
                statement.appStatement,
                mDialogContentTextClickListener
            )
        )
        // The plan section is part of the statement layout. It is shown only for isOtherBrand
        // devices and otherwise removed from layout with GONE.
        val userExperiencePlanContent = statement.findViewById<View>(R.id.user_experience_plan_content)
        if (DeviceUtil.isOtherBrand()) {
            userExperiencePlanContent.visibility = View.VISIBLE
            mPlanCheckBox = statement.findViewById<View>(R.id.user_experience_plan_checkbox) as NearCheckBox
            // Starts unchecked each time the view is built, so joining the plan needs an explicit
            // tap.
            mPlanCheckBox!!.isChecked = false

            val userExperiencePlanDes = statement.findViewById<View>(R.id.user_experience_plan_des) as TextView
            userExperiencePlanDes.text = DialogUtil.getUserExperiencePlanSpannable(
                context,
                R.string.join_user_experience_plan_des,
                Constants.TEXT_ID_USER_EXPERIENCE,
                userExperiencePlanDes,
                mDialogContentTextClickListener
            )
            // A transparent highlight keeps a tapped link from showing a colored background. The
            // movement method on the next line makes the description's spans clickable.
            userExperiencePlanDes.highlightColor = context.resources.getColor(R.color.transparent)
            userExperiencePlanDes.movementMethod = LinkMovementMethod.getInstance()
        } else {
            userExperiencePlanContent.visibility = View.GONE
        }
    }


}
