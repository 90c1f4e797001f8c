/*
 * Which pages the dialog shows; TYPE_NULL makes the dialog dismiss itself.
 */
package com.heytap.store.product.productdetail.dialog

enum class PreferentialAndInstallmentType {
    TYPE_INSTALLMENT, // 分期Fragment
    TYPE_PREFERENTIAL, // 优惠Fragment
    TYPE_PREFERENTIAL_INSTALLMENT, // 优惠分期Fragment
    TYPE_NULL, // 分期/优惠都为空,关闭弹框
}
