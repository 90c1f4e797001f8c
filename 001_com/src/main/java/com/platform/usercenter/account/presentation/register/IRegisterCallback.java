/*
 * Three navigation callbacks: quick registration, login, and unbind-then-register with an
 * exit-account flag.
 */
package com.platform.usercenter.account.presentation.register;

public interface IRegisterCallback {

    void jumpToQuickRegister();

    void jumpToLogin();

    void unbindAndRegister(boolean isExitAccount);
}
