package com.torrafen.iot.abs;

/**
 * 定义了第三方代理操作接口
 */
public interface IOperationCallback {
    /**
     * 操作成功
     * @param what 标识码
     * @param data 内容
     */
    void onSccuess(int what, String data);

    /**
     * 操作失败
     * @param errorCode 错误码
     * @param errorData 错误描述
     */
    void onError(int errorCode, String errorData);

    /**
     * 操作超时
     * @param timeoutCode 超时标识码
     * @param timeoutData 超时描述
     */
    void onTimeout(int timeoutCode, String timeoutData);

}
