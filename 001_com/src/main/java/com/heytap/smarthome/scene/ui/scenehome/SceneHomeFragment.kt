package com.heytap.smarthome.scene.ui.scenehome

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearTabLayout
import com.heytap.nearx.uikit.widget.NearToolTips
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.opensdk.account.IAccountListener
import com.heytap.smarthome.scene.OnSceneEditModeListener
import com.heytap.smarthome.scene.OnSceneHomeRemovedListener
import com.heytap.smarthome.scene.presenters.GetAllSceneRecommendListPresenter
import com.heytap.smarthome.scene.ui.scenehome.bo.SceneHomeViewPagerDataWrapper
import com.heytap.smarthome.scene.ui.scenehome.bo.UpdateScenesDetailsWrapper
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneHomeRecyclerViewCallback
import com.heytap.smarthome.scene.ui.scenehome.widget.NoScrollViewPager
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseLinearLayout
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeBaseRecyclerView
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeEmptyViewAdapter
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeRecyclerViewOnScrollListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneHomeViewPagerAdapter
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.ui.widget.CustomBannerDialog

import java.util.ArrayList
import java.util.HashMap

class SceneHomeFragment : BaseFragment(), LifecycleOwner {

    private val TAG: String = "SceneHomeFragment"

    private var mIsHide = false

    private var mToolbar: NearToolbar? = null
    private lateinit var mViewPager: NoScrollViewPager
    private var mTabLayout: NearTabLayout? = null
    private var mSceneHomeLoadAndEmpty: LoadAndEmptyView? = null

    private var mColorAppBarLayout: NearAppBarLayout? = null
    private var mDividerLine: View? = null

    private var mEmptyHeaderTitleView: TextView? = null
    private var mEmptyHeaderDesView: TextView? = null

    private lateinit var sceneHomeViewPagerDataWrapper: SceneHomeViewPagerDataWrapper
    private var mSceneHomeViewPagerAdapter: SceneHomeViewPagerAdapter? = null

    private var editModeListener: OnSceneEditModeListener? = null
    private var mBottomEditDialogBuilder: BottomEditDialogBuilder? = null

    var mRecommendListResponse: SceneRecommendListBoResponse? = null
    // 单个场景的数据
    private var mSingleRecommendListResponse: SceneRecommendListBoResponse? = null


    // 多场景的adapter
    private lateinit var sceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter

    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var sceneRecommendLinearLayout: SceneHomeBaseLinearLayout
    private lateinit var mSceneRecommendRecyclerView: SceneHomeBaseRecyclerView
    private lateinit var mRecommendSceneListPersenter: GetAllSceneRecommendListPresenter
    private var mRecommendSceneRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    // 单个场景的adapter
    private lateinit var mSingleRecommendSceneHomeEmptyAdapter: SceneHomeEmptyViewAdapter

    private lateinit var mSingleSceneGridLayoutManager: GridLayoutManager

    private var mCustomBannerDialog: CustomBannerDialog? = null

    // 重命名
    private lateinit var mRenameSceneDetailsDataView: BaseLoadDataView<SceneDetailBoResponse>

    // 删除场景
    private lateinit var mDeleteSceneDetailsDataView: BaseLoadDataView<SceneDetailBoResponse>

    // toolbar的menu item的监听
    private lateinit var mToolbarMenuItemListener: Toolbar.OnMenuItemClickListener

    private lateinit var mSceneEmptyRecyclerView: NearRecyclerView
    private var mEmptyRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    private var mManuRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null

    private var mAutoRecyclerviewScrollListener: SceneHomeRecyclerViewOnScrollListener? = null
    private lateinit var mSingleSceneListPersenter: GetAllSceneRecommendListPresenter

    // 当前滑动的时候的recyclerview
    private var mSceneHomeCurrentRecyclerView: SceneHomeBaseRecyclerView? = null

    private lateinit var mSingleRecommendHeaderView: View
    private var mUpdateScenesOrderPresenter: RequestHttpSingleInterface? = null
    private var mHomeGroupPresenter: RequestHttpSingleInterface? = null

    private var mSceneContentLayout: View? = null

    private val MAX_SCENE_EMPTY_CARD_SPAN_SUM = 16
    private val MAX_SCENE_EMPTY_CARD_SPAN_SMALL = 4
    private val MAX_SCENE_EMPTY_CARD_SPAN_NORMAL = 8
    private val MAX_SCENE_EMPTY_CARD_SPAN_BIG = 8
    private val MAX_SCENE_EMPTY_CARD_SPAN_MULTI = 8

    private var FRAGMENT_NO_DATA_MAP_VALUE_DEFAULT = 0

    private val FRAGMENT_NO_DATA_MAP_VALUE_DATA = 1
    private val FRAGMENT_NO_DATA_MAP_VALUE_NO_DATA = 2
    private val FRAGMENT_NO_DATA_MAP_VALUE_ERROR = 3
    private val FRAGMENT_NO_DATA_MAP_VALUE_RETRY = 4
    private val FRAGMENT_NO_DATA_MAP_VALUE_SHOW_LOADING = 5
    private val FRAGMENT_NO_DATA_MAP_VALUE_HIDE_LOADING = 6

    private val FRAGMENT_VIEW_PAGER_NO_POSITION = -1
    private val FRAGMENT_VIEW_PAGER_EMPTY_POSITION = 0

    private val mShowNoDataRecyclerViewHashMap: HashMap<SceneHomeBaseRecyclerView, Int> = HashMap()

    private val mUpdateScenesDetailsPresenterMap: HashMap<String, UpdateScenesDetailsWrapper> = HashMap()
    private val mRenameSceneMap: HashMap<String, String> = HashMap()

    private var mLastSceneOrder: ArrayList<SceneDetailBo> = ArrayList()

    // 是否刷新所有recyclerview的数据
    private var mIsNeedRefreshAllRecyclerView = false

    // 是否自动滑到数据页的tab
    private var mIsAutoScrollDataTab = false

    private var mLastMode = 0

    private var mUpdateSceneOrderQueuePresenter: SelfDeleteConcurrentQueuePresenter<Any> = SelfDeleteConcurrentQueuePresenter()

    private var mOnSceneHomeRemovedListener: OnSceneHomeRemovedListener? = null

    // 场景推荐是否展示
    private var mSceneRecommendListScene = false
    // 单个场景是否展示
    private var mSingleSceneRecommendListScene = false
    private lateinit var mSceneHomeRecyclerViewCallback: SceneHomeRecyclerViewCallback

    private var mNearToolTips: NearToolTips? = null

    private var mRefreshHomeIdMainCallback: OnRequestResultMainDefaultCallback<HomeSimpleResponse>? = null

    private lateinit var pagerDataWrapperList: ArrayList<SceneHomeViewPagerDataWrapper>

    private var mIsNeedRecordScenePageDisplaySt = false
    private var navigateExpoTime = 0L

    private var mIsNeedRecordAddSceneTabChageSt = false

    private var tabExpoTime: Long = 0

    private var mAccountListener: IAccountListener? = null

}
