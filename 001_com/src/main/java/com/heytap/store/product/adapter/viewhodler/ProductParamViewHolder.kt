/*
 * Hosts a nested vertical list of resource forms inside one row and plays or stops its videos by
 * how much of each is on screen. onBind fills ProductParamAdapter, and the adapter's item click
 * opens a form's link. onScroll updates scrollY and reruns checkVideoState. checkVideoState walks
 * the adapter's holderMap and measures each VideoHolder with getVisibilityPercents.
 */
package com.heytap.store.product.adapter.viewhodler

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.adapter.ProductParamAdapter
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import kotlin.math.abs

open class ProductParamViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The default is 8, and subclasses can override it; onBind hands it to the adapter before
     * building the list.
     */
    open var mCurrentType = 8
    private val mAdapter = ProductParamAdapter()
    private var mRecyclerView: RecyclerView? = null

    init {
        mRecyclerView = itemView.findViewById(R.id.recycler_view_wrap) as RecyclerView?
        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.itemAnimator = null
        mRecyclerView!!.isNestedScrollingEnabled = false

        mAdapter.onItemClickListener =  object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
                // The statistics click below is recorded for every tapped item, even when it is
                // not a ResourceForm or has no link.
                val data = adapter.data[position]
                if (data is ResourceForm) {
                    if (!TextUtils.isEmpty(data.link)) {
                        val interpreter = DeepLinkInterpreter(data.link)
                        interpreter.operate(context as Activity?, null)
                    }
                }
                // 自定义事件统计
                ProductStatisticsUtils.getInstance().productPageClick("图文广告", "", "")
            }

        }
    }

    /**
     * 根据可见比例播放或停止视频
     */
    fun checkVideoState(isStopVideo: Boolean = false) {
        // A VideoHolder more than 50 percent visible plays, or stops when isStopVideo is true. One
        // at 50 percent or less always stops.
        if (null != mRecyclerView) {
            //判断recycleView是否在最大显示范围内
            if (!mAdapter.holderMap.isEmpty()) {
                for (i in mAdapter.holderMap.keys) {
                    val holder = mAdapter.holderMap[Integer.valueOf(i)] as BaseViewHolder?
                    if (holder is ProductParamAdapter.VideoHolder) {
                        val view = holder.itemView
                        val percent = getVisibilityPercents(view)
                        if (percent > 50) {
                            if (isStopVideo)
                                holder.stopVideo()
                            else
                                holder.playVideo()
                        } else {
                            holder.stopVideo()
                        }
                    }
                }
            }
        }
    }

    private fun getVisibilityPercents(view: View): Int {
        var percent = 100
        val rect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(rect)
        view.getLocationOnScreen(location);
        val height = view.height
        val viewVisible = view.isShown
        val bottom = rect.bottom
        // Returns 0 unless some of the view is inside its local rect, its top is above the screen
        // bottom, its left is within the screen width, and it is shown.
        if ((bottom > 0) && (location[1] < DeviceInfoUtil.screenHeight) && (location[0] <= DeviceInfoUtil.screenWidth) && viewVisible) {
            //完整显示
            if (rect.top == 0 && rect.bottom == height) {
                percent = 100
            } else if (rect.top > 0) {//顶部不完整
                val top = rect.top
                // Example: height 400 with rect.top 100 gives (400 - 100) * 100 / 400 = 75.
                percent = (height - top) * 100 / height
            } else if (1 <= rect.bottom && height > rect.bottom) {//底部不完整
                // Integer division: rect.bottom 150 of height 400 gives 37. If no branch matches,
                // percent stays 100.
                percent = rect.bottom * 100 / height
            }
            LogUtil.d("ProductParamViewHolder","percents $percent")
            return percent
        }
        return 0
    }

    fun onBind(data: List<ResourceForm>?) {
        mAdapter.serCurrentType(mCurrentType)
        val list = ArrayList<Any?>()
        // Type 4 keeps only forms whose type is "video". Null data gives an empty list either way.
        if (4 == mCurrentType) {
            data?.forEach {
                if ("video" == it.type)
                    list.add(it)
            }
        } else {
            data?.let { list.addAll(it) }
        }
        mAdapter.setNewData(list)
    }

    var scrollY = 0
    fun onScroll(dy: Int) {
        // Both branches amount to scrollY += dy; for example, dy of -30 lowers it by 30.
        if (dy > 0) {
            scrollY += abs(dy)
        } else {
            scrollY -= abs(dy)
        }
        checkVideoState()
    }

    /**
     * Gives the nested list's top within its parent.
     */
    fun productParamViewGetTop(): Int? {
        return mRecyclerView?.top
    }
}


private const val TAG = "ProductParamViewHolder"
