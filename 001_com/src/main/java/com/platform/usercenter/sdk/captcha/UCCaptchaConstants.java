package com.platform.usercenter.sdk.captcha;

/**
 * 图形验证 SDK 的开关: 调试日志
 */
public class UCCaptchaConstants {
    /**
     * A process-wide flag, false by default and not final, so it can be switched at runtime.
     */
    public static boolean isDebug = false;
}
