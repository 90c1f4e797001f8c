/*
 * Builds a settings screen: a recycler view whose only content is a header view with rows for
 * legal documents, app upgrade, plugin auto-upgrade, privacy and account settings. initOtherView
 * inflates the header on an IO dispatcher, wraps it in a ViewController, wires the shared click
 * listener and then subscribes to MeMoreViewModel's LiveData. Upgrade state reaches the row in two
 * ways: the view model's upgradeState drives checking and result display, while
 * UpgradeMonitorService calls UpgradeDownloadListener during a download. The upgrade subtitle's
 * text and visibility are read back on clicks as the current state, and mHasChecked records that a
 * check result has been shown.
 */
package com.heytap.smarthome.me.more

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.upgrade.StaticDownloadListener
import com.heytap.smarthome.opensdk.upgrade.UpgradeMonitorService
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.util.DialogUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.widget.NoDoubleClickListener
import com.heytap.upgrade.model.UpgradeInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeSetupFragment : BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter>() {

    /**
     * Scoped to the fragment, so the view model and its LiveData outlive view recreation within
     * the same fragment instance.
     */
    private val viewModel: MeMoreViewModel by lazy {
        ViewModelProvider(this).get(MeMoreViewModel::class.java)
    }

    /**
     * One listener per fragment; it is handed to UpgradeMonitorService when a download starts or
     * is already running, and removed in onDestroy.
     */
    private val upgradeDownloadUIListener: UpgradeDownloadListener by lazy {
        UpgradeDownloadListener(this)
    }

    /**
     * Null until the header has been inflated in initOtherView's coroutine, and again after
     * onDestroy; every ?. call on it does nothing in those windows.
     */
    private var viewController: ViewController? = null

    /**
     * Shown by onRequestPermissionsResult; the positive button dismisses it and opens the
     * permission settings, the negative button has no listener.
     */
    private val requestPermissionDialog: Dialog by lazy {
        DialogUtil.createYesOrNoMessageDialog(
            mContext,
            R.string.privacy_policy_storage_permission_forbade_title,
            R.string.privacy_policy_storage_permission_forbade_content_for_upgrade,
            R.string.main_setting,
            R.string.cancel_x,
            { dialog, which ->
                dialog.dismiss()
                MeJumpUtil.jumpToPermissionSetting(activity)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            },
            null
        )
    }

    /**
     * Shared by every clickable row of the header; rows are told apart by view id, and any other
     * id falls through with no action.
     */
    private val onNoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View?) {
            when (v?.id) {
                R.id.smart_plguin_auto_upgrade_layout -> {
                    // The switch itself is not clickable (see initView), so tapping the row is the
                    // only way to toggle; the new value comes back through
                    // pluginPreDownloadSwitch.
                    viewModel.changePluginPreDownloadStatus(mContext)
                }
                R.id.privacy_layout -> {
                    MeJumpUtil.jumpPrivacyActivity(activity)
                }
                R.id.me_more_legal_documents -> {

                    StatisticsMeUtil.recordClickSwitchPage("033")

                    MeJumpUtil.jumpLegalDocumentsActivity(
                        activity, viewModel.versionCode.value
                    )
                }
                R.id.upgrade_item -> {
                    StatisTool.doClick("4009", null)

                    // eventId records which branch ran: 3 for a check, 1 for starting the
                    // download, 4 for anything else; the no-network branch returns before anything
                    // is recorded.
                    var eventId = "3"
                    when {
                        // Before the first finished check, or while the subtitle still reads the
                        // check text, a tap starts a new check.
                        !mHasChecked || viewController?.isChecking() == true -> {
                            // 开始检测
                            viewModel.checkUpgrade()
                        }
                        // True only when the subtitle is visible and reads the update-immediately
                        // string, which showTvUpgradeSubtitleHas sets.
                        viewController?.isAvailable() == true -> {
                            // update now!
                            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                                ToastUtil.getInstance()
                                    .showToast(R.string.page_view_no_network)
                                return
                            }
                            eventId = "1"
                            // Registered before starting, so the service's start and progress
                            // callbacks can switch the row to its spinner.
                            UpgradeMonitorService.setUpgradeDownloadListenerUI(
                                upgradeDownloadUIListener
                            )
                            UpgradeMonitorService.startUpgradeUI(
                                mContext, 1, 0, viewModel.upgradeInfo
                            )
                        }
                        else -> eventId = "4"
                    }
                    StatisticsMeUtil.recordClickUpgrade(eventId)

                }
                R.id.rl_account_setting -> {
                    // The jump runs only inside the callback, and only while the fragment still
                    // has an activity.
                    AccountManager.getInstance().onLoginCheckExpire {
                        activity?.let { it1 -> MeJumpUtil.jumpToAccountSettingActivity(it1) }
                    }
                }
            }
        }
    }

    /**
     * The privacy row gets only its click listener here; its card background is set by the
     * isAdditionalFuncPermitted observer.
     */
    private fun initView(controller: ViewController) {
        NearCardListHelper.setItemCardBackground(
            controller.openSourceLicense,
            3
        )

        controller.openSourceLicense.setOnClickListener(onNoDoubleClickListener)

        NearCardListHelper.setItemCardBackground(
            controller.upgradeItem,
            1
        )

        controller.upgradeItem.setOnClickListener(onNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(
            controller.mPluginAutoGradeLayout,
            1
        )
        controller.mPluginAutoGradeLayout.setOnClickListener(onNoDoubleClickListener)

        NearCardListHelper.setItemCardBackground(
            controller.accountSetting,
            3
        )
        controller.accountSetting.setOnClickListener(onNoDoubleClickListener)
        // Taps on the switch go to its parent row, whose listener asks the view model to toggle.
        controller.mPluginAutoUpgradeSwitch.isClickable = false

        controller.mPrivacyLayout.setOnClickListener(onNoDoubleClickListener)
    }

    /**
     * Observers are tied to the fragment's lifecycle, not the view's, and this runs once per
     * header inflation.
     */
    private fun observe(controller: ViewController) {
        viewModel.pluginPreDownloadSwitch.observe(this) {
            // The switch's loading indicator is stopped before the new checked state is applied.
            controller.mPluginAutoUpgradeSwitch.stopLoading()
            controller.mPluginAutoUpgradeSwitch.isChecked = it
        }

        viewModel.isAdditionalFuncPermitted.observe(this) {
            // The plugin row is hidden when additional functions are not permitted, and the
            // privacy row's card background value changes with it, 2 when shown and 1 when hidden.
            controller.mPluginAutoGradeLayout.visibility = if (it) View.VISIBLE else View.GONE
            NearCardListHelper.setItemCardBackground(
                controller.mPrivacyLayout,
                if (it)
                    2
                else
                    1
            )
        }

        viewModel.versionCode.observe(this) {
            setVersionCode(controller, it)
        }

        viewModel.upgradeState.observe(this) { state ->
            when (state) {
                is IUpgradeState.StartCheck -> {
                    viewController?.startDownload()
                }
                is IUpgradeState.DownloadTimeout -> {
                    viewController?.showTvUpgradeSubtitleCheck()
                }
                is IUpgradeState.OnResult -> {
                    // A null upgradeInfo counts as no upgrade, so the row ends on the done
                    // subtitle.
                    viewController?.upgradeSuccess(state.upgradeInfo?.isUpgradeAvailable ?: false)
                }
                is IUpgradeState.Failed -> {
                    controller.showTvUpgradeSubtitleCheck()
                    // Queued after the check text, so the spinner hides and the subtitle shows
                    // once its text is set.
                    controller.mTvUpgradeSubtitle.post { controller.showUpgradeSubtitle() }
                    // Only failure code 11 adds the network-error toast; every other code just
                    // restores the check subtitle.
                    if (state.code == 11) {
                        ToastUtil.getInstance()
                            .showToast(R.string.upgrade_network_error)
                    }
                }
                IUpgradeState.NONE -> {}
            }
        }
    }

    private fun setVersionCode(controller: ViewController, version: String) {
        controller.mTvVersion.post {
            controller.mTvVersion.text = version
        }
    }

    override fun getPageId(): String {
        return "1061"
    }

    override fun initOtherView(inflater: LayoutInflater) {
        super.initOtherView(inflater)
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            mRecyclerView,
            UIUtil.dip2px(mContext, 16f)
        )
        hideLoading()

        // The host activity must be a BaseActivity; any other host throws ClassCastException here.
        var actionBar = (activity as BaseActivity).supportActionBar

        actionBar?.setTitle(R.string.main_setting)

        // lifecycleScope resumes on the main thread, so after withContext returns the header is
        // added and wired there.
        lifecycleScope.launch {
            // the header view is inflated off the main thread
            withContext(Dispatchers.IO, MeSetupFragmentInitOtherViewHeaderViewClosure1x1(inflater)).also {
                (mAdapter as EmptyRecyclerViewAdapter).addHeaderView(it)
                val controller = ViewController(it)
                initView(controller)
                // Assigned before observe, so observers that fire on registration already find
                // viewController set.
                viewController = controller
                observe(controller)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters from the service so later download callbacks no longer reach this fragment.
        UpgradeMonitorService.setUpgradeDownloadListenerUI(null)
        requestPermissionDialog.dismiss()
        viewController = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as from an interrupted request, is ignored.
        if (grantResults.isEmpty()) return
        val anyDenied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        // With every permission granted the upgrade check is retried.
        if (!anyDenied) {
            viewModel.checkUpgrade()
            return
        }
        // Denials where the system may still ask again do nothing.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 用户选中了不再提示，弹窗引导用户开启权限
            requestPermissionDialog.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initData(mContext)

        // A running download gets the listener reattached instead of a new check; the spinner is
        // shown only if the header already exists.
        if (viewModel.isDownloading()) {
            // 升级新版本进行中，设置监听器
            UpgradeMonitorService.setUpgradeDownloadListenerUI(upgradeDownloadUIListener)
            viewController?.showUpgradeLoading()
        } else {
            // mHasChecked belongs to the fragment, so a recreated view does not re-check once a
            // result has been shown.
            if (!mHasChecked) {
                viewModel.checkUpgrade()
            }
        }
    }

    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        return EmptyRecyclerViewAdapter(mContext)
    }

    /**
     * Set to true only in ViewController.upgradeSuccess; the upgrade row click reads it to decide
     * whether to check again.
     */
    private var mHasChecked = false

    /**
     * Start and progress events show the spinner; pause, success, failure and cancel all restore
     * the update-immediately subtitle so the row can be tapped again. t may be null, and each
     * callback then does nothing.
     */
    private inner class UpgradeDownloadListener(fragment: MeSetupFragment) :
        StaticDownloadListener<MeSetupFragment>(fragment) {
        override fun onUpdateDownloadProgress(
            t: MeSetupFragment?, progress: Int, totalLen: Long
        ) {
            t?.viewController?.showUpgradeLoading()
        }

        override fun onStartDownload(t: MeSetupFragment?) {
            t?.viewController?.showUpgradeLoading()
        }

        override fun onPauseDownload(t: MeSetupFragment?) {
            t?.viewController?.showTvUpgradeSubtitleHas()
        }

        override fun onDownloadSuccess(t: MeSetupFragment?, file: File?) {
            t?.viewController?.showTvUpgradeSubtitleHas()
        }

        override fun onDownloadFail(t: MeSetupFragment?, error: Int) {
            t?.viewController?.showTvUpgradeSubtitleHas()
        }

        override fun onUpgradeCancel(t: MeSetupFragment?, upgradeInfo: UpgradeInfo?) {
            t?.viewController?.showTvUpgradeSubtitleHas()
        }
    }

    /**
     * Wraps the inflated header; all upgrade-row display changes go through it, and most of them
     * are posted to a view's message queue rather than applied at once.
     */
    inner class ViewController(val root: View) {
        val openSourceLicense: NearCardListSelectedItemLayout by findView(R.id.me_more_legal_documents)
        val upgradeItem: NearCardListSelectedItemLayout by findView(R.id.upgrade_item)
        val mPluginAutoGradeLayout: NearCardListSelectedItemLayout by findView(R.id.smart_plguin_auto_upgrade_layout)
        val accountSetting: NearCardListSelectedItemLayout by findView(R.id.rl_account_setting)
        val mPrivacyLayout: NearCardListSelectedItemLayout by findView(R.id.privacy_layout)
        val mPluginAutoUpgradeSwitch: NearSwitch by findView(R.id.smart_plguin_auto_upgrade_switch)

        val mLoadingUpgrade: NearCircleProgressBar by findView(R.id.loading_view_upgrade)

        val mTvUpgradeSubtitle: TextView by findView(R.id.tv_upgrade_subtitle)
        val mTvVersion: TextView by findView(R.id.tv_version)

        // lazily looks up the view with the given id
        private fun <T : View> findView(resId: Int): Lazy<T> =
            lazy { root.findViewById<T>(resId) }

        fun isAvailable(): Boolean {
            return mTvUpgradeSubtitle.visibility == View.VISIBLE
                    && mTvUpgradeSubtitle.text.toString() ==
                    getString(R.string.update_immediately)
        }

        /**
         * Checks text only; unlike isAvailable it ignores visibility, so it also matches while the
         * spinner hides a check subtitle.
         */
        fun isChecking(): Boolean {
            return mTvUpgradeSubtitle.text.toString() ==
                    getString(R.string.me_user_upgrade_subtitle_check)
        }

        /**
         * Only the text color changes; the row stays clickable either way.
         */
        fun setTvUpgradeSubtitleEnabled(isEnabled: Boolean) {
            mTvUpgradeSubtitle.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isEnabled) R.color.strip_selected_text
                    else R.color.color_55_percent_black
                )
            )
        }

        fun showTvUpgradeSubtitleCheck() {
            mTvUpgradeSubtitle.post {
                mTvUpgradeSubtitle.setText(R.string.me_user_upgrade_subtitle_check)
                setTvUpgradeSubtitleEnabled(true)
            }
        }

        fun showTvUpgradeSubtitleDone() {
            mTvUpgradeSubtitle.post {
                showUpgradeSubtitle()
                mTvUpgradeSubtitle.setText(R.string.me_user_upgrade_subtitle_done)
                setTvUpgradeSubtitleEnabled(false)
            }
        }

        fun showTvUpgradeSubtitleHas() {
            mTvUpgradeSubtitle.post {
                showUpgradeSubtitle()
                mTvUpgradeSubtitle.setText(R.string.update_immediately)
                setTvUpgradeSubtitleEnabled(true)
            }
        }

        /**
         * The subtitle text is kept while hidden, so isChecking can still match during loading.
         */
        fun showUpgradeLoading() {
            mLoadingUpgrade.post {
                mLoadingUpgrade.visibility = View.VISIBLE
                mTvUpgradeSubtitle.visibility = View.GONE
                setTvUpgradeSubtitleEnabled(false)
            }
        }

        /**
         * Not posted itself; callers run it inside their own post, or post it as the Failed
         * observer does.
         */
        fun showUpgradeSubtitle() {
            mLoadingUpgrade.visibility = View.GONE
            mTvUpgradeSubtitle.visibility = View.VISIBLE
        }

        /**
         * Same visible effect as showUpgradeLoading, but the subtitle color is left unchanged.
         */
        fun startDownload() {
            mTvUpgradeSubtitle.post {
                mTvUpgradeSubtitle.visibility = View.GONE
                mLoadingUpgrade.visibility = View.VISIBLE
            }
        }

        /**
         * mHasChecked is set inside the post, and the subtitle methods post again, so the text
         * change lands after this block has run.
         */
        fun upgradeSuccess(upgradeAvailable: Boolean) {
            mTvUpgradeSubtitle.post {
                mLoadingUpgrade.visibility = View.GONE
                mTvUpgradeSubtitle.visibility = View.VISIBLE
                mHasChecked = true
                if (upgradeAvailable) showTvUpgradeSubtitleHas()
                else showTvUpgradeSubtitleDone()
            }
        }
    }

    companion object {
        private const val TAG = "MeSetupFragment"
    }
}
