package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep
import com.heytap.store.product.productdetail.data.AccurateGoodsComments
import com.heytap.store.product.productdetail.data.CommentStatDTO

/** The product's comments section: the chosen comments and the comment tags with their counts. */
@Keep
data class EvaluationBean(
    val comment: AccurateGoodsComments? = null,
    val tags: CommentStatDTO? = null
)
