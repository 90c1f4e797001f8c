/*
 * Runs inside the plugin process as its single command router. The bound service hands each remote
 * call to this singleton. It loads the plugin APK on "cmd_load_iot_plugin" and forwards other
 * actions through IotPluginReflect only after a load has succeeded. Results and host-ability
 * requests from the plugin pass through processCallBack, which reposts them on the main looper to
 * whichever ProcessServiceCallBack is registered at that moment. The first registration also
 * reports this process's pid, and lifecycle changes arrive as integers that are sent to the plugin
 * as "cmd_bus_state" event names.
 */
package com.heytap.smarthome.core.process.iotplugin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.CommandBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.core.pluginlib.PluginPackage;
import com.heytap.smarthome.core.process.InstanceInterface;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.process.aidl.GetHostMethodBack;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class IotPluginInstanceManager implements InstanceInterface {
    private static final String TAG = "IotPluginInstanceManager";

    private static IotPluginInstanceManager instance;

    /**
     * Callback into the other process for results. It is set by registerRemoteCallBack and cleared
     * by unRegisterRemoteCallBack and onDestroy. It is read on the main thread when posted results
     * are delivered, so a null here silently drops them.
     */
    private ProcessServiceCallBack mProcessServiceCallBack;
    /**
     * Last value passed to syncStateMachine; it starts at the ordinal of STATE_ANY.
     */
    private int mStateMachine = StateMachine.STATE_ANY.ordinal();
    /**
     * Guards the one-time pid report in registerRemoteCallBack. It is never reset, so later
     * registrations do not receive the pid again.
     */
    private boolean isCallBackProcessId = false;
    private boolean isObserveBus = false;
    /**
     * Pid of the process that built the singleton, sent as the state code of the "process_pid"
     * callback.
     */
    private int processId;
    /**
     * True only after the latest load returned a plugin package. It gates every forward to
     * IotPluginReflect and decides whether onDestroy touches it.
     */
    private boolean mLoadPluginSuccess = false;

    @SuppressLint("LongLogTag")
    private IotPluginInstanceManager() {
        processId = android.os.Process.myPid();
        LogUtil.d(TAG, "new processId: " + processId);
    }

    public static IotPluginInstanceManager getInstance() {
        if (instance == null) {
            synchronized (IotPluginInstanceManager.class) {
                if (instance == null) {
                    instance = new IotPluginInstanceManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("LongLogTag")
    private void installPlugin(CommandBean bean) {
        PrintAndFeedBackLogUtil.d(TAG,"installPlugin: 直连插件加载");
        if (bean.getProcessServiceCallBack() != null) {
            ResourceListResponse resourceListResponse = JSON.parseObject(bean.getParams(), new TypeReference<ResourceListResponse>() {
            });
            LogUtil.d(TAG, "installPlugin:  resourceListResponse = " + resourceListResponse.toString());
            // Only the first file of the list is loaded; any further entries are ignored.
            ResourceListResponse.ResourceInfo object = resourceListResponse.getFileList().get(0);
            PluginPackage pluginPackage = IotPluginTools.getInstance().loadApk(object);
            try {
                // A null package means the load failed. The flag is reset so that an earlier
                // success no longer lets later commands through.
                if(pluginPackage == null){
                    mLoadPluginSuccess = false;
                    PrintAndFeedBackLogUtil.d(TAG,"installPlugin: 加载失败");

                    bean.getProcessServiceCallBack().processCallBack(-1, "cmd_load_iot_plugin", "failed", null);
                }else {
                    mLoadPluginSuccess = true;
                    PrintAndFeedBackLogUtil.d(TAG,"installPlugin: 加载成功");
                    bean.getProcessServiceCallBack().processCallBack(0, "cmd_load_iot_plugin", "success", null);
                }
            } catch (RemoteException e) {
                // A failed report to the caller is only logged; the loaded flag has already been
                // updated by then.
                PrintAndFeedBackLogUtil.d(TAG,"installPlugin RemoteException e = " + e.getMessage());
            }


        }
    }

    @SuppressLint("LongLogTag")
    private void registerObserveBus(CommandBean bean) {
        go2PluginBusRun(bean);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void doAction(String params1, String params2, ProcessServiceCallBack callBack) {
        LogUtil.d(TAG, "doAction: params1 = " + params1 + " params2 = " + params2);
    }

    //指令总线
    @SuppressLint("LongLogTag")
    public void go2PluginBusRun(CommandBean commandBean) {
        LogUtil.d(TAG, "go2PluginBusRun: commandBean  = " + commandBean.toString());
        if ("cmd_load_iot_plugin".equals(commandBean.getAction())) {
            installPlugin(commandBean);
        } else {
            if (mLoadPluginSuccess) {
                if (commandBean.getProcessServiceCallBack() != null) {
                    IotPluginReflect.getInstance().goCrazyBusAsync(commandBean.getAction(), commandBean.getParams(), commandBean.getProcessServiceCallBack());
                } else {
                    IotPluginReflect.getInstance().goCrazyBusSync(commandBean.getAction(), commandBean.getParams());
                }
            } else {
                PrintAndFeedBackLogUtil.d(TAG,"go2PluginBusRun: plugin has not been load success !!");
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy: ");
        mProcessServiceCallBack = null;
        if(mLoadPluginSuccess){
            IotPluginReflect.getInstance().onDestroy();
        }

        mLoadPluginSuccess = false;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void processCallBack(int state, String message, String cmdBackStr, Handler.Callback handlerCallback) {

        //不调起宿主方法
        if (handlerCallback == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.d(TAG, "processCallBack: state = " + state + "  message = " + message + " cmdBackStr = " + cmdBackStr);
                        // Checked when the posted task runs, not when it is posted, so an
                        // unregister in between drops this result.
                        if (mProcessServiceCallBack != null) {
                            mProcessServiceCallBack.processCallBack(state, message, cmdBackStr, null);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //调起宿主方法
        else {
            LogUtil.d(TAG, "processCallBack: 调用宿主能力 state = " + state + "  message = " + message + " cmdBackStr = " + cmdBackStr);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mProcessServiceCallBack != null) {
                            mProcessServiceCallBack.processCallBack(state, message, cmdBackStr, new GetHostMethodBack.Stub() {
                                @Override
                                public void getHostMethodBack(int getHostMethodBack, String method, String jsonStr) throws RemoteException {
                                    LogUtil.d(TAG, "processCallBack  getHostMethodBack 宿主回调插件 : code = " + getHostMethodBack +
                                            "  method = " + method
                                            + " jsonStr = " + jsonStr + "  callback = " + handlerCallback);
                                    if (handlerCallback != null) {
                                        Message msg = new Message();
                                        Bundle bundle = new Bundle();
                                        JSONObject returnJson = new JSONObject();
                                        try {
                                            returnJson.put("action", method);
                                            returnJson.put("message", jsonStr);

                                            bundle.putString("bundle_data", returnJson.toString());

                                            msg.what = getHostMethodBack;
                                            // With obj null, getCallBackBean builds a bean that
                                            // carries no further callback.
                                            msg.obj = null;
                                            msg.setData(bundle);

                                            handlerCallback.handleMessage(msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            });
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack callBack) {
        // Replaces any earlier callback; only one remote callback is held at a time.
        mProcessServiceCallBack = callBack;
        if (!isCallBackProcessId) {
            isCallBackProcessId = true;
            // The pid goes out as the state code with message "process_pid". It is posted to the
            // main looper and delivered to the callback just stored.
            processCallBack(processId, "process_pid", "success", null);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack callBack) {
        // Wraps the call as a CommandBean so it takes the same bus path as every other command.
        // Whether callBack is null decides async or sync dispatch.
        CommandBean commandBean = new CommandBean(action, params, callBack);
        registerObserveBus(commandBean);
    }

    @Override
    public String sendMessage2OtherProcessSync(String action, String params) {
        // Returns the plugin's string result, or "false" before a successful load.
        return mLoadPluginSuccess ? IotPluginReflect.getInstance().goCrazyBusSync(action, params) : "false";
    }


    @SuppressLint("LongLogTag")
    @Override
    public void syncStateMachine(int stateMachine) {
        // Only logs when nothing is loaded. The state is still recorded and the command still
        // built, and go2PluginBusRun then drops it.
        if(!mLoadPluginSuccess){
            LogUtil.d(TAG,"syncStateMachine: 插件未加载成功过来的 状态基 stateMachine = " + stateMachine );
        }
        mStateMachine = stateMachine;

        // Values 0 to 5 map to ON_CREATE through ON_DESTROY, and any other number leaves ON_ANY.
        // For example, 2 becomes ON_RESUME and is sent as the string "ON_RESUME".
        Lifecycle.Event event = Lifecycle.Event.ON_ANY;
        switch (stateMachine) {
            case 0:
                event = Lifecycle.Event.ON_CREATE;
                break;
            case 1:
                event = Lifecycle.Event.ON_START;
                break;
            case 2:
                event = Lifecycle.Event.ON_RESUME;
                break;
            case 3:
                event = Lifecycle.Event.ON_PAUSE;
                break;
            case 4:
                event = Lifecycle.Event.ON_STOP;
                break;
            case 5:
                event = Lifecycle.Event.ON_DESTROY;
                break;
        }
        LogUtil.d(TAG, "syncStateMachine: " + event);
        // The null callback sends the state through the sync path.
        go2PluginBusRun(new CommandBean("cmd_bus_state", event + "", null));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack callBack) {
        // Clears the stored callback whatever is passed, even a different callback from the one
        // registered.
        mProcessServiceCallBack = null;
    }
}
