/*
 * Subclasses give a numeric jump type and say whether their required fields are filled in.
 */
package com.heytap.smarthome.jump.infos;

public abstract class BaseJumpInfo {
    public BaseJumpInfo() {
    }

    public abstract int getJumpType();

    public abstract boolean isJumpInfoValid();
}
