package com.smarthome.player.media.type;

/**
 * A finer lifecycle than the four integer state codes in IHtPlayer.
 */
public enum PlayerState {
    IDLE,// 空闲
    INITIALIZED,// 已初始化
    PREPARING,// 正在准备
    PREPARED,// 准备完毕
    READY,// 准备好
    BUFFERING,// 缓冲
    PLAYING,// 播放
    PAUSED,// 暂停
    STOPPED,// 停止
    ERROR,// 错误
    END,// 播放结束
}
