/*
 * Nullable user profile fields, each defaulting to null when absent.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class UserInfo(
    var userName: String?= null,
    var avatarUrl: String?= null,
    var heytapVip: Boolean?= null,
    var gradeCode: String?= null
)
