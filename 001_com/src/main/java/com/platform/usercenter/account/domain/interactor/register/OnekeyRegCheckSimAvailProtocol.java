/*
 * Sends a signed request carrying an imsis string and parses the reply into a CommonResponse with
 * CheckSimResult data. CheckSimParam signs itself in its constructor; parseData stores the reply
 * in mResult for getParserResult. CheckSimResult reports each of two slots as available or not and
 * carries a random code.
 */
package com.platform.usercenter.account.domain.interactor.register;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.lang.reflect.Type;

public final class OnekeyRegCheckSimAvailProtocol extends SecurityProtocol<CommonResponse<OnekeyRegCheckSimAvailProtocol.CheckSimResult>> {

    private CommonResponse<CheckSimResult> mResult;

    @Override
    protected void parseData(String data) {
        // The TypeToken keeps CheckSimResult as the data type at runtime.
        Type jsonType = new TypeToken<CommonResponse<CheckSimResult>>() {
        }.getType();
        mResult = CommonResponse.fromJson(data, jsonType);
    }

    @Override
    protected CommonResponse<CheckSimResult> getParserResult() {
        return mResult;
    }

    public static class CheckSimParam extends INetParam {
        private String imsis;
        private long timestamp;
        @NoSign
        private String sign;

        public CheckSimParam(String imsis) {
            this.imsis = imsis;
            this.timestamp = System.currentTimeMillis();
            // Computed last, so imsis and timestamp are both set before signing.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000042;
        }
    }

    @Keep
    public static class CheckSimResult {
        public String imsi1;
        public String imsi2;
        public String randCode; // 随机数

        /**
         * A slot counts as available only when its value is non-empty and is not "close" in any
         * letter case. null or "" gives false, "CLOSE" gives false, and any other text such as
         * "abc" gives true.
         */
        public boolean imsi1Avail() {
            return !TextUtils.isEmpty(imsi1) && !"close".equalsIgnoreCase(imsi1);
        }

        public boolean imsi2Avail() {
            return !TextUtils.isEmpty(imsi2) && !"close".equalsIgnoreCase(imsi2);
        }

        @Override
        public String toString() {
            return "CheckSimResult{" +
                    "imsi1='" + imsi1 + '\'' +
                    ", imsi2='" + imsi2 + '\'' +
                    ", randCode='" + randCode + '\'' +
                    '}';
        }
    }
}
