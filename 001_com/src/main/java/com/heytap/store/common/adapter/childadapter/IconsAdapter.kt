/*
 * Feeds a RecyclerView of up to ten icon cells, each with a product image, a title and an optional
 * label bubble. setDataList replaces the items and the text color, and onBindViewHolder fills a
 * cell and stores its bean and position as view tags. A click hides the bubble and then calls
 * onItemClickListener. The default listener reads the tags back, reports the click under
 * moduleName, opens the product link when context is an Activity, and records the click time in
 * the local database on an IO thread.
 */
package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.db.entity.dao.DaoSession
import com.heytap.store.db.entity.own.ProductClickEntity
import com.heytap.store.db.manager.DaoManager
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ThemeUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.widget.LoadImageView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class IconsAdapter(context: Context) : RecyclerView.Adapter<IconsAdapter.IconDetailViewHolder>() {
    /**
     * Links open only when this is an Activity; any other Context still reports the click and
     * stores the click time.
     */
    var context = context
    /**
     * One color string shared by every cell; null or empty falls back to the base black color.
     */
    private var iconTextColor: String? = null
    private val iconsList = ArrayList<ProductInfosBean>()
    private var moduleName = ""
    private var adPosition = ""

    override fun getItemCount(): Int {
        return iconsList.size
    }

    /**
     * Replaces all items, so a 15-item list keeps indices 0 to 9 and a 4-item list is copied
     * whole.
     */
    fun setDataList(list: List<ProductInfosBean>, pIconTextColor: String?) {
        iconsList.clear()
        // at most 10 icons are shown
        if (list.size > 10) {
            iconsList.addAll(list.subList(0, 10))
        } else {
            iconsList.addAll(list)
        }
        this.iconTextColor = pIconTextColor
        notifyDataSetChanged()
    }

    /**
     * moduleName is read at click time, so calling this after binding still labels later clicks.
     */
    fun setSensorData(pModuleName: String, pAdPosition: String){
        this@IconsAdapter.moduleName = pModuleName
        this@IconsAdapter.adPosition = pAdPosition

    }

    interface OnItemClickListener{
        fun onItemClick(v: View)
    }

    /**
     * The property is public, so this default handler can be replaced. It does nothing if the tag
     * holds no ProductInfosBean, and it reports position "-1" when there is no position tag. A
     * LoginInterceptor is passed with the link only when isLogin is 1.
     */
    var onItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(v: View) {
            val productInfosBean = v.getTag(R.id.key_tag_content) as? ProductInfosBean ?: return
            StatisticsUtil.productListContentClick(moduleName, v.getTag(R.id.key_tag_position)?.toString() ?: "-1", productInfosBean.id.toString(), productInfosBean.title, "")
            // The value is copied to a local because a mutable var property cannot be smart-cast
            // to Activity.
            val context1 = context
            if (context1 is Activity) {
                DeepLinkInterpreter(productInfosBean.link, if (productInfosBean.isLogin == 1) LoginInterceptor() else null).operate(context1, null)
            }
            setIconsClickTimeToDB(productInfosBean)
        }
    }

    /**
     * Keeps one row per product id, filled from the first label. Products without an id or labels,
     * or whose first label is null, are skipped.
     */
    private fun setIconsClickTimeToDB(productInfosBean: ProductInfosBean?) {
        if (productInfosBean == null || productInfosBean.labels == null || productInfosBean.labels!!.size <= 0 || productInfosBean.id == null) {
            return
        }
        val productId = productInfosBean.id
        val beanLabelsDTO = productInfosBean.labels!![0] ?: return
        // subscribe() with no observer runs the body on Schedulers.io and returns at once to the
        // click handler.
        Observable.create(ObservableOnSubscribe<Any?> {
            val session: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
            val productClickEntityDao = session.productClickEntityDao
            if (productClickEntityDao == null) {
                return@ObservableOnSubscribe
            }
            // productId was null-checked on entry, so the !! holds.
            var productClickEntity: ProductClickEntity? = productClickEntityDao.load(productId!!)
            if (productClickEntity == null) {
                //不存在
                productClickEntity = ProductClickEntity(productId, System.currentTimeMillis(), beanLabelsDTO.beginAt, beanLabelsDTO.endAt, beanLabelsDTO.name, productInfosBean.title)
                productClickEntityDao.insert(productClickEntity)
            } else {
                //存在
                if (productClickEntity.clikdTime == null) {
                    return@ObservableOnSubscribe
                }
                // A stored time earlier than the label's beginAt is reset to now. For example, a
                // stored 1000 with beginAt 5000 becomes the current time, while a stored 6000
                // stays; a null beginAt never updates.
                if (beanLabelsDTO.beginAt != null && productClickEntity.clikdTime!! < beanLabelsDTO.beginAt!!) {
                    productClickEntity.clikdTime = System.currentTimeMillis()
                    productClickEntityDao.update(productClickEntity)
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Holds one cell's views. bubble is public so the click listener in onBindViewHolder can hide
     * it.
     */
    class IconDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loadImageView: LoadImageView = itemView.findViewById(R.id.id_icon_load_image)
        private val desc: TextView = itemView.findViewById(R.id.id_icon_describe)
        fun setContent(iconDetail: ProductInfosBean, textColor: String?) {
            // A non-empty jsonUrl is loaded in place of url.
            loadImageView.loadUrl(if (!TextUtils.isEmpty(iconDetail.jsonUrl)) iconDetail.jsonUrl else iconDetail.url)
                    .autoPlay(true)
                    .intoTarget()
            desc.setText(iconDetail.title)
            if (textColor.isNullOrEmpty()) {
                desc.setTextColor(itemView.getContext().getResources().getColor(R.color.heytap_base_black))
            } else {
                // The base black color is passed as the fallback for the parsed color string.
                desc.setTextColor(ThemeUtil.parseColorSafely(textColor,
                        itemView.getContext().getResources().getColor(R.color.heytap_base_black)))
            }
            // Only the first label's name is shown, and each bind shows the bubble again even if a
            // click hid it.
            val bubbleBeanList = iconDetail.labels
            if (bubbleBeanList == null || bubbleBeanList.isEmpty()) {
                bubble.visibility = View.GONE
            } else {
                bubble.text = bubbleBeanList.get(0)!!.name
                bubble.visibility = View.VISIBLE
            }
        }

        val bubble: TextView = itemView.findViewById(R.id.id_icon_bubble)
    }

    override fun onBindViewHolder(holder: IconDetailViewHolder, position: Int) {
        // A position outside the list leaves the cell as it was.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(iconsList, position)) {
            return
        }
        val iconDetailObj = iconsList[position]
        holder.setContent(iconDetailObj, iconTextColor)
        holder.itemView.setTag(R.id.key_tag_content, iconDetailObj)
        holder.itemView.setTag(R.id.key_tag_position, position)

        // A new listener is made on each bind. Hiding the bubble changes only the view, so the
        // next bind of a labelled item shows it again.
        holder.itemView.setOnClickListener(object : View.OnClickListener{

            override fun onClick(view: View) {
                if (holder.bubble.visibility == View.VISIBLE) {
                    holder.bubble.visibility = View.GONE
                }
                onItemClickListener.onItemClick(view)
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_icons_layout_item, parent, false)
        return IconDetailViewHolder(view)
    }


}
