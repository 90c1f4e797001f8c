/*
 * Kept model of one button: disabled state, event type, redirect target and top text.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
data class Button(
    val disabled: Boolean,
    val eventType: String?,
    val redirectUrl: Any,
    val text: Boolean?,
    val topText: String?
)
