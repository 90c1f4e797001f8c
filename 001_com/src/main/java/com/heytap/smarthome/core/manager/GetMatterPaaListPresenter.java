/*
 * Keeps a list of Matter PAA entries in memory and hands it to a listener. The constructor first
 * builds the response callback, because the network request it may issue in the same constructor
 * uses that callback. It then loads the list from a persisted "timestamp_json" entry and fetches
 * from the network when that entry is missing or unreadable, or when it is older than 72 hours.
 * Every non-empty network reply replaces the in-memory list and rewrites the stored entry.
 * getPaaList sets the single listener field that the callback also reads. It answers at once from
 * memory or starts a request whose outcome reaches whichever listener is set when the reply
 * arrives.
 */
package com.heytap.smarthome.core.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.BigSPUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.main.MatterPaaListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.List;

public class GetMatterPaaListPresenter {
    private static final String TAG="GetMatterPaaListPresenter";
    public static final String SP_MATTER_PAA_LIST_KEY = "MatterPaaList";

    private RequestHttpSingleInterface mGetMatterDeviceCertPresenter;
    private OnRequestResultMainDefaultCallback mMatterCertMainDefaultCallback;
    /**
     * Null until a cache load or a reply succeeds, and it is read by the constructor, the callback
     * and getPaaList.
     */
    private List<MatterPaaListResponse.MatterPaaBean> mMatterPaaBeanList;
    /**
     * Holds only the most recent listener, so a later getPaaList call replaces an earlier one.
     */
    private PaaListListener mPaaListListener;

    public GetMatterPaaListPresenter() {
        LogUtil.d(TAG,"GetMatterPaaListPresenter init");
        // Both paths read mPaaListListener when the reply lands. With no listener set, a result is
        // only logged, and on success it is also cached.
        mMatterCertMainDefaultCallback =new OnRequestResultMainDefaultCallback<MatterPaaListResponse>() {
            @Override
            protected void onMainError(FailedException exception) {
                LogUtil.e(TAG,"get paaList failed from net exception = "+exception.getMessage());
                if(mPaaListListener!=null){
                    mPaaListListener.onFailed(exception.getCode(),exception.getMessage());
                }
            }

            @Override
            protected void onMainData(MatterPaaListResponse data) {
                LogUtil.d(TAG,"get paaList success");
                if(data !=null && data.getData()!=null && !data.getData().isEmpty()){
                    mMatterPaaBeanList=data.getData();
                    // The stored form is the save time in milliseconds, an underscore, then the
                    // JSON array, for example "12345_[...]". The constructor splits it back on the
                    // first underscore.
                    BigSPUtil.keepShared(SP_MATTER_PAA_LIST_KEY,System.currentTimeMillis()+"_"+new Gson().toJson(mMatterPaaBeanList));
                    if(mPaaListListener!=null){
                        mPaaListListener.onSuccess(data.getData());
                    }
                }else {
                    LogUtil.e(TAG,"get paaList success  but data is null return");
                    if(mPaaListListener!=null){
                        // An empty or null payload is reported as code -1 and leaves the existing
                        // list and stored entry unchanged.
                        mPaaListListener.onFailed(-1,"data is null");
                    }
                }
            }
        };
        mGetMatterDeviceCertPresenter=new RequestHttpRx(null);
        // Stays 0 when nothing is stored or the timestamp fails to parse, and needUpdatePaalist
        // treats 0 as stale.
        long startUpdateTime = 0;
        // 优先从数据库获取上次缓存数据
        try{
            String data=BigSPUtil.queryValue(SP_MATTER_PAA_LIST_KEY);
            if(StringUtil.isNotNullOrEmpty(data)){
                LogUtil.d(TAG,"find paalist data from sp ="+data);
                // 格式为 "时间戳_json",只在第一个分隔符处拆分
                String[] values=data.split("_", 2);
                // A value without an underscore gives a one-element array, so values[1] throws.
                // The catch turns that, or a bad number or bad JSON, into a log line, leaving the
                // list null so a network fetch follows.
                startUpdateTime= Long.parseLong(values[0]);
                mMatterPaaBeanList=new Gson().fromJson(values[1], new TypeToken<List<MatterPaaListResponse.MatterPaaBean>>() {}.getType());
            }
        }catch (Exception e){
            LogUtil.e(TAG,"mMatterPaaBeanList from json db error msg="+e.getMessage());
        }
            // 内存为空,且数据为空则直接从网络获取
            if((mMatterPaaBeanList==null || mMatterPaaBeanList.isEmpty())){
                // Nothing usable was loaded, so the request runs now and the callback fills both
                // the list and the stored entry.
                LogUtil.d(TAG,"get PaaList from db failed start get from net");
                mGetMatterDeviceCertPresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanMatterPaaList(), mMatterCertMainDefaultCallback);
            }else {
                LogUtil.d(TAG,"start get PaaList success from sp");
                if(mGetMatterDeviceCertPresenter!=null){
                    //每次启动更新缓存（这里定为72小时更新一次）
                    boolean result=needUpdatePaalist(startUpdateTime);
                    // 每72个小时从网络更新一次证书
                    if (result) {
                        // The cached list stays in use meanwhile and is only replaced if the
                        // refresh returns data. A failed refresh keeps it.
                        LogUtil.d(TAG, "update PaaList from net");
                        mGetMatterDeviceCertPresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanMatterPaaList(), mMatterCertMainDefaultCallback);
                    }
                }
            }

    }

    private boolean needUpdatePaalist(long startUpdateTime) {
        // 72*60*60*1000 = 259,200,000 ms, which fits in an int. Data saved at time T refreshes
        // once now exceeds T + 259,200,000.
        boolean result=System.currentTimeMillis()-startUpdateTime>72*60*60*1000;
        LogUtil.d(TAG,"needUpdate result = "+result);
        return result;
    }

    public void getPaaList(PaaListListener paaListListener) {
        // Assigned before the null check, so passing null also clears the earlier listener, and
        // later replies go unreported.
        mPaaListListener=paaListListener;
        if(mPaaListListener==null){
            return;
        }
        if(mMatterPaaBeanList!=null && !mMatterPaaBeanList.isEmpty()){
            LogUtil.d(TAG,"get paaList Success from memory");
            // Delivered synchronously on the caller's thread.
            mPaaListListener.onSuccess(mMatterPaaBeanList);
        }else {
            if(mGetMatterDeviceCertPresenter!=null){
                LogUtil.d(TAG,"get paaList failed from memory,start get PaaList from net");
                // This may run alongside a request the constructor started. Each reply calls the
                // listener set at that moment.
                mGetMatterDeviceCertPresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanMatterPaaList(), mMatterCertMainDefaultCallback);
            }
        }
    }

    /**
     * onFailed receives the FailedException code and message for request errors, or -1 and "data
     * is null" for an empty reply.
     */
    interface PaaListListener{
        void onSuccess(List<MatterPaaListResponse.MatterPaaBean> data);
        void onFailed(int errorCode,String msg);
    }
}
