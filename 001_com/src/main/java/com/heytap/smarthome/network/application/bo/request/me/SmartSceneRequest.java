/*
 * Holds an int type and a switchOn flag in a Serializable bean, with a toString that prints both.
 */
package com.heytap.smarthome.network.application.bo.request.me;

import java.io.Serializable;

public class SmartSceneRequest implements Serializable {
    /**
     * Both fields are primitives, so they default to false and 0 rather than null. No
     * serialVersionUID is declared.
     */
    private boolean switchOn;
    private int type;

    public int getType() {
        return this.type;
    }

    public boolean isSwitchOn() {
        return this.switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return "SmartSceneRequest{type=" + this.type + ", switchOn=" + this.switchOn + '}';
    }
}
