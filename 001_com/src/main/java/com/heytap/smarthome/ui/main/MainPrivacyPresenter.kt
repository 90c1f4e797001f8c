package com.heytap.smarthome.ui.main

import android.app.Dialog
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.heytap.smarthome.R
import com.heytap.smarthome.basic.module.BaseApplication
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.pop.IPopUp
import com.heytap.smarthome.basic.util.pop.PopDialogView
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyCheckCallback
import com.heytap.smarthome.privacy.ui.dialog.FunctionCommonContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory
import com.heytap.smarthome.privacy.ui.dialog.functionall.FunctionAllContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionbasic.FunctionBasicContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionchild.FunctionChildContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionupgrade.FunctionUpgradeContentCallbackWrapper
import com.heytap.smarthome.router.api.SmartRouter
import com.heytap.smarthome.routerbase.MainRouterInterface

import java.util.HashSet

/**
 * Drives the privacy dialogs on the main screen. It starts a check through PrivacyManager, queues
 * the dialog that matches the result on the pop-up manager, and reports onBeforePrivacy and
 * onAfterPrivacy to the caller. It observes the owner's lifecycle so that onDestroy releases the
 * dialogs.
 */
class MainPrivacyPresenter(
    context: Context, owner: LifecycleOwner,
    popup: IPopUp, mainPrivacyCallback: IMainPrivacyCallback
) : DefaultLifecycleObserver {

    private val TAG = "MainPrivacyPresenter.PrivacyManager"

    /**
     * dialog 上下文
     */
    private var mContext: Context? = null

    /**
     * 创建后传参，用于 dismiss 回调等事件处理
     */
    private var mMainPrivacyCallback: IMainPrivacyCallback? = null

    /**
     * 记录已加入的弹窗 dialog，避免重复添加
     */
    private val mAddedPopDialogSet = HashSet<Int>()

    /**
     * 弹窗管理对象，显示的 dialog 需要 addPopView
     */
    private var mPopUp: IPopUp? = null

    /**
     * After 个人信息保护弹窗 start
     */
    private var mFunctionAllDialog: Dialog? = null

    /**
     * The keys in mAddedPopDialogSet follow the type each dialog is created with: 1 all, 2 basic,
     * 4 upgrade, 3 child. They are not the check result codes, since check result 3 opens the
     * upgrade dialog and result 4 opens the child dialog.
     */
    private var mFunctionBasicDialog: Dialog? = null

    private var mFunctionUpgradeDialog: Dialog? = null

    private var mFunctionChildDialog: Dialog? = null

    private val mPrivacyCheckCallback = object : IPrivacyCheckCallback {
        //check 回调处理结果，按类型显示
        override fun onCheckResult(type: Int) {
            LogUtil.d(TAG, "mPrivacyCheckCallback onCheckResult type:$type")
            // Any result not listed here is ignored. -1 closes the all, basic and upgrade dialogs
            // but leaves the child dialog open, and -4 closes only the child dialog.
            when (type) {
                1 -> {
                    showFunctionAllDialog()
                }
                2 -> {
                    showFunctionBasicDialog()
                }
                3 -> {
                    showFunctionUpgradeDialog()
                }
                4 -> {
                    showFunctionChildDialog()
                }
                -1 -> {
                    dismissPolicyDialog()
                }
                0 -> {
                    handleNoThings()
                }
                -4 -> {
                    dismissChildDialog()
                }
            }
        }
    }

    /**
     * Positive closes every policy dialog. onAfterPrivacy is reported only from the dismiss-end
     * callback, not from the button handlers.
     */
    private val mPrivacyFunctionAllDialogContentCallback = object : FunctionAllContentCallbackWrapper() {
        override fun onAllWrapperPosition() {
            LogUtil.d(TAG, "onAllWrapperPosition")
            dismissPolicyDialog()
        }

        override fun onAllWrapperNegative() {
            LogUtil.d(TAG, "onAllWrapperNegative")
            // 进入基础功能弹窗
            dismissFunctionAllDialog()
            // The all dialog is dismissed and its key removed before the basic dialog is queued,
            // so the two are never queued together.
            showFunctionBasicDialog()
        }

        override fun onAllWrapperDismissEnd() {
            LogUtil.d(TAG, "onAllWrapperDismissEnd")
            mMainPrivacyCallback?.onAfterPrivacy()
        }
    }

    private val mPrivacyFunctionBasicDialogContentCallback = object : FunctionBasicContentCallbackWrapper() {
        override fun onBasicWrapperPosition() {
            LogUtil.d(TAG, "onBasicWrapperPosition")
            dismissPolicyDialog()
        }

        // Declining the basic dialog leaves no further option, so the app is sent to the
        // background.
        override fun onBasicWrapperNegative() {
            LogUtil.d(TAG, "onBasicWrapperNegative")
            // 进入基础功能弹窗，放弃协议：退出应用
            (AppUtil.getAppContext() as BaseApplication).exitToBackgroundInRecents()
        }

        override fun onBasicWrapperDismissEnd() {
            LogUtil.d(TAG, "onBasicWrapperDismissEnd")
            mMainPrivacyCallback?.onAfterPrivacy()
        }
    }

    private val mPrivacyFunctionUpgradeDialogContentCallback = object : FunctionUpgradeContentCallbackWrapper() {
        override fun onUpgradeWrapperPosition() {
            LogUtil.d(TAG, "onUpgradeWrapperPosition")
            dismissPolicyDialog()
        }

        override fun onUpgradeWrapperNegative() {
            LogUtil.d(TAG, "onUpgradeWrapperNegative")
            // 放弃协议：显示基础功能弹窗
            dismissFunctionUpgradeDialog()
            showFunctionBasicDialog()

        }

        override fun onUpgradeWrapperDismissEnd() {
            LogUtil.d(TAG, "onUpgradeWrapperDismissEnd")
            mMainPrivacyCallback?.onAfterPrivacy()
        }
    }

    private val mPrivacyFunctionChildDialogContentCallback = object : FunctionChildContentCallbackWrapper() {
        override fun onChildWrapperPosition() {
            LogUtil.d(TAG, "onChildWrapperPosition")
            // 按品牌处理：一加重新登录账号，其他品牌进入账号设置
            when {
                // OnePlus logs out before starting login so the user signs in again. A device that
                // matches none of the three brand checks gets no action.
                DeviceUtil.isOnePlusBrand() -> {
                    AccountManager.getInstance().logout()
                    AccountManager.getInstance().startLogin()
                }
                DeviceUtil.isOppoOrRealmeBrand() -> {
                    AccountManager.getInstance().startAccountSetting()
                }
                DeviceUtil.isOtherBrand() -> {
                    AccountManager.getInstance().startAccountSetting()
                }
            }
        }

        override fun onChildWrapperNegative() {
            LogUtil.d(TAG, "onChildWrapperNegative")
            // 放弃协议：退出应用
            (AppUtil.getAppContext() as BaseApplication).exitToBackgroundInRecents()
        }

        override fun onChildWrapperDismissEnd() {
            LogUtil.d(TAG, "onChildWrapperDismissEnd")
            mMainPrivacyCallback?.onAfterPrivacy()
        }
    }

    private val mPrivacyDialogContentTextClickListener = object : FunctionCommonContentTextClickListener() {
        override fun onClickUserExperience() {
            LogUtil.d(TAG, "onClickUserExperience")
            (SmartRouter.getInstance()
                .getRouterInterface(AppUtil.getAppContext(), "/smartmain/interface") as MainRouterInterface)
                .jumpUserExperiencePlanActivity(mContext, true)
        }

        override fun onClickPersonalInfoPolicy() {
            LogUtil.d(TAG, "onClickPersonalInfoPolicy")
            MainJumpUtil.jumpPolicyWebViewActivity(
                mContext,
                UrlConfig.getPolicyUrl(),
                true,
                mContext?.getString(R.string.smart_home_personal_info_protection_policy)
            )
        }

        override fun onClickMoreUserPolicy() {
            LogUtil.d(TAG, "onClickMoreUserPolicy")
            MainJumpUtil.jumpPolicyWebViewActivity(
                mContext,
                UrlConfig.getUserAgreementUrl(true),
                true,
                mContext?.getString(R.string.policy_user_agreement_title)
            )
        }
    }
    // end


    init {
        LogUtil.d(TAG, "constructor")
        // 加入生命周期 Observer
        owner.lifecycle.addObserver(this)
        mPopUp = popup
        mContext = context
        mMainPrivacyCallback = mainPrivacyCallback
    }

    /**
     * 主动接口：触发开始 check 处理
     */
    fun startCheck() {
        LogUtil.d(TAG, "startCheck")
        mMainPrivacyCallback?.onBeforePrivacy()
        // The callback is registered before the check starts so that a result delivered during
        // startCheckPrivacy still reaches this presenter. onBeforePrivacy goes out first so the
        // caller knows a check is in progress.
        PrivacyManager.sInstance.setPrivacyCheck(mPrivacyCheckCallback)
        PrivacyManager.sInstance.startCheckPrivacy(null)
    }


    /*==========================Activity 生命周期分发 start================================*/

    fun onConfigurationChanged() {
        LogUtil.d(TAG, "onConfigurationChanged")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil.d(TAG, "onDestroy")

        // The callback is removed first so that no later check result tries to show a dialog on
        // the destroyed context.
        PrivacyManager.sInstance.setPrivacyCheck(null)
        // 销毁各种弹窗
        if (null != mFunctionAllDialog) {
            if (mFunctionAllDialog?.isShowing == true) {
                mFunctionAllDialog?.dismiss()
            }
            mFunctionAllDialog = null
        }

        if (null != mFunctionBasicDialog) {
            if (mFunctionBasicDialog?.isShowing == true) {
                mFunctionBasicDialog?.dismiss()
            }
            mFunctionBasicDialog = null
        }

        if (null != mFunctionUpgradeDialog) {
            if (mFunctionUpgradeDialog?.isShowing == true) {
                mFunctionUpgradeDialog?.dismiss()
            }
            mFunctionUpgradeDialog = null
        }

        if (null != mFunctionChildDialog) {
            if (mFunctionChildDialog?.isShowing == true) {
                mFunctionChildDialog?.dismiss()
            }
            mFunctionChildDialog = null
        }
    }

    /*=========================Activity 生命周期分发 end=================================*/

    // 下面是展示不同种类 dialog 的方法

    // check 处理结果为不需要处理
    private fun handleNoThings() {
        LogUtil.d(TAG, "handleNoThings")
        mMainPrivacyCallback?.onAfterPrivacy()
    }

    private fun showFunctionAllDialog() {
        LogUtil.d(TAG, "showFunctionAllDialog")
        // The basic dialog takes the place of the all dialog after a decline, so an all result
        // that arrives while the basic dialog is queued is dropped.
        if (mAddedPopDialogSet.contains(2)) {
            LogUtil.w(TAG, "showFunctionAllDialog current is showing basic dialog, ignore all dialog")
            return
        }

        // Each dialog is built once and then reused. mContext is always set in init, so the !!
        // here does not throw.
        if (null == mFunctionAllDialog) {
            mFunctionAllDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!,
                1,
                mPrivacyFunctionAllDialogContentCallback,
                mPrivacyDialogContentTextClickListener
            )
        }

        // The set guard keeps the same dialog from being queued twice when the check reports the
        // same result again. The key is cleared only by the matching dismiss method.
        if (null != mFunctionAllDialog && !mAddedPopDialogSet.contains(1)) {
            val dialog = PopDialogView(mFunctionAllDialog)
            mPopUp?.addPopView(dialog, 6)
            // 记录已加入弹窗
            mAddedPopDialogSet.add(1)
        }
    }

    private fun showFunctionBasicDialog() {
        LogUtil.d(TAG, "showFunctionBasicDialog")

        if (null == mFunctionBasicDialog) {
            mFunctionBasicDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!,
                2,
                mPrivacyFunctionBasicDialogContentCallback,
                mPrivacyDialogContentTextClickListener
            )
        }

        if (null != mFunctionBasicDialog && !mAddedPopDialogSet.contains(2)) {
            val dialog = PopDialogView(mFunctionBasicDialog)
            mPopUp?.addPopView(dialog, 6)
            // 记录已加入弹窗
            mAddedPopDialogSet.add(2)
        }
    }

    private fun showFunctionUpgradeDialog() {
        LogUtil.d(TAG, "showFunctionUpgradeDialog")

        if (null == mFunctionUpgradeDialog) {
            mFunctionUpgradeDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!,
                4,
                mPrivacyFunctionUpgradeDialogContentCallback,
                mPrivacyDialogContentTextClickListener
            )
        }

        if (null != mFunctionUpgradeDialog && !mAddedPopDialogSet.contains(4)) {
            val dialog = PopDialogView(mFunctionUpgradeDialog)
            mPopUp?.addPopView(dialog, 6)
            // 记录已加入弹窗
            mAddedPopDialogSet.add(4)
        }
    }

    private fun showFunctionChildDialog() {
        LogUtil.d(TAG, "showFunctionChildDialog")

        if (null == mFunctionChildDialog) {
            mFunctionChildDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!,
                3,
                mPrivacyFunctionChildDialogContentCallback,
                mPrivacyDialogContentTextClickListener
            )
        }

        if (null != mFunctionChildDialog && !mAddedPopDialogSet.contains(3)) {
            val dialog = PopDialogView(mFunctionChildDialog)
            // The child dialog is added with 5, while the policy dialogs are added with 6.
            mPopUp?.addPopView(dialog, 5)
            // 记录已加入弹窗
            mAddedPopDialogSet.add(3)
        }
    }

    /**
     * The child dialog is not closed here; only dismissChildDialog closes it.
     */
    private fun dismissPolicyDialog() {
        LogUtil.d(TAG, "dismissPolicyDialog")
        dismissFunctionAllDialog()
        dismissFunctionBasicDialog()
        dismissFunctionUpgradeDialog()
    }

    private fun dismissFunctionAllDialog() {
        LogUtil.d(TAG, "dismissFunctionAllDialog")
        if (null != mFunctionAllDialog && mFunctionAllDialog?.isShowing == true) {
            mFunctionAllDialog?.dismiss()
        }
        // 已 dismiss 移除记录
        mAddedPopDialogSet.remove(1)
    }

    private fun dismissFunctionBasicDialog() {
        LogUtil.d(TAG, "dismissFunctionBasicDialog")
        if (null != mFunctionBasicDialog && mFunctionBasicDialog?.isShowing == true) {
            mFunctionBasicDialog?.dismiss()
        }
        mAddedPopDialogSet.remove(2)
    }

    private fun dismissFunctionUpgradeDialog() {
        LogUtil.d(TAG, "dismissFunctionUpgradeDialog")
        if (null != mFunctionUpgradeDialog && mFunctionUpgradeDialog?.isShowing == true) {
            mFunctionUpgradeDialog?.dismiss()
        }
        mAddedPopDialogSet.remove(4)
    }

    private fun dismissChildDialog() {
        LogUtil.d(TAG, "dismissChildDialog")
        if (null != mFunctionChildDialog && mFunctionChildDialog?.isShowing == true) {
            mFunctionChildDialog?.dismiss()
            // This is the only dismiss path that reports onAfterPrivacy directly, and it does so
            // only if the dialog was showing. The policy dialogs report it through their
            // dismiss-end callbacks.
            mMainPrivacyCallback?.onAfterPrivacy()
        }
        // 确保一定可以移除
        mAddedPopDialogSet.remove(3)
    }

}
