/*
 * Tracks plugin downloads for the home screen by linking each device id to a download URL, and
 * each URL to one SdkDownloadPresenter and a progress code. All of this lives in concurrent maps
 * on one lazily created shared instance. onListDownloadPlugin fills the maps and starts a download
 * whose listener writes progress codes back and notifies the registered
 * OnMainDownloadPluginCallback. The list UI reads that state through getDownloadValue,
 * isDownloadingPlugin and isMoreThanOneDownloadingPlugin, while clearDownloadSuccess,
 * onNoNeedDownload and onDestroy drop entries. preDownloadPluginList separately fetches a plugin
 * list and starts downloads with no listener, so those downloads never touch the maps.
 */
package com.heytap.smarthome.ui.main;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.presenter.SdkDownloadPresenter;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.response.main.PluginListCheckResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.util.FreeDownloadPluginUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主页插件下载管理，通过设备id与下载url建立关系
 */
public class MainPluginDownloadPresenter {

    private static final String TAG = "MainFragment MainPluginDownloadPresenter";


    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a reference to a partly constructed object.
     */
    private static volatile MainPluginDownloadPresenter sInstance;
    //下载库，维护url与下载回调的关系
    private ConcurrentHashMap<String, SdkDownloadPresenter> mUrlDownloadListenerHashMap=new ConcurrentHashMap<>();
    //下载的进度，1~100表示下载位置，-1002表示下载完成，-1001表示下载中有排队的，-1003表示下载停止
    private ConcurrentHashMap<String,Integer> mUrlDownloadValueHashMap=new ConcurrentHashMap<>();
    //设备下载文件
    private ConcurrentHashMap<String,String> mDeviceDownloadUrlHashMap=new ConcurrentHashMap<>();

    /**
     * Built in preDownloadPluginList and reused for as long as the same activity is passed in;
     * replaced when a different activity arrives.
     */
    private RequestHttpSingleInterface mRequestPluginListPresenter;

    /**
     * The activity the request object was built with, compared by identity to decide whether that
     * object can be reused.
     */
    private LifecycleOwner mRequestPluginListOwner;

    private OnMainDownloadPluginCallback mOnMainDownloadPluginCallback;

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from each constructing one.
     */
    public static MainPluginDownloadPresenter getInstance() {
        if (sInstance == null) {
            synchronized (MainPluginDownloadPresenter.class) {
                if (sInstance == null) {
                    sInstance = new MainPluginDownloadPresenter();
                }
            }
        }
        return sInstance;
    }

    private MainPluginDownloadPresenter(){

    }

    /**
     * Uses whatever callback is set at that moment, so listener events that arrive after onDestroy
     * only update the progress map.
     */
    private void refreshDownloadResult(){
        if(mOnMainDownloadPluginCallback!=null){
            mOnMainDownloadPluginCallback.onRefreshDownloadResult();
        }
    }

    /**
     * 清理下载成功的插件下载缓存
     */
    public void clearDownloadSuccess(){
        if(mUrlDownloadValueHashMap.size()<=0){
            return;
        }
        // Removing entries while iterating is allowed because ConcurrentHashMap iterators are
        // weakly consistent and do not throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Integer>> entryIterator = mUrlDownloadValueHashMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Integer> entry = entryIterator.next();
            if (entry.getValue() == -1002) {
                //下载成功，移除下载库中的记录
                mUrlDownloadListenerHashMap.remove(entry.getKey());
                // Several devices can share one URL, so every device mapped to the finished URL is
                // dropped, not just the first one found.
                if(mDeviceDownloadUrlHashMap.size()>0){
                    Iterator<Map.Entry<String, String>> deviceDownloadUrlEntryIterator = mDeviceDownloadUrlHashMap.entrySet().iterator();
                    while (deviceDownloadUrlEntryIterator.hasNext()) {
                        Map.Entry<String, String> deviceDownloadUrlEntry = deviceDownloadUrlEntryIterator.next();
                        if(deviceDownloadUrlEntry.getValue().equals(entry.getKey())){
                            //清理url对应的device缓存
                            mDeviceDownloadUrlHashMap.remove(deviceDownloadUrlEntry.getKey());
                        }
                    }
                }
                // The progress entry is removed last, after the presenter and all device links for
                // that URL are gone.
                mUrlDownloadValueHashMap.remove(entry.getKey());
            }
        }
    }

    /**
     *获取具体设备的下载进度，mDeviceDownloadUrlHashMap这里做匹对
     *
     * 默认值为0
     */
    public int getDownloadValue(DeviceListAndStatusResult bean){
        if(StringUtil.isNullOrEmpty(bean.getDeviceId())){
            return 0;
        }
        // One int carries both percentages and status codes: device "A" mapped to URL U with value
        // 57 returns 57, and with value -1002 returns -1002.
        if(mDeviceDownloadUrlHashMap.containsKey(bean.getDeviceId())){
            String devicePluginUrl = mDeviceDownloadUrlHashMap.get(bean.getDeviceId());
            // A device that is still mapped but whose URL progress was removed (for example by
            // onNoNeedDownload) falls through to 0.
            if (mUrlDownloadValueHashMap.containsKey(devicePluginUrl)) {
                return mUrlDownloadValueHashMap.get(devicePluginUrl).intValue();
            }
        }
        return 0;
    }

    /**
     * 判断mDeviceDownloadUrlHashMap 对应的url在mUrlDownloadValueHashMap 中进度为非停止下载状态
     * @param deviceId
     * @return true 表示一个设备正在下载，false 表示结束
     */
    public boolean isDownloadingPlugin(String deviceId){

        if(mDeviceDownloadUrlHashMap.containsKey(deviceId)){
            String devicePluginUrl = mDeviceDownloadUrlHashMap.get(deviceId);
            Integer downloadValue = mUrlDownloadValueHashMap.get(devicePluginUrl);
            // Only -1003 counts as stopped, so -1001 (queued) and -1002 (finished) both return
            // true until clearDownloadSuccess removes the finished entry.
            if(downloadValue!=null&&downloadValue!=-1003){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断mUrlDownloadListenerHashMap 中是否有其他设备的下载
     * 没有下载时返回false，只有自己在下载时返回false，其他情况返回true
     * @param deviceId
     * @return true 表示有其他设备正在下载
     */
    public boolean isMoreThanOneDownloadingPlugin(String deviceId){
        //没有正在下载的
        if(mUrlDownloadListenerHashMap.size()<=0){
            // Counts presenters, not progress entries, so downloads started without a listener are
            // never counted.
            return false;
        }
        //有多个正在下载的
        if(mUrlDownloadListenerHashMap.size()!=1){
            return true;
        }
        // With exactly one presenter, the result is false only when that presenter belongs to this
        // device's URL; an unmapped device gets true.
        if(mDeviceDownloadUrlHashMap.containsKey(deviceId)){
            String devicePluginUrl = mDeviceDownloadUrlHashMap.get(deviceId);
            if(mUrlDownloadListenerHashMap.containsKey(devicePluginUrl)){
                //只有当前设备的下载
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the maps and drops the callback; nothing here stops running downloads, whose
     * listeners keep writing progress into the emptied map.
     */
    public void onDestroy(){
        mUrlDownloadListenerHashMap.clear();
        mDeviceDownloadUrlHashMap.clear();
        mUrlDownloadValueHashMap.clear();
        mOnMainDownloadPluginCallback=null;
    }


    /**
     * mDeviceDownloadUrlHashMap 中无缓存，缓存设备对应的url，url无下载缓存时创建下载
     * mDeviceDownloadUrlHashMap 中有缓存，有下载缓存直接下载，无下载缓存时直接下载且无回调
     * @param deviceId
     * @param jumpType
     * @param packageName
     * @param protocolVersion
     * @param version
     * @param downloadUrl
     * @param fileLength
     * @param md5
     */
    public void onListDownloadPlugin(String deviceId,int jumpType,String packageName, String protocolVersion, String version, String downloadUrl,
                                     long fileLength, String md5){
        // A device already in the map keeps its stored URL; only the passed downloadUrl is used to
        // look up a presenter.
        if(mDeviceDownloadUrlHashMap.containsKey(deviceId)){
            if(mUrlDownloadListenerHashMap.containsKey(downloadUrl)){
                //下载库内有
                mUrlDownloadListenerHashMap.get(downloadUrl).requestData(jumpType, packageName, protocolVersion, version, downloadUrl, fileLength, md5);
            }else{
                // Without a cached presenter, a listener-less download is started, so no progress
                // code is recorded for this URL.
                LogUtil.w(TAG, "onListDownloadPlugin " + "mUrlDownloadListenerHashMap don't containsKey "+downloadUrl);
                //直接执行下载操作，无回调无透传
                new SdkDownloadPresenter(null).requestData(jumpType, packageName, protocolVersion, version, downloadUrl, fileLength, md5);
            }
        }else{
            //传入deviceId 不在缓存中
            //第一次保存这个设备下载这个url
            LogUtil.d(TAG, "onDownloadPlugin " + "getDeviceId:" + deviceId+"  downloadUrl:"+downloadUrl);
            //缓存下载文件对应设备id，支持多个设备下载相同文件
            mDeviceDownloadUrlHashMap.put(deviceId,downloadUrl);
            // A second device asking for a URL already in progress shares that URL's presenter and
            // progress entry.
            if(mUrlDownloadListenerHashMap.containsKey(downloadUrl)){
                //已在下载库中，不重复下载
            }else{
                //不在下载库中的才会下载
                mUrlDownloadValueHashMap.put(downloadUrl,-1001);
                // The listener captures downloadUrl, so every event updates the one progress entry
                // that all devices linked to this URL read.
                DownloadListener downloadListener=new DownloadListener() {
                    @Override
                    public void onDownloadProgressChanged(int progress) {
                        mUrlDownloadValueHashMap.put(downloadUrl, progress);
                        refreshDownloadResult();
                    }

                    @Override
                    public void onDownloadPause() {
                        LogUtil.d(TAG, "onDownloadPause " + "getDownloadUrl:" + downloadUrl);
                        // Pause leaves the presenter cached, so a later call for a mapped device
                        // reuses it through the first branch above.
                        mUrlDownloadValueHashMap.put(downloadUrl, -1003);
                        refreshDownloadResult();
                    }

                    @Override
                    public void onDownloadStart() {
                        LogUtil.d(TAG, "onDownloadStart " + "getDownloadUrl:" + downloadUrl);
                        refreshDownloadResult();
                    }

                    @Override
                    public void onDownloadSuccess(String s) {
                        LogUtil.d(TAG, "onDownloadSuccess " + "getDownloadUrl:" + downloadUrl+"  filePath:"+s);
                        //1~100表示下载位置，-1002表示下载完成，-1001表示下载中
                        mUrlDownloadValueHashMap.put(downloadUrl, -1002);
                        refreshDownloadResult();
                        if (mOnMainDownloadPluginCallback != null) {
                            //处理下载完成文件
                            mOnMainDownloadPluginCallback.onHandlePluginDownloadSuccess();
                        }
                    }

                    @Override
                    public void onDownloadFailed(int code) {
                        LogUtil.d(TAG, "onDownloadFailed " + "getDownloadUrl:" + downloadUrl + "  code:" + code);
                        // Failure uses the same stopped code as pause, so isDownloadingPlugin
                        // returns false, but the presenter stays cached for a retry.
                        mUrlDownloadValueHashMap.put(downloadUrl, -1003);
                        ToastUtil.getInstance().showToast(R.string.data_loading_error);
                        refreshDownloadResult();
                    }
                };
                SdkDownloadPresenter sdkDownloadPresenter=new SdkDownloadPresenter(downloadListener);
                //缓存下载内容和对应监听
                mUrlDownloadListenerHashMap.put(downloadUrl, sdkDownloadPresenter);
                sdkDownloadPresenter.requestData(jumpType, packageName, protocolVersion, version, downloadUrl, fileLength, md5);
            }
        }
    }

    /**
     * 自己无缓存直接返回
     * 有缓存时移除url对应的下载库和下载进度
     * @param deviceId
     */
    public void onNoNeedDownload(String deviceId){
        // The device-to-URL link is kept, so a later onListDownloadPlugin for this device takes
        // the first branch, finds no presenter, and downloads without callbacks; other devices
        // sharing the URL also lose their progress value.
        if(mDeviceDownloadUrlHashMap.size()>0){
            if( mDeviceDownloadUrlHashMap.containsKey(deviceId)){
                String url = mDeviceDownloadUrlHashMap.get(deviceId);
                if(mUrlDownloadListenerHashMap.size()>0){
                    //下载库移除当前url下载
                    mUrlDownloadListenerHashMap.remove(url);
                }
                if(mUrlDownloadValueHashMap.size()>0){
                    LogUtil.d(TAG, "onNoNeedDownload " + "deviceId:" + deviceId+"  url:"+url);
                    //移除下载进度，但没取消下载
                    mUrlDownloadValueHashMap.remove(url);
                }
            }
        }
    }

    /**
     * 预下载开关打开且为wifi网络时，请求插件列表并下载
     */
    public void preDownloadPluginList(Activity activity){
        // Downloads only when the user's pre-download switch is on and the network is Wi-Fi.
        if(!PrefUtil.getPluginPreDownloadSwitchStatus(activity)){
            return;
        }
        if(!NetworkUtil.isWifiNetwork(AppUtil.getAppContext())){
            return;
        }
        // The cast requires the passed activity to implement LifecycleOwner.
        if(mRequestPluginListPresenter==null||mRequestPluginListOwner!=activity){
            mRequestPluginListOwner = (LifecycleOwner) activity;
            mRequestPluginListPresenter = new RequestHttpRx(mRequestPluginListOwner);
        }
        mRequestPluginListPresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanSdkPreloadList("0", SdkUtil.getSupportHardVersion(), PrefUtil.getHomeCurrentId()), mPluginListCheckMainCallback,mPluginListCheckThreadCallback);
    }

    /**
     * Each listed plugin with a download URL gets a jump type and a listener-less download, so
     * none of these appear in the maps above.
     */
    private OnRequestResultMainDefaultCallback<PluginListCheckResponse> mPluginListCheckMainCallback =new OnRequestResultMainDefaultCallback<PluginListCheckResponse>() {
        @Override
        protected void onMainData(PluginListCheckResponse pluginListCheckResponse) {
            //需要下载的文件内容，全部执行下载
            if(pluginListCheckResponse!=null&&pluginListCheckResponse.getData()!=null) {
                for(int i=0;i<pluginListCheckResponse.getData().size();i++){
                    PluginListCheckResponse.PluginResponse pluginResponse=pluginListCheckResponse.getData().get(i);
                    if(pluginResponse!=null&&pluginResponse.getDownloadUrl()!=null){
                        String supportJumpType=pluginResponse.getSupportJumpType();
                        // Starts at 1 and becomes 8 only when a comma-separated element equals "8"
                        // exactly: "1,8" gives 8, while "1, 8" (element " 8") and "18" stay 1.
                        int jumpType=1;
                        if(StringUtil.isNotNullOrEmpty(supportJumpType)){
                            boolean isSupportJumpType8=false;
                            String[] splitCode = supportJumpType.split(",");
                            //查找是否支持跳转类型8
                            for(String codeStr:splitCode){
                                if (String.valueOf(8).equals(codeStr)) {
                                    isSupportJumpType8=true;
                                    break;
                                }
                            }
                            //支持时使用该类型
                            if(isSupportJumpType8) {
                                jumpType=8;
                            }
                        }
                        StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(pluginResponse.getDownloadUrl(), 6, pluginResponse.getManufacturerCode(), pluginResponse.getPackageName());
                        // A missing file length is sent as 0.
                        int fileLength=pluginResponse.getFileLength()==null?0:pluginResponse.getFileLength().intValue();
                        //这里进行下载，不通知下载结果
                        new SdkDownloadPresenter(null).requestData(jumpType, pluginResponse.getPackageName(), pluginResponse.getProtocolVersion(), pluginResponse.getVersion(),pluginResponse.getDownloadUrl(),fileLength,pluginResponse.getMd5());
                    }
                }
            }
        }
    };

    /**
     * Its onThreadData returns the response filtered by FreeDownloadPluginUtil rather than the raw
     * one.
     */
    private OnRequestResultThreadDefaultCallback mPluginListCheckThreadCallback =new OnRequestResultThreadDefaultCallback<PluginListCheckResponse,PluginListCheckResponse>() {
        @Override
        protected PluginListCheckResponse onThreadData(PluginListCheckResponse pluginListCheckResponse) {
            //过滤出不存在的文件
            return FreeDownloadPluginUtil.filterDownLoadPlugin(pluginListCheckResponse);
        }
    };


    /**
     * Only one callback is held; setting a new one replaces the old, and null silences
     * notifications.
     */
    public void setOnMainDownloadPluginCallback(OnMainDownloadPluginCallback callback){
        mOnMainDownloadPluginCallback=callback;
    }

    public interface OnMainDownloadPluginCallback{
        /**
         * 刷新主页下载结果
         */
        void onRefreshDownloadResult();

        /**
         * 处理下载完成后的动作
         */
        void onHandlePluginDownloadSuccess();
    }

}
