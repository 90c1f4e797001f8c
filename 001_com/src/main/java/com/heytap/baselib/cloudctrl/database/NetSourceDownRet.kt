package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem

/**
 * 网络执行操作返回数据类
 */
data class NetSourceDownRet(
    val isDbValid: Boolean = false,
    val tempDbFile: String? = "",
    val updateConfig: UpdateConfigItem
)
