package com.heytap.store.business.comment.service

/**
 * The comment module's service: the class of its comment-list fragment (opened with the product's skuId/spuId).
 * Nothing in the build registers one: the product page's comment drawer then stays empty.
 */
interface ICommentService {
    /**
     * Nullable: a registered service may still offer no fragment class.
     */
    val commentDetailFragment: Class<*>?
}
