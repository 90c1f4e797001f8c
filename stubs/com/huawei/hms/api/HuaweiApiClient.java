// Stand-in for Huawei Mobile Services' HuaweiApiClient (HMS is a host service no registry serves): there are
// no Huawei mobile services here, so it does not connect and its push calls fail.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    private HuaweiApiClient() {
    }

    public boolean connect() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public void requestToken() {
    }

    public boolean deleteToken(String token) {
        return false;
    }

    public boolean enableReceiveNotifyMsg(boolean enable) {
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient();
        }
    }
}
