package com.heytap.store;

import com.heytap.http.RetrofitManager;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.store.http.StoreHttpClient;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Points the store's networks (both Retrofit managers) at the cloud stand-in of the running test: the store's hosts resolve to it. One client
 * for the whole run, since RetrofitManager keeps the services it built.
 */
public final class StoreNetwork {
    private static volatile HttpUrl target;
    private static OkHttpClient client;

    private StoreNetwork() {
    }

    public static synchronized void pointAt(CloudStandIn cloud) throws Exception {
        target = HttpUrl.get(cloud.start() + "/");
        if (client == null) {
            client = StoreHttpClient.createClient().newBuilder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(chain.request().url().newBuilder().scheme("http").host(target.host())
                                    .port(target.port()).build())
                            .build()))
                    .build();
        }
        // the newer store modules' network (com.heytap.network), on the same client; set each time, as another test
        // may have initialised it with its own base url
        com.heytap.network.RetrofitManager.INSTANCE.init(
                com.heytap.store.base.core.state.UrlConfig.ENV.serverApiHost, client.newBuilder(), null);
        RetrofitManager.initialize(client);
    }
}
