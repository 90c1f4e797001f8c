/*
 * Shows the products of an externally supplied ActionProductsBean as a scrollable list, either a
 * single column or a two-column grid depending on the bean's orientation. On view creation and on
 * reload, loadData reads the bean and either switches the loading view to empty mode or builds the
 * list inside addContentViewAfterGetData. That callback installs the layout manager, decoration,
 * adapter and a return-to-top button driven by scroll distance. Clicking a product opens its deep
 * link and reports a statistics event. Callers must set actionProducts and moduleName before the
 * view is created.
 */
package com.heytap.store.action.product

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.action.adapter.ActionProductListItemAdapter
import com.heytap.store.action.adapter.decoration.ActionProductListGridItemDecoration
import com.heytap.store.action.adapter.decoration.ActionProductListVerLinearDecoration
import com.heytap.store.action.model.bean.ActionProductsBean
import com.heytap.store.bean.GoodListType
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.IProductsItemClickListener
import com.heytap.store.mvp.view.SmartFragment
import com.heytap.store.sdk.R
import com.heytap.store.util.ActionBarToolBarMaintainer
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.widget.SmartLoadingView
import com.heytap.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager

class ActionProductListPagerFragment : SmartFragment() {

    /**
     * Read only in loadData, so a value set after the view is created shows up only on the next
     * reload.
     */
    var actionProducts: ActionProductsBean? = null

    var moduleName: String = ""

    /**
     * Copied from the products name in loadData and joined as "moduleName-tabName" in the click
     * statistics event.
     */
    private var tabName = ""

    /**
     * Assigned only inside the content callback, so reading it before that callback has run
     * throws.
     */
    private lateinit var actionProductListItemAdapter :ActionProductListItemAdapter

    companion object {
        private const val TAG = "ActionProductListPagerFragment"

        @JvmStatic
        fun newInstance(): ActionProductListPagerFragment {
            return ActionProductListPagerFragment()
        }
    }

    private val itemClickListener = object : IProductsItemClickListener {
        // Items that are null or have an empty link do nothing: no navigation and no statistics
        // event.
        override fun onClick(productInfosBean: ProductInfosBean?, position: Int) {
            if (productInfosBean != null && !TextUtils.isEmpty(productInfosBean.link)) {
                LogUtil.d(TAG,"click good card[" + productInfosBean.link + "]")
                DeepLinkInterpreter(productInfosBean.link).operate(activity,null)
                StatisticsUtil.productListContentClick(moduleName+"-"+tabName,
                    position.toString(), productInfosBean.skuId.toString(), productInfosBean.title, "")
            }
        }
    }

    /**
     * Builds the list once the content layout is added, choosing linear or grid layout from
     * orientation and handing productDetails to a new adapter.
     */
    private fun initViewContent(orientation: GoodListType,productDetails : List<ProductInfosBean>) {

        addContentViewAfterGetData(R.layout.home_action_product_list_item_fragment, Runnable {
            val layoutManager =
                if (orientation == GoodListType.VERTICAL) {
                    view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view)
                        .addItemDecoration(ActionProductListVerLinearDecoration())
                   CrashCatchLinearLayoutManager(context)
                } else {
                    view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view)
                        .addItemDecoration(ActionProductListGridItemDecoration())
                    // Grid mode adds 9dp of horizontal padding, and each item is then laid out by
                    // the grid decoration.
                    view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view).setPadding(
                        DisplayUtil.dip2px(9f),0,DisplayUtil.dip2px(9f),0
                    )
                    CrashCatchGridLayoutManager(activity, 2).apply {
                        // the footer item after the last product spans both columns
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // With 6 products, positions 0 to 5 get span 1 each, so they sit
                                // two per row. Position 6, the footer, gets span 2 and takes a
                                // full row.
                                return if (position == productDetails.size) 2 else 1
                            }
                        }
                    }
                }

            view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view).run {

                setLayoutManager(layoutManager)

                actionProductListItemAdapter = ActionProductListItemAdapter(orientation, itemClickListener).also {
                    adapter = it

                    it.setGoodsList(productDetails)
                }

            }
            view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The button appears once the computed scroll distance reaches 800 and hides
                    // again below that.
                    val itemDistance = ActionBarToolBarMaintainer.getRecyclerViewScrollYDistance(recyclerView)
                    view!!.findViewById<ImageButton>(R.id.action_product_return_top).visibility = if (itemDistance >= 800) View.VISIBLE else View.GONE
                }
            })
            view!!.findViewById<ImageButton>(R.id.action_product_return_top).setOnClickListener {
                // Jumps straight to the first item without a smooth-scroll animation.
                view!!.findViewById<RecyclerView>(R.id.action_product_recycler_view).scrollToPosition(0)
            }
        })
    }

    private fun loadData() {
        // The empty mode is set both when actionProducts is null and when its products is null. In
        // the second case the inner let returns null, which triggers the elvis branch.
        actionProducts?.let {
            it.products?.let { goodsBean->
                tabName = goodsBean.name
                val orientation =  it.orientation
                val productDetails : List<ProductInfosBean> = goodsBean.infos
                initViewContent(orientation,productDetails)
            }
        } ?:run {
            setMode(SmartLoadingView.Mode.EMPTY)
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the fragment's view exists when the content callback looks up
        // views.
        loadData()
    }

    override fun reload() {
        // Takes the same path as the first load, re-reading whatever actionProducts holds now.
        loadData()
    }


}
