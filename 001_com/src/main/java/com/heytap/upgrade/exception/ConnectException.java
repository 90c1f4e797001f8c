/*
 * Upgrade exception that wraps the lower-level cause of a failed connection.
 */
package com.heytap.upgrade.exception;

/**
 * 链接服务器出现异常，一般由于网络原因引起
 */
public class ConnectException extends UpgradeException {
    public ConnectException(Throwable e) {
        super(e);
    }
}
