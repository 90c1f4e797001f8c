package com.heytap.smarthome.ui.group.homegroupmanage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.heytap.nearx.uikit.widget.NearRoundImageView
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse
import com.heytap.smarthome.opensdk.glide.ImageManager
import com.heytap.smarthome.ui.group.homegroupmanage.bo.IHomeGroupResponseWrapper
import com.heytap.smarthome.util.HomeUtil

class HomeGroupManaAdapter(val context: Context?) : BaseAdapter() {

    /**
     * Backing list for every row; it is replaced wholesale by setData and edited in place by
     * updateItemNameChanged, and getCount, getItem and getView all read from it.
     */
    private val mData = ArrayList<IHomeGroupResponseWrapper>()

    /**
     * Built on first access with the adapter's context, which may be null; the first access
     * happens in setData or in getView, whichever runs first.
     */
    private val mHomeUtil: HomeUtil by lazy {
        HomeUtil(context)
    }

    /**
     * Stays null until setOnClickHomeGroupListener is called; while null, taps on home rows and
     * invitation buttons reach no one.
     */
    private var mOnClickHomeGroupListener: OnClickHomeGroupListener? = null

    /**
     * The row index doubles as the id, so an id points to a different row after setData reorders
     * or replaces the list.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = mData.size

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until count minus 1.
     */
    override fun getItem(position: Int): IHomeGroupResponseWrapper {
        return mData[position]
    }

    /**
     * Only logs; the inherited BaseAdapter result is used, so the list sees a single view type for
     * every row.
     */
    override fun getItemViewType(position: Int): Int {
        LogUtil.v(TAG, "HomeGroupManaAdapter getItemViewType")
        return super.getItemViewType(position)
    }

    /**
     * Picks a layout and holder by the row's wrapper subtype. Since all rows share one view type,
     * a recycled view can carry another kind of holder; the tag check reuses it only when the
     * holder class matches and otherwise inflates a fresh layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val item = getItem(position)
        if (item is IHomeGroupResponseWrapper.Item) {
            LogUtil.v(TAG, "HomeGroupManaAdapter getItemViewType Item")
            val itemWrapper = getItem(position) as IHomeGroupResponseWrapper.Item
            val holder: ItemViewHolder
            if (convertView != null && convertView.tag is ItemViewHolder) {
                holder = convertView.tag as ItemViewHolder
            } else {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_normal_information, parent, false)
                holder = ItemViewHolder(convertView)
                convertView.tag = holder
            }

            // The network check runs at tap time, not at bind time. Offline, a toast is shown and
            // the listener is skipped; online, the listener gets the row's HomeSimpleEntity.
            holder.bindData(itemWrapper, mHomeUtil) {
                // 无网络情况不可操作
                if(!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())){
                    ToastUtil.getInstance().showToast(context?.getString(R.string.page_view_no_network))
                    return@bindData
                }
                mOnClickHomeGroupListener?.onClick(itemWrapper.homeSimpleEntity)
            }
        }else if (item is IHomeGroupResponseWrapper.Divider) {
            LogUtil.v(TAG, "HomeGroupManaAdapter getItemViewType Divider")
            val holder: DividerViewHolder
            if (convertView != null && convertView.tag is DividerViewHolder) {
                holder = convertView.tag as DividerViewHolder
            } else {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_divider_space, parent, false)
                holder = DividerViewHolder(convertView)
                convertView.tag = holder
            }
            holder.bindData()
        }else if(item is IHomeGroupResponseWrapper.Title){
            LogUtil.v(TAG, "HomeGroupManaAdapter getItemViewType Title")
            val holder: TitleViewHolder
            if (convertView != null && convertView.tag is TitleViewHolder) {
                holder = convertView.tag as TitleViewHolder
            } else {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_normal_single_bold_text, parent, false)
                holder = TitleViewHolder(convertView)
                convertView.tag = holder
            }
            holder.bindData(mData[position] as IHomeGroupResponseWrapper.Title)
        }else if(item is IHomeGroupResponseWrapper.UnHandleMessage){
            LogUtil.v(TAG, "HomeGroupManaAdapter getItemViewType UnHandleMessage")
            val unHandleMessage = mData[position] as IHomeGroupResponseWrapper.UnHandleMessage
            val holder: UnHandleViewHolder
            if (convertView != null && convertView.tag is UnHandleViewHolder) {
                holder = convertView.tag as UnHandleViewHolder
            } else {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_home_group_manage_unhandle, parent, false)
                holder = UnHandleViewHolder(convertView)
                convertView.tag = holder
            }
            // The holder reports true for accept and false for refuse, and that flag is forwarded
            // with the row's UnHandleMessageResponse.
            holder.bindData(unHandleMessage,position) {
                mOnClickHomeGroupListener?.onClickMessage(unHandleMessage.unHandleMessage,it)
            }
        }
        return convertView!!
    }

    /**
     * 设置全部数据
     */
    fun setData(data: List<IHomeGroupResponseWrapper>) {
        // Clearing before copying means passing this adapter's own list back in would leave it
        // empty.
        mData.clear()
        mData.addAll(data)
        // HomeUtil receives only the entities of Item rows, in list order; for rows Title, Item A,
        // Divider, Item B it gets the entities of A and B.
        mHomeUtil.setHomeSimpleEntityTempListData(data.filterIsInstance<IHomeGroupResponseWrapper.Item>()
            .map { it.homeSimpleEntity }
        )
        LogUtil.v(TAG, "HomeGroupManaAdapter setData " + data.size)
        notifyDataSetChanged()
    }

    fun setOnClickHomeGroupListener(listener: OnClickHomeGroupListener) {
        mOnClickHomeGroupListener = listener
    }

    /**
     * Only the first Item whose homeId matches is changed; with no match the call does nothing and
     * nothing is redrawn.
     */
    fun updateItemNameChanged(homeId: String, homeName: String) {
        val find =
            mData.find { iHomeGroupResponseWrapper: IHomeGroupResponseWrapper? -> iHomeGroupResponseWrapper is IHomeGroupResponseWrapper.Item && iHomeGroupResponseWrapper.homeSimpleEntity.homeId == homeId }
        find?.let {
            (it as IHomeGroupResponseWrapper.Item).let { item ->
                mHomeUtil.updateHomeName(
                    item.homeSimpleEntity.homeName,
                    homeName
                )
                LogUtil.d(TAG,  "updateItemNameChanged :" + homeName)
                // Mutates the entity held by the wrapper in mData rather than replacing the row,
                // then redraws so the title shows the new name.
                item.homeSimpleEntity.homeName = homeName
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TAG = "HomeGroupManaAdapter"

        class TitleViewHolder(private val itemView: View) {
            private val mTitleView: TextView by lazy {
                itemView.findViewById<TextView>(R.id.list_item_header_title)
            }

            /**
             * Padding uses dimension M4 on the bottom edge only; left, top and right are reset to
             * 0 on each bind. The text comes from the wrapper's string resource id.
             */
            fun bindData(item: IHomeGroupResponseWrapper.Title) {
                val paddingTop = itemView.context.resources.getDimension(R.dimen.M4).toInt()
                mTitleView.setPadding(0, 0, 0, paddingTop)
                mTitleView.text = itemView.context.getString(item.resId)
            }
        }

        class DividerViewHolder(itemView: View) {
            private val view: View by lazy(HomeGroupManaAdapterCompanionDividerViewHolderViewClosure2(itemView))

            fun bindData() {
            }
        }

        /**
         * The views are looked up lazily once per inflated row and then reused on each bind.
         */
        class ItemViewHolder(private val itemView: View) {
            private val mWholeView: View by lazy {
                itemView.findViewById<View>(R.id.whole_view)
            }
            private val mTitleView: TextView by lazy {
                itemView.findViewById<TextView>(R.id.title)
            }
            private val mDescriptionView: TextView by lazy {
                itemView.findViewById<TextView>(R.id.description)
            }

            /**
             * Runs once when the holder is created, so the details view stays hidden for the whole
             * life of this row view.
             */
            init {
                val detailView = itemView.findViewById<View>(R.id.details)
                detailView.visibility = View.GONE
            }

            fun bindData(
                item: IHomeGroupResponseWrapper.Item, mHomeUtil: HomeUtil,
                onItemClick: View.OnClickListener
            ) {
                // The card background shape is chosen from positionInGroup, which the wrapper
                // supplies and which is not computed here.
                NearCardListHelper.setItemCardBackground(mWholeView, item.positionInGroup)
                LogUtil.d(TAG, "NearCardListHelper setItemCardBackground :"+item.positionInGroup)
                val minHeight =
                    itemView.context.resources.getDimension(R.dimen.M40).toInt()
                mWholeView.minimumHeight = minHeight
                mDescriptionView.visibility = View.VISIBLE
                val homeSimpleEntity = item.homeSimpleEntity
                // The displayed name comes from HomeUtil, which is given the home name, the owner
                // name and whether the user is the owner.
                val homeName =
                    mHomeUtil.getHomeName(
                        homeSimpleEntity.homeName,
                        homeSimpleEntity.ownerName,
                        homeSimpleEntity.isOwner
                    )
                mTitleView.text = homeName
                val countDevice: String
                // A count of zero or less shows the empty-devices text; a positive count picks the
                // plural form for that number and formats the number into it.
                countDevice = if (homeSimpleEntity.deviceQty > 0) {
                    itemView.context.resources.getQuantityString(
                        R.plurals.home_group_manage_list_home_description_device,
                        homeSimpleEntity.deviceQty,
                        homeSimpleEntity.deviceQty
                    )
                } else {
                    itemView.context.getString(R.string.home_room_empty_title)
                }
                val countScene: String
                countScene = if (homeSimpleEntity.sceneQty > 0) {
                    itemView.context.resources.getQuantityString(
                        R.plurals.home_group_manage_list_home_description_scene,
                        homeSimpleEntity.sceneQty,
                        homeSimpleEntity.sceneQty
                    )
                } else {
                    itemView.context.getString(R.string.home_scene_empty)
                }
                // The two parts are joined with no separator; for 3 devices and 0 scenes the text
                // is the 3-device plural followed by the empty-scene text.
                mDescriptionView.text = countDevice + countScene
                // Replaces any listener from an earlier bind, so a recycled row only reports the
                // item it was last bound to.
                mWholeView.setOnClickListener(onItemClick)
            }
        }

        class UnHandleViewHolder(private val itemView: View){
            private val mPendingTitle: TextView by lazy {
                itemView.findViewById<TextView>(R.id.pending_invite_title)
            }
            private val mIcon: NearRoundImageView by lazy {
                itemView.findViewById<NearRoundImageView>(R.id.user_icon)
            }
            private val mHomeTitle: TextView by lazy {
                itemView.findViewById<TextView>(R.id.unhandle_home_title)
            }
            private val mHomeDescription: TextView by lazy {
                itemView.findViewById<TextView>(R.id.unhandle_home_description)
            }
            private val mHomeRefuse: View by lazy {
                itemView.findViewById<View>(R.id.refuse)
            }

            private val mHomeAccept: View by lazy {
                itemView.findViewById<View>(R.id.accept)
            }

            /**
             * The avatar is loaded into the round icon through ImageManager. The home name and the
             * inviter's user name fill the two text lines, and each button is wired to the
             * callback with its own flag.
             */
            fun bindData(
                unHandleMessage: IHomeGroupResponseWrapper.UnHandleMessage,
                position : Int,
                onItemClick: (isAccept : Boolean) -> Unit,
            ){
                val item = unHandleMessage.unHandleMessage
                ImageManager.getInstance().loadImage(
                    itemView.context, mIcon, item.avatar
                )
                // For any position after 0 the pending-invitation heading is hidden.
                if(position>0){
                    mPendingTitle.visibility = View.GONE
                }
                mHomeTitle.text = item.homeName
                mHomeDescription.text = itemView.context.getString(
                    R.string.home_group_manage_unhandle_message_description,item.userName
                )

                // Refuse maps to false and accept to true; each bind sets fresh listeners,
                // replacing those from the row's previous use.
                mHomeRefuse.setOnClickListener {
                    onItemClick.invoke(false)
                }

                mHomeAccept.setOnClickListener {
                    onItemClick.invoke(true)
                }
            }
        }
    }

    /**
     * Implemented by the screen that hosts this list: onClick handles a tap on a home row, and
     * onClickMessage handles an invitation answer, where isPositive is true for accept and false
     * for refuse.
     */
    interface OnClickHomeGroupListener {
        fun onClick(entity: HomeSimpleEntity)
        fun onClickMessage(messageBo: UnHandleMessageResponse, isPositive : Boolean)
    }
}
