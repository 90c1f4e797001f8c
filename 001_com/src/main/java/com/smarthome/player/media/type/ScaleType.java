/*
 * Scaling modes for video views: fixed 16:9 or 4:4 ratios, original size, match parent, or center
 * crop, plus DEFAULT.
 */
package com.smarthome.player.media.type;

/**
 * 视频的缩放类型。
 */
public enum ScaleType {
    DEFAULT,
    /**
     * 视频宽高为原始宽高, 状态栏+安全区+金刚键, 顶部对齐
     */
    SCALE_ORIGINAL,
    /**
     * 16:9
     */
    SCALE_16_9,
    /**
     * 4:4
     */
    SCALE_4_4,
    /**
     * 视频宽高为parent宽高。金刚键, 底部对齐
     */
    SCALE_MATCH_PARENT,
    /**
     * 视频宽高为parent宽高，状态栏+安全区+金刚键
     */
    SCALE_CENTER_CROP,
}
