/*
 * Shows an installment page, a promotions page, or both as tabs over a ViewPager2, chosen from the
 * activity-scoped view model's goodsDetailForm. Each form emission sets showType, whose setter
 * rebuilds the shared fragments and tabTexts lists in place, decides whether tab indicators
 * appear, and moves the pager to tabSelectPosition; the adapter is then refreshed. Pages fill
 * themselves through their initializedListener on first setup, or are refreshed directly on later
 * emissions. Tabs are built by a TabLayoutMediator, reported on creation and restyled on selection
 * through tabSelectSetting.
 */
package com.heytap.store.product.productdetail.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductPreferentialInstallmentFragmentLayoutBinding
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.fragment.InstallmentFragment
import com.heytap.store.product.productdetail.fragment.PreferentialFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.PreferentialAndInstallmentModel
import com.heytap.store.sdk.R

class PreferentialAndInstallmentDialogFragment : StoreBaseNearDialogFragment<PreferentialAndInstallmentModel, PfProductProductPreferentialInstallmentFragmentLayoutBinding>() {
    /**
     * Read by tabSelectSetting when a tab is selected; the showType setter sets it true only when
     * there is more than one tab title.
     */
    private var indicatorShow: Boolean = true // 是否显示下边框
    /**
     * Kept parallel with tabTexts: tabTexts[i] labels fragments[i]. The adapter pages over the
     * smaller of the two sizes.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTexts = ArrayList<String>()
    /**
     * Lazy so a single instance is reused across every emission. The contains/remove checks in the
     * showType setter rely on getting the same object back each time.
     */
    private val installmentFragment: InstallmentFragment by lazy {
        initInstallmentFragment()
    }
    private val preferentialFragment: PreferentialFragment by lazy {
        initPreferentialDialogFragment()
    }

    // 当前选中的tab位置
    var tabSelectPosition = 0

    // 是否跳转优惠券
    var hopInfoCoupons = false

    /**
     * Only the setter is custom. Assigning a value rebuilds the page and title lists, so each
     * assignment must be followed by an adapter refresh.
     */
    private var showType = PreferentialAndInstallmentType.TYPE_INSTALLMENT
        private set(value) {
            field = value
            when (value) {
                PreferentialAndInstallmentType.TYPE_INSTALLMENT -> {
                    // 只是分期时 优惠Fragment不显示
                    if (fragments.contains(preferentialFragment)) {
                        fragments.remove(preferentialFragment)
                    }
                    if (!fragments.contains(installmentFragment)) {
                        fragments.add(installmentFragment)
                    }
                    // Index 0 of the tab string array is used as the installment title and index 1
                    // as the promotions title.
                    tabTexts.clear()
                    tabTexts.add(ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings)[0])
                }
                PreferentialAndInstallmentType.TYPE_PREFERENTIAL -> {
                    // 只是优惠时 分期Fragment不显示
                    if (fragments.contains(installmentFragment)) {
                        fragments.remove(installmentFragment)
                    }
                    if (!fragments.contains(preferentialFragment)) {
                        fragments.add(preferentialFragment)
                    }
                    tabTexts.clear()
                    tabTexts.add(ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings)[1])
                }
                // Installment is appended before promotions, matching the array order and the
                // mediator's position 0 label.
                PreferentialAndInstallmentType.TYPE_PREFERENTIAL_INSTALLMENT -> {
                    if (!fragments.contains(installmentFragment)) {
                        fragments.add(installmentFragment)
                    }
                    if (!fragments.contains(preferentialFragment)) {
                        fragments.add(preferentialFragment)
                    }
                    tabTexts.clear()
                    tabTexts.addAll(ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings))
                }
                else -> {
                    // Reached for TYPE_NULL. The rest of the setter still runs after dismiss().
                    dismiss()
                }
            }
            // 是否显示indicator
            indicatorShow = tabTexts.size > 1
            // showType进行了改变需要改变当前指定的选项
            if (tabSelectPosition < fragments.size) {
                binding.viewPager.setCurrentItem(tabSelectPosition, false)
            }
        }

    override fun createViewModel(): PreferentialAndInstallmentModel {
        // Shared with the hosting activity, so the dialog observes the same goodsDetailForm as the
        // product page.
        return getActivityScopeViewModel(PreferentialAndInstallmentModel::class.java)
    }

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_preferential_installment_fragment_layout

    override fun afterInitView() {
        binding.tabLayout.let {
            initTLAndVP2(
                it,
                binding.viewPager
            )
        }

        viewModel.goodsDetailForm.observe(viewLifecycleOwner) {
            when {
                // Missing payPeriodInfo with tags present gives TYPE_PREFERENTIAL. payPeriodInfo
                // present with null or empty tags gives TYPE_INSTALLMENT. If both are missing the
                // observer returns early, leaving showType and the pages unchanged.
                it.payPeriodInfo == null || it.promotions?.tags.isNullOrEmpty() -> {
                    showType = if (it.promotions?.tags.isNullOrEmpty() && it.payPeriodInfo == null) {
                        return@observe
                    } else {
                        if (it.payPeriodInfo == null) {
                            PreferentialAndInstallmentType.TYPE_PREFERENTIAL
                        } else {
                            PreferentialAndInstallmentType.TYPE_INSTALLMENT
                        }
                    }
                }
                else -> {
                    // 此时接口数据返回 对象不为空 所以不再进行判空操作
                    showType = PreferentialAndInstallmentType.TYPE_PREFERENTIAL_INSTALLMENT
                }
            }
            // 可能会多次请求数据 判断是否初始化过
            if (preferentialFragment.initialized) {
                initPreferentialData()
            }
            if (installmentFragment.initialized) {
                initInstallment()
            }
            // Needed after the lists change in place, or the pager keeps its old page count.
            binding.viewPager.adapter?.notifyDataSetChanged()
        }

        // 底部按钮
        binding.tvAction.let {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#F34141"))
            // dp2px gives an Int, so it is divided by 1.0f to get the Float the corner radius
            // needs.
            drawable.cornerRadius = SizeUtils.dp2px(22f) / 1.0f
            it.background = drawable
            it.setOnClickListener{
                dismiss()
            }
            // The button is wider on tablets (280dp) than on phones (220dp).
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            if (DisplayUtil.isPad()) {
                layoutParams.width = SizeUtils.dp2px(280)
            } else {
                layoutParams.width = SizeUtils.dp2px(220)
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initInstallment() {
        // Does nothing until the form has been emitted at least once.
        viewModel.goodsDetailForm.value?.let { form ->
            installmentFragment.also {
                it.setGoodsDetailForm(form)
                it.getHeyTapPayInfo()
            }
        }
    }

    private fun initInstallmentFragment(): InstallmentFragment {
        // The listener fills data only while the page's initialized flag is still false.
        return InstallmentFragment().also { ipf ->
            ipf.initializedListener = {
                if (!ipf.initialized) {
                    initInstallment()
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    internal fun initPreferentialData() {
        // Skipped entirely when no form is available, and then hopInfoCoupons is not reset either.
        viewModel.goodsDetailForm.value?.let {
            //默认刷新 PreferentialFragment 数据
            preferentialFragment.setGoodsDetailForm(it)
            if (hopInfoCoupons) {
                // 跳转过来的 刷新优惠券数据
                preferentialFragment.getShopInfoCoupons()
            }
            // Coupons are fetched only once per jump: the flag is cleared after every refresh.
            hopInfoCoupons = false
        }
    }

    private fun initPreferentialDialogFragment(): PreferentialFragment {
        // dismissListener lets the promotions page close this whole dialog.
        return PreferentialFragment().also { pd ->
            pd.dismissListener = {
                dismiss()
            }
            pd.initializedListener = {
                if (!pd.initialized) {
                    initPreferentialData()
                }
            }
        }
    }

    private fun initTLAndVP2(tabLayout: TabLayout, viewPager: ViewPager2) {
        //初始化ViewPager2的Adapter
        initViewPager(viewPager)
        // The mediator calls this for each tab whenever it rebuilds the tabs, on attach and after
        // adapter changes. The report below therefore fires at each rebuild, not only when the
        // user switches tabs.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            // 切换tab埋点
            val tabStr = if (position == 0) {
                "分期详情"
            } else {
                "优惠详情"
            }
            val content =
                if (position == 0) viewModel.goodsDetailForm.value?.payPeriodInfo?.desc else null
            ProductDetailDataReport.productPageClick(tabStr, "弹窗切tab", content ?: "")
            tab.parent
            val layoutId = R.layout.pf_product_preferential_and_installment_dialog_tab_item
            tab.setCustomView(layoutId)
            // Guards against more tabs than titles; an extra tab keeps the layout's default text.
            if (position < tabTexts.size) {
                val title = tab.customView?.findViewById<TextView>(R.id.title)
                title?.text = tabTexts[position]
            }
            // Styles each new tab from tabSelectPosition, because rebuilt tabs lose their earlier
            // styling.
            if (tabSelectPosition == position) {
                // 如果为当前位置设置为选中状态
                tabSelectSetting(true, tab)
            } else {
                tabSelectSetting(false, tab)
            }
        }.attach()

        // Keeps the styling in step with later selection changes.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabSelectSetting(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tabSelectSetting(false, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initViewPager(viewPager: ViewPager2) {
        // createFragment hands back the stored instances rather than new ones, so pages keep the
        // listeners set in initInstallmentFragment and initPreferentialDialogFragment.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                // Smaller of the two sizes, e.g. 2 pages and 1 title give 1 page.
                return if (tabTexts.size < fragments.size) tabTexts.size else fragments.size
            }
        }
    }

    /**
     * Selected tabs get a bold title in the select color. The indicator is shown only when
     * indicatorShow is true, while unselecting always hides it. Both branches return early when
     * the tab has no indicator view, after the title has been styled.
     */
    private fun tabSelectSetting(select: Boolean, tab: TabLayout.Tab?) {
        if (select) {
            val title = tab?.customView?.findViewById<TextView>(R.id.title)
            title?.let {
                it.typeface = Typeface.DEFAULT_BOLD
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.pf_product_preferential_and_installment_dialog_tab_select_color
                    )
                )
            }
            if (indicatorShow) {
                val view = tab?.customView?.findViewById<View>(R.id.indicator) ?: return
                view.visibility = View.VISIBLE
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.pf_product_preferential_and_installment_dialog_tab_select_color
                    )
                )
            }
        } else {
            val title = tab?.customView?.findViewById<TextView>(R.id.title)
            title?.let {
                it.typeface = Typeface.DEFAULT
                it.setTextColor(
                    ContextCompat.getColor(
                        it.context,
                        R.color.pf_product_preferential_and_installment_dialog_tab_no_select_color
                    )
                )
            }
            val view = tab?.customView?.findViewById<View>(R.id.indicator) ?: return
            view.visibility = View.INVISIBLE
            view.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.pf_product_preferential_and_installment_dialog_tab_no_select_color
                )
            )
        }
    }
}
