/*
 * Lazily created singleton that implements InstanceInterface with no behaviour. Every void method
 * returns at once without touching its arguments, and the sync send returns null, so a call
 * through this interface changes no state and sends no callback.
 */
package com.heytap.smarthome.core.process.uiplugin;

import android.os.Handler;

import com.heytap.smarthome.core.process.InstanceInterface;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

/**
 * 插件模式构造类
 */
public class UiPluginInstanceManager implements InstanceInterface {

    private static UiPluginInstanceManager instance;


    private UiPluginInstanceManager(){

    }

    /**
     * Double-checked locking on the class object creates the single instance on first call only.
     */
    public static UiPluginInstanceManager getInstance() {
        if (instance == null) {
            synchronized (UiPluginInstanceManager.class) {
                if (instance == null) {
                    instance = new UiPluginInstanceManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void syncStateMachine(int key) {

    }


    @Override
    public void onDestroy() {

    }



    @Override
    public void processCallBack(int state, String cmd, String cmdBackStr, Handler.Callback callback) {

    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) {

    }

    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) {

    }


    @Override
    public void doAction(String action, String params, ProcessServiceCallBack back) {

    }

    @Override
    public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack back) {

    }

    /**
     * Answers null for every action and params.
     */
    @Override
    public String sendMessage2OtherProcessSync(String action, String params) {
        return null;
    }


}
