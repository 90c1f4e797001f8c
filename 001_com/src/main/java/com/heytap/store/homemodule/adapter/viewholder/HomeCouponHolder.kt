/*
 * Binds one home-page coupon module, made of a header and a horizontal RecyclerView of coupon
 * cards filled by HomeCouponAdapter. The holder gets a HomeCouponViewModel from the fragment that
 * hosts the home list. bindData registers HomeCouponCallback with that view model and requests the
 * coupon list for the module's purpose id, and onViewRecycled unregisters the callback, so each
 * bind is balanced by a recycle. The adapter reads this holder's context, spacing, vm and
 * isPadLandscape, and showDialog and showToast let the coupon flow put results on screen.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.store.util.ToastUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.viewmodel.HomeCouponViewModel
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

internal class HomeCouponHolder(
    view: View,
    fragment: Fragment?,
    internal val tabName: String,
    internal val isPadLandscape: Boolean
): BaseRViewHolder<HomeDataBean>(view),OnThemeChangedListener {

    companion object:HolderCreator{
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // findFragment throws IllegalStateException when the list is not inside a fragment;
            // that case, like a null recyclerView, yields null and leaves the holder without a
            // view model.
            val f = try {
                homeEnvironment.recyclerView?.let {
                    FragmentManager.findFragment<Fragment>(it)
                }
            }catch (e:IllegalStateException){
                null
            }
            // isPadLandscape is true only when the environment is both pad and landscape, and it
            // later stops the adapter from forcing half-width cards.
            return HomeCouponHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_home_coupon_item_layout,parent,false),
                f, homeEnvironment.tabName, homeEnvironment.isPad && homeEnvironment.isLandscape)
        }

    }

    private val TAG = HomeCouponHolder::class.java.simpleName

    /**
     * Purpose id of the module last bound, reset on every bindData.
     */
    internal var code:String = ""
    internal val rv = getView<RecyclerView>(R.id.home_coupon_rv)
    private val header = getView<HomeProductHeaderLayout>(R.id.home_coupon_header)

    private val lm by lazy {
        CrashCatchLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
    }

    /**
     * Gap in pixels, used both by the item decoration and by the adapter's half-card width.
     */
    internal val spacing by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing)
    }

    private val callback by lazy {
        HomeCouponCallback(this)
    }

    internal val adapter by lazy {
        HomeCouponAdapter(this)
    }

    /**
     * Stays null without a host fragment, and then no coupon list is requested and taps cannot
     * claim coupons.
     */
    internal var vm: HomeCouponViewModel? = null

    init {
        fragment?.let {
            // ViewModelProvider scoped to the fragment returns the same instance for every holder
            // in that fragment, so these holders share one HomeCouponViewModel.
            vm = ViewModelProvider(it).get(HomeCouponViewModel::class.java)
        }
        rv.adapter = adapter
        rv.layoutManager = lm
        // The adapter is its own click listener, so tap handling lives in
        // HomeCouponAdapter.onItemClick.
        adapter.setOnItemClickListener(adapter)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildLayoutPosition(view)
                // Every card except the first gets spacing on its left, so gaps appear only
                // between cards.
                if (position == 0) {
                    return
                }
                outRect.left = spacing
            }
        })
    }

    private fun bindHeaderData(homeDataBean: HomeDataBean?) {
        if (homeDataBean?.headerInfo != null) {
            header.updateHeaderInfo(homeDataBean,tabName)
        }
    }

    internal fun showDialog(title:String,positive:String,negative:String,link:String){
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setNegativeButton(negative) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        // The positive button is added only when both a link and a label are given; otherwise the
        // dialog offers only the negative button, which dismisses it.
        if(link.isNotBlank()&&positive.isNotBlank()){
            builder.setPositiveButton(positive) { dialog: DialogInterface, _: Int ->
                jumpDeepLink(context as Activity,link)
                dialog.dismiss()
            }
        }
        builder.create().show()
    }

    internal fun showToast(toast:String){
        ToastUtil.show(context as Activity,toast)
    }

    override fun onTextColorChanged(color: String?) {
        try {
            header.setTitleColor(color)
            header.setMoreColor(color)
        }catch (e:Exception){

        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Balances the registerCallback in bindData, so a recycled holder stops receiving view
        // model callbacks.
        vm?.unregisterCallback(callback)
    }

    override fun bindData(any: HomeDataBean) {
        // Registration comes before getCouponList, so the callback is already in place when the
        // request is made.
        vm?.registerCallback(callback)
        // Only the first detail's purposeId is used, and missing details or a missing id give an
        // empty code.
        code = any.details?.firstOrNull()?.purposeId?:""

        vm?.getCouponList(code,any.timeStamp)
        // Title and id are handed to the adapter for its click statistics.
        adapter.title = any.title
        adapter.moduleId = "${any.id}"
        super.bindData(any)
        bindHeaderData(any)
        // Module exposure is reported with rank 0, whereas card clicks use the card's position.
        itemView.bindExposure(
            moduleName = StoreExposureUtils.getModuleName(context, tabName, any.title),
            moduleId = "${any.id}",
            moduleRank = "0"
        )
    }
}
