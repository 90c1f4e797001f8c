/*
 * Default proxy source, used when no other factory is installed. It returns the shared
 * SDKLoginResultProxy and SDKLogoutResultProxy singletons. It builds a new SDKFindPhoneLogoutProxy
 * on each call, because that object holds the caller's own status callback.
 */
package com.platform.usercenter.account.ultro.proxy;

public class SDKAccountProxyFactory implements IAccountProxyFactory {

    private static final SDKAccountProxyFactory INSTANCE = new SDKAccountProxyFactory();

    public static SDKAccountProxyFactory getInstance(){
        return INSTANCE;
    }

    @Override
    public IFindPhoneLogoutProxy provideFindPhoneLogoutProxy(IFindPhoneLogoutProxy.FindPhoneStatusCallback callback) {
        return new SDKFindPhoneLogoutProxy(callback);
    }

    @Override
    public ILoginResultProxy provideLoginResultProxy() {
        return SDKLoginResultProxy.getInstance();
    }

    @Override
    public ILogoutResultProxy provideLogoutResultProxy() {
        return SDKLogoutResultProxy.getInstance();
    }
}
