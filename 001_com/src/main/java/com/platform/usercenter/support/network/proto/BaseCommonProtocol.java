/*
 * SecurityProtocol base whose parser result is whatever subclasses store in mResult.
 */
package com.platform.usercenter.support.network.proto;

public abstract class BaseCommonProtocol<T> extends SecurityProtocol<T> {
    protected T mResult;

    /**
     * 留给子类重写这个方法
     */
    @Override
    protected T getParserResult() {
        return mResult;
    }
}
