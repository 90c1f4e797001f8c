/*
 * Opens the image gallery activity with the bean's large picture and reports the tap. When
 * `largePic` is null, `run` is skipped and nothing happens.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.platform.imagepicker.gallerypager.ImageGalleryActivity
import com.heytap.store.platform.imagepicker.gallerypager.startImageGalleryActivityUtils
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

internal class SelectProductDialogFragmentOnBindViewClosure(private val bean: SelectProductDialogBean, private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        bean.largePic?.run {
            startImageGalleryActivityUtils(fragment.requireActivity(), ImageGalleryActivity::class.java, this)
            ProductDetailDataReport.elementClick("300", "商品详情页", "33", "", "03", "3003303", "品相图右上角")
        }
    }
}
