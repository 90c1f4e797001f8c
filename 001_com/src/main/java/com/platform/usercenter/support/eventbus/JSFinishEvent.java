/*
 * Event for a finished script-driven page. It carries the inherited subscribeHash, a flag for
 * whether a result is wanted, and an optional JSFinishOperate. JSFinishOperate holds a success
 * flag, an operation type and a result, and can be built from JSON with Gson.
 */
package com.platform.usercenter.support.eventbus;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;

@Keep
public class JSFinishEvent extends SingleSubscribeEvent {
    /**
     * Stays false, and operate stays null, when only the hash constructor is used.
     */
    public boolean needResult = false;
    public JSFinishOperate operate;

    public JSFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }

    public JSFinishEvent(boolean needResult, JSFinishOperate operate, int subscribeHash) {
        // Delegating first sets subscribeHash before the two extra fields are assigned.
        this(subscribeHash);
        this.needResult = needResult;
        this.operate = operate;
    }

    @Keep
    public static class JSFinishOperate {
        public static final String KEY_OPERATE_TYPE_BINDEMAIL = "bindEmail";
        /**
         * Same string as KEY_OPERATE_TYPE_NEEDREGISTER, so an operateType equal to one constant
         * also equals the other.
         */
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";
        public static final String KEY_OPERATE_NEED_LOGOUT = "Logout";
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify"; // 登陆校验
        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem"; // 系统校验
        public static final String KEY_OPERATE_TYPE_FINDPWD2LOGOUT = "findPwd2Logout"; // 找回密码后退出登陆
        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile"; // 应急通道重新绑定手机
        public static final String KEY_OPERATE_TYPE_NEEDREGISTER = "needRegister"; // 需要注册
        public boolean operateSuccess; // 操作是否成功
        public String operateType; // 操作的事件类型
        public String operateResult; // 操作的内容

        /**
         * 将json 转换为成 {@link JSFinishOperate}，解析失败返回 null
         */
        public static JSFinishOperate fromGson(String finishOperateGson) {
            // Gson fills fields by key name, so {"operateSuccess":true,"operateType":"bindEmail"}
            // leaves operateResult null, and a null input string returns null.
            try {
                return new Gson().fromJson(finishOperateGson, JSFinishOperate.class);
            } catch (Exception e) {
                // A parse error is only printed, and control falls through to return null, so
                // callers must check for null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String toString() {
            return "JSFinishOperate{" +
                    "operateSuccess=" + operateSuccess +
                    ", operateType='" + operateType + '\'' +
                    ", operateResult='" + operateResult + '\'' +
                    '}';
        }
    }
}
