package com.heytap.okhttp.extension.speed

/** 测速相关配置  */
interface SpeedStatConfig {
    /** 测速间隔  */
    val statDuration: Long

    /** 下行速度对应的下行采样间隔  */
    fun getDownStatTimeInterval(downSpeed: Long): Long

    /** 上行速度对应的上行采样间隔  */
    fun getUpStatTimeInterval(upSpeed: Long): Long
}
