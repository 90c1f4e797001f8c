/*
 * Codes passed to OrderButtonView.action naming which button was clicked.
 */
package com.heytap.store.product.productdetail.widget

const val MAIN_BUTTON_TYPE = 0
const val SUB_BUTTON_TYPE = 1
