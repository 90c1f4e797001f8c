package com.platform.usercenter.tools.env;

/**
 * 环境配置: ENV 0 正式, 1 测试1, 2 测试3; DEBUG 是否调试
 */
public interface IEnvConstant {
    int ENV();

    boolean DEBUG();
}
