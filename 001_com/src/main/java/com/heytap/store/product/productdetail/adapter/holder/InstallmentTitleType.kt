/*
 * Source-only marker annotation with no members, dropped at compile time.
 */
package com.heytap.store.product.productdetail.adapter.holder

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class InstallmentTitleType
