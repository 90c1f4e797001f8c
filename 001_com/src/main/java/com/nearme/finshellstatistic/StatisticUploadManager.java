/*
 * Singleton entry point for recording statistics events and feeding them into the upload pipeline.
 * init must run first: it builds the shared config, starts the check task and the upload task as
 * endless loops on a fixed pool of ten threads, and links them through the check and upload
 * queues. Each added event is written to the database by a StatisticAddEventTask on the same pool,
 * which then wakes the check task. upLoadAll instead queues a type-4 request. Methods that call
 * checkInit throw a RuntimeException while no config exists.
 */
package com.nearme.finshellstatistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.finshellstatistic.bean.EventCheckMessage;
import com.nearme.finshellstatistic.bean.StatisticsEventBean;
import com.nearme.finshellstatistic.bean.UploadMessage;
import com.nearme.finshellstatistic.uploader.IStatisticUpLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StatisticUploadManager implements StatisticOperation {
    private static final String TAG = "StatisticUploadManager";

    private static StatisticUploadManager instance;

    private StatisticConfig mStatisticConfig;

    private ConcurrentLinkedQueue<EventCheckMessage> checkQueue = new ConcurrentLinkedQueue<>();

    private StatisticUploadCheckTask mUploadCheckTask;

    private StatisticUpLoadTask mUpLoadTask;

    private ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue = new ConcurrentLinkedQueue<>();

    private ExecutorService executorService;

    /**
     * This only checks that a config exists, so a config made by initAppId alone also passes.
     */
    private void checkInit(){
        if( mStatisticConfig == null ){
            throw new RuntimeException("StatisticUploadManager not init");
        }
    }
    /**
     * cc fills both region and country code, and the ssoid argument goes to sysid. The ssoid
     * field, longitude, latitude and lbs are set empty, and the client time is taken now.
     */
    private StatisticsEventBean createStatisticsEventBean(String ssoid, String ctype, String chan,
                                                          String schan, String eventid ,
                                                          String cc, String lb, String bssid,
                                                          String cver, String appver, Map<String, String> detail){
        StatisticsEventBean statisticsEventBean = new StatisticsEventBean();
        statisticsEventBean.setEventid(eventid);
        statisticsEventBean.setSysid(ssoid);
        statisticsEventBean.setBssid(bssid);
        statisticsEventBean.setRegion(cc);
        statisticsEventBean.setCountryCode(cc);
        statisticsEventBean.setLabel(lb);
        statisticsEventBean.setCver(cver);
        statisticsEventBean.setCtype(ctype);
        statisticsEventBean.setChan(chan);
        statisticsEventBean.setSchan(schan);
        statisticsEventBean.setAppver(appver);
        statisticsEventBean.setLng("");
        statisticsEventBean.setLbs("");
        statisticsEventBean.setLat("");
        statisticsEventBean.setSsoid("");

        statisticsEventBean.setClttime(System.currentTimeMillis());

        if (detail == null){
            detail = new HashMap<>();
        }
        // When the caller passes a map, the version key is added to that same map, since it is not
        // copied first.
        detail.put("statisticVersion", "1.0.3");

        JSONObject jsonObj = StatisticUtils.mapToJson(detail);

        String detailStr = "";
        if (jsonObj != null){
            detailStr = jsonObj.toString();
        }

        if (!TextUtils.isEmpty(detailStr)) {
            try{
                // In Java source these patterns are a backslash plus a letter, the escaped forms
                // JSON text uses for newline, carriage return and tab. A value holding a line
                // break therefore ends up with a space instead.
                detailStr = detailStr.replace("\\n"," ");
                detailStr = detailStr.replace("\\r"," ");
                detailStr = detailStr.replace("\\t"," ");
            }catch (Exception e){

            }
        }
        statisticsEventBean.setDetail(detailStr);

        return statisticsEventBean;
    }

    /**
     * Lazily creates the shared instance and checks again inside the class lock, so two racing
     * first calls build only one.
     */
    public static StatisticUploadManager getInstance(){
        if( instance == null ){
            synchronized (StatisticUploadManager.class){
                if( instance == null ){
                    instance = new StatisticUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每个地区单独上传服务器地址
     * @param area eu as af等
     * @param url 地址
     */
    public void addCountryUploadUrl( String area , String url ){
        checkInit();
        // A null or empty area or URL is ignored without any log.
        if( !TextUtils.isEmpty(area) && !TextUtils.isEmpty(url) ){
            mStatisticConfig.addUploadUrl(area , url);
        }
    }

    @Override
    public void addEvent(StatisticsEventBean event) {
        checkInit();
        // A missing app id or a null event is dropped, and the same error message is logged in
        // both cases.
        if(mStatisticConfig.getAppId() == null || event == null){
            Log.e(TAG , "appId == null");
            return ;
        }

        //保存到数据库
        executorService.execute(new StatisticAddEventTask( mStatisticConfig.getContext() , event , checkQueue ));
    }

    public String getAppId(){
        checkInit();
        return mStatisticConfig.getAppId();
    }

    /**
     * Builds a request body for one event without storing or queuing it, and without needing init.
     * With a null context, pkg and appver are used and the device fields stay empty. With a
     * context, the package name and the values read through StatisticUtils replace them. oaid and
     * imei come from the config only if it exists.
     */
    public String getUpLoadContentByEvent(Context context, String ssoid, String ctype, String chan,
                                          String schan, String eventid ,
                                          String cc, String lb, String pkg,
                                          String appver,  Map<String, String> detail){

        String bssid = "";
        String nettype = "";
        String pkgName = pkg;
        String cName = appver;
        String features = "";
        String networkOperatorName = "";
        String osid = "";
        String oaid = "";
        String imei = "";

        if( context != null ){
            bssid = StatisticUtils.getBSSID(context);
            cName = StatisticUtils.getAppVersionName(context);
            nettype = StatisticUtils.getApnType(context) + "";
            pkgName = context.getPackageName();
            features = StatisticUtils.getMacAddress(context);
            networkOperatorName = StatisticUtils.getNetworkOperatorName(context);
            osid = StatisticUtils.getPhoneOs(context) + "";
        }

        if( mStatisticConfig != null ){
            oaid = mStatisticConfig.getOaid();
            imei = mStatisticConfig.getUploadImei();
        }

        // The version name, or appver when there is no context, fills both cver and appver.
        StatisticsEventBean statisticsEventBean = createStatisticsEventBean(ssoid, ctype, chan, schan, eventid, cc,lb,bssid,cName,cName, detail);

        List<StatisticsEventBean> statisticsEventBeans = new ArrayList<>();
        statisticsEventBeans.add(statisticsEventBean);

        return StatisticUtils.getRequestBody(features , networkOperatorName ,osid , oaid, nettype, pkgName , imei , statisticsEventBeans);
    }

    public void init( Context context , String appId , IStatisticUpLoader mStatisticUpLoader){
        mStatisticConfig = new StatisticConfig();
        mStatisticConfig.setAppId(appId);
        mStatisticConfig.setContext(context);
        mStatisticConfig.setStatisticUpLoad(mStatisticUpLoader);

        mUploadCheckTask = new StatisticUploadCheckTask(mStatisticConfig , checkQueue , uploadMessageQueue);
        mUpLoadTask = new StatisticUpLoadTask(mStatisticConfig , uploadMessageQueue);

        // The two loops hold two of the ten threads for good, leaving at most eight for event
        // inserts at once.
        executorService = Executors.newFixedThreadPool(10);
        executorService.execute(mUploadCheckTask);
        executorService.execute(mUpLoadTask);
    }

    /**
     * Creates a config holding only the app id when none exists, with no context, uploader or
     * worker threads.
     */
    public void initAppId( String appId ){
        if( mStatisticConfig == null ){
            mStatisticConfig = new StatisticConfig();
        }
        mStatisticConfig.setAppId(appId);
    }

    @Override
    public void setMaxNum(int num) {
        checkInit();
        mStatisticConfig.setMaxNum(num);
    }

    /**
     * 客户端同步
     * @param oaid oaid
     */
    public void setOaid(String oaid) {
        checkInit();
        mStatisticConfig.setOaid(oaid);
    }

    @Override
    public void setTimeSpan(int timeSpan) {
        checkInit();
        mStatisticConfig.setTimeSpan(timeSpan);
    }

    /**
     * Stored unchecked. The check task maps 1, 2 and 3 to the right-now, time-span and count
     * policies, and any other value to count.
     */
    @Override
    public void setUpdateType(int updateType) {
        checkInit();
        mStatisticConfig.setUpdateType(updateType);
    }

    public void setUploadImei(String uploadImei) {
        checkInit();
        mStatisticConfig.setUploadImei(uploadImei);
    }

    @Override
    public void setUploadSize(int size) {
        checkInit();
        mStatisticConfig.setUploadSize(size);
    }

    /**
     * Needs no init: it flips the static flag that gates most StatisticLog output.
     */
    public void showLog(boolean isShow){
        StatisticLog.DEBUG_VERSION = isShow;
    }

    public void upLoadAll(String label){
        checkInit();
        // Queued without a notify, so the check thread handles it once it next wakes or finds the
        // queue non-empty.
        checkQueue.add( new EventCheckMessage( 4 , label));
    }

    /**
     * @param ssoid ssoid
     * @param ctype ctype
     * @param chan chan
     * @param schan schan
     * @param eventid eventid
     * @param cc cc
     * @param lb lb
     * @param detail detail
     */
    public void addEvent(String ssoid, String ctype, String chan, String schan, String eventid, String cc, String lb, Map<String, String> detail) {
        checkInit();
        // The version name serves as both cver and appver, and the bean then goes through the
        // checked addEvent path.
        String bssid = StatisticUtils.getBSSID(mStatisticConfig.getContext());
        String cName = StatisticUtils.getAppVersionName(mStatisticConfig.getContext());
        String cver = cName;
        StatisticsEventBean statisticsEventBean = createStatisticsEventBean(ssoid, ctype, chan, schan, eventid, cc,lb,bssid,cver,cName, detail);
        addEvent(statisticsEventBean);
    }
}
