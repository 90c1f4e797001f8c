package com.heytap.smarthome.core.matter;

/**
 * The answer to one call into the Matter service: funName names the call, transactionId is given when
 * it is sent; callBack gets the state (0 success, 2 progress, -1 error) and the result JSON.
 */
public abstract class MatterCallBack {
    public String funName;
    /**
     * Stays -1 until the call is sent and given an id.
     */
    public int transactionId = -1;

    public MatterCallBack(String funName) {
        this.funName = funName;
    }

    /**
     * With progress state 2, one call can be answered more than once before its final 0 or -1.
     */
    public abstract void callBack(int stateType, String result);
}
