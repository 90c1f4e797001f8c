/*
 * Gives three preferential info kinds the integer codes 1 to 3.
 */
package com.heytap.store.product.productdetail.adapter

enum class PleaseStayDialogPreferentialInfoType(val value: Int) {

    PREFERENTIAL(1),//优惠活动

    INSTALLMENT(2),//分期价格

    COMPLIMENTARY(3)//赠品

}
