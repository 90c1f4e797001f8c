/*
 * Contract for a source of the three account proxies: find-phone logout handling, storing a login
 * result and storing a logout result.
 */
package com.platform.usercenter.account.ultro.proxy;

public interface IAccountProxyFactory {

    IFindPhoneLogoutProxy provideFindPhoneLogoutProxy(IFindPhoneLogoutProxy.FindPhoneStatusCallback callback);

    ILoginResultProxy provideLoginResultProxy();

    ILogoutResultProxy provideLogoutResultProxy();

}
