package com.heytap.store.category

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.category.adapter.CategoryPagerAdapter
import com.heytap.store.category.adapter.TabListAdapter
import com.heytap.store.category.model.bean.ClassifyDataEntity
import com.heytap.store.category.presenter.IShopPhoneContact
import com.heytap.store.category.presenter.ShopPhonePresenter
import com.heytap.store.mvp.view.IFragmentAction
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil

/**
 * 分类页: 顶部一级分类的标签, 下方每个分类一页商品模块(左右滑动切换分类); 先显示缓存, 再以网络数据为准.
 */
class CategoryFragment : MvpSmartColorFragment<ShopPhonePresenter>(), IShopPhoneContact.View, IFragmentAction {

    private var tabList: RecyclerView? = null
    private var contentPager: ViewPager2? = null
    private var tabAdapter: TabListAdapter? = null
    private val pagerAdapter = CategoryPagerAdapter()
    private var entity: ClassifyDataEntity? = null

    override fun createMvpPresenter(): ShopPhonePresenter {
        return ShopPhonePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads data as soon as the view exists.
        loadPageData()
    }

    override fun loadPageData() {
        // The cache is asked first so its data can appear before the network's; whichever reaches
        // showPhoneProduct last is what stays shown.
        mvpPresenter?.loadPhoneDB()
        mvpPresenter?.getPhoneData()
    }

    override fun reload() {
        // Reload and pull-down ask only the network, not the cache.
        mvpPresenter?.getPhoneData()
    }

    override fun pullDownAndLoadPageData() {
        mvpPresenter?.getPhoneData()
    }

    override fun scrollToTop() {
        // Same effect as tapping the tab of the page already shown.
        contentPager?.let { pagerAdapter.setTabClick(it.currentItem) }
    }

    override fun isEmptyData(): Boolean {
        // No data yet, or data that fails isNoNullData, both count as empty.
        return entity?.isNoNullData() != true
    }

    override fun showPhoneProduct(entity: ClassifyDataEntity) {
        this.entity = entity
        // tabAdapter is set only in initContentView; until that has run, the tabAdapter calls
        // below do nothing, while pagerAdapter exists from construction.
        addContentViewAfterGetData(R.layout.shop_category_fragment) { initContentView() }
        val icons = entity.icons ?: emptyList()
        val names = SparseArray<String>()
        val ids = SparseArray<String>()
        icons.forEachIndexed { index, icon ->
            names.put(index, icon.title ?: "")
            // Missing titles and ids become "" so each index still lines up with its icon.
            ids.put(index, icon.id?.toString() ?: "")
        }
        tabAdapter?.setSensorMsg(names, ids)
        tabAdapter?.setData(icons)
        pagerAdapter.setSensorMsg(names, ids)
        // Tabs come from icons and pages from productDetailsLists; the counts must match for tab
        // and page positions to agree.
        pagerAdapter.setData(entity.productDetailsLists ?: emptyList())
    }

    override fun onError(t: Throwable?) {
        // The error page shows only before any content. Later failures keep the data already
        // shown.
        if (!isHasAddContentView) {
            setError(t)
        }
    }

    private fun initContentView() {
        // Defaults to padding when there are no arguments or the key is missing.
        val padding = arguments?.getBoolean("is_padding", true) ?: true
        val root = findViewById<View>(R.id.category_root)
        if (padding) {
            // Replaces the top padding with the status bar height so the content starts below it.
            root.setPadding(root.paddingLeft, DisplayUtil.getStatusBarHeight(context), root.paddingRight, root.paddingBottom)
        }
        val adapter = TabListAdapter(requireContext())
        tabAdapter = adapter
        tabList = findViewById<RecyclerView>(R.id.category_tab_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        contentPager = findViewById<ViewPager2>(R.id.category_content_pager).apply {
            this.adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A swipe also selects the tab and scrolls the tab strip to it.
                    adapter.setItemSelected(true, position)
                    tabList?.smoothScrollToPosition(position)
                }
            })
        }
        adapter.setOnTabClickListener(object : TabListAdapter.IOnTabClickListener {
            override fun onTabClick(position: Int) {
                val pager = contentPager ?: return
                // Tapping the current tab acts like scrollToTop. Any other tab jumps without
                // animation, and onPageSelected then selects that tab.
                if (pager.currentItem == position) {
                    pagerAdapter.setTabClick(position)
                } else {
                    pager.setCurrentItem(position, false)
                }
            }
        })
    }
}
