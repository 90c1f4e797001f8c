package com.heytap.smarthome.core.process;

import android.os.Handler;

import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

/**
 * 实现发送异步消息和返回异步消息的监听；
 */
public interface InstanceInterface {

    /**
     * 注册回调
     */
    void registerRemoteCallBack(ProcessServiceCallBack callBack);

    /**
     * 注销　回调
     */
    void unRegisterRemoteCallBack(ProcessServiceCallBack callBack);


    /**
     * 发送跨进程消息;
     *
     * @param action                 消息的命令;
     * @param params                 消息的参数;
     * @param processServiceCallBack 消息的回调;
     */
    void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack);


    /**
     * 最终IOT_Device处理事件;
     */
    void doAction(String action, String params, ProcessServiceCallBack processServiceCallBack);

    /**
     * 回调任务;
     */
    void processCallBack(int errorCode, String action, String result, Handler.Callback callback);

    /**
     * 退出并终止任务;
     */
    void onDestroy();

    /**
     * 发送同步消息;
     */
    String sendMessage2OtherProcessSync(String action, String params);

    /**
     * 同步状态机
     */
    void syncStateMachine(int action);
}
