package com.heytap.store.product.productlite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.product.databinding.PfProductProductLiteListFragmentLayoutBinding
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.viewmodel.ProductLiteListViewModel
import com.heytap.store.util.EndLessRecyclerOnScrollListener

/**
 * The product-lite list page: the products of the list the link names ("list_id", with "top_sku" first), a card each
 * (gallery, name, price, order buttons); the next page loads when the list is scrolled to its end.
 */
class ProductLiteListFragment : ViewModelFragment<ProductLiteListViewModel>() {

    private lateinit var binding: PfProductProductLiteListFragmentLayoutBinding
    private val playerManager = ProductLitePlayerManager()
    /**
     * Created on first use, with the fragment's single player manager shared by every card.
     */
    private val adapter by lazy { ProductLiteListAdapter(playerManager) }
    /**
     * Set while a page request is in flight, so repeated end-of-list scroll callbacks start no
     * second request.
     */
    private var loading = false

    /**
     * A missing argument is sent as "".
     */
    private val listId: String get() = arguments?.getString("list_id") ?: ""
    private val topSku: String get() = arguments?.getString("top_sku") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PfProductProductLiteListFragmentLayoutBinding.inflate(inflater, container, false)
        // Pull to refresh is off; the list only grows by loading more.
        binding.productLiteRefresh.setEnableRefresh(false)
        binding.productLiteRv.layoutManager = LinearLayoutManager(context)
        binding.productLiteRv.adapter = adapter
        binding.productLiteRv.addOnScrollListener(object : EndLessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // Asks for the next page only when no request is running and the view model
                // reports more pages.
                if (!loading && viewModel.isHaveMore) load(viewModel.currentPage + 1)
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.productList.observe(viewLifecycleOwner) { products ->
            loading = false
            // Page 1 replaces the list, and later pages are appended.
            if (viewModel.currentPage == 1) adapter.setData(products) else adapter.addData(products)
        }
        // An error clears the flag, so the next scroll to the end can retry.
        viewModel.error.observe(viewLifecycleOwner) { loading = false }
        load(1)
    }

    override fun onPause() {
        super.onPause()
        // Stops the playing video when the page leaves the foreground.
        playerManager.pause()
    }

    private fun load(page: Int) {
        loading = true
        viewModel.getProductList(listId, topSku, page)
    }

    companion object {
        fun newInstance(bundle: Bundle): ProductLiteListFragment = ProductLiteListFragment().apply { arguments = bundle }
    }
}
