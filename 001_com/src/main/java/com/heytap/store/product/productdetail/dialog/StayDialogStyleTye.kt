/*
 * Maps stay-dialog display styles to integer values; `CLOSE` (-1) means no dialog.
 */
package com.heytap.store.product.productdetail.dialog

enum class StayDialogStyleTye(val value: Int) {
    RECOMMEND(0),//只展示推荐商品
    PREFERENTIAL_AND_RECOMMEND(1),//展示优惠券和推荐商品
    ICON_LINK(2),//展示icon+链接
    CLOSE(-1)//不展示弹框
}
