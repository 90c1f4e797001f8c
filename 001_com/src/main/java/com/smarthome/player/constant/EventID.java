/*
 * Lists integer event codes, grouped mostly by thousands: 1000s for reported work and progress,
 * 2000s for audio, face, album and device updates, 3000s for face recognition, 4000s for camera
 * and initialization, 5000s for power, 6000s for P2P results, and 10 for a token timeout.
 */
package com.smarthome.player.constant;

public interface EventID {
    //工作时间上报 begin
    int WORK_TIME_DATA = 1000;
    int AUTO_CRUISE = 1001;//人体跟随，也就是人体检测
    int FORMAT_SD_CARD = 1003; // 底层上报的格式化sd卡进度
    /**
     * Declared after FORMAT_SD_CARD but numbered 1002 against its 1003; declaration order has no
     * effect on the values.
     */
    int PUSH_SD_CARD = 1002; // 底层上报的sd卡推送进度
    int TAB_FAMILY = 1004;

    //工作时间上报 end

    //添加音频成功_事件 begin
    int UPLOAD_AUDIO = 2000;
    int DEL_AUDIO = 2001;
    int DEL_BABY_AUDIO = 2002;
    int ADD_EVENT_FACE_SUCCESS = 2003;
    int PTZ_CALIBRATION = 2004;
    int DEL_ALBUM = 2005;
    int DEL_EVENT = 2006; //删除事件回调
    int FINSH_MES = 2007;
    int UPDATE_DEVICE = 2008;
    int HAS_DEVICE = 2009;
    int DEL_DEVICE = 2010;
    int PTZ_REBOOT = 2011;
    int UPDATE_ALBUM_TIME = 2012;
    int ADD_UNREAMKE_FACE_SUCCESS = 2013;
    int UPDATE_FACE_STATE = 2014;
    int UPDATE_CRY_STATE = 2015;
    int UPDATE_AUTO_DETECTION_STATE = 2016;
    //添加音频成功_事件 end

    //人脸识别begin
    int UPDATE_DOWNLOAD_STATUS = 3000;
    int REC_FACE_SUCCESS = 3001;
    int ADD_FACE_SUCCESS = 3002;
    int DEL_FACE_SUCCESS = 3003;
    int DEL_FACE_ALL = 3004;
    int NEED_UPDATE_FACE = 3005;
    //人脸识别end

    //摄像头begin
    int CAMERA_LINEARMOVEMENT_X_Y = 4000;
    //摄像头end

    //存储声明begin
    int IS_AGREE_STATEMENT = 4001;
    //存储声明end

    //设备初始化
    int IS_DEVICE_INIT = 4002;
    /**
     * P2P链接成功
     */
    int P2P_CONNECT_SUCCESS = 6006;
    /**
     * P2P链接初始化成功
     */
    int IS_DEVICE_INIT_SUCCESS = 6001;
    /**
     * P2P链接初始化失败
     */
    int IS_DEVICE_INIT_FAILED = 6002;

    /*
     * P2P链接失败
     */
    int P2P_CONNECT_FAILED = 6007;
    //设备开关begin
    int TURN_ON_POWER = 5001;
    /**
     * Power codes sit between the 4000 and 6000 groups in value, though they are declared after
     * the P2P codes.
     */
    int TURN_OFF_POWER = 5002;
    //设备开关end

    //Token超时
    int ACCESS_TOKEN_TIMEOUT = 10;


}
