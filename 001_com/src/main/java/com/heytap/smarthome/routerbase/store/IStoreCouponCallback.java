/*
 * Reports either a failure with its throwable or a response carrying a link string and an integer
 * count.
 */
package com.heytap.smarthome.routerbase.store;

public interface IStoreCouponCallback {
    void onFailure(Throwable throwable);

    void onResponse(String link, int count);
}
