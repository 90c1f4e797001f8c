/*
 * Plays the plugin side of the reflective bus. It is a singleton holding the host's context and
 * host-ability callback, answering synCrazyBus with a string and aSynCrazyBus by passing a JSON
 * message to the given callback. Both entry points route "cmd_bus_state" to busStateMachine, which
 * maps a Lifecycle event name back to 0–5 and calls the matching logging hook. useHostMethod sends
 * a request to the host callback, and setting that callback immediately sends a "get_host_home_id"
 * request with code 200. "process_iot_destroy" on the async path clears both stored references.
 */
package com.heytap.smarthome.core.process.iotplugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.smarthome.basic.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IotReflectBusManager {
    private static final String TAG = "IotReflectBusManager";
    private static IotReflectBusManager instance;

    public static final String GET_HOST_HOME_ID = "get_host_home_id";


    /**
     * Codes carried in Message.what for host requests; only the success value is used in this
     * class.
     */
    public static final int IOT_PLUGIN_CMD_SUCCESS = 200;
    public static final int IOT_PLUGIN_CMD_FAILED = -1;


    /**
     * Public and also reachable through the getters; processResourceRecovery clears both.
     */
    public Context mIotContext = null;
    public Handler.Callback mHostCapacityHandler = null;

    private IotReflectBusManager() {


    }

    public static IotReflectBusManager getInstance() {
        if (instance == null) {
            synchronized (IotReflectBusManager.class) {
                if (instance == null) {
                    instance = new IotReflectBusManager();
                }
            }
        }
        return instance;
    }


    public void processResourceRecovery(){
        mIotContext = null;
        mHostCapacityHandler = null;

        LogUtil.v(TAG, "processResourceRecovery: ");
    }

    public Context getContext() {
        return mIotContext;
    }

    public Handler.Callback getHostCapacityHandler() {
        return mHostCapacityHandler;
    }

    public void setContext(Context context) {
        // A null context throws here, before anything is stored.
        LogUtil.v(TAG, "setContext: context = " + context.toString());
        mIotContext = context;
    }

    public void setHostCapacityHandler(Handler.Callback callback) {
        // A null callback throws here, before anything is stored.
        LogUtil.v(TAG, "setHandlerCallback: callback = " + callback.toString());
        mHostCapacityHandler = callback;
        // Runs synchronously inside the set call, so the host handler receives a request before
        // setHostCapacityHandler returns.
        useHostMethod(IOT_PLUGIN_CMD_SUCCESS,GET_HOST_HOME_ID,GET_HOST_HOME_ID);
    }

    /**
     * Replies on the caller's thread by calling handlerCallback directly, with what=0 and the JSON
     * text in obj; a null handlerCallback throws. Example: ("x", "y") sends
     * {"action":"x","message":"aSynCrazyBus = from iot sdk y"}.
     */
    public void driveCmdBus(String params1, String params2, Handler.Callback handlerCallback) {


        LogUtil.v(TAG, "driveCmdBus: cmd = " + params1 + " params = " + params2);

        JSONObject returnJson = new JSONObject();
        try {
            returnJson.put("action", params1);
            returnJson.put("message", "aSynCrazyBus = from iot sdk " + params2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 0;
        msg.obj = returnJson.toString();
        handlerCallback.handleMessage(msg);
    }

    /**
     * Returns quietly when no host handler is set. Otherwise it sends code as what and {"action":
     * method, "message": msg} as the obj string.
     */
    public void useHostMethod(int code, String method, String msg) {

        LogUtil.v(TAG, "useHostMethod: code = " + code + " action = " + method + " params = " + msg);

        if(mHostCapacityHandler == null){
            return;
        }

        JSONObject returnJson = new JSONObject();
        try {
            returnJson.put("action", method);
            returnJson.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message tempMsg = new Message();
        tempMsg.what = code;
        tempMsg.obj = returnJson.toString();
        mHostCapacityHandler.handleMessage(tempMsg);
    }

    /**
     * "init" gets the prefix "synCrazyBus = from iot sdk", and "cmd_bus_state" runs the state hook
     * and returns the empty result. Every other command returns the command and params joined.
     * Examples: ("init", "x") gives "synCrazyBus = from iot sdkinitx", and ("a", "b") gives "ab".
     */
    public String synCrazyBus(String params1, String params2) {
        LogUtil.v(TAG, "synCrazyBus: cmd = " + params1 + " params = " + params2);

        String result = "";

        if ("init".equals(params1)) {
            result += "synCrazyBus = from iot sdk";
        }

        if ("cmd_bus_state".equals(params1)) {
            busStateMachine(params2);
            return result;
        }

        result += params1 + params2;
        return result;
    }

    public void aSynCrazyBus(String params1, String params2, Handler.Callback handlerCallback){
        // Checked first, so a destroy request releases the references without reaching
        // driveCmdBus.
        if("process_iot_destroy".equals(params1)){
            processResourceRecovery();
            return;
        }

        if ("cmd_bus_state".equals(params1)) {
            busStateMachine(params2);
            return;
        }

        driveCmdBus(params1,params2,handlerCallback);
    }


    /**
     * Works in two steps: name to number, then number to hook. "ON_ANY" maps to 6, which has no
     * hook, and unknown names keep -1, so both do nothing. A null event throws, as any switch on a
     * null String does.
     */
    public void busStateMachine(String event) {
        int state = -1;
        switch (event) {
            case "ON_CREATE":
                state = 0;
                break;
            case "ON_START":
                state = 1;
                break;
            case "ON_RESUME":
                state = 2;
                break;
            case "ON_PAUSE":
                state = 3;
                break;
            case "ON_STOP":
                state = 4;
                break;
            case "ON_DESTROY":
                state = 5;
                break;
            case "ON_ANY":
                state = 6;
                break;
        }

        switch (state) {
            case 0:
                onCreate();
                break;
            case 1:
                onStart();
                break;
            case 2:
                onResume();
                break;
            case 3:
                onPause();
                break;
            case 4:
                onStop();
                break;
            case 5:
                onDestroy();
                break;
        }

    }

    /**
     * tag = ON_CREATE
     */
    public void onCreate() {

        LogUtil.v(TAG, "onCreate: ");
    }

    /**
     * tag = ON_START
     */
    public void onStart() {
        LogUtil.v(TAG, "onStart: ");
    }

    /**
     * tag = ON_RESUME
     */
    public void onResume() {
        LogUtil.v(TAG, "onResume: ");
    }

    /**
     * tag = ON_PAUSE
     */
    public void onPause() {
        LogUtil.v(TAG, "onPause: ");
    }

    /**
     * tag = ON_STOP
     */
    public void onStop() {
        LogUtil.v(TAG, "onStop: ");
    }

    /**
     * tag = ON_DESTROY
     */
    public void onDestroy() {
        LogUtil.v(TAG, "onDestroy: ");
    }
}
