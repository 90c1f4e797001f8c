/*
 * Keeps the JS domain whitelist and the QR scan domain whitelist that JSSecurityChecker uses for
 * WebView checks. sendReq builds a signed JSDomainsParam and posts it. The reply goes through
 * parseData, which pushes both sets into JSSecurityChecker and stores them in shared preferences,
 * but only when the reply succeeds and carries data. loadFromCache reads back only the JS domain
 * set, and falls back to a bundled JSON asset when nothing is cached. sendReq also calls clear,
 * which deletes leftover backup files on a worker thread.
 */
package com.platform.usercenter.support.webview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.BaseCommonProtocol;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.tools.MD5Util;

import java.util.Set;

/**
 * 支持h5的网站白名单配置协议
 */
public class JsDomainsWhitelistConfigProtocol extends BaseCommonProtocol<CommonResponse<JsDomainsWhitelistConfigProtocol.JSDomainsWhitelist>> {
    /**
     * Backup folder under MoveFileThread's shared storage root; the two files below it are what
     * clear() removes.
     */
    private static final String CLEAR_CACHE_PATH = MoveFileThread.HTOS_USERCENTER_FORMAT_PATH + "/.backup/";
    private static final String UCIMEI_CONFIG_FILE_PATH = CLEAR_CACHE_PATH + ".imei";
    private static final String UC_AVATAR_FILE_PATH = CLEAR_CACHE_PATH + ".avatarurl";

    /**
     * 无用文件清除
     */
    public static void clear() {
        //清除之前的数据
        BackgroundExecutor.runOnWorkHandler(new Runnable() {
            @Override
            public void run() {
                FileUtils.makeSureFileDelete(UCIMEI_CONFIG_FILE_PATH);
                FileUtils.makeSureFileDelete(UC_AVATAR_FILE_PATH);
                if (UCRuntimeEnvironment.sIsExp) {
                    DBBackUpAndRestorHelper.getInstance().clearBackup();
                } else {
                    DBBackUpAndRestorHelper.getInstance().deleteOldData();
                }
            }
        });
    }

    /**
     * 读取配置 的 域名白名单
     */
    public static Set<String> loadFromCache() {
        // A null set and an empty cached set both count as a miss and lead to the asset fallback;
        // any other cached set is returned as read.
        Set domains = SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", null);
        if (domains == null || domains.isEmpty()) {
            try {
                String configStr = null;
                // The asset is chosen by comparing this app's package name with the provider's
                // name: jswl_heytap.json when they match, jswl.json otherwise.
                if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(ApkInfoHelper.getPackageName(BaseApp.mContext))) {
                    configStr = FileUtils.readStringFromAssert(BaseApp.mContext, "jswl_heytap.json");
                } else {
                    configStr = FileUtils.readStringFromAssert(BaseApp.mContext, "jswl.json");
                }
                // If reading or parsing throws, the trace is printed and domains keeps its null or
                // empty value, so callers must handle a null return.
                JSDomainsWhitelist whitelist = new Gson().fromJson(configStr, JSDomainsWhitelist.class);
                if (whitelist != null) {
                    domains = whitelist.domains;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return domains;
    }

    /**
     * Both callbacks are empty, so results are applied only through parseData. clear() runs as
     * soon as sendRequestByJson returns, whatever the request's outcome.
     */
    public static void sendReq(int opId) {
        JSDomainsParam jsDomainsParam = new JSDomainsParam();
        JsDomainsWhitelistConfigProtocol jsDomainsWhitelistConfigProtocol = new JsDomainsWhitelistConfigProtocol();
        jsDomainsWhitelistConfigProtocol.sendRequestByJson(opId, jsDomainsParam, new INetResult<CommonResponse<JSDomainsWhitelist>>() {
            @Override
            public void onSuccess(CommonResponse<JSDomainsWhitelist> result) {

            }

            @Override
            public void onFail(int code) {

            }
        });
        clear();
    }

    @Override
    protected void parseData(String jsonStr) {
        // The checker and the cache change only when the reply parses, reports success and has
        // data; a failure leaves both as they were. Either set inside data may still be null and
        // is passed on as is.
        mResult = CommonResponse.fromJson(jsonStr, new TypeToken<CommonResponse<JsDomainsWhitelistConfigProtocol.JSDomainsWhitelist>>() {
        }.getType());
        if (mResult != null && mResult.isSuccess()) {
            if (mResult.data != null) {
                //设置 JS 域名白名单，webview 在js加载处使用该白名单
                JSSecurityChecker.getInstance().setJsDomainsWhitelist(mResult.data.domains);
                //缓存
                SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", mResult.data.domains);
                //设置 二维码域名白名单，扫描二维码使用该白名单
                JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(mResult.data.scanDomains);
                //缓存
                SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", mResult.data.scanDomains);
            }
        }
    }

    /**
     * Request body: appKey and timestamp are sent, and sign is derived from them when the object
     * is built.
     */
    @Keep
    public static class JSDomainsParam extends INetParam {

        private String appKey = "usercenter";
        /**
         * Field initializers run in declaration order, so appKey and timestamp are already set
         * when sign is computed below. The timestamp is fixed at construction, so a reused
         * instance resends the same time and signature.
         */
        private long timestamp = System.currentTimeMillis();
        // 签名-自动生成
        @NoSign
        private String sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));

        @Override
        protected int getOpID() {
            // getUrl builds the endpoint from this value, so the id selects both the operation and
            // its URL.
            return 3000060;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

    }

    /**
     * Gson target for both the server reply and the bundled assets; a field missing from the JSON
     * stays null.
     */
    @Keep
    public static class JSDomainsWhitelist {
        public Set<String> domains;
        public Set<String> scanDomains;
    }
}
