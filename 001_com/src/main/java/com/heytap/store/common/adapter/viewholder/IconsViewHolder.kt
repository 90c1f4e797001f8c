package com.heytap.store.common.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.common.adapter.childadapter.IconsAdapter
import com.heytap.store.common.adapter.interfaces.IStaticsViewHolder
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder

/** The icon module of the store home: up to ten icons in rows of five over an optional backdrop. */
class IconsViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView), IStaticsViewHolder {
    private val iconsBg: ImageView? = itemView.findViewById(R.id.id_icons_bg)
    private val iconsView: RecyclerView = itemView.findViewById(R.id.id_icons_view)
    private val iconsAdapter = IconsAdapter(context)
    private var moduleName = ""
    private val tabName = "图标"

    init {
        // With five columns, every five icons fill one row.
        iconsView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        iconsView.adapter = iconsAdapter
    }

    fun setContent(infos: List<ProductInfosBean>?, url: String?, iconTextColor: String?) {
        // The layout may have no backdrop view. With no url the backdrop is cleared, so a recycled
        // holder never keeps an earlier picture.
        if (iconsBg != null) {
            if (url.isNullOrEmpty()) iconsBg.setImageDrawable(null) else GlideHolder.load(url).needReLayout(false).intoTarget(iconsBg)
        }
        // A null list is passed on as empty.
        iconsAdapter.setDataList(infos ?: emptyList(), iconTextColor)
    }

    override fun setSensorData(pModuleName: String, pAdPosition: String) {
        // Statistics names become the given module name, a dash, then tabName.
        moduleName = "$pModuleName-$tabName"
        iconsAdapter.setSensorData(moduleName, pAdPosition)
    }

    companion object {
        private const val SPAN_COUNT = 5
    }
}
