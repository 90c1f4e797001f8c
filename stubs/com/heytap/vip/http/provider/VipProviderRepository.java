// Stand-in for the HeyTap VIP SDK's VipProviderRepository (the VIP server's Retrofit services). The VIP server is
// the cloud stand-in's /vip/ when "smarthome.cloud.host" names it, read at each call (the services are kept static).
package com.heytap.vip.http.provider;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;

public class VipProviderRepository {
    private static final String DEFAULT_URL = "https://vip-api.example/";

    public static <T> T provideVipService(Class<T> service) {
        return UCProviderRepository.retrofit(DEFAULT_URL, "/vip/").create(service);
    }
}
