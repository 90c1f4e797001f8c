package com.heytap.store.base.core.data

/**
 * 挽留弹窗的一条优惠：type 为赠品（PleaseStayDialogPreferentialInfoType）时展示图片与说明，否则展示金额
 */
data class ActivityInfo(
    val type: Int? = null,
    val title: String? = null,
    val url: String? = null,
    val desc: String? = null
)
