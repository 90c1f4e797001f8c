/*
 * Drives a RecyclerView whose rows are TypeWithValue entries: each entry's type picks a view
 * holder in onCreateViewHolder, and binding is dispatched through a map from holder class to a
 * bind function. A "no more" footer row is added after the data once there are at least two
 * entries, unless forceDismissShowNoMore is set. Live room data is applied in two steps: a
 * getLiveInfo call scans detailList and records where the card sits, then the matching setter uses
 * those recorded indexes to update that entry and refresh its row. Video in reservation holders is
 * started or stopped from scroll-idle events and the visibility calls, and recycled holders get
 * their clear or stop calls.
 */
package com.heytap.store.common.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.LiveRoomBean
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.common.adapter.viewholder.BannersViewHolder
import com.heytap.store.common.adapter.viewholder.BeltViewHolder
import com.heytap.store.common.adapter.viewholder.HorMultiGoodsViewHolder
import com.heytap.store.common.adapter.viewholder.IconsViewHolder
import com.heytap.store.common.adapter.viewholder.ImageGridViewHolder
import com.heytap.store.common.adapter.viewholder.LiveAppointViewHolder
import com.heytap.store.common.adapter.viewholder.LiveLivingViewHolder
import com.heytap.store.common.adapter.viewholder.MultimediaReservationViewHolder
import com.heytap.store.common.adapter.viewholder.NewMultiBlocksViewHolder
import com.heytap.store.common.adapter.viewholder.NoMoreViewHolder
import com.heytap.store.common.adapter.viewholder.OldMultiBlocksViewHolder
import com.heytap.store.common.adapter.viewholder.SingleScrollViewHolder
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.listener.OnThemeChangedListener
import com.heytap.store.protobuf.LiveInfoVT
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ThemeInfo
import java.lang.ref.WeakReference

/**
 * themeInfo supplies the page text colour pushed to OnThemeChangedListener holders on every bind;
 * moduleName goes with the position to IStaticsViewHolder holders.
 */
class StoreAdapter(
        var context: Context,
        private var themeInfo: ThemeInfo,
        internal val moduleName: String,
        private val omsId: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; until then changeVideoViewPlayState returns at once through
     * the isInitialized check, so visibility calls before attach do nothing.
     */
    internal lateinit var recyclerView: RecyclerView

    /**
     * Created once from the constructor context and reused for every inflation in
     * onCreateViewHolder.
     */
    private var inflater = LayoutInflater.from(context)

    /**
     * Weak references to every holder created, so clear() can reach holders still alive without
     * this list keeping them from being collected; a reference whose holder is gone is skipped.
     */
    private val holders = mutableListOf<WeakReference<RecyclerView.ViewHolder>>()

    /**
     * When true, getItemCount and getItemViewType behave as if there were no footer row, whatever
     * the list size.
     */
    var forceDismissShowNoMore = false      //强制不显示无更多了

    var isFirstHolderNeedPadding = false

    /**
     * TYPE_LIVE_ENTRANCE_LIVE and TYPE_LIVE_ENTRANCE_APPOINT are what setOldLiveCardDetail writes
     * in place of a TYPE_LIVE_ENTRANCE entry; TYPE_LIVE_ENTRANCE and TYPE_THEME have no branch in
     * onCreateViewHolder, so they get a DefaultViewHolder.
     */
    companion object {
        const val TAG = "StoreAdapter"
        const val ROOM_APPOINTING = 0   //有直播间，正在预约中
        const val ROOM_LIVING = 1       //有直播间，且正在直播中
        const val ROOM_DONE = 2         //有直播间，但是直播间已经直播结束了
        const val TYPE_HOR_SCROLL = 1
        const val TYPE_HOR_TWO_GOODS = 2
        const val TYPE_HOR_THREE_GOODS = 10
        const val TYPE_BELT = 4
        const val TYPE_MULTI_BLOCKS_OLD = 8
        const val TYPE_THEME = 22
        const val TYPE_BANNER = 21
        const val TYPE_MULTI_ICON = 12
        const val TYPE_HOR_THREE_IMAGES = 19
        const val TYPE_HOR_ONE_GOOD = 16
        const val TYPE_NO_MORE_FOOTER = 10000
        const val TYPE_LIVE_ENTRANCE = 25 //直播入口
        const val TYPE_NEW_TWO_GRID = 24
        const val TYPE_MULTI_BLOCKS = 23
        const val TYPE_LIVE_ENTRANCE_LIVE = 2501
        const val TYPE_LIVE_ENTRANCE_APPOINT = 2502
        const val TYPE_RESERVATION = 26 /*多媒体预约*/
    }

    //监听滑动停止，通知 VideoView 改变播放状态
    private val onScrollStateListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state re-evaluates playback, so during dragging or settling each video
            // keeps its last state until scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                changeVideoViewPlayState(true)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Each attached reservation holder starts playing only if at least 10% of its height is on
     * screen.
     */
    fun viewEnterTheUserVision() {
        changeVideoViewPlayState(true)
    }

    /**
     * Stops every attached reservation holder's video regardless of how much of it is visible.
     */
    fun viewLeaveTheUserVision() {
        changeVideoViewPlayState(false)
    }

    /**
     * Walks attached children by index: getChildAt returns null past the child count, so with 20
     * items but 6 children on screen only indexes 0 to 5 reach updateVideoStatus.
     */
    private fun changeVideoViewPlayState(isPlaying: Boolean) {
        if (!this::recyclerView.isInitialized) return
        for (i in 0 until itemCount) {
            val childView = recyclerView.getChildAt(i) ?: continue
            // Skips a child no longer attached to a parent, so getChildViewHolder is only asked
            // about views still in the layout.
            childView.parent ?: continue
            val viewHolder = recyclerView.getChildViewHolder(childView)
            updateVideoStatus(viewHolder, isPlaying)
        }
    }

    /**
     * Index i here is adapter position i; the footer, when shown, is the extra position
     * detailList.size.
     */
    var detailList = arrayListOf<TypeWithValue<*>>()

    /**
     * Built on first use by StoreAdapterMethodMapClosure2 with this adapter; keys are exact
     * classes, so a holder whose runtime class is not a key gets no data binding.
     */
    private val methodMap: HashMap<Class<*>, Function2<Int, RecyclerView.ViewHolder, Unit>> by lazy(
            StoreAdapterMethodMapClosure2(this)
    )

    /**
     * Keeps the RecyclerView for later child lookups and registers the idle-scroll listener on
     * each attach.
     */
    override fun onAttachedToRecyclerView(pRecyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(pRecyclerView)
        recyclerView = pRecyclerView
        recyclerView.addOnScrollListener(onScrollStateListener)
    }

    /**
     * Live holders are cleared and reservation video is stopped before the view is reused for
     * another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        clearHolder(holder)
    }

    /**
     * Example: 3 entries with the footer shown give 4 items and position 3 returns
     * TYPE_NO_MORE_FOOTER. Any other rejected position falls back to super, which returns 0,
     * matches no branch and yields a DefaultViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (isShowNoMoreFooter() && position == detailList.size) {
            return TYPE_NO_MORE_FOOTER
        }
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(detailList, position)) {
            return super.getItemViewType(position)
        }
        return detailList[position].type
    }

    private fun isShowNoMoreFooter(): Boolean {
        // With 1 entry itemCount is 1; with 2 entries it is 3.
        return !forceDismissShowNoMore && detailList.size > 1
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            TYPE_HOR_SCROLL -> SingleScrollViewHolder(
                    inflater.inflate(
                            R.layout.home_single_scroll_layout,
                            parent, false
                    )
            )
            // Both types share one layout; grid is 1 for TYPE_HOR_ONE_GOOD and 2 for
            // TYPE_HOR_TWO_GOODS, while TYPE_HOR_THREE_GOODS below passes 3.
            TYPE_HOR_TWO_GOODS, TYPE_HOR_ONE_GOOD -> {
                val grid = if (viewType == TYPE_HOR_ONE_GOOD) 1 else 2
                HorMultiGoodsViewHolder(
                        inflater.inflate(
                                R.layout.home_hor_multi_goods_layout, parent, false
                        ), grid, context
                )
            }
            TYPE_HOR_THREE_GOODS -> HorMultiGoodsViewHolder(
                    inflater.inflate(
                            R.layout.home_hor_multi_goods_layout, parent, false
                    ), 3, context
            )
            TYPE_BELT -> BeltViewHolder(
                    inflater.inflate(
                            R.layout.home_belt_layout,
                            parent, false
                    ), context
            )
            TYPE_MULTI_BLOCKS_OLD -> OldMultiBlocksViewHolder(
                    inflater.inflate(
                            R.layout.home_old_multi_blocks_layout,
                            parent, false
                    )
            )
            TYPE_MULTI_ICON -> IconsViewHolder(
                    inflater.inflate(
                            R.layout.home_icons_layout,
                            parent, false
                    ),
                    context
            )
            TYPE_HOR_THREE_IMAGES -> ImageGridViewHolder(
                    inflater.inflate(
                            R.layout.home_hor_three_imgae_grid_layout,
                            parent,
                            false
                    )
            )
            TYPE_BANNER -> BannersViewHolder(
                    inflater.inflate(
                            R.layout.home_banners_layout,
                            parent,
                            false
                    ), context
            )
            TYPE_NO_MORE_FOOTER -> NoMoreViewHolder(
                    inflater.inflate(
                            R.layout.home_adapter_no_more_layout,
                            parent,
                            false
                    )
            )
            // Both new multi-block types share one layout and holder class; the label and type
            // passed in tell them apart.
            TYPE_NEW_TWO_GRID -> {
                NewMultiBlocksViewHolder(
                        inflater.inflate(
                                R.layout.home_new_multi_blocks_layout, parent, false
                        ), "左右卡片", "", TYPE_NEW_TWO_GRID
                )
            }
            TYPE_MULTI_BLOCKS -> {
                NewMultiBlocksViewHolder(
                        inflater.inflate(
                                R.layout.home_new_multi_blocks_layout, parent, false
                        ), "大小卡片", "", TYPE_MULTI_BLOCKS
                )
            }
            TYPE_LIVE_ENTRANCE_LIVE -> {
                LiveLivingViewHolder(
                        inflater.inflate(
                                R.layout.home_live_entrance_living_layout,
                                parent,
                                false
                        ),
                        context
                )
            }
            TYPE_LIVE_ENTRANCE_APPOINT -> {
                LiveAppointViewHolder(
                        inflater.inflate(
                                R.layout.home_live_entrance_appoint_layout,
                                parent,
                                false
                        ),
                        context
                )
            }
            TYPE_RESERVATION -> {
                // Unlike the other branches, this holder receives the parent and does not use the
                // adapter's inflater here.
                MultimediaReservationViewHolder(parent)
            }
            else -> DefaultViewHolder(
                    inflater.inflate(R.layout.home_adapter_empty_layout, parent, false)
            )
        }

        // Every created holder is tracked, placeholders included, so clear() can later reach live
        // and reservation holders.
        holders.add(WeakReference(holder))
        return holder
    }

    override fun getItemCount(): Int {
        return if (isShowNoMoreFooter()) detailList.size + 1 else detailList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Colour is applied before the range check, so a themed holder at the footer position is
        // recoloured even though it gets no data.
        if (holder is OnThemeChangedListener) {
            holder.onTextColorChanged(themeInfo.pageTextColor)
        }

        // The footer position stops here, so sensor data and map binding run only for entries in
        // detailList.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(detailList, position)) {
            return
        }
        if (holder is IStaticsViewHolder) {
            // The position goes as text, e.g. "4" for the fifth row.
            holder.setSensorData(moduleName, position.toString())
        }
        // The ?. turns a class with no map entry into a no-op.
        methodMap[holder::class.java]?.invoke(position, holder)
    }

    /**
     * Index of the TYPE_LIVE_ENTRANCE row found by getLiveInfoForOldLiveCard, or -1 when none;
     * setOldLiveCardDetail writes at this index.
     */
    var positionOfLiveCard = -1

    /**
     * With the next two fields, an address written by getLiveInfoForNewLiveCard: the row, the
     * index in its infos, and for type 23 rows the index in productInfosBean, otherwise -1.
     */
    var positionOfNewMultiBlock = -1

    var positionOfNmbSecondClass = -1

    var positionOfNmbThirdClass = -1
    /**
     * 获取直播间信息，如果没有，返回 null
     */
    fun getLiveInfoForNewLiveCard(): LiveInfoVT? {
        // Returns the first match in list order; return@forEachIndexed only moves on to the next
        // row when infos is null or empty.
        detailList.forEachIndexed { index, typeWithValue ->
            val detail = typeWithValue.value as? ProductDetailsBean
            detail?.run {
                if (detail.infos.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                if (detail.type != null && detail.type == 24) {    //左右组件
                    // In a type 24 row the first info of type 2 wins; its liveInfoVT is returned
                    // from the whole function and the third index is set to -1 because these rows
                    // have one level.
                    detail.infos.forEachIndexed { i, productInfosByCpNId ->
                        if (productInfosByCpNId != null && productInfosByCpNId?.type != null && productInfosByCpNId?.type == 2) {
                            positionOfNewMultiBlock = index
                            positionOfNmbSecondClass = i
                            positionOfNmbThirdClass = -1
                            return productInfosByCpNId?.liveInfoVT
                        }
                    }
                } else if (detail.type != null && detail.type == 23) {   //大小卡
                    // Type 23 rows are searched one level deeper: infos[1] of type 2 whose
                    // productInfosBean[0] has type 2 records (row, 1, 0).
                    detail.infos.forEachIndexed { i, twoInfos ->
                        if (twoInfos.type == 2 && !twoInfos.productInfosBean.isNullOrEmpty()) {
                            twoInfos.productInfosBean.forEachIndexed { j, productSmall ->
                                if (productSmall != null && productSmall?.type != null && productSmall?.type == 2) {
                                    positionOfNewMultiBlock = index
                                    positionOfNmbSecondClass = i
                                    positionOfNmbThirdClass = j
                                    return productSmall?.liveInfoVT
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when nothing matched; all three indexes go back to -1 so no earlier match
        // stays recorded.
        positionOfNewMultiBlock = -1
        positionOfNmbSecondClass = -1
        positionOfNmbThirdClass = -1
        return null
    }

    fun getLiveInfoForOldLiveCard(): LiveInfoVT? {
        // The index is recorded even when the value is not a ProductDetailsBean, in which case
        // null is returned.
        detailList.forEachIndexed { index, typeWithValue ->
            if (typeWithValue.type == TYPE_LIVE_ENTRANCE) {
                positionOfLiveCard = index
                return (detailList[index].value as? ProductDetailsBean)?.liveInfoVT
            }
        }
        positionOfLiveCard = -1
        return null
    }

    /**
     * 给新的直播卡片赋值
     */
    fun setNewLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        // Uses the indexes from the last getLiveInfoForNewLiveCard call, so that call must come
        // first; setDataList does not recompute them.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(detailList, positionOfNewMultiBlock)) {
            return
        }
        val detail: ProductDetailsBean? = detailList[positionOfNewMultiBlock].value as? ProductDetailsBean
        detail?.run {
            if (NullObjectUtil.isNullOrEmptyOrIndexOut(detail.infos, positionOfNmbSecondClass)) {
                return
            }
            // The row type is checked again here, so a row whose type no longer matches is left
            // untouched.
            if (detail.type != null && detail.type == 24) {    //左右组件
                detail.infos[positionOfNmbSecondClass].liveRoomFormVT = liveRoomFormVT
                // Only this row is rebound with the new room data.
                notifyItemChanged(positionOfNewMultiBlock)
            } else if (detail.type != null && detail.type == 23) {      //大小卡
                if (!NullObjectUtil.isNullOrEmptyOrIndexOut(detail.infos[positionOfNmbSecondClass].productInfosBean, positionOfNmbThirdClass)) {
                    detail.infos[positionOfNmbSecondClass].productInfosBean[positionOfNmbThirdClass].liveRoomFormVT = liveRoomFormVT
                    notifyItemChanged(positionOfNewMultiBlock)
                }
            }
        }
    }

    fun setOldLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        // positionOfLiveCard of -1 is also checked directly.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(detailList, positionOfLiveCard) || positionOfLiveCard == -1) {
            return
        }
        val type = detailList[positionOfLiveCard].type
        if (type == TYPE_LIVE_ENTRANCE) {
            val detail = detailList[positionOfLiveCard].value as? ProductDetailsBean
            if (detail != null) {
                val liveInfoVT = detail.liveInfoVT
                val newTypeWithValue: TypeWithValue<*>
                // status 1 becomes TYPE_LIVE_ENTRANCE_LIVE; status 0 with isAdvance 1 becomes
                // TYPE_LIVE_ENTRANCE_APPOINT; anything else, or a null liveInfoVT, leaves the row
                // unchanged.
                if (liveInfoVT != null) {
                    if (liveRoomFormVT.status == 1) {
                        newTypeWithValue = TypeWithValue(TYPE_LIVE_ENTRANCE_LIVE, LiveRoomBean(liveInfoVT, liveRoomFormVT))
                    } else if (liveRoomFormVT.status == 0) {
                        if (liveRoomFormVT.isAdvance == 1) {
                            newTypeWithValue = TypeWithValue(TYPE_LIVE_ENTRANCE_APPOINT, LiveRoomBean(liveInfoVT, liveRoomFormVT))
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                    // The entry is replaced rather than changed, so getItemViewType reports the
                    // new type and a LiveLivingViewHolder or LiveAppointViewHolder is created for
                    // the row; afterwards getLiveInfoForOldLiveCard no longer finds
                    // TYPE_LIVE_ENTRANCE here.
                    detailList.removeAt(positionOfLiveCard)
                    detailList.add(positionOfLiveCard, newTypeWithValue)
                    notifyItemChanged(positionOfLiveCard)
                }
            }
        }
    }

    /**
     * 设置数据
     */
    fun setDataList(list: List<TypeWithValue<Any>>) {
        // The same list object is refilled and every row is redrawn; the recorded live-card
        // indexes keep their old values.
        detailList.clear()
        detailList.addAll(list)
        notifyDataSetChanged()
    }

    fun setThemeInfo(pThemeInfo: ThemeInfo) {
        LogUtil.d(TAG, "setThemeInfo: ${pThemeInfo.toString()}")
        // Nothing is notified here; the new pageTextColor reaches holders only at their next bind.
        themeInfo = pThemeInfo
    }

    /**
     * 切换 Video 的播放状态
     */
    private fun updateVideoStatus(holder: RecyclerView.ViewHolder, isPlaying: Boolean) {
        (holder as? MultimediaReservationViewHolder)?.let {
            if (!isPlaying) {
                it.stopPlay()
            } else {
                // Example: an item 400 px tall with 30 px visible gives 0.075 and stops, while 60
                // px visible gives 0.15 and starts.
                val rect = Rect()
                holder.itemView.getGlobalVisibleRect(rect)
                // 可见高度不足 10% 时暂停
                if (rect.height().toFloat() / holder.itemView.height < 0.1) {
                    it.stopPlay()
                } else {
                    it.startPlay()
                }
            }
        }
    }

    /**
     * Live holders get clear(), but reservation holders only have their video stopped; other
     * holder types need nothing.
     */
    private fun clearHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is LiveLivingViewHolder -> {
                holder.clear()
            }
            is LiveAppointViewHolder -> {
                holder.clear()
            }
            is MultimediaReservationViewHolder -> {
                updateVideoStatus(holder, false)
            }
        }
    }

    /**
     * Unlike clearHolder, this reaches every holder the adapter created that is still referenced,
     * attached or not, and it calls clear() on reservation holders instead of only stopping
     * playback.
     */
    fun clear() {
        holders.forEach {
            val holder = it.get()
            if (holder != null) {
                when (holder) {
                    is LiveLivingViewHolder -> {
                        holder.clear()
                    }
                    is LiveAppointViewHolder -> {
                        holder.clear()
                    }
                    is MultimediaReservationViewHolder -> {
                        holder.clear()
                    }
                }
            }
        }
    }

    /**
     * 占位 Holder
     */
    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
