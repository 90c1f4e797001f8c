/*
 * Asks the server which scanned Wi-Fi access points are known devices and splits the scan into
 * success and fail lists for the listener. deviceFilterDiscovery creates the transaction, sets the
 * listener and hands it to NetHelper. onTask parses the JSON scan list, builds one type-1
 * DeviceRequestBo per entry and posts them to the v2 discovery endpoint. doSuccessData pairs the
 * returned devices with scan entries by SSID and BSSID through the shared mWrapper. filterFailCode
 * attaches any server filter code to each entry that did not match. A missing context, an empty
 * list or a code-0 reply all end in notifySuccess; other outcomes notify failure with code 0 and
 * no message.
 */
package com.heytap.smarthome.domain.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.entity.DiscoveryWifiEntityWrapper;
import com.heytap.smarthome.domain.net.entity.WifiScanEntityNotifyWrapper;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryFilteredReqBos;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryRequest;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceRequestBo;
import com.heytap.smarthome.network.application.bo.response.addDevice.DeviceDiscoveryResponse;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceDiscoveryNoCacheTransaction extends BaseTokenTransaction {
    /**
     * Static and shared by all instances; it prefixes NetHelper.TAG so this class's log lines can
     * be filtered.
     */
    private static String TAG = NetHelper.TAG+"-DeviceDiscoveryNoCacheTransaction";
    /**
     * Created fresh in onTask before doSuccessData runs. doSuccessData fills it and returns early
     * if it is still null, so this order must hold.
     */
    private DiscoveryWifiEntityWrapper mWrapper;
    private Context mContext;
    private int mIgnoreType;
    /**
     * Raw JSON array of WifiScanEntity; it is parsed only inside onTask, not in the constructor.
     */
    private String mWifiListString;


    public DeviceDiscoveryNoCacheTransaction(Context context, int ignoreType, String wifiListString){
        mContext = context;
        mIgnoreType = ignoreType;
        mWifiListString = wifiListString;
    }

    @Override
    protected Object onTask() {
        try {
            // A missing context is treated as an empty discovery: the listener gets success with
            // null data, not a failure.
            if(mContext == null){
                notifySuccess(null, 200);
                LogUtil.e(TAG, "context null" +", url="+getUrl());
                return null;
            }
            Gson gson = new Gson();
            List<WifiScanEntity> list = null;
            // A parse error is swallowed here, so malformed JSON falls into the empty-list branch
            // below and reports success with null.
            try{
                list = gson.fromJson(mWifiListString,new TypeToken<List<WifiScanEntity>>(){}.getType());
            }catch (Throwable e){
                e.printStackTrace();
            }
            if(ListUtils.isNullOrEmpty(list)){
                notifySuccess(null, 200);
                LogUtil.e(TAG, "list null no device" +", url="+getUrl());
                return null;
            }
            DeviceDiscoveryRequest request = new DeviceDiscoveryRequest();
            request.setIgnoreType(mIgnoreType);
            request.setTerminalSeries(Build.MODEL);
            // The ignore type comes from the caller, the terminal series is the device model, and
            // the from-type is fixed at 2.
            request.setFromType(2);
            LogUtil.v(TAG, "mIgnoreType="+mIgnoreType+",mode="+request.getTerminalSeries());
            // Each scan entry becomes one request device in the same order. A null WifiEntity
            // throws on the SSID line and is handled by the outer catch as a failure.
            for (WifiScanEntity wifiScanEntity : list){
                DeviceRequestBo bo = new DeviceRequestBo();
                bo.setDeviceAccessType(wifiScanEntity.getDeviceAccessType());
                bo.setType(1);
                // The manufacture code is set only when quick-app info exists; otherwise the field
                // is left at its default.
                if(wifiScanEntity.getQuickAppInfo()!=null)
                bo.setManufactureCode(wifiScanEntity.getQuickAppInfo().getManufactureCode());
                bo.setName(wifiScanEntity.getWifiEntity().getSsid());
                bo.setMac(wifiScanEntity.getWifiEntity().getBssid());
                request.getDevices().add(bo);
                LogUtil.v(TAG, "DeviceDiscovery request-ap accessType="+wifiScanEntity.getDeviceAccessType()+",name="+bo.getName()+",mac="+bo.getMac());
            }
            if(request.getDevices()!=null)
            LogUtil.v(TAG, "DeviceDiscoveryTransaction request data size ="+request.getDevices().size());
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=UTF-8");
            String value = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            NetHeaderUtil.getHeaderMap(builder, getToken(), value);
            builder.url(getUrl());
            builder.post(RequestBody.create(MEDIA_TYPE_MARKDOWN, value));
            LogUtil.d(TAG, "onTask requestBody:" + value);
            Response responses = client.newCall(builder.build()).execute();
            if (responses != null) {
                String netJson = new String(responses.body().bytes());
                DeviceDiscoveryResponse response = gson.fromJson(netJson,DeviceDiscoveryResponse.class);
                LogUtil.d(TAG, "onTask response:" + response);
                // Code 0 with a non-empty device list goes to matching. Code 0 with an empty list
                // still reports success, with every scan entry in the fail list and no success
                // entries.
                if (response != null && response.getCode() == 0) {
                    if(!ListUtils.isNullOrEmpty(response.getDeviceDiscoveryBos())){
                        //网络返回的result不为空
                        mWrapper = new DiscoveryWifiEntityWrapper();
                        doSuccessData(response,list);
                        printSuccess(netJson);
                        notifySuccess(mWrapper, 200);
                        return mWrapper;
                    }else{
                        //网络返回的result为空
                        mWrapper = new DiscoveryWifiEntityWrapper();
                        // When the server found nothing, every scanned entry is a failure,
                        // labelled with whatever filter codes the response carries.
                        List<WifiScanEntityNotifyWrapper> failList = filterFailCode(list,response.getFilteredReqBos());
                        mWrapper.getFailList().addAll(failList);
                        notifySuccess(mWrapper, 200);
                        printFail(response);
                        return mWrapper;
                    }
                }else{
                    if (response != null) {
                            // Both non-success branches send code 0 with a null message, so the
                            // listener cannot tell a business error from an unparsable body.
                            notifyFailed(0, null);
                            printFail(response);
                    } else {
                        notifyFailed(0, null);
                        printFail(response);
                    }
                }
            } else {
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage() +", url="+getUrl());
            // Unlike the other outcomes, a thrown error is reported without the exception object.
            notifyFailed(0, null);
        }
        return null;
    }

    /**
     * For each request entry, finds the first returned device of type 1 whose name equals the SSID
     * and whose MAC equals the BSSID. Example: scan A (SSID x, BSSID 1) and B (SSID y, BSSID 2)
     * against one returned device named x with MAC 1 puts A in the success list and B in the fail
     * list. Returned devices that match no scan entry are ignored.
     */
    private void doSuccessData(DeviceDiscoveryResponse response, List<WifiScanEntity> requestList) {
        List<DeviceDiscoveryBo> result = response.getDeviceDiscoveryBos();
        if (result==null) {
            LogUtil.d(TAG, "doSuccessData-deviceDiscoveryBos null");
            return;
        }
        if (mWrapper==null) {
            LogUtil.d(TAG, "doSuccessData-mWrapper null");
            return;
        }
        // Used only for the log line; the result list is not filtered or changed.
        int beforeSize = result.size();
        LogUtil.v(TAG, "doSuccessData-requestDeviceFilterDiscovery-before filter result.size="+beforeSize+",wifiSize="+requestList.size());
        //按名称和mac比对
        List<WifiScanEntity> failList = new ArrayList<>();
        for (WifiScanEntity wifiScanEntity : requestList) {
            boolean isMatch = false;
            for (DeviceDiscoveryBo bo : result) {
                //类型1 ap
                if (bo.getType()==1 && wifiScanEntity.getWifiEntity() !=null && bo.getName()!=null && bo.getMac() !=null) {
                    if (bo.getName().equals(wifiScanEntity.getWifiEntity().getSsid()) && bo.getMac().equals(wifiScanEntity.getWifiEntity().getBssid())) {
                        WifiScanEntityNotifyWrapper wrapper = new WifiScanEntityNotifyWrapper();
                        wrapper.setWifiScanEntity(wifiScanEntity);
                        // Matched entries carry an empty fail reason; unmatched ones get theirs
                        // from filterFailCode.
                        wrapper.setFailReason("");
                        mWrapper.getSuccessList().add(wrapper);
                        isMatch = true;
                        break;
                    }
                }
            }
            if (!isMatch) {
                failList.add(wifiScanEntity);
            }
        }
        LogUtil.v(TAG, "doSuccessData-failListSize="+failList.size());
        // The fail list is replaced only when some entry failed. When every entry matched, it
        // keeps whatever it held before, which for a fresh wrapper is its initial contents.
        if (!ListUtils.isNullOrEmpty(failList)) {
            // Both branches produce the same wrappers without reasons when the filtered list is
            // empty, because filterFailCode treats null and empty alike.
            if(!ListUtils.isNullOrEmpty(response.getFilteredReqBos())){
                List<WifiScanEntityNotifyWrapper> failWrapper = filterFailCode(failList, response.getFilteredReqBos());
                mWrapper.getFailList().clear();
                mWrapper.getFailList().addAll(failWrapper);
            }else{
                List<WifiScanEntityNotifyWrapper> failWrapper = filterFailCode(failList, null);
                mWrapper.getFailList().clear();
                mWrapper.getFailList().addAll(failWrapper);
            }
        }
    }

    /**
     * Returns one wrapper per input entry, in input order. An entry's reason is the code of the
     * first filtered record of type 1 whose non-empty MAC equals the entry's BSSID. Example:
     * failed entry B with BSSID 2 and a filtered record of type 1, MAC 2 and code c gives B reason
     * c. Entries with no such record keep the wrapper's default reason.
     */
    private List<WifiScanEntityNotifyWrapper> filterFailCode(List<WifiScanEntity> failList, List<DeviceDiscoveryFilteredReqBos> filteredReqBos) {
        List<WifiScanEntityNotifyWrapper> result = new ArrayList<>();
        for (WifiScanEntity failEntity : failList) {
            WifiScanEntityNotifyWrapper wrapper = new WifiScanEntityNotifyWrapper();
            wrapper.setWifiScanEntity(failEntity);
            if(ListUtils.isNullOrEmpty(filteredReqBos)){
                result.add(wrapper);
                continue;
            }
            for (DeviceDiscoveryFilteredReqBos failBos : filteredReqBos) {
                if (failBos.getType()==1 && !TextUtils.isEmpty(failBos.getMac()) && failBos.getMac().equals(failEntity.getWifiEntity().getBssid())) {
                    wrapper.setFailReason(failBos.getDiscoveryFilteredCode());
                    LogUtil.v(TAG, "filterFailCode-failreason="+failBos.getDiscoveryFilteredCode()+",mac="+failBos.getMac());
                    break;
                }
            }
            result.add(wrapper);
        }
        return result;
    }

    /**
     * Runs the discovery asynchronously and delivers a DiscoveryWifiEntityWrapper or a failure to
     * the given listener. The listener is set before the transaction is started so no result can
     * be missed.
     */
    public static void  deviceFilterDiscovery(Context context, int ignoreType, String wifiListString, TransactionListener<DiscoveryWifiEntityWrapper> listener) {
        DeviceDiscoveryNoCacheTransaction transaction = new DeviceDiscoveryNoCacheTransaction(context,ignoreType,wifiListString);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction,false);
    }

    private void printFail(DeviceDiscoveryResponse response) {
        if(response!=null)
        LogUtil.e(TAG, "code : " + response.getCode() + ", message="+response.getMsg()+", url="+getUrl());
        else
        LogUtil.e(TAG, "response null" +", url="+getUrl());
    }

    private void printSuccess(String netJson) {
        LogUtil.v(TAG, "DeviceDiscoveryTransaction success,netJson=" + netJson);
    }

    /**
     * Uses URL_VERSION_V2, unlike the bind transactions that use URL_VERSION.
     */
    private String getUrl(){
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.URL_BASE);
        builder.append(UrlConfig.URL_VERSION_V2);
        builder.append("/deviceDiscovery/discovery");
        String url = builder.toString();
        LogUtil.v(TAG, "request url=" + url);
        return url;
    }

}
