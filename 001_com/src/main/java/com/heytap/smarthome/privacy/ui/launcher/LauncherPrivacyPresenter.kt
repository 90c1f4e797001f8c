/*
 * Drives the launcher's privacy consent dialogs and tells the launcher when it may continue.
 * startCheck reads the stored privacy state. It then opens either the full-function dialog or the
 * upgrade dialog, or calls back at once with false. Refusing either of those opens the
 * basic-function dialog, and refusing that counts the refusal and sends the app to the background.
 * When any of the three dialogs finishes dismissing, nextPrivacyPosition records consent, runs
 * initialisation on an IO thread and then the main thread, and calls back with true. Policy links
 * open their pages, or first ask for network permission when it is not yet recorded.
 */
package com.heytap.smarthome.privacy.ui.launcher

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.api.transaction.BaseTransaction
import com.heytap.smarthome.basic.module.BaseApplication
import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.jump.PlatformRouterJumpUtil
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.opensdk.schedule.TransactionHelper
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.ui.dialog.FunctionCommonContentTextClickListener
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory
import com.heytap.smarthome.privacy.ui.dialog.functionall.FunctionAllContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionbasic.FunctionBasicContentCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionnet.FunctionNetDialogCallbackWrapper
import com.heytap.smarthome.privacy.ui.dialog.functionupgrade.FunctionUpgradeContentCallbackWrapper
import com.heytap.smarthome.router.api.SmartRouter
import com.heytap.smarthome.router.core.IRouterInterface
import com.heytap.smarthome.routerbase.MainRouterInterface
import java.util.Objects

/**
 * Keeps the Activity and callback given at construction and registers itself as an observer of the
 * owner's lifecycle. Each consent dialog is created lazily and kept in a field, so it is built
 * once and reused.
 */
class LauncherPrivacyPresenter(
    context: Activity,
    owner: LifecycleOwner,
    callback: ILauncherPrivacyCallback
) : DefaultLifecycleObserver {
    /**
     * log
     */
    private val TAG = "LauncherPrivacyPresenter.PrivacyManager"

    private var mContext: Activity? = null
    private var mFunctionAllPrivacyDialog: Dialog? = null
    private var mFunctionBasicPrivacyDialog: Dialog? = null
    private var mFunctionUpgradePrivacyDialog: Dialog? = null
    /**
     * The three consent dialogs are cached per kind, but this network-permission dialog is rebuilt
     * on every link click that lacks permission.
     */
    private var mFunctionNetDialog: Dialog? = null
    /**
     * Receives false when no dialog is needed, and true only after consent initialisation has run
     * on the main thread.
     */
    internal var mLauncherPrivacyCallback: ILauncherPrivacyCallback? = null


    init {
        LogUtil.d(TAG, "constructor")
        owner.lifecycle.addObserver(this)
        mContext = context
        mLauncherPrivacyCallback = callback
    }

    fun startCheck() {
        LogUtil.d(TAG, "startCheck")
        val privacyState: String = BasePrefUtil.getPrivacyState()
        // Only the exact strings "0" and "3" open a dialog; any other stored value goes straight
        // to the callback with false.
        if ("0" == privacyState) {
            showFunctionAllDialog()
        } else if ("3" == privacyState) {
            showFunctionUpgradeDialog()
        } else {
            // No dialog is shown on this path, so the launcher continues without the consent steps
            // done in nextPrivacyPosition.
            mLauncherPrivacyCallback?.onClickAfterPrivacy(false)
        }
    }

    /**
     * 隐私弹窗:通过[startCheck]触发 , 注意顺序的触发
     */
    private fun showFunctionAllDialog() {
        LogUtil.d(TAG, "showFunctionAllDialog")
        // Built on first use and then reused; the isShowing check keeps a repeated startCheck from
        // showing it twice.
        if (mFunctionAllPrivacyDialog == null) {
            mFunctionAllPrivacyDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!, 1,
                mPrivacyFunctionAllDialogContentCallback, mPrivacyDialogContentTextClickListener
            )
        }
        if (mFunctionAllPrivacyDialog != null && !mFunctionAllPrivacyDialog!!.isShowing) {
            mFunctionAllPrivacyDialog?.show()
        }
    }

    /**
     * 隐私弹窗:通过[startCheck]触发 , 注意顺序的触发
     */
    private fun showFunctionUpgradeDialog() {
        LogUtil.d(TAG, "showFunctionUpgradeDialog")
        // The dialog is created and shown only while the Activity is neither destroyed nor
        // finishing; otherwise the call does nothing and no callback fires.
        if (!mContext!!.isDestroyed) {
            if (!mContext!!.isFinishing) {
                if (mFunctionUpgradePrivacyDialog == null) {
                    mFunctionUpgradePrivacyDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                        mContext!!, 4,
                        mPrivacyFunctionUpgradeDialogContentCallback,
                        mPrivacyDialogContentTextClickListener
                    )
                }
                if (mFunctionUpgradePrivacyDialog != null && !mFunctionUpgradePrivacyDialog!!.isShowing) {
                    mFunctionUpgradePrivacyDialog?.show()
                }
            }
        }
    }

    /**
     * 隐私弹窗:在完整功能或升级弹窗点击拒绝后触发
     */
    private fun showFunctionBasicDialog() {
        LogUtil.d(TAG, "showFunctionBasicDialog")
        if (!mContext!!.isDestroyed) {
            if (!mContext!!.isFinishing) {
                // Reached from the negative action of both the full-function and the upgrade
                // dialog, so the same cached instance serves either path.
                if (mFunctionBasicPrivacyDialog == null) {
                    mFunctionBasicPrivacyDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                        mContext!!, 2,
                        mPrivacyFunctionBasicDialogContentCallback,
                        mPrivacyDialogContentTextClickListener
                    )
                }
                if (mFunctionBasicPrivacyDialog != null && !mFunctionBasicPrivacyDialog!!.isShowing) {
                    mFunctionBasicPrivacyDialog?.show()
                }
            }
        }
    }

    private fun dismissFunctionAllDialog() {
        LogUtil.d(TAG, "dismissFunctionAllDialog")
        // Dismisses only while showing, so calling this for a dialog that was never shown or is
        // already closed has no effect.
        if (mFunctionAllPrivacyDialog != null && mFunctionAllPrivacyDialog!!.isShowing) {
            mFunctionAllPrivacyDialog?.dismiss()
        }
    }

    private fun dismissFunctionUpgradeDialog() {
        LogUtil.d(TAG, "dismissFunctionUpgradeDialog")
        if (mFunctionUpgradePrivacyDialog != null && mFunctionUpgradePrivacyDialog!!.isShowing) {
            mFunctionUpgradePrivacyDialog?.dismiss()
        }
    }

    private fun dismissFunctionBasicDialog() {
        LogUtil.d(TAG, "dismissFunctionBasicDialog")
        if (mFunctionBasicPrivacyDialog != null && mFunctionBasicPrivacyDialog!!.isShowing) {
            mFunctionBasicPrivacyDialog?.dismiss()
        }
    }

    /**
     * 下一个动效顺序,开始走动效.
     */
    private fun nextPrivacyPosition() {
        LogUtil.d(TAG, "nextPrivacyPosition")
        // The synchronous steps record the launcher position, clear manager data and set CTA
        // status and network permission before any background work is queued.
        PrivacyManager.sInstance.setLauncherDialogPosition()
        PrivacyManager.sInstance.clearData()
        AppUtil.setCtaStatus(true)
        PrefUtil.setPermissionNet(mContext, true)
        // The CTA commit and DUID initialisation run in the IO transaction. The main-thread
        // transaction is queued only after them, so application initialisation and the true
        // callback follow both.
        TransactionHelper.getInstance().startIOActTransaction(object : BaseTransaction<Void?>() {
            override fun onTask(): Void? {
                PrefUtil.setPermissionCtaCommit(context, true)
                //初始化DUID
                DeviceUtil.initDUID(AppUtil.getAppContext())
                /**-------主线程: 初始化-------*/
                TransactionHelper.getInstance().startMainTransaction(object : BaseTransaction<Void?>() {
                    override fun onTask(): Void? {
                        (AppUtil.getAppContext() as BaseApplication).initAfterCtaAndForeground()
                        mLauncherPrivacyCallback?.onClickAfterPrivacy(true)
                        return null
                    }
                })
                /**-------主线程: 初始化-------*/
                return null
            }
        })
    }

    /**
     * 升级:基本功能->完整功能
     */
    private val mPrivacyFunctionUpgradeDialogContentCallback: IPrivacyDialogContentCallback =
        object : FunctionUpgradeContentCallbackWrapper() {
            // Accepting only dismisses the dialog; the flow continues in
            // onUpgradeWrapperDismissEnd, which calls nextPrivacyPosition.
            override fun onUpgradeWrapperPosition() {
                LogUtil.d(TAG, "onUpgradeWrapperPosition")
                dismissFunctionUpgradeDialog()
            }

            override fun onUpgradeWrapperNegative() {
                LogUtil.d(TAG, "onUpgradeWrapperNegative")
                // Declining closes the upgrade dialog and falls back to the basic-function dialog
                // instead of ending the flow.
                dismissFunctionUpgradeDialog()
                showFunctionBasicDialog()
            }

            override fun onUpgradeWrapperDismissEnd() {
                LogUtil.d(TAG, "onUpgradeWrapperDismissEnd")
                nextPrivacyPosition()
            }
        }

    /**
     * 完整功能
     */
    private val mPrivacyFunctionAllDialogContentCallback: IPrivacyDialogContentCallback =
        object : FunctionAllContentCallbackWrapper() {
            // As with the upgrade dialog, accepting only dismisses the dialog, and the dismiss-end
            // hook moves the flow on.
            override fun onAllWrapperPosition() {
                LogUtil.d(TAG, "onAllWrapperPosition")
                dismissFunctionAllDialog()
            }

            override fun onAllWrapperNegative() {
                LogUtil.d(TAG, "onAllWrapperNegative")
                dismissFunctionAllDialog()
                showFunctionBasicDialog()
            }

            override fun onAllWrapperDismissEnd() {
                LogUtil.d(TAG, "onAllWrapperDismissEnd")
                nextPrivacyPosition()
            }
        }

    /**
     * 升级点击Basic
     */
    private val mPrivacyFunctionBasicDialogContentCallback: IPrivacyDialogContentCallback =
        object : FunctionBasicContentCallbackWrapper() {
            override fun onBasicWrapperPosition() {
                LogUtil.d(TAG, "onBasicWrapperPosition")
                dismissFunctionBasicDialog()
            }

            // Refusing the basic dialog neither dismisses it nor calls back. It stores the refusal
            // count plus one, so a stored 2 becomes 3, and moves the app to the background in
            // recents.
            override fun onBasicWrapperNegative() {
                LogUtil.d(TAG, "onBasicWrapperNegative")

                /**记录次数+1*/
                PrefUtil.setCtaRefuseCount(
                    AppUtil.getAppContext(),
                    PrefUtil.getCtaRefuseCount(
                        AppUtil.getAppContext()
                    )+1
                )

                /**退出到后台*/
                (AppUtil.getAppContext() as BaseApplication)
                    .exitToBackgroundInRecents()
            }

            // Finishing the dismissal of the basic dialog leads to nextPrivacyPosition, the same
            // as for the other two dialogs.
            override fun onBasicWrapperDismissEnd() {
                LogUtil.d(TAG, "onBasicWrapperDismissEnd")
                nextPrivacyPosition()
            }
        }

    /**
     * 点击文本点击内容
     */
    private val mPrivacyDialogContentTextClickListener: FunctionCommonContentTextClickListener =
        object : FunctionCommonContentTextClickListener() {
            // Each link forwards to a handler that checks the stored network permission before
            // opening anything.
            override fun onClickMoreUserPolicy() {
                handleClickMoreUserPolicy()
            }

            override fun onClickPersonalInfoPolicy() {
                handleClickPersonalInfoPolicy()
            }

            override fun onClickUserExperience() {
                handleClickUserExperience()
            }
        }

    private fun handleClickMoreUserPolicy() {
        LogUtil.d(TAG, "handleClickMoreUserPolicy")
        // With network permission recorded, the user agreement opens in the policy web view;
        // otherwise a network-permission dialog is shown first.
        if (PrefUtil.getPermissionNet(mContext)) {
            val url = UrlConfig.getUserAgreementUrl(true)
            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                mContext, url, true,
                mContext?.getString(R.string.policy_user_agreement_title)
            )
        } else {
            // A new dialog is created on each such click and replaces the previous reference.
            mFunctionNetDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!, 100,
                object : FunctionNetDialogCallbackWrapper() {
                    override fun onUpgradeWrapperNegative() {
                        mFunctionNetDialog?.dismiss()
                    }

                    override fun onUpgradeWrapperPosition() {
                        mFunctionNetDialog?.dismiss()
                        // Re-entering the handler repeats the permission check, so the page opens
                        // only if permission is now recorded; if it is not, the network dialog is
                        // built again.
                        handleClickMoreUserPolicy()
                    }
                }, null
            )
            mFunctionNetDialog?.show()
            // requireNonNull throws if the dialog or its window is null; otherwise the window is
            // switched to the no-animation style after show.
            Objects.requireNonNull(mFunctionNetDialog?.window)
                ?.setWindowAnimations(R.style.NoAnimationDialog)
        }
    }

    private fun handleClickPersonalInfoPolicy() {
        LogUtil.d(TAG, "handleClickPersonalInfoPolicy")
        if (PrefUtil.getPermissionNet(mContext)) {
            // Follows the same permission-gated flow as the user agreement link, this time for the
            // personal information protection policy page.
            val url = UrlConfig.getPolicyUrl()
            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(
                mContext, url, true,
                mContext?.getString(R.string.smart_home_personal_info_protection_policy)
            )
        } else {
            mFunctionNetDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!,
                100,
                object : FunctionNetDialogCallbackWrapper() {
                    override fun onUpgradeWrapperNegative() {
                        mFunctionNetDialog?.dismiss()
                    }

                    override fun onUpgradeWrapperPosition() {
                        mFunctionNetDialog?.dismiss()
                        handleClickPersonalInfoPolicy()
                    }
                }, null)
            mFunctionNetDialog?.show()
            Objects.requireNonNull(mFunctionNetDialog?.window)
                ?.setWindowAnimations(R.style.NoAnimationDialog)
        }
    }

    private fun handleClickUserExperience() {
        LogUtil.d(TAG, "handleClickUserExperience")
        if (PrefUtil.getPermissionNet(mContext)) {
            // Looks up the main module interface by its router path and casts it to
            // MainRouterInterface to open the user experience plan screen.
            val iRouterInterface: IRouterInterface? = SmartRouter.getInstance()
                .getRouterInterface(AppUtil.getAppContext(), "/smartmain/interface")
            (iRouterInterface as MainRouterInterface).jumpUserExperiencePlanActivity(
                mContext, true
            )
        } else {
            mFunctionNetDialog = PrivacyDialogFactory.createPrivacyContentDialog(
                mContext!!, 100,
                object : FunctionNetDialogCallbackWrapper() {
                    override fun onUpgradeWrapperNegative() {
                        mFunctionNetDialog?.dismiss()
                    }

                    override fun onUpgradeWrapperPosition() {
                        mFunctionNetDialog?.dismiss()
                        // Runs this handler again after the network dialog is accepted, as the
                        // other link handlers do.
                        handleClickUserExperience()
                    }
                }, null)
            mFunctionNetDialog?.show()
            Objects.requireNonNull(mFunctionNetDialog?.window)?.setWindowAnimations(R.style.NoAnimationDialog)
        }
    }
}
