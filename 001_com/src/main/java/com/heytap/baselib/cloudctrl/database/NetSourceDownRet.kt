package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem

/**
 * 网络执行操作返回数据类
 */
data class NetSourceDownRet(
    val isDBValid: Boolean = false,
    val tempDBFile: String? = "",
    val updateConfig: UpdateConfigItem
)
