/*
 * Hosts the scene home screen. It shows a tabbed pager with a manual list, an automatic list and a
 * recommended-scene grid; the grid is a tab only while recommendations come back non-empty. A
 * separate recommendation grid appears when no tab has scenes, and a shared loading/error view
 * covers the rest. The manual and automatic lists report each load state through
 * mSceneHomeRecyclerViewCallback, which records it per list in mShowNoDataRecyclerViewHashMap;
 * getViewPagerHasDataPosition and checkShowSceneContent read that map to choose among pager, empty
 * grid and shared view. A long press offers rename, sort or delete: rename and delete run through
 * per-scene presenters kept in mUpdateScenesDetailsPresenterMap until their result arrives, and
 * sort mode snapshots mLastSceneOrder so it can be put back if the order update fails.
 * onCreateView binds the views first; onViewCreated then builds the empty grid before the pager
 * and registers the account and EventBus listeners that onDestroyView removes.
 */
package com.heytap.smarthome.scene.ui.scenehome

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.SystemBarUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneOrder
import com.heytap.smarthome.network.application.bo.request.scene.SceneOrderChangeRequest
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse
import com.heytap.smarthome.network.application.bo.response.scene.StringResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.BaseAccountListener
import com.heytap.smarthome.opensdk.account.IAccountListener
import com.heytap.smarthome.push.UpsPushUtil
import com.heytap.smarthome.scene.OnSceneEditModeListener
import com.heytap.smarthome.scene.OnSceneHomeRemovedListener
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper
import com.heytap.smarthome.scene.jump.SceneJumpUtil
import com.heytap.smarthome.scene.locationScene.model.EventMsg
import com.heytap.smarthome.scene.presenters.GetAllSceneRecommendListPresenter
import com.heytap.smarthome.scene.presenters.UpdateScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper
import com.heytap.smarthome.scene.ui.scenehome.bo.UpdateScenesDetailsWrapper
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemLongClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneHomeRecyclerViewCallback
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeAutoRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyItemDecoration
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeManuRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.scene.util.SceneUtil
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.ui.widget.CustomBannerDialog
import com.heytap.smarthome.ui.widget.editDialogAnimStyle
import com.heytap.smarthome.ui.widget.editDialogGravity
import com.heytap.smarthome.util.DensityUtil
import com.heytap.smarthome.util.HttpRequestUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.widget.NoDoubleClickListener

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 模块：情景页
 */
class SceneHomeFragment : BaseFragment(), LifecycleOwner {
    /**
     * TAB_RECOMMEND_SCENE is the pager index the recommended tab takes when it is appended after
     * the manual and automatic tabs. The recommendation presenter's renderView compares
     * mViewPager.currentItem against it to decide whether to arm the one-shot tooltip draw
     * listener.
     */
    companion object {
        /**
         * Index 2 only exists while the recommended wrapper is in pagerDataWrapperList; with two
         * tabs the pager never reaches it.
         */
        const val TAB_RECOMMEND_SCENE = 2
    }

    private val TAG: String = "SceneHomeFragment"
    /**
     * Set from onHiddenChanged, and set to true by showData after its first page-display record. A
     * false value means the next showData with tabs visible records the page display again.
     */
    private var mIsHide: Boolean = false
    private var mToolbar: NearToolbar? = null
    /**
     * Bound in onCreateView; every method below that touches the pager must run after that, or the
     * lateinit access throws.
     */
    private lateinit var mViewPager: NoScrollViewPager
    private var mTabLayout: NearTabLayout? = null
    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null
    private var mColorAppBarLayout: NearAppBarLayout? = null
    private var mDividerLine: View? = null
    private var mEmptyHeaderTitleView: TextView? = null
    private var mEmptyHeaderDesView: TextView? = null
    /**
     * The recommended tab's wrapper, created once in initViewPager. It is added to and removed
     * from pagerDataWrapperList by identity through contains/remove, so the same instance must be
     * kept for the whole view lifetime.
     */
    private lateinit var sceneHomeViewPagerDataWrapper: SceneHomeViewPagerDataWrapper
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null
    private var editModeListener: OnSceneEditModeListener? = null
    private var mBottomEditDialogBuilder: BottomEditDialogBuilder? = null
    /**
     * Last non-null response rendered for the recommended tab, stored by the renderView of the
     * presenter created in requestRecommendData(false).
     */
    var mRecommendListResponse: SceneRecommendListBoResponse? = null

    // 单个场景的数据
    private var mSingleRecommendListResponse: SceneRecommendListBoResponse? = null

    // 多场景的adapter
    private lateinit var sceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var sceneRecommendLinearLayout: SceneHomeBaseLinearLayout

    // recommend
    private lateinit var mSceneRecommendRecyclerView: SceneHomeBaseRecyclerView

    /**
     * Replaced by a new presenter on every requestRecommendData(false) call; only the latest
     * instance is kept here.
     */
    private lateinit var mRecommendSceneListPersenter: GetAllSceneRecommendListPresenter
    private var mRecommendSceneRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    // 单个场景的adapter
    private lateinit var mSingleRecommendSceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter

    private lateinit var mSingleSceneGridLayoutManager: GridLayoutManager
    /**
     * Created in onViewCreated with channel "2" and asked for its banner there; refreshFragment
     * shows it and onPause dismisses it.
     */
    private var mCustomBannerDialog: CustomBannerDialog? = null

    // 重命名
    private val mRenameSceneDetailsDataView = object : BaseLoadDataView<SceneDetailBoResponse>() {
        // Rename retry path: code 4010 keeps the bottom edit dialog open and shows the
        // fail_code_repeate text inline so the user can type another name. Any other code first
        // goes to handleHomeErrorCode and then clears the inline error and closes and drops the
        // dialog.
        override fun showRetry(code: Int) {
            if (code == 4010) {
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(mContext.getString(com.heytap.smarthome.scenerouter.R.string.fail_code_repeate), true)
                }
            } else {
                handleHomeErrorCode(code)
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(null, false)
                    mBottomEditDialogBuilder!!.dismiss()
                    mBottomEditDialogBuilder = null
                }
            }
        }

        // Rename success path, keyed by the scene id passed to presenter.init in renameScene. When
        // the body carries a scene, the list stored in the wrapper at request time is updated,
        // even if the user has since switched tabs, and the dialog is closed. Otherwise the saved
        // old name is restored.
        override fun renderView(data: SceneDetailBoResponse?, sceneId: String, key2: String?) {
            LogUtil.d(
                TAG,
                "mRenameSceneDetailsDataView,renderView,data=" + data
            )
            // Returns early while the fragment is not visible, which leaves this scene's entries
            // in both maps untouched.
            if (!isVisible) {
                return
            }
            if (data != null && data.body != null && data.body.scene != null) {
                val sceneDetailBo = data.body
                // The wrapper holds the recycler view that was current when renameScene ran, so
                // the update lands on the list the renamed card belongs to.
                mUpdateScenesDetailsPresenterMap.get(sceneId)?.recyclerView?.updateScene(
                    sceneDetailBo
                )
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder!!.dismiss()
                    mBottomEditDialogBuilder = null
                }
                if (mBottomEditDialogBuilder != null) {
                    mBottomEditDialogBuilder?.setErrorView(null, false)
                    mBottomEditDialogBuilder = null
                }
                StatisticsSceneUtil.recordSceneRename(sceneDetailBo)
            } else if (mRenameSceneMap.containsKey(sceneId)) {
                // No scene in the response: the list item gets back the name that showRenameDialog
                // saved in mRenameSceneMap before sending the request.
                mUpdateScenesDetailsPresenterMap.get(sceneId)?.recyclerView?.revertSceneName(
                    sceneId,
                    mRenameSceneMap.get(sceneId) ?: ""
                )
            }
            // Removing both entries ends this rename. A later rename of the same scene then builds
            // a fresh presenter wrapper bound to whichever list is current at that time.
            mRenameSceneMap.remove(sceneId)
            mUpdateScenesDetailsPresenterMap.remove(sceneId)
        }

        // Rename failure path. Codes 4010 and 4016 show their string inline in the still-open edit
        // dialog. 999801, 9997 and 9998 show a fixed toast. Every other code toasts the message
        // HttpRequestUtil derives from the code and failure reason, with no fallback text.
        override fun renderView(data: SceneDetailBoResponse?, code: Int, failedReason: Any) {
            LogUtil.d(
                TAG,
                "mRenameSceneDetailsDataView,renderView,data=" + data + " code=" + code
            )
            when (code) {
                4010 -> {
                    if (mBottomEditDialogBuilder != null) {
                        mBottomEditDialogBuilder?.setErrorView(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.fail_code_repeate), true)
                    }
                }
                4016 -> {
                    if (mBottomEditDialogBuilder != null) {
                        mBottomEditDialogBuilder?.setErrorView(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.edit_content_policy_word), true)
                    }
                }
                999801, 9997, 9998 -> {
                    ToastUtil.getInstance()
                        .showToast(com.heytap.smarthome.scenerouter.R.string.unable_execute_scene_device_exception)
                }
                else -> {
                    var msg = HttpRequestUtil.getToastErrorFromResponseCode(
                        code, failedReason,
                        null
                    )
                    ToastUtil.getInstance().showToast(msg)
                }
            }
        }
    };

    // 删除场景
    private val mDeleteSceneDetailsDataView = object : BaseLoadDataView<SceneDetailBoResponse>() {

        // Delete success path. The statistics record needs a scene in the body, but the item is
        // removed from the list captured at request time whether or not the body has one, and the
        // presenter entry for the scene id is then dropped.
        override fun renderView(data: SceneDetailBoResponse?, sceneid: String, key2: String?) {
            LogUtil.d(
                TAG,
                "mDeleteSceneDetailsDataView,renderView,data=" + data
            )
            if (data != null && data.body != null && data.body.scene != null) {
                StatisticsSceneUtil.recordSceneDelete(data.body)
            }
            // Uses the recycler view stored in the wrapper rather than
            // mSceneHomeCurrentRecyclerView, so a tab switch during the request still removes the
            // card from the right list.
            mUpdateScenesDetailsPresenterMap.get(sceneid)?.recyclerView?.removeItem(sceneid)
            mUpdateScenesDetailsPresenterMap.remove(sceneid)
        }

        override fun renderView(
            data: SceneDetailBoResponse?,
            code: Int,
            failedReason: Any
        ) {
            // Delete failure path. The delete-specific string is passed as the fallback, and the
            // generic page_view_error_bar text is also swapped for it, so a generic error still
            // reads as a failed delete.
            var msg = HttpRequestUtil.getToastErrorFromResponseCode(
                code, failedReason,
                AppUtil.getAppContext().getString(com.heytap.smarthome.scenerouter.R.string.scene_scene_delete_scene_failed)
            )
            if (msg == AppUtil.getAppContext().resources.getString(com.heytap.smarthome.scenerouter.R.string.page_view_error_bar)) {
                msg = AppUtil.getAppContext().resources.getString(com.heytap.smarthome.scenerouter.R.string.scene_scene_delete_scene_failed)
            }
            ToastUtil.getInstance()
                .showToast(msg)
        }
    }

    // toolbar的menu item的监听
    private val mToolbarMenuItemListener = Toolbar.OnMenuItemClickListener { item: MenuItem ->
        when (item.itemId) {
            // History action: records both click statistics, then opens the history screen only
            // through the login gate.
            com.heytap.smarthome.scenerouter.R.id.action_hist -> {
                StatisTool.doClick("4005", null)
                StatisticsSceneUtil.recordClickSwitchPage("018")
                AccountManager.getInstance().onLogin { SceneJumpUtil.jumpSceneHistoryActivity(activity) }
            }
            // Add action: records the top-right add click with the current time, then opens the
            // add screen as source 3 after login.
            com.heytap.smarthome.scenerouter.R.id.action_add -> {
                StatisticsSceneUtil.recordClickAddSceneRightUp("026", System.currentTimeMillis())
                // 新增场景
                AccountManager.getInstance().onLogin { jumpAddSceneActivity(3) }
            }
            // Done action is present only in the sort-mode menu inflated by updateToolbar;
            // onActionDone decides between saving and restoring the order.
            com.heytap.smarthome.scenerouter.R.id.action_done -> {
                onActionDone()
            }
        }
        // Every branch, including ids not listed, falls through to return false.
        false
    }

    /**
     * Grid of recommended scenes shown instead of the pager when no tab has scenes; its first
     * adapter position is the header view built in initSceneHomeEmptyRecyclerView.
     */
    private lateinit var mSceneEmptyRecyclerView: NearRecyclerView
    private var mEmptyRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mManuRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private var mAutoRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private lateinit var mSingleSceneListPersenter: GetAllSceneRecommendListPresenter

    // 当前滑动的时候的recyclerview
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? =
        null //当前Adapter对应的

    private lateinit var mSingleRecommendHeaderView: View
    /**
     * Created lazily on the first updateScenesOrder call and reused for every later order request.
     */
    private var mUpdateScenesOrderPresenter: RequestHttpSingleInterface? = null
    /**
     * Created lazily on the first refreshHomeCurrentId call.
     */
    private var mHomeGroupPresenter: RequestHttpSingleInterface? = null
    private var mSceneContentLayout: View? = null
    /**
     * The grids have 12 columns, so span sizes 12, 6, 4 and 3 put one, two, three and four cards
     * in a row. The SpanSizeLookups in initSceneHomeEmptyRecyclerView and initViewPager choose
     * among them by screen width class and the single-scene flags.
     */
    private val MAX_SCENE_EMPTY_CARD_SPAN_SUM: Int = 12
    private val MAX_SCENE_EMPTY_CARD_SPAN_SMALL: Int = 12
    private val MAX_SCENE_EMPTY_CARD_SPAN_NORMAL: Int = 6
    private val MAX_SCENE_EMPTY_CARD_SPAN_BIG: Int = 4
    private val MAX_SCENE_EMPTY_CARD_SPAN_MULTI: Int = 3

    // State of each recycler view as kept in mShowNoDataRecyclerViewHashMap
    private var FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT: Int = 0

    /**
     * Per-list states stored in mShowNoDataRecyclerViewHashMap, each an offset below DEFAULT (0):
     * DATA -1, NO_DATA -2, ERROR -3, RETRY -4, SHOW_LOADING -5, HIDE_LOADING -6. DEFAULT is
     * written when a list starts a full request.
     */
    private val FRAGMENT_NO_DATA_MAP_VALUE_DATA: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (1);

    private val FRAGMENT_NO_DATA_MAP_VALUE_NO_DATA: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (2);

    private val FRAGMENT_NO_DATA_MAP_VALUE_ERROR: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (3);

    private val FRAGMENT_NO_DATA_MAP_VALUE_RETRY: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (4);

    private val FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (5);

    private val FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING: Int =
        FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT - (6);

    /**
     * Results of getViewPagerHasDataPosition. -100 means some list is still DEFAULT or loading;
     * -101 means every list has settled without data. Both are negative, so
     * checkShowSceneContent's range check rejects them.
     */
    private val FRAGMENT_VIEW_PAGER_NO_POSITION: Int = -100;
    private val FRAGMENT_VIEW_PAGER_EMPTY_POSITION: Int = -101;

    /**
     * Keyed by recycler view instance. Only lists inside a SceneHomeBaseLinearLayout are ever
     * looked up, so the recommended tab's grid never appears here.
     */
    private val mShowNoDataRecyclerViewHashMap: HashMap<SceneHomeBaseRecyclerView, Int> =
        java.util.HashMap()

    //key:mSceneId
    private val mUpdateScenesDetailsPresenterMap =
        java.util.HashMap<String, UpdateScenesDetailsWrapper>()

    /**
     * Scene id to the name it had before a rename was sent; read to revert the card when the
     * rename response has no scene, and cleared in mRenameSceneDetailsDataView.
     */
    private val mRenameSceneMap = java.util.HashMap<String, String>()
    /**
     * Snapshot of the current list taken by updateToolbar on entering sort mode;
     * isSceneOrderChanged compares against it and restoreOrder puts it back.
     */
    private var mLastSceneOrder: java.util.ArrayList<SceneDetailBo> = java.util.ArrayList()

    // 是否刷新所有recyclerview的数据
    private var mIsNeedRefreshAllRecyclerView: Boolean = true

    // 是否自动滑到数据页的tab
    private var mIsAutoScrollDataTab: Boolean = true

    /**
     * Changed only by updateToolbar, and only when the incoming mode differs. isSortMode reads it,
     * so card clicks and long presses are ignored while sorting.
     */
    private var mLastMode = SceneDetailsViewAdapter.ITEM_MODE_DEFULT

    /**
     * Every order-change callback built in updateScenesOrder is added to this queue just before
     * its request is sent.
     */
    private var mUpdateSceneOrderQueuePresenter: SelfDeleteConcurrentQueuePresenter<Any> = SelfDeleteConcurrentQueuePresenter()

    /**
     * Set once by setOnSceneHomeRemovedListener; handleHomeErrorCode calls it for code 999801.
     */
    private var mOnSceneHomeRemovedListener: OnSceneHomeRemovedListener? = null

    // 场景推荐是否展示
    private var mSceneRecommendListScene = false

    // 单个场景是否展示
    private var mSingleSceneRecommendListScene = false

    /**
     * Shared by the manual and automatic lists, which report each load state here. Every state
     * method first records the state for the calling list. When the tab strip is hidden
     * (isSceneHomeHandle true), the fragment also drives its own loading/error view and empty
     * grid, and the return value tells the list it was handled.
     */
    private val mSceneHomeRecyclerViewCallback = object : SceneHomeRecyclerViewCallback {
        // Only records HIDE_LOADING; it always returns false, so the list handles hiding its own
        // loading view.
        override fun hideLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            mShowNoDataRecyclerViewHashMap.put(
                recyclerView,
                FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING
            )
            return false
        }

        // Card tap opens the scene editor on the tapped scene. It does nothing in sort mode and
        // shows a no-network toast instead when offline.
        override fun onClickCard(
            sceneDetailBo: SceneDetailBo,
            querySet: HashSet<String>,
            channel: Int
        ) {
            if (isSortMode()) {
                return
            }
            StatisticsSceneUtil.recordClickSwitchPage("015")

            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance()
                    .showToast(mContext.getString(com.heytap.smarthome.scenerouter.R.string.page_view_no_network));
                return
            }

            // The editor receives the scene, the channel from the list, the device query set and
            // enterType "0".
            val intent = Intent(context, AddSceneActivity::class.java)
            intent.putExtra("data_scene_details", sceneDetailBo)
            intent.putExtra("channel", channel)
            intent.putExtra("data_scene_devices_query", querySet)
            intent.putExtra("enterType", "0")

            mContext.startActivity(intent)
        }

        // updateToolbar runs first so mLastMode and the sort snapshot are settled. Entering sort
        // mode hides the tab strip and locks paging.
        override fun onModeChange(mode: Int) {
            LogUtil.d(TAG, "onModeChange mode:$mode")
            updateToolbar(mode)
            // Leaving sort mode brings the tabs back unless the pager is hidden or some list is
            // still in DEFAULT, meaning its full request has started but no result has been
            // recorded.
            if (mode != SceneDetailsViewAdapter.ITEM_MODE_SORT) {
                var showNoData = false
                for (i in 0 until mSceneHomeViewPagerAdapter!!.count) {
                    val itemView = mSceneHomeViewPagerAdapter?.getItemView(i)
                    if (itemView is SceneHomeBaseLinearLayout) {
                        var old = mShowNoDataRecyclerViewHashMap.get(
                            itemView.sceneHomeBaseRecyclerView
                        )

                        if (old != null && old == FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT) {
                            showNoData = true
                            break
                        }
                    }
                }
                if (!showNoData && mViewPager.visibility == View.VISIBLE) {
                    showSceneTab()
                }
            } else {
                hideSceneTab()
            }
        }

        // Marks the list as DEFAULT at the start of a full request. getViewPagerHasDataPosition
        // then returns -100 until every list reports a settled state.
        override fun onRequestSceneAllData(recyclerView: SceneHomeBaseRecyclerView) {
            LogUtil.d(TAG, "onRequestSceneAllData recyclerView:$recyclerView")
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT)
        }

        // Only while the tab strip is hidden does the shared loading view take the list's retry
        // listener; the return value tells the list whether that happened.
        override fun setReQueryDataListener(listener: LoadAndEmptyView.ReQueryDataListener?): Boolean {
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                mSceneHomeLoadAndEmpty?.setReQueryDataListener(listener)
            }
            return isSceneHomeHandle
        }

        // With tabs hidden, data in any list may switch the screen to the pager through
        // checkShowSceneContent. With tabs already shown, it refreshes the recommended tab and
        // records the page display once until onHiddenChanged clears mIsHide.
        override fun showData(recyclerView: SceneHomeBaseRecyclerView) {
            LogUtil.d(TAG, "showData recyclerView:" + recyclerView)
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_DATA)
            if (isSceneHomeHandle()) {
                checkShowSceneContent()
            } else {
                requestRecommendData(false)
                if (!mIsHide) {
                    recordScenePageDisplay()
                    mIsHide = true
                }
            }

        }

        // With tabs hidden and no list holding data, the shared view shows the error.
        // mIsNeedRefreshAllRecyclerView is then set so the next refreshFragment reloads every tab
        // through requestAllSceneTab.
        override fun showError(recyclerView: SceneHomeBaseRecyclerView, message: String?): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_ERROR)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    mSceneHomeLoadAndEmpty?.showError((message))
                    mIsNeedRefreshAllRecyclerView = true
                }
            }
            return isSceneHomeHandle
        }

        // The shared view shows loading only while tabs are hidden and no list has data yet.
        override fun showLoading(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    mSceneHomeLoadAndEmpty?.showLoading()
                }
            }
            return isSceneHomeHandle
        }

        // The empty grid is shown only after every list has settled without data. Example: manual
        // NO_DATA with automatic still SHOW_LOADING gives -100 and nothing changes; once automatic
        // also reports NO_DATA the result is -101 and showSceneHomeEmpty runs. With tabs shown, it
        // records the page display and re-evaluates the divider instead.
        override fun showNoData(recyclerView: SceneHomeBaseRecyclerView): Boolean {
            LogUtil.d(TAG, "showNoData recyclerView:$recyclerView")
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_NO_DATA)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    val hasDataPosition = getViewPagerHasDataPosition()

                    LogUtil.d(TAG, "showNoData hasDataPosition:$hasDataPosition")
                    if (hasDataPosition == FRAGMENT_VIEW_PAGER_EMPTY_POSITION) {
                        showSceneHomeEmpty()
                    }
                }
            } else {
                recordScenePageDisplay()
                handleDisplayDiverLine()
            }
            return isSceneHomeHandle
        }

        // handleHomeErrorCode gets the first chance at the code; only codes it does not handle
        // show the retry view. The full-refresh flag is set either way.
        override fun showRetry(recyclerView: SceneHomeBaseRecyclerView, code: Int?): Boolean {
            mShowNoDataRecyclerViewHashMap.put(recyclerView, FRAGMENT_NO_DATA_MAP_VALUE_RETRY)
            var isSceneHomeHandle = isSceneHomeHandle()
            if (isSceneHomeHandle) {
                if (!checkShowSceneContent()) {
                    if (!handleHomeErrorCode(code)) {
                        mSceneHomeLoadAndEmpty?.showRetry(code)
                    }
                    mIsNeedRefreshAllRecyclerView = true
                }
            }
            return isSceneHomeHandle

        }

    }

    /**
     * Built in initTurTips and pointed at the third tab by showToolTips.
     */
    private var mNearToolTips: NearToolTips? = null
    private var mRefreshHomeIdMainCallback: OnRequestResultMainDefaultCallback<HomeSimpleResponse>? = null
    /**
     * Page list given to the pager adapter. Manual and automatic wrappers are added once in
     * initViewPager; the recommended wrapper is appended or removed as recommendation results
     * arrive, each time followed by setData on the adapter.
     */
    private lateinit var pagerDataWrapperList: ArrayList<SceneHomeViewPagerDataWrapper>
    /**
     * Set from outside through setNeedRecordScenePageDisplaySt and reset after one page-display
     * record, in either recordScenePageDisplay or showSceneHomeEmpty.
     */
    private var mIsNeedRecordScenePageDisplaySt = false //是否需要统计 场景页面打开事件
    /**
     * Set to the current time whenever either recommendation presenter renders; passed to the
     * statistics calls and to the add-scene intents.
     */
    var navigateExpoTime: Long = 0
    /**
     * True only between a drag start and the next idle state, so tab-change statistics are
     * recorded for swipes and not for programmatic page changes.
     */
    private var mIsNeedRecordAddSceneTabChageSt = false
    /**
     * Set each time showSceneTab shows the tab strip; passed on to the add-scene screen.
     */
    var tabExpoTime: Long = 0
    private var mAccountListener: IAccountListener? = null

    /**
     * 删除场景
     */
    private fun deleteScene(sceneDetailBo: SceneDetailBo) {
        // Builds a delete request from the scene with status SCENE_STATUS_DELETE and its existing
        // conditions and actions, flagged as changed.
        val sceneRequest = SceneRequest()
        val sceneBo: SceneBo = sceneDetailBo.scene
        sceneBo.status = DataConstants.SCENE_STATUS_DELETE
        sceneRequest.sceneBo = sceneBo
        sceneRequest.sceneConditionBos = sceneDetailBo.sceneConditions
        sceneRequest.sceneActionBos = sceneDetailBo.sceneActions
        sceneRequest.isSceneIsChanged = true
        val sceneId = sceneBo.id
        // A presenter already in the map for this scene id is reused. Otherwise a new one is
        // stored with the current list, so the delete result removes the card from the list the
        // user long-pressed in.
        val presenterWrapper = mUpdateScenesDetailsPresenterMap[sceneId]
        var presenter = presenterWrapper?.presenter
        if (presenter == null) {
            presenter = UpdateScenesDetailsPresenter(this)
            val updateWrapper = UpdateScenesDetailsWrapper(presenter, mSceneHomeCurrentRecyclerView)
            mUpdateScenesDetailsPresenterMap[sceneId] = updateWrapper
        }
        // init binds the presenter to the delete view with the scene id as key; renderView then
        // receives that id back to find the wrapper.
        presenter?.init(mDeleteSceneDetailsDataView, sceneId, null)
        presenter?.requestData(sceneRequest)
    }

    //判断viewpager是否应该显示加载数据
    private fun checkShowSceneContent(): Boolean {
        // Returns true only when some list holds data, and then always calls showSceneContent. If
        // the shared loading view was still showing, it also makes that data tab current. Example:
        // manual NO_DATA and automatic DATA gives 1, so the pager opens on the automatic tab.
        val hasDataPosition: Int = getViewPagerHasDataPosition()
        LogUtil.d(TAG, "checkShowSceneContent hasDataPosition:$hasDataPosition")
        if (hasDataPosition >= 0 && hasDataPosition < mSceneHomeViewPagerAdapter!!.count) {
            if (mSceneHomeLoadAndEmpty?.visibility == View.VISIBLE) {
                mSceneHomeCurrentRecyclerView =
                    (mSceneHomeViewPagerAdapter?.getItemView(hasDataPosition) as? SceneHomeBaseLinearLayout)
                        ?.sceneHomeBaseRecyclerView
                mViewPager.currentItem = hasDataPosition
                LogUtil.d(TAG,
                    "checkShowSceneContent mViewPager?.currentItem = $hasDataPosition")
            }

            showSceneContent()
            return true
        }
        return false
    }

    /**
     * Recomputes the divider under the app bar: hidden first, then shown depending on the screen.
     * With tabs visible, tab 0 or 1 shows it only when its list has more than one adapter item,
     * and tab 2 always shows it. With tabs hidden, it is always shown for the empty grid. Each
     * case that shows it asks the matching scroll listener to re-apply its scroll state.
     */
    private fun handleDisplayDiverLine() {
        mDividerLine!!.visibility = View.GONE
        //按顺序手动场景、自动场景、推荐场景
        if (mTabLayout != null && mTabLayout?.visibility == View.VISIBLE) {
            val currentItem = mViewPager.currentItem
            when (currentItem) {
                0 -> {
                    val itemCount = mSceneHomeCurrentRecyclerView?.adapter?.itemCount!!
                    if (itemCount > 1) {
                        mDividerLine!!.visibility = View.VISIBLE
                        mManuRecyclerviewScrollListener!!.notifyScrolledChange()
                    }
                }
                1 -> {
                    val itemCount = mSceneHomeCurrentRecyclerView?.adapter?.itemCount!!
                    if (itemCount > 1) {
                        mDividerLine!!.visibility = View.VISIBLE
                        mAutoRecyclerviewScrollListener!!.notifyScrolledChange()
                    }
                }
                2 -> {
                    mDividerLine!!.visibility = View.VISIBLE
                    mRecommendSceneRecyclerviewScrollListener!!.notifyScrolledChange()
                }
            }
        } else {
            mDividerLine!!.visibility = View.VISIBLE
            mEmptyRecyclerviewScrollListener!!.notifyScrolledChange()
        }
    }

    /**
     * Scans the pager pages that wrap a scene list; the recommended page is a plain LinearLayout
     * and is skipped. Any list in DEFAULT, SHOW_LOADING or HIDE_LOADING returns -100 at once.
     * Otherwise it returns the position of a list with DATA, or -101 when none has data. A list
     * with no map entry, ERROR, RETRY or NO_DATA counts as no data.
     */
    private fun getViewPagerHasDataPosition(): Int {
        var hasDataPosition = FRAGMENT_VIEW_PAGER_EMPTY_POSITION

        val adapterCount = mSceneHomeViewPagerAdapter!!.count
        for (position in 0 until adapterCount) {
            val itemView = mSceneHomeViewPagerAdapter?.getItemView(position)
            (itemView as? SceneHomeBaseLinearLayout)?.run {
                val flag = mShowNoDataRecyclerViewHashMap[sceneHomeBaseRecyclerView]
                if (flag == FRAGMENT_NO_DATA_MAP_VALUE_DATA) {
                    // Among lists with data the current one wins, otherwise the first. Example:
                    // both lists have DATA and automatic is current gives 1; if manual is current
                    // it gives 0.
                    if (mSceneHomeCurrentRecyclerView == sceneHomeBaseRecyclerView
                        || hasDataPosition < 0
                    ) {
                        hasDataPosition = position
                    }
                } else if (flag == FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT
                    || flag == FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING
                    ||
                    flag == FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING
                ) {
                    hasDataPosition = FRAGMENT_VIEW_PAGER_NO_POSITION
                    return hasDataPosition
                }
            }
        }
        return hasDataPosition
    }

    /**
     * Returns true when the code was handled here, so callers skip their own retry view. 999801
     * notifies the removed-home listener and clears the stored home id. 9998 and 9997 show a
     * toast, 3158 asks the account manager to log in again, and 3100 shows the empty grid. Any
     * other code, including null, returns false.
     */
    private fun handleHomeErrorCode(code: Int?): Boolean {
        LogUtil.d(TAG, "handleHomeErrorCode code:$code")
        when (code) {
            999801 -> {
                mOnSceneHomeRemovedListener?.onHomeRemoved()
                PrefUtil.setHomeCurrentId(mContext, null)
                return true
            }
            9998, 9997 -> {
                ToastUtil.getInstance().showToast(
                    com.heytap.smarthome.scenerouter.R.string.home_operation_object_missing
                )
                return true
            }
            3158 -> {
                AccountManager.getInstance()
                    .reLogin(object : BaseAccountListener() {})
                return true
            }
            3100 -> {
                showSceneHomeEmpty()
                return true
            }
            else -> return false
        }
    }

    /**
     * Called when recommendations fail or come back empty. It drops the recommended page if
     * present and returns the pager to tab 0 so the current item is never left past the last page.
     */
    private fun hideRecommendSceneTabView() {
        if (pagerDataWrapperList.contains(sceneHomeViewPagerDataWrapper)) {
            pagerDataWrapperList.remove(sceneHomeViewPagerDataWrapper)
            mSceneHomeViewPagerAdapter?.setData(pagerDataWrapperList)
            mViewPager.currentItem = 0
        }
    }

    /**
     * Hiding the strip also locks swiping and makes isSceneHomeHandle true, so later list
     * callbacks drive the shared loading view and empty grid.
     */
    private fun hideSceneTab() {
        LogUtil.d(TAG, "hideSceneTab")
        mTabLayout?.visibility = View.GONE
        mViewPager.setNoScroll(true)
        updateAutoAndManuScrollListenerY()
    }

    /**
     * On logout every list's data and cache are cleared, the next refreshFragment is forced to
     * reload every tab, and the stored home id is set to an empty string. This also registers for
     * EventBus, and onDestroyView unregisters both, so it must run once per view creation.
     */
    private fun initLoginListener() {
        mAccountListener = object : BaseAccountListener() {
            override fun onLogout() {
                val adapterCount = mSceneHomeViewPagerAdapter!!.count
                for (position in 0 until adapterCount) {
                    (mSceneHomeViewPagerAdapter?.getItemView(
                        position) as? SceneHomeBaseLinearLayout)?.run {
                        val sceneHomeBaseRecyclerView = this.sceneHomeBaseRecyclerView
                        sceneHomeBaseRecyclerView?.clearData()
                    }
                    (mSceneHomeViewPagerAdapter?.getItemView(
                        position) as? SceneHomeBaseLinearLayout)?.run {
                        val sceneHomeBaseRecyclerView = this.sceneHomeBaseRecyclerView
                        sceneHomeBaseRecyclerView?.clearCache()
                    }
                }
                mIsNeedRefreshAllRecyclerView = true
                PrefUtil.setHomeCurrentId(mContext, "")
            }

        }
        AccountManager.getInstance().registerLoginListener(mAccountListener)
        EventBus.getDefault().register(this)
    }

    /**
     * Shows the pager and hides the empty grid and shared view; showSceneTab then re-enables the
     * tabs and triggers the recommendation request with tooltip.
     */
    private fun showSceneContent() {
        LogUtil.d(TAG, "showSceneContent")
        mViewPager.visibility = View.VISIBLE
        updateAutoAndManuScrollListenerY()
        mSceneEmptyRecyclerView.visibility = View.GONE
        mSceneHomeLoadAndEmpty?.visibility = View.GONE
        showSceneTab()
    }

    /**
     * 显示场景首页没有场景
     */
    private fun showSceneHomeEmpty() {
        // Switches to the empty-scene grid. It hides tabs, pager and shared view, forces a full
        // reload on the next refresh and refreshes the grid's recommendations. A pending
        // page-display record is sent with betweenRound 1 when the current list has an adapter,
        // and the pending flag is cleared either way.
        LogUtil.d(TAG, "showSceneHomeEmpty")
        hideSceneTab()

        mViewPager.visibility = View.GONE
        mSceneEmptyRecyclerView.visibility = View.VISIBLE
        mSceneHomeLoadAndEmpty?.visibility = View.GONE
        mIsNeedRefreshAllRecyclerView = true
        // 添加场景
        requestRecommendData(true)

        if (mIsNeedRecordScenePageDisplaySt) {
            if (mSceneHomeCurrentRecyclerView?.mAdapter != null) {
                StatisticsSceneUtil.recordScenePageDisplay(false, 0, 0, 1)
            }
            mIsNeedRecordScenePageDisplaySt = false
        }
    }

    // 更新可滚动内容区域Y轴
    private fun updateAutoAndManuScrollListenerY() {
        // Posted with a 1 ms delay so the app bar height is read when the runnable runs, after the
        // tab strip visibility change, rather than now. Only the manual and automatic scroll
        // listeners are updated here.
        mViewPager.postDelayed({
            mAutoRecyclerviewScrollListener?.updateDividerChildY(mContext, mColorAppBarLayout!!.measuredHeight)
            mManuRecyclerviewScrollListener?.updateDividerChildY(mContext, mColorAppBarLayout!!.measuredHeight)

        }, 1)

    }

    /**
     * Builds the grid shown when no list has scenes. It sets up a 12-column layout with a header
     * at position 0, the add-button header and statistics listeners, and a decoration and scroll
     * listener tied to the divider. It ends by requesting the grid's recommendations.
     */
    private fun initSceneHomeEmptyRecyclerView() {
        this.mSingleSceneGridLayoutManager = GridLayoutManager(
            this.mContext, MAX_SCENE_EMPTY_CARD_SPAN_SUM
        )
        // Position 0 is the header and spans the full row. Other positions map to data index
        // position - 1. A SCENE_MODEL card on a normal screen spans 12 when
        // mSingleSceneRecommendListScene is true and 6 otherwise, giving one or two per row. Every
        // other item type spans the full row.
        mSingleSceneGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the header view
                if (position == 0) return MAX_SCENE_EMPTY_CARD_SPAN_SMALL

                // Example: adapter position 3 reads data[2], because the header occupies position
                // 0 but is not in the data list.
                val sceneType = mSingleRecommendSceneHomeEmptyAdapter.getData().get(position - 1).sceneHomeType

                return if (sceneType === SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                    if (DensityUtil.isBigWideScreen(mContext)) if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_BIG else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    else if (DensityUtil.isFullWideScreen(mContext)) if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_NORMAL else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    else if (mSingleSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_SMALL else MAX_SCENE_EMPTY_CARD_SPAN_NORMAL
                } else MAX_SCENE_EMPTY_CARD_SPAN_SMALL
            }
        }

        // The adapter gets the fragment as lifecycle owner and a callback that re-evaluates the
        // divider.
        mSingleRecommendSceneHomeEmptyAdapter = SceneHomeEmptyViewAdapter(mContext, (this as LifecycleOwner), { this.handleDisplayDiverLine() })

        mSingleRecommendSceneHomeEmptyAdapter
            .setRecordAddScenePageListener(object
                        : SceneHomeEmptyViewAdapter.StatisticsSceneRecordListener {
                // A recommended card tap records statistics when the response for its group is
                // loaded. It then parses the template detail and opens the add screen with the
                // template id and the channel and entry extras. When parsing yields null, a
                // generic page error toast is shown instead.
                override fun recordToAddScenePage(
                    response: SceneRecommendDetailResponse,
                    clickWrapper: SceneHomeEmptyBo
                ) {
                    val detailList =
                        mSingleRecommendListResponse?.data?.data

                    if (detailList != null) {
                        val detail =
                            detailList[clickWrapper.sceneGroupIndex]

                        if (detail != null) {
                            StatisticsSceneUtil.recordAddSceneCardClick(
                                navigateExpoTime,
                                detail.broadHeadName,
                                clickWrapper.sceneTitle
                            )
                        }
                    }

                    // parse result decides the branch: only non-null data opens the editor.
                    val data = SceneUtil.toParseSceneDetailBo(response.data)

                    if (data != null) {
                        val start = Intent(
                            context,
                            AddSceneActivity::class.java
                        )

                        start.putExtra("templateId", clickWrapper.templateId)
                        start.putExtra("data_scene_details", data)

                        start.putExtra("enterType", "0")
                        start.putExtra("channel", 1)
                        start.putExtra("entryChannel", 2)

                        start.putExtra("tabExpoTime", tabExpoTime)
                        start.putExtra("navigateExpoTime", navigateExpoTime)

                        mContext.startActivity(start)
                    } else {
                        ToastUtil.getInstance().showToast(
                            AppUtil.getAppContext().getResources().getString(
                                com.heytap.smarthome.platform.R.string.page_view_error
                            )
                        )
                    }
                }

                // Opens the list screen for the group at this position, but only after
                // mSingleRecommendListResponse has been rendered.
                override fun jumpRecommendSceneListActivity(position: Int) {
                    var detailList = mSingleRecommendListResponse?.data?.data

                    if (detailList != null) {
                        SceneJumpUtil.jumpRecommendSceneListActivity(
                            mContext, detailList.get(position)
                        )
                    }
                }
            })

        // Retry from the grid's own error state re-requests the single-recommend data, not the
        // scene lists.
        mSingleRecommendSceneHomeEmptyAdapter
            .mRetryListener = LoadAndEmptyView.ReQueryDataListener {
                requestRecommendData(true)
            }

        mSceneEmptyRecyclerView.setLayoutManager(mSingleSceneGridLayoutManager)

        val layoutInflater = LayoutInflater.from(this.mContext)

        // The header holds the empty-state title, description and add button; adaptFragmentScreen
        // later sets the title and description alignment.
        mSingleRecommendHeaderView = layoutInflater.inflate(
            R.layout.scene_home_header_layout, null, false
        )

        mEmptyHeaderTitleView =
            mSingleRecommendHeaderView.findViewById(R.id.scene_empty_header_title)
        mEmptyHeaderDesView =
            mSingleRecommendHeaderView.findViewById(R.id.scene_empty_header_des)

        (mSingleRecommendHeaderView.findViewById<View?>(R.id.scene_empty_header_add_button) as NearButton).setOnClickListener(object :
            NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                StatisticsSceneUtil.recordAddSceneClick(navigateExpoTime)
                AccountManager.getInstance().onLogin {
                    jumpAddSceneActivity(2)
                }
            }
        })

        mSingleRecommendHeaderView.setPadding(
            -UIUtil.dip2px(mContext, 12f), 0,
            -UIUtil.dip2px(mContext, 12f), 0
        )

        NearCardListHelper.setItemCardBackground(
            this.mSingleRecommendHeaderView,
            4
        )

        this.mSingleRecommendSceneHomeEmptyAdapter
            .addHeaderView(this.mSingleRecommendHeaderView)

        val data = this.mSingleRecommendSceneHomeEmptyAdapter.getData()
        val cardHorizontalPadding = this.mContext.getResources()
            .getDimensionPixelOffset(R.dimen.uc_4_dp)

        val decoration =
            SceneHomeEmptyItemDecoration(
                data, cardHorizontalPadding, true
            )

        this.mSceneEmptyRecyclerView.addItemDecoration(decoration)
        this.mSceneEmptyRecyclerView.setAdapter(this.mSingleRecommendSceneHomeEmptyAdapter)

        // Read once at init and handed to the empty grid's scroll listener;
        // updateAutoAndManuScrollListenerY later refreshes only the manual and automatic
        // listeners, not this one.
        val mAppBarMeasuredHeight = this.mColorAppBarLayout!!.getMeasuredHeight()

        mEmptyRecyclerviewScrollListener =
            SceneHomeRecyclerViewOnScrollListener(
                this.mContext, mAppBarMeasuredHeight,
                this.mDividerLine!!, this.mSceneEmptyRecyclerView
            )

        this.mSceneEmptyRecyclerView
            .addOnScrollListener((this.mEmptyRecyclerviewScrollListener)!!)

        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            this.mContext, this.mColorAppBarLayout,
            this.mSceneEmptyRecyclerView,
            this.mContext.getResources().getDimensionPixelOffset(R.dimen.M7)
        )

        val loadAndEmpty = this.mSceneHomeLoadAndEmpty
        if (loadAndEmpty != null) {
            LayoutUtil.reviseViewGroupPadding(
                this.mContext,
                this.mColorAppBarLayout, loadAndEmpty,
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.M7)
            )
        }

        // Loads recommendations for this grid right away, before any scene list has reported.
        this.requestRecommendData(true)
    }

    /**
     * Closing the tooltip with its icon stores 1 in preferences, and showToolTips only shows it
     * while that value is 0, so it stays closed afterwards.
     */
    private fun initTurTips() {
        mNearToolTips = NearToolTips(mContext)
        mNearToolTips!!.setDismissOnTouchOutside(false)
        mNearToolTips!!.setOnCloseIconClickListener {
            PrefUtil.setShowSceneTabToolTips(mContext, 1)
        }
    }

    // Builds the manual, automatic and recommended scene pages and binds the pager to the tabs.
    private fun initViewPager() {
        // The recommended tab's grid has no header, so the lookup maps position directly to data
        // index; the span rules match the empty grid but follow mSceneRecommendListScene.
        gridLayoutManager = GridLayoutManager(mContext, MAX_SCENE_EMPTY_CARD_SPAN_SUM)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val wrapper: SceneHomeEmptyBo = sceneHomeEmptyAdapter.getData()[position]
                return if (wrapper.sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                    if (DensityUtil.isBigWideScreen(mContext)) { //large screen
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_BIG else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    } else if (DensityUtil.isFullWideScreen(mContext)) {
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_NORMAL else MAX_SCENE_EMPTY_CARD_SPAN_MULTI
                    } else {
                        //normal screen
                        if (mSceneRecommendListScene) MAX_SCENE_EMPTY_CARD_SPAN_SMALL else MAX_SCENE_EMPTY_CARD_SPAN_NORMAL
                    }
                } else {
                    MAX_SCENE_EMPTY_CARD_SPAN_SMALL
                }
            }
        }
        // manual
        val manuRecyclerView = SceneHomeManuRecyclerView(mContext)
        // Long press opens the rename/sort/delete sheet unless the list is already in sort mode.
        manuRecyclerView.setSceneDetailsItemLongClickCallback(object :
            SceneDetailsItemLongClickCallback {
            override fun onLongClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                if (isSortMode()) return
                showLongClickDialog(sceneDetailBo)
            }
        })
        manuRecyclerView.setSceneDetailsListViewCallback(mSceneHomeRecyclerViewCallback);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            manuRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(manuRecyclerView, mContext.resources.getDimensionPixelSize(R.dimen.M9))
        // Created with the app bar height measured at this point; updateAutoAndManuScrollListenerY
        // refreshes that value later.
        mManuRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            manuRecyclerView
        )
        manuRecyclerView.addOnScrollListener(mManuRecyclerviewScrollListener!!)
        // Wrapping the list in SceneHomeBaseLinearLayout is what lets the page loops and
        // getViewPagerHasDataPosition find it through sceneHomeBaseRecyclerView.
        val manuSceneLayout = SceneHomeBaseLinearLayout(mContext)
        manuSceneLayout.setSceneHomeBaseRecyclerView(manuRecyclerView)

        // auto
        val autoRecyclerView = SceneHomeAutoRecyclerView(mContext)
        autoRecyclerView.setSceneDetailsItemLongClickCallback(object :
            SceneDetailsItemLongClickCallback {
            override fun onLongClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                if (isSortMode()) return
                showLongClickDialog(sceneDetailBo)
            }
        })
        autoRecyclerView.setSceneDetailsListViewCallback(mSceneHomeRecyclerViewCallback);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            autoRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(autoRecyclerView, mContext.resources.getDimensionPixelSize(R.dimen.M9))

        mAutoRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            autoRecyclerView
        )
        autoRecyclerView.addOnScrollListener(mAutoRecyclerviewScrollListener!!)
        val autoSceneLayout = SceneHomeBaseLinearLayout(mContext)
        autoSceneLayout.setSceneHomeBaseRecyclerView(autoRecyclerView)

        //recommend
        mSceneRecommendRecyclerView = SceneHomeBaseRecyclerView(mContext)
        mSceneRecommendRecyclerView.setLayoutManager(gridLayoutManager)
        // This adapter's trailing lambda re-evaluates the divider in the same way as the empty
        // grid's adapter.
        sceneHomeEmptyAdapter = SceneHomeEmptyViewAdapter(mContext, this) {
            handleDisplayDiverLine()
        }
        sceneHomeEmptyAdapter.setRecordAddScenePageListener(
            SceneHomeRecordAddScenePageListener(
                mSceneRecommendRecyclerView, this
            )
        )
        sceneHomeEmptyAdapter.setSingleScene(mSceneRecommendListScene)
        mSceneRecommendRecyclerView.setAdapter(sceneHomeEmptyAdapter)
        val itemDecoration = SceneHomeEmptyItemDecoration(
            sceneHomeEmptyAdapter.getData(), mContext.resources
                .getDimensionPixelOffset(R.dimen.uc_4_dp), false
        )
        mSceneRecommendRecyclerView.addItemDecoration(itemDecoration)
        mRecommendSceneRecyclerviewScrollListener = SceneHomeRecyclerViewOnScrollListener(
            mContext,
            mColorAppBarLayout!!.measuredHeight,
            mDividerLine!!,
            mSceneRecommendRecyclerView
        )
        mSceneRecommendRecyclerView.addOnScrollListener(mRecommendSceneRecyclerviewScrollListener!!)
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            mSceneRecommendRecyclerView,
            mContext.resources.getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
        )
        LayoutUtil.addViewPaddingBottom(mSceneRecommendRecyclerView,
            mContext.resources.getDimensionPixelSize(R.dimen.M9))
        sceneRecommendLinearLayout = SceneHomeBaseLinearLayout(mContext)
        // The recommended page is a plain LinearLayout with 12dp side margins, not a
        // SceneHomeBaseLinearLayout. Loops over pages therefore skip it, its state never enters
        // the map, and onPageSelected recognises it by type and position 2.
        val linearLayout = LinearLayout(mContext)
        val flp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        flp.leftMargin = UIUtil.dip2px(mContext, 12f)
        flp.rightMargin = UIUtil.dip2px(mContext, 12f)
        linearLayout.addView(mSceneRecommendRecyclerView, flp)
        // The wrapper is only created here; it becomes a tab once requestRecommendData(false)
        // renders non-empty data.
        sceneHomeViewPagerDataWrapper = SceneHomeViewPagerDataWrapper(
            mContext.getString(R.string.scene_scene_recommended_scene),
            DataConstants.SCENE_CONDITION_TYPE_RECOMMEND.toByte(),
            linearLayout
        )
        // Only installed on the shared view if the tab strip is hidden at this moment; a retry
        // there reloads every tab.
        mSceneHomeRecyclerViewCallback.setReQueryDataListener{

            updateAllTabViewPageData(true)
        }
        // The pager starts with exactly two pages, manual then automatic.
        pagerDataWrapperList = ArrayList<SceneHomeViewPagerDataWrapper>()
        pagerDataWrapperList.add(
            SceneHomeViewPagerDataWrapper(
                mContext.getString(R.string.scene_scene_excute_manul_new_scene),
                DataConstants.SCENE_CONDITION_TYPE_MANUAL.toByte(),
                manuSceneLayout
            )
        )
        pagerDataWrapperList.add(
            SceneHomeViewPagerDataWrapper(
                mContext.getString(R.string.scene_scene_excute_timer_new_scene),
                DataConstants.SCENE_CONDITION_TYPE_AUTO.toByte(),
                autoSceneLayout
            )
        )
        mSceneHomeViewPagerAdapter = SceneHomeViewPagerAdapter(pagerDataWrapperList)
        // The manual list is current until a page change or checkShowSceneContent picks another.
        mSceneHomeCurrentRecyclerView = manuRecyclerView
        mViewPager.adapter = mSceneHomeViewPagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting a list tab makes it current and reloads it without cache, but only when it
            // differs from the current one. Selecting the recommended tab refreshes
            // recommendations and stores the tooltip as seen. Statistics use 1-based tab numbers.
            override fun onPageSelected(position: Int) {
                StatisticsSceneUtil.recordAddScenePageChange(navigateExpoTime, position + 1)
                val pageView = mSceneHomeViewPagerAdapter?.getItemView(position)
                if (pageView is SceneHomeBaseLinearLayout) {
                    val sceneHomeBaseRecyclerView = pageView.sceneHomeBaseRecyclerView
                    if (sceneHomeBaseRecyclerView != null && mSceneHomeCurrentRecyclerView != sceneHomeBaseRecyclerView) {
                        mSceneHomeCurrentRecyclerView = sceneHomeBaseRecyclerView
                        mSceneHomeCurrentRecyclerView?.requestSceneAllData(false)
                    }
                } else if (pageView is LinearLayout && position == 2){
                    requestRecommendData(false)
                    PrefUtil.setShowSceneTabToolTips(mContext, 1)
                    mNearToolTips?.dismiss()
                }
                // Swipe-driven changes record the tab change here; taps record it through the
                // listeners set in updateTablayoutClickListener.
                if (mIsNeedRecordAddSceneTabChageSt) {
                    StatisticsSceneUtil.recordAddSceneTabChange(System.currentTimeMillis(),
                        position + 1)
                }
                handleDisplayDiverLine()
            }

            // Tracks whether the page change comes from a drag so onPageSelected records swipes
            // only.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsNeedRecordAddSceneTabChageSt = true
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsNeedRecordAddSceneTabChageSt = false
                }
            }
        })
        // setupWithViewPager rebuilds the tab views, so the click listeners are attached after it.
        mTabLayout?.setupWithViewPager(mViewPager)
        if (mSceneHomeViewPagerAdapter != null) mSceneHomeViewPagerAdapter!!.notifyDataSetChanged()
        updateTablayoutClickListener()
    }

    /**
     * Offline, the snapshot is restored and sort mode left. Online, a changed order is sent and
     * sort mode ends when the response arrives; an unchanged order leaves sort mode at once.
     */
    private fun onActionDone(){
        if (NetworkUtil.checkNetwork(mContext.resources.getString(com.heytap.smarthome.scenerouter.R.string.page_view_no_network))) {
            val isOrderChanged = isSceneOrderChanged
            StatisticsSceneUtil.recordSceneOrderComplete(
                isOrderChanged,
                mSceneHomeCurrentRecyclerView?.sceneDetailsDataList
            )
            if (isOrderChanged) {
                updateScenesOrder()
            } else {
                mSceneHomeCurrentRecyclerView?.updateMode(null)
            }
        } else {
            restoreOrder()
        }
    }

    /**
     * 添加新场景
     */
    private fun jumpAddSceneActivity(source: Int) {
        // source is 2 from the empty grid's header button and 3 from the toolbar add action.
        StatisTool.doClick("2025", null)
        SceneJumpUtil.jumpAddSceneActivity(
            mContext,
            null,
            "0",
            source,
            tabExpoTime,
            navigateExpoTime
        )
    }

    /**
     * True whenever the strip is not VISIBLE, including when it is null; the list callbacks use
     * this to decide who shows loading, error and empty states.
     */
    private fun isSceneHomeHandle(): Boolean {
        return mTabLayout?.visibility != View.VISIBLE
    }

    /**
     * The clock wrapper is not read; any clock-list update forces a refresh of the current list.
     */
    private fun refreshOnWrapperChange(wrapper: DialogContentClockWrapper?) {
        refreshFragment(true)
    }

    /**
     * Handles EventMsg 202 and 203 carrying a SceneDetailBo. A manual scene reloads the manual
     * tab; automatic, clock, device, location, timer and state-change types reload the automatic
     * tab. Either way the reload skips the cache and the pager switches to that tab. Other types
     * or payloads change nothing.
     */
    private fun recommendUpdateCurrentScene(msg: EventMsg) {
        LogUtil.d(TAG, "handEvent: RECOMMEND_UPDATE_CURRENT_SCENE")
        val sceneBo = msg.data as? SceneDetailBo ?: return
        val totalSize = mSceneHomeViewPagerAdapter?.count ?: return
        for (i in (0 until totalSize)){
            // 刷新场景类型对应页签的列表，并切换到该页签
            if (sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_MANUAL) {
                // The tab is found by wrapper type rather than position, so it still matches after
                // the recommended page is added or removed.
                if (DataConstants.SCENE_CONDITION_TYPE_MANUAL == mSceneHomeViewPagerAdapter?.getWrapperType(i)) {
                    (mSceneHomeViewPagerAdapter?.getItemView(i) as? SceneHomeBaseLinearLayout)?.sceneHomeBaseRecyclerView?.requestSceneAllData(
                        isUseCache = false
                    )
                    mViewPager.currentItem = i
                    break
                }
            } else if (sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_AUTO
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_CLOCK
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_DEVICE
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_LOCATION
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_TIMER
                    || sceneBo.scene.type == DataConstants.SCENE_CONDITION_TYPE_STATECHANGE) {
                if (DataConstants.SCENE_CONDITION_TYPE_AUTO == mSceneHomeViewPagerAdapter?.getWrapperType(i)) {
                    (mSceneHomeViewPagerAdapter?.getItemView(i) as? SceneHomeBaseLinearLayout)?.sceneHomeBaseRecyclerView?.requestSceneAllData(
                        isUseCache = false
                    )
                    mViewPager.currentItem = i
                    break
                }
            }
        }
    }

    private fun clearSceneAdapterAndReload() {
        mSceneHomeCurrentRecyclerView?.mAdapter?.clear()
        mSceneHomeCurrentRecyclerView?.requestSceneAllData(false)
    }

    private fun isSortMode(): Boolean = mLastMode == SceneDetailsViewAdapter.ITEM_MODE_SORT

    /**
     * Compares the current list with the sort snapshot by scene id, position by position. Example:
     * snapshot [A, B] and current [B, A] gives true. Empty lists or different sizes give false, so
     * no order update is sent.
     */
    private val isSceneOrderChanged: Boolean
        get() {
            val newSceneData = mSceneHomeCurrentRecyclerView?.sceneDetailsDataList
            if (null == mLastSceneOrder || mLastSceneOrder.isEmpty() || null == newSceneData || newSceneData.isEmpty()
                || mLastSceneOrder.size != newSceneData.size
            ) {
                return false
            }
            val size = mLastSceneOrder.size
            for (i in 0 until size) {
                if (mLastSceneOrder[i].scene.id != newSceneData[i].scene.id) {
                    return true
                }
            }
            return false
        }

    /**
     * Maps the current tab to betweenRound: 0 gives 2, 1 gives 3, 2 gives 4, anything else 1.
     * Invalid and available device scene counts are read only for the manual and automatic lists.
     * The record is sent once per pending flag and needs the current list to have an adapter.
     */
    private fun recordScenePageDisplay() {
        val betweenRound: Int
        when(mViewPager.currentItem){
            0 -> betweenRound = 2
            1 -> betweenRound = 3
            2 -> betweenRound = 4
            else -> betweenRound = 1
        }
        var uninitizlize = 0
        var total = 0
        if (betweenRound == 2 || betweenRound == 3){
            mSceneHomeCurrentRecyclerView?.let {recyclerView ->
                when(recyclerView){
                    is SceneHomeManuRecyclerView -> {
                        uninitizlize = (recyclerView.adapter as SceneDetailsViewAdapter).getInvalidDeviceSceneTotal()
                        total = (recyclerView.adapter as SceneDetailsViewAdapter).getAvailableDeviceSceneTotal()
                    }
                    is SceneHomeAutoRecyclerView -> {
                        uninitizlize = (recyclerView.adapter as SceneDetailsViewAdapter).getInvalidDeviceSceneTotal()
                        total = (recyclerView.adapter as SceneDetailsViewAdapter).getAvailableDeviceSceneTotal()
                    }
                }
            }
        }
        val adapter = mSceneHomeCurrentRecyclerView?.mAdapter
        if (adapter != null){
            if (mIsNeedRecordScenePageDisplaySt){
                StatisticsSceneUtil.recordScenePageDisplay(false, uninitizlize, total, betweenRound)
                mIsNeedRecordScenePageDisplaySt = false
            }
        }

    }

    /**
     * Dismisses the banner dialog before the fragment pauses; refreshFragment shows it again.
     */
    override fun onPause() {
        if (mCustomBannerDialog != null) {
            mCustomBannerDialog!!.dismissDialog()
        }
        super.onPause()

    }

    /**
     * External hook that forces the empty-scene grid.
     */
    fun tabStatus2Empty() {
        showSceneHomeEmpty()
    }

    fun tabStatus2Idle() {
        hideSceneHomeEmpty()
    }

    /**
     * Forces the full reload path: with the flag set, refreshFragment calls requestAllSceneTab
     * regardless of isForceRefresh.
     */
    fun updateAllTabViewPageData(isForceRefresh: Boolean) {
        LogUtil.e(TAG, "updateAllTabViewPageData")
        mIsNeedRefreshAllRecyclerView = true
        refreshFragment(isForceRefresh)
    }

    /**
     * External page-selection hook. It makes the page's list current and requests its data with
     * the no-argument call, unlike the internal listener, which passes false.
     */
    fun onPageSelected(position: Int) {
        if (mSceneHomeViewPagerAdapter != null) {
            val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(position)
            if (view != null && view is SceneHomeBaseLinearLayout) {
                mSceneHomeCurrentRecyclerView = view.sceneHomeBaseRecyclerView
                mSceneHomeCurrentRecyclerView!!.requestSceneAllData()
            }
        }
    }

    /**
     * 显示场景首页正在加载
     */
    private fun showSceneHomeLoading() {
        // Shows the shared loading view and hides both the empty grid and the pager, which also
        // hides the tabs and locks paging.
        LogUtil.d(TAG, "showSceneHomeLoading")
        mSceneHomeLoadAndEmpty?.let {
            it.visibility = View.VISIBLE
            it.showLoading()
        }
        mSceneEmptyRecyclerView.visibility = View.GONE
        mViewPager.visibility = View.GONE
        hideSceneTab()
    }

    private fun hideSceneHomeLoading() {
    }

    private fun hideSceneHomeEmpty() {
    }

    /**
     * 刷新页面数据
     *
     * @param isForceRefresh 是否强制刷新
     */
    private fun refreshFragment(isForceRefresh: Boolean) {
        // The first call after a full-refresh flag reloads every tab and clears the flag.
        // Otherwise only a forced refresh reloads the current list without cache. Both paths then
        // show the banner and leave sort mode.
        if (mIsNeedRefreshAllRecyclerView) {
            mIsNeedRefreshAllRecyclerView = false
            requestAllSceneTab()
        } else if (isForceRefresh) {
            if (mSceneHomeCurrentRecyclerView != null) {
                mSceneHomeCurrentRecyclerView!!.requestSceneAllData(false)
            }
        }
        if (mCustomBannerDialog != null) {
            mCustomBannerDialog!!.showDialog()
        }
        if (mSceneHomeCurrentRecyclerView != null) {
            mSceneHomeCurrentRecyclerView!!.updateMode(null)
        }
        // The activity class name, or "MainActivity" without an activity, builds the key whose
        // pending push click info is removed.
        val clzName: String = if (activity != null) {
            activity!!.javaClass.name
        } else {
            "MainActivity"
        }
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(clzName, "SceneFragmentTabData"))
    }

    /**
     * 获取当前家庭首页ID
     */
    private fun refreshHomeCurrentId() {
        // Fetches the home list; if the stored home id is not in it, the first home becomes
        // current, including its name, owner flag and owner id. Example: homes [h1, h2] with
        // stored h3 switches to h1. Every list is then reloaded, even for an empty home list. A
        // failed request shows the empty grid.
        if (mHomeGroupPresenter == null) {
            mHomeGroupPresenter = RequestHttpRx(this)
        }
        mRefreshHomeIdMainCallback = object : OnRequestResultMainDefaultCallback<HomeSimpleResponse>() {
            override fun onMainError(httpException: FailedException) {
                LogUtil.d(TAG, "renderView: refreshHomeCurrentId")
                showSceneHomeEmpty()
            }

            override fun onMainData(t: HomeSimpleResponse?) {
                if (t != null && t.homeList != null && t.homeList!!.size > 0) {
                    val homeCurrentId = PrefUtil.getHomeCurrentId()
                    // bChange is true when the stored id is still among the returned homes, in
                    // which case preferences are left as they are.
                    val bChange: Boolean = t.homeList.any { it.homeId == homeCurrentId }
                    if (!bChange) {
                        PrefUtil.setHomeCurrentId(mContext, t.homeList[0].homeId)
                        PrefUtil.setLastHomeName(mContext, t.homeList[0].homeName)
                        PrefUtil.setIsCurrentHomeOwner(t.homeList[0].isOwner)
                        PrefUtil.setHomeOwnerSsoid(mContext, t.homeList[0].ownerSsoid)
                    }
                }
                // Runs after any successful response, so the lists load with whatever home id is
                // now stored.
                val adapterCount = mSceneHomeViewPagerAdapter!!.count
                for (i in 0 until adapterCount) {
                    if (mSceneHomeViewPagerAdapter != null) {
                        val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(i)
                        if (view != null) {
                            val sceneHomeBaseRecyclerView = if (view is SceneHomeBaseLinearLayout) {
                                view.sceneHomeBaseRecyclerView
                            } else {
                                null
                            }
                            sceneHomeBaseRecyclerView?.requestSceneAllData()
                        }
                    }
                }
            }
        }
        if (mHomeGroupPresenter != null) {
            mHomeGroupPresenter!!.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList(false), mRefreshHomeIdMainCallback!!)
        }
    }

    /**
     * 修改场景名称
     */
    private fun renameScene(sceneDetailBo: SceneDetailBo) {
        // Sends the renamed copy built in showRenameDialog with its conditions and actions
        // unchanged.
        val sceneRequest = SceneRequest()
        val sceneBo = sceneDetailBo.scene
        sceneRequest.sceneBo = sceneBo
        sceneRequest.sceneConditionBos = sceneDetailBo.sceneConditions
        sceneRequest.sceneActionBos = sceneDetailBo.sceneActions
        sceneRequest.isSceneIsChanged = true
        val sceneId = sceneBo!!.id
        val updateScenesDetailsWrapper = mUpdateScenesDetailsPresenterMap[sceneId]
        var updateScenesDetailsPresenter = updateScenesDetailsWrapper?.presenter
        //presenter保存在Map中，保证每一个场景有独立的更新通道
        if (updateScenesDetailsPresenter == null) {
            LogUtil.d(TAG, "renameScene updateScenesDetailsPresenter == null")
            // Like deleteScene, it keeps one presenter per scene id; the wrapper remembers the
            // current list so the rename result updates the right tab.
            updateScenesDetailsPresenter = UpdateScenesDetailsPresenter(this)
            mUpdateScenesDetailsPresenterMap[sceneId] = UpdateScenesDetailsWrapper(updateScenesDetailsPresenter, mSceneHomeCurrentRecyclerView)
        }
        updateScenesDetailsPresenter!!.init(mRenameSceneDetailsDataView, sceneId, null)
        updateScenesDetailsPresenter.requestData(sceneRequest)
    }

    /**
     * Shows the shared loading view first. Without a stored home id, the home list is fetched and
     * the lists load in its callback. With an id, every list page loads now.
     */
    private fun requestAllSceneTab() {
        showSceneHomeLoading()
        if (StringUtil.isNullOrEmpty(PrefUtil.getHomeCurrentId())) {
            refreshHomeCurrentId()
        } else {
            val adapterCount = mSceneHomeViewPagerAdapter!!.count
            for (i in 0 until adapterCount) {
                if (mSceneHomeViewPagerAdapter != null) {
                    val view: View? = mSceneHomeViewPagerAdapter!!.getItemView(i)
                    if (view != null) {
                        val sceneHomeBaseRecyclerView = if (view is SceneHomeBaseLinearLayout) {
                            view.sceneHomeBaseRecyclerView
                        } else {
                            null
                        }
                        sceneHomeBaseRecyclerView?.requestSceneAllData()
                    }
                }
            }
        }
    }

    /**
     * One entry point for both recommendation views. true feeds the empty-scene grid; false feeds
     * the recommended tab and may add or remove that tab. isShowTips only matters for false. Each
     * call builds a new presenter, and requestData receives whether the target adapter currently
     * has no data.
     */
    private fun requestRecommendData(
        isSingleRecommendScenePage: Boolean = false,
        isShowTips: Boolean = false
    ) {
        if (isSingleRecommendScenePage) {
            // 单场景推荐
            mSingleSceneListPersenter = GetAllSceneRecommendListPresenter(this).apply {
                init(
                    object : BaseLoadDataView<SceneRecommendListBoResponse>() {

                        override fun showError(message: String?) {
                            super.showError(message)
                            // Every non-data state sets the single-scene flag to true, so any
                            // cards the grid lays out in those states use the single-scene spans.
                            mSingleSceneRecommendListScene = true
                            // 隐藏头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的错误状态
                            mSingleRecommendSceneHomeEmptyAdapter.showError(message)
                        }

                        override fun showNoData(data: SceneRecommendListBoResponse?) {
                            super.showNoData(data)
                            mSingleSceneRecommendListScene = true
                            // 显示头部模块
                            mSingleRecommendHeaderView.visibility = View.VISIBLE
                            // 单场景推荐的无数据状态
                            mSingleRecommendSceneHomeEmptyAdapter.showNoData()
                        }

                        override fun showLoading() {
                            super.showLoading()
                            mSingleSceneRecommendListScene = true
                            // 关闭头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的加载中状态
                            mSingleRecommendSceneHomeEmptyAdapter.showLoading()
                        }

                        override fun hideLoading() {
                            super.hideLoading()
                            mSingleSceneRecommendListScene = true
                            // 单场景推荐的隐藏加载状态
                            mSingleRecommendSceneHomeEmptyAdapter.hideLoading()
                        }

                        override fun showRetry(code: Int?) {
                            super.showRetry(code)
                            mSingleSceneRecommendListScene = true
                            // 关闭头部模块
                            mSingleRecommendHeaderView.visibility = View.GONE
                            // 单场景推荐的重试状态
                            mSingleRecommendSceneHomeEmptyAdapter.showRetry(code)
                        }

                        override fun renderView(data: SceneRecommendListBoResponse?) {
                            super.renderView(data)
                            // 单场景推荐的刷新数据
                            data?.let {
                                mSingleRecommendListResponse = it
                                // A response with one group or fewer counts as single-scene.
                                // Example: one group on a normal screen gives cards a 12-column
                                // span, one per row; two groups give 6, two per row.
                                mSingleSceneRecommendListScene = it.data?.count!! <= 1
                            }
                            // 显示头部模块
                            mSingleRecommendHeaderView.visibility = View.VISIBLE
                            // 刷新数据
                            mSingleRecommendSceneHomeEmptyAdapter.setData(
                                SceneRecommendListBoResponse.parseToSceneRecommendDataList(
                                    data
                                ),
                                mSingleSceneRecommendListScene
                            )
                            navigateExpoTime = System.currentTimeMillis()
                        }
                    })
            }
            mSingleSceneListPersenter.requestData(mSingleRecommendSceneHomeEmptyAdapter.isEmptyData())
        } else {
            mRecommendSceneListPersenter = GetAllSceneRecommendListPresenter(this).apply {
                init(
                    object : BaseLoadDataView<SceneRecommendListBoResponse>() {

                        override fun showError(message: String?) {
                            super.showError(message)
                            // An error or no-data result removes the recommended tab instead of
                            // showing a state inside it.
                            hideRecommendSceneTabView()
                        }

                        override fun showNoData(data: SceneRecommendListBoResponse?) {
                            super.showNoData(data)
                            hideRecommendSceneTabView()
                        }

                        override fun renderView(data: SceneRecommendListBoResponse?) {
                            super.renderView(data)
                            // 全部场景的刷新数据的情况数据来决定是否存在
                            data?.let {
                                mRecommendListResponse = it
                                mSceneRecommendListScene = it.data?.count!! <= 1
                                sceneHomeEmptyAdapter.setData(
                                    SceneRecommendListBoResponse.parseToSceneRecommendDataList(
                                        data
                                    ),
                                    mSceneRecommendListScene
                                )
                                // The tab exists only while the parsed recommendation list is
                                // non-empty; adding appends it after the manual and automatic
                                // tabs, at index 2.
                                if (sceneHomeEmptyAdapter.isEmptyData()) {
                                    if (pagerDataWrapperList.contains(
                                            sceneHomeViewPagerDataWrapper
                                        )
                                    ) {
                                        pagerDataWrapperList.remove(sceneHomeViewPagerDataWrapper)
                                    }
                                } else {
                                    if (!pagerDataWrapperList.contains(
                                            sceneHomeViewPagerDataWrapper
                                        )
                                    ) {
                                        pagerDataWrapperList.add(sceneHomeViewPagerDataWrapper)
                                    }
                                }
                                // The adapter always gets the updated page list, even when the tab
                                // set did not change.
                                mSceneHomeViewPagerAdapter?.setData(pagerDataWrapperList)
                                navigateExpoTime = System.currentTimeMillis()

                                // Only when the user is not on the recommended tab and it exists,
                                // a draw listener waits for the next frame to show the tooltip.
                                // The listener removes itself through post because a draw listener
                                // cannot be removed from inside onDraw.
                                if (mViewPager.currentItem != TAB_RECOMMEND_SCENE) {
                                    if (pagerDataWrapperList.contains(sceneHomeViewPagerDataWrapper)) {
                                        mViewPager.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                                            override fun onDraw() {
                                                mViewPager.post { mViewPager.viewTreeObserver.removeOnDrawListener(this) }
                                                if (isShowTips) {
                                                    showToolTips(true)
                                                }
                                            }
                                        })
                                    }
                                }
                                // Tab views may have been rebuilt by setData, so the statistics
                                // click listeners are attached again.
                                updateTablayoutClickListener()
                            }
                        }
                    })
            }
            mRecommendSceneListPersenter.requestData(sceneHomeEmptyAdapter.isEmptyData())
        }

    }

    /*
     *恢复上次排序
     */
    private fun restoreOrder() {
        // Leaves sort mode first, then puts back the order captured when sort mode began.
        mSceneHomeCurrentRecyclerView?.updateMode(null)
        mSceneHomeCurrentRecyclerView?.setSceneDataList(mLastSceneOrder)
    }

    private fun showDeleteConfirmDialog(sceneDetailBo: SceneDetailBo) {
        // Bottom confirm dialog naming the scene; delete sends the request through deleteScene and
        // then closes the dialog.
        NearAlertDialog.Builder(context!!).setMessage(
            context?.getString(
                R.string.scene_delete_confirm_information,
                sceneDetailBo.scene.name
            )
        )
            .setDeleteDialogOption(2)
            .setWindowGravity(Gravity.BOTTOM)
            .setNeutralButton(R.string.delete) { dialog, _ ->
                deleteScene(sceneDetailBo)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_x) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Bottom sheet built from scene_long_click_dialog_string_array; onLongClickMenuItemSelected
     * maps item 0 to rename, 1 to sort and 2 to delete.
     */
    private fun showLongClickDialog(sceneDetailBo: SceneDetailBo) {
        NearAlertDialogBuilder(
            context!!,
            R.style.NearAlertDialog_Bottom
        )
            .setWindowGravity(editDialogGravity)
            .setWindowAnimStyle(
                editDialogAnimStyle
            )
            .setItems(
                R.array.scene_long_click_dialog_string_array,
                DialogInterface.OnClickListener { dialog, which ->
                    onLongClickMenuItemSelected(sceneDetailBo, dialog, which)
                }
            )
            .setNegativeButton(
                R.string.cancel_x
            ) { dialog, which -> onLongClickMenuCancel(dialog, which) }.create().show()
    }

    /**
     * 长按效果的弹窗，重命名
     */
    private fun showRenameDialog(sceneDetailBo: SceneDetailBo) {
        // Rename sheet with a 50-character limit and an inline error area. Auto-dismiss is off, so
        // the sheet stays open until the rename result handlers close it. The positive button
        // sends nothing while StringUtil.checkStrPara returns tips for the input.
        mBottomEditDialogBuilder = BottomEditDialogBuilder(this.mContext).setTitle(
            context?.getString(
                R.string.scene_long_click_rename_scene
            )
        )
            .setAutoDismissDialog(false)
            .setMaxLength(50)
            .isUseErrorView(true)
            .setHint(mContext.resources.getString(R.string.panel_please_input))
            .setInitString(sceneDetailBo.scene.name)
            .setOnPositiveMenuItemClickListenerOS12 { dialog, editText ->
                val editString = editText!!.text.toString()
                val checktips = StringUtil.checkStrPara(mContext, editString)
                if (!TextUtils.isEmpty(checktips)) {
                    true
                } else {
                    // The old name is saved before sending so mRenameSceneDetailsDataView can
                    // revert the card if the response carries no scene.
                    mRenameSceneMap[sceneDetailBo.scene.id] = sceneDetailBo.scene.name
                    val scene = sceneDetailBo.scene

                    // Renaming a new SceneDetailBo/SceneBo copy keeps the displayed item's name
                    // unchanged until the server result arrives. The action and condition lists
                    // are passed as the same references.
                    var tempScene = SceneDetailBo()
                    var tempSceneBo = SceneBo()
                    tempSceneBo.actionTime = scene.actionTime
                    tempSceneBo.createTime = scene.createTime
                    tempSceneBo.displayOrder = scene.displayOrder
                    tempSceneBo.homeId = scene.homeId
                    tempSceneBo.id = scene.id
                    tempSceneBo.name = scene.name
                    tempSceneBo.ssoid = scene.ssoid
                    tempSceneBo.status = scene.status
                    tempSceneBo.subType = scene.subType
                    tempSceneBo.type = scene.type
                    tempSceneBo.updateTime = scene.updateTime
                    tempSceneBo.setIsOwner(scene.isOwner)

                    tempScene.scene = tempSceneBo
                    tempScene.sceneActions = sceneDetailBo.sceneActions
                    tempScene.sceneConditions = sceneDetailBo.sceneConditions
                    tempScene.loacalOderIndex = sceneDetailBo.loacalOderIndex
                    tempScene.setIsHomeMaster(sceneDetailBo.isHomeMaster)

                    tempScene.scene.name = editText.text.toString()
                    renameScene(tempScene)
                    true
                }
            }
            .setOnNegativeMenuItemClickListenerOS12 { dialog, editText ->
                dialog.dismiss()
                false
            }
        mBottomEditDialogBuilder?.show()
    }

    /**
     * Each choice closes the sheet first; choosing sort switches the current list to sort mode,
     * which reaches updateToolbar through onModeChange.
     */
    private fun onLongClickMenuItemSelected(sceneDetailBo: SceneDetailBo, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == 0) {
            showRenameDialog(sceneDetailBo)
        } else if (which == 1) {
            StatisticsSceneUtil.recordClick("013")
            mSceneHomeCurrentRecyclerView?.updateMode(SceneDetailsViewAdapter.ITEM_MODE_SORT)
        } else if (which == 2) {
            // 显示删除提示
            showDeleteConfirmDialog(sceneDetailBo)
        }
    }

    /**
     * 长按菜单，取消点击
     */
    private fun onLongClickMenuCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * 显示场景tab
     */
    private fun showSceneTab() {
        // Unlocks paging and stamps tabExpoTime. It also requests recommendations with isShowTips
        // true, so a non-empty result can show the tooltip over the third tab.
        LogUtil.d(TAG, "showSceneTab")
        mTabLayout?.visibility = View.VISIBLE
        mViewPager.setNoScroll(false)
        // 更新tabExpoTime
        tabExpoTime = System.currentTimeMillis()
        //tab展示后弹气泡
        requestRecommendData(false, true)
        handleDisplayDiverLine()
    }

    /**
     * The tooltip shows only if it was never closed (preference 0), the app version code is below
     * 20500, its content view is visible and the fragment is not hidden. Any other call dismisses
     * it.
     */
    private fun showToolTips(show: Boolean) {
        if (show && PrefUtil.getShowSceneTabToolTips(mContext) == 0
            && AppUtil.getAppVersionCode(mContext) < 20500
        ) {
            mNearToolTips?.let {
                if (it.contentView?.visibility == View.VISIBLE) {
                    it.setContent(
                        AppUtil.getAppContext().getString(R.string.learn_more_recommendation_scenarios)
                    )
                    it.setDismissOnTouchOutside(false)
                    if (isHidden) {
                        it.dismiss()
                    } else {
                        it.showWithDirection(mTabLayout?.getTabAt(2)?.view, 128)

                    }
                }
            }
        } else {
            // 不展示气泡
            mNearToolTips?.dismiss()

        }
    }

    /**
     * Sends the whole current list as new display orders, numbered from 0. Example: [A, B, C]
     * becomes (0, A), (1, B), (2, C) for the current home id. Sort mode ends on a code-0 response;
     * any other response or error restores the snapshot.
     */
    private fun updateScenesOrder() {
        if (mUpdateScenesOrderPresenter == null) {
            mUpdateScenesOrderPresenter =
                com.heytap.smarthome.network.application.RequestHttpRx(
                    this
                )
        }
        val sceneOrderChangeRequest = SceneOrderChangeRequest()
        val scenceOrders = ArrayList<SceneOrder>()
        var index = 0
        mSceneHomeCurrentRecyclerView?.sceneDetailsDataList?.iterator()?.forEach { scene ->
            val order = SceneOrder()
            order.displayOrder = index
            order.sceneId = scene.scene.id
            index++
            scenceOrders.add(order)
        }
        sceneOrderChangeRequest.sceneOrders = scenceOrders
        sceneOrderChangeRequest.homeId = PrefUtil.getHomeCurrentId()
        val sceneOrderChangeDataView = object : OnRequestResultMainDefaultCallback<StringResponse?>() {
            override fun onMainError(exception: FailedException) {
                // 3158 triggers a new login; other codes toast a message derived from the code.
                // The order is restored after either.
                if (exception.code == 3158) {
                    AccountManager.getInstance().reLogin(
                        ReLoginCallback()
                    )
                } else {
                    ToastUtil.getInstance().showToast(
                        HttpRequestUtil.getToastErrorFromResponseCode(exception.code, exception.message, null)
                    )
                }
                restoreOrder()
            }

            override fun onMainData(data: StringResponse?) {
                LogUtil.d(TAG, "mUpdateScenesOrderDataView,renderView,data=$data")
                if (data != null && data.code == 0) {
                    // 排序成功退出排序模式
                    mSceneHomeCurrentRecyclerView?.updateMode(null)
                } else {
                    ToastUtil.getInstance().showToast(R.string.upgrade_network_error)
                    restoreOrder()
                }
            }
        }
        // The callback joins the queue before the request is sent.
        mUpdateSceneOrderQueuePresenter.addItem(sceneOrderChangeDataView)
        mUpdateScenesOrderPresenter?.requestData(
            UrlToNetBeanHelper.Scene.postNetBeanSceneChangeOrders(sceneOrderChangeRequest),
            sceneOrderChangeDataView
        )
    }

    /**
     * 更新tablayout的点击事件
     */
    private fun updateTablayoutClickListener() {
        // Each tab view records a tab-change statistic on tap with a 1-based tab number; tabs
        // missing at an index are skipped by the null checks.
        mTabLayout?.let {
            for (tabPos in 0..it.tabCount) {
                it.getTabAt(tabPos)?.view?.setOnNoDoubleClickListener {
                    StatisticsSceneUtil.recordAddSceneTabChange(System.currentTimeMillis(), tabPos + 1)
                }
            }
        }
    }

    /**
     * Acts only when the mode differs from mLastMode, which it updates. Entering sort mode
     * snapshots the list, titles the bar by list type, inflates the edit menu and makes the
     * navigation icon restore the order. Any other mode puts back the main title and menu with no
     * navigation icon. editModeListener hears the new mode either way.
     */
    private fun updateToolbar(mode: Int) {
        if (mToolbar != null && mode != mLastMode) {
            mLastMode = mode
            mToolbar!!.menu?.let {
                it.clear()
                if (mode == SceneDetailsViewAdapter.ITEM_MODE_SORT) {
                    // The snapshot is taken before any drag, so isSceneOrderChanged and
                    // restoreOrder compare against the order at sort start.
                    mLastSceneOrder.clear()
                    if (mSceneHomeCurrentRecyclerView?.sceneDetailsDataList != null) {
                        mLastSceneOrder.addAll(mSceneHomeCurrentRecyclerView!!.sceneDetailsDataList!!)
                    }
                    mToolbar?.let { nearToolbar ->
                        if (mSceneHomeCurrentRecyclerView is SceneHomeManuRecyclerView) {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title_manu)
                        } else if (mSceneHomeCurrentRecyclerView is SceneHomeAutoRecyclerView) {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title_auto)
                        } else {
                            nearToolbar.title =
                                mContext.resources.getString(R.string.scene_sort_title)
                        }
                        nearToolbar.inflateMenu(R.menu.scene_other_bard_edit_action_menu)
                        //设置Navigation在Active模式下的图标
                        nearToolbar.navigationIcon = NearDrawableUtil.getCompatDrawable(
                            mContext,
                            R.drawable.nx_color_menu_ic_cancel
                        )
                        //设置Navigation在Active模式下的点击事件
                        nearToolbar.setNavigationOnClickListener(object : NoDoubleClickListener() {
                            protected override fun noDoubleClick(v: View) {
                                restoreOrder()
                            }
                        })
                        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
                            mContext,
                            mColorAppBarLayout,
                            mSceneHomeCurrentRecyclerView
                        )
                    }
                } else {
                    mToolbar?.let { nearToolbar ->
                        nearToolbar.title =
                            mContext.resources.getString(R.string.tab_scene_name)
                        nearToolbar.inflateMenu(R.menu.scene_main_action_menu)
                        nearToolbar.navigationIcon = null
                        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
                            mContext, mColorAppBarLayout, mSceneHomeCurrentRecyclerView,
                            mContext.resources
                                .getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height)
                        )

                    }
                }
                editModeListener?.changeMode(mode)
            }
        }
    }

    /**
     * 横竖屏：横屏和竖屏切换的适配
     */
    override fun adaptFragmentScreen() {
        // On screens where DensityUtil.isUnFullWideHorizontal is true the empty-state header text
        // is start-aligned, otherwise centered. The empty grid is then rebound so span sizes
        // follow the new width class, and an open rename sheet is told about the configuration
        // change.
        super.adaptFragmentScreen()
        if (DensityUtil.isUnFullWideHorizontal(mContext)) {
            if (mEmptyHeaderTitleView != null) {
                mEmptyHeaderTitleView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
            if (mEmptyHeaderDesView != null) {
                mEmptyHeaderDesView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
        } else {
            if (mEmptyHeaderTitleView != null) {
                mEmptyHeaderTitleView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            if (mEmptyHeaderDesView != null) {
                mEmptyHeaderDesView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
        if (mSceneEmptyRecyclerView.adapter != null) {
            mSceneEmptyRecyclerView.getAdapter()?.notifyDataSetChanged()
        }
        mBottomEditDialogBuilder?.onConfigurationChanged(mContext.window)
    }

    /**
     * Delivered on the main thread by EventBus while registered (from initLoginListener until
     * onDestroyView). 201 and 204 clear every list and mark a full reload for the next
     * refreshFragment; 202 and 203 reload and select the tab matching the scene's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handEvent(eventMsg: EventMsg) {
        LogUtil.d(TAG, "handEvent msgCode:" + eventMsg.msgCode)
        when (eventMsg.msgCode) {
            201,
            204 -> {
                for (i in 0 until mSceneHomeViewPagerAdapter!!.count) {
                    val itemView = mSceneHomeViewPagerAdapter?.getItemView(i)
                    itemView?.let {
                        val sceneHomeBaseRecyclerView =
                            if (it is SceneHomeBaseLinearLayout) it.sceneHomeBaseRecyclerView else null
                        sceneHomeBaseRecyclerView?.clearData()
                    }
                }
                mIsNeedRefreshAllRecyclerView = true
            }

            202,
            203 -> {
                recommendUpdateCurrentScene(eventMsg)
            }

            else -> {
            }
        }
    }

    /**
     * Binds the views used everywhere else; onViewCreated must run afterwards, since the init
     * methods read these fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootLayout = inflater.inflate(R.layout.scene_home_layout, container, false)
        mViewPager = rootLayout.findViewById(R.id.view_pager)
        mTabLayout = rootLayout.findViewById(R.id.strip)
        mSceneContentLayout = rootLayout.findViewById(R.id.scene_content_layout)
        mSceneEmptyRecyclerView = rootLayout.findViewById(R.id.scene_home_empty_list)
        mSceneHomeLoadAndEmpty = rootLayout.findViewById(R.id.scene_home_load_and_empty)
        mColorAppBarLayout = rootLayout.findViewById(R.id.appbar_layout)
        mDividerLine = rootLayout.findViewById(R.id.divider_line)
        mToolbar = rootLayout.findViewById(R.id.toolbar)
        mToolbar?.let { nearToolbar ->
            nearToolbar.setTitle(R.string.scene_my_title)
            nearToolbar.setOnMenuItemClickListener(mToolbarMenuItemListener)
            nearToolbar.setIsTitleCenterStyle(false)
        }
        return rootLayout
    }

    /**
     * Undoes the registrations made in initLoginListener and drops any open rename sheet.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AccountManager.getInstance().unRegisterLoginListener(mAccountListener)
        EventBus.getDefault().unregister(this)
        mBottomEditDialogBuilder?.let {
            it.dismiss()
            mBottomEditDialogBuilder = null
        }
    }

    /**
     * Becoming visible resets the manual list's tab status, adjusts the status bar and forces a
     * refresh. Becoming hidden marks a showing tooltip as seen, dismisses it and cancels any touch
     * in progress on the empty grid.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mIsHide = hidden
        LogUtil.d(TAG, "onHiddenChanged, hidden======> $hidden")
        if (!hidden) {
            if (mSceneHomeCurrentRecyclerView is SceneHomeManuRecyclerView) {
                (mSceneHomeCurrentRecyclerView as SceneHomeManuRecyclerView).reSetTabStatus()
            }
            SystemBarUtil.adjustStatusBarColor(activity)
            refreshFragment(true)
        } else {
            if (mNearToolTips != null && mNearToolTips!!.isShowing) {
                PrefUtil.setShowSceneTabToolTips(mContext, 1)
            }
            showToolTips(false)
            // Cancel any touch still in progress on the empty list
            val uptimeMillis = SystemClock.uptimeMillis()
            // ACTION_CANCEL at the current uptime ends the gesture the grid may still be tracking.
            val cancellationEvent = MotionEvent.obtain(
                uptimeMillis, uptimeMillis,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
            )
            mSceneEmptyRecyclerView.dispatchTouchEvent(cancellationEvent)
            LogUtil.d(TAG, "mSceneEmptyRecyclerView dispatchTouchEvent MotionEvent.ACTION_CANCEL")
        }
    }

    /**
     * Each resume asks for the clock list; its callback forces a refresh of the current list
     * through refreshOnWrapperChange.
     */
    override fun onResume() {
        super.onResume()
        SystemClockAppManager.getInstance().requestClockList { wrapper ->
            refreshOnWrapperChange(wrapper)
        }
    }

    /**
     * Order matters: the tooltip must exist before any showToolTips call. The empty grid is built
     * before the pager, and both read the app bar height and divider. adaptFragmentScreen runs
     * after the header views it aligns are found.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTurTips()
        SystemBarUtil.adjustStatusBarColor(activity)
        initSceneHomeEmptyRecyclerView()
        initViewPager()
        initLoginListener()
        adaptFragmentScreen()
        mIsAutoScrollDataTab = true
        mCustomBannerDialog = CustomBannerDialog(mContext, this, "2")
        mCustomBannerDialog?.requestBanner()
    }

    fun setNeedRecordScenePageDisplaySt(isNeed: Boolean) {
        mIsNeedRecordScenePageDisplaySt = isNeed
    }

    fun setOnSceneEditModeListener(listener: OnSceneEditModeListener) {
        editModeListener = listener
    }

    /**
     * Only the first listener passed in is kept; later calls are ignored.
     */
    fun setOnSceneHomeRemovedListener(listener: OnSceneHomeRemovedListener) {
        if (mOnSceneHomeRemovedListener == null) {
            mOnSceneHomeRemovedListener = listener
        }
    }
}
