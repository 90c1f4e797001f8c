/*
 * Shows member-level promotions as a horizontally snapping banner, with a list of rights for the
 * selected level below it. Emissions of viewModel.data are filtered into banner levels. The chosen
 * level is written to viewModel.memberPromotionDetail, and a swipe that settles on another banner
 * item writes that item's entity there as well. Emissions of viewModel.contentData rebuild the
 * lower list and the hint text. The hint reads the selected level at that moment, so it depends on
 * memberPromotionDetail being set first.
 */
package com.heytap.store.product.productdetail.dialog

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.MemberPromotion
import com.heytap.store.product.businessbase.data.newdata.MemberPromotionDetail
import com.heytap.store.product.databinding.PfProductProductDetailDialogVipBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialGiftViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.utils.getCurrentPromotionPosition
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.ProductVipViewModel
import com.heytap.store.sdk.R

/**
 * 权益对话框
 */
class VipDialogFragment :
    StoreBaseNearDialogFragment<ProductVipViewModel, PfProductProductDetailDialogVipBinding>() {

    /**
     * Banner adapter whose items are DialogVipBannerViewHolder instances, so the scroll listener
     * can read the entity of the snapped item back out of adapter.data.
     */
    private val adapter = CommonAdapter()

    private val contentAdapter = CommonAdapter()

    /**
     * Snaps the banner to one item per page; findSnapView is later used to learn which page the
     * user settled on.
     */
    private val helper = PagerSnapHelper()

    override fun afterInitView() {
        // The radius is 22 dp converted with the system density, so at density 3 it is 66 px.
        binding.tvAction.setRectRadius(22 * Resources.getSystem().displayMetrics.density)

        if (DisplayUtil.isPad()) {
            (binding.tvAction.layoutParams as ConstraintLayout.LayoutParams).width =
                SizeUtils.dp2px(280)
        }
        // The action button only closes the dialog.
        binding.tvAction.noFastClickListener { dismiss() }

        binding.bannerRecyclerView.adapter = adapter
        helper.attachToRecyclerView(binding.bannerRecyclerView)
        binding.bannerRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling stops. Any step that yields nothing (no children, no
                // snap view, or a NO_POSITION result of -1) returns without changing the
                // selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val childCount = recyclerView.childCount
                    if (childCount == 0) return

                    val view = helper.findSnapView(recyclerView.layoutManager) ?: return
                    val childAdapterPosition = recyclerView.getChildAdapterPosition(view)
                    if (childAdapterPosition == -1) return

                    val item = adapter.data.getOrNull(childAdapterPosition)
                    if (item is DialogVipBannerViewHolder) {
                        // A banner item with a null entity leaves the current selection as it was.
                        item.entity?.let { viewModel.memberPromotionDetail.value = it }
                    }
                }
            }
        })

        binding.recyclerView.adapter = contentAdapter

        viewModel.data.observe(viewLifecycleOwner) {
            it ?: return@observe

            // Null switches count as false.
            val showAll = it.showAllSwitch == true
            val canSlide = it.slideSwitch == true

            // banner 数据处理
            val bannerDetails = mutableListOf<MemberPromotionDetail>()
            // Levels without rights are always dropped; when showAll is false, only status 1
            // levels are kept. For example, three levels with rights and statuses 1, 0, 1 give two
            // banner items.
            it.promotionDetails?.forEach { promotionDetail ->
                if (!promotionDetail.rights.isNullOrEmpty()) {
                    // 显示所有等级 || 不显示所有等级且 等级已解锁
                    if (showAll) {
                        bannerDetails.add(promotionDetail)
                    } else if (promotionDetail.status == 1) {
                        bannerDetails.add(promotionDetail)
                    }
                }
            }
            // With nothing to show, the previous banner and selection are left in place.
            if (bannerDetails.isEmpty()) return@observe

            // Posted so that recyclerView has been measured. Each banner item is 40 dp narrower
            // than that list; for a 1080 px list at density 3, that is 960 px.
            binding.recyclerView.post {
                adapter.setNewData(bannerDetails.map { promotionDetail ->
                    val mw = binding.recyclerView.measuredWidth
                    DialogVipBannerViewHolder(
                        promotionDetail,
                        mw - SizeUtils.dp2px(40)
                    )
                })
            }


            // Replaces the layout manager on each emission, so horizontal scrolling follows
            // slideSwitch. An index of -1 falls back to the first banner item. The scroll is
            // posted to run after layout, but the selection is set immediately, before the posted
            // banner data arrives.
            fun updateContent() {
                val findIndex = getCurrentPromotionPosition(it)
                val currentItem = if (findIndex != -1) findIndex else 0
                binding.bannerRecyclerView.layoutManager =
                    object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                        override fun canScrollHorizontally(): Boolean {
                            return canSlide
                        }
                    }
                binding.bannerRecyclerView.post { binding.bannerRecyclerView.scrollToPosition(currentItem) }
                viewModel.memberPromotionDetail.value = bannerDetails[currentItem]
            }

            updateContent()
        }

        viewModel.contentData.observe(viewLifecycleOwner) {
            it ?: return@observe
            val list = mutableListOf<ViewHolderProxy>()
            it.forEach { memberPromotionDetail ->
                if (memberPromotionDetail.type == "gifts") {
                    list.add(PreferentialGiftViewHolder().apply {
                        this.gifts = memberPromotionDetail.gifts
                        this.isVip = true
                    })
                } else {
                    list.add(PreferentialViewHolder().apply {
                        this.promotionDetail = memberPromotionDetail
                        this.isVip = true
                    })
                }
            }
            contentAdapter.setNewData(list)

            // Without a selected level the list still updates, but the hint keeps its old text.
            val currentPromotionDetail = viewModel.memberPromotionDetail.value ?: return@observe
            val tvHint = binding.tvHint
            // The count is the number of rows built above. An unlocked level with 3 rows reads
            // "已解锁3项权益"; otherwise the text is memberDesc followed by "享" and the same count.
            tvHint.text = SpannableStringBuilder().run {
                if (currentPromotionDetail.status == 1) {
                    append("已解锁")
                } else {
                    append("${currentPromotionDetail.memberDesc}享")
                }
                append(list.size.toString() + "项权益")
                SpannedString(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_vip
    }

    override fun createViewModel(): ProductVipViewModel {
        return getActivityScopeViewModel(ProductVipViewModel::class.java)
    }
}
