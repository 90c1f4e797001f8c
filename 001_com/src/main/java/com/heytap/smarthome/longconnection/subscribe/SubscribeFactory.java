/*
 * Both methods return the same lazily built DefaultSubscribeImpl singleton.
 */
package com.heytap.smarthome.longconnection.subscribe;

/**
 * <pre>
 *      desc   : SubscribeApi创建
 * </pre>
 */
public class SubscribeFactory {

    public static SubscribeApi create() {
        return DefaultSubscribeImpl.getInstance();
    }

    public static SubscribeApi getInstance() {
        return create();
    }
}
