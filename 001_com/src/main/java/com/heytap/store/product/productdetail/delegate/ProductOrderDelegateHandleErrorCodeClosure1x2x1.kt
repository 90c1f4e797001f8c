/*
 * Confirm action for the prompt opened in ProductOrderDelegate.handleErrorCode. It clears the
 * bound activityId, so the retry result skips the activity redirect branch. It then resends the
 * order through the cached main dispatcher with true.
 */
package com.heytap.store.product.productdetail.delegate

internal class ProductOrderDelegateHandleErrorCodeClosure1x2x1(val delegate: ProductOrderDelegate) :
        () -> Unit {

    override fun invoke() {

        val temp = delegate.orderParamsData
        temp?.activityId = ""

        // Nothing is resent if no order is bound.
        delegate.orderParamsData?.let {
            delegate.mainDispatcher?.doAction(it, delegate.context, true)
        }
    }


}
