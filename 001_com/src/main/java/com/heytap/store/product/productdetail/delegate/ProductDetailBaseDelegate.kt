/*
 * Defines the common base for product detail delegates. Each delegate receives the fragment,
 * adapter, view binding, view model, context and manager through attach, and only attach sets
 * them. Lifecycle hooks are empty by default and are overridden as needed.
 */
package com.heytap.store.product.productdetail.delegate

import android.content.Context

import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel


 open class ProductDetailBaseDelegate {

    /**
     * Each hook does nothing unless a subclass overrides it.
     */
    open fun onResume() {}
    open fun init() {}
    open fun bindData(data: ProductDetailDataBean) {}
    open fun onDestroyView() {}
    open fun onDestroy() {}

    /**
     * These stay unset until attach runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProductDetailMainViewModel
        private set
    lateinit var fm: ProductDetailFragment
        private set
    lateinit var adapter: ProductDetailAdapter
        private set
    lateinit var binding: PfProductProductDetailFragmentLayoutBinding
        private set
    lateinit var context: Context
        private set
    lateinit var manager: ProductDetailDelegateManager
        private set

    /**
     * This must be called before any other member that reads the shared references.
     */
    fun attach(
        fm: ProductDetailFragment,
        adapter: ProductDetailAdapter,
        binding: PfProductProductDetailFragmentLayoutBinding,
        viewModel: ProductDetailMainViewModel,
        context: Context,
        manager: ProductDetailDelegateManager
    ) {
        this.viewModel = viewModel
        this.fm = fm
        this.adapter = adapter
        this.binding = binding
        this.context = context
        this.manager = manager
        // init() runs last, so a subclass's init can already use every reference set above.
        init()

    }


}
