/*
 * Asks the discovery server which scanned Wi-Fi, Bluetooth and SSDP devices it recognises, and
 * reports the result to the caller as a DiscoveryWrapper. onTask first matches each scan entry
 * against the shared cache in MainDiscoveryDataManager; cached hits are reused and the rest become
 * DeviceRequestBo entries in one JSON POST. Before sending, it drops every request and cached hit
 * whose key is in the global ignore list, and also those in the main ignore list when mIgnoreType
 * is 0. doSuccessData joins the server reply to the scan entries, adds new matches to the shared
 * cache, and writes the keys of requested-but-unreturned devices into an ignore list. It then
 * sorts the merged list by frequencyOrder. Every exit path, including failures, calls
 * notifySuccess with 200.
 */
package com.heytap.smarthome.domain.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryRequest;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceRequestBo;
import com.heytap.smarthome.network.application.bo.response.addDevice.DeviceDiscoveryResponse;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceDiscoveryTransaction extends BaseTokenTransaction {

    private static String TAG = NetHelper.TAG + "-DeviceDiscoveryTransaction";
    /**
     * Fixed sort key for Bluetooth results. Lists are sorted by frequencyOrder in descending
     * order, so Bluetooth (-300) sorts after any Wi-Fi entry whose frequency is above -300 and
     * before SSDP (-400).
     */
    private static int F_O_BLUE = -300;
    /**
     * Fixed sort key for SSDP results; at -400 it is the lowest of the fixed keys, so SSDP entries
     * sort after Bluetooth ones.
     */
    private static int F_O_SSDP = -400;
    /**
     * Created anew at the start of each onTask run; it is both the return value and the object
     * passed to notifySuccess. doSuccessData sets its device list on the server-success path.
     */
    private DiscoveryWrapper mDiscoveryWrapper;
    private Context mContext;
    /**
     * These four lists are copies taken in the constructor, so later changes to the caller's lists
     * do not affect this run. The entities inside are shared, not copied.
     */
    private List<WifiScanEntity> mWifiList = new ArrayList<>();
    private List<BlueScanEntity> mBlueList1 = new ArrayList<>();
    private List<BlueScanEntity> mBlueList2 = new ArrayList<>();
    private List<SSDPScanEntity> mSsdpList = new ArrayList<>();
    /**
     * 0 marks a global scan and enables the main ignore filter. On the success path, 1 sends
     * unreturned device keys to the global ignore cache, and any other value sends them to the
     * main ignore cache.
     */
    private int mIgnoreType = 0;
    /**
     * Maps each request key to the DeviceRequestBo sent for it. doSuccessData removes the keys the
     * server answered; whatever is left is recorded as ignored.
     */
    private Map<String, DeviceRequestBo> mRequestMap =new HashMap<>();

    private int mLoadingType;
    private boolean mIsScanLoading;

    /**
     * Copies each list with addAll, so passing a null list throws NullPointerException here rather
     * than in onTask.
     */
    public DeviceDiscoveryTransaction(Context context, int loadingType, boolean isScanLoading, int mIgnoretype, List<WifiScanEntity> wifiScanEntities, List<BlueScanEntity> mixBlueScanEntities, List<BlueScanEntity> pairBlueScanEntities, List<SSDPScanEntity> mListSSDPScanEntity) {
        mContext = context;
        mLoadingType = loadingType;
        mIsScanLoading = isScanLoading;
        mIgnoreType= mIgnoretype;

        mWifiList.addAll(wifiScanEntities);
        mBlueList1.addAll(mixBlueScanEntities);
        mBlueList2.addAll(pairBlueScanEntities);
        mSsdpList.addAll(mListSSDPScanEntity);
    }

    @Override
    protected Object onTask() {
        mDiscoveryWrapper = new DiscoveryWrapper();
        mDiscoveryWrapper.setLoadingType(mLoadingType);
        mDiscoveryWrapper.setScanLoading(mIsScanLoading);

        // Any mIgnoreType other than 0 counts as a non-global scan.
        if(mIgnoreType == 0){
            mDiscoveryWrapper.setGlobalScan(true);
        }else{
            mDiscoveryWrapper.setGlobalScan(false);
        }        try {
            // With no context there is nothing to do, so it notifies with the bare wrapper but
            // returns null, not the wrapper.
            if(mContext == null){
                notifySuccess(mDiscoveryWrapper, 200);
                LogUtil.e(TAG, "context null, url=" + getUrl());
                return null;
            }
            // When all four scan lists are empty, no request is built, and the wrapper is sent
            // with no device list set.
            if(ListUtils.isNullOrEmpty(mWifiList)
                    && ListUtils.isNullOrEmpty(mBlueList1)
                    && ListUtils.isNullOrEmpty(mBlueList2)
                    && ListUtils.isNullOrEmpty(mSsdpList)){
                notifySuccess(mDiscoveryWrapper, 200);
                LogUtil.e(TAG, "list null no device, url=" + getUrl());
                return null;
            }

            // This is the live shared cache list, not a copy. Entries found here are mutated in
            // place below, and doSuccessData appends new entries to the same list.
            List<DiscoveryBoWrapper> resultCacheList = MainDiscoveryDataManager.getInstance().getCacheDiscoveryList();
            // Collects only the cached entries matched by a current scan result. Cached devices
            // not seen in this scan are therefore left out of the result.
            List<DiscoveryBoWrapper> resultCache = new ArrayList<DiscoveryBoWrapper>();

            DeviceDiscoveryRequest deviceDiscoveryRequest = new DeviceDiscoveryRequest();
            deviceDiscoveryRequest.setIgnoreType(mIgnoreType);

            // The device model string is sent as the terminal series in the request.
            String mode = Build.MODEL;
            deviceDiscoveryRequest.setTerminalSeries(mode);
            LogUtil.v(TAG, "mIgnoreType="+mIgnoreType +",mode="+mode);

            // For each Wi-Fi scan entry, reuse a cached type-1 entry if one matches; otherwise
            // queue a request for the server.
            for(WifiScanEntity wifiScanEntity: mWifiList){
                boolean exist = false;
                for (DiscoveryBoWrapper result : resultCacheList) {
                    if(result.getDiscoveryBo().getType() != 1){
                        continue;
                    }
                    // A cache hit needs both SSID and BSSID to be equal. The first hit wins
                    // because of the break below, so a scan entry is added to resultCache at most
                    // once.
                    if(wifiScanEntity.getWifiEntity().getSsid().equals(result.getWifiScanEntity().getWifiEntity().getSsid())
                        && wifiScanEntity.getWifiEntity().getBssid().equals(result.getWifiScanEntity().getWifiEntity().getBssid())){
                        exist = true;
                        // Refreshes the hit with the newest timestamp, frequency and scan entity,
                        // so the cached object reflects the current scan.
                        result.setTimeStamp(System.currentTimeMillis());
                        result.setFrequencyOrder(wifiScanEntity.getWifiEntity().getFrequency());
                        result.setWifiScanEntity(wifiScanEntity);
                        resultCache.add(result);
                        LogUtil.v(TAG, "DeviceDiscovery cache found request-ap accessType="+wifiScanEntity.getDeviceAccessType()+",name="+result.getDiscoveryBo().getName()+",mac="+result.getDiscoveryBo().getMac());
                        break;
                    }
                }
                // Wi-Fi requests carry the SSID as name and the BSSID as mac. doSuccessData
                // matches the server reply back to mWifiList on exactly these two fields.
                if(!exist){
                    DeviceRequestBo deviceRequestBo = new DeviceRequestBo();
                    deviceRequestBo.setDeviceAccessType(wifiScanEntity.getDeviceAccessType());

                    deviceRequestBo.setType(1);
                    if(wifiScanEntity.getQuickAppInfo()!=null){
                        deviceRequestBo.setManufactureCode(wifiScanEntity.getQuickAppInfo().getManufactureCode());
                    }
                    deviceRequestBo.setName(wifiScanEntity.getWifiEntity().getSsid());
                    deviceRequestBo.setMac(wifiScanEntity.getWifiEntity().getBssid());

                    WifiVendorEntity wifiVendorEntity = wifiScanEntity.getWifiEntity().getWifiVendorEntity();
                    if(wifiVendorEntity!=null){
                        byte[] vendorPid = wifiVendorEntity.getVendorPid();
                        if(vendorPid != null){
                            // Decoded with the platform default charset. For example, "X&S1&A1"
                            // sets series S1 and attach A1, and "X&0000&A1" sets only attach.
                            String vendorPidStr = new String(vendorPid);
                            // series and attach are the 2nd and 3rd '&'-separated fields; "0000" means unset
                            String[] vendorPidArray = vendorPidStr.split("\\&");
                            // String.split drops trailing empty fields, so "X&S1&" yields two
                            // fields and sets neither series nor attach.
                            if(vendorPidArray.length >= 3){
                                String series = vendorPidArray[1];
                                String attach = vendorPidArray[2];
                                if(!TextUtils.isEmpty(series) && !series.equals("0000")){
                                    deviceRequestBo.setSeries(series);
                                }
                                if(!TextUtils.isEmpty(attach) && !attach.equals("0000")){
                                    deviceRequestBo.setAttach(attach);
                                }
                            }
                            LogUtil.v(TAG, "DeviceDiscovery vendorPidStr="+vendorPidStr);
                        }
                    }
                    deviceDiscoveryRequest.getDevices().add(deviceRequestBo);
                    LogUtil.v(TAG, "DeviceDiscovery request-ap accessType="+wifiScanEntity.getDeviceAccessType()+",name="+deviceRequestBo.getName()+",mac="+deviceRequestBo.getMac());
                }
            }

            // The first Bluetooth list goes through the same cache-or-request steps as Wi-Fi,
            // matching type-2 cache entries on Bluetooth name plus address.
            for(BlueScanEntity blueScanEntity: mBlueList1){
                boolean exist = false;
                for (DiscoveryBoWrapper result : resultCacheList) {
                    if(result.getDiscoveryBo().getType() != 2){
                        continue;
                    }
                    if(blueScanEntity.getBlueEntity().getBlueName().equals(result.getBlueScanEntity().getBlueEntity().getBlueName())
                            && blueScanEntity.getBlueEntity().getBlueAddress().equals(result.getBlueScanEntity().getBlueEntity().getBlueAddress())){
                        exist = true;
                        result.setTimeStamp(System.currentTimeMillis());
                        // Bluetooth hits get the fixed -300 order, not a measured value, so their
                        // relative order after sorting is not set by this key.
                        result.setFrequencyOrder(F_O_BLUE);
                        result.setBlueScanEntity(blueScanEntity);
                        resultCache.add(result);
                        LogUtil.v(TAG, "DeviceDiscovery cache found, request-blue1 accessType="+blueScanEntity.getDeviceAccessType()+",name="+result.getDiscoveryBo().getName()+",mac="+result.getDiscoveryBo().getMac());
                        break;
                    }
                }
                if(!exist){
                    DeviceRequestBo deviceRequestBo = new DeviceRequestBo();
                    deviceRequestBo.setDeviceAccessType(blueScanEntity.getDeviceAccessType());
                    deviceRequestBo.setType(2);
                    if(blueScanEntity.getQuickAppInfo()!=null){
                        deviceRequestBo.setManufactureCode(blueScanEntity.getQuickAppInfo().getManufactureCode());
                    }
                    deviceRequestBo.setName(blueScanEntity.getBlueEntity().getBlueName());
                    deviceRequestBo.setMac(blueScanEntity.getBlueEntity().getBlueAddress());
                    deviceDiscoveryRequest.getDevices().add(deviceRequestBo);
                    LogUtil.v(TAG, "DeviceDiscovery request-blue1 accessType="+blueScanEntity.getDeviceAccessType()+",category="+deviceRequestBo.getCategory()+",name="+deviceRequestBo.getName()+",mac="+deviceRequestBo.getMac());
                }
            }
            // The second Bluetooth list is handled exactly like the first and checked against the
            // same type-2 cache entries.
            for(BlueScanEntity blueScanEntity: mBlueList2){
                boolean exist = false;
                for (DiscoveryBoWrapper result : resultCacheList) {
                    if(result.getDiscoveryBo().getType() != 2){
                        continue;
                    }
                    if(blueScanEntity.getBlueEntity().getBlueName().equals(result.getBlueScanEntity().getBlueEntity().getBlueName())
                            && blueScanEntity.getBlueEntity().getBlueAddress().equals(result.getBlueScanEntity().getBlueEntity().getBlueAddress())){
                        exist = true;
                        result.setTimeStamp(System.currentTimeMillis());
                        result.setFrequencyOrder(F_O_BLUE);
                        result.setBlueScanEntity(blueScanEntity);
                        resultCache.add(result);
                        LogUtil.v(TAG, "DeviceDiscovery cache found, request-blue2 accessType="+blueScanEntity.getDeviceAccessType()+",name="+result.getDiscoveryBo().getName()+",mac="+result.getDiscoveryBo().getMac());
                        break;
                    }
                }

                if(!exist){
                    DeviceRequestBo deviceRequestBo = new DeviceRequestBo();
                    deviceRequestBo.setDeviceAccessType(blueScanEntity.getDeviceAccessType());
                    deviceRequestBo.setType(2);
                    if(blueScanEntity.getQuickAppInfo()!=null){
                        deviceRequestBo.setManufactureCode(blueScanEntity.getQuickAppInfo().getManufactureCode());
                    }
                    deviceRequestBo.setName(blueScanEntity.getBlueEntity().getBlueName());
                    deviceRequestBo.setMac(blueScanEntity.getBlueEntity().getBlueAddress());
                    deviceDiscoveryRequest.getDevices().add(deviceRequestBo);
                    LogUtil.v(TAG, "DeviceDiscovery request-blue2 accessType="+blueScanEntity.getDeviceAccessType()+",category="+deviceRequestBo.getCategory()+",name="+deviceRequestBo.getName()+",mac="+deviceRequestBo.getMac());
                }
            }

            // SSDP entries match type-8 cache entries on manufacturer plus UUID.
            for(SSDPScanEntity ssdpScanEntity: mSsdpList){
                boolean exist = false;
                for (DiscoveryBoWrapper result : resultCacheList) {
                    if(result.getDiscoveryBo().getType() != 8){
                        continue;
                    }
                    if(ssdpScanEntity.getEntity().getManufacture().equals(result.getSsdpScanEntity().getEntity().getManufacture())
                            && ssdpScanEntity.getEntity().getUuid().equals(result.getSsdpScanEntity().getEntity().getUuid())){
                        exist = true;
                        result.setTimeStamp(System.currentTimeMillis());
                        result.setFrequencyOrder(F_O_SSDP);
                        result.setSsdpScanEntity(ssdpScanEntity);
                        resultCache.add(result);
                        LogUtil.debugPersonalInfo(TAG, "DeviceDiscovery cache found, request-ssdp manufactureCode="+result.getSsdpScanEntity().getEntity().getManufacture()+",category="+result.getSsdpScanEntity().getEntity().getCategory()
                                +",series="+result.getSsdpScanEntity().getEntity().getName()
                                +",ssdpDeviceId="+result.getSsdpScanEntity().getEntity().getUuid()
                                +",name="+result.getDiscoveryBo().getName());
                        break;
                    }
                }

                if(!exist){
                    DeviceRequestBo deviceRequestBo = new DeviceRequestBo();
                    // SSDP requests carry no mac. The device name fills both series and name, and
                    // the UUID is sent as ssdpDeviceId, which doSuccessData uses to match the
                    // reply.
                    deviceRequestBo.setType(8);
                    if(ssdpScanEntity.getQuickAppInfo() != null){
                        deviceRequestBo.setManufactureCode(ssdpScanEntity.getQuickAppInfo().getManufactureCode());
                    }
                    deviceRequestBo.setCategory(ssdpScanEntity.getEntity().getCategory());

                    deviceRequestBo.setSeries(ssdpScanEntity.getEntity().getName());
                    deviceRequestBo.setSsdpDeviceId(ssdpScanEntity.getEntity().getUuid());
                    deviceRequestBo.setDeviceAccessType(ssdpScanEntity.getDeviceAccessType());

                    deviceRequestBo.setName(ssdpScanEntity.getEntity().getName());
                    deviceDiscoveryRequest.getDevices().add(deviceRequestBo);
                    LogUtil.debugPersonalInfo(TAG, "DeviceDiscovery request-ssdp accessType="+ssdpScanEntity.getDeviceAccessType()+",category="+deviceRequestBo.getCategory()+",series="+deviceRequestBo.getSeries()+",ssdpDeviceId="+deviceRequestBo.getSsdpDeviceId());
                }
            }

            //全表忽略
            List<String> globalIgnore = MainDiscoveryDataManager.getInstance().getDiscoveryIgnoreCache();
            // The global ignore list is applied whatever mIgnoreType is, to both outgoing requests
            // and cached hits, using the keys from DiscoveryBoWrapperUtil.
            if(globalIgnore!= null && globalIgnore.size() > 0){
                List<DeviceRequestBo> removeDevicesList = new ArrayList<>();
                 for(DeviceRequestBo item: deviceDiscoveryRequest.getDevices()){
                     String requestKey = DiscoveryBoWrapperUtil.getDiscoveryRequestBoKey(item);
                    if(globalIgnore.contains(requestKey)){
                        removeDevicesList.add(item);
                        LogUtil.v(TAG, "DeviceDiscoveryTransaction mIgnoreType(1), ignore request type="+item.getType()
                                +",name="+item.getName()+",mac="+item.getMac()+",manufactureCode="+item.getManufactureCode()+",category="
                                +item.getCategory()+",series="+item.getSeries()+",ssdpDeviceId="+item.getSsdpDeviceId());
                    }
                }
                // Removal waits until after the loop, since removing from a list while iterating
                // it with for-each throws ConcurrentModificationException.
                deviceDiscoveryRequest.getDevices().removeAll(removeDevicesList);

                List<DiscoveryBoWrapper> removeResultCacheList = new ArrayList<>();
                // Cached hits are filtered too, so an ignored device does not come back through
                // the cache path.
                for(DiscoveryBoWrapper item: resultCache){
                    String resultKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(item);
                    if(globalIgnore.contains(resultKey)){
                        removeResultCacheList.add(item);
                        LogUtil.v(TAG, "DeviceDiscoveryTransaction mIgnoreType(1), ignore resultCache type="+item.getDiscoveryBo().getType()
                                        +",name="+item.getDiscoveryBo().getName()
                                        +",mac="+item.getDiscoveryBo().getMac()
                                        +",ssdpSsid="+item.getDiscoveryBo().getSsdpDeviceId()
                                        );

                    }
                }
                resultCache.removeAll(removeResultCacheList);
            }

            //立即体验忽略
            List<String> mainIgnore = MainDiscoveryDataManager.getInstance().getMainDiscoveryIgnoreCache();
            // The main ignore list applies only when mIgnoreType is 0.
            if(mIgnoreType == 0 && mainIgnore != null && mainIgnore.size() > 0){
                List<DeviceRequestBo> removeDevicesList = new ArrayList<>();
                for(DeviceRequestBo item: deviceDiscoveryRequest.getDevices()){
                    String requestKey = DiscoveryBoWrapperUtil.getDiscoveryRequestBoKey(item);
                    if(mainIgnore.contains(requestKey)){
                        removeDevicesList.add(item);
                        LogUtil.v(TAG, "DeviceDiscoveryTransaction mIgnoreType(0), ignore request type="+item.getType()
                                +",name="+item.getName()
                                +",mac="+item.getMac()
                                +",manufactureCode="+item.getManufactureCode()
                                +",category="+item.getCategory()
                                +",series="+item.getSeries()
                                +",ssdpDeviceId="+item.getSsdpDeviceId()
                        );
                    }
                }
                deviceDiscoveryRequest.getDevices().removeAll(removeDevicesList);

                List<DiscoveryBoWrapper> removeResultCacheList = new ArrayList<>();
                for(DiscoveryBoWrapper item: resultCache){
                    String resultKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(item);
                    if(mainIgnore.contains(resultKey)){
                        removeResultCacheList.add(item);
                        LogUtil.v(TAG, "DeviceDiscoveryTransaction mIgnoreType(0), ignore resultCache type="+item.getDiscoveryBo().getType()
                                        +",name="+item.getDiscoveryBo().getName()
                                        +",mac="+item.getDiscoveryBo().getMac()
                                        +",ssdpSsid="+item.getDiscoveryBo().getSsdpDeviceId()
                                );

                    }
                }
                resultCache.removeAll(removeResultCacheList);
            }

            //缓存过滤的结果直接返回
            if(ListUtils.isNullOrEmpty(deviceDiscoveryRequest.getDevices())){
                mDiscoveryWrapper.setListDevices(resultCache);
                LogUtil.v(TAG, "DeviceDiscoveryTransaction success all cached");
                notifySuccess(mDiscoveryWrapper, 200);
                return mDiscoveryWrapper;
            }

            // The map is an instance field, so it is cleared first to hold only this run's
            // requests. Requests that share a key collapse into one entry, and the last one wins.
            mRequestMap.clear();

            for(DeviceRequestBo item: deviceDiscoveryRequest.getDevices()){
                String requestKey = DiscoveryBoWrapperUtil.getDiscoveryRequestBoKey(item);
                mRequestMap.put(requestKey, item);
            }

            if(deviceDiscoveryRequest.getDevices()!=null) {
                LogUtil.v(TAG, "DeviceDiscoveryTransaction request data size =" + deviceDiscoveryRequest.getDevices().size());
            }


            MediaType type = MediaType.parse("application/json; charset=UTF-8");

            Gson gson= new Gson();
            // The request list is serialised once. The same string is given to the header helper
            // and used as the POST body.
            String requestBody = gson.toJson(deviceDiscoveryRequest);

            // The client and request builder come from the shared HttpsManager singleton.
            // getRequestBuilder(true) is passed its flag as shown.
            OkHttpClient client = HttpsManager.getInstance().getClient();

            Request.Builder sBuilder = HttpsManager.getInstance().getRequestBuilder(true);
             NetHeaderUtil.getHeaderMap(sBuilder, getToken(), requestBody);
            sBuilder.url(getUrl());

            sBuilder.post(RequestBody.create(type, requestBody));
            LogUtil.d(TAG, "onTask requestBody:" + requestBody);
            // execute() is synchronous and blocks the calling thread until the response arrives or
            // an exception is thrown.
            Response response = client.newCall(sBuilder.build()).execute();
            if (response != null) {
                // The body is read fully into memory and decoded with the platform default charset
                // before Gson parses it.
                String netJson = new String(response.body().bytes());
                LogUtil.v(TAG, "onTask body:" + netJson);
                DeviceDiscoveryResponse discoveryResponse = gson.fromJson(netJson, DeviceDiscoveryResponse.class);
                LogUtil.d(TAG, "onTask response:" + discoveryResponse);
                // Only code 0 counts as success. Only this branch sets the device list, records
                // ignore keys and grows the shared cache.
                if (discoveryResponse != null && discoveryResponse.getCode() == 0) {
                    doSuccessData(discoveryResponse, resultCache);
                    printSuccess(netJson);
                    notifySuccess(mDiscoveryWrapper, 200);
                } else if (discoveryResponse != null) {
                    notifySuccess(mDiscoveryWrapper, 200);
                    printFail(discoveryResponse);
                } else  {
                    notifySuccess(mDiscoveryWrapper, 200);
                    printFail(discoveryResponse);
                }
            } else  {
                notifySuccess(mDiscoveryWrapper, 200);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage() + ", url=" + getUrl());
            notifySuccess(mDiscoveryWrapper, 200);
        }

        return mDiscoveryWrapper;
    }

    private String getUrl() {
        // Builds the URL from the base and V2 version in UrlConfig and logs it. It is rebuilt and
        // logged on each call, including inside the error logs.
        String url = new StringBuilder(UrlConfig.URL_BASE)
                .append(UrlConfig.URL_VERSION_V2)
                .append("/deviceDiscovery/discovery")
                .toString();
        LogUtil.v(TAG, "request url="+url);
        return url;
    }

    /**
     * A null response is logged on its own line, so a missing reply can be told apart from one
     * that returned an error code.
     */
    private void printFail(DeviceDiscoveryResponse response) {
        if (response != null) {
            LogUtil.e(TAG, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + getUrl());
        } else {
            LogUtil.e(TAG, "response null, url=" + getUrl());
        }
    }

    private void printSuccess(String netJson) {
        LogUtil.v(TAG, "DeviceDiscoveryTransaction success,netJson=" + netJson);
    }

    /**
     * Turns each server DeviceDiscoveryBo into a DiscoveryBoWrapper bound to the scan entity it
     * came from. It then updates the shared cache and ignore caches, merges in the cached hits,
     * sorts, and stores the list on mDiscoveryWrapper.
     */
    private void doSuccessData(final DeviceDiscoveryResponse response, List<DiscoveryBoWrapper> resultCache) {
        List<DiscoveryBoWrapper> filterList = new ArrayList<DiscoveryBoWrapper>();

        List<DeviceDiscoveryBo> deviceDiscoveryBos= response.getDeviceDiscoveryBos();
        // A null device list ends processing early. No device list is set, no ignore keys are
        // recorded, and onTask still notifies success afterwards.
        if (deviceDiscoveryBos == null) {
            LogUtil.d(TAG, "doSuccessData-deviceDiscoveryBos null");
            return;
        }
        LogUtil.v(TAG, "doSuccessData-requestDeviceFilterDiscovery-before filter result.size=" + deviceDiscoveryBos.size()+",wifiSize="+mWifiList.size()
                +",blue1Size="+mBlueList1.size()
                +",blue2Size="+mBlueList2.size()
                +",ssdpSize="+mSsdpList.size()
                +",resultCacheSize="+resultCache.size()
                );
        // A single timestamp is shared by all wrappers created in this reply.
        long currentTime = System.currentTimeMillis();
        for (DeviceDiscoveryBo bo : deviceDiscoveryBos) {
            DiscoveryBoWrapper wrapper = new DiscoveryBoWrapper();
            wrapper.setDiscoveryBo(bo);

             // Wi-Fi replies are matched back by name equal to SSID and mac equal to BSSID. A
             // reply with a null name or mac, or no matching scan entry, produces no wrapper.
             if(bo.getType() == 1){
                for (WifiScanEntity wifiScanEntity: mWifiList){
                    if (wifiScanEntity.getWifiEntity() != null && bo.getName() != null && bo.getMac() != null
                            && bo.getName().equals(wifiScanEntity.getWifiEntity().getSsid())
                            && bo.getMac().equals(wifiScanEntity.getWifiEntity().getBssid())) {
                        wrapper.setFrequencyOrder(wifiScanEntity.getWifiEntity().getFrequency());
                        wrapper.setWifiScanEntity(wifiScanEntity);
                        wrapper.setTimeStamp(currentTime);
                        LogUtil.v(TAG, "doSuccessData-add cache ap bo.getName="+bo.getName()+",bo.getMac="+bo.getMac()+",wifiEntity="+wifiScanEntity.getWifiEntity());
                        // The new wrapper is appended to the shared cache, so the next onTask run
                        // finds it in resultCacheList and does not send it again.
                        MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().add(wrapper);
                        filterList.add(wrapper);
                    }
                 }
            }else if(bo.getType() == 2){
                 // Bluetooth replies are checked against both scan lists with the same
                 // name-and-address rule.
                 for (BlueScanEntity blueScanEntity: mBlueList1){
                     if (blueScanEntity.getBlueEntity() != null && bo.getName() != null && bo.getMac() != null
                             && bo.getName().equals(blueScanEntity.getBlueEntity().getBlueName())
                             && bo.getMac().equals(blueScanEntity.getBlueEntity().getBlueAddress())) {
                         wrapper.setFrequencyOrder(F_O_BLUE);
                         wrapper.setBlueScanEntity(blueScanEntity);
                         wrapper.setTimeStamp(currentTime);
                         LogUtil.v(TAG, "doSuccessData-add cache blue1 bo.getName="+bo.getName()+",bo.getMac="+bo.getMac()+",blueName="+blueScanEntity.getBlueEntity().getBlueName()+",blueAddress="+blueScanEntity.getBlueEntity().getBlueAddress());
                         MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().add(wrapper);
                         filterList.add(wrapper);
                     }
                 }
                 for (BlueScanEntity blueScanEntity: mBlueList2){
                     if (blueScanEntity.getBlueEntity() != null && bo.getName() != null && bo.getMac() != null
                             && bo.getName().equals(blueScanEntity.getBlueEntity().getBlueName())
                             && bo.getMac().equals(blueScanEntity.getBlueEntity().getBlueAddress())) {
                         wrapper.setFrequencyOrder(F_O_BLUE);
                         wrapper.setBlueScanEntity(blueScanEntity);
                         wrapper.setTimeStamp(currentTime);
                         LogUtil.v(TAG, "doSuccessData-add cache blue2 bo.getName="+bo.getName()+",bo.getMac="+bo.getMac()+",blueName="+blueScanEntity.getBlueEntity().getBlueName()+",blueAddress="+blueScanEntity.getBlueEntity().getBlueAddress());

                         MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().add(wrapper);
                         filterList.add(wrapper);
                     }
                 }
            } else if(bo.getType() == 8){
                // SSDP replies are matched on ssdpDeviceId against the scan entity's UUID alone.
                // The manufacturer is not compared here, but it is for a cache hit.
                for (SSDPScanEntity ssdpScanEntity: mSsdpList){
                    if (ssdpScanEntity.getEntity() != null && bo.getSsdpDeviceId() != null
                            && bo.getSsdpDeviceId().equals(ssdpScanEntity.getEntity().getUuid())) {
                        wrapper.setFrequencyOrder(F_O_SSDP);
                        wrapper.setSsdpScanEntity(ssdpScanEntity);
                        wrapper.setTimeStamp(currentTime);
                        LogUtil.debugPersonalInfo(TAG, "doSuccessData-add cache ssdp bo.pkgName="+ssdpScanEntity.getPkgName()+",entity.getEntity()="+ssdpScanEntity.getEntity());
                        MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().add(wrapper);
                        filterList.add(wrapper);
                    }
                }
            }
        }



        // Each wrapper built from the reply removes its key from mRequestMap. This needs
        // getDiscoveryBoWrapperKey to give the same key as getDiscoveryRequestBoKey did for the
        // matching request; if not, the device stays in the map and is ignored below.
        for(DiscoveryBoWrapper item: filterList){
            String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(item);
            mRequestMap.remove(key);
        }

        // Keys still in mRequestMap were requested but not matched. With mIgnoreType 1 they go to
        // the global ignore cache, and otherwise to the main ignore cache, so later runs filter
        // them out before sending.
        if(mIgnoreType == 1){
            for(String key:  mRequestMap.keySet()){
                MainDiscoveryDataManager.getInstance().getDiscoveryIgnoreCache().add(key);
            }
        }else{
            for(String key:  mRequestMap.keySet()){
                MainDiscoveryDataManager.getInstance().getMainDiscoveryIgnoreCache().add(key);
            }
        }

        LogUtil.v(TAG, "doSuccessData-requestDeviceFilterDiscovery-before add resultCacheList, after filter size=" + filterList.size());
        // Cached hits are appended after the server matches, so both sets are in the one list that
        // gets sorted.
        filterList.addAll(resultCache);

        // Sorts in descending order of frequencyOrder. For example, Wi-Fi at 5180 and 2412,
        // Bluetooth at -300 and SSDP at -400 come out as 5180, 2412, -300, -400.
        Collections.sort(filterList, new Comparator<DiscoveryBoWrapper>() {
            @Override
            public int compare(DiscoveryBoWrapper o1, DiscoveryBoWrapper o2) {
                return o2.getFrequencyOrder().compareTo(o1.getFrequencyOrder());
            }
        });

        // The sorted list is stored on the wrapper that onTask then passes to notifySuccess.
        mDiscoveryWrapper.setListDevices(filterList);
        LogUtil.v(TAG, "doSuccessData-requestDeviceFilterDiscovery-after add resultCacheList, after filter size=" + filterList.size());

        for(DiscoveryBoWrapper item : filterList){
            LogUtil.v(TAG, "doSuccessData-mDiscoveryListener-type="+item.getDiscoveryBo().getType()
                    +",name="+item.getDiscoveryBo().getName()
                    +",mac="+item.getDiscoveryBo().getMac()
                    +",ssdpDeviceId="+item.getDiscoveryBo().getSsdpDeviceId()
                    +",manufactureName="+item.getDiscoveryBo().getManufacturerName()
                    +",category="+item.getDiscoveryBo().getCategoryName()
                    +",modelName="+item.getDiscoveryBo().getModelName()
                    +",wifiScanEntity="+item.getWifiScanEntity()
                    +",blueScanEntity="+item.getBlueScanEntity()
                    +",ssdpScanEntity="+item.getSsdpScanEntity()
                    );
        }

    }
}
