/*
 * Upgrade exception whose message always reports a failed directory creation.
 */
package com.heytap.upgrade.exception;

/**
 * 创建文件夹出现异常
 */
public class CreateDirFailedException extends UpgradeException {
    @Override
    public String getMessage() {
        return "failed to create dir!";
    }
}
