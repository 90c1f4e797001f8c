/*
 * Shows a fallback page using the product_fragment_recommend layout once the base class adds the
 * content. On that page, both the back icon and the go-main button finish the host activity. The
 * presenter callbacks here do nothing, and isEmptyData always reports false, so the base class
 * never treats the page as empty.
 */
package com.heytap.store.product.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.mvp.presenter.ProductRecommendPresenter
import com.heytap.store.product.mvp.view.IProductRecommendContact
import com.heytap.store.protobuf.ProductDetailInfos
import com.heytap.store.sdk.R

class ProductEmptyFragment : MvpSmartColorFragment<ProductRecommendPresenter>(), IProductRecommendContact.View {

    companion object {
        @JvmStatic
        fun newInstance() :ProductEmptyFragment{
            return  ProductEmptyFragment()
        }
    }

    private fun initContentView() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }
        view!!.findViewById<Button>(R.id.btn_go_main).setOnClickListener {
            activity?.finish()
        }
    }


    override fun isEmptyData(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initContentView runs only after the layout has been added, because it looks up the
        // buttons through the fragment's view.
        addContentViewAfterGetData(R.layout.product_fragment_recommend) {
            initContentView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createMvpPresenter(): ProductRecommendPresenter {
        return ProductRecommendPresenter()
    }

    override fun showRecommendList(infoBeanList: MutableList<ProductDetailInfos>?) {
    }

    override fun reload() {
    }
}
