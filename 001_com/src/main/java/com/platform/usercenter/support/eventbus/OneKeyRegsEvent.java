/*
 * Event carrying a one-key registration step code in status, one of the constants below, plus a
 * map of extra values keyed by string.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class OneKeyRegsEvent {

    public static final int NO_SIM_CARD = 1;  //没有sim卡，展示正常登陆流程
    public static final int SEND_ONE_MESSAGE = 2; //请求自动发送一次短信
    public static final int CHECK_TWO_CARD = 3; //检测双卡类型 ，单卡单静默一键，其余双静默一键
    public static final int REGS_SUCCESS = 4; //注册结果：成功
    public static final int REGS_FAIL = 5; //注册结果：失败
    public static final int STATE_ONEKEY_REGS = 6; //通知界面需要改变成一键注册界面
    public static final int STATE_CYCLE_MESSAGES = 7; //进入多次发送短信流程
    /**
     * Starts empty and mutable; senders add entries after construction.
     */
    public Map<String, Object> data = new HashMap<String, Object>();
    public int status;

    public OneKeyRegsEvent(int status) {
        this.status = status;
    }
}
