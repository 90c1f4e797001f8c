/*
 * Singleton bridge between client processes and this process, acting as its own lifecycle owner.
 * doAction sends a request to IotIpcService and passes the result to the callback given with that
 * call. registerRemoteCallBack keeps a single remote callback, and processCallBack posts to it on
 * the main looper. sendMessage2OtherProcess puts a CommandBean on the "cmd_bean" channel of
 * LiveDataChannelBusX. On the first send, an observer bound to this object is attached, and it
 * relays each bean back through processCallBack. syncStateMachine turns integer keys into
 * lifecycle events on that same registry; onDestroy drops the registry, and the next
 * syncStateMachine rebuilds it.
 */
package com.heytap.smarthome.core.process.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.CommandBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.databus.LiveDataChannelBusX;
import com.heytap.smarthome.core.process.InstanceInterface;
import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

/**
 * IPC模式构造类
 */
public class IPCInstanceManager implements InstanceInterface, LifecycleOwner {

    private static final String TAG = "IPCInstanceManager";
    /**
     * Lifecycle that the bus observer is bound to; only syncStateMachine moves it, onDestroy nulls
     * it and the next syncStateMachine creates a new one.
     */
    private LifecycleRegistry mLifecycleRegistry;
    private int mStateMachine = StateMachine.STATE_ANY.ordinal();//生命状态机

    /**
     * Single instance, created lazily by getInstance.
     */
    private static IPCInstanceManager instance;
    /**
     * Pid of the hosting process, read once in the constructor and sent to the first registered
     * callback as the state value.
     */
    private int processId;
    /**
     * Only one remote callback is held; a new registration replaces the previous one, and every
     * processCallBack goes to whichever is held when the posted task runs.
     */
    private ProcessServiceCallBack mProcessServiceCallBack = null;
    /**
     * Makes the pid report happen once per instance; onDestroy does not reset it, so later
     * registrations never receive the pid again.
     */
    private boolean isCallBackProcessId = false;
    /**
     * Set once the bus observer has been scheduled; cleared only when syncStateMachine rebuilds a
     * destroyed registry, so the next send attaches a fresh observer.
     */
    private boolean isObserveBus = false;
    /**
     * Created lazily by doAction and dropped by onDestroy.
     */
    private IotIpcService mIotIpcService = null;

    private IPCInstanceManager() {
        processId = android.os.Process.myPid();
        LogUtil.d(TAG, "new processId: " + processId);
        mLifecycleRegistry = new LifecycleRegistry(this);
    }

    /**
     * Double-checked locking on the class object creates the instance on first use only.
     */
    public static IPCInstanceManager getInstance() {
        if (instance == null) {
            synchronized (IPCInstanceManager.class) {
                if (instance == null) {
                    instance = new IPCInstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Results go to back, the caller's own callback, not to the registered one; a null back
     * silently drops the result, and a RemoteException from it is printed and swallowed.
     */
    @Override
    public void doAction(final String params1, final String params2, final ProcessServiceCallBack back) {
        LogUtil.d(TAG, "doAction: params1 = " + params1 + " params2 = " + params2);
        if(mIotIpcService == null){
            mIotIpcService = new IotIpcService();
        }

        mIotIpcService.doAction(params1, params2, new IQuickAppCallback() {
            @Override
            public void getIotIpcResult(int retCode, String retMsg, String result) {
                try {
                    if(back != null){
                        back.processCallBack(retCode, retMsg, result, null);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }


    /**
     * The pid flag is left set, so a later registration gets no pid report; the lifecycle is only
     * recreated by the next syncStateMachine.
     */
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy: ");
        mLifecycleRegistry = null;
        if (mIotIpcService != null) {
            mIotIpcService.onDestroy();
        }
        mProcessServiceCallBack = null;
        mIotIpcService = null;
    }

    /**
     * The callback argument is ignored; the held callback is read inside the posted task, so one
     * unregistered before the task runs receives nothing.
     */
    @Override
    public void processCallBack(int state, String cmd, final String cmdBackStr, Handler.Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.d(TAG, "processCallBack: state = " + state + "  message = "+ cmd  + " cmdBackStr = " + cmdBackStr);
                    if (mProcessServiceCallBack != null) {
                        mProcessServiceCallBack.processCallBack(state, cmd, cmdBackStr, null);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack mProcessServiceCallBack) {
        //注册的callback
        this.mProcessServiceCallBack = mProcessServiceCallBack;
        // Only the first registration in this instance gets a message, with the pid as state, cmd
        // "process_pid" and text "success".
        if (!isCallBackProcessId) {
            isCallBackProcessId = true;
            processCallBack(processId, "process_pid", "success", null);
        }
    }

    /**
     * Clears the held callback whatever argument is passed, even a callback that was never
     * registered.
     */
    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack mProcessServiceCallBack) {
        this.mProcessServiceCallBack = null;
    }



    @Override
    public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack back) {
        LogUtil.d(TAG, "sendMessage2OtherProcess: action = " + action + " params = " + params);
        //使用LiveDataChannelBusX进行数据分发
        final CommandBean bean = new CommandBean(action, params, back);
        // Observer registration runs once and is posted to the main looper, binding the observer
        // to this object as LifecycleOwner.
        if(!isObserveBus){
            isObserveBus = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "run: ");
                    //以本对象的生命周期监听命令管道
                    LiveDataChannelBusX.getInstance().with("cmd_bean", CommandBean.class).observe(IPCInstanceManager.this, new Observer<CommandBean>() {
                        @Override
                        public void onChanged(CommandBean commandBean) {
                            //commandBean 是收到的消息
                            LogUtil.d(TAG, "监听管道流 onChanged: commandBean = " + commandBean.toString());
                            //发送消息到调用方
                            processCallBack(0, commandBean.getAction(), commandBean.getParams()+ " wlgbsj", null);
                        }
                    });
                }
            });
        }

        LogUtil.d(TAG, "sendMessage2OtherProcess: LiveDataChannelBus postValue ");
        // Posted on every call, including the first, without waiting for the posted observer
        // registration to run.
        LiveDataChannelBusX.getInstance().with("cmd_bean", CommandBean.class).postValue(bean);
    }


    @Override
    public String sendMessage2OtherProcessSync(String s, String s1) {
        return null;
    }

    @Override
    public void syncStateMachine(int key) {
        // After onDestroy a new registry is built and the observer flag cleared, so the next
        // sendMessage2OtherProcess observes the bus again under the new lifecycle.
        if(mLifecycleRegistry == null){
            mLifecycleRegistry = new LifecycleRegistry(this);
            isObserveBus = false;
        }
        mStateMachine = key;
        Lifecycle.Event event = Lifecycle.Event.ON_ANY;
        // Keys 0 to 5 map in order to ON_CREATE through ON_DESTROY, e.g. key 2 gives ON_RESUME;
        // any other key leaves ON_ANY.
        switch (key){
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
        final Lifecycle.Event finalEvent = event;
        // Captured now so the posted event reaches the registry that was current at call time,
        // even if onDestroy nulls the field before the task runs.
        final LifecycleRegistry registry = mLifecycleRegistry;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                registry.handleLifecycleEvent(finalEvent);
            }
        });
    }

}
