package com.heytap.store.usercenter

/** The signed-in account as the store sees it. */
data class AccountInfo(
    var ssoid: String? = null,
    var token: String? = null,
    var userName: String? = null,
    var avatar: String? = null
)
