package com.platform.usercenter.ultro.proxy;

/**
 * 可由宿主替换的实现: 设置了 proxy 就用它, 否则子类用自己的默认实现
 */
public abstract class AbsProxyManager<T> {
    protected T proxy;

    /**
     * Null puts the subclass's default back in use.
     */
    public void setProxy(T proxy) {
        this.proxy = proxy;
    }

    protected boolean emptyProxy() {
        return proxy == null;
    }
}
