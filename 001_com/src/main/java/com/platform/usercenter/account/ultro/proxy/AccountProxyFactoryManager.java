/*
 * Single shared entry point that hands out account proxies for login results, logout results and
 * find-phone logout checks. Each request goes to the proxy held by AbsProxyManager when one is
 * set, and otherwise to the SDK defaults in SDKAccountProxyFactory. The class implements the
 * factory interface itself, so callers use the same calls whichever source is active.
 */
package com.platform.usercenter.account.ultro.proxy;

import com.platform.usercenter.ultro.proxy.AbsProxyManager;

public class AccountProxyFactoryManager extends AbsProxyManager<IAccountProxyFactory> implements IAccountProxyFactory {

    private static final AccountProxyFactoryManager INSTANCE = new AccountProxyFactoryManager();

    public static AccountProxyFactoryManager getInstance(){
        return INSTANCE;
    }

    @Override
    public IFindPhoneLogoutProxy provideFindPhoneLogoutProxy(IFindPhoneLogoutProxy.FindPhoneStatusCallback callback) {
        // emptyProxy() is checked again on every call. A proxy installed later therefore takes
        // effect on the next request, while objects already returned stay as they are.
        if (emptyProxy()) {
            return SDKAccountProxyFactory.getInstance().provideFindPhoneLogoutProxy(callback);
        }
        return proxy.provideFindPhoneLogoutProxy(callback);
    }

    @Override
    public ILoginResultProxy provideLoginResultProxy() {
        if (emptyProxy()) {
            return SDKAccountProxyFactory.getInstance().provideLoginResultProxy();
        }
        return proxy.provideLoginResultProxy();
    }

    @Override
    public ILogoutResultProxy provideLogoutResultProxy() {
        if (emptyProxy()) {
            return SDKAccountProxyFactory.getInstance().provideLogoutResultProxy();
        }
        return proxy.provideLogoutResultProxy();
    }

}
