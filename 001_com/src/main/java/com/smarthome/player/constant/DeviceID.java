/*
 * Groups integer codes for a device protocol in nested interfaces: service codes, property codes
 * per service, and action codes. Every field in an interface is implicitly public, static and
 * final. The groups without modifiers therefore behave the same as those that spell them out. Each
 * value is a compile-time constant, referenced as, for example, DeviceID.CameraProperty.SLEEP.
 */
package com.smarthome.player.constant;

public interface DeviceID {
    /**
     * Service codes are written in hex with the low byte zero; 0x2D00 is 11520 and 0x0100 is 256
     * in decimal.
     */
    interface Service {
        public static final int DEVICE = 0x0100;
        public static final int CAMERA = 0x2D00;
        public static final int DEV_PERIODIC_TIMER = 0x0400;
        public static final int MEDIA_STREAM = 0x4300;
        public static final int STORAGE = 0x4400;
    }

    interface DeviceProperty {
        public static final int DEV_NAME = 1;
        public static final int MANUFACTURER = 2;
        public static final int MODEL = 3;
        public static final int BRAND = 4;
        public static final int MAC = 9;
        public static final int SN = 11;
        public static final int RSSI = 13;
        public static final int BSSID = 14;
        public static final int IP = 15;
        public static final int DEV_TIME = 16;
        public static final int UTC = 17;
        public static final int TIME_ZONE = 18;
        public static final int SSID = 21;
    }

    interface PeriodicTimerProperty {
        public static final int PERIODIC_TIMER = 1;
    }


    /**
     * Values are not declared in numeric order. TIME_MARK and NIGHT_WATER_MARK both equal 10, so a
     * received 10 matches either name. A switch also cannot use both as case labels, because Java
     * rejects duplicate labels.
     */
    interface CameraProperty{
        int POWER_ON_OFF = 1;
        //录像模式
        int RECORD_MODE = 2;
        //夜视状态
        int NIGHT_VISION_STA = 4;
        //水印 时间水印
        int TIME_MARK = 10;
        //移动侦测
        int AUTO_DETECTION_ENABLED = 0x06;
        //智能跟踪
        int AUTO_CRUISE_DETECTION = 0x08;
        //人脸识别
        int FACE_RECOGNITION_ENABLED =  0x09;
        //夜间水印
        int NIGHT_WATER_MARK =  0x0A;
        //摄像头灵敏度
        int CAMERA_SENSITIVITY =  0x0D;
        //预制点
        int FAVOURITE_POSITION = 14;
        //哭声检测
        int CRY_DETECTION_ENABLED = 16;
        int LIGHT_ENABLED = 20;
        //wdr
        int WDR_ENABLED = 22;
        //移动侦测工作周期
        int AUTO_DETECTION_WORKING_PERIOD = 27;
        //哄睡功能(宝宝安抚)
        int BABY_COMFORT_ENABLED = 19;
        //哄睡时长
        int BABY_COMFORT_WORKING_PERIOD = 26;
        //运动追踪功能
        int MOTION_TRACKING_ENABLED = 28;
        //宝宝安抚音乐
        int BABY_COMFORT_MUSIC = 37;
        //宝宝安抚循环模式
        int BABY_COMFORT_PLAY_MODE = 38;
        //宝宝安抚播放设置
        int BABY_COMFORT_PLAY_SETTING = 39;
        //语音备忘录
        int VOICE_MEMO = 44;
        //PTZ 校准
        int PTZ_CALIBRATION = 45;
        //画面翻转
        int PICTURE_FLIP_MODE = 79;
        //睡眠模式（睡觉时不工作）
        int SLEEP_MODE_WORKING_PERIOD = 81;
        //移动限制位置
        int LIMITED_POSITION = 80;
        //睡眠模式
        int SLEEP = 84;
        //附件上传后是否传云端开关
        int EVENT_VIDEO_UPLOAD_CLOUD_ENABLE = 76;
        int VOICE_CONDITION = 66;
    }

    interface StorageProperty {
        public static final int STORAGE_INFO = 1;
    }

    /**
     * These share names with EventID.PUSH_SD_CARD and EventID.FORMAT_SD_CARD but hold 4 and 5
     * instead of 1002 and 1003, so references must keep the interface qualifier.
     */
    interface StorageAction {
        //推送 录像
        public static final int PUSH_SD_CARD = 4;
        //格式化录像
        public static final int FORMAT_SD_CARD = 5;
    }

    interface StreamProperty {
        public static final int RESOLUTION = 0x01;
        public static final int STREAM_MODE = 0x02;
    }

    interface StreamAction {
        public static final int START_MEDIA_STREAM = 0x03;
        public static final int STOP_MEDIA_STREAM = 0x04;
    }

    /**
     * Hex action codes in decimal: 0x2E is 46, 0x2F is 47, 0x52 is 82.
     */
    interface CameraAction {
        public static final int GET_RECORD_LIST = 0x2F;
        public static final int GET_RECORD_EVENT_LIST = 0x4B;
        public static final int MOVE_FAV_LOCATION = 0x49;
        public static final int GET_END_TIME = 0x31;
        public static final int GET_LOCATION = 0x33;
        public static final int GET_RECORDING_TIME = 0x4A;
        public static final int LINEAR_MOVEMENT = 0x2E;
        public static final int DEVICE_REBOOT = 0x52;
    }
}
