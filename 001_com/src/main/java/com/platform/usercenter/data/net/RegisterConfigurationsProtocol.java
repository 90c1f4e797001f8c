/*
 * Fetches a registration configuration from the server, caches it in shared preferences and
 * answers region questions from it. requestRegisterConfig sends the request. parseData
 * deserializes the reply and, when it reports success, write2DataBase stores the data as JSON
 * through UCSPHelper. The static readers getRegisterConfig and checkIsWesternEurope read that
 * cached JSON, and fall back to the bundled register_config.json asset when nothing has been
 * cached, so they still give an answer before any request has completed.
 */
package com.platform.usercenter.data.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 注册配置
 */

public class RegisterConfigurationsProtocol
        extends SecurityProtocol<CommonResponse<RegisterConfigurationsProtocol.RegisterConfigResult>> {


    /**
     * Returns true only when sIsExp is set, a config can be loaded, and its instructions list
     * contains the current region from UCDeviceInfoUtil; every other path yields false.
     */
    public static boolean checkIsWesternEurope() {
        if (UCRuntimeEnvironment.sIsExp) {
            RegisterConfigResult result = getRegisterConfig();
            if (result != null) {
                return result.needInstructionsTips(UCDeviceInfoUtil.getCurRegion());
            }
        }
        return false;
    }

    /**
     * Cached server JSON takes precedence over the asset, and an empty or absent cached string
     * switches to the asset. Returns null when fromGson cannot parse the chosen text.
     */
    public static RegisterConfigResult getRegisterConfig() {
        String registerJson = UCSPHelper.getRegisterConfig(BaseApp.mContext);
        if (TextUtils.isEmpty(registerJson)) {
            registerJson = readAssertConfig();
        }
        return RegisterConfigResult.fromGson(registerJson);
    }

    /**
     * Reads the asset file. On IOException it logs the trace and returns null, which
     * getRegisterConfig passes on to fromGson.
     */
    private static String readAssertConfig() {
        try {
            return FileUtils.readStringFromAssert(BaseApp.mContext, "register_config.json");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null data is skipped, so a successful reply with no data leaves the previously cached config
     * in place.
     */
    private void write2DataBase(RegisterConfigResult data) {
        if (data != null) {
            UCSPHelper.saveRegisterConfig(BaseApp.mContext, JsonUtils.toJson(data));
        }
    }

    @Keep
    public static class RegisterConfigResult {
        private List<String> instructionsCountryList;
        private HashMap<String, Integer> minorRestrictionMap;

        /**
         * Any parse exception is logged and turned into null rather than thrown.
         */
        public static RegisterConfigResult fromGson(String data) {
            try {
                return new Gson().fromJson(data, RegisterConfigResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Looks up the region in minorRestrictionMap, and -1 means no entry. Example: with the map
         * {"DE": 16}, "DE" gives 16, while "FR" gives -1; a null map also gives -1.
         */
        public int getLegalAge(String region) {
            if (minorRestrictionMap != null && minorRestrictionMap.get(region) != null) {
                return minorRestrictionMap.get(region);
            } else {
                return -1;
            }

        }

        /**
         * False when Utilities.isNullOrEmpty reports the list as null or empty; otherwise true
         * only when the list contains region.
         */
        public boolean needInstructionsTips(String region) {
            return !Utilities.isNullOrEmpty(instructionsCountryList) && instructionsCountryList.contains(region);
        }
    }

    @Override
    protected void parseData(String data) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested RegisterConfigResult.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<RegisterConfigResult>>() {
        }.getType());
        if (mResult != null && mResult.isSuccess()) {
            write2DataBase(mResult.data);
        }
    }

    /**
     * Both local callback methods do nothing, so the caller gets no notification. The cached
     * config is updated only through parseData.
     */
    public void requestRegisterConfig(int tag) {
        RegisterConfigParam param = new RegisterConfigParam();
        INetResult<CommonResponse<RegisterConfigResult>> localCallback
                = new INetResult<CommonResponse<RegisterConfigResult>>() {

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onSuccess(CommonResponse<RegisterConfigResult> t) {
            }
        };
        sendRequestByJson(tag, param, localCallback);
    }

    public static class RegisterConfigParam extends INetParam {

        @Override
        public String getUrl() {
            // The URL comes from UCURLProvider, keyed by this param's op ID.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000043;
        }
    }

    /**
     * Set by parseData and returned by getParserResult; it stays null until a reply is parsed.
     */
    private CommonResponse<RegisterConfigResult> mResult;

    @Override
    protected CommonResponse<RegisterConfigResult> getParserResult() {
        return mResult;
    }
}
