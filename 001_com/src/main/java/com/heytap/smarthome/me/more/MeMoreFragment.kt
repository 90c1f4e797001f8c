/*
 * Settings screen fragment that inflates one header view into an empty RecyclerView adapter and
 * wires its rows: legal documents, privacy, account settings, a plugin pre-download switch and an
 * app upgrade row. The upgrade row works as a small state machine shown through mTvUpgradeSubtitle
 * and mLoadingUpgrade. checkUpgrade starts an UpgradeSDK check, shows a spinner and posts a
 * delayed handler message for the timeout; the subtitle later reads as check, done or update
 * immediately. The click handler reads that subtitle text back to choose between re-checking and
 * starting the download, so the displayed text doubles as state. Download progress arrives through
 * UpgradeDownloadListener, registered with UpgradeMonitorService and detached in onDestroy along
 * with the pending timeout message and the permission dialog.
 */
package com.heytap.smarthome.me.more

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StaticHandler
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.upgrade.StaticDownloadListener
import com.heytap.smarthome.opensdk.upgrade.UpgradeAutoManager
import com.heytap.smarthome.opensdk.upgrade.UpgradeMonitorService
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.util.DialogUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.widget.NoDoubleClickListener
import com.heytap.upgrade.CheckParam
import com.heytap.upgrade.UpgradeSDK
import com.heytap.upgrade.model.UpgradeInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File

/**
 * 基于viewModel,已经重构 -> [MeSetupFragment]
 */
@Deprecated(message = "基于viewModel,已经重构 -> MeSetupFragment")
class MeMoreFragment : BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter>() {

    val TAG = "MeMoreFragment"
    /**
     * Mirrors the stored plugin pre-download preference; it is made non-clickable in init, so it
     * only changes when its row is clicked.
     */
    private lateinit var mPlguinAutoUpgradeSwitch: NearSwitch

    //版本号
    private lateinit var mTvVersion: TextView

    //升级
    internal lateinit var mTvUpgradeSubtitle: TextView
    internal lateinit var mLoadingUpgrade: NearCircleProgressBar
    /**
     * Passed to UpgradeMonitorService when the user taps update immediately. It is internal, so
     * other code in the module can assign it; this class only reads it.
     */
    internal var mUpgradeInfo: UpgradeInfo? = null

    /**
     * Decides whether onViewCreated and an upgrade-row click start a fresh check or act on the
     * current subtitle. This class only reads it; being internal, it can be set elsewhere in the
     * module.
     */
    internal var mHasChecked = false

    /**
     * Built together with requestPermissionDialog in init; cleared in onDestroy so its delegate
     * lambda no longer holds this fragment.
     */
    private var mRequestPermissionClickListener: RequestPermissionClickListener? = null
    private var requestPermissionDialog: Dialog? = null

    private var mIsAdditionalFuncPermitted = false

    /**
     * Shared by every clickable row in the header; dispatches on the clicked view's id.
     */
    private val mNoDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(v: View) {
            if (v.id == R.id.smart_plguin_auto_upgrade_layout) {
                mPlguinAutoUpgradeSwitch.stopLoading()
                // The new checked state is written to PrefUtil right after the toggle, so the
                // switch and the stored value stay in step.
                mPlguinAutoUpgradeSwitch.isChecked = !mPlguinAutoUpgradeSwitch.isChecked
                PrefUtil.setPluginPreDownloadSwitchStatus(
                    mContext,
                    mPlguinAutoUpgradeSwitch.isChecked
                )
            } else if (v.id == R.id.privacy_layout) {
                MeJumpUtil.jumpPrivacyActivity(activity)
            } else if (v.id == R.id.me_more_legal_documents) {
                StatisticsMeUtil.recordClickSwitchPage("033")
                MeJumpUtil.jumpLegalDocumentsActivity(activity, versionName)
            } else if (v.id == R.id.upgrade_item) {
                StatisTool.doClick("4009", null)
                // Stays "4" when the tap neither checks nor downloads, for example when the
                // subtitle shows the done text or only the spinner is visible; each check path
                // sets "3" and the download path sets "1".
                var upgradeWay = "4"
                if (!mHasChecked) {
                    checkUpgrade()
                    upgradeWay = "3"
                } else {
                    // The displayed subtitle text is compared with the resource strings to recover
                    // which upgrade state the row is in.
                    if (mTvUpgradeSubtitle.text.toString() == resources.getString(R.string.me_user_upgrade_subtitle_check)) {
                        checkUpgrade()
                        upgradeWay = "3"
                    } else if (mTvUpgradeSubtitle.visibility == View.VISIBLE &&
                        mTvUpgradeSubtitle.text.toString() == resources.getString(R.string.update_immediately)) {
                        // Returning here also skips recordClickUpgrade for this tap.
                        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                            ToastUtil.getInstance()
                                .showToast(R.string.page_view_no_network)
                            return
                        }
                        // The UI listener is registered before the upgrade starts, so the first
                        // download callbacks already reach this fragment.
                        UpgradeMonitorService.setUpgradeDownloadListenerUI(upgradeDownloadUIListener)
                        UpgradeMonitorService.startUpgradeUI(
                            mContext,
                            1,
                            0,
                            mUpgradeInfo
                        )
                        upgradeWay = "1"
                    }
                }
                StatisticsMeUtil.recordClickUpgrade(upgradeWay)
            } else if (v.id == R.id.rl_account_setting) {
                AccountManager.getInstance()
                    .onLoginCheckExpire {
                        // The login check completes later, when the fragment may already be
                        // detached and activity is null.
                        if (activity == null) {
                            return@onLoginCheckExpire
                        }
                        MeJumpUtil.jumpToAccountSettingActivity(activity)
                    }
            }
        }
    }

    override fun getPageId(): String {
        return "1061"
    }

    override fun initOtherView(inflater: LayoutInflater?) {
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            mRecyclerView,
            UIUtil.dip2px(mContext, 16F)
        )
        // The screen content is the inflated fragment_me_more layout, added as the adapter's
        // header; init then looks up every row inside it.
        hideLoading()
        (activity as BaseActivity).supportActionBar?.setTitle(R.string.main_setting)
        val rootView = LayoutInflater.from(mContext)
            .inflate(R.layout.fragment_me_more, null, false)
        mAdapter.addHeaderView(rootView)
        init(rootView)
    }

    override fun onDestroy() {
        UpgradeMonitorService.setUpgradeDownloadListenerUI(null)
        mUpgradeHandler.removeMessages(UPGRADE_SUBTITLE_CHECK)
        requestPermissionDialog?.dismiss()
        mRequestPermissionClickListener?.clear()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so neither the check nor the
        // dialog runs.
        if (grantResults.size == 0) {
            return
        }
        var isAllGranted = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
                break
            }
        }
        if (isAllGranted) {
            checkUpgrade()
        } else {
            // After a denial, a false rationale usually means the user chose not to be asked
            // again. In that case the dialog pointing to the permission settings is shown instead
            // of asking again.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The dialog only exists once init has run.
                if (requestPermissionDialog == null) {
                    return
                }
                requestPermissionDialog?.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mTvVersion is lateinit and only assigned in init, so init must have run before this
        // point.
        mTvVersion.text = versionName
        upgradeDownloadUIListener = UpgradeDownloadListener(this)
        // While a download is already running, a new check would just return early, so the spinner
        // is restored and the listener re-attached to follow progress.
        if (UpgradeSDK.instance
                .isDownloading(AppUtils.getPackageName())
        ) {
            UpgradeMonitorService.setUpgradeDownloadListenerUI(upgradeDownloadUIListener)
            showUpgradeLoading()
        } else if (!mHasChecked) {
            checkUpgrade()
        }
    }

    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        return EmptyRecyclerViewAdapter(mContext)
    }

    /**
     * Order matters: the manager is initialised, then network, running-download and package-name
     * guards can each return before any UI change. Only a check that actually starts hides the
     * subtitle, shows the spinner and arms the timeout.
     */
    private fun checkUpgrade() {
        UpgradeAutoManager.getInstanceAndInit()
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network)
            return
        }

        val upgradeSDK = UpgradeSDK.instance
        if (upgradeSDK.isDownloading(AppUtils.getPackageName())) {
            return
        }
        val uId = DeviceUtil.getDuid()
        val packageName = AppUtils.getPackageName()
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        // The device's DUID is sent as the open id of the check; the result goes to
        // MeMoreFragmentCheckUpgradeClosure, which gets this fragment and its activity.
        val upgradeId: CheckParam.UpgradeId = CheckParam.UpgradeId().setOpenId(uId)
        val param: CheckParam = CheckParam.create(
            packageName,
            upgradeId, MeMoreFragmentCheckUpgradeClosure(this, getActivity())
        )
        upgradeSDK.checkUpgrade(param)
        mTvUpgradeSubtitle.visibility = View.GONE
        mLoadingUpgrade.visibility = View.VISIBLE

        //加载超时后由 handler 处理
        val msg = Message()
        msg.what = UPGRADE_SUBTITLE_CHECK
        // After 3000 ms mUpgradeHandler receives UPGRADE_SUBTITLE_CHECK; onDestroy removes this
        // message so it cannot fire on a destroyed view.
        mUpgradeHandler.sendMessageDelayed(
            msg,
            UPGRADE_SUBTITLE_LOADING_MAX_TIME.toLong()
        )
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private val versionName: String
        get() {
            // The version name is cut at its first underscore or lowercase ASCII letter, e.g.
            // "5.2.1_beta" gives "5.2.1" and "5.2.1abc" gives "5.2.1"; uppercase letters do not
            // cut it. A missing package yields "".
            return try {
                val manager: PackageManager? = activity?.getPackageManager()
                val info = manager?.getPackageInfo(activity?.getPackageName()!!, 0)
                val versionName = info?.versionName.toString()
                val chars = versionName.toCharArray()
                for (i in chars.indices) {
                    // The && binds tighter than ||, so this reads as underscore OR (code between
                    // 97 and 122 inclusive).
                    if (chars.get(i).toInt() == 95 || chars.get(i).toInt() - 97 >= 0
                        && chars.get(i).toInt() - 122 <= 0
                    ) {
                        return versionName.substring(0, i)
                    }
                }
                return versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

    /**
     * Looks up each row in the header, gives it a card background by position and attaches the
     * shared click listener; it also builds the storage-permission dialog.
     */
    private fun init(rootView: View) {
        var itemLayout =
            rootView.findViewById<NearCardListSelectedItemLayout>(R.id.me_more_legal_documents)
        NearCardListHelper.setItemCardBackground(itemLayout, 3)
        itemLayout.setOnClickListener(mNoDoubleClickListener)

        itemLayout =
            rootView.findViewById<NearCardListSelectedItemLayout>(R.id.upgrade_item)
        NearCardListHelper.setItemCardBackground(itemLayout, 1)
        itemLayout.setOnClickListener(mNoDoubleClickListener)

        mPlguinAutoUpgradeSwitch =
            rootView.findViewById(R.id.smart_plguin_auto_upgrade_switch)
        val mPlguinAutoUpgradeLayout =
            rootView.findViewById<NearCardListSelectedItemLayout>(R.id.smart_plguin_auto_upgrade_layout)
        NearCardListHelper.setItemCardBackground(mPlguinAutoUpgradeLayout, 1)
        mPlguinAutoUpgradeLayout.setOnClickListener(mNoDoubleClickListener)
        // Clicks fall through to the surrounding row, which toggles the switch and saves the
        // preference.
        mPlguinAutoUpgradeSwitch.setClickable(false)
        val switchStatus = PrefUtil.getPluginPreDownloadSwitchStatus(mContext)
        mPlguinAutoUpgradeSwitch.setChecked(switchStatus)
        mTvVersion = rootView.findViewById(R.id.tv_version)

        mTvUpgradeSubtitle = rootView.findViewById(R.id.tv_upgrade_subtitle)
        mLoadingUpgrade = rootView.findViewById(R.id.loading_view_upgrade)

        // Wrapped so onDestroy can clear the delegate, and so the jump to permission settings runs
        // at most once per listener.
        mRequestPermissionClickListener =
            RequestPermissionClickListener.wrap { dialog, which ->
                dialog.dismiss()
                MeJumpUtil.jumpToPermissionSetting(activity)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        requestPermissionDialog = DialogUtil.createYesOrNoMessageDialog(
            activity,
            R.string.privacy_policy_storage_permission_forbade_title,
            R.string.privacy_policy_storage_permission_forbade_content_for_upgrade,
            R.string.main_setting,
            R.string.cancel_x,
            mRequestPermissionClickListener, null
        )
        itemLayout = rootView.findViewById(R.id.rl_account_setting)
        NearCardListHelper.setItemCardBackground(itemLayout, 3)
        itemLayout.setOnClickListener(mNoDoubleClickListener)

        itemLayout = rootView.findViewById(R.id.privacy_layout)
        itemLayout.setOnClickListener(mNoDoubleClickListener)

        //控制"自动安装设备插件"功能的显隐
        mIsAdditionalFuncPermitted = PrefUtil.isAdditionalFuncPermitted()
        // The privacy row's card background depends on whether the plugin switch row above it is
        // shown.
        if (mIsAdditionalFuncPermitted) {
            mPlguinAutoUpgradeLayout.visibility = View.VISIBLE
            NearCardListHelper.setItemCardBackground(itemLayout, 2)
        } else {
            mPlguinAutoUpgradeLayout.visibility = View.GONE
            NearCardListHelper.setItemCardBackground(itemLayout, 1)
        }
    }

    /**
     * Only the colour changes; the row stays clickable, and the click handler decides by the text
     * what a tap does.
     */
    private fun setTvUpgradeSubtitleEnabled(enabled: Boolean) {
        mTvUpgradeSubtitle.setTextColor(
            if (enabled) resources.getColor(R.color.strip_selected_text) else resources.getColor(
                R.color.color_55_percent_black
            )
        )
    }

    /* ---------------------------- upgrade ---------------------------- */
    private val UPGRADE_SUBTITLE_LOADING_MAX_TIME = 3000
    internal val UPGRADE_SUBTITLE_CHECK = 1
    /**
     * Created lazily on the main looper, so timeout messages are handled on the UI thread.
     */
    private val mUpgradeHandler: StaticHandler<*> by lazy {
        MeMoreFragmentMUpgradeHandlerClosure2x1(this, Looper.getMainLooper())
    }

    /**
     * This and the next two setters go through runOnUiThread, so they can be called from any
     * thread; each hides the spinner and shows the subtitle before setting its text.
     */
    internal fun showTvUpgradeSubtitleCheck() {
        mContext.runOnUiThread(Runnable {
            showUpgradeSubtitle()
            mTvUpgradeSubtitle.setText(R.string.me_user_upgrade_subtitle_check)
            setTvUpgradeSubtitleEnabled(true)
        })
    }

    internal fun showTvUpgradeSubtitleDone() {
        mContext.runOnUiThread(Runnable {
            showUpgradeSubtitle()
            mTvUpgradeSubtitle.setText(R.string.me_user_upgrade_subtitle_done)
            setTvUpgradeSubtitleEnabled(false)
        })
    }

    internal fun showTvUpgradeSubtitleHas() {
        mContext.runOnUiThread(Runnable {
            showUpgradeSubtitle()
            mTvUpgradeSubtitle.setText(R.string.update_immediately)
            setTvUpgradeSubtitleEnabled(true)
        })
    }

    /**
     * Shows the spinner and hides the subtitle, so a click during loading falls into the default
     * "4" branch.
     */
    private fun showUpgradeLoading() {
        mContext.runOnUiThread(Runnable {
            mLoadingUpgrade.setVisibility(View.VISIBLE)
            mTvUpgradeSubtitle.visibility = View.GONE
            setTvUpgradeSubtitleEnabled(false)
        })
    }

    /**
     * Not posted to the UI thread itself; every caller here runs it inside runOnUiThread.
     */
    private fun showUpgradeSubtitle() {
        mLoadingUpgrade.visibility = View.GONE
        mTvUpgradeSubtitle.visibility = View.VISIBLE
    }

    /**
     * Created in onViewCreated and handed to UpgradeMonitorService; onDestroy unregisters it by
     * passing null.
     */
    private var upgradeDownloadUIListener: UpgradeDownloadListener? = null

    /**
     * Maps download events to the row's state: start and progress show the spinner, and every
     * terminal event (success, failure, pause, cancel) brings back update immediately, so a tap
     * can start the upgrade again.
     */
    private class UpgradeDownloadListener(meMoreFragment: MeMoreFragment) :
        StaticDownloadListener<MeMoreFragment>(meMoreFragment) {
        override fun onStartDownload(meMoreFragment: MeMoreFragment) {
            meMoreFragment.showUpgradeLoading()
        }

        override fun onUpdateDownloadProgress(
            meMoreFragment: MeMoreFragment, downloaded: Int, totalSize: Long
        ) {
            meMoreFragment.showUpgradeLoading()
        }

        override fun onDownloadSuccess(meMoreFragment: MeMoreFragment, diffFile: File) {
            meMoreFragment.showTvUpgradeSubtitleHas()
        }

        override fun onDownloadFail(meMoreFragment: MeMoreFragment, errorCode: Int) {
            meMoreFragment.showTvUpgradeSubtitleHas()
        }

        override fun onPauseDownload(meMoreFragment: MeMoreFragment) {
            meMoreFragment.showTvUpgradeSubtitleHas()
        }

        override fun onUpgradeCancel(meMoreFragment: MeMoreFragment, upgradeInfo: UpgradeInfo) {
            meMoreFragment.showTvUpgradeSubtitleHas()
        }
    }

    /**
     * Delegating dialog listener whose delegate can be dropped, either by clear or after its first
     * click.
     */
    private class RequestPermissionClickListener private constructor(private var delegateOrNull: DialogInterface.OnClickListener?) :
        DialogInterface.OnClickListener {
        fun clear() {
            delegateOrNull = null
        }

        /**
         * The delegate runs only once and is then nulled. The tracking call runs on every click,
         * including after clear.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (delegateOrNull != null) {
                delegateOrNull?.onClick(dialog, which)
                delegateOrNull = null
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        companion object {
            fun wrap(delegate: DialogInterface.OnClickListener): RequestPermissionClickListener {
                return RequestPermissionClickListener(delegate)
            }
        }
    }
}
