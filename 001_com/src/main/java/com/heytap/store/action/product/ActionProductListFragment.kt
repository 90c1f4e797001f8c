/*
 * Loads one activity's product tabs and shows each as a page in a swipeable, tabbed pager.
 * onViewCreated reads the arguments first, because loadData sends the code and tab it stores to
 * the presenter. The presenter replies through onResponseData or onFailure. A non-empty reply
 * builds the pager, with one page fragment per tab, and links it to the TabLayout. Each tab also
 * gets a SensorsBean for its page view, and each bean is reported at most once, the first time its
 * tab is shown.
 */
package com.heytap.store.action.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.action.contract.IActionProductListContract
import com.heytap.store.action.model.bean.ActionProductsBean
import com.heytap.store.action.model.bean.ProductData
import com.heytap.store.action.presenter.ActionProductListPresenter
import com.heytap.store.bean.GoodListType
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.sdk.R
import com.heytap.store.util.DataParserUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.SmartLoadingView

class ActionProductListFragment : MvpSmartColorFragment<ActionProductListPresenter>(), IActionProductListContract.View {

    var currentPosition = 0
    var code = ""
    /**
     * Stays -1 unless the "tab" argument is a numeric String. It is sent with the request and
     * later matched against tab ids.
     */
    var tabPosition = -1L
    var pageTitle = ""
    private var moduleName = "原生列表页"
    private var originalUrl = ""

    // Per-tab exposure data: "bean" holds the SensorsBean, "state" marks whether it was already reported
    private var sensorBeanList = mutableListOf<MutableMap<String,Any>>()


    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ActionProductListFragment {
            val fragment = ActionProductListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * If the "tab" argument is stored as any type other than String, it is skipped and tabPosition
     * keeps its previous value.
     */
    private fun initPrams() {
        val bundle = arguments
        if(bundle != null){
            code = bundle.getString("code", "")
            val tab = bundle.get("tab")
            if(tab is String && DataParserUtil.isNumeric(tab)){
                tabPosition = tab.toLong()
            }
            pageTitle = bundle.getString("title","")
            originalUrl = bundle.getString("original_link","")

        }
    }

    /**
     * The position argument is a tab id, not a list index. The Runnable does all the view setup
     * once the layout has been added.
     */
    private fun initViewContent(position:Int, tabList: List<ProductDetailsBean>){
        addContentViewAfterGetData(R.layout.home_action_product_list_fragment, Runnable {
            val tabLayout = findViewById<TabLayout>(R.id.action_product_label)
            val viewPager2 = findViewById<ViewPager2>(R.id.action_product_view_pager)
            viewPager2.offscreenPageLimit = 3
            // With five or more tabs the strip scrolls. With four or fewer it keeps the layout's
            // default mode.
            if(tabList.size > 4) {
                tabLayout.tabMode =TabLayout.MODE_SCROLLABLE
            }
            // If the fragment has no activity, the adapter is null and the pager stays empty.
            val adapter = activity?.let {
                ProductPagerAdapter(it,tabList,moduleName)
            }
            viewPager2.adapter = adapter
            val mediator = TabLayoutMediator(
                tabLayout,
                viewPager2,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = tabList[position].name
                    }
                })
            mediator.attach()
            viewPager2.overScrollMode = View.OVER_SCROLL_NEVER
            tabLayout.overScrollMode = View.OVER_SCROLL_NEVER

            for (i in tabList.indices){
                val activityPageViewExp = StatisticsUtil.packActivityPageViewExp("",
                    code, originalUrl, "原生列表页面", "", i.toString(), tabList[i].name)
                sensorBeanList.add(
                    mutableMapOf(
                        Pair("bean",activityPageViewExp),
                        Pair("state",false)
                    ))
            }

            // The tab is found by id. For example, with ids 10, 12 and 15 and position 12, the
            // index is 1. For position -1, or an id that is not in the list, the index falls back
            // to 0.
            val index = tabList.indexOfFirst { it.id.toInt() == position }
            currentPosition = if (index == -1) 0 else index
            viewPager2.setCurrentItem(currentPosition, false)
            // The first page is reported here, before the listener is added. The state flag then
            // stops the listener from reporting it again.
            sensorBeanList[currentPosition]["state"] = true
            StatisticsUtil.productListPage(sensorBeanList[currentPosition]["bean"] as? SensorsBean)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        // Only a tab's first selection is reported. Going back to a tab already
                        // seen sends nothing.
                        if(sensorBeanList[this.position]["state"] != true){
                            sensorBeanList[this.position]["state"] = true
                            StatisticsUtil.productListPage(sensorBeanList[this.position]["bean"] as? SensorsBean)
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        })

    }

    /**
     * When offline, no request is made and the network-error state is shown. reload runs this same
     * check again.
     */
    private fun loadData(){
        val info = simpleNetworkInfo
        if (info.isAvailable) {
            mvpPresenter?.getProductList(code, tabPosition)
        } else {
            setMode(SmartLoadingView.Mode.NETERROR)
        }
    }

    override fun onFailure(e: Throwable) {
        setError(e)
    }

    override fun onResponseData(data: ProductData) {
        // A reply can arrive after the fragment has been removed. In that case it is dropped so no
        // views are touched.
        if(!isAdded)return
        // Null and empty details both show the empty state instead of the pager.
        if (data.details.isNullOrEmpty()) {
            setMode(SmartLoadingView.Mode.EMPTY)
        } else {
            initViewContent(tabPosition.toInt(),data.details)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPrams()
        loadData()
    }

    override fun reload() {
        loadData()
    }

    override fun createMvpPresenter(): ActionProductListPresenter = ActionProductListPresenter()

    override fun isEmptyData(): Boolean = false

    /**
     * Builds every page fragment up front in its constructor, one for each tab and in the same
     * order.
     */
    class ProductPagerAdapter(fragmentActivity: FragmentActivity, tabList: List<ProductDetailsBean>, moduleName: String):
        FragmentStateAdapter(fragmentActivity) {

        var moduleName=moduleName
        private val fragmentList: MutableList<Fragment> = mutableListOf()

        init {
            initFragment(tabList)
        }

        private fun initFragment(tabList: List<ProductDetailsBean>){
            if(fragmentList.size > 0) {
                fragmentList.clear()
            }
            for( i in tabList.indices ){
                val fragment = ActionProductListPagerFragment.newInstance()
                val type : GoodListType
                val type1 = tabList[i].type
                // Type 2 gives a horizontal list. Any other value, including null, gives a
                // vertical list.
                type = if(type1 != null && type1 == 2){
                    GoodListType.HORIZONTAL
                } else{
                    GoodListType.VERTICAL
                }


                fragment.moduleName = moduleName
                fragment.actionProducts = ActionProductsBean(type,tabList[i])
                fragmentList.add(fragment)
            }
        }

        /**
         * Hands back the instance built for this position rather than creating a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
