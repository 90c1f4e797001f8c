/*
 * Fetches the quick-app network-configuration rules with a token-authenticated GET and turns the
 * four compressed rule sets in the reply into typed lookup maps. The constructor fills the query
 * map once, and both the request headers and every URL build read that map. onTask runs the
 * request synchronously and decodes each rule from URL-safe Base64. It then gunzips the rule into
 * a JSON object whose keys are JSON as well, and parses those keys into rule objects. The result
 * is reported through notifySuccess, or a failure through notifyFailed, and is also returned.
 */
package com.heytap.smarthome.domain.net;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.MessageGZIP;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuickAppConfigTransaction extends BaseTokenTransaction {

    /**
     * Only the per-key parse warnings use this tag; every other log line here uses NetHelper.TAG.
     */
    private static String TAG = NetHelper.TAG + ".QuickAppConfig";
    /**
     * Query parameters shared by getUrl and NetHeaderUtil.getHeaderMap. They are filled once in
     * the constructor and never changed afterwards, so the logged URL always matches the one
     * requested.
     */
    private Map<String, String> mGetMap = new HashMap<String, String>();

    public QuickAppConfigTransaction(){
        mGetMap.put("protocolVersion", SdkUtil.getSupportHardVersion());
        mGetMap.put("quickAppVersion", InstantManager.getInstance().getVersion());
    }
    
    private String getUrl(){
        // generateUrl appends the entries of mGetMap to base + version + path. getUrl is also
        // called from every log statement, so the URL is rebuilt and logged again each time.
        String url = UrlConfig.generateUrl(new StringBuilder(UrlConfig.URL_BASE)
                .append(UrlConfig.URL_VERSION)
                .append("/configuration/networkConfiguration")
                .toString()
                ,mGetMap);
        LogUtil.v(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    /**
     * Logs the server's code and message when a body was parsed. A null argument covers both a
     * missing response and a body that Gson turned into null.
     */
    private void printFail(NetworkConfigurationResponse response){
        if (response != null) {
            LogUtil.e(NetHelper.TAG, "code : " +
                    response.getCode() +
                    ", message=" + response.getMsg() +
                    ", url=" +
                    getUrl());
        } else {
            LogUtil.e(NetHelper.TAG, "response null, url=" +
                    getUrl());
        }
    }

    private void printSuccess(String successLog){
        LogUtil.v(NetHelper.TAG, "QuickAppConfigTransaction success," + successLog);
    }

    /**
     * Returns null on every failure path. On success it returns the same wrapper that was passed
     * to notifySuccess.
     */
    @Override
    protected Object onTask() {
        QuickAppConfigWrapper wrapper = null;
        try {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(false);
            // The headers are built from the token and the same query map that goes into the URL.
            // The null argument is the body, since this is a GET.
            NetHeaderUtil.getHeaderMap(builder,getToken(), null , mGetMap);
            builder.url(getUrl());
            // OkHttp's execute() is synchronous, so this call blocks until the reply arrives. An
            // IOException from it goes to the outer catch.
            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                // The whole body is read into memory and decoded with the platform default
                // charset.
                String returnResult = new String(response.body().bytes());
                NetworkConfigurationResponse res = gson.fromJson(returnResult, NetworkConfigurationResponse.class);
                // Only code 0 is success. Any other code, or a body that Gson parses to null (for
                // example an empty body), takes the failure branch.
                if (res != null && res.getCode() == 0) {
                    String qrCodeRule = null;
                    if (res.getQrCodeRule() != null) {
                        // Each rule comes as URL-safe Base64 without padding or line breaks, and
                        // the decoded bytes are gzip data. A missing rule stays null. Invalid
                        // Base64 or gzip throws, which fails the whole transaction through the
                        // outer catch.
                        qrCodeRule = MessageGZIP.uncompressToString(Base64.decode(res.getQrCodeRule(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    }
                    String networkRule = null;
                    if (res.getNetworkRule() != null) {
                        networkRule = MessageGZIP.uncompressToString(Base64.decode(res.getNetworkRule(),Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    }
                    String bluetoothRule = null;
                    if (res.getBluetoothRule() != null) {
                        bluetoothRule = MessageGZIP.uncompressToString(Base64.decode(res.getBluetoothRule(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    }
                    String localAreaNetworkRule = null;
                    if (res.getLocalAreaNetworkRule() != null) {
                        localAreaNetworkRule = MessageGZIP.uncompressToString(Base64.decode(res.getLocalAreaNetworkRule(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    }
                    // Gson returns null for a null JSON string, so a missing rule gives a null map
                    // here. The null checks below skip that map.
                    HashMap<String, NetworkConfigurationResponse.QuickAppInfo> qrCodeMap = gson.fromJson(qrCodeRule, new TypeToken<HashMap<String, NetworkConfigurationResponse.QuickAppInfo>>() {}.getType());
                    HashMap<String, NetworkConfigurationResponse.QuickAppInfo> apRuleMap = gson.fromJson(networkRule, new TypeToken<HashMap<String, NetworkConfigurationResponse.QuickAppInfo>>() {}.getType());
                    HashMap<String, NetworkConfigurationResponse.QuickAppInfo> blueRuleMap = gson.fromJson(bluetoothRule, new TypeToken<HashMap<String, NetworkConfigurationResponse.QuickAppInfo>>() {}.getType());
                    HashMap<String, NetworkConfigurationResponse.QuickAppInfo> localRuleMap = gson.fromJson(localAreaNetworkRule, new TypeToken<HashMap<String, NetworkConfigurationResponse.QuickAppInfo>>() {}.getType());
                    // Each key of the decoded map is itself a JSON-encoded rule object, so the map
                    // is re-keyed by parsing each key string with Gson.
                    HashMap<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> qrCodeRuleMap = new HashMap<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo>();
                    if (qrCodeMap != null) {
                        Iterator i = qrCodeMap.entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo> entry = (Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo>) i.next();
                            String key = entry.getKey();
                            // The try is per key, so one malformed key drops only its own entry
                            // and logs a warning. The remaining entries are still copied.
                            try {
                                qrCodeRuleMap.put(gson.fromJson(key, new TypeToken<NetworkConfigurationResponse.QRCodeRule>() {}.getType()), entry.getValue());
                            }catch(Throwable error){
                                LogUtil.w(TAG, "parse qrCodeMap error key=" + key);
                            }
                        }
                    }
                    // Same re-keying as the QR-code map, here for the network (AP) rules.
                    HashMap<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> apMRuleMap = new HashMap<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo>();
                    if (apRuleMap != null) {
                        Iterator i = apRuleMap.entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo> entry = (Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo>) i.next();
                            String key = entry.getKey();
                            try {
                                apMRuleMap.put(gson.fromJson(key, new TypeToken<NetworkConfigurationResponse.NetworkRule>() {}.getType()), entry.getValue());
                            }catch(Throwable error){
                                LogUtil.w(TAG, "parse apRuleMap error key=" + key);
                            }
                        }
                    }
                    // Same re-keying for the Bluetooth rules.
                    HashMap<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> bleMRuleMap = new HashMap<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo>();
                    if (blueRuleMap != null) {
                        Iterator i = blueRuleMap.entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo> entry = (Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo>) i.next();
                            String key = entry.getKey();
                            try {
                                bleMRuleMap.put(gson.fromJson(key, new TypeToken<NetworkConfigurationResponse.BlueToothRule>() {}.getType()), entry.getValue());
                            }catch(Throwable error){
                                LogUtil.w(TAG, "parse blueRuleMap error key=" + key);
                            }
                        }
                    }
                    // Same re-keying for the local-area-network rules.
                    HashMap<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> localMRuleMap = new HashMap<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo>();
                    if (localRuleMap != null) {
                        Iterator i = localRuleMap.entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo> entry = (Map.Entry<String, NetworkConfigurationResponse.QuickAppInfo>) i.next();
                            String key = entry.getKey();
                            try {
                                localMRuleMap.put(gson.fromJson(key, new TypeToken<NetworkConfigurationResponse.LocalAreaNetworkRule>() {}.getType()), entry.getValue());
                            }catch(Throwable error){
                                LogUtil.w(TAG, "parse localRuleMap error key=" + key);
                            }
                        }
                    }
                    // The wrapper always gets four non-null maps. A map is empty when its rule was
                    // absent or none of its keys parsed.
                    wrapper = new QuickAppConfigWrapper();
                    wrapper.setQrCodeRuleMap(qrCodeRuleMap);
                    wrapper.setApRuleMap(apMRuleMap);
                    wrapper.setBlueRuleMap(bleMRuleMap);
                    wrapper.setLocalRuleMap(localMRuleMap);
                    // Success is reported with a fixed status of 200 before the decoded rule text
                    // is logged.
                    notifySuccess(wrapper, 200);
                    printSuccess("qrCodeRule=" + qrCodeRule + ",\napRule=" + networkRule +",\nblueRule=" + bluetoothRule +",\nlocalRule="+ localAreaNetworkRule);
                } else {
                    if (res != null) {
                        notifyFailed(res.getCode(), res.getMsg());
                        printFail(res);
                    } else {
                        // The body parsed to null, so the HTTP status code is reported instead of
                        // a server message.
                        notifyFailed(0, response.code());
                        printFail(res);
                    }
                }
            } else {
                // Reached only if execute() returned null.
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            // Any Throwable from the request, Base64 decoding, gunzip or JSON parsing ends up
            // here. The failure is reported with code 0 and the wrapper stays null.
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " +
                    e.getMessage() +
                    ", url=" +
                    getUrl());
            notifyFailed(0, e);
        }
        return wrapper;
    }
}
