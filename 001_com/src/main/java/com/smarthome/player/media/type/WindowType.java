package com.smarthome.player.media.type;

/**
 * 视频的显示类型。
 */
public enum WindowType {
    /**
     * 正常显示模式。
     */
    NORMAL,
    /**
     * 列表小窗显示类型。
     */
    LIST,
    /**
     * 全屏显示模式。
     */
    FULLSCREEN,
    /**
     * 小屏幕显示，比如聊天tab
     */
    TINY,
}
