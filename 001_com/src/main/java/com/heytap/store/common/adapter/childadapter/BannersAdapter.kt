package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.statistics.StatisticsUtil

/**
 * The pictures of a banner module; it repeats them (the banner can be swiped on past the last one),
 * a tap opens the picture's link.
 */
class BannersAdapter(private val context: Context) : RecyclerView.Adapter<BannersAdapter.ViewHolder>() {
    private val infoBeans = ArrayList<ProductInfosBean>()
    private var moduleName = ""
    private var adPosition = ""

    /**
     * One listener serves every picture. It reads the bean and its real index from the view's
     * tags, so a recycled view always reports what it shows now. Without the bean tag, or outside
     * an Activity, a tap does nothing.
     */
    private val onClickListener = View.OnClickListener { v ->
        val bean = v.getTag(R.id.key_tag_content) as? ProductInfosBean ?: return@OnClickListener
        val activity = v.context as? Activity ?: return@OnClickListener
        StatisticsUtil.productListContentClick(moduleName, v.getTag(R.id.key_tag_position)?.toString() ?: "-1",
            bean.id.toString(), bean.title, "")
        // Pictures with isLogin == 1 go through the login interceptor first; all others open their
        // link directly.
        DeepLinkInterpreter(bean.link, if (bean.isLogin == 1) LoginInterceptor() else null).operate(activity, null)
    }

    fun setSensorData(pModuleName: String, pAdPosition: String) {
        moduleName = pModuleName
        adPosition = pAdPosition
    }

    /**
     * A null list empties the banner. The items are copied into infoBeans, so later changes to the
     * caller's list do not show until this is called again.
     */
    fun setDataList(list: List<ProductInfosBean>?) {
        infoBeans.clear()
        if (list != null) infoBeans.addAll(list)
        notifyDataSetChanged()
    }

    /** The pictures repeat: one alone does not. */
    override fun getItemCount(): Int = if (infoBeans.size > 1) infoBeans.size * REPEAT else infoBeans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This also keeps the modulo below from dividing by zero.
        if (infoBeans.isEmpty()) return
        // Maps a repeated position back to its picture: with 3 pictures, position 7 shows picture
        // 1.
        val real = position % infoBeans.size
        val bean = infoBeans[real]
        GlideHolder.load(bean.url).needReLayout(false).intoTarget(holder.itemView as ImageView)
        holder.itemView.contentDescription = bean.title
        holder.itemView.setTag(R.id.key_tag_content, bean)
        // Statistics get this real index, not the adapter position.
        holder.itemView.setTag(R.id.key_tag_position, real)
        holder.itemView.setOnClickListener(onClickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * With 5 pictures the list holds 500 items; a single picture is never repeated.
         */
        private const val REPEAT = 100
    }
}
