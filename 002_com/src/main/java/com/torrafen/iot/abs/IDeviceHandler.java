package com.torrafen.iot.abs;

import com.torrafen.iot.entity.ConnectData;
import com.torrafen.iot.entity.ControllData;
import com.torrafen.iot.entity.DeviceInfo;

import java.util.Map;

/**
 * 设备处理接口
 */
public interface IDeviceHandler {

    /**
     * 根据二维码获取设备信息
     * @param data 二维码数据
     * @param callback 回调
     */
    void getDeviceInfoByQrCode(String data, IOperationCallback callback);

    /**
     * 启动设备配网
     * @param connect 联网配置包 {@link ConnectData}
     * @param deviceInfo 设备基本信息 {@link DeviceInfo}
     * @param callback 回调
     */
    void startConfigDevice(ConnectData connect, DeviceInfo deviceInfo, IOperationCallback callback);
    /**
     * 停止设备配网
     * @param callback 回调
     */
    void stopConfigureDevice(IOperationCallback callback);

    /**
     * 根据超时时间，扫描设备，如果timeout为0则一直扫描
     * @param timeout 超时时间（单位毫秒）
     * @param callback 扫描回调
     */
    void scanDevice(long timeout, IOperationCallback callback);

    /**
     * 查询设备状态
     * @param deviceInfo 设备信息
     * @param callback 查询回调
     */
    void queryDeviceStatus(DeviceInfo deviceInfo, IOperationCallback callback);

    /**
     * 更新设备状态
     * @param deviceInfo 设备信息
     * @param ctlData 控制数据
     * @param callback 更新回调
     */
    void updateDeviceStatus(DeviceInfo deviceInfo, ControllData ctlData, IOperationCallback callback);



    /**
     * 开始扫描设备被连接热点
     * @param firmwareMode 固件类型
     * @param callback 扫描回调
     */
    void startScanDeviceWifi(String firmwareMode, IOperationCallback callback);

    /**
     * 停止扫描设备被连接热点
     * @param firmwareMode 固件类型
     * @param callback 停止扫描回调
     */
    void stopScanDeviceWifi(String firmwareMode, IOperationCallback callback);

    /**
     * 加密设备数据
     * @param data 数据
     * @param algorithm 算法类型 “RC4”...
     * @param callback 回调
     */
    void encodeData(String data, String algorithm, IOperationCallback callback);

    /**
     * 解密设备数据
     * @param data 数据
     * @param algorithm 算法类型 “RC4”...
     * @param callback 回调
     */
    void decodeData(String data, String algorithm, IOperationCallback callback);

    /**
     * 获取驱动模型版本号
     * @param callback 回调
     */
    void getVersion(IOperationCallback callback);

    /**
     * 设置账户信息到驱动
     * @param map 包含name: value键值对
     * @param callback 回调
     */
    void setAccount(Map<String,String> map, IOperationCallback callback);
}
