/*
 * Contract for a manager that binds to another process and exchanges data with it. init supplies
 * the event listener, bindService and unBindService manage the connection, and messages, card
 * actions, plugin downloads and state machine syncs pass across that connection.
 */
package com.heytap.smarthome.core.manager;

import android.os.RemoteException;

import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

public interface ProcessInterface {

    void init(ProcessCommandListener commandListener);

    void bindService();

    void unBindService() throws RemoteException;

    void recoveryProcess() throws RemoteException;

    /**
     * This variant returns the reply string directly; the overload below delivers the reply
     * through a callback instead.
     */
    String sendMessage2OtherProcessSync(String command, String msg) throws RemoteException;

    void sendMessage2OtherProcess(String command, String msg, ProcessServiceCallBack callback) throws RemoteException;

    /**
     * Of the two doAction overloads, this one answers through the quick-app callback and the next
     * returns its result directly.
     */
    void doAction(String thirdPartyCardInfo, String cardId, IQuickAppCallback quickCallback) throws RemoteException;

    String doAction(String thirdPartyCardInfo, String cardId) throws RemoteException;

    void pluginDownLoad(JumpBean jumpBean);

    void netRetryDownLoadPlugin();

    void syncStateMachine(StateMachine stateMachine) throws RemoteException;

    void registerRemoteCallBack(ProcessServiceCallBack callback) throws RemoteException;

    void unRegisterRemoteCallBack(ProcessServiceCallBack callback) throws RemoteException;
}
