/*
 * Shows either recommended scene cards with group titles or one full-height placeholder row for
 * the loading, empty, error or retry state. Each show method clears the list, adds one placeholder
 * item, stores any message or code that row needs, refreshes and calls the divider callback, while
 * setData swaps in real items. View types are the item type's ordinal, and cards are styled by the
 * single or multi scene mode. Clicking a card stores the item in mClickWrapper and asks the
 * presenter for that template; the presenter's callback then passes the response and that item to
 * the listener, or toasts the error.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.base.BaseRecyclerViewAdapter
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneHomeEmptyBo
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.glide.ImageManager
import com.heytap.smarthome.scene.presenters.GetSceneRecommendSingleListPresenter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.widget.NoDoubleClickListener

/**
 * handDiverLine runs after every list replacement except hideLoading, which only clears the list.
 */
class SceneHomeEmptyViewAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    handDiverLine: () -> Unit
) :
    BaseRecyclerViewAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Every show method clears this list, so a placeholder never shares it with cards; getData
     * returns this same instance, so changes made through it need a notify call.
     */
    private val mDataList = arrayListOf<SceneHomeEmptyBo>()
    /**
     * Read only when a SCENE_ERROR row binds, so showError stores it before notifying.
     */
    private var mErrMessage: String? = null
    var mCode: Int? = null
    /**
     * Attached to the retry row's view at bind time, so it must be set before showRetry binds that
     * row.
     */
    var mRetryListener: LoadAndEmptyView.ReQueryDataListener? = null

    private var recordAddScenePageListener: StatisticsSceneRecordListener? = null

    /**
     * Initialized once in init with the view callback below; requests come only from card clicks.
     */
    private val mPresenter = GetSceneRecommendSingleListPresenter(lifecycleOwner)
    /**
     * Assigned in the card click just before requestData, so renderView pairs the response with
     * the last clicked card; reading it before any click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mClickWrapper: SceneHomeEmptyBo
    var handDiverLine = handDiverLine

    // 是否为单场景还是多场景
    private var mIsSingleSceneMode: Boolean = true

    init {
        mPresenter.init(object : BaseLoadDataView<SceneRecommendDetailResponse>() {
            override fun showError(errorTip: String?) {
                super.showError(errorTip)
                ToastUtil.getInstance().showToast(errorTip)
            }

            // A null response is ignored and no listener call is made; with no listener set,
            // nothing is recorded.
            override fun renderView(data: SceneRecommendDetailResponse?) {
                super.renderView(data)
                data?.let {
                    recordAddScenePageListener?.recordToAddScenePage(data, mClickWrapper)
                }
            }
        })
    }

    fun setRecordAddScenePageListener(recordAddScenePageListener: StatisticsSceneRecordListener) {
        this.recordAddScenePageListener = recordAddScenePageListener
    }

    override fun getDefItemCount(): Int {
        return mDataList.size
    }

    fun getData(): ArrayList<SceneHomeEmptyBo> {
        return mDataList;
    }

    /**
     * onCreateDefViewHolder compares against these same ordinals, so both sides stay consistent if
     * the enum is reordered.
     */
    override fun getDefItemViewType(position: Int): Int {
        return mDataList[position].sceneHomeType.ordinal
    }

    /**
     * SCENE_MODEL gets a card, SCENE_TITLE gets a title row, and every other type gets the
     * load-and-empty layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL.ordinal) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.scene_home_empty_item, parent, false)
            viewHolder = SceneHomeModelViewHolder(view)
        } else if (viewType == SceneHomeEmptyBo.SceneHomeType.SCENE_TITLE.ordinal) {
            view =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.scene_home_remommend_title_layout, parent, false)
            viewHolder = SceneHomeTitleViewHolder(view)
        } else {
            view =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.scene_home_remommend_empty_layout, parent, false)
            viewHolder = SceneHomeEmptyViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindDefViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var dataWrapper = getDefData(position)
        var lp: LinearLayout.LayoutParams
        if (holder is SceneHomeModelViewHolder) {
            // The cast assumes the title sits in a LinearLayout and exists; otherwise this throws.
            lp = holder.title!!.layoutParams as LinearLayout.LayoutParams
            // Single mode uses 20dp text with an 8dp bottom margin, and multi mode uses 14dp with
            // 12dp.
            if (mIsSingleSceneMode) {
                holder.title?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                }
                lp.bottomMargin = UIUtil.dip2px(mContext, 8f)
            } else {
                holder.title?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
                lp.bottomMargin = UIUtil.dip2px(mContext, 12f)
            }
            holder.title!!.layoutParams = lp

            holder.title?.let {
                it.text = dataWrapper.sceneTitle
            }

            ImageManager.getInstance()
                .loadImage(mContext, holder.imageView, dataWrapper.sceneCover)
            // Set on every bind, replacing the recycled holder's old listener, so a click always
            // reports the item now shown.
            holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(v: View?) {
                    //埋点2021
                    StatisTool.doClick("2021", null)
                    //【智能推荐】-多场景快捷入口
                    StatisticsSceneUtil.recordClickSceneModel(dataWrapper.statisticsName)
                    mClickWrapper = dataWrapper
                    mPresenter.requestData(dataWrapper.templateId)
                }
            })
            // An UNSPECIFIED spec lets the image report its natural width before the height is
            // derived.
            var finalWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            holder.imageView?.let {
                holder.imageView!!.measure(finalWidth, finalWidth)
            }
            // Height is two thirds of the measured width with integer division: width 301 gives
            // 602 / 3 = 200.
            var testWidth: Int? = holder.imageView?.measuredWidth
            // The cast needs a non-null image inside a RelativeLayout; a null imageView makes it
            // throw.
            var p = (holder.imageView?.layoutParams as RelativeLayout.LayoutParams)
            testWidth?.let {
                p.height = (testWidth * 2 / 3)
            }
            holder.imageView?.layoutParams = p
        } else if (holder is SceneHomeTitleViewHolder) {
            holder.title.text = dataWrapper.sceneTitle
            // The arrow shows, and the title click acts, only for multi-model groups; the click
            // passes sceneGroupIndex to the listener.
            holder.ivArrow.visibility = if (dataWrapper.isMultiModel) View.VISIBLE else View.GONE
            holder.layTitle.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(v: View?) {
                    if (dataWrapper.isMultiModel) {
                        recordAddScenePageListener?.jumpRecommendSceneListActivity(dataWrapper.sceneGroupIndex)
                    }
                }
            })
        } else if (holder is SceneHomeEmptyViewHolder) {

            // Screen height minus 235dp, applied after the when, replaces the 407dp-based height
            // set in the holder's constructor; for example, 2400px at density 3 gives 2400 - 705 =
            // 1695px.
            val rootHeight = UIUtil.getScreenHeight(AppUtil.getAppContext()) - UIUtil.dip2px(
                AppUtil.getAppContext(),
                235f
            )
            when (dataWrapper.sceneHomeType) {
                SceneHomeEmptyBo.SceneHomeType.SCENE_LOADING -> {
                    holder.mLoadAndEmptyView.showLoading()

                }
                SceneHomeEmptyBo.SceneHomeType.SCENE_EMPTY -> {
                    val extralHeight = UIUtil.getScreenHeight(AppUtil.getAppContext()) - UIUtil.dip2px(
                        AppUtil.getAppContext(),
                        407f
                    )
                    holder.mLoadAndEmptyView.showNodataPage(
                        AppUtil.getAppContext().getString(R.string.home_scene_none),
                        6
                    )
                }
                SceneHomeEmptyBo.SceneHomeType.SCENE_ERROR -> {
                    holder.mLoadAndEmptyView.showError(mErrMessage)
                }
                SceneHomeEmptyBo.SceneHomeType.SCENE_RETRY -> {
                    // The listener is set before showRetry so the retry row can report the request
                    // again.
                    holder.mLoadAndEmptyView.setReQueryDataListener(mRetryListener)
                    holder.mLoadAndEmptyView.showRetry(mCode)

                }
                else -> {
                }
            }

            val lp = holder.mLoadAndEmptyView.layoutParams
            lp.height = rootHeight
            holder.mLoadAndEmptyView.layoutParams = lp
        }
    }


    /**
     * Leaves zero rows and does not call handDiverLine.
     */
    fun hideLoading() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun showLoading() {
        mDataList.clear()
        mDataList.add(SceneHomeEmptyBo(SceneHomeEmptyBo.SceneHomeType.SCENE_LOADING))
        notifyDataSetChanged()
        handDiverLine.invoke()
    }

    fun showNoData() {
        mDataList.clear()
        mDataList.add(SceneHomeEmptyBo(SceneHomeEmptyBo.SceneHomeType.SCENE_EMPTY))
        notifyDataSetChanged()
        handDiverLine.invoke()
    }

    fun showError(msg: String?) {
        mErrMessage = msg
        mDataList.clear()
        mDataList.add(SceneHomeEmptyBo(SceneHomeEmptyBo.SceneHomeType.SCENE_ERROR))
        notifyDataSetChanged()
        handDiverLine.invoke()
    }

    /**
     * Only stores the flag; it takes effect at the next bind, so call it before notifying.
     */
    fun setSingleScene(isSingle: Boolean) {
        this.mIsSingleSceneMode = isSingle
    }

    /**
     * Items are copied into this adapter's own list, so later changes to the caller's list are not
     * shown; an empty list leaves zero rows.
     */
    fun setData(dataList: ArrayList<SceneHomeEmptyBo>, isSingleSceneMode: Boolean = true) {
        mIsSingleSceneMode = isSingleSceneMode
        mDataList.clear()
        if (dataList.isNotEmpty()) {
            mDataList.addAll(dataList)
        }
        notifyDataSetChanged()
        handDiverLine.invoke()
    }

    fun showRetry(code: Int?) {
        mCode = code
        mDataList.clear()
        mDataList.add(SceneHomeEmptyBo(SceneHomeEmptyBo.SceneHomeType.SCENE_RETRY))
        notifyDataSetChanged()
        handDiverLine.invoke()
    }

    fun getDefData(position: Int): SceneHomeEmptyBo {
        return mDataList[position]
    }

    /**
     * True only when there are no rows at all, placeholders included.
     */
    fun isEmpty(): Boolean {
        return mDataList.isEmpty();
    }

    /**
     * True when no row is SCENE_MODEL, so a list holding only a placeholder or only titles counts
     * as empty data.
     */
    fun isEmptyData(): Boolean {
        var result = true
        for (item in mDataList) {
            if (item.sceneHomeType == SceneHomeEmptyBo.SceneHomeType.SCENE_MODEL) {
                result = false
            }
        }
        return result
    }

    /**
     * recordToAddScenePage receives the presenter's response and the clicked card;
     * jumpRecommendSceneListActivity receives a multi-model title's group index.
     */
    interface StatisticsSceneRecordListener {
        fun recordToAddScenePage(
            data: SceneRecommendDetailResponse,
            clickWrapper: SceneHomeEmptyBo
        )

        fun jumpRecommendSceneListActivity(groupIndex: Int)
    }

}
