/*
 * Builds a lookup table that maps each view holder class to a bind function taking an adapter
 * position and a holder. Each function reads adapter.detailList at that position when it is
 * called, not when the map is built. It casts the entry's value to the bean type the holder
 * expects and passes the bean to the holder. If the bean or the holder has the wrong type, the
 * safe casts turn the call into a no-op. Keys are exact Class objects, so a lookup must use the
 * holder's concrete class; a subclass of a listed holder finds no entry.
 */
package com.heytap.store.common.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.bean.LiveRoomBean
import com.heytap.store.common.adapter.viewholder.BannersViewHolder
import com.heytap.store.common.adapter.viewholder.BeltViewHolder
import com.heytap.store.common.adapter.viewholder.HorMultiGoodsViewHolder
import com.heytap.store.common.adapter.viewholder.IconsViewHolder
import com.heytap.store.common.adapter.viewholder.ImageGridViewHolder
import com.heytap.store.common.adapter.viewholder.LiveAppointViewHolder
import com.heytap.store.common.adapter.viewholder.LiveLivingViewHolder
import com.heytap.store.common.adapter.viewholder.MultimediaReservationViewHolder
import com.heytap.store.common.adapter.viewholder.NewMultiBlocksViewHolder
import com.heytap.store.common.adapter.viewholder.OldMultiBlocksViewHolder
import com.heytap.store.common.adapter.viewholder.SingleScrollViewHolder
import com.heytap.store.db.entity.bean.NewProductBean
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.util.LogUtil

/**
 * Each invoke call allocates a new map, so the adapter's detail list is not copied into any entry.
 */
internal class StoreAdapterMethodMapClosure2(private val adapter: StoreAdapter) : () -> HashMap<Class<*>, (Int, RecyclerView.ViewHolder) -> Unit> {
    override fun invoke(): HashMap<Class<*>, (Int, RecyclerView.ViewHolder) -> Unit> {
        val map: HashMap<Class<*>, (Int, RecyclerView.ViewHolder) -> Unit> = HashMap()
        // This is the only entry that also checks the view type; it binds only when
        // getItemViewType(index) is 1, and it also passes the adapter context and position.
        map.put(SingleScrollViewHolder::class.java) { index, holder ->
            if (adapter.getItemViewType(index) == 1) {
                // An index outside detailList throws here. A value that is not a
                // ProductDetailsBean becomes null, and the holder is left unbound.
                val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
                if (bean != null) {
                    (holder as? SingleScrollViewHolder)?.setContent(adapter.context, bean, index)
                }
            }
        }
        map.put(HorMultiGoodsViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? HorMultiGoodsViewHolder)?.setContent(bean)
            }
        }
        map.put(IconsViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? IconsViewHolder)?.setContent(bean.infos, bean.url, bean.iconTextColor)
            }
        }
        map.put(BeltViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? BeltViewHolder)?.setContent(bean)
            }
        }
        map.put(BannersViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? BannersViewHolder)?.setContent(bean)
            }
        }
        map.put(OldMultiBlocksViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? OldMultiBlocksViewHolder)?.setContent(bean)
            }
        }
        map.put(ImageGridViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? ImageGridViewHolder)?.setContent(bean)
            }
        }
        map.put(NewMultiBlocksViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                (holder as? NewMultiBlocksViewHolder)?.setContent(bean)
            }
        }

        // The two live-room holders expect a LiveRoomBean, so a ProductDetailsBean at the same
        // position leaves them unbound.
        map.put(LiveAppointViewHolder::class.java) { index, holder ->
            val bean: LiveRoomBean? = adapter.detailList[index].value as? LiveRoomBean
            if (bean != null) {
                (holder as? LiveAppointViewHolder)?.setContent(bean)
            }
        }
        map.put(LiveLivingViewHolder::class.java) { index, holder ->
            val bean: LiveRoomBean? = adapter.detailList[index].value as? LiveRoomBean
            if (bean != null) {
                (holder as? LiveLivingViewHolder)?.setContent(bean)
            }
        }
        //多媒体预约
        map.put(MultimediaReservationViewHolder::class.java) { index, holder ->
            val bean: ProductDetailsBean? = adapter.detailList[index].value as? ProductDetailsBean
            if (bean != null) {
                // Reading the first info entry can fail, for example when infos is empty. Any
                // exception is logged with the position and turned into null, so binding stops
                // without crashing.
                val newProductBean: NewProductBean? = try {
                    bean.infos[0].newProductBean
                } catch (e: Exception) {
                    LogUtil.d("StoreAdapter", "Error happen when get NewProductBean in position[$index]")
                    null
                }
                // Binding and the sensor call happen only when a NewProductBean was found. The
                // sensor label is the adapter's moduleName followed by a fixed suffix, and it
                // carries the position. For example, an empty infos list at position 3 logs
                // "position[3]" and skips both calls.
                newProductBean?.let {
                    (holder as? MultimediaReservationViewHolder)?.bind(it)
                    (holder as? MultimediaReservationViewHolder)?.setSensorData("${adapter.moduleName}-新品预约", index)
                }
            }
        }
        // The caller owns the returned map; the lambdas in it keep a reference to the adapter.
        return map
    }
}
