/*
 * Event naming a step of the account flow by one of twenty integer constants, 1 through 20, with a
 * string-to-string map for extra values. Some meanings pair up: 2 and 11 are both documented as
 * the code input screen, and 14 and 18 both as unbind notices, the latter for the foreign path.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class UserSmsEvent {
    /**
     * 开始创建账号流程
     */
    public static final int CREATE_ACCOUNT = 1;
    /**
     * 输入验证码界面
     */
    public static final int INPUT_CODE = 2;
    /**
     * 设置密码
     */
    public static final int SET_PASSWORD = 3;
    /**
     * 侧边栏：账号密码修改
     */
    public static final int ACCOUNT_USER_SET = 4;
    /**
     * 系统设置：账号密码修改
     */
    public static final int ACCOUNT_SYSTEM_SET = 5;
    /**
     * 所有的流程结束
     */
    public static final int ALL_FINISHI = 6;
    /**
     * 新版本一键注册
     * 短信注册
     */
    public static final int ONEKEY_REGS = 7;
    /**
     * 无法验证验证码
     */
    public static final int CANNOT_VERIFY_CODE = 8;
    /**
     * 切换验证验证码方式，比如切换登陆方式或者两张卡切换
     */
    public static final int CHANGE_VERIFY_TYPE = 9;
    /**
     * 短信登陆
     */
    public static final int SMS_VERIFY_LOGIN = 10;
    /**
     * 输入验证码界面
     */
    public static final int STRANGE_INPUT_VERIFYCODE = 11;

    /**
     * 填写个人信息界面,国家、生日、个性签名
     */
    public static final int USER_COUNTRY_BIRTHDAY = 12;
    /**
     * 一键登陆成功
     */
    public static final int ONEKEY_LOGIN = 13;
    /**
     * 解绑短信验证码通知短信推动短信
     */
    public static final int UNBIND_MESSAGE = 14;

    /**
     * 国外注册账户
     */
    public static final int CREATE_FOREIGN_ACCOUNT = 15;

    /**
     * 检查国外验证码是否正确
     */
    public static final int CHECK_FOREIGN_VERIFYCODE = 16;
    /**
     * 设置国外注册密码
     */
    public static final int SET_PASSWORD_FOREIGN = 17;
    /**
     * 解绑短信验证码通知短信推动短信
     */
    public static final int UNBIND_MESSAGE_FOREIGN = 18;
    /**
     * 同意协议
     */
    public static final int PROTOCOL = 19;
    /**
     * 开启昵称页面
     */
    public static final int NICKNAME = 20;


    /**
     * Starts empty and mutable; values are added after construction, and both keys and values are
     * strings.
     */
    public Map<String, String> data = new HashMap<String, String>();
    /**
     * Meant to hold one of the constants above, 1 to 20, but the constructor stores any int
     * without checking it.
     */
    public int switchStep;

    public UserSmsEvent(int switchStep) {
        this.switchStep = switchStep;
    }
}
