/*
 * Shows the user's homes and pending messages in a pull-to-refresh list. From it the user can open
 * a home's detail page, add a home, or accept or refuse a message. Loads in HomeGroupViewModel are
 * started from four places: the token check in onResume, pull-to-refresh, the retry action of the
 * load view and a regained network. The view model's LiveData streams are observed to switch the
 * loading view, the spinner dialog, the list contents and the error page. Views resolve lazily
 * from root, so nothing may touch them before onCreateView has set root.
 */
package com.heytap.smarthome.ui.group.homegroupmanage

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog
import com.heytap.nearx.uikit.widget.list.NearListView
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IAccountTokenListener
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.ui.group.homegroupmanage.viewmodel.HomeGroupViewModel
import com.heytap.smarthome.ui.group.homegroupmanage.viewmodel.IHomeGroupManageTips
import com.heytap.smarthome.ui.widget.ColumnsCountConstraintRelativeLayout
import com.heytap.smarthome.ui.widget.refresh.BounceCallBack
import com.heytap.smarthome.ui.widget.refresh.BounceHandler
import com.heytap.smarthome.ui.widget.refresh.BounceLayout
import com.heytap.smarthome.ui.widget.refresh.DefaultHeader
import com.heytap.smarthome.util.HttpRequestUtil
import com.heytap.smarthome.util.WindowInsetsUtil
import com.heytap.smarthome.basic.util.NetworkUtil

class HomeGroupManaFragment : BaseFragment() {
    companion object {
        /**
         * The same request code is used when launching the home detail page and when
         * onActivityResult recognises its result.
         */
        private const val KEY_HOME_DETAIL_REQUEST_CODE = 100
        private const val TAG = "HomeGroupManaFragment"
        /**
         * Compared against errorCode in handleMessageFailed; any other code falls through to the
         * generic branch there.
         */
        private const val ACCEPT_INVITE_CODE_TIMEOUT = 9005
        private const val ACCEPT_INVITE_CODE_INVALID = 9010
        private const val ACCEPT_INVITE_CODE_EXCEEDED = 12002
    }

    /**
     * Assigned once in onCreateView, and every findView delegate reads it on first access, so
     * reading a view before then throws UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    private val mLoadAndEmptyView: LoadAndEmptyView by findView(R.id.load_and_empty_view)
    private val mListView: NearListView by findView(R.id.list_view)
    private val mToolbar: NearToolbar by findView(R.id.tool_bar)
    private val mColorAppBarLayout: NearAppBarLayout by findView(R.id.abl)
    private val mRootView: ColumnsCountConstraintRelativeLayout by findView(R.id.fl_root)
    private val mBounceLayout: BounceLayout by findView(R.id.bl)
    /**
     * Created on first use; its title is set before each message action and it is shown or
     * dismissed by the hasShowLoading observer.
     */
    private val mRotatingDialog: NearRotatingSpinnerDialog by lazy {
        DialogHelper.getLoadingDialog(activity, false, null as String?)
    }
    /**
     * One dialog instance is reused for every limit and failure prompt; showNegativeDialog
     * replaces its title each time it is shown.
     */
    private val mPositiveDialog: AlertDialog by lazy {
        val positiveDialog = DialogHelper.getNegativeDialog(
                mContext,
                "",
                "",
                mContext.getString(R.string.home_dialog_only_navigation_tips),
                true
        )
        positiveDialog
    }
    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance is returned while
     * the fragment's ViewModelStore lives.
     */
    private val viewModel: HomeGroupViewModel by lazy {
        ViewModelProvider(this).get(HomeGroupViewModel::class.java)
    }
    private val mAdapter: HomeGroupManaAdapter by lazy {
        HomeGroupManaAdapter(context) }
    /**
     * Starts true and becomes false when the viewFeedback observer reports a load failure;
     * onNetConnected reloads only while it is false.
     */
    private var mLastNetSuccess = true

    override fun getPageId(): String {
        return "1051"
    }

    /**
     * Returns a Lazy delegate, so findViewById runs on the first read and the result is cached;
     * the cast is unchecked, so a wrong id or type fails only at that first read.
     */
    private fun <T : View> findView(id: Int): Lazy<T> {
        @Suppress("UNCHECKED_CAST")
        return lazy { root.findViewById(id) as T }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_normal_listview_and_load, null)
        // Stored before returning so the lazy view delegates can resolve against it.
        root = view
        return view
    }

    /**
     * Observers are bound last because their callbacks call mAdapter.setData and
     * onCompletedBounceLayout, which need the adapter and the bounce layout already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListAndToolBar()
        initBounceLayout()
        initLongConnectSubscribe()
        bindViewOnObserve()
    }

    override fun onDestroy() {
        // Detaches the refresh callback and the long-connection push before the fragment is torn
        // down.
        mBounceLayout.setBounceCallBack(null)
        viewModel.unbindLongConnectPush(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the home detail request that carry an Intent update an item; results
        // without data are ignored.
        if (requestCode == KEY_HOME_DETAIL_REQUEST_CODE && null != data) {
            updateHomeInformation(data)
        }
    }

    override fun onNetConnected() {
        LogUtil.v(TAG, "onNetConnected")
        // Reloads only after an earlier load reported an error.
        if (!mLastNetSuccess) {
            PrintAndFeedBackLogUtil.v(
                TAG,
                "onNetConnected-requestData"
            )
            viewModel.loadAllData(false, 4)
        }
    }

    /**
     * _preToken is compared with the token returned on resume; _isInitToken marks that the first
     * token callback has already been handled.
     */
    private var _preToken = ""
    private var _isInitToken: Boolean = false
    override fun onResume() {
        super.onResume()
        // The token is re-checked on every resume, and the listener below decides whether to
        // reload or leave.
        AccountManager.getInstance().getUCToken(onResumeTokenListener)
    }

    private val onResumeTokenListener = object : IAccountTokenListener {
        // The first logged-in callback always reloads with code 7. Later logged-in callbacks
        // reload with code 6 only when the token differs from _preToken. A logged-out callback
        // clears _preToken and closes the hosting activity.
        override fun onTokenStatus(tokenInfo: AccountTokenEntity) {
            val isLogin = tokenInfo.isLogin()
            if (isLogin) {
                if (_isInitToken) {
                    if (tokenInfo.getToken() != _preToken) {
                        viewModel.loadAllData(false, 6);
                    }
                } else {
                    viewModel.loadAllData(false, 7);
                }
            } else {
                this@HomeGroupManaFragment._preToken = ""
                // Guards finish() against a missing activity or one that is already finishing or
                // destroyed.
                if (null != activity && activity?.isFinishing == false && activity?.isDestroyed == false) {
                    activity?.finish()
                }
            }
            // Set after both branches, so only the very first callback takes the initial-load
            // path.
            this@HomeGroupManaFragment._isInitToken = true
        }
    }

    private fun initBounceLayout() {
        mBounceLayout.setHeaderView(DefaultHeader(mContext), mRootView)
        mBounceLayout.setBounceHandler(BounceHandler(), mBounceLayout.getChildAt(0))
        // The forwarding lambda returns true for every event.
        mBounceLayout.setEventForwardingHelper { _, _, _, _ -> true }
        val mBounceCallBack = object : BounceCallBack {
            override fun startRefresh() {
                LogUtil.d(TAG, "startRefresh")
                // When offline, the refresh shows an error toast and closes the header without
                // starting a load.
                if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext()).not()) {
                    onCompletedBounceLayout(mContext.getString(R.string.color_refresh_error_label))
                    return
                }
                LogUtil.d(TAG, "startRefresh ${viewModel.isLoading.value}")
                // A pull during a running load only closes the header; the running load delivers
                // the data through the observers.
                if (viewModel.isLoading.value == true) {
                    onCompletedBounceLayout(null)
                } else {
                    viewModel.loadAllData(false, 1)
                }
            }

            // Left empty because the list only supports pull-down refresh.
            override fun startLoadingMore() {

            }
        }
        mBounceLayout.setBounceCallBack(mBounceCallBack)
    }

    private fun initListAndToolBar() {
        (activity as BaseActivity).setSupportActionBar(mToolbar)
        (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as BaseActivity).supportActionBar?.setTitle(R.string.home_group_manage_toolbar_title)
        // The top padding equals the status bar height, so the app bar content sits below the
        // status bar.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(activity), 0, 0)
        mLoadAndEmptyView.setReQueryDataListener {
            // This retry call is the only load in this fragment that passes true as the first
            // argument.
            viewModel.loadAllData(true, 2)
        }
        mListView.setDivider(null)
        ViewCompat.setNestedScrollingEnabled(mListView, true)
        mAdapter.setOnClickHomeGroupListener(object : HomeGroupManaAdapter.OnClickHomeGroupListener {
            override fun onClick(home: HomeSimpleEntity) {
                // Wraps viewModel.homeList in a fresh HomeSimpleResponse so the detail page
                // receives the whole list together with the tapped home.
                val mHomeSimpleResponse = HomeSimpleResponse()
                mHomeSimpleResponse.setHomeList(viewModel.homeList)
                MainJumpUtil.jumpHomeDetailActivityForResult(
                        activity,
                        true,
                        home,
                        mHomeSimpleResponse,
                        KEY_HOME_DETAIL_REQUEST_CODE
                )
            }

            override fun onClickMessage(messageBo: UnHandleMessageResponse, isAccept: Boolean) {
                // The loading title follows the chosen action and is set before handleMessage
                // starts the request.
                mRotatingDialog.setTitle(
                    if (isAccept) {
                        mContext.getString(R.string.home_group_manage_handle_message_accept_loading)
                    } else {
                        mContext.getString(R.string.home_group_manage_handle_message_refuse_loading)
                    }
                )
                // Two callback objects are built from this fragment and the message, and the
                // second one also carries isAccept.
                viewModel.handleMessage(
                    messageBo,
                    isAccept,
                    HomeGroupManaFragmentInitListAndToolBarOnClickMessageClosure2x1(this@HomeGroupManaFragment, messageBo),
                    HomeGroupManaFragmentInitListAndToolBarOnClickMessageClosure2x2(this@HomeGroupManaFragment, messageBo, isAccept)
                )
            }
        })
        mListView.adapter = mAdapter
    }

    private fun initLongConnectSubscribe() {
        viewModel.bindLongConnectPush(this)
    }

    private fun onCompletedBounceLayout(errorMsg: String?) {
        // The toast is shown only for a non-null message.
        if (errorMsg != null) {
            ToastUtil.getInstance().showToast(errorMsg)
        }
        // Completion is posted 10 ms later and only while the header is refreshing, so calls made
        // outside a refresh do nothing more than the optional toast.
        if (mBounceLayout.isRefreshing) {
            mBounceLayout.postDelayed({
                mBounceLayout.setRefreshCompleted()
            }, 10L)
        }
    }

    private fun bindViewOnObserve() {
        viewModel.isLoading.observe(this) {
            // While loading, the list is hidden behind the loading view; when loading ends, the
            // list becomes visible again.
            if (it) {
                mLoadAndEmptyView.showLoading()
                mListView.visibility = View.GONE
            } else {
                mLoadAndEmptyView.hideLoading()
                mListView.visibility = View.VISIBLE
            }
        }
        viewModel.hasShowLoading.observe(this) {
            if (it) {
                mRotatingDialog.show()
            } else {
                mRotatingDialog.dismiss()
            }
        }
        viewModel.unHandleMessage.observe(this) {
            // Message updates redraw the list only outside a load; during a load, the homeSimples
            // observer supplies the combined allData.
            if (viewModel.isLoading.value == false) {
                val data = viewModel.allData
                mAdapter.setData(data)
            }
        }
        viewModel.homeSimples.observe(this) {
           val  data = viewModel.allData
            LogUtil.v(TAG, "onChanged : data size = ${data.size}")
            // An empty result shows the no-data page and adds no footer. Otherwise the adapter
            // gets the data and the footer is added. The refresh header is closed in both cases.
            if (data.isEmpty()) {
                mLoadAndEmptyView.showNodataPage()
            } else {
                mAdapter.setData(data)
                showFooterView()
            }
            onCompletedBounceLayout(null)
        }
        viewModel.viewFeedback.observe(this) {
            // FamilyRemoved only shows a toast. Both response failures log the reason, mark the
            // last load as failed, show the error page and close the header. A null value is
            // ignored.
            when (it) {
                is IHomeGroupManageTips.FamilyRemoved -> {
                    ToastUtil.getInstance().showToast(R.string.home_operation_object_missing)
                }
                is IHomeGroupManageTips.FromHomeSimpleResponse -> {
                    PrintAndFeedBackLogUtil.d(TAG, "getAllHomeData message " + it.reason)
                    mLastNetSuccess = false
                    mLoadAndEmptyView.showError(it.reason)
                    onCompletedBounceLayout(null)
                }
                is IHomeGroupManageTips.FromUnHandleMessageResponse -> {
                    PrintAndFeedBackLogUtil.d(TAG, "getAllHomeData message " + it.reason)
                    mLastNetSuccess = false
                    mLoadAndEmptyView.showError(it.reason)
                    onCompletedBounceLayout(null)
                }
                null -> {}
            }

        }
    }

    private fun showFooterView() {
        // homeSimples can emit many times, so this check keeps the footer from being added more
        // than once.
        if (mListView.footerViewsCount > 0) {
            return
        }
        val addNewHomeFooter = LayoutInflater.from(mContext)
            .inflate(R.layout.add_new_home_footer, null)
        addNewHomeFooter.findViewById<View>(R.id.add_new_home)
            .setOnClickListener(View.OnClickListener {
                // When hasAddNewHome is true, the tap opens the add-home page; otherwise it shows
                // the home-amount-limit dialog. Each path records its own statistics id.
                if (viewModel.hasAddNewHome) {
                    StatisTool.doClick("2041", null)
                    MainJumpUtil.jumpAddHomeActivity(mContext)
                }else {
                    StatisTool.doPassiveClick("1004",null)
                    showNegativeDialog(mPositiveDialog, R.string.home_group_manage_home_amount_limit)
                }
            })
        mListView.addFooterView(addNewHomeFooter)
    }

    /**
     * @param dialog 正向选项Dialog
     * @param str Dialog 正文内容
     */
    private fun showNegativeDialog(dialog: AlertDialog, str: String, listener: View.OnClickListener = View.OnClickListener {
        mPositiveDialog.dismiss()
    }) {
        // Does nothing while the dialog is already showing, so a second prompt never replaces the
        // visible one. The negative button's listener is bound after show().
        if (!dialog.isShowing) {
            dialog.setTitle(str)
            dialog.show()
            val mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            mNegativeButton.setOnClickListener(listener)
        }
    }

    /**
     * @param dialog 正向选项Dialog
     * @param strRes Dialog 正文内容
     */
    private fun showNegativeDialog(dialog: AlertDialog, @StringRes strRes: Int, listener: View.OnClickListener = View.OnClickListener {
        mPositiveDialog.dismiss()
    }) {
        // Resolves the resource string and delegates to the String overload with the same
        // listener.
        val string = mContext.getString(strRes)
        showNegativeDialog(dialog, string, listener)
    }

    private fun updateHomeInformation(data: Intent) {
        // Missing extras become empty strings before being passed to updateItemNameChanged.
        val homeName = data.getStringExtra("key.result.home.name") ?: ""
        val homeId = data.getStringExtra("key.result.home.id") ?: ""
        PrintAndFeedBackLogUtil.d("HomeGroupManaFragment","updateHomeInformation homeName=$homeName , homeId=$homeId")
        mAdapter.updateItemNameChanged(homeId, homeName)
    }

    /**
     * Maps the error code from a failed accept or refuse to a prompt. A timeout while refusing
     * shows nothing: for example, errorCode 9005 with isAccept false matches the first branch but
     * skips its inner block.
     */
    fun handleMessageFailed(messageBo: UnHandleMessageResponse, isAccept: Boolean, errorCode: Int) {
        when(errorCode) {
            ACCEPT_INVITE_CODE_TIMEOUT -> {//方法调用超时时间
                if (isAccept) {//当显示分享消息时，弹框提示，点击按钮，删除消息
                    StatisTool.doPassiveClick("1005",null)
                    // This button removes the message from the view model before closing the
                    // dialog.
                    showNegativeDialog(mPositiveDialog, R.string.share_family_manager_token_timeout_when_accept, View.OnClickListener {
                        viewModel.removeUnHandleMessage(messageBo)
                        mPositiveDialog.dismiss()
                    })
                }
            }
            ACCEPT_INVITE_CODE_INVALID -> {//邀请失效
                StatisTool.doPassiveClick("1007",null)
                showNegativeDialog(mPositiveDialog, R.string.home_group_manage_home_invite_invalid)
            }
            ACCEPT_INVITE_CODE_EXCEEDED -> {
                StatisTool.doPassiveClick("1004",null)
                showNegativeDialog(mPositiveDialog, R.string.home_group_manage_home_amount_limit)
            }
            else -> {
                //解析错误码
                val str = HttpRequestUtil.getStringByCode(mContext, errorCode)
                // With no mapped text, an accept failure picks its message from hasAddNewHome, and
                // a refuse failure uses its own text.
                if (str == null){
                    if (isAccept) {
                        if (viewModel.hasAddNewHome) {
                            showNegativeDialog(mPositiveDialog, R.string.home_group_manage_handle_message_accept_failed)
                        }else {
                            showNegativeDialog(mPositiveDialog, R.string.home_group_manage_handle_message_accept_failed_more_than_max)
                        }
                    }else {
                        showNegativeDialog(mPositiveDialog, R.string.home_group_manage_handle_message_refuse_failed)
                    }
                }else {
                    // Mapped server text is shown as is, with the default listener that only
                    // dismisses mPositiveDialog.
                    showNegativeDialog(mPositiveDialog, str)
                }
            }
        }
    }

}
