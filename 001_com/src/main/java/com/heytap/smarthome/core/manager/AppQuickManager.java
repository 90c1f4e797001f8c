/*
 * A process-wide singleton, created on first use, that fulfils ProcessInterface without doing
 * anything. Every void method returns at once, and the two methods returning String always give
 * null. Callbacks passed in are neither stored nor invoked, and the instance keeps no state.
 */
package com.heytap.smarthome.core.manager;

import android.os.RemoteException;

import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

public class AppQuickManager implements ProcessInterface{
    private  static AppQuickManager instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static AppQuickManager getInstance() {
        if(instance == null){
            synchronized (AppQuickManager.class) {
                if(instance == null){
                    instance= new AppQuickManager();
                }
            }
        }
        return instance;
    }
    @Override
    public void init(ProcessCommandListener processCommandListener) {


    }

    @Override
    public void bindService() {

    }

    @Override
    public void unBindService() {

    }

    @Override
    public void recoveryProcess() throws RemoteException {

    }

    @Override
    public void netRetryDownLoadPlugin() {

    }

    @Override
    public String doAction(String data, String extra) throws RemoteException {
        return null;
    }

    @Override
    public void doAction(String data, String extra, IQuickAppCallback callback) throws RemoteException {

    }

    @Override
    public void syncStateMachine(StateMachine stateMachine) {

    }

    @Override
    public void sendMessage2OtherProcess(String names, String commands, ProcessServiceCallBack callBack) {

    }

    @Override
    public String sendMessage2OtherProcessSync(String names, String commands) throws RemoteException {
        return null;
    }

    @Override
    public void pluginDownLoad(JumpBean jumpBean) {

    }

    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack callback) {

    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack callback) {

    }
}
