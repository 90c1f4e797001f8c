/*
 * Player panel type codes 11 to 15 for the live, SD card and cloud views, with full-screen
 * variants for live and SD card.
 */
package com.smarthome.player;

/**
 * 播放器相关常量
 *
 */
public class ConstantsData {

    public static final int PANELTYPE_LIVE = 11;
    public static final int PANELTYPE_LIVE_FULL = 12;
    public static final int PANELTYPE_SDCARD = 13;
    public static final int PANELTYPE_SDCARD_FULL = 14;
    public static final int PANELTYPE_CLOUD =  15;

}
