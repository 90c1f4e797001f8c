/*
 * Builds the privacy settings page as a single header view on an empty list, with switches for
 * personalized content, a user-experience plan and app stability, plus rows that open policy pages
 * and dialogs. initOtherView inflates the header, init binds every row to the shared
 * mNoDoubleClickListener, and checkPersonalizedState then arranges rows by login state and
 * permission. The personalized switch is kept in step with a server value, with PrefUtil as the
 * local copy, and changes are sent through a separate request. The policy row asks PrivacyManager
 * for a version check, which either shows an upgrade dialog or opens the policy page. Both dialogs
 * are created once, cached in fields and torn down in onDestroy.
 */
package com.heytap.smarthome.me.privacy

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.basic.module.BaseApplication
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.jump.PlatformRouterJumpUtil
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.me.router.MeRouterJumpUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.response.me.PersonalizedStateResponse
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IAccountManager
import com.heytap.smarthome.opensdk.statis.TrackHelper
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyCheckCallback
import com.heytap.smarthome.privacy.ui.dialog.FunctionCommonContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory
import com.heytap.smarthome.privacy.ui.dialog.functionupgrade.FunctionUpgradeContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.withdrawprivacy.FunctionWithdrawPrivacyContentCallbackWrapper
import com.heytap.smarthome.router.api.SmartRouter
import com.heytap.smarthome.router.core.IRouterInterface
import com.heytap.smarthome.routerbase.MainRouterInterface
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.util.AppInformationUtil
import com.heytap.smarthome.util.UserExperienceDelegate
import com.heytap.smarthome.widget.NoDoubleClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The list itself is empty; everything the user sees is the header inflated in initOtherView.
 */
class PrivacyFragment : BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter?>() {
    /**
     * Set from PrefUtil only inside the login-status callback; a true value is what makes the
     * personalized row visible and triggers the server read.
     */
    private var mIsAdditionalFuncPermitted = false
    /**
     * Holds the value the user asked for while the change request is in flight; the success
     * callback applies this value, not the switch's displayed state.
     */
    private var isPersonalizedState = false
    /**
     * Two separate lazily created presenters are used, one for reading the personalized state and
     * one for changing it, so the two requests do not share a request object.
     */
    private val mGetPersonalizedStatePresenter: RequestHttpSingleInterface by lazy { RequestHttpRx(this) }
    private val mAccountManager: IAccountManager = AccountManager.getInstance()
    private val mRequestPersonalPresenter: RequestHttpSingleInterface by lazy { RequestHttpRx(this) }
    private var mFunctionUpgradeDialog: Dialog? = null
    private var mFunctionWithdrawDialog: Dialog? = null
    private lateinit var mWithdrawPippAgreeLayout: NearCardListSelectedItemLayout
    private lateinit var mSysPersManageLayout: NearCardListSelectedItemLayout
    private var mExperienceTv: TextView? = null
    private lateinit var mPersonalizedSwitch: NearSwitch
    private lateinit var mPersonalizedLayout: NearCardListSelectedItemLayout
    private lateinit var mExperienceSwitch: NearSwitch
    private lateinit var mExperienceLayout: NearCardListSelectedItemLayout
    private lateinit var mAppStabilitySwitch: NearSwitch
    private lateinit var mAppStabilityLayout: NearCardListSelectedItemLayout
    /**
     * Handles the server's personalized setting. Only the first entry of the list is used, and
     * only when its isPersonalizedState flag is true; a null or empty list leaves the switch
     * untouched.
     */
    private val mPersonalizedStateMainDefaultCallback: OnRequestResultMainDefaultCallback<*> = object : OnRequestResultMainDefaultCallback<PersonalizedStateResponse>() {
        override fun onMainData(data: PersonalizedStateResponse?) {
            if (data?.data != null && !data.data.isEmpty()) {
                val dataBean = data.data[0]
                if (dataBean.isPersonalizedState) {
                    // The stored preference is compared with the server value, so the switch and
                    // preference are written only when they differ. For example, with the
                    // preference false and the server true, the switch becomes checked and the
                    // preference becomes true.
                    val status = PrefUtil.getPersonalizedSwitchStatus(mContext)
                    if (dataBean.isStatus != status) {
                        mPersonalizedSwitch.isChecked = dataBean.isStatus
                        if (status != dataBean.isStatus) {
                            PrefUtil.setPersonalizedSwitchStatus(mContext, dataBean.isStatus)
                        }
                    }
                }
            }
        }

    }

    /**
     * One click listener serves every row; it dispatches on the clicked view's id.
     */
    private val mNoDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
            if (v.id == R.id.me_more_personalized_adv_layout) {
                // A click while a change request is still loading is dropped, so a second request
                // cannot overwrite isPersonalizedState before the first response arrives.
                if (mPersonalizedSwitch.isLoading) {
                    return
                }
                // The row click asks for the opposite of the displayed state; the switch itself is
                // only updated once the request succeeds.
                changePersonalizedStateSwitch(!mPersonalizedSwitch.isChecked)
            } else if (v.id == R.id.me_more_experience_switch) {
                // This listener is set on the switch view itself, so its current checked state is
                // passed on with no toggle here, unlike the stability branch below, which flips
                // the switch in code because its listener sits on the row.
                mExperienceSwitch.stopLoading()
                UserExperienceDelegate.getInstance().setUserExperienceEnabled(mExperienceSwitch.isChecked)
                // The first argument tells the statistics call which switch changed: 1 here, 2 for
                // app stability and 3 for the personalized switch in the success callback.
                StatisticsMeUtil.recordStatisticsSortSwitchStateUpload(1, mExperienceSwitch.isChecked)
            } else if (v.id == R.id.me_more_app_stability_layout) {
                mAppStabilitySwitch.stopLoading()
                mAppStabilitySwitch.isChecked = !mAppStabilitySwitch.isChecked
                TrackHelper.getInstance().enableAppStability(mAppStabilitySwitch.isChecked)
                StatisticsMeUtil.recordStatisticsSortSwitchStateUpload(2, mAppStabilitySwitch.isChecked)
            } else if (v.id == R.id.system_permission_manage) {
                MeJumpUtil.jumpSysPersManageActivity(mContext)
            } else if (v.id == R.id.policy_item) { // 个人信息保护政策
                // Click statistics are recorded before the network check, so they are counted even
                // when the page is not opened.
                StatisTool.doClick("4003", null)
                StatisticsMeUtil.recordClickSwitchPage("018")
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network))
                    return
                }
                // The result arrives in mIPrivacyCheckCallback, which decides between the upgrade
                // dialog and the policy page.
                PrivacyManager.sInstance.startCheckPrivacyVersion(mIPrivacyCheckCallback)
            } else if (v.id == R.id.lay_express_list_of_person) {
                // Unlike the policy, abstract and history rows, these two list pages open without
                // a network check.
                PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                        mContext,
                        UrlConfig.getCollectPersonalInfoUrl(),
                        true,
                        mContext.getString(R.string.explicit_list_of_collected_personal_information)
                )
            } else if (v.id == R.id.lay_third_party_information_sharing_checklist) {
                PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                        mContext,
                        UrlConfig.getInformationShareUrl(),
                        true,
                        mContext.getString(R.string.third_party_information_sharing_checklist)
                )
            } else if (v.id == R.id.withdraw_pipp_agree) { //撤回协议
                showWithdrawDialog()
            } else if (v.id == R.id.policy_abstract) { // 信息保护摘要
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network))
                    return
                }
                PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                        mContext,
                        UrlConfig.getPolicyAbstractUrl(),
                        true,
                        mContext.getString(R.string.personal_info_protection_policy_abstract)
                )
            } else if (v.id == R.id.policy_history) { //政策历史版本
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network))
                    return
                }
                PlatformRouterJumpUtil.jumpWebViewActivity(
                        mContext, UrlConfig.getPolicyHistoryUrl(),
                        true,
                        mContext.getString(R.string.personal_info_protection_policy_versionlist)
                )
            }
        }
    };

    override fun initListAndToolBar(view: View) {
        super.initListAndToolBar(view)
        // The host activity is cast to BaseActivity; a null activity just leaves the title unset.
        val actionBar = (activity as BaseActivity?)?.supportActionBar
        actionBar?.setTitle(R.string.privacy)
        val toolbar = view.findViewById<NearToolbar>(R.id.toolbar)
        // The toolbar's back arrow finishes the whole host activity rather than popping the
        // fragment.
        toolbar.setNavigationOnClickListener { v: View? ->
            mContext.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun initOtherView(inflater: LayoutInflater) {
        // The header is inflated with no parent and added to the adapter before init binds its
        // views.
        val view = inflater.inflate(R.layout.fragment_me_more_privacy, null, false)
        mAdapter?.addHeaderView(view)
        init(view)
        // Must run after init, since the login callback reads the lateinit layouts that init
        // assigns.
        checkPersonalizedState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Logs whether the fragment is created fresh or restored from saved state.
            Log.d("PrivacyActivityTest", "PrivacyFragment-onCreate,savedInstanceState=null")
        } else {
            Log.d("PrivacyActivityTest", "PrivacyFragment-onCreate,savedInstanceState hashCode=" + savedInstanceState.hashCode() + ",savedInstanceState=" + savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("PrivacyActivityTest", "PrivacyFragment-onDestroy")
        // Any open dialog is dismissed and the field cleared, so a later show call builds a new
        // dialog instead of reusing one tied to the destroyed page.
        if (mFunctionUpgradeDialog != null && mFunctionUpgradeDialog!!.isShowing) {
            mFunctionUpgradeDialog!!.dismiss()
        }
        mFunctionUpgradeDialog = null

        if (mFunctionWithdrawDialog != null && mFunctionWithdrawDialog!!.isShowing) {
            mFunctionWithdrawDialog!!.dismiss()
        }
        mFunctionWithdrawDialog = null

        // After this a pending privacy check has no callback of this fragment to reach, and a
        // later policy click would pass null.
        mIPrivacyCheckCallback = null
    }

    /**
     * Receives the PrivacyManager version check. Result 3 shows the function upgrade dialog; any
     * other value opens the personal information protection policy page directly. The click
     * listener reads this field at click time, so declaring it below that listener does not
     * matter.
     */
    private var mIPrivacyCheckCallback: IPrivacyCheckCallback? = object : IPrivacyCheckCallback {
        override fun onCheckResult(result: Int) {
            if (3 == result) {
                showFunctionUpgradeDialog()
            } else {
                PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                        mContext,
                        UrlConfig.getPolicyUrl(),
                        true,
                        mContext.getString(R.string.personal_info_protection_policy)
                )
            }
        }

    }

    /**
     * Binds each header row, restores switch states from their stored sources and attaches the
     * shared listener. The second argument to setItemCardBackground differs by row;
     * checkPersonalizedState later changes it for the experience and stability rows.
     */
    private fun init(rootView: View) {
        mPersonalizedSwitch = rootView.findViewById(R.id.me_more_personalized_adv_switch)
        mPersonalizedLayout = rootView.findViewById(R.id.me_more_personalized_adv_layout)
        NearCardListHelper.setItemCardBackground(mPersonalizedLayout, 1)
        val status = PrefUtil.getPersonalizedSwitchStatus(mContext)
        // The switch first shows the locally stored value; the server value may replace it later
        // in mPersonalizedStateMainDefaultCallback.
        mPersonalizedSwitch.isChecked = status
        mPersonalizedLayout.setOnClickListener(mNoDoubleClickListener)
        mExperienceLayout = rootView.findViewById(R.id.me_more_experience_layout)
        // The experience row and its switch exist only on this branch, so mExperienceSwitch stays
        // uninitialized otherwise; that is fine because its click branch can only fire when the
        // listener below was attached.
        if (DeviceUtil.isOtherBrand()) {
            mExperienceLayout.visibility = View.VISIBLE
            NearCardListHelper.setItemCardBackground(mExperienceLayout, 1)
            mExperienceSwitch = rootView.findViewById<NearSwitch>(R.id.me_more_experience_switch)
            mExperienceSwitch.isChecked = UserExperienceDelegate.getInstance().hasUserExperienceEnabled()
            mExperienceSwitch.setOnClickListener(mNoDoubleClickListener)
            mExperienceTv = rootView.findViewById<TextView>(R.id.me_more_experience_desc)
            // The description text gets a clickable span that opens the user-experience plan page;
            // LinkMovementMethod is needed for the span to receive touches.
            mExperienceTv?.let { textView ->
                textView?.text = AppInformationUtil.getSpannableString(
                        mContext,
                        com.heytap.smarthome.platform.R.string.me_policy_user_experience_desc,
                        com.heytap.smarthome.platform.R.string.me_policy_user_expreience_plan,
                        textView,
                        object : NoDoubleClickListener() {
                            override fun noDoubleClick(v: View) {
                                MeRouterJumpUtil.jumpUserExperiencePlanActivity(mContext, false)
                            }

                        }
                )
                textView?.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            mExperienceLayout.visibility = View.GONE
        }
        mAppStabilityLayout = rootView.findViewById(R.id.me_more_app_stability_layout)
        mAppStabilitySwitch = rootView.findViewById<NearSwitch>(R.id.me_more_app_stability_switch)
        // The stability switch reads its state from TrackHelper, the same object its click branch
        // writes to.
        mAppStabilitySwitch.isChecked = TrackHelper.getInstance().isOpenAppStability()
        mAppStabilityLayout.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(mAppStabilityLayout, 2)
        mSysPersManageLayout = rootView.findViewById(R.id.system_permission_manage)
        mSysPersManageLayout.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(mSysPersManageLayout, 3)

        val policyItem = rootView.findViewById<NearCardListSelectedItemLayout>(R.id.policy_item)
        NearCardListHelper.setItemCardBackground(policyItem, 1)
        policyItem.setOnClickListener(mNoDoubleClickListener)

        val policyAbstract = rootView.findViewById<NearCardListSelectedItemLayout>(R.id.policy_abstract)
        NearCardListHelper.setItemCardBackground(policyAbstract, 2)
        policyAbstract.setOnClickListener(mNoDoubleClickListener)

        val policyHistory = rootView.findViewById<NearCardListSelectedItemLayout>(R.id.policy_history)
        NearCardListHelper.setItemCardBackground(policyHistory, 2)
        policyHistory.setOnClickListener(mNoDoubleClickListener)

        val expressListOfPerson = rootView.findViewById<NearCardListSelectedItemLayout>(R.id.lay_express_list_of_person)
        NearCardListHelper.setItemCardBackground(expressListOfPerson, 2)
        expressListOfPerson.setOnClickListener(mNoDoubleClickListener)

        val thirdPartySharingChecklist = rootView.findViewById<NearCardListSelectedItemLayout>(R.id.lay_third_party_information_sharing_checklist)
        thirdPartySharingChecklist.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(thirdPartySharingChecklist, 3)

        mWithdrawPippAgreeLayout = rootView.findViewById(R.id.withdraw_pipp_agree)
        NearCardListHelper.setItemCardBackground(
                mWithdrawPippAgreeLayout,
                4
        )
        mWithdrawPippAgreeLayout.setOnClickListener(mNoDoubleClickListener)
    }

    /**
     * Supplies an adapter with no items; the page relies only on its header view.
     */
    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        return EmptyRecyclerViewAdapter(mContext)
    }

    /**
     * Arranges the rows once the login status is known. Only a logged-in user with the
     * additional-function permission sees the personalized row and triggers a server read; the
     * other two cases hide it and use the same layout.
     */
    private fun checkPersonalizedState() {
        mAccountManager.getLoginStatus { isLogin: Boolean ->
            if (isLogin) {
                mIsAdditionalFuncPermitted = PrefUtil.isAdditionalFuncPermitted()
                if (mIsAdditionalFuncPermitted) {
                    mPersonalizedLayout.visibility = View.VISIBLE
                    // With the personalized row shown above it, the experience row gets a
                    // different card background and 12dp top padding instead of 20dp.
                    NearCardListHelper.setItemCardBackground(mExperienceLayout, 2)
                    mExperienceLayout.setPadding(
                            UIUtil.dip2px(mContext, 32f),
                            UIUtil.dip2px(mContext, 12f),
                            UIUtil.dip2px(mContext, 32f),
                            UIUtil.dip2px(mContext, 12f)
                    )
                    requestPersonalizedState()
                } else {
                    mPersonalizedLayout.visibility = View.GONE
                    NearCardListHelper.setItemCardBackground(mExperienceLayout, 1)
                    // The stability row's background depends on whether the experience row above
                    // it is visible, which init decided from the device brand.
                    if (mExperienceLayout.visibility == View.VISIBLE) {
                        NearCardListHelper.setItemCardBackground(mAppStabilityLayout, 2)
                    } else {
                        NearCardListHelper.setItemCardBackground(mAppStabilityLayout, 1)
                    }
                    mExperienceLayout.setPadding(
                            UIUtil.dip2px(mContext, 32f),
                            UIUtil.dip2px(mContext, 20f),
                            UIUtil.dip2px(mContext, 32f),
                            UIUtil.dip2px(mContext, 12f)
                    )
                }
            } else {
                mPersonalizedLayout.visibility = View.GONE
                NearCardListHelper.setItemCardBackground(mExperienceLayout, 1)
                if (mExperienceLayout.visibility == View.VISIBLE) {
                    NearCardListHelper.setItemCardBackground(mAppStabilityLayout, 2)
                } else {
                    NearCardListHelper.setItemCardBackground(mAppStabilityLayout, 1)
                }
                mExperienceLayout.setPadding(
                        UIUtil.dip2px(mContext, 32f),
                        UIUtil.dip2px(mContext, 20f),
                        UIUtil.dip2px(mContext, 32f),
                        UIUtil.dip2px(mContext, 12f))
            }
            // Redraws the experience row after its background and padding have changed.
            mExperienceLayout.invalidate()
        }
    }

    /**
     * Reads the personalized setting from the server; the reply goes to
     * mPersonalizedStateMainDefaultCallback.
     */
    private fun requestPersonalizedState() {
        mGetPersonalizedStatePresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanPersonalSetting(), mPersonalizedStateMainDefaultCallback)
    }

    /**
     * Sends the requested personalized state and shows a loading state on the switch until the
     * reply. For example, clicking while the switch is on gives checked false, so the second
     * parameter is "0".
     */
    private fun changePersonalizedStateSwitch(checked: Boolean) {
        LogUtil.d("PrivacyFragmentTest", "changePersonalizedStateSwitch $checked")
        isPersonalizedState = checked
        mPersonalizedSwitch.startLoading()
        mRequestPersonalPresenter.requestData(
                UrlToNetBeanHelper.Me.getNetBeanPersonalExSetting("1", if (checked) "1" else "0"),
                mSwitchPersonalStateMainDefaultCallback
        )
    }

    /**
     * Builds the dialog on first use only, then shows it unless it is already showing. Both
     * buttons just dismiss it; opening the policy page is left to the dismiss-end callback.
     */
    private fun showFunctionUpgradeDialog() {
        if (mFunctionUpgradeDialog == null) {
            mFunctionUpgradeDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                    mContext,
                    4,
                    object : FunctionUpgradeContentCallbackWrapper() {
                        override fun onUpgradeWrapperDismissEnd() {
                            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                                    mContext,
                                    UrlConfig.getPolicyUrl(),
                                    true,
                                    mContext.getString(R.string.personal_info_protection_policy)
                            )
                        }

                        override fun onUpgradeWrapperNegative() {
                            dismissFunctionUpgradeDialog()
                        }

                        override fun onUpgradeWrapperPosition() {
                            dismissFunctionUpgradeDialog()
                        }
                    },
                    mPrivacyDialogContentTextClickListener
            )
        }
        if (mFunctionUpgradeDialog != null && !mFunctionUpgradeDialog!!.isShowing) {
            mFunctionUpgradeDialog!!.show()
        }
    }

    /**
     * Builds the withdraw dialog once and shows it unless already visible. Both buttons only
     * dismiss; the withdraw steps themselves run in the dismiss-end callback.
     */
    private fun showWithdrawDialog() {
        if (mFunctionWithdrawDialog == null) {
            mFunctionWithdrawDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                    mContext,
                    6,
                    object : FunctionWithdrawPrivacyContentCallbackWrapper() {
                        override fun onWithdrawPrivacyWrapperNegative() {
                            dismissWithdrawDialog()
                        }

                        override fun onWithdrawPrivacyWrapperPosition() {
                            dismissWithdrawDialog()
                        }

                        // Records the withdrawal on the host, which must be a PrivacyActivity for
                        // this cast to succeed, then sends the app to the background and starts
                        // the launcher home screen.
                        override fun onWithdrawPrivacyWrapperDismissEnd() {
                            (mContext as PrivacyActivity).setIsWithdrawPrivacyPolicyAgree(true)
                            val application = AppUtil.getAppContext() as BaseApplication
                            application.exitToBackgroundInRecents()
                            val intent = Intent(Intent.ACTION_MAIN)
                            // A home intent started from here needs FLAG_ACTIVITY_NEW_TASK so the
                            // launcher opens in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addCategory(Intent.CATEGORY_HOME)
                            if (mContext != null) mContext.startActivity(intent)
                        }
                    },
                    mWithdrawDialogContentTextClickListener
            )
        }
        if (mFunctionWithdrawDialog != null && !mFunctionWithdrawDialog!!.isShowing) {
            mFunctionWithdrawDialog!!.show()
        }
    }

    /**
     * Safe to call when the dialog was never built or is already closed; it only dismisses a
     * showing dialog and keeps the cached instance for reuse.
     */
    private fun dismissFunctionUpgradeDialog() {
        if (mFunctionUpgradeDialog != null && mFunctionUpgradeDialog!!.isShowing) {
            mFunctionUpgradeDialog!!.dismiss()
        }
    }

    private fun dismissWithdrawDialog() {
        if (mFunctionWithdrawDialog != null && mFunctionWithdrawDialog!!.isShowing) {
            mFunctionWithdrawDialog!!.dismiss()
        }
    }

    /**
     * Handles the links inside the upgrade dialog's text: the policy page, the user agreement page
     * and the user-experience plan.
     */
    private val mPrivacyDialogContentTextClickListener: FunctionCommonContentTextClickListener =
            object : FunctionCommonContentTextClickListener() {
                override fun onClickPersonalInfoPolicy() { //个人信息保护政策
                    LogUtil.d("PrivacyFragmentTest", "onClickPersonalInfoPolicy")
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getPolicyUrl(), true,
                            mContext.getString(R.string.smart_home_personal_info_protection_policy))
                }

                override fun onClickMoreUserPolicy() { //更多用户协议
                    LogUtil.d("PrivacyFragmentTest", "onClickMoreUserPolicy")
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getUserAgreementUrl(true), true,
                            mContext.getString(R.string.policy_user_agreement_title))
                }

                override fun onClickUserExperience() { //${客户体验改进计划}
                    LogUtil.d("PrivacyFragmentTest", "onClickUserExperience")
                    // The main module's interface is looked up by route path and cast to
                    // MainRouterInterface, so that route must resolve to that type.
                    val routerInterface: IRouterInterface? = SmartRouter.getInstance().getRouterInterface(AppUtil.getAppContext(), "/smartmain/interface")
                    (routerInterface as MainRouterInterface).jumpUserExperiencePlanActivity(mContext, true)
                }

            }

    /**
     * Handles the links in the withdraw dialog's text; it offers the policy page and the data
     * subject rights platform page.
     */
    private val mWithdrawDialogContentTextClickListener: FunctionCommonContentTextClickListener =
            object : FunctionCommonContentTextClickListener() {
                override fun onClickPersonalInfoPolicy() { //个人信息保护政策
                    LogUtil.d("PrivacyFragmentTest", "onClickPersonalInfoPolicy")
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getPolicyUrl(), true,
                            mContext.getString(R.string.smart_home_personal_info_protection_policy))
                }

                override fun onClickDataSubjectRightsPlatform() { //权利主体权利维护平台
                    LogUtil.d("PrivacyFragmentTest", "onClickDataSubjectRightsPlatform")
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getDataSubjectRightsPlatformUrl(), true,
                            mContext.getString(R.string.data_subject_rights_platform))
                }

            }

    /**
     * Success reply to a change request: ends loading, then applies the value saved in
     * isPersonalizedState to the switch and to PrefUtil, so both match what was sent.
     */
    private val mSwitchPersonalStateMainDefaultCallback: OnRequestResultMainDefaultCallback<*> = object : OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        override fun onMainData(data: EmptyResultResponse?) {
            LogUtil.d("PrivacyFragmentTest", "stopLoading changePersonalizedStateSwitch $isPersonalizedState")
            mPersonalizedSwitch.stopLoading()
            mPersonalizedSwitch.isChecked = isPersonalizedState
            PrefUtil.setPersonalizedSwitchStatus(mContext, isPersonalizedState)
            // Records the switch's new checked state, which was just set from isPersonalizedState,
            // under statistics type 3.
            StatisticsMeUtil.recordStatisticsSortSwitchStateUpload(3, mPersonalizedSwitch.isChecked)
        }

    }

    companion object {
        const val TAG = "PrivacyFragmentTest"
    }
}
