package com.heytap.smarthome.routerbase.store;

public interface IStoreCouponCallback {
    void onFailure(Throwable th);

    void onResponse(String link, int count);
}
