/*
 * Describes one step of a merge: delete or insert a DiscoveryBoWrapper at a position, with
 * ACTION_TYPE_DELETE and ACTION_TYPE_INSERT as the action values.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;

/**
 * 合成操作元素
 */
public class MergeActionBo {

    /**
     * An action that was never set reads as 0 and so equals this value.
     */
    public static final int ACTION_TYPE_DELETE = 0;

    public static final int ACTION_TYPE_INSERT = 1;

    /**
     * 操作类型, 是新增还是删除
     */
    private int action;

    /**
     * 操作对象
     */
    private DiscoveryBoWrapper discoveryBoWrapper;

    /**
     * 操作的位置
     */
    private int position;

    public int getAction() {
        return action;
    }

    public DiscoveryBoWrapper getDiscoveryBoWrapper() {
        return discoveryBoWrapper;
    }

    public int getPosition() {
        return position;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDiscoveryBoWrapper(DiscoveryBoWrapper discoveryBoWrapper) {
        this.discoveryBoWrapper = discoveryBoWrapper;
    }

    /**
     * Any int is accepted, and no range check here ties position to a list size.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
