package com.heytap.smarthome.core.bean;

import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

/**
 * A command a process service received: action, its parameters and the callback of the caller.
 */
public class CommandBean {

    private String action;

    private String params;

    private ProcessServiceCallBack processServiceCallBack;

    /**
     * The callback belongs to the calling process; it may be null and is not checked here.
     */
    public CommandBean(String action, String params, ProcessServiceCallBack processServiceCallBack) {
        this.action = action;
        this.params = params;
        this.processServiceCallBack = processServiceCallBack;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public ProcessServiceCallBack getProcessServiceCallBack() {
        return processServiceCallBack;
    }

    @Override
    public String toString() {
        // Leaves out the callback but prints params in full, so logging this logs the parameters.
        return "CommandBean{action='" + action + "', params='" + params + "'}";
    }
}
