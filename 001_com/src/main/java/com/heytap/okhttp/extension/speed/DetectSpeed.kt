/*
 * Holds measured downstream and upstream speeds, each with its own sampling interval.
 */
package com.heytap.okhttp.extension.speed

data class DetectSpeed(
    /** 下行速度  */
    val downSpeed: Long,
    /** 上行速度  */
    val upSpeed: Long,
    /** 下行采样间隔  */
    val downTimeInterval: Long,
    /** 上行采样间隔  */
    val upTimeInterval: Long,
)
